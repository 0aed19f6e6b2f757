/*
 * Keeps a setting as an encoded int whose fixed answers depend on one test: whether the graphics X
 * origin is below 245. Below it, the default, min, max and resolveState give 0 and the mode
 * queries give 3. Otherwise they give 2 and 1. Both constructors and every setter pass the decoded
 * value to TileReader.initTileTable. The clamp methods use the same 245 test to force 0, then fall
 * back to resolveState if the decoded value leaves 0..2.
 */
package unnamed;

public class ModeSlot extends StateBase {

    public static final int MODE_LOW = 1;

    public static final int MODE_HIGH = 2;

    public static final int MODE_OFF = 0;

    // stateValue is stored multiplied by 2114455607; multiplying by 1967009159 decodes it
    public ModeSlot(SettingsState settings) {
        super(settings);
        try {
            // The table is built from the decoded value right after the base constructor has
            // stored it, so it matches the slot from the start.
            TileReader.initTileTable(this.value * 1967009159, -2130859714);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.<init>(" + ')');
        }
    }

    public ModeSlot(int value, SettingsState settings) {
        super(value, settings);
        try {
            TileReader.initTileTable(this.value * 1967009159, -2143424378);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.<init>(" + ')');
        }
    }

    public void validateState(byte opaque) {
        try {
            // Example: an X origin of 200 forces stored 0. An X origin of 300 keeps the value, and
            // a decoded 4 then fails the range check and becomes resolveState's 2.
            if(settings.getGraphics((byte)52).getXOrigin((byte)0) < 245) {
                // This is written straight into the field, so unlike the setters this path does
                // not call initTileTable.
                this.value = 0;
            }

            if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
                this.value = this.resolveState(1092822385) * 2114455607;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.j(" + ')');
        }

    }

    @Override
    void setState(int value) {
        this.value = value * 2114455607;
        // The field is decoded again rather than reusing the argument, so the table receives the
        // same number getState would return.
        TileReader.initTileTable(this.value * 1967009159, -2139629165);
    }

    /**
     * This is true exactly when the X origin is 245 or more. It looks at graphics only, never at
     * the stored value.
     */
    public boolean isActive(byte opaque) {
        try {
            return settings.getGraphics((byte)-46).getXOrigin((byte)0) < 245?false:true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.x(" + ')');
        }
    }

    @Override
    public int selectMode(int option, int opaque) {
        try {
            return settings.getGraphics((byte)81).getXOrigin((byte)0) < 245?3:1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.w(" + ')');
        }
    }

    @Override
    void setStateWithFlag(int value, int flag) {
        try {
            this.value = value * 2114455607;
            TileReader.initTileTable(this.value * 1967009159, -2140090852);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.q(" + ')');
        }
    }

    public int getState(byte opaque) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.e(" + ')');
        }
    }

    @Override
    int getDefaultMode() {
        return settings.getGraphics((byte)110).getXOrigin((byte)0) < 245?0:2;
    }

    @Override
    int getMaxState() {
        return settings.getGraphics((byte)-76).getXOrigin((byte)0) < 245?0:2;
    }

    @Override
    int getMinState() {
        return settings.getGraphics((byte)-13).getXOrigin((byte)0) < 245?0:2;
    }

    public void clampState() {
        if(settings.getGraphics((byte)73).getXOrigin((byte)0) < 245) {
            this.value = 0;
        }

        if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.resolveState(257221061) * 2114455607;
        }

    }

    @Override
    public int selectAltMode(int opaque) {
        return settings.getGraphics((byte)43).getXOrigin((byte)0) < 245?3:1;
    }

    @Override
    void setStateAlt(int value) {
        this.value = value * 2114455607;
        TileReader.initTileTable(this.value * 1967009159, -2143594417);
    }

    public int getStateValue() {
        return this.value * 1967009159;
    }

    public int getCurrentState() {
        return this.value * 1967009159;
    }

    public void clampStateAlt() {
        if(settings.getGraphics((byte)25).getXOrigin((byte)0) < 245) {
            this.value = 0;
        }

        if(this.value * 1967009159 < 0 || this.value * 1967009159 > 2) {
            this.value = this.resolveState(1589403456) * 2114455607;
        }

    }

    @Override
    int resolveState(int opaque) {
        try {
            return settings.getGraphics((byte)-1).getXOrigin((byte)0) < 245?0:2;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ail.p(" + ')');
        }
    }

    @Override
    public int pickMode(int opaque) {
        return settings.getGraphics((byte)47).getXOrigin((byte)0) < 245?3:1;
    }

    /**
     * These are thin forwarders. getStatus reaches the graphics-dependent selectMode, so its
     * result also follows the 245 test.
     */
    int getDefault(int guard) {
        return resolveState(guard);
    }

    int getStatus(int value, int guard) {
        return selectMode(value, guard);
    }

    void setRaw(int value, int guard) {
        setStateWithFlag(value, guard);
    }
}
