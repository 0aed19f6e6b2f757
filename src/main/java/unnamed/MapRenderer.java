/*
 * Builds a top-down image of the loaded scene and draws it as a rotating, zoomable minimap, and
 * also holds a few script stack operations. buildMinimap renders only once every loc model it
 * needs is ready: it draws tiles and objects level by level into a square image with a 48-pixel
 * margin, keeps it in AnimationBase.sceneState, and refills entityQueue with the map elements to
 * draw. drawMinimap and drawMinimapFrame then draw that image turned around the viewer and lay
 * shapes, icons, markers, player dots and hint arrows over it. They turn each position into pixel
 * offsets from the viewer and pass most of them through the same sine-cosine rotation and zoom.
 * refreshPlane and syncPlane rebuild the image whenever the local player's layer differs from
 * currentPlane, and isAreaFree, queueLocObject and queueLocObjectAlt add loc icons to entryX,
 * entryY and entryId.
 */
package unnamed;

public class MapRenderer {

   /**
    * When set, buildMinimap resets the context instead of setting each chunk's rectangle. After
    * each chunk, or after the whole framebuffer pass, it draws the image at (256, 0), flushes the
    * context and sleeps two seconds, ignoring any exception from that pause.
    */
   static boolean debugMode = false;

   /**
    * Chooses how buildMinimap renders. When true, it draws the whole scene as one chunk into a
    * framebuffer backed by a new surface and a depth buffer. When false, it draws square chunks
    * half the scene wide and copies each one into a surface built over a plain pixel array.
    */
   static boolean useBuffer = false;

   /**
    * Layer the cached minimap image was built for. refreshPlane and syncPlane rebuild when the
    * local player's layer differs from its scaled value, and map markers are drawn only for this
    * layer. resetState and applyPending put back this declared starting value.
    */
   static int currentPlane = 432897995;
   static int timestamp;

   /**
    * Count of loc icons held in the entry arrays, read back as the bound of the icon loop in
    * drawMinimap. markVisibleTiles and buildMinimap clear it, and each successful queue call
    * advances it.
    */
   static int pendingCount = 0;

   /**
    * Tile x of each queued loc icon, relative to the scene; entryX, entryY and entryId are
    * parallel arrays written at the same slot.
    */
   static int[] entryX = new int[1008];

   /**
    * Tile y of each queued loc icon, matching entryX slot for slot.
    */
   static int[] entryY = new int[1007];

   /**
    * Base loc type id of each queued icon; the draw loop looks it up again and resolves transforms
    * then, so a changing loc shows its current icon.
    */
   static int[] entryId = new int[1014];

   /**
    * Indices into the world view's map-element arrays (frameIds and frameOffsets) that
    * buildMinimap kept for the player's layer; drawMinimap walks it in insertion order to draw
    * each element's shape.
    */
   static NodeList2 entityQueue = new NodeList2();

   /**
    * Destination flag tile x, used with targetY; drawMinimap skips the flag when its scaled value
    * is -1, and resetState and resetView restore the declared value.
    */
   public static int targetX = -470390361;

   /**
    * Destination flag tile y; whether the flag shows is decided by targetX alone.
    */
   public static int targetY = -1708582947;

   /**
    * Picks ValueEnum.sprites[1] instead of [0] as the destination flag sprite.
    */
   static boolean useAltMarker = true;

   /**
    * When set, buildMinimap neither calls PlayerSync.updateRegionVisibility nor refills
    * entityQueue after clearing it, so no element shapes are drawn until a later rebuild.
    */
   static boolean skipPlayers = false;

   /**
    * Minimap view mode; at scaled values 2 and 5 drawMinimap draws no map and only blits the mask
    * shape, if there is one.
    */
   static int viewMode = 0;

   /**
    * Equals the 48-pixel margin that buildMinimap and drawMinimap write as literals around the
    * scene image.
    */
   static final int borderSize = 48;

   public static int bufferOffset;

   /**
    * Draws the cached minimap image for a component at (x, y), turned around the viewer. Overlays
    * follow in a fixed order: element shapes, loc icons, map markers, overlay markers, players,
    * hint arrows, the destination flag and the local player's dot. Returns at once when there is
    * no local player. When the map is hidden or not yet built, only the mask shape is drawn.
    */
   static void drawMinimap(RenderContext context, SlotTable component, int x, int y) {
      if(BaseRenderer.localPlayer == null) {
         return;
      }

      context.resetState();
      FrameCache mask = null;
      DateFormatter clipShape = null;
      // Components whose type is 5 draw through a mask built for them. If the mask cannot be built
      // yet, nothing is drawn this frame, and a mask whose size differs from the component raises
      // IllegalStateException.
      if(5 == component.flagsByte * 302686877) {
         mask = component.buildMapSquare(context, (byte)-112);
         if(null == mask) {
            return;
         }

         clipShape = mask.clipShape;
         if(-1955247891 * mask.width != component.width * -1846767001 || mask.height * 387931895 != component.height * -2043561287) {
            throw new IllegalStateException("");
         }
      }

      context.drawRect(x, y, x + component.width * -1846767001, y + -2043561287 * component.height);
      // The map is drawn only when viewMode is neither 2 nor 5 and buildMinimap has produced an
      // image; otherwise the else branch at the end runs.
      if(2 != -19569051 * viewMode && 5 != -19569051 * viewMode && AnimationBase.sceneState != null) {
         TileCoord base = client.worldView.getBase(218250876);
         int viewX;
         int viewZ;
         int angle;
         int zoom;
         // Camera mode 3 centres on the camera's own position with a fixed zoom of 4096 and the
         // negated yaw. Other modes centre on the local player, add the map angle offset to the
         // turn, and reduce the zoom by the user's map zoom.
         if(3 == TaskScheduler.cameraMode * -1887280025) {
            viewX = -221254473 * client.cameraTargetPitch;
            viewZ = -287736257 * client.cameraZ;
            // Masking with 16383 wraps any angle, negative ones included, into 0..16383; for
            // example -1 & 16383 gives 16383 and 16384 gives 0.
            angle = (int)-client.cameraYaw & 16383;
            zoom = 4096;
         } else {
            Vec3 position = BaseRenderer.localPlayer.getTransform().rotation;
            viewX = (int)position.x;
            viewZ = (int)position.z;
            // Mode 4 takes its turn from AnimatedSprite's yaw instead of the camera yaw.
            if(4 == -1887280025 * TaskScheduler.cameraMode) {
               angle = (int)-(AnimatedSprite.sharedInstance.getYaw(-763668845) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
            } else {
               angle = -1668097265 * client.mapAngleOffset + (int)-client.cameraYaw & 16383;
            }

            zoom = 4096 - client.mapZoom * -439075536;
         }

         // Image x of the viewer: the world position divided by 128 gives pixels, and 48 skips the
         // margin. For viewX 6400 the centre column is 50 + 48 = 98.
         int centerX = viewX / 128 + 48;
         // Image rows run from the highest tile y down, so the viewer's row counts back from the
         // bottom edge. For a scene length of 104 and viewZ 6400: 48 + 416 - 50 = 414.
         int centerY = 48 + client.worldView.getLength(Integer.MIN_VALUE) * 4 - viewZ / 128;
         // The angle is shifted left by 2 for the rotated draw, so 16383 becomes 65532; with a
         // clip shape the masked variant keeps drawing inside the component's shape.
         if(clipShape != null) {
            AnimationBase.sceneState.drawRotatedMasked(-1846767001 * component.width / 2.0F + x, y + component.height * -2043561287 / 2.0F, centerX, centerY, zoom, angle << 2, clipShape, x, y);
         } else {
            AnimationBase.sceneState.drawRotated(x + -1846767001 * component.width / 2.0F, y + component.height * -2043561287 / 2.0F, centerX, centerY, zoom, angle << 2, 1, -1, 1);
         }

         // Read once before the element loop; entityQueue holds indices into this object's
         // frameIds and frameOffsets.
         SlotChecker elements = client.worldView.getMapElements(573880268);

         // map element positions pack x in bits 14-27 and y in bits 0-13
         for(ThreadController node = (ThreadController)entityQueue.first(-539524403); node != null; node = (ThreadController)entityQueue.next(-589675471)) {
            // Element tiles are made relative to the scene base, then turned into pixel offsets
            // from the viewer: 4 pixels per tile, plus 2 to reach the tile's centre, minus the
            // viewer's position in pixels. For tile x 10 and viewX 5120 the offset is 2 + 40 - 40
            // = 2.
            int index = node.bufferId * 1847169885;
            int tileX = (elements.frameIds[index] >> 14 & 16383) - base.x * -418628823;
            int tileY = (elements.frameIds[index] & 16383) - base.y * -419442541;
            drawOverlayShape(context, clipShape, component, x, y, 2 + 4 * tileX - viewX / 128, tileY * 4 + 2 - viewZ / 128, elements.frameOffsets[index]);
         }

         // Each queued loc icon uses the same tile-to-pixel step as the elements above.
         for(int index = 0; index < 1443531345 * pendingCount; ++index) {
            int offsetX = 2 + entryX[index] * 4 - viewX / 128;
            int offsetY = 4 * entryY[index] + 2 - viewZ / 128;
            Tile type = client.worldView.getLocTypes(-502272974).get(entryId[index], -308379337);
            // Types with transforms are resolved to their current variant on every draw; a null
            // variant or one whose icon id is -1 is skipped, and the variant's icon is drawn.
            if(null != type.transforms) {
               type = type.transform(CacheResource.defaultLoader, CacheResource.defaultLoader, (byte)0);
               if(type == null || -1 == 796823077 * type.mapIconId) {
                  continue;
               }
            }

            drawOverlayShape(context, clipShape, component, x, y, offsetX, offsetY, type.mapIconId * 796823077);
         }

         // marker coordinates pack x in bits 0-13, y in bits 14-27 and the plane in bits 28-29
         for(LinkedNode2 marker = (LinkedNode2)client.mapMarkers.first((byte)-7); marker != null; marker = (LinkedNode2)client.mapMarkers.next((byte)70)) {
            // Only markers whose plane bits equal currentPlane are drawn, so markers on other
            // layers stay hidden until the minimap is rebuilt for that layer.
            if((int)(4432330070392365189L * marker.key >> 28 & 3L) == currentPlane * 1579995677) {
               int tileX = (int)(4432330070392365189L * marker.key & 16383L) - -418628823 * base.x;
               int tileY = (int)(4432330070392365189L * marker.key >> 14 & 16383L) - -419442541 * base.y;
               drawCenteredSpriteAlt(component, clipShape, x, y, 2 + tileX * 4 - viewX / 128, 2 + tileY * 4 - viewZ / 128, MinimapSettings.mapDotModels[0]);
            }
         }

         // Overlay markers, players and hint arrows are drawn after the map, shapes and icons, so
         // they appear on top of them.
         Globals.drawOverlayMarkers(context, viewX, viewZ, component, clipShape, x, y, -614365048);
         MapRenderHelper.drawPlayers(viewX, viewZ, component, clipShape, x, y, -2053740576);
         drawHintMarkers(viewX, viewZ, component, mask, x, y);
         // Camera mode 3 shows neither the flag nor the player's own dot.
         if(TaskScheduler.cameraMode * -1887280025 != 3) {
            if(1507086825 * targetX != -1) {
               // The flag is moved by (size - 1) * 2 pixels on each axis so it sits under the
               // middle of a player larger than one tile: 0 for size 1, 2 pixels for size 2.
               drawCenteredSpriteAlt(component, clipShape, x, y, 2 + 1733380004 * targetX - viewX / 128 + (BaseRenderer.localPlayer.getSize((byte)31) - 1) * 2, targetY * 1618222636 + 2 - viewZ / 128 + (BaseRenderer.localPlayer.getSize((byte)27) - 1) * 2, ValueEnum.sprites[useAltMarker?1:0]);
            }

            if(!BaseRenderer.localPlayer.hidden) {
               // The local player is a 3 by 3 square of colour -1 (all bits set), placed one pixel
               // up and left of the component's centre so the centre pixel is its middle.
               context.fillRect(x + -1846767001 * component.width / 2 - 1, y + -2043561287 * component.height / 2 - 1, 3, 3, -1, (byte)86);
            }
         }
      } else {
         // With the map hidden or unbuilt, a component without a mask draws nothing; otherwise the
         // mask shape is filled with -16777216, which is 0xFF000000.
         if(clipShape == null) {
            return;
         }

         context.blitImage(-16777216, clipShape, x, y);
      }

   }

   /**
    * Draws the client's hint arrows onto the minimap through drawEdgeArrow, which shows an
    * in-range target as a marker or as an arrow on the border. Array entries that are null or of
    * type 0 are skipped.
    */
   static void drawHintMarkers(int viewX, int viewZ, SlotTable component, FrameCache mask, int x, int y) {
      HintArrow[] arrows = client.hintArrows;

      for(int index = 0; index < arrows.length; ++index) {
         HintArrow arrow = arrows[index];
         // client.cycle % 20 < 10 holds for 10 cycles out of every 20, so all arrows blink
         // together.
         if(null != arrow && arrow.type * 471525199 != 0 && client.cycle % 20 < 10) {
            // Type 1 points at an NPC looked up in client.npcTable, with a fixed reach of 360000,
            // which is 600 squared pixel offsets.
            if(1 == arrow.type * 471525199) {
               ObjectHolder holder = (ObjectHolder)client.npcTable.get(205754567 * arrow.targetIndex);
               if(null != holder) {
                  Vec3 position = ((NpcModelHolder)holder.value).getTransform().rotation;
                  drawEdgeArrow(component, mask, x, y, (int)position.x / 128 - viewX / 128, (int)position.z / 128 - viewZ / 128, 1734210481 * arrow.arrowIndex, 360000L);
               }
            }

            // Type 2 points at a fixed position; its range is shifted left by 7 and squared for
            // the reach test, so a range product of 5 gives 640 and a reach of 409600.
            if(2 == arrow.type * 471525199) {
               int offsetX = arrow.x * 250062017 / 128 - viewX / 128;
               int offsetY = 1361732505 * arrow.y / 128 - viewZ / 128;
               long range = 561129505 * arrow.range << 7;
               drawEdgeArrow(component, mask, x, y, offsetX, offsetY, 1734210481 * arrow.arrowIndex, range * range);
            }

            // Type 10 points at a player; the index is bounds-checked against client.players
            // before the lookup.
            if(471525199 * arrow.type == 10 && arrow.targetIndex * 205754567 >= 0 && 205754567 * arrow.targetIndex < client.players.length) {
               Npc player = client.players[205754567 * arrow.targetIndex];
               if(player != null) {
                  Vec3 position = player.getTransform().rotation;
                  drawEdgeArrow(component, mask, x, y, (int)position.x / 128 - viewX / 128, (int)position.z / 128 - viewZ / 128, arrow.arrowIndex * 1734210481, 360000L);
               }
            }
         }
      }

   }

   MapRenderer() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.<init>(" + ')');
      }
   }

   /**
    * Draws a loc's map-scene sprite with its bottom-left tile at (x, y), 4 pixels per tile. It
    * draws nothing when the type has no scene record (id -1) or the cached sprite is not ready.
    */
   static void drawLocItem(RenderContext context, Tile type, int rotation, int x, int y) {
      TintedSpriteCache scene = ModelSpawn.graphicsCache.loadRecord(-429859651 * type.mapSceneId, (byte)6);
      if(scene.id * -375355893 == -1) {
         return;
      }

      int orientation;
      // Rotated types add their rotation offset to the given rotation, and & 3 keeps the result in
      // 0..3; for example rotation 3 with offset 2 gives 1. Unrotated types always use 0.
      if(type.rotated) {
         orientation = rotation + -1000188629 * type.rotationOffset & 3;
      } else {
         orientation = 0;
      }

      RenderPart sprite = scene.getCached(context, orientation, type.mirror, -1604530573);
      if(null == sprite) {
         return;
      }

      int sizeX = 428869883 * type.width;
      int sizeY = -1817877333 * type.length;
      // Odd orientations turn the loc a quarter turn, so width and length swap; a 2 by 3 loc at
      // orientation 1 covers 3 tiles across and 2 down.
      if((orientation & 1) == 1) {
         sizeX = -1817877333 * type.length;
         sizeY = type.width * 428869883;
      }

      int width = sprite.getWidth();
      int height = sprite.getHeight();
      // Hidden scenes are stretched to the loc's footprint instead of the sprite's own size, for
      // example 12 by 8 pixels for a 3 by 2 footprint.
      if(scene.hidden) {
         width = 4 * sizeX;
         height = sizeY * 4;
      }

      // A non-zero tint is drawn with its alpha forced to 0xFF by the OR, so the colour is always
      // fully opaque.
      if(0 != 614827773 * scene.tint) {
         // The sprite's top edge is raised by (sizeY - 1) * 4 pixels because the image's y axis
         // runs opposite to tile y; a loc two tiles long starts 4 pixels above y.
         sprite.drawScaled(x, y - (sizeY - 1) * 4, width, height, 0, 0xff000000 | scene.tint * 614827773, 1);
      } else {
         sprite.drawScaled(x, y - 4 * (sizeY - 1), width, height);
      }

   }

   /**
    * Allocates one flag per 8 by 8 tile region, for example 13 by 13 for a 104 by 104 scene;
    * buildMinimap and markVisibleTiles read the flag of the player's region to decide whether to
    * start drawing from layer 0.
    */
   public static void allocateRegionFlags() {
      RegionFlags.flags = new boolean[client.worldView.getWidth((byte)-28) >> 3][client.worldView.getLength(Integer.MIN_VALUE) >> 3];
   }

   /**
    * Builds the same fresh, all-false region grid as allocateRegionFlags, discarding any flags
    * already set.
    */
   public static void resetRegionFlags() {
      RegionFlags.flags = new boolean[client.worldView.getWidth((byte)71) >> 3][client.worldView.getLength(Integer.MIN_VALUE) >> 3];
   }

   /**
    * Returns whether the boundary, interactive and floor-decoration locs on one tile have their
    * models ready. A missing loc counts as ready, so an empty tile returns true. Every lookup runs
    * even after one reports false.
    */
   static boolean isTileFree(int plane, int tileX, int tileY) {
      SceneHost scene = client.worldView.getScene(598223820);
      boolean ready = true;
      InteractiveLoc loc = (InteractiveLoc)scene.getBoundary(plane, tileX, tileY, -14457137);
      if(loc != null) {
         ready &= LocModels.isReady(loc, 1424277318);
      }

      loc = (InteractiveLoc)scene.getInteractive(plane, tileX, tileY, client.sceneFlags, 2010226758);
      if(loc != null) {
         ready &= LocModels.isReady(loc, 1191194853);
      }

      loc = (InteractiveLoc)scene.getFloorDecoration(plane, tileX, tileY, (byte)109);
      if(null != loc) {
         ready &= LocModels.isReady(loc, 783885000);
      }

      return ready;
   }

   /**
    * Rebuilds the minimap when the local player's layer differs from currentPlane and a scene
    * exists. currentPlane is updated only when buildMinimap succeeds, so a build that is not ready
    * is retried on the next call.
    */
   static void refreshPlane(RenderContext context) {
      if(((Npc)BaseRenderer.localPlayer).layer == currentPlane * 1579995677) {
         return;
      } else if(client.worldView.getScene(-944984732) == null) {
         return;
      } else {
         Clock.update(-1867874572);
         if(buildMinimap(context, ((Npc)BaseRenderer.localPlayer).layer)) {
            currentPlane = ((Npc)BaseRenderer.localPlayer).layer * -432897995;
         }

      }
   }

   /**
    * Renders the whole scene into a new minimap image for the given layer and stores it in
    * AnimationBase.sceneState. Returns false without building when the context is not ready or any
    * needed loc model is still loading. On success, clears the loc icon count and rebuilds
    * entityQueue.
    */
   static boolean buildMinimap(RenderContext context, int plane) {
      context.resetState();
      Clock.update(-1438985424);
      if(!context.isReady(-1511765362)) {
         return false;
      }

      int width = client.worldView.getWidth((byte)22);
      int length = client.worldView.getLength(Integer.MIN_VALUE);
      CollisionFlags collision = client.worldView.getCollision(-2099236177);
      SceneHost scene = client.worldView.getScene(1446765325);
      int startPlane = plane;
      // When the region under the player's first path point is flagged in RegionFlags, every layer
      // from 0 up is drawn instead of starting at the given plane. The bounds checks keep a
      // position outside the flag grid from being used.
      if(BaseRenderer.localPlayer != null) {
         int regionX = BaseRenderer.localPlayer.pathX[0] >> 3;
         int regionY = BaseRenderer.localPlayer.pathY[0] >> 3;
         if(regionX >= 0 && regionX < RegionFlags.flags.length && regionY >= 0 && regionY < RegionFlags.flags[regionX].length && RegionFlags.flags[regionX][regionY]) {
            startPlane = 0;
         }
      }

      // In pixel mode the scene is drawn in chunks half its width, so a 104-wide scene gives four
      // 52-tile chunks; buffer mode below raises this to the full width.
      int chunkSize = width / 2;
      int startX = 0;
      int startY = 0;
      boolean ready = true;

      // every visible tile has to be loaded before the minimap can be drawn
      for(int tileX = startX; tileX < startX + width; ++tileX) {
         for(int tileY = startY; tileY < length + startY; ++tileY) {
            for(int level = startPlane; level <= 3; ++level) {
               // A layer below the current plane is always included; higher layers only where
               // canReach allows. Where isWalkableAt holds, the tile is checked one layer lower,
               // and layer 0 then drops out.
               if(level < plane || collision.canReach(plane, level, tileX, tileY, (byte)13)) {
                  int renderLevel = level;
                  if(collision.isWalkableAt(tileX, tileY, 2099254375)) {
                     --renderLevel;
                  }

                  if(renderLevel >= 0) {
                     ready &= isTileFree(renderLevel, tileX, tileY);
                  }
               }
            }
         }
      }

      // Nothing is allocated or drawn until every checked tile is ready, so a failed call has no
      // side effect beyond the context reset and clock update.
      if(!ready) {
         return false;
      }

      // The image is the scene width in pixels plus a 48-pixel margin on each side: 48 + 48 + 104
      // * 4 = 512 for a 104-tile scene.
      int size = 48 + (48 + width * 4);
      int[] pixels = new int[size * size];

      for(int index = 0; index < pixels.length; ++index) {
         pixels[index] = 0;
      }

      TileRenderer framebuffer = null;
      int drawX = 0;
      int drawY = 0;
      // The framebuffer path draws straight into the new surface with a depth buffer, as one chunk
      // offset by the 48-pixel margin.
      if(useBuffer) {
         AnimationBase.sceneState = context.createSurface(size, size, false, true);
         framebuffer = context.createFramebuffer();
         framebuffer.setTile(0, AnimationBase.sceneState.getHandle());
         framebuffer.addObject(context.createDepthBuffer(size, size));
         context.pushSurface(framebuffer, -1775604520);
         chunkSize = width;
         drawX = 48;
         drawY = 48;
         context.setState(1, 0);
      } else {
         // Without a framebuffer, the surface wraps the pixel array, and each chunk is copied into
         // it after drawing.
         AnimationBase.sceneState = context.createSurfaceFromPixels(pixels, 0, size, size, size, -2144415727);
      }

      // Brings the world view's environment up to date before any tile is drawn.
      client.worldView.getEnvironment(920069251).update(client.worldView, 1899312652);
      // Each colour channel is 238 plus a random 0..19 minus 10, so each channel lies in 228..247
      // and each build gets a slightly different shade. Addition binds before the shift, so the
      // sum is shifted as a whole.
      int floorColor = 0xff000000 | (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
      // Only the red channel is set, again in 228..247, with alpha forced to 0xFF.
      int wallColor = 0xff000000 | 238 + (int)(Math.random() * 20.0D) - 10 << 16;
      // Each channel is a random 0..7; the value is passed to fillRectMode over every chunk after
      // its tiles are drawn.
      int noise = (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
      // Sized chunkSize + 3 on each side, which leaves room for the one-tile widening below; only
      // indices 0..limit are written.
      boolean[][] visible = new boolean[1 + chunkSize + 2][2 + (1 + chunkSize)];

      for(int chunkX = startX; chunkX < startX + width; chunkX += chunkSize) {
         for(int chunkY = startY; chunkY < startY + length; chunkY += chunkSize) {
            int originX = drawX;
            int originY = drawY;
            // Where a neighbouring chunk exists, the range handed to the overlay fill is widened
            // by one tile. A widening on the left or top shifts the chunk's drawing origin by 4
            // pixels, because drawing y runs opposite to tile y.
            int minX = chunkX;
            if(minX > 0) {
               --minX;
               originX += 4;
            }

            int minY = chunkY;
            if(minY > 0) {
               --minY;
            }

            int maxX = chunkX + chunkSize;
            if(maxX < width) {
               ++maxX;
            }

            int maxY = chunkY + chunkSize;
            if(maxY < length) {
               ++maxY;
               originY += 4;
            }

            // Debug mode resets the context; otherwise the drawing area is limited to the chunk
            // plus its widening.
            if(debugMode) {
               context.resetState();
            } else {
               context.drawRect(0, 0, originX + chunkSize * 4, 4 * chunkSize + originY);
            }

            context.setState(3, -16777216);
            // Caps the visibility scan at width - 1, which matters only in buffer mode, where
            // chunkSize equals the width.
            int limit = chunkSize;
            if(limit > width - 1) {
               limit = width - 1;
            }

            for(int level = startPlane; level <= 3; ++level) {
               for(int dx = 0; dx <= limit; ++dx) {
                  for(int dy = 0; dy <= limit; ++dy) {
                     // Same reachability rule as the readiness pass, applied to the widened tile
                     // range that the overlay fill reads.
                     visible[dx][dy] = level < plane || collision.canReach(plane, level, dx + minX, minY + dy, (byte)-42);
                  }
               }

               scene.overlayLayers[level].fill(drawX, drawY, 1024, minX, minY, maxX, maxY, visible);

               // Objects are drawn from 4 tiles before the chunk's start, skipping negative tiles,
               // so parts that spill across a seam from the previous chunk are redrawn in this
               // one.
               for(int dx = -4; dx < chunkSize; ++dx) {
                  for(int dy = -4; dy < chunkSize; ++dy) {
                     int tileX = dx + chunkX;
                     int tileY = chunkY + dy;
                     if(tileX >= startX && tileY >= startY && (level < plane || collision.canReach(plane, level, tileX, tileY, (byte)51))) {
                        int renderLevel = level;
                        if(collision.isWalkableAt(tileX, tileY, -1541333302)) {
                           --renderLevel;
                        }

                        if(renderLevel >= 0) {
                           // The y position counts down from the chunk's top, so tile dy 0 lands
                           // on the chunk's bottom row, 4 * (chunkSize - 1) pixels below its
                           // origin.
                           Camera2.drawMinimapObjects(context, renderLevel, tileX, tileY, dx * 4 + originX, 4 * (chunkSize - dy) + originY - 4, floorColor, wallColor, (byte)80);
                        }
                     }
                  }
               }
            }

            // Applies the noise value over the chunk's own area, excluding the widening, before
            // the context is reset.
            context.fillRectMode(originX, originY, chunkSize * 4, 4 * chunkSize, noise, 2);
            context.resetState();
            if(!useBuffer) {
               // Copies the chunk into the full image with its y flipped. For a 104-tile scene in
               // 52-tile chunks, chunk (52, 0) lands at (256, 256) and chunk (0, 52) at (48, 48).
               AnimationBase.sceneState.copyFrom(48 + (chunkX - startX) * 4, 48 + 4 * length - (chunkY - startY) * 4 - 4 * chunkSize, 4 * chunkSize, 4 * chunkSize, originX, originY);
               if(debugMode) {
                  AnimationBase.sceneState.draw(256, 0);

                  try {
                     context.flush(-2144776618);
                     BitFlags.sleepQuietly(2000L);
                  } catch (Exception exception) {
                     ;
                  }
               }
            }
         }
      }

      // Buffer mode pops the framebuffer only after the single chunk has been drawn.
      if(useBuffer) {
         context.popSurface(framebuffer, -1619280959);
         if(debugMode) {
            AnimationBase.sceneState.draw(256, 0);

            try {
               context.flush(-2060776145);
               BitFlags.sleepQuietly(2000L);
            } catch (Exception exception) {
               ;
            }
         }
      }

      context.resetState();
      context.setState(1, 1);
      ScriptRunner6.onMinimapBuilt((byte)-19);
      // The icon count and element queue are cleared on every successful build, whether or not
      // skipPlayers is set.
      pendingCount = 0;
      entityQueue.clear(1908916763);
      if(!skipPlayers) {
         PlayerSync.updateRegionVisibility(plane, (byte)-33);
         SlotChecker elements = client.worldView.getMapElements(573880268);
         if(elements != null) {
            // The data cache is set to (1024, 64) for this scan and back to (128, 64) after it.
            AnimationType.dataCache.initCaches(1024, 64, (byte)80);
            TileCoord base = client.worldView.getBase(1334153260);

            for(int index = 0; index < 813453951 * elements.frameCount; ++index) {
               int packed = elements.frameIds[index];
               // Elements whose top bits differ from the player's layer are left out, so the queue
               // matches the layer just built.
               if(((Npc)BaseRenderer.localPlayer).layer == packed >> 28) {
                  int tileX = (packed >> 14 & 16383) - -418628823 * base.x;
                  int tileY = (packed & 16383) - -419442541 * base.y;
                  // Elements inside the scene are always queued. Elements outside it are queued
                  // only when their definition has a polygon whose bounds, added to the tile,
                  // overlap the scene.
                  if(tileX >= 0 && tileX < width && tileY >= 0 && tileY < length) {
                     entityQueue.addLast(new ThreadController(index), -1897521357);
                  } else {
                     LocationDefinition definition = AnimationType.dataCache.getPage(elements.frameOffsets[index], -1873599207);
                     if(null != definition.pointPairs && -1278292559 * definition.maxX + tileX >= 0 && tileX + definition.minX * 14437973 < width && definition.maxY * -1087307517 + tileY >= 0 && -1058604881 * definition.minY + tileY < length) {
                        entityQueue.addLast(new ThreadController(index), -1897521357);
                     }
                  }
               }
            }

            AnimationType.dataCache.initCaches(128, 64, (byte)47);
         }
      }

      return true;
   }

   /**
    * Resets the loc icon count and scans every tile of the scene, from the start layer through one
    * above the given plane and never above 3, offering its locs to LocRenderer.queueMapIcon. The
    * body is empty; all the work happens in the condition.
    */
   static void markVisibleTiles(int plane) {
      pendingCount = 0;
      int width = client.worldView.getWidth((byte)-49);
      int length = client.worldView.getLength(Integer.MIN_VALUE);
      CollisionFlags collision = client.worldView.getCollision(-2099236177);
      SceneHost scene = client.worldView.getScene(-2117651228);
      TileGrid types = client.worldView.getLocTypes(-738963385);
      // Same region rule as buildMinimap: a flagged region under the player starts the scan at
      // layer 0.
      int startPlane = plane;
      if(null != BaseRenderer.localPlayer) {
         int regionX = BaseRenderer.localPlayer.pathX[0] >> 3;
         int regionY = BaseRenderer.localPlayer.pathY[0] >> 3;
         if(regionX >= 0 && regionX < RegionFlags.flags.length && regionY >= 0 && regionY < RegionFlags.flags[regionX].length && RegionFlags.flags[regionX][regionY]) {
            startPlane = 0;
         }
      }

      for(int tileX = 0; tileX < width; ++tileX) {
         for(int tileY = 0; tileY < length; ++tileY) {
            for(int level = startPlane; level <= plane + 1 && level <= 3; ++level) {
               // Short-circuiting stops at the first true test. An unreachable tile at or above
               // the plane gets no icon, and otherwise floor decoration, interactive loc, boundary
               // and wall decoration are offered in turn until one call returns true.
               if(level >= plane && !collision.canReach(plane, level, tileX, tileY, (byte)-72) || LocRenderer.queueMapIcon((InteractiveLoc)scene.getFloorDecoration(level, tileX, tileY, (byte)41), types, tileX, tileY, -1308335073) || LocRenderer.queueMapIcon((InteractiveLoc)scene.getInteractive(level, tileX, tileY, client.sceneFlags, 1904949402), types, tileX, tileY, -1308335073) || LocRenderer.queueMapIcon((InteractiveLoc)scene.getBoundary(level, tileX, tileY, -14457137), types, tileX, tileY, -1308335073) || LocRenderer.queueMapIcon((InteractiveLoc)scene.getWallDecoration(level, tileX, tileY, 86506825), types, tileX, tileY, -1308335073)) {
                  ;
               }
            }
         }
      }

   }

   /**
    * Queues a loc's map icon at a tile and returns true when the loc exists, is usable in the
    * current membership state and has an icon. Otherwise returns false and queues nothing.
    */
   static boolean isAreaFree(InteractiveLoc loc, TileGrid types, int tileX, int tileY) {
      if(loc == null) {
         return false;
      } else {
         Tile type = types.get(loc.getMode((byte)1), -669128304);
         // Members-only types are skipped outside a members session.
         if(type.membersOnly && !client.members) {
            return false;
         } else {
            // Starts from the type's own icon. Every non-negative icon among the non-(-1)
            // transforms replaces it, so the last such one wins: with transforms [-1, 12, 15],
            // where 12 has icon 3 and 15 has none, the icon is 3.
            int iconId = type.mapIconId * 796823077;
            if(null != type.transforms) {
               for(int index = 0; index < type.transforms.length; ++index) {
                  if(type.transforms[index] != -1) {
                     Tile transformed = types.get(type.transforms[index], -276082681);
                     if(transformed.mapIconId * 796823077 >= 0) {
                        iconId = 796823077 * transformed.mapIconId;
                     }
                  }
               }
            }

            if(iconId >= 0) {
               // Stores the base type id rather than the variant's, since drawMinimap resolves the
               // variant again when it draws.
               entryId[1443531345 * pendingCount] = 187830087 * type.id;
               entryX[1443531345 * pendingCount] = tileX;
               entryY[1443531345 * pendingCount] = tileY;
               pendingCount += 1566244529;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Draws one map element at a pixel offset from the viewer: its polygon filled and outlined,
    * then its icon sprite centred on the offset, then its name above the icon. It does nothing
    * when the definition is missing, not visible or not active.
    */
   static void drawOverlayShape(RenderContext context, DateFormatter clipShape, SlotTable component, int x, int y, int offsetX, int offsetY, int elementId) {
      LocationDefinition definition = AnimationType.dataCache.getPage(elementId, -1873599207);
      if(null != definition && definition.visible && definition.isActive(CacheResource.defaultLoader, CacheResource.defaultLoader, -2011040008)) {
         if(definition.pointPairs != null) {
            int[] points = new int[definition.pointPairs.length];

            // The vertex list holds x,y pairs in tile units. Each vertex is scaled by 4 pixels per
            // tile, added to the element's offset, rotated, and moved to the component's centre
            // plus (x, y).
            for(int index = 0; index < points.length / 2; ++index) {
               int angle;
               if(4 == -1887280025 * TaskScheduler.cameraMode) {
                  angle = (int)(AnimatedSprite.sharedInstance.getYaw(1791664363) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
               } else if(3 == -1887280025 * TaskScheduler.cameraMode) {
                  angle = (int)client.cameraYaw & 16383;
               } else {
                  angle = (int)client.cameraYaw + -1668097265 * client.mapAngleOffset & 16383;
               }

               int sin = AngleTables.sinTable[angle];
               int cos = AngleTables.cosTable[angle];
               // Outside camera mode 3, sine and cosine are scaled by 256 / (256 + zoom term),
               // which shrinks the map as the term grows; at 0 they are unchanged.
               if(-1887280025 * TaskScheduler.cameraMode != 3) {
                  sin = sin * 256 / (-295877677 * client.mapZoom + 256);
                  cos = 256 * cos / (256 + client.mapZoom * -295877677);
               }

               // The products are shifted right by 14, so a cos entry of 16384 with sin 0 leaves
               // the offset unchanged. Screen y subtracts the rotated value because it grows
               // downward.
               points[index * 2] = component.width * -1846767001 / 2 + x + ((offsetX + definition.pointPairs[index * 2] * 4) * cos + (offsetY + 4 * definition.pointPairs[2 * index + 1]) * sin >> 14);
               points[2 * index + 1] = y + component.height * -2043561287 / 2 - ((definition.pointPairs[index * 2 + 1] * 4 + offsetY) * cos - sin * (4 * definition.pointPairs[index * 2] + offsetX) >> 14);
            }

            // A mask is built again from the component here; without one the polygon is outlined
            // but not filled.
            FrameCache mask = component.buildMapSquare(context, (byte)-47);
            if(null != mask) {
               PolygonFill.fill(context, points, definition.polygonValue * 858311503, mask.rowStarts, mask.rowWidths);
            }

            // With a dash length greater than zero, every edge is drawn dashed with the element's
            // length, gap and phase.
            if(definition.dashLength * -1837611707 > 0) {
               for(int index = 0; index < points.length / 2 - 1; ++index) {
                  int startX = points[index * 2];
                  int startY = points[1 + 2 * index];
                  int endX = points[(1 + index) * 2];
                  int endY = points[2 * (index + 1) + 1];
                  // Each edge is ordered left to right, and bottom to top when vertical, before
                  // drawing, so the dash pattern starts from the same end whichever way the
                  // polygon runs.
                  if(endX < startX) {
                     int swapX = startX;
                     int swapY = startY;
                     startX = endX;
                     startY = endY;
                     endX = swapX;
                     endY = swapY;
                  } else if(endX == startX && endY < startY) {
                     int swapY = startY;
                     startY = endY;
                     endY = swapY;
                  }

                  if(clipShape != null) {
                     // lineColorIndices holds one entry per edge; & 255 reads each as unsigned, so
                     // a byte of -1 selects colour 255.
                     context.drawSprite(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[index] & 255], 1, clipShape, x, y, definition.dashLength * -1837611707, 532878107 * definition.dashGap, definition.dashPhase * 1869953105);
                  } else {
                     context.drawTiles(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[index] & 255], 1, definition.dashLength * -1837611707, 532878107 * definition.dashGap, definition.dashPhase * 1869953105);
                  }
               }

               // The closing edge runs from the last vertex back to the first and takes the last
               // colour index.
               int startX = points[points.length - 2];
               int startY = points[points.length - 1];
               int endX = points[0];
               int endY = points[1];
               if(endX < startX) {
                  int swapX = startX;
                  int swapY = startY;
                  startX = endX;
                  startY = endY;
                  endX = swapX;
                  endY = swapY;
               } else if(startX == endX && endY < startY) {
                  int swapY = startY;
                  startY = endY;
                  endY = swapY;
               }

               if(clipShape != null) {
                  context.drawSprite(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1, clipShape, x, y, -1837611707 * definition.dashLength, 532878107 * definition.dashGap, definition.dashPhase * 1869953105);
               } else {
                  context.drawTiles(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1, -1837611707 * definition.dashLength, definition.dashGap * 532878107, 1869953105 * definition.dashPhase);
               }
            } else if(clipShape != null) {
               for(int index = 0; index < points.length / 2 - 1; ++index) {
                  context.drawSpriteAt(points[index * 2], points[1 + 2 * index], points[2 * (index + 1)], points[1 + 2 * (index + 1)], definition.lineColors[definition.lineColorIndices[index] & 255], 1, clipShape, x, y);
               }

               context.drawSpriteAt(points[points.length - 2], points[points.length - 1], points[0], points[1], definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1, clipShape, x, y);
            } else {
               for(int index = 0; index < points.length / 2 - 1; ++index) {
                  context.drawLine(points[2 * index], points[2 * index + 1], points[(index + 1) * 2], points[1 + 2 * (index + 1)], definition.lineColors[definition.lineColorIndices[index] & 255], 1);
               }

               context.drawLine(points[points.length - 2], points[points.length - 1], points[0], points[1], definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1);
            }
         }

         // The icon sprite is optional; its height, if present, lifts the name above it.
         RenderPart sprite = null;
         if(-1 != definition.modelId * -1405410485) {
            sprite = definition.getModelCached(context, false, 1389597623);
            if(sprite != null) {
               drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, sprite);
            }
         }

         if(null != definition.name) {
            int spriteHeight = 0;
            if(sprite != null) {
               spriteHeight = sprite.getHeight();
            }

            RichTextRenderer font = ModelCache4.spriteCache;
            BitmapFont metrics = MinimapSettings.pendingGroup;
            // Brightness 1 and 2 pick other font and metrics pairs; any other value keeps the
            // default pair.
            if(definition.brightness * -1644841959 == 1) {
               font = LocModel2.sharedLoader;
               metrics = MinimapSettings.byteGroup;
            }

            if(2 == -1644841959 * definition.brightness) {
               font = FontSet.fontRenderer;
               metrics = PairCondition.sharedHelper;
            }

            LabelledTask.drawMinimapLabel(component, clipShape, x, y, offsetX, offsetY, spriteHeight, definition.name, font, metrics, definition.heightScale * -1341212271, (byte)22);
         }
      }

   }

   /**
    * Queues a loc's map icon in the entry arrays in the same way as isAreaFree: the same members
    * check, the rule that the last transform icon wins, the stored base type id, and a true result
    * only when an icon was queued.
    */
   static boolean queueLocObject(InteractiveLoc loc, TileGrid types, int tileX, int tileY) {
      if(loc == null) {
         return false;
      } else {
         Tile type = types.get(loc.getMode((byte)1), 2116225737);
         if(type.membersOnly && !client.members) {
            return false;
         } else {
            int iconId = type.mapIconId * 796823077;
            if(null != type.transforms) {
               for(int index = 0; index < type.transforms.length; ++index) {
                  if(type.transforms[index] != -1) {
                     Tile transformed = types.get(type.transforms[index], 1113841562);
                     if(transformed.mapIconId * 796823077 >= 0) {
                        iconId = 796823077 * transformed.mapIconId;
                     }
                  }
               }
            }

            if(iconId >= 0) {
               entryId[1443531345 * pendingCount] = 187830087 * type.id;
               entryX[1443531345 * pendingCount] = tileX;
               entryY[1443531345 * pendingCount] = tileY;
               pendingCount += 1566244529;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Checks the boundary, interactive and floor-decoration locs of one tile in the same way as
    * isTileFree, treating missing locs as ready.
    */
   static boolean checkTileLocs(int plane, int tileX, int tileY) {
      SceneHost scene = client.worldView.getScene(-61911401);
      boolean ready = true;
      InteractiveLoc loc = (InteractiveLoc)scene.getBoundary(plane, tileX, tileY, -14457137);
      if(loc != null) {
         ready &= LocModels.isReady(loc, 914826865);
      }

      loc = (InteractiveLoc)scene.getInteractive(plane, tileX, tileY, client.sceneFlags, 1881399159);
      if(loc != null) {
         ready &= LocModels.isReady(loc, 1994270012);
      }

      loc = (InteractiveLoc)scene.getFloorDecoration(plane, tileX, tileY, (byte)92);
      if(null != loc) {
         ready &= LocModels.isReady(loc, 316538616);
      }

      return ready;
   }

   /**
    * Clears viewMode and puts currentPlane and the flag target back to their declared values, so
    * the next refreshPlane or syncPlane sees a layer change and the flag is hidden.
    */
   static void resetState() {
      viewMode = 0;
      currentPlane = 432897995;
      targetX = -470390361;
      targetY = -1708582947;
   }

   /**
    * Rebuilds the minimap on a layer change by the same steps as refreshPlane, recording the new
    * layer only after a successful build.
    */
   static void syncPlane(RenderContext context) {
      if(((Npc)BaseRenderer.localPlayer).layer == currentPlane * 1579995677) {
         return;
      } else if(client.worldView.getScene(-303200208) == null) {
         return;
      } else {
         Clock.update(640745545);
         if(buildMinimap(context, ((Npc)BaseRenderer.localPlayer).layer)) {
            currentPlane = ((Npc)BaseRenderer.localPlayer).layer * -432897995;
         }

      }
   }

   /**
    * Shows a hint target within the given squared reach: as its marker sprite when the marker fits
    * on the minimap, or as a rotated edge sprite on the border pointing toward it when it does
    * not. Targets farther than the reach draw nothing.
    */
   static void drawEdgeArrow(SlotTable component, FrameCache mask, int x, int y, int offsetX, int offsetY, int arrowIndex, long maxDistanceSquared) {
      // The offsets are compared squared, so no square root is taken; an offset of (300, 400) has
      // squared length 250000 and passes a reach of 360000.
      if(offsetY * offsetY + offsetX * offsetX > maxDistanceSquared) {
         return;
      } else {
         int angle;
         if(4 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)(AnimatedSprite.sharedInstance.getYaw(2144028845) * 2607.5945876176133D) + -1668097265 * client.mapAngleOffset & 16383;
         } else if(3 == -1887280025 * TaskScheduler.cameraMode) {
            angle = (int)client.cameraYaw & 16383;
         } else {
            angle = (int)client.cameraYaw + -1668097265 * client.mapAngleOffset & 16383;
         }

         int sin = AngleTables.sinTable[angle];
         int cos = AngleTables.cosTable[angle];
         // Zoom scales sine and cosine in the same way as drawOverlayShape, except in camera mode
         // 3.
         if(-1887280025 * TaskScheduler.cameraMode != 3) {
            sin = sin * 256 / (256 + -295877677 * client.mapZoom);
            cos = cos * 256 / (256 + -295877677 * client.mapZoom);
         }

         // Rotates the offset into screen axes; a positive rotatedY points up the minimap.
         int rotatedX = offsetY * sin + offsetX * cos >> 14;
         int rotatedY = cos * offsetY - sin * offsetX >> 14;
         RenderPart sprite = MinimapSettings.mapMarkerModels[arrowIndex];
         int spriteWidth = sprite.getWidth();
         int spriteHeight = sprite.getHeight();
         // The marker's bottom centre sits on the target, so its box spans half the sprite width
         // each side and the full height above.
         int left = rotatedX + component.width * -1846767001 / 2 - spriteWidth / 2;
         int right = left + spriteWidth;
         int top = component.height * -2043561287 / 2 + -rotatedY - spriteHeight;
         int bottom = top + spriteHeight;
         boolean offscreen = false;
         // With a mask, the marker counts as off-screen when any of its four corners falls outside
         // the mask.
         if(mask != null) {
            offscreen = !mask.contains(left, top, (byte)18) || !mask.contains(right, top, (byte)124) || !mask.contains(left, bottom, (byte)20) || !mask.contains(right, bottom, (byte)118);
         } else {
            int minTop = spriteHeight;
            int halfWidth = spriteWidth / 2;
            // Without a mask, the test reduces to the anchor point (the sprite's bottom centre)
            // lying on or past a component edge.
            offscreen = top <= -minTop || bottom >= -2043561287 * component.height || left <= -halfWidth || right >= halfWidth + component.width * -1846767001;
         }

         // an off-screen target is shown as an arrow on the minimap border
         if(offscreen) {
            // Angles are measured from straight up, turning toward positive x: a target directly
            // to the right gives pi / 2.
            double direction = Math.atan2((double)rotatedX, (double)rotatedY);
            double absoluteDirection = Math.atan2((double)Math.abs(rotatedX), (double)Math.abs(rotatedY));
            double cornerAngle = Math.atan2((double)(component.width * -1846767001 / 2), (double)(component.height * -2043561287 / 2));
            int edge;
            double edgeAngle;
            // When the direction is steeper than the corner diagonal, the line leaves through the
            // top or bottom edge; otherwise it leaves through a side.
            if(absoluteDirection < cornerAngle) {
               edgeAngle = 1.5707963267948966D - direction;
               edge = component.height * -2043561287 / 2;
            } else {
               edgeAngle = direction;
               edge = component.width * -1846767001 / 2;
            }

            // Distance from the centre to the edge along the direction is the half-size divided by
            // the sine. Straight up gives half the height, and a target to the right on a square
            // gives half the width.
            int distance = Math.abs((int)(-((double)edge * Math.sin(1.5707963267948966D) / Math.sin(edgeAngle))));
            // The direction is turned into a 0..65535 rotation and negated, so a target to the
            // right gives about -16383.
            MinimapSettings.mapEdgeModels[arrowIndex].drawRotated(component.width * -1846767001 / 2.0F + x + 0.0F, -2043561287 * component.height / 2.0F + y - 0.0F, MinimapSettings.mapEdgeModels[arrowIndex].getWidth() / 2.0F, distance, 4096, (int)(-direction / 6.283185307179586D * 65535.0D));
         } else if(null != mask) {
            sprite.drawMasked(x + left, top + y, mask.clipShape, x, y);
         } else {
            sprite.draw(x + left, top + y);
         }

      }
   }

   /**
    * Performs the same steps as drawMinimap, with the same guards, overlay order and pixel
    * arithmetic; only the constant arguments to helper calls differ.
    */
   static void drawMinimapFrame(RenderContext context, SlotTable component, int x, int y) {
      if(BaseRenderer.localPlayer == null) {
         return;
      }

      context.resetState();
      FrameCache mask = null;
      DateFormatter clipShape = null;
      if(5 == component.flagsByte * 302686877) {
         mask = component.buildMapSquare(context, (byte)-38);
         if(null == mask) {
            return;
         }

         clipShape = mask.clipShape;
         if(-1955247891 * mask.width != component.width * -1846767001 || mask.height * 387931895 != component.height * -2043561287) {
            throw new IllegalStateException("");
         }
      }

      context.drawRect(x, y, x + component.width * -1846767001, y + -2043561287 * component.height);
      if(2 != -19569051 * viewMode && 5 != -19569051 * viewMode && AnimationBase.sceneState != null) {
         TileCoord base = client.worldView.getBase(2113467747);
         int viewX;
         int viewZ;
         int angle;
         int zoom;
         if(3 == TaskScheduler.cameraMode * -1887280025) {
            viewX = -221254473 * client.cameraTargetPitch;
            viewZ = -287736257 * client.cameraZ;
            angle = (int)-client.cameraYaw & 16383;
            zoom = 4096;
         } else {
            Vec3 position = BaseRenderer.localPlayer.getTransform().rotation;
            viewX = (int)position.x;
            viewZ = (int)position.z;
            if(4 == -1887280025 * TaskScheduler.cameraMode) {
               angle = (int)-(AnimatedSprite.sharedInstance.getYaw(-536445923) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
            } else {
               angle = -1668097265 * client.mapAngleOffset + (int)-client.cameraYaw & 16383;
            }

            zoom = 4096 - client.mapZoom * -439075536;
         }

         int centerX = viewX / 128 + 48;
         int centerY = 48 + client.worldView.getLength(Integer.MIN_VALUE) * 4 - viewZ / 128;
         if(clipShape != null) {
            AnimationBase.sceneState.drawRotatedMasked(-1846767001 * component.width / 2.0F + x, y + component.height * -2043561287 / 2.0F, centerX, centerY, zoom, angle << 2, clipShape, x, y);
         } else {
            AnimationBase.sceneState.drawRotated(x + -1846767001 * component.width / 2.0F, y + component.height * -2043561287 / 2.0F, centerX, centerY, zoom, angle << 2, 1, -1, 1);
         }

         SlotChecker elements = client.worldView.getMapElements(573880268);

         for(ThreadController node = (ThreadController)entityQueue.first(1616886748); node != null; node = (ThreadController)entityQueue.next(-1064179689)) {
            int index = node.bufferId * 1847169885;
            int tileX = (elements.frameIds[index] >> 14 & 16383) - base.x * -418628823;
            int tileY = (elements.frameIds[index] & 16383) - base.y * -419442541;
            drawOverlayShape(context, clipShape, component, x, y, 2 + 4 * tileX - viewX / 128, tileY * 4 + 2 - viewZ / 128, elements.frameOffsets[index]);
         }

         for(int index = 0; index < 1443531345 * pendingCount; ++index) {
            int offsetX = 2 + entryX[index] * 4 - viewX / 128;
            int offsetY = 4 * entryY[index] + 2 - viewZ / 128;
            Tile type = client.worldView.getLocTypes(307169552).get(entryId[index], 1688095406);
            if(null != type.transforms) {
               type = type.transform(CacheResource.defaultLoader, CacheResource.defaultLoader, (byte)0);
               if(type == null || -1 == 796823077 * type.mapIconId) {
                  continue;
               }
            }

            drawOverlayShape(context, clipShape, component, x, y, offsetX, offsetY, type.mapIconId * 796823077);
         }

         for(LinkedNode2 marker = (LinkedNode2)client.mapMarkers.first((byte)-108); marker != null; marker = (LinkedNode2)client.mapMarkers.next((byte)90)) {
            if((int)(4432330070392365189L * marker.key >> 28 & 3L) == currentPlane * 1579995677) {
               int tileX = (int)(4432330070392365189L * marker.key & 16383L) - -418628823 * base.x;
               int tileY = (int)(4432330070392365189L * marker.key >> 14 & 16383L) - -419442541 * base.y;
               drawCenteredSpriteAlt(component, clipShape, x, y, 2 + tileX * 4 - viewX / 128, 2 + tileY * 4 - viewZ / 128, MinimapSettings.mapDotModels[0]);
            }
         }

         Globals.drawOverlayMarkers(context, viewX, viewZ, component, clipShape, x, y, -614365048);
         MapRenderHelper.drawPlayers(viewX, viewZ, component, clipShape, x, y, -2070490019);
         drawHintMarkers(viewX, viewZ, component, mask, x, y);
         if(TaskScheduler.cameraMode * -1887280025 != 3) {
            if(1507086825 * targetX != -1) {
               drawCenteredSpriteAlt(component, clipShape, x, y, 2 + 1733380004 * targetX - viewX / 128 + (BaseRenderer.localPlayer.getSize((byte)17) - 1) * 2, targetY * 1618222636 + 2 - viewZ / 128 + (BaseRenderer.localPlayer.getSize((byte)61) - 1) * 2, ValueEnum.sprites[useAltMarker?1:0]);
            }

            if(!BaseRenderer.localPlayer.hidden) {
               context.fillRect(x + -1846767001 * component.width / 2 - 1, y + -2043561287 * component.height / 2 - 1, 3, 3, -1, (byte)49);
            }
         }
      } else {
         if(clipShape == null) {
            return;
         }

         context.blitImage(-16777216, clipShape, x, y);
      }

   }

   /**
    * Draws a sprite with its bottom centre at a rotated, zoomed pixel offset from the component's
    * centre. It skips a null sprite and any offset farther than the cull radius.
    */
   static void drawCenteredSpriteAlt(SlotTable component, DateFormatter clipShape, int x, int y, int offsetX, int offsetY, RenderPart sprite) {
      if(sprite == null) {
         return;
      } else {
         int angle;
         if(4 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)(AnimatedSprite.sharedInstance.getYaw(-1383174689) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
         } else if(3 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)client.cameraYaw & 16383;
         } else {
            angle = (int)client.cameraYaw + -1668097265 * client.mapAngleOffset & 16383;
         }

         // The cull radius is the larger half-size plus 10. For a 150 by 150 component that is 85,
         // so (60, 60), with squared length 7200, is drawn while (61, 61), at 7442, is not.
         int radius = Math.max(-1846767001 * component.width / 2, -2043561287 * component.height / 2) + 10;
         if(offsetX * offsetX + offsetY * offsetY > radius * radius) {
            return;
         } else {
            int sin = AngleTables.sinTable[angle];
            int cos = AngleTables.cosTable[angle];
            if(3 != TaskScheduler.cameraMode * -1887280025) {
               sin = sin * 256 / (-295877677 * client.mapZoom + 256);
               cos = cos * 256 / (-295877677 * client.mapZoom + 256);
            }

            // Same fixed-point rotation as drawOverlayShape: a cos of 16384 and sin 0 keep the
            // offset as it is.
            int rotatedX = offsetX * cos + offsetY * sin >> 14;
            int rotatedY = offsetY * cos - offsetX * sin >> 14;
            if(null != clipShape) {
               // Subtracting the full sprite height makes the offset point the sprite's bottom
               // edge; half the width centres it horizontally.
               sprite.drawMasked(x + -1846767001 * component.width / 2 + rotatedX - sprite.getWidth() / 2, y + component.height * -2043561287 / 2 - rotatedY - sprite.getHeight(), clipShape, x, y);
            } else {
               sprite.draw(rotatedX + (x + component.width * -1846767001 / 2) - sprite.getWidth() / 2, -2043561287 * component.height / 2 + y - rotatedY - sprite.getHeight());
            }

         }
      }
   }

   /**
    * Marks NPCs kept in client.keptIds that share the local player's layer and whose definitions
    * carry both map flags. Each one gets either a map-element shape or a plain dot.
    */
   static void drawSpriteOverlay(RenderContext context, int viewX, int viewZ, SlotTable component, DateFormatter clipShape, int x, int y) {
      for(int index = 0; index < -1950108899 * client.keptCount; ++index) {
         ObjectHolder holder = (ObjectHolder)client.npcTable.get(client.keptIds[index]);
         if(null != holder) {
            NpcModelHolder npc = (NpcModelHolder)holder.value;
            if(npc.hasDefinition(-121785260) && ((Npc)BaseRenderer.localPlayer).layer == npc.layer) {
               ModelDefinition definition = npc.model;
               // Definitions with child ids are resolved to their current variant first, and the
               // flags below are read from that variant.
               if(definition != null && definition.childIds != null) {
                  definition = definition.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1449203809);
               }

               // The map-dot flag is the one opcode 93 clears (castsShadow; chosen among the three
               // default-true flags 93/109/111, which nothing else in the tree reads).
               if(definition != null && definition.castsShadow && definition.dynamicOutline) {
                  Vec3 position = npc.getTransform().rotation;
                  int offsetX = (int)position.x / 128 - viewX / 128;
                  int offsetY = (int)position.z / 128 - viewZ / 128;
                  // A value other than -1 is drawn as a map element through drawOverlayShape;
                  // otherwise the NPC gets dot sprite 1.
                  if(-1 != definition.turnRate * 2081563765) {
                     drawOverlayShape(context, clipShape, component, x, y, offsetX, offsetY, 2081563765 * definition.turnRate);
                  } else {
                     drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[1]);
                  }
               }
            }
         }
      }

   }

   /**
    * Returns true when the loc's type has no map scene or its scene record has id -1; otherwise
    * the scene record's own readiness decides.
    */
   static boolean isLocRemovable(InteractiveLoc loc) {
      Tile type = client.worldView.getLocTypes(-469433144).get(loc.getMode((byte)1), 686746690);
      if(-1 == type.mapSceneId * -429859651) {
         return true;
      } else {
         TintedSpriteCache scene = ModelSpawn.graphicsCache.loadRecord(type.mapSceneId * -429859651, (byte)63);
         return scene.id * -375355893 == -1?true:scene.isReady((byte)14);
      }
   }

   /**
    * Draws hint arrows with the same blink, type rules and reach values as drawHintMarkers.
    */
   static void drawHintMarkersOverlay(int viewX, int viewZ, SlotTable component, FrameCache mask, int x, int y) {
      HintArrow[] arrows = client.hintArrows;

      for(int index = 0; index < arrows.length; ++index) {
         HintArrow arrow = arrows[index];
         if(null != arrow && arrow.type * 471525199 != 0 && client.cycle % 20 < 10) {
            if(1 == arrow.type * 471525199) {
               ObjectHolder holder = (ObjectHolder)client.npcTable.get(205754567 * arrow.targetIndex);
               if(null != holder) {
                  Vec3 position = ((NpcModelHolder)holder.value).getTransform().rotation;
                  drawEdgeArrow(component, mask, x, y, (int)position.x / 128 - viewX / 128, (int)position.z / 128 - viewZ / 128, 1734210481 * arrow.arrowIndex, 360000L);
               }
            }

            if(2 == arrow.type * 471525199) {
               int offsetX = arrow.x * 250062017 / 128 - viewX / 128;
               int offsetY = 1361732505 * arrow.y / 128 - viewZ / 128;
               long range = 561129505 * arrow.range << 7;
               drawEdgeArrow(component, mask, x, y, offsetX, offsetY, 1734210481 * arrow.arrowIndex, range * range);
            }

            if(471525199 * arrow.type == 10 && arrow.targetIndex * 205754567 >= 0 && 205754567 * arrow.targetIndex < client.players.length) {
               Npc player = client.players[205754567 * arrow.targetIndex];
               if(player != null) {
                  Vec3 position = player.getTransform().rotation;
                  drawEdgeArrow(component, mask, x, y, (int)position.x / 128 - viewX / 128, (int)position.z / 128 - viewZ / 128, arrow.arrowIndex * 1734210481, 360000L);
               }
            }
         }
      }

   }

   /**
    * Draws a map element with the same polygon, outline, icon and label steps as drawOverlayShape.
    */
   static void drawOverlayShapeAlt(RenderContext context, DateFormatter clipShape, SlotTable component, int x, int y, int offsetX, int offsetY, int elementId) {
      LocationDefinition definition = AnimationType.dataCache.getPage(elementId, -1873599207);
      if(null != definition && definition.visible && definition.isActive(CacheResource.defaultLoader, CacheResource.defaultLoader, -900310123)) {
         if(definition.pointPairs != null) {
            int[] points = new int[definition.pointPairs.length];

            for(int index = 0; index < points.length / 2; ++index) {
               int angle;
               if(4 == -1887280025 * TaskScheduler.cameraMode) {
                  angle = (int)(AnimatedSprite.sharedInstance.getYaw(-352301070) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
               } else if(3 == -1887280025 * TaskScheduler.cameraMode) {
                  angle = (int)client.cameraYaw & 16383;
               } else {
                  angle = (int)client.cameraYaw + -1668097265 * client.mapAngleOffset & 16383;
               }

               int sin = AngleTables.sinTable[angle];
               int cos = AngleTables.cosTable[angle];
               if(-1887280025 * TaskScheduler.cameraMode != 3) {
                  sin = sin * 256 / (-295877677 * client.mapZoom + 256);
                  cos = 256 * cos / (256 + client.mapZoom * -295877677);
               }

               // The same vertex rotation as drawOverlayShape; for a vertex (1, 0) at offset (2,
               // 0) with no turn or zoom, x = centre + 6 and y = centre.
               points[index * 2] = component.width * -1846767001 / 2 + x + ((offsetX + definition.pointPairs[index * 2] * 4) * cos + (offsetY + 4 * definition.pointPairs[2 * index + 1]) * sin >> 14);
               points[2 * index + 1] = y + component.height * -2043561287 / 2 - ((definition.pointPairs[index * 2 + 1] * 4 + offsetY) * cos - sin * (4 * definition.pointPairs[index * 2] + offsetX) >> 14);
            }

            FrameCache mask = component.buildMapSquare(context, (byte)-18);
            if(null != mask) {
               PolygonFill.fill(context, points, definition.polygonValue * 858311503, mask.rowStarts, mask.rowWidths);
            }

            if(definition.dashLength * -1837611707 > 0) {
               for(int index = 0; index < points.length / 2 - 1; ++index) {
                  int startX = points[index * 2];
                  int startY = points[1 + 2 * index];
                  int endX = points[(1 + index) * 2];
                  int endY = points[2 * (index + 1) + 1];
                  if(endX < startX) {
                     int swapX = startX;
                     int swapY = startY;
                     startX = endX;
                     startY = endY;
                     endX = swapX;
                     endY = swapY;
                  } else if(endX == startX && endY < startY) {
                     int swapY = startY;
                     startY = endY;
                     endY = swapY;
                  }

                  if(clipShape != null) {
                     context.drawSprite(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[index] & 255], 1, clipShape, x, y, definition.dashLength * -1837611707, 532878107 * definition.dashGap, definition.dashPhase * 1869953105);
                  } else {
                     context.drawTiles(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[index] & 255], 1, definition.dashLength * -1837611707, 532878107 * definition.dashGap, definition.dashPhase * 1869953105);
                  }
               }

               int startX = points[points.length - 2];
               int startY = points[points.length - 1];
               int endX = points[0];
               int endY = points[1];
               if(endX < startX) {
                  int swapX = startX;
                  int swapY = startY;
                  startX = endX;
                  startY = endY;
                  endX = swapX;
                  endY = swapY;
               } else if(startX == endX && endY < startY) {
                  int swapY = startY;
                  startY = endY;
                  endY = swapY;
               }

               if(clipShape != null) {
                  context.drawSprite(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1, clipShape, x, y, -1837611707 * definition.dashLength, 532878107 * definition.dashGap, definition.dashPhase * 1869953105);
               } else {
                  context.drawTiles(startX, startY, endX, endY, definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1, -1837611707 * definition.dashLength, definition.dashGap * 532878107, 1869953105 * definition.dashPhase);
               }
            } else if(clipShape != null) {
               for(int index = 0; index < points.length / 2 - 1; ++index) {
                  context.drawSpriteAt(points[index * 2], points[1 + 2 * index], points[2 * (index + 1)], points[1 + 2 * (index + 1)], definition.lineColors[definition.lineColorIndices[index] & 255], 1, clipShape, x, y);
               }

               context.drawSpriteAt(points[points.length - 2], points[points.length - 1], points[0], points[1], definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1, clipShape, x, y);
            } else {
               for(int index = 0; index < points.length / 2 - 1; ++index) {
                  context.drawLine(points[2 * index], points[2 * index + 1], points[(index + 1) * 2], points[1 + 2 * (index + 1)], definition.lineColors[definition.lineColorIndices[index] & 255], 1);
               }

               context.drawLine(points[points.length - 2], points[points.length - 1], points[0], points[1], definition.lineColors[definition.lineColorIndices[definition.lineColorIndices.length - 1] & 255], 1);
            }
         }

         RenderPart sprite = null;
         if(-1 != definition.modelId * -1405410485) {
            sprite = definition.getModelCached(context, false, -1772861580);
            if(sprite != null) {
               drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, sprite);
            }
         }

         if(null != definition.name) {
            int spriteHeight = 0;
            if(sprite != null) {
               spriteHeight = sprite.getHeight();
            }

            RichTextRenderer font = ModelCache4.spriteCache;
            BitmapFont metrics = MinimapSettings.pendingGroup;
            if(definition.brightness * -1644841959 == 1) {
               font = LocModel2.sharedLoader;
               metrics = MinimapSettings.byteGroup;
            }

            if(2 == -1644841959 * definition.brightness) {
               font = FontSet.fontRenderer;
               metrics = PairCondition.sharedHelper;
            }

            LabelledTask.drawMinimapLabel(component, clipShape, x, y, offsetX, offsetY, spriteHeight, definition.name, font, metrics, definition.heightScale * -1341212271, (byte)52);
         }
      }

   }

   /**
    * Clears viewMode and the flag target as resetState does but keeps currentPlane, so no rebuild
    * follows.
    */
   static void resetView() {
      viewMode = 0;
      targetX = -470390361;
      targetY = -1708582947;
   }

   /**
    * Queues a loc's map icon by the same rules as isAreaFree and queueLocObject, with the same
    * result values.
    */
   static boolean queueLocObjectAlt(InteractiveLoc loc, TileGrid types, int tileX, int tileY) {
      if(loc == null) {
         return false;
      } else {
         Tile type = types.get(loc.getMode((byte)1), -1182649567);
         if(type.membersOnly && !client.members) {
            return false;
         } else {
            int iconId = type.mapIconId * 796823077;
            if(null != type.transforms) {
               for(int index = 0; index < type.transforms.length; ++index) {
                  if(type.transforms[index] != -1) {
                     Tile transformed = types.get(type.transforms[index], 1853461360);
                     if(transformed.mapIconId * 796823077 >= 0) {
                        iconId = 796823077 * transformed.mapIconId;
                     }
                  }
               }
            }

            if(iconId >= 0) {
               entryId[1443531345 * pendingCount] = 187830087 * type.id;
               entryX[1443531345 * pendingCount] = tileX;
               entryY[1443531345 * pendingCount] = tileY;
               pendingCount += 1566244529;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Draws a dot for each other visible, non-hidden player on the local player's layer, picking
    * one sprite by a fixed order of checks.
    */
   static void drawPlayerDots(int viewX, int viewZ, SlotTable component, DateFormatter clipShape, int x, int y) {
      int count = -635978291 * PlayerSync.localCount;
      int[] indices = PlayerSync.localIndices;

      for(int index = 0; index < count; ++index) {
         Npc player = client.players[indices[index]];
         if(player != null && player.isVisible(1834363049) && !player.hidden && BaseRenderer.localPlayer != player && player.layer == ((Npc)BaseRenderer.localPlayer).layer) {
            Vec3 position = player.getTransform().rotation;
            int offsetX = (int)position.x / 128 - viewX / 128;
            int offsetY = (int)position.z / 128 - viewZ / 128;
            int friend = 0;

            // A player counts as a friend only when a user entry has the same name and a non-zero
            // world.
            for(int friendIndex = 0; friendIndex < 1342128571 * client.userEntryCount; ++friendIndex) {
               Entity entry = client.userEntries[friendIndex];
               if(player.name.equals(entry.name) && -1790865497 * entry.world != 0) {
                  friend = 1;
                  break;
               }
            }

            int clanMember = 0;

            for(int memberIndex = 0; memberIndex < -1369858849 * WidgetBase.sessionCount; ++memberIndex) {
               if(player.name.equals(Settings.friendList[memberIndex].name)) {
                  clanMember = 1;
                  break;
               }
            }

            int teammate = 0;
            // Team 0 means no team, so two players both in team 0 are not teammates.
            if(0 != BaseRenderer.localPlayer.team * -1876997963 && player.team * -1876997963 != 0 && player.team * -1876997963 == BaseRenderer.localPlayer.team * -1876997963) {
               teammate = 1;
            }

            // Sprite priority: a shadow-casting sequence gives dot 1, then flagA gives 6, teammate
            // 4, flagB 7, friend 3, clan member 5, and anyone else 2. Each match returns early
            // through continue.
            if(player.appearance.sequenceId * -2039797685 != -1 && BufferKind.sharedCache.get(player.appearance.sequenceId * -2039797685, -2047907914).castsShadow) {
               drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[1]);
            } else {
               if(player.flagA) {
                  drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[6]);
                  continue;
               }

               if(teammate != 0) {
                  drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[4]);
                  continue;
               }

               if(player.flagB) {
                  drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[7]);
                  continue;
               }

               if(friend != 0) {
                  drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[3]);
                  continue;
               }

               if(clanMember != 0) {
                  drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[5]);
                  continue;
               }

               drawCenteredSpriteAlt(component, clipShape, x, y, offsetX, offsetY, MinimapSettings.mapDotModels[2]);
            }
         }
      }

   }

   /**
    * Places a sprite with the same cull radius, rotation, zoom and bottom-centre anchoring as
    * drawCenteredSpriteAlt.
    */
   static void drawAnchoredSprite(SlotTable component, DateFormatter clipShape, int x, int y, int offsetX, int offsetY, RenderPart sprite) {
      if(sprite == null) {
         return;
      } else {
         int angle;
         if(4 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)(AnimatedSprite.sharedInstance.getYaw(-1382792788) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
         } else if(3 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)client.cameraYaw & 16383;
         } else {
            angle = (int)client.cameraYaw + -1668097265 * client.mapAngleOffset & 16383;
         }

         int radius = Math.max(-1846767001 * component.width / 2, -2043561287 * component.height / 2) + 10;
         if(offsetX * offsetX + offsetY * offsetY > radius * radius) {
            return;
         } else {
            int sin = AngleTables.sinTable[angle];
            int cos = AngleTables.cosTable[angle];
            if(3 != TaskScheduler.cameraMode * -1887280025) {
               sin = sin * 256 / (-295877677 * client.mapZoom + 256);
               cos = cos * 256 / (-295877677 * client.mapZoom + 256);
            }

            // With a 90-degree turn (sin at full scale, cos 0) and no zoom, an offset of (10, 0)
            // becomes rotatedX 0 and rotatedY -10, so the sprite lands 10 pixels below the centre.
            int rotatedX = offsetX * cos + offsetY * sin >> 14;
            int rotatedY = offsetY * cos - offsetX * sin >> 14;
            if(null != clipShape) {
               sprite.drawMasked(x + -1846767001 * component.width / 2 + rotatedX - sprite.getWidth() / 2, y + component.height * -2043561287 / 2 - rotatedY - sprite.getHeight(), clipShape, x, y);
            } else {
               sprite.draw(rotatedX + (x + component.width * -1846767001 / 2) - sprite.getWidth() / 2, -2043561287 * component.height / 2 + y - rotatedY - sprite.getHeight());
            }

         }
      }
   }

   /**
    * Places a sprite in the same way as drawCenteredSpriteAlt and drawAnchoredSprite.
    */
   static void drawRotatedSprite(SlotTable component, DateFormatter clipShape, int x, int y, int offsetX, int offsetY, RenderPart sprite) {
      if(sprite == null) {
         return;
      } else {
         int angle;
         if(4 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)(AnimatedSprite.sharedInstance.getYaw(-1592500627) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
         } else if(3 == TaskScheduler.cameraMode * -1887280025) {
            angle = (int)client.cameraYaw & 16383;
         } else {
            angle = (int)client.cameraYaw + -1668097265 * client.mapAngleOffset & 16383;
         }

         int radius = Math.max(-1846767001 * component.width / 2, -2043561287 * component.height / 2) + 10;
         if(offsetX * offsetX + offsetY * offsetY > radius * radius) {
            return;
         } else {
            int sin = AngleTables.sinTable[angle];
            int cos = AngleTables.cosTable[angle];
            if(3 != TaskScheduler.cameraMode * -1887280025) {
               sin = sin * 256 / (-295877677 * client.mapZoom + 256);
               cos = cos * 256 / (-295877677 * client.mapZoom + 256);
            }

            int rotatedX = offsetX * cos + offsetY * sin >> 14;
            int rotatedY = offsetY * cos - offsetX * sin >> 14;
            // With a clip shape, the masked draw also receives (x, y), the component's origin.
            if(null != clipShape) {
               sprite.drawMasked(x + -1846767001 * component.width / 2 + rotatedX - sprite.getWidth() / 2, y + component.height * -2043561287 / 2 - rotatedY - sprite.getHeight(), clipShape, x, y);
            } else {
               sprite.draw(rotatedX + (x + component.width * -1846767001 / 2) - sprite.getWidth() / 2, -2043561287 * component.height / 2 + y - rotatedY - sprite.getHeight());
            }

         }
      }
   }

   /**
    * Draws a text label centred above a rotated minimap offset, lifted by the height of any icon
    * drawn there. Labels outside the cull radius, or whose left edge or height leaves a band one
    * component size wide on each side, are not drawn.
    */
   static void drawMapLabel(SlotTable component, DateFormatter clipShape, int x, int y, int offsetX, int offsetY, int spriteHeight, String text, RichTextRenderer font, BitmapFont metrics, int color) {
      int angle;
      if(4 == -1887280025 * TaskScheduler.cameraMode) {
         angle = (int)(AnimatedSprite.sharedInstance.getYaw(2109883542) * 2607.5945876176133D) + -1668097265 * client.mapAngleOffset & 16383;
      } else if(-1887280025 * TaskScheduler.cameraMode == 3) {
         angle = (int)client.cameraYaw & 16383;
      } else {
         angle = client.mapAngleOffset * -1668097265 + (int)client.cameraYaw & 16383;
      }

      int radius = Math.max(-1846767001 * component.width / 2, -2043561287 * component.height / 2) + 10;
      if(offsetX * offsetX + offsetY * offsetY > radius * radius) {
         return;
      }

      int sin = AngleTables.sinTable[angle];
      int cos = AngleTables.cosTable[angle];
      if(-1887280025 * TaskScheduler.cameraMode != 3) {
         sin = 256 * sin / (256 + client.mapZoom * -295877677);
         cos = cos * 256 / (client.mapZoom * -295877677 + 256);
      }

      int rotatedX = offsetY * sin + offsetX * cos >> 14;
      int rotatedY = offsetY * cos - offsetX * sin >> 14;
      // Width and height are measured with the given metrics, while the text itself is drawn with
      // the given font.
      int textWidth = metrics.getTextWidth(text, 100, null, 500123829);
      int textHeight = metrics.getTextHeight(text, 100, 0, null, (byte)-53);
      int left = rotatedX - textWidth / 2;
      // The label is drawn only while its left edge stays within one component width either side
      // of centre and rotatedY within one height.
      if(left >= -(-1846767001 * component.width) && left <= component.width * -1846767001 && rotatedY >= -(-2043561287 * component.height) && rotatedY <= -2043561287 * component.height) {
         font.drawText(text, x + left + component.width * -1846767001 / 2, y + component.height * -2043561287 / 2 - rotatedY - spriteHeight - textHeight, textWidth, 50, color, 0, 1, 0, 0, null, null, clipShape, x, y, 681849254);
         return;
      }
   }

   /**
    * Returns the holder's display name, falling back to its alternative name only when the display
    * name is null or empty and the alternative is non-empty. Returns an empty string when names
    * are hidden or the holder is null, and can return null when both names are null.
    */
   public static String getDisplayName(NameHolder holder, int dummy) {
      try {
         if(!DisplaySettings.hideNames && holder != null) {
            if(holder.displayName != null && holder.displayName.length() != 0 || holder.altName == null || holder.altName.length() <= 0) {
               return holder.displayName;
            }

            return holder.altName;
         }

         return "";
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.az(" + ')');
      }
   }

   /**
    * Pops a component id and runs the operation on it. The bits above 16 select the group in
    * SlotTable.modelCaches.
    */
   static final void runComponentOp(ScriptState state, byte dummy) {
      try {
         int componentId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         // The high 16 bits pick the group: id 0x00020005 looks up group 2.
         ComponentOps.run(SceneObjectList.getWidgetById(componentId, (short)15492), SlotTable.modelCaches[componentId >> 16], state, (byte)-122);
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.jk(" + ')');
      }
   }

   static final void pushContentType(ScriptState state, int dummy) {
      try {
         // A running state reads the ready list's slot and any other state reads the pending
         // list's; the slot's lowCount is pushed.
         SlotTable component = (state.running ? state.readyList : state.pendingList).slot;
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = component.lowCount * 1528090767;
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.pl(" + ')');
      }
   }

   static final void sendString(ScriptState state, int dummy) {
      try {
         String text = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.stringCommand, client.connection.cipher, (byte)125);
         // The byte written before the string is its length plus one, so "abc" writes 4 first.
         packet.buffer.writeByte(text.length() + 1, -2012007875);
         packet.buffer.writeString(text, (byte)87);
         client.connection.send(packet, (byte)-105);
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.se(" + ')');
      }
   }

   static final void pushTransformed(ScriptState state, int dummy) {
      try {
         // Pushes 1 when the local player's appearance runs a sequence (id other than -1) and 0
         // otherwise, including when there is no appearance.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BaseRenderer.localPlayer.appearance != null && BaseRenderer.localPlayer.appearance.sequenceId * -2039797685 != -1 ? 1 : 0;
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.ve(" + ')');
      }
   }

   static final void pushTargetValue(ScriptState state, byte dummy) {
      try {
         // Moves the stack pointer back over three arguments and reads them lowest slot first,
         // then writes readPackedValue's result onto the stack.
         state.stackPointer -= 1907239975;
         int first = state.intStack[291343045 * state.stackPointer];
         int second = state.intStack[1 + state.stackPointer * 291343045];
         int third = state.intStack[2 + 291343045 * state.stackPointer];
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.readPackedValue(first, second, third, 1135243141);
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.zl(" + ')');
      }
   }

   static final void selectTarget(ScriptState state, int dummy) {
      try {
         // With a selection, pushes 1 and stores the selection both in state.target and in the
         // named map under ScriptKeys.target; without one, pushes 0 and leaves both untouched.
         if(null != Selection.selected) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
            state.target = Selection.selected;
            state.namedMap.put(ScriptKeys.target, ScriptValues.wrap(state.target, (byte)6));
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
         }

         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.yj(" + ')');
      }
   }

   /**
    * Returns the loading worker's frame count (NameHash.worker.getDelay).
    */
   public static int getClockValue(int dummy) {
      try {
         return NameHash.worker.getDelay(270591025);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "ab.g(" + ')');
      }
   }

   /**
    * Run when a sequence starts (ProximityEvaluator.processFrame): the minimap's view mode and
    * flag are cleared and its plane is loaded again, as resetState does.
    */
   static void clearState(int guard) {
      resetState();
   }

   /**
    * The redraw the frame step makes when the map flag has moved (client.mapRedrawPending): the
    * recorded plane is set back to its reset value, so the next minimap update
    * (ProximityEvaluator.updateSelectedItem) sees a change and draws the map again. The flag's
    * target itself is kept, unlike resetState.
    */
   static void applyPending(int guard) {
      currentPlane = 432897995;
   }
}
