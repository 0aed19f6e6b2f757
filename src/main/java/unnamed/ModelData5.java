/*
 * Loads and caches small records from group 1 of an archive; each record is a stream of one-byte
 * opcodes with their operands, ending with 0. loadModel returns a cached record when softCache
 * holds one. Otherwise it decodes the file and derives lightness, radius and weight in
 * computeBounds. A record of type 2 is also appended to modelCache, and nodeTable maps its id to
 * its index there. Fields are stored multiplied by fixed constants and multiplied again when read,
 * so a new write must use the same constant as that field's other writes. The class also holds
 * three script-engine handlers that push client values.
 */
package unnamed;

public class ModelData5 {
   public long weight;
   public int shadeMode;
   /**
    * Maps the id of a type-2 record to its position in modelCache; loadModel checks it so an id is
    * added only once.
    */
   public static NodeTable nodeTable = new NodeTable(16);
   public int type;
   public int scale;
   public int offsetX;
   public int offsetY;
   public int offsetZ;
   /**
    * Holds only type-2 records, in load order, and doubles in length when full.
    */
   public static ModelData5[] modelCache = new ModelData5[16];
   public int fileKey;
   /**
    * Count of filled slots in modelCache, kept in its multiplied form.
    */
   static int modelCount;
   public int lightness;
   int groupId;
   public int hidden;
   public int radius;
   public int lightMode;
   public static final int MODE_ZERO_B = 0;
   public static final int MODE_ONE_B = 1;
   static final int MODE_ZERO = 0;
   public static final int MODE_TWO = 2;
   static final int MODE_ONE = 1;
   static final int MODE_TWO_B = 2;
   public static final int MODE_ONE_C = 1;
   public static final int MODE_ZERO_C = 0;
   static final int MODE_ONE_D = 1;
   /**
    * Built with a size of 64 and keyed by id; flushCache empties it, but modelCache and nodeTable
    * keep their entries.
    */
   static LinkedCache softCache = new LinkedCache(64);
   /**
    * Set by opcode 10; computeBounds then negates radius.
    */
   boolean flipped = false;

   public static ModelData5 loadModel(int id) {
      // A hit returns the cached object itself, so all callers share one instance per id.
      ModelData5 model = (ModelData5)softCache.pollValue((long)id);
      if(null != model) {
         return model;
      } else {
         byte[] data = GameUtil.archiveIndex.getFile(1, id, 220747979);
         model = new ModelData5();
         model.fileKey = 506569887 * id;
         // Missing data still gives a record: the fields keep their defaults and computeBounds
         // runs on them.
         if(data != null) {
            model.readModel(new ByteStream(data), 410111684);
         }

         model.computeBounds(-506747910);
         // The nodeTable check keeps an id loaded again after softCache dropped it from being
         // appended to modelCache a second time.
         if(model.type * 328125031 == 2 && nodeTable.get((long)id) == null) {
            nodeTable.put(new ThreadController(-82722151 * modelCount), (long)id);
            // When the count equals the length, for example 16 of 16 slots filled, the array is
            // doubled to 32 before the write.
            if(modelCount * -82722151 == modelCache.length) {
               modelCache = java.util.Arrays.copyOf(modelCache, modelCache.length * 2);
            }
            // Raises the count, then writes at the new count minus one, which is the first free
            // slot.
            modelCache[(modelCount += 185168297) * -82722151 - 1] = model;
         }

         softCache.put(model, (long)id);
         return model;
      }
   }

   // reads attribute opcodes until the terminating zero
   void readModel(ByteStream stream, int dummy) {
      try {
         while(true) {
            int opcode = stream.readUnsignedByte(-438436456);
            // 0 ends the record; any other value is handed to readOpcode.
            if(opcode == 0) {
               return;
            }

            this.readOpcode(stream, opcode, (byte)-108);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.f(" + ')');
      }
   }

   void readOpcode(ByteStream stream, int opcode, byte dummy) {
      try {
         if(opcode == 1) {
            // Opcode 1: an unsigned short group id, which computeBounds later uses to index the
            // cosine table.
            this.groupId = stream.readShortUnsignedF((short)29974) * 820709837;
         } else if(2 == opcode) {
            // Opcode 2: one byte read and dropped, so the opcodes after it stay aligned.
            stream.readUnsignedByte(-438436456);
         } else if(3 == opcode) {
            // Opcode 3: three ints read with readIntLE for the x, y and z offsets, in that order.
            this.offsetX = stream.readIntLE(-403233070) * -1718433871;
            this.offsetY = stream.readIntLE(-1393273827) * -1884250977;
            this.offsetZ = stream.readIntLE(1532719511) * -2113658299;
         } else if(opcode == 4) {
            // Opcode 4: a byte shade mode, then an int scale; computeBounds uses both for the
            // weight.
            this.shadeMode = -624792743 * stream.readUnsignedByte(-438436456);
            this.scale = -1809000627 * stream.readIntLE(-171231363);
         } else if(6 == opcode) {
            this.type = -1774669481 * stream.readUnsignedByte(-438436456);
         } else if(8 == opcode) {
            // Opcodes 8 and 9 only set fields to fixed values and read no operand; an opcode not
            // listed, such as 5 or 7, also reads nothing.
            this.hidden = 1881099819;
         } else if(opcode == 9) {
            this.lightMode = 2097741567;
         } else if(opcode == 10) {
            this.flipped = true;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.q(" + ')');
      }
   }

   void computeBounds(int dummy) {
      try {
         // groupId << 3 steps eight table entries per group; for example group 2 reads entry 16.
         this.lightness = AngleTables.cosTable[groupId * -1729033467 << 3] * 161081969;
         long x = (long)(offsetX * 1864442193);
         long y = (long)(-1772257441 * offsetY);
         long z = (long)(1626775693 * offsetZ);
         // Radius is the length of the offset vector: offsets of 3, 4 and 0 give sqrt(9 + 16 + 0)
         // = 5. The squares are summed as long so large offsets do not overflow int.
         this.radius = (int)Math.sqrt((double)(x * x + y * y + z * z)) * -477179225;
         // A zero scale is replaced with a fixed default before the divisions below, which would
         // otherwise divide by zero.
         if(835991941 * this.scale == 0) {
            this.scale = -1809000627;
         }

         // Mode 0 gives a fixed weight. Mode 1 takes radius over scale and squares it, times a
         // constant. Mode 2 uses radius over scale once. Any other mode leaves weight unchanged.
         if(-515822359 * this.shadeMode == 0) {
            this.weight = 7671482647944311263L;
         } else if(1 == -515822359 * this.shadeMode) {
            this.weight = 8927210049247694369L * (long)(radius * -1972524872 / (835991941 * this.scale));
            this.weight *= this.weight * -6260140821322254879L;
         } else if(-515822359 * this.shadeMode == 2) {
            this.weight = 8927210049247694369L * (long)(radius * -1972524872 / (this.scale * 835991941));
         }

         // Negated only after the weight is computed, so a flipped record gets the same weight as
         // an unflipped one.
         if(this.flipped) {
            this.radius *= -1;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.t(" + ')');
      }
   }

   /**
    * Takes the same steps as loadModel, nodeTable check included.
    */
   public static ModelData5 loadModelNoCheck(int id) {
      ModelData5 model = (ModelData5)softCache.pollValue((long)id);
      if(null != model) {
         return model;
      } else {
         byte[] data = GameUtil.archiveIndex.getFile(1, id, 220747979);
         model = new ModelData5();
         model.fileKey = 506569887 * id;
         if(data != null) {
            model.readModel(new ByteStream(data), 223204559);
         }

         model.computeBounds(1293819973);
         if(model.type * 328125031 == 2 && nodeTable.get((long)id) == null) {
            nodeTable.put(new ThreadController(-82722151 * modelCount), (long)id);
            if(modelCount * -82722151 == modelCache.length) {
               modelCache = java.util.Arrays.copyOf(modelCache, modelCache.length * 2);
            }
            modelCache[(modelCount += 185168297) * -82722151 - 1] = model;
         }

         softCache.put(model, (long)id);
         return model;
      }
   }

   /**
    * Decodes opcodes as readOpcode does, without the exception wrapping; the three methods below
    * are identical to this one.
    */
   void readAttributes(ByteStream stream, int opcode) {
      if(opcode == 1) {
         this.groupId = stream.readShortUnsignedF((short)11374) * 820709837;
      } else if(2 == opcode) {
         stream.readUnsignedByte(-438436456);
      } else if(3 == opcode) {
         this.offsetX = stream.readIntLE(1320870138) * -1718433871;
         this.offsetY = stream.readIntLE(127399638) * -1884250977;
         this.offsetZ = stream.readIntLE(-2147313616) * -2113658299;
      } else if(opcode == 4) {
         this.shadeMode = -624792743 * stream.readUnsignedByte(-438436456);
         this.scale = -1809000627 * stream.readIntLE(-1314015469);
      } else if(6 == opcode) {
         this.type = -1774669481 * stream.readUnsignedByte(-438436456);
      } else if(8 == opcode) {
         this.hidden = 1881099819;
      } else if(opcode == 9) {
         this.lightMode = 2097741567;
      } else if(opcode == 10) {
         this.flipped = true;
      }
   }

   void readAttributesAlt(ByteStream stream, int opcode) {
      if(opcode == 1) {
         this.groupId = stream.readShortUnsignedF((short)11067) * 820709837;
      } else if(2 == opcode) {
         stream.readUnsignedByte(-438436456);
      } else if(3 == opcode) {
         this.offsetX = stream.readIntLE(-1193581660) * -1718433871;
         this.offsetY = stream.readIntLE(1724182500) * -1884250977;
         this.offsetZ = stream.readIntLE(1508926231) * -2113658299;
      } else if(opcode == 4) {
         this.shadeMode = -624792743 * stream.readUnsignedByte(-438436456);
         this.scale = -1809000627 * stream.readIntLE(1987016565);
      } else if(6 == opcode) {
         this.type = -1774669481 * stream.readUnsignedByte(-438436456);
      } else if(8 == opcode) {
         this.hidden = 1881099819;
      } else if(opcode == 9) {
         this.lightMode = 2097741567;
      } else if(opcode == 10) {
         this.flipped = true;
      }
   }

   void readAttributesAltB(ByteStream stream, int opcode) {
      if(opcode == 1) {
         this.groupId = stream.readShortUnsignedF((short)32427) * 820709837;
      } else if(2 == opcode) {
         stream.readUnsignedByte(-438436456);
      } else if(3 == opcode) {
         this.offsetX = stream.readIntLE(-2066652741) * -1718433871;
         this.offsetY = stream.readIntLE(-219415059) * -1884250977;
         this.offsetZ = stream.readIntLE(-661764319) * -2113658299;
      } else if(opcode == 4) {
         this.shadeMode = -624792743 * stream.readUnsignedByte(-438436456);
         this.scale = -1809000627 * stream.readIntLE(1901201710);
      } else if(6 == opcode) {
         this.type = -1774669481 * stream.readUnsignedByte(-438436456);
      } else if(8 == opcode) {
         this.hidden = 1881099819;
      } else if(opcode == 9) {
         this.lightMode = 2097741567;
      } else if(opcode == 10) {
         this.flipped = true;
      }
   }

   public static void flushCache() {
      // Only softCache is cleared; records already in modelCache and nodeTable stay there, so a
      // later load of a type-2 id is not appended again.
      softCache.clear((byte)-65);
   }

   void readAttributesAltC(ByteStream stream, int opcode) {
      if(opcode == 1) {
         this.groupId = stream.readShortUnsignedF((short)13728) * 820709837;
      } else if(2 == opcode) {
         stream.readUnsignedByte(-438436456);
      } else if(3 == opcode) {
         this.offsetX = stream.readIntLE(1375595428) * -1718433871;
         this.offsetY = stream.readIntLE(85593816) * -1884250977;
         this.offsetZ = stream.readIntLE(-2039040889) * -2113658299;
      } else if(opcode == 4) {
         this.shadeMode = -624792743 * stream.readUnsignedByte(-438436456);
         this.scale = -1809000627 * stream.readIntLE(1374557904);
      } else if(6 == opcode) {
         this.type = -1774669481 * stream.readUnsignedByte(-438436456);
      } else if(8 == opcode) {
         this.hidden = 1881099819;
      } else if(opcode == 9) {
         this.lightMode = 2097741567;
      } else if(opcode == 10) {
         this.flipped = true;
      }
   }

   ModelData5() {
      try {
         // hidden and lightMode start at 0, and only opcodes 8 and 9 change them.
         this.hidden = 0;
         this.lightMode = 0;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.<init>(" + ')');
      }
   }

   static final void executeScriptA(ScriptState state, byte dummy) {
      try {
         ReportSender.pushFourStats(ClientHelper.getStaticState((short)13085), state, (byte)106);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.wv(" + ')');
      }
   }

   static final void pushClientNames(ScriptState state, int dummy) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.namesAvailable?1:0;
         // Pushes one int, then two strings; a null name is pushed as "" so the object stack
         // always receives a String.
         state.objectStack[(state.mark += 306091383) * -644688825 - 1] = client.primaryName == null?"":client.primaryName;
         state.objectStack[(state.mark += 306091383) * -644688825 - 1] = client.secondaryName == null?"":client.secondaryName;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.ws(" + ')');
      }
   }

   static final void pushNewLevelIfValid(ScriptState state, int dummy) {
      try {
         // Pushes accountFlags only when it lies in 5..9 inclusive, otherwise 0; for example 7
         // pushes 7, while 4 or 10 push 0.
         if(218552447 * client.accountFlags >= 5 && 218552447 * client.accountFlags <= 9) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.accountFlags * 218552447;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kz.vo(" + ')');
      }
   }

   /**
    * Sets the archive the effect records are read from (group 1 of GameUtil.archiveIndex, as
    * loadModel reads them); EntityManager.resetState passes the particle config archive.
    */
   public static void setSource(ArchiveCache store, byte guard) {
      GameUtil.archiveIndex = store;
   }
}
