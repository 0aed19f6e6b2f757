/*
 * Runs a small state machine that starts, fades, pauses and stops SoundPlayer objects for one
 * actor, and adds static helpers for script stack operations and a cached file lookup. A caller
 * binds an actor, which sets state DEFAULT, asks for a start with play or preload, and then calls
 * processPending again and again. processPending opens a player from the CacheProvider, starts it
 * with the stored rate, volume and scale, and later retires finished players and moves the node to
 * FULL or ULTRA. All instance methods share the state field, the busy flag and the actions list,
 * and the release, processPending, setMode and setVolume passes drop any player whose owner is not
 * this node. setMode fades out or finishes players, release tears everything down and leaves the
 * node in MAXIMUM, and a tick countdown can call play after a delay.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Node2 {
   // Integer fields are kept scaled by constant multipliers and are decoded at each read.
   ClientStateSource actor;
   float speed;
   /**
    * Ordering checks compare the ActionState index after multiplying it by the same constant on
    * both sides, so each test keeps the enum's index order.
    */
   ActionState state;
   /**
    * Stored encoded by setRunning/setLooping and decoded with a second multiplier when it is
    * passed as the rate argument of setupFromBytesTagged.
    */
   int moveRate;
   /**
    * When true, tickDelay stops counting down; isPlaying and consumeDelayAlt clear it.
    */
   boolean idle;
   Object payload;
   Vec3 route;
   /**
    * Encoded value that is passed, decoded, as the third argument of setupFromBytesTagged;
    * getCategory and setCategory read and write it.
    */
   int stepCounter;
   boolean running;
   /**
    * Listener handed to each player right after a successful start in processPending.
    */
   MeshDataWriter tile;
   /**
    * Target volume: a new player either starts at it or fades up to it, and setVolume fades
    * running players toward it.
    */
   float progress;
   /**
    * Players started by this node. Other code may reassign a player's owner, so the loops check
    * getOwner against this before acting.
    */
   List actions;
   /**
    * Set when a start has been requested and not yet satisfied; processPending only opens a player
    * while state is MEDIUM and this is true.
    */
   boolean busy;
   float threshold;
   /**
    * Encoded countdown in ticks; tickDelay calls play when it reaches zero.
    */
   int delay;
   /**
    * Factory that processPending asks for a new player for the actor's entry.
    */
   CacheProvider world;
   Object attachment;
   /**
    * Encoded fade time, saved by setVolume when no player existed. A later start then begins at
    * volume 0 and fades to progress over this many ticks.
    */
   int waitTicks;
   /**
    * Playback scale for new players; reset sets it to 1.0 and the setters ignore negative values.
    */
   float scale;
   static int instanceCount = 0;

   /**
    * Stores threshold only; nothing else in this class reads it apart from the getters.
    */
   public void setMaxDistance(float threshold, int unused) {
      try {
         this.threshold = threshold;
      } catch (RuntimeException e) {
         // Each wrapped method rethrows what ErrorWrap.wrapException returns for the caught
         // exception together with a short method label; the trailing int or byte parameters are
         // never read.
         throw ErrorWrap.wrapException(e, "og.r(" + ')');
      }
   }

   /**
    * Returns every field to its idle value without stopping players. Callers such as release must
    * stop owned players before calling it, because the list is cleared here.
    */
   void reset(int unused) {
      try {
         this.actor = null;
         this.state = ActionState.OFF;
         this.busy = false;
         this.actions.clear();
         this.payload = null;
         this.route = null;
         // This is the same encoded value that setCategory(-1) would store.
         this.stepCounter = -948154357;
         this.running = false;
         this.moveRate = 0;
         this.progress = 0.0F;
         this.tile = null;
         this.speed = 0.0F;
         this.threshold = 0.0F;
         this.delay = 0;
         this.idle = false;
         this.attachment = null;
         this.waitTicks = 0;
         // Unlike the constructor, which leaves scale at 0.0, reset restores the default scale.
         this.scale = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.p(" + ')');
      }
   }

   /**
    * Binds a new actor and moves to DEFAULT, the state that play and preload need before they can
    * advance. Without this call a node in OFF ignores them.
    */
   public void setActor(ClientStateSource actor, int unused) {
      try {
         this.actor = actor;
         this.progress = 0.0F;
         this.state = ActionState.DEFAULT;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.w(" + ')');
      }
   }

   /**
    * Full teardown: finishes playback if it is still active, stops owned players, clears all
    * fields and parks the node in MAXIMUM, a state that play, preload and processPending's final
    * check all ignore.
    */
   public void release(byte unused) {
      try {
         // setMode(0) finishes owned players at once and moves to ULTRA, unless the node is
         // already ULTRA or FULL.
         if(ActionState.ULTRA != this.state && ActionState.FULL != this.state) {
            this.setMode(0, 1780315238);
         }

         // Stopping must happen before reset, which clears the list and would lose the players.
         Iterator it = this.actions.iterator();

         while(it.hasNext()) {
            SoundPlayer player = (SoundPlayer)it.next();
            if(player.getOwner((byte)118) != this) {
               it.remove();
            } else {
               player.stop((byte)91);
            }
         }

         this.reset(-862465138);
         // Overrides the OFF that reset just set.
         this.state = ActionState.MAXIMUM;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.f(" + ')');
      }
   }

   /**
    * Requests a restart without marking busy: a node that has not started (index at or below
    * DEFAULT) or has ended (index at or above ULTRA) moves back to HIGH. Nodes that are busy or in
    * MINIMAL, MAXIMUM, OFF or CUSTOM are left alone.
    */
   public void preload(byte unused) {
      try {
         if(!this.busy) {
            if(this.state != ActionState.MINIMAL && this.state != ActionState.MAXIMUM && this.state != ActionState.OFF && this.state != ActionState.CUSTOM) {
               // States strictly between DEFAULT and ULTRA are already running and keep their
               // state.
               if(this.state.index * -1167124407 <= -1167124407 * ActionState.DEFAULT.index || this.state.index * -1167124407 >= -1167124407 * ActionState.ULTRA.index) {
                  this.state = ActionState.HIGH;
               }

            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.q(" + ')');
      }
   }

   /**
    * Requests a start, which processPending then carries out. Example: from DEFAULT it sets HIGH
    * and busy; from HIGH with busy false it only sets busy; from LOW it returns, because LOW lies
    * in the running range.
    */
   public void play(byte unused) {
      try {
         if(this.state != ActionState.MINIMAL && ActionState.MAXIMUM != this.state && ActionState.OFF != this.state && this.state != ActionState.CUSTOM) {
            // HIGH or MEDIUM without busy means a start that was asked for but not yet flagged, so
            // only the flag is needed.
            if((this.state == ActionState.HIGH || this.state == ActionState.MEDIUM) && !this.busy) {
               this.busy = true;
            } else {
               // Any other state from HIGH up to, but not including, ULTRA is already in progress
               // and is left unchanged.
               if(this.state.index * -1167124407 >= -1167124407 * ActionState.HIGH.index && this.state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
                  return;
               }

               this.state = ActionState.HIGH;
               this.busy = true;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.t(" + ')');
      }
   }

   /**
    * Same steps as pause, without the exception wrapper: state becomes ULTRA and owned players are
    * paused rather than stopped or removed.
    */
   public void abortActions() {
      Iterator it = this.actions.iterator();
      this.state = ActionState.ULTRA;

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         // Players owned elsewhere are skipped here, not removed from the list.
         if(player.getOwner((byte)8) == this) {
            player.markPaused(865706576);
         }
      }

   }

   /**
    * Marks every owned player paused and moves to ULTRA; resume reverses this by setting HIGH and
    * clearing the pause.
    */
   public void pause(int unused) {
      try {
         Iterator it = this.actions.iterator();
         this.state = ActionState.ULTRA;

         while(it.hasNext()) {
            SoundPlayer player = (SoundPlayer)it.next();
            if(player.getOwner((byte)45) == this) {
               player.markPaused(-2108822439);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.o(" + ')');
      }
   }

   /**
    * Returns the current state with no side effects.
    */
   public ActionState getState(int unused) {
      try {
         return this.state;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.n(" + ')');
      }
   }

   /**
    * Stores the listener that the next successful start in processPending passes to its player;
    * players already running keep their old one.
    */
   public void setAttenuation(MeshDataWriter tile, byte unused) {
      try {
         this.tile = tile;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.m(" + ')');
      }
   }

   /**
    * Per-tick driver. It first tries to start a player when a start is pending, then sweeps the
    * list, retiring stopped or completed players, and finally decides whether the whole node is
    * done. Call it only after an actor is bound.
    */
   public void processPending(int unused) {
      try {
         // HIGH waits here until the actor's findHandler reports EXPANDED; only then does the node
         // move on to opening a player.
         if(this.state == ActionState.HIGH && this.actor.findHandler(1353908579) == OverlayRenderer.EXPANDED) {
            this.state = ActionState.MEDIUM;
         }

         // If openSized returns null, or setup fails without reaching KIND_7, state stays MEDIUM
         // with busy set, so the next call tries again.
         if(ActionState.MEDIUM == this.state && true == this.busy) {
            SoundPlayer player = this.world.openSized(this.actor.getEntryAt(1427291053), 16711935);
            if(player != null) {
               // Exactly one source is passed: the actor's bytes when the slot is inactive, or a
               // ResourceReader bound to this node when it is active.
               boolean slotActive = this.actor.isSlotActive(-702388820);
               ResourceReader localPlayers = new ResourceReader(this);
               // Start volume is 0 when a saved fade time is pending, otherwise progress. Example:
               // setVolume(0.8, 50) with no players saves 50, so this start begins at 0 and the
               // fadeTo below rises to 0.8 over 50 ticks.
               if(true == player.setupFromBytesTagged(slotActive?null:this.actor.readBytes(0, ((byte)2)), slotActive?localPlayers:null, 1077691485 * this.stepCounter, this.waitTicks * -1934780707 > 0?0.0F:this.progress, false, this.running, 848323145 * this.moveRate, this.scale, this, 99912054)) {
                  // From here the node counts as running (LOW) and busy is cleared, so play will
                  // not request a second start.
                  this.state = ActionState.LOW;
                  player.setListener(this.tile, -1923540770);
                  // With no saved fade time the decoded tick count is 0, so the volume set at
                  // setup is kept.
                  player.fadeTo(this.progress, -1934780707 * this.waitTicks, 1086047456);
                  player.resetLocked(-1078166280);
                  this.actions.add(player);
                  this.busy = false;
               } else {
                  // A failed setup whose player reports KIND_7 ends the node as FULL instead of
                  // retrying.
                  if(player.getState((byte)-36) == ObjectKind.KIND_7) {
                     this.state = ActionState.FULL;
                  }

                  player.stop((byte)18);
               }
            }
         }

         // allDone starts true, so an empty list counts as finished: for example, state LOW with
         // no players ends as FULL.
         Iterator it = this.actions.iterator();

         boolean allDone = true;
         while(it.hasNext()) {
            SoundPlayer current = (SoundPlayer)it.next();
            // Players reassigned to another node are dropped without being stopped.
            if(current.getOwner((byte)110) != this) {
               it.remove();
            } else {
               // While fading out (CUSTOM), a player that has reached volume 0 is finished, and
               // one still audible holds the node open.
               if(ActionState.CUSTOM == this.state) {
                  if(current.getVolumeLocked(732659468) == 0.0F) {
                     current.finish((byte)93);
                  } else {
                     allDone = false;
                  }
               }

               // A player is kept only while both checks are false; if either is true it is
               // stopped and removed.
               if(!current.isStatePlaying(-1741850968) && !current.isComplete((byte)113)) {
                  allDone = false;
               } else {
                  current.stop((byte)79);
                  it.remove();
               }
            }
         }

         // The completion test applies only to states from LOW up to, but not including, ULTRA;
         // earlier states are still waiting to start and later ones are already final.
         if(allDone && this.state.index * -1167124407 >= -1167124407 * ActionState.LOW.index && this.state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
            // A finished fade-out ends in ULTRA, while ordinary completion ends in FULL.
            if(this.state == ActionState.CUSTOM) {
               this.state = ActionState.ULTRA;
            } else {
               this.state = ActionState.FULL;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.k(" + ')');
      }
   }

   /**
    * Stores the vector reference only; nothing else here reads it apart from the getters.
    */
   public void setRoute(Vec3 route) {
      this.route = route;
   }

   /**
    * Counts the encoded delay down by one tick in the encoded form. Example: scheduleStart(3,
    * false) followed by three calls goes 3, 2, 1, 0, and play runs on the third call. A fourth
    * call takes it to -1, where counting stops for good.
    */
   public void tickDelay(int unused) {
      try {
         // The decrement is skipped while idle, or once the decoded value is below zero.
         if(this.delay * -1813277977 > -1 && !this.idle) {
            this.delay -= -800628521;
         }

         // With idle set and the delay held at 0, play is called on every tick; play ignores
         // repeats once a start is in progress.
         if(0 == -1813277977 * this.delay) {
            this.play((byte)-29);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.ay(" + ')');
      }
   }

   /**
    * Despite its name, it returns the stored payload.
    */
   public Object getKind(int unused) {
      try {
         return this.payload;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.x(" + ')');
      }
   }

   /**
    * Starts in OFF with an empty player list. Other fields keep Java defaults (scale 0.0,
    * stepCounter 0) until reset or their setters run.
    */
   public Node2(CacheProvider world) {
      try {
         this.state = ActionState.OFF;
         this.busy = false;
         this.waitTicks = 0;
         this.world = world;
         this.actions = new ArrayList();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.<init>(" + ')');
      }
   }

   /**
    * Stops playback, either at once or by fading out. It does nothing once the node is at or past
    * ULTRA; a node that never reached LOW has no players, so it just ends in ULTRA.
    */
   public void setMode(int fadeTime, int unused) {
      try {
         // Repeated calls after the node has ended are harmless no-ops.
         if(-1167124407 * this.state.index >= -1167124407 * ActionState.ULTRA.index) {
            return;
         }

         // Clearing busy here cancels a start that play requested but processPending has not
         // carried out yet.
         if(-1167124407 * this.state.index < -1167124407 * ActionState.LOW.index) {
            this.state = ActionState.ULTRA;
            this.busy = false;
            return;
         }

         // A zero or negative fade time finishes every owned player on the spot.
         if(fadeTime <= 0) {
            Iterator iter1 = this.actions.iterator();

            while(iter1.hasNext()) {
               SoundPlayer player = (SoundPlayer)iter1.next();
               if(player.getOwner((byte)100) != this) {
                  iter1.remove();
               } else {
                  player.finish((byte)30);
               }
            }

            this.state = ActionState.ULTRA;
            this.busy = false;
         } else {
            // A positive fade time only begins the fade-out; processPending finishes players at
            // volume 0 and then moves CUSTOM to ULTRA.
            this.state = ActionState.CUSTOM;
            Iterator iter2 = this.actions.iterator();

            while(iter2.hasNext()) {
               SoundPlayer player = (SoundPlayer)iter2.next();
               if(player.getOwner((byte)112) != this) {
                  iter2.remove();
               } else {
                  player.fadeTo(0.0F, fadeTime, 618821655);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.g(" + ')');
      }
   }

   /**
    * Decodes stepCounter; after reset this yields -1.
    */
   public int getCategory(int unused) {
      try {
         return 1077691485 * this.stepCounter;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.i(" + ')');
      }
   }

   /**
    * Encodes value into stepCounter for the next start's setupFromBytesTagged call.
    */
   public void setCategory(int value, int unused) {
      try {
         this.stepCounter = 948154357 * value;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.v(" + ')');
      }
   }

   /**
    * Same steps as play, without the exception wrapper.
    */
   public void updateQueue() {
      if(this.state != ActionState.MINIMAL && ActionState.MAXIMUM != this.state && ActionState.OFF != this.state && this.state != ActionState.CUSTOM) {
         if((this.state == ActionState.HIGH || this.state == ActionState.MEDIUM) && !this.busy) {
            this.busy = true;
         } else {
            if(this.state.index * -1167124407 >= -1167124407 * ActionState.HIGH.index && this.state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
               return;
            }

            this.state = ActionState.HIGH;
            this.busy = true;
         }

      }
   }

   public ClientStateSource getActor(byte unused) {
      try {
         return this.actor;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.a(" + ')');
      }
   }

   /**
    * Same as setRoute.
    */
   public void setPosition(Vec3 route, int unused) {
      try {
         this.route = route;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.u(" + ')');
      }
   }

   public Vec3 getRoute(int unused) {
      try {
         return this.route;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.s(" + ')');
      }
   }

   public void setSpeedValue(float speed) {
      this.speed = speed;
   }

   /**
    * Same as scheduleStart, without the wrapper.
    */
   public void setDelayAlt(int ticks, boolean idle) {
      this.idle = idle;
      this.delay = -800628521 * ticks;
   }

   public void setMinDistance(float speed, int unused) {
      try {
         this.speed = speed;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.d(" + ')');
      }
   }

   /**
    * Sets the target volume and fades each owned player to it over fadeTime ticks. When no owned
    * player exists, fadeTime is saved in waitTicks so the next start fades in instead.
    */
   public void setVolume(float progress, int fadeTime, int unused) {
      try {
         this.progress = progress;
         int count = 0;

         Iterator it = this.actions.iterator();
         while (it.hasNext()) {
            SoundPlayer player = (SoundPlayer) it.next();
            // Removing foreign players first means count covers only this node's players.
            if (player.getOwner((byte) 45) != this) {
               it.remove();
            } else {
               ++count;
               player.fadeTo(this.progress, fadeTime, 105413011);
            }
         }

         // The saved fade time is never cleared here; it stays until reset or another setVolume
         // call with an empty list.
         if(0 == count) {
            this.waitTicks = 200601973 * fadeTime;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.ax(" + ')');
      }
   }

   /**
    * Arms the start countdown; idle true freezes it until isPlaying or consumeDelayAlt clears the
    * flag.
    */
   public void scheduleStart(int ticks, boolean idle, int unused) {
      try {
         this.idle = idle;
         this.delay = -800628521 * ticks;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.b(" + ')');
      }
   }

   /**
    * Same steps as resume, without the wrapper.
    */
   public void resetActions() {
      Iterator it = this.actions.iterator();
      this.state = ActionState.HIGH;

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)92) == this) {
            player.clearPaused((byte)-28);
         }
      }

   }

   /**
    * Same encoding as setCategory.
    */
   public void setStepCounterTo(int value) {
      this.stepCounter = 948154357 * value;
   }

   /**
    * Both values reach the player only at its next start; running players are unaffected.
    */
   public void setRunning(boolean running, int rate) {
      this.running = running;
      this.moveRate = -1017303047 * rate;
   }

   /**
    * Same as setRunning, with the wrapper.
    */
   public void setLooping(boolean running, int rate, int unused) {
      try {
         this.running = running;
         this.moveRate = -1017303047 * rate;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.ab(" + ')');
      }
   }

   public void setSpatial(boolean flag, int unused) {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.c(" + ')');
      }
   }

   /**
    * Same field resets as reset, without the wrapper.
    */
   void clearAll() {
      this.actor = null;
      this.state = ActionState.OFF;
      this.busy = false;
      this.actions.clear();
      this.payload = null;
      this.route = null;
      this.stepCounter = -948154357;
      this.running = false;
      this.moveRate = 0;
      this.progress = 0.0F;
      this.tile = null;
      this.speed = 0.0F;
      this.threshold = 0.0F;
      this.delay = 0;
      this.idle = false;
      this.attachment = null;
      this.waitTicks = 0;
      this.scale = 1.0F;
   }

   /**
    * Same field resets as reset.
    */
   void clearAllCopy() {
      this.actor = null;
      this.state = ActionState.OFF;
      this.busy = false;
      this.actions.clear();
      this.payload = null;
      this.route = null;
      this.stepCounter = -948154357;
      this.running = false;
      this.moveRate = 0;
      this.progress = 0.0F;
      this.tile = null;
      this.speed = 0.0F;
      this.threshold = 0.0F;
      this.delay = 0;
      this.idle = false;
      this.attachment = null;
      this.waitTicks = 0;
      this.scale = 1.0F;
   }

   /**
    * Same as setActor, without the wrapper; startActorAlt and startActorAlt2 below do the same.
    */
   public void startActor(ClientStateSource actor) {
      this.actor = actor;
      this.progress = 0.0F;
      this.state = ActionState.DEFAULT;
   }

   public void startActorAlt(ClientStateSource actor) {
      this.actor = actor;
      this.progress = 0.0F;
      this.state = ActionState.DEFAULT;
   }

   public void startActorAlt2(ClientStateSource actor) {
      this.actor = actor;
      this.progress = 0.0F;
      this.state = ActionState.DEFAULT;
   }

   /**
    * Same teardown as release, without the wrapper; finishActionsAlt and finishActionsAlt2 below
    * do the same.
    */
   public void finishActions() {
      if(ActionState.ULTRA != this.state && ActionState.FULL != this.state) {
         this.setMode(0, 1681406778);
      }

      Iterator it = this.actions.iterator();

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)26) != this) {
            it.remove();
         } else {
            player.stop((byte)110);
         }
      }

      this.reset(-957801482);
      this.state = ActionState.MAXIMUM;
   }

   public void finishActionsAlt() {
      if(ActionState.ULTRA != this.state && ActionState.FULL != this.state) {
         this.setMode(0, -386515241);
      }

      Iterator it = this.actions.iterator();

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)97) != this) {
            it.remove();
         } else {
            player.stop((byte)17);
         }
      }

      this.reset(-1909383584);
      this.state = ActionState.MAXIMUM;
   }

   public void finishActionsAlt2() {
      if(ActionState.ULTRA != this.state && ActionState.FULL != this.state) {
         this.setMode(0, -663459166);
      }

      Iterator it = this.actions.iterator();

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)111) != this) {
            it.remove();
         } else {
            player.stop((byte)83);
         }
      }

      this.reset(-1143587948);
      this.state = ActionState.MAXIMUM;
   }

   /**
    * Same steps as preload, without the wrapper; the two Alt variants below do the same.
    */
   public void checkIdleAdvance() {
      if(!this.busy) {
         if(this.state != ActionState.MINIMAL && this.state != ActionState.MAXIMUM && this.state != ActionState.OFF && this.state != ActionState.CUSTOM) {
            if(this.state.index * -1167124407 <= -1167124407 * ActionState.DEFAULT.index || this.state.index * -1167124407 >= -1167124407 * ActionState.ULTRA.index) {
               this.state = ActionState.HIGH;
            }

         }
      }
   }

   public void checkIdleAdvanceAlt() {
      if(!this.busy) {
         if(this.state != ActionState.MINIMAL && this.state != ActionState.MAXIMUM && this.state != ActionState.OFF && this.state != ActionState.CUSTOM) {
            if(this.state.index * -1167124407 <= -1167124407 * ActionState.DEFAULT.index || this.state.index * -1167124407 >= -1167124407 * ActionState.ULTRA.index) {
               this.state = ActionState.HIGH;
            }

         }
      }
   }

   public void checkIdleAdvanceAlt2() {
      if(!this.busy) {
         if(this.state != ActionState.MINIMAL && this.state != ActionState.MAXIMUM && this.state != ActionState.OFF && this.state != ActionState.CUSTOM) {
            if(this.state.index * -1167124407 <= -1167124407 * ActionState.DEFAULT.index || this.state.index * -1167124407 >= -1167124407 * ActionState.ULTRA.index) {
               this.state = ActionState.HIGH;
            }

         }
      }
   }

   /**
    * Same steps as processPending, without the wrapper; processStepAlt, processStepAlt2 and
    * processStepAlt3 repeat them too.
    */
   public void processStep() {
      if(this.state == ActionState.HIGH && this.actor.findHandler(1106424471) == OverlayRenderer.EXPANDED) {
         this.state = ActionState.MEDIUM;
      }

      if(ActionState.MEDIUM == this.state && true == this.busy) {
         SoundPlayer player = this.world.openSized(this.actor.getEntryAt(1101581945), 16711935);
         if(player != null) {
            boolean slotActive = this.actor.isSlotActive(-1058324627);
            ResourceReader localPlayers = new ResourceReader(this);
            if(true == player.setupFromBytesTagged(slotActive?null:this.actor.readBytes(0, ((byte)2)), slotActive?localPlayers:null, 1077691485 * this.stepCounter, this.waitTicks * -1934780707 > 0?0.0F:this.progress, false, this.running, 848323145 * this.moveRate, this.scale, this, -77958332)) {
               this.state = ActionState.LOW;
               player.setListener(this.tile, -2085013986);
               player.fadeTo(this.progress, -1934780707 * this.waitTicks, -408976357);
               player.resetLocked(-644819331);
               this.actions.add(player);
               this.busy = false;
            } else {
               if(player.getState((byte)-61) == ObjectKind.KIND_7) {
                  this.state = ActionState.FULL;
               }

               player.stop((byte)112);
            }
         }
      }

      Iterator it = this.actions.iterator();

      boolean allDone = true;
      while(it.hasNext()) {
         SoundPlayer current = (SoundPlayer)it.next();
         if(current.getOwner((byte)101) != this) {
            it.remove();
         } else {
            if(ActionState.CUSTOM == this.state) {
               if(current.getVolumeLocked(-198654647) == 0.0F) {
                  current.finish((byte)126);
               } else {
                  allDone = false;
               }
            }

            if(!current.isStatePlaying(-1374368759) && !current.isComplete((byte)36)) {
               allDone = false;
            } else {
               current.stop((byte)52);
               it.remove();
            }
         }
      }

      if(allDone && this.state.index * -1167124407 >= -1167124407 * ActionState.LOW.index && this.state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
         if(this.state == ActionState.CUSTOM) {
            this.state = ActionState.ULTRA;
         } else {
            this.state = ActionState.FULL;
         }
      }

   }

   /**
    * Same steps as pause, without the wrapper; cancelActionsFlag and clearActionsFlag do the same.
    */
   public void cancelActionsAll() {
      Iterator it = this.actions.iterator();
      this.state = ActionState.ULTRA;

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)90) == this) {
            player.markPaused(-572435547);
         }
      }

   }

   /**
    * Same steps as setMode, without the wrapper; the stopOrWaitAlt variants repeat them too.
    */
   public void stopOrWait(int fadeTime) {
      if(-1167124407 * state.index >= -1167124407 * ActionState.ULTRA.index) {
         return;
      }

      if(-1167124407 * state.index < -1167124407 * ActionState.LOW.index) {
         state = ActionState.ULTRA;
         busy = false;
         return;
      }

      if(fadeTime <= 0) {
         final Iterator iter1 = actions.iterator();

         while(iter1.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter1.next();
            if(player.getOwner((byte)18) != this) {
               iter1.remove();
            } else {
               player.finish((byte)63);
            }
         }

         state = ActionState.ULTRA;
         busy = false;
      } else {
         state = ActionState.CUSTOM;
         final Iterator iter2 = actions.iterator();

         while(iter2.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter2.next();
            if(player.getOwner((byte)60) != this) {
               iter2.remove();
            } else {
               player.fadeTo(0.0F, fadeTime, 52688862);
            }
         }
      }
   }

   public void stopOrWaitAlt(int fadeTime) {
      if(-1167124407 * state.index >= -1167124407 * ActionState.ULTRA.index) {
         return;
      }

      if(-1167124407 * state.index < -1167124407 * ActionState.LOW.index) {
         state = ActionState.ULTRA;
         busy = false;
         return;
      }

      if(fadeTime <= 0) {
         final Iterator iter1 = actions.iterator();

         while(iter1.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter1.next();
            if(player.getOwner((byte)55) != this) {
               iter1.remove();
            } else {
               player.finish((byte)119);
            }
         }

         state = ActionState.ULTRA;
         busy = false;
      } else {
         state = ActionState.CUSTOM;
         final Iterator iter2 = actions.iterator();

         while(iter2.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter2.next();
            if(player.getOwner((byte)10) != this) {
               iter2.remove();
            } else {
               player.fadeTo(0.0F, fadeTime, -555781174);
            }
         }
      }
   }

   public void stopOrWaitAlt3(int fadeTime) {
      if(-1167124407 * state.index >= -1167124407 * ActionState.ULTRA.index) {
         return;
      }

      if(-1167124407 * state.index < -1167124407 * ActionState.LOW.index) {
         state = ActionState.ULTRA;
         busy = false;
         return;
      }

      if(fadeTime <= 0) {
         final Iterator iter1 = actions.iterator();

         while(iter1.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter1.next();
            if(player.getOwner((byte)84) != this) {
               iter1.remove();
            } else {
               player.finish((byte)50);
            }
         }

         state = ActionState.ULTRA;
         busy = false;
      } else {
         state = ActionState.CUSTOM;
         final Iterator iter2 = actions.iterator();

         while(iter2.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter2.next();
            if(player.getOwner((byte)53) != this) {
               iter2.remove();
            } else {
               player.fadeTo(0.0F, fadeTime, -251610910);
            }
         }
      }
   }

   public void stopOrWaitAlt2(int fadeTime) {
      if(-1167124407 * state.index >= -1167124407 * ActionState.ULTRA.index) {
         return;
      }

      if(-1167124407 * state.index < -1167124407 * ActionState.LOW.index) {
         state = ActionState.ULTRA;
         busy = false;
         return;
      }

      if(fadeTime <= 0) {
         final Iterator iter1 = actions.iterator();

         while(iter1.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter1.next();
            if(player.getOwner((byte)93) != this) {
               iter1.remove();
            } else {
               player.finish((byte)46);
            }
         }

         state = ActionState.ULTRA;
         busy = false;
      } else {
         state = ActionState.CUSTOM;
         final Iterator iter2 = actions.iterator();

         while(iter2.hasNext()) {
            SoundPlayer player = (SoundPlayer)iter2.next();
            if(player.getOwner((byte)17) != this) {
               iter2.remove();
            } else {
               player.fadeTo(0.0F, fadeTime, 509318330);
            }
         }
      }
   }

   public float getSpeed() {
      return speed;
   }

   public void cancelActionsFlag() {
      Iterator it = actions.iterator();
      state = ActionState.ULTRA;

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)110) == this) {
            player.markPaused(-1634965786);
         }
      }

   }

   /**
    * Same encoding as setCategory; setStepCounterAlt2 and setStepCounterAlt3 do the same.
    */
   public void setStepCounterAlt(int value) {
      stepCounter = 948154357 * value;
   }

   public float getSpeedAlt(byte unused) {
      try {
         return speed;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.h(" + ')');
      }
   }

   public void clearActionsFlag() {
      Iterator it = actions.iterator();
      state = ActionState.ULTRA;

      while(it.hasNext()) {
         SoundPlayer player = (SoundPlayer)it.next();
         if(player.getOwner((byte)83) == this) {
            player.markPaused(1723728193);
         }
      }

   }

   /**
    * Same as scheduleStart, without the wrapper.
    */
   public void setIdle(int ticks, boolean idle) {
      this.idle = idle;
      delay = -800628521 * ticks;
   }

   public void processStepAlt2() {
      if (state == ActionState.HIGH && actor.findHandler(1392135878) == OverlayRenderer.EXPANDED) {
         state = ActionState.MEDIUM;
      }

      if(ActionState.MEDIUM == state && true == busy) {
         final SoundPlayer sound = world.openSized(actor.getEntryAt(1711328905), 16711935);
         if(sound != null) {
            boolean slotActive = actor.isSlotActive(-625178858);
            ResourceReader localPlayers = new ResourceReader(this);
            if(true == sound.setupFromBytesTagged(slotActive?null:actor.readBytes(0, ((byte)2)), slotActive?localPlayers:null, 1077691485 * stepCounter, waitTicks * -1934780707 > 0?0.0F:progress, false, running, 848323145 * moveRate, scale, this, -380416139)) {
               state = ActionState.LOW;
               sound.setListener(tile, -2049907408);
               sound.fadeTo(progress, -1934780707 * waitTicks, 186481852);
               sound.resetLocked(1796244409);
               actions.add(sound);
               busy = false;
            } else {
               if(sound.getState((byte)-60) == ObjectKind.KIND_7) {
                  state = ActionState.FULL;
               }

               sound.stop((byte)22);
            }
         }
      }

      final Iterator iter = actions.iterator();

      boolean allDone = true;
      while(iter.hasNext()) {
         final SoundPlayer current = (SoundPlayer)iter.next();
         if(current.getOwner((byte)17) != this) {
            iter.remove();
         } else {
            if(ActionState.CUSTOM == state) {
               if(current.getVolumeLocked(-1294827276) == 0.0F) {
                  current.finish((byte)119);
               } else {
                  allDone = false;
               }
            }

            if(!current.isStatePlaying(-803704976) && !current.isComplete((byte)35)) {
               allDone = false;
            } else {
               current.stop((byte)87);
               iter.remove();
            }
         }
      }

      if(allDone && state.index * -1167124407 >= -1167124407 * ActionState.LOW.index && state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
         if(state == ActionState.CUSTOM) {
            state = ActionState.ULTRA;
         } else {
            state = ActionState.FULL;
         }
      }

   }

   public void processStepAlt() {
      if (state == ActionState.HIGH && actor.findHandler(1986534589) == OverlayRenderer.EXPANDED) {
         state = ActionState.MEDIUM;
      }

      if(ActionState.MEDIUM == state && true == busy) {
         final SoundPlayer sound = world.openSized(actor.getEntryAt(2120661687), 16711935);
         if(sound != null) {
            boolean slotActive = actor.isSlotActive(-900402450);
            ResourceReader localPlayers = new ResourceReader(this);
            if(true == sound.setupFromBytesTagged(slotActive?null:actor.readBytes(0, ((byte)2)), slotActive?localPlayers:null, 1077691485 * stepCounter, waitTicks * -1934780707 > 0?0.0F:progress, false, running, 848323145 * moveRate, scale, this, -475513036)) {
               state = ActionState.LOW;
               sound.setListener(tile, -1984591236);
               sound.fadeTo(progress, -1934780707 * waitTicks, 788294726);
               sound.resetLocked(1928772140);
               actions.add(sound);
               busy = false;
            } else {
               if(sound.getState((byte)-30) == ObjectKind.KIND_7) {
                  state = ActionState.FULL;
               }

               sound.stop((byte)106);
            }
         }
      }

      final Iterator iter = actions.iterator();

      boolean allDone = true;
      while(iter.hasNext()) {
         final SoundPlayer current = (SoundPlayer)iter.next();
         if(current.getOwner((byte)35) != this) {
            iter.remove();
         } else {
            if(ActionState.CUSTOM == state) {
               if(current.getVolumeLocked(1389565709) == 0.0F) {
                  current.finish((byte)104);
               } else {
                  allDone = false;
               }
            }

            if(!current.isStatePlaying(-891741283) && !current.isComplete((byte)90)) {
               allDone = false;
            } else {
               current.stop((byte)29);
               iter.remove();
            }
         }
      }

      if(allDone && state.index * -1167124407 >= -1167124407 * ActionState.LOW.index && state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
         if(state == ActionState.CUSTOM) {
            state = ActionState.ULTRA;
         } else {
            state = ActionState.FULL;
         }
      }

   }

   public void processStepAlt3() {
      if (state == ActionState.HIGH && actor.findHandler(1592907179) == OverlayRenderer.EXPANDED) {
         state = ActionState.MEDIUM;
      }

      if(ActionState.MEDIUM == state && true == busy) {
         final SoundPlayer sound = world.openSized(actor.getEntryAt(1881001612), 16711935);
         if(sound != null) {
            final boolean slotActive = actor.isSlotActive(-1427609680);
            final ResourceReader localPlayers = new ResourceReader(this);
            if(true == sound.setupFromBytesTagged(slotActive?null:actor.readBytes(0, ((byte)2)), slotActive?localPlayers:null, 1077691485 * stepCounter, waitTicks * -1934780707 > 0?0.0F:progress, false, running, 848323145 * moveRate, scale, this, 419653331)) {
               state = ActionState.LOW;
               sound.setListener(tile, -1969554337);
               sound.fadeTo(progress, -1934780707 * waitTicks, -1698267196);
               sound.resetLocked(-919619916);
               actions.add(sound);
               busy = false;
            } else {
               if(sound.getState((byte)-68) == ObjectKind.KIND_7) {
                  state = ActionState.FULL;
               }

               sound.stop((byte)26);
            }
         }
      }

      final Iterator iter = actions.iterator();

      boolean allDone = true;
      while(iter.hasNext()) {
         final SoundPlayer current = (SoundPlayer)iter.next();
         if(current.getOwner((byte)49) != this) {
            iter.remove();
         } else {
            if(ActionState.CUSTOM == state) {
               if(current.getVolumeLocked(2109558444) == 0.0F) {
                  current.finish((byte)103);
               } else {
                  allDone = false;
               }
            }

            if(!current.isStatePlaying(-1520883292) && !current.isComplete((byte)55)) {
               allDone = false;
            } else {
               current.stop((byte)97);
               iter.remove();
            }
         }
      }

      if(allDone && state.index * -1167124407 >= -1167124407 * ActionState.LOW.index && state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
         if(state == ActionState.CUSTOM) {
            state = ActionState.ULTRA;
         } else {
            state = ActionState.FULL;
         }
      }

   }

   public void setStepCounterAlt2(int value) {
      stepCounter = 948154357 * value;
   }

   public ActionState getStateAlt() {
      return state;
   }

   public ActionState getStateAlt2() {
      return state;
   }

   public ActionState getStateAlt3() {
      return state;
   }

   public void setThresholdAlt(float threshold) {
      this.threshold = threshold;
   }

   public void setPayload(Object payload) {
      this.payload = payload;
   }

   public Object getPayloadAlt2() {
      return payload;
   }

   public Object getPayloadAlt1() {
      return payload;
   }

   public void setAttachment(Object attachment) {
      this.attachment = attachment;
   }

   public void setAttachmentAlt(Object attachment) {
      this.attachment = attachment;
   }

   public Object getAttachment() {
      return attachment;
   }

   public float getThreshold(int unused) {
      try {
         return this.threshold;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.l(" + ')');
      }
   }

   /**
    * Same decoding as getCategory; getStepCounterAlt2 and getStepCounterAlt4 do the same.
    */
   public int getStepCounterAlt() {
      return 1077691485 * stepCounter;
   }

   public ActionState getStateAlt4() {
      return state;
   }

   public int getStepCounterAlt2() {
      return 1077691485 * stepCounter;
   }

   /**
    * Same steps as play, without the wrapper.
    */
   public void checkAdvanceAlt() {
      if(state != ActionState.MINIMAL && ActionState.MAXIMUM != state && ActionState.OFF != state && state != ActionState.CUSTOM) {
         if((state == ActionState.HIGH || state == ActionState.MEDIUM) && !busy) {
            busy = true;
         } else {
            if(state.index * -1167124407 >= -1167124407 * ActionState.HIGH.index && state.index * -1167124407 < -1167124407 * ActionState.ULTRA.index) {
               return;
            }

            state = ActionState.HIGH;
            busy = true;
         }

      }
   }

   /**
    * Moves to HIGH and unpauses owned players. busy is left as it was, so processPending will not
    * open a new player unless a start is already pending.
    */
   public void resume(int unused) {
      try {
         Iterator it = this.actions.iterator();
         this.state = ActionState.HIGH;

         while(it.hasNext()) {
            SoundPlayer player = (SoundPlayer)it.next();
            if(player.getOwner((byte)98) == this) {
               player.clearPaused((byte)69);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.z(" + ')');
      }
   }

   /**
    * Same steps as setVolume, without the wrapper.
    */
   public void setProgress(float progress, int fadeTime) {
      this.progress = progress;
      int index = 0;

      Iterator it = this.actions.iterator();
      while (it.hasNext()) {
         SoundPlayer player = (SoundPlayer) it.next();
         if (player.getOwner((byte) 48) != this) {
            it.remove();
         } else {
            ++index;
            player.fadeTo(this.progress, fadeTime, 441279861);
         }
      }

      if(0 == index) {
         waitTicks = 200601973 * fadeTime;
      }

   }

   public void setStepCounterAlt3(int value) {
      this.stepCounter = 948154357 * value;
   }

   public void noopBool(boolean flag) {
   }

   public void noopBool2(boolean flag) {
   }

   public void noopBool3(boolean flag) {
   }

   public ClientStateSource getActorAlt() {
      return this.actor;
   }

   public ClientStateSource getActorAlt2() {
      return this.actor;
   }

   /**
    * Negative values are ignored and the previous scale is kept; 0 is accepted. The value affects
    * only players started later.
    */
   public void setRate(float scale, byte unused) {
      try {
         if(scale < 0.0F) {
            return;
         }

         this.scale = scale;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.as(" + ')');
      }
   }

   public void setRouteAlt(Vec3 route) {
      this.route = route;
   }

   public Vec3 getRouteAlt() {
      return this.route;
   }

   public Vec3 getRouteAlt2() {
      return this.route;
   }

   public int getStepCounterAlt4() {
      return 1077691485 * this.stepCounter;
   }

   public float getSpeedAlt2() {
      return this.speed;
   }

   public float getThresholdAlt() {
      return this.threshold;
   }

   public void stopOrWaitAlt4(int fadeTime) {
      if(-1167124407 * this.state.index >= -1167124407 * ActionState.ULTRA.index) {
         return;
      }

      if(-1167124407 * this.state.index < -1167124407 * ActionState.LOW.index) {
         this.state = ActionState.ULTRA;
         this.busy = false;
         return;
      }

      if(fadeTime <= 0) {
         final Iterator iter1 = this.actions.iterator();

         while(iter1.hasNext()) {
            final SoundPlayer player = (SoundPlayer)iter1.next();
            if(player.getOwner((byte)94) != this) {
               iter1.remove();
            } else {
               player.finish((byte)2);
            }
         }

         this.state = ActionState.ULTRA;
         this.busy = false;
      } else {
         this.state = ActionState.CUSTOM;
         final Iterator iter2 = this.actions.iterator();

         while(iter2.hasNext()) {
            final SoundPlayer player = (SoundPlayer)iter2.next();
            if(player.getOwner((byte)86) != this) {
               iter2.remove();
            } else {
               player.fadeTo(0.0F, fadeTime, 769231932);
            }
         }
      }

   }

   public void setThresholdAlt2(float threshold) {
      this.threshold = threshold;
   }

   /**
    * Stores the node's own attachment; this is unrelated to the SoundPlayer getOwner checks used
    * in the loops.
    */
   public void setOwner(Object attachment, byte unused) {
      try {
         this.attachment = attachment;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.e(" + ')');
      }
   }

   public Object getOwner(int unused) {
      try {
         return this.attachment;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.y(" + ')');
      }
   }

   /**
    * Same as scheduleStart, without the wrapper.
    */
   public void setDelayAlt2(int ticks, boolean idle) {
      this.idle = idle;
      this.delay = -800628521 * ticks;
   }

   /**
    * Has a side effect: it clears idle, so a frozen countdown resumes on the next tickDelay. It
    * returns true while the decoded delay is nonzero, including -1 after the countdown has ended.
    */
   public boolean isPlaying(byte unused) {
      try {
         this.idle = false;
         return 0 != -1813277977 * this.delay;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.ah(" + ')');
      }
   }

   /**
    * Same as isPlaying, without the wrapper.
    */
   public boolean consumeDelayAlt() {
      this.idle = false;
      return 0 != -1813277977 * this.delay;
   }

   /**
    * Same countdown as tickDelay, without the wrapper.
    */
   public void tickDelayAlt() {
      if(this.delay * -1813277977 > -1 && !this.idle) {
         this.delay -= -800628521;
      }

      if(0 == -1813277977 * this.delay) {
         this.play((byte)-48);
      }

   }

   public Object getAttachmentAlt2() {
      return this.attachment;
   }

   /**
    * Despite its name, it stores the payload object returned by getKind.
    */
   public void setKind(Object payload, byte unused) {
      try {
         this.payload = payload;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.j(" + ')');
      }
   }

   /**
    * Same rule as setRate: negative values are ignored. The two variants below do the same.
    */
   public void setScaleAlt(float scale) {
      if(scale < 0.0F) {
         return;
      }

      this.scale = scale;
   }

   public void setScaleAlt2(float scale) {
      if(scale < 0.0F) {
         return;
      }

      this.scale = scale;
   }

   public void setScaleAlt3(float scale) {
      if(scale < 0.0F) {
         return;
      }

      this.scale = scale;
   }

   /**
    * Resolves a file name under FileCache.baseDirectory, checks once that the file can be written,
    * and then caches the File by name, so later calls return it without touching the disk.
    */
   public static File openCacheFile(String name, byte unused) {
      try {
         // FileCache must be initialized first, or every call throws.
         if(!FileCache.initialized) {
            throw new RuntimeException("");
         } else {
            // A cache hit skips the writability check; only successful lookups are cached, so a
            // failed name is checked again on the next call.
            File cached = (File)FileCache.cache.get(name);
            if(null != cached) {
               return cached;
            } else {
               File file = new File(FileCache.baseDirectory, name);
               RandomAccessFile raf = null;

               try {
                  File parent = new File(file.getParent());
                  // The parent directory is never created here; opening with mode "rw" creates
                  // only the file itself.
                  if(!parent.exists()) {
                     throw new RuntimeException("");
                  }

                  // Rewrite the first byte in place to check the file is writable.
                  raf = new RandomAccessFile(file, "rw");
                  // The byte that was read is written back at offset 0, and the file is closed
                  // before it is cached.
                  int firstByte = raf.read();
                  raf.seek(0L);
                  raf.write(firstByte);
                  raf.seek(0L);
                  raf.close();
                  FileCache.cache.put(name, file);
                  return file;
               } catch (Exception e) {
                  // Any I/O or security failure closes the file if it was opened and ignores close
                  // errors, and the outer handler then wraps a new RuntimeException without the
                  // original cause.
                  try {
                     if(raf != null) {
                        raf.close();
                        raf = null;
                     }
                  } catch (Exception closeError) {
                     ;
                  }

                  throw new RuntimeException();
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.w(" + ')');
      }
   }

   /**
    * Script operation: moves the int stack pointer, then passes the int at the decoded pointer as
    * the first argument of SoundCommands.sendPlayCommand, and the next int, compared with 1, as
    * its boolean.
    */
   static final void runMusicOp(ScriptState frame, short unused) {
      try {
         // The pointer is kept encoded; it is moved first so that the two reads address the slots
         // it now covers.
         frame.stackPointer -= -1591818214;
         SoundCommands.sendPlayCommand(frame.intStack[291343045 * frame.stackPointer], frame.intStack[1 + frame.stackPointer * 291343045] == 1, (byte)-16);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.zr(" + ')');
      }
   }

   /**
    * Script operation: reads an id and a parameter id from two adjacent int slots, then pushes
    * that entry's parameter value onto the object or int stack, depending on the parameter's type.
    */
   static final void runInvokeOp(ScriptState frame, int unused) {
      try {
         frame.stackPointer -= -1591818214;
         int id = frame.intStack[291343045 * frame.stackPointer];
         int paramId = frame.intStack[1 + frame.stackPointer * 291343045];
         // The definition gives both the value type and the default to use when the entry lacks
         // the parameter.
         OpcodeDef param = YComparator.sharedLoader.getDefinition(paramId, 150602258);
         if(param.isStringType(1172212656)) {
            // Advances the object stack mark and writes the string into the slot just below the
            // new decoded mark.
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = ModelSpawn.unitCache.getEntry(id, (byte) -80).getStringParam(paramId, param.defaultString, 226609770);
         } else {
            // Int results reuse the int stack at the slot computed from the adjusted pointer; the
            // default is decoded before it is passed.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ModelSpawn.unitCache.getEntry(id, (byte) -80).getIntParam(paramId, param.defaultInt * -263279071, (byte)7);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.ada(" + ')');
      }
   }

   /**
    * Script operation: reads one int as a flag (exactly 1 means true) and applies it to ref, then
    * notifies via CacheNode.dispatchSeven for a top-level, visible component.
    */
   static final void runSetFlagOp(SlotTable ref, EntryTable component, ScriptState frame, int unused) {
      try {
         boolean flagged = frame.intStack[(frame.stackPointer -= -795909107) * 291343045] == 1;
         // ClientUtil.markFlagged runs only on a real change, so setting the same value again does
         // nothing.
         if(flagged != ref.flagged) {
            ref.flagged = flagged;
            ClientUtil.markFlagged(ref, (byte)-48);
         }

         // A decoded childIndex of -1 together with a component that is not hidden triggers the
         // dispatch with ref's decoded uid, whether or not the flag changed.
         if(-1 == ref.childIndex * 2021860335 && !component.hidden) {
            CacheNode.dispatchSeven(-1524064409 * ref.uid);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.bo(" + ')');
      }
   }

   /**
    * Script operation: replaces the string at the top of the object stack with its lowercase form,
    * leaving the mark where it started.
    */
   static final void runToLowerOp(ScriptState frame, byte unused) {
      try {
         // The mark moves down to read the top slot and back up to overwrite the same slot; a null
         // entry throws NullPointerException, which is then wrapped.
         String text = (String)frame.objectStack[(frame.mark -= 306091383) * -644688825];
         // toLowerCase() without arguments follows the default locale's case rules.
         frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = text.toLowerCase();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "og.abx(" + ')');
      }
   }
}
