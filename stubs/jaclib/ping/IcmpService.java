/*
 * Stand-in for jaclib.ping.IcmpService, the native ICMP listener that calls back with what it
 * hears. No ICMP traffic is seen from here: run() waits until quit() without calling back.
 */
package jaclib.ping;

public abstract class IcmpService {
	private boolean quit;

	public static boolean available() {
		return true;
	}

	protected abstract void notify(int a, int b, int c);

	protected abstract void p(int status);

	protected abstract void w(int a, int b, int c);

	protected abstract void notify(int status);

	public void run() {
		synchronized (this) {
			while (!quit) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public void quit() {
		synchronized (this) {
			quit = true;
			notifyAll();
		}
	}
}
