/*
 * Keeps a placed scene object built from up to three models: a primary one plus optional secondary
 * and tertiary ones, each with its own frame and optional offset matrix. lookupInfo and
 * getLinkInfo adjust the object's height to match any raised wall or scene entity in its grid
 * cell, or else tilt it to the terrain. They then draw each part into its own cell and record
 * whether any part animates and how large the largest part is. That size sets the terrain
 * footprint sampled on the next draw, and the animated flag answers several of the boolean
 * queries. The hit-test methods build a simpler matrix and test each part with containsPoint, and
 * the height methods return the tallest part from the loaded definitions.
 */
package unnamed;

public class ModelEntity2 extends StaticEntity {
   /**
    * Largest model size from the most recent draw. It is written multiplied by -356003613 and read
    * multiplied by 13104331, and new code must keep that pairing. The terrain-tilt step reads it
    * before it is reset, so each draw samples a footprint taken from the previous draw. It is 0
    * before the first draw.
    */
   int sizeExtent;
   /**
    * Static and shared by every instance, so it carries nothing between uses. Each part resets it
    * with setIdentity or copyFrom before combining it with the placement matrix. A draw or hit
    * test must not be interleaved with another one that uses it.
    */
   static Transform2 scratchMatrix = new Transform2();
   public int secondaryModelId;
   public int secondaryFrame;
   /**
    * True when any part drawn by the latest lookupInfo or getLinkInfo reported isAnimated. It is
    * cleared at the start of each draw and is false until the first one.
    */
   boolean animating;
   /**
    * The four randomBase fields are per-instance variation values chosen by randomizeParams and
    * its sibling methods. Every getModel call made while drawing receives them, while hit tests
    * pass zeros instead.
    */
   int randomBaseA;
   int randomBaseB;
   int randomBaseC;
   int randomBaseD;
   public Transform2 secondaryOffset;
   public int primaryModelId;
   public Transform2 primaryOffset;
   public Transform2 tertiaryOffset;
   /**
    * Height adjustment taken from a raised wall node or scene entity under the object. It is
    * written multiplied by -1203266947 and read multiplied by 2138189525. When it reads as zero,
    * the object sits on terrain and gets the tilt step.
    */
   public int groundOffset;
   public int primaryFrame;
   public int tertiaryFrame;
   public int tertiaryModelId;

   @Override
   boolean isLocked() {
      return false;
   }

   /**
    * Math.random() is in [0,1), so truncating the products gives A from 32 to 35, B 3 or 4, and C
    * 16 to 18. Each value is multiplied by a constant before it is stored. Runtime failures are
    * rethrown wrapped with this method's tag.
    */
   void randomizeParams(byte unused) {
      try {
         this.randomBaseA = (32 + (int) (Math.random() * 4.0)) * 158451421;
         this.randomBaseB = (3 + (int) (Math.random() * 2.0)) * 1579255997;
         this.randomBaseC = (16 + (int) (Math.random() * 3.0)) * -1206127829;
         // D ranges over 0 to 9 when the value read from ClientSettings.networkSender.ranks equals
         // 1, and over 0 to 19 otherwise.
         if(ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
            this.randomBaseD = (int) (Math.random() * 10.0) * -1121031123;
         } else {
            this.randomBaseD = (int) (Math.random() * 20.0) * -1121031123;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.p(" + ')');
      }
   }

   /**
    * Builds a new transform from a random rotation about Y, a translation along X and a second
    * random rotation about Y, each angle uniform over 0 to 2π. The X distance is (0.5 + 0.5r)·256
    * − 128 for r in [0,1), so it runs from 0 up to just under 128; for r = 0.5 it is 0.75·256 −
    * 128 = 64.
    */
   public static Transform2 createRandomRotation() {
      Transform2 transform = new Transform2();
      transform.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793 * 2.0));
      transform.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
      transform.rotate(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793 * 2.0));
      return transform;
   }

   /**
    * Returns whether the last draw found an animated part. canHold, isMoving, isEmpty, isLinked
    * and canExit return the same flag.
    */
   @Override
   boolean isSolid() {
      return this.animating;
   }

   @Override
   public CircularHitbox getHitbox(RenderContext context, short unused) {
      return null;
   }

   @Override
   public int getOffset(int unused) {
      try {
         return -10;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.bn(" + ')');
      }
   }

   /**
    * Draws the object for this frame and returns the probe record taken from ImageSpriteLoader.
    * The steps run in a fixed order: height adjustment from the cell contents, then the terrain
    * tilt that reads the last draw's size, then translation to the live position, then the parts.
    * Drawing the parts resets and rebuilds animating and sizeExtent.
    */
   @Override
   CollisionProbe lookupInfo(RenderContext context, int unused) {
      try {
         // A pooled copy of the position. It is released before the models are drawn, and later
         // steps read the live translation instead, which already includes the setPosition below.
         Vec3 position = Vec3.obtainCopy(this.getTransform().rotation);
         // Shifting the coordinates right by 9 divides them by 512, giving the grid cell passed to
         // both lookups.
         PooledNode2 wallNode = tileData.getWallNodes(this.layer, (int)position.x >> 9, (int)position.z >> 9, 1514922733);
         TileLayerBase sceneEntity = tileData.lookupLocInfo(this.layer, (int)position.x >> 9, (int)position.z >> 9, (byte)25);
         int heightOffset = 0;
         // Only an elevated wall node contributes its offset; otherwise the offset stays 0.
         if(null != wallNode && ((TileLayerBase)wallNode.target).elevated) {
            heightOffset = wallNode.target.getOffset(-1158686432);
         }

         // A scene entity wins when it reaches higher than the wall offset. With a wall offset of
         // −20, an entity height of 30 gives 30 > 20, so the offset becomes −30. An entity height
         // of 10 keeps the wall's −20.
         if(sceneEntity != null && sceneEntity.height > -heightOffset) {
            heightOffset = -sceneEntity.height;
         }

         // Only the change is applied: the difference between the new and stored offsets is added
         // to y and the position is saved, so repeated draws do not stack the lift. With a stored
         // 0 and a new −30, y moves by −30, and the next draw sees −30 == −30 and leaves y alone.
         if(2138189525 * this.groundOffset != heightOffset) {
            position.y += (float)(heightOffset - 2138189525 * this.groundOffset);
            this.setPosition(position);
            this.groundOffset = -1203266947 * heightOffset;
         }

         Transform2 matrix = context.getView();
         matrix.setIdentity();
         int width;
         // The tilt runs only when the stored offset reads as zero, so an object raised onto a
         // wall or entity keeps an untilted matrix.
         if(0 == this.groundOffset * 2138189525) {
            // Tilt and lift the model to follow the terrain under its footprint
            byte originX = 0;
            byte originZ = 0;
            byte originY = 0;
            HeightMap heightMap = tileData.overlayLayers[layer];
            // The square footprint is twice the previous draw's size, so a size of 64 puts the
            // corners 64 units either side of the position in X and Z. With size 0, as before the
            // first draw, all four samples land on the position and both rotations are skipped.
            width = this.sizeExtent * 13104331 << 1;
            int depth = width;
            int nearLeftX = originX + -width / 2;
            int nearLeftZ = originZ + -depth / 2;
            int nearLeftHeight = heightMap.sampleInterpolated((int)position.x + nearLeftX, nearLeftZ + (int)position.z, (byte)77);
            int nearRightX = originX + width / 2;
            int nearRightZ = originZ + -depth / 2;
            int nearRightHeight = heightMap.sampleInterpolated(nearRightX + (int)position.x, nearRightZ + (int)position.z, (byte)61);
            int farLeftX = originX + -width / 2;
            int farLeftZ = originZ + depth / 2;
            int farLeftHeight = heightMap.sampleInterpolated(farLeftX + (int)position.x, farLeftZ + (int)position.z, (byte)84);
            int farRightX = originX + width / 2;
            int farRightZ = originZ + depth / 2;
            int farRightHeight = heightMap.sampleInterpolated(farRightX + (int)position.x, farRightZ + (int)position.z, (byte)36);
            // The four minima take the lower corner of each edge. The near and far edges drive the
            // rotation about X, and the left and right edges drive the rotation about Z.
            int nearMin = nearLeftHeight < nearRightHeight?nearLeftHeight:nearRightHeight;
            int farMin = farLeftHeight < farRightHeight?farLeftHeight:farRightHeight;
            int rightMin = nearRightHeight < farRightHeight?nearRightHeight:farRightHeight;
            int leftMin = nearLeftHeight < farLeftHeight?nearLeftHeight:farLeftHeight;
            int delta;
            if(0 != depth) {
               // 2607.59… equals 16384 / 2π, so the atan2 result in radians becomes a step on a
               // 16384-step circle, and the mask keeps 0 to 16383 with negative angles wrapping.
               // Near 10, far 30 and depth 128 give atan2(−20, 128) ≈ −0.155 rad, about −404
               // steps, which masks to 15980.
               delta = (int)(Math.atan2(nearMin - farMin, depth) * 2607.5945876176133) & 16383;
               if(0 != delta) {
                  matrix.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(delta));
               }
            }

            if(0 != width) {
               // The side slope uses the same conversion and is negated before the rotation about
               // Z. Left 10, right 20 and width 128 give about −203 steps, which mask to 16181,
               // and the rotation then uses −16181.
               delta = (int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 16383;
               if(0 != delta) {
                  matrix.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-delta));
               }
            }

            // Takes the lower of the two diagonal sums; half of it is the target height, and its
            // difference from the current y is the lift. Corners of 10, 20, 30 and 40 give
            // diagonals of 50 and 50, so the target is 25, and a y of 20 yields a lift of 5.
            int lowestDiagonal = nearLeftHeight + farRightHeight;
            if(farLeftHeight + nearRightHeight < lowestDiagonal) {
               lowestDiagonal = nearRightHeight + farLeftHeight;
            }

            delta = (lowestDiagonal >> 1) - (int)position.y;
            if(delta != 0) {
               matrix.translate(0.0F, (float)delta, 0.0F);
            }
         }

         position.release();
         Vec3 translation = this.getTransform().rotation;
         // The -10 matches getOffset and the hit tests' translate. Keep all three in step, or
         // picking will drift from what is drawn.
         matrix.translate(translation.x, translation.y - 10.0F, translation.z);
         CollisionProbe probe = ImageSpriteLoader.obtainRecord(true, -751542021);
         // Both are reset here so the parts below rebuild them from what is actually drawn this
         // time. A part whose model is null adds nothing.
         this.animating = false;
         this.sizeExtent = 0;

         Frame3 model;
         // Parts draw in the order tertiary, secondary, primary, into cells 2, 1 and 0. An
         // optional part is skipped when its id reads as −1.
         if(-1 != this.tertiaryModelId * -1751790601) {
            model = Drawable2.sharedBuffer.loadRecord(this.tertiaryModelId * -1751790601, -643342320).getModel(context, 526336, 561361567 * this.tertiaryFrame, null, null, this.randomBaseA * 74072437, -712461675 * this.randomBaseB, -1136446589 * this.randomBaseC, this.randomBaseD * -31013979, (byte)-80);
            if(model != null) {
               if(this.tertiaryOffset == null) {
                  scratchMatrix.setIdentity();
               } else {
                  scratchMatrix.copyFrom(this.tertiaryOffset);
               }

               // The part's own offset, or identity when it has none, is combined with the
               // placement matrix before rendering.
               scratchMatrix.multiply(matrix);
               model.render(scratchMatrix, cells[2], 0);
               this.animating |= model.isAnimated();
               // The tertiary part sets sizeExtent outright, and later parts replace it only when
               // larger, so after all three it holds the largest size drawn.
               this.sizeExtent = model.getSize() * -356003613;
            }
         }

         if(1231859183 * this.secondaryModelId != -1) {
            model = Drawable2.sharedBuffer.loadRecord(1231859183 * this.secondaryModelId, -1224958833).getModel(context, 526336, this.secondaryFrame * 439797493, null, null, 74072437 * this.randomBaseA, this.randomBaseB * -712461675, this.randomBaseC * -1136446589, -31013979 * this.randomBaseD, (byte)-12);
            if(null != model) {
               if(null == this.secondaryOffset) {
                  scratchMatrix.setIdentity();
               } else {
                  scratchMatrix.copyFrom(this.secondaryOffset);
               }

               scratchMatrix.multiply(matrix);
               model.render(scratchMatrix, cells[1], 0);
               this.animating |= model.isAnimated();
               if(model.getSize() > this.sizeExtent * 13104331) {
                  this.sizeExtent = model.getSize() * -356003613;
               }
            }
         }

         // primaryModelId is never checked against −1, so it has to name a loadable record here,
         // in the hit tests and in the height methods.
         model = Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -1270528181).getModel(context, 526336, this.primaryFrame * -528493641, null, null, this.randomBaseA * 74072437, -712461675 * this.randomBaseB, this.randomBaseC * -1136446589, -31013979 * this.randomBaseD, (byte)-67);
         if(model != null) {
            if(this.primaryOffset == null) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.primaryOffset);
            }

            scratchMatrix.multiply(matrix);
            model.render(scratchMatrix, cells[0], 0);
            this.animating |= model.isAnimated();
            if(model.getSize() > this.sizeExtent * 13104331) {
               this.sizeExtent = model.getSize() * -356003613;
            }
         }

         return probe;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.gq(" + ')');
      }
   }

   @Override
   void pushTo(RenderContext context, byte unused) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.gk(" + ')');
      }
   }

   /**
    * Returns the tallest height among the parts' definitions. The primary definition's height is
    * the starting value, and a secondary or tertiary one replaces it only when taller and only
    * when that part's id does not read as −1. Heights of 40, 70 and 55 give 70. getPriorityAlt,
    * getWeight and getPriorityB compute the same value.
    */
   @Override
   int unsupportedTurn2(byte unused) {
      try {
         int maxHeight = 1878309131 * Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -115087235).height;
         ObjectDefinition2 definition;
         if(-1 != this.secondaryModelId * 1231859183) {
            definition = Drawable2.sharedBuffer.loadRecord(this.secondaryModelId * 1231859183, 8137549);
            if(1878309131 * definition.height > maxHeight) {
               maxHeight = definition.height * 1878309131;
            }
         }

         if(-1 != -1751790601 * this.tertiaryModelId) {
            definition = Drawable2.sharedBuffer.loadRecord(-1751790601 * this.tertiaryModelId, -2132746192);
            if(1878309131 * definition.height > maxHeight) {
               maxHeight = 1878309131 * definition.height;
            }
         }

         return maxHeight;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.gz(" + ')');
      }
   }

   /**
    * getHeight, getOffsetA and getOffsetB return the same −10 as getOffset.
    */
   @Override
   public int getHeight() {
      return -10;
   }

   /**
    * Returns the stored ground offset minus getOffset's −10, so a stored −30 gives −20 and a zero
    * offset gives 10. getHeightAboveGround, getHeightAt and getHeightAtAlt return the same value.
    */
   @Override
   public int getEntityHeight(int unused) {
      try {
         return 2138189525 * this.groundOffset - this.getOffset(-1571939474);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.bq(" + ')');
      }
   }

   @Override
   boolean canHold() {
      return this.animating;
   }

   @Override
   boolean canPass(int unused) {
      try {
         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.bg(" + ')');
      }
   }

   @Override
   boolean isMoving() {
      return this.animating;
   }

   /**
    * Makes the same draws as randomizeParams but does not wrap exceptions. rerollRandoms and
    * rollRandoms do the same.
    */
   void reseedRandoms() {
      this.randomBaseA = (32 + (int) (Math.random() * 4.0)) * 158451421;
      this.randomBaseB = (3 + (int) (Math.random() * 2.0)) * 1579255997;
      this.randomBaseC = (16 + (int) (Math.random() * 3.0)) * -1206127829;
      if(ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
         this.randomBaseD = (int) (Math.random() * 10.0) * -1121031123;
      } else {
         this.randomBaseD = (int) (Math.random() * 20.0) * -1121031123;
      }

   }

   @Override
   boolean isEmpty() {
      return this.animating;
   }

   @Override
   public CircularHitbox getTileState(RenderContext context) {
      return null;
   }

   /**
    * Runs the same steps as lookupInfo, including moving the position and resetting animating and
    * sizeExtent, but lets runtime exceptions pass unwrapped. If both run in one frame, the height
    * change is applied once, because whichever runs first updates the stored offset.
    */
   @Override
   CollisionProbe getLinkInfo(RenderContext context) {
      Vec3 position = Vec3.obtainCopy(this.getTransform().rotation);
      PooledNode2 wallNode = tileData.getWallNodes(this.layer, (int)position.x >> 9, (int)position.z >> 9, 645460357);
      TileLayerBase sceneEntity = tileData.lookupLocInfo(this.layer, (int)position.x >> 9, (int)position.z >> 9, (byte)32);
      int heightOffset = 0;
      if(null != wallNode && ((TileLayerBase)wallNode.target).elevated) {
         heightOffset = wallNode.target.getOffset(-1303080217);
      }

      if(sceneEntity != null && sceneEntity.height > -heightOffset) {
         heightOffset = -sceneEntity.height;
      }

      if(2138189525 * this.groundOffset != heightOffset) {
         position.y += (float)(heightOffset - 2138189525 * this.groundOffset);
         this.setPosition(position);
         this.groundOffset = -1203266947 * heightOffset;
      }

      Transform2 matrix = context.getView();
      matrix.setIdentity();
      int width;
      if(0 == this.groundOffset * 2138189525) {
         // Tilt and lift the model to follow the terrain under its footprint
         byte originX = 0;
         byte originZ = 0;
         byte originY = 0;
         HeightMap heightMap = tileData.overlayLayers[layer];
         width = this.sizeExtent * 13104331 << 1;
         int depth = width;
         int nearLeftX = originX + -width / 2;
         int nearLeftZ = originZ + -depth / 2;
         int nearLeftHeight = heightMap.sampleInterpolated((int)position.x + nearLeftX, nearLeftZ + (int)position.z, (byte)36);
         int nearRightX = originX + width / 2;
         int nearRightZ = originZ + -depth / 2;
         int nearRightHeight = heightMap.sampleInterpolated(nearRightX + (int)position.x, nearRightZ + (int)position.z, (byte)39);
         int farLeftX = originX + -width / 2;
         int farLeftZ = originZ + depth / 2;
         int farLeftHeight = heightMap.sampleInterpolated(farLeftX + (int)position.x, farLeftZ + (int)position.z, (byte)38);
         int farRightX = originX + width / 2;
         int farRightZ = originZ + depth / 2;
         int farRightHeight = heightMap.sampleInterpolated((int)position.x + farRightX, farRightZ + (int)position.z, (byte)61);
         int nearMin = nearLeftHeight < nearRightHeight?nearLeftHeight:nearRightHeight;
         int farMin = farLeftHeight < farRightHeight?farLeftHeight:farRightHeight;
         int rightMin = nearRightHeight < farRightHeight?nearRightHeight:farRightHeight;
         int leftMin = nearLeftHeight < farLeftHeight?nearLeftHeight:farLeftHeight;
         int delta;
         if(0 != depth) {
            delta = (int)(Math.atan2(nearMin - farMin, depth) * 2607.5945876176133) & 16383;
            if(0 != delta) {
               matrix.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(delta));
            }
         }

         if(0 != width) {
            delta = (int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 16383;
            if(0 != delta) {
               matrix.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-delta));
            }
         }

         int lowestDiagonal = nearLeftHeight + farRightHeight;
         if(farLeftHeight + nearRightHeight < lowestDiagonal) {
            lowestDiagonal = nearRightHeight + farLeftHeight;
         }

         delta = (lowestDiagonal >> 1) - (int)position.y;
         if(delta != 0) {
            matrix.translate(0.0F, (float)delta, 0.0F);
         }
      }

      position.release();
      Vec3 translation = this.getTransform().rotation;
      matrix.translate(translation.x, translation.y - 10.0F, translation.z);
      CollisionProbe probe = ImageSpriteLoader.obtainRecord(true, -23144953);
      this.animating = false;
      this.sizeExtent = 0;
      Frame3 model;
      if(-1 != this.tertiaryModelId * -1751790601) {
         model = Drawable2.sharedBuffer.loadRecord(this.tertiaryModelId * -1751790601, -277740363).getModel(context, 526336, 561361567 * this.tertiaryFrame, null, null, this.randomBaseA * 74072437, -712461675 * this.randomBaseB, -1136446589 * this.randomBaseC, this.randomBaseD * -31013979, (byte)-52);
         if(model != null) {
            if(this.tertiaryOffset == null) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.tertiaryOffset);
            }

            scratchMatrix.multiply(matrix);
            model.render(scratchMatrix, cells[2], 0);
            this.animating |= model.isAnimated();
            this.sizeExtent = model.getSize() * -356003613;
         }
      }

      if(1231859183 * this.secondaryModelId != -1) {
         model = Drawable2.sharedBuffer.loadRecord(1231859183 * this.secondaryModelId, -1057799013).getModel(context, 526336, this.secondaryFrame * 439797493, null, null, 74072437 * this.randomBaseA, this.randomBaseB * -712461675, this.randomBaseC * -1136446589, -31013979 * this.randomBaseD, (byte)27);
         if(null != model) {
            if(null == this.secondaryOffset) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.secondaryOffset);
            }

            scratchMatrix.multiply(matrix);
            model.render(scratchMatrix, cells[1], 0);
            this.animating |= model.isAnimated();
            if(model.getSize() > this.sizeExtent * 13104331) {
               this.sizeExtent = model.getSize() * -356003613;
            }
         }
      }

      model = Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -65149567).getModel(context, 526336, this.primaryFrame * -528493641, null, null, this.randomBaseA * 74072437, -712461675 * this.randomBaseB, this.randomBaseC * -1136446589, -31013979 * this.randomBaseD, (byte)12);
      if(model != null) {
         if(this.primaryOffset == null) {
            scratchMatrix.setIdentity();
         } else {
            scratchMatrix.copyFrom(this.primaryOffset);
         }

         scratchMatrix.multiply(matrix);
         model.render(scratchMatrix, cells[0], 0);
         this.animating |= model.isAnimated();
         if(model.getSize() > this.sizeExtent * 13104331) {
            this.sizeExtent = model.getSize() * -356003613;
         }
      }

      return probe;
   }

   @Override
   public int getOffsetA() {
      return -10;
   }

   @Override
   void clearTile(RenderContext context) {
   }

   /**
    * Tests the point (x, y) against the primary, secondary and tertiary parts in that order and
    * returns true at the first model whose containsPoint accepts it. The matrix is the object's
    * transform with the −10 lift but no terrain tilt. Models are requested with 131072 rather than
    * 526336 and with zero variation values.
    */
   @Override
   boolean canSpawn(RenderContext context, int x, int y) {
      Transform2 matrix = context.getView();
      matrix.setFrom(this.getTransform());
      matrix.translate(0.0F, -10.0F, 0.0F);
      Frame3 model;

      // A part whose model is null cannot report a hit, and testing moves on to the next part.
      model = Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -149831200).getModel(context, 131072, this.primaryFrame * -528493641, null, null, 0, 0, 0, 0, (byte)-32);
      if(model != null) {
         if(null == this.primaryOffset) {
            scratchMatrix.setIdentity();
         } else {
            scratchMatrix.copyFrom(this.primaryOffset);
         }

         scratchMatrix.multiply(matrix);
         if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
            return true;
         }
      }

      if(-1 != 1231859183 * this.secondaryModelId) {
         model = Drawable2.sharedBuffer.loadRecord(1231859183 * this.secondaryModelId, -4778057).getModel(context, 131072, this.secondaryFrame * 439797493, null, null, 0, 0, 0, 0, (byte)26);
         if(model != null) {
            if(null == this.secondaryOffset) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.secondaryOffset);
            }

            scratchMatrix.multiply(matrix);
            if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
               return true;
            }
         }
      }

      if(-1 != this.tertiaryModelId * -1751790601) {
         model = Drawable2.sharedBuffer.loadRecord(this.tertiaryModelId * -1751790601, -1392299069).getModel(context, 131072, 561361567 * this.tertiaryFrame, null, null, 0, 0, 0, 0, (byte)-13);
         if(null != model) {
            if(null == this.tertiaryOffset) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.tertiaryOffset);
            }

            scratchMatrix.multiply(matrix);
            if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Runs the same three-part point test as canSpawn: true on the first hit, false when no part
    * matches.
    */
   @Override
   boolean canAttach(RenderContext context, int x, int y) {
      Transform2 matrix = context.getView();
      matrix.setFrom(this.getTransform());
      matrix.translate(0.0F, -10.0F, 0.0F);
      Frame3 model = Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -365843745).getModel(context, 131072, this.primaryFrame * -528493641, null, null, 0, 0, 0, 0, (byte)-103);
      if(model != null) {
         if(null == this.primaryOffset) {
            scratchMatrix.setIdentity();
         } else {
            scratchMatrix.copyFrom(this.primaryOffset);
         }

         scratchMatrix.multiply(matrix);
         if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
            return true;
         }
      }

      if(-1 != 1231859183 * this.secondaryModelId) {
         model = Drawable2.sharedBuffer.loadRecord(1231859183 * this.secondaryModelId, -185233723).getModel(context, 131072, this.secondaryFrame * 439797493, null, null, 0, 0, 0, 0, (byte)-27);
         if(model != null) {
            if(null == this.secondaryOffset) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.secondaryOffset);
            }

            scratchMatrix.multiply(matrix);
            if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
               return true;
            }
         }
      }

      if(-1 != this.tertiaryModelId * -1751790601) {
         model = Drawable2.sharedBuffer.loadRecord(this.tertiaryModelId * -1751790601, -1530533806).getModel(context, 131072, 561361567 * this.tertiaryFrame, null, null, 0, 0, 0, 0, (byte)62);
         if(null != model) {
            if(null == this.tertiaryOffset) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.tertiaryOffset);
            }

            scratchMatrix.multiply(matrix);
            if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public CircularHitbox resolveTile(RenderContext context) {
      return null;
   }

   @Override
   boolean isRaised() {
      return false;
   }

   @Override
   public int getHeightAboveGround() {
      return 2138189525 * this.groundOffset - this.getOffset(-1309108176);
   }

   @Override
   public int getHeightAt() {
      return 2138189525 * this.groundOffset - this.getOffset(-842082833);
   }

   @Override
   public int getHeightAtAlt() {
      return 2138189525 * this.groundOffset - this.getOffset(-747515206);
   }

   @Override
   public int getOffsetB() {
      return -10;
   }

   @Override
   boolean isLinked() {
      return this.animating;
   }

   /**
    * resizeCells(3) provides cells[0] to cells[2], into which drawing writes the primary,
    * secondary and tertiary parts, so at least three cells are needed. The variation values are
    * drawn last, once the other fields are set.
    */
   public ModelEntity2(SceneHost host, int level, int x, int y, int z, int rotation) {
      super(host, level, x, y, z, rotation);

      try {
         // These are the starting stored values of the optional ids. A part is drawn or tested
         // only when its id, read back through its multiplier, is not −1.
         this.secondaryModelId = -1227497743;
         this.tertiaryModelId = 166042169;
         this.primaryOffset = null;
         this.secondaryOffset = null;
         this.tertiaryOffset = null;
         this.groundOffset = 0;
         this.sizeExtent = 0;
         this.animating = false;
         this.resizeCells(3, 1759615834);
         this.randomizeParams((byte)66);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.<init>(" + ')');
      }
   }

   void rerollRandoms() {
      this.randomBaseA = (32 + (int) (Math.random() * 4.0)) * 158451421;
      this.randomBaseB = (3 + (int) (Math.random() * 2.0)) * 1579255997;
      this.randomBaseC = (16 + (int) (Math.random() * 3.0)) * -1206127829;
      if(ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
         this.randomBaseD = (int) (Math.random() * 10.0) * -1121031123;
      } else {
         this.randomBaseD = (int) (Math.random() * 20.0) * -1121031123;
      }

   }

   @Override
   boolean canExit(int unused) {
      try {
         return this.animating;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.bu(" + ')');
      }
   }

   void rollRandoms() {
      this.randomBaseA = (32 + (int) (Math.random() * 4.0)) * 158451421;
      this.randomBaseB = (3 + (int) (Math.random() * 2.0)) * 1579255997;
      this.randomBaseC = (16 + (int) (Math.random() * 3.0)) * -1206127829;
      if(ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
         this.randomBaseD = (int) (Math.random() * 10.0) * -1121031123;
      } else {
         this.randomBaseD = (int) (Math.random() * 20.0) * -1121031123;
      }

   }

   /**
    * Runs the same three-part point test as canSpawn, with runtime exceptions rethrown wrapped
    * under this method's tag.
    */
   @Override
   boolean tryPlace(RenderContext context, int x, int y,byte unused) {
      try {
         Transform2 matrix = context.getView();
         matrix.setFrom(this.getTransform());
         matrix.translate(0.0F, -10.0F, 0.0F);
         Frame3 model = Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -1135814837).getModel(context, 131072, this.primaryFrame * -528493641, null, null, 0, 0, 0, 0, (byte)9);
         if(model != null) {
            if(null == this.primaryOffset) {
               scratchMatrix.setIdentity();
            } else {
               scratchMatrix.copyFrom(this.primaryOffset);
            }

            scratchMatrix.multiply(matrix);
            if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
               return true;
            }
         }

         if(-1 != 1231859183 * this.secondaryModelId) {
            model = Drawable2.sharedBuffer.loadRecord(1231859183 * this.secondaryModelId, -1853565686).getModel(context, 131072, this.secondaryFrame * 439797493, null, null, 0, 0, 0, 0, (byte)-85);
            if(model != null) {
               if(null == this.secondaryOffset) {
                  scratchMatrix.setIdentity();
               } else {
                  scratchMatrix.copyFrom(this.secondaryOffset);
               }

               scratchMatrix.multiply(matrix);
               if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
                  return true;
               }
            }
         }

         if(-1 != this.tertiaryModelId * -1751790601) {
            model = Drawable2.sharedBuffer.loadRecord(this.tertiaryModelId * -1751790601, -465006163).getModel(context, 131072, 561361567 * this.tertiaryFrame, null, null, 0, 0, 0, 0, (byte)-11);
            if(null != model) {
               if(null == this.tertiaryOffset) {
                  scratchMatrix.setIdentity();
               } else {
                  scratchMatrix.copyFrom(this.tertiaryOffset);
               }

               scratchMatrix.multiply(matrix);
               if(model.containsPoint(x, y, scratchMatrix, true, 0)) {
                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "aou.gx(" + ')');
      }
   }

   /**
    * Computes the same tallest height as unsupportedTurn2, without exception wrapping.
    */
   @Override
   int getPriorityAlt() {
      int maxHeight = 1878309131 * Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -1311993597).height;
      ObjectDefinition2 definition;
      if(-1 != this.secondaryModelId * 1231859183) {
         definition = Drawable2.sharedBuffer.loadRecord(this.secondaryModelId * 1231859183, -177841076);
         if(1878309131 * definition.height > maxHeight) {
            maxHeight = definition.height * 1878309131;
         }
      }

      if(-1 != -1751790601 * this.tertiaryModelId) {
         definition = Drawable2.sharedBuffer.loadRecord(-1751790601 * this.tertiaryModelId, -1644880715);
         if(1878309131 * definition.height > maxHeight) {
            maxHeight = 1878309131 * definition.height;
         }
      }

      return maxHeight;
   }

   @Override
   int getWeight() {
      int maxHeight = 1878309131 * Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -401830737).height;
      ObjectDefinition2 definition;
      if(-1 != this.secondaryModelId * 1231859183) {
         definition = Drawable2.sharedBuffer.loadRecord(this.secondaryModelId * 1231859183, -1912662521);
         if(1878309131 * definition.height > maxHeight) {
            maxHeight = definition.height * 1878309131;
         }
      }

      if(-1 != -1751790601 * this.tertiaryModelId) {
         definition = Drawable2.sharedBuffer.loadRecord(-1751790601 * this.tertiaryModelId, -1598379795);
         if(1878309131 * definition.height > maxHeight) {
            maxHeight = 1878309131 * definition.height;
         }
      }

      return maxHeight;
   }

   @Override
   int getPriorityB() {
      int maxHeight = 1878309131 * Drawable2.sharedBuffer.loadRecord(-2034470681 * this.primaryModelId, -1949246264).height;
      ObjectDefinition2 definition;
      if(-1 != this.secondaryModelId * 1231859183) {
         definition = Drawable2.sharedBuffer.loadRecord(this.secondaryModelId * 1231859183, -1149430227);
         if(1878309131 * definition.height > maxHeight) {
            maxHeight = definition.height * 1878309131;
         }
      }

      if(-1 != -1751790601 * this.tertiaryModelId) {
         definition = Drawable2.sharedBuffer.loadRecord(-1751790601 * this.tertiaryModelId, -619464339);
         if(1878309131 * definition.height > maxHeight) {
            maxHeight = 1878309131 * definition.height;
         }
      }

      return maxHeight;
   }
}
