/*
 * Builds one region record from a numbered archive file and holds several static handlers that
 * work on the script integer stack and the world view. The constructor fills in defaults, fetches
 * the file bytes, and parses them with an opcode-driven reader that overwrites fields until a zero
 * opcode. The script handlers take their arguments from ScriptState.intStack at positions scaled
 * from stackPointer, and any RuntimeException is rewrapped with a short tag. floodFillReachable
 * spreads a fill value over the current level's visibility mask through a ring-buffered queue in
 * client.fillQueueX/Y and grows the bounds held in client.region* for one slot. splitString splits
 * a string around a single separator character.
 */
package unnamed;

/*
 * Chosen values: the defaults file this record is read from is ModeFlag2.KIND_FOUR (file 4), the
 * lowest of the defaults file ids nothing else in the tree reads (1 and 2 are NameHash's); the
 * tree does not say which.
 */
public class RegionData {
   /**
    * Set to a default in the constructor and replaced when the record has opcode 3; unitY works
    * the same way through opcode 4.
    */
   public int unitX;
   public int unitY;
   /**
    * Filled by opcode 1; it stays null only when no opcode 1 appears, and the constructor rejects
    * that case.
    */
   public int[] sections;
   public int[] vertices;
   public int[] extras;
   /**
    * Has the same value as the opcode that every reader here tests as a literal to stop parsing.
    */
   public static final int END_MARKER = 0;
   static final int FLAG_B = 2;
   public static final int FLAG_A = 1;

   /**
    * Reads opcode-tagged fields until opcode 0, with each length and element taken as one unsigned
    * byte. A later repeat of an opcode replaces the earlier array or value. Opcodes other than 1,
    * 3, 4, 5 and 6 read no payload, so the next byte is taken as another opcode. If the stream
    * runs out before a zero opcode, the exception is wrapped and rethrown.
    */
   void readFields(ByteStream stream, int extra) {
      try {
         while(true) {
            // Zero ends the record and leaves every field that was not named at its earlier value.
            int opcode = stream.readUnsignedByte(-438436456);
            if(opcode == 0) {
               return;
            }

            if(1 == opcode) {
               // The count is a single unsigned byte, so an array holds 0 to 255 entries, and a
               // count of zero gives an empty array rather than null.
               sections = new int[stream.readUnsignedByte(-438436456)];

               for(int index = 0; index < sections.length; ++index) {
                  sections[index] = stream.readUnsignedByte(-438436456);
                  if(0 == sections[index] || sections[index] == 2) {
                  }
               }
            } else if(3 == opcode) {
               // The byte is multiplied by a fixed constant before it is stored, so unitX does not
               // hold the raw byte.
               unitX = stream.readUnsignedByte(-438436456) * -388618531;
            } else if(opcode == 4) {
               unitY = stream.readUnsignedByte(-438436456) * -1245047653;
            } else if(5 == opcode) {
               // Opcodes 5 and 6 share the layout of opcode 1: a count byte followed by that many
               // unsigned bytes.
               vertices = new int[stream.readUnsignedByte(-438436456)];

               for(int index = 0; index < vertices.length; ++index) {
                  vertices[index] = stream.readUnsignedByte(-438436456);
               }
            } else if(6 == opcode) {
               extras = new int[stream.readUnsignedByte(-438436456)];

               for(int index = 0; index < extras.length; ++index) {
                  extras[index] = stream.readUnsignedByte(-438436456);
               }
            }
         }
      } catch (RuntimeException e) {
         // The tag names this method, so a stack trace shows which reader failed.
         throw ErrorWrap.wrapException(e, "tp.p(" + ')');
      }
   }

   /**
    * Parses the same grammar as readFields and leaves failures unwrapped. The constructor calls
    * readFields rather than this method.
    */
   void readFieldsFrom(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            sections = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < sections.length; ++index) {
               sections[index] = stream.readUnsignedByte(-438436456);
               if(0 == sections[index] || sections[index] == 2) {
               }
            }
         } else if(3 == opcode) {
            unitX = stream.readUnsignedByte(-438436456) * -388618531;
         } else if(opcode == 4) {
            unitY = stream.readUnsignedByte(-438436456) * -1245047653;
         } else if(5 == opcode) {
            vertices = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < vertices.length; ++index) {
               vertices[index] = stream.readUnsignedByte(-438436456);
            }
         } else if(6 == opcode) {
            extras = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < extras.length; ++index) {
               extras[index] = stream.readUnsignedByte(-438436456);
            }
         }
      }
   }

   /**
    * Depends on ModeFlag2.KIND_FOUR and the archive being ready. Throws a wrapped exception when
    * the file has no opcode 1.
    */
   public RegionData(ArchiveCache archive) {
      try {
         // The defaults have to be in place before parsing, because a record without opcodes 3 or
         // 4 keeps them.
         unitX = 388618531;
         unitY = 1245047653;
         // The file id comes from KIND_FOUR's multiplier multiplied by a constant. The raw bytes
         // are wrapped in a new ByteStream, so this record is the only one reading them.
         byte[] data = archive.getFileData(ModeFlag2.KIND_FOUR.multiplier * 1291830825, -751567742);

         readFields(new ByteStream(data), 1987880278);
         // This works as a check for a missing opcode 1. An opcode 1 with count zero still passes
         // it.
         if(null == sections) {
            throw new RuntimeException("");
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.<init>(" + ')');
      }
   }

   /**
    * Same grammar and field effects as readFieldsFrom, without wrapping; readBlock and readChunk
    * below repeat it once more.
    */
   void readSection(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            sections = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < sections.length; ++index) {
               sections[index] = stream.readUnsignedByte(-438436456);
               if(0 == sections[index] || sections[index] == 2) {
               }
            }
         } else if(3 == opcode) {
            unitX = stream.readUnsignedByte(-438436456) * -388618531;
         } else if(opcode == 4) {
            unitY = stream.readUnsignedByte(-438436456) * -1245047653;
         } else if(5 == opcode) {
            vertices = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < vertices.length; ++index) {
               vertices[index] = stream.readUnsignedByte(-438436456);
            }
         } else if(6 == opcode) {
            extras = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < extras.length; ++index) {
               extras[index] = stream.readUnsignedByte(-438436456);
            }
         }
      }
   }

   void readBlock(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            sections = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < sections.length; ++index) {
               sections[index] = stream.readUnsignedByte(-438436456);
               if(0 == sections[index] || sections[index] == 2) {
               }
            }
         } else if(3 == opcode) {
            unitX = stream.readUnsignedByte(-438436456) * -388618531;
         } else if(opcode == 4) {
            unitY = stream.readUnsignedByte(-438436456) * -1245047653;
         } else if(5 == opcode) {
            vertices = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < vertices.length; ++index) {
               vertices[index] = stream.readUnsignedByte(-438436456);
            }
         } else if(6 == opcode) {
            extras = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < extras.length; ++index) {
               extras[index] = stream.readUnsignedByte(-438436456);
            }
         }
      }
   }

   void readChunk(ByteStream stream) {
      while(true) {
         int opcode = stream.readUnsignedByte(-438436456);
         if(opcode == 0) {
            return;
         }

         if(1 == opcode) {
            sections = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < sections.length; ++index) {
               sections[index] = stream.readUnsignedByte(-438436456);
               if(0 == sections[index] || sections[index] == 2) {
               }
            }
         } else if(3 == opcode) {
            unitX = stream.readUnsignedByte(-438436456) * -388618531;
         } else if(opcode == 4) {
            unitY = stream.readUnsignedByte(-438436456) * -1245047653;
         } else if(5 == opcode) {
            vertices = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < vertices.length; ++index) {
               vertices[index] = stream.readUnsignedByte(-438436456);
            }
         } else if(6 == opcode) {
            extras = new int[stream.readUnsignedByte(-438436456)];

            for(int index = 0; index < extras.length; ++index) {
               extras[index] = stream.readUnsignedByte(-438436456);
            }
         }
      }
   }

   /**
    * Script handler: takes a widget id from the int stack and sets that widget's text using the
    * model cache chosen by the id's upper half.
    */
   static final void execute(ScriptState state, int unused) {
      try {
         // The pointer is adjusted before the scaled index is formed, so the read uses the new
         // position.
         int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         // id >> 16 picks the cache slot; for example, id 0x00050003 uses
         // SlotTable.modelCaches[5].
         CacheResource.setComponentText(SceneObjectList.getWidgetById(id, (short)26005), SlotTable.modelCaches[id >> 16], state, -1072309206);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.og(" + ')');
      }
   }

   /**
    * Script handler: reads x, y, z and a flag from four consecutive stack slots and attaches the
    * actor to the shared ModelHolder at that position.
    */
   static final void openInterface(ScriptState state, Actor actor, byte mode) {
      try {
         // One adjustment of the pointer covers all four arguments, which are then read at scaled
         // offsets 0 to 3 from the new position.
         state.stackPointer -= 1111330868;
         int px = state.intStack[state.stackPointer * 291343045];
         int py = state.intStack[1 + 291343045 * state.stackPointer];
         int pz = state.intStack[2 + state.stackPointer * 291343045];
         // Only the value 1 counts as true; 0, 2 or any other value gives false.
         boolean flag = state.intStack[3 + state.stackPointer * 291343045] == 1;

         // The shared value must be typed INT before it is cast to ModelHolder. Any other type
         // throws, and the exception is wrapped below.
         if(AnimatedSprite.sharedInstance.getFieldType(-2002213460) != FieldType.INT) {
            throw new RuntimeException();
         }

         ModelHolder holder = (ModelHolder)AnimatedSprite.sharedInstance.getValue(-1770856007);
         // A null actor skips the attach step but still marks the scene as updated.
         if(null != actor) {
            holder.attach(actor, new Vec3(px, py, pz), flag, (byte)79);
         }

         client.sceneUpdated = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.ajp(" + ')');
      }
   }

   /**
    * Script handler: builds a position from three stack slots and clears whatever the shared
    * instance holds at that position.
    */
   static final void removeObject(ScriptState state, int arg) throws TextComparator {
      try {
         state.stackPointer -= 1111330868;
         // The three slots are read at scaled offsets 0, 1 and 2 after a single pointer
         // adjustment.
         Vec3 vec = Vec3.obtainXyz(state.intStack[state.stackPointer * 291343045], state.intStack[1 + 291343045 * state.stackPointer], state.intStack[2 + state.stackPointer * 291343045]);
         AnimatedSprite.sharedInstance.clearAt(vec, 2015827212);
         // Pairs with Vec3.obtainXyz and runs only after clearAt returns.
         vec.release2();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.akm(" + ')');
      }
   }

   /**
    * Script handler: maps an id from the stack through the network sender's value lookup option
    * and writes the result back to the stack.
    */
   static final void lookupInt(ScriptState state, int arg) {
      try {
         int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         // The two adjustments use opposite constants and cancel, so stackPointer ends where it
         // began. The result is written one element below the scaled pointer.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.valueLookupOption.getValue(id, -1261128823);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.atm(" + ')');
      }
   }

   /**
    * Flood-fills the current level's visibility mask from (startX, startY) and returns false when
    * the start is already filled or lacks collision bit 4. Tiles with bit 4 set spread to their
    * eight neighbours. For every tile reached, the layers above the current level are marked
    * unless a wall or object there matches the direction codes carried in the queue entry. Each
    * tile marked on an upper layer widens client's region bounds for slot.
    */
   static final boolean floodFillReachable(MenuAction[][][] res, int slot, int startX, int startY, boolean flag, byte mode) {
      try {
         byte[][][] mask = client.worldView.getVisibilityMap(-333637541);
         // With flag false, the fill value is a low byte derived from client.tick. This lets a new
         // pass tell its tiles apart from marks left by earlier passes without clearing the mask
         // first.
         byte fill = flag?1:(byte)(-842482087 * client.tick & 255);
         // The start is checked on the current level only, so repeating a fill with the same value
         // does nothing and returns false.
         if(mask[RecordCache.instanceCounter * -1680407805][startX][startY] == fill) {
            return false;
         }

         CollisionFlags collision = client.worldView.getCollisionMap(-2099236177);
         if(0 == (collision.flags[-1680407805 * RecordCache.instanceCounter][startX][startY] & 4)) {
            return false;
         }

         // Queue entries hold the tile coordinate in the low 16 bits and wall type codes in the upper bytes.
         int head = 0;
         // head is where entries are written and tail is where they are read. Both wrap at 4096
         // through the & 4095 mask, and the queue is empty when they are equal.
         int tail = 0;
         client.fillQueueX[head] = startX;
         client.fillQueueY[head++] = startY;
         // Each tile is marked as soon as it is queued, so it cannot be queued again while the
         // fill value stays the same.
         mask[RecordCache.instanceCounter * -1680407805][startX][startY] = fill;

         while(true) {
            while(head != tail) {
               int tx = client.fillQueueX[tail] & '\uffff';
               int wa = client.fillQueueX[tail] >> 16 & 255;
               int wb = client.fillQueueX[tail] >> 24 & 255;
               int ty = client.fillQueueY[tail] & '\uffff';
               int wc = client.fillQueueY[tail] >> 16 & 255;
               // The entry is unpacked before tail advances, so that slot may be written again
               // later.
               tail = 1 + tail & 4095;
               int blockedFlag = 0;
               // A tile without bit 4 is still marked and may mark the layers above, but it is
               // never expanded to its neighbours.
               if(0 == (collision.flags[-1680407805 * RecordCache.instanceCounter][tx][ty] & 4)) {
                  blockedFlag = 1;
               }

               int changed = 0;
               if(null != res) {
                  nextLayer:
                  for(int layer = -1680407805 * RecordCache.instanceCounter + 1; layer <= 3; ++layer) {
                     if(res[layer] != null && 0 == (collision.flags[layer][tx][ty] & 8)) {
                        // On a tile without bit 4, a match between the tile's listener direction
                        // and the one mapped from wa, wb or wc skips this layer. wb and wc take
                        // part only when nonzero; wa is always compared.
                        if(blockedFlag != 0 && null != res[layer][tx][ty]) {
                           if(res[layer][tx][ty].listeners != null) {
                              int idA = UrlDownloader.getFormatSize(wa, 1341530167);
                              if(res[layer][tx][ty].listeners.direction == idA || res[layer][tx][ty].listener != null && res[layer][tx][ty].listener.direction == idA) {
                                 continue;
                              }

                              if(0 != wb) {
                                 int idB = UrlDownloader.getFormatSize(wb, 1803304885);
                                 if(res[layer][tx][ty].listeners.direction == idB || res[layer][tx][ty].listener != null && idB == res[layer][tx][ty].listener.direction) {
                                    continue;
                                 }
                              }

                              if(0 != wc) {
                                 int idB = UrlDownloader.getFormatSize(wc, 795957464);
                                 if(idB == res[layer][tx][ty].listeners.direction || res[layer][tx][ty].listener != null && idB == res[layer][tx][ty].listener.direction) {
                                    continue;
                                 }
                              }
                           }

                           MenuAction action = res[layer][tx][ty];
                           if(null != action.owner) {
                              for(PooledNode2 node = action.owner; null != node; node = node.nextFree) {
                                 TileLayerBase wall = node.target;
                                 if(wall instanceof InteractiveLoc) {
                                    InteractiveLoc loc = (InteractiveLoc)wall;
                                    int slotValue = loc.getSlot(-68980675);
                                    int value = loc.getValueAt(-35461481);
                                    // Slot 21 is treated as 19 before packing. For example, slot
                                    // 21 with value 2 packs as 19 | 2 << 6 = 147, which is then
                                    // compared with the raw codes.
                                    if(slotValue == 21) {
                                       slotValue = 19;
                                    }

                                    int packed = slotValue | value << 6;
                                    if(wa == packed || 0 != wb && packed == wb || wc != 0 && wc == packed) {
                                       continue nextLayer;
                                    }
                                 }
                              }
                           }
                        }

                        MenuAction action = res[layer][tx][ty];
                        if(null != action && null != action.owner) {
                           for(PooledNode2 node = action.owner; null != node; node = node.nextFree) {
                              WallEntity wall = node.target;
                              // A wall covering more than one tile gets its whole rectangle filled
                              // on this layer, so spans that reach past the tile are marked in one
                              // step.
                              if(wall.maxX != wall.minX || wall.maxY != wall.minY) {
                                 short minX = wall.minX;
                                 short maxX = wall.maxX;
                                 short minY = wall.minY;
                                 short maxY = wall.maxY;
                                 // Each corner is clamped into the layer's bounds, so a span
                                 // outside the map fills only its edge. For example, minX -3 on a
                                 // 104-wide mask becomes 0.
                                 int max = Math.max(0, Math.min(minX, mask[layer].length - 1));
                                 int max1 = Math.max(0, Math.min(minY, mask[layer][0].length - 1));
                                 int max2 = Math.max(0, Math.min(maxX, mask[layer].length - 1));
                                 int max3 = Math.max(0, Math.min(maxY, mask[layer][0].length - 1));

                                 for(; max <= max2; ++max) {
                                    for(int row = max1; row <= max3; ++row) {
                                       mask[layer][max][row] = fill;
                                    }
                                 }
                              }
                           }
                        }

                        // The tile itself is marked even when no wall spans it, and changed
                        // records that some upper layer took the fill.
                        mask[layer][tx][ty] = fill;
                        changed = 1;
                     }
                  }
               }

               // The bounds use the surface height from the overlay layer just above the current
               // level and the tile's coordinates shifted left by 9.
               if(changed != 0) {
                  int level = client.worldView.getScene(-1009567486).overlayLayers[1 + -1680407805 * RecordCache.instanceCounter].getTileHeight(tx, ty, (byte)-40);
                  if(client.regionMaxHeight[slot] < level) {
                     client.regionMaxHeight[slot] = level;
                  }

                  // A shift of 9 multiplies by 512, so tile 3 maps to 1536.
                  int bx = tx << 9;
                  int by = ty << 9;
                  if(client.regionMinX[slot] > bx) {
                     client.regionMinX[slot] = bx;
                  } else if(client.regionMaxX[slot] < bx) {
                     client.regionMaxX[slot] = bx;
                  }

                  if(client.regionMinY[slot] > by) {
                     client.regionMinY[slot] = by;
                  } else if(client.regionMaxY[slot] < by) {
                     client.regionMaxY[slot] = by;
                  }
               }

               // Neighbours are tested in the order west, then the three on row ty+1, then east,
               // then the three on row ty-1. ty is moved in place to visit each row and ends one
               // below its start. Each neighbour is bounds-checked against the world view's sizes.
               if(blockedFlag == 0) {
                  if(tx >= 1 && mask[-1680407805 * RecordCache.instanceCounter][tx - 1][ty] != fill) {
                     // Each direction stores its own fixed codes in the upper bytes of both queue
                     // words. When that tile is dequeued, these codes become wa, wb and wc for the
                     // wall matching above.
                     client.fillQueueX[head] = tx - 1 | 0x120000 | 0xd3000000;
                     client.fillQueueY[head] = ty | 1245184;
                     head = head + 1 & 4095;
                     mask[RecordCache.instanceCounter * -1680407805][tx - 1][ty] = fill;
                  }

                  ty += 1;
                  if(ty < client.worldView.getSizeY(Integer.MIN_VALUE)) {
                     // A diagonal neighbour is queued only when both tiles sharing its corner with
                     // the current tile lack collision bit 4. Here they are (tx, ty+1) and (tx-1,
                     // ty).
                     if(tx - 1 >= 0 && mask[RecordCache.instanceCounter * -1680407805][tx - 1][ty] != fill && 0 == (collision.flags[RecordCache.instanceCounter * -1680407805][tx][ty] & 4) && 0 == (collision.flags[RecordCache.instanceCounter * -1680407805][tx - 1][ty - 1] & 4)) {
                        client.fillQueueX[head] = tx - 1 | 0x120000 | 0x52000000;
                        client.fillQueueY[head] = ty | 1245184;
                        head = 1 + head & 4095;
                        mask[-1680407805 * RecordCache.instanceCounter][tx - 1][ty] = fill;
                     }

                     if(fill != mask[-1680407805 * RecordCache.instanceCounter][tx][ty]) {
                        client.fillQueueX[head] = tx | 0x520000 | 0x13000000;
                        client.fillQueueY[head] = ty | 5439488;
                        head = 1 + head & 4095;
                        mask[RecordCache.instanceCounter * -1680407805][tx][ty] = fill;
                     }

                     if(1 + tx < client.worldView.getSizeX((byte)5) && mask[-1680407805 * RecordCache.instanceCounter][tx + 1][ty] != fill && (collision.flags[RecordCache.instanceCounter * -1680407805][tx][ty] & 4) == 0 && 0 == (collision.flags[RecordCache.instanceCounter * -1680407805][tx + 1][ty - 1] & 4)) {
                        client.fillQueueX[head] = 1 + tx | 0x520000 | 0x92000000;
                        client.fillQueueY[head] = ty | 5439488;
                        head = 1 + head & 4095;
                        mask[-1680407805 * RecordCache.instanceCounter][tx + 1][ty] = fill;
                     }
                  }

                  ty -= 1;
                  if(1 + tx < client.worldView.getSizeX((byte) -41) && fill != mask[-1680407805 * RecordCache.instanceCounter][1 + tx][ty]) {
                     client.fillQueueX[head] = tx + 1 | 0x920000 | 0x53000000;
                     client.fillQueueY[head] = ty | 0x930000;
                     head = head + 1 & 4095;
                     mask[-1680407805 * RecordCache.instanceCounter][1 + tx][ty] = fill;
                  }

                  ty -= 1;
                  if(ty >= 0) {
                     // For the lower diagonals the corner tiles are (tx, ty-1) and the side tile
                     // on the original row, tested at ty + 1.
                     if(tx - 1 >= 0 && mask[RecordCache.instanceCounter * -1680407805][tx - 1][ty] != fill && 0 == (collision.flags[RecordCache.instanceCounter * -1680407805][tx][ty] & 4) && (collision.flags[RecordCache.instanceCounter * -1680407805][tx - 1][ty + 1] & 4) == 0) {
                        client.fillQueueX[head] = tx - 1 | 0xd20000 | 0x12000000;
                        client.fillQueueY[head] = ty | 0xd30000;
                        head = head + 1 & 4095;
                        mask[RecordCache.instanceCounter * -1680407805][tx - 1][ty] = fill;
                     }

                     if(fill != mask[RecordCache.instanceCounter * -1680407805][tx][ty]) {
                        client.fillQueueX[head] = tx | 0xd20000 | 0x93000000;
                        client.fillQueueY[head] = ty | 0xd30000;
                        head = 1 + head & 4095;
                        mask[-1680407805 * RecordCache.instanceCounter][tx][ty] = fill;
                     }

                     if(tx + 1 < client.worldView.getSizeX((byte) -85) && fill != mask[RecordCache.instanceCounter * -1680407805][tx + 1][ty] && 0 == (collision.flags[-1680407805 * RecordCache.instanceCounter][tx][ty] & 4) && 0 == (collision.flags[RecordCache.instanceCounter * -1680407805][1 + tx][ty + 1] & 4)) {
                        client.fillQueueX[head] = 1 + tx | 0x920000 | 0xd2000000;
                        client.fillQueueY[head] = ty | 0x930000;
                        head = head + 1 & 4095;
                        mask[RecordCache.instanceCounter * -1680407805][tx + 1][ty] = fill;
                     }
                  }
               }
            }

            // Unless the max height is still -1000000, the bounds are padded by 512 on each side
            // and the height is raised by 40. For example, a minX of 1536 becomes 1024.
            if(-1000000 != client.regionMaxHeight[slot]) {
               client.regionMaxHeight[slot] += 40;
               client.regionMinX[slot] -= 512;
               client.regionMaxX[slot] += 512;
               client.regionMaxY[slot] += 512;
               client.regionMinY[slot] -= 512;
            }

            // The outer loop never repeats; once the queue drains, the method returns true.
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.ij(" + ')');
      }
   }

   /**
    * Splits s at each sep into count + 1 parts, keeping empty parts. For example, "a,b,,c" with
    * ',' gives "a", "b", "" and "c", and a string with no separator gives a one-element array.
    */
   public static String[] splitString(String s, char sep, int unused) {
      try {
         // The count must not exceed the separators actually present in s. If it does, the scan
         // below runs past the end, and the resulting exception is wrapped.
         int count = ArchiveCache2.countChar(s, sep, (byte)2);
         String[] parts = new String[count + 1];
         int partIndex = 0;
         int start = 0;

         for(int k = 0; k < count; ++k) {
            int end;
            // The scan starts just after the previous separator, so each inner loop stops at the
            // next sep.
            for(end = start; s.charAt(end) != sep; ++end) {
               ;
            }

            parts[partIndex++] = s.substring(start, end);
            start = end + 1;
         }

         // The text after the last separator always fills the final slot, even when it is empty,
         // as it is for "a,".
         parts[count] = s.substring(start);
         return parts;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "tp.c(" + ')');
      }
   }

}
