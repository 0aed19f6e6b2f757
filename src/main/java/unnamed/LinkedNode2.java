/*
 * A doubly linked node carrying a long key, with several ways to splice it out of its neighbours,
 * plus static helpers that draw a part relative to a rotated, zoomed map slot and that insert
 * child entries into slot tables. A node counts as linked exactly when next is non-null. The
 * unlink variants assume that prev is set whenever next is. Most static helpers rethrow any
 * RuntimeException through ErrorWrap.wrapException, tagged with a short string.
 */
package unnamed;

public class LinkedNode2 {

    public LinkedNode2 prev;
    public long key;
    public LinkedNode2 next;

    /**
     * Splices this node out and then clears both links, so isLinked reports false afterwards. It
     * returns at once when next is null, so calling it twice is harmless. A RuntimeException, such
     * as a null prev while next is set, is rethrown wrapped.
     */
    public void unlinkSafe(int dummy) {
        try {
            if (null == this.next) {
                return;
            }

            // Neighbours are rewired before this node's fields are nulled, because both lines
            // still read this.prev and this.next. Example: with A<->B<->C, unlinking B sets C.prev
            // to A and A.next to C.
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.prev = null;
            this.next = null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "px.j(" + ')');
        }
    }

    /**
     * Does the same splice as unlinkSafe but without wrapping, so a null prev with a non-null next
     * surfaces as a plain NullPointerException.
     */
    public void unlinkNode() {
        if (null == this.next) {
            return;
        }

        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    /**
     * Judges membership by next alone, so a node whose prev is set but whose next is null reads as
     * unlinked.
     */
    public boolean isLinked(int dummy) {
        try {
            return null != this.next;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "px.e(" + ')');
        }
    }

    /**
     * Does the same splice and clear as unlinkNode. It does nothing when next is null.
     */
    public void unlink() {
        if (null == this.next) {
            return;
        }

        this.next.prev = this.prev;
        this.prev.next = this.next;
        this.prev = null;
        this.next = null;
    }

    public boolean isLinked() {
        return null != this.next;
    }

    /**
     * Draws renderPart at offset (dx, dy) from the centre of slot, with the offset rotated by the
     * map angle for the current camera mode and shrunk by zoom. It returns early when renderPart
     * is null or the offset falls outside a circle around the slot centre.
     */
    static void drawAtTile(SlotTable slot, DateFormatter formatter, int x, int y, int dx, int dy, RenderPart renderPart, int dummy) {
        try {
            if (renderPart == null) {
                return;
            }

            int angleIndex;

            if (4 == TaskScheduler.cameraMode * -1887280025) {
                // radians converted to 14-bit angle units
                angleIndex = (int) (AnimatedSprite.sharedInstance.getAngle(-586629751) * 2607.5945876176133) + client.mapAngleOffset * -1668097265 & 0x3fff;
            } else if (3 == TaskScheduler.cameraMode * -1887280025) {
                // In camera mode 3 only mapAngle is used, with no offset added. Masking with
                // 0x3fff keeps every index in 0..16383, the range of the angle tables.
                angleIndex = (int) client.mapAngle & 0x3fff;
            } else {
                angleIndex = (int) client.mapAngle + -1668097265 * client.mapAngleOffset & 0x3fff;
            }

            // The radius is half the larger scaled dimension plus 10. Example: with a scaled width
            // of 100 and height of 60, the radius is max(50, 30) + 10 = 60. An offset of (40, 50)
            // has a squared length of 4100, which exceeds 3600, so it is not drawn.
            int radius = Math.max(-1846767001 * slot.width / 2, slot.height * -2043561287 / 2) + 10;

            if (dx * dx + dy * dy > radius * radius) {
                return;
            }

            int sinV = AngleTables.sinTable[angleIndex];
            int cosV = AngleTables.cosTable[angleIndex];

            // Zoom scales sine and cosine by 256 / (zoom + 256): a zoom of 0 leaves them unchanged
            // and a zoom of 256 halves them. Camera mode 3 skips this step.
            if (3 != TaskScheduler.cameraMode * -1887280025) {
                sinV = 256 * sinV / (client.mapZoom * -295877677 + 256);
                cosV = 256 * cosV / (client.mapZoom * -295877677 + 256);
            }

            // The shift by 14 treats the table values as fixed point with 14 fractional bits. The
            // result is the offset rotated into the map's orientation.
            int rotX = dx * cosV + dy * sinV >> 14;
            int rotY = dy * cosV - dx * sinV >> 14;

            // The part is centred horizontally on the rotated point and placed so its bottom edge
            // sits on it. The masked path also receives the original x and y.
            if (null != formatter) {
                renderPart.drawMasked(x + -1846767001 * slot.width / 2 + rotX - renderPart.getWidth() / 2, y + slot.height * -2043561287 / 2 - rotY - renderPart.getHeight(), formatter, x, y);
            } else {
                renderPart.draw(rotX + (x + slot.width * -1846767001 / 2) - renderPart.getWidth() / 2, -2043561287 * slot.height / 2 + y - rotY - renderPart.getHeight());
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "px.u(" + ')');
        }
    }

    /**
     * Chooses readyList while the script is running and pendingList otherwise, then hands that
     * entry's slot and index to applyMoveTarget.
     */
    static final void drawGroundLayer(ScriptState scriptState, int dummy) {
        try {
            WidgetSlot slot = scriptState.running ? scriptState.readyList : scriptState.pendingList;
            RenderBenchmark.applyMoveTarget(slot.slot, slot.index, scriptState, (byte) 47);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "px.gl(" + ')');
        }
    }

    /**
     * Makes the same list choice as drawGroundLayer but passes the entry to applyObjectDef.
     */
    static final void drawNormalLayer(ScriptState scriptState, int dummy) {
        try {
            WidgetSlot slot = scriptState.running ? scriptState.readyList : scriptState.pendingList;
            ClientUtils2.applyObjectDef(slot.slot, slot.index, false, 0, scriptState, 802627809);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "px.hn(" + ')');
        }
    }

    /**
     * Creates a SlotTable as child childIndex of table.entries[index], records it in readyList or
     * pendingList depending on flag, and marks the parent flagged. A type of 0 is rejected with an
     * exception before anything changes.
     */
    static void insertTile(EntryTable table, int index, int type, int childIndex, boolean flag, ScriptState scriptState, int dummy) {
        try {
            if (type == 0) {
                throw new RuntimeException();
            }

            SlotTable slot = table.entries[index];

            // On the first insert, one array sized childIndex + 1 serves as both children and
            // slots.
            if (null == slot.children) {
                slot.children = new SlotTable[1 + childIndex];
                slot.slots = slot.children;
            }

            // grow the child arrays, keeping them shared if they were
            if (slot.children.length <= childIndex) {
                // When the arrays are shared, a single copy is assigned to both so they stay one
                // object. When they are separate, each is copied on its own so their differing
                // contents survive.
                if (slot.slots == slot.children) {
                    SlotTable[] childrenNew = new SlotTable[1 + childIndex];

                    for (int k = 0; k < slot.children.length; ++k) {
                        childrenNew[k] = slot.children[k];
                    }

                    slot.slots = childrenNew;
                    slot.children = childrenNew;
                } else {
                    SlotTable[] childrenNew = new SlotTable[1 + childIndex];
                    SlotTable[] activeNew = new SlotTable[1 + childIndex];

                    for (int k = 0; k < slot.children.length; ++k) {
                        childrenNew[k] = slot.children[k];
                        activeNew[k] = slot.slots[k];
                    }

                    slot.children = childrenNew;
                    slot.slots = activeNew;
                }
            }

            // Children must be filled in order. Example: inserting childIndex 3 while child 2 is
            // null throws with the message "2".
            if (childIndex > 0 && slot.children[childIndex - 1] == null) {
                throw new RuntimeException("" + (childIndex - 1));
            }

            SlotTable slotNew = new SlotTable();
            slotNew.flagsByte = type * 1419834293;
            // The new child takes its uid, and a groupId derived from it, from the parent.
            slotNew.groupId = 1 * slot.uid * 407563615;
            slotNew.childIndex = childIndex * -1468765425;
            slotNew.uid = 1 * slot.uid;
            slot.children[childIndex] = slotNew;

            // With shared arrays, the write to children has already placed the child in slots, so
            // a second store is needed only when they differ.
            if (slot.slots != slot.children) {
                slot.slots[childIndex] = slotNew;
            }

            WidgetSlot target;

            if (flag) {
                target = scriptState.readyList;
            } else {
                target = scriptState.pendingList;
            }

            target.index = table;
            target.slot = slotNew;
            ClientUtil.markFlagged(slot, (byte) -72);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "px.e(" + ')');
        }
    }

    // The form most callers use, with the guard that unlinkSafe takes.
    public void unlink(int dummy) {
        unlinkSafe(dummy);
    }
}
