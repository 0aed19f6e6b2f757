/*
 * Holds one set of scene parameters (scales, position, colour, timing, a texture and a shape
 * model, several float factors and three weighted bone slots) and fills, copies, compares and
 * blends them. An instance starts either from the built-in defaults via resetAll or from a
 * flag-masked stream via readFlagged. After that, applyDelta and the applyChanges methods override
 * only the values a MapObjectState marks as set, and interpolate writes a blend of two instances
 * into this one. The int fields frameCount, colour and delay are stored multiplied by one constant
 * and read back by multiplying by another, so every writer and reader must use the same pair.
 * Loading a shape model first writes the shared static TimeState.loopCount and then calls
 * TileLoader.loadTexturedModel; the static script methods, clearCacheEntry and createPacket use no
 * instance state.
 */
package unnamed;

/**
 * Each instance owns its boneIds and boneWeights arrays and its position Vec3, and the copy
 * methods write into them rather than replacing them, so all three must be non-null on both sides
 * before any copy.
 */
public class TileLandscape {
    static ArchiveCache3 defaultInstance;
    /** The landscape a scene starts with before any landscape is decoded for it: every value at its default. */
    static final TileLandscape DEFAULT = new TileLandscape();
    /**
     * Three bone id slots, where -1 marks an empty slot and interpolate treats all three at -1 as
     * having no bones; every index used on it is 0, 1, 2 or a slot argument that must stay in that
     * range.
     */
    int[] boneIds;
    float scaleX;
    float scaleY;
    float scaleZ;
    float weight;
    /**
     * Stored scaled: writers multiply the value by -1874859 and getColour reads it back by
     * multiplying by -1102677763, and interpolate and the equality checks use the same constants.
     */
    int colour;
    /**
     * Stored scaled like colour: written as value * 22552445 and read as -1900506667 * delay, with
     * 0 as the default.
     */
    int delay;
    /**
     * Compared by reference in interpolate and in the equality checks; it defaults to
     * TileLoader.skyModel and is otherwise loaded by id through TileLoader.loadModel.
     */
    KindRegistry texture;
    float shear;
    float speed;
    float tilt;
    /**
     * Set from TileLoader.loadTexturedModel or defaulted to TileLoader.overlayTexture; plain
     * assignment shares the object with its source instance, and interpolate calls applyAlpha on
     * whichever object it takes.
     */
    PageNode shape;
    float alpha;
    /**
     * Stored scaled: written as value * 1731456313 and read as -1649741559 * frameCount, and
     * -775155001 is the stored default used by readFlagged and both reset methods.
     */
    int frameCount;
    float brightness;
    /**
     * readFlagged and the reset methods reassign this from Vec3.obtainXyz, while the copy and
     * apply methods change it in place through set; the equality checks never compare it.
     */
    Vec3 position;
    float intensity;
    float opacity;
    /**
     * Weights that pair with boneIds slot for slot; an empty slot holds 0.0F after reset, after
     * resetAll and after the no-bone cases of interpolate.
     */
    float[] boneWeights;
    public static SharedState sharedState;

    /**
     * Copies every field from other, writing the arrays and position in place so this keeps its
     * own objects, while texture and shape become the same references as other's. The
     * multiplications by 1 leave the scaled ints exactly as stored.
     */
    void copyFrom(TileLandscape other) {
        this.frameCount = other.frameCount * 1;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.scaleZ = other.scaleZ;
        this.position.set(other.position);
        this.colour = other.colour * 1;
        this.delay = other.delay * 1;
        this.texture = other.texture;
        this.weight = other.weight;
        this.speed = other.speed;
        this.intensity = other.intensity;
        this.shape = other.shape;
        this.opacity = other.opacity;
        this.tilt = other.tilt;
        this.brightness = other.brightness;
        this.shear = other.shear;
        this.alpha = other.alpha;
        this.boneIds[0] = other.boneIds[0];
        this.boneIds[1] = other.boneIds[1];
        this.boneIds[2] = other.boneIds[2];
        this.boneWeights[0] = other.boneWeights[0];
        this.boneWeights[1] = other.boneWeights[1];
        this.boneWeights[2] = other.boneWeights[2];
    }

    /**
     * Reads a model id, three signed offsets and one more unsigned value in that fixed order. The
     * last value goes, scaled, into the shared TimeState.loopCount just before loadTexturedModel
     * is called with the other four, and that call's result becomes shape. readPacket,
     * readPacketEx, readPacketFast and readPacketSlow make the same reads without the exception
     * wrapping.
     */
    public void loadFromStream(ByteStream stream, TileLoader loader, int dummy) {
        try {
            int modelId = stream.readShortUnsignedF((short)5520);
            int first = stream.readSignedShortG((byte)-44);
            int second = stream.readSignedShortG((byte)-94);
            int third = stream.readSignedShortG((byte)-5);
            TimeState.loopCount = stream.readShortUnsignedF((short)3788) * 1503989357;
            this.shape = loader.loadTexturedModel(modelId, first, second, third, 396346065);
        } catch (RuntimeException ex) {
            // A RuntimeException is rethrown as whatever ErrorWrap.wrapException returns, tagged
            // with a short method label; every other wrapped method here follows the same pattern.
            throw ErrorWrap.wrapException(ex, "tc.z(" + ')');
        }
    }

    public TileLandscape() {
        try {
            this.opacity = 1.0F;
            this.tilt = 0.0F;
            this.brightness = 1.0F;
            this.shear = 0.0F;
            this.alpha = 1.0F;
            // The arrays must exist before resetAll runs, because it clears the bone slots in
            // place and would fail on null arrays; resetAll also sets the five float factors
            // assigned just above.
            this.boneIds = new int[]{-1, -1, -1};
            this.boneWeights = new float[]{0.0F, 0.0F, 0.0F};
            this.resetAll(1025113848);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.<init>(" + ')');
        }
    }

    /**
     * Reads three floats in the order weight, speed, intensity; readMultipliers reads the same
     * order but wraps exceptions.
     */
    public void readOffsets(ByteStream stream) {
        this.weight = stream.readFloat((byte)63);
        this.speed = stream.readFloat((byte)34);
        this.intensity = stream.readFloat((byte)118);
    }

    /**
     * Writes into this a blend that equals a at t = 0 and b at t = 1. t is not clamped, so values
     * outside 0..1 extrapolate the float fields. Float fields use a + (b - a) * t: scaleY going
     * from 1.0 to 3.0 at t = 0.25 gives 1.5.
     */
    void interpolate(RenderContext ctx, TileLandscape a, TileLandscape b, float t, byte flag) {
        try {
            // frameCount and colour are unscaled first, then blended by Opcode.blendColors with t
            // given on a 0..255 scale (t = 0.5 passes 127.5), and the result is scaled again for
            // storage.
            this.frameCount = Opcode.blendColors(-1649741559 * a.frameCount, b.frameCount * -1649741559, 255.0F * t, (short)-31990) * 1731456313;
            this.scaleY = t * (b.scaleY - a.scaleY) + a.scaleY;
            this.scaleZ = a.scaleZ + (b.scaleZ - a.scaleZ) * t;
            this.scaleX = a.scaleX + t * (b.scaleX - a.scaleX);
            this.intensity = a.intensity + (b.intensity - a.intensity) * t;
            this.weight = a.weight + (b.weight - a.weight) * t;
            this.speed = (b.speed - a.speed) * t + a.speed;
            this.colour = Opcode.blendColors(a.colour * -1102677763, -1102677763 * b.colour, 255.0F * t, (short)-24214) * -1874859;
            // delay is unscaled, blended linearly, truncated toward zero by the int cast and then
            // rescaled: delays 100 and 201 at t = 0.5 give 150.
            this.delay = 22552445 * (int) ((-1900506667 * a.delay) + t * (b.delay * -1900506667 - a.delay * -1900506667));
            // A texture is requested from the RenderContext only when the two references differ,
            // and the current texture is passed along with them. When they are the same reference,
            // this keeps whatever texture it already had, which matches a and b only if this was
            // copied from one of them first.
            if (b.texture != a.texture) {
                this.texture = ctx.interpolateTexture(a.texture, b.texture, t, this.texture);
            }

            // shape changes only when the references differ. If a.shape is null, this takes b's
            // model and calls applyAlpha with 255 * t and 0; otherwise it takes a's model and
            // passes 255 * t and 255. At t = 0.5 both calls get 127, and because the object is
            // shared, the call also affects a or b.
            if (b.shape != a.shape) {
                if (a.shape == null) {
                    this.shape = b.shape;
                    if (this.shape != null) {
                        this.shape.applyAlpha((int) (t * 255.0F), 0, -16777216);
                    }
                } else {
                    this.shape = a.shape;
                    if (this.shape != null) {
                        this.shape.applyAlpha((int) (255.0F * t), 255, -16777216);
                    }
                }
            }

            this.opacity = a.opacity + t * (b.opacity - a.opacity);
            this.tilt = a.tilt + t * (b.tilt - a.tilt);
            this.brightness = (b.brightness - a.brightness) * t + a.brightness;
            this.shear = (b.shear - a.shear) * t + a.shear;
            this.alpha = t * (b.alpha - a.alpha) + a.alpha;
            // The blended total of the three weights decides the first case. If a sums to 0.4 and
            // b to 0.0, then at t = 1 the total is exactly 0.0F and every slot is cleared; the
            // test is an exact float comparison.
            float startWeightSum = a.boneWeights[2] + (a.boneWeights[1] + a.boneWeights[0]);
            if (0.0F == (b.boneWeights[0] + b.boneWeights[1] + b.boneWeights[2] - startWeightSum) * t + startWeightSum) {
                this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
                this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
            } else if (a.boneIds[0] == -1 && a.boneIds[1] == -1 && a.boneIds[2] == -1) {
                for (int slot = 0; slot < 3; ++slot) {
                    this.boneIds[slot] = b.boneIds[slot];
                    if (this.boneIds[slot] == -1) {
                        this.boneWeights[slot] = 0.0F;
                    } else {
                        this.boneWeights[slot] = t * b.boneWeights[slot];
                    }
                }
            } else if (b.boneIds[0] == -1 && b.boneIds[1] == -1 && -1 == b.boneIds[2]) {
                // When b has no bones, a's bones fade out with weight a * (1 - t), so 0.8 at t =
                // 0.25 becomes 0.6.
                for (int slot = 0; slot < 3; ++slot) {
                    this.boneIds[slot] = a.boneIds[slot];
                    if (-1 == this.boneIds[slot]) {
                        this.boneWeights[slot] = 0.0F;
                    } else {
                        this.boneWeights[slot] = a.boneWeights[slot] * (1.0F - t);
                    }
                }
            } else {
                // merge the bones of both states, then keep at most three
                float inverse = 1.0F - t;
                // Collects up to six candidates, starting with a's occupied slots (ids above -1),
                // packed to the front and weighted by 1 - t.
                int count = 0;
                int[] mergedIds = new int[]{-1, -1, -1, -1, -1, -1};
                float[] mergedWeights = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};

                for (int slot = 0; slot < 3; ++slot) {
                    if (a.boneIds[slot] > -1) {
                        mergedIds[count] = a.boneIds[slot];
                        mergedWeights[count++] = a.boneWeights[slot] * inverse;
                    }
                }

                // firstCount marks the end of a's entries. b's bones are matched only against
                // these, so a bone that appears in two of b's own slots is appended twice.
                int firstCount = count;

                for (int slot = 0; slot < 3; ++slot) {
                    if (b.boneIds[slot] > -1) {
                        float addedWeight = b.boneWeights[slot] * t;

                        // Each of b's bones, weighted by t, is either added to the matching a
                        // entry or appended once when the scan reaches the last a entry without a
                        // match. For example, at t = 0.5, a {5: 0.6, 7: 0.4} and b {7: 0.5, 9:
                        // 0.5} give 5: 0.3, 7: 0.45, 9: 0.25 with count 3.
                        for (int index = 0; index < firstCount; ++index) {
                            if (mergedIds[index] == b.boneIds[slot]) {
                                mergedWeights[index] += addedWeight;
                                break;
                            }

                            // The append sits on the last index, so it runs only after every a
                            // entry has failed to match, because a match breaks out of the loop
                            // first.
                            if (firstCount - 1 == index) {
                                mergedIds[count] = b.boneIds[slot];
                                mergedWeights[count++] = addedWeight;
                            }
                        }
                    }
                }

                // With more than three candidates, ObjectDefinition.quickSort reorders the weights
                // and keeps the ids in step with them. The first three are kept and multiplied by
                // total / keptTotal so they still sum to the full total; a total of 1.0 with 0.8
                // kept gives a factor of 1.25.
                if (count > 3) {
                    float total = 0.0F;
                    float keptTotal = 0.0F;

                    for (int index = 0; index < count; ++index) {
                        total += mergedWeights[index];
                    }

                    ObjectDefinition.quickSort(mergedWeights, mergedIds, 0, count - 1, 1339032698);

                    for (int index = 0; index < 3; ++index) {
                        keptTotal += mergedWeights[index];
                    }

                    float scale = total / keptTotal;

                    for (int index = 0; index < 3; ++index) {
                        mergedWeights[index] *= scale;
                    }
                }

                // Only the first three candidates are written. When there are fewer than three,
                // the rest still hold -1 and 0.0F from the array initialisers, so unused slots
                // come out empty.
                for (int slot = 0; slot < 3; ++slot) {
                    this.boneIds[slot] = mergedIds[slot];
                    this.boneWeights[slot] = mergedWeights[slot];
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.f(" + ')');
        }
    }

    /**
     * Reads a mask byte, then for each mask bit either reads that field's value from the stream or
     * uses its default, in this fixed order: frameCount, scaleX, scaleY, scaleZ, position, colour,
     * delay, texture. The defaults match resetAll, and weight, speed, intensity, shape and the
     * bones are left untouched.
     */
    public void readFlagged(ByteStream stream, TileLoader loader, int dummy) {
        try {
            int mask = stream.readUnsignedByte(-438436456);
            // frameCount and the three scales are taken from the stream only when landscapeDetail
            // reads 1 and BoxSize.cache is not empty. Otherwise the else branch still reads any
            // flagged values and discards them, so the later fields are read from the right place.
            if (ClientSettings.networkSender.landscapeDetail.getSetting((byte)-116) == 1 && BoxSize.cache.size() > 0) {
                if ((mask & -2058097957 * BitFlags2.BIT_1.bitMask) != 0) {
                    this.frameCount = stream.readIntLE(653262446) * 1731456313;
                } else {
                    this.frameCount = -775155001;
                }

                if (0 != (mask & -2058097957 * BitFlags2.BIT_2.bitMask)) {
                    // Each scale arrives as an unsigned short divided by 256, so 384 becomes 1.5.
                    this.scaleX = (float) stream.readShortUnsignedF((short)2961) / 256.0F;
                } else {
                    this.scaleX = 1.1523438F;
                }

                if ((mask & -2058097957 * BitFlags2.BIT_4.bitMask) != 0) {
                    this.scaleY = (float) stream.readShortUnsignedF((short)5740) / 256.0F;
                } else {
                    this.scaleY = 0.69921875F;
                }

                if ((mask & -2058097957 * BitFlags2.BIT_8.bitMask) != 0) {
                    this.scaleZ = (float) stream.readShortUnsignedF((short)4960) / 256.0F;
                } else {
                    this.scaleZ = 1.2F;
                }
            } else {
                if ((mask & -2058097957 * BitFlags2.BIT_1.bitMask) != 0) {
                    stream.readIntLE(989481459);
                }

                if ((mask & -2058097957 * BitFlags2.BIT_2.bitMask) != 0) {
                    stream.readShortUnsignedF((short)6714);
                }

                if ((mask & -2058097957 * BitFlags2.BIT_4.bitMask) != 0) {
                    stream.readShortUnsignedF((short)25097);
                }

                if ((mask & -2058097957 * BitFlags2.BIT_8.bitMask) != 0) {
                    stream.readShortUnsignedF((short)6872);
                }

                this.frameCount = -775155001;
                this.scaleZ = 1.2F;
                this.scaleY = 0.69921875F;
                this.scaleX = 1.1523438F;
            }

            if (0 != (mask & -2058097957 * BitFlags2.BIT_16.bitMask)) {
                // Position is built from three signed shorts passed to Vec3.obtainXyz in the order
                // read, or from (-50, -60, -50) when the bit is clear.
                this.position = Vec3.obtainXyz(stream.readSignedShortG((byte)-26),
                        stream.readSignedShortG((byte)-21), stream.readSignedShortG((byte)-41));
            } else {
                this.position = Vec3.obtainXyz(-50.0F, -60.0F, -50.0F);
            }

            if ((mask & -2058097957 * BitFlags2.BIT_32.bitMask) != 0) {
                // colour arrives as an int and is scaled for storage; -622749752 is the stored
                // default.
                this.colour = -1874859 * stream.readIntLE(-1224257419);
            } else {
                this.colour = -622749752;
            }

            if ((mask & -2058097957 * BitFlags2.BIT_64.bitMask) != 0) {
                this.delay = stream.readShortUnsignedF((short)4993) * 22552445;
            } else {
                this.delay = 0;
            }

            if ((mask & -2058097957 * BitFlags2.BIT_128.bitMask) != 0) {
                // texture is loaded from its unsigned-short id, or set to TileLoader.skyModel when
                // the bit is clear.
                this.texture = loader.loadModel(stream.readShortUnsignedF((short)15835), -134768758);
            } else {
                this.texture = TileLoader.skyModel;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.q(" + ')');
        }
    }

    public void readMultipliers(ByteStream stream, int dummy) {
        try {
            this.weight = stream.readFloat((byte)107);
            this.speed = stream.readFloat((byte)99);
            this.intensity = stream.readFloat((byte)58);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.t(" + ')');
        }
    }

    /**
     * Reads into bone slot 0 every time.
     */
    public void readBoneSlotChecked(ByteStream stream, int dummy) {
        try {
            this.readBone(stream, 0, 1755169784);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.g(" + ')');
        }
    }

    /**
     * Reads an id and then a float weight into the given slot. A slot outside 0..2 throws
     * ArrayIndexOutOfBoundsException, which is rethrown wrapped.
     */
    void readBone(ByteStream stream, int slot, int dummy) {
        try {
            this.boneIds[slot] = stream.readShortUnsignedF((short)24507);
            this.boneWeights[slot] = stream.readFloat((byte)24);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.o(" + ')');
        }
    }

    /**
     * Same field-by-field copy as copyFrom, but with exception wrapping; copyState and copyValues
     * repeat the same copy without it.
     */
    void copyAll(TileLandscape other, short dummy) {
        try {
            this.frameCount = other.frameCount * 1;
            this.scaleX = other.scaleX;
            this.scaleY = other.scaleY;
            this.scaleZ = other.scaleZ;
            this.position.set(other.position);
            this.colour = other.colour * 1;
            this.delay = other.delay * 1;
            this.texture = other.texture;
            this.weight = other.weight;
            this.speed = other.speed;
            this.intensity = other.intensity;
            this.shape = other.shape;
            this.opacity = other.opacity;
            this.tilt = other.tilt;
            this.brightness = other.brightness;
            this.shear = other.shear;
            this.alpha = other.alpha;
            this.boneIds[0] = other.boneIds[0];
            this.boneIds[1] = other.boneIds[1];
            this.boneIds[2] = other.boneIds[2];
            this.boneWeights[0] = other.boneWeights[0];
            this.boneWeights[1] = other.boneWeights[1];
            this.boneWeights[2] = other.boneWeights[2];
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.w(" + ')');
        }
    }

    /**
     * Overrides only the values the state marks as set. Each getter is called once to test against
     * its not-set marker (-1, -1.0F or null) and again to read the value. frameCount and the
     * scales use the same detail and cache check as readFlagged, so when it fails they keep their
     * current values instead of reverting to defaults.
     */
    void applyDelta(TileLoader loader, MapObjectState state, int dummy) {
        try {
            if (ClientSettings.networkSender.landscapeDetail.getSetting((byte)-10) == 1 && BoxSize.cache.size() > 0) {
                if (state.getId((byte)69) != -1) {
                    this.frameCount = state.getId((byte)7) * 1731456313;
                }

                if (state.getScaleY(-1335530742) != -1.0F) {
                    this.scaleX = state.getScaleY(-769043600);
                }

                if (state.getScaleX(-1132419119) != -1.0F) {
                    this.scaleY = state.getScaleX(1236899320);
                }

                if (state.getScaleYAlt(-1947625370) != -1.0F) {
                    this.scaleZ = state.getScaleYAlt(-309114292);
                }
            }

            // position is updated through set on the existing Vec3 rather than by reassigning the
            // field.
            if (state.getModelAlt(-1157757330) != null) {
                this.position.set(state.getModelAlt(-1552009498));
            }

            if (state.getColorIndexAlt(1478025403) != -1) {
                this.colour = state.getColorIndexAlt(1110047278) * -1874859;
            }

            if (state.getStartTime(-454133201) != -1) {
                this.delay = state.getStartTime(-454133201) * 22552445;
            }

            if (state.getAlpha2(980115849) != -1.0F) {
                this.speed = state.getAlpha2(-784989698);
            }

            if (state.getSpeed(-2109668442) != -1.0F) {
                this.intensity = state.getSpeed(-1437707484);
            }

            if (state.getRotationCopy(-411804650) != -1.0F) {
                this.weight = state.getRotationCopy(1020631531);
            }

            if (state.getFrameCountAlt5(-1629423096) != -1) {
                this.texture = loader.loadModel(state.getFrameCountAlt5(-1019797578), 513111273);
            }

            // A shape override takes its model id from getDuration and its three offsets from
            // getOffsetXAlt, getOffsetY and getWidthAlt, and writes TimeState.loopCount from
            // getLayer before loadTexturedModel, in the same order the stream readers use.
            if (state.getDuration(1398000458) != -1) {
                int modelId = state.getDuration(792897246);
                int first = state.getOffsetXAlt((byte)80);
                int second = state.getOffsetY((byte)0);
                int third = state.getWidthAlt(510454624);
                TimeState.loopCount = 1503989357 * state.getLayer(-1316337079);
                this.shape = loader.loadTexturedModel(modelId, first, second, third, -467434260);
            }

            // A bone slot is overwritten only when the state gives an id other than -1, so this
            // path cannot empty a slot that already holds a bone.
            if (state.getIntSlot(0, -1697126876) != -1) {
                this.boneIds[0] = state.getIntSlot(0, -2007029856);
                this.boneWeights[0] = state.getFloatSlot(0, (byte)-20);
            }

            if (state.getIntSlot(1, -505503911) != -1) {
                this.boneIds[1] = state.getIntSlot(1, -506936496);
                this.boneWeights[1] = state.getFloatSlot(1, (byte)-111);
            }

            if (state.getIntSlot(2, -741951911) != -1) {
                this.boneIds[2] = state.getIntSlot(2, -1232165552);
                this.boneWeights[2] = state.getFloatSlot(2, (byte)-111);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.k(" + ')');
        }
    }

    public void readPacket(ByteStream stream, TileLoader loader) {
        int modelId = stream.readShortUnsignedF((short)6562);
        int first = stream.readSignedShortG((byte)-13);
        int second = stream.readSignedShortG((byte)7);
        int third = stream.readSignedShortG((byte)-11);
        TimeState.loopCount = stream.readShortUnsignedF((short)15730) * 1503989357;
        this.shape = loader.loadTexturedModel(modelId, first, second, third, 721864333);
    }

    /**
     * Returns the unscaled colour; getColourValue does the same without wrapping.
     */
    public int getColour(byte dummy) {
        try {
            return -1102677763 * this.colour;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.n(" + ')');
        }
    }

    /**
     * Returns the shape reference itself, not a copy; getShapeObject and getShapeHandle return the
     * same reference.
     */
    public PageNode getShape(int dummy) {
        try {
            return this.shape;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.j(" + ')');
        }
    }

    /**
     * Restores the same defaults as resetAll without exception wrapping. position is reassigned
     * while the bone arrays are cleared in place, so those arrays must already exist.
     */
    void reset() {
        this.frameCount = -775155001;
        this.position = Vec3.obtainXyz(-50.0F, -60.0F, -50.0F);
        this.scaleX = 1.1523438F;
        this.scaleY = 0.69921875F;
        this.scaleZ = 1.2F;
        this.colour = -622749752;
        this.delay = 0;
        this.texture = TileLoader.skyModel;
        this.weight = 1.0F;
        this.speed = 0.25F;
        this.intensity = 1.0F;
        this.shape = TileLoader.overlayTexture;
        this.opacity = 1.0F;
        this.tilt = 0.0F;
        this.brightness = 1.0F;
        this.shear = 0.0F;
        this.alpha = 1.0F;
        this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
        this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
    }

    void copyState(TileLandscape other) {
        this.frameCount = other.frameCount * 1;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.scaleZ = other.scaleZ;
        this.position.set(other.position);
        this.colour = other.colour * 1;
        this.delay = other.delay * 1;
        this.texture = other.texture;
        this.weight = other.weight;
        this.speed = other.speed;
        this.intensity = other.intensity;
        this.shape = other.shape;
        this.opacity = other.opacity;
        this.tilt = other.tilt;
        this.brightness = other.brightness;
        this.shear = other.shear;
        this.alpha = other.alpha;
        this.boneIds[0] = other.boneIds[0];
        this.boneIds[1] = other.boneIds[1];
        this.boneIds[2] = other.boneIds[2];
        this.boneWeights[0] = other.boneWeights[0];
        this.boneWeights[1] = other.boneWeights[1];
        this.boneWeights[2] = other.boneWeights[2];
    }

    /**
     * Compares every field except position: the ints in unscaled form, the floats with ==, and
     * texture and shape by reference. Two instances that differ only in position count as equal,
     * and a NaN in any float field makes them unequal. sameAs and matches make the same comparison
     * without wrapping.
     */
    boolean equalsState(TileLandscape other, int dummy) {
        try {
            return this.frameCount * -1649741559 == -1649741559 * other.frameCount && this.scaleX == other.scaleX && other.scaleY == this.scaleY && other.scaleZ == this.scaleZ && this.speed == other.speed && other.weight == this.weight && other.intensity == this.intensity && other.colour * -1102677763 == -1102677763 * this.colour && -1900506667 * this.delay == -1900506667 * other.delay && other.texture == this.texture && this.shape == other.shape && other.opacity == this.opacity && other.tilt == this.tilt && this.brightness == other.brightness && other.shear == this.shear && this.alpha == other.alpha && this.boneIds[0] == other.boneIds[0] && other.boneIds[1] == this.boneIds[1] && this.boneIds[2] == other.boneIds[2] && other.boneWeights[0] == this.boneWeights[0] && other.boneWeights[1] == this.boneWeights[1] && other.boneWeights[2] == this.boneWeights[2];
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.m(" + ')');
        }
    }

    void copyValues(TileLandscape other) {
        this.frameCount = other.frameCount * 1;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.scaleZ = other.scaleZ;
        this.position.set(other.position);
        this.colour = other.colour * 1;
        this.delay = other.delay * 1;
        this.texture = other.texture;
        this.weight = other.weight;
        this.speed = other.speed;
        this.intensity = other.intensity;
        this.shape = other.shape;
        this.opacity = other.opacity;
        this.tilt = other.tilt;
        this.brightness = other.brightness;
        this.shear = other.shear;
        this.alpha = other.alpha;
        this.boneIds[0] = other.boneIds[0];
        this.boneIds[1] = other.boneIds[1];
        this.boneIds[2] = other.boneIds[2];
        this.boneWeights[0] = other.boneWeights[0];
        this.boneWeights[1] = other.boneWeights[1];
        this.boneWeights[2] = other.boneWeights[2];
    }

    /**
     * Builds an instance from a flag-masked stream without calling resetAll. Only the fields
     * readFlagged sets and the ones assigned here get values, so weight, speed and intensity start
     * at 0.0F and shape at null until another reader fills them.
     */
    public TileLandscape(ByteStream stream, TileLoader loader) {
        try {
            this.opacity = 1.0F;
            this.tilt = 0.0F;
            this.brightness = 1.0F;
            this.shear = 0.0F;
            this.alpha = 1.0F;
            this.boneIds = new int[]{-1, -1, -1};
            this.boneWeights = new float[]{0.0F, 0.0F, 0.0F};
            this.readFlagged(stream, loader, 2056753033);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.<init>(" + ')');
        }
    }

    /**
     * Reads into bone slot 0, as readBoneWeight and readBoneSlotChecked also do.
     */
    public void readBoneSlot(ByteStream stream) {
        this.readBone(stream, 0, 1904063208);
    }

    public void readBoneWeight(ByteStream stream) {
        this.readBone(stream, 0, 1997512398);
    }

    /**
     * Same reads as readBone but without wrapping, and slot must be 0..2; readBoneIndexed is
     * identical.
     */
    void readBoneAt(ByteStream stream, int slot) {
        this.boneIds[slot] = stream.readShortUnsignedF((short)12901);
        this.boneWeights[slot] = stream.readFloat((byte)57);
    }

    void readBoneIndexed(ByteStream stream, int slot) {
        this.boneIds[slot] = stream.readShortUnsignedF((short)17092);
        this.boneWeights[slot] = stream.readFloat((byte)49);
    }

    public void readPacketEx(ByteStream stream, TileLoader loader) {
        int modelId = stream.readShortUnsignedF((short)1906);
        int first = stream.readSignedShortG((byte)-122);
        int second = stream.readSignedShortG((byte)7);
        int third = stream.readSignedShortG((byte)-36);
        TimeState.loopCount = stream.readShortUnsignedF((short)3939) * 1503989357;
        this.shape = loader.loadTexturedModel(modelId, first, second, third, -1274637708);
    }

    /**
     * Sets every field to its default and writes the bone arrays in place, which is why the
     * no-argument constructor allocates them before calling this.
     */
    void resetAll(int dummy) {
        try {
            this.frameCount = -775155001;
            this.position = Vec3.obtainXyz(-50.0F, -60.0F, -50.0F);
            this.scaleX = 1.1523438F;
            this.scaleY = 0.69921875F;
            this.scaleZ = 1.2F;
            this.colour = -622749752;
            this.delay = 0;
            this.texture = TileLoader.skyModel;
            this.weight = 1.0F;
            this.speed = 0.25F;
            this.intensity = 1.0F;
            this.shape = TileLoader.overlayTexture;
            this.opacity = 1.0F;
            this.tilt = 0.0F;
            this.brightness = 1.0F;
            this.shear = 0.0F;
            this.alpha = 1.0F;
            this.boneIds[2] = this.boneIds[1] = this.boneIds[0] = -1;
            this.boneWeights[2] = this.boneWeights[1] = this.boneWeights[0] = 0.0F;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.p(" + ')');
        }
    }

    public void readPacketFast(ByteStream stream, TileLoader loader) {
        int modelId = stream.readShortUnsignedF((short)28645);
        int first = stream.readSignedShortG((byte)-99);
        int second = stream.readSignedShortG((byte)-77);
        int third = stream.readSignedShortG((byte)-1);
        TimeState.loopCount = stream.readShortUnsignedF((short)30688) * 1503989357;
        this.shape = loader.loadTexturedModel(modelId, first, second, third, 1063539900);
    }

    public void readPacketSlow(ByteStream stream, TileLoader loader) {
        int modelId = stream.readShortUnsignedF((short)21303);
        int first = stream.readSignedShortG((byte)-9);
        int second = stream.readSignedShortG((byte)-40);
        int third = stream.readSignedShortG((byte)-69);
        TimeState.loopCount = stream.readShortUnsignedF((short)25370) * 1503989357;
        this.shape = loader.loadTexturedModel(modelId, first, second, third, -1143162961);
    }

    boolean sameAs(TileLandscape other) {
        return this.frameCount * -1649741559 == -1649741559 * other.frameCount && this.scaleX == other.scaleX && other.scaleY == this.scaleY && other.scaleZ == this.scaleZ && this.speed == other.speed && other.weight == this.weight && other.intensity == this.intensity && other.colour * -1102677763 == -1102677763 * this.colour && -1900506667 * this.delay == -1900506667 * other.delay && other.texture == this.texture && this.shape == other.shape && other.opacity == this.opacity && other.tilt == this.tilt && this.brightness == other.brightness && other.shear == this.shear && this.alpha == other.alpha && this.boneIds[0] == other.boneIds[0] && other.boneIds[1] == this.boneIds[1] && this.boneIds[2] == other.boneIds[2] && other.boneWeights[0] == this.boneWeights[0] && other.boneWeights[1] == this.boneWeights[1] && other.boneWeights[2] == this.boneWeights[2];
    }

    boolean matches(TileLandscape other) {
        return this.frameCount * -1649741559 == -1649741559 * other.frameCount && this.scaleX == other.scaleX && other.scaleY == this.scaleY && other.scaleZ == this.scaleZ && this.speed == other.speed && other.weight == this.weight && other.intensity == this.intensity && other.colour * -1102677763 == -1102677763 * this.colour && -1900506667 * this.delay == -1900506667 * other.delay && other.texture == this.texture && this.shape == other.shape && other.opacity == this.opacity && other.tilt == this.tilt && this.brightness == other.brightness && other.shear == this.shear && this.alpha == other.alpha && this.boneIds[0] == other.boneIds[0] && other.boneIds[1] == this.boneIds[1] && this.boneIds[2] == other.boneIds[2] && other.boneWeights[0] == this.boneWeights[0] && other.boneWeights[1] == this.boneWeights[1] && other.boneWeights[2] == this.boneWeights[2];
    }

    /**
     * Applies the same overrides as applyDelta without exception wrapping; applyChangesSafe
     * repeats them line for line.
     */
    void applyChanges(TileLoader loader, MapObjectState state) {
        if (ClientSettings.networkSender.landscapeDetail.getSetting((byte)-85) == 1 && BoxSize.cache.size() > 0) {
            if (state.getId((byte)79) != -1) {
                this.frameCount = state.getId((byte)37) * 1731456313;
            }

            if (state.getScaleY(-1862014043) != -1.0F) {
                this.scaleX = state.getScaleY(-153118256);
            }

            if (state.getScaleX(424425598) != -1.0F) {
                this.scaleY = state.getScaleX(-1632951915);
            }

            if (state.getScaleYAlt(-321486276) != -1.0F) {
                this.scaleZ = state.getScaleYAlt(-193056775);
            }
        }

        if (state.getModelAlt(-2100923225) != null) {
            this.position.set(state.getModelAlt(-1635442311));
        }

        if (state.getColorIndexAlt(654440724) != -1) {
            this.colour = state.getColorIndexAlt(1223723080) * -1874859;
        }

        if (state.getStartTime(-454133201) != -1) {
            this.delay = state.getStartTime(-454133201) * 22552445;
        }

        if (state.getAlpha2(-909821047) != -1.0F) {
            this.speed = state.getAlpha2(428414777);
        }

        if (state.getSpeed(-2016830367) != -1.0F) {
            this.intensity = state.getSpeed(-1937708570);
        }

        if (state.getRotationCopy(-752215507) != -1.0F) {
            this.weight = state.getRotationCopy(-717023096);
        }

        if (state.getFrameCountAlt5(-759715985) != -1) {
            this.texture = loader.loadModel(state.getFrameCountAlt5(-1569379463), 11398764);
        }

        if (state.getDuration(952820008) != -1) {
            int modelId = state.getDuration(1853745032);
            int first = state.getOffsetXAlt((byte)61);
            int second = state.getOffsetY((byte)0);
            int third = state.getWidthAlt(-1403234696);
            TimeState.loopCount = 1503989357 * state.getLayer(-957784660);
            this.shape = loader.loadTexturedModel(modelId, first, second, third, -162704525);
        }

        if (state.getIntSlot(0, -185614647) != -1) {
            this.boneIds[0] = state.getIntSlot(0, -125913588);
            this.boneWeights[0] = state.getFloatSlot(0, (byte)-107);
        }

        if (state.getIntSlot(1, -422087561) != -1) {
            this.boneIds[1] = state.getIntSlot(1, -30609644);
            this.boneWeights[1] = state.getFloatSlot(1, (byte)-3);
        }

        if (state.getIntSlot(2, -714535273) != -1) {
            this.boneIds[2] = state.getIntSlot(2, -849356785);
            this.boneWeights[2] = state.getFloatSlot(2, (byte)-43);
        }

    }

    void applyChangesSafe(TileLoader loader, MapObjectState state) {
        if (ClientSettings.networkSender.landscapeDetail.getSetting((byte)-71) == 1 && BoxSize.cache.size() > 0) {
            if (state.getId((byte)66) != -1) {
                this.frameCount = state.getId((byte)78) * 1731456313;
            }

            if (state.getScaleY(-660391320) != -1.0F) {
                this.scaleX = state.getScaleY(125353368);
            }

            if (state.getScaleX(789746151) != -1.0F) {
                this.scaleY = state.getScaleX(-1297294527);
            }

            if (state.getScaleYAlt(-1988785719) != -1.0F) {
                this.scaleZ = state.getScaleYAlt(-704024876);
            }
        }

        if (state.getModelAlt(-1686175041) != null) {
            this.position.set(state.getModelAlt(-864507639));
        }

        if (state.getColorIndexAlt(1199819746) != -1) {
            this.colour = state.getColorIndexAlt(552954755) * -1874859;
        }

        if (state.getStartTime(-454133201) != -1) {
            this.delay = state.getStartTime(-454133201) * 22552445;
        }

        if (state.getAlpha2(114594807) != -1.0F) {
            this.speed = state.getAlpha2(203043530);
        }

        if (state.getSpeed(-1476104913) != -1.0F) {
            this.intensity = state.getSpeed(-1638616200);
        }

        if (state.getRotationCopy(1404003081) != -1.0F) {
            this.weight = state.getRotationCopy(1928728485);
        }

        if (state.getFrameCountAlt5(-1275748962) != -1) {
            this.texture = loader.loadModel(state.getFrameCountAlt5(-1688019127), 2016470950);
        }

        if (state.getDuration(1361518563) != -1) {
            int modelId = state.getDuration(1735654527);
            int first = state.getOffsetXAlt((byte)102);
            int second = state.getOffsetY((byte)0);
            int third = state.getWidthAlt(846819398);
            TimeState.loopCount = 1503989357 * state.getLayer(2006898756);
            this.shape = loader.loadTexturedModel(modelId, first, second, third, 1732499308);
        }

        if (state.getIntSlot(0, -1211500751) != -1) {
            this.boneIds[0] = state.getIntSlot(0, -855488413);
            this.boneWeights[0] = state.getFloatSlot(0, (byte)-45);
        }

        if (state.getIntSlot(1, -1819099761) != -1) {
            this.boneIds[1] = state.getIntSlot(1, -1270444788);
            this.boneWeights[1] = state.getFloatSlot(1, (byte)-4);
        }

        if (state.getIntSlot(2, -1678896966) != -1) {
            this.boneIds[2] = state.getIntSlot(2, -1634881878);
            this.boneWeights[2] = state.getFloatSlot(2, (byte)-105);
        }

    }

    public int getColourValue() {
        return -1102677763 * this.colour;
    }

    public PageNode getShapeObject() {
        return this.shape;
    }

    public PageNode getShapeHandle() {
        return this.shape;
    }

    static final void scriptInvoke(ScriptState script, int dummy) {
        try {
            // Reads a widget id from intStack at the index computed from the adjusted scaled
            // stackPointer. It then passes the widget, the modelCaches entry chosen by the id's
            // upper 16 bits and the script to ItemListAdapter.setStringField; for example, id
            // 0x00050003 selects modelCaches[5].
            int widgetId = script.intStack[(script.stackPointer -= -795909107) * 291343045];
            ItemListAdapter.setStringField(SceneObjectList.getWidgetById(widgetId, (short)2212), SlotTable.modelCaches[widgetId >> 16], script, -276985564);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.jf(" + ')');
        }
    }

    static final void scriptPushValue(ScriptState script, byte dummy) {
        try {
            // Writes -1 when lookupTile returns null, otherwise the found entry's typeId scaled;
            // lookupTile is called a second time to read it.
            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = AnimatedSprite.sharedInstance.lookupTile(-817656907) == null ? -1 : AnimatedSprite.sharedInstance.lookupTile(-944459733).typeId * 1556330165;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.akg(" + ')');
        }
    }

    static final void scriptRefresh(ScriptState script, int dummy) {
        try {
            // Flushes only while client.networkActive is set; otherwise the call does nothing.
            if (client.networkActive) {
                RequestType.type5.flushQuietly(112406494);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.asl(" + ')');
        }
    }

    static final void scriptUnpackValue(ScriptState script, int dummy) {
        try {
            int packed = script.intStack[(script.stackPointer -= -795909107) * 291343045];
            // packed >> 14 & 16383 keeps the 14 bits starting at bit 14, so packed = (3 << 14) | 5
            // yields 3. The result is written one slot below the readjusted pointer.
            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = packed >> 14 & 16383;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.un(" + ')');
        }
    }

    /**
     * Looks up an Inventory by key and flag and returns quietly if there is none; otherwise it
     * sets every id to -1 and every count to 0. The loop runs over ids.length, so counts must be
     * at least that long.
     */
    static void clearCacheEntry(int key, boolean flag, byte dummy) {
        try {
            Inventory inventory = ModeFlag.lookupCached(key, flag, (byte)43);
            if (null == inventory) {
                return;
            }

            for (int index = 0; index < inventory.ids.length; ++index) {
                inventory.ids[index] = -1;
                inventory.counts[index] = 0;
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.m(" + ')');
        }
    }

    /**
     * Builds a buffer holding a zero long, the password as a terminated string, the scaled last
     * update time and the scaled session key, then applies rsaTransform with ClientConfig's
     * exponent and modulus before returning it.
     */
    static ByteStream createPacket(int dummy) {
        try {
            ByteStream packet = PaletteUtil.createKeyState(1060002595);
            packet.writeLong64(0L);
            packet.writeTerminatedString(LoginFlow.password, (byte)41);
            packet.writeLong64(-8482528518747155015L * LoginFlow.lastUpdateTime);
            packet.writeLong64(client.sessionKey * 6367829058281306891L);
            packet.rsaTransform(ClientConfig.defaultExponent, ClientConfig.rsaModulus, (byte)120);
            return packet;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "tc.d(" + ')');
        }
    }

    // The scene data's landscape opcodes 2 and 3: the three floats, then bone slot 0.
    public void readBlock(ByteStream stream, int dummy) {
        readMultipliers(stream, dummy);
    }

    /**
     * Reads bone slot 0 through readBoneSlotChecked, so exceptions come back wrapped.
     */
    public void readAltBlock(ByteStream stream, int dummy) {
        readBoneSlotChecked(stream, dummy);
    }

    /**
     * A shared cache StaticHelpers.resetAll empties with the others; nothing else in the tree names
     * it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as the other caches
     * declared for resetAll.
     */
    static final LinkedCache cache = new LinkedCache(64);
}
