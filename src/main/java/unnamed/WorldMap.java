package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WorldMap extends MapBase {
   static int destY;
   static int optionBId;
   static int optionCId;
   static int panStep;
   public static int defaultRate;
   public static int defaultScale;
   public static int stage;
   static int pendingX;
   public static NodeTable markerCache;
   static boolean trackHover;
   static int destX;
   static int defaultSpan;
   static boolean lockTarget;
   static RichTextRenderer[][] mapTiles;
   static boolean optionB;
   static boolean optionC;
   static HashMap markerById;
   static int defaultLife;
   public static boolean hideTypeTwo;
   static boolean keepEntries;
   public static boolean hideIcons;
   static BitmapFont[][] mapTileData;
   public static NodeTable labelCache;
   static SpriteIterator markerIterator;
   public static boolean hideTypeZero;
   public static boolean hideTypeOne;
   static HashMap markersByIndex;
   static int optionAId = 0;
   static int pendingY;
   static boolean optionA;

   static {
      optionBId = -1740475089;
      optionCId = -1796676382;
      panStep = 2123049912;
      defaultRate = -1304388183;
      defaultScale = -1828463794;
      stage = 0;
      pendingX = -713237685;
      pendingY = -978612641;
      trackHover = false;
      destX = -1339928853;
      destY = 1577350769;
      lockTarget = false;
      // 3 font sizes by 5 zoom columns, matching the loops in loadStep and the selectTileSet
      // methods.
      mapTiles = new RichTextRenderer[3][5];
      mapTileData = new BitmapFont[3][5];
      markersByIndex = new HashMap<>();
      markerById = new HashMap<>();
      // These are the same expressions setDefaultLife and setDefaultSpanA fall back to for values
      // below 1.
      defaultLife = defaultRate * 1196793891;
      defaultSpan = defaultScale * 1282159203;
      keepEntries = false;
      hideIcons = false;
      markerCache = new NodeTable(8);
      labelCache = new NodeTable(8);
      markerIterator = new SpriteIterator(new NodeList2());
      hideTypeZero = false;
      hideTypeOne = false;
      hideTypeTwo = false;
      optionB = false;
      optionC = false;
      optionA = false;
   }

   /**
    * The factor is 8 × percent / 100, with 37 rounded to 3.0. Any other percent leaves targetZoom
    * as it was. updateMap then eases currentZoom towards the target.
    */
   public static void setZoomA(int percent) {
      if(percent == 25) {
         targetZoom = 2.0F;
      } else if(37 == percent) {
         targetZoom = 3.0F;
      } else if(50 == percent) {
         targetZoom = 4.0F;
      } else if(75 == percent) {
         targetZoom = 6.0F;
      } else if(100 == percent) {
         targetZoom = 8.0F;
      } else if(200 == percent) {
         targetZoom = 16.0F;
      }

      pendingY = -978612641;
      pendingY = -978612641;
   }

   // Returns true when the marker lies outside the view.
   static boolean drawObjectMarkerA(RenderContext context, ComponentState node, LocationDefinition icon, int labelOffsetX, int labelOffsetY) {
      // A hidden tile returns false, the same result as a drawn marker, so the caller cannot tell
      // the two apart.
      if(restrictToVisible && !client.revealAll && !isTileVisible(node.index * 358962045, node.depth * -1536380653)) {
         return false;
      }

      // The bounds start inverted, and each part (area, sprite, label) can only widen them. If no
      // part is present, the overlap test below fails and the method returns true.
      int left = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int top = Integer.MAX_VALUE;
      int bottom = Integer.MIN_VALUE;
      if(icon.pointPairs != null) {
         // World coordinates map to view pixels by multiplying before dividing: world 300 in a
         // 0..1000 range on a 500 px view lands at viewLeft + 150. Y is flipped, so the icon's
         // minY gives the bottom edge.
         left = viewLeft + (node.index * 358962045 + icon.minX * 14437973 - worldLeft) * (viewRight - viewLeft) / (worldRight - worldLeft);
         right = (viewRight - viewLeft) * (icon.maxX * -1278292559 + node.index * 358962045 - worldLeft) / (worldRight - worldLeft) + viewLeft;
         bottom = viewBottom - (viewBottom - viewTop) * (-1536380653 * node.depth + -1058604881 * icon.minY - worldBottom) / (worldTop - worldBottom);
         top = viewBottom - (icon.maxY * -1087307517 + node.depth * -1536380653 - worldBottom) * (viewBottom - viewTop) / (worldTop - worldBottom);
      }

      RenderPart sprite = null;
      int spriteLeft = 0;
      int spriteRight = 0;
      int spriteTop = 0;
      int spriteBottom = 0;
      if(icon.modelId * -1405410485 != -1) {
         // The hover variant of the sprite is used only while the node is hovered and the icon's
         // zoom is not -1.
         if(node.ready && -1 != 2138706289 * icon.zoom) {
            sprite = icon.getModelCached(context, true, -1498125856);
         } else {
            sprite = icon.getModelCached(context, false, 1079736346);
         }

         if(sprite != null) {
            // (w + 1) >> 1 rounds half the width up. A 7 px sprite gets 4 px either side in the
            // bounds, while it is drawn from x - 3.
            spriteLeft = node.layer * -723593617 - (sprite.getWidth() + 1 >> 1);
            if(spriteLeft < left) {
               left = spriteLeft;
            }

            spriteRight = node.layer * -723593617 + (sprite.getWidth() + 1 >> 1);
            if(spriteRight > right) {
               right = spriteRight;
            }

            // The sprite hangs above its anchor: its bottom edge is the node's y.
            spriteTop = node.count * -196890817 - sprite.getHeight();
            if(spriteTop < top) {
               top = spriteTop;
            }

            spriteBottom = -196890817 * node.count;
            if(spriteBottom > bottom) {
               bottom = spriteBottom;
            }
         }
      }

      RenderPart overlay = null;
      if(icon.baseModel * 712191505 != -1) {
         overlay = icon.getModelA(context, (byte)-65);
      }

      int labelX = 0;
      int labelY = 0;
      int labelWidth = 0;
      int labelLeft = 0;
      int labelRight = 0;
      int labelTop = 0;
      int labelBottom = 0;
      int labelHeight = 0;
      if(icon.name != null) {
         selectTileSetA(-1644841959 * icon.brightness);
         // If no font is active after the select call, the label is left out of bounds and
         // drawing, and its part of the hit region stays at 0.
         if(null != GameOpcodes.spriteCache) {
            labelHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, ObjectConfig.pendingCount * 1885351551, 0, null, (byte)-29);
            labelWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, 1885351551 * ObjectConfig.pendingCount, null, -1307188521);
            // colorA and colorB move the label by world units, scaled to pixels the same way as
            // the area bounds.
            labelX = node.layer * -723593617 - labelWidth / 2 + (viewRight - viewLeft) * (icon.colorA * 1643968063) / (worldRight - worldLeft);
            int anchorY = -196890817 * node.count - icon.colorB * -26597267 * (viewBottom - viewTop) / (worldTop - worldBottom);
            // Without a sprite the label is centred vertically on the anchor. With one it is
            // raised by half the sprite height plus its own height, so a 20 px sprite and a 12 px
            // label put the label's top 22 px above the anchor.
            if(sprite == null) {
               labelY = anchorY - labelHeight / 2;
            } else {
               labelY = anchorY - ((sprite.getHeight() >> 1) + labelHeight);
            }

            // labelOffsetX and labelOffsetY shift only the bounds and the hit region.
            // drawWidgetBorder still receives the unshifted labelX and labelY.
            labelLeft = labelOffsetX + labelX;
            if(labelLeft < left) {
               left = labelLeft;
            }

            labelRight = labelWidth + labelX + labelOffsetX;
            if(labelRight > right) {
               right = labelRight;
            }

            labelTop = labelOffsetY + labelY;
            if(labelTop < top) {
               top = labelTop;
            }

            labelBottom = labelY + labelHeight + labelOffsetY;
            if(labelBottom > bottom) {
               bottom = labelBottom;
            }
         }
      }

      // The overlap test is inclusive on every side, so a marker that only touches the view edge
      // is still drawn.
      if(right >= viewLeft && left <= viewRight && bottom >= viewTop && top <= viewBottom) {
         drawLabelA(context, node, icon);
         if(null != sprite) {
            // A per-node entry in markersByIndex wins over the per-priority entry in markerById.
            Globals state = (Globals)markersByIndex.get(501968135 * node.flags);
            if(state == null) {
               state = (Globals)markerById.get(-1694997093 * icon.priority);
            }

            // The glow is drawn only for icons without an overlay model; those show the pulse
            // through the blended overlay instead.
            if(state != null && -1 == icon.baseModel * 712191505) {
               int alpha;
               // The cycle is split at half of defaultSpan, and the two halves use mirrored
               // formulas. Both formulas divide by the span, so it must not be zero.
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - 146488113 * state.sizeX) / (267872117 * defaultSpan);
               } else {
                  alpha = state.sizeX * 146488113 / (267872117 * defaultSpan);
               }

               // Alpha goes into the top byte of a yellow colour. It must stay within 0..255, or
               // its higher bits are lost.
               int color = alpha << 24 | 0xffff00;
               // EffectHost contexts get five nested squares padded by 7, 5, 3, 1 and 0 px, and
               // the overlapping translucent fills build up towards the centre. Other contexts
               // draw five round shapes sized from half the sprite width plus the same paddings.
               if(context instanceof EffectHost) {
                  // The squares use the sprite width for both sides.
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 7, -196890817 * node.count - sprite.getWidth() - 7, sprite.getWidth() + 14, sprite.getWidth() + 14, color, (byte)76);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 5, -196890817 * node.count - sprite.getWidth() - 5, sprite.getWidth() + 10, sprite.getWidth() + 10, color, (byte)120);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 3, node.count * -196890817 - sprite.getWidth() - 3, sprite.getWidth() + 6, sprite.getWidth() + 6, color, (byte)56);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 1, -196890817 * node.count - sprite.getWidth() - 1, sprite.getWidth() + 2, sprite.getWidth() + 2, color, (byte)88);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2, -196890817 * node.count - sprite.getWidth(), sprite.getWidth(), sprite.getWidth(), color, (byte)63);
               } else {
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2, sprite.getWidth() / 2 + 7, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 5, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, node.count * -196890817 - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 3, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 1, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2, color, (byte)1);
               }
            }

            // The sprite is drawn after the glow so it stays on top of it.
            sprite.draw(node.layer * -723593617 - (sprite.getWidth() >> 1), node.count * -196890817 - sprite.getHeight());
            if(null != state && overlay != null) {
               int alpha;
               if(-807889969 * state.sizeX > 267872117 * defaultSpan / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (defaultSpan * 267872117);
               }

               // The overlay is centred on the sprite's middle and blended with the same pulsing
               // yellow.
               overlay.draw(-723593617 * node.layer - (overlay.getWidth() >> 1), -196890817 * node.count - (overlay.getHeight() + sprite.getHeight()) / 2, 0, alpha << 24 | 0xffff00, 1);
            }
         }

         if(icon.name != null && null != GameOpcodes.spriteCache) {
            ScriptHandlers.drawWidgetBorder(context, node, icon, labelX, labelY, labelHeight, labelWidth, (byte)1);
         }

         // Only markers with a sprite or a name get a hit region. It is appended to the list that
         // updateMap scans for hover and menu options, and parts that were absent keep 0
         // coordinates.
         if(-1405410485 * icon.modelId != -1 || icon.name != null) {
            DualRectBounds bounds = new DualRectBounds(node);
            bounds.x1Min = spriteLeft * -1288863083;
            bounds.x1Max = 1299852727 * spriteRight;
            bounds.y1Min = 1104762951 * spriteTop;
            bounds.y1Max = spriteBottom * -889261767;
            bounds.x2Min = -2092006701 * labelLeft;
            bounds.x2Max = 1587493057 * labelRight;
            bounds.y2Min = labelTop * -1408568437;
            bounds.y2Max = labelBottom * -592720777;
            ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
         }

         // false here means the marker overlapped the view and was drawn.
         return false;
      }

      return true;
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   WorldMap() throws Throwable {
      super();
      throw new Error();
   }

   /**
    * Codes 1008–1012 are the ones updateMap gives to actions[0] to actions[4]. Any other code
    * fires nothing.
    */
   static void fireIconOptionA(int action, int iconId, int category) {
      if(1008 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_A, iconId, category, (byte)-15);
      } else if(action == 1009) {
         PlayerState2.dispatchPacket(EventType.TYPE_B, iconId, category, (byte)13);
      } else if(1010 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_C, iconId, category, (byte)-95);
      } else if(1011 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_D, iconId, category, (byte)-36);
      } else if(action == 1012) {
         PlayerState2.dispatchPacket(EventType.TYPE_E, iconId, category, (byte)-36);
      }
   }

   /**
    * Returns the map to its unloaded state. Stage 0 makes loadStep start over, and the hit list
    * becomes null, so nothing may draw markers until loadStep recreates it.
    */
   static void resetAllA() {
      ArchiveCache4.sharedLoader = null;
      stage = 0;
      pendingLoads = 0;
      ArchiveCache.currentWidget = null;
      clearAreas();
      iconNodes.clear(740136469);
      staticElements = null;
      mainLayer.clear((byte)-93);
      overviewLayer.clear((byte)7);
      ClientUtils.cachedRenderer = null;
      pendingX = -713237685;
      pendingY = -978612641;
      // The config caches may not exist yet, so each one is shrunk only if present.
      if(iconConfigs != null) {
         iconConfigs.reclaimEntries((short)5881);
         iconConfigs.initCaches(128, 64, (byte)-37);
      }

      if(areaConfigs != null) {
         areaConfigs.initCaches(64, 64, (byte)42);
      }

      if(markerSprites != null) {
         markerSprites.resize(256, (short)26900);
      }

      ItemKind.definitionSet.resizeCache(64, 2049222155);
   }

   static void clearMapDataA() {
      // The id is read before currentMap is cleared, so applyDisplaySettings receives the map
      // being left. Without a current map that call is skipped.
      int mapId = -1;
      if(null != currentMap) {
         mapId = 1945837649 * currentMap.id;
      }

      ValueEnum.resetClientState(-1079912969);

      // Dropping every font slot makes loadStep's last step load them all again.
      for(int fontSize = 0; fontSize < 3; ++fontSize) {
         for(int zoom = 0; zoom < 5; ++zoom) {
            mapTiles[fontSize][zoom] = null;
            mapTileData[fontSize][zoom] = null;
         }
      }

      currentMap = null;
      if(-1 != mapId) {
         StateSyncer.applyDisplaySettings(mapId, -1, -1, false, -143815445);
      }
   }

   /**
    * The same teardown as clearMapDataA.
    */
   static void clearMapDataB() {
      int mapId = -1;
      if(null != currentMap) {
         mapId = 1945837649 * currentMap.id;
      }

      ValueEnum.resetClientState(-774060408);

      for(int fontSize = 0; fontSize < 3; ++fontSize) {
         for(int zoom = 0; zoom < 5; ++zoom) {
            mapTiles[fontSize][zoom] = null;
            mapTileData[fontSize][zoom] = null;
         }
      }

      currentMap = null;
      if(-1 != mapId) {
         StateSyncer.applyDisplaySettings(mapId, -1, -1, false, -143815445);
      }
   }

   /**
    * The same teardown as clearMapDataA.
    */
   static void clearMapDataC() {
      int mapId = -1;
      if(null != currentMap) {
         mapId = 1945837649 * currentMap.id;
      }

      ValueEnum.resetClientState(-1649861223);

      for(int fontSize = 0; fontSize < 3; ++fontSize) {
         for(int zoom = 0; zoom < 5; ++zoom) {
            mapTiles[fontSize][zoom] = null;
            mapTileData[fontSize][zoom] = null;
         }
      }

      currentMap = null;
      if(-1 != mapId) {
         StateSyncer.applyDisplaySettings(mapId, -1, -1, false, -143815445);
      }
   }

   /**
    * While set, updateMap never removes expired pulse entries; they keep cycling.
    */
   public static void setKeepEntriesA(boolean keepEntries) {
      WorldMap.keepEntries = keepEntries;
   }

   /**
    * Starts or restarts the pulse for every icon of one priority. An existing entry is reused and
    * rewound to defaultLife cycles of defaultSpan, so a repeated call only restarts it.
    */
   public static void putMarkerStateByIdA(int id) {
      Globals state = (Globals)markerById.get(id);
      if(null == state) {
         state = new Globals();
      }

      state.sizeY = defaultLife * 1685715459;
      state.sizeX = 579022203 * defaultSpan;
      markerById.put(id, state);
   }

   public static void requestRefresh() {
      MapRefresher.refresh(true, (byte)-53);
   }

   /**
    * The checks run in this order, and the first failing one hides the icon.
    */
   static boolean isMarkerVisibleA(LocationDefinition icon) {
      if(null == icon) {
         return false;
      }
      if(!icon.visible) {
         return false;
      }
      if(!icon.testCondition(varDomain, varValues, -1332664463)) {
         return false;
      }
      // An entry under the icon's width key in markerCache, or under its priority in labelCache,
      // hides the icon.
      if(markerCache.get(-554482589 * icon.width) != null) {
         return false;
      }
      if(labelCache.get(icon.priority * -1694997093) != null) {
         return false;
      }
      // The type filters apply only to named icons. Unnamed icons ignore hideTypeZero, hideTypeOne
      // and hideTypeTwo.
      if(icon.name != null) {
         if(0 == icon.brightness * -1644841959 && hideTypeZero) {
            return false;
         }

         if(-1644841959 * icon.brightness == 1 && hideTypeOne) {
            return false;
         }

         if(2 == -1644841959 * icon.brightness && hideTypeTwo) {
            return false;
         }
      }

      return true;
   }

   /**
    * The same checks, in the same order, as isMarkerVisibleA.
    */
   static boolean isMarkerVisibleB(LocationDefinition icon) {
      if(null == icon) {
         return false;
      }
      if(!icon.visible) {
         return false;
      }
      if(!icon.testCondition(varDomain, varValues, -2066892641)) {
         return false;
      }
      if(markerCache.get(-554482589 * icon.width) != null) {
         return false;
      }
      if(labelCache.get(icon.priority * -1694997093) != null) {
         return false;
      }
      if(icon.name != null) {
         if(0 == icon.brightness * -1644841959 && hideTypeZero) {
            return false;
         }

         if(-1644841959 * icon.brightness == 1 && hideTypeOne) {
            return false;
         }

         if(2 == -1644841959 * icon.brightness && hideTypeTwo) {
            return false;
         }
      }

      return true;
   }

   /**
    * The same steps and result as drawObjectMarkerA: true only when nothing of the marker overlaps
    * the view.
    */
   static boolean drawObjectMarkerB(RenderContext context, ComponentState node, LocationDefinition icon, int labelOffsetX, int labelOffsetY) {
      if(restrictToVisible && !client.revealAll && !isTileVisible(node.index * 358962045, node.depth * -1536380653)) {
         return false;
      }

      int left = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int top = Integer.MAX_VALUE;
      int bottom = Integer.MIN_VALUE;
      if(icon.pointPairs != null) {
         left = viewLeft + (node.index * 358962045 + icon.minX * 14437973 - worldLeft) * (viewRight - viewLeft) / (worldRight - worldLeft);
         right = (viewRight - viewLeft) * (icon.maxX * -1278292559 + node.index * 358962045 - worldLeft) / (worldRight - worldLeft) + viewLeft;
         bottom = viewBottom - (viewBottom - viewTop) * (-1536380653 * node.depth + -1058604881 * icon.minY - worldBottom) / (worldTop - worldBottom);
         top = viewBottom - (icon.maxY * -1087307517 + node.depth * -1536380653 - worldBottom) * (viewBottom - viewTop) / (worldTop - worldBottom);
      }

      RenderPart sprite = null;
      int spriteLeft = 0;
      int spriteRight = 0;
      int spriteTop = 0;
      int spriteBottom = 0;
      if(icon.modelId * -1405410485 != -1) {
         if(node.ready && -1 != 2138706289 * icon.zoom) {
            sprite = icon.getModelCached(context, true, -2027475403);
         } else {
            sprite = icon.getModelCached(context, false, -39991325);
         }

         if(sprite != null) {
            spriteLeft = node.layer * -723593617 - (sprite.getWidth() + 1 >> 1);
            if(spriteLeft < left) {
               left = spriteLeft;
            }

            spriteRight = node.layer * -723593617 + (sprite.getWidth() + 1 >> 1);
            if(spriteRight > right) {
               right = spriteRight;
            }

            spriteTop = node.count * -196890817 - sprite.getHeight();
            if(spriteTop < top) {
               top = spriteTop;
            }

            spriteBottom = -196890817 * node.count;
            if(spriteBottom > bottom) {
               bottom = spriteBottom;
            }
         }
      }

      RenderPart overlay = null;
      if(icon.baseModel * 712191505 != -1) {
         overlay = icon.getModelA(context, (byte)32);
      }

      int labelX = 0;
      int labelY = 0;
      int labelWidth = 0;
      int labelLeft = 0;
      int labelRight = 0;
      int labelTop = 0;
      int labelBottom = 0;
      int labelHeight = 0;
      if(icon.name != null) {
         selectTileSetA(-1644841959 * icon.brightness);
         if(null != GameOpcodes.spriteCache) {
            labelHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, ObjectConfig.pendingCount * 1885351551, 0, null, (byte)-49);
            labelWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, 1885351551 * ObjectConfig.pendingCount, null, -1996689304);
            labelX = node.layer * -723593617 - labelWidth / 2 + (viewRight - viewLeft) * (icon.colorA * 1643968063) / (worldRight - worldLeft);
            int anchorY = -196890817 * node.count - icon.colorB * -26597267 * (viewBottom - viewTop) / (worldTop - worldBottom);
            if(sprite == null) {
               labelY = anchorY - labelHeight / 2;
            } else {
               labelY = anchorY - ((sprite.getHeight() >> 1) + labelHeight);
            }

            labelLeft = labelOffsetX + labelX;
            if(labelLeft < left) {
               left = labelLeft;
            }

            labelRight = labelWidth + labelX + labelOffsetX;
            if(labelRight > right) {
               right = labelRight;
            }

            labelTop = labelOffsetY + labelY;
            if(labelTop < top) {
               top = labelTop;
            }

            labelBottom = labelY + labelHeight + labelOffsetY;
            if(labelBottom > bottom) {
               bottom = labelBottom;
            }
         }
      }

      if(right >= viewLeft && left <= viewRight && bottom >= viewTop && top <= viewBottom) {
         drawLabelA(context, node, icon);
         if(null != sprite) {
            Globals state = (Globals)markersByIndex.get(501968135 * node.flags);
            if(state == null) {
               state = (Globals)markerById.get(-1694997093 * icon.priority);
            }

            if(state != null && -1 == icon.baseModel * 712191505) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - 146488113 * state.sizeX) / (267872117 * defaultSpan);
               } else {
                  alpha = state.sizeX * 146488113 / (267872117 * defaultSpan);
               }

               int color = alpha << 24 | 0xffff00;
               if(context instanceof EffectHost) {
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 7, -196890817 * node.count - sprite.getWidth() - 7, sprite.getWidth() + 14, sprite.getWidth() + 14, color, (byte)70);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 5, -196890817 * node.count - sprite.getWidth() - 5, sprite.getWidth() + 10, sprite.getWidth() + 10, color, (byte)78);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 3, node.count * -196890817 - sprite.getWidth() - 3, sprite.getWidth() + 6, sprite.getWidth() + 6, color, (byte)9);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 1, -196890817 * node.count - sprite.getWidth() - 1, sprite.getWidth() + 2, sprite.getWidth() + 2, color, (byte)16);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2, -196890817 * node.count - sprite.getWidth(), sprite.getWidth(), sprite.getWidth(), color, (byte)44);
               } else {
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2, sprite.getWidth() / 2 + 7, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 5, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, node.count * -196890817 - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 3, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 1, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2, color, (byte)1);
               }
            }

            sprite.draw(node.layer * -723593617 - (sprite.getWidth() >> 1), node.count * -196890817 - sprite.getHeight());
            if(null != state && overlay != null) {
               int alpha;
               if(-807889969 * state.sizeX > 267872117 * defaultSpan / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (defaultSpan * 267872117);
               }

               overlay.draw(-723593617 * node.layer - (overlay.getWidth() >> 1), -196890817 * node.count - (overlay.getHeight() + sprite.getHeight()) / 2, 0, alpha << 24 | 0xffff00, 1);
            }
         }

         if(icon.name != null && null != GameOpcodes.spriteCache) {
            ScriptHandlers.drawWidgetBorder(context, node, icon, labelX, labelY, labelHeight, labelWidth, (byte)1);
         }

         if(-1405410485 * icon.modelId != -1 || icon.name != null) {
            DualRectBounds bounds = new DualRectBounds(node);
            bounds.x1Min = spriteLeft * -1288863083;
            bounds.x1Max = 1299852727 * spriteRight;
            bounds.y1Min = 1104762951 * spriteTop;
            bounds.y1Max = spriteBottom * -889261767;
            bounds.x2Min = -2092006701 * labelLeft;
            bounds.x2Max = 1587493057 * labelRight;
            bounds.y2Min = labelTop * -1408568437;
            bounds.y2Max = labelBottom * -592720777;
            ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
         }

         return false;
      }

      return true;
   }

   /**
    * The same steps and result as drawObjectMarkerA.
    */
   static boolean drawObjectMarkerC(RenderContext context, ComponentState node, LocationDefinition icon, int labelOffsetX, int labelOffsetY) {
      if(restrictToVisible && !client.revealAll && !isTileVisible(node.index * 358962045, node.depth * -1536380653)) {
         return false;
      }

      int left = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int top = Integer.MAX_VALUE;
      int bottom = Integer.MIN_VALUE;
      if(icon.pointPairs != null) {
         left = viewLeft + (node.index * 358962045 + icon.minX * 14437973 - worldLeft) * (viewRight - viewLeft) / (worldRight - worldLeft);
         right = (viewRight - viewLeft) * (icon.maxX * -1278292559 + node.index * 358962045 - worldLeft) / (worldRight - worldLeft) + viewLeft;
         bottom = viewBottom - (viewBottom - viewTop) * (-1536380653 * node.depth + -1058604881 * icon.minY - worldBottom) / (worldTop - worldBottom);
         top = viewBottom - (icon.maxY * -1087307517 + node.depth * -1536380653 - worldBottom) * (viewBottom - viewTop) / (worldTop - worldBottom);
      }

      RenderPart sprite = null;
      int spriteLeft = 0;
      int spriteRight = 0;
      int spriteTop = 0;
      int spriteBottom = 0;
      if(icon.modelId * -1405410485 != -1) {
         if(node.ready && -1 != 2138706289 * icon.zoom) {
            sprite = icon.getModelCached(context, true, -1602233476);
         } else {
            sprite = icon.getModelCached(context, false, -785795836);
         }

         if(sprite != null) {
            spriteLeft = node.layer * -723593617 - (sprite.getWidth() + 1 >> 1);
            if(spriteLeft < left) {
               left = spriteLeft;
            }

            spriteRight = node.layer * -723593617 + (sprite.getWidth() + 1 >> 1);
            if(spriteRight > right) {
               right = spriteRight;
            }

            spriteTop = node.count * -196890817 - sprite.getHeight();
            if(spriteTop < top) {
               top = spriteTop;
            }

            spriteBottom = -196890817 * node.count;
            if(spriteBottom > bottom) {
               bottom = spriteBottom;
            }
         }
      }

      RenderPart overlay = null;
      if(icon.baseModel * 712191505 != -1) {
         overlay = icon.getModelA(context, (byte)-12);
      }

      int labelX = 0;
      int labelY = 0;
      int labelWidth = 0;
      int labelLeft = 0;
      int labelRight = 0;
      int labelTop = 0;
      int labelBottom = 0;
      int labelHeight = 0;
      if(icon.name != null) {
         selectTileSetA(-1644841959 * icon.brightness);
         if(null != GameOpcodes.spriteCache) {
            labelHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, ObjectConfig.pendingCount * 1885351551, 0, null, (byte)-77);
            labelWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, 1885351551 * ObjectConfig.pendingCount, null, -411735382);
            labelX = node.layer * -723593617 - labelWidth / 2 + (viewRight - viewLeft) * (icon.colorA * 1643968063) / (worldRight - worldLeft);
            int anchorY = -196890817 * node.count - icon.colorB * -26597267 * (viewBottom - viewTop) / (worldTop - worldBottom);
            if(sprite == null) {
               labelY = anchorY - labelHeight / 2;
            } else {
               labelY = anchorY - ((sprite.getHeight() >> 1) + labelHeight);
            }

            labelLeft = labelOffsetX + labelX;
            if(labelLeft < left) {
               left = labelLeft;
            }

            labelRight = labelWidth + labelX + labelOffsetX;
            if(labelRight > right) {
               right = labelRight;
            }

            labelTop = labelOffsetY + labelY;
            if(labelTop < top) {
               top = labelTop;
            }

            labelBottom = labelY + labelHeight + labelOffsetY;
            if(labelBottom > bottom) {
               bottom = labelBottom;
            }
         }
      }

      if(right >= viewLeft && left <= viewRight && bottom >= viewTop && top <= viewBottom) {
         drawLabelA(context, node, icon);
         if(null != sprite) {
            Globals state = (Globals)markersByIndex.get(501968135 * node.flags);
            if(state == null) {
               state = (Globals)markerById.get(-1694997093 * icon.priority);
            }

            if(state != null && -1 == icon.baseModel * 712191505) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - 146488113 * state.sizeX) / (267872117 * defaultSpan);
               } else {
                  alpha = state.sizeX * 146488113 / (267872117 * defaultSpan);
               }

               int color = alpha << 24 | 0xffff00;
               if(context instanceof EffectHost) {
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 7, -196890817 * node.count - sprite.getWidth() - 7, sprite.getWidth() + 14, sprite.getWidth() + 14, color, (byte)83);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 5, -196890817 * node.count - sprite.getWidth() - 5, sprite.getWidth() + 10, sprite.getWidth() + 10, color, (byte)88);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 3, node.count * -196890817 - sprite.getWidth() - 3, sprite.getWidth() + 6, sprite.getWidth() + 6, color, (byte)34);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 1, -196890817 * node.count - sprite.getWidth() - 1, sprite.getWidth() + 2, sprite.getWidth() + 2, color, (byte)77);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2, -196890817 * node.count - sprite.getWidth(), sprite.getWidth(), sprite.getWidth(), color, (byte)14);
               } else {
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2, sprite.getWidth() / 2 + 7, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 5, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, node.count * -196890817 - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 3, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 1, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2, color, (byte)1);
               }
            }

            sprite.draw(node.layer * -723593617 - (sprite.getWidth() >> 1), node.count * -196890817 - sprite.getHeight());
            if(null != state && overlay != null) {
               int alpha;
               if(-807889969 * state.sizeX > 267872117 * defaultSpan / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (defaultSpan * 267872117);
               }

               overlay.draw(-723593617 * node.layer - (overlay.getWidth() >> 1), -196890817 * node.count - (overlay.getHeight() + sprite.getHeight()) / 2, 0, alpha << 24 | 0xffff00, 1);
            }
         }

         if(icon.name != null && null != GameOpcodes.spriteCache) {
            ScriptHandlers.drawWidgetBorder(context, node, icon, labelX, labelY, labelHeight, labelWidth, (byte)1);
         }

         if(-1405410485 * icon.modelId != -1 || icon.name != null) {
            DualRectBounds bounds = new DualRectBounds(node);
            bounds.x1Min = spriteLeft * -1288863083;
            bounds.x1Max = 1299852727 * spriteRight;
            bounds.y1Min = 1104762951 * spriteTop;
            bounds.y1Max = spriteBottom * -889261767;
            bounds.x2Min = -2092006701 * labelLeft;
            bounds.x2Max = 1587493057 * labelRight;
            bounds.y2Min = labelTop * -1408568437;
            bounds.y2Max = labelBottom * -592720777;
            ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
         }

         return false;
      }

      return true;
   }

   /**
    * The same code-to-event mapping as fireIconOptionA.
    */
   static void fireIconOptionB(int action, int iconId, int category) {
      if(1008 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_A, iconId, category, (byte)-23);
      } else if(action == 1009) {
         PlayerState2.dispatchPacket(EventType.TYPE_B, iconId, category, (byte)-104);
      } else if(1010 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_C, iconId, category, (byte)-102);
      } else if(1011 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_D, iconId, category, (byte)-55);
      } else if(action == 1012) {
         PlayerState2.dispatchPacket(EventType.TYPE_E, iconId, category, (byte)-24);
      }
   }

   /**
    * The same steps and result as drawObjectMarkerA.
    */
   static boolean drawObjectMarkerD(RenderContext context, ComponentState node, LocationDefinition icon, int labelOffsetX, int labelOffsetY) {
      if(restrictToVisible && !client.revealAll && !isTileVisible(node.index * 358962045, node.depth * -1536380653)) {
         return false;
      }

      int left = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int top = Integer.MAX_VALUE;
      int bottom = Integer.MIN_VALUE;
      if(icon.pointPairs != null) {
         left = viewLeft + (node.index * 358962045 + icon.minX * 14437973 - worldLeft) * (viewRight - viewLeft) / (worldRight - worldLeft);
         right = (viewRight - viewLeft) * (icon.maxX * -1278292559 + node.index * 358962045 - worldLeft) / (worldRight - worldLeft) + viewLeft;
         bottom = viewBottom - (viewBottom - viewTop) * (-1536380653 * node.depth + -1058604881 * icon.minY - worldBottom) / (worldTop - worldBottom);
         top = viewBottom - (icon.maxY * -1087307517 + node.depth * -1536380653 - worldBottom) * (viewBottom - viewTop) / (worldTop - worldBottom);
      }

      RenderPart sprite = null;
      int spriteLeft = 0;
      int spriteRight = 0;
      int spriteTop = 0;
      int spriteBottom = 0;
      if(icon.modelId * -1405410485 != -1) {
         if(node.ready && -1 != 2138706289 * icon.zoom) {
            sprite = icon.getModelCached(context, true, 72593830);
         } else {
            sprite = icon.getModelCached(context, false, -1752007346);
         }

         if(sprite != null) {
            spriteLeft = node.layer * -723593617 - (sprite.getWidth() + 1 >> 1);
            if(spriteLeft < left) {
               left = spriteLeft;
            }

            spriteRight = node.layer * -723593617 + (sprite.getWidth() + 1 >> 1);
            if(spriteRight > right) {
               right = spriteRight;
            }

            spriteTop = node.count * -196890817 - sprite.getHeight();
            if(spriteTop < top) {
               top = spriteTop;
            }

            spriteBottom = -196890817 * node.count;
            if(spriteBottom > bottom) {
               bottom = spriteBottom;
            }
         }
      }

      RenderPart overlay = null;
      if(icon.baseModel * 712191505 != -1) {
         overlay = icon.getModelA(context, (byte)-73);
      }

      int labelX = 0;
      int labelY = 0;
      int labelWidth = 0;
      int labelLeft = 0;
      int labelRight = 0;
      int labelTop = 0;
      int labelBottom = 0;
      int labelHeight = 0;
      if(icon.name != null) {
         selectTileSetA(-1644841959 * icon.brightness);
         if(null != GameOpcodes.spriteCache) {
            labelHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, ObjectConfig.pendingCount * 1885351551, 0, null, (byte)-26);
            labelWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, 1885351551 * ObjectConfig.pendingCount, null, 156616318);
            labelX = node.layer * -723593617 - labelWidth / 2 + (viewRight - viewLeft) * (icon.colorA * 1643968063) / (worldRight - worldLeft);
            int anchorY = -196890817 * node.count - icon.colorB * -26597267 * (viewBottom - viewTop) / (worldTop - worldBottom);
            if(sprite == null) {
               labelY = anchorY - labelHeight / 2;
            } else {
               labelY = anchorY - ((sprite.getHeight() >> 1) + labelHeight);
            }

            labelLeft = labelOffsetX + labelX;
            if(labelLeft < left) {
               left = labelLeft;
            }

            labelRight = labelWidth + labelX + labelOffsetX;
            if(labelRight > right) {
               right = labelRight;
            }

            labelTop = labelOffsetY + labelY;
            if(labelTop < top) {
               top = labelTop;
            }

            labelBottom = labelY + labelHeight + labelOffsetY;
            if(labelBottom > bottom) {
               bottom = labelBottom;
            }
         }
      }

      if(right >= viewLeft && left <= viewRight && bottom >= viewTop && top <= viewBottom) {
         drawLabelA(context, node, icon);
         if(null != sprite) {
            Globals state = (Globals)markersByIndex.get(501968135 * node.flags);
            if(state == null) {
               state = (Globals)markerById.get(-1694997093 * icon.priority);
            }

            if(state != null && -1 == icon.baseModel * 712191505) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - 146488113 * state.sizeX) / (267872117 * defaultSpan);
               } else {
                  alpha = state.sizeX * 146488113 / (267872117 * defaultSpan);
               }

               int color = alpha << 24 | 0xffff00;
               if(context instanceof EffectHost) {
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 7, -196890817 * node.count - sprite.getWidth() - 7, sprite.getWidth() + 14, sprite.getWidth() + 14, color, (byte)58);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 5, -196890817 * node.count - sprite.getWidth() - 5, sprite.getWidth() + 10, sprite.getWidth() + 10, color, (byte)79);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 3, node.count * -196890817 - sprite.getWidth() - 3, sprite.getWidth() + 6, sprite.getWidth() + 6, color, (byte)121);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2 - 1, -196890817 * node.count - sprite.getWidth() - 1, sprite.getWidth() + 2, sprite.getWidth() + 2, color, (byte)74);
                  context.drawBox(node.layer * -723593617 - sprite.getWidth() / 2, -196890817 * node.count - sprite.getWidth(), sprite.getWidth(), sprite.getWidth(), color, (byte)57);
               } else {
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2, sprite.getWidth() / 2 + 7, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 5, color, (byte)1);
                  context.drawRoundedBox(-723593617 * node.layer, node.count * -196890817 - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 3, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2 + 1, color, (byte)1);
                  context.drawRoundedBox(node.layer * -723593617, -196890817 * node.count - (sprite.getWidth() + 1) / 2 - 1, sprite.getWidth() / 2, color, (byte)1);
               }
            }

            sprite.draw(node.layer * -723593617 - (sprite.getWidth() >> 1), node.count * -196890817 - sprite.getHeight());
            if(null != state && overlay != null) {
               int alpha;
               if(-807889969 * state.sizeX > 267872117 * defaultSpan / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (defaultSpan * 267872117);
               }

               overlay.draw(-723593617 * node.layer - (overlay.getWidth() >> 1), -196890817 * node.count - (overlay.getHeight() + sprite.getHeight()) / 2, 0, alpha << 24 | 0xffff00, 1);
            }
         }

         if(icon.name != null && null != GameOpcodes.spriteCache) {
            ScriptHandlers.drawWidgetBorder(context, node, icon, labelX, labelY, labelHeight, labelWidth, (byte)1);
         }

         if(-1405410485 * icon.modelId != -1 || icon.name != null) {
            DualRectBounds bounds = new DualRectBounds(node);
            bounds.x1Min = spriteLeft * -1288863083;
            bounds.x1Max = 1299852727 * spriteRight;
            bounds.y1Min = 1104762951 * spriteTop;
            bounds.y1Max = spriteBottom * -889261767;
            bounds.x2Min = -2092006701 * labelLeft;
            bounds.x2Max = 1587493057 * labelRight;
            bounds.y2Min = labelTop * -1408568437;
            bounds.y2Max = labelBottom * -592720777;
            ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
         }

         return false;
      }

      return true;
   }

   // Draws the marker's sprite at the view edge, pointing towards the off-screen marker.
   static void drawLabelA(RenderContext context, ComponentState node, LocationDefinition icon) {
      RenderPart sprite = icon.getCachedModel(context, 1746896466);
      if(null == sprite) {
         return;
      }

      // The larger sprite side is used as a square size for clamping.
      int size = sprite.getWidth();
      if(sprite.getHeight() > size) {
         size = sprite.getHeight();
      }

      int margin = 10;
      int spriteX = -723593617 * node.layer;
      int spriteY = node.count * -196890817;
      int textWidth = 0;
      int textHeight = 0;
      if(icon.name != null) {
         textHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, 1885351551 * ObjectConfig.pendingCount, 0, null, (byte)-29);
         textWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, ObjectConfig.pendingCount * 1885351551, null, -1373892656);
      }

      int textX = -723593617 * node.layer + size / 2;
      int textY = node.count * -196890817;
      // The sprite is kept inside the view with a margin of one sprite size, and the text moves to
      // its inner side. On the left edge the text centre goes to viewLeft + size/2 + 10 +
      // textWidth/2 + 5.
      if(spriteX < size + viewLeft) {
         spriteX = viewLeft;
         textX = 5 + (textWidth / 2 + (size / 2 + viewLeft + margin));
      } else if(spriteX > viewRight - size) {
         spriteX = viewRight - size;
         textX = viewRight - size / 2 - margin - textWidth / 2 - 5;
      }

      // Vertically, the text sits below the sprite at the top edge and above it at the bottom
      // edge.
      if(spriteY < size + viewTop) {
         spriteY = viewTop;
         textY = size / 2 + (margin + viewTop);
      } else if(spriteY > viewBottom - size) {
         spriteY = viewBottom - size;
         textY = viewBottom - size / 2 - margin - textHeight;
      }

      // The angle is atan2(dx, dy) from the marker to the clamped sprite, scaled so that π becomes
      // 32767 and masked to 0..65535. dx 0 with a positive dy gives 0, a positive dx with dy 0
      // gives 16383, and -16383 wraps to 49153. When nothing was clamped, both differences are 0
      // and so is the angle.
      sprite.drawRotated(spriteX + size / 2.0F, spriteY + size / 2.0F, 4096, (int)(Math.atan2(spriteX - node.layer * -723593617, spriteY - node.count * -196890817) / 3.141592653589793 * 32767.0) & 0xffff);
      // Without a name, all four label edges stay at -2, giving the second rectangle no width or
      // height.
      int boxLeft = -2;
      int boxTop = -2;
      int boxRight = -2;
      int boxBottom = -2;
      if(null != icon.name) {
         // The box starts 5 px left of the text, is 10 px wider than it and 3 px taller.
         boxLeft = textX - textWidth / 2 - 5;
         boxTop = textY;
         boxRight = 10 + (boxLeft + textWidth);
         boxBottom = textHeight + boxTop + 3;
         // A zero animation value skips the fill, and a zero contrast value skips the outline.
         if(0 != 1070557561 * icon.animation) {
            context.drawBox(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, icon.animation * 1070557561, (byte)112);
         }

         if(icon.contrast * 170299193 != 0) {
            context.drawBox2(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 170299193 * icon.contrast, (byte)-1);
         }

         // 0xff000000 forces the text to be fully opaque.
         GameOpcodes.spriteCache.drawTextBlock(icon.name, textX, textY, textWidth, textHeight, 0xff000000 | icon.heightScale * -1341212271, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, 1352350315);
      }

      // This registers the clamped sprite and the text box so updateMap can hover and offer menu
      // options.
      if(-1405410485 * icon.modelId != -1 || icon.name != null) {
         DualRectBounds bounds = new DualRectBounds(node);
         bounds.x1Min = (spriteX - size / 2) * -1288863083;
         bounds.x1Max = (spriteX + size / 2) * 1299852727;
         bounds.y1Min = (spriteY - size) * 1104762951;
         bounds.y1Max = spriteY * -889261767;
         bounds.x2Min = boxLeft * -2092006701;
         bounds.x2Max = boxRight * 1587493057;
         bounds.y2Min = -1408568437 * boxTop;
         bounds.y2Max = boxBottom * -592720777;
         ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
      }
   }

   /**
    * Values below 1 restore the value the static block computed instead of being stored.
    */
   public static void setDefaultLife(int count) {
      if(count < 1) {
         defaultLife = 1196793891 * defaultRate;
      } else {
         defaultLife = -1468089847 * count;
      }
   }

   static void setPanYA(int y) {
      MapScrollState.centerY = 64099739 * y;
      pendingY = -978612641;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(-978010904);
   }

   /**
    * Ids are tested in the order A, B, C, so if two ids are equal the earlier flag wins. An
    * unknown id changes nothing and returns false.
    */
   public static boolean setOptionFlagA(int optionId, boolean optionA) {
      if(optionId == optionAId * -859319135) {
         WorldMap.optionA = optionA;
      } else if(optionId == optionBId * 347009487) {
         optionB = optionA;
      } else {
         if(886640273 * optionCId != optionId) {
            return false;
         }

         optionC = optionA;
      }

      return true;
   }

   /**
    * The row comes from font size 0–2. For the column, target zooms 2, 3, 4 and 6 give 0–3, and
    * anything from 8 up gives 4. Any other size or zoom returns without touching the current font,
    * so the previous one stays active. Exact float comparison relies on targetZoom holding one of
    * the literals that setZoomA and loadStep assign.
    */
   static void selectTileSetA(int fontSize) {
      int row;
      if(fontSize == 0) {
         row = 0;
      } else if(1 == fontSize) {
         row = 1;
      } else {
         if(fontSize != 2) {
            return;
         }

         row = 2;
      }

      int column;
      if(2.0 == targetZoom) {
         column = 0;
      } else if(3.0 == targetZoom) {
         column = 1;
      } else if(4.0 == targetZoom) {
         column = 2;
      } else if(6.0 == targetZoom) {
         column = 3;
      } else {
         if(!(targetZoom >= 8.0)) {
            return;
         }

         column = 4;
      }

      // The renderer and its metrics always switch together. Either may be null until loadStep has
      // filled this slot.
      GameOpcodes.spriteCache = mapTiles[row][column];
      MathUtil2.cachedHandle = mapTileData[row][column];
   }

   /**
    * The same row and column rules as selectTileSetA.
    */
   static void selectTileSetB(int fontSize) {
      int row;
      if(fontSize == 0) {
         row = 0;
      } else if(1 == fontSize) {
         row = 1;
      } else {
         if(fontSize != 2) {
            return;
         }

         row = 2;
      }

      int column;
      if(2.0 == targetZoom) {
         column = 0;
      } else if(3.0 == targetZoom) {
         column = 1;
      } else if(4.0 == targetZoom) {
         column = 2;
      } else if(6.0 == targetZoom) {
         column = 3;
      } else {
         if(!(targetZoom >= 8.0)) {
            return;
         }

         column = 4;
      }

      GameOpcodes.spriteCache = mapTiles[row][column];
      MathUtil2.cachedHandle = mapTileData[row][column];
   }

   /**
    * The same row and column rules as selectTileSetA.
    */
   static void selectTileSetC(int fontSize) {
      int row;
      if(fontSize == 0) {
         row = 0;
      } else if(1 == fontSize) {
         row = 1;
      } else {
         if(fontSize != 2) {
            return;
         }

         row = 2;
      }

      int column;
      if(2.0 == targetZoom) {
         column = 0;
      } else if(3.0 == targetZoom) {
         column = 1;
      } else if(4.0 == targetZoom) {
         column = 2;
      } else if(6.0 == targetZoom) {
         column = 3;
      } else {
         if(!(targetZoom >= 8.0)) {
            return;
         }

         column = 4;
      }

      GameOpcodes.spriteCache = mapTiles[row][column];
      MathUtil2.cachedHandle = mapTileData[row][column];
   }

   /**
    * The same row and column rules as selectTileSetA.
    */
   static void selectTileSetD(int fontSize) {
      int row;
      if(fontSize == 0) {
         row = 0;
      } else if(1 == fontSize) {
         row = 1;
      } else {
         if(fontSize != 2) {
            return;
         }

         row = 2;
      }

      int column;
      if(2.0 == targetZoom) {
         column = 0;
      } else if(3.0 == targetZoom) {
         column = 1;
      } else if(4.0 == targetZoom) {
         column = 2;
      } else if(6.0 == targetZoom) {
         column = 3;
      } else {
         if(!(targetZoom >= 8.0)) {
            return;
         }

         column = 4;
      }

      GameOpcodes.spriteCache = mapTiles[row][column];
      MathUtil2.cachedHandle = mapTileData[row][column];
   }

   public static void setKeepEntriesB(boolean keepEntries) {
      WorldMap.keepEntries = keepEntries;
   }

   /**
    * The same row and column rules as selectTileSetA.
    */
   static void selectTileSetE(int fontSize) {
      int row;
      if(fontSize == 0) {
         row = 0;
      } else if(1 == fontSize) {
         row = 1;
      } else {
         if(fontSize != 2) {
            return;
         }

         row = 2;
      }

      int column;
      if(2.0 == targetZoom) {
         column = 0;
      } else if(3.0 == targetZoom) {
         column = 1;
      } else if(4.0 == targetZoom) {
         column = 2;
      } else if(6.0 == targetZoom) {
         column = 3;
      } else {
         if(!(targetZoom >= 8.0)) {
            return;
         }

         column = 4;
      }

      GameOpcodes.spriteCache = mapTiles[row][column];
      MathUtil2.cachedHandle = mapTileData[row][column];
   }

   static void drawNameTagA(RenderContext context, ComponentState node, LocationDefinition icon, int x, int y, int height, int width) {
      // The box starts 5 px left of and 2 px below the text top, and is 10 px wider than the text.
      // Its height is height - 1, for example 11 for a 12 px block.
      int boxLeft = x - 5;
      int boxTop = y + 2;
      if(0 != 1070557561 * icon.animation) {
         context.drawBox(boxLeft, boxTop, 10 + width, height + y - boxTop + 1, icon.animation * 1070557561, (byte)64);
      }

      if(icon.contrast * 170299193 != 0) {
         context.drawBox2(boxLeft, boxTop, 10 + width, 1 + (y + height - boxTop), icon.contrast * 170299193, (byte)40);
      }

      int color = -1341212271 * icon.heightScale;
      // The hover colour replaces the normal one only while the node is hovered and the icon
      // defines one other than -1.
      if(node.ready && -1 != -1400037647 * icon.height) {
         color = -1400037647 * icon.height;
      }

      GameOpcodes.spriteCache.drawTextBlock(icon.name, x, y, width, height, 0xff000000 | color, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, 770813992);
   }

   /**
    * The same row and column rules as selectTileSetA.
    */
   static void selectTileSetF(int fontSize) {
      int row;
      if(fontSize == 0) {
         row = 0;
      } else if(1 == fontSize) {
         row = 1;
      } else {
         if(fontSize != 2) {
            return;
         }

         row = 2;
      }

      int column;
      if(2.0 == targetZoom) {
         column = 0;
      } else if(3.0 == targetZoom) {
         column = 1;
      } else if(4.0 == targetZoom) {
         column = 2;
      } else if(6.0 == targetZoom) {
         column = 3;
      } else {
         if(!(targetZoom >= 8.0)) {
            return;
         }

         column = 4;
      }

      GameOpcodes.spriteCache = mapTiles[row][column];
      MathUtil2.cachedHandle = mapTileData[row][column];
   }

   /**
    * The same box and colour rules as drawNameTagA.
    */
   static void drawNameTagB(RenderContext context, ComponentState node, LocationDefinition icon, int x, int y, int height, int width) {
      int boxLeft = x - 5;
      int boxTop = y + 2;
      if(0 != 1070557561 * icon.animation) {
         context.drawBox(boxLeft, boxTop, 10 + width, height + y - boxTop + 1, icon.animation * 1070557561, (byte)36);
      }

      if(icon.contrast * 170299193 != 0) {
         context.drawBox2(boxLeft, boxTop, 10 + width, 1 + (y + height - boxTop), icon.contrast * 170299193, (byte)-108);
      }

      int color = -1341212271 * icon.heightScale;
      if(node.ready && -1 != -1400037647 * icon.height) {
         color = -1400037647 * icon.height;
      }

      GameOpcodes.spriteCache.drawTextBlock(icon.name, x, y, width, height, 0xff000000 | color, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, 470878568);
   }

   static final void drawMinimapFrameA(RenderContext context, int x, int y, int width, int height) {
      context.drawRect(x, y, x + width, y + height);
      context.drawBox(x, y, width, height, -16777216, (byte)22);
      // Below stage 100 only the frame and its backdrop are drawn.
      if(1433391753 * stage < 100) {
         return;
      }

      // This letterboxes the map into the box. A 1024×512 map in a 200×200 box gives aspect 0.5
      // and a 200×100 frame, centred 50 px down.
      float aspect = (float)mapHeight / mapWidth;
      int frameWidth = width;
      int frameHeight = height;
      if(aspect < 1.0F) {
         frameHeight = (int)(width * aspect);
      } else {
         frameWidth = (int)(height / aspect);
      }

      int frameX = x + (width - frameWidth) / 2;
      int frameY = y + (height - frameHeight) / 2;
      // The rendered overview is kept in ClientUtils.cachedRenderer and redrawn only when it is
      // missing or the frame size has changed. resetAllA clears it, so a new map renders afresh.
      if(null == ClientUtils.cachedRenderer || ClientUtils.cachedRenderer.getWidth() != frameWidth || ClientUtils.cachedRenderer.getHeight() != frameHeight) {
         activeLayer = overviewLayer;
         // originY + mapHeight is passed as the top, so world y increases upwards on screen.
         setProjection(originX, originY + mapHeight, originX + mapWidth, originY, frameX, frameY, frameWidth + frameX, frameY + frameHeight);
         renderMap(context, false, false, client.revealAll, true);
         context.onResume();
         ClientUtils.cachedRenderer = context.createEmptyBuffer(frameX, frameY, frameWidth, frameHeight, true);
      }

      ClientUtils.cachedRenderer.draw(frameX, frameY);
      // The viewport box comes from the statics drawMapView set on its last full draw, so it shows
      // the most recently drawn main view.
      int viewWidth = StringUtils.cachedCount * -1600451661 * frameWidth / mapWidth;
      int viewHeight = frameHeight * (LabelledTask.counter * -1747412373) / mapHeight;
      int viewX = frameX + ArchiveLoader.viewportX * 1812970523 * frameWidth / mapWidth;
      // Y is flipped: the viewport's lower edge is measured up from the frame's bottom.
      int viewY = frameHeight + frameY - ConfigLoader.chunkCount * 859401115 * frameHeight / mapHeight - viewHeight;
      int color = -1996554240;
      if(client.assets == ClientMode2.MODE_1) {
         color = -1996488705;
      }

      context.drawImage(viewX, viewY, viewWidth, viewHeight, color, 1);
      context.drawLine(viewX, viewY, viewWidth, viewHeight, color, 0);

      for(ComponentState node = (ComponentState)iconNodes.head(-1840696780); null != node; node = (ComponentState)iconNodes.nextNode(-2136265104)) {
         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(ScriptHelper.isRemovable(icon, -1827421984)) {
            Globals state = (Globals)markersByIndex.get(node.flags * 501968135);
            if(null == state) {
               state = (Globals)markerById.get(icon.priority * -1694997093);
            }

            if(null != state) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (267872117 * defaultSpan);
               }

               // Each pulsing icon gets a 4×4 dot centred on its position, with y flipped like the
               // viewport box.
               context.drawBox(frameX + frameWidth * (node.index * 358962045) / mapWidth - 2, frameHeight * (mapHeight - -1536380653 * node.depth) / mapHeight + frameY - 2, 4, 4, alpha << 24 | 0xffff00, (byte)104);
            }
         }
      }

      overviewLayer.expireEntries(5, 206251844);
   }

   static final void drawMinimapFrameB(RenderContext context, int x, int y, int width, int height) {
      context.drawRect(x, y, x + width, y + height);
      context.drawBox(x, y, width, height, -16777216, (byte)71);
      if(1433391753 * stage < 100) {
         return;
      }

      float aspect = (float)mapHeight / mapWidth;
      int frameWidth = width;
      int frameHeight = height;
      if(aspect < 1.0F) {
         frameHeight = (int)(width * aspect);
      } else {
         frameWidth = (int)(height / aspect);
      }

      int frameX = x + (width - frameWidth) / 2;
      int frameY = y + (height - frameHeight) / 2;
      if(null == ClientUtils.cachedRenderer || ClientUtils.cachedRenderer.getWidth() != frameWidth || ClientUtils.cachedRenderer.getHeight() != frameHeight) {
         activeLayer = overviewLayer;
         setProjection(originX, originY + mapHeight, originX + mapWidth, originY, frameX, frameY, frameWidth + frameX, frameY + frameHeight);
         renderMap(context, false, false, client.revealAll, true);
         context.onResume();
         ClientUtils.cachedRenderer = context.createEmptyBuffer(frameX, frameY, frameWidth, frameHeight, true);
      }

      ClientUtils.cachedRenderer.draw(frameX, frameY);
      int viewWidth = StringUtils.cachedCount * -1600451661 * frameWidth / mapWidth;
      int viewHeight = frameHeight * (LabelledTask.counter * -1747412373) / mapHeight;
      int viewX = frameX + ArchiveLoader.viewportX * 1812970523 * frameWidth / mapWidth;
      int viewY = frameHeight + frameY - ConfigLoader.chunkCount * 859401115 * frameHeight / mapHeight - viewHeight;
      int color = -1996554240;
      if(client.assets == ClientMode2.MODE_1) {
         color = -1996488705;
      }

      context.drawImage(viewX, viewY, viewWidth, viewHeight, color, 1);
      context.drawLine(viewX, viewY, viewWidth, viewHeight, color, 0);

      for(ComponentState node = (ComponentState)iconNodes.head(386253282); null != node; node = (ComponentState)iconNodes.nextNode(-2006710231)) {
         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(ScriptHelper.isRemovable(icon, -1634717051)) {
            Globals state = (Globals)markersByIndex.get(node.flags * 501968135);
            if(null == state) {
               state = (Globals)markerById.get(icon.priority * -1694997093);
            }

            if(null != state) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (267872117 * defaultSpan);
               }

               context.drawBox(frameX + frameWidth * (node.index * 358962045) / mapWidth - 2, frameHeight * (mapHeight - -1536380653 * node.depth) / mapHeight + frameY - 2, 4, 4, alpha << 24 | 0xffff00, (byte)125);
            }
         }
      }

      overviewLayer.expireEntries(5, -823474797);
   }

   static final void drawMinimapFrameC(RenderContext context, int x, int y, int width, int height) {
      context.drawRect(x, y, x + width, y + height);
      context.drawBox(x, y, width, height, -16777216, (byte)31);
      if(1433391753 * stage < 100) {
         return;
      }

      float aspect = (float)mapHeight / mapWidth;
      int frameWidth = width;
      int frameHeight = height;
      if(aspect < 1.0F) {
         frameHeight = (int)(width * aspect);
      } else {
         frameWidth = (int)(height / aspect);
      }

      int frameX = x + (width - frameWidth) / 2;
      int frameY = y + (height - frameHeight) / 2;
      if(null == ClientUtils.cachedRenderer || ClientUtils.cachedRenderer.getWidth() != frameWidth || ClientUtils.cachedRenderer.getHeight() != frameHeight) {
         activeLayer = overviewLayer;
         setProjection(originX, originY + mapHeight, originX + mapWidth, originY, frameX, frameY, frameWidth + frameX, frameY + frameHeight);
         renderMap(context, false, false, client.revealAll, true);
         context.onResume();
         ClientUtils.cachedRenderer = context.createEmptyBuffer(frameX, frameY, frameWidth, frameHeight, true);
      }

      ClientUtils.cachedRenderer.draw(frameX, frameY);
      int viewWidth = StringUtils.cachedCount * -1600451661 * frameWidth / mapWidth;
      int viewHeight = frameHeight * (LabelledTask.counter * -1747412373) / mapHeight;
      int viewX = frameX + ArchiveLoader.viewportX * 1812970523 * frameWidth / mapWidth;
      int viewY = frameHeight + frameY - ConfigLoader.chunkCount * 859401115 * frameHeight / mapHeight - viewHeight;
      int color = -1996554240;
      if(client.assets == ClientMode2.MODE_1) {
         color = -1996488705;
      }

      context.drawImage(viewX, viewY, viewWidth, viewHeight, color, 1);
      context.drawLine(viewX, viewY, viewWidth, viewHeight, color, 0);

      for(ComponentState node = (ComponentState)iconNodes.head(-351855078); null != node; node = (ComponentState)iconNodes.nextNode(-207432025)) {
         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(ScriptHelper.isRemovable(icon, -2000647985)) {
            Globals state = (Globals)markersByIndex.get(node.flags * 501968135);
            if(null == state) {
               state = (Globals)markerById.get(icon.priority * -1694997093);
            }

            if(null != state) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (267872117 * defaultSpan);
               }

               context.drawBox(frameX + frameWidth * (node.index * 358962045) / mapWidth - 2, frameHeight * (mapHeight - -1536380653 * node.depth) / mapHeight + frameY - 2, 4, 4, alpha << 24 | 0xffff00, (byte)49);
            }
         }
      }

      overviewLayer.expireEntries(5, -486100846);
   }

   static final void drawMinimapFrameD(RenderContext context, int x, int y, int width, int height) {
      context.drawRect(x, y, x + width, y + height);
      context.drawBox(x, y, width, height, -16777216, (byte)40);
      if(1433391753 * stage < 100) {
         return;
      }

      float aspect = (float)mapHeight / mapWidth;
      int frameWidth = width;
      int frameHeight = height;
      if(aspect < 1.0F) {
         frameHeight = (int)(width * aspect);
      } else {
         frameWidth = (int)(height / aspect);
      }

      int frameX = x + (width - frameWidth) / 2;
      int frameY = y + (height - frameHeight) / 2;
      if(null == ClientUtils.cachedRenderer || ClientUtils.cachedRenderer.getWidth() != frameWidth || ClientUtils.cachedRenderer.getHeight() != frameHeight) {
         activeLayer = overviewLayer;
         setProjection(originX, originY + mapHeight, originX + mapWidth, originY, frameX, frameY, frameWidth + frameX, frameY + frameHeight);
         renderMap(context, false, false, client.revealAll, true);
         context.onResume();
         ClientUtils.cachedRenderer = context.createEmptyBuffer(frameX, frameY, frameWidth, frameHeight, true);
      }

      ClientUtils.cachedRenderer.draw(frameX, frameY);
      int viewWidth = StringUtils.cachedCount * -1600451661 * frameWidth / mapWidth;
      int viewHeight = frameHeight * (LabelledTask.counter * -1747412373) / mapHeight;
      int viewX = frameX + ArchiveLoader.viewportX * 1812970523 * frameWidth / mapWidth;
      int viewY = frameHeight + frameY - ConfigLoader.chunkCount * 859401115 * frameHeight / mapHeight - viewHeight;
      int color = -1996554240;
      if(client.assets == ClientMode2.MODE_1) {
         color = -1996488705;
      }

      context.drawImage(viewX, viewY, viewWidth, viewHeight, color, 1);
      context.drawLine(viewX, viewY, viewWidth, viewHeight, color, 0);

      for(ComponentState node = (ComponentState)iconNodes.head(676307333); null != node; node = (ComponentState)iconNodes.nextNode(-1731717576)) {
         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(ScriptHelper.isRemovable(icon, -2143049770)) {
            Globals state = (Globals)markersByIndex.get(node.flags * 501968135);
            if(null == state) {
               state = (Globals)markerById.get(icon.priority * -1694997093);
            }

            if(null != state) {
               int alpha;
               if(state.sizeX * -807889969 > defaultSpan * 267872117 / 2) {
                  alpha = (defaultSpan * -412086901 - state.sizeX * 146488113) / (267872117 * defaultSpan);
               } else {
                  alpha = 146488113 * state.sizeX / (267872117 * defaultSpan);
               }

               context.drawBox(frameX + frameWidth * (node.index * 358962045) / mapWidth - 2, frameHeight * (mapHeight - -1536380653 * node.depth) / mapHeight + frameY - 2, 4, 4, alpha << 24 | 0xffff00, (byte)13);
            }
         }
      }

      overviewLayer.expireEntries(5, -1911473368);
   }

   static final void updateMapA(int mouseX, int mouseY) {
      if(currentZoom < targetZoom) {
         // Each call multiplies the zoom by 31/30. Going from 4.0 to 8.0 takes 22 calls, and the
         // last one is clamped to the target.
         currentZoom = (float)(currentZoom + currentZoom / 30.0);
         if(currentZoom > targetZoom) {
            currentZoom = targetZoom;
         }

         ClientHelpers.clampCameraState(-1230988518);
         // zoomLevel comes from the target, not the eased value, so it changes as soon as easing
         // starts. Targets 2 and 3 give 1, 4 gives 2, 6 gives 3, 8 gives 4 and 16 gives 8.
         zoomLevel = (int)targetZoom >> 1;
         zoomScale = ZoomScale.forLevel(zoomLevel, -132938972);
      } else if(currentZoom > targetZoom) {
         // On the way down each call multiplies by 29/30, clamped the same way.
         currentZoom = (float)(currentZoom - currentZoom / 30.0);
         if(currentZoom < targetZoom) {
            currentZoom = targetZoom;
         }

         ClientHelpers.clampCameraState(-2005172608);
         zoomLevel = (int)targetZoom >> 1;
         zoomScale = ZoomScale.forLevel(zoomLevel, -572007993);
      }

      // Scroll towards the pending target by at most panStep per axis.
      if(pendingX * -698635875 != -1 && -1 != pendingY * 480227937) {
         // Dividing by min(p, |distance|), where p is the panStep product, gives distance / p
         // while the distance is larger than p and exactly ±1 once it is within p. With p = 8, a
         // distance of 100 moves 12 and a distance of 5 moves 1, so the view closes in quickly and
         // still lands exactly on the target.
         int stepX = -698635875 * pendingX - -1282660327 * ArchiveCache.instanceCount;
         if(stepX != 0) {
            stepX /= Math.min(panStep * 1965098055, Math.abs(stepX));
         }

         int stepY = 480227937 * pendingY - MapScrollState.centerY * -1568782189;
         if(0 != stepY) {
            stepY /= Math.min(panStep * 1965098055, Math.abs(stepY));
         }

         ArchiveCache.instanceCount = 1086108713 * (ArchiveCache.instanceCount * -1282660327 + stepX);
         MapScrollState.centerY = 64099739 * (MapScrollState.centerY * -1568782189 + stepY);
         // Both steps are measured before moving, so they are zero only on the call after the last
         // move. The pending target is cleared on that extra call, which still sends a
         // notifyMoved.
         if(stepX == 0 && stepY == 0) {
            pendingX = -713237685;
            pendingY = -978612641;
         }

         ClientHelpers.clampCameraState(1971818811);
      }

      // Pulse countdown for per-node entries. Each update steps sizeX once. When it reaches zero
      // the entry ends if this was its last cycle and keepEntries is off. Otherwise sizeY drops by
      // one and sizeX restarts at defaultSpan. With keepEntries set, nothing is removed here.
      // Removal goes through the iterator so the map is not changed under it, which would throw
      // ConcurrentModificationException.
      Iterator iterator = markersByIndex.entrySet().iterator();
      while(iterator.hasNext()) {
         Globals state = (Globals)((Map.Entry)iterator.next()).getValue();
         state.sizeX -= -569142481;
         if(state.sizeX * -807889969 == 0) {
            if(state.sizeY * -880991725 <= 1 && !keepEntries) {
               iterator.remove();
               continue;
            }

            state.sizeY -= 761919515;
            state.sizeX = defaultSpan * 579022203;
         }
      }

      // The same countdown for the per-priority entries in markerById.
      Iterator byIdIterator = markerById.entrySet().iterator();
      while(byIdIterator.hasNext()) {
         Globals state = (Globals)((Map.Entry)byIdIterator.next()).getValue();
         state.sizeX -= -569142481;
         if(-807889969 * state.sizeX == 0) {
            if(-880991725 * state.sizeY <= 1 && !keepEntries) {
               byIdIterator.remove();
               continue;
            }

            state.sizeY -= 761919515;
            state.sizeX = defaultSpan * 579022203;
         }
      }

      // Hover uses the regions registered by the most recent drawing pass. The list is null until
      // loadStep creates it, and again after resetAll.
      if(trackHover && ArchiveCache4.sharedLoader != null) {
         for(DualRectBounds bounds = (DualRectBounds)ArchiveCache4.sharedLoader.head(990957402); bounds != null; bounds = (DualRectBounds)ArchiveCache4.sharedLoader.nextNode(-775506859)) {
            LocationDefinition icon = iconConfigs.getPage(bounds.owner.flags * 501968135, -1873599207);
            if(bounds.insideEitherRect(mouseX, mouseY, (byte)-77)) {
               // actions[i] is added with code 1008 + i, the codes fireIconOptionA turns into
               // OPTION1 to OPTION5. They are added from index 4 down to 0, and a non-null actions
               // array must have at least five slots.
               if(null != icon.options) {
                  if(icon.options[4] != null) {
                     ClientUtils2.sendMessage(icon.options[4], icon.description, -1, 1012, -1, bounds.owner.flags * 501968135, -1694997093 * icon.priority, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-95);
                  }

                  if(icon.options[3] != null) {
                     ClientUtils2.sendMessage(icon.options[3], icon.description, -1, 1011, -1, bounds.owner.flags * 501968135, icon.priority * -1694997093, 0, true, false, 501968135 * bounds.owner.flags, false, (byte)-9);
                  }

                  if(null != icon.options[2]) {
                     ClientUtils2.sendMessage(icon.options[2], icon.description, -1, 1010, -1, bounds.owner.flags * 501968135, icon.priority * -1694997093, 0, true, false, 501968135 * bounds.owner.flags, false, (byte)-58);
                  }

                  if(null != icon.options[1]) {
                     ClientUtils2.sendMessage(icon.options[1], icon.description, -1, 1009, -1, bounds.owner.flags * 501968135, icon.priority * -1694997093, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-98);
                  }

                  if(null != icon.options[0]) {
                     ClientUtils2.sendMessage(icon.options[0], icon.description, -1, 1008, -1, 501968135 * bounds.owner.flags, icon.priority * -1694997093, 0, true, false, 501968135 * bounds.owner.flags, false, (byte)-3);
                  }
               }

               // HOVER_START fires once when the pointer enters. HOVER fires on every update
               // inside, including the one that entered, and HOVER_END fires once on leaving. The
               // same ready flag picks the hover sprite and the hover text colour while drawing.
               if(!bounds.owner.ready) {
                  bounds.owner.ready = true;
                  PlayerState2.dispatchPacket(EventType.SHOW, bounds.owner.flags * 501968135, icon.priority * -1694997093, (byte)-98);
               }

               if(bounds.owner.ready) {
                  PlayerState2.dispatchPacket(EventType.UPDATE, bounds.owner.flags * 501968135, -1694997093 * icon.priority, (byte)-25);
               }
            } else if(bounds.owner.ready) {
               bounds.owner.ready = false;
               PlayerState2.dispatchPacket(EventType.HIDE, bounds.owner.flags * 501968135, -1694997093 * icon.priority, (byte)-86);
            }
         }
      }
   }

   static final void updateMapB(int mouseX, int mouseY) {
      if(currentZoom < targetZoom) {
         currentZoom = (float)(currentZoom + currentZoom / 30.0);
         if(currentZoom > targetZoom) {
            currentZoom = targetZoom;
         }

         ClientHelpers.clampCameraState(1641247310);
         zoomLevel = (int)targetZoom >> 1;
         zoomScale = ZoomScale.forLevel(zoomLevel, -395278700);
      } else if(currentZoom > targetZoom) {
         currentZoom = (float)(currentZoom - currentZoom / 30.0);
         if(currentZoom < targetZoom) {
            currentZoom = targetZoom;
         }

         ClientHelpers.clampCameraState(-1507968100);
         zoomLevel = (int)targetZoom >> 1;
         zoomScale = ZoomScale.forLevel(zoomLevel, -262894781);
      }

      if(pendingX * -698635875 != -1 && -1 != pendingY * 480227937) {
         int stepX = -698635875 * pendingX - -1282660327 * ArchiveCache.instanceCount;
         if(stepX != 0) {
            stepX /= Math.min(panStep * 1965098055, Math.abs(stepX));
         }

         int stepY = 480227937 * pendingY - MapScrollState.centerY * -1568782189;
         if(0 != stepY) {
            stepY /= Math.min(panStep * 1965098055, Math.abs(stepY));
         }

         ArchiveCache.instanceCount = 1086108713 * (ArchiveCache.instanceCount * -1282660327 + stepX);
         MapScrollState.centerY = 64099739 * (MapScrollState.centerY * -1568782189 + stepY);
         if(stepX == 0 && stepY == 0) {
            pendingX = -713237685;
            pendingY = -978612641;
         }

         ClientHelpers.clampCameraState(1439445701);
      }

      Iterator iterator = markersByIndex.entrySet().iterator();
      while(iterator.hasNext()) {
         Globals state = (Globals)((Map.Entry)iterator.next()).getValue();
         state.sizeX -= -569142481;
         if(state.sizeX * -807889969 == 0) {
            if(state.sizeY * -880991725 <= 1 && !keepEntries) {
               iterator.remove();
               continue;
            }

            state.sizeY -= 761919515;
            state.sizeX = defaultSpan * 579022203;
         }
      }

      Iterator byIdIterator = markerById.entrySet().iterator();
      while(byIdIterator.hasNext()) {
         Globals state = (Globals)((Map.Entry)byIdIterator.next()).getValue();
         state.sizeX -= -569142481;
         if(-807889969 * state.sizeX == 0) {
            if(-880991725 * state.sizeY <= 1 && !keepEntries) {
               byIdIterator.remove();
               continue;
            }

            state.sizeY -= 761919515;
            state.sizeX = defaultSpan * 579022203;
         }
      }

      if(trackHover && ArchiveCache4.sharedLoader != null) {
         for(DualRectBounds bounds = (DualRectBounds)ArchiveCache4.sharedLoader.head(-380672992); bounds != null; bounds = (DualRectBounds)ArchiveCache4.sharedLoader.nextNode(-1234831840)) {
            LocationDefinition icon = iconConfigs.getPage(bounds.owner.flags * 501968135, -1873599207);
            if(bounds.insideEitherRect(mouseX, mouseY, (byte)-39)) {
               if(null != icon.options) {
                  if(icon.options[4] != null) {
                     ClientUtils2.sendMessage(icon.options[4], icon.description, -1, 1012, -1, bounds.owner.flags * 501968135, -1694997093 * icon.priority, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-71);
                  }

                  if(icon.options[3] != null) {
                     ClientUtils2.sendMessage(icon.options[3], icon.description, -1, 1011, -1, bounds.owner.flags * 501968135, icon.priority * -1694997093, 0, true, false, 501968135 * bounds.owner.flags, false, (byte)-50);
                  }

                  if(null != icon.options[2]) {
                     ClientUtils2.sendMessage(icon.options[2], icon.description, -1, 1010, -1, bounds.owner.flags * 501968135, icon.priority * -1694997093, 0, true, false, 501968135 * bounds.owner.flags, false, (byte)-76);
                  }

                  if(null != icon.options[1]) {
                     ClientUtils2.sendMessage(icon.options[1], icon.description, -1, 1009, -1, bounds.owner.flags * 501968135, icon.priority * -1694997093, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-47);
                  }

                  if(null != icon.options[0]) {
                     ClientUtils2.sendMessage(icon.options[0], icon.description, -1, 1008, -1, 501968135 * bounds.owner.flags, icon.priority * -1694997093, 0, true, false, 501968135 * bounds.owner.flags, false, (byte)-51);
                  }
               }

               if(!bounds.owner.ready) {
                  bounds.owner.ready = true;
                  PlayerState2.dispatchPacket(EventType.SHOW, bounds.owner.flags * 501968135, icon.priority * -1694997093, (byte)-1);
               }

               if(bounds.owner.ready) {
                  PlayerState2.dispatchPacket(EventType.UPDATE, bounds.owner.flags * 501968135, -1694997093 * icon.priority, (byte)-52);
               }
            } else if(bounds.owner.ready) {
               bounds.owner.ready = false;
               PlayerState2.dispatchPacket(EventType.HIDE, bounds.owner.flags * 501968135, -1694997093 * icon.priority, (byte)3);
            }
         }
      }
   }

   /**
    * Unlike clearMapDataA this also forgets the shared codec and the hide caches, and sends no
    * display settings.
    */
   static void clearWorldState() {
      ValueEnum.resetClientState(-811661636);
      currentMap = null;
      TileRecord.sharedCodec = null;
      markerCache.clear((byte)-125);
      labelCache.clear((byte)-89);

      for(int fontSize = 0; fontSize < 3; ++fontSize) {
         for(int zoom = 0; zoom < 5; ++zoom) {
            mapTiles[fontSize][zoom] = null;
            mapTileData[fontSize][zoom] = null;
         }
      }
   }

   public static void clearMarkerStates() {
      markersByIndex.clear();
      markerById.clear();
   }

   /**
    * The same clamping, rotation and hit region as drawLabelA.
    */
   static void drawLabelB(RenderContext context, ComponentState node, LocationDefinition icon) {
      RenderPart sprite = icon.getCachedModel(context, 2035786435);
      if(null == sprite) {
         return;
      }

      int size = sprite.getWidth();
      if(sprite.getHeight() > size) {
         size = sprite.getHeight();
      }

      int margin = 10;
      int spriteX = -723593617 * node.layer;
      int spriteY = node.count * -196890817;
      int textWidth = 0;
      int textHeight = 0;
      if(icon.name != null) {
         textHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, 1885351551 * ObjectConfig.pendingCount, 0, null, (byte)-127);
         textWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, ObjectConfig.pendingCount * 1885351551, null, -1053283739);
      }

      int textX = -723593617 * node.layer + size / 2;
      int textY = node.count * -196890817;
      if(spriteX < size + viewLeft) {
         spriteX = viewLeft;
         textX = 5 + (textWidth / 2 + (size / 2 + viewLeft + margin));
      } else if(spriteX > viewRight - size) {
         spriteX = viewRight - size;
         textX = viewRight - size / 2 - margin - textWidth / 2 - 5;
      }

      if(spriteY < size + viewTop) {
         spriteY = viewTop;
         textY = size / 2 + (margin + viewTop);
      } else if(spriteY > viewBottom - size) {
         spriteY = viewBottom - size;
         textY = viewBottom - size / 2 - margin - textHeight;
      }

      sprite.drawRotated(spriteX + size / 2.0F, spriteY + size / 2.0F, 4096, (int)(Math.atan2(spriteX - node.layer * -723593617, spriteY - node.count * -196890817) / 3.141592653589793 * 32767.0) & 0xffff);
      int boxLeft = -2;
      int boxTop = -2;
      int boxRight = -2;
      int boxBottom = -2;
      if(null != icon.name) {
         boxLeft = textX - textWidth / 2 - 5;
         boxTop = textY;
         boxRight = 10 + (boxLeft + textWidth);
         boxBottom = textHeight + boxTop + 3;
         if(0 != 1070557561 * icon.animation) {
            context.drawBox(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, icon.animation * 1070557561, (byte)7);
         }

         if(icon.contrast * 170299193 != 0) {
            context.drawBox2(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 170299193 * icon.contrast, (byte)31);
         }

         GameOpcodes.spriteCache.drawTextBlock(icon.name, textX, textY, textWidth, textHeight, 0xff000000 | icon.heightScale * -1341212271, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, 757145079);
      }

      if(-1405410485 * icon.modelId != -1 || icon.name != null) {
         DualRectBounds bounds = new DualRectBounds(node);
         bounds.x1Min = (spriteX - size / 2) * -1288863083;
         bounds.x1Max = (spriteX + size / 2) * 1299852727;
         bounds.y1Min = (spriteY - size) * 1104762951;
         bounds.y1Max = spriteY * -889261767;
         bounds.x2Min = boxLeft * -2092006701;
         bounds.x2Max = boxRight * 1587493057;
         bounds.y2Min = -1408568437 * boxTop;
         bounds.y2Max = boxBottom * -592720777;
         ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
      }
   }

   /**
    * The same code-to-event mapping as fireIconOptionA.
    */
   static void fireIconOptionC(int action, int iconId, int category) {
      if(1008 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_A, iconId, category, (byte)-23);
      } else if(action == 1009) {
         PlayerState2.dispatchPacket(EventType.TYPE_B, iconId, category, (byte)-44);
      } else if(1010 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_C, iconId, category, (byte)-126);
      } else if(1011 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_D, iconId, category, (byte)-64);
      } else if(action == 1012) {
         PlayerState2.dispatchPacket(EventType.TYPE_E, iconId, category, (byte)-41);
      }
   }

   /**
    * Client state is reset only when loadMap lands on a different map object. The target is only
    * stored here; loadStep applies it when it next lays out the map, and lockTarget makes it win
    * over the player's position.
    */
   public static void selectMap(int mapId, int targetX, int targetY, boolean lockTarget) {
      CollisionMap previous = WorldMap.currentMap;
      loadMap(mapId);
      areaChanged = false;
      if(previous != WorldMap.currentMap) {
         ValueEnum.resetClientState(-1978530957);
      }

      destX = targetX * 1339928853;
      destY = targetY * -1577350769;
      WorldMap.lockTarget = lockTarget;
   }

   /**
    * Continues from markerIterator's current position, so findFirstSelectableA must have rewound
    * it first. Returns the next node whose icon casts a shadow and passes its condition, or null.
    */
   public static ComponentState findSelectableEntityA() {
      if(null != iconNodes && markerIterator != null) {
         for(ComponentState node = (ComponentState)markerIterator.next(); node != null; node = (ComponentState)markerIterator.next()) {
            LocationDefinition icon = iconConfigs.getPage(node.flags * 501968135, -1873599207);
            if(icon != null && icon.castsShadow && icon.testCondition(varDomain, varValues, -1078776426)) {
               return node;
            }
         }

         return null;
      }

      return null;
   }

   public static CollisionMap getCurrentMap() {
      return currentMap;
   }

   public static CollisionMap getCurrentMapAlt() {
      return currentMap;
   }

   /**
    * Picks the map under the scene's base tile, or the configured default map. sharedCodec is
    * updated before changeMap, so the same map is not tried again unless force is set, even if
    * changeMap returned false.
    */
   static void refreshMapA(boolean force) {
      TileCoord base = client.worldView.getBase((byte)79);
      CollisionMap map = getMapAt(base.x * -418628823, base.y * -419442541);
      if(null == map) {
         map = getMapById(WorldMap.config.colour * 827687417);
      }

      if(TileRecord.sharedCodec != map || force) {
         TileRecord.sharedCodec = map;
         if(changeMap(map)) {
            areaChanged = true;
            ValueEnum.resetClientState(702334973);
         }
      }
   }

   /**
    * The same as refreshMapA.
    */
   static void refreshMapB(boolean force) {
      TileCoord base = client.worldView.getBase((byte)33);
      CollisionMap map = getMapAt(base.x * -418628823, base.y * -419442541);
      if(null == map) {
         map = getMapById(WorldMap.config.colour * 827687417);
      }

      if(TileRecord.sharedCodec != map || force) {
         TileRecord.sharedCodec = map;
         if(changeMap(map)) {
            areaChanged = true;
            ValueEnum.resetClientState(193965392);
         }
      }
   }

   /**
    * The same as refreshMapA.
    */
   static void refreshMapC(boolean force) {
      TileCoord base = client.worldView.getBase((byte)78);
      CollisionMap map = getMapAt(base.x * -418628823, base.y * -419442541);
      if(null == map) {
         map = getMapById(WorldMap.config.colour * 827687417);
      }

      if(TileRecord.sharedCodec != map || force) {
         TileRecord.sharedCodec = map;
         if(changeMap(map)) {
            areaChanged = true;
            ValueEnum.resetClientState(73427348);
         }
      }
   }

   /**
    * The same as refreshMapA.
    */
   static void refreshMapD(boolean force) {
      TileCoord base = client.worldView.getBase((byte)82);
      CollisionMap map = getMapAt(base.x * -418628823, base.y * -419442541);
      if(null == map) {
         map = getMapById(WorldMap.config.colour * 827687417);
      }

      if(TileRecord.sharedCodec != map || force) {
         TileRecord.sharedCodec = map;
         if(changeMap(map)) {
            areaChanged = true;
            ValueEnum.resetClientState(-274585087);
         }
      }
   }

   /**
    * Jumps the centre and resets both pending pan values to their initial values.
    */
   static void setPanXA(int x) {
      ArchiveCache.instanceCount = 1086108713 * x;
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(1931205569);
   }

   /**
    * The hit list is cleared before the hideIcons check, so hidden icons also leave no hover
    * regions for updateMap.
    */
   static void drawEntities(RenderContext context, NodeList2 nodes, int labelOffsetX, int labelOffsetY) {
      ArchiveCache4.sharedLoader.clear(-2062811645);
      if(hideIcons) {
         return;
      }

      for(ComponentState node = (ComponentState)nodes.head(578388733); null != node; node = (ComponentState)nodes.nextNode(-1778437933)) {
         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(ScriptHelper.isRemovable(icon, -1706520396) && EntityRenderer.tryDrawEntity(context, node, icon, labelOffsetX, labelOffsetY, 1199993826)) {
            MinimapMarker.drawLocationMarker(context, node, icon, (byte)65);
         }
      }
   }

   static void drawMapView(RenderContext context, int x, int y, int width, int height) {
      context.drawRect(x, y, x + width, height + y);
      // While loading, only the progress bar is drawn. The viewport statics keep their previous
      // values, so the overview box does not move.
      if(1433391753 * stage < 100) {
         int textGap = 20;
         int centerX = width / 2 + x;
         int barY = y + height / 2 - 18 - textGap;
         context.drawImage(x, y, width, height, -16777216, 0);
         context.drawLine(centerX - 152, barY, 304, 34, client.secondaryColors[6818047 * client.colorScheme].getRGB(), 0);
         context.drawImage(centerX - 150, 2 + barY, 5207963 * stage, 30, client.primaryColors[client.colorScheme * 6818047].getRGB(), 0);
         LocModel2.sharedLoader.drawStringCentered(Localization.mapLoading.get(LocalizationKeys.current, 578776644), centerX, barY + textGap, client.tertiaryColors[client.colorScheme * 6818047].getRGB(), -1, 1456342634);
         return;
      }

      // The view reaches width / currentZoom world units either side of the centre. At zoom 8, 800
      // px show 200 units, 4 px each.
      int left = -1282660327 * ArchiveCache.instanceCount - (int)(width / currentZoom);
      // Top is the larger y, so world y grows upwards.
      int top = (int)(height / currentZoom) + MapScrollState.centerY * -1568782189;
      int right = (int)(width / currentZoom) + ArchiveCache.instanceCount * -1282660327;
      int bottom = -1568782189 * MapScrollState.centerY - (int)(height / currentZoom);
      // These four statics record the visible rectangle, relative to the origin, for the
      // overview's viewport box.
      ArchiveLoader.viewportX = (-1282660327 * ArchiveCache.instanceCount - (int)(width / currentZoom)) * 154910227;
      ConfigLoader.chunkCount = -1802501485 * (-1568782189 * MapScrollState.centerY - (int)(height / currentZoom));
      StringUtils.cachedCount = (int)(width * 2 / currentZoom) * 1323604859;
      LabelledTask.counter = -545242557 * (int)(height * 2 / currentZoom);
      activeLayer = mainLayer;
      setProjection(left + originX, top + originY, right + originX, bottom + originY, x, y, width + x, 1 + (height + y));
      // Setting optionB or optionC turns off the matching renderMap feature.
      renderMap(context, !optionB, !optionC, client.revealAll, false);
      drawEntities(context, getViewport(context), 0, 0);
      if(client.showFps) {
         int textX = x + width - 5;
         int textY = height + y - 8;
         LocModel2.sharedLoader.drawStringRight("Fps: " + client.frameRate * -1897936177 + " (" + client.frameTime * 1564158877 + " ms)", textX, textY, 16776960, -1, (byte)-52);
         textY -= 15;
         Runtime runtime = Runtime.getRuntime();
         int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
         int memoryColor = 16776960;
         // 65536 KB is 64 MB; above that the memory line changes colour.
         if(usedKb > 65536) {
            memoryColor = 16711680;
         }

         LocModel2.sharedLoader.drawStringRight("Mem:" + usedKb + "k", textX, textY, memoryColor, -1, (byte)-120);
         textY -= 15;
      }

      mainLayer.expireEntries(5, -997832025);
   }

   /**
    * The same as setOptionFlagA.
    */
   public static boolean setOptionFlagB(int optionId, boolean optionA) {
      if(optionId == optionAId * -859319135) {
         WorldMap.optionA = optionA;
      } else if(optionId == optionBId * 347009487) {
         optionB = optionA;
      } else {
         if(886640273 * optionCId != optionId) {
            return false;
         }

         optionC = optionA;
      }

      return true;
   }

   static void setPanYB(int y) {
      MapScrollState.centerY = 64099739 * y;
      pendingY = -978612641;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(1053980312);
   }

   static void setPanYC(int y) {
      MapScrollState.centerY = 64099739 * y;
      pendingY = -978612641;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(-1305362030);
   }

   /**
    * Values below 1 restore the static default instead of being stored, since the pulse alpha
    * divides by the span.
    */
   public static void setDefaultSpanA(int span) {
      if(span < 1) {
         defaultSpan = defaultScale * 1282159203;
      } else {
         defaultSpan = span * -319360803;
      }
   }

   static final void loadStep(RenderContext context, TileRotateX lighting) {
      // Nothing runs once loading has finished at stage 100, or while no map is selected.
      if(1433391753 * stage != 100 && currentMap != null) {
         Clock.getTimeWithOffset(1345401160);
         Clock.getTimeWithOffset(-1817429201);
         // Font prefetches are requested on every call until the map archive is ready. Meanwhile
         // stage shows the archive's completion divided by 10.
         if(stage * 1433391753 < 10) {
            for(int fontSize = 0; fontSize < mapTiles.length; ++fontSize) {
               for(int zoom = 0; zoom < mapTiles[fontSize].length; ++zoom) {
                  SkillDefs.fileStore.prefetch(WorldMap.config.modelTable[fontSize][zoom], -12840098);
                  Archives.fonts.prefetch(WorldMap.config.modelTable[fontSize][zoom], -183484504);
               }
            }

            if(!WorldMap.mapArchive.isEntryReadyByName(currentMap.name, (byte)23)) {
               stage = LocOffsetY.archiveStore.getProgressByName(currentMap.name, 1224996524) / 10 * -1549843527;
               return;
            }

            // This branch does not return, so the checks below may run in the same call.
            stage = 1681433914;
         }

         if(1433391753 * stage == 10) {
            // Each bound is rounded down to a multiple of 64, and one 64-wide block is added so
            // the block holding the max edge is included. A min of 3190 and a max of 3300 give
            // originX 3136 and mapWidth 3264 - 3136 + 64 = 192.
            originX = -8528417 * currentMap.minBoundM >> 6 << 6;
            originY = currentMap.minBoundK * -1711923095 >> 6 << 6;
            mapWidth = (-1451139195 * currentMap.maxBoundN >> 6 << 6) - originX + 64;
            mapHeight = 64 + ((currentMap.maxBoundJ * 1650928863 >> 6 << 6) - originY);
            int[] position = new int[3];
            int startX = -1;
            int startY = -1;
            Vec3 cameraPosition = BaseRenderer.localPlayer.getTransform().rotation;
            TileCoord base = client.worldView.getTile(576942205);
            // Camera coordinates are shifted right by 9 bits, so 512 camera units make one tile; a
            // camera x of 25600 adds 50 to the base tile. containsPosition fills slot 1 with x and
            // slot 2 with y; slot 0 is not read here.
            if(currentMap.locate(((Npc)BaseRenderer.localPlayer).layer, base.x * -418628823 + ((int)cameraPosition.x >> 9), ((int)cameraPosition.z >> 9) + -419442541 * base.y, position, (byte)-85)) {
               startX = position[1] - originX;
               startY = position[2] - originY;
            }

            // The player's own position wins unless lockTarget is set or the position falls
            // outside the map rectangle. Only then is the requested destination used, and without
            // one the map's origin.
            if(!lockTarget && startX >= 0 && startX < mapWidth && startY >= 0 && startY < mapHeight) {
               // (int)(Math.random() * 10) - 5 lies in -5..4, so the start point is moved by up to
               // 5 tiles on each axis.
               int jitteredX = startX + ((int)(Math.random() * 10.0) - 5);
               int jitteredY = startY + ((int)(Math.random() * 10.0) - 5);
               ArchiveCache.instanceCount = 1086108713 * jitteredX;
               MapScrollState.centerY = jitteredY * 64099739;
            } else if(-1 != destX * 174134845 && 509572463 * destY != -1) {
               currentMap.removeFlags(destX * 174134845, destY * 509572463, position, -567261321);
               if(position != null) {
                  ArchiveCache.instanceCount = (position[1] - originX) * 1086108713;
                  MapScrollState.centerY = 64099739 * (position[2] - originY);
               }

               // The destination is used once: it and lockTarget are cleared here, so the next
               // load follows the player again.
               destY = 1577350769;
               destX = -1339928853;
               lockTarget = false;
            } else {
               // The origin is unpacked as two 14-bit fields, x above bit 14 and y in the low 14
               // bits, each 0..16383. findNearestIconA packs positions the same way.
               currentMap.removeFlags(-1673260551 * currentMap.width >> 14 & 0x3fff, -1673260551 * currentMap.width & 0x3fff, position, -567261321);
               ArchiveCache.instanceCount = (position[1] - originX) * 1086108713;
               MapScrollState.centerY = 64099739 * (position[2] - originY);
            }

            // This is the same percent-to-factor table as setZoomA, and unknown percents fall back
            // to 8.0. Both current and target zoom are set, so a freshly loaded map does not
            // animate its zoom.
            if(-1632636975 * currentMap.variant == 25) {
               currentZoom = 2.0F;
               targetZoom = 2.0F;
            } else if(37 == -1632636975 * currentMap.variant) {
               currentZoom = 3.0F;
               targetZoom = 3.0F;
            } else if(50 == -1632636975 * currentMap.variant) {
               currentZoom = 4.0F;
               targetZoom = 4.0F;
            } else if(75 == -1632636975 * currentMap.variant) {
               currentZoom = 6.0F;
               targetZoom = 6.0F;
            } else if(100 == currentMap.variant * -1632636975) {
               currentZoom = 8.0F;
               targetZoom = 8.0F;
            } else if(200 == currentMap.variant * -1632636975) {
               currentZoom = 16.0F;
               targetZoom = 16.0F;
            } else {
               currentZoom = 8.0F;
               targetZoom = 8.0F;
            }

            zoomLevel = (int)targetZoom >> 1;
            zoomScale = ZoomScale.forLevel(zoomLevel, -232556033);
            ClientHelpers.clampCameraState(-160414417);
            initAreas();
            // The hit-region list is created here. drawEntities, the drawObjectMarker methods and
            // the drawLabel methods write to it without a null check, so they must not run before
            // this step.
            ArchiveCache4.sharedLoader = new NodeList2();
            // jitterX moves by -2..2 on each load and stays within -8..8. jitterY moves the same
            // way and stays within -16..16.
            jitterX += (int)(Math.random() * 5.0) - 2;
            if(jitterX < -8) {
               jitterX = -8;
            }

            if(jitterX > 8) {
               jitterX = 8;
            }

            jitterY += (int)(Math.random() * 5.0) - 2;
            if(jitterY < -16) {
               jitterY = -16;
            }

            if(jitterY > 16) {
               jitterY = 16;
            }

            // jitterX 7 passes 1 << 10 = 1024 and jitterX -8 passes -2048; jitterY -16 passes -8.
            prepareTerrain(lighting, jitterX >> 2 << 10, jitterY >> 1);
            // Caches are enlarged for a loaded map. resetAllA shrinks them back to 128/64, 64/64,
            // 256 and 64.
            iconConfigs.initCaches(1024, 256, (byte)65);
            areaConfigs.initCaches(256, 256, (byte)110);
            WorldMap.markerSprites.resize(4096, (short)23062);
            ItemKind.definitionSet.resizeCache(256, 2032891676);
            stage = -932099468;
            return;
         }

         if(20 == stage * 1433391753) {
            // With areaChanged set, this step repeats on each call until buildTerrain reports it
            // is done. Otherwise one call builds and moves on whatever buildTerrain returns.
            if(areaChanged) {
               if(buildTerrain(context, jitterX, jitterY, areaChanged)) {
                  stage = 1498668892;
               }
            } else {
               ActorUpdater.updateActors(true, 1907239975);
               buildTerrain(context, jitterX, jitterY, areaChanged);
               stage = 1498668892;
               ActorUpdater.updateActors(true, 1907239975);
               RichTextRenderer.clearRenderState((byte)4);
            }

            return;
         }

         if(60 == 1433391753 * stage) {
            // A map without a _staticelements entry gets an empty set, so initStaticElements
            // always has one. An entry that exists but is not ready yet makes this step wait.
            if(WorldMap.mapArchive.containsName(currentMap.name + "_staticelements", (byte)-26)) {
               if(!WorldMap.mapArchive.isEntryReadyByName(currentMap.name + "_staticelements", (byte)94)) {
                  return;
               }

               staticElements = SlotChecker.loadFrames(WorldMap.mapArchive, currentMap.name + "_staticelements", client.revealAll);
            } else {
               staticElements = new SlotChecker(0);
            }

            initStaticElements();
            stage = -1114864490;
            ActorUpdater.updateActors(true, 1907239975);
            RichTextRenderer.clearRenderState((byte)41);
            return;
         }

         if(1433391753 * stage >= 70) {
            for(int fontSize = 0; fontSize < 3; ++fontSize) {
               for(int zoom = 0; zoom < 5; ++zoom) {
                  // Slots already filled are skipped, so a call that returns on a missing font
                  // picks up where it stopped on the next call.
                  if(null == mapTiles[fontSize][zoom] || null == mapTileData[fontSize][zoom]) {
                     mapTiles[fontSize][zoom] = (RichTextRenderer)InterfaceHandler.sharedLoader.load(client.loaderContext, WorldMap.config.modelTable[fontSize][zoom], true, true, -1601625351);
                     mapTileData[fontSize][zoom] = ArchiveLoader4.loadArchive(Archives.fonts, WorldMap.config.modelTable[fontSize][zoom], (byte)114);
                     if(null == mapTiles[fontSize][zoom] || null == mapTileData[fontSize][zoom]) {
                        return;
                     }

                     stage -= 354563285;
                  }
               }
            }

            stage = -365530044;
            // Collection is requested only after every font slot has been filled.
            System.gc();
         }
      }
   }

   /**
    * The same table as setZoomA.
    */
   public static void setZoomB(int percent) {
      if(percent == 25) {
         targetZoom = 2.0F;
      } else if(37 == percent) {
         targetZoom = 3.0F;
      } else if(50 == percent) {
         targetZoom = 4.0F;
      } else if(75 == percent) {
         targetZoom = 6.0F;
      } else if(100 == percent) {
         targetZoom = 8.0F;
      } else if(200 == percent) {
         targetZoom = 16.0F;
      }

      pendingY = -978612641;
      pendingY = -978612641;
   }

   static void setPanYD(int y) {
      MapScrollState.centerY = 64099739 * y;
      pendingY = -978612641;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(493257871);
   }

   /**
    * Uses the same letterbox as drawMinimapFrameA and turns a point in the box into map
    * coordinates with y flipped. For a 1024×512 map in 200×200, the frame is 200×100 and 50 px
    * down; a point at (50, 75) gives local (50, 25), so x = 1024 × 50 / 200 = 256 and y = 512 - 25
    * × 512 / 100 = 384. Points in the margins give values outside the map, and nothing clamps
    * them.
    */
   static void centerOnPointA(int x, int y, int width, int height) {
      float aspect = (float)mapHeight / mapWidth;
      int frameWidth = width;
      int frameHeight = height;
      if(aspect < 1.0F) {
         frameHeight = (int)(width * aspect);
      } else {
         frameWidth = (int)(height / aspect);
      }

      int localX = x - (width - frameWidth) / 2;
      int localY = y - (height - frameHeight) / 2;
      ArchiveCache.instanceCount = mapWidth * localX / frameWidth * 1086108713;
      MapScrollState.centerY = (mapHeight - localY * mapHeight / frameHeight) * 64099739;
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(88328240);
   }

   /**
    * The same conversion as centerOnPointA.
    */
   static void centerOnPointB(int x, int y, int width, int height) {
      float aspect = (float)mapHeight / mapWidth;
      int frameWidth = width;
      int frameHeight = height;
      if(aspect < 1.0F) {
         frameHeight = (int)(width * aspect);
      } else {
         frameWidth = (int)(height / aspect);
      }

      int localX = x - (width - frameWidth) / 2;
      int localY = y - (height - frameHeight) / 2;
      ArchiveCache.instanceCount = mapWidth * localX / frameWidth * 1086108713;
      MapScrollState.centerY = (mapHeight - localY * mapHeight / frameHeight) * 64099739;
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(-1965900349);
   }

   /**
    * This is the inverse of setZoomA. Any factor not in the table, 16.0 included, reports 200.
    */
   public static int getZoomLevel() {
      if(2.0 == targetZoom) {
         return 25;
      }
      if(targetZoom == 3.0) {
         return 37;
      }
      if(targetZoom == 4.0) {
         return 50;
      }
      if(targetZoom == 6.0) {
         return 75;
      }
      if(targetZoom == 8.0) {
         return 100;
      }
      return 200;
   }

   /**
    * The per-node counterpart of putMarkerStateByIdA, keyed by node flags. Its entries win over
    * the per-priority ones when drawing.
    */
   public static void putIconStateById(int id) {
      Globals state = (Globals)markersByIndex.get(id);
      if(null == state) {
         state = new Globals();
      }

      state.sizeY = defaultLife * 1685715459;
      state.sizeX = defaultSpan * 579022203;
      markersByIndex.put(id, state);
   }

   /**
    * The same table as setZoomA.
    */
   public static void setZoomC(int percent) {
      if(percent == 25) {
         targetZoom = 2.0F;
      } else if(37 == percent) {
         targetZoom = 3.0F;
      } else if(50 == percent) {
         targetZoom = 4.0F;
      } else if(75 == percent) {
         targetZoom = 6.0F;
      } else if(100 == percent) {
         targetZoom = 8.0F;
      } else if(200 == percent) {
         targetZoom = 16.0F;
      }

      pendingY = -978612641;
      pendingY = -978612641;
   }

   /**
    * The same clamping, rotation and hit region as drawLabelA.
    */
   static void drawLabelC(RenderContext context, ComponentState node, LocationDefinition icon) {
      RenderPart sprite = icon.getCachedModel(context, 1042263020);
      if(null == sprite) {
         return;
      }

      int size = sprite.getWidth();
      if(sprite.getHeight() > size) {
         size = sprite.getHeight();
      }

      int margin = 10;
      int spriteX = -723593617 * node.layer;
      int spriteY = node.count * -196890817;
      int textWidth = 0;
      int textHeight = 0;
      if(icon.name != null) {
         textHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, 1885351551 * ObjectConfig.pendingCount, 0, null, (byte)-122);
         textWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, ObjectConfig.pendingCount * 1885351551, null, -1539534175);
      }

      int textX = -723593617 * node.layer + size / 2;
      int textY = node.count * -196890817;
      if(spriteX < size + viewLeft) {
         spriteX = viewLeft;
         textX = 5 + (textWidth / 2 + (size / 2 + viewLeft + margin));
      } else if(spriteX > viewRight - size) {
         spriteX = viewRight - size;
         textX = viewRight - size / 2 - margin - textWidth / 2 - 5;
      }

      if(spriteY < size + viewTop) {
         spriteY = viewTop;
         textY = size / 2 + (margin + viewTop);
      } else if(spriteY > viewBottom - size) {
         spriteY = viewBottom - size;
         textY = viewBottom - size / 2 - margin - textHeight;
      }

      sprite.drawRotated(spriteX + size / 2.0F, spriteY + size / 2.0F, 4096, (int)(Math.atan2(spriteX - node.layer * -723593617, spriteY - node.count * -196890817) / 3.141592653589793 * 32767.0) & 0xffff);
      int boxLeft = -2;
      int boxTop = -2;
      int boxRight = -2;
      int boxBottom = -2;
      if(null != icon.name) {
         boxLeft = textX - textWidth / 2 - 5;
         boxTop = textY;
         boxRight = 10 + (boxLeft + textWidth);
         boxBottom = textHeight + boxTop + 3;
         if(0 != 1070557561 * icon.animation) {
            context.drawBox(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, icon.animation * 1070557561, (byte)64);
         }

         if(icon.contrast * 170299193 != 0) {
            context.drawBox2(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 170299193 * icon.contrast, (byte)-34);
         }

         GameOpcodes.spriteCache.drawTextBlock(icon.name, textX, textY, textWidth, textHeight, 0xff000000 | icon.heightScale * -1341212271, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, 1010192872);
      }

      if(-1405410485 * icon.modelId != -1 || icon.name != null) {
         DualRectBounds bounds = new DualRectBounds(node);
         bounds.x1Min = (spriteX - size / 2) * -1288863083;
         bounds.x1Max = (spriteX + size / 2) * 1299852727;
         bounds.y1Min = (spriteY - size) * 1104762951;
         bounds.y1Max = spriteY * -889261767;
         bounds.x2Min = boxLeft * -2092006701;
         bounds.x2Max = boxRight * 1587493057;
         bounds.y2Min = -1408568437 * boxTop;
         bounds.y2Max = boxBottom * -592720777;
         ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
      }
   }

   /**
    * The same table as setZoomA.
    */
   public static void setZoomD(int percent) {
      if(percent == 25) {
         targetZoom = 2.0F;
      } else if(37 == percent) {
         targetZoom = 3.0F;
      } else if(50 == percent) {
         targetZoom = 4.0F;
      } else if(75 == percent) {
         targetZoom = 6.0F;
      } else if(100 == percent) {
         targetZoom = 8.0F;
      } else if(200 == percent) {
         targetZoom = 16.0F;
      }

      pendingY = -978612641;
      pendingY = -978612641;
   }

   /**
    * The same as putMarkerStateByIdA.
    */
   public static void putMarkerStateByIdB(int id) {
      Globals state = (Globals)markerById.get(id);
      if(null == state) {
         state = new Globals();
      }

      state.sizeY = defaultLife * 1685715459;
      state.sizeX = 579022203 * defaultSpan;
      markerById.put(id, state);
   }

   /**
    * The same rule as setDefaultSpanA.
    */
   public static void setDefaultSpanB(int span) {
      if(span < 1) {
         defaultSpan = defaultScale * 1282159203;
      } else {
         defaultSpan = span * -319360803;
      }
   }

   /**
    * The same reset as resetAllA.
    */
   static void resetAllB() {
      ArchiveCache4.sharedLoader = null;
      stage = 0;
      pendingLoads = 0;
      ArchiveCache.currentWidget = null;
      clearAreas();
      iconNodes.clear(-1096565073);
      staticElements = null;
      mainLayer.clear((byte)-2);
      overviewLayer.clear((byte)-120);
      ClientUtils.cachedRenderer = null;
      pendingX = -713237685;
      pendingY = -978612641;
      if(iconConfigs != null) {
         iconConfigs.reclaimEntries((short)15576);
         iconConfigs.initCaches(128, 64, (byte)-52);
      }

      if(areaConfigs != null) {
         areaConfigs.initCaches(64, 64, (byte)88);
      }

      if(markerSprites != null) {
         markerSprites.resize(256, (short)10960);
      }

      ItemKind.definitionSet.resizeCache(64, 2106768492);
   }

   public static void setKeepEntriesC(boolean keepEntries) {
      WorldMap.keepEntries = keepEntries;
   }

   public static void setKeepEntriesD(boolean keepEntries) {
      WorldMap.keepEntries = keepEntries;
   }

   public static void setKeepEntriesE(boolean keepEntries) {
      WorldMap.keepEntries = keepEntries;
   }

   /**
    * The same clamping, rotation and hit region as drawLabelA.
    */
   static void drawLabelD(RenderContext context, ComponentState node, LocationDefinition icon) {
      RenderPart sprite = icon.getCachedModel(context, 1015041849);
      if(null == sprite) {
         return;
      }

      int size = sprite.getWidth();
      if(sprite.getHeight() > size) {
         size = sprite.getHeight();
      }

      int margin = 10;
      int spriteX = -723593617 * node.layer;
      int spriteY = node.count * -196890817;
      int textWidth = 0;
      int textHeight = 0;
      if(icon.name != null) {
         textHeight = MathUtil2.cachedHandle.getTextBlockHeight(icon.name, 1885351551 * ObjectConfig.pendingCount, 0, null, (byte)-12);
         textWidth = MathUtil2.cachedHandle.measureWidestLineWrapped(icon.name, ObjectConfig.pendingCount * 1885351551, null, -868375865);
      }

      int textX = -723593617 * node.layer + size / 2;
      int textY = node.count * -196890817;
      if(spriteX < size + viewLeft) {
         spriteX = viewLeft;
         textX = 5 + (textWidth / 2 + (size / 2 + viewLeft + margin));
      } else if(spriteX > viewRight - size) {
         spriteX = viewRight - size;
         textX = viewRight - size / 2 - margin - textWidth / 2 - 5;
      }

      if(spriteY < size + viewTop) {
         spriteY = viewTop;
         textY = size / 2 + (margin + viewTop);
      } else if(spriteY > viewBottom - size) {
         spriteY = viewBottom - size;
         textY = viewBottom - size / 2 - margin - textHeight;
      }

      sprite.drawRotated(spriteX + size / 2.0F, spriteY + size / 2.0F, 4096, (int)(Math.atan2(spriteX - node.layer * -723593617, spriteY - node.count * -196890817) / 3.141592653589793 * 32767.0) & 0xffff);
      int boxLeft = -2;
      int boxTop = -2;
      int boxRight = -2;
      int boxBottom = -2;
      if(null != icon.name) {
         boxLeft = textX - textWidth / 2 - 5;
         boxTop = textY;
         boxRight = 10 + (boxLeft + textWidth);
         boxBottom = textHeight + boxTop + 3;
         if(0 != 1070557561 * icon.animation) {
            context.drawBox(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, icon.animation * 1070557561, (byte)93);
         }

         if(icon.contrast * 170299193 != 0) {
            context.drawBox2(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 170299193 * icon.contrast, (byte)-66);
         }

         GameOpcodes.spriteCache.drawTextBlock(icon.name, textX, textY, textWidth, textHeight, 0xff000000 | icon.heightScale * -1341212271, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, 1078011471);
      }

      if(-1405410485 * icon.modelId != -1 || icon.name != null) {
         DualRectBounds bounds = new DualRectBounds(node);
         bounds.x1Min = (spriteX - size / 2) * -1288863083;
         bounds.x1Max = (spriteX + size / 2) * 1299852727;
         bounds.y1Min = (spriteY - size) * 1104762951;
         bounds.y1Max = spriteY * -889261767;
         bounds.x2Min = boxLeft * -2092006701;
         bounds.x2Max = boxRight * 1587493057;
         bounds.y2Min = -1408568437 * boxTop;
         bounds.y2Max = boxBottom * -592720777;
         ArchiveCache4.sharedLoader.linkLast(bounds, -1897521357);
      }
   }

   // Returns the packed position of the nearest node showing the icon, or -2.
   public static int findNearestIconA(int iconId, int worldX, int worldY) {
      // -2 is returned while loading and also when no node shows the icon.
      if(1433391753 * stage < 100) {
         return -2;
      }

      int best = -2;
      int bestDistance = Integer.MAX_VALUE;
      int localX = worldX - originX;
      int localY = worldY - originY;

      for(ComponentState node = (ComponentState)iconNodes.head(390440138); null != node; node = (ComponentState)iconNodes.nextNode(-352193896)) {
         if(501968135 * node.flags == iconId) {
            int nodeX = node.index * 358962045;
            int nodeY = -1536380653 * node.depth;
            // x goes above bit 14 and y in the low 14 bits, so y must stay below 16384. For
            // example, (3200, 3200) packs to 52428800 | 3200 = 52432000.
            int packed = originX + nodeX << 14 | originY + nodeY;
            // The squared distance avoids a square root. Because the comparison is strict, ties
            // keep the first node found.
            int distance = (localX - nodeX) * (localX - nodeX) + (localY - nodeY) * (localY - nodeY);
            if(best < 0 || distance < bestDistance) {
               best = packed;
               bestDistance = distance;
            }
         }
      }

      return best;
   }

   /**
    * The same search as findNearestIconA.
    */
   public static int findNearestIconB(int iconId, int worldX, int worldY) {
      if(1433391753 * stage < 100) {
         return -2;
      }

      int best = -2;
      int bestDistance = Integer.MAX_VALUE;
      int localX = worldX - originX;
      int localY = worldY - originY;

      for(ComponentState node = (ComponentState)iconNodes.head(431828196); null != node; node = (ComponentState)iconNodes.nextNode(-1758516571)) {
         if(501968135 * node.flags == iconId) {
            int nodeX = node.index * 358962045;
            int nodeY = -1536380653 * node.depth;
            int packed = originX + nodeX << 14 | originY + nodeY;
            int distance = (localX - nodeX) * (localX - nodeX) + (localY - nodeY) * (localY - nodeY);
            if(best < 0 || distance < bestDistance) {
               best = packed;
               bestDistance = distance;
            }
         }
      }

      return best;
   }

   /**
    * The same search as findNearestIconA.
    */
   public static int findNearestIconC(int iconId, int worldX, int worldY) {
      if(1433391753 * stage < 100) {
         return -2;
      }

      int best = -2;
      int bestDistance = Integer.MAX_VALUE;
      int localX = worldX - originX;
      int localY = worldY - originY;

      for(ComponentState node = (ComponentState)iconNodes.head(1600257371); null != node; node = (ComponentState)iconNodes.nextNode(-1442436021)) {
         if(501968135 * node.flags == iconId) {
            int nodeX = node.index * 358962045;
            int nodeY = -1536380653 * node.depth;
            int packed = originX + nodeX << 14 | originY + nodeY;
            int distance = (localX - nodeX) * (localX - nodeX) + (localY - nodeY) * (localY - nodeY);
            if(best < 0 || distance < bestDistance) {
               best = packed;
               bestDistance = distance;
            }
         }
      }

      return best;
   }

   /**
    * Rewinds the iterator to the head of iconNodes, tests the first node here and hands the rest
    * to IconSearch.nextSelectable.
    */
   public static ComponentState findFirstSelectableA() {
      if(iconNodes != null && markerIterator != null) {
         markerIterator.reset(iconNodes, 1868519852);
         ComponentState node = (ComponentState)markerIterator.first((byte)12);
         if(node == null) {
            return null;
         }

         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(icon != null && icon.castsShadow && icon.testCondition(varDomain, varValues, -1035237247)) {
            return node;
         }

         return findSelectableEntityA();
      }

      return null;
   }

   /**
    * The same as findFirstSelectableA.
    */
   public static ComponentState findFirstSelectableB() {
      if(iconNodes != null && markerIterator != null) {
         markerIterator.reset(iconNodes, 1907536424);
         ComponentState node = (ComponentState)markerIterator.first((byte)12);
         if(node == null) {
            return null;
         }

         LocationDefinition icon = iconConfigs.getPage(501968135 * node.flags, -1873599207);
         if(icon != null && icon.castsShadow && icon.testCondition(varDomain, varValues, -960332963)) {
            return node;
         }

         return findSelectableEntityA();
      }

      return null;
   }

   /**
    * The same as findSelectableEntityA.
    */
   public static ComponentState findSelectableEntityB() {
      if(null != iconNodes && markerIterator != null) {
         for(ComponentState node = (ComponentState)markerIterator.next(); node != null; node = (ComponentState)markerIterator.next()) {
            LocationDefinition icon = iconConfigs.getPage(node.flags * 501968135, -1873599207);
            if(icon != null && icon.castsShadow && icon.testCondition(varDomain, varValues, -1152510815)) {
               return node;
            }
         }

         return null;
      }

      return null;
   }

   /**
    * The same as findSelectableEntityA.
    */
   public static ComponentState findSelectableEntityC() {
      if(null != iconNodes && markerIterator != null) {
         for(ComponentState node = (ComponentState)markerIterator.next(); node != null; node = (ComponentState)markerIterator.next()) {
            LocationDefinition icon = iconConfigs.getPage(node.flags * 501968135, -1873599207);
            if(icon != null && icon.castsShadow && icon.testCondition(varDomain, varValues, -1824198576)) {
               return node;
            }
         }

         return null;
      }

      return null;
   }

   /**
    * The same box and colour rules as drawNameTagA.
    */
   static void drawNameTagC(RenderContext context, ComponentState node, LocationDefinition icon, int x, int y, int height, int width) {
      int boxLeft = x - 5;
      int boxTop = y + 2;
      if(0 != 1070557561 * icon.animation) {
         context.drawBox(boxLeft, boxTop, 10 + width, height + y - boxTop + 1, icon.animation * 1070557561, (byte)10);
      }

      if(icon.contrast * 170299193 != 0) {
         context.drawBox2(boxLeft, boxTop, 10 + width, 1 + (y + height - boxTop), icon.contrast * 170299193, (byte)7);
      }

      int color = -1341212271 * icon.heightScale;
      if(node.ready && -1 != -1400037647 * icon.height) {
         color = -1400037647 * icon.height;
      }

      GameOpcodes.spriteCache.drawTextBlock(icon.name, x, y, width, height, 0xff000000 | color, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, -177377155);
   }

   /**
    * Only records the target; updateMap moves the view towards it on each call. The target is
    * stored relative to the current origin, so a map loaded later with a different origin shifts
    * it.
    */
   public static void setPanTarget(int worldX, int worldY) {
      pendingX = 713237685 * (worldX - originX);
      pendingY = 978612641 * (worldY - originY);
   }

   /**
    * World coordinates are made relative to the origin before they are stored.
    */
   public static void centerOnWorldA(int worldX, int worldY) {
      ArchiveCache.instanceCount = 1086108713 * (worldX - originX);
      MapScrollState.centerY = 64099739 * (worldY - originY);
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(-433808007);
   }

   public static void centerOnWorldB(int worldX, int worldY) {
      ArchiveCache.instanceCount = 1086108713 * (worldX - originX);
      MapScrollState.centerY = 64099739 * (worldY - originY);
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(1332282370);
   }

   public static void centerOnWorldC(int worldX, int worldY) {
      ArchiveCache.instanceCount = 1086108713 * (worldX - originX);
      MapScrollState.centerY = 64099739 * (worldY - originY);
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(-835204044);
   }

   /**
    * The same as setPanXA.
    */
   static void setPanXB(int x) {
      ArchiveCache.instanceCount = 1086108713 * x;
      pendingX = -713237685;
      pendingY = -978612641;
      ClientHelpers.clampCameraState(-652948251);
   }

   /**
    * The same code-to-event mapping as fireIconOptionA.
    */
   static void fireIconOptionD(int action, int iconId, int category) {
      if(1008 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_A, iconId, category, (byte)-34);
      } else if(action == 1009) {
         PlayerState2.dispatchPacket(EventType.TYPE_B, iconId, category, (byte)-33);
      } else if(1010 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_C, iconId, category, (byte)-119);
      } else if(1011 == action) {
         PlayerState2.dispatchPacket(EventType.TYPE_D, iconId, category, (byte)-124);
      } else if(action == 1012) {
         PlayerState2.dispatchPacket(EventType.TYPE_E, iconId, category, (byte)-83);
      }
   }

   /**
    * Returns 1 or 0 for a known id and -1 otherwise, tested in the same order as setOptionFlagA.
    */
   public static int getOptionFlag(int optionId) {
      if(optionAId * -859319135 == optionId) {
         return optionA ? 1 : 0;
      }
      if(optionId == 347009487 * optionBId) {
         return optionB ? 1 : 0;
      }
      if(optionId == optionCId * 886640273) {
         return optionC ? 1 : 0;
      }
      return -1;
   }

   // Returns the buffer to the pool while it holds fewer than 20 entries.
   static void releaseRequest(PooledBuffer buffer, int unused) {
      // The cursor is cleared whether or not the buffer goes back to the pool.
      try {
         buffer.cursor = null;
         // Once the pool holds 20 buffers, further ones are simply dropped.
         if(PooledBuffer.poolSize * -868912611 < 20) {
            PooledBuffer.pool.push(buffer, 2098738703);
            PooledBuffer.poolSize -= 40968139;
         }

      } catch (RuntimeException ex) {
         // Runtime errors are rethrown wrapped, with a tag naming this method.
         throw ErrorWrap.wrapException(ex, "ahh.q(" + ')');
      }
   }

   /*
    * The map's area and terrain members that loadStep, the view and resetAllA call. The tree has
    * the callers only: how the terrain is prepared and built, how a map is drawn and which tiles
    * the player has uncovered are absent, so those members fail when reached. The view's nodes
    * are kept here: initAreas makes the list for a loaded map, clearAreas drops it with the map.
    */

   /** The icon nodes of the current view, drawn by drawEntities; null while no map is loaded. */
   static NodeList2 viewNodes;

   static void initAreas() {
      viewNodes = new NodeList2();
   }

   static void clearAreas() {
      viewNodes = null;
   }

   /** The nodes the view shows (drawEntities draws them). */
   static NodeList2 getViewport(RenderContext context) {
      return viewNodes;
   }

   static boolean isTileVisible(int x, int y) {
      throw new RuntimeException("WorldMap.isTileVisible: the uncovered-area test is absent from the tree");
   }

   static void renderMap(RenderContext context, boolean featureB, boolean featureC, boolean revealAll, boolean overview) {
      throw new RuntimeException("WorldMap.renderMap: the map drawing is absent from the tree");
   }

   static void prepareTerrain(TileRotateX lighting, int offsetX, int offsetY) {
      throw new RuntimeException("WorldMap.prepareTerrain: the terrain preparation is absent from the tree");
   }

   static boolean buildTerrain(RenderContext context, int jitterX, int jitterY, boolean areaChanged) {
      throw new RuntimeException("WorldMap.buildTerrain: the terrain build is absent from the tree");
   }
}
