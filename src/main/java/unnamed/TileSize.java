/*
 * Defines tile size constants and a mix of static client helpers: checking whether the engine
 * instance exists, pushing the current widget's slot id to scripts, choosing which animation an
 * actor's walkAnim plays for an input, building a render context sized to a canvas, and reporting
 * the session phase. dispatchMouseAction carries most of the logic: it chooses among the config's
 * animation ids by input type, by the gap between the actor's facing and its movement angle, and
 * by the sign of the turn.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;

public class TileSize {

   /**
    * LARGE and MEDIUM both hold 16, and SMALL and DEFAULT both hold 8, but each is a separate
    * object, so comparing them by identity tells them apart.
    */
   public static final TileSize TILE_LARGE = new TileSize(16);
   public static final TileSize TILE_SMALL = new TileSize(8);
   public static final TileSize TILE_MEDIUM = new TileSize(16);
   public static final TileSize TILE_DEFAULT = new TileSize(8);
   static final TileSize TILE_HUGE = new TileSize(32);
   public final int size;


   TileSize(int size) {
      try {
         this.size = size * -1293281325;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kc.<init>(" + ')');
      }
   }

   /**
    * True only while EngineAccess.instance has been set.
    */
   public static boolean isLoaded(int unused) {
      try {
         return null != EngineAccess.instance;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kc.f(" + ')');
      }
   }

   static final void pushWidgetId(ScriptState state, int unused) {
      try {
         SlotTable widget = (state.running?state.readyList:state.pendingList).slot;
         // Pushes the slot id of the widget chosen by the running flag.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 89162205 * widget.slotId;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kc.qq(" + ')');
      }
   }

   static void dispatchMouseAction(Actor actor, int type, int index, int turn, byte unused) {
      try {
         ObjectDefinition config = actor.getActiveConfig(711250081);
         RenderGate anim = actor.walkAnim;
         // The two angles' difference is wrapped into 0 to 16383 by the mask; 0 means the facing
         // and the movement angle match.
         int facing = (-392831803 * actor.faceDirection - 1684318295 * actor.movement.position & 16383);
         // For BASIC input, an aligned actor with a path of at most 25 keeps its current animation
         // if it is enabled and is one of the config's ids; otherwise it picks a weighted id. When
         // not aligned, a turn sign with a set id plays that turn animation instead.
         if(type == InputType.BASIC.id) {
            if(0 == facing && actor.pathLength * 522332251 <= 25) {
               if(!anim.enabled || !config.hasId(anim.getSequenceId((byte)89), -1698543143)) {
                  anim.play(config.pickWeightedIdChecked(1605727767), false, true, 737807934);
                  anim.enabled = anim.isActive(1597441013);
               }
            } else if(turn < 0 && -1 != -760250297 * config.offsetY) {
               anim.play(-760250297 * config.offsetY, false, true, -1816914929);
               anim.enabled = false;
            } else if(turn > 0 && config.wallType * -311479393 != -1) {
               anim.play(-311479393 * config.wallType, false, true, 1064604635);
               anim.enabled = false;
            } else if(!anim.enabled || !config.hasId(anim.getSequenceId((byte)113), -1698543143)) {
               anim.play(config.pickWeightedIdChecked(126170949), false, true, 1331786562);
               anim.enabled = actor.walkAnim.isActive(1597441013);
            }
         } else if(2128401455 * actor.cameraSpeed != -1 && (facing >= 10240 || facing <= 2048)) {
            // direction relative to the actor, split into quarter turns
            int relative = client.directionAngles[index] - 1684318295 * actor.movement.position & 16383;
            if(type == InputType.PRIMARY.id && -1 != config.offsetX * 1928671567) {
               // Buckets of relative: above 2048 up to 6144, from 10240 below 14336, and above
               // 6144 below 10240, each used only when its id is not -1, else the type's default
               // id. For example, relative 4000 with PRIMARY input plays sizeZ.
               if(relative > 2048 && relative <= 6144 && -1 != -1913263159 * config.sizeZ) {
                  anim.play(-1913263159 * config.sizeZ, false, true, -1124088216);
               } else if(relative >= 10240 && relative < 14336 && -2073915535 * config.heightOffset != -1) {
                  anim.play(config.heightOffset * -2073915535, false, true, -787799375);
               } else if(relative > 6144 && relative < 10240 && -1 != 1155432777 * config.sceneX) {
                  anim.play(1155432777 * config.sceneX, false, true, 1829785916);
               } else {
                  anim.play(config.offsetX * 1928671567, false, true, -1892129014);
               }
            } else if(InputType.SECONDARY.id == type && config.sizeY * 92452045 != -1) {
               if(relative > 2048 && relative <= 6144 && config.rotationY * -999368763 != -1) {
                  anim.play(config.rotationY * -999368763, false, true, 2086995942);
               } else if(relative >= 10240 && relative < 14336 && -1 != config.rotationX * -433545565) {
                  anim.play(config.rotationX * -433545565, false, true, 1578487859);
               } else if(relative > 6144 && relative < 10240 && config.sizeX2 * -597113971 != -1) {
                  anim.play(config.sizeX2 * -597113971, false, true, 935146483);
               } else {
                  anim.play(92452045 * config.sizeY, false, true, 1920021172);
               }
            } else if(relative > 2048 && relative <= 6144 && -1 != config.scaleZ * -462479527) {
               anim.play(config.scaleZ * -462479527, false, true, -1125657005);
            } else if(relative >= 10240 && relative < 14336 && -1 != config.scaleY * 1344009381) {
               anim.play(1344009381 * config.scaleY, false, true, -735099892);
            } else if(relative > 6144 && relative < 10240 && config.ambientLight * 1800607999 != -1) {
               anim.play(1800607999 * config.ambientLight, false, true, 1067984457);
            } else {
               anim.play(config.flags * -1957283739, false, true, 1765920217);
            }

            // Clearing enabled makes the next BASIC input pick a fresh animation instead of
            // keeping this one.
            anim.enabled = false;
         } else if(0 == facing && actor.pathLength * 522332251 <= 25) {
            if(InputType.PRIMARY.id == type && 1928671567 * config.offsetX != -1) {
               anim.play(1928671567 * config.offsetX, false, true, -1706829240);
            } else if(type == InputType.SECONDARY.id && config.sizeY * 92452045 != -1) {
               anim.play(92452045 * config.sizeY, false, true, -1127751677);
            } else {
               anim.play(-1957283739 * config.flags, false, true, 1586598506);
            }

            anim.enabled = false;
         } else {
            if(type == InputType.PRIMARY.id && -1 != 1928671567 * config.offsetX) {
               if(turn < 0 && -1 != -693931917 * config.minimapIcon) {
                  anim.play(-693931917 * config.minimapIcon, false, true, -1608296031);
               } else if(turn > 0 && -1 != 1176328337 * config.animationId) {
                  anim.play(1176328337 * config.animationId, false, true, -694244115);
               } else {
                  anim.play(1928671567 * config.offsetX, false, true, -149123958);
               }
            } else if(type == InputType.SECONDARY.id && -1 != config.sizeY * 92452045) {
               if(turn < 0 && -1 != -894706911 * config.rotationZ) {
                  anim.play(config.rotationZ * -894706911, false, true, -746563959);
               } else if(turn > 0 && -1 != config.mapIconId * 1142346313) {
                  anim.play(config.mapIconId * 1142346313, false, true, -1867655912);
               } else {
                  anim.play(92452045 * config.sizeY, false, true, 1676536068);
               }
            } else if(turn < 0 && 2090109007 * config.colorOffset != -1) {
               anim.play(2090109007 * config.colorOffset, false, true, -540280239);
            } else if(turn > 0 && -1 != -1260845803 * config.offsetZ) {
               anim.play(config.offsetZ * -1260845803, false, true, -1711549732);
            } else {
               anim.play(config.flags * -1957283739, false, true, 905319180);
            }

            anim.enabled = false;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kc.ha(" + ')');
      }
   }

   public static RenderContext createRenderer(int id, Canvas canvas, TileRotateX rotate, FrameConfig frameConfig, ArchiveCache archive, int flags, byte unused) {
      try {
         int width = 0;
         int height = 0;
         // With no canvas the renderer is created with width and height 0.
         if(null != canvas) {
            Dimension canvasSize = canvas.getSize();
            width = canvasSize.width;
            height = canvasSize.height;
         }

         return RenderContext.create(id, canvas, rotate, frameConfig, archive, flags, width, height, (byte)63);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kc.p(" + ')');
      }
   }

   /**
    * Never returns null; when no session phase is set it falls back to SessionPhase.FIRST, as
    * LoginController.getSessionPhase does.
    */
   public static SessionPhase getActiveSession(int unused) {
      try {
         if(null == LoginController.sessionPhase) {
            return SessionPhase.FIRST;
         } else {
            return LoginController.sessionPhase;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "kc.n(" + ')');
      }
   }
}
