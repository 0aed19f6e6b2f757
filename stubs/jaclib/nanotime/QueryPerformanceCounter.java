/*
 * Stand-in for jaclib.nanotime.QueryPerformanceCounter, the native high-resolution timer. Reads
 * the JVM's nanosecond clock.
 */
package jaclib.nanotime;

public class QueryPerformanceCounter {
	public static long nanoTime() {
		return System.nanoTime();
	}
}
