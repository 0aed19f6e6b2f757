/*
 * Holds one map location's definition, which is filled from a byte stream of opcode records and
 * then queried for display conditions, parameters and cached models. A record loop reads one
 * opcode byte at a time until it meets a zero byte, and hands each opcode to decodeField, which
 * reads that opcode's payload into fields. The bounds methods only have points to scan after
 * opcode 15 has filled pointPairs. The condition checks compare up to two variable readings, taken
 * from a ResourceProvider and a DimensionMeasurer, against inclusive ranges. The model getters
 * share context's secondaryCache and indexStore and key each entry by a group number combined with
 * the render context's slot. Most int fields are held in encoded form: each is multiplied by one
 * constant when written and by a paired constant wherever it is read, so new code must reuse the
 * same pair.
 */
package unnamed;

public class LocationDefinition {
   public static final int LEVEL_LOW = 0;
   public static final int LEVEL_HIGH = 2;
   public static final int LEVEL_MEDIUM = 1;
   /**
    * Model group that getModelCached and getModelFor load when useAlternate is false. Opcode 1
    * sets it, and it is read back as modelId * -1405410485.
    */
   public int modelId;
   /**
    * Whatever the name suggests, this is the model group that getModelCached and getModelFor load
    * when useAlternate is true. Opcode 2 sets it.
    */
   public int zoom;
   public int height;
   public int brightness;
   public int contrast;
   public int baseModel;
   /**
    * Holds one byte per point from opcode 15, so its length equals pointPairs.length / 2.
    */
   public byte[] lineColorIndices;
   public boolean castsShadow;
   public boolean membersOnly;
   public int dashPhase;
   /**
    * Flat coordinate list from opcode 15. Even indices hold x and odd indices hold y, so a shape
    * of n points takes 2n entries.
    */
   public int[] pointPairs;
   public int animation;
   /**
    * Key-to-entry table from opcode 249, created on first use. While it is null, every param
    * getter returns the caller's default.
    */
   NodeTable params;
   public int width;
   public int colorA;
   public int dashLength;
   /**
    * The four variable ids are stored encoded. A decoded value of -1 means the slot is unset, and
    * opcodes 9 and 20 turn an on-wire 65535 into that value.
    */
   int varpIdA;
   int varpId;
   public int priority;
   public int polygonValue;
   /**
    * Five slots filled by opcodes 10 to 14. A slot that no opcode sets stays null.
    */
   public String[] options;
   /**
    * The four bound fields start from constructor values, not from the points, and only widen when
    * the bounds scan runs.
    */
   public int minX;
   public boolean visible;
   public int colorB;
   public String description;
   /**
    * Inclusive range for the first reading in testCondition, set by opcode 9. Both ends stay at
    * zero until then, because 0 times any factor is 0.
    */
   int minLevel;
   int maxLevel;
   int maxLevelB;
   public int minY;
   public int maxX;
   /**
    * Model group for getCachedModel, getModelC and getModelD. Their cache keys add bit 17 so they
    * stay apart from the keys of the other groups.
    */
   int lightIndex;
   /**
    * Inclusive range for the second reading, set by opcode 20. Like minLevel, it stays zero by
    * default.
    */
   int minLevelB;
   public String name;
   public int maxY;
   public int[] lineColors;
   int varbitId;
   int varpIdB;
   public int heightScale;
   public int dashGap;
   /**
    * Supplies the secondaryCache and indexStore that every model getter uses. It must be assigned
    * before any getter runs, or the first dereference throws NullPointerException.
    */
   DataCache context;
   static int counter;

   /**
    * Each id-like field starts as -1 times its write factor, so it reads back as -1 (unset) until
    * a record overwrites it. For example, varpId starts at -558037225, which is -1 × 558037225,
    * the factor opcode 9 writes with.
    */
   LocationDefinition() {
      try {
         this.modelId = -1817300579;
         this.zoom = -788434833;
         this.height = 1380707823;
         this.brightness = 0;
         // visible starts true and membersOnly starts false. Opcode 7 can only move each of them
         // away from these defaults.
         this.visible = true;
         this.membersOnly = false;
         // The array has exactly five slots, matching the opcode 10 to 14 range in the decoders.
         this.options = new String[5];
         this.lightIndex = 2081264527;
         this.varpId = -558037225;
         this.varbitId = -127606131;
         this.varpIdA = -1948833519;
         this.varpIdB = 1696598515;
         this.minX = -1343635197;
         this.minY = -1432837711;
         // Integer.MIN_VALUE times any odd read factor wraps back to Integer.MIN_VALUE. The
         // decoded maxX and maxY therefore start at the lowest int, and any point read as a signed
         // short exceeds them.
         this.maxX = Integer.MIN_VALUE;
         this.maxY = Integer.MIN_VALUE;
         this.dashLength = -813794701;
         this.dashGap = -312807187;
         this.dashPhase = -415174833;
         this.castsShadow = true;
         this.priority = -1837594771;
         this.baseModel = 799177999;
      } catch (RuntimeException e) {
         // Whatever ErrorWrap.wrapException returns is thrown, labelled with this constructor's
         // su.<init>() tag.
         throw ErrorWrap.wrapException(e, "su.<init>(" + ')');
      }
   }

   // Widens the bounding box to cover every (x, y) pair in pointPairs.
   void computeBounds() {
      // With no points the bounds keep whatever they already held.
      if (null != this.pointPairs) {
         for (int index = 0; index < this.pointPairs.length; index += 2) {
            // For one point, x may update both minX and maxX, and y likewise.
            if (this.pointPairs[index] < 14437973 * this.minX) {
               this.minX = -803848451 * this.pointPairs[index];
            }
            if (this.pointPairs[index] > this.maxX * -1278292559) {
               this.maxX = this.pointPairs[index] * 493050705;
            }

            // pointPairs[index + 1] is the y of the same point, so an even-length array is
            // required. Opcode 15 allocates pointCount × 2 entries, which is always even.
            if (this.pointPairs[1 + index] < this.minY * -1058604881) {
               this.minY = this.pointPairs[1 + index] * -714645937;
            }
            if (this.pointPairs[1 + index] > this.maxY * -1087307517) {
               this.maxY = 1984328107 * this.pointPairs[1 + index];
            }
         }
      }

   }

   /**
    * Returns the int entry stored under key, decoded from bufferId. A null table or a missing key
    * both yield defaultValue. The entry is cast as an int entry, so it must have been decoded with
    * a type byte other than 1 under opcode 249.
    */
   public int getIntParam(int key, int defaultValue) {
      if (null == this.params) {
         return defaultValue;
      } else {
         ThreadController node = (ThreadController) this.params.get(key);
         if (null == node) {
            return defaultValue;
         } else {
            return 1847169885 * node.bufferId;
         }
      }
   }

   /**
    * Reads the payload of one opcode that the caller has already consumed. Each branch must read
    * exactly its opcode's bytes, because the loop treats the next byte as the following opcode. An
    * opcode with no branch reads nothing.
    */
   void decodeField(ByteStream stream, int opcode, byte dummy) {
      try {
         if (1 == opcode) {
            // Opcode 1 sets the group that the model getters use when useAlternate is false.
            this.modelId = stream.readSmartNullable(1035128391) * 1817300579;
         } else if (opcode == 2) {
            // Opcode 2 sets the group used when useAlternate is true.
            this.zoom = stream.readSmartNullable(965605686) * 788434833;
         } else if (3 == opcode) {
            this.name = stream.readCStringD(1376170804);
         } else if (opcode == 4) {
            this.heightScale = stream.readMediumLE((byte) -45) * -234150031;
         } else if (5 == opcode) {
            this.height = stream.readMediumLE((byte) 42) * -1380707823;
         } else if (6 == opcode) {
            this.brightness = stream.readUnsignedByte(-438436456) * -1512282071;
         } else if (7 == opcode) {
            // A clear bit 0 hides the location, and a set bit 1 marks it members only. For
            // example, flagBits 2 gives visible false and membersOnly true, while flagBits 1
            // changes neither field.
            int flagBits = stream.readUnsignedByte(-438436456);
            if (0 == (flagBits & 1)) {
               this.visible = false;
            }

            if ((flagBits & 2) == 2) {
               this.membersOnly = true;
            }
         } else if (opcode == 8) {
            // The byte is read and dropped only to keep the stream aligned for the next opcode.
            stream.readUnsignedByte(-438436456);
         } else if (9 == opcode) {
            // Opcode 9 carries the first condition in this order: varpId, varbitId, then the lower
            // and upper bounds of the range.
            this.varpId = stream.readShortUnsignedF((short)19104) * 558037225;
            // A read of 65535 is the on-wire "none". It is replaced with the stored form of -1,
            // which the -1 tests in testCondition treat as unset.
            if (65535 == this.varpId * -219062439) {
               this.varpId = -558037225;
            }

            this.varbitId = stream.readShortUnsignedF((short)25628) * 127606131;
            if (this.varbitId * -1489416261 == 65535) {
               this.varbitId = -127606131;
            }

            // The bounds are full ints, so the range limits can be negative.
            this.minLevel = stream.readIntLE(1105543318) * -1910578627;
            this.maxLevel = stream.readIntLE(-1356825904) * -562379095;
         } else if (opcode >= 10 && opcode <= 14) {
            // Opcodes 10 to 14 fill options[0] to options[4]; for example, opcode 12 sets
            // options[2]. A repeated opcode overwrites its slot.
            this.options[opcode - 10] = stream.readCStringD(844014999);
         } else if (opcode == 15) {
            // Opcode 15 is laid out as a point count byte, 2 × count signed shorts, polygonValue,
            // a colour count byte followed by that many ints, and then one colour index byte per
            // point. For example, a count of 3 reads 6 shorts and, after the colours, 3 index
            // bytes.
            int pointCount = stream.readUnsignedByte(-438436456);
            // A count of zero gives empty arrays rather than null, so pointPairs becomes non-null
            // but the bounds scan changes nothing.
            this.pointPairs = new int[pointCount * 2];

            for (int index = 0; index < pointCount * 2; ++index) {
               this.pointPairs[index] = stream.readSignedShortG((byte)-30);
            }

            this.polygonValue = stream.readIntLE(-2089700592) * -1628607569;
            // The colour list has its own count, independent of the point count.
            this.lineColors = new int[stream.readUnsignedByte(-438436456)];

            for (int index = 0; index < this.lineColors.length; ++index) {
               this.lineColors[index] = stream.readIntLE(-632262294);
            }

            this.lineColorIndices = new byte[pointCount];

            for (int index = 0; index < pointCount; ++index) {
               this.lineColorIndices[index] = stream.readByte(-1321538672);
            }
         } else if (opcode == 16) {
            // Opcode 16 has no payload. Its presence alone clears castsShadow.
            this.castsShadow = false;
         } else if (17 == opcode) {
            this.description = stream.readCStringD(1117235895);
         } else if (opcode == 18) {
            // Opcode 18 sets the group that getCachedModel, getModelC and getModelD load.
            this.lightIndex = stream.readSmartNullable(1680105696) * -2081264527;
         } else if (opcode == 19) {
            this.priority = stream.readShortUnsignedF((short)24334) * 1837594771;
         } else if (20 == opcode) {
            // Opcode 20 is the second condition and is laid out like opcode 9. testCondition
            // prefers varpIdB over varpIdA, just as it prefers varbitId over varpId.
            this.varpIdA = stream.readShortUnsignedF((short)20091) * 1948833519;
            if (65535 == this.varpIdA * 1910183951) {
               this.varpIdA = -1948833519;
            }

            this.varpIdB = stream.readShortUnsignedF((short)26218) * -1696598515;
            if (this.varpIdB * 491014341 == 65535) {
               this.varpIdB = 1696598515;
            }

            this.minLevelB = stream.readIntLE(728629788) * 2048263621;
            this.maxLevelB = stream.readIntLE(-372447923) * 1503775199;
         } else if (opcode == 21) {
            this.contrast = stream.readIntLE(-1230312568) * -1046106359;
         } else if (opcode == 22) {
            this.animation = stream.readIntLE(169072292) * 83603657;
         } else if (opcode == 23) {
            // Opcode 23 reads three single bytes in the fixed order dashLength, dashGap,
            // dashPhase.
            this.dashLength = stream.readUnsignedByte(-438436456) * 813794701;
            this.dashGap = stream.readUnsignedByte(-438436456) * 312807187;
            this.dashPhase = stream.readUnsignedByte(-438436456) * 415174833;
         } else if (24 == opcode) {
            // Opcode 24 reads colorA first and then colorB.
            this.colorA = stream.readSignedShortG((byte)-84) * 1895823807;
            this.colorB = stream.readSignedShortG((byte)-95) * -209182363;
         } else if (25 == opcode) {
            // Opcode 25 sets the group that getModelA, getModelWithA, getModelWithB and getModelE
            // load.
            this.baseModel = stream.readSmartNullable(1971796880) * -799177999;
         } else if (249 == opcode) {
            // Parameter table: each entry is either a string or an int keyed by a medium value.
            int paramCount = stream.readUnsignedByte(-438436456);
            // The table is sized only by the first opcode 249 block. A later block adds entries to
            // the same table without resizing it.
            if (this.params == null) {
               int capacity = MathUtil.nextPowerOfTwo(paramCount, -1346251249);
               this.params = new NodeTable(capacity);
            }

            for (int index = 0; index < paramCount; ++index) {
               // Only a type byte of exactly 1 means a string entry. Any other value, not just 0,
               // means an int entry.
               boolean isString = stream.readUnsignedByte(-438436456) == 1;
               // Within each entry, the key comes before the value.
               int key = stream.readMediumLE((byte) -74);
               Object node;
               if (isString) {
                  node = new ObjectHolder(stream.readCStringD(1656174645));
               } else {
                  node = new ThreadController(stream.readIntLE(-1472319585));
               }

               // Both kinds of entry are stored through LinkedNode2. The getters cast them back,
               // so the type read here decides which getter can read this key.
               this.params.put((LinkedNode2) node, key);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.w(" + ')');
      }
   }

   /**
    * Runs the same bound scan as computeBounds. Any RuntimeException, such as an index overrun, is
    * rethrown through ErrorWrap under the su.f() tag.
    */
   void computeBoundsChecked(int dummy) {
      try {
         if (null != this.pointPairs) {
            for (int index = 0; index < this.pointPairs.length; index += 2) {
               if (this.pointPairs[index] < 14437973 * this.minX) {
                  this.minX = -803848451 * this.pointPairs[index];
               }
               if (this.pointPairs[index] > this.maxX * -1278292559) {
                  this.maxX = this.pointPairs[index] * 493050705;
               }

               if (this.pointPairs[1 + index] < this.minY * -1058604881) {
                  this.minY = this.pointPairs[1 + index] * -714645937;
               }
               if (this.pointPairs[1 + index] > this.maxY * -1087307517) {
                  this.maxY = 1984328107 * this.pointPairs[1 + index];
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.f(" + ')');
      }
   }

   /**
    * The form the map element drawers call testCondition by.
    */
   public boolean isActive(ResourceProvider provider, DimensionMeasurer measurer, int dummy) {
      return testCondition(provider, measurer, dummy);
   }

   /**
    * Returns true when the location's conditions hold. The first reading must fall within
    * [minLevel, maxLevel], and if a second id is set, the second reading must fall within
    * [minLevelB, maxLevelB]; both ends are inclusive. With no first id set, the check passes at
    * once without looking at the second.
    */
   public boolean testCondition(ResourceProvider provider, DimensionMeasurer measurer, int dummy) {
      try {
         int firstValue;
         // varbitId takes priority over varpId: when varbitId is set, varpId is never consulted.
         // Its reading comes from getSceneModelAt with BaseFilter.NONE, then computeExtent.
         if (-1489416261 * this.varbitId != -1) {
            EvalContext mapLoader = provider.getSceneModelAt(BaseFilter.NONE, -1489416261 * this.varbitId, 2118383063);
            firstValue = measurer.computeExtent(mapLoader, (byte)52);
         } else {
            if (this.varpId * -219062439 == -1) {
               return true;
            }

            // The varpId path uses a different pair of calls: getLocDefinitionFlagged, then
            // measureDepth.
            BitFieldOps flaggedDef = provider.getLocDefinitionFlagged(-219062439 * this.varpId, (byte)-69);
            firstValue = measurer.measureDepth(flaggedDef, (byte)126);
         }

         // Worked example: minLevel 2 and maxLevel 5 accept readings 2 through 5, and a reading of
         // 6 returns false here. With both bounds at their default of 0, only a reading of 0
         // passes.
         if (firstValue >= this.minLevel * 255935765 && firstValue <= 2141273497 * this.maxLevel) {
            int secondValue = 0;
            if (491014341 * this.varpIdB != -1) {
               EvalContext mapLoader2 = provider.getSceneModelAt(BaseFilter.NONE, this.varpIdB * 491014341, 1216925759);
               secondValue = measurer.computeExtent(mapLoader2, (byte)126);
            } else {
               // If the first condition passed and no second id is set, that is enough.
               if (this.varpIdA * 1910183951 == -1) {
                  return true;
               }

               BitFieldOps flaggedDef = provider.getLocDefinitionFlagged(1910183951 * this.varpIdA, (byte)-74);
               secondValue = measurer.measureDepth(flaggedDef, (byte)40);
            }

            // The same inclusive test applies to the second range. For example, minLevelB 0 with
            // maxLevelB 0 accepts only 0.
            if (secondValue >= -1306840819 * this.minLevelB && secondValue <= -110808545 * this.maxLevelB) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.q(" + ')');
      }
   }

   /**
    * Returns the model for the chosen group from secondaryCache, loading and caching it on a miss.
    * Null means the group is not loadable yet or gave no frame. Only non-null models are cached,
    * so a later call tries again.
    */
   public RenderPart getModelCached(RenderContext renderContext, boolean useAlternate, int dummy) {
      try {
         int modelGroup = useAlternate ? 2138706289 * this.zoom : this.modelId * -1405410485;
         // By operator precedence this is group | ((decoded slotId) << 29), so the slot occupies
         // bits 29 to 31. For example, group 1000 in slot 1 gives 1000 | 536870912 = 536871912. A
         // group at or above 2^29 would overlap the slot bits.
         int cacheKey = modelGroup | renderContext.slotId * -1669829499 << 29;
         // The cache belongs to the context, not to this definition, so two locations with the
         // same group and slot share one entry.
         RenderPart model = (RenderPart) this.context.secondaryCache.get(cacheKey);
         if (null != model) {
            return model;
         } else if (!this.context.indexStore.tryLoadGroup(modelGroup, -510684521)) {
            return null;
         } else {
            // Only frame 0 of the group is turned into a model.
            Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, modelGroup, 0);
            if (frame != null) {
               model = renderContext.createFromFile(frame, true);
               this.context.secondaryCache.put(model, cacheKey);
            }

            return model;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.t(" + ')');
      }
   }

   /**
    * Decodes one opcode's payload with the same layout as decodeField. It has no ErrorWrap
    * wrapper, so a bad stream surfaces as the plain RuntimeException.
    */
   void decodeLegacy(ByteStream stream, int opcode) {
      if (1 == opcode) {
         this.modelId = stream.readSmartNullable(2085506513) * 1817300579;
      } else if (opcode == 2) {
         this.zoom = stream.readSmartNullable(1348737927) * 788434833;
      } else if (3 == opcode) {
         this.name = stream.readCStringD(1356841569);
      } else if (opcode == 4) {
         this.heightScale = stream.readMediumLE((byte) 28) * -234150031;
      } else if (5 == opcode) {
         this.height = stream.readMediumLE((byte) 11) * -1380707823;
      } else if (6 == opcode) {
         this.brightness = stream.readUnsignedByte(-438436456) * -1512282071;
      } else if (7 == opcode) {
         int flagBits = stream.readUnsignedByte(-438436456);
         if (0 == (flagBits & 1)) {
            this.visible = false;
         }

         if ((flagBits & 2) == 2) {
            this.membersOnly = true;
         }
      } else if (opcode == 8) {
         stream.readUnsignedByte(-438436456);
      } else if (9 == opcode) {
         this.varpId = stream.readShortUnsignedF((short)4900) * 558037225;
         if (65535 == this.varpId * -219062439) {
            this.varpId = -558037225;
         }

         this.varbitId = stream.readShortUnsignedF((short)25432) * 127606131;
         if (this.varbitId * -1489416261 == 65535) {
            this.varbitId = -127606131;
         }

         this.minLevel = stream.readIntLE(-2049873382) * -1910578627;
         this.maxLevel = stream.readIntLE(1450447285) * -562379095;
      } else if (opcode >= 10 && opcode <= 14) {
         this.options[opcode - 10] = stream.readCStringD(1907804413);
      } else if (opcode == 15) {
         // Reads the same opcode 15 layout as decodeField: points, polygonValue, colours, then one
         // index byte per point.
         int pointCount = stream.readUnsignedByte(-438436456);
         this.pointPairs = new int[pointCount * 2];

         for (int index = 0; index < pointCount * 2; ++index) {
            this.pointPairs[index] = stream.readSignedShortG((byte)-27);
         }

         this.polygonValue = stream.readIntLE(-470526062) * -1628607569;
         this.lineColors = new int[stream.readUnsignedByte(-438436456)];

         for (int index = 0; index < this.lineColors.length; ++index) {
            this.lineColors[index] = stream.readIntLE(-1334132064);
         }

         this.lineColorIndices = new byte[pointCount];

         for (int index = 0; index < pointCount; ++index) {
            this.lineColorIndices[index] = stream.readByte(-1321538672);
         }
      } else if (opcode == 16) {
         this.castsShadow = false;
      } else if (17 == opcode) {
         this.description = stream.readCStringD(916368169);
      } else if (opcode == 18) {
         this.lightIndex = stream.readSmartNullable(1064791321) * -2081264527;
      } else if (opcode == 19) {
         this.priority = stream.readShortUnsignedF((short)19545) * 1837594771;
      } else if (20 == opcode) {
         this.varpIdA = stream.readShortUnsignedF((short)4196) * 1948833519;
         if (65535 == this.varpIdA * 1910183951) {
            this.varpIdA = -1948833519;
         }

         this.varpIdB = stream.readShortUnsignedF((short)19347) * -1696598515;
         if (this.varpIdB * 491014341 == 65535) {
            this.varpIdB = 1696598515;
         }

         this.minLevelB = stream.readIntLE(503422004) * 2048263621;
         this.maxLevelB = stream.readIntLE(2138715195) * 1503775199;
      } else if (opcode == 21) {
         this.contrast = stream.readIntLE(1689201746) * -1046106359;
      } else if (opcode == 22) {
         this.animation = stream.readIntLE(-780874854) * 83603657;
      } else if (opcode == 23) {
         this.dashLength = stream.readUnsignedByte(-438436456) * 813794701;
         this.dashGap = stream.readUnsignedByte(-438436456) * 312807187;
         this.dashPhase = stream.readUnsignedByte(-438436456) * 415174833;
      } else if (24 == opcode) {
         this.colorA = stream.readSignedShortG((byte)-4) * 1895823807;
         this.colorB = stream.readSignedShortG((byte)-74) * -209182363;
      } else if (25 == opcode) {
         this.baseModel = stream.readSmartNullable(1324409599) * -799177999;
      } else if (249 == opcode) {
         int paramCount = stream.readUnsignedByte(-438436456);
         if (this.params == null) {
            // As in decodeField, the table is sized once, on the first 249 block.
            int capacity = MathUtil.nextPowerOfTwo(paramCount, -2080596358);
            this.params = new NodeTable(capacity);
         }

         for (int index = 0; index < paramCount; ++index) {
            boolean isString = stream.readUnsignedByte(-438436456) == 1;
            int key = stream.readMediumLE((byte) -38);
            Object node;
            if (isString) {
               node = new ObjectHolder(stream.readCStringD(1601684374));
            } else {
               node = new ThreadController(stream.readIntLE(-1850653243));
            }

            this.params.put((LinkedNode2) node, key);
         }
      }

   }

   /**
    * Loads the lightIndex group as a model, cached under group | 131072 | slot << 29. Bit 17
    * separates these keys from the modelId, zoom and baseModel keys for the same group number. For
    * example, lightIndex group 5 in slot 0 gives key 131077.
    */
   public RenderPart getCachedModel(RenderContext renderContext, int dummy) {
      try {
         RenderPart model = (RenderPart) this.context.secondaryCache.get(-1919691631 * this.lightIndex | 131072 | renderContext.slotId * -1669829499 << 29);
         if (model != null) {
            return model;
         } else {
            // Unlike in getModelCached, a false result from tryLoadGroup does not end the method.
            // loadFrameFromGroup runs regardless, and a null frame is returned without being
            // cached.
            this.context.indexStore.tryLoadGroup(-1919691631 * this.lightIndex, -1563202469);
            Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, -1919691631 * this.lightIndex, 0);
            if (frame != null) {
               model = renderContext.createFromFile(frame, true);
               // The key is built again here and must match the lookup above, or stored entries
               // would never be found.
               this.context.secondaryCache.put(model, this.lightIndex * -1919691631 | 131072 | renderContext.slotId * -1669829499 << 29);
            }

            return model;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.o(" + ')');
      }
   }

   /**
    * Performs the same lookup as getIntParam. RuntimeExceptions, such as a failed cast, are
    * wrapped under the su.z() tag.
    */
   public int getIntOrDefault(int key, int defaultValue, byte dummy) {
      try {
         if (null == this.params) {
            return defaultValue;
         } else {
            ThreadController node = (ThreadController) this.params.get(key);
            if (null == node) {
               return defaultValue;
            } else {
               return 1847169885 * node.bufferId;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.z(" + ')');
      }
   }

   /**
    * Returns the string entry under key, or defaultValue when params is null or the key is absent.
    * The entry must have been decoded with type byte 1.
    */
   public String getStringParam(int key, String defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         ObjectHolder node = (ObjectHolder) this.params.get(key);
         if (null == node) {
            return defaultValue;
         } else {
            return (String) node.value;
         }
      }
   }

   /**
    * Reads opcode records until a zero opcode byte, which ends the definition and has no payload.
    * For example, a stream of opcode 16 followed by 0 clears castsShadow and returns after two
    * bytes.
    */
   void decodeLoop(ByteStream stream) {
      while (true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if (0 == opcode) {
            return;
         }

         this.decodeField(stream, opcode, (byte) 14);
      }
   }

   /**
    * Runs the same record loop as decodeLoop. The stream must sit at the first opcode byte, and it
    * is left just past the terminating zero.
    */
   void decodeAll(ByteStream stream) {
      while (true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if (0 == opcode) {
            return;
         }

         this.decodeField(stream, opcode, (byte) 54);
      }
   }

   /**
    * Runs the same loop again. Decoding twice into one object layers the second record over the
    * first, because the branches only overwrite or add and never reset.
    */
   void decodeBody(ByteStream stream) {
      while (true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if (0 == opcode) {
            return;
         }

         this.decodeField(stream, opcode, (byte) 101);
      }
   }

   /**
    * Single-opcode decoder with the same branches as decodeField but without the exception
    * wrapper.
    */
   void decodeOpcode(ByteStream stream, int opcode) {
      if (1 == opcode) {
         this.modelId = stream.readSmartNullable(1212908492) * 1817300579;
      } else if (opcode == 2) {
         this.zoom = stream.readSmartNullable(926515417) * 788434833;
      } else if (3 == opcode) {
         this.name = stream.readCStringD(751368316);
      } else if (opcode == 4) {
         this.heightScale = stream.readMediumLE((byte) 22) * -234150031;
      } else if (5 == opcode) {
         this.height = stream.readMediumLE((byte) -83) * -1380707823;
      } else if (6 == opcode) {
         this.brightness = stream.readUnsignedByte(-438436456) * -1512282071;
      } else if (7 == opcode) {
         int flagBits = stream.readUnsignedByte(-438436456);
         if (0 == (flagBits & 1)) {
            this.visible = false;
         }

         if ((flagBits & 2) == 2) {
            this.membersOnly = true;
         }
      } else if (opcode == 8) {
         stream.readUnsignedByte(-438436456);
      } else if (9 == opcode) {
         this.varpId = stream.readShortUnsignedF((short)12011) * 558037225;
         if (65535 == this.varpId * -219062439) {
            this.varpId = -558037225;
         }

         this.varbitId = stream.readShortUnsignedF((short)13087) * 127606131;
         if (this.varbitId * -1489416261 == 65535) {
            this.varbitId = -127606131;
         }

         this.minLevel = stream.readIntLE(-1385561286) * -1910578627;
         this.maxLevel = stream.readIntLE(898211764) * -562379095;
      } else if (opcode >= 10 && opcode <= 14) {
         this.options[opcode - 10] = stream.readCStringD(1539926214);
      } else if (opcode == 15) {
         int pointCount = stream.readUnsignedByte(-438436456);
         this.pointPairs = new int[pointCount * 2];

         for (int index = 0; index < pointCount * 2; ++index) {
            this.pointPairs[index] = stream.readSignedShortG((byte)-102);
         }

         this.polygonValue = stream.readIntLE(391217037) * -1628607569;
         this.lineColors = new int[stream.readUnsignedByte(-438436456)];

         for (int index = 0; index < this.lineColors.length; ++index) {
            this.lineColors[index] = stream.readIntLE(-1042643534);
         }

         this.lineColorIndices = new byte[pointCount];

         for (int index = 0; index < pointCount; ++index) {
            this.lineColorIndices[index] = stream.readByte(-1321538672);
         }
      } else if (opcode == 16) {
         this.castsShadow = false;
      } else if (17 == opcode) {
         this.description = stream.readCStringD(1227577084);
      } else if (opcode == 18) {
         this.lightIndex = stream.readSmartNullable(1916516057) * -2081264527;
      } else if (opcode == 19) {
         this.priority = stream.readShortUnsignedF((short)22727) * 1837594771;
      } else if (20 == opcode) {
         this.varpIdA = stream.readShortUnsignedF((short)10189) * 1948833519;
         if (65535 == this.varpIdA * 1910183951) {
            this.varpIdA = -1948833519;
         }

         this.varpIdB = stream.readShortUnsignedF((short)25036) * -1696598515;
         if (this.varpIdB * 491014341 == 65535) {
            this.varpIdB = 1696598515;
         }

         this.minLevelB = stream.readIntLE(1626788059) * 2048263621;
         this.maxLevelB = stream.readIntLE(-131205971) * 1503775199;
      } else if (opcode == 21) {
         this.contrast = stream.readIntLE(735811636) * -1046106359;
      } else if (opcode == 22) {
         this.animation = stream.readIntLE(601854578) * 83603657;
      } else if (opcode == 23) {
         this.dashLength = stream.readUnsignedByte(-438436456) * 813794701;
         this.dashGap = stream.readUnsignedByte(-438436456) * 312807187;
         this.dashPhase = stream.readUnsignedByte(-438436456) * 415174833;
      } else if (24 == opcode) {
         this.colorA = stream.readSignedShortG((byte)-45) * 1895823807;
         this.colorB = stream.readSignedShortG((byte)-78) * -209182363;
      } else if (25 == opcode) {
         this.baseModel = stream.readSmartNullable(1380260546) * -799177999;
      } else if (249 == opcode) {
         int paramCount = stream.readUnsignedByte(-438436456);
         if (this.params == null) {
            int capacity = MathUtil.nextPowerOfTwo(paramCount, -1468308975);
            this.params = new NodeTable(capacity);
         }

         for (int index = 0; index < paramCount; ++index) {
            boolean isString = stream.readUnsignedByte(-438436456) == 1;
            int key = stream.readMediumLE((byte) -48);
            Object node;
            if (isString) {
               node = new ObjectHolder(stream.readCStringD(1023892002));
            } else {
               node = new ThreadController(stream.readIntLE(-1419321721));
            }

            this.params.put((LinkedNode2) node, key);
         }
      }

   }

   /**
    * Loads the baseModel group through the same cache path as getModelCached. Its key has no flag
    * bit, so a baseModel equal to modelId's group in the same slot shares one cache entry.
    */
   public RenderPart getModelA(RenderContext renderContext, byte dummy) {
      try {
         int cacheKey = this.baseModel * 712191505 | -1669829499 * renderContext.slotId << 29;
         RenderPart model = (RenderPart) this.context.secondaryCache.get(cacheKey);
         if (null != model) {
            return model;
         } else if (!this.context.indexStore.tryLoadGroup(this.baseModel * 712191505, -1889546181)) {
            return null;
         } else {
            Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, this.baseModel * 712191505, 0);
            if (null != frame) {
               model = renderContext.createFromFile(frame, true);
               this.context.secondaryCache.put(model, cacheKey);
            }

            return model;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.g(" + ')');
      }
   }

   /**
    * Another decoder with decodeField's opcode table. Here too, opcode 249 adds to an existing
    * params table instead of replacing it.
    */
   void decodeOpcodeAlt(ByteStream stream, int opcode) {
      if (1 == opcode) {
         this.modelId = stream.readSmartNullable(838067685) * 1817300579;
      } else if (opcode == 2) {
         this.zoom = stream.readSmartNullable(1102578770) * 788434833;
      } else if (3 == opcode) {
         this.name = stream.readCStringD(1740876585);
      } else if (opcode == 4) {
         this.heightScale = stream.readMediumLE((byte) -7) * -234150031;
      } else if (5 == opcode) {
         this.height = stream.readMediumLE((byte) 40) * -1380707823;
      } else if (6 == opcode) {
         this.brightness = stream.readUnsignedByte(-438436456) * -1512282071;
      } else if (7 == opcode) {
         int flagBits = stream.readUnsignedByte(-438436456);
         if (0 == (flagBits & 1)) {
            this.visible = false;
         }

         if ((flagBits & 2) == 2) {
            this.membersOnly = true;
         }
      } else if (opcode == 8) {
         stream.readUnsignedByte(-438436456);
      } else if (9 == opcode) {
         this.varpId = stream.readShortUnsignedF((short)2264) * 558037225;
         if (65535 == this.varpId * -219062439) {
            this.varpId = -558037225;
         }

         this.varbitId = stream.readShortUnsignedF((short)1755) * 127606131;
         if (this.varbitId * -1489416261 == 65535) {
            this.varbitId = -127606131;
         }

         this.minLevel = stream.readIntLE(-621252349) * -1910578627;
         this.maxLevel = stream.readIntLE(1735712642) * -562379095;
      } else if (opcode >= 10 && opcode <= 14) {
         this.options[opcode - 10] = stream.readCStringD(986126348);
      } else if (opcode == 15) {
         int pointCount = stream.readUnsignedByte(-438436456);
         this.pointPairs = new int[pointCount * 2];

         for (int index = 0; index < pointCount * 2; ++index) {
            this.pointPairs[index] = stream.readSignedShortG((byte)-13);
         }

         this.polygonValue = stream.readIntLE(2029122044) * -1628607569;
         this.lineColors = new int[stream.readUnsignedByte(-438436456)];

         for (int index = 0; index < this.lineColors.length; ++index) {
            this.lineColors[index] = stream.readIntLE(413631012);
         }

         this.lineColorIndices = new byte[pointCount];

         for (int index = 0; index < pointCount; ++index) {
            this.lineColorIndices[index] = stream.readByte(-1321538672);
         }
      } else if (opcode == 16) {
         this.castsShadow = false;
      } else if (17 == opcode) {
         this.description = stream.readCStringD(1295669620);
      } else if (opcode == 18) {
         this.lightIndex = stream.readSmartNullable(1185180358) * -2081264527;
      } else if (opcode == 19) {
         this.priority = stream.readShortUnsignedF((short)22953) * 1837594771;
      } else if (20 == opcode) {
         this.varpIdA = stream.readShortUnsignedF((short)25610) * 1948833519;
         if (65535 == this.varpIdA * 1910183951) {
            this.varpIdA = -1948833519;
         }

         this.varpIdB = stream.readShortUnsignedF((short)13695) * -1696598515;
         if (this.varpIdB * 491014341 == 65535) {
            this.varpIdB = 1696598515;
         }

         this.minLevelB = stream.readIntLE(-1948617637) * 2048263621;
         this.maxLevelB = stream.readIntLE(-631629439) * 1503775199;
      } else if (opcode == 21) {
         this.contrast = stream.readIntLE(439290458) * -1046106359;
      } else if (opcode == 22) {
         this.animation = stream.readIntLE(2027245370) * 83603657;
      } else if (opcode == 23) {
         this.dashLength = stream.readUnsignedByte(-438436456) * 813794701;
         this.dashGap = stream.readUnsignedByte(-438436456) * 312807187;
         this.dashPhase = stream.readUnsignedByte(-438436456) * 415174833;
      } else if (24 == opcode) {
         this.colorA = stream.readSignedShortG((byte)-22) * 1895823807;
         this.colorB = stream.readSignedShortG((byte)-98) * -209182363;
      } else if (25 == opcode) {
         this.baseModel = stream.readSmartNullable(1469880106) * -799177999;
      } else if (249 == opcode) {
         int paramCount = stream.readUnsignedByte(-438436456);
         if (this.params == null) {
            int capacity = MathUtil.nextPowerOfTwo(paramCount, -1842926035);
            this.params = new NodeTable(capacity);
         }

         for (int index = 0; index < paramCount; ++index) {
            boolean isString = stream.readUnsignedByte(-438436456) == 1;
            int key = stream.readMediumLE((byte) -95);
            Object node;
            if (isString) {
               node = new ObjectHolder(stream.readCStringD(778255065));
            } else {
               node = new ThreadController(stream.readIntLE(-585926753));
            }

            this.params.put((LinkedNode2) node, key);
         }
      }

   }

   /**
    * Runs a record loop like decodeLoop, with failures from any opcode wrapped under the su.p()
    * tag. Fields set by earlier records stay set when a later record throws.
    */
   void decodeChecked(ByteStream stream, int dummy) {
      try {
         while (true) {
            int opcode = stream.readUnsignedByte(-438436456);
            if (0 == opcode) {
               return;
            }

            this.decodeField(stream, opcode, (byte) 87);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.p(" + ')');
      }
   }

   /**
    * Performs the same widening scan as computeBounds. The bounds are not cleared first, so a
    * second call over the same points changes nothing.
    */
   void refreshBounds() {
      if (null != this.pointPairs) {
         for (int index = 0; index < this.pointPairs.length; index += 2) {
            if (this.pointPairs[index] < 14437973 * this.minX) {
               this.minX = -803848451 * this.pointPairs[index];
            }
            if (this.pointPairs[index] > this.maxX * -1278292559) {
               this.maxX = this.pointPairs[index] * 493050705;
            }

            if (this.pointPairs[1 + index] < this.minY * -1058604881) {
               this.minY = this.pointPairs[1 + index] * -714645937;
            }
            if (this.pointPairs[1 + index] > this.maxY * -1087307517) {
               this.maxY = 1984328107 * this.pointPairs[1 + index];
            }
         }
      }

   }

   /**
    * Whatever the name suggests, this widens the current bounds exactly as computeBounds does, so
    * any earlier and wider bounds remain.
    */
   void resetBounds() {
      if (null != this.pointPairs) {
         for (int index = 0; index < this.pointPairs.length; index += 2) {
            if (this.pointPairs[index] < 14437973 * this.minX) {
               this.minX = -803848451 * this.pointPairs[index];
            }
            if (this.pointPairs[index] > this.maxX * -1278292559) {
               this.maxX = this.pointPairs[index] * 493050705;
            }

            if (this.pointPairs[1 + index] < this.minY * -1058604881) {
               this.minY = this.pointPairs[1 + index] * -714645937;
            }
            if (this.pointPairs[1 + index] > this.maxY * -1087307517) {
               this.maxY = 1984328107 * this.pointPairs[1 + index];
            }
         }
      }

   }

   /**
    * Runs the same two-stage range test as testCondition, without the exception wrapper. With
    * neither first id set it returns true; otherwise both readings must lie within their inclusive
    * ranges.
    */
   public boolean checkConditions(ResourceProvider provider, DimensionMeasurer measurer) {
      int firstValue;
      if (-1489416261 * this.varbitId != -1) {
         EvalContext mapLoader = provider.getSceneModelAt(BaseFilter.NONE, -1489416261 * this.varbitId, 669968896);
         firstValue = measurer.computeExtent(mapLoader, (byte)63);
      } else {
         if (this.varpId * -219062439 == -1) {
            return true;
         }

         BitFieldOps flaggedDef = provider.getLocDefinitionFlagged(-219062439 * this.varpId, (byte)-79);
         firstValue = measurer.measureDepth(flaggedDef, (byte)126);
      }

      if (firstValue >= this.minLevel * 255935765 && firstValue <= 2141273497 * this.maxLevel) {
         int secondValue = 0;
         if (491014341 * this.varpIdB != -1) {
            EvalContext mapLoader2 = provider.getSceneModelAt(BaseFilter.NONE, this.varpIdB * 491014341, -873501632);
            secondValue = measurer.computeExtent(mapLoader2, (byte)56);
         } else {
            if (this.varpIdA * 1910183951 == -1) {
               return true;
            }

            BitFieldOps flaggedDef = provider.getLocDefinitionFlagged(1910183951 * this.varpIdA, (byte)-82);
            secondValue = measurer.measureDepth(flaggedDef, (byte)102);
         }

         if (secondValue >= -1306840819 * this.minLevelB && secondValue <= -110808545 * this.maxLevelB) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Applies the same logic as checkConditions. Only the extra arguments passed to the provider
    * and measurer differ.
    */
   public boolean checkConditionsAlt(ResourceProvider provider, DimensionMeasurer measurer) {
      int firstValue;
      if (-1489416261 * this.varbitId != -1) {
         EvalContext mapLoader = provider.getSceneModelAt(BaseFilter.NONE, -1489416261 * this.varbitId, -747419293);
         firstValue = measurer.computeExtent(mapLoader, (byte)96);
      } else {
         if (this.varpId * -219062439 == -1) {
            return true;
         }

         BitFieldOps flaggedDef = provider.getLocDefinitionFlagged(-219062439 * this.varpId, (byte)-16);
         firstValue = measurer.measureDepth(flaggedDef, (byte)108);
      }

      if (firstValue >= this.minLevel * 255935765 && firstValue <= 2141273497 * this.maxLevel) {
         int secondValue = 0;
         if (491014341 * this.varpIdB != -1) {
            EvalContext mapLoader2 = provider.getSceneModelAt(BaseFilter.NONE, this.varpIdB * 491014341, 2141767780);
            secondValue = measurer.computeExtent(mapLoader2, (byte)53);
         } else {
            if (this.varpIdA * 1910183951 == -1) {
               return true;
            }

            BitFieldOps flaggedDef = provider.getLocDefinitionFlagged(1910183951 * this.varpIdA, (byte)-59);
            secondValue = measurer.measureDepth(flaggedDef, (byte)127);
         }

         if (secondValue >= -1306840819 * this.minLevelB && secondValue <= -110808545 * this.maxLevelB) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Same as getModelCached without the wrapper: the same group choice, the same group | slot <<
    * 29 key, and the same null result for an unloadable group.
    */
   public RenderPart getModelFor(RenderContext renderContext, boolean useAlternate) {
      int modelGroup = useAlternate ? 2138706289 * this.zoom : this.modelId * -1405410485;
      int cacheKey = modelGroup | renderContext.slotId * -1669829499 << 29;
      RenderPart model = (RenderPart) this.context.secondaryCache.get(cacheKey);
      if (null != model) {
         return model;
      } else if (!this.context.indexStore.tryLoadGroup(modelGroup, 1824877174)) {
         return null;
      } else {
         Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, modelGroup, 0);
         if (frame != null) {
            model = renderContext.createFromFile(frame, true);
            this.context.secondaryCache.put(model, cacheKey);
         }

         return model;
      }
   }

   /**
    * Same as getStringParam, except that a failure such as casting an int entry is wrapped under
    * the su.m() tag.
    */
   public String getStringParamOr(int key, String defaultValue, int dummy) {
      try {
         if (this.params == null) {
            return defaultValue;
         } else {
            ObjectHolder node = (ObjectHolder) this.params.get(key);
            if (null == node) {
               return defaultValue;
            } else {
               return (String) node.value;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.m(" + ')');
      }
   }

   /**
    * Builds the same key as getModelA for a given baseModel and slot, so a model loaded by one
    * method is returned by the other.
    */
   public RenderPart getModelWithA(RenderContext renderContext) {
      int cacheKey = this.baseModel * 712191505 | -1669829499 * renderContext.slotId << 29;
      RenderPart model = (RenderPart) this.context.secondaryCache.get(cacheKey);
      if (null != model) {
         return model;
      } else if (!this.context.indexStore.tryLoadGroup(this.baseModel * 712191505, -1905455621)) {
         return null;
      } else {
         Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, this.baseModel * 712191505, 0);
         if (null != frame) {
            model = renderContext.createFromFile(frame, true);
            this.context.secondaryCache.put(model, cacheKey);
         }

         return model;
      }
   }

   /**
    * Reads and writes the same key as getModelA and getModelWithA for a given baseModel and slot.
    */
   public RenderPart getModelWithB(RenderContext renderContext) {
      int cacheKey = this.baseModel * 712191505 | -1669829499 * renderContext.slotId << 29;
      RenderPart model = (RenderPart) this.context.secondaryCache.get(cacheKey);
      if (null != model) {
         return model;
      } else if (!this.context.indexStore.tryLoadGroup(this.baseModel * 712191505, 525804712)) {
         return null;
      } else {
         Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, this.baseModel * 712191505, 0);
         if (null != frame) {
            model = renderContext.createFromFile(frame, true);
            this.context.secondaryCache.put(model, cacheKey);
         }

         return model;
      }
   }

   /**
    * Performs getCachedModel's lookup on the lightIndex group and shares its bit-17 keys.
    */
   public RenderPart getModelC(RenderContext renderContext) {
      RenderPart model = (RenderPart) this.context.secondaryCache.get(-1919691631 * this.lightIndex | 131072 | renderContext.slotId * -1669829499 << 29);
      if (model != null) {
         return model;
      } else {
         this.context.indexStore.tryLoadGroup(-1919691631 * this.lightIndex, -138317593);
         Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, -1919691631 * this.lightIndex, 0);
         if (frame != null) {
            model = renderContext.createFromFile(frame, true);
            this.context.secondaryCache.put(model, this.lightIndex * -1919691631 | 131072 | renderContext.slotId * -1669829499 << 29);
         }

         return model;
      }
   }

   /**
    * Uses the same lightIndex lookup and keys as getModelC, so either method returns a model that
    * the other has cached.
    */
   public RenderPart getModelD(RenderContext renderContext) {
      RenderPart model = (RenderPart) this.context.secondaryCache.get(-1919691631 * this.lightIndex | 131072 | renderContext.slotId * -1669829499 << 29);
      if (model != null) {
         return model;
      } else {
         this.context.indexStore.tryLoadGroup(-1919691631 * this.lightIndex, -620599440);
         Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, -1919691631 * this.lightIndex, 0);
         if (frame != null) {
            model = renderContext.createFromFile(frame, true);
            this.context.secondaryCache.put(model, this.lightIndex * -1919691631 | 131072 | renderContext.slotId * -1669829499 << 29);
         }

         return model;
      }
   }

   /**
    * Uses the same baseModel key and load path as getModelA, and returns null when tryLoadGroup
    * reports false.
    */
   public RenderPart getModelE(RenderContext renderContext) {
      int cacheKey = this.baseModel * 712191505 | -1669829499 * renderContext.slotId << 29;
      RenderPart model = (RenderPart) this.context.secondaryCache.get(cacheKey);
      if (null != model) {
         return model;
      } else if (!this.context.indexStore.tryLoadGroup(this.baseModel * 712191505, 2025652320)) {
         return null;
      } else {
         Frame2 frame = SpriteLoader.loadFrameFromGroup(this.context.indexStore, this.baseModel * 712191505, 0);
         if (null != frame) {
            model = renderContext.createFromFile(frame, true);
            this.context.secondaryCache.put(model, cacheKey);
         }

         return model;
      }
   }

   static final void processVarp(ScriptState state, int dummy) {
      try {
         // Takes readyList while state.running is true and pendingList otherwise.
         WidgetSlot slot = state.running ? state.readyList : state.pendingList;
         // Passes the chosen entry's slot and index, together with state, to
         // FrameBase.pushStringArg.
         FrameBase.pushStringArg(slot.slot, slot.index, state, (byte) -45);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.pr(" + ')');
      }
   }

   static final void clearCaches(ScriptState state, int dummy) {
      try {
         // Delegates to StaticHelpers.resetAll and wraps any RuntimeException under the su.yn()
         // tag.
         StaticHelpers.resetAll((byte) -68);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "su.yn(" + ')');
      }
   }
}
