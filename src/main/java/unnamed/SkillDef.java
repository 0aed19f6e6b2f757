/*
 * Describes one skill definition, made of an id, a maximum level, a members flag and a cap taken
 * from capLevel, and converts between values and levels through the shared XP_TABLE. xpToLevel
 * scans the table upward until a threshold is not met. levelToXp clamps the level and then indexes
 * the table directly. The scaled and Div10 variants multiply or divide by ten around these two.
 * Skill relies on isMembers, isLinked, getNextXp and getXpRaw for its caps. Two static handlers
 * read their parameters from a ScriptState's stacks.
 */
package unnamed;

public class SkillDef {
   final int id;
   final int maxLevel;
   boolean members;
   final int xpStart;
   final int xp;
   /**
    * Entry i holds the threshold for level i + 2. The static initializer fills it once, and every
    * definition shares it; entries strictly increase because each step adds at least 300 / 4.
    */
   static final int[] XP_TABLE = new int[120];

   /**
    * Counts thresholds met from the bottom. It stops at the first entry above xpValue or after
    * maxLevel - 1 entries, so the result lies in 1..maxLevel. For example, with a maximum of 99,
    * an input of 174 meets 83 and 174 but not the next entry, giving 3.
    */
   public int xpToLevel(int xpValue, byte opaque) {
      try {
         int level = 1;
         int limit = this.maxLevel * -1695863945 - 1;

         for(int index = 0; index < limit && xpValue >= XP_TABLE[index]; ++index) {
            level = 2 + index;
         }

         return level;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.g(" + ')');
      }
   }

   public int getXp() {
      return -2138024395 * this.xp;
   }

   public boolean isMembers(int opaque) {
      try {
         return this.members;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.w(" + ')');
      }
   }

   int getIdA() {
      return -1253944971 * this.id;
   }

   public int getXpRaw(int opaque) {
      try {
         return -2138024395 * this.xp;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.q(" + ')');
      }
   }

   /**
    * True unless xpStart reads back as -1. Members definitions set xpStart from
    * levelToXpScaled(capLevel) in the constructor.
    */
   public boolean isLinked(int opaque) {
      try {
         return this.xpStart * -1701228831 != -1;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.t(" + ')');
      }
   }

   /**
    * Ten times levelToXp, the same result as levelToXpScaled.
    */
   int levelToXpTenths(int level) {
      return this.levelToXp(level, (byte) -112) * 10;
   }

   /**
    * Same upward scan as xpToLevel, without the error wrapping.
    */
   public int xpToLevelA(int xpValue) {
      int level = 1;
      int limit = this.maxLevel * -1695863945 - 1;

      for(int index = 0; index < limit && xpValue >= XP_TABLE[index]; ++index) {
         level = 2 + index;
      }

      return level;
   }

   /**
    * Clamps level into 0..maxLevel first. Levels 0 and 1 then need nothing, and level L needs
    * XP_TABLE[L - 2]. So 3 gives 174, and any level above the maximum gives the maximum's
    * threshold.
    */
   int levelToXp(int level, byte opaque) {
      try {
         if(level < 0) {
            level = 0;
         }

         if(level > this.maxLevel * -1695863945) {
            level = this.maxLevel * -1695863945;
         }

         if(level < 2) {
            return 0;
         } else {
            return XP_TABLE[level - 2];
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.z(" + ')');
      }
   }

   int levelToXpScaled(int level, int opaque) {
      try {
         return this.levelToXp(level, (byte) -49) * 10;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.m(" + ')');
      }
   }

   /**
    * Integer division truncates: 1739 becomes 173 and maps to level 2, not 3.
    */
   public int xpToLevelDiv10(int xpValue, byte opaque) {
      try {
         return this.xpToLevel(xpValue / 10, (byte) 0);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.o(" + ')');
      }
   }

   /**
    * Same upward scan as xpToLevel.
    */
   public int xpToLevelB(int xpValue) {
      int level = 1;
      int limit = this.maxLevel * -1695863945 - 1;

      for(int index = 0; index < limit && xpValue >= XP_TABLE[index]; ++index) {
         level = 2 + index;
      }

      return level;
   }

   int getIdB() {
      return -1253944971 * this.id;
   }

   int getIdC() {
      return -1253944971 * this.id;
   }

   int getId(int opaque) {
      try {
         return -1253944971 * this.id;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.p(" + ')');
      }
   }

   public int getStoredXp() {
      return -2138024395 * this.xp;
   }

   /**
    * Members definitions store capLevel in xp and its scaled threshold in xpStart. All others take
    * fixed stored constants for both fields, and isLinked and getNextXp read that xpStart.
    */
   SkillDef(int id, int maxLevel, boolean members, boolean extraFlag, int capLevel) {
      try {
         this.id = 2066560733 * id;
         this.maxLevel = 1099505223 * maxLevel;
         this.members = members;
         if(members) {
            this.xp = capLevel * -1918579683;
            this.xpStart = this.levelToXpScaled(capLevel, -1639095798) * 389051681;
         } else {
            this.xp = 1918579683;
            this.xpStart = -389051681;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.<init>(" + ')');
      }
   }

   public int getNextXp(int opaque) {
      try {
         return this.xpStart * -1701228831;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.f(" + ')');
      }
   }

   public int xpToLevelE(int xpValue) {
      return this.xpToLevel(xpValue / 10, (byte) 0);
   }

   /**
    * Same clamp and table lookup as levelToXp.
    */
   int clampXpA(int level) {
      if(level < 0) {
         level = 0;
      }

      if(level > this.maxLevel * -1695863945) {
         level = this.maxLevel * -1695863945;
      }

      if(level < 2) {
         return 0;
      } else {
         return XP_TABLE[level - 2];
      }
   }

   /**
    * Same clamp and table lookup as levelToXp.
    */
   int clampXpB(int level) {
      if(level < 0) {
         level = 0;
      }

      if(level > this.maxLevel * -1695863945) {
         level = this.maxLevel * -1695863945;
      }

      if(level < 2) {
         return 0;
      } else {
         return XP_TABLE[level - 2];
      }
   }

   /**
    * Same clamp and table lookup as levelToXp.
    */
   int clampXpC(int level) {
      if(level < 0) {
         level = 0;
      }

      if(level > this.maxLevel * -1695863945) {
         level = this.maxLevel * -1695863945;
      }

      if(level < 2) {
         return 0;
      } else {
         return XP_TABLE[level - 2];
      }
   }

   /**
    * Ten times levelToXp, like levelToXpScaled.
    */
   int scaledXpS(int level) {
      return this.levelToXp(level, (byte) -117) * 10;
   }

   int scaledXpH(int level) {
      return this.levelToXp(level, (byte) -115) * 10;
   }

   int scaledXpD(int level) {
      return this.levelToXp(level, (byte) -24) * 10;
   }

   /**
    * Takes handlerId and opcodeId in one pointer move. If the opcode is a string type, the
    * handler's string parameter (or the opcode's default) is pushed onto the object stack;
    * otherwise its int parameter (or default) is pushed onto the int stack.
    */
   static final void lookupSkillValue(ScriptState state, byte opaque) {
      try {
         state.stackPointer -= -1591818214;
         int handlerId = state.intStack[state.stackPointer * 291343045];
         int opcodeId = state.intStack[state.stackPointer * 291343045 + 1];
         OpcodeDef opcode = YComparator.sharedLoader.getOpcode(opcodeId, 1882004809);
         if(opcode.isStringType(1275817556)) {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = BoxSize.sharedCache.get(handlerId, 1276665680).paramStringOr(opcodeId, opcode.defaultString, 722076988);
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BoxSize.sharedCache.get(handlerId, 147254494).paramIntOr(opcodeId, -263279071 * opcode.defaultInt, (byte) 0);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.adw(" + ')');
      }
   }

   static final void clearSkill(ScriptState state, byte opaque) {
      try {
         // Takes one int from the stack and passes it to PacketHandlerFactory.storeSetting.
         PacketHandlerFactory.storeSetting(state.intStack[(state.stackPointer -= -795909107) * 291343045], 776299515);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tj.aga(" + ')');
      }
   }

   // Cumulative experience thresholds, one per level from 2 upwards
   static {
      int total = 0;

      for(int index = 0; index < 120; ++index) {
         int level = index + 1;
         // Each step adds floor(level + 300 * 2^(level/7)) to a running total and stores a quarter
         // of that total. Level 1 adds 332, giving 83; level 2 adds 367 for a total of 699, giving
         // 174.
         double points = level + 300.0D * Math.pow(2.0D, level / 7.0D);
         total += (int)points;
         XP_TABLE[index] = total / 4;
      }

   }
}
