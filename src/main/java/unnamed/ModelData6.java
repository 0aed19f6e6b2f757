/*
 * Holds per-object overrides seeded from an ObjectDefinition2: three model ids with alternates,
 * two pair ids with alternates, and copies of the definition's recolor and texture arrays. decode
 * first builds that seeded object, then overwrites only the sections the stream's flag byte marks
 * as present, so absent sections keep the definition's values. The class also carries static
 * script helpers that pop arguments from a ScriptState int stack, and a base-37 name decoder.
 */
package unnamed;

public class ModelData6 {
   public int[] pairIds;
   public int[] altModelIds;
   static final int FLAG_RECOLORS;
   static final int FLAG_RETEXTURES;
   static final int FLAG_MODELS;
   static final int FLAG_EXTRA_MODELS;
   public int[] modelIds;
   public short[] recolorOverrides;
   public int[] altPairIds;
   public short[] textureOverrides;

   /**
    * Reads one flag byte, then the optional sections in a fixed order: models (1), extra models
    * (2), recolorOverrides (4), textureOverrides (8). That order must match how the stream was written.
    */
   public static ModelData6 decode(ObjectDefinition2 definition, ByteStream stream) {
      ModelData6 data = new ModelData6(definition);
      // For example, flags 5 selects the models and recolor sections, and flags 0 leaves
      // everything as the constructor seeded it.
      int flags = stream.readUnsignedByte(-438436456);
      boolean hasModels = (flags & FLAG_MODELS) != 0;
      boolean hasExtraModels = (flags & FLAG_EXTRA_MODELS) != 0;
      boolean hasRecolors = (flags & FLAG_RECOLORS) != 0;
      boolean hasRetextures = (flags & FLAG_RETEXTURES) != 0;
      int packed;
      if(hasModels) {
         data.modelIds[0] = stream.readId(1547847246);
         data.altModelIds[0] = stream.readId(2014292568);
         // Slot 1 is read only when the constructor seeded a model or an alternate other than -1
         // there. The writer must apply the same test, or every later read falls out of step.
         if(definition.animDy * 1664338179 != -1 || -959885537 * definition.animIdC != -1) {
            data.modelIds[1] = stream.readId(807570967);
            data.altModelIds[1] = stream.readId(1206770389);
         }

         // Slot 2 follows the same rule, using the seeded slot-2 model and alternate.
         if(-1 != definition.defaultSoundIdTmp * -704166801 || definition.shadowDy * -103687123 != -1) {
            data.modelIds[2] = stream.readId(636892033);
            data.altModelIds[2] = stream.readId(1902536651);
         }
      }

      if(hasExtraModels) {
         data.pairIds[0] = stream.readId(1843301518);
         data.altPairIds[0] = stream.readId(1293131343);
         // Pair slot 1 is read only when the seeded pair or alternate pair in slot 1 is not -1.
         if(definition.ambientLevel * 1056178501 != -1 || definition.cullB * -59742929 != -1) {
            data.pairIds[1] = stream.readId(1299998035);
            data.altPairIds[1] = stream.readId(1946073342);
         }
      }

      if(hasRecolors) {
         packed = stream.readUnsignedShort((short)20056);
         // four 4-bit slot indices; 15 marks an unused slot
         int[] slots = new int[]{packed & 15, packed >> 4 & 15, packed >> 8 & 15, packed >> 12 & 15};

         // For example, packed 0xF210 gives slots 0, 1, 2 and 15, so three shorts are read into
         // recolorOverrides[0] to recolorOverrides[2]. The recolorOverrides array must exist and be longer than every slot
         // index used.
         for(int i = 0; i < 4; ++i) {
            if(15 != slots[i]) {
               data.recolorOverrides[slots[i]] = (short)stream.readUnsignedShort((short)20135);
            }
         }
      }

      if(hasRetextures) {
         // One byte holds two 4-bit slot indices, and 15 skips a slot. The textureOverrides array must
         // exist and be long enough.
         packed = stream.readUnsignedByte(-438436456);
         int[] slots = new int[]{packed & 15, packed >> 4 & 15};

         for(int i = 0; i < 2; ++i) {
            if(slots[i] != 15) {
               data.textureOverrides[slots[i]] = (short)stream.readUnsignedShort((short)29552);
            }
         }
      }

      return data;
   }

   static {
      FLAG_MODELS = 1;
      FLAG_EXTRA_MODELS = 2;
      FLAG_RECOLORS = 4;
      FLAG_RETEXTURES = 8;
   }

   /**
    * The recolor and texture arrays are copied into new arrays, so decode's writes do not touch
    * the definition's arrays. Either array stays null when the definition's array is null.
    */
   ModelData6(ObjectDefinition2 definition) {
      try {
         this.modelIds = new int[3];
         this.altModelIds = new int[3];
         this.pairIds = new int[2];
         this.altPairIds = new int[2];
         this.modelIds[0] = definition.animIdA * -1132035729;
         this.modelIds[1] = definition.animDy * 1664338179;
         this.modelIds[2] = definition.defaultSoundIdTmp * -704166801;
         this.altModelIds[0] = definition.shadowDx * 249531409;
         this.altModelIds[1] = -959885537 * definition.animIdC;
         this.altModelIds[2] = definition.shadowDy * -103687123;
         this.pairIds[0] = -130759749 * definition.animIdB;
         this.pairIds[1] = 1056178501 * definition.ambientLevel;
         this.altPairIds[0] = definition.cullA * -559224357;
         this.altPairIds[1] = -59742929 * definition.cullB;
         if(null != definition.recolorSrc) {
            this.recolorOverrides = new short[definition.recolorSrc.length];
            System.arraycopy(definition.recolorSrc, 0, this.recolorOverrides, 0, this.recolorOverrides.length);
         }

         if(definition.textureDst != null) {
            this.textureOverrides = new short[definition.textureDst.length];
            System.arraycopy(definition.textureDst, 0, this.textureOverrides, 0, this.textureOverrides.length);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yu.<init>(" + ')');
      }
   }

   /**
    * Moves the stack pointer down and reads four consecutive ints from there upward. These become
    * the table's left, top, right and bottom in that order, each multiplied by its own constant,
    * and the table is then flagged through ClientUtil.markFlagged.
    */
   static final void loadCameraState(SlotTable table, EntryTable entries, ScriptState state, byte unused) {
      try {
         state.stackPointer -= 1111330868;
         table.left = 1338423213 * state.intStack[291343045 * state.stackPointer];
         table.top = 281442387 * state.intStack[1 + state.stackPointer * 291343045];
         table.right = 1026041031 * state.intStack[291343045 * state.stackPointer + 2];
         table.bottom = -1883229935 * state.intStack[3 + 291343045 * state.stackPointer];
         ClientUtil.markFlagged(table, (byte)-61);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yu.dz(" + ')');
      }
   }

   /**
    * The script state is not read; the method only clears the effects of
    * AnimatedSprite.sharedInstance.
    */
   static final void resetLayout(ScriptState state, int unused) {
      try {
         AnimatedSprite.sharedInstance.clearEffects((short)1924);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yu.akz(" + ')');
      }
   }

   // Decodes a base-37 name; '_' capitalises the following letter and becomes a non-breaking space.
   static String decodeName(long value) {
      try {
         // Values at or below 0, or at or above the bound, give null, as does a multiple of 37,
         // whose lowest base-37 digit is 0.
         if(value > 0L && value < 6582952005840035281L) {
            if(0L == value % 37L) {
               return null;
            } else {
               int length = 0;

               // Counts base-37 digits only to size the builder; for example, 38 has two digits.
               for(long rest = value; rest != 0L; rest /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);
               // Digits come out lowest first, so characters are appended in reverse order and the
               // builder is reversed at the end. For example, 38 yields digit 1 and then digit 1.
               while(0L != value) {
                  long previous = value;
                  value /= 37L;
                  char c = ScriptUtil.base37Alphabet[(int)(previous - value * 37L)];
                  if('_' == c) {
                     // This uppercases the character appended just before, which after the
                     // reversal is the one after the space. It needs at least one character
                     // already in the builder.
                     int last = builder.length() - 1;
                     builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                     c = 160;
                  }

                  builder.append(c);
               }

               builder.reverse();
               // Capitalises the first character of the finished name.
               builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
               return builder.toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yu.w(" + ')');
      }
   }

   /**
    * Pops an id and a volume from the int stack. An id of -1 does nothing; otherwise the volume is
    * clamped to 0 through 255 before ensureLoaded, so 300 becomes 255 and -5 becomes 0.
    */
   static final void setVolume(ScriptState state, byte unused) {
      try {
         state.stackPointer -= -1591818214;
         int id = state.intStack[state.stackPointer * 291343045];
         int volume = state.intStack[1 + 291343045 * state.stackPointer];
         if(-1 != id) {
            if(volume > 255) {
               volume = 255;
            } else if(volume < 0) {
               volume = 0;
            }

            RequestType.ensureLoaded(id, volume, false, (byte)2);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "yu.asr(" + ')');
      }
   }
}
