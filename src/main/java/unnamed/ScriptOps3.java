/*
 * Holds two shared instances and static script operations that read operands from a ScriptState
 * int stack and hand them to widget, world and settings code, writing a result back where one is
 * produced. applyObjectPlacement is the largest: it validates the tile, picks a plane, draws the
 * tile and an optional rotated object, then refreshes region visibility for the local player.
 */
package unnamed;

public class ScriptOps3 {

	public static final ScriptOps3 ALTERNATE = new ScriptOps3();
	public static final ScriptOps3 DEFAULT = new ScriptOps3();

	ScriptOps3() {
	}

	public static Rank[] getChannels(int varArg) {
			// Builds a new array on each call, in the order HIGH, MID, LOW.
			return new Rank[] { Rank.HIGH, Rank.MID, Rank.LOW };
	}

	static final void invokeFrameScript(ScriptState state, int operand) {
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The high 16 bits of the widget id index modelCaches, so id 0x00050003 uses entry 5.
			OpHandlers.branchOnName(SceneObjectList.getWidgetById(widgetId, (short) 27072), SlotTable.modelCaches[widgetId >> 16],
					state, (byte) 2);
	}

	static final void clearTargetField(SlotTable widget, EntryTable entry, ScriptState state,
			byte operand) {
			widget.actions = null;
	}

	static final void pushLocationId(ScriptState state, byte slot) {
			int packed = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The operand packs two 14-bit values: (100 << 14) | 200 = 1638600 looks up node (100,
			// 200).
			CollisionMap node = MapBase.getNode(packed >> 14 & 0x3fff, packed & 0x3fff);
			if (node == null) {
				// A missing node is reported as -1.
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1945837649 * node.id;
			}
	}

	static final void triggerEvent(ScriptState state, byte operand) {
			PixelFormat.applyZoomPercent(state.intStack[(state.stackPointer -= -795909107) * 291343045], 591565515);
	}

	static final void runCallback(ScriptState state, byte divider) {
			int i = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			Pinger.applyWidgetBy(SceneObjectList.getWidgetById(i, (short) 28345),
					SlotTable.modelCaches[i >> 16], state, 2059141613);
	}

	static final void pushStringValue(ScriptState state, int operand) {
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = ModelFaces.getCacheFile(-1473654409).toString();
	}

	static final void applyObjectPlacement(int plane, int objectId, int tileX, int tileY, int rotation, int offsetX,
			int offsetY, int flags, int extra, byte slot) {
			// Tiles on the outer ring are rejected; with a size of 104, only 1 to 102 pass on each
			// axis.
			if (tileX < 1 || tileY < 1 || tileX > client.worldView.getSizeX((byte) -22) - 2
					|| tileY > client.worldView.getSizeY(Integer.MIN_VALUE) - 2) {
				return;
			}
			int adjustedPlane = plane;
			// Below plane 3, a blocked tile raises by one the plane used for the rotated draw; the
			// plain tile draw keeps the original plane.
			if (adjustedPlane < 3 && client.worldView.getPlane(-2099236177).isBlocked(tileX, tileY, -152844607)) {
				adjustedPlane++;
			}
			// Returns before any drawing when there is no scene.
			if (client.worldView.getScene(940785794) == null) {
				return;
			}
			client.worldView.getRenderer((byte) 5).drawTile(BoxSize.cache, plane, objectId, tileX, tileY, 1798883579);
			// A negative rotation skips the rotated draw but still refreshes visibility.
			if (rotation >= 0) {
				// draw with slot state 1, then restore the previous state
				int savedSlot = ClientSettings.networkSender.ranks.getValue(851168060);
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.ranks, 1, (byte) 0);
				client.worldView.getRenderer((byte) -31).drawTileRotated(BoxSize.cache, adjustedPlane, plane, tileX, tileY, rotation,
						offsetX, offsetY, flags, extra, 1547001787);
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.ranks, savedSlot, (byte) 0);
			}
			PlayerSync.updateRegionVisibility(((Npc) BaseRenderer.localPlayer).layer, (byte) -23);
	}
}
