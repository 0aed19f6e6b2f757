/*
 * Turns one server update into changes to the loaded scene, and also carries a region-request
 * handler and two small static helpers. handleObjectPacket reads its fields from
 * Connections.current.inBuffer in a fixed order set by the EnumKind, and turns packed tile offsets
 * into scene coordinates from ArchiveLoader3.baseX and DataStore.counter. It then hands the result
 * to effects, tile locations, grid points, scene entities or projectiles; an unknown kind is
 * reported and forces a logout. A SceneUpdateHandler instance reads a region from a ByteStream and
 * asks ArchiveLoader4.cacheHandle for it on every lifecycle callback.
 */
package unnamed;

public class SceneUpdateHandler extends ParticleType {

    /**
     * Region coordinates are stored scaled, and each use multiplies them by the matching read-back
     * constant before passing them on.
     */
    final int regionX;
    final int regionY;
    public static int storedValue;
    // The camera's world z (512 units per tile), stored encoded: read it as sceneCounter * -635201339.
    static int sceneCounter;

    @Override
    public void apply(int dummy) {
        try {
            // apply, start, update and stop all make this same request, so the region is asked for
            // again whichever callback runs.
            ArchiveLoader4.cacheHandle.requestRegion(regionX * -598848605, regionY * -718498069, 1148814707);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("acj.w(").append(')').toString());
        }
    }

    @Override
    public void stop() {
        ArchiveLoader4.cacheHandle.requestRegion(regionX * -598848605, regionY * -718498069, 1148814707);
    }

    @Override
    public void update() {
        ArchiveLoader4.cacheHandle.requestRegion(regionX * -598848605, regionY * -718498069, 1148814707);
    }

    SceneUpdateHandler(ByteStream buffer) {
        // The parent constructor reads its fields first, so the region's unsigned short and
        // unsigned byte must follow them in the stream.
        super(buffer);
        try {
            regionX = buffer.readShortUnsignedF((short) 12890) * 251543563;
            regionY = buffer.readUnsignedByte(-438436456) * 722362819;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("acj.<init>(").append(')').toString());
        }
    }

    @Override
    public void start() {
        ArchiveLoader4.cacheHandle.requestRegion(regionX * -598848605, regionY * -718498069, 1148814707);
    }

    static final void clearPendingSelection(int dummy) {
        try {
            // pendingTarget is cleared first, so a non-null value afterwards is one set during
            // locateTarget.
            RenderState2.pendingTarget = null;
            EventType.locateTarget(-447428527 * client.rootInterfaceId, 0, 0, ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481, 0, 0, -1, (byte) -118);
            if (RenderState2.pendingTarget != null) {
                // The last id is -1 when client.activeEntry is ModelCache3.sharedStore; otherwise
                // it is the entry's hashB4 read through its multiplier.
                Npcs.setPending(RenderState2.pendingTarget, -1412584499, 0, 0, 1885351551 * ObjectConfig.pendingCount, -464047481 * GameOpcodes.tickCounter, -645689127 * InterfaceState.ignoredCounter, 1754671761 * NodeQueue.pendingCount, client.activeEntry == ModelCache3.sharedStore ? -1 : client.activeEntry.hashB4 * -1002542377, true, -989940369);
                // Cleared again so the target is handed on once and the next call starts from
                // null.
                RenderState2.pendingTarget = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("acj.kp(").append(')').toString());
        }
    }
    
    static final void handleObjectPacket(EnumKind kind, byte flag) {
        try {
            // Each branch reads its whole payload before any early return, so dropping an update
            // never leaves part of it unread.
            BitBuffer buf = Connections.current.inBuffer;
            if (kind == EnumKind.EFFECT_WITH_VARIANT) {
                // The position byte packs two 3-bit tile offsets inside the current base. Bits 4-6
                // add to the decoded baseX and bits 0-2 add to the decoded counter, so packed 0x35
                // gives offsets 3 and 5.
                int packed = buf.readUnsignedByte(-438436456);
                int x = -505007627 * ArchiveLoader3.baseX + (packed >> 4 & 7);
                int y = (packed & 7) + -69981461 * DataStore.counter;
                int id = buf.readShortUnsignedF((short) 24104);
                // An id of 65535, the largest unsigned short, becomes -1.
                if (id == 65535) {
                    id = -1;
                }
                int packed1 = buf.readUnsignedByte(-438436456);
                // The high nibble is the size, from 0 to 15, and the low three bits are passed as
                // sub.
                int size = packed1 >> 4 & 0xf;
                int sub = packed1 & 7;
                int packed2 = buf.readUnsignedByte(-438436456);
                int packed3 = buf.readUnsignedByte(-438436456);
                int extra = buf.readShortUnsignedF((short) 13136);
                int flagBit = buf.readUnsignedByte(-438436456) == 1 ? 1 : 0;
                // The update is read in full but discarded while the world view reports
                // LoadPhase.READY.
                if (client.worldView.getPhase(496059215) == LoadPhase.READY) {
                    return;
                }
                if (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) 0) && y < client.worldView.getHeight(Integer.MIN_VALUE)) {
                    // The effect spawns only if the local player's first path point lies within 1
                    // + size tiles of the tile on both axes; size 2 gives radius 3, which is a 7
                    // by 7 square.
                    int radius = 1 + size;
                    if (BaseRenderer.localPlayer.pathX[0] >= x - radius && BaseRenderer.localPlayer.pathX[0] <= radius + x && BaseRenderer.localPlayer.pathY[0] >= y - radius && BaseRenderer.localPlayer.pathY[0] <= y + radius) {
                        // Shifting left by 9 gives 512 world units per tile at the tile's corner,
                        // and the size is scaled the same way.
                        Vec3 position = new Vec3(x << 9, 0.0F, y << 9);
                        int lastIndex = ProximityEvaluator.lastSelectedIndex * -1244837541;
                        // A trailing byte of 1 picks DisplayMode.TWO's tagged id, and any other
                        // value picks DisplayMode.FOUR's.
                        int colorTag = flagBit != 0 ? DisplayMode.TWO.getTaggedId(1243647560) : DisplayMode.FOUR.getTaggedId(1979058867);
                        ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_KEYED, id, sub, packed3, colorTag, Mode2.DEFAULT, 0.0F, size << 9, position, lastIndex, extra, packed2, (short) 30374);
                    }
                }
            } else if (kind == EnumKind.MAP_EFFECT) {
                int packed = buf.readUnsignedByte(-438436456);
                // The top six bits index client.typeTable and are also passed on unchanged, while
                // the low two bits are passed as a separate value.
                int x = packed >> 2;
                int y = packed & 3;
                int level = client.typeTable[x];
                int cq = buf.readIntMixE(516737314);
                // The tile offsets for this kind come from a byte read in negated form, still
                // using bits 4-6 and 0-2.
                int bm = buf.readNegatedUnsignedByte(1287721263);
                int px = ArchiveLoader3.baseX * -505007627 + (bm >> 4 & 7);
                int py = (bm & 7) + -69981461 * DataStore.counter;
                int packed1 = buf.readUnsignedByte(-438436456);
                if (client.worldView.getPhase(133644640) == LoadPhase.READY) {
                    return;
                }
                ByteChecksum.applyMapEffect(-1244837541 * ProximityEvaluator.lastSelectedIndex, px, py, level, x, y, cq, packed1, (byte) 99);
            } else if (kind == EnumKind.CACHE_ENTRY) {
                // The field order is an int, a flag byte, the position byte, and then the type
                // byte whose top six bits select the level.
                int cz = buf.readIntMixC((byte) 120);
                int bk = buf.readUnsignedByteF(-764788155);
                int packed = buf.readUnsignedByte(-438436456);
                int x = ArchiveLoader3.baseX * -505007627 + (packed >> 4 & 7);
                int y = DataStore.counter * -69981461 + (packed & 7);
                int level = buf.readOffsetUnsigned(-1334108637) >> 2;
                // model is looked up with the level before the NAME_SET to CHAR_SET substitution
                // below, so only the level that is passed on changes.
                int model = client.typeTable[level];
                if (Overlays.NAME_SET.code * -709709013 == level) {
                    level = -709709013 * Overlays.CHAR_SET.code;
                }
                // Flag bit 0 means no paint data, so the entry is updated with a null PaintTarget
                // and no arrays are read. Otherwise bits 1, 2 and 3 each announce one byte-counted
                // array, read in that order; a count of 0 yields an empty array, and an unset bit
                // leaves null.
                if (1 == (bk & 1)) {
                    ObjectType.updateCacheEntry(-1244837541 * ProximityEvaluator.lastSelectedIndex, x, y, model, cz, level, null, 1152280674);
                } else {

                    int[] paint0Targets = null;
                    if ((bk & 2) == 2) {
                        int count = buf.readUnsignedByte(-438436456);
                        paint0Targets = new int[count];

                        for (int i = 0; i < count; i++) {
                            // Each target is a little-endian int, while the sources below are
                            // unsigned shorts narrowed to short, so values above 32767 turn
                            // negative.
                            paint0Targets[i] = buf.readIntLE(1577087899);
                        }
                    }

                    short[] paint0Sources = null;
                    if (4 == (bk & 4)) {
                        int count = buf.readUnsignedByte(-438436456);
                        paint0Sources = new short[count];

                        for (int i = 0; i < count; i++) {
                            paint0Sources[i] = (short) buf.readShortUnsignedF((short) 32532);
                        }
                    }

                    short[] paint1Sources = null;
                    if ((bk & 8) == 8) {
                        int count = buf.readUnsignedByte(-438436456);
                        paint1Sources = new short[count];

                        for (int i = 0; i < count; i++) {
                            paint1Sources[i] = (short) buf.readShortUnsignedF((short) 27314);
                        }
                    }
                    // PaintTarget takes the decoded serialKey, and the key is advanced afterwards
                    // so the next PaintTarget is built from a different value.
                    ObjectType.updateCacheEntry(ProximityEvaluator.lastSelectedIndex * -1244837541, x, y, model, cz, level, new PaintTarget(PendingLocation.serialKey * 9090423918999732003L, paint0Targets, paint0Sources, paint1Sources), 948840625);
                    PendingLocation.serialKey += 158854808535279755L;
                }
            } else if (kind == EnumKind.POINT_UPDATE) {
                int packed = buf.readUnsignedByte(-438436456);
                TileCoord origin = client.worldView.getOrigin(390242375);
                // In this branch the low bits add to the decoded counter and the high bits to
                // baseX, the reverse of the other branches. sx and sy then add the world view
                // origin, taking origin.y into sx and origin.x into sy.
                int x = -69981461 * DataStore.counter + (packed & 7);
                int sx = -419442541 * origin.y + x;
                int y = (packed >> 4 & 7) + ArchiveLoader3.baseX * -505007627;
                int sy = -418628823 * origin.x + y;
                int id = buf.readShortUnsignedF((short) 16149);
                int extra = buf.readShortUnsignedF((short) 19256);
                int extra2 = buf.readShortUnsignedF((short) 28999);
                if (null != client.panels) {
                    // Panels are keyed by level in bits 28 and up, sx in bits 14 to 27 and sy in
                    // bits 0 to 13, so sx and sy must stay below 16384 for keys to stay distinct.
                    PanelHost panel = (PanelHost) client.panels.lookup(ProximityEvaluator.lastSelectedIndex * -1244837541 << 28 | sx << 14 | sy);
                    if (panel != null) {
                        for (GridPoint point = (GridPoint) panel.layout.getHead(-1947753826); null != point; point = (GridPoint) panel.layout.getNext(-637249029)) {
                            // Only the first point whose decoded sizeX equals the id's low 15 bits
                            // and whose sizeY equals extra is changed. It is cleared, given extra2
                            // as its new sizeY, and passed back to updateWidget.
                            if ((id & 0x7fff) == point.sizeX * 191124493 && extra == point.sizeY * 1203578213) {
                                point.clear(1260798788);
                                point.sizeY = 956531821 * extra2;
                                PanelHost.updateWidget(ProximityEvaluator.lastSelectedIndex * -1244837541, sy, sx, point, (byte) 10);
                                break;
                            }
                        }
                        // The camera adjustment needs the tile inside the world view, with y
                        // tested against the width and x against the height; the panel change
                        // above has no such check.
                        if (y >= 0 && x >= 0 && y < client.worldView.getWidth((byte) 71) && x < client.worldView.getHeight(Integer.MIN_VALUE)) {
                            CameraController.adjustCamera(-1244837541 * ProximityEvaluator.lastSelectedIndex, y, x, -1675864356);
                        }
                    }
                }
            } else if (EnumKind.SCENE_ENTITY == kind) {
                int packed = buf.readUnsignedByte(-438436456);
                int x = (packed >> 4 & 7) + ArchiveLoader3.baseX * -505007627;
                int y = (packed & 7) + DataStore.counter * -69981461;
                int id = buf.readShortUnsignedF((short) 3443);
                if (65535 == id) {
                    id = -1;
                }
                int extra = buf.readShortUnsignedF((short) 5422);
                int extra2 = buf.readShortUnsignedF((short) 29816);
                int packed1 = buf.readUnsignedByte(-438436456);
                int ac = buf.readSignedShortG((byte) 7);
                if (client.worldView.getPhase(53659883) == LoadPhase.READY) {
                    return;
                }
                if (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) -22) && y < client.worldView.getHeight(Integer.MIN_VALUE)) {
                    // An id of -1 removes the entity keyed by x << 16 | y: its handler is closed
                    // and the link released, and nothing happens if no entity is stored there.
                    if (-1 == id) {
                        ServerLink link = (ServerLink) client.entityMap.get(x << 16 | y);
                        if (null != link) {
                            link.handler.close((byte) 1);
                            link.release(188826943);
                        }
                    } else {
                        // Entities sit at the tile centre, so tile 10 gives 10 * 512 + 256 = 5376.
                        int ox = x * 512 + 256;
                        int oy = 256 + y * 512;
                        int level = ProximityEvaluator.lastSelectedIndex * -1244837541;
                        // The placement plane moves up one when the tile is elevated and the
                        // selected level is below 3, so this step alone never lifts it past 3.
                        if (level < 3 && client.worldView.getTileData(-2099236177).isElevated(x, y, -1672035729)) {
                            level++;
                        }
                        // The height passed is the getLocationFlags value at the tile centre minus
                        // extra.
                        SceneEntity2 entity = new SceneEntity2(client.worldView.getScene(1924404744), id, extra2, -1244837541 * ProximityEvaluator.lastSelectedIndex, level, ox, TileRenderer2.getLocationFlags(ox, oy, -1244837541 * ProximityEvaluator.lastSelectedIndex, 1088641083) - extra, oy, x, x, y, y, packed1, false, ac);
                        // The entity is stored under the same x << 16 | y key that the removal
                        // path reads, which relies on y fitting in 16 bits.
                        client.entityMap.put(new ServerLink(entity), x << 16 | y);
                    }
                }
            } else if (kind == EnumKind.ENTRY_STATE) {
                // A little-endian int picks the entry, and the following byte becomes its state.
                int al = buf.readIntLE(1204088752);
                int packed = buf.readUnsignedByte(-438436456);
                client.worldView.getEntries(931802021).get(al, 1775901590).setState(packed, (byte) 49);
            } else if (kind == EnumKind.TILE_LABEL) {
                // The first byte of this kind is read and discarded so that the later fields line
                // up.
                buf.readUnsignedByte(-438436456);
                int packed1 = buf.readUnsignedByte(-438436456);
                int x = (packed1 >> 4 & 7) + -505007627 * ArchiveLoader3.baseX;
                int y = (packed1 & 7) + -69981461 * DataStore.counter;
                int id = buf.readShortUnsignedF((short) 29811);
                int packed2 = buf.readUnsignedByte(-438436456);
                // A 24-bit little-endian value and a terminated string are both read before the
                // READY check.
                int aa = buf.readMediumLE((byte) -30);
                String text = buf.readCStringD(1994761612);

                if (client.worldView.getPhase(1596068973) == LoadPhase.READY) {
                    return;
                }
                TileLabels.addLabel(-1244837541 * ProximityEvaluator.lastSelectedIndex, x, y, packed2, id, aa, text, (byte) 0);
            } else if (kind == EnumKind.EFFECT) {
                // This layout matches EFFECT_WITH_VARIANT without the trailing flag byte, so
                // DisplayMode.FOUR's tagged id is always used.
                int packed = buf.readUnsignedByte(-438436456);
                int x = (packed >> 4 & 7) + -505007627 * ArchiveLoader3.baseX;
                int y = (packed & 7) + -69981461 * DataStore.counter;
                int id = buf.readShortUnsignedF((short) 17043);
                if (id == 65535) {
                    id = -1;
                }
                int packed1 = buf.readUnsignedByte(-438436456);
                int size = packed1 >> 4 & 0xf;
                int sub = packed1 & 7;
                int packed2 = buf.readUnsignedByte(-438436456);
                int packed3 = buf.readUnsignedByte(-438436456);
                int extra = buf.readShortUnsignedF((short) 10468);
                if (client.worldView.getPhase(1419945122) == LoadPhase.READY) {
                    return;
                }
                if (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) 13) && y < client.worldView.getHeight(Integer.MIN_VALUE)) {
                    int radius = 1 + size;
                    if (BaseRenderer.localPlayer.pathX[0] >= x - radius && BaseRenderer.localPlayer.pathX[0] <= x + radius && BaseRenderer.localPlayer.pathY[0] >= y - radius && BaseRenderer.localPlayer.pathY[0] <= radius + y) {
                        Vec3 position = new Vec3(x << 9, 0.0F, y << 9);
                        int lastIndex = ProximityEvaluator.lastSelectedIndex * -1244837541;
                        int mods = DisplayMode.FOUR.getTaggedId(1236808842);
                        ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_KEYED, id, sub, packed3, mods, Mode2.DEFAULT, 0.0F, size << 9, position, lastIndex, extra, packed2, (short) 16075);
                    }
                }
            } else if (EnumKind.POINT_REMOVE == kind) {
                // Only the low 15 bits of the signed short are compared with each point's sizeX,
                // so the sign bit has no effect.
                int bi = buf.readSignedShortBE(586871056);
                int bx = buf.readOffsetUnsigned(-1552578112);
                TileCoord origin = client.worldView.getOrigin(407295054);
                int x = DataStore.counter * -69981461 + (bx & 7);
                int sx = -419442541 * origin.y + x;
                int y = (bx >> 4 & 7) + ArchiveLoader3.baseX * -505007627;
                int sy = -418628823 * origin.x + y;
                PanelHost panel = (PanelHost) client.panels.lookup(-1244837541 * ProximityEvaluator.lastSelectedIndex << 28 | sx << 14 | sy);
                if (panel != null) {
                    for (GridPoint point = (GridPoint) panel.layout.getHead(1613645747); null != point; point = (GridPoint) panel.layout.getNext(-1614815546)) {
                        if (point.sizeX * 191124493 == (bi & 0x7fff)) {
                            point.clear(1817904822);
                            break;
                        }
                    }
                    // A panel whose layout is empty after the removal is reset.
                    if (panel.layout.isEmpty(-1664787064)) {
                        panel.reset(-219271333);
                    }
                    if (y >= 0 && x >= 0 && y < client.worldView.getWidth((byte) -55) && x < client.worldView.getHeight(Integer.MIN_VALUE)) {
                        CameraController.adjustCamera(ProximityEvaluator.lastSelectedIndex * -1244837541, y, x, -1925436412);
                    }
                }
            } else if (kind == EnumKind.POINT_ADD) {
                int by = buf.readShortOffsetBE(-2031267589);
                int bw = buf.readShortLEUnsigned((short) -997);
                int bx = buf.readOffsetUnsigned(-1777079829);

                TileCoord origin = client.worldView.getOrigin(2111883696);

                int x = (bx & 7) + DataStore.counter * -69981461;
                int sx = x + -419442541 * origin.y;
                int y = ArchiveLoader3.baseX * -505007627 + (bx >> 4 & 7);
                int sy = y + -418628823 * origin.x;

                // inside tests y against the width and x against the height. An out-of-bounds
                // update is still applied while the phase is active, but the camera is adjusted
                // only for in-bounds tiles.
                boolean inside = y >= 0 && x >= 0 && y < client.worldView.getWidth((byte) 11) && x < client.worldView.getHeight(Integer.MIN_VALUE);

                if (inside || client.worldView.getPhase(858513708).isActive(2098598981)) {
                    PanelHost.updateWidget(ProximityEvaluator.lastSelectedIndex * -1244837541, sy, sx, new GridPoint(by, bw), (byte) 10);
                    if (inside) {
                        CameraController.adjustCamera(ProximityEvaluator.lastSelectedIndex * -1244837541, y, x, -1986652722);
                    }
                }
            } else if (EnumKind.SCENE_OBJECT == kind) {
                int packed = buf.readUnsignedByte(-438436456);
                // These multipliers are twice those used for baseX and counter elsewhere, and the
                // offsets take four bits, so x and y count half tiles. The bounds below are
                // doubled and positions are scaled by 256 instead of 512 to match; decoded baseX 8
                // and high nibble 5 give x 21, placed at 5376.
                int x = -1010015254 * ArchiveLoader3.baseX + (packed >> 4 & 0xf);
                int y = -139962922 * DataStore.counter + (packed & 0xf);
                int packed1 = buf.readUnsignedByte(-438436456);
                boolean z = 0 != (packed1 & 1);
                boolean hasSub = 0 != (packed1 & 2);
                // Bit 0 is z and bit 1 marks sub: when bit 1 is set the remaining six bits are
                // sub, otherwise sub is -1.
                int sub = hasSub ? packed1 >> 2 : -1;
                // The end point is the start plus two signed bytes, so it lies within -128 to 127
                // steps of the start on each axis.
                int x2 = x + buf.readByte(-1321538672);
                int y2 = y + buf.readByte(-1321538672);
                int ac = buf.readSignedShortG((byte) -28);
                int ac1 = buf.readSignedShortG((byte) -25);
                int id = buf.readShortUnsignedF((short) 15221);
                int rawWidth = buf.readUnsignedByte(-438436456);
                // With sub present, the width byte is read as signed and left unscaled; without
                // it, the unsigned byte is multiplied by 4. Widths and the height are shifted left
                // by 2 again when passed, so height byte 3 arrives as 48.
                int w0 = hasSub ? (byte) rawWidth : rawWidth * 4;
                int h0 = buf.readUnsignedByte(-438436456) * 4;
                int extra = buf.readShortUnsignedF((short) 28806);
                int extra2 = buf.readShortUnsignedF((short) 12450);
                int packed2 = buf.readUnsignedByte(-438436456);
                int extra3 = buf.readShortUnsignedF((short) 30269);
                // A value of 255 in this byte becomes -1.
                if (packed2 == 255) {
                    packed2 = -1;
                }
                int ac2 = buf.readSignedShortG((byte) -66);
                if (client.worldView.getPhase(352519204) == LoadPhase.READY) {
                    return;
                }
                // Both ends must fall inside the doubled bounds and the id must not be 65535;
                // otherwise the object is read but not added.
                if (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) -24) * 2 && y < client.worldView.getHeight(Integer.MIN_VALUE) * 2 && x2 >= 0 && y2 >= 0 && x2 < client.worldView.getWidth((byte) 15) * 2 && y2 < client.worldView.getHeight(Integer.MIN_VALUE) * 2 && 65535 != id) {
                    PoolConfig.addSceneObject(id, ac, ac1, sub, w0 << 2, h0 << 2, 256 * x, 256 * y, 256 * x2, 256 * y2, extra, extra2, packed2, extra3 << 2, z, ac2, (byte) 24);
                }
            } else if (kind == EnumKind.TILE_UPDATE) {
                int bk = buf.readUnsignedByteF(-764788155);
                // The top six bits select the typeTable entry and the level, and the low two bits
                // give sub.
                int level = bk >> 2;
                int sub = bk & 3;
                int model = client.typeTable[level];
                int al = buf.readIntLE(-1752246128);
                int packed = buf.readUnsignedByte(-438436456);
                int x = (packed >> 4 & 7) + -505007627 * ArchiveLoader3.baseX;
                int y = DataStore.counter * -69981461 + (packed & 7);
                // The update is applied while the phase is active, even if the tile lies outside
                // the world view.
                if (client.worldView.getPhase(405513034).isActive(1514093431) || (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) -106) && y < client.worldView.getHeight(Integer.MIN_VALUE))) {
                    UpdateMode.addPendingLocation(-1244837541 * ProximityEvaluator.lastSelectedIndex, x, y, model, al, level, sub, 2013132554);
                }
            } else if (kind == EnumKind.TILE_CLEAR) {
                int bx = buf.readOffsetUnsigned(-1319720373);
                int level = bx >> 2;
                int sub = bx & 3;
                int model = client.typeTable[level];
                int packed = buf.readUnsignedByte(-438436456);
                int x = ArchiveLoader3.baseX * -505007627 + (packed >> 4 & 7);
                int y = (packed & 7) + -69981461 * DataStore.counter;
                if (client.worldView.getPhase(1418814329).isActive(-816962942) || (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) -58) && y < client.worldView.getHeight(Integer.MIN_VALUE))) {
                    // This works like TILE_UPDATE, but passes -1 in place of the int read from the
                    // stream.
                    UpdateMode.addPendingLocation(-1244837541 * ProximityEvaluator.lastSelectedIndex, x, y, model, -1, level, sub, 1289098081);
                }
            } else if (kind == EnumKind.POINT_ADD_CHECKED) {
                int id = buf.readShortUnsignedF((short) 9186);
                int by = buf.readShortOffsetBE(-1399483548);
                int bk = buf.readUnsignedByteF(-764788155);
                TileCoord origin = client.worldView.getOrigin(204735088);
                int x = DataStore.counter * -69981461 + (bk & 7);
                int sx = x + origin.y * -419442541;
                int y = (bk >> 4 & 7) + -505007627 * ArchiveLoader3.baseX;
                int sy = y + origin.x * -418628823;
                // The trailing short is compared with the decoded client.localIndex, and a match
                // drops the update; it is the last field, so nothing is left unread.
                if (buf.readShortOffsetBE(-1191689746) == client.localIndex * 970768507) {
                    return;
                }
                boolean inside = y >= 0 && x >= 0 && y < client.worldView.getWidth((byte) -32) && x < client.worldView.getHeight(Integer.MIN_VALUE);
                if (inside || client.worldView.getPhase(184655049).isActive(551322792)) {
                    PanelHost.updateWidget(ProximityEvaluator.lastSelectedIndex * -1244837541, sy, sx, new GridPoint(id, by), (byte) 10);
                    if (inside) {
                        CameraController.adjustCamera(ProximityEvaluator.lastSelectedIndex * -1244837541, y, x, -1648415301);
                    }
                }
            } else if (kind == EnumKind.PROJECTILE) {
                int packed = buf.readUnsignedByte(-438436456);
                // Bit 7 sets z, bits 3-5 give the x offset and bits 0-2 give the y offset.
                boolean z = (packed & 0x80) != 0;
                int x = (packed >> 3 & 7) + ArchiveLoader3.baseX * -505007627;
                int y = DataStore.counter * -69981461 + (packed & 7);
                int x2 = x + buf.readByte(-1321538672);
                int y2 = y + buf.readByte(-1321538672);
                int ac = buf.readSignedShortG((byte) 4);
                int id = buf.readShortUnsignedF((short) 7863);
                // Both height bytes are scaled by 4 here and by 4 again below, so each arrives as
                // byte * 16.
                int h4 = buf.readUnsignedByte(-438436456) * 4;
                int h5 = buf.readUnsignedByte(-438436456) * 4;
                int extra = buf.readShortUnsignedF((short) 1697);
                int extra2 = buf.readShortUnsignedF((short) 30797);
                int packed1 = buf.readUnsignedByte(-438436456);
                int extra3 = buf.readShortUnsignedF((short) 9694);
                int ac1 = buf.readSignedShortG((byte) -15);
                if (255 == packed1) {
                    packed1 = -1;
                }
                if (client.worldView.getPhase(1992535811) == LoadPhase.READY) {
                    return;
                }
                if (x >= 0 && y >= 0 && x < client.worldView.getWidth((byte) -101) && y < client.worldView.getHeight(Integer.MIN_VALUE) && x2 >= 0 && y2 >= 0 && x2 < client.worldView.getWidth((byte) 84) && y2 < client.worldView.getHeight(Integer.MIN_VALUE)
                        && id != 65535) {
                    // Start and end are tile centres in world units: 512 per tile plus 256.
                    int px0 = 256 + 512 * x;
                    int py0 = 512 * y + 256;
                    int px1 = 256 + x2 * 512;
                    int py1 = 512 * y2 + 256;
                    int w0 = h4 << 2;
                    int h0 = h5 << 2;
                    // Both times are offset by client.sceneOffset, and the start and end plane are
                    // both the selected level.
                    Projectile2 projectile = new Projectile2(client.worldView.getScene(-1889906185), id, -1244837541 * ProximityEvaluator.lastSelectedIndex, -1244837541 * ProximityEvaluator.lastSelectedIndex, px0, py0, w0, extra + client.sceneOffset, extra2 + client.sceneOffset, packed1, extra3 << 2, 0, ac, h0, z, -1, ac1);
                    // The end height is the ground value at the end point minus h0.
                    projectile.aimAt(px1, py1, TileRenderer2.getLocationFlags(px1, py1, -1244837541 * ProximityEvaluator.lastSelectedIndex, 1951261736) - h0, client.sceneOffset + extra, -887227693);
                    client.projectiles.addLast(new StateHolder(projectile), -1897521357);
                }
            } else {
                // An unhandled kind is reported with its name, and the client logs out.
                DisplayMode.reportError("" + kind, new RuntimeException(), 1852439654);
                LogoutStateSlot.logout(false, (byte) 3);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("acj.ja(").append(')').toString());
        }
    }

    static final void pushEqualsFlag(ScriptState state, byte b) {
        try {
            // The encoded stack pointer is moved by its step, and 1 or 0 is written into the slot
            // below the new decoded pointer. The value is 1 when the decoded clientTick equals the
            // cursor's getAnimSpeed.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.clientTick * 1901701823 == state.cursor.getAnimSpeed((short) 16383) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("acj.auz(").append(')').toString());
        }
    }
}
