/*
 * Abstract input source that reports mouse position, button state and assorted input flags through
 * abstract methods, plus a set of static helpers. Every factory returns a MouseInputHandler bound
 * to the given component, so callers get the same concrete type whichever factory they use. The
 * concrete isAny* methods combine the left, middle and right button tests, and the many thin
 * forwarding methods let other code reach the same few abstract reads under different names. The
 * static handlers take operands from a ScriptState, act on a widget, list or record, and write any
 * result back to the frame's int stack.
 */
package unnamed;

import java.awt.Component;

public abstract class ComponentInput {
    /**
     * The tests short-circuit in left, middle, right order, so the middle and right tests run only
     * when the earlier ones are false; the argument is ignored and each test receives its own
     * fixed argument.
     */
    public boolean isAnyActive(int unused) {
        try {
            return isKeyDown(1875963843) || isMouseDown((byte) -20) || isAvailable(-1780614077);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.o(" + ')');
        }
    }

    ComponentInput() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.<init>(" + ')');
        }
    }

    /**
     * Forwards V to OggMediaDecoder.allocateTables; setClipA, setClipB, setClipC, setClipD and
     * setLimit differ only in the byte they pass alongside it.
     */
    public static void setClipA(int V) {
        OggMediaDecoder.allocateTables(V, (byte) 72);
    }

    /**
     * The component and flag go straight to the MouseInputHandler constructor; forCanvas, forPanel
     * and forWindow build the same thing.
     */
    public static ComponentInput forComponent(Component component, boolean flag) {
        return new MouseInputHandler(component, flag);
    }

    public static ComponentInput forCanvas(Component component, boolean flag) {
        return new MouseInputHandler(component, flag);
    }

    public static void setClipB(int V) {
        OggMediaDecoder.allocateTables(V, (byte) 59);
    }

    public static void setClipC(int V) {
        OggMediaDecoder.allocateTables(V, (byte) 31);
    }

    public static void setClipD(int V) {
        OggMediaDecoder.allocateTables(V, (byte) 70);
    }

    public static ComponentInput forPanel(Component component, boolean flag) {
        return new MouseInputHandler(component, flag);
    }

    /**
     * Runs the same three tests as isAnyActive, but without the RuntimeException wrapping, so an
     * exception from a test propagates unchanged.
     */
    public boolean isAnyModifier() {
        return isKeyDown(1875963843) || isMouseDown((byte) -81) || isAvailable(-1156954757);
    }

    public boolean isAnyButton() {
        return isKeyDown(1875963843) || isMouseDown((byte) 60) || isAvailable(-1625928509);
    }

    public static void setLimit(int V) {
        OggMediaDecoder.allocateTables(V, (byte) 60);
    }

    public static ComponentInput forWindow(Component component, boolean flag) {
        return new MouseInputHandler(component, flag);
    }

    public abstract int lookup(int V);

    public abstract boolean isDone();

    public abstract int getCount();

    public abstract boolean isVisible();

    public abstract boolean isOpen();

    public abstract boolean isAvailable(int V);

    public abstract void open();

    public abstract void clearFocus(int V);

    public abstract ScriptExecutor getSlot(int V);

    public abstract void repaintNow();

    public abstract int getModifiers();

    public abstract int getY();

    public abstract boolean isReady();

    public abstract void close();

    public abstract boolean isKeyDown(int V);

    public abstract void reset();

    public abstract boolean isMouseDown(byte b);

    public abstract ScriptExecutor getStateB();

    public abstract void setMode(int V);

    public abstract boolean isClosed();

    public abstract boolean isLocked();

    public abstract boolean isEnabled();

    public abstract int getX();

    public abstract ScriptExecutor getStateA();

    public abstract int readKeyCode(byte b);

    public abstract void flush();

    /**
     * Reads a component id from the int stack. It then asks the ready list (when the frame is
     * running) or the pending list (otherwise) whether it contains that id, and writes 1 or 0 back
     * to the int stack.
     */
    static final void pushContainsFlag(ScriptState frame, int unused) {
        try {
            int componentId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];

            WidgetSlot activeWidget;
            if (frame.running) {
                activeWidget = frame.readyList;
            } else {
                activeWidget = frame.pendingList;
            }

            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = activeWidget.contains(componentId, -1, 2028577828) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.bv(" + ')');
        }
    }

    static final void setStringArg(SlotTable componentD, EntryTable componentE, ScriptState frame, int unused) {
        try {
            // The string argument comes from objectStack, with mark adjusted as it is read.
            String value = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];

            // When the string yields an int-array operand, its last character is dropped before
            // the args are built; an empty string on this path would make substring throw, which
            // the catch below wraps.
            if (PlacementMode.readIntArrayOperand(value, frame, (byte) -105) != null) {
                value = value.substring(0, value.length() - 1);
            }

            componentD.scriptArgs = ItemDef.buildArgs(value, frame, (byte) -34);
            // Set only after scriptArgs is assigned, so if buildArgs throws, the flag is never
            // raised.
            componentD.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.pc(" + ')');
        }
    }

    static final void handleWriteTileValue(ScriptState frame, int unused) {
        try {
            int uid = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // Looks the widget up by the uid from the int stack and hands it, with the frame, to
            // TileUtil.writeTileValue.
            SlotTable componentB = SceneObjectList.getWidgetById(uid, (short) 6804);
            TileUtil.writeTileValue(componentB, frame, 423397572);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.qu(" + ')');
        }
    }

    static final void getBoundsColor(ScriptState frame, int unused) {
        try {
            int i = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];

            ObjectDefinition2 playerTileX = Drawable2.sharedBuffer.loadRecord(i, -479768413);

            // If either decoded field is negative, the input id is written back unchanged;
            // otherwise the decoded width override replaces it. For example, id 42 with a negative
            // override yields 42.
            if (1014310985 * playerTileX.minimapGroup < 0 || playerTileX.widthOverride * 290382265 < 0) {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = i;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = playerTileX.widthOverride * 290382265;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.acq(" + ')');
        }
    }

    static final void updateAll(int unused) {
        try {
            // Advances each server link's handler by one animation step. Once its model reports
            // done, the link is detached and the handler's renderer is reset.
            for (ServerLink serverLink : client.serverLinks) {
                SceneEntity2 sceneEntity2 = serverLink.handler;

                sceneEntity2.applyAnimation(1, (byte) 1);

                if (sceneEntity2.isModelDone((short) -25894)) {
                    serverLink.detach(165571799);
                    sceneEntity2.resetRenderer((byte) 1);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.ik(" + ')');
        }
    }

    static final void handleApplyFlag(ScriptState frame, int unused) {
        try {
            WidgetSlot activeWidget;

            if (frame.running) {
                activeWidget = frame.readyList;
            } else {
                activeWidget = frame.pendingList;
            }

            // The active list is chosen as in pushContainsFlag, and its slot and index are passed,
            // with the frame, to UrlCodec.popFlag.
            UrlCodec.popFlag(activeWidget.slot, activeWidget.index, frame, -1859625122);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qd.cd(" + ')');
        }
    }

    /*
     * The forms other files read the published mouse by. With an int argument: the x position
     * (lookup); with a byte argument: the y position (readKeyCode). The button tests take the
     * argument type of the test they stand for: left isKeyDown, middle isMouseDown, right
     * isAvailable. release detaches the listeners as clearFocus does.
     */
    public int writeDirty(int V) {
        return lookup(V);
    }

    public int readYaw(int V) {
        return lookup(V);
    }

    public int measureWidth(int V) {
        return lookup(V);
    }

    public int getMouseX(int V) {
        return lookup(V);
    }

    public int queryLimit(byte b) {
        return readKeyCode(b);
    }

    public int readPitch(byte b) {
        return readKeyCode(b);
    }

    public int getAngle(byte b) {
        return readKeyCode(b);
    }

    public int readMark(byte b) {
        return readKeyCode(b);
    }

    public int measureHeight(byte b) {
        return readKeyCode(b);
    }

    public int getMouseY(byte b) {
        return readKeyCode(b);
    }

    public int currentValue(byte b) {
        return readKeyCode(b);
    }

    /**
     * An int argument makes this the left-button test, while isReady(byte) below is the
     * middle-button test and the no-argument isReady() is a separate abstract method. Changing a
     * literal's type therefore silently picks a different overload.
     */
    public boolean isReady(int V) {
        return isKeyDown(V);
    }

    public boolean isDirty(byte b) {
        return isMouseDown(b);
    }

    public boolean isReady(byte b) {
        return isMouseDown(b);
    }

    /**
     * Likewise, isClosed(byte) is the middle-button test, distinct from the abstract isClosed().
     */
    public boolean isClosed(byte b) {
        return isMouseDown(b);
    }

    public boolean isEmpty(int V) {
        return isAvailable(V);
    }

    public void release(int V) {
        clearFocus(V);
    }

    // Two more of the forms above, as PacketHandlerFactory.handleMouseDrag reads them: the y
    // position (readKeyCode) and the left-button test (isKeyDown).
    public int readPosition(byte b) {
        return readKeyCode(b);
    }

    public boolean isBlockEmpty(int V) {
        return isKeyDown(V);
    }
}
