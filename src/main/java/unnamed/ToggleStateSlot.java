/*
 * Keeps a setting whose decoded value is 0 or 1, tied to whether the client mode is MODE_0, and
 * hosts two static helpers. While the mode is not MODE_0 the clamp methods force the value to 1.
 * In MODE_0, only values other than 0 and 1 are reset to resolveState's 1. The boolean queries and
 * the mode queries read the client mode only, never the stored value. sendPrefixedMessage turns a
 * script string into a chat packet by stripping an optional primary and secondary prefix.
 * getNextId reads a count from a shared model cache under that cache's lock.
 */
package unnamed;

public class ToggleStateSlot extends StateBase {

    public static final int MODE_ON = 1;

    public static final int MODE_OFF_TOGGLE = 0;

    @Override
    public int pickMode(int opaque) {
        // MODE_0 gives 1 and any other mode gives 3. selectMode and selectAltMode use the same
        // rule.
        return settings.getClientMode(222291727) == ClientMode2.MODE_0?1:3;
    }

    public ToggleStateSlot(SettingsState settings) {
        super(settings);
    }

    public void validateToggleState(byte opaque) {
        try {
            // Outside MODE_0 the value is pinned to stored 2114455607, the encoded 1, before the
            // range check runs.
            if(settings.getClientMode(-2000147766) != ClientMode2.MODE_0) {
                this.value = 2114455607;
            }

            // Only a decoded 0 or 1 is accepted. A decoded 2, for instance, becomes resolveState's
            // 1.
            if(0 != this.value * 1967009159 && this.value * 1967009159 != 1) {
                this.value = this.resolveState(502764778) * 2114455607;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.j(" + ')');
        }

    }

    public int getToggleState(int opaque) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.e(" + ')');
        }
    }

    /**
     * This reflects the client mode alone. A stored 0 still reports true while the mode is MODE_0.
     */
    public boolean isToggleOn(int opaque) {
        try {
            return settings.getClientMode(566013251) == ClientMode2.MODE_0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.x(" + ')');
        }
    }

    @Override
    public int selectMode(int option, int opaque) {
        try {
            return settings.getClientMode(863890177) == ClientMode2.MODE_0?1:3;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.w(" + ')');
        }
    }

    @Override
    void setStateWithFlag(int value, int flag) {
        try {
            this.value = value * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.q(" + ')');
        }
    }

    public boolean getToggleValue() {
        return settings.getClientMode(-1974782798) == ClientMode2.MODE_0;
    }

    @Override
    int getDefaultMode() {
        // Default, minimum and maximum are all fixed at 1, the same value the clamps fall back to.
        return 1;
    }

    @Override
    int getMinState() {
        return 1;
    }

    @Override
    int getMaxState() {
        return 1;
    }

    @Override
    int resolveState(int opaque) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.p(" + ')');
        }
    }

    @Override
    public int selectAltMode(int opaque) {
        return settings.getClientMode(102042232) == ClientMode2.MODE_0?1:3;
    }

    @Override
    void setStateAlt(int value) {
        this.value = value * 2114455607;
    }

    @Override
    void setState(int value) {
        this.value = value * 2114455607;
    }

    /**
     * These are the same steps as validateToggleState, without the exception wrapping.
     * clampToggleAltState below repeats them again.
     */
    public void clampToggleState() {
        if(settings.getClientMode(591498523) != ClientMode2.MODE_0) {
            this.value = 2114455607;
        }

        if(0 != this.value * 1967009159 && this.value * 1967009159 != 1) {
            this.value = this.resolveState(528738568) * 2114455607;
        }

    }

    public void clampToggleAltState() {
        if(settings.getClientMode(498723712) != ClientMode2.MODE_0) {
            this.value = 2114455607;
        }

        if(0 != this.value * 1967009159 && this.value * 1967009159 != 1) {
            this.value = this.resolveState(730445703) * 2114455607;
        }

    }

    public ToggleStateSlot(int value, SettingsState settings) {
        super(value, settings);
    }

    /**
     * This is the same client-mode test as isToggleOn and getToggleValue.
     */
    public boolean isToggleReady() {
        return settings.getClientMode(-211959723) == ClientMode2.MODE_0;
    }

    public int getToggleCurrent() {
        return this.value * 1967009159;
    }

    /**
     * Pops a message string from the script and, unless chat is barred, queues it as one chat
     * packet carrying two prefix codes and the remaining text. The steps always run in this order:
     * primary prefix scan, secondary prefix scan on what is left, then packet building.
     */
    static final void sendPrefixedMessage(ScriptState script, byte opaque) {
        try {
            // script.mark is moved back before it is used, and the string is read at the resulting
            // slot. The message is therefore consumed from the object stack even when nothing is
            // sent.
            String message = (String)script.objectStack[(script.mark -= 306091383) * -644688825];
            // The message is sent when the decoded player count is non-zero. It is also sent when
            // neither chatLocked nor a chatBlocked without chatBlockOverridden applies. With a
            // zero count and either of those, the message is dropped.
            if(1027877387 * client.playerCount != 0 || !(client.chatBlocked && !client.chatBlockOverridden || client.chatLocked)) {

                int primaryCode;
                String lowered;
                prefixScan: {
                    // primaryCode defaults to 0, so no match and a match on primaryPrefix0 both
                    // send code 0. The only difference is that a match also strips the prefix
                    // text.
                    primaryCode = 0;
                    // Matching is done on a lowercased copy while the cut is applied to the
                    // original message. The sent text keeps its case, and only the prefix's length
                    // is removed from its front.
                    lowered = message.toLowerCase();
                    // The first match wins in the listed order. Example: if the message begins
                    // with primaryPrefix3's current-language text, primaryCode is 3 and that many
                    // leading characters are cut off.
                    if(lowered.startsWith(ObjectCheck.primaryPrefix0.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 0;
                        message = message.substring(ObjectCheck.primaryPrefix0.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix1.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 1;
                        message = message.substring(ObjectCheck.primaryPrefix1.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix2.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 2;
                        message = message.substring(ObjectCheck.primaryPrefix2.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix3.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 3;
                        message = message.substring(ObjectCheck.primaryPrefix3.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix4.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 4;
                        message = message.substring(ObjectCheck.primaryPrefix4.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix5.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 5;
                        message = message.substring(ObjectCheck.primaryPrefix5.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix6.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 6;
                        message = message.substring(ObjectCheck.primaryPrefix6.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix7.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 7;
                        message = message.substring(ObjectCheck.primaryPrefix7.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix8.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 8;
                        message = message.substring(ObjectCheck.primaryPrefix8.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix9.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 9;
                        message = message.substring(ObjectCheck.primaryPrefix9.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix10.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 10;
                        message = message.substring(ObjectCheck.primaryPrefix10.getText(LocalizationKeys.current, 578776644).length());
                    } else if(lowered.startsWith(ObjectCheck.primaryPrefix11.getText(LocalizationKeys.current, 578776644))) {
                        primaryCode = 11;
                        message = message.substring(ObjectCheck.primaryPrefix11.getText(LocalizationKeys.current, 578776644).length());
                    } else {
                        // fall back to the base language's prefixes
                        if(PhraseKeys.baseLanguage == LocalizationKeys.current) {
                            // When the current language already is the base language, these same
                            // prefixes were just tried. The labelled block is left with
                            // primaryCode still 0 and the message untouched.
                            break prefixScan;
                        }

                        // This second pass uses the base language's texts with the same order and
                        // codes. If nothing matches here either, the message stays unchanged.
                        if(lowered.startsWith(ObjectCheck.primaryPrefix0.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 0;
                            message = message.substring(ObjectCheck.primaryPrefix0.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix1.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 1;
                            message = message.substring(ObjectCheck.primaryPrefix1.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix2.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 2;
                            message = message.substring(ObjectCheck.primaryPrefix2.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix3.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 3;
                            message = message.substring(ObjectCheck.primaryPrefix3.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix4.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 4;
                            message = message.substring(ObjectCheck.primaryPrefix4.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix5.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 5;
                            message = message.substring(ObjectCheck.primaryPrefix5.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix6.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 6;
                            message = message.substring(ObjectCheck.primaryPrefix6.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix7.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 7;
                            message = message.substring(ObjectCheck.primaryPrefix7.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix8.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 8;
                            message = message.substring(ObjectCheck.primaryPrefix8.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix9.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 9;
                            message = message.substring(ObjectCheck.primaryPrefix9.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix10.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 10;
                            message = message.substring(ObjectCheck.primaryPrefix10.getText(PhraseKeys.baseLanguage, 578776644).length());
                        } else if(lowered.startsWith(ObjectCheck.primaryPrefix11.getText(PhraseKeys.baseLanguage, 578776644))) {
                            primaryCode = 11;
                            message = message.substring(ObjectCheck.primaryPrefix11.getText(PhraseKeys.baseLanguage, 578776644).length());
                        }
                    }
                }

                // The text is lowercased again because message may have just lost its primary
                // prefix. The secondary check must look at the text that follows that prefix.
                String loweredRest = message.toLowerCase();
                // Secondary codes run from 1 to 5, with 0 meaning no prefix matched. There is no
                // secondaryPrefix0 to strip.
                int secondaryCode = 0;
                if(loweredRest.startsWith(ObjectCheck.secondaryPrefix1.getText(LocalizationKeys.current, 578776644))) {
                    secondaryCode = 1;
                    message = message.substring(ObjectCheck.secondaryPrefix1.getText(LocalizationKeys.current, 578776644).length());
                } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix2.getText(LocalizationKeys.current, 578776644))) {
                    secondaryCode = 2;
                    message = message.substring(ObjectCheck.secondaryPrefix2.getText(LocalizationKeys.current, 578776644).length());
                } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix3.getText(LocalizationKeys.current, 578776644))) {
                    secondaryCode = 3;
                    message = message.substring(ObjectCheck.secondaryPrefix3.getText(LocalizationKeys.current, 578776644).length());
                } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix4.getText(LocalizationKeys.current, 578776644))) {
                    secondaryCode = 4;
                    message = message.substring(ObjectCheck.secondaryPrefix4.getText(LocalizationKeys.current, 578776644).length());
                } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix5.getText(LocalizationKeys.current, 578776644))) {
                    secondaryCode = 5;
                    message = message.substring(ObjectCheck.secondaryPrefix5.getText(LocalizationKeys.current, 578776644).length());
                } else if(PhraseKeys.baseLanguage != LocalizationKeys.current) {
                    // This is the same base-language fallback as the primary scan, skipped when
                    // both languages are the same. Example: a remainder beginning with
                    // secondaryPrefix2's base-language text yields secondaryCode 2.
                    if(loweredRest.startsWith(ObjectCheck.secondaryPrefix1.getText(PhraseKeys.baseLanguage, 578776644))) {
                        secondaryCode = 1;
                        message = message.substring(ObjectCheck.secondaryPrefix1.getText(PhraseKeys.baseLanguage, 578776644).length());
                    } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix2.getText(PhraseKeys.baseLanguage, 578776644))) {
                        secondaryCode = 2;
                        message = message.substring(ObjectCheck.secondaryPrefix2.getText(PhraseKeys.baseLanguage, 578776644).length());
                    } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix3.getText(PhraseKeys.baseLanguage, 578776644))) {
                        secondaryCode = 3;
                        message = message.substring(ObjectCheck.secondaryPrefix3.getText(PhraseKeys.baseLanguage, 578776644).length());
                    } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix4.getText(PhraseKeys.baseLanguage, 578776644))) {
                        secondaryCode = 4;
                        message = message.substring(ObjectCheck.secondaryPrefix4.getText(PhraseKeys.baseLanguage, 578776644).length());
                    } else if(loweredRest.startsWith(ObjectCheck.secondaryPrefix5.getText(PhraseKeys.baseLanguage, 578776644))) {
                        secondaryCode = 5;
                        message = message.substring(ObjectCheck.secondaryPrefix5.getText(PhraseKeys.baseLanguage, 578776644).length());
                    }
                }
                // The connection comes from NameHash.selectClientSlot. Its cipher is passed to
                // RecyclableBuffer.create, and the finished packet is queued on that same
                // connection.
                ConnectionManager connection = NameHash.selectClientSlot(1128698612);
                RecyclableBuffer packet = RecyclableBuffer.create(PacketType.CHAT_MESSAGE, connection.cipher, (byte) 23);
                // placeholder for the payload length, written once the payload is complete
                packet.buffer.writeByte(0, -2142518947);
                // The position is recorded after the placeholder byte, so the later difference
                // covers only the payload and not the length byte itself.
                int lengthStart = packet.buffer.position * 1507541229;
                // The payload order is fixed: primary code byte, secondary code byte, then the
                // text written by ScriptOps6.writeString.
                packet.buffer.writeByte(primaryCode, -1864273073);
                packet.buffer.writeByte(secondaryCode, -1951363686);
                ScriptOps6.writeString(packet.buffer, message, (byte) 14);
                // Both position reads use the same multiplier, so the subtraction counts payload
                // bytes. Example: two code bytes plus a string that writeString emits as 5 bytes
                // gives 7, which is passed to writeLengthByte.
                packet.buffer.writeLengthByte(packet.buffer.position * 1507541229 - lengthStart, 2052016022);
                connection.queuePacket(packet, (byte) -80);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.adm(" + ')');
        }
    }

    /**
     * The cache's monitor is held for the count, so it cannot interleave with any other block
     * synchronized on LocModel2.modelCache. The result is whatever countUnlocked returns.
     */
    public static int getNextId(int opaque) {
        try {
            synchronized(LocModel2.modelCache) {
                return LocModel2.modelCache.countUnlocked(824581815);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aim.k(" + ')');
        }
    }

    /**
     * These are forwarders. getStatus follows selectMode's client-mode rule, and getDefault always
     * gives resolveState's 1.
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
