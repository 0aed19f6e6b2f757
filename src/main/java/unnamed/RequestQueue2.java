/*
 * Keeps a list of CollisionProbe requests, each tied to the TileLayerBase it probes, ordered by a
 * key derived from that layer's count. enqueue and insertSorted accept a probe only if at least
 * one of its layer's cells is solid. An accepted probe is marked with this queue as its origin,
 * and if the queue is unique, earlier probes on the same layer are dropped first. The probe is
 * then inserted into the ordered list. cancelAll, drain and flush empty the list, handing each
 * removed probe to BaseRenderer.recycle.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class RequestQueue2 {
    /**
     * When true, adding a probe first removes and recycles every queued probe for the same layer.
     */
    boolean unique = false;
    int count;
    int owner;

    /**
     * Holds CollisionProbe objects. Insertion depends on ListIterator.add, which the LinkedList
     * created in the constructor supports.
     */
    public List requests;

    public static ArchiveCache queueStore;

    /**
     * Adds action to the queue. The dummy argument is ignored, and runtime failures are wrapped.
     */
    void enqueue(CollisionProbe action, int dummy) {
        try {
            TileLayerBase entity = action.world;
            // Stays true only when no cell is solid, which includes an empty cells array. In that
            // case the probe is not queued.
            boolean duplicate = true;
            Projector[] cells = action.world.cells;

            for (int index = 0; index < cells.length; ++index) {
                if (cells[index].solid) {
                    duplicate = false;
                    break;
                }
            }

            if (!duplicate) {
                // Marks this queue as the probe's origin before any purge or insertion.
                action.origin = this;

                // Duplicates are matched by layer identity, not by equality.
                if (unique) {
                    Iterator iterator = requests.iterator();

                    while (iterator.hasNext()) {
                        CollisionProbe pending = (CollisionProbe) iterator.next();
                        if (pending.world == entity) {
                            iterator.remove();
                            BaseRenderer.recycle(pending, (byte) 68);
                        }
                    }
                }

                // Keep the list ordered, inserting before the first entry that is not greater
                ListIterator iterator = requests.listIterator();

                while (iterator.hasNext()) {
                    CollisionProbe pending = (CollisionProbe) iterator.next();
                    // Example: with queued keys 9, 5, 2 and a new key of 5, the new probe goes in
                    // front of the existing 5, giving 9, 5 (new), 5, 2. previous() steps back over
                    // the matched element so that add places the new one ahead of it.
                    if (entity.count * -587224179 >= -587224179 * ((TileLayerBase) pending.world).count) {
                        iterator.previous();
                        iterator.add(action);
                        return;
                    }
                }

                // Reached when every queued key is greater, or when the list is empty, so the
                // probe goes last.
                requests.add(action);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qu.w(" + ')');
        }
    }

    /**
     * Starts with an empty list and zero counters. The unique flag decides whether adding a probe
     * purges other probes on the same layer.
     */
    RequestQueue2(boolean unique) {
        try {
            this.requests = new LinkedList();
            this.unique = false;
            this.count = 0;
            this.owner = 0;
            this.unique = unique;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qu.<init>(" + ')');
        }
    }

    /**
     * Removes each probe through the iterator and recycles it. drain and flush do the same without
     * the wrapper.
     */
    public void cancelAll(int dummy) {
        try {
            Iterator iterator = requests.iterator();

            while (iterator.hasNext()) {
                CollisionProbe pending = (CollisionProbe) iterator.next();
                iterator.remove();
                BaseRenderer.recycle(pending, (byte) 56);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qu.p(" + ')');
        }
    }

    public void drain() {
        Iterator iterator = this.requests.iterator();

        while (iterator.hasNext()) {
            CollisionProbe pending = (CollisionProbe) iterator.next();
            iterator.remove();
            BaseRenderer.recycle(pending, (byte) 127);
        }

    }

    public void flush() {
        Iterator iterator = this.requests.iterator();

        while (iterator.hasNext()) {
            CollisionProbe pending = (CollisionProbe) iterator.next();
            iterator.remove();
            BaseRenderer.recycle(pending, (byte) 58);
        }

    }

    /**
     * Same logic as enqueue, without the wrapper.
     */
    void insertSorted(CollisionProbe action) {
        TileLayerBase entity = action.world;
        boolean duplicate = true;
        Projector[] cells = action.world.cells;

        for (int index = 0; index < cells.length; ++index) {
            if (cells[index].solid) {
                duplicate = false;
                break;
            }
        }

        if (!duplicate) {
            action.origin = this;
            if (this.unique) {
                Iterator iterator = this.requests.iterator();

                while (iterator.hasNext()) {
                    CollisionProbe pending = (CollisionProbe) iterator.next();
                    if (pending.world == entity) {
                        iterator.remove();
                        BaseRenderer.recycle(pending, (byte) 39);
                    }
                }
            }

            ListIterator iterator = this.requests.listIterator();

            while (iterator.hasNext()) {
                CollisionProbe pending = (CollisionProbe) iterator.next();
                if (entity.count * -587224179 >= -587224179 * ((TileLayerBase) pending.world).count) {
                    iterator.previous();
                    iterator.add(action);
                    return;
                }
            }

            this.requests.add(action);
        }
    }

    static void pushArrayElement(ScriptState frame, int unused) {
        try {
            // The int just below the stack pointer is an index into stringValues, and the one
            // before it is the component id passed to unitCache. The selected string goes onto the
            // object stack, and an index out of range throws and is wrapped.
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = ModelSpawn.unitCache
                    .getComponent(frame.intStack[frame.stackPointer * 291343045 - 2], (byte) 4).stringValues[frame.intStack[frame.stackPointer * 291343045 - 1]];
            // The int pointer is moved only after the read, so both operands are still in place
            // while indexing.
            frame.stackPointer -= -1591818214;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qu.u(" + ')');
        }
    }

    static final void popObjectField(ScriptState frame, byte unused) {
        try {
            // Takes a TileLocation from the object stack. Any other type there makes the cast
            // throw, and that error is wrapped.
            TileLocation message = (TileLocation) frame.objectStack[(frame.mark -= 306091383) * -644688825];
            // Writes the location's z into the int stack.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = message.z * -1200234685;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qu.us(" + ')');
        }
    }

    public static boolean hasPlayerData(byte unused) {
        try {
            // Returns true when configStore.peek gives a non-null object. A non-ReflectionCache
            // object makes the cast throw, and that error is wrapped.
            ReflectionCache referenceTable = (ReflectionCache) (ConfigLoader.configStore.peek(-177488050));
            return null != referenceTable;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qu.w(" + ')');
        }
    }

}
