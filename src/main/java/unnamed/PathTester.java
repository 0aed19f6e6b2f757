/*
 * Two boolean tests over an executor, readers, an index and a host; testSecond also takes an int
 * flag.
 */
package unnamed;

public interface PathTester {
	boolean testFirst(ScriptExecutor executor, ValueReader[] readers,
					  int index, ComponentHost host);

	boolean testSecond(ScriptExecutor executor, ValueReader[] readers,
					int index, ComponentHost host, int flag);
}
