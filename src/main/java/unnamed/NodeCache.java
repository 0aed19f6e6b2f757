/*
 * Loads ObjectDefinition records by id through a 64-entry LinkedCache in front of an ArchiveCache.
 * A hit returns the cached object; a miss reads the entry bytes, decodes them into a new
 * definition owned by this cache and stores it. Cache access runs under the nodeCache monitor and
 * archive reads under the archive monitor, and the two are never held together. The other instance
 * methods clear, release or expire cache entries under the same lock, and two static helpers serve
 * a script stack and menu placement.
 */
package unnamed;

public class NodeCache {

    public static final ObjectDefinition placeholderNode = new ObjectDefinition();
    public static ArchiveCache sharedArchive;

    final LinkedCache nodeCache;
    final ArchiveCache archive;
    final RegionData loader;

    public void sync() {
        synchronized (nodeCache) {
            nodeCache.releaseAll(-1678288146);
        }
    }

    /**
     * A missing archive entry with null data still produces a blank definition, which is cached
     * and returned, so later calls for that id hit the cache instead of retrying the archive.
     */
    public ObjectDefinition getOrLoadNode(int id, int unused) {
        try {
            ObjectDefinition loadedNode;
            synchronized (nodeCache) {
                loadedNode = (ObjectDefinition) nodeCache.pollValue(id);
            }
            if (null != loadedNode) {
                return loadedNode;
            }

            byte[] fileData;
            synchronized (archive) {
                fileData = archive.getEntryData(-1414336951 * Owner.definitions.groupId, id, 220747979);
            }
            loadedNode = new ObjectDefinition();
            loadedNode.owner = this;
            if (null != fileData) {
                loadedNode.decodeBody(new ByteStream(fileData), 1840675480);
            }

            synchronized (nodeCache) {
                nodeCache.put(loadedNode, id);
            }
            return loadedNode;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.p(" + ')');
        }
    }

    /**
     * Does the same lookup, load and caching as getOrLoadNode without the exception wrapping; only
     * the argument passed to decodeBody differs.
     */
    public ObjectDefinition loadNode(int id) {
        ObjectDefinition loadedNode;
        synchronized (nodeCache) {
            loadedNode = (ObjectDefinition) nodeCache.pollValue(id);
        }
        if (null != loadedNode) {
            return loadedNode;
        }

        byte[] fileData;
        synchronized (archive) {
            fileData = archive.getEntryData(-1414336951 * Owner.definitions.groupId, id, 220747979);
        }
        loadedNode = new ObjectDefinition();
        loadedNode.owner = this;
        if (null != fileData) {
            loadedNode.decodeBody(new ByteStream(fileData), 1146132784);
        }

        synchronized (nodeCache) {
            nodeCache.put(loadedNode, id);
        }
        return loadedNode;
    }

    /**
     * discardAll, trimCache, evictAll, releaseAll and releaseNode all call nodeCache.clear under
     * the lock and differ only in the byte argument.
     */
    public void discardAll() {
        synchronized (nodeCache) {
            nodeCache.clear((byte) -94);
        }
    }

    public void trimCache() {
        synchronized (nodeCache) {
            nodeCache.clear((byte) -115);
        }
    }

    public void evictAll() {
        synchronized (nodeCache) {
            nodeCache.clear((byte) -13);
        }
    }

    /**
     * removeNode, removeEntry and removeEntryByKey pass the id to expireEntries under the same
     * lock; removeNode also rethrows runtime failures through ErrorWrap.
     */
    public void removeNode(int nodeId, byte b) {
        try {
            synchronized (nodeCache) {
                nodeCache.expireEntries(nodeId, -797127540);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.f(" + ')');
        }
    }

    public void releaseAll() {
        synchronized (nodeCache) {
            nodeCache.clear((byte) -81);
        }
    }

    /**
     * Builds the 64-entry cache, keeps the archive for getOrLoadNode and loadNode, and queries the
     * group size of the definitions group once at construction.
     */
    public NodeCache(ClientMode2 mode , ClientContext context , ArchiveCache cache, RegionData loader) {
        try {
            this.nodeCache = new LinkedCache(64);
            this.archive = cache;
            this.archive.getGroupSize(-1414336951 * Owner.definitions.groupId, (byte) -14);

            this.loader = loader;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.<init>(" + ')');
        }
    }

    public void releaseNode(int nodeId) {
        try {
            synchronized (nodeCache) {
                nodeCache.clear((byte) -105);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.w(" + ')');
        }
    }

    public void removeEntry(int nodeId) {
        synchronized (nodeCache) {
            nodeCache.expireEntries(nodeId, -847074239);
        }
    }

    public void removeEntryByKey(int key) {
        synchronized (nodeCache) {
            nodeCache.expireEntries(key, 68474250);
        }
    }

    /**
     * sync, clearEntries and touchNode all call releaseAll on the cache under the lock, with
     * different int arguments.
     */
    public void clearEntries() {
        synchronized (nodeCache) {
            nodeCache.releaseAll(274356047);
        }
    }

    public void touchNode(int nodeId) {
        try {
            synchronized (nodeCache) {
                nodeCache.releaseAll(-223462755);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.q(" + ')');
        }
    }

    static final void pushFlag(ScriptState state , int unused) {
        try {
            // Pushes one value onto the script int stack: 1 when the network sender's option check
            // is true, 0 otherwise.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.options.isSet(-257808580) ? 1 : 0;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.atl(" + ')');
        }
    }

    //sizes the menu to its widest entry and keeps it inside the screen bounds
    static void positionTooltip(int centerX, int anchorY, int b) {
        try {
            // Without a solid shared buffer, a single-item menu is not placed. In debug mode, a
            // two-item menu whose current task name matches the skip label is not placed either;
            // both cases return before any placement state changes.
            if (!PlayerUpdater.sharedBuffer.solid) {
                if (1 == 2027477025 * ListHolder.itemCount) {
                    return;
                }

                if (client.debugMode && 2 == 2027477025 * ListHolder.itemCount) {
                    if (TaskHolder.currentTask.name
                            .equals(ObjectCheck.skipLabel.forLanguage(PhraseKeys.language, 578776644))) {
                        return;
                    }
                }
            }

            final BitmapFont font = EngineAccess.chooseTarget((byte) 49);
            // Width starts at the measured title, so the menu is never narrower than its title.
            int maxWidth = font.measure(
                    ObjectCheck.title.forLanguage(PhraseKeys.language, 578776644), 1211437248);

            int tooltipWidth;
            int tooltipHeight;
            // Ungrouped menus measure every entry and count itemCount rows. Grouped menus measure
            // each group, using its single queued entry when exactly one is pending, and count
            // pendingTotal rows. Height is rows times row height plus 21.
            if (!ListHolder.grouped) {
                for (ScheduledTask menuActionNode = (ScheduledTask) ListHolder.entries.first(-1977424449); null != menuActionNode; menuActionNode = (ScheduledTask) ListHolder.entries.next(-1837407093)) {
                    int entryWidth = PalettedSpriteDraw.computeSpriteKey(menuActionNode, font, -410706263);
                    if (entryWidth > maxWidth) {
                        maxWidth = entryWidth;
                    }
                }

                maxWidth += 8;
                tooltipHeight = -153677965 * ListHolder.rowHeight * (2027477025 * ListHolder.itemCount) + 21;
                tooltipWidth = -153677965 * ListHolder.rowHeight * (2027477025 * ListHolder.itemCount) + (ListHolder.largeHeader ? 26 : 22);
                ByteTransform.spareCount = tooltipWidth * -226534963;
            } else {
                for (RequestQueue hintOption = (RequestQueue) ListHolder.groups.headNode(1268356889); null != hintOption; hintOption = (RequestQueue) ListHolder.groups.nextNode((byte) 119)) {
                    int entryWidth;
                    if (1 == 1834425301 * hintOption.pending) {
                        entryWidth = PalettedSpriteDraw.computeSpriteKey(
                                (ScheduledTask) ((TableBase) hintOption.queue.sentinel).next2, font, 1925916805);
                    } else {
                        entryWidth = LinkedCache.resolveSize(hintOption, font, -1276439227);
                    }

                    if (entryWidth > maxWidth) {
                        maxWidth = entryWidth;
                    }
                }

                maxWidth += 8;
                tooltipHeight = ListHolder.pendingTotal * -1110979923 * (-153677965 * ListHolder.rowHeight) + 21;
                tooltipWidth = (-1110979923 * ListHolder.pendingTotal) * (-153677965 * ListHolder.rowHeight) + (ListHolder.largeHeader ? 26 : 22);
                ByteTransform.spareCount = tooltipWidth * -226534963;
            }

            // Together with the 8 added above, 18 units are added to the widest text.
            maxWidth += 10;

            // The menu is centered on centerX, pulled left if its right edge passes the horizontal
            // limit, then clamped at 0. The left clamp runs last, so a menu wider than the limit
            // starts at 0. With limit 500, centerX 450 and width 120, x goes from 390 to 380.
            int tooltipX = centerX - maxWidth / 2;
            if (maxWidth + tooltipX > 1885351551 * ObjectConfig.pendingCount) {
                tooltipX = 1885351551 * ObjectConfig.pendingCount - maxWidth;
            }
            if (tooltipX < 0) {
                tooltipX = 0;
            }

            // Vertically the menu starts at anchorY, is moved up if its bottom passes the vertical
            // limit, and is then clamped at 0 in the same way.
            int tooltipY = anchorY;
            if (tooltipY + tooltipHeight > -464047481 * GameOpcodes.tickCounter) {
                tooltipY = -464047481 * GameOpcodes.tickCounter - tooltipHeight;
            }
            if (tooltipY < 0) {
                tooltipY = 0;
            }

            ArchiveCache.lastId = 1823712135 * tooltipX;
            PathFollower.lastId = 779857689 * tooltipY;
            ListHolder.width = 1032811825 * maxWidth;
            // Truncating Math.random() * 24 gives a whole number from 0 to 23 before it is
            // multiplied and stored.
            ListHolder.randomOffset = (int) (Math.random() * 24.0) * -38967281;
            ListHolder.enabled = true;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception , "rv.k(" + ')');
        }
    }
}
