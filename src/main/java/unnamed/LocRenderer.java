/*
 * Gathers lowercase platform details once at class load and holds script ops and world-object
 * helpers as static methods, since the constructor never completes. The script ops read and write
 * a ScriptState's int and object stacks in place. tryEnqueue picks a map icon for a loc, following
 * its transforms, and appends the loc's id and tile to MapRenderer's pending arrays. spawnEntity
 * builds one WorldObject from whichever of a loc definition, an ambient holder or an NPC is
 * non-null, files it in the matching list or table, then asks the cache for the assets it will
 * need.
 */
package unnamed;

import java.io.File;

public class LocRenderer {

    public static final String arch;
    public static final String osName;
    static final String osVersion;
    /**
     * Built from osName, arch and osVersion; if every property read fails it reads "unknown
     * (unknown) [unknown]".
     */
    public static final String platformDescription;

    static {
        // Each property starts at a fallback. A missing property makes getProperty return null, so
        // toLowerCase throws and the catch keeps the fallback; a SecurityException has the same
        // result.
        String javaVendor = "Unknown";
        try {
            javaVendor = System.getProperty("java.vendor").toLowerCase();
        } catch (Exception ignored) {
        }
        javaVendor.toLowerCase();
        String javaVersion = "Unknown";
        try {
            javaVersion = System.getProperty("java.version").toLowerCase();
        } catch (Exception ignored) {
        }
        javaVersion.toLowerCase();
        String osNameValue = "Unknown";
        try {
            osNameValue = System.getProperty("os.name").toLowerCase();
        } catch (Exception ignored) {
        }
        // The fallback is lowercased here as well, so a failed os.name read gives "unknown" rather
        // than "Unknown".
        osName = osNameValue.toLowerCase();
        String archValue = "Unknown";
        try {
            archValue = System.getProperty("os.arch").toLowerCase();
        } catch (Exception ignored) {
        }
        arch = archValue.toLowerCase();
        String osVersionValue = "Unknown";
        try {
            osVersionValue = System.getProperty("os.version").toLowerCase();
        } catch (Exception ignored) {
        }
        osVersion = osVersionValue.toLowerCase();
        platformDescription = String.format("%s (%s) [%s]", osName, arch, osVersion);
        String homePath = "~/";
        try {
            homePath = System.getProperty("user.home").toLowerCase();
        } catch (Exception ignored) {
        }
        new File(homePath);
    }

    // Static holder; construction always fails.
    LocRenderer() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch below never sees it and the bare Error
            // reaches the caller.
            throw new Error();
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "ox.<init>(" + ')');
        }
    }

    static final void runScript(ScriptState frame, int dummy) {
        try {
            // A running frame takes its readyList and any other frame its pendingList; that slot's
            // slot and index go to ScanState.setPainter along with the frame.
            WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
            ScanState.setPainter(target.slot, target.index, frame, -449751000);
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "ox.db(" + ')');
        }
    }

    static final void pushIntArrayElement(ScriptState frame, byte flag) {
        try {
            // Reads an id from the int stack and stores the writer's string at that id on the
            // object stack, moving mark. An id outside writer.strings throws and is wrapped below.
            int writerId = frame.intStack[(frame.stackPointer -= -795909107)
                    * 291343045];
            frame.objectStack[(frame.mark += 306091383)
                    * -644688825 - 1] = frame.writer.strings[writerId];
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "ox.zt(" + ')');
        }
    }

    static final void pushBooleanCheck(ScriptState frame, int dummy) {
        try {
            // Writes 1 when the rune state's value is 2, else 0, into the int slot just below the
            // adjusted pointer.
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = ClientSettings.networkSender.runeState.getValue(
                    -795909107) == 2 ? 1 : 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "ox.aof(" + ')');
        }
    }

    /** tryEnqueue under the name the minimap's tile scans call it by. */
    static boolean queueMapIcon(InteractiveLoc loc, TileGrid tileGrid, int tileX, int tileY, int dummy) {
        return tryEnqueue(loc, tileGrid, tileX, tileY, dummy);
    }

    static boolean tryEnqueue(InteractiveLoc loc, TileGrid tileGrid,
                              int firstLoc, int secondLoc, int dummy) {
        try {
            // A null loc queues nothing.
            if (loc == null)
                return false;
            Tile model = tileGrid.loadModelWithFlags(
                    loc.getMode((byte) 1), -1663143791);
            // Locs flagged hideAlways are dropped unless debug mode is on.
            if (model.hideAlways && !client.debugEnabled)
                return false;
            // Starts from the base model's icon. Below, each transform that is not -1 and whose
            // child has a non-negative icon replaces it, so the last such child wins. Example: a
            // base of -1 with children whose icons are 4 and then -1 gives 4.
            int minPriority = model.mapIconId * 796823077;
            if (null != model.transforms) {
                for (int i = 0; i < model.transforms.length; i++) {
                    if (model.transforms[i] != -1) {
                        Tile child = tileGrid.loadModelWithFlags(
                                model.transforms[i], 1335505634);
                        if (child.mapIconId * 796823077 >= 0)
                            minPriority = child.mapIconId * 796823077;
                    }
                }
            }
            // A negative result, such as a base of -1 with no qualifying child, returns false. The
            // three arrays share pendingCount as their index, so they stay parallel. The entry
            // records the base model's id, not a child's.
            if (minPriority >= 0) {
                MapRenderer.entryId[1443531345 * MapRenderer.pendingCount] = model.id * 187830087;
                MapRenderer.entryX[1443531345 * MapRenderer.pendingCount] = firstLoc;
                MapRenderer.entryY[MapRenderer.pendingCount * 1443531345] = secondLoc;
                MapRenderer.pendingCount += 1566244529;
                return true;
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "ox.m(" + ')');
        }
        return false;
    }

    /** Registers the loc's ambient sound at the tile, as spawnEntity does. */
    public static void register(int plane, int baseX, int baseY, int rotation, Tile spawnDef, NpcModelHolder ambient, Npc npcEntity, int dummy) {
        spawnEntity(plane, baseX, baseY, rotation, spawnDef, ambient, npcEntity, dummy);
    }

    public static void spawnEntity(int plane, int baseX, int baseY,
                                   int rotation, Tile spawnDef, NpcModelHolder ambient,
                                   Npc npcEntity, int dummy) {
        try {
            // Only one branch runs, checked in the order spawnDef, ambient, npcEntity. If all
            // three are null, the object is built but stored nowhere.
            WorldObject obj = new WorldObject();
            obj.plane = plane * 32409861;
            // Tile coordinates are shifted left by 9, so tile 10 becomes 5120 before the field's
            // multiplier is applied.
            obj.baseX = (baseX << 9) * -2089821623;
            obj.baseY = (baseY << 9) * 332270445;
            if (null != spawnDef) {
                obj.locType = spawnDef;
                int w = spawnDef.width * 428869883;
                int h = -1817877333 * spawnDef.length;
                // Rotations 1 and 3 swap the footprint. Example: width 2, length 3 and rotation 1
                // give w 3 and h 2, so with baseX 10 curX holds (3 + 10) << 9 = 6656; + binds
                // tighter than << here.
                if (rotation == 1 || 3 == rotation) {
                    w = -1817877333 * spawnDef.length;
                    h = spawnDef.width * 428869883;
                }
                obj.curX = (w + baseX << 9) * 96352305;
                obj.curY = 1114137275 * (h + baseY << 9);
                obj.animId = spawnDef.animId * -2085014117;
                obj.range = 1736340937 * (spawnDef.range * 2094270465 << 9);
                obj.timeLeft = spawnDef.timeLeft * 1447959255;
                obj.minDelay = 1510679397 * spawnDef.minDelay;
                obj.maxDelay = spawnDef.maxDelay * 968860515;
                obj.modelIds = spawnDef.modelIds;
                obj.volumeMax = spawnDef.volumeMax * -1697890519;
                obj.volumeMin = spawnDef.volumeMin * -1671511189;
                obj.heightOffset = (spawnDef.heightOffset * 1297267085 << 9) * -988239259;
                // Locs with transforms are marked dirty and refreshed through updateState before
                // the delay and list steps read obj.
                if (null != spawnDef.transforms) {
                    obj.dirty = true;
                    obj.updateState(672517801);
                }
                if (obj.modelIds != null) {
                    // Picks a starting delay from the min delay up to, but not including, the max
                    // delay, both read back from obj; Math.random is below 1 and the cast
                    // truncates. Example: min 100, max 300 and random 0.5 give 200. Equal bounds
                    // give the min.
                    obj.delayCounter = -877385063 * (-1060921421 * obj.minDelay + (int) (Math.random() * (1236028209 * obj.maxDelay - -1060921421 * obj.minDelay)));
                }
                // The object is listed first, then its animation entry and model ids are requested
                // from the cache.
                WorldObject.locList.add(obj, -1897521357);
                ArchiveLoader4.cacheHandle.requestEntry(-2114029153 * obj.animId, -1935040168);
                ArchiveLoader4.cacheHandle.removeIds(obj.modelIds, (byte) 49);
            } else if (null != ambient) {
                obj.gameLoc = ambient;
                ModelDefinition modelData = ambient.model;
                // Variant models are resolved through the default loader and may come back null.
                // In that case no position or sound fields are set, yet the object is still added
                // to sceneObjList.
                if (modelData.childIds != null) {
                    obj.dirty = true;
                    modelData = modelData.resolveVariantIndex(
                            CacheResource.defaultLoader, CacheResource.defaultLoader, 1998969923);
                }
                if (modelData != null) {
                    // Both axes are offset by the model's height field.
                    obj.curX = 96352305 * (962076701 * modelData.height + baseX << 9);
                    obj.curY = (baseY + modelData.height
                            * 962076701 << 9) * 1114137275;
                    obj.animId = EntryDecoder
                            .computeSlotIndex(ambient, -194450989) * 1824416351;
                    obj.range = (modelData.ambientScale * 1217009475 << 9) * 1736340937;
                    obj.timeLeft = -1650784199 * modelData.fadeDistance;
                    obj.volumeMax = modelData.diffuseIntensity * 723458301;
                    obj.volumeMin = 1575448927 * modelData.ambientIntensity;
                    obj.heightOffset = (-2142507213
                            * modelData.colorOffset << 9) * -988239259;
                    ArchiveLoader4.cacheHandle.requestEntry(
                            modelData.brightness * 1999426717, -1820009041);
                    ArchiveLoader4.cacheHandle.requestEntry(
                            modelData.offsetY * -713040535, -1783809402);
                    ArchiveLoader4.cacheHandle.requestEntry(
                            1616008739 * modelData.offsetZ, -1645707356);
                    ArchiveLoader4.cacheHandle.requestEntry(
                            modelData.offsetW * -268785029, -2058214261);
                }
                WorldObject.sceneObjList.add(obj, -1897521357);
            } else if (null != npcEntity) {
                obj.npc = npcEntity;
                // The NPC's size offsets both axes; the volumes are fixed constants and
                // heightOffset is zero.
                obj.curX = (baseX + npcEntity.getSize((byte) 23) << 9)
                        * 96352305;
                obj.curY = (baseY + npcEntity.getSize((byte) 61) << 9)
                        * 1114137275;
                obj.animId = ObjectCacheAccess
                        .resolveSlot(npcEntity, 1688868098) * 1824416351;
                obj.range = (npcEntity.range * -561271279 << 9) * 1736340937;
                obj.timeLeft = npcEntity.timeLeft * 1650523561;
                obj.volumeMax = -43805952;
                obj.volumeMin = 2089130752;
                obj.heightOffset = 0;
                // NPC objects go into npcTable, keyed by the NPC's sceneId, rather than into a
                // list; the NPC's four sequence ids are then requested from the cache.
                WorldObject.npcTable.insert(obj,
                        -1394232007 * npcEntity.sceneId);
                ArchiveLoader4.cacheHandle.requestEntry(
                        npcEntity.idleSeq * 147183807, -2141623431);
                ArchiveLoader4.cacheHandle.requestEntry(
                        npcEntity.walkSeq * 1858090573, -1833516904);
                ArchiveLoader4.cacheHandle.requestEntry(
                        npcEntity.defaultSeq * -1733197415, -1952637160);
                ArchiveLoader4.cacheHandle.requestEntry(
                        npcEntity.runSeq * 1157579651, -1619466366);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "ox.q(" + ')');
        }
    }
}
