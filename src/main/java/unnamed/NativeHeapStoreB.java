/*
 * Wraps a jaclib NativeHeap created with the constructor's size argument. The methods free, reset,
 * dispose, release and clear each make the same heap.f() call.
 */
package unnamed;

import jaclib.memory.heap.NativeHeap;

public class NativeHeapStoreB extends AbstractLayer {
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

    void release() {
        heap.f();
    }

    void clear() {
        heap.f();
    }

    NativeHeapStoreB(int i) {
        heap = new NativeHeap(i);
    }
}
