/*
 * Wraps a width, a height and an int pixel array as a TextureRegion, with no-op release and
 * surface disposal. Width and height are stored multiplied by one constant and multiplied by
 * another in every getter. The class also holds unrelated static helpers. Several script
 * operations read arguments from a ScriptState's intStack, push results to its int or object
 * stack, and feed them to widget, friend-list or camera code. processUpdateQueue drains pending
 * setting and widget changes into widgets and into 32-slot change logs on client. maskLoginLine
 * hides the secret part of a logged command line.
 */
package unnamed;

public class IntRaster implements TextureRegion {
    @Override
    public void release() {
    }

    final int width;

    @Override
    public int getWidth() {
        try {
            // getWidth and getSurfaceWidth return the same width-based value. getSurfaceHeight, getHeight and
            // getBufferHeight return the same height-based value.
            return -1980289099 * this.width;
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ErrorWrap with a tag naming this getter;
            // the other wrapped methods in this file do the same.
            throw ErrorWrap.wrapException(e, "ak.p(" + ')');
        }
    }

    @Override
    public int getHeight() {
        try {
            return -1835407731 * this.height;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.w(" + ')');
        }
    }

    @Override
    public void disposeSurface() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.f(" + ')');
        }

    }

    final int height;
    final int[] data;

    @Override
    public int getSurfaceHeight() {
        return -1835407731 * this.height;
    }

    @Override
    public int getBufferHeight() {
        return -1835407731 * this.height;
    }

    @Override
    public int getSurfaceWidth() {
        return -1980289099 * this.width;
    }

    /**
     * Allocates a zero-filled array of width * height ints, one per pixel.
     */
    IntRaster(int width, int height) {
        this(width, height, new int[height * width]);
    }

    @Override
    public void destroySurface() {
    }

    /**
     * The given array is stored as is and its length is not checked against width * height.
     */
    IntRaster(int width, int height, int[] data) {
        try {
            this.width = width * 1578337949;
            this.height = -1524675515 * height;
            this.data = data;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.<init>(" + ')');
        }
    }

    // Replaces everything after the user name of a "directlogin" command with asterisks.
    static String maskLoginLine(String line, int unused) {
        try {
            // The prefix stays null when the line has no "--> ", so only lines that had one get it
            // put back.
            String prefix = null;
            // Only the first "--> " counts, and the prefix keeps those four characters. For
            // example, "x --> directlogin bob secret" splits into "x --> " and "directlogin bob
            // secret".
            int arrowIndex = line.indexOf("--> ");
            if (arrowIndex >= 0) {
                prefix = line.substring(0, arrowIndex + 4);
                line = line.substring(4 + arrowIndex);
            }

            if (line.startsWith("directlogin ")) {
                // The search starts at index 12, just past "directlogin ", so it finds the space
                // that ends the user name. In "directlogin bob secret" that is index 15, and the
                // result is "directlogin bob ******", with one asterisk for each character after
                // that space, spaces included.
                int spaceIndex = line.indexOf(" ", 12);
                // With no space after the user name there is nothing to hide, and the line is
                // returned unchanged.
                if (spaceIndex >= 0) {
                    int length = line.length();
                    line = line.substring(0, spaceIndex) + " ";

                    for (int i = spaceIndex + 1; i < length; ++i) {
                        line = line + "*";
                    }
                }
            }

            if (prefix != null) {
                line = prefix + line;
            }

            return line;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.e(" + ')');
        }
    }

    static final void popAndDispatch(ScriptState frame, int unused) {
        try {
            // Reads one int id from the stack. Its high 16 bits (id >> 16) select the model cache,
            // and the full id looks up the widget.
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            SceneObjectList.setWidgetSlot(SceneObjectList.getWidgetById(id, (short) 13373), SlotTable.modelCaches[id >> 16], frame, 1630381761);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.cf(" + ')');
        }
    }

    static final void pushNameAt(ScriptState frame, int unused) {
        try {
            // The index must be below the session count and the name source must be set; otherwise
            // an empty string is pushed, so the object stack grows by one entry in both cases.
            int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            if (null != client.nameListSource && index < WidgetBase.sessionCount * -1369858849) {
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = Settings.friendList[index].name;
            } else {
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.xh(" + ')');
        }
    }

    static final void pushCalculatedValue(ScriptState frame, int unused) {
        try {
            // Only runs when the sprite is in MODE_ONE with frame state SECOND; any other state
            // throws, and the exception goes out through ErrorWrap.
            if (AnimatedSprite.sharedInstance.isEnabled(-1901865789) != SessionMode.MODE_ONE || AnimatedSprite.sharedInstance.getFrameState(-1639210481) != ClientMode.SECOND) {
                throw new RuntimeException();
            }

            Vec3 cameraPosition = ((FollowCamera) AnimatedSprite.sharedInstance.getCamera(873379516)).getPosition(1204756703);
            Vec3 modelPosition = ((ModelHolder) AnimatedSprite.sharedInstance.getModelHolder(-1896948786)).getPositionRef(-136615983);
            // The subtraction is done on the object returned by obtainCopy, not on cameraPosition
            // itself.
            Vec3 difference = Vec3.obtainCopy(cameraPosition);
            difference.subtract(modelPosition);
            // Pushes the camera-to-model distance, cut to an int; for example, a magnitude of 12.9
            // pushes 12.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = (int) difference.magnitude();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.aky(" + ')');
        }
    }

    static final void pushStructSize(ScriptState frame, int unused) {
        try {
            // Reads the id, then the second adjustment subtracts the opposite constant, so
            // stackPointer ends where it started and the result is written one slot below it.
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            LocationDefinition state = AnimationType.dataCache.getPage(id, -1873599207);
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1644841959 * state.brightness;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.arf(" + ')');
        }
    }

    static final void setFlagFromStack(ScriptState frame, int unused) {
        try {
            // Only exactly 1 turns the toggle on; 0, 2 or -1 all turn it off, and only turning it
            // on calls setFlagDefault.
            client.scriptToggle = frame.intStack[(frame.stackPointer -= -795909107) * 291343045] == 1;
            if (client.scriptToggle) {
                EasedMotion.setFlagDefault(-1786162699);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.auy(" + ')');
        }
    }

    static final void processUpdateQueue(byte unused) {
        try {
            // The first call passes true and each later call passes false, and the loop stops when
            // the store returns -1.
            for (int settingId = CacheResource.defaultLoader.varpStore.findExpiredSlot(true, (short) 255); settingId != -1; settingId = CacheResource.defaultLoader.varpStore.findExpiredSlot(false, (short) 255)) {
                Pinger.applyClientSetting(settingId, (byte) 122);
                // The index is masked with & 31, after the - 1 (which binds tighter), so the log
                // keeps only the latest 32 ids, and older entries are overwritten in a ring.
                client.changedSettings[(client.changedSettingsCount += 2022463297) * -535021375 - 1 & 31] = settingId;
            }

            // Each pending node carries a type code and a key. The low 32 bits of the key, (int)
            // key, name the target, and types 17 and 20 also use the high 32 bits. Types not
            // handled below are skipped without effect.
            for (CacheNode node = ModeKind.nextPendingNode(840924280); null != node; node = ModeKind.nextPendingNode(1662407321)) {
                int type = node.getTypeChecked((byte) -2);
                long key = node.getKeyBitsChecked(814098422);
                EvalContext context;
                // Types 1 and 2 set an int or string value on the root widget and record the key
                // in their own 32-slot ring logs, in the same way as changedSettings.
                if (type == 1) {
                    context = PrimaryDefs.table.lookup((int) key, 817954828);
                    ScriptDispatcher2.rootWidget.setIntValue(context, node.value * -817093101, -2111574814);
                    client.changedIntValues[(client.changedIntValueCount += 1782391255) * 916218343 - 1 & 31] = (int) key;
                } else if (2 == type) {
                    context = PrimaryDefs.table.lookup((int) key, 817954828);
                    ScriptDispatcher2.rootWidget.setStringValue(context, node.name, (byte) 124);
                    client.changedStringValues[(client.changedStringValueCount += 835960567) * -2045484345 - 1 & 31] = (int) key;
                } else {
                    SlotTable widget;
                    if (3 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 3030);
                        // Most widget types below change the widget and call markFlagged only when
                        // the new value differs, so repeating an update costs nothing.
                        if (!node.name.equals(widget.nameText)) {
                            widget.nameText = node.name;
                            ClientUtil.markFlagged(widget, (byte) -56);
                        }
                    } else if (23 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 20396);
                        if (1 == node.value * -817093101 != widget.toggled) {
                            widget.toggled = 1 == node.value * -817093101;
                            ClientUtil.markFlagged(widget, (byte) 24);
                        }
                    } else if (type == 4) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 14941);
                        int newObjectType = node.value * -817093101;
                        int newAnimationId = node.extra * 608212467;
                        int newAnimationFrame = -1701964769 * node.count;
                        if (widget.objectType2 * 148432581 != newObjectType || widget.sequenceId2 * 1918368829 != newAnimationId || widget.scaleIndex * -93140917 != newAnimationFrame) {
                            widget.objectType2 = -267409395 * newObjectType;
                            widget.sequenceId2 = newAnimationId * -782009579;
                            widget.scaleIndex = 743752035 * newAnimationFrame;
                            // Clearing ambientSound along with the three new values means it is no
                            // longer tied to the old object or animation.
                            widget.ambientSound = null;
                            ClientUtil.markFlagged(widget, (byte) -82);
                        }
                    } else if (type == 5) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 17201);
                        if (widget.index15 * 1310526723 != node.value * -817093101) {
                            // A value of -1 removes the player. Any other value creates a player
                            // when there is none and starts it at that value.
                            if (-817093101 * node.value != -1) {
                                if (null == widget.animationPlayer) {
                                    widget.animationPlayer = new AnimationPlayer(false);
                                }

                                widget.animationPlayer.playAt(-817093101 * node.value, -616514367);
                            } else {
                                widget.animationPlayer = null;
                            }

                            widget.index15 = node.value * 1345260977;
                            ClientUtil.markFlagged(widget, (byte) 3);
                        }
                    } else if (type == 6) {
                        // expand a 15-bit RGB value to 24-bit RGB
                        int rgb15 = node.value * -817093101;
                        // For example, 0x7FFF, with all three 5-bit fields at 31, becomes
                        // 0xF8F8F8. The low 3 bits of each 8-bit channel stay 0, so each channel's
                        // maximum is 248, not 255.
                        int rgb = ((rgb15 & 31) << 3) + (((rgb15 >> 10 & 31) << 19) + ((rgb15 >> 5 & 31) << 11));
                        widget = SceneObjectList.getWidgetById((int) key, (short) 16529);
                        if (671536831 * widget.rawTypeId != rgb) {
                            widget.rawTypeId = -1085826753 * rgb;
                            ClientUtil.markFlagged(widget, (byte) 78);
                        }
                    } else if (type == 7) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 24738);
                        boolean enabled = 1 == node.value * -817093101;
                        if (widget.enabled != enabled) {
                            widget.enabled = enabled;
                            ClientUtil.markFlagged(widget, (byte) 56);
                        }
                    } else if (8 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 10203);
                        if (2084378013 * widget.index11 != node.value * -817093101 || 866720183 * widget.index12 != node.extra * 608212467 || widget.index14 * 1226085499 != node.count * -1701964769) {
                            widget.index11 = 1217377135 * node.value;
                            widget.index12 = node.extra * -602860123;
                            widget.index14 = -639293523 * node.count;
                            // The rescaling runs only when slotId is not -1. It divides by
                            // optionalValueA when that is positive, otherwise by groupId3 when
                            // that is positive, and leaves index14 as just set when neither is
                            // positive, which avoids dividing by zero.
                            if (-1 != widget.slotId * 89162205) {
                                if (-2079446967 * widget.optionalValueA > 0) {
                                    widget.index14 = 1589652147 * (widget.index14 * 580030304 / (-2079446967 * widget.optionalValueA));
                                } else if (widget.groupId3 * 2054017503 > 0) {
                                    widget.index14 = widget.index14 * 580030304 / (widget.groupId3 * 2054017503) * 1589652147;
                                }
                            }

                            ClientUtil.markFlagged(widget, (byte) 36);
                        }
                    } else if (9 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 21181);
                        if (89162205 * widget.slotId != -817093101 * node.value || node.extra * 608212467 != -1491464419 * widget.drawY) {
                            widget.slotId = node.value * 1024123055;
                            widget.drawY = 617471055 * node.extra;
                            ClientUtil.markFlagged(widget, (byte) -8);
                        }
                    } else if (10 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 5100);
                        if (node.value * -817093101 != 1597549323 * widget.slotOffsetA || widget.slotOffsetB * -1230361645 != node.extra * 608212467 || node.count * -1701964769 != -349678137 * widget.index13) {
                            widget.slotOffsetA = node.value * 444700185;
                            widget.slotOffsetB = node.extra * 527186273;
                            widget.index13 = node.count * -803213591;
                            ClientUtil.markFlagged(widget, (byte) 75);
                        }
                    } else if (type == 11) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 29959);
                        // Unlike the other types, this one writes and flags the widget even when
                        // the values are unchanged, and clears both tint fields.
                        widget.tintLevel = 0;
                        widget.resultX = (widget.baseTop = -1010581143 * node.value) * 749610595;
                        widget.tintFlags = 0;
                        widget.resultY = (widget.baseRight2 = 532171131 * node.extra) * -1501016895;
                        ClientUtil.markFlagged(widget, (byte) 29);
                    } else if (type == 12) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 26192);
                        int scroll = -817093101 * node.value;
                        // This is the only type that tolerates a null widget; it also skips
                        // widgets whose flagsByte is not 0.
                        if (null != widget && 0 == widget.flagsByte * 302686877) {
                            // The upper bound is highCount minus height. The lower bound of 0 is
                            // checked second, so when the content is shorter than the widget,
                            // scroll ends at 0. For example, highCount 300, height 100 and value
                            // 250 give 200.
                            if (scroll > -1954589473 * widget.highCount - widget.height * -2043561287) {
                                scroll = -1954589473 * widget.highCount - widget.height * -2043561287;
                            }

                            if (scroll < 0) {
                                scroll = 0;
                            }

                            if (scroll != -1671014983 * widget.scrollY) {
                                widget.scrollY = scroll * 2033000585;
                                ClientUtil.markFlagged(widget, (byte) 62);
                            }
                        }
                    } else if (type == 13) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 32766);
                        // Types 13, 15, 16, 21 and 22 set a single field and do not call
                        // markFlagged.
                        widget.modelKey3 = node.value * -1408742981;
                    } else if (14 == type) {
                        // Type 14 updates no widget and ignores the key; it sets global marker
                        // coordinates.
                        Config.useAltMarker = true;
                        Config.targetX = 443768475 * node.value;
                        Config.targetY = -1260734407 * node.extra;
                    } else if (15 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 16539);
                        widget.basePackedId3 = node.value * 1077351951;
                    } else if (21 == type) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 2150);
                        widget.blockInput = 1 == -817093101 * node.value;
                    } else if (type == 22) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 5018);
                        widget.showBorder = 1 == -817093101 * node.value;
                    } else if (type == 16) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 25671);
                        widget.modelId = -1610484357 * node.value;
                    } else if (type == 17) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 22680);
                        // The high 32 bits of the key are passed as the first argument, alongside
                        // the two short values.
                        widget.setPlaneModelSecondary((int) (key >> 32), (short) (node.value * -817093101), (short) (608212467 * node.extra), (byte) -58);
                    } else if (type == 20) {
                        widget = SceneObjectList.getWidgetById((int) key, (short) 25032);
                        widget.setPlaneModel((int) (key >> 32), (short) (-817093101 * node.value), (short) (608212467 * node.extra), (byte) 8);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.ga(" + ')');
        }
    }

    static final void pushIsLetter(ScriptState frame, int unused) {
        try {
            int character = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The int is cut to a 16-bit char before the test; the pushed result is 1 or 0.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientVarProvider.isAlphanumeric((char) character, 1846857325) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.abt(" + ')');
        }
    }

    static final void sendMessage(ScriptState frame, int unused) {
        try {
            // A single adjustment takes three ints: the first two are packed as first << 16 |
            // second, and the third is passed on with action 5 and an empty string.
            frame.stackPointer -= 1907239975;
            ConfigLoader.handleWidgetClick(5, frame.intStack[frame.stackPointer * 291343045] << 16 | frame.intStack[1 + frame.stackPointer * 291343045], frame.intStack[2 + frame.stackPointer * 291343045], "", -1811914592);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ak.arj(" + ')');
        }
    }
}
