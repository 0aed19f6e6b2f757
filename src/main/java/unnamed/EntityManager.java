/*
 * Manages the client's pooled audio actors. It loads entries into caches, hands out Node2 actors
 * with volume, rate, looping and optional distance attenuation, and tracks three things: one
 * selected track, one preloaded hover track and one charge effect that sets busy. The spawn,
 * setTarget, setHoverTarget and startCharge methods build their actor through createEffect, which
 * uses getOrCreateEntry and acquireActor; they then play, schedule or preload that actor and
 * register it with addActive. processTick must run regularly after initialize: it updates cached
 * entries, drops queued ones, sends the pending hover packet and retires finished actors, clearing
 * or restoring the selection as it goes. Methods that check initialized do nothing or return null
 * until initialize sets it. Many methods come as near-identical twins that differ only in the
 * extra check argument and in wrapping runtime exceptions through ErrorWrap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntityManager {

  /**
   * Selects nodeId as the current track with no position. It delegates to setTarget with spatial
   * false, so setTarget's non-spatial branch ignores the zero position, distance and alphaMin
   * arguments. expectedCount is a 0 to 255 target volume, so 255 gives 1.0.
   */
  public void setTargetWithDefaults(int nodeId, int expectedCount, int check) {
    try {
      setTarget(nodeId, expectedCount, false, 0, 0, 0, 0, 0, 1296855022);
    } catch (RuntimeException ex) {
      // Any runtime failure is rethrown through ErrorWrap.wrapException with a fixed tag string.
      // The other wrapped methods here follow the same pattern.
      throw ErrorWrap.wrapException(ex, "fh.ac(" + ')');
    }
  }

  static final int TILE_CAPACITY = 4096;

  /**
   * Runs one update pass and returns at once before initialize. The order matters. cameraPos is
   * refreshed first, so any range check made later sees the player's current place. The caches are
   * updated before the pending entries are purged from them. Actors are retired last, after the
   * hover packet check, so a hover actor that finishes in this tick can still be reported.
   */
  void processTick(byte check) {
    try {
      if (!this.initialized) {
         return;
      } else {
         ByteChecksum.flushPending(-962927705);
         // cameraPos is created lazily on the first tick that has a local player with a transform.
         // Until then it stays null, and createEffect still hands it to isWithinRange for
         // positioned effects.
         if (null != BaseRenderer.localPlayer && BaseRenderer.localPlayer.getTransform() != null) {
            if (null == this.cameraPos) {
               this.cameraPos = new Vec3();
            }

            // Only x and z are taken from the transform's rotation vector, and y is forced to 0.
            // Range checks therefore measure horizontal distance, matching the y of 0 that
            // setTarget and playHitEffect use for the positions they build.
            this.cameraPos.x = BaseRenderer.localPlayer.getTransform().rotation.x;
            this.cameraPos.y = 0.0F;
            this.cameraPos.z = BaseRenderer.localPlayer.getTransform().rotation.z;
         }

         // Every cached entry is updated each tick, whether or not an actor uses it. The
         // non-dynamic cache goes first, then the dynamic one.
         Iterator entries = this.nonDynamicCache.values().iterator();

         ClientStateSource entry;
         while(entries.hasNext()) {
            entry = (ClientStateSource)entries.next();
            entry.update(-1415360882);
         }

         entries = this.dynamicCache.values().iterator();

         while(entries.hasNext()) {
            entry = (ClientStateSource)entries.next();
            entry.update(502197527);
         }

         // pendingList holds entries to drop. Each one is removed from the cache that matches its
         // isDynamic flag. The list is cleared only after the loop, so the iterator is not
         // invalidated mid-walk, and an entry queued twice is simply removed twice.
         entries = this.pendingList.iterator();

         while(entries.hasNext()) {
            entry = (ClientStateSource)entries.next();
            if (entry.isDynamic(-383755432)) {
               this.dynamicCache.remove(entry.getId(-1923364045));
            } else {
               this.nonDynamicCache.remove(entry.getId(-1730347920));
            }
         }

         this.pendingList.clear();
         // The hover actor's SET_TARGET packet is sent once, and only after the actor reaches
         // MEDIUM while a cipher exists and the game state passes isSpecialKind. targetSent stays
         // false until then, so the check is retried on each later tick.
         if (null != this.targetActor && this.targetActor.getState(-450514201) == ActionState.MEDIUM && false == this.targetSent && null != client.connection.cipher && RequirementCondition.isSpecialKind(client.gameState * 234226375, 1111577105)) {
            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SET_TARGET, client.connection.cipher, (byte)113);
            packet.buffer.writeInt(this.targetActor.getActor((byte) 4).getId(-1757630132), (byte)-48);
            client.connection.send(packet, (byte)-107);
            this.targetSent = true;
         }

         // Every actor the acquire methods ever created is ticked, idle ones included. Only actors
         // owned by this manager are retired below. An actor created for another sourceRef and
         // never passed to addActive is ticked and otherwise left alone.
         Iterator actors = this.actorList.iterator();

         while(actors.hasNext()) {
            Node2 actor = (Node2)actors.next();
            actor.tickDelay(1766627679);
            actor.processPending(-659030154);
            ActionState state = actor.getState(422305327);
            if (actor.getOwner(975187108) != this) {
               continue;
            }

            // Any state other than OFF or FULL means still running. A running THREE-category actor
            // whose chain scale is 0.0001 or less is faded out over 150, unless it is already
            // fading (CUSTOM).
            if (ActionState.OFF != state && ActionState.FULL != state) {
               if (actor.getState(288374421) != ActionState.CUSTOM && actor.getCategory(-2145150108) == DisplayMode.THREE.getTaggedId(2141648786)
                     && !(getChainScale(DisplayMode.THREE.getTaggedId(1746341950), -29814097) > 0.0001F)) {
                  actor.setMode(150, -1502952512);
               }
               continue;
            }

            // From here the actor has finished (OFF or FULL). Any kind other than NUMBER
            // (setTarget, setHoverTarget) and JOIN (startCharge) is released right away. It is
            // also removed from the first group found to hold it, which undoes addToGroup.
            if (actor.getKind(-652611588) != SyncMode.TYPE_NUMBER && actor.getKind(-2086809095) != SyncMode.TYPE_JOIN) {
               Iterator groupIds = this.groupsByLevel.keySet().iterator();

               while(groupIds.hasNext()) {
                  int groupId = (Integer)groupIds.next();
                  SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
                  if (group.getNodes(1014810139).contains(actor)) {
                     group.remove(actor, 1993780097);
                     break;
                  }
               }

               actor.release((byte)41);
               this.activeActors.remove(actor);
               continue;
            }

            // A finished hover actor is released and targetActor is cleared. targetSent is also
            // reset, so the next hover actor gets its own packet.
            if (actor == this.targetActor) {
               this.targetSent = false;
               this.targetActor = null;
               actor.release((byte)92);
               this.activeActors.remove(actor);
               continue;
            }

            // The actor's id is compared with selectedId and targetId below. audible is true when
            // the THREE category chain multiplies to more than 0, for example 0.75 times 1.0 gives
            // 0.75. A zero volume anywhere in the chain gives 0 and false.
            int actorId = actor.getActor((byte) 98).getId(-1769424920);
            boolean audible = getChainScale(DisplayMode.THREE.getTaggedId(830273736), -29814097) > 0.0F;
            // No charge is running and the chain is audible, so the finished NUMBER actor is
            // retired. If it was the selected track, a TARGET_NOTICE goes out and the selection is
            // cleared, so setTarget will not treat that id as already selected.
            if (false == this.busy && audible) {
               if (actorId == this.selectedId * 874811901) {
                  this.sendRemoveNotice(actorId, 1665723314);
                  this.selectedId = -1814614869;
                  this.selectedActor = null;
               }

               actor.release((byte)116);
               this.activeActors.remove(actor);
               continue;
            }

            // The finished actor is the current charge. busy is cleared, the charge actor is
            // retired, and the first NUMBER actor matching the test below is resumed if it is OFF
            // or played otherwise. With && binding tighter than ||, the test reads: the selected
            // id in OFF state, or any NUMBER actor in DEFAULT, HIGH or MEDIUM state.
            if (actorId == this.targetId * -1141099993) {
               this.targetId = -955260311;
               this.busy = false;
               actor.release((byte)25);
               this.activeActors.remove(actor);
               Iterator others = this.actorList.iterator();

               while(others.hasNext()) {
                  Node2 other = (Node2)others.next();
                  if (other.getKind(-1771351539) == SyncMode.TYPE_NUMBER) {
                     int otherId = other.getActor((byte) -37).getId(-2140861338);
                     if (this.selectedId * 874811901 == otherId && other.getState(365501121) == ActionState.OFF || other.getState(-406939505) == ActionState.DEFAULT || other.getState(1910605292) == ActionState.HIGH || other.getState(-6893500) == ActionState.MEDIUM) {
                        if (other.getState(-1157733175) == ActionState.OFF) {
                           other.resume(-1184805855);
                        } else {
                           other.play((byte)26);
                        }
                        break;
                     }
                  }
               }
               continue;
            }

            // This point is reached only while busy or while the chain is silent. When busy and
            // audible, every finished NUMBER actor except the selected one is retired, so the
            // selected track outlives the charge. When the chain is silent, nothing is released
            // and the actor stays in activeActors.
            if (audible) {
               if (!this.busy || actorId != this.selectedId * 874811901) {
                  actor.release((byte)14);
                  this.activeActors.remove(actor);
               }

               if (false == this.busy && this.selectedId * 874811901 == actorId) {
                  this.selectedId = -1814614869;
                  this.selectedActor = null;
               }
            }
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.o(" + ')');
    }
  }

  /**
   * Adds node to the group keyed by objId and creates the group on first use. A node already in
   * the group is ignored, so it is not scheduled again. Otherwise it is scheduled with key as its
   * start delay before joining the group. A null node does nothing.
   */
  public void addToGroup(Node2 node, int objId, int key, int delay) {
    try {
      if (node == null) {
          return;
      } else {
         SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(objId);
         if (group == null) {
            group = new SceneObjectList(this);
            this.groupsByLevel.put(objId, group);
         }

         if (!group.contains(node, -1709391797)) {
            node.scheduleStart(key, true, -1727582839);
            group.add(node, 1166974376);
         }

      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.m(" + ')');
    }
  }

  /**
   * Starts every node in the group that is not already playing, so running nodes are not
   * restarted. An unknown group id does nothing.
   */
  public void clearGroup(int groupId, byte check) {
    try {
      SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
      if (null == group) {
          return;
      } else {
         Iterator nodes = group.getNodes(887036430).iterator();

         while(nodes.hasNext()) {
            Node2 node = (Node2)nodes.next();
            if (!node.isPlaying((byte)-107)) {
               node.play((byte) -24);
            }
         }

      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.k(" + ')');
    }
  }

  /**
   * Calls setMode(50) on each node of the group. setMode takes the fade length also used with 150
   * in processTick, 500 in clearTargets and 2000 in setTarget. Unknown ids do nothing.
   */
  public void pulseGroup(int groupId, byte check) {
    try {
      SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
      if (group == null) {
          return;
      } else {
         Iterator nodes = group.getNodes(1968499000).iterator();

         while(nodes.hasNext()) {
            Node2 node = (Node2)nodes.next();
            node.setMode(50, 1592611055);
         }

      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.n(" + ')');
    }
  }

  // Several int fields are stored scrambled with multiplicative constants.
  boolean initialized;
  /**
   * Point from which isWithinRange measures effect distances. processTick rewrites it in place,
   * and it stays null until the first tick that has a local player.
   */
  Vec3 cameraPos;
  /**
   * True while a charge started by startCharge runs. It blocks further charges and makes setTarget
   * preload the new track instead of playing it. processTick clears it when the charge actor
   * finishes.
   */
  boolean busy;
  /**
   * Id of the selected track, set by setTarget and cleared by clearTargets and processTick. Every
   * reader multiplies by 874811901 and every writer by 1814614869.
   */
  int selectedId;
  /**
   * Actor of the selected track. startCharge pauses it before its own effect plays.
   */
  Node2 selectedActor;
  /**
   * Id of the running charge. processTick matches finished actors against it to end busy.
   */
  int targetId;
  /**
   * Non-dynamic entries made by getOrCreateEntry, keyed by entry id. findEntry looks here after
   * primaryPool misses.
   */
  HashMap nonDynamicCache;
  /**
   * Dynamic entries made by getOrCreateEntry, keyed by entry id. findEntry looks here after
   * secondaryPool misses.
   */
  HashMap dynamicCache;
  /**
   * Built by initialize from poolSize and 100, with a RemovalListener attached. findEntry searches
   * it first for non-dynamic ids.
   */
  LinkedCache primaryPool;
  /**
   * Built by initialize with 10. findEntry searches it first for dynamic ids.
   */
  LinkedCache secondaryPool;
  /**
   * Passed to each Platform.createRenderer call in getOrCreateEntry.
   */
  LinkedCache auxPool;
  /**
   * Every actor created by the acquire methods. Nothing here removes from it; instead the acquire
   * methods reuse an actor whose state reads MINIMAL.
   */
  List actorList;
  /**
   * Actors owned by this manager through addActive. processTick removes them as it retires them.
   */
  List activeActors;
  /**
   * Entries queued for removal from the two caches. processTick drains it once per tick.
   */
  List pendingList;
  /**
   * Group id mapped to its SceneObjectList. addToGroup creates groups, and processTick takes
   * finished actors out of them.
   */
  HashMap groupsByLevel;
  /**
   * Hover actor, preloaded by setHoverTarget and not playing. setTarget takes it over when its id
   * matches and it has reached MEDIUM.
   */
  Node2 targetActor;
  /**
   * Whether processTick has already sent SET_TARGET for the current targetActor.
   */
  boolean targetSent;
  /**
   * The four attenuation handlers createEffect picks from modeHint: FIRST uses attackHandler,
   * SECOND dropHandler, THIRD moveHandler and PANNED spellHandler.
   */
  MeshDataWriter spellHandler;
  MeshDataWriter attackHandler;
  MeshDataWriter dropHandler;
  MeshDataWriter moveHandler;

  static final int SMALL_CAPACITY = 4096;
  static final int MEDIUM_CAPACITY = 8192;
  static final int LARGE_CAPACITY = 8192;
  static final int XLARGE_CAPACITY = 16384;
  static final int HUGE_CAPACITY = 16384;

  /**
   * Builds only the collections and the four handlers, each given this manager. The pools, the
   * actor limit and the selection wait for initialize, so the manager is inert until then.
   */
  public EntityManager() {
    try {
      this.actorList = new ArrayList();
      this.activeActors = new ArrayList();
      this.nonDynamicCache = new HashMap();
      this.dynamicCache = new HashMap();
      this.pendingList = new ArrayList();
      this.groupsByLevel = new HashMap();
      this.targetActor = null;
      this.targetSent = false;
      this.spellHandler = new StereoPanner(this);
      this.attackHandler = new TargetCalculator(this);
      this.dropHandler = new FadeCalculator(this);
      this.moveHandler = new ProximityEvaluator(this);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.<init>(" + ')');
    }
  }

  /**
   * Preloads each node of the group without starting it. An unknown group id does nothing.
   */
  public void preloadGroup(int groupId, int check) {
    try {
      SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
      if (group == null) { return; }
      Iterator nodes = group.getNodes(1943231994).iterator();
      while(nodes.hasNext()) {
        Node2 node = (Node2)nodes.next();
        node.preload((byte)3);
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.j(" + ')');
    }
  }

  /**
   * True when the distance from origin to target is below range, and a distance equal to range
   * counts as out. With origin (0,0,0) and target (3,0,4) the length is 5, so range 5 gives false
   * and range 6 gives true.
   */
  boolean isWithinRange(Vec3 origin, Vec3 target, float range, int check) {
    try {
      return !(Vec3.subtract(target, origin).length() >= range);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.d(" + ')');
    }
  }

  /**
   * Actor limit set by initialize and read in the acquire methods through the 2046170825
   * multiplier.
   */
  int maxActorCount;

  /**
   * Defines category effectId under parentId with volume divided by 65536, so 32768 gives 0.5.
   * This happens only when effectId is not yet defined and the parent is either the NONE marker or
   * already defined. The marker is passed on as -1, which makes the category a root.
   */
  public void placeEffect(int effectId, int parentId, int volume, int check) {
    try {
      int noParent = Mode.NONE.getFlagsIndexed(-1233794016);
      if (ReportSender.lookupDefinition(effectId, (byte) 15) == null && (noParent == parentId || ReportSender.lookupDefinition(parentId, (byte) 22) != null)) {
        ScriptDispatch.playEffect(effectId, parentId == noParent ? -1 : parentId, 1.5258789E-5F * (float)volume, null, 720046140);
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.e(" + ')');
    }
  }

  /**
   * Starts at 1.0 and multiplies by the volume of the category and of each ancestor reached
   * through getParent. A 0.5 category under a 0.8 parent gives 0.4. An undefined category gives
   * 1.0.
   */
  float getChainScale(int categoryId, int check) {
    try {
      FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 109);

      float scale;
      for(scale = 1.0F; null != tween; tween = tween.getParent(934163171)) {
        scale *= tween.getVolume(-132903095);
      }

      return scale;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.i(" + ')');
    }
  }

  /**
   * Same as placeEffect, but runtime exceptions are not wrapped.
   */
  public void placeEffectAlt(int effectId, int parentId, int volume) {
    int noParent = Mode.NONE.getFlagsIndexed(-1233794016);
    if (ReportSender.lookupDefinition(effectId, (byte) 37) == null && (noParent == parentId || ReportSender.lookupDefinition(parentId, (byte) 101) != null)) {
        ScriptDispatch.playEffect(effectId, parentId == noParent ? -1 : parentId, 1.5258789E-5F * (float)volume, null, 720046140);
    }
  }

  /**
   * Same as preloadGroup: preloads each node of the group, and an unknown id does nothing.
   */
  public void resetGroup(int groupId) {
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
    if (group == null) { return; }
    Iterator nodes = group.getNodes(1490471917).iterator();
    while(nodes.hasNext()) {
      Node2 node = (Node2)nodes.next();
      node.preload((byte)3);
    }
  }

  /**
   * Despite the name, each id is passed to requestEntry, which finds or creates its non-dynamic
   * cache entry and skips negative ids. A null array, or a call before initialize, does nothing.
   */
  void removeIds(int[] ids, byte check) {
    try {
      if (!this.initialized) {
          return;
      } else if (ids == null) {
          return;
      } else {
         // copy refers to the same array as ids; nothing is duplicated.
         int[] copy = ids;

         for(int index = 0; index < copy.length; ++index) {
            int id = copy[index];
            this.requestEntry(id, -1887791763);
         }

      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.c(" + ')');
    }
  }

  /**
   * Makes sure a non-dynamic entry exists for entryId and discards the result. Negative ids, and
   * calls before initialize, do nothing.
   */
  public void requestEntry(int entryId, int check) {
    try {
      if (!this.initialized) {
          return;
      } else if (entryId < 0) {
          return;
      } else {
         this.getOrCreateEntry(entryId, false, 291343045);
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.a(" + ')');
    }
  }

  /**
   * Returns secondaryPool itself, the same object as getSecondaryPool.
   */
  LinkedCache getOverlayTree() {
    return this.secondaryPool;
  }

  /**
   * Looks in the pool for the flag first (secondaryPool when dynamic, primaryPool otherwise), then
   * in the matching cache map. Returns null when neither holds the id, or before initialize.
   */
  ClientStateSource findEntry(int entryId, boolean dynamic, int check) {
    try {
      if (!this.initialized) {
         return null;
      } else {
         ClientStateSource entry = (ClientStateSource)(dynamic ? this.secondaryPool.get(entryId) : this.primaryPool.get(entryId));
         if (null == entry) {
            if (dynamic) {
               entry = (ClientStateSource)this.dynamicCache.get(entryId);
            } else {
               entry = (ClientStateSource)this.nonDynamicCache.get(entryId);
            }
         }

         return entry;
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.u(" + ')');
    }
  }

  static final int NONE = 0;

  /**
   * Hands out an actor bound to source, or null before initialize or when the limit is reached.
   */
  Node2 acquireActor(ClientStateSource source, int check) {
    try {
      if (!this.initialized) {
          return null;
      } else {
         int count = 0;
         Iterator actors = this.actorList.iterator();

         while(actors.hasNext()) {
            Node2 actor = (Node2)actors.next();
            ++count;
            // The first actor in list order whose state reads MINIMAL is rebound to source and
            // returned, and counting stops there.
            if (actor.getState(230507584) == ActionState.MINIMAL) {
               actor.setActor(source, -1958334990);
               return actor;
            }
         }

         // Reaching this line means the whole list was counted and none was free. With a limit of
         // 32 and 32 busy actors the call returns null, and createEffect passes that null on.
         if (count >= 2046170825 * this.maxActorCount) {
              return null;
         } else {
            // A new actor comes from source.createNode and joins actorList, so later calls can
            // reuse it once its state reads MINIMAL.
            Node2 created = source.createNode((byte)4);
            this.actorList.add(created);
            return created;
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.h(" + ')');
    }
  }

  /**
   * Same as acquireActor, but runtime exceptions are not wrapped.
   */
  Node2 acquireActorFor(ClientStateSource source) {
      if (!this.initialized) {
          return null;
      } else {
         int count = 0;
         Iterator actors = this.actorList.iterator();

         while(actors.hasNext()) {
            Node2 actor = (Node2)actors.next();
            ++count;
            if (actor.getState(-1677038383) == ActionState.MINIMAL) {
               actor.setActor(source, -1958334990);
               return actor;
            }
         }

         if (count >= 2046170825 * this.maxActorCount) {
            return null;
         } else {
            Node2 created = source.createNode((byte)4);
            this.actorList.add(created);
            return created;
         }

      }
  }
  /**
   * Resets TaskScheduler, independent of any EntityManager. Both queue indices and the two
   * counters go to 0, and a new task list and a 1024-entry task-type array are made. The slot
   * array is one longer than the mask for the current mode. Finally store is handed to
   * SettingsStore2 and ModelData5.
   */
  public static void resetState(ArchiveCache store, byte check) {
    try {
      TaskScheduler.queueHead = 0;
      TaskScheduler.queueTail = 0;
      TaskScheduler.tasks = new LinkedList();
      TaskScheduler.taskTypes = new Projectile[1024];
      TaskScheduler.taskSlots = new EntityTracker[1 + ActorUpdater.masks[-1326485765 * TaskScheduler.mode]];
      TaskScheduler.storedCount = 0;
      TaskScheduler.slotCursor = 0;
      SettingsStore2.setSource(store, 1647750187);
      ModelData5.setSource(store, (byte)21);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.p(" + ')');
    }
  }

  /**
   * Returns the live primaryPool, not a copy.
   */
  LinkedCache getPrimaryPool() {
    return this.primaryPool;
  }

  /**
   * Returns the live list, so anything added to it is purged from the caches on the next
   * processTick.
   */
  List getPendingList(int check) {
    try {
      return this.pendingList;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.w(" + ')');
    }
  }

  LinkedCache findPrimaryPool(int check) {
    try {
      return this.primaryPool;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.f(" + ')');
    }
  }

  LinkedCache getSecondaryPool(int check) {
    try {
      return this.secondaryPool;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.q(" + ')');
    }
  }

  /**
   * Returns the live vector that processTick rewrites in place. It can be null before the first
   * tick with a local player.
   */
  Vec3 getCameraPos(int check) {
    try {
      return this.cameraPos;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.t(" + ')');
    }
  }

  /**
   * Builds a configured actor without starting it. Callers decide whether to play, schedule or
   * preload it, and whether to addActive it. Returns null before initialize, for a null sourceRef,
   * when the effect is out of range, or when acquireActor hits the actor limit.
   */
  public Node2 createEffect(SyncMode syncType, Object sourceRef, int effectId, int alphaMaxSafe, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int alphaMin, int alphaMax, boolean tag, byte check) {
    try {
      if (!this.initialized) {
         return null;
      } else if (sourceRef == null) {
          return null;
      } else {
         // alpha is clamped to 0 to 255 and becomes volume as alpha divided by 255, so 128 gives
         // about 0.502. alphaMax is only floored at 0, and 0 then means 255. rate is alphaMax
         // divided by 255, so the 256 used by playHitEffect gives about 1.004.
         int clampedAlpha = Math.max(0, Math.min(alpha, 255));
         int clampedMax = Math.max(0, alphaMax);
         // DEFAULT mode skips both the range check and spatial setup, and an effect given no
         // position (the script ops' FOURTH) has no range to check. Every other one needs
         // cameraPos and uses scaleMax as the cut-off. An out-of-range effect returns null
         // before any entry or actor is touched.
         boolean inRange = Mode2.DEFAULT == modeHint || null == pos ? true : this.isWithinRange(this.cameraPos, pos, scaleMax, 925325558);
         if (!inRange) {
             return null;
         } else {
            if (clampedMax <= 0) {
                clampedMax = 255;
            }

            float volume = (float)clampedAlpha / 255.0F;
            float rate = (float)clampedMax / 255.0F;
            // tag is the dynamic flag. setTarget, setHoverTarget and startCharge pass true and use
            // the dynamic cache and secondaryPool. The spawn paths pass false.
            ClientStateSource entry = this.getOrCreateEntry(effectId, tag, 291343045);
            Node2 actor = this.acquireActor(entry, 1087080391);
            if (actor == null) {
                return null;
            } else {
               // The owner becomes sourceRef. The spawn paths pass this, and addActive later sets
               // the same owner again, which processTick checks before retiring.
               actor.setOwner(sourceRef, (byte)-35);
               // alphaStep is stored as the actor's category. processTick and fadeCategory later
               // compare against it.
               actor.setCategory(alphaStep, 825389348);
               // Positioned modes get the position, both distances and a handler. A mode without a
               // handler, such as FOURTH, has spatial switched back off after those values are
               // set.
               if (Mode2.DEFAULT != modeHint) {
                  actor.setSpatial(true, -2139805632);
                  actor.setPosition(pos, -1455063443);
                  actor.setMinDistance(scaleMin, 1755661800);
                  actor.setMaxDistance(scaleMax, 1128205511);
                  if (modeHint == Mode2.FIRST) {
                     actor.setAttenuation(this.attackHandler, (byte) 44);
                  } else if (Mode2.THIRD == modeHint) {
                        actor.setAttenuation(this.moveHandler, (byte)49);
                  } else if (modeHint == Mode2.PANNED) {
                        actor.setAttenuation(this.spellHandler, (byte)27);
                  } else if (Mode2.SECOND == modeHint) {
                     actor.setAttenuation(this.dropHandler, (byte)9);
                  } else {
                     actor.setSpatial(false, -1827834181);
                  }
               }

               actor.setVolume(volume, 0, -167921133);
               // alphaMaxSafe sets looping. 3 gives looping with count 2, 1 gives no looping with
               // count 0, 0 gives no looping with count 0, and -1 gives looping with count -1.
               actor.setLooping(alphaMaxSafe > 1 || alphaMaxSafe < 0, alphaMaxSafe > 0 ? alphaMaxSafe - 1 : alphaMaxSafe, -1611688479);
               actor.setRate(rate, (byte)104);
               actor.setKind(syncType, (byte)1);
               return actor;
            }
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.r(" + ')');
    }
  }

  /**
   * Script op. It takes the int at the stack slot given by stackPointer after moving the pointer
   * through its multiplier. TileLoader.getCalendarParts splits that int, and the parts are copied
   * back into intStack with a count of 3 before the pointer moves again.
   */
  static final void readStreamInto(ScriptState state, int check) {
      try {
          int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
          int[] parts = TileLoader.getCalendarParts(value, 1479723471);
          IntArrayUtils.copyInts(parts, 0, state.intStack, 291343045 * state.stackPointer, 3);
          state.stackPointer += 1907239975;
      } catch (RuntimeException ex) {
          throw ErrorWrap.wrapException(ex, "fh.aqj(" + ')');
    }
  }

  /**
   * Fire-and-forget. The effect is owned by this, non-dynamic, and plays at once when startDelay
   * is 0, otherwise it is scheduled with that delay. Either way it joins activeActors so
   * processTick retires it. A null from createEffect does nothing.
   */
  public void spawnEffect(SyncMode syncType, int effectId, int alphaMaxSafe, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int alphaMin, int alphaMax, int startDelay, short check) {
    try {
      if (!this.initialized) {
          return;
      } else {
         Node2 actor = this.createEffect(syncType, this, effectId, alphaMaxSafe, alpha, alphaStep, modeHint, scaleMin, scaleMax, pos, alphaMin, alphaMax, false, (byte)-39);
         if (actor != null) {
            if (startDelay == 0) {
                actor.play((byte) 10);
            } else {
                actor.scheduleStart(startDelay, false, -1727582839);
            }

            this.addActive(actor, (byte)0);
         }

      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.b(" + ')');
    }
  }

  /**
   * Script op. It reads a setting id from intStack and writes that setting's value from
   * networkSender.settingValues back into the stack slot below the adjusted pointer.
   */
  static final void pushIntValue(ScriptState state, int check) {
      try {
          int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
          state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.settingValues.getSetting(value, -1908268015);
      } catch (RuntimeException ex) {
          throw ErrorWrap.wrapException(ex, "fh.atx(" + ')');
    }
  }

  /**
   * Sets up a hover track that is loaded but not played. Nothing happens when effectId is already
   * selected.
   */
  public void setHoverTarget(int effectId, int volume, int check) {
    try {
      if (effectId == 874811901 * this.selectedId) {
         return;
      } else {
         if (this.targetActor != null) {
             // The old hover actor gets setMode(0) and is handed to activeActors, so processTick
             // releases it once it finishes. targetActor is cleared before the replacement is
             // built.
             this.targetActor.setMode(0, 201859944);
             this.addActive(this.targetActor, (byte)0);
             this.targetActor = null;
         }

         // The new hover actor is non-spatial, NUMBER kind, under THREE and dynamic. It is only
         // preloaded, and processTick sends its SET_TARGET once it reaches MEDIUM.
         Node2 actor = this.createEffect(SyncMode.TYPE_NUMBER, this, effectId, 0, volume, DisplayMode.THREE.getTaggedId(1809802653), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte)-65);
         if (null != actor) {
            actor.preload((byte)3);
            this.targetActor = actor;
         }

         // targetSent is reset even when createEffect returned null, leaving no hover actor.
         this.targetSent = false;
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ah(" + ')');
    }
  }

  /**
   * Script op. It writes the entity height of state.hook into the stack slot below the adjusted
   * pointer. hook must be a TileLayerBase, or the cast fails and the failure is wrapped.
   */
  static final void pushAhuValue(ScriptState state, int check) {
      try {
          state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ((TileLayerBase) state.hook).getEntityHeight(-1968308907);
      } catch (RuntimeException ex) {
          throw ErrorWrap.wrapException(ex, "fh.avn(" + ')');
    }
  }

  /**
   * Stores id as cursorId. A setTarget call for this id files the track under Mode.ZERO's category
   * instead of THREE.
   */
  public void setCursorId(int id) {
    this.cursorId = -521417257 * id;
  }

  public void setCursorIdChecked(int id, byte check) {
    try {
      this.cursorId = -521417257 * id;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ax(" + ')');
    }
  }

  /**
   * Takes ownership by setting the owner to this, then appends the actor. There is no duplicate
   * check, so an actor added twice appears twice in activeActors.
   */
  public void addActive(Node2 actor, byte check) {
    try {
      actor.setOwner(this, (byte)-113);
      this.activeActors.add(actor);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.l(" + ')');
    }
  }

  /**
   * Returns the live activeActors list.
   */
  List getActiveActors(int check) {
    try {
      return this.activeActors;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.p(" + ')');
    }
  }

  /**
   * Selects targetId at full volume: 255 gives 1.0.
   */
  public void setTargetDefault(int targetId, byte check) {
    try {
      this.setTargetWithDefaults(targetId, 255, -1978238807);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ag(" + ')');
    }
  }

  /**
   * Same as acquireActor, but runtime exceptions are not wrapped.
   */
  Node2 acquireActorB(ClientStateSource source) {
      if (!this.initialized) {
          return null;
      } else {
         int count = 0;
         Iterator actors = this.actorList.iterator();

         while(actors.hasNext()) {
            Node2 actor = (Node2)actors.next();
            ++count;
            if (actor.getState(-1921982224) == ActionState.MINIMAL) {
               actor.setActor(source, -1958334990);
               return actor;
            }
         }

         if (count >= 2046170825 * this.maxActorCount) {
            return null;
         } else {
            Node2 created = source.createNode((byte)4);
            this.actorList.add(created);
            return created;
         }

      }
  }

  /**
   * Makes nodeId the selected track, optionally positioned at (posX, 0, posZ) with the given
   * distances. On success it sends SET_TARGET when the connection allows.
   */
  public void setTarget(int nodeId, int expectedCount, boolean spatial, int alphaMin, int posX, int posZ, int minDistance, int maxDistance, int check) {
    try {
      if (!this.initialized) {
          return;
      } else if (874811901 * this.selectedId == nodeId) {
          return;
      } else {
         // An active NUMBER actor in LOW state with this id is adopted as it stands: no fade, no
         // new actor and no packet.
         Node2 actor = this.findActiveActor(914362114);
         if (actor != null && actor.getActor((byte) -93).getId(-2054279344) == nodeId) {
            this.selectedActor = actor;
            this.selectedId = actor.getActor((byte) -12).getId(-1948922128) * 1814614869;
         } else {
            boolean fadedOut = false;
            // When a selection exists, every active NUMBER actor starts a 2000 fade. fadedOut then
            // makes the new actor start at volume 0, so the old and new tracks cross-fade.
            if (874811901 * this.selectedId >= 0) {
               Iterator actives = this.activeActors.iterator();

               while(actives.hasNext()) {
                  Node2 active = (Node2)actives.next();
                  if (active.getKind(-1769142704) == SyncMode.TYPE_NUMBER) {
                     active.setMode(2000, 978407336);
                     fadedOut = true;
                  }
               }
            }

            this.selectedActor = null;
            this.selectedId = -1814614869;
            actor = null;
            // A preloaded hover actor with the same id that has reached MEDIUM becomes the
            // selected track, and the hover slot is emptied.
            if (null != this.targetActor && this.targetActor.getActor((byte) 116) != null && this.targetActor.getActor((byte) 8).getId(-2044146603) == nodeId && this.targetActor.getState(-181190996) == ActionState.MEDIUM) {
               actor = this.targetActor;
               this.targetActor = null;
               this.targetSent = false;
            }

            if (actor == null) {
               // The spatial path uses SECOND, which selects dropHandler, with float distances. If
               // the position is out of range, createEffect returns null and no selection is made.
               // The category is Mode.ZERO when nodeId equals cursorId, otherwise THREE.
               if (spatial) {
                  float minDist = (float)minDistance;
                  float maxDist = (float)maxDistance;
                  Vec3 position = new Vec3((float)posX, 0.0F, (float)posZ);
                  actor = this.createEffect(SyncMode.TYPE_NUMBER, this, nodeId, 0, fadedOut ? 0 : expectedCount, nodeId == -1437960729 * this.cursorId ? Mode.ZERO.getFlagsIndexed(-1233794016) : DisplayMode.THREE.getTaggedId(1733997778), Mode2.SECOND, minDist, maxDist, position, alphaMin, 255, true, (byte)19);
               } else {
                  actor = this.createEffect(SyncMode.TYPE_NUMBER, this, nodeId, 0, fadedOut ? 0 : expectedCount, -1437960729 * this.cursorId == nodeId ? Mode.ZERO.getFlagsIndexed(-1233794016) : DisplayMode.THREE.getTaggedId(1870328541), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte)-26);
               }
            }

            if (null != actor) {
               // Without a charge, the actor plays, and after a fade it ramps to expectedCount
               // divided by 255 over 2000, so 128 gives about 0.502. During a charge it is only
               // preloaded, and only if its state index is below MEDIUM's.
               if (false == this.busy) {
                  if (fadedOut) {
                      actor.setVolume((float)expectedCount / 255.0F, 2000, -167921133);
                  }

                  actor.play((byte) -25);
               } else if (actor.getState(-3448618).index * -1167124407 < -1167124407 * ActionState.MEDIUM.index) {
                  actor.preload((byte)3);
               }

               // The selection and the packet are set even while busy, so processTick keeps this
               // track alive through the charge.
               this.addActive(actor, (byte)0);
               this.selectedActor = actor;
               this.selectedId = 1814614869 * nodeId;
               if (null != client.connection.cipher && RequirementCondition.isSpecialKind(client.gameState * 234226375, -1446695714)) {
                  RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SET_TARGET, client.connection.cipher, (byte)44);
                  packet.buffer.writeInt(874811901 * this.selectedId, (byte)-3);
                  client.connection.send(packet, (byte)-54);
               }

            }
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.aa(" + ')');
    }
  }

  /**
   * Same as addActive, but runtime exceptions are not wrapped.
   */
  public void addActorDirectC(Node2 actor) {
    actor.setOwner(this, (byte)4);
    this.activeActors.add(actor);
  }

  /**
   * Track id whose selection is filed under Mode.ZERO's category. It is written by the setCursorId
   * methods.
   */
  int cursorId;

  /**
   * Same as setTargetDefault, but runtime exceptions are not wrapped.
   */
  public void setTargetSimple(int nodeId) {
    this.setTargetWithDefaults(nodeId, 255, -2004543200);
  }

  /**
   * Ignored before initialize, while busy, for a volume of 0 and for effectId -1. Otherwise the
   * selected track is paused, and a non-spatial JOIN actor under THREE is created, played and
   * activated. busy is then set and effectId recorded in targetId until processTick sees that
   * actor finish. If createEffect returns null, the track stays paused and busy stays false.
   */
  public void startCharge(int effectId, int volume, int check) {
    try {
      if (!this.initialized) {
       return;
      } else if (this.busy) {
       return;
      } else if (volume != 0 && effectId != -1) {
        if (!this.busy && null != this.selectedActor) {
          this.selectedActor.pause(334986636);
        }

          Node2 actor = this.createEffect(SyncMode.TYPE_JOIN, this, effectId, 0, volume, DisplayMode.THREE.getTaggedId(1028522681), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte) 76);
          if (null != actor) {
            actor.play((byte) -36);
            this.addActive(actor, (byte) 0);
            this.busy = true;
            this.targetId = 955260311 * effectId;
          }

      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ae(" + ')');
    }
  }

  /**
   * Plays the hit effect at index in sequence for source. It requires a model at that index, a
   * source on the local player's layer, and isBlocked returning true.
   */
  public void playHitEffect(EntityDefinition sequence, int index, TileLayerBase source, int check) {
    try {
      if (sequence == null || null == sequence.models || index >= sequence.models.length || sequence.models[index] == null) {
         return;
      } else if (source.layer != ((Npc)BaseRenderer.localPlayer).layer) {
         return;
      } else if (!source.isBlocked(-2049998157)) {
         return;
      } else {
         int[] model = sequence.models[index];
         // Each model's first int is packed: the id is the bits above 8, the type is bits 5 to 7
         // and the distance parameter is the low 5 bits. For 1000 that gives id 3, type 7 and
         // parameter 8.
         int effectId = model[0] >> 8;
         int effectType = model[0] >> 5 & 7;
         int effectParam = model[0] & 31;
         if (model.length > 1) {
            // The index is drawn from 0 up to the length. 0 keeps the packed id, and any other
            // index uses that raw entry as the id, so a three-entry model uses a raw id about two
            // times in three.
            int pick = (int)(Math.random() * (double) model.length);
            if (pick > 0) {
                effectId = model[pick];
            }
         }

         // rate defaults to 256. When both offset arrays exist, it is drawn from offsetsX up to
         // offsetsY at this index, for example 200 up to below 300.
         int rate = 256;
         if (sequence.offsetsX != null && null != sequence.offsetsY) {
            int spread = sequence.offsetsY[index] - sequence.offsetsX[index];
            rate = (int)(Math.random() * (double)spread) + sequence.offsetsX[index];
         }

         // Without an alphas array the effect is at full alpha, 255.
         int alpha = null == sequence.alphas ? 255 : sequence.alphas[index];
         // A parameter of 0 means an unpositioned GROUP effect under DisplayMode.ZERO, and only
         // the local player's own effects play. Other sources get nothing.
         if (0 == effectParam) {
             if (source == BaseRenderer.localPlayer) {
                 this.spawnEffect(SyncMode.TYPE_GROUP, effectId, effectType, alpha, DisplayMode.ZERO.getTaggedId(1075511786), Mode2.DEFAULT, 0.0F, 0.0F, null, source.layer, rate, 0, (short) 29511);
             }

         } else {
            // A value of 0 in the matching setting skips the effect: gameRulesExtra for the local
            // player's own effects and dialogState for everyone else's. volumeSetting ties these
            // settings to the InterfaceHandler and TintLevelSource roots.
            if (BaseRenderer.localPlayer == source) {
               if (ClientSettings.networkSender.gameRulesExtra.getValue(-1589624499) == 0) {
                  return;
               }
            } else if (ClientSettings.networkSender.dialogState.getValue(-744464995) == 0) {
               return;
            }

            // A category, read through its multiplier, other than -1 is a percentage. It applies
            // when source has a nonzero speed that differs from the local player's speed and from
            // the client tick. Alpha 200 at 50 gives 100, and at 150 gives 300, clamped to 255.
            if (-1 != sequence.category * -1928888019) {
               int speed = 0;
               if (source instanceof Actor) {
                  speed = ((Actor) source).getAnimSpeed((short) 16383);
               } else if (source instanceof SceneEntity2) {
                  speed = ((SceneEntity2) source).getTimer((byte) 2);
               } else if (source instanceof Projectile2) {
                  speed = ((Projectile2) source).getStage(-1948476263);
               }

               if (0 != speed && speed != BaseRenderer.localPlayer.getAnimSpeed((short) 16383) && speed != client.clientTick * 1901701823) {
                  alpha = alpha * (sequence.category * -1928888019) / 100;
                  if (alpha < 0) {
                     alpha = 0;
                  } else if (alpha > 255) {
                     alpha = 255;
                  }
               }
            }

            // Snap the source position to its 512-unit tile grid.
            Vec3 sourcePos = source.getTransform().rotation;
            // The subtraction binds tighter than the shift, and the shift floors. x 1300 gives
            // 1044, then cell 2, then 1024.
            int cellX = (int)sourcePos.x - 256 >> 9;
            int cellZ = (int)sourcePos.z - 256 >> 9;
            Vec3 cellPos = new Vec3((float)(cellX << 9), 0.0F, (float)(cellZ << 9));
            // source.layer is shifted into the top byte and passed in the alphaMin slot.
            int layerBits = source.layer << 24;
            // Other players' effects are positioned PANNED effects using spellHandler, with a
            // maximum distance of the parameter times 512, so 8 gives 4096. The local player's own
            // effects are DEFAULT and unpositioned.
            this.spawnEffect(SyncMode.TYPE_ORDER, effectId, effectType, alpha, DisplayMode.SEVEN.getTaggedId(1386054304), BaseRenderer.localPlayer != source ? Mode2.PANNED : Mode2.DEFAULT, 0.0F, (float)(effectParam << 9), cellPos, layerBits, rate, 0, (short)22134);
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ar(" + ')');
    }
  }

  /**
   * Unpositioned version of playHitEffect, with no layer, visibility or setting gates. The effect
   * is always EXTRA under DisplayMode.SEVEN and plays at once.
   */
  public void playEffectAt(EntityDefinition sequence, int index, int check) {
    try {
      if (null == sequence || null == sequence.models || index >= sequence.models.length || sequence.models[index] == null) {
         return;
      }

      int[] model = sequence.models[index];
      int effectId = model[0] >> 8;
      int effectType = model[0] >> 5 & 7;
      if (model.length > 1) {
         int pick = (int)(Math.random() * (double)model.length);
         if (pick > 0) {
            effectId = model[pick];
         }
      }

      int rate = 256;
      if (null != sequence.offsetsX && sequence.offsetsY != null) {
         int spread = sequence.offsetsY[index] - sequence.offsetsX[index];
         rate = (int)((double)sequence.offsetsX[index] + Math.random() * (double)spread);
      }

      int alpha = sequence.alphas == null ? 255 : sequence.alphas[index];
      this.spawnEffect(SyncMode.TYPE_EXTRA, effectId, effectType, alpha, DisplayMode.SEVEN.getTaggedId(1487690412), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, rate, 0, (short)13146);
   } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.at(" + ')');
   }
  }

  /**
   * Returns the live activeActors list, the same one getActiveActors returns.
   */
  List getActiveActorsView() {
    return this.activeActors;
  }

  List getActiveActorsList() {
    return this.activeActors;
  }

  /**
   * Same as playEffectAt, but runtime exceptions are not wrapped.
   */
  public void playEffectNoTarget(EntityDefinition sequence, int index) {
    if (null == sequence || null == sequence.models || index >= sequence.models.length || sequence.models[index] == null) {
        return;
    }

      int[] model = sequence.models[index];
      int effectId = model[0] >> 8;
      int effectType = model[0] >> 5 & 7;
      if (model.length > 1) {
         int pick = (int)(Math.random() * (double)model.length);
         if (pick > 0) {
             effectId = model[pick];
         }
      }

      int rate = 256;
      if (null != sequence.offsetsX && sequence.offsetsY != null) {
         int spread = sequence.offsetsY[index] - sequence.offsetsX[index];
         rate = (int)((double)sequence.offsetsX[index] + Math.random() * (double)spread);
      }

      int alpha = sequence.alphas == null ? 255 : sequence.alphas[index];
      this.spawnEffect(SyncMode.TYPE_EXTRA, effectId, effectType, alpha, DisplayMode.SEVEN.getTaggedId(865748970), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, rate, 0, (short) 22970);
  }

  /**
   * Despite the name, returns the primaryPool object itself.
   */
  LinkedCache getPrimaryPoolCopy() {
    return this.primaryPool;
  }

  /**
   * Same as spawnEffect, but runtime exceptions are not wrapped. si is the loop count and count
   * fills the alphaMin slot.
   */
  public void spawnEffectDirect(SyncMode syncType, int effectId, int si, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int count, int alphaMax, int startDelay) {
    if (!this.initialized) {
        return;
    }

      Node2 actor = this.createEffect(syncType, this, effectId, si, alpha, alphaStep, modeHint, scaleMin, scaleMax, pos, count, alphaMax, false, (byte) -69);
      if (actor != null) {
         if (startDelay == 0) {
            actor.play((byte) -46);
         } else {
            actor.scheduleStart(startDelay, false, -1727582839);
         }

         this.addActive(actor, (byte) 0);
      }
  }

  LinkedCache getSecondaryPoolC() {
    return this.secondaryPool;
  }

  /**
   * Returns the first active NUMBER actor, in list order, whose state is LOW, or null. setTarget
   * uses it to adopt a track that is already present.
   */
  Node2 findActiveActor(int check) {
    try {
      Iterator actives = this.activeActors.iterator();

      Node2 actor;
      do {
         if (!actives.hasNext()) {
            return null;
         }

         actor = (Node2)actives.next();
      } while(actor.getKind(-375378257) != SyncMode.TYPE_NUMBER || actor.getState(849213588) != ActionState.LOW);

      return actor;
   } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.aq(" + ')');
   }
  }

  /**
   * Sends a TARGET_NOTICE carrying nodeId. It is skipped without error when there is no cipher or
   * the game state fails isSpecialKind.
   */
  void sendRemoveNotice(int nodeId, int check) {
    try {
      if (client.connection.cipher != null && RequirementCondition.isSpecialKind(client.gameState * 234226375, -1719270367)) {
         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.TARGET_NOTICE, client.connection.cipher, (byte)63);
         packet.buffer.writeInt(nodeId, (byte)-91);
         client.connection.send(packet, (byte)6);
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.as(" + ')');
    }
  }

  /**
   * Builds the category tree that getChainScale walks. Each parent is registered before its
   * children, as placeEffect's parent check also requires.
   */
  void registerSprites(int check) {
    try {
      InterfaceHandler interfaceHandler = new InterfaceHandler(this);
      OpacitySource opacitySource = new OpacitySource(this);
      LightLevelSource lightLevelSource = new LightLevelSource(this);
      TintLevelSource tintLevelSource = new TintLevelSource(this);
      ClientUtils clientUtils = new ClientUtils(this);
      // Five roots, each with a level source: 0.2, 1.0, 1.0, 0.8 and 1.0. volumeSetting later maps
      // these same source classes to their settings.
      ScriptDispatch.playEffect(Mode.ONE.getFlagsIndexed(-1233794016), Mode.NONE.getFlagsIndexed(-1233794016), 0.2F, interfaceHandler, 720046140);
      ScriptDispatch.playEffect(Mode.TWO.getFlagsIndexed(-1233794016), Mode.NONE.getFlagsIndexed(-1233794016), 1.0F, opacitySource, 720046140);
      ScriptDispatch.playEffect(Mode.ZERO.getFlagsIndexed(-1233794016), Mode.NONE.getFlagsIndexed(-1233794016), 1.0F, lightLevelSource, 720046140);
      ScriptDispatch.playEffect(Mode.FOUR.getFlagsIndexed(-1233794016), Mode.NONE.getFlagsIndexed(-1233794016), 0.8F, tintLevelSource, 720046140);
      ScriptDispatch.playEffect(Mode.EIGHT.getFlagsIndexed(-1233794016), Mode.NONE.getFlagsIndexed(-1233794016), 1.0F, clientUtils, 720046140);
      // Child categories with no source of their own: THREE under TWO, TWO under EIGHT, then FOUR,
      // ZERO, SEVEN, EIGHT and SIX under ONE, and NINE under FOUR.
      ScriptDispatch.playEffect(DisplayMode.THREE.getTaggedId(1646886492), Mode.TWO.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.TWO.getTaggedId(1903263574), Mode.EIGHT.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.FOUR.getTaggedId(1595689824), Mode.ONE.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.ZERO.getTaggedId(1995100310), Mode.ONE.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.SEVEN.getTaggedId(1638633459), Mode.ONE.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.EIGHT.getTaggedId(1410123034), Mode.ONE.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.SIX.getTaggedId(2105520746), Mode.ONE.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.NINE.getTaggedId(1419063881), Mode.FOUR.getFlagsIndexed(-1233794016), 1.0F, null, 720046140);
      // ONE and FIVE go under NINE, so they are registered after NINE exists.
      ScriptDispatch.playEffect(DisplayMode.ONE.getTaggedId(1086883202), DisplayMode.NINE.getTaggedId(1450045104), 1.0F, null, 720046140);
      ScriptDispatch.playEffect(DisplayMode.FIVE.getTaggedId(2023824611), DisplayMode.NINE.getTaggedId(2023623447), 1.0F, null, 720046140);
      // THREE was registered above, so the lookup finds it. Its own level of 0.75 enters every
      // getChainScale reading for THREE in processTick.
      ReportSender.lookupDefinition(DisplayMode.THREE.getTaggedId(1080503360), (byte)70).setVolume(0.75F, -1960056946);
   } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.x(" + ')');
   }
  }

  /**
   * Each of these getters returns secondaryPool itself.
   */
  LinkedCache getSecondaryPoolAlt() {
    return this.secondaryPool;
  }

  LinkedCache getSecondaryPoolF() {
    return this.secondaryPool;
  }

  LinkedCache getSecondaryPoolB() {
    return this.secondaryPool;
  }

  LinkedCache getSecondaryPoolD() {
    return this.secondaryPool;
  }

  LinkedCache getSecondaryPoolE() {
    return this.secondaryPool;
  }

  /**
   * Same test as isWithinRange, without the check argument or wrapping.
   */
  boolean isWithinRangeFlag(Vec3 origin, Vec3 target, float range) {
    return !(Vec3.subtract(target, origin).length() >= range);
  }

  public void setCursorIdAlt(int id) {
    this.cursorId = -521417257 * id;
  }

  /**
   * Despite the name, same as requestEntryAlt: it only makes sure a non-dynamic entry exists for a
   * non-negative id.
   */
  public void setTargetBasicAlt(int entryId) {
    if (!this.initialized) {
      return;
    } else if (entryId < 0) {
      return;
    } else {
      this.getOrCreateEntry(entryId, false, 291343045);
    }
  }

  public void setCursorIdC(int id) {
    this.cursorId = -521417257 * id;
  }

  /**
   * Same as setTargetWithDefaults, but runtime exceptions are not wrapped.
   */
  public void setTargetBasic(int nodeId, int expectedCount) {
    this.setTarget(nodeId, expectedCount, false, 0, 0, 0, 0, 0, 2144532149);
  }

  /**
   * Same as setTargetWithDefaults, but runtime exceptions are not wrapped.
   */
  public void setTargetFull(int nodeId, int expectedCount) {
    this.setTarget(nodeId, expectedCount, false, 0, 0, 0, 0, 0, 1971646939);
  }

  /**
   * Same steps as setTarget, but runtime exceptions are not wrapped.
   */
  public void setTargetWithFlags(int nodeId, int expectedCount, boolean spatial, int alphaMin, int posX, int posZ, int minDistance, int maxDistance) {
      if (!this.initialized) {
          return;
      } else if (874811901 * this.selectedId == nodeId) {
          return;
      } else {
         Node2 actor = this.findActiveActor(-465476322);
         if (actor != null && actor.getActor((byte) 76).getId(-1463895563) == nodeId) {
            this.selectedActor = actor;
            this.selectedId = actor.getActor((byte) -3).getId(-2134918707) * 1814614869;
         } else {
            boolean fadedOut = false;
            if (874811901 * this.selectedId >= 0) {
               Iterator actives = this.activeActors.iterator();

               while(actives.hasNext()) {
                  Node2 active = (Node2)actives.next();
                  if (active.getKind(-419239740) == SyncMode.TYPE_NUMBER) {
                     active.setMode(2000, -136806004);
                     fadedOut = true;
                  }
               }
            }

            this.selectedActor = null;
            this.selectedId = -1814614869;
            actor = null;
            if (null != this.targetActor && this.targetActor.getActor((byte) -3) != null && this.targetActor.getActor((byte) 53).getId(-1524739982) == nodeId && this.targetActor.getState(554468697) == ActionState.MEDIUM) {
               actor = this.targetActor;
               this.targetActor = null;
               this.targetSent = false;
            }

            if (actor == null) {
               if (spatial) {
                  float minDist = (float)minDistance;
                  float maxDist = (float)maxDistance;
                  Vec3 position = new Vec3((float)posX, 0.0F, (float)posZ);
                  actor = this.createEffect(SyncMode.TYPE_NUMBER, this, nodeId, 0, fadedOut ? 0 : expectedCount, nodeId == -1437960729 * this.cursorId ? Mode.ZERO.getFlagsIndexed(-1233794016) : DisplayMode.THREE.getTaggedId(1107379528), Mode2.SECOND, minDist, maxDist, position, alphaMin, 255, true, (byte)-83);
               } else {
                  actor = this.createEffect(SyncMode.TYPE_NUMBER, this, nodeId, 0, fadedOut ? 0 : expectedCount, -1437960729 * this.cursorId == nodeId ? Mode.ZERO.getFlagsIndexed(-1233794016) : DisplayMode.THREE.getTaggedId(1029343715), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte) 50);
               }
            }

            if (null != actor) {
               if (false == this.busy) {
                  if (fadedOut) {
                      actor.setVolume((float)expectedCount / 255.0F, 2000, -167921133);
                  }

                  actor.play((byte)41);
               } else if (actor.getState(325483739).index * -1167124407 < -1167124407 * ActionState.MEDIUM.index) {
                  actor.preload((byte)3);
               }

               this.addActive(actor, (byte)0);
               this.selectedActor = actor;
               this.selectedId = 1814614869 * nodeId;
               if (null != client.connection.cipher && RequirementCondition.isSpecialKind(client.gameState * 234226375, -1132059942)) {
                  RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SET_TARGET, client.connection.cipher, (byte)79);
                  packet.buffer.writeInt(874811901 * this.selectedId, (byte)-8);
                  client.connection.send(packet, (byte)-20);
               }

            }
         }
      }
  }

  /**
   * Same search as findActiveActor: the first active NUMBER actor in LOW state, or null.
   */
  Node2 findIdleActorAlt() {
    Iterator actives = this.activeActors.iterator();

    Node2 actor;
    do {
      if (!actives.hasNext()) {
         return null;
      }

      actor = (Node2)actives.next();
   } while(actor.getKind(-2023738492) != SyncMode.TYPE_NUMBER || actor.getState(-457232304) != ActionState.LOW);

   return actor;
  }

  public void setCursorIdD(int id) {
    this.cursorId = -521417257 * id;
  }

  /**
   * Same as clearTargets. After the notice, control falls out of the if into the clearing code and
   * returns, so NUMBER actors listed after the selected one are not faded.
   */
  public void clearTargetsAlt() {
    Iterator actives = this.activeActors.iterator();

    Node2 actor;
    int actorId;
    while(true) {
      if (actives.hasNext()) {
         actor = (Node2)actives.next();
         if (actor.getKind(2085995215) != SyncMode.TYPE_NUMBER) {
             continue;
         }

         actor.setMode(500, 1093140649);
         actorId = actor.getActor((byte) 12).getId(-1801540682);
         if (actorId != this.selectedId * 874811901) {
             continue;
         }

         this.sendRemoveNotice(this.selectedId * 874811901, 1665723314);
      }

      this.selectedActor = null;
      this.selectedId = -1814614869;
      return;
    }
  }

  /**
   * Same as clearTargetsAlt: it fades NUMBER actors up to and including the selected one, sends
   * its notice and clears the selection.
   */
  public void clearTargetsB() {
      Iterator actives = this.activeActors.iterator();

      Node2 actor;
      int actorId;
      while(true) {
         if (actives.hasNext()) {
            actor = (Node2)actives.next();
            if (actor.getKind(775082604) != SyncMode.TYPE_NUMBER) {
               continue;
            }

            actor.setMode(500, -1577190763);
            actorId = actor.getActor((byte) -38).getId(-1539919073);
            if (actorId != this.selectedId * 874811901) {
               continue;
            }

            this.sendRemoveNotice(this.selectedId * 874811901, 1665723314);
         }

         this.selectedActor = null;
         this.selectedId = -1814614869;
         return;
      }
    }

  /**
   * Despite the name, returns cursorId through the same multiplier as getCursorId.
   */
  public int getAlphaMaxSafe(int check) {
    try {
      return this.cursorId * -1437960729;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ab(" + ')');
    }
  }

  /**
   * Same search as findActiveActor, but without the wrapping.
   */
  Node2 findIdleActor() {
    Iterator actives = this.activeActors.iterator();

    Node2 actor;
    do {
      if (!actives.hasNext()) {
         return null;
      }

      actor = (Node2)actives.next();
    } while(actor.getKind(1715030497) != SyncMode.TYPE_NUMBER || actor.getState(-1813281147) != ActionState.LOW);

    return actor;
  }

  /**
   * Same as startCharge, but runtime exceptions are not wrapped.
   */
  public void startChargeThird(int effectId, int volume) {
      if (!this.initialized) {
          return;
      } else if (this.busy) {
          return;
      } else if (volume != 0 && effectId != -1) {
        if (!this.busy && null != this.selectedActor) {
          this.selectedActor.pause(300429166);
        }

         Node2 actor = this.createEffect(SyncMode.TYPE_JOIN, this, effectId, 0, volume, DisplayMode.THREE.getTaggedId(872264944), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte) -6);
         if (null != actor) {
            actor.play((byte) -24);
            this.addActive(actor, (byte)0);
            this.busy = true;
            this.targetId = 955260311 * effectId;
         }

      }
  }

  /**
   * Returns the live cameraPos object, not a copy.
   */
  Vec3 getCameraPosCopy() {
    return this.cameraPos;
  }

  /**
   * Same as playEffectAt, but runtime exceptions are not wrapped.
   */
  public void playEffectNoTarget2(EntityDefinition sequence, int index) {
        if (null == sequence || null == sequence.models || index >= sequence.models.length || sequence.models[index] == null) {
            return;
        }

      int[] model = sequence.models[index];
      int effectId = model[0] >> 8;
      int effectType = model[0] >> 5 & 7;
      if (model.length > 1) {
         int pick = (int)(Math.random() * (double)model.length);
         if (pick > 0) {
             effectId = model[pick];
         }
      }

      int rate = 256;
      if (null != sequence.offsetsX && sequence.offsetsY != null) {
         int spread = sequence.offsetsY[index] - sequence.offsetsX[index];
         rate = (int)((double)sequence.offsetsX[index] + Math.random() * (double)spread);
      }

      int alpha = sequence.alphas == null ? 255 : sequence.alphas[index];
      this.spawnEffect(SyncMode.TYPE_EXTRA, effectId, effectType, alpha, DisplayMode.SEVEN.getTaggedId(1121518652), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, rate, 0, (short)18312);
   }

  /**
   * Both of these getters return primaryPool itself.
   */
  LinkedCache getPrimaryPoolB() {
    return this.primaryPool;
  }

  LinkedCache getPrimaryPoolC() {
    return this.primaryPool;
  }

  /**
   * One-time setup; later calls return at once. initialized is set last, so every guarded method
   * stays inert until the pools, the handler and the categories all exist.
   */
  public void initialize(int maxActors, int poolSize, byte check) {
    try {
      if (this.initialized) {
          return;
      }
      // The limit is stored through the multiplier that the acquire methods undo with 2046170825.
      this.maxActorCount = maxActors * 1327752057;
      this.primaryPool = new LinkedCache(poolSize, 100);
      this.secondaryPool = new LinkedCache(10);
      // The listener is attached to primaryPool only.
      this.primaryPool.setListenerChecked(new RemovalListener(this), -1874814017);
      ClientUtils.setNetworkHandler(new LevelTable2(ScriptOps3.DEFAULT), (byte) 56);
      // Categories must exist before any actor is created, because processTick reads the THREE
      // chain on every retirement.
      this.registerSprites(1516876227);
      // selectedId starts with the same no-selection value that clearTargets and processTick
      // write.
      this.selectedId = -1814614869;
      this.initialized = true;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.g(" + ')');
    }
  }

  /**
   * Same as initialize, but runtime exceptions are not wrapped.
   */
  public void initializeAlt(int maxActors, int poolSize) {
    if (this.initialized) {
        return;
    }
    this.maxActorCount = maxActors * 1327752057;
    this.primaryPool = new LinkedCache(poolSize, 100);
    this.secondaryPool = new LinkedCache(10);
    this.primaryPool.setListenerChecked(new RemovalListener(this), 1049000904);
    ClientUtils.setNetworkHandler(new LevelTable2(ScriptOps3.DEFAULT), (byte) -23);
    this.registerSprites(1605009160);
    this.selectedId = -1814614869;
    this.initialized = true;
  }

  /**
   * Same as initialize, but runtime exceptions are not wrapped.
   */
  public void initializeB(int maxActors, int poolSize) {
    if (this.initialized) {
        return;
    }
    this.maxActorCount = maxActors * 1327752057;
    this.primaryPool = new LinkedCache(poolSize, 100);
    this.secondaryPool = new LinkedCache(10);
    this.primaryPool.setListenerChecked(new RemovalListener(this), -1292326021);
    ClientUtils.setNetworkHandler(new LevelTable2(ScriptOps3.DEFAULT), (byte) 15);
    this.registerSprites(935307304);
    this.selectedId = -1814614869;
    this.initialized = true;
  }

  /**
   * Same as addToGroup, but runtime exceptions are not wrapped.
   */
  public void addToGroupAlt(Node2 node, int objId, int key) {
    if (node == null) {
        return;
    }
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(objId);
    if (group == null) {
       group = new SceneObjectList(this);
       this.groupsByLevel.put(objId, group);
    }
    if (!group.contains(node, -1709391797)) {
       node.scheduleStart(key, true, -1727582839);
       group.add(node, 421694389);
    }
  }

  /**
   * Same as clearGroup: starts the group's nodes that are not already playing.
   */
  public void clearGroupAlt(int groupId) {
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
    if (null == group) { return; }
    Iterator nodes = group.getNodes(1962861184).iterator();
    while(nodes.hasNext()) {
      Node2 node = (Node2)nodes.next();
      if (!node.isPlaying((byte)-114)) {
         node.play((byte) -31);
      }
    }
  }

  /**
   * Same as pulseGroup: setMode(50) on every node of the group.
   */
  public void pulseGroupAlt(int groupId) {
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
    if (group == null) { return; }
    Iterator nodes = group.getNodes(278663656).iterator();
    while(nodes.hasNext()) {
      Node2 node = (Node2)nodes.next();
      node.setMode(50, -875342722);
    }
  }

  /**
   * Same as pulseGroup: setMode(50) on every node of the group.
   */
  public void pulseGroupB(int groupId) {
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
    if (group == null) { return; }
    Iterator nodes = group.getNodes(238869015).iterator();
    while(nodes.hasNext()) {
      Node2 node = (Node2)nodes.next();
      node.setMode(50, -1818436359);
    }
  }

  /**
   * Same as preloadGroup: preloads every node of the group.
   */
  public void resetGroupAlt(int groupId) {
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
    if (group == null) { return; }
    Iterator nodes = group.getNodes(2113214104).iterator();
    while(nodes.hasNext()) {
      Node2 node = (Node2)nodes.next();
      node.preload((byte)3);
    }
  }

  /**
   * Same as preloadGroup: preloads every node of the group.
   */
  public void resetGroupB(int groupId) {
    SceneObjectList group = (SceneObjectList)this.groupsByLevel.get(groupId);
    if (group == null) { return; }
    Iterator nodes = group.getNodes(467379879).iterator();
    while(nodes.hasNext()) {
      Node2 node = (Node2)nodes.next();
      node.preload((byte)3);
    }
  }

  /**
   * Same as sendRemoveNotice, but runtime exceptions are not wrapped.
   */
  void sendRemoveNoticeAlt(int nodeId) {
    if (client.connection.cipher != null && RequirementCondition.isSpecialKind(client.gameState * 234226375, -206060412)) {
       RecyclableBuffer packet = RecyclableBuffer.create(PacketType.TARGET_NOTICE, client.connection.cipher, (byte)15);
       packet.buffer.writeInt(nodeId, (byte)-102);
       client.connection.send(packet, (byte)-126);
    }
  }

  /**
   * Same product as getChainScale: 1.0 times each volume up the parent chain.
   */
  float getChainScaleAlt(int categoryId) {
    FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 104);

    float scale;
    for(scale = 1.0F; null != tween; tween = tween.getParent(50399611)) {
      scale *= tween.getVolume(2001287096);
    }

    return scale;
  }

  /**
   * Same as removeIds: each id is passed to requestEntry.
   */
  void removeIdsAlt(int[] ids) {
    if (!this.initialized) {
        return;
    } else if (ids == null) {
        return;
    }
    int[] copy = ids;
    for(int index = 0; index < copy.length; ++index) {
       this.requestEntry(copy[index], -1743639704);
    }
  }

  /**
   * Same as removeIds: each id is passed to requestEntry.
   */
  void removeIdsB(int[] ids) {
    if (!this.initialized) {
        return;
    } else if (ids == null) {
        return;
    }
    int[] copy = ids;
    for(int index = 0; index < copy.length; ++index) {
       this.requestEntry(copy[index], -1884368388);
    }
  }

  /**
   * Same as removeIds: each id is passed to requestEntry.
   */
  void removeIdsC(int[] ids) {
    if (!this.initialized) {
        return;
    } else if (ids == null) {
        return;
    }
    int[] copy = ids;
    for(int index = 0; index < copy.length; ++index) {
       this.requestEntry(copy[index], -2010206559);
    }
  }

  /**
   * Same as requestEntry, but runtime exceptions are not wrapped.
   */
  public void requestEntryAlt(int entryId) {
    if (!this.initialized) {
      return;
    } else if (entryId < 0) {
      return;
    } else {
      this.getOrCreateEntry(entryId, false, 291343045);
    }
  }

  /**
   * Same lookup as findEntry: the matching pool first, then the matching cache map.
   */
  ClientStateSource findEntryAlt(int entryId, boolean dynamic) {
    if (!this.initialized) {
       return null;
    }
    ClientStateSource entry = (ClientStateSource)(dynamic ? this.secondaryPool.get(entryId) : this.primaryPool.get(entryId));
    if (null == entry) {
       if (dynamic) {
          entry = (ClientStateSource)this.dynamicCache.get(entryId);
       } else {
          entry = (ClientStateSource)this.nonDynamicCache.get(entryId);
       }
    }
    return entry;
  }

  /**
   * Same as acquireActor, but runtime exceptions are not wrapped.
   */
  Node2 acquireActorC(ClientStateSource source) {
      if (!this.initialized) {
          return null;
      } else {
         int count = 0;
         Iterator actors = this.actorList.iterator();

         while(actors.hasNext()) {
            Node2 actor = (Node2)actors.next();
            ++count;
            if (actor.getState(-996141330) == ActionState.MINIMAL) {
               actor.setActor(source, -1958334990);
               return actor;
            }
         }

         if (count >= 2046170825 * this.maxActorCount) {
            return null;
         } else {
            Node2 created = source.createNode((byte)4);
            this.actorList.add(created);
            return created;
         }

      }
  }

  /**
   * Same test as isWithinRange: the distance must be strictly below range.
   */
  boolean isWithinRangeB(Vec3 origin, Vec3 target, float range) {
    return !(Vec3.subtract(target, origin).length() >= range);
  }

  /**
   * Like createEffect, but the range check runs for every mode other than DEFAULT, with pos passed
   * to isWithinRange as given. Runtime exceptions are not wrapped.
   */
  public Node2 createEffectAlt(SyncMode syncType, Object sourceRef, int effectId, int alphaMaxSafe, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int alphaMin, int alphaMax, boolean tag) {
    if (!this.initialized) {
       return null;
    } else if (sourceRef == null) {
       return null;
    }
    int clampedAlpha = Math.max(0, Math.min(alpha, 255));
    int clampedMax = Math.max(0, alphaMax);
    if (modeHint != Mode2.DEFAULT && !this.isWithinRange(this.cameraPos, pos, scaleMax, 1709046041)) {
       return null;
    }
    if (clampedMax <= 0) {
       clampedMax = 255;
    }
    float volume = (float)clampedAlpha / 255.0F;
    float rate = (float)clampedMax / 255.0F;
    Node2 actor = this.acquireActor(this.getOrCreateEntry(effectId, tag, 291343045), 1372979500);
    if (actor == null) {
       return null;
    }
    actor.setOwner(sourceRef, (byte)-85);
    actor.setCategory(alphaStep, 1047121359);
    if (Mode2.DEFAULT != modeHint) {
       actor.setSpatial(true, -1833812253);
       actor.setPosition(pos, -1429678010);
       actor.setMinDistance(scaleMin, 1905964349);
       actor.setMaxDistance(scaleMax, 976841903);
       if (modeHint == Mode2.FIRST) {
          actor.setAttenuation(this.attackHandler, (byte)52);
       } else if (Mode2.THIRD == modeHint) {
          actor.setAttenuation(this.moveHandler, (byte)78);
       } else if (modeHint == Mode2.PANNED) {
          actor.setAttenuation(this.spellHandler, (byte)26);
       } else if (Mode2.SECOND == modeHint) {
          actor.setAttenuation(this.dropHandler, (byte)102);
       } else {
          actor.setSpatial(false, -1188103289);
       }
    }
    actor.setVolume(volume, 0, -167921133);
    actor.setLooping(alphaMaxSafe > 1 || alphaMaxSafe < 0, alphaMaxSafe > 0 ? alphaMaxSafe - 1 : alphaMaxSafe, -1323765100);
    actor.setRate(rate, (byte)64);
    actor.setKind(syncType, (byte)1);
    return actor;
  }

  /**
   * Same steps as createEffectAlt.
   */
  public Node2 createEffectB(SyncMode syncType, Object sourceRef, int effectId, int alphaMaxSafe, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int alphaMin, int alphaMax, boolean tag) {
    if (!this.initialized) {
       return null;
    } else if (sourceRef == null) {
       return null;
    }
    int clampedAlpha = Math.max(0, Math.min(alpha, 255));
    int clampedMax = Math.max(0, alphaMax);
    if (modeHint != Mode2.DEFAULT && !this.isWithinRange(this.cameraPos, pos, scaleMax, 2013419784)) {
       return null;
    }
    if (clampedMax <= 0) {
       clampedMax = 255;
    }
    float volume = (float)clampedAlpha / 255.0F;
    float rate = (float)clampedMax / 255.0F;
    Node2 actor = this.acquireActor(this.getOrCreateEntry(effectId, tag, 291343045), 695578949);
    if (actor == null) {
       return null;
    }
    actor.setOwner(sourceRef, (byte)-18);
    actor.setCategory(alphaStep, -1836661619);
    if (Mode2.DEFAULT != modeHint) {
       actor.setSpatial(true, -1491555893);
       actor.setPosition(pos, -270360805);
       actor.setMinDistance(scaleMin, 1223457138);
       actor.setMaxDistance(scaleMax, 2026920029);
       if (modeHint == Mode2.FIRST) {
          actor.setAttenuation(this.attackHandler, (byte)109);
       } else if (Mode2.THIRD == modeHint) {
          actor.setAttenuation(this.moveHandler, (byte)97);
       } else if (modeHint == Mode2.PANNED) {
          actor.setAttenuation(this.spellHandler, (byte)45);
       } else if (Mode2.SECOND == modeHint) {
          actor.setAttenuation(this.dropHandler, (byte)117);
       } else {
          actor.setSpatial(false, -989185260);
       }
    }
    actor.setVolume(volume, 0, -167921133);
    actor.setLooping(alphaMaxSafe > 1 || alphaMaxSafe < 0, alphaMaxSafe > 0 ? alphaMaxSafe - 1 : alphaMaxSafe, -1134743537);
    actor.setRate(rate, (byte)68);
    actor.setKind(syncType, (byte)1);
    return actor;
  }

  /**
   * Same steps as createEffectAlt.
   */
  public Node2 createEffectC(SyncMode syncType, Object sourceRef, int effectId, int alphaMaxSafe, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int alphaMin, int alphaMax, boolean tag) {
    if (!this.initialized) {
       return null;
    } else if (sourceRef == null) {
       return null;
    }
    int clampedAlpha = Math.max(0, Math.min(alpha, 255));
    int clampedMax = Math.max(0, alphaMax);
    if (modeHint != Mode2.DEFAULT && !this.isWithinRange(this.cameraPos, pos, scaleMax, 788661683)) {
       return null;
    }
    if (clampedMax <= 0) {
       clampedMax = 255;
    }
    float volume = (float)clampedAlpha / 255.0F;
    float rate = (float)clampedMax / 255.0F;
    Node2 actor = this.acquireActor(this.getOrCreateEntry(effectId, tag, 291343045), 1601122187);
    if (actor == null) {
       return null;
    }
    actor.setOwner(sourceRef, (byte)-80);
    actor.setCategory(alphaStep, 1337626262);
    if (Mode2.DEFAULT != modeHint) {
       actor.setSpatial(true, -1223919585);
       actor.setPosition(pos, -2100557988);
       actor.setMinDistance(scaleMin, 1814362038);
       actor.setMaxDistance(scaleMax, -773856967);
       if (modeHint == Mode2.FIRST) {
          actor.setAttenuation(this.attackHandler, (byte)48);
       } else if (Mode2.THIRD == modeHint) {
          actor.setAttenuation(this.moveHandler, (byte)53);
       } else if (modeHint == Mode2.PANNED) {
          actor.setAttenuation(this.spellHandler, (byte)90);
       } else if (Mode2.SECOND == modeHint) {
          actor.setAttenuation(this.dropHandler, (byte)117);
       } else {
          actor.setSpatial(false, -1846520190);
       }
    }
    actor.setVolume(volume, 0, -167921133);
    actor.setLooping(alphaMaxSafe > 1 || alphaMaxSafe < 0, alphaMaxSafe > 0 ? alphaMaxSafe - 1 : alphaMaxSafe, -1812106821);
    actor.setRate(rate, (byte)101);
    actor.setKind(syncType, (byte)1);
    return actor;
  }

  /**
   * Same as spawnEffect, but runtime exceptions are not wrapped.
   */
  public void spawnEffectB(SyncMode syncType, int effectId, int alphaMaxSafe, int alpha, int alphaStep, Mode2 modeHint, float scaleMin, float scaleMax, Vec3 pos, int alphaMin, int alphaMax, int startDelay) {
    if (!this.initialized) {
        return;
    }

    Node2 actor = this.createEffect(syncType, this, effectId, alphaMaxSafe, alpha, alphaStep, modeHint, scaleMin, scaleMax, pos, alphaMin, alphaMax, false, (byte) 86);
    if (actor != null) {
       if (startDelay == 0) {
          actor.play((byte) 53);
       } else {
          actor.scheduleStart(startDelay, false, -1727582839);
       }

       this.addActive(actor, (byte) 0);
    }
  }

  /**
   * Same as setHoverTarget, but runtime exceptions are not wrapped.
   */
  public void setHoverTargetAlt(int effectId, int volume) {
    if (effectId == 874811901 * this.selectedId) {
       return;
    }
    if (this.targetActor != null) {
       this.targetActor.setMode(0, 525578049);
       this.addActive(this.targetActor, (byte)0);
       this.targetActor = null;
    }
    Node2 actor = this.createEffect(SyncMode.TYPE_NUMBER, this, effectId, 0, volume, DisplayMode.THREE.getTaggedId(1007643746), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte)-115);
    if (null != actor) {
       actor.preload((byte)3);
       this.targetActor = actor;
    }
    this.targetSent = false;
  }

  /**
   * Same as setHoverTarget, but runtime exceptions are not wrapped.
   */
  public void setHoverTargetB(int effectId, int volume) {
    if (effectId == 874811901 * this.selectedId) {
       return;
    }
    if (this.targetActor != null) {
       this.targetActor.setMode(0, 1874555945);
       this.addActive(this.targetActor, (byte)0);
       this.targetActor = null;
    }
    Node2 actor = this.createEffect(SyncMode.TYPE_NUMBER, this, effectId, 0, volume, DisplayMode.THREE.getTaggedId(1356607529), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte)106);
    if (null != actor) {
       actor.preload((byte)3);
       this.targetActor = actor;
    }
    this.targetSent = false;
  }

  /**
   * Same as setCursorId.
   */
  public void setCursorIdE(int id) {
    this.cursorId = -521417257 * id;
  }

  /**
   * Same as addActive: sets the owner to this, then appends with no duplicate check.
   */
  public void addActorDirectA(Node2 actor) {
    actor.setOwner(this, (byte)-89);
    this.activeActors.add(actor);
  }

  /**
   * Same as addActive: sets the owner to this, then appends with no duplicate check.
   */
  public void addActorDirectB(Node2 actor) {
    actor.setOwner(this, (byte)-68);
    this.activeActors.add(actor);
  }

  /**
   * Same steps as setTarget, but runtime exceptions are not wrapped.
   */
  public void setTargetWithFlagsAlt(int nodeId, int expectedCount, boolean spatial, int alphaMin, int posX, int posZ, int minDistance, int maxDistance) {
      if (!this.initialized) {
          return;
      } else if (874811901 * this.selectedId == nodeId) {
          return;
      } else {
         Node2 actor = this.findActiveActor(-980580730);
         if (actor != null && actor.getActor((byte) -4).getId(-1614961014) == nodeId) {
            this.selectedActor = actor;
            this.selectedId = actor.getActor((byte) -14).getId(-2078972634) * 1814614869;
         } else {
            boolean fadedOut = false;
            if (874811901 * this.selectedId >= 0) {
               Iterator actives = this.activeActors.iterator();

               while(actives.hasNext()) {
                  Node2 active = (Node2)actives.next();
                  if (active.getKind(645315945) == SyncMode.TYPE_NUMBER) {
                     active.setMode(2000, -489307872);
                     fadedOut = true;
                  }
               }
            }

            this.selectedActor = null;
            this.selectedId = -1814614869;
            actor = null;
            if (null != this.targetActor && this.targetActor.getActor((byte) -29) != null && this.targetActor.getActor((byte) 112).getId(-2050438176) == nodeId && this.targetActor.getState(1047880574) == ActionState.MEDIUM) {
               actor = this.targetActor;
               this.targetActor = null;
               this.targetSent = false;
            }

            if (actor == null) {
               if (spatial) {
                  float minDist = (float)minDistance;
                  float maxDist = (float)maxDistance;
                  Vec3 position = new Vec3((float)posX, 0.0F, (float)posZ);
                  actor = this.createEffect(SyncMode.TYPE_NUMBER, this, nodeId, 0, fadedOut ? 0 : expectedCount, nodeId == -1437960729 * this.cursorId ? Mode.ZERO.getFlagsIndexed(-1233794016) : DisplayMode.THREE.getTaggedId(1317522544), Mode2.SECOND, minDist, maxDist, position, alphaMin, 255, true, (byte)31);
               } else {
                  actor = this.createEffect(SyncMode.TYPE_NUMBER, this, nodeId, 0, fadedOut ? 0 : expectedCount, -1437960729 * this.cursorId == nodeId ? Mode.ZERO.getFlagsIndexed(-1233794016) : DisplayMode.THREE.getTaggedId(1325165683), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte)-57);
               }
            }

            if (null != actor) {
               if (false == this.busy) {
                  if (fadedOut) {
                      actor.setVolume((float)expectedCount / 255.0F, 2000, -167921133);
                  }

                  actor.play((byte)-16);
               } else if (actor.getState(-1997622288).index * -1167124407 < -1167124407 * ActionState.MEDIUM.index) {
                  actor.preload((byte)3);
               }

               this.addActive(actor, (byte)0);
               this.selectedActor = actor;
               this.selectedId = 1814614869 * nodeId;
               if (null != client.connection.cipher && RequirementCondition.isSpecialKind(client.gameState * 234226375, 802103893)) {
                  RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SET_TARGET, client.connection.cipher, (byte)60);
                  packet.buffer.writeInt(874811901 * this.selectedId, (byte)85);
                  client.connection.send(packet, (byte)-44);
               }

            }
         }
      }
  }

  /**
   * Same as setTargetDefault, but runtime exceptions are not wrapped.
   */
  public void setTargetSimpleAlt(int nodeId) {
    this.setTargetWithDefaults(nodeId, 255, -2030638827);
  }

  /**
   * Same as startCharge, but runtime exceptions are not wrapped.
   */
  public void startChargeAlt(int effectId, int volume) {
      if (!this.initialized) {
          return;
      } else if (this.busy) {
          return;
      } else if (volume != 0 && effectId != -1) {
        if (!this.busy && null != this.selectedActor) {
          this.selectedActor.pause(-1087192758);
        }

         Node2 actor = this.createEffect(SyncMode.TYPE_JOIN, this, effectId, 0, volume, DisplayMode.THREE.getTaggedId(979526491), Mode2.DEFAULT, 0.0F, 0.0F, null, 0, 255, true, (byte) 16);
         if (null != actor) {
            actor.play((byte) 73);
            this.addActive(actor, (byte)0);
            this.busy = true;
            this.targetId = 955260311 * effectId;
         }

      }
  }

  /**
   * Same steps as playHitEffect, but runtime exceptions are not wrapped.
   */
  public void playHitEffectAlt(EntityDefinition sequence, int index, TileLayerBase source) {
      if (sequence == null || null == sequence.models || index >= sequence.models.length || sequence.models[index] == null) {
         return;
      } else if (source.layer != ((Npc)BaseRenderer.localPlayer).layer) {
         return;
      } else if (!source.isBlocked(-2044640032)) {
         return;
      } else {
         int[] model = sequence.models[index];
         int effectId = model[0] >> 8;
         int effectType = model[0] >> 5 & 7;
         int effectParam = model[0] & 31;
         if (model.length > 1) {
            int pick = (int)(Math.random() * (double) model.length);
            if (pick > 0) {
                effectId = model[pick];
            }
         }

         int rate = 256;
         if (sequence.offsetsX != null && null != sequence.offsetsY) {
            int spread = sequence.offsetsY[index] - sequence.offsetsX[index];
            rate = (int)(Math.random() * (double)spread) + sequence.offsetsX[index];
         }

         int alpha = null == sequence.alphas ? 255 : sequence.alphas[index];
         if (0 == effectParam) {
             if (source == BaseRenderer.localPlayer) {
                 this.spawnEffect(SyncMode.TYPE_GROUP, effectId, effectType, alpha, DisplayMode.ZERO.getTaggedId(957788891), Mode2.DEFAULT, 0.0F, 0.0F, null, source.layer, rate, 0, (short) 28940);
             }

         } else {
            if (BaseRenderer.localPlayer == source) {
               if (ClientSettings.networkSender.gameRulesExtra.getValue(-1408041915) == 0) {
                  return;
               }
            } else if (ClientSettings.networkSender.dialogState.getValue(-1371641000) == 0) {
               return;
            }

            if (-1 != sequence.category * -1928888019) {
               int speed = 0;
               if (source instanceof Actor) {
                  speed = ((Actor) source).getAnimSpeed((short) 16383);
               } else if (source instanceof SceneEntity2) {
                  speed = ((SceneEntity2) source).getTimer((byte) -17);
               } else if (source instanceof Projectile2) {
                  speed = ((Projectile2) source).getStage(1887576976);
               }

               if (0 != speed && speed != BaseRenderer.localPlayer.getAnimSpeed((short) 16383) && speed != client.clientTick * 1901701823) {
                  alpha = alpha * (sequence.category * -1928888019) / 100;
                  if (alpha < 0) {
                     alpha = 0;
                  } else if (alpha > 255) {
                     alpha = 255;
                  }
               }
            }

            // Snap the source position to its 512-unit tile grid.
            Vec3 sourcePos = source.getTransform().rotation;
            int cellX = (int)sourcePos.x - 256 >> 9;
            int cellZ = (int)sourcePos.z - 256 >> 9;
            Vec3 cellPos = new Vec3((float)(cellX << 9), 0.0F, (float)(cellZ << 9));
            int layerBits = source.layer << 24;
            this.spawnEffect(SyncMode.TYPE_ORDER, effectId, effectType, alpha, DisplayMode.SEVEN.getTaggedId(1435963050), BaseRenderer.localPlayer != source ? Mode2.PANNED : Mode2.DEFAULT, 0.0F, (float)(effectParam << 9), cellPos, layerBits, rate, 0, (short)15441);
         }
      }
  }

  /**
   * Reads cursorId back through the multiplier that setTarget also uses when comparing it.
   */
  public int getCursorId() {
    return this.cursorId * -1437960729;
  }

  public int getCursorIdAlt() {
    return this.cursorId * -1437960729;
  }

  public int getCursorIdB() {
    return this.cursorId * -1437960729;
  }

  public int getCursorIdC() {
    return this.cursorId * -1437960729;
  }

  /**
   * Reads selectedId through its multiplier, giving the same value that the id checks in setTarget
   * and processTick compare.
   */
  public int getSelectedId(int check) {
    try {
      return this.selectedId * 874811901;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.ay(" + ')');
    }
  }

  /**
   * Finds the entry through findEntry, or creates it and stores it in the cache map for the flag;
   * the pools are not written. Dynamic entries are built from EntityDef.fallbackFrame and
   * non-dynamic ones from SkillDefs.mainArchive. Returns null before initialize.
   */
  ClientStateSource getOrCreateEntry(int entryId, boolean dynamic, int check) {
    try {
      if (!this.initialized) {
         return null;
      }
      ClientStateSource entry = this.findEntry(entryId, dynamic, -290735951);
      if (entry == null) {
         // Each created entry gets its own EntryLoadHandler bound to this manager.
         EntryLoadHandler handler = new EntryLoadHandler(this);
         entry = Platform.createRenderer(dynamic ? EntityDef.fallbackFrame : SkillDefs.mainArchive, entryId, handler, dynamic, this.auxPool, 682321502);
         if (dynamic) {
            this.dynamicCache.put(entryId, entry);
         } else {
            this.nonDynamicCache.put(entryId, entry);
         }
      }
      return entry;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.s(" + ')');
    }
  }

  /**
   * Same as getOrCreateEntry, but runtime exceptions are not wrapped.
   */
  ClientStateSource getOrCreateEntryAlt(int entryId, boolean dynamic) {
    if (!this.initialized) {
       return null;
    }
    ClientStateSource entry = this.findEntry(entryId, dynamic, -694912169);
    if (entry == null) {
       EntryLoadHandler handler = new EntryLoadHandler(this);
       entry = Platform.createRenderer(dynamic ? EntityDef.fallbackFrame : SkillDefs.mainArchive, entryId, handler, dynamic, this.auxPool, -1213909985);
       if (dynamic) {
          this.dynamicCache.put(entryId, entry);
       } else {
          this.nonDynamicCache.put(entryId, entry);
       }
    }
    return entry;
  }

  /**
   * Same as getOrCreateEntry, but runtime exceptions are not wrapped.
   */
  ClientStateSource getOrCreateEntryB(int entryId, boolean dynamic) {
    if (!this.initialized) {
       return null;
    }
    ClientStateSource entry = this.findEntry(entryId, dynamic, 1701943017);
    if (entry == null) {
       EntryLoadHandler handler = new EntryLoadHandler(this);
       entry = Platform.createRenderer(dynamic ? EntityDef.fallbackFrame : SkillDefs.mainArchive, entryId, handler, dynamic, this.auxPool, -1828925651);
       if (dynamic) {
          this.dynamicCache.put(entryId, entry);
       } else {
          this.nonDynamicCache.put(entryId, entry);
       }
    }
    return entry;
  }

  /**
   * Same as getOrCreateEntry, but runtime exceptions are not wrapped.
   */
  ClientStateSource getOrCreateEntryC(int entryId, boolean dynamic) {
    if (!this.initialized) {
       return null;
    }
    ClientStateSource entry = this.findEntry(entryId, dynamic, -1747722627);
    if (entry == null) {
       EntryLoadHandler handler = new EntryLoadHandler(this);
       entry = Platform.createRenderer(dynamic ? EntityDef.fallbackFrame : SkillDefs.mainArchive, entryId, handler, dynamic, this.auxPool, -105925731);
       if (dynamic) {
          this.dynamicCache.put(entryId, entry);
       } else {
          this.nonDynamicCache.put(entryId, entry);
       }
    }
    return entry;
  }

  /**
   * Delegates entirely to AudioStreams.stopAll. Actors and selection fields are left unchanged.
   */
  public void stopAllSounds(int check) {
    try {
      AudioStreams.stopAll((byte) 13);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.z(" + ')');
    }
  }

  public void stopAllSoundsAlt() {
    AudioStreams.stopAll((byte) 25);
  }

  /**
   * Sets the category's level to volume divided by 65536, so 32768 gives 0.5. Unknown categories
   * do nothing.
   */
  public void setEffectVolume(int categoryId, int volume, int check) {
    try {
      FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 112);
      if (tween != null) {
         tween.setVolume(1.5258789E-5F * (float)volume, -1705210414);
         // A root category reads its level from a volume setting (registerSprites' sources), so
         // the volume goes there, in the setting's 0 to 255, and the preferences are saved.
         BoundedIntValue setting = volumeSetting(tween.animation);
         if (null != setting) {
            // 32768 gives 127 (127.5 truncated) and 65536 gives 255. The long product keeps 255
            // times volume from overflowing for large volumes. TargetCalculator.sendPacket then
            // saves the preferences.
            ClientSettings.networkSender.setValue(setting, (int) (255L * volume / 65536), (byte) 0);
            TargetCalculator.sendPacket(1910230878);
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.y(" + ')');
    }
  }

  /** The volume setting the source reads (the five registerSprites makes), or null. */
  static BoundedIntValue volumeSetting(LightLevels source) {
    // A source that is not one of the five registerSprites types, or a null source, gives null,
    // and setEffectVolume then leaves the settings alone.
    SettingsState settings = ClientSettings.networkSender;
    if (source instanceof InterfaceHandler) {
       return settings.gameRulesExtra;
    } else if (source instanceof OpacitySource) {
       return settings.gameRulesAlt;
    } else if (source instanceof LightLevelSource) {
       return settings.dialogRules;
    } else if (source instanceof TintLevelSource) {
       return settings.dialogState;
    } else if (source instanceof ClientUtils) {
       return settings.gameRules;
    }
    return null;
  }

  /**
   * Like setEffectVolume, but it only sets the level and neither updates a setting nor saves
   * preferences. The B to E variants below behave the same way.
   */
  public void setEffectVolumeAlt(int categoryId, int volume) {
    FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 97);
    if (tween != null) {
       tween.setVolume(1.5258789E-5F * (float)volume, -1488095425);
    }
  }

  public void setEffectVolumeB(int categoryId, int volume) {
    FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 27);
    if (tween != null) {
       tween.setVolume(1.5258789E-5F * (float)volume, -1811865249);
    }
  }

  public void setEffectVolumeC(int categoryId, int volume) {
    FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 115);
    if (tween != null) {
       tween.setVolume(1.5258789E-5F * (float)volume, -1766936971);
    }
  }

  public void setEffectVolumeD(int categoryId, int volume) {
    FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 49);
    if (tween != null) {
       tween.setVolume(1.5258789E-5F * (float)volume, -1390600027);
    }
  }

  public void setEffectVolumeE(int categoryId, int volume) {
    FloatTween tween = ReportSender.lookupDefinition(categoryId, (byte) 99);
    if (tween != null) {
       tween.setVolume(1.5258789E-5F * (float)volume, -1443713407);
    }
  }

  /**
   * Fades every active NUMBER actor over 500, in list order, up to and including the selected one.
   * It then clears the selection, even when no actor matched.
   */
  public void clearTargets(int check) {
    try {
      Iterator actives = this.activeActors.iterator();

      while(actives.hasNext()) {
         Node2 actor = (Node2)actives.next();
         if (actor.getKind(505021312) != SyncMode.TYPE_NUMBER) {
            continue;
         }

         actor.setMode(500, 1390774402);
         if (actor.getActor((byte) 1).getId(-1991813165) == this.selectedId * 874811901) {
            this.sendRemoveNotice(this.selectedId * 874811901, 1665723314);
            // After the notice the loop stops, so NUMBER actors listed after the selected one keep
            // playing unfaded.
            break;
         }
      }

      this.selectedActor = null;
      this.selectedId = -1814614869;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.al(" + ')');
    }
  }

  /**
   * Starts a 50 fade on each active actor whose category CategoryMask.matches against category.
   * Nothing is released here; processTick retires those actors once they finish.
   */
  public void fadeCategory(int category, int check) {
    try {
      Iterator actives = this.activeActors.iterator();

      while(actives.hasNext()) {
         Node2 actor = (Node2)actives.next();
         if (CategoryMask.matches(actor.getCategory(-2038025656), category, (byte) -47)) {
            actor.setMode(50, 733225139);
         }
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "fh.v(" + ')');
    }
  }

  /**
   * Same as fadeCategory, but runtime exceptions are not wrapped.
   */
  public void fadeCategoryAlt(int category) {
    Iterator actives = this.activeActors.iterator();

    while(actives.hasNext()) {
       Node2 actor = (Node2)actives.next();
       if (CategoryMask.matches(actor.getCategory(-2026325311), category, (byte) -115)) {
          actor.setMode(50, -2133555568);
       }
    }
  }

  /**
   * The script command that starts a sound group: plays every node of the group (clearGroup).
   */
  public void submit(int groupId, byte check) {
    this.clearGroup(groupId, check);
  }

  /**
   * The script command that stops a sound group: fades its nodes out (pulseGroup).
   */
  public void remove(int groupId, byte check) {
    this.pulseGroup(groupId, check);
  }

  /**
   * The script command that plays one sound at full volume (setTargetDefault).
   */
  public void dispatch(int targetId, byte check) {
    this.setTargetDefault(targetId, check);
  }

  /**
   * The id list read at start-up, as NameHash reads the same list: each id becomes the cursor id
   * (setCursorIdChecked).
   */
  public void release(int id, byte check) {
    this.setCursorIdChecked(id, check);
  }

  /**
   * A cutscene's id and volume: starts that charge (startCharge), the event kind beside the music
   * events EntityAction plays through setTargetWithDefaults.
   */
  public void requestRegion(int effectId, int volume, int check) {
    this.startCharge(effectId, volume, check);
  }
}
