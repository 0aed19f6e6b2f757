/*
 * Named queue of ScheduledTask nodes kept in a sentinel-based LinkedNodeList and ordered by each
 * task's state. The add variants place a task at the first existing task for which
 * ImageSlot.compareLevels accepts it, or otherwise at the end. The remove variants report whether
 * the head's state changed. When a removal empties the queue, the queue detaches itself, lowers
 * ListHolder.pendingTotal and files itself in ListHolder.recentTable. The variants of each kind
 * differ only in ignored arguments and exception wrapping.
 */
package unnamed;

public class RequestQueue extends TableBase {

    final String queueName;

    final LinkedNodeList queue;

    /**
     * Stepped up by a fixed constant on each add and down by it on each remove; removal tests it
     * against zero through a read multiplier.
     */
    int pending;

    RequestQueue(String name) {
        try {
            this.queueName = name;
            this.queue = new LinkedNodeList();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amx.<init>(" + ')');
        }
    }

    // state of the first queued task, or -1 when the queue is empty
    int peekCost(int unused) {
        try {
            // The sentinel's next2 is the first task, and when it points back to the sentinel the
            // list is empty and -1 is returned. Otherwise the head's state is returned through its
            // multiplier, as in peekCost2, peekCost3 and peekCost4.
            return ((TableBase) this.queue.sentinel).next2 != this.queue.sentinel ? -888428341 * ((ScheduledTask) ((TableBase) this.queue.sentinel).next2).state : -1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amx.p(" + ')');
        }
    }

    // removes the task; returns whether the head's state changed
    boolean removeTask(ScheduledTask task) {
        // The head's state is sampled before removal so the result can show whether removal
        // changed what peekCost reports.
        int previous = this.peekCost(-295877677);
        task.removeChecked(1394644886);
        this.pending -= 681264509;
        // Emptied queue: it takes itself out of its own chains via unlinkSecondary and
        // removeChecked, and decrements ListHolder.pendingTotal. It is then put into
        // ListHolder.recentTable keyed by the removed task's startTime, and false is returned
        // whatever the old head was.
        if (0 == this.pending * 1834425301) {
            this.unlinkSecondary(870524225);
            this.removeChecked(-1841471210);
            ListHolder.pendingTotal -= 1821518117;
            ListHolder.recentTable.put(this, task.startTime * -2588414597320730999L);
            return false;
        } else {
            // States are compared, not identities: removing the head when the next task has the
            // same state returns false, and removing a task behind the head returns false too.
            return previous != this.peekCost(-295877677);
        }
    }

    /**
     * Same removal as removeTask, with exceptions wrapped; removeRequest and removeNode repeat it
     * unwrapped.
     */
    boolean remove(ScheduledTask task, int unused) {
        try {
            int previous = this.peekCost(-295877677);
            task.removeChecked(-1713495823);
            this.pending -= 681264509;
            if (0 == this.pending * 1834425301) {
                this.unlinkSecondary(-337434601);
                this.removeChecked(-1234483765);
                ListHolder.pendingTotal -= 1821518117;
                ListHolder.recentTable.put(this, task.startTime * -2588414597320730999L);
                return false;
            } else {
                return previous != this.peekCost(-295877677);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amx.f(" + ')');
        }
    }

    int peekCost2() {
        return ((TableBase) this.queue.sentinel).next2 != this.queue.sentinel ? -888428341 * ((ScheduledTask) ((TableBase) this.queue.sentinel).next2).state : -1;
    }

    int peekCost3() {
        return ((TableBase) this.queue.sentinel).next2 != this.queue.sentinel ? -888428341 * ((ScheduledTask) ((TableBase) this.queue.sentinel).next2).state : -1;
    }

    boolean removeRequest(ScheduledTask task) {
        int previous = this.peekCost(-295877677);
        task.removeChecked(-886406293);
        this.pending -= 681264509;
        if (0 == this.pending * 1834425301) {
            this.unlinkSecondary(578161951);
            this.removeChecked(2008858379);
            ListHolder.pendingTotal -= 1821518117;
            ListHolder.recentTable.put(this, task.startTime * -2588414597320730999L);
            return false;
        } else {
            return previous != this.peekCost(-295877677);
        }
    }

    int peekCost4() {
        return ((TableBase) this.queue.sentinel).next2 != this.queue.sentinel ? -888428341 * ((ScheduledTask) ((TableBase) this.queue.sentinel).next2).state : -1;
    }

    // inserts the task into the queue ordered by state
    boolean addTask(ScheduledTask task) {
        // first stays true only until the walk moves past the head, so it records whether the
        // match is the head.
        boolean first = true;
        // removeChecked runs on the task before it is placed, the same call the remove variants
        // make on it.
        task.removeChecked(993657542);
        ScheduledTask existing = (ScheduledTask) this.queue.nextNode(1268356889);

        while (null != existing) {
            // The walk stops at the first existing task for which compareLevels(task.state,
            // existing.state) is true, and the task is inserted there.
            if (ImageSlot.compareLevels(-888428341 * task.state, -888428341 * existing.state, (byte) 4)) {
                ItemKey.insertNode(task, existing, 1550869369);
                this.pending += 681264509;
                // Returns false when the match is the head and true when it is a later task; e.g.
                // with tasks A and B queued and the match at B, the result is true.
                return !first;
            }

            existing = (ScheduledTask) this.queue.advanceCursor((byte) 74);
            first = false;
        }

        // No match: the task is appended, and the result is true only if the queue was empty, e.g.
        // the first add to a new queue.
        this.queue.insertLast(task, -179381103);
        this.pending += 681264509;
        return first;
    }

    /**
     * Same algorithm as addTask, as are addNode and add; only the cursor arguments and add's
     * wrapper differ.
     */
    boolean addRequest(ScheduledTask task) {
        boolean first = true;
        task.removeChecked(-421410796);
        ScheduledTask target = (ScheduledTask) this.queue.nextNode(1268356889);

        while (null != target) {
            if (ImageSlot.compareLevels(-888428341 * task.state, -888428341 * target.state, (byte) 4)) {
                ItemKey.insertNode(task, target, 150212697);
                this.pending += 681264509;
                return !first;
            }

            target = (ScheduledTask) this.queue.advanceCursor((byte) 88);
            first = false;
        }

        this.queue.insertLast(task, -179381103);
        this.pending += 681264509;
        return first;
    }

    boolean addNode(ScheduledTask task) {
        boolean first = true;
        task.removeChecked(-44756484);
        ScheduledTask target = (ScheduledTask) this.queue.nextNode(1268356889);

        while (null != target) {
            if (ImageSlot.compareLevels(-888428341 * task.state, -888428341 * target.state, (byte) 4)) {
                ItemKey.insertNode(task, target, 160775816);
                this.pending += 681264509;
                return !first;
            }

            target = (ScheduledTask) this.queue.advanceCursor((byte) 66);
            first = false;
        }

        this.queue.insertLast(task, -179381103);
        this.pending += 681264509;
        return first;
    }

    boolean removeNode(ScheduledTask task) {
        int previous = this.peekCost(-295877677);
        task.removeChecked(-437018351);
        this.pending -= 681264509;
        if (0 == this.pending * 1834425301) {
            this.unlinkSecondary(1612305151);
            this.removeChecked(1460180742);
            ListHolder.pendingTotal -= 1821518117;
            ListHolder.recentTable.put(this, task.startTime * -2588414597320730999L);
            return false;
        } else {
            return previous != this.peekCost(-295877677);
        }
    }

    boolean add(ScheduledTask task, int unused) {
        try {
            boolean first = true;
            task.removeChecked(309796754);
            ScheduledTask target = (ScheduledTask) this.queue.nextNode(1268356889);

            while (null != target) {
                if (ImageSlot.compareLevels(-888428341 * task.state, -888428341 * target.state, (byte) 4)) {
                    ItemKey.insertNode(task, target, -1081349934);
                    this.pending += 681264509;
                    return !first;
                }

                target = (ScheduledTask) this.queue.advanceCursor((byte) 28);
                first = false;
            }

            this.queue.insertLast(task, -179381103);
            this.pending += 681264509;
            return first;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amx.w(" + ')');
        }
    }
}
