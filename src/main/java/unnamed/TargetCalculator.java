/*
 * Computes a two-channel gain pair for a box-shaped emitter relative to the camera, alongside
 * unrelated static script, settings-file and child-ordering helpers. writeVertices and
 * writeVerticesAt run identical math. Beyond threshold both gains are zero. Inside the
 * width-by-depth footprint given in params, volume rises with the distance to the nearest edge.
 * The bearing to the emitter, taken against either a camera yaw or a stored angle, becomes a pan
 * from 0 to 1. The pan splits the volume between the two channels with square roots, so the
 * squares of the outputs sum to the square of the volume.
 */
package unnamed;

class TargetCalculator implements MeshDataWriter {
    /**
     * Supplies the camera position that the offset and bearing are measured from.
     */
    final EntityManager entityManager;

    @Override
    public void writeVertices(Object node, float[] out, Object[] params) {
        Node2 emitter = (Node2)node;
        Vec3 origin = emitter.getRoute(1629636079);
        float speedAlt = emitter.getSpeedAlt((byte)-124);
        float threshold = emitter.getThreshold(1784066854);
        Vec3 cameraPos = this.entityManager.getCameraPos(-1506901052);
        Vec3 delta = Vec3.differenceCopy(origin, cameraPos);
        float volume = (float)0;
        int angle = 8192;
        float distance = delta.magnitude();
        // If the emitter has no x or z offset from the camera, angle keeps 8192 but pan stays 0,
        // so all of the volume goes to the first channel.
        float pan = (float)0;
        if(distance >= threshold) {
            volume = (float)0;
        } else {
            // params must hold two Float objects, width first and depth second. Any other type
            // throws ClassCastException.
            float width = ((Float)params[0]).floatValue();
            float depth = ((Float)params[1]).floatValue();
            // The bounds are strict, so the camera must be inside the footprint on both x and z
            // and not on an edge. Outside it, volume stays 0 even when the camera is within
            // threshold.
            if(cameraPos.x > origin.x - width / 2.0F && cameraPos.x < origin.x + width / 2.0F && cameraPos.z > origin.z - depth / 2.0F && cameraPos.z < depth / 2.0F + origin.z) {
                float distRight = Math.abs(cameraPos.x - (width / 2.0F + origin.x));
                float distLeft = Math.abs(cameraPos.x - (origin.x - width / 2.0F));
                float distFront = Math.abs(cameraPos.z - (origin.z + depth / 2.0F));
                float distBack = Math.abs(cameraPos.z - (origin.z - depth / 2.0F));
                float range = threshold - speedAlt;
                float minX = Math.min(distRight, distLeft);
                float minZ = Math.min(distFront, distBack);
                // For each axis, the edge distance is divided by (threshold - speedAlt) and
                // clamped to 0..1, and the smaller result is used. Example: with range 4, a camera
                // 1 unit from the nearest x edge and 3 units from the nearest z edge gets
                // min(0.25, 0.75) = 0.25.
                volume = Math.min(Math.min(Math.max((float)1 / range * minX, (float)0), (float)1), Math.min(Math.max(minZ * ((float)1 / range), (float)0), (float)1));
            }

            if(delta.x != (float)0 || (float)0 != delta.z) {
                // When the scaled camera mode is 4, the shared sprite's angle is used as the yaw.
                // Other modes use Limits.pendingCount instead.
                if(-1887280025 * TaskScheduler.cameraMode == 4) {
                    float yaw = AnimatedSprite.sharedInstance.getAngle(307397866);
                    if(delta.x != (float)0 || (float)0 != delta.z) {
                        // Angles use a 16384-unit circle, and 2607.5945876176133 equals 16384 /
                        // (2π), which converts radians to these units. The atan2(x, z) bearing is
                        // subtracted from the negated yaw, shifted by a quarter turn (4096), and
                        // wrapped with & 16383 into 0..16383.
                        int relativeAngle = (int)(yaw * -1.0F * 2607.5945876176133D) - (int)(Math.atan2((double)delta.x, (double)delta.z) * 2607.5945876176133D) - 4096 & 16383;
                        // Folding values above 8192 mirrors the two sides onto 0..8192. Example:
                        // 12000 becomes 4384.
                        if(relativeAngle > 8192) {
                            relativeAngle = 16384 - relativeAngle;
                        }

                        int spread;
                        // The spread grows linearly from 8192 at distance 0 to 16384 at distance
                        // 4096 and beyond. Example: distance 2048 gives 12288.
                        if(distance <= (float)0) {
                            spread = 8192;
                        } else if(distance >= 4096.0F) {
                            spread = 16384;
                        } else {
                            spread = (int)(8192.0F + distance * 8192.0F / 4096.0F);
                        }

                        // The folded angle is scaled by spread / 8192 and centred. A spread of
                        // 8192 keeps the angle within 4096..12288, while 16384 lets it cover
                        // 0..16384. Example: spread 12288 with relativeAngle 4096 gives 2048 +
                        // 6144 = 8192.
                        angle = (16384 - spread >> 1) + relativeAngle * spread / 8192;
                    }

                    // 6.1035156E-5 equals 1 / 16384, so pan is the angle as a fraction of the full
                    // scale, and 8192 gives 0.5.
                    pan = (float)angle * 6.1035156E-5F;
                } else {
                    // Follows the same steps as the mode-4 branch, but the yaw term is the
                    // negated, scaled Limits.pendingCount, which is used directly in 16384-unit
                    // angles without a radian conversion.
                    int relativeAngle = -(-1077792673 * Limits.pendingCount) - (int)(Math.atan2((double)delta.x, (double)delta.z) * 2607.5945876176133D) - 4096 & 16383;
                    if(relativeAngle > 8192) {
                        relativeAngle = 16384 - relativeAngle;
                    }

                    int spread;
                    if(distance <= (float)0) {
                        spread = 8192;
                    } else if(distance >= 4096.0F) {
                        spread = 16384;
                    } else {
                        spread = (int)(distance * 8192.0F / 4096.0F + 8192.0F);
                    }

                    // The products stay within int range, because relativeAngle is at most 8192
                    // and spread at most 16384.
                    angle = (16384 - spread >> 1) + relativeAngle * spread / 8192;
                    pan = (float)angle * 6.1035156E-5F;
                }
            }
        }

        // For angle >= 0, the square-root split keeps total power constant. Example: pan 0.5 gives
        // each channel volume × 0.707. A negative angle would pass the raw volume to the first
        // channel and its negation to the second.
        out[0] = (float)(angle < 0?volume:(double)volume * Math.sqrt((double)(1.0F - pan)));
        out[1] = (float)(angle < 0?-volume:(double)volume * Math.sqrt((double)pan));
    }

    TargetCalculator(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public void writeVerticesAt(Object node, float[] out, Object[] params, int i) {
        try {
            Node2 emitter = (Node2)node;
            Vec3 origin = emitter.getRoute(1937083695);
            float speedAlt = emitter.getSpeedAlt((byte)-125);
            float threshold = emitter.getThreshold(1784066854);
            Vec3 cameraPos = this.entityManager.getCameraPos(819948894);
            Vec3 delta = Vec3.differenceCopy(origin, cameraPos);
            float volume = (float)0;
            int angle = 8192;
            float distance = delta.magnitude();
            float pan = (float)0;
            if(distance >= threshold) {
                volume = (float)0;
            } else {
                float width = ((Float)params[0]).floatValue();
                float depth = ((Float)params[1]).floatValue();
                if(cameraPos.x > origin.x - width / 2.0F && cameraPos.x < origin.x + width / 2.0F && cameraPos.z > origin.z - depth / 2.0F && cameraPos.z < depth / 2.0F + origin.z) {
                    float distRight = Math.abs(cameraPos.x - (width / 2.0F + origin.x));
                    float distLeft = Math.abs(cameraPos.x - (origin.x - width / 2.0F));
                    float distFront = Math.abs(cameraPos.z - (origin.z + depth / 2.0F));
                    float distBack = Math.abs(cameraPos.z - (origin.z - depth / 2.0F));
                    float range = threshold - speedAlt;
                    float minX = Math.min(distRight, distLeft);
                    float minZ = Math.min(distFront, distBack);
                    volume = Math.min(Math.min(Math.max((float)1 / range * minX, (float)0), (float)1), Math.min(Math.max(minZ * ((float)1 / range), (float)0), (float)1));
                }

                if(delta.x != (float)0 || (float)0 != delta.z) {
                    if(-1887280025 * TaskScheduler.cameraMode == 4) {
                        float yaw = AnimatedSprite.sharedInstance.getAngle(-491394680);
                        if(delta.x != (float)0 || (float)0 != delta.z) {
                            int relativeAngle = (int)(yaw * -1.0F * 2607.5945876176133D) - (int)(Math.atan2((double)delta.x, (double)delta.z) * 2607.5945876176133D) - 4096 & 16383;
                            if(relativeAngle > 8192) {
                                relativeAngle = 16384 - relativeAngle;
                            }

                            int spread;
                            if(distance <= (float)0) {
                                spread = 8192;
                            } else if(distance >= 4096.0F) {
                                spread = 16384;
                            } else {
                                spread = (int)(8192.0F + distance * 8192.0F / 4096.0F);
                            }

                            angle = (16384 - spread >> 1) + relativeAngle * spread / 8192;
                        }

                        pan = (float)angle * 6.1035156E-5F;
                    } else {
                        int relativeAngle = -(-1077792673 * Limits.pendingCount) - (int)(Math.atan2((double)delta.x, (double)delta.z) * 2607.5945876176133D) - 4096 & 16383;
                        if(relativeAngle > 8192) {
                            relativeAngle = 16384 - relativeAngle;
                        }

                        int spread;
                        if(distance <= (float)0) {
                            spread = 8192;
                        } else if(distance >= 4096.0F) {
                            spread = 16384;
                        } else {
                            spread = (int)(distance * 8192.0F / 4096.0F + 8192.0F);
                        }

                        angle = (16384 - spread >> 1) + relativeAngle * spread / 8192;
                        pan = (float)angle * 6.1035156E-5F;
                    }
                }
            }

            out[0] = (float)(angle < 0?volume:(double)volume * Math.sqrt((double)(1.0F - pan)));
            out[1] = (float)(angle < 0?-volume:(double)volume * Math.sqrt((double)pan));
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.p(" + ')');
        }
    }

    public static void sendPacket(int i) {
        try {
            // Stays null if opening the preferences file throws, and the close step checks for
            // that.
            RandomFileAccess store = null;

            // Writes the network sender's encoded settings into a preferences file named from the
            // client's asset name. Failures while opening, encoding or writing are swallowed.
            // Closing runs in its own try, so a store that was opened is still closed after a
            // write error.
            try {
                store = SettingsStore2.openPreferencesFile("", client.assets.name, true, (byte)-72);
                ByteStream buffer = ClientSettings.networkSender.encode(513668093);
                // Writes the bytes from offset 0 up to the buffer's scaled position.
                store.write(buffer.data, 0, 1507541229 * buffer.position, (byte)0);
            } catch (Exception ignored) {
                ;
            }

            try {
                if(store != null) {
                    store.close(-1441444939);
                }
            } catch (Exception ignored) {
                ;
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.w(" + ')');
        }
    }

    /**
     * Moves a child to the last place in its sibling order. A child with a parent is moved within
     * that parent's slots, and a root child is moved within the table's root list. A null child
     * leaves everything unchanged.
     */
    static void removeChild(EntryTable table, SlotTable child, int i) {
        try {
            if(null != child) {
                // A scaled childIndex of -1 marks a root entry, which the else branch handles. Any
                // other child is placed through the parent found by its groupId, and nothing
                // happens when that parent is missing.
                if(-1 != 2021860335 * child.childIndex) {
                    SlotTable parent = table.getChecked(child.groupId * -1414331655, -1549039878);
                    if(parent != null) {
                        // While slots is still the same array as children, a new slots array is
                        // built so that children keeps its order. The entries before and after
                        // childIndex are copied in, and the child goes last. Example: children
                        // [a,b,c,d] with child b give slots [a,c,d,b].
                        if(parent.children == parent.slots) {
                            parent.slots = new SlotTable[parent.children.length];
                            parent.slots[parent.slots.length - 1] = child;
                            System.arraycopy(parent.children, 0, parent.slots, 0, child.childIndex * 2021860335);
                            System.arraycopy(parent.children, child.childIndex * 2021860335 + 1, parent.slots, child.childIndex * 2021860335, parent.children.length - child.childIndex * 2021860335 - 1);
                        } else {
                            int index;
                            // Otherwise the child is found by identity in slots. If it is absent
                            // nothing changes, and if it is found the later entries shift down by
                            // one and the child goes last.
                            for(index = 0; index < parent.slots.length && parent.slots[index] != child; ++index) {
                                ;
                            }

                            if(index >= parent.slots.length) {
                                return;
                            }

                            System.arraycopy(parent.slots, index + 1, parent.slots, index, parent.slots.length - index - 1);
                            parent.slots[parent.slots.length - 1] = child;
                        }
                    }
                } else {
                    // The same find, shift and append step is applied to the array returned by
                    // copyEntries.
                    SlotTable[] roots = table.copyEntries(1691083619);

                    int index;
                    for(index = 0; index < roots.length && roots[index] != child; ++index) {
                        ;
                    }

                    if(index >= roots.length) {
                        return;
                    }

                    System.arraycopy(roots, index + 1, roots, index, roots.length - index - 1);
                    roots[roots.length - 1] = child;
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.y(" + ')');
        }
    }

    static final void runWidget(ScriptState frame, int i) {
        try {
            // Uses readyList while the frame is running and pendingList otherwise, and passes on
            // only the slot.
            WidgetSlot target = frame.running?frame.readyList:frame.pendingList;
            ValueType.storeArrayValue(target.slot, frame, 1250435913);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.ro(" + ')');
        }
    }

    /**
     * Pops an id and pushes the name of the looked-up item.
     */
    static final void pushItemField(ScriptState frame, int i) {
        try {
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The looked-up name is pushed unchanged, with no empty-string substitute.
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = Drawable2.sharedBuffer.loadRecord(id, -2009952450).name;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.acj(" + ')');
        }
    }

    static final void pushWidgetSize(ScriptState frame, int i) {
        try {
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(id, -46764642);
            int size;
            // A definition with hasSound pushes its scaled soundId. Otherwise an interactive
            // definition pushes the pending task's scaled seedValue, and every other definition
            // pushes its scaled baseValue.
            if(definition.hasSound) {
                size = definition.soundId * -2096249957;
            } else if(definition.interactive) {
                size = DefinitionLoader.pendingTask.seedValue * 412187175;
            } else {
                size = -1447999203 * DefinitionLoader.pendingTask.baseValue;
            }

            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = size;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.adv(" + ')');
        }
    }

    static final void invokeClientOp(ScriptState frame, byte b) {
        try {
            // The target is chosen as in runWidget, but both the slot and the index are passed on
            // to clear the field.
            WidgetSlot target = frame.running?frame.readyList:frame.pendingList;
            ScriptOps3.clearTargetField(target.slot, target.index, frame, (byte)-57);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.dk(" + ')');
        }
    }

    static final void pushArrayElement(ScriptState frame, short s) {
        try {
            // Reads three consecutive ints (owner, typeId, index) from the int stack and one key
            // from the object stack.
            frame.stackPointer -= 1907239975;
            int owner = frame.intStack[291343045 * frame.stackPointer];
            int typeId = frame.intStack[291343045 * frame.stackPointer + 1];
            int index = frame.intStack[frame.stackPointer * 291343045 + 2];
            String key = (String)frame.objectStack[(frame.mark -= 306091383) * -644688825];
            // Each failed check throws a bare RuntimeException, which the catch rewraps. The
            // checks are: typeId -1, a typeCode that differs from owner, a kind other than 115,
            // and a missing array or an out-of-range index.
            if(typeId == -1) {
                throw new RuntimeException();
            } else {
                ComponentNode component = ValueType.typeRegistry.lookup(typeId, (byte)1);
                if(component.typeCode != owner) {
                    throw new RuntimeException();
                } else if(115 != component.kind) {
                    throw new RuntimeException();
                } else {
                    int[] values = component.getIntArray(key, 1264220849);
                    if(index < 0 || values == null || values.length <= index) {
                        throw new RuntimeException();
                    } else {
                        // On success, the single selected element is pushed onto the int stack.
                        frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = values[index];
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.xq(" + ')');
        }
    }

    public static SessionPhase[] getAll(int i) {
        try {
            // Builds a new array on each call, listing the six phases FIRST through SIXTH in
            // order.
            return new SessionPhase[]{SessionPhase.FIRST, SessionPhase.SECOND, SessionPhase.THIRD, SessionPhase.FOURTH, SessionPhase.FIFTH, SessionPhase.SIXTH};
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ei.p(" + ')');
        }
    }
}
