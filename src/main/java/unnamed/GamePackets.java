package unnamed;

/**
 * The in-game packets WorldMap2.processPacket has read whole into the connection's in-buffer
 * (position 0, the body's length known), each handed to the reader the tree holds for it. The
 * tree ties no opcode to a reader beyond the region message's type (Code.entry67, the READY
 * rebuild, LoginFlow), so the types are chosen: each reader takes the lowest-numbered Code of the
 * size its reads add up to that no earlier reader took, in the order of the table below (the
 * scene update kinds in the order EnumKind names them). Chosen, with the layouts (big-endian,
 * strings ended by a 0 byte):
 *
 *   67 (-2) region, READY rebuild: the map loader's region message (WorldView.buildRegion)
 *    1 (-2) region, LOADING rebuild: the same
 *    9 (-2) player update (ScriptHelper.verifyPacketLength)
 *   10 (-2) npc update (TextUtil.resetClientState), 16 (-2) the same with 8-bit offsets
 *  155 (18) 118 (21) 71 (10) 56 (9) 0 (8) 12 (6) 34 (3) 7 (2) 3 (-1) 4 (-1) 2 (5) 5 (5)
 *   47 (7) 48 (7) 121 (7): the scene update kinds PROJECTILE, SCENE_OBJECT, SCENE_ENTITY,
 *      EFFECT_WITH_VARIANT, EFFECT, TILE_UPDATE, POINT_REMOVE, TILE_CLEAR, CACHE_ENTRY,
 *      TILE_LABEL, ENTRY_STATE, POINT_ADD, MAP_EFFECT, POINT_UPDATE, POINT_ADD_CHECKED
 *      (SceneUpdateHandler.handleObjectPacket)
 *   19 (2) the zone those address: u8 x, u8 y, tiles in the scene (ArchiveLoader3.baseX,
 *      DataStore.counter), on the local player's plane (ProximityEvaluator.lastSelectedIndex)
 *   11 (-1) game message: u8 type, text (ConnectionManager.printMessage)
 *   22 (-1) chat message: u8 type, sender name, text (ObjectCache.sendChatMessage)
 *    6 (0) logout (LogoutStateSlot.logout)
 *   25 (6) skill: u8 skill, int experience, u8 boosted level (Skill.setLevel, setBoost)
 *   75 (3) varp: u16 id, u8 value; 26 (6) varp: u16 id, int value (VarpStore.putValueFlagged,
 *      the server's write, which the store's scan hands on)
 *   23 (2) root interface: u16 group
 *  176 (23) sub-interface opened: int parent component, u16 group, u8 kind, four int keys of the
 *      group (ClientHelpers2.replaceEntity, which loads the group through SlotTable.loadEntryGroup)
 *   39 (4) sub-interface closed: int parent component (AudioResampler.releaseLinkedEntities)
 *   36 (-2) component text: int component, text (as the script op DirectoryFileFilter sets it)
 *   21 (-2) friends' status: per friend its name and u16 world (0 offline), each a notice the
 *      in-game tick shows (client.friendNotices); the friend and ignore lists themselves
 *      (SocialManager) have no reader in the tree, so nothing is kept there
 *
 *   14 (1), 24 (-1), 28 (-2), 30 (-1): the friend and ignore lists and private messages
 *      (SocialPackets)
 *   44 (-2) container, whole: u16 container, u8 flag (1: the other store, the key's sign bit),
 *      u16 slot count, per slot u16 item + 1 (0 empty) and, for an item, u8 amount (255: an int
 *      follows); its slots emptied first (Inventory.clearSlots), then each set (Launcher2.setCacheEntry)
 *   53 (-2) container, some slots: u16 container, u8 flag, then to the end per slot u16 slot and
 *      the slot's item and amount as in 44 (setCacheEntry). The tree holds no inventory-change
 *      trigger (no list of changed containers, no reader of the components' trigger lists), so a
 *      component shows a change when its scripts run again (the server reopens its interface)
 *   38 (-1) player option: u8 slot (0-7), u8 top flag, u16 cursor (65535 none), text: the
 *      right-click option on other players in that slot (client.playerOptions,
 *      playerOptionPriorities, playerOptionCursors, which the world entry resets)
 *
 * A type with no reader here is passed over whole, as before.
 */
public class GamePackets {

	/** Reads the packet of the given type, or answers false when the tree holds no reader for it. */
	static boolean dispatch(ConnectionManager connection, Code type, BitBuffer in, int length) {
		try {
			// Both rebuild types share one reader; only the load phase handed on differs.
			if (Code.entry67 == type || Code.entry1 == type) {
				// The body is copied into a buffer of its own, so the queued message keeps its
				// bytes whatever the connection's in-buffer holds next.
				BitBuffer region = new BitBuffer(length);
				in.readBytes(region.data, 0, length, 0);
				client.ifHost.addMessage(new ActionHelper(Code.entry67 == type ? LoadPhase.READY : LoadPhase.LOADING, region), 0);
				return true;
			}
			if (Code.entry9 == type) {
				ScriptHelper.verifyPacketLength(in, length, 0);
				return true;
			}
			if (Code.entry10 == type || Code.entry16 == type) {
				TextUtil.resetClientState(Code.entry16 == type, 0);
				return true;
			}
			// Checked before type 19, which carries the zone these updates address and is not
			// itself a scene update kind.
			EnumKind kind = zoneKind(type);
			if (null != kind) {
				SceneUpdateHandler.handleObjectPacket(kind, (byte) 0);
				return true;
			}
			if (Code.entry19 == type) {
				// Read in wire order: the x byte, then the y byte.
				ArchiveLoader3.baseX = in.readUnsignedByte(0) * -1973013923;
				DataStore.counter = in.readUnsignedByte(0) * -7852605;
				ProximityEvaluator.lastSelectedIndex = ((Npc) BaseRenderer.localPlayer).layer * 637648595; // the zone's plane: the local player's
				return true;
			}
			if (Code.entry11 == type) {
				int messageType = in.readUnsignedByte(0);
				ConnectionManager.printMessage(messageType, in.readString(0), 0);
				return true;
			}
			if (Code.entry22 == type) {
				int messageType = in.readUnsignedByte(0);
				String name = in.readString(0);
				ObjectCache.sendChatMessage(messageType, 0, name, name, name, in.readString(0), 0);
				return true;
			}
			if (Code.entry6 == type) {
				LogoutStateSlot.logout(false, (byte) 0);
				return true;
			}
			if (Code.entry25 == type) {
				// Skill index, experience and boosted level are read in wire order, the index
				// first.
				Skill skill = CacheResource.defaultLoader.skills[in.readUnsignedByte(0)];
				skill.setLevel(in.readInt(0), (byte) 0);
				skill.setBoost(in.readUnsignedByte(0), 0);
				return true;
			}
			if (Code.entry75 == type || Code.entry26 == type) {
				EvalContext varp = Context.primaryDefinitions.lookup(in.readUnsignedShort(0), 0);
				// Type 75 carries a one-byte value, 26 a four-byte int; the id reads the same for
				// both.
				int value = Code.entry75 == type ? in.readUnsignedByte(0) : in.readInt(0);
				CacheResource.defaultLoader.varpStore.putValueFlagged(varp, value, 0);
				return true;
			}
			if (Code.entry23 == type) {
				setRootInterface(in.readUnsignedShort(0));
				return true;
			}
			if (Code.entry176 == type) {
				int parent = in.readInt(0);
				int group = in.readUnsignedShort(0);
				int kindOfNode = in.readUnsignedByte(0);
				int[] keys = new int[4];
				for (int i = 0; i < 4; i++) {
					keys[i] = in.readInt(0);
				}
				ClientHelpers2.replaceEntity(parent, new ActorNode(group, kindOfNode), keys, false, 0);
				return true;
			}
			if (Code.entry39 == type) {
				// A parent with no open sub-interface is passed over; its id is still read.
				ActorNode node = (ActorNode) client.nodeTable.get(in.readInt(0));
				if (null != node) {
					AudioResampler.releaseLinkedEntities(node, true, false, 0);
				}
				return true;
			}
			if (Code.entry21 == type) {
				// Reads name and world pairs until the body's length is used up; an empty body
				// adds no notice.
				while (in.position * 1507541229 < length) {
					String name = in.readString(0);
					client.friendNotices.add(new NamedSlot(name, in.readUnsignedShort(0)), 0);
				}
				return true;
			}
			if (Code.entry36 == type) {
				SlotTable component = SceneObjectList.getWidgetById(in.readInt(0), (short) 0);
				String text = in.readString(0);
				// Only a changed text marks the component, so the same text sent again redraws
				// nothing.
				if (null != component && !text.equals(component.nameText)) {
					component.nameText = text;
					ClientUtil.markFlagged(component, (byte) 0);
				}
				return true;
			}
			if (Code.entry44 == type || Code.entry53 == type) {
				int container = in.readUnsignedShort(0);
				boolean other = 1 == in.readUnsignedByte(0);
				// A count of -1 marks the partial form (53): the loop then runs to the body's end
				// and each entry names its slot first.
				int count = Code.entry44 == type ? in.readUnsignedShort(0) : -1;
				if (Code.entry44 == type) {
					Inventory.clearSlots(container, other);
				}
				for (int i = 0; count < 0 ? in.position * 1507541229 < length : i < count; i++) {
					int slot = count < 0 ? in.readUnsignedShort(0) : i;
					// The wire holds item + 1, so 0 becomes -1, an empty slot with amount 0 and no
					// amount byte. Example in 44: 00 05 FF 00 00 03 E8 is item 4, its 255 byte
					// calling for the int 1000.
					int item = in.readUnsignedShort(0) - 1;
					int amount = -1 == item ? 0 : in.readUnsignedByte(0);
					Launcher2.setCacheEntry(container, slot, item, 255 == amount ? in.readInt(0) : amount, other, (byte) 0);
				}
				return true;
			}
			if (Code.entry38 == type) {
				int slot = in.readUnsignedByte(0);
				client.playerOptionPriorities[slot] = 1 == in.readUnsignedByte(0);
				int cursor = in.readUnsignedShort(0);
				// 65535 on the wire means no cursor, kept as -1.
				client.playerOptionCursors[slot] = 65535 == cursor ? -1 : cursor;
				client.playerOptions[slot] = in.readString(0);
				return true;
			}
			// The friend and ignore lists and private messages (types 14, 24, 28, 30).
			if (SocialPackets.dispatch(type, in, length)) {
				return true;
			}
			// False tells the caller no reader took the type, so it passes over the body.
			return false;
		} catch (RuntimeException e) {
			// A failure in any reader is rethrown wrapped with this method's name.
			throw ErrorWrap.wrapException(e, "GamePackets.dispatch(" + ')');
		}
	}

	/** The scene update kind a type carries, or null. */
	static EnumKind zoneKind(Code type) {
		// The two arrays are parallel: the kind at an index belongs to the type at the same index.
		Code[] types = {Code.entry155, Code.entry118, Code.entry71, Code.entry56, Code.entry0, Code.entry12, Code.entry34, Code.entry7, Code.entry3, Code.entry4, Code.entry2, Code.entry5, Code.entry47, Code.entry48, Code.entry121};
		EnumKind[] kinds = {EnumKind.PROJECTILE, EnumKind.SCENE_OBJECT, EnumKind.SCENE_ENTITY, EnumKind.EFFECT_WITH_VARIANT, EnumKind.EFFECT, EnumKind.TILE_UPDATE, EnumKind.POINT_REMOVE, EnumKind.TILE_CLEAR, EnumKind.CACHE_ENTRY, EnumKind.TILE_LABEL, EnumKind.ENTRY_STATE, EnumKind.POINT_ADD, EnumKind.MAP_EFFECT, EnumKind.POINT_UPDATE, EnumKind.POINT_ADD_CHECKED};
		for (int i = 0; i < types.length; i++) {
			if (types[i] == type) {
				return kinds[i];
			}
		}
		return null;
	}

	/**
	 * The game screen's root: the old root's slot is let go and the new group is laid out and its
	 * load scripts queued, as the world reset reloads a root (ObjectDefinition8.resetWorldState).
	 */
	static void setRootInterface(int group) {
		// Only a root that is set (not -1) has its slot let go.
		if (-1 != client.rootInterfaceId * -447428527) {
			BaseRenderer.clearSlot(client.rootInterfaceId * -447428527, (short) 402);
		}
		// Stored before the layout is revalidated, so the layout is made for the new group.
		client.rootInterfaceId = group * -211189583;
		InterfaceLayout.revalidate(false, (byte) 0);
		// Its load scripts are queued only once the new layout exists.
		StatusTextOverlay.releaseSlot(group, null, 0);
	}
}
