/*
 * Answers skill-level queries by indexing the skills array with the caller's skill id and
 * forwarding to one Skill getter, while the interface methods send EvalContext and BitFieldOps
 * measurements to the VarpStore and id lookups to the DefinitionCache or ModelCache5. Many getters
 * come in interchangeable pairs that differ only in a guard argument and in whether a
 * RuntimeException is rethrown through ErrorWrap with a tag. The constructor sizes the array but
 * leaves every entry null, so a Skill must be stored at an index before any level getter uses it.
 * Static script ops, an angle helper and a drop packet sender share the class.
 */
package unnamed;

public class LevelTable implements DimensionMeasurer, ResourceProvider, IndexMapper {
   /**
    * An id below 0 or at least the constructor's size throws ArrayIndexOutOfBoundsException; the
    * try-wrapped getters hand it to ErrorWrap with their tag, the plain ones let it through.
    */
   final Skill[] skills;
   final DefinitionCache definitions;
   public final VarpStore varpStore;
   final ModelCache5 models;
   static boolean enabled;

   @Override
   public int getMinimum(EvalContext context) {
      // getMinimum, getMaximum and computeExtent make the same varpStore.computeExtent call with
      // only the byte argument changed, so for a given context the minimum and maximum come out
      // equal.
      return this.varpStore.computeExtent(context, (byte)86);
   }

   @Override
   public EvalContext getSceneModel(BaseFilter filter, int id) {
      // Any filter other than NONE yields null without consulting the cache; only the NONE filter
      // reaches definitions.lookup.
      if (BaseFilter.NONE != filter) {
         return null;
      } else {
         return this.definitions.lookup(id, 817954828);
      }
   }

   public int getLevelBase(int skill, int unused) {
      try {
         return this.skills[skill].getBoost(1556539142);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.w(" + ')');
      }
   }

   @Override
   public int mapIndexWith(int skill, byte unused) {
      try {
         // altMode picks the selector passed to getCappedTarget, IntValue.one when set and
         // IntValue.zero otherwise; mapIndex, lookupIndex and inverseIndex make the same call, so
         // all four return the same value for a skill.
         return this.skills[skill].getCappedTarget(client.altMode ? IntValue.one : IntValue.zero, 2141342939);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.f(" + ')');
      }
   }

   public int getCurrentLevel(int skill, int unused) {
      try {
         return this.skills[skill].getCurrentLevel(413456395);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.q(" + ')');
      }
   }

   @Override
   public BitFieldOps getLocDefinition(int id) {
      BitFieldOps definition = this.models.getOrLoadModel(id, -2044050421);
      // The model is loaded before the owner test, so a hidden model still goes through
      // getOrLoadModel; any owner other than NONE turns the result into null, and a null
      // definition or current throws NullPointerException here.
      if (BaseFilter.NONE != definition.current.owner) {
         return null;
      } else {
         return definition;
      }
   }

   public int getBoostedLevel(int skill) {
      // getBoostedLevel, getVirtualLevel, getBaseLevelPrimary, getSecondaryLevel and
      // getVersionBase all return Skill.getTarget and differ only in the guard int they pass.
      return this.skills[skill].getTarget(771355478);
   }

   public int getVirtualLevel(int skill, byte unused) {
      try {
         return this.skills[skill].getTarget(830679007);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.t(" + ')');
      }
   }

   @Override
   public int computeExtent(EvalContext context, byte unused) {
      try {
         return this.varpStore.computeExtent(context, (byte)59);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.z(" + ')');
      }
   }

   @Override
   public BitFieldOps getLocDefinitionFlagged(int id, byte unused) {
      try {
         BitFieldOps definition = this.models.getOrLoadModel(id, -2044050421);
         if (BaseFilter.NONE != definition.current.owner) {
            return null;
         } else {
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.o(" + ')');
      }
   }

   public int getRealLevelCap(int skill) {
      return this.skills[skill].getValueFor(client.altMode ? IntValue.one : IntValue.zero, (byte)43);
   }

   @Override
   public BitFieldOps getItemDefinition(int id) {
      BitFieldOps definition = this.models.getOrLoadModel(id, -2044050421);
      if (BaseFilter.NONE != definition.current.owner) {
         return null;
      } else {
         return definition;
      }
   }

   /**
    * getExperienceLevel, getMaxExperienceLevel and getLevelBase all return Skill.getBoost for the
    * same skill, so they always agree.
    */
   public int getExperienceLevel(int skill) {
      return this.skills[skill].getBoost(27996316);
   }

   @Override
   public int mapIndex(int skill) {
      return this.skills[skill].getCappedTarget(client.altMode ? IntValue.one : IntValue.zero, 2108262195);
   }

   public int getMaxExperienceLevel(int skill) {
      return this.skills[skill].getBoost(19743624);
   }

   @Override
   public int lookupIndex(int skill) {
      return this.skills[skill].getCappedTarget(client.altMode ? IntValue.one : IntValue.zero, 2110898551);
   }

   public int getRealLevel(int skill) {
      return this.skills[skill].getCurrentLevel(-1553320948);
   }

   @Override
   public int inverseIndex(int skill) {
      return this.skills[skill].getCappedTarget(client.altMode ? IntValue.one : IntValue.zero, 2131744079);
   }
   public LevelTable(DefinitionCache definitions, ModelCache5 models, int size) {
      try {
         // Entries start null; a negative size throws NegativeArraySizeException, which the catch
         // rethrows through ErrorWrap.
         this.skills = new Skill[size];
         this.varpStore = new VarpStore();
         this.definitions = definitions;
         this.models = models;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.<init>(" + ')');
      }
   }
   public int getBaseLevelPrimary(int skill) {
        return skills[skill].getTarget(-969206254);
   }

   public int getSecondaryLevel(int skill) {
        return skills[skill].getTarget(-999577554);
   }

   public int getEffectiveLevel(int skill, byte unused) {
      try {
         return this.skills[skill].getValueFor(client.altMode ? IntValue.one : IntValue.zero, (byte)-41);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.p(" + ')');
      }
   }

   @Override
   public int measureDepth(BitFieldOps definition, byte unused) {
      try {
         // measureDepth and measureWidth both return varpStore.measureDepth, so width equals depth
         // for any definition.
         return this.varpStore.measureDepth(definition, (byte)48);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.m(" + ')');
      }
   }

   @Override
   public EvalContext getSceneModelAt(BaseFilter filter, int id, int unused) {
      try {
         if (BaseFilter.NONE != filter) {
            return null;
         } else {
            return this.definitions.lookup(id, 817954828);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.g(" + ')');
      }
   }

   @Override
   public int getMaximum(EvalContext context) {
      return this.varpStore.computeExtent(context, (byte)62);
   }

   public int getVersionBase(int skill) {
      return this.skills[skill].getTarget(1090911652);
   }

   @Override
   public int measureWidth(BitFieldOps definition) {
      return this.varpStore.measureDepth(definition, (byte)32);
   }
   static final void sendTradeState(ScriptState state, int unused) {
      try {
         // running selects readyList, otherwise pendingList; that list's slot and index go with
         // the state to TickRunner.updateActorState.
         WidgetSlot current = state.running ? state.readyList : state.pendingList;
         TickRunner.updateActorState(current.slot, current.index, state, 2123766880);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.ix(" + ')');
      }
   }
   public static float angleFromVector(float y, float x, byte unused) {
      try {
         // atan2 returns a value from -π to π; a negative angle gets 2π added, giving a result
         // from 0 up to below 2π. Example: y = -1, x = 0 gives -π/2, which becomes 3π/2, about
         // 4.712. NaN input stays NaN because the comparison is false.
         double angle = Math.atan2((double)y, (double)x);
         if (angle < 0.0D) {
            angle = 3.141592653589793D + (3.141592653589793D + angle);
         }

         return (float)angle;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.f(" + ')');
      }
   }
   static final void popFrame(ScriptState state, int unused) {
      try {
         // Only the object-stack mark moves, undoing the step that pushAccountFlag's += takes; the
         // dropped slot keeps its reference.
         state.mark -= 306091383;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.az(" + ')');
      }
   }
   static void sendDropNotification(SlotTable slot, int unused) {
      try {
         // With drops disabled nothing is built or sent.
         if (!client.dropEnabled) {
            return;
         }

         if (slot.menuValues != null) {
            // The event fires only when menuValues is set and a widget is found at the pending
            // target; the packet below is sent either way.
            SlotTable other = WidgetFinder.find(ClientResetTask.pendingCount * 1419190453, 1434698057 * client.worldOffsetX, 1745601200);
            if (other != null) {
               ScriptOpcodes event = new ScriptOpcodes();
               event.target = slot;
               event.source = other;
               event.values = slot.menuValues;
               RectBounds.limitBuffer(event, 1515003101);
            }
         }

         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.DROP_NOTIFY, client.connection.cipher, (byte)121);
         // Fields go out in this order: slot id int, uid byte, worldOffsetX short, pendingCount
         // byte, childIndex short, worldOffsetY short; reordering any of them changes the bytes
         // sent.
         packet.buffer.putInt(slot.slotId * 89162205, -665245076);
         packet.buffer.writeByte(slot.uid * -1524064409, 89929897);
         packet.buffer.putShort(client.worldOffsetX * 1434698057, -930749945);
         packet.buffer.writeByte(1419190453 * ClientResetTask.pendingCount, 757505454);
         packet.buffer.putShort(slot.childIndex * 2021860335, 432273883);
         packet.buffer.putShort(-1553051107 * client.worldOffsetY, -619270762);
         client.connection.send(packet, (byte)-88);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.kf(" + ')');
      }
   }
   static final void pushItemStackValue(ScriptState state, byte unused) {
      try {
         WidgetSlot current = state.running ? state.readyList : state.pendingList;
         SlotTable slot = current.slot;
         // A slot whose id is -1 stores 0 as the result instead of its drawY.
         if (89162205 * slot.slotId != -1) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = slot.drawY * -1491464419;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.qw(" + ')');
      }
   }
   public static int lookupSettingValue(int id, int index, boolean flag, int unused) {
      try {
        Inventory inventory = ModeFlag.lookupCached(id, flag, (byte)24);
         // A missing inventory and an index outside ids both give -1; with three ids, index 3 or
         // -1 returns -1.
         if (inventory == null) {
            return -1;
         } else {
            return index >= 0 && index < inventory.ids.length ? inventory.ids[index] : -1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "r.p(" + ')');
      }
   }

   /** Pinger.applyClientSetting's form of computeExtent (the only EvalContext reader with a byte guard): the var's value. */
   public int resolve(EvalContext context, byte unused) {
      return this.computeExtent(context, unused);
   }

   /** The capped level the stat script op pushes, as mapIndexWith (the same int and byte guard form). */
   public int resolve(int skill, byte unused) {
      return mapIndexWith(skill, unused);
   }

   /**
    * The skill value ShapePoint's script op pushes for a popped skill index. Chosen: the skill's
    * level (getCurrentLevel); the tree leaves two int-guarded skill getters uncalled (this and
    * getLevelBase, the boost) and shows nothing that picks between them.
    */
   public int lookup(int skill, int guard) {
      return this.getCurrentLevel(skill, guard);
   }
}
