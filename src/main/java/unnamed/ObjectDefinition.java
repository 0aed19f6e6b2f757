/*
 * ObjectDefinition holds a definition decoded from a byte stream of opcode records that ends at a
 * 0 opcode. The stream is read by readOpcodes, decodeBody or readOpcodeLoop, which hand each
 * record to decodeOpcode; decodeOpcodeLegacy and decodeOpcodeAlt apply the same record table
 * without wrapping errors. Most numeric fields are kept in a scaled form: each is stored as the
 * read value times one constant and read back by multiplying by another. The decoded data drives
 * three uses: picking an id (the default, or a weighted random candidate), testing or collecting
 * the ids a definition refers to, and lazily building one Transform2 per section from
 * transformParams. The owner must be set before opcodes 27, 55 or 56 are decoded, because their
 * arrays are sized from owner.loader.sections.length. Static helpers for a paired-array sort, a
 * script stack operation, canvas resizing and scene rebuilding sit alongside.
 */
package unnamed;

import java.awt.Container;
import java.awt.Insets;

public class ObjectDefinition {
    /**
     * Candidate ids filled by opcode 52, index-aligned with weights. It stays null until that
     * opcode appears, and hasId, packFields and the weighted pickers all treat null as having no
     * candidates.
     */
    public int[] modelIds;
    /**
     * Kept in scaled form: opcode 1 stores the read int times 328883775, and every reader
     * multiplies by -150040129 before comparing or returning it. Compare only the read-back value,
     * never the raw field.
     */
    public int defaultId;
    public int sceneX;
    /**
     * Weight bytes in the range 0 to 255, one per entry of modelIds. A weight of 0 makes its
     * candidate unreachable in the weighted pickers.
     */
    public int[] weights;
    /**
     * Running scaled sum of weights, added to for each opcode 52 entry. The pickers read it back
     * through 201837437 and use it as the exclusive upper bound of their random draw.
     */
    int weightTotal;
    /**
     * Per-section triples of signed shorts from opcode 56. The outer length is
     * owner.loader.sections.length, and any section never named by a record stays null.
     */
    public int[][] modelOffsets;
    public int contrast;
    public int lightness;
    public int widthScale;
    public int scaleY;
    public int scaleZ;
    public int offsetX;
    public int offsetZ;
    public int offsetY;
    public int sizeZ;
    public int sizeY;
    public int sizeX2;
    public int rotationX;
    public int rotationY;
    public int rotationZ;
    public int mapIconId;
    public int flags;
    public int animationId;
    public int heightOffset;
    public int depthScale;
    public int clipX;
    /**
     * Byte list from opcode 28, in which each 255 is stored as -1.
     */
    public int[] faceIds;
    public int sizeXScaled;
    public int sizeYScaled;
    /**
     * Per-section arrays of six signed shorts from opcode 27: three translation values, then three
     * rotation values. getModels shifts the rotation values left by 3 before converting them to
     * radians.
     */
    public int[][] transformParams;
    public int clipY;
    /**
     * Lazily built cache shared by getModels, getModelsCopy and getModelsChecked. Once it is
     * non-null, every one of them returns this same array without rebuilding it.
     */
    Transform2[] models;
    /**
     * Unsigned shorts from opcode 55, indexed by section. Sections never written keep the default
     * 0.
     */
    public int[] faceTextures;
    public int minimapIcon;
    public int shadowLevel;
    public int ambientLight;
    /**
     * Must be set before opcodes 27, 55 or 56 are decoded, since their arrays take their length
     * from owner.loader.sections. With a null owner at that point the allocation throws.
     */
    NodeCache owner;
    public int colorOffset;
    public int ambientLevel;
    public int brightness;
    public int outlineLevel;
    public int wallType;
    public int colorShift;
    public int specularLevel;
    /**
     * Set true by the constructor. Opcode 53 clears it, and no opcode sets it back.
     */
    public boolean interactive;
    /**
     * Reads records until a 0 opcode byte. Each nonzero byte goes to decodeOpcode, which consumes
     * exactly that record's payload, so the next byte read is again an opcode.
     */
    void readOpcodes(ByteStream stream) {
        while (true) {
            int opcode = stream.readUnsignedByte(-438436456);

            // 0 is the terminator and has no payload, so reading stops right after it.
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(stream, opcode, -2018903222);
        }
    }

    /**
     * Same record loop as readOpcodes. Here any RuntimeException from reading or decoding is
     * rethrown through ErrorWrap.wrapException with a method tag, and fields applied before the
     * failure keep their new values.
     */
    void decodeBody(ByteStream stream, int unused) {
        try {
            while (true) {
                int opcode = stream.readUnsignedByte(-438436456);

                if (opcode == 0) {
                    return;
                }
                this.decodeOpcode(stream, opcode, -2024859970);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.p(" + ')');
        }
    }

    /**
     * Applies one record. Scalar opcodes read a value and store it times a per-field constant that
     * the readers later undo. Opcodes not listed consume no bytes, so any payload such an opcode
     * carried would then be read as the next opcode.
     */
    void decodeOpcode(ByteStream stream, int opcode, int unused) {
        try {
            if (opcode == 1) {
                // Opcode 1 carries two ints back to back: the default id first, then flags.
                this.defaultId = stream.readInt(1319167404) * 328883775;

                this.flags = stream.readInt(832808144) * -732579475;
            } else if (opcode == 2) {
                this.sizeY = stream.readInt(1379015135) * -277063675;
            } else if (3 == opcode) {
                this.sizeX2 = stream.readInt(1108238061) * 482359109;
            } else if (opcode == 4) {
                this.rotationX = stream.readInt(2059198259) * 1152910603;
            } else if (opcode == 5) {
                this.rotationY = stream.readInt(1332074623) * 301502221;
            } else if (6 == opcode) {
                this.offsetX = stream.readInt(1770618653) * 974603695;
            } else if (7 == opcode) {
                this.sceneX = stream.readInt(1789824460) * 187842809;
            } else if (8 == opcode) {
                this.heightOffset = stream.readInt(1056554271) * 1886015889;
            } else if (9 == opcode) {
                this.sizeZ = stream.readInt(981454027) * -116253063;
            } else if (26 == opcode) {
                // Each byte is multiplied by 4 and narrowed to short. The largest byte, 255, gives
                // 1020, which fits in a short, so the cast keeps the value before scaling.
                this.clipX = (short) (stream.readUnsignedByte(-438436456) * 4) * 989016307;
                this.clipY = (short) (stream.readUnsignedByte(-438436456) * 4) * -11315507;
            } else if (27 == opcode) {
                // The array is allocated only on the first opcode 27. Later 27 records fill other
                // slots of that same array, and a repeated index replaces its earlier slot.
                if (null == this.transformParams) {
                    this.transformParams = new int[this.owner.loader.sections.length][];
                }
                // The section index byte must be below owner.loader.sections.length, or the store
                // throws. The catch at the end of this method wraps that exception.
                int id = stream.readUnsignedByte(-438436456);
                this.transformParams[id] = new int[6];
                for (int i = 0; i < 6; i++) {
                    this.transformParams[id][i] = stream.readSignedShort((byte) -74);
                }
            } else if (28 == opcode) {
                // A later opcode 28 replaces the whole face list rather than appending to it.
                int faceCount = stream.readUnsignedByte(-438436456);
                this.faceIds = new int[faceCount];
                for (int i = 0; i < faceCount; i++) {
                    this.faceIds[i] = stream.readUnsignedByte(-438436456);
                    // 255 in this list is stored as -1. For example, bytes 3 and 255 become 3 and
                    // -1.
                    if (255 == this.faceIds[i]) {
                        this.faceIds[i] = -1;
                    }
                }
            } else if (29 == opcode) {
                // Opcodes 29 to 37 store single bytes or shorts, each scaled by its own constant.
                // Their readers are not among the methods here.
                this.shadowLevel = stream.readUnsignedByte(-438436456) * 2075444665;
            } else if (opcode == 30) {
                this.widthScale = stream.readUnsignedShort((short) 31018) * 609930005;
            } else if (31 == opcode) {
                this.lightness = stream.readUnsignedByte(-438436456) * 1020335999;
            } else if (opcode == 32) {
                this.depthScale = stream.readUnsignedShort((short) 29380) * 26135687;
            } else if (33 == opcode) {
                this.ambientLevel = stream.readSignedShort((byte) -29) * 1009876297;
            } else if (opcode == 34) {
                this.brightness = stream.readUnsignedByte(-438436456) * 1030111639;
            } else if (opcode == 35) {
                this.outlineLevel = stream.readUnsignedShort((short) 18659) * -865178727;
            } else if (36 == opcode) {
                this.specularLevel = stream.readSignedShort((byte) -39) * -776877373;
            } else if (37 == opcode) {
                this.colorShift = stream.readUnsignedByte(-438436456) * -297389425;
            } else if (opcode == 38) {
                this.offsetY = stream.readInt(1440837967) * -1272960649;
            } else if (39 == opcode) {
                this.wallType = stream.readInt(846102231) * -1804261281;
            } else if (opcode == 40) {
                this.ambientLight = stream.readInt(970132883) * 1396434687;
            } else if (41 == opcode) {
                this.scaleY = stream.readInt(1514920616) * 1779094317;
            } else if (42 == opcode) {
                this.scaleZ = stream.readInt(1826313936) * 1089026281;
            } else if (opcode == 43) {
                // Opcodes 43 and 44 read a short and drop it. This keeps the stream aligned so the
                // following byte is read as an opcode.
                stream.readUnsignedShort((short) 31527);
            } else if (opcode == 44) {
                stream.readUnsignedShort((short) 8713);
            } else if (opcode == 45) {
                this.contrast = stream.readUnsignedShort((short) 27885) * -2137728911;
            } else if (opcode == 46) {
                this.rotationZ = stream.readInt(876333577) * 1460627681;
            } else if (opcode == 47) {
                this.mapIconId = stream.readInt(1317464534) * -2019442695;
            } else if (48 == opcode) {
                this.minimapIcon = stream.readInt(1210258317) * -1622887237;
            } else if (49 == opcode) {
                this.animationId = stream.readInt(946752680) * -2139002767;
            } else if (50 == opcode) {
                this.colorOffset = stream.readInt(2058670586) * -38433105;
            } else if (opcode == 51) {
                this.offsetZ = stream.readInt(1495401967) * 6890045;
            } else if (opcode == 52) {
                // Builds modelIds and weights as parallel arrays of the same length. A count of 0
                // leaves both arrays empty but non-null, and the weighted pickers would then fail
                // on their first index.
                int modelCount = stream.readUnsignedByte(-438436456);
                this.modelIds = new int[modelCount];
                this.weights = new int[modelCount];
                for (int i = 0; i < modelCount; i++) {
                    this.modelIds[i] = stream.readInt(1217351556);
                    this.weights[i] = stream.readUnsignedByte(-438436456);
                    // Each weight adds to the scaled total used by the weighted pickers. For
                    // example, weights 2, 5 and 3 give a read-back total of 10.
                    this.weightTotal += this.weights[i] * -2075703851;
                }
            } else if (opcode == 53) {
                // Opcode 53 has no payload; its presence alone clears interactive.
                this.interactive = false;
            } else if (opcode == 54) {
                // Shifting left by 6 multiplies the byte by 64, so 3 becomes 192 before scaling.
                this.sizeXScaled = (stream.readUnsignedByte(-438436456) << 6) * -1906259895;
                this.sizeYScaled = (stream.readUnsignedByte(-438436456) << 6) * -880245549;
            } else if (opcode == 55) {
                // Allocated on the first opcode 55, with the same section-count sizing and owner
                // requirement as opcode 27.
                if (this.faceTextures == null) {
                    this.faceTextures = new int[this.owner.loader.sections.length];
                }

                // The index byte selects one section. Only that slot is written; the others keep
                // 0.
                int modelIndex = stream.readUnsignedByte(-438436456);
                this.faceTextures[modelIndex] = stream.readUnsignedShort((short) 31302);
            } else if (56 == opcode) {
                if (this.modelOffsets == null) {
                    this.modelOffsets = new int[this.owner.loader.sections.length][];
                }

                int modelIndex = stream.readUnsignedByte(-438436456);
                // Each opcode 56 record replaces that section's triple with three fresh signed
                // shorts.
                this.modelOffsets[modelIndex] = new int[3];
                for (int i = 0; i < 3; i++) {
                    this.modelOffsets[modelIndex][i] = stream.readSignedShort((byte) -8);
                }
            }

        } catch (RuntimeException ex) {
            // A bad index or a short read surfaces here and is rethrown with this method's tag.
            throw ErrorWrap.wrapException(ex, "rz.w(" + ')');
        }
    }

    /**
     * @return true if the id is the default id or one of the model ids; -1 never matches
     */
    public boolean hasId(int id, int unused) {
        // Checks the read-back default id first, then scans modelIds linearly. When modelIds is
        // null, only the default id can match.
        try {
            if (id == -1) {
                return false;
            }
             else if (id == this.defaultId * -150040129) {
                return true;
            } else if (this.modelIds != null) {

                for (int i = 0; i < this.modelIds.length; i++) {
                    if (this.modelIds[i] == id) {
                        return true;
                    }
                }

            }

            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.q(" + ')');
        }
    }

    /**
     * Same test as hasId, but with no exception wrapping. It returns true for any listed candidate
     * id as well, not only for the default.
     */
    public boolean matchesDefaultId(int id){
        if (id == -1) {
            return false;
        } else if (id == this.defaultId * -150040129) {
            return true;
        } else if (this.modelIds != null) {

            for (int i = 0; i < this.modelIds.length; i++) {
                if (this.modelIds[i] == id) {
                    return true;
                }
            }

        }
        return false;
    }

    // Collects the distinct ids referenced by this definition.
    public int[] packFields() {
        // The 16-slot LruCache serves as a keyed collection of ids. The result length is its size
        // after all insertions.
        LruCache cache = new LruCache(16);


        // Values are passed in their read-back forms: the default id first, then every model id,
        // then the scalar fields below in a fixed order.
        AudioResampler.ensureEntry(-150040129 * this.defaultId, cache, (short) 21386);

        if (this.modelIds != null) {
            int[] ids = this.modelIds;

            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];

                AudioResampler.ensureEntry(id, cache, (short) -1864);
            }

        }

        AudioResampler.ensureEntry(this.offsetY * -760250297, cache, (short) -3500);
        AudioResampler.ensureEntry(this.wallType * -311479393, cache, (short) -17884);
        AudioResampler.ensureEntry(-1957283739 * this.flags, cache, (short) -12356);
        AudioResampler.ensureEntry(1800607999 * this.ambientLight, cache, (short) 10992);
        AudioResampler.ensureEntry(1344009381 * this.scaleY, cache, (short) -12315);
        AudioResampler.ensureEntry(this.scaleZ * -462479527, cache, (short) 22898);
        AudioResampler.ensureEntry(this.offsetX * 1928671567, cache, (short) -14883);
        AudioResampler.ensureEntry(this.sceneX * 1155432777, cache, (short) 29571);
        AudioResampler.ensureEntry(-2073915535 * this.heightOffset, cache, (short) -1861);
        AudioResampler.ensureEntry(-1913263159 * this.sizeZ, cache, (short) -29429);
        AudioResampler.ensureEntry(this.sizeY * 92452045, cache, (short) -17572);
        AudioResampler.ensureEntry(this.sizeX2 * -597113971, cache, (short) 20283);
        AudioResampler.ensureEntry(-433545565 * this.rotationX, cache, (short) -16734);
        AudioResampler.ensureEntry(this.rotationY * -999368763, cache, (short) 6140);
        AudioResampler.ensureEntry(-894706911 * this.rotationZ, cache, (short) -18884);
        AudioResampler.ensureEntry(1142346313 * this.mapIconId, cache, (short) 19857);
        AudioResampler.ensureEntry(this.minimapIcon * -693931917, cache, (short) 3142);
        AudioResampler.ensureEntry(this.animationId * 1176328337, cache, (short) -6909);
        AudioResampler.ensureEntry(2090109007 * this.colorOffset, cache, (short) 16387);
        AudioResampler.ensureEntry(this.offsetZ * -1260845803, cache, (short) 24374);
        // The array is sized from the cache after all insertions and filled in the cache's
        // iteration order. Each node key is read back through 4432330070392365189L and narrowed to
        // an int id.
        int[] ids = new int[cache.size(-1606702271)];
        int i = 0;

        for (LinkedNode2 node : (Iterable<LinkedNode2>) cache) {
            ids[i++] = (int) (4432330070392365189L * node.key);
        }

        return ids;
    }

    /**
     * Same collection as packFields, with any RuntimeException rethrown through
     * ErrorWrap.wrapException.
     */
    public int[] packFieldsChecked(byte unused) {
        try {
            LruCache cache = new LruCache(16);


            AudioResampler.ensureEntry(-150040129 * this.defaultId, cache, (short) 24364);


            if (this.modelIds != null) {
                int[] ids = this.modelIds;

                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];

                    AudioResampler.ensureEntry(id, cache, (short) -22972);
                }

            }

            AudioResampler.ensureEntry(this.offsetY * -760250297, cache, (short) -12886);
            AudioResampler.ensureEntry(this.wallType * -311479393, cache, (short) -4311);
            AudioResampler.ensureEntry(-1957283739 * this.flags, cache, (short) -20696);
            AudioResampler.ensureEntry(1800607999 * this.ambientLight, cache, (short) -2670);
            AudioResampler.ensureEntry(1344009381 * this.scaleY, cache, (short) -7072);
            AudioResampler.ensureEntry(this.scaleZ * -462479527, cache, (short) 9803);
            AudioResampler.ensureEntry(this.offsetX * 1928671567, cache, (short) 8594);
            AudioResampler.ensureEntry(this.sceneX * 1155432777, cache, (short) -11720);
            AudioResampler.ensureEntry(-2073915535 * this.heightOffset, cache, (short) -28774);
            AudioResampler.ensureEntry(-1913263159 * this.sizeZ, cache, (short) 1932);
            AudioResampler.ensureEntry(this.sizeY * 92452045, cache, (short) 7409);
            AudioResampler.ensureEntry(this.sizeX2 * -597113971, cache, (short) -660);
            AudioResampler.ensureEntry(-433545565 * this.rotationX, cache, (short) 21406);
            AudioResampler.ensureEntry(this.rotationY * -999368763, cache, (short) 14298);
            AudioResampler.ensureEntry(-894706911 * this.rotationZ, cache, (short) 5987);
            AudioResampler.ensureEntry(1142346313 * this.mapIconId, cache, (short) 22482);
            AudioResampler.ensureEntry(this.minimapIcon * -693931917, cache, (short) -8714);
            AudioResampler.ensureEntry(this.animationId * 1176328337, cache, (short) -5648);
            AudioResampler.ensureEntry(2090109007 * this.colorOffset, cache, (short) 21246);
            AudioResampler.ensureEntry(this.offsetZ * -1260845803, cache, (short) 3713);
            int[] ids = new int[cache.size(-1606702271)];
            int i = 0;

            for (LinkedNode2 node : (Iterable<LinkedNode2>) cache) {
                ids[i++] = (int) (4432330070392365189L * node.key);
            }

            return ids;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.g(" + ')');
        }
    }
    /**
     * Another 0-terminated record loop over decodeOpcode. It has no wrapping, so exceptions reach
     * the caller unchanged.
     */
    void readOpcodeLoop(ByteStream stream) {
        while (true) {
            int opcode = stream.readUnsignedByte(-438436456);

            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(stream, opcode, -2119650238);
        }
    }

    /**
     * Adds id to the cache as a new LinkedNode2 unless it is -1 or its key is already present.
     * Each id is therefore stored at most once, and -1 is never stored.
     */
    static final void ensureEntry(int id, LruCache cache) {
        if (id == -1) {
            return;
        }
        if (cache.get(id) != null) {
            return;
        }
        LinkedNode2 entry = new LinkedNode2();
        cache.put(entry, id);
    }
    /**
     * Applies one record with the same opcode table and scaling as decodeOpcode but without a
     * try/catch. A failure propagates unwrapped, and unknown opcodes again consume nothing.
     */
    void decodeOpcodeLegacy(ByteStream stream, int opcode) {
        if (opcode == 1) {
            this.defaultId = stream.readInt(571402152) * 328883775;

            this.flags = stream.readInt(1911041548) * -732579475;
        } else if (opcode == 2) {
            this.sizeY = stream.readInt(582797960) * -277063675;
        } else if (3 == opcode) {
            this.sizeX2 = stream.readInt(1349922036) * 482359109;
        } else if (opcode == 4) {
            this.rotationX = stream.readInt(1573358177) * 1152910603;
        } else if (opcode == 5) {
            this.rotationY = stream.readInt(1486946559) * 301502221;
        } else if (6 == opcode) {
            this.offsetX = stream.readInt(1773822062) * 974603695;
        } else if (7 == opcode) {
            this.sceneX = stream.readInt(1251806276) * 187842809;
        } else if (8 == opcode) {
            this.heightOffset = stream.readInt(1183872740) * 1886015889;
        } else if (9 == opcode) {
            this.sizeZ = stream.readInt(1492285043) * -116253063;
        } else if (26 == opcode) {
            this.clipX = (short) (stream.readUnsignedByte(-438436456) * 4) * 989016307;
            this.clipY = (short) (stream.readUnsignedByte(-438436456) * 4) * -11315507;
        } else if (27 == opcode) {
            // Same lazy allocation as in decodeOpcode, sized from owner.loader.sections, so owner
            // must be set first.
            if (null == this.transformParams) {
                this.transformParams = new int[this.owner.loader.sections.length][];
            }
            int transformIndex = stream.readUnsignedByte(-438436456);
            this.transformParams[transformIndex] = new int[6];
            for (int i = 0; i < 6; i++) {
                this.transformParams[transformIndex][i] = stream.readSignedShort((byte) -86);
            }
        } else if (28 == opcode) {
            // The count byte caps the list at 255 entries, and the list replaces any earlier one.
            int faceIdCount = stream.readUnsignedByte(-438436456);
            this.faceIds = new int[faceIdCount];
            for (int i = 0; i < faceIdCount; i++) {
                this.faceIds[i] = stream.readUnsignedByte(-438436456);
                if (255 == this.faceIds[i]) {
                    this.faceIds[i] = -1;
                }
            }
        } else if (29 == opcode) {
            this.shadowLevel = stream.readUnsignedByte(-438436456) * 2075444665;
        } else if (opcode == 30) {
            this.widthScale = stream.readUnsignedShort((short) 22889) * 609930005;
        } else if (31 == opcode) {
            this.lightness = stream.readUnsignedByte(-438436456) * 1020335999;
        } else if (opcode == 32) {
            this.depthScale = stream.readUnsignedShort((short) 8804) * 26135687;
        } else if (33 == opcode) {
            this.ambientLevel = stream.readSignedShort((byte) -86) * 1009876297;
        } else if (opcode == 34) {
            this.brightness = stream.readUnsignedByte(-438436456) * 1030111639;
        } else if (opcode == 35) {
            this.outlineLevel = stream.readUnsignedShort((short) 5031) * -865178727;
        } else if (36 == opcode) {
            this.specularLevel = stream.readSignedShort((byte) -120) * -776877373;
        } else if (37 == opcode) {
            this.colorShift = stream.readUnsignedByte(-438436456) * -297389425;
        } else if (opcode == 38) {
            this.offsetY = stream.readInt(1551311507) * -1272960649;
        } else if (39 == opcode) {
            this.wallType = stream.readInt(1597407053) * -1804261281;
        } else if (opcode == 40) {
            this.ambientLight = stream.readInt(464955291) * 1396434687;
        } else if (41 == opcode) {
            this.scaleY = stream.readInt(907344310) * 1779094317;
        } else if (42 == opcode) {
            this.scaleZ = stream.readInt(1509123980) * 1089026281;
        } else if (opcode == 43) {
            // The short is read and discarded only to advance the stream past this record.
            stream.readUnsignedShort((short) 13578);
        } else if (opcode == 44) {
            stream.readUnsignedShort((short) 27809);
        } else if (opcode == 45) {
            this.contrast = stream.readUnsignedShort((short) 28093) * -2137728911;
        } else if (opcode == 46) {
            this.rotationZ = stream.readInt(685065531) * 1460627681;
        } else if (opcode == 47) {
            this.mapIconId = stream.readInt(1816033885) * -2019442695;
        } else if (48 == opcode) {
            this.minimapIcon = stream.readInt(1948442591) * -1622887237;
        } else if (49 == opcode) {
            this.animationId = stream.readInt(1722549023) * -2139002767;
        } else if (50 == opcode) {
            this.colorOffset = stream.readInt(1062882676) * -38433105;
        } else if (opcode == 51) {
            this.offsetZ = stream.readInt(519836672) * 6890045;
        } else if (opcode == 52) {
            // The parallel arrays are rebuilt, and each weight adds to the scaled weightTotal
            // exactly as in decodeOpcode.
            int usableModelCount = stream.readUnsignedByte(-438436456);
            this.modelIds = new int[usableModelCount];
            this.weights = new int[usableModelCount];
            for (int i = 0; i < usableModelCount; i++) {
                this.modelIds[i] = stream.readInt(504384627);
                this.weights[i] = stream.readUnsignedByte(-438436456);
                this.weightTotal += this.weights[i] * -2075703851;
            }
        } else if (opcode == 53) {
            this.interactive = false;
        } else if (opcode == 54) {
            this.sizeXScaled = (stream.readUnsignedByte(-438436456) << 6) * -1906259895;
            this.sizeYScaled = (stream.readUnsignedByte(-438436456) << 6) * -880245549;
        } else if (opcode == 55) {
            if (this.faceTextures == null) {
                this.faceTextures = new int[this.owner.loader.sections.length];
            }

            // The section index byte must lie within faceTextures, or an
            // ArrayIndexOutOfBoundsException propagates.
            int textureIndex = stream.readUnsignedByte(-438436456);
            this.faceTextures[textureIndex] = stream.readUnsignedShort((short) 21686);
        } else if (56 == opcode) {
            if (this.modelOffsets == null) {
                this.modelOffsets = new int[this.owner.loader.sections.length][];
            }
            int modelIndex = stream.readUnsignedByte(-438436456);
            this.modelOffsets[modelIndex] = new int[3];
            for (int i = 0; i < 3; i++) {
                this.modelOffsets[modelIndex][i] = stream.readSignedShort((byte) -2);
            }
        }
    }
    /**
     * Sets every scaled field to its stored default, for example defaultId -328883775. It zeroes
     * the unscaled levels, leaves the arrays null and marks the definition interactive. Decoding
     * then overwrites only the fields whose opcodes appear.
     */
    ObjectDefinition() {
        try {
            this.defaultId = -328883775;
            this.modelIds = null;
            this.weights = null;
            this.weightTotal = 0;
            this.offsetY = 1272960649;
            this.wallType = 1804261281;
            this.flags = 732579475;
            this.ambientLight = -1396434687;
            this.scaleY = -1779094317;
            this.scaleZ = -1089026281;
            this.offsetX = -974603695;
            this.sceneX = -187842809;
            this.heightOffset = -1886015889;
            this.sizeZ = 116253063;
            this.sizeY = 277063675;
            this.sizeX2 = -482359109;
            this.rotationX = -1152910603;
            this.rotationY = -301502221;
            this.rotationZ = -1460627681;
            this.mapIconId = 2019442695;
            this.minimapIcon = 1622887237;
            this.animationId = 2139002767;
            this.colorOffset = 38433105;
            this.offsetZ = -6890045;
            this.clipX = 0;
            this.clipY = 0;
            this.sizeXScaled = 0;
            this.sizeYScaled = 0;
            this.shadowLevel = 0;
            this.widthScale = 0;
            this.lightness = 0;
            this.depthScale = 0;
            this.ambientLevel = 0;
            this.brightness = 0;
            this.outlineLevel = 0;
            this.specularLevel = 0;
            this.colorShift = 297389425;
            this.contrast = 2137728911;
            this.interactive = true;

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.<init>(" + ')');
        }
    }

    // Returns the default id if set, otherwise a model id picked at random by weight.
    public int chooseDefaultId(){
        int k = 0;

        // A set default id, meaning a read-back value other than -1, takes priority over any
        // weighted choice.
        if (-1 != -150040129 * this.defaultId) {
            return -150040129 * this.defaultId;
        }
        if (this.modelIds != null) {
            // l is uniform in [0, total), where total is the read-back weightTotal, and the loop
            // subtracts weights until l falls inside one. With weights 2, 5, 3 and l = 6: 6 ≥ 2
            // leaves 4 at k = 1, then 4 < 5 stops, so modelIds[1] is returned. The index stays in
            // range only when the total equals the sum of the weights.
            int l = (int) (Math.random() * (double) (this.weightTotal * 201837437));

            while (l >= this.weights[k]) {
                l -= this.weights[k];
                ++k;
            }
            return this.modelIds[k];
        }
        // No default and no candidates gives -1.
        return -1;
    }
    /**
     * Same default-then-weighted pick as chooseDefaultId. Each call draws a fresh Math.random
     * value, so with no default set the results can differ between calls.
     */
    public int chooseWeightedId() {
        int k = 0;

        if (-1 != -150040129 * this.defaultId) {
            return -150040129 * this.defaultId;
        }
        if (this.modelIds != null) {
            int l = (int) (Math.random() * (double) (this.weightTotal * 201837437));

            while (l >= this.weights[k]) {
                l -= this.weights[k];
                ++k;
            }
            return this.modelIds[k];
        }
        return -1;
    }
    /**
     * Same selection again. A candidate with weight 0 is never chosen, since l ≥ 0 always passes
     * it.
     */
    public int chooseRandomId() {
        int k = 0;

        if (-1 != -150040129 * this.defaultId) {
            return -150040129 * this.defaultId;
        }
        if (this.modelIds != null) {
            int l = (int) (Math.random() * (double) (this.weightTotal * 201837437));

            while (l >= this.weights[k]) {
                l -= this.weights[k];
                ++k;
            }
            return this.modelIds[k];
        }
        return -1;
    }


    // Builds and caches one transform per part from the translation and rotation parameters.
    public Transform2[] getModels() {
        // Later calls return the cached array, so changes to transformParams after the first build
        // are not reflected.
        if (null != this.models) {
            return this.models;
        }
        // With no opcode 27 record there is nothing to build, and null is returned rather than an
        // empty array.
        if (this.transformParams == null) {
            return null;
        }

        // One slot per section. Slots whose parameters are missing or all zero stay null, so
        // callers must null-check each element.
        this.models = new Transform2[this.transformParams.length];
        for (int m = 0; m < this.transformParams.length; m++) {
            int v0 = 0;
            int w0 = 0;
            int x0 = 0;
            int rxSin = 0;
            int rySin = 0;
            int rzSin = 0;
            if (null != this.transformParams[m]) {
                v0 = this.transformParams[m][0];
                w0 = this.transformParams[m][1];
                x0 = this.transformParams[m][2];
                // Rotation values are shifted left by 3 before AngleTables.indexToRadians; for
                // example, 512 becomes 4096.
                rxSin = this.transformParams[m][3] << 3;
                rySin = this.transformParams[m][4] << 3;
                rzSin = this.transformParams[m][5] << 3;
            }
            // A Transform2 is created only when at least one of the six values is nonzero.
            if (0 != v0 || w0 != 0 || x0 != 0 || rxSin != 0 || 0 != rySin || rzSin != 0) {
                Transform2 transform = this.models[m] = new Transform2();
                // Rotations are applied about z, then x, then y, with the translation last.
                // Changing this order changes the result whenever rotations are combined.
                if (0 != rzSin) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rzSin));
                }
                if (0 != rxSin) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rxSin));
                }
                if (0 != rySin) {
                    transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rySin));
                }
                transform.translate(v0, w0, x0);
            }
        }
        return this.models;
    }

    /**
     * Same lazy build as getModels, writing the same models field. Despite its name, it returns
     * the cached array itself.
     */
    public Transform2[] getModelsCopy() {
        if (null != this.models) {
            return this.models;
        }
        if (this.transformParams == null) {
            return null;
        }

        this.models = new Transform2[this.transformParams.length];
        for (int m = 0; m < this.transformParams.length; m++) {
            int v0 = 0;
            int w0 = 0;
            int x0 = 0;
            int rxSin = 0;
            int rySin = 0;
            int rzSin = 0;
            if (null != this.transformParams[m]) {
                v0 = this.transformParams[m][0];
                w0 = this.transformParams[m][1];
                x0 = this.transformParams[m][2];
                rxSin = this.transformParams[m][3] << 3;
                rySin = this.transformParams[m][4] << 3;
                rzSin = this.transformParams[m][5] << 3;
            }
            if (0 != v0 || w0 != 0 || x0 != 0 || rxSin != 0 || 0 != rySin || rzSin != 0) {
                Transform2 transform = this.models[m] = new Transform2();
                if (0 != rzSin) {
                    transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rzSin));
                }
                if (0 != rxSin) {
                    transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rxSin));
                }
                if (0 != rySin) {
                    transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rySin));
                }
                transform.translate(v0, w0, x0);
            }
        }
        return this.models;
    }

    /**
     * Same build again, with any RuntimeException wrapped through ErrorWrap.wrapException before
     * it is rethrown.
     */
    public Transform2[] getModelsChecked(int unused){
        try {
            if (null != this.models) {
                return this.models;
            }
            if (this.transformParams == null) {
                return null;
            }

            this.models = new Transform2[this.transformParams.length];
            for (int m = 0; m < this.transformParams.length; m++) {
                int v0 = 0;
                int w0 = 0;
                int x0 = 0;
                int rxSin = 0;
                int rySin = 0;
                int rzSin = 0;
                if (null != this.transformParams[m]) {
                    v0 = this.transformParams[m][0];
                    w0 = this.transformParams[m][1];
                    x0 = this.transformParams[m][2];
                    rxSin = this.transformParams[m][3] << 3;
                    rySin = this.transformParams[m][4] << 3;
                    rzSin = this.transformParams[m][5] << 3;
                }
                if (0 != v0 || w0 != 0 || x0 != 0 || rxSin != 0 || 0 != rySin || rzSin != 0) {
                    Transform2 transform = this.models[m] = new Transform2();
                    if (0 != rzSin) {
                        transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rzSin));
                    }
                    if (0 != rxSin) {
                        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rxSin));
                    }
                    if (0 != rySin) {
                        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rySin));
                    }
                    transform.translate(v0, w0, x0);
                }
            }
            return this.models;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.t(" + ')');
        }
    }
    /**
     * Weighted pick as in chooseDefaultId. A failure such as an index running past weights is
     * wrapped before it is rethrown.
     */
    public int pickWeightedIdChecked(int unused) {
        try {
            int k = 0;

            if (-1 != -150040129 * this.defaultId) {
                return -150040129 * this.defaultId;
            }
            if (this.modelIds != null) {
                int l = (int) (Math.random() * (double) (this.weightTotal * 201837437));

                while (l >= this.weights[k]) {
                    l -= this.weights[k];
                    ++k;
                }
                return this.modelIds[k];
            }
            return -1;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.f(" + ')');
        }
    }

    /**
     * Same opcode table as decodeOpcode, without wrapping. Every decoder writes the same fields,
     * so only one of them should be used per stream.
     */
    void decodeOpcodeAlt(ByteStream stream, int opcode) {
        if (opcode == 1) {
            this.defaultId = stream.readInt(1735197800) * 328883775;

            this.flags = stream.readInt(1203946395) * -732579475;
        } else if (opcode == 2) {
            this.sizeY = stream.readInt(680257582) * -277063675;
        } else if (3 == opcode) {
            this.sizeX2 = stream.readInt(1601263198) * 482359109;
        } else if (opcode == 4) {
            this.rotationX = stream.readInt(964266216) * 1152910603;
        } else if (opcode == 5) {
            this.rotationY = stream.readInt(2007574679) * 301502221;
        } else if (6 == opcode) {
            this.offsetX = stream.readInt(1552171584) * 974603695;
        } else if (7 == opcode) {
            this.sceneX = stream.readInt(738979693) * 187842809;
        } else if (8 == opcode) {
            this.heightOffset = stream.readInt(1171403199) * 1886015889;
        } else if (9 == opcode) {
            this.sizeZ = stream.readInt(1541323727) * -116253063;
        } else if (26 == opcode) {
            this.clipX = (short) (stream.readUnsignedByte(-438436456) * 4) * 989016307;
            this.clipY = (short) (stream.readUnsignedByte(-438436456) * 4) * -11315507;
        } else if (27 == opcode) {
            if (null == this.transformParams) {
                this.transformParams = new int[this.owner.loader.sections.length][];
            }
            int transformIndex = stream.readUnsignedByte(-438436456);
            this.transformParams[transformIndex] = new int[6];
            for (int i = 0; i < 6; i++) {
                this.transformParams[transformIndex][i] = stream.readSignedShort((byte) -70);
            }
        } else if (28 == opcode) {
            int faceIdCount = stream.readUnsignedByte(-438436456);
            this.faceIds = new int[faceIdCount];
            for (int i = 0; i < faceIdCount; i++) {
                this.faceIds[i] = stream.readUnsignedByte(-438436456);
                if (255 == this.faceIds[i]) {
                    this.faceIds[i] = -1;
                }
            }
        } else if (29 == opcode) {
            this.shadowLevel = stream.readUnsignedByte(-438436456) * 2075444665;
        } else if (opcode == 30) {
            this.widthScale = stream.readUnsignedShort((short) 11302) * 609930005;
        } else if (31 == opcode) {
            this.lightness = stream.readUnsignedByte(-438436456) * 1020335999;
        } else if (opcode == 32) {
            this.depthScale = stream.readUnsignedShort((short) 17452) * 26135687;
        } else if (33 == opcode) {
            this.ambientLevel = stream.readSignedShort((byte) -92) * 1009876297;
        } else if (opcode == 34) {
            this.brightness = stream.readUnsignedByte(-438436456) * 1030111639;
        } else if (opcode == 35) {
            this.outlineLevel = stream.readUnsignedShort((short) 7432) * -865178727;
        } else if (36 == opcode) {
            this.specularLevel = stream.readSignedShort((byte) -63) * -776877373;
        } else if (37 == opcode) {
            this.colorShift = stream.readUnsignedByte(-438436456) * -297389425;
        } else if (opcode == 38) {
            this.offsetY = stream.readInt(1674380018) * -1272960649;
        } else if (39 == opcode) {
            this.wallType = stream.readInt(1529244145) * -1804261281;
        } else if (opcode == 40) {
            this.ambientLight = stream.readInt(540879969) * 1396434687;
        } else if (41 == opcode) {
            this.scaleY = stream.readInt(1250070763) * 1779094317;
        } else if (42 == opcode) {
            this.scaleZ = stream.readInt(1656143455) * 1089026281;
        } else if (opcode == 43) {
            stream.readUnsignedShort((short) 30917);
        } else if (opcode == 44) {
            stream.readUnsignedShort((short) 8268);
        } else if (opcode == 45) {
            this.contrast = stream.readUnsignedShort((short) 7137) * -2137728911;
        } else if (opcode == 46) {
            this.rotationZ = stream.readInt(1032966793) * 1460627681;
        } else if (opcode == 47) {
            this.mapIconId = stream.readInt(913082447) * -2019442695;
        } else if (48 == opcode) {
            this.minimapIcon = stream.readInt(708640809) * -1622887237;
        } else if (49 == opcode) {
            this.animationId = stream.readInt(1234722134) * -2139002767;
        } else if (50 == opcode) {
            this.colorOffset = stream.readInt(517706141) * -38433105;
        } else if (opcode == 51) {
            this.offsetZ = stream.readInt(505268645) * 6890045;
        } else if (opcode == 52) {
            // Count, then an int id and a weight byte per entry. The total grows by each scaled
            // weight.
            int usableModelCount = stream.readUnsignedByte(-438436456);
            this.modelIds = new int[usableModelCount];
            this.weights = new int[usableModelCount];
            for (int i = 0; i < usableModelCount; i++) {
                this.modelIds[i] = stream.readInt(1173457292);
                this.weights[i] = stream.readUnsignedByte(-438436456);
                this.weightTotal += this.weights[i] * -2075703851;
            }
        } else if (opcode == 53) {
            this.interactive = false;
        } else if (opcode == 54) {
            this.sizeXScaled = (stream.readUnsignedByte(-438436456) << 6) * -1906259895;
            this.sizeYScaled = (stream.readUnsignedByte(-438436456) << 6) * -880245549;
        } else if (opcode == 55) {
            if (this.faceTextures == null) {
                this.faceTextures = new int[this.owner.loader.sections.length];
            }

            int textureIndex = stream.readUnsignedByte(-438436456);
            this.faceTextures[textureIndex] = stream.readUnsignedShort((short) 8813);
        } else if (56 == opcode) {
            if (this.modelOffsets == null) {
                this.modelOffsets = new int[this.owner.loader.sections.length][];
            }
            int modelIndex = stream.readUnsignedByte(-438436456);
            this.modelOffsets[modelIndex] = new int[3];
            for (int i = 0; i < 3; i++) {
                this.modelOffsets[modelIndex][i] = stream.readSignedShort((byte) -22);
            }
        }
    }

    // Sorts both arrays together by distance, largest first.
    public static void quickSort(float[] distance, int[] texturePriority, int valueLow, int valueHigh, int unused) {
        try {
            // Ranges with fewer than two elements end the recursion, including any range where
            // valueHigh is below valueLow.
            if (valueLow < valueHigh) {
                // The middle element is the pivot. It is swapped to valueHigh together with its
                // priority, so the loop can scan valueLow to valueHigh-1.
                int pivotIndex = (valueLow + valueHigh) / 2;
                int storeIndex = valueLow;
                float pivot = distance[pivotIndex];
                distance[pivotIndex] = distance[valueHigh];
                distance[valueHigh] = pivot;
                int pivotPriority = texturePriority[pivotIndex];
                texturePriority[pivotIndex] = texturePriority[valueHigh];
                texturePriority[valueHigh] = pivotPriority;
                for (int j = valueLow; j < valueHigh; j++) {
                    // Only values strictly greater than the pivot move to the front, which gives
                    // descending order. Values equal to the pivot stay on the right side.
                    if (distance[j] > pivot) {
                        float swapDistance = distance[j];
                        distance[j] = distance[storeIndex];
                        distance[storeIndex] = swapDistance;
                        int swapPriority = texturePriority[j];
                        texturePriority[j] = texturePriority[storeIndex];
                        // storeIndex advances only after a swap, so it always marks the first slot
                        // not yet known to be greater than the pivot.
                        texturePriority[storeIndex++] = swapPriority;
                    }
                }
                // The pivot moves from valueHigh into storeIndex, its final place. For example,
                // distances 1, 3, 2 with pivot 3 end as 3, 2, 1 after this step, with priorities
                // moved in step.
                distance[valueHigh] = distance[storeIndex];
                distance[storeIndex] = pivot;
                texturePriority[valueHigh] = texturePriority[storeIndex];
                texturePriority[storeIndex] = pivotPriority;
                // Both recursive calls exclude the pivot's slot. Recursion depth grows with
                // unbalanced splits.
                ObjectDefinition.quickSort(distance, texturePriority, valueLow, storeIndex - 1, -512294165);
                ObjectDefinition.quickSort(distance, texturePriority, storeIndex + 1, valueHigh, -1048845186);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.z(" + ')');
        }
    }

    static final void pushObjectState(ScriptState state, int unused) {
        try {
            // Gets a task from NameCodec.getStyleSet and proceeds only when
            // GraphicsCache.categorize reports category 7.
            ScheduledTask task = NameCodec.getStyleSet((byte) -95);
            if(GraphicsCache.categorize(task,-236244404) == 7)
            {
                // The task's start time, narrowed to int, is used as an index into client.players.
                // It must lie between 0 and the read-back PlayerSync.localCount.
                int entityId = (int) task.getStartTimeAt(1575785656);
                if(entityId >= 0 && entityId <= (-635978291 * PlayerSync.localCount))
                {
                    Npc entity = client.players[entityId];
                    // On a hit, the entity becomes state.cursor and 1 is written to intStack at
                    // the slot computed from the adjusted stack pointer.
                    if(null != entity) {
                        state.cursor = entity;
                        state.intStack[(state.stackPointer -=795909107)*291343045 - 1] = 1;
                        return;
                    }
                }
            }
            // Every path that does not return above writes 0 the same way, so each successful call
            // adds exactly one value.
            state.intStack[(state.stackPointer -=795909107)*291343045 - 1] = 0;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.wt(" + ')');
        }
    }
    public static void resizeCanvas(int unused) {
        try {
            // The whole update runs while client.displayLock is held.
            synchronized (client.displayLock) {
                // Nothing is done while a full-screen frame exists.
                if (null != FullScreenState.fullScreenFrame) {
                    return;
                }
                Container container = client.getTopContainer(425963915);

                if (null == container) {
                    return;
                }

                // The container's width and height are stored scaled in ClientUtils3.loadCount and
                // MathUtil.sharedCounter.
                ClientUtils3.loadCount = container.getSize().width * -1336646271;
                MathUtil.sharedCounter = container.getSize().height * 1906923665;
                // For the top-level frame, the border insets are subtracted, so the stored size is
                // the inner area.
                if (container == client.frame) {
                    Insets insets = client.frame.getInsets();

                    ClientUtils3.loadCount -= -1336646271 * (insets.left + insets.right);
                    MathUtil.sharedCounter -= 1906923665 * (insets.top + insets.bottom);
                }

                // A non-positive read-back width is replaced by a fixed stored constant. The
                // height check below does the same.
                if (1971968641 * ClientUtils3.loadCount <= 0) {
                    ClientUtils3.loadCount = -1336646271;
                }

                if (MathUtil.sharedCounter * -1368037263 <= 0) {
                    MathUtil.sharedCounter = 1906923665;
                }

                // Outside client mode 1, sizing is handed to ClientHelpers2.updateViewport. In
                // mode 1 the canvas keeps client.canvasWidth and canvasHeight and is centred
                // horizontally at the top; a container of 1000 and a canvas of 765 give canvasX =
                // (1000 - 765) / 2 = 117.
                if (CryptKeyLoader.getClientMode((byte) 3) != 1) {
                    ClientHelpers2.updateViewport((short) -1433);
                } else {
                    ObjectConfig.pendingCount = -134498863 * client.canvasWidth;
                    client.canvasX = (1971968641 * ClientUtils3.loadCount - client.canvasWidth * -555040593) / 2 * -1393861751;
                    GameOpcodes.tickCounter = client.canvasHeight * -456902045;
                    client.canvasY = 0;
                }

                if (ScriptRunner2.activeState != ClientStates.initialState && 1885351551 * ObjectConfig.pendingCount < 1024 && -464047481 * GameOpcodes.tickCounter < 768) {

                }

                // The canvas gets the size just computed. BoxSize.cache, when present, is resized
                // to match.
                ClientUtil.gameCanvas.setSize(1885351551 * ObjectConfig.pendingCount, GameOpcodes.tickCounter * -464047481);

                if (BoxSize.cache != null) {
                    BoxSize.cache.resizeCanvas(ClientUtil.gameCanvas, ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481, -392831803);
                }

                // For the frame, the insets are added back when positioning the canvas, so it sits
                // inside the border.
                if (container == client.frame) {
                    Insets insets = client.frame.getInsets();

                    ClientUtil.gameCanvas.setLocation(client.canvasX * 37456569 + insets.left, insets.top + 1300590819 * client.canvasY);
                } else {
                    ClientUtil.gameCanvas.setLocation(37456569 * client.canvasX, client.canvasY * 1300590819);
                }

                // Resize notifications follow positioning: EmptyMarker.onResize first, then
                // interface revalidation only when the read-back root interface id is not -1, then
                // ConnectionWrapper.notifyResize.
                EmptyMarker.onResize(-1694001957);

                if (-1 != -447428527 * client.rootInterfaceId) {
                    InterfaceLayout.revalidate(true, (byte) 99);
                }

                ConnectionWrapper.notifyResize(1260553180);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.fu(" + ')');
        }
    }

    static final void rebuildScene(byte unused) {
        try {
            // Drains client.pendingBuffers, passing each removed buffer to WorldMap.releaseRequest
            // until removeFirst returns null.
            for (PooledBuffer buffer = (PooledBuffer) (client.pendingBuffers.removeFirst(-2336759)); null != buffer; buffer = (PooledBuffer) client.pendingBuffers.removeFirst(-2336759)) {
                WorldMap.releaseRequest(buffer, -958689989);
            }

            // Planes 0 to 3 inclusive are built, four in all.
            int yMin = 0;
            int yMax = 3;

            // With a read-back sequenceState of 0, each plane is built directly. Otherwise the
            // loop is wrapped in beginLayeredBuild and endLayeredBuild, with prepareLayer and
            // processLayer run before each buildPlane.
            if (0 == client.sequenceState * -1882578571) {
                for (int z = yMin; z <= yMax; z++) {
                    client.buildPlane(z);
                }

                client.finishSceneBuild();
            } else {
                client.beginLayeredBuild();

                for (int z = yMin; z <= yMax; ++z) {
                    client.prepareLayer();
                    client.processLayer(z);
                    client.buildPlane(z);
                }

                client.endLayeredBuild();
                // finishSceneBuild runs last on both paths.
                client.finishSceneBuild();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "rz.ix(" + ')');
        }
    }
}
