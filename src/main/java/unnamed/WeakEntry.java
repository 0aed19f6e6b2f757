/*
 * A weak reference, enqueued on the given ReferenceQueue once cleared, that keeps a hash derived
 * from hashValue and a next link for chaining entries.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakEntry extends WeakReference {

	final int hash;

	WeakEntry next;

	WeakEntry(Object referent, ReferenceQueue queue, int hashValue, Object extra) {
		super(referent, queue);
		try {
			this.hash = 957112797 * hashValue;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ank.<init>(" + ')');
		}
	}
}
