/*
 * Builds a list of handler objects from a byte stream and later replays them against a render
 * state, and also hosts static script and text-input routines that work on shared static state in
 * other classes. Construction reads two version longs and then kind-tagged entries; each
 * processUpdates variant checks those longs against the state's key and count before calling
 * onWalk on every entry and advancing the count. The static methods read and write script stacks,
 * the text input line, the clipboard and queued input events.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class SpecRegistry {

    /**
     * Set from the first long of the stream times a fixed constant; processUpdates compares it,
     * after another multiplication, with state.key.
     */
    long versionHi;
    /**
     * Set from the second long the same way and compared with state.count, so it must agree with
     * the count as left by earlier calls.
     */
    long versionLo;
    /**
     * Holds the handlers in stream order; processUpdates walks it with nextEntry and then
     * takeCursor.
     */
    NodeList2 entries;

    /**
     * These values match the kind bytes readEntries dispatches on: 1 builds a NamedRecord, 2 an
     * IndexedSlotSpec, 3 a SingleIntRecord, 4 a TextOverlaySpec and 5 a SlotEntry.
     */
    final static int KIND_ONE   = 1;
    final static int KIND_TWO   = 2;
    final static int KIND_THREE = 3;
    final static int KIND_FOUR  = 4;
    final static int KIND_FIVE  = 5;

    public SpecRegistry(ByteStream stream) {
        try {
            versionLo = -2727632723537248925L;
            entries = new NodeList2();
            // The list must exist before readEntries appends to it; a RuntimeException from
            // reading is passed to ErrorWrap with the label id.<init>() and the returned exception
            // is thrown.
            readEntries( stream, -1330216387);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException( ex, new StringBuilder().append("id.<init>(").append( ')').toString());
        }
    }

    /**
     * Expects two big-endian longs, then a sequence of kind bytes each followed by that kind's
     * payload, then a terminating 0 byte. A kind outside 1 to 5 throws, so the rest of the stream
     * is not read.
     */
    void readEntries( ByteStream stream, int dummy) {
        try {
            versionHi = - 8932105658359689441L * stream.readLongBE(-447153698);
            versionLo = 2727632723537248925L * stream.readLongBE(-447153698);

            // each entry starts with its kind byte; 0 ends the list
            int id = stream.readUnsignedByte(-438436456);
            while(id != 0) {
                SceneOpHandler entry = null;
                if (id == 1) {
                    entry = new NamedRecord(this);
                } else if (id == 4) {
                    entry = new TextOverlaySpec(this);
                } else if (id == 3) {
                    entry = new SingleIntRecord(this);
                } else if (2 == id) {
                    entry = new IndexedSlotSpec(this);
                } else {
                    if (id != 5) {
                        throw new RuntimeException("");
                    }
                    entry = new SlotEntry(this);
                }
                // Each handler reads its own payload here, so the next readUnsignedByte lands on
                // the following kind byte only if onPlace consumes exactly its own bytes.
                entry.onPlace( stream, 65535);
                this.entries.linkLast( entry, -1897521357);
                id = stream.readUnsignedByte(-438436456);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException( ex, new StringBuilder().append("id.p(").append( ')').toString());
        }
    }

    public void processUpdates(RenderState state) {
        // Both sides of each equality are multiplied by fixed constants; the walk runs only when
        // versionHi matches state.key and versionLo matches state.count under those products,
        // otherwise nothing is walked and the method throws.
        if (this.versionHi * 1772939598629956831L == 4432330070392365189L * state.key
                && -4561682217414863947L * this.versionLo == state.count * 4740686499048680523L) {
            for (SceneOpHandler entry = (SceneOpHandler) this.entries
                    .nextEntry(-108515739); null != entry; entry = (SceneOpHandler) this.entries
                    .takeCursor(-422210190)) {
                // Every entry gets the same state object, so changes one entry makes to it are
                // visible to the entries after it.
                entry.onWalk( state, -160793297);
            }
            // The step and the count's multiplier are both odd, so their product is nonzero and a
            // second call with the same registry and state fails the versionLo check unless
            // something else changes state.count.
            state.count += -118533287296631453L;
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same check, walk and count step as processUpdates, without wrapping exceptions.
     */
    public void processUpdatesB(RenderState state) {
        if (this.versionHi * 1772939598629956831L == 4432330070392365189L * state.key && -4561682217414863947L * this.versionLo == state.count * 4740686499048680523L) {
            for (SceneOpHandler entry = (SceneOpHandler) this.entries.nextEntry(-383359606); null != entry; entry = (SceneOpHandler) this.entries.takeCursor(-563388390)) {
                entry.onWalk(state, -1192465319);
            }
            state.count += -118533287296631453L;
       } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Like processUpdates, but any RuntimeException, including the mismatch, is passed to
     * ErrorWrap with the label id.w() and the returned exception is thrown.
     */
    public void processUpdatesChecked(RenderState state, byte dummy) {
        try {
            if (this.versionHi * 1772939598629956831L == 4432330070392365189L * state.key
                    && -4561682217414863947L * this.versionLo == state.count * 4740686499048680523L) {
                for (SceneOpHandler entry = (SceneOpHandler) this.entries
                        .nextEntry(-792244158); null != entry; entry = (SceneOpHandler) this.entries
                        .takeCursor(-1012608688)) {
                    entry.onWalk( state,-1188069217);
                }
                state.count += -118533287296631453L;
            } else {
                throw new RuntimeException("");
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException( ex, new StringBuilder().append("id.w(").append( ')').toString());
        }
    }

    /**
     * Adjusts the script stack pointer and reads the int at the resulting index as a widget id;
     * its top 16 bits select the entry of SlotTable.modelCaches, e.g. id 0x00050003 uses
     * modelCaches[5]. The widget looked up by that id and the cache both go to applyObjectDef.
     */
    static final void executeCommand( ScriptState state, int dummy)
    {
        try {
            int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            ClientUtils2.applyObjectDef( SceneObjectList.getWidgetById(widgetId, (short) 24545), SlotTable.modelCaches[widgetId >> 16], true, 2, state,-1016710791);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException( ex, new StringBuilder().append("id.hr(").append( ')').toString());
        }
    }

    // pushes the entry's flags and its packed coordinate, or -1 twice when there is none
    static final void pushInteractableEntry(ScriptState state, int dummy) {
        try {
            ComponentState spriteMask = SlotTable2.findInteractableEntry(-2104152952);
            if (spriteMask == null) {
                // Pushing -1 twice keeps the same two-slot layout as the found case, so script
                // code reads two values either way.
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
            } else {
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 501968135 * spriteMask.flags;
                // Packs three terms into one int: the width term shifted left 28, originX plus the
                // index term shifted left 14 (the shift binds looser than +), and the depth term
                // plus originY unshifted. With terms 1, 100 and 200 this gives 268435456 | 1638400
                // | 200 = 270074056; a term wider than its field spills into the next because the
                // parts are ORed.
                int val =  (152881803 * spriteMask.width << 28) | (MapBase.originX + 358962045 * spriteMask.index << 14) | ((-1536380653 * spriteMask.depth) + MapBase.originY);
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = val;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException( ex, new StringBuilder().append("id.age(").append( ')').toString());
        }
    }

    static void handleKeyInput(int dummy) {
        try {
            // Advances by a fixed step only while the scaled tick count is below 102, so it stops
            // advancing once that value reaches 102.
            if (-1589954553 * ArgState.tickCount < 102) {
                ArgState.tickCount += 1611678282;
            }
            // replay queued command lines, stopping at a "pause" line for the given seconds
            if (-1 != -1416692991 * ArgState.scriptLine
                    && -5286309114293039221L * IdleRequestHandler.lastResetTime < Clock
                            .getTimeWithOffset(1819852646)) {
                for (int s = -1416692991 * ArgState.scriptLine; s < ArgState.stateNames.length; s++) {
                    if (ArgState.stateNames[s].startsWith("pause")) {
                        // Parses the text after the first six characters; "pause 3" yields 3,
                        // while "pause" (too short) or "pause3" (empty remainder) throw, are
                        // caught, and keep the default 5.
                        int secs = 5;
                        try {
                            secs = Integer.parseInt(
                                    ArgState.stateNames[s].substring(6));
                        } catch (Exception ex) {
                        }
                        LogWriter.print(new StringBuilder().append("Pausing for ")
                                .append(secs).append(" seconds...").toString(),
                                        1717950576);
                        // Resumes at the line after the pause on a later call, once the clock
                        // passes now plus 1000 per second of pause; returning here skips the
                        // scroll and event handling for this call.
                        ArgState.scriptLine = 998900993 * (s + 1);
                        IdleRequestHandler.lastResetTime = -4921058859002077149L
                                * (1000 * secs
                                        + Clock.getTimeWithOffset(35475856));
                        return;
                    }
                    // Any other line is placed in the input text and run as if typed.
                    ArgState.inputText = ArgState.stateNames[s];
                    ObjectDefinition2.processCommand(false, (byte) -65);
                }
                ArgState.scriptLine = -998900993;
            }
            // Applies the pending scroll once: the offset is clamped to the limit and to zero,
            // then planeOffset is cleared so the next call does not apply it again.
            if (-1640453565 * client.planeOffset != 0) {
                ArgState.scrollOffset -= client.pendingScroll * 1765395631;
                if (-2131047583 * ArgState.scrollOffset >= ArgState.scrollLimit
                        * 1156719085) {
                    ArgState.scrollOffset = 1260817933 * ArgState.scrollLimit
                            - -665511775;
                }
                if (-2131047583 * ArgState.scrollOffset < 0) {
                    ArgState.scrollOffset = 0;
                }
                client.planeOffset = 0;
            }
            for (int i = 0; i < client.entryCount * 594521193; i++) {
                ValueReader event = client.events[i];
                int key = event.readIntAt(1777921551);
                char chr = event.readCharAt(78960237);
                int flags = event.readUnsignedAt(1607497337);
                if (84 == key)
                    ObjectDefinition2.processCommand(false, (byte) -2);
                if (key == 80)
                    ObjectDefinition2.processCommand(true, (byte) 0);
                else if (key == 66 && (flags & 0x4) != 0) {
                    // Key 66 with flag bit 0x4 copies the non-empty entries of ModeFlag.names,
                    // from the last index down to 0, each followed by a newline.
                    if (ModelSlots.sharedClipboard != null) {
                        String text = "";
                        for (int s = ModeFlag.names.length - 1; s >= 0; s--) {
                            if (ModeFlag.names[s] != null
                                    && ModeFlag.names[s].length() > 0)
                                text = text + ModeFlag.names[s] + '\n';
                        }
                        ModelSlots.sharedClipboard
                                .setContents(new StringSelection(text), null);
                    }
                } else if (67 == key && 0 != (flags & 0x4)) {
                    // Key 67 with flag bit 0x4 splits the clipboard text on newlines and hands the
                    // lines to applyArgs; any failure reading it, such as contents with no string
                    // form, is ignored.
                    if (ModelSlots.sharedClipboard != null) {
                        try {
                            Transferable contents = ModelSlots.sharedClipboard
                                    .getContents(null);
                            if (contents != null) {
                                String text = (String) contents
                                        .getTransferData(DataFlavor.stringFlavor);
                                if (text != null)
                                    Launcher2.applyArgs(RegionData
                                            .splitString(text, '\n', 1247140119),
                                                    -1604524146);
                            }
                        } catch (Exception ex) {
                        }
                    }
                } else if (85 == key && ArgState.caretPos * -174591841 > 0) {
                    // Removes the character just before the caret; e.g. text "abc" with caret
                    // value 2 becomes "ac".
                    ArgState.inputText = (ArgState.inputText.substring(0,
                            -174591841 * ArgState.caretPos - 1)
                            + ArgState.inputText
                                    .substring(-174591841 * ArgState.caretPos));
                    ArgState.caretPos -= -320001185;
                } else if (key == 101 && -174591841 * ArgState.caretPos < ArgState.inputText
                        .length())
                    ArgState.inputText = (ArgState.inputText.substring(0,
                            -174591841 * ArgState.caretPos) + ArgState.inputText
                                    .substring(-174591841 * ArgState.caretPos + 1));
                else if (96 == key && ArgState.caretPos * -174591841 > 0) {
                    ArgState.caretPos -= -320001185;
                } else if (key == 97 && -174591841 * ArgState.caretPos < ArgState.inputText
                        .length()) {
                    ArgState.caretPos -= 320001185;
                } else if (key == 102) {
                    // Keys 102 and 103 move the caret to the start and to the end of the text.
                    ArgState.caretPos = 0;
                } else if (key == 103) {
                    ArgState.caretPos = ArgState.inputText.length() * -320001185;
                } else if (104 == key
                        && -857879133 * ArgState.historyIndex < ModeFlag
                                .names.length) {
                    // Keys 104 and 105 step historyIndex within the bounds of ModeFlag.names, call
                    // loadTextLines and put the caret at the end of the resulting text.
                    ArgState.historyIndex += 250990091;
                    TileRotateX.loadTextLines((byte) -118);
                    ArgState.caretPos = ArgState.inputText.length() * -320001185;
                } else if (105 == key && -857879133 * ArgState.historyIndex > 0) {
                    ArgState.historyIndex -= 250990091;
                    TileRotateX.loadTextLines((byte) -47);
                    ArgState.caretPos = ArgState.inputText.length() * -320001185;
                } else if (ClientVarProvider.isAlphanumeric(chr,  1940680754) || "\\/.:, _-+[]~@".indexOf(
                                chr) != -1) {
                    // Inserts the event's character at the caret when it is alphanumeric or one of
                    // the listed punctuation marks; other characters are dropped.
                    ArgState.inputText = (ArgState.inputText.substring(0,
                            ArgState.caretPos * -174591841) + client.events[i]
                                    .readCharAt(78960237) + ArgState.inputText
                                            .substring(
                                                    -174591841
                                                            * ArgState.caretPos));
                    ArgState.caretPos -= 320001185;
                }
            }
            // Clearing the counts marks every queued event as consumed, so the next call starts
            // with an empty queue.
            client.entryCount = 0;
            client.pendingClicks = 0;

            TickRunner.drainPendingTasks((byte) -43);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException( ex, new StringBuilder().append("id.z(").append( ')').toString());
        }
    }
}
