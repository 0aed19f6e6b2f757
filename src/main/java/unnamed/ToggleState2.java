/*
 * A two-state toggle (STATE_OFF 0, STATE_ON 1) whose default, limit, maximum and off state are all
 * 1. Whether it is available follows MenuAction.isMovementType applied to
 * settings.configDefaults.readState. The status methods return 1 when that check passes and 3 when
 * it fails, and isEnabled and isVisible return the same check as a boolean. Each validate method
 * replaces a stored value outside 0..1 with the default 1. The static addPlayerMessages builds
 * menu entries for a SlotTable through ClientUtils2.sendMessage.
 */
package unnamed;

public class ToggleState2 extends StateBase {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public ToggleState2(SettingsState block) {
        super(block);
    }

    public ToggleState2(int state, SettingsState block) {
        super(state, block);
    }

    @Override
    int getMaxState() {
        return 1;
    }

    @Override
    int getStateLimit() {
        return 1;
    }

    /**
     * Stores the state times 2114455607; the getters decode it by multiplying by 1967009159.
     */
    @Override
    void assignValue(int state) {
        this.value = 2114455607 * state;
    }

    @Override
    void setValue(int state, int dontcare) {
        try {
            this.value = 2114455607 * state;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.q(").append(')').toString());
        }
    }

    @Override
    int getStateOff() {
        return 1;
    }

    @Override
    void assignValueCopy(int state) {
        this.value = 2114455607 * state;
    }

    /**
     * Returns exactly the result of MenuAction.isMovementType on the current configDefaults state.
     */
    public boolean isEnabled() {
        if(!MenuAction.isMovementType(settings.configDefaults.readState((byte)-68),2100175855))
            return false;
        return true;
    }

    public boolean isVisible(int dontcare) {
        try {
            if(!MenuAction.isMovementType(settings.configDefaults.readState((byte)58),1665787106))
                return false;
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.x(").append(')').toString());
        }
    }

    public void checkState() {
        // Example: a value that decodes to 2 or -1 fails the range test and becomes defaultValue
        // (1) times the write factor; 0 and 1 are kept.
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 1) this.value = defaultValue(-1980083433) * 2114455607;
    }

    public void clampState() {
        // Same range reset as checkState.
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 1) this.value = defaultValue(89503230) * 2114455607;
    }

    public void validateState() {
        if (this.value * 1967009159 < 0 || this.value * 1967009159 > 1) this.value = defaultValue(-493982138) * 2114455607;
    }

    /**
     * Same range reset, with runtime errors wrapped through ErrorWrap.
     */
    public void validateStateAt(int bogusParam) {
        try {
            if (this.value * 1967009159 < 0 || this.value * 1967009159 > 1) this.value = defaultValue(-1242580782) * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.j(").append(')').toString());
        }
    }

    @Override
    int defaultValue(int dontcare) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.p(").append(')').toString());
        }
    }

    public int getStateCopy() {
        return 1967009159 * this.value;
    }

    /**
     * Decodes the stored value by multiplying by 1967009159.
     */
    public int getState() {
        return 1967009159 * this.value;
    }

    public int getStateValue(int bogusDontCare) {
        try {
            return 1967009159 * this.value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.e(").append(')').toString());
        }
    }

    @Override
    public int statusFor(int value, int bogusDontCare) {
        try {
            // The result depends only on the movement-type check and not on the state passed in: a
            // failing check gives 3, a passing one gives 1.
            if(!MenuAction.isMovementType(settings.configDefaults.readState((byte) -2),1915353990)) return 3;
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.w(").append(')').toString());
        }
    }

    @Override
    public int statusForIndex(int value) {
        if(!MenuAction.isMovementType(settings.configDefaults.readState((byte) -16),1916251109)) return 3;
        return 1;
    }

    @Override
    public int statusOf(int dontcare) {
        if(!MenuAction.isMovementType(settings.configDefaults.readState((byte)17),1947315230)) return 3;
        return 1;
    }

    static void addPlayerMessages(SlotTable slot, int x, int y, byte dontcare0) {
        try {
            // In debug mode a tag entry is added when the slot's settings are hidden, bit 0x20 of
            // the decoded ComponentOps.sequence is set, and either no opcode is pending or the
            // slot's parameter for it differs from that opcode's default.
            if(client.debugMode) {
                OpcodeDef opcodeDef = null;
                // A decoded pendingCount of -1 skips the lookup, so opcodeDef stays null.
                if(-1 != UrlCodec.pendingCount * 162521445) {
                    opcodeDef = YComparator.sharedLoader.lookup(UrlCodec.pendingCount * 162521445,314587040);
                }
                boolean opcodeOnSlot = null != opcodeDef;
                if(client.getSlotSettings(slot).isHidden(1746429122)  &&  (ComponentOps.sequence * 73167157 & 0x20) != 0 && (!opcodeOnSlot || slot.getParamIntOrDefault(162521445 * UrlCodec.pendingCount, -263279071 * opcodeDef.defaultInt,2020623557) != -263279071 * opcodeDef.defaultInt))
                    ClientUtils2.sendMessage(client.chatTarget, client.chatPrefix + " " + ChatStrings.tagText + " " + slot.name, client.interfaceCursor * -427215645, 58, 89162205 * slot.slotId, 0L, slot.childIndex * 2021860335, slot.uid * -1524064409, true, false, 2021860335 * slot.childIndex << 32 | slot.uid * -1524064409, false, (byte)-10);
            }

            // Actions 9 down to 5 go out first with type 1007 and their index plus one; the
            // operation label follows, then actions 4 down to 0 with type 57.
            for(int i = 9; i >= 5; --i) {
                String menuPlayerAction = SlotConfig.getWidgetName(slot, i,(byte)-61);
                if(null != menuPlayerAction) {
                    int menuPlayerID = IndexData.getModelIndex(slot, i, (byte)17);
                    ClientUtils2.sendMessage(menuPlayerAction, slot.name, menuPlayerID, 1007, slot.slotId * 89162205, i + 1, slot.childIndex * 2021860335, slot.uid * -1524064409, true, false
                            , 2021860335 * slot.childIndex << 32 | slot.uid * -1524064409,false,(byte)-32);
                }
            }

            // When present, the operation label is sent with type 25 and the slot's decoded
            // defaultIndex.
            String label = TextUtil.getOperationLabel(slot,(byte)-46);
            if (null != label) {
                ClientUtils2.sendMessage(label, slot.name, 17357859 * slot.defaultIndex, 25, 89162205 * slot.slotId, 0L, slot.childIndex * 2021860335, -1524064409 * slot.uid, true, false,
                        2021860335 * slot.childIndex << 32 | slot.uid * -1524064409,false,(byte)-15);
            }

            for(int i = 4; i >= 0; --i) {
                String menuPlayerAction = SlotConfig.getWidgetName(slot, i,(byte)-116);
                if(null != menuPlayerAction) {
                    int menuPlayerID = IndexData.getModelIndex(slot, i, (byte)119);
                    ClientUtils2.sendMessage(menuPlayerAction, slot.name, menuPlayerID, 57, slot.slotId * 89162205, 1 + i, slot.childIndex * 2021860335, -1524064409 * slot.uid, true, false
                            , slot.childIndex * 2021860335 << 32 | slot.uid * -1524064409,false,(byte)-95);
                }
            }

            // Blocking slots get an examine entry of type 30, which uses slot.examine or, when
            // that is null, the localized default text.
            if(client.getSlotSettings(slot).isBlocking(636735923))
            {
                if(null != slot.examine)
                    ClientUtils2.sendMessage(slot.examine, "", -1, 30, 89162205 * slot.slotId, 0L, 2021860335 * slot.childIndex, -1524064409 * slot.uid, true, false,
                            slot.childIndex * 2021860335 << 32 |  slot.uid * -1524064409,false,(byte)-111);
                else
                    ClientUtils2.sendMessage(Localization.current.translate(LocalizationKeys.EXAMINE_DEFAULT, 578776644), "", -1, 30, 89162205 * slot.slotId, 0L, 2021860335 * slot.childIndex
                            , slot.uid * -1524064409,true,false, 2021860335 * slot.childIndex << 32 | slot.uid * -1524064409,false,(byte)-53);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aig.c(").append(')').toString());
        }
    }

    /**
     * getDefault, getStatus and setRaw pass their arguments unchanged to defaultValue, statusFor
     * and setValue.
     */
    int getDefault(int guard) {
        return defaultValue(guard);
    }

    int getStatus(int value, int guard) {
        return statusFor(value, guard);
    }

    void setRaw(int value, int guard) {
        setValue(value, guard);
    }
}
