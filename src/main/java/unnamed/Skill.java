/*
 * Holds one skill's stored value against a SkillDef and derives a target level from it. Every
 * setter clamps the value to a range that depends on scaled, then calls recalcTarget, which
 * converts the value through the definition's threshold table and divides by ten first when
 * scaled. The getters read level, target and boost back through fixed multipliers. For
 * IntValue.zero, the kind-aware getters also cap their result when the definition is members and
 * linked. Three static handlers take their arguments from a ScriptState's int stack.
 */
package unnamed;

public class Skill {
   /**
    * Derived level, rewritten by recalcTarget after every change to level; written through
    * 1952574237 and read back through -1630523595.
    */
   int target;
   /**
    * Same number as the upper bound that the setters check for scaled skills.
    */
   static final int MAX_LEVEL = 2000000000;
   /**
    * Selects the tenths range, with bound 2000000000 and target taken from value / 10, or the
    * whole-unit range, with bound 200000000.
    */
   final boolean scaled;
   /**
    * Every reader multiplies by 1866361787 and every writer by -338714253, so any new access must
    * use the same pair.
    */
   int level;
   int boost;
   final SkillDef def;

   /**
    * For IntValue.zero on a members, linked definition, the value is capped at getNextXp, which
    * comes from levelToXpScaled and so is ten times a table entry. Unscaled skills divide that cap
    * by ten. For example, a cap of 1740 with an unscaled value of 500 gives a cap of 174, so 174
    * is returned.
    */
   public int getValueFor(IntValue kind, byte opaque) {
      try {
         if(kind == IntValue.zero && this.def.isMembers(-1971029091) && this.def.isLinked(-906274727)) {
            int cap = this.def.getNextXp(-578399719);
            if(!this.scaled) {
               cap /= 10;
            }

            if(this.level * 1866361787 > cap) {
               return cap;
            }
         }

         return 1866361787 * this.level;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.w(" + ')');
      }
   }

   public int getCurrentLevel(int opaque) {
      try {
         return this.level * 1866361787;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.p(" + ')');
      }
   }

   /**
    * Scaled values are divided by ten before the table lookup. So a scaled 1000 and an unscaled
    * 100 both give level 2, because 83 <= 100 < 174.
    */
   void recalcTarget(int opaque) {
      try {
         if(this.scaled) {
            this.target = this.def.xpToLevelDiv10(1866361787 * this.level, (byte) 0) * 1952574237;
         } else {
            this.target = this.def.xpToLevel(this.level * 1866361787, (byte) 0) * 1952574237;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.z(" + ')');
      }
   }

   /**
    * The clamp tests the value as read back after it is stored. A negative value becomes zero, and
    * a value over the bound for the current mode is replaced by a fixed stored value. Only then
    * does recalcTarget rederive the target, so target always matches the clamped value.
    */
   public void setLevel(int value, byte opaque) {
      try {
         this.level = value * -338714253;
         if(1866361787 * this.level < 0) {
            this.level = 0;
         } else if(this.scaled && 1866361787 * this.level > 2000000000) {
            this.level = -349864960;
         } else if(!this.scaled && this.level * 1866361787 > 200000000) {
            this.level = 2112497152;
         }

         this.recalcTarget(77446031);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.f(" + ')');
      }
   }

   public int getTarget(int opaque) {
      try {
         return -1630523595 * this.target;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.q(" + ')');
      }
   }

   /**
    * Same capping rule as getValueFor, without the error wrapping.
    */
   public int getDisplayLevel(IntValue kind) {
      if(kind == IntValue.zero && this.def.isMembers(-2095001571) && this.def.isLinked(-906274727)) {
         int cap = this.def.getNextXp(-578399719);
         if(!this.scaled) {
            cap /= 10;
         }

         if(this.level * 1866361787 > cap) {
            return cap;
         }
      }

      return 1866361787 * this.level;
   }

   public int getBoost(int opaque) {
      try {
         return -1100990457 * this.boost;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.g(" + ')');
      }
   }

   /**
    * Only level starts at zero. Target and boost begin from fixed stored constants, and target is
    * not rederived until a setter calls recalcTarget.
    */
   public Skill(SkillDef def, boolean scaled) {
      try {
         this.level = 0;
         this.target = 1952574237;
         this.boost = -590498377;
         this.def = def;
         this.scaled = scaled;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.<init>(" + ')');
      }
   }

   /**
    * Same capping rule as getValueFor, without the error wrapping.
    */
   public int getDisplayedValue(IntValue kind) {
      if(kind == IntValue.zero && this.def.isMembers(-1832412545) && this.def.isLinked(-906274727)) {
         int cap = this.def.getNextXp(-578399719);
         if(!this.scaled) {
            cap /= 10;
         }

         if(this.level * 1866361787 > cap) {
            return cap;
         }
      }

      return 1866361787 * this.level;
   }

   public int getLevel() {
      return this.level * 1866361787;
   }

   public int getTargetValue() {
      return -1630523595 * this.target;
   }

   public int getRealLevel() {
      return this.level * 1866361787;
   }

   public int getBoostedLevel() {
      return this.level * 1866361787;
   }

   /**
    * Caps the derived level, not the raw value. For IntValue.zero on a members, linked definition,
    * the result is at most getXpRaw, which the SkillDef constructor stores from capLevel.
    */
   public int getCappedTarget(IntValue kind, int opaque) {
      try {
         if(IntValue.zero == kind && this.def.isMembers(-2145430110) && this.def.isLinked(-906274727)) {
            int cap = this.def.getXpRaw(1732918246);
            if(this.target * -1630523595 > cap) {
               return cap;
            }
         }

         return -1630523595 * this.target;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.t(" + ')');
      }
   }

   public int getStoredLevel() {
      return this.level * 1866361787;
   }

   /**
    * Boost is stored and read on its own; setting it changes neither level nor target.
    */
   public void setBoost(int value, int opaque) {
      try {
         this.boost = -590498377 * value;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.o(" + ')');
      }
   }

   /**
    * Same clamp and target update as setLevel, without the error wrapping.
    */
   public void setLevelRaw(int value) {
      this.level = value * -338714253;
      if(1866361787 * this.level < 0) {
         this.level = 0;
      } else if(this.scaled && 1866361787 * this.level > 2000000000) {
         this.level = -349864960;
      } else if(!this.scaled && this.level * 1866361787 > 200000000) {
         this.level = 2112497152;
      }

      this.recalcTarget(77446031);
   }

   /**
    * Same clamp and target update as setLevel, without the error wrapping.
    */
   public void setLevelChecked(int value) {
      this.level = value * -338714253;
      if(1866361787 * this.level < 0) {
         this.level = 0;
      } else if(this.scaled && 1866361787 * this.level > 2000000000) {
         this.level = -349864960;
      } else if(!this.scaled && this.level * 1866361787 > 200000000) {
         this.level = 2112497152;
      }

      this.recalcTarget(77446031);
   }

   public int getBoostValue() {
      return -1100990457 * this.boost;
   }

   public void setBoostOffset(int value) {
      this.boost = -590498377 * value;
   }

   public void setBoostValue(int value) {
      this.boost = -590498377 * value;
   }

   /**
    * Takes one int, the widget id, from the stack. Its upper 16 bits (widgetId >> 16) select the
    * SlotTable.modelCaches entry that is passed on with the widget.
    */
   static final void callEffect(ScriptState state, int opaque) {
      try {
         int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 26718);
         WidgetActions.runWidgetAction(widget, SlotTable.modelCaches[widgetId >> 16], state, -469216577);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.eh(" + ')');
      }
   }

   /**
    * Moves the pointer once for all three arguments, then reads x, y and value upward from the new
    * pointer. Every other spawnEffect argument is fixed.
    */
   static final void drawSprite(ScriptState state, byte opaque) {
      try {
         state.stackPointer -= 1907239975;
         int x = state.intStack[state.stackPointer * 291343045];
         int y = state.intStack[291343045 * state.stackPointer + 1];
         int value = state.intStack[state.stackPointer * 291343045 + 2];
         ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_NONE, x, y, 255, DisplayMode.FOUR.getTaggedId(1778468283), Mode2.FOURTH, 0.0F, 0.0F, null, 0, 256, value, (short) 21341);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.tz(" + ')');
      }
   }

   static final void pushRandomValue(ScriptState state, int opaque) {
      try {
         // The pointer moves first and the id is then written one slot below it, which is how
         // values are pushed throughout these handlers.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = PhraseKeys.instance.getId(358892124);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ti.vf(" + ')');
      }
   }
}
