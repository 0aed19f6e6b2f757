/*
 * Wraps a jaclib NativeHeap created with the constructor's size argument. The methods free, reset,
 * dispose and clear each make the same heap.f() call.
 */
package unnamed;

import jaclib.memory.heap.NativeHeap;

public class NativeHeapStoreA extends AbstractLayer {
    NativeHeap heap;

    void free() {
        heap.f();
    }

    void reset() {
        heap.f();
    }

    void dispose() {
        heap.f();
    }

    void clear() {
        heap.f();
    }

    NativeHeapStoreA(int i) {
        heap = new NativeHeap(i);
    }
}
