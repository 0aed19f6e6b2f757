/*
 * Advances the world map view once per call and also holds one script op. updateMapView eases the
 * zoom toward its target and pans the center toward a pending point in bounded steps. It then ages
 * the entries of two marker maps and removes expired ones. When hover tracking is on, it tests the
 * mouse against each icon's bounds and sends menu entries plus SHOW, UPDATE and HIDE events. All
 * of this state lives in static fields of other classes.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class CameraUpdater {
	public static final int TIMEOUT_MS = 1700;
	public static final int CACHE_BYTES = 125000;

	// Static holder only; instantiation always fails.
	CameraUpdater() throws Throwable {
		throw new Error();
	}

	final static void runRenderOp(ScriptState state, int dummy) {
		// The running flag chooses the ready list over the pending list, and the slot and the
		// index are both read from the chosen list.
		SlotTable widgetId = (state.running?state.readyList:state.pendingList).slot;
		EntryTable childIndex = (state.running?state.readyList:state.pendingList).index;
		SceneObjectList.setStringOperand(widgetId, childIndex, state, -854723840);
	}

	static final void updateMapView(int mouseX, int mouseY, int dummy) {
		// Each call moves the zoom by one thirtieth of its current value, so the change is
		// geometric: going from 2.0 toward 4.0, the first step adds 2/30 (about 0.067) and gives
		// 2.067. The clamp stops it from overshooting the target.
		if(WorldMap.currentZoom < WorldMap.targetZoom) {
			WorldMap.currentZoom += WorldMap.currentZoom / 30.0;
			if(WorldMap.currentZoom > WorldMap.targetZoom) {
				WorldMap.currentZoom = WorldMap.targetZoom;
			}

			ClientHelpers.clampCameraState(210904964);
			// The level comes from the target, not from the eased zoom, so it changes at once:
			// targets of 4.0 and 5.0 both give level 2 after truncation and the shift.
			WorldMap.zoomLevel = (int)WorldMap.targetZoom >> 1;
			WorldMap.zoomScale = ZoomScale.forLevel(WorldMap.zoomLevel, -1117272747);
		} else if(WorldMap.currentZoom > WorldMap.targetZoom) {
			WorldMap.currentZoom -= WorldMap.currentZoom / 30.0;
			if(WorldMap.currentZoom < WorldMap.targetZoom) {
				WorldMap.currentZoom = WorldMap.targetZoom;
			}

			ClientHelpers.clampCameraState(-1238817979);
			WorldMap.zoomLevel = (int)WorldMap.targetZoom >> 1;
			WorldMap.zoomScale = ZoomScale.forLevel(WorldMap.zoomLevel, -1191180324);
		}

		if(WorldMap.pendingX * -698635875 != -1 && -1 != WorldMap.pendingY * 480227937) {
			// The remaining distance is divided by the smaller of the pan step and its own size.
			// With 100 to go and a step of 8, the move is 100/8 = 12 units. Once the distance is
			// no larger than the step, the divisor equals the distance and each call moves exactly
			// one unit.
			int stepX = -698635875 * WorldMap.pendingX - -1282660327 * ArchiveCache.instanceCount;
			if(stepX != 0) {
				stepX /= Math.min(WorldMap.panStep * 1965098055, Math.abs(stepX));
			}

			int stepY = 480227937 * WorldMap.pendingY - MapScrollState.centerY * -1568782189;
			if(0 != stepY) {
				stepY /= Math.min(WorldMap.panStep * 1965098055, Math.abs(stepY));
			}

			ArchiveCache.instanceCount = 1086108713 * (ArchiveCache.instanceCount * -1282660327 + stepX);
			MapScrollState.centerY = 64099739 * (MapScrollState.centerY * -1568782189 + stepY);
			if(stepX == 0 && stepY == 0) {
				WorldMap.pendingX = -713237685;
				WorldMap.pendingY = -978612641;
			}

			ClientHelpers.clampCameraState(-370345200);
		}

		// Each call lowers an entry's countdown. At zero, the entry is removed if its repeat count
		// is at most 1 and keepEntries is off. Otherwise the repeat count drops and the countdown
		// restarts from defaultSpan. Entries are removed through the iterator while the loop is
		// running.
		Iterator iterator = WorldMap.markersByIndex.entrySet().iterator();

		Map.Entry entry;
		Globals marker;
		while(iterator.hasNext()) {
			entry = (Map.Entry)iterator.next();
			marker = (Globals)entry.getValue();
			marker.sizeX -= -569142481;
			if(marker.sizeX * -807889969 == 0) {
				if(marker.sizeY * -880991725 <= 1 && !WorldMap.keepEntries) {
					iterator.remove();
					continue;
				}

				marker.sizeY -= 761919515;
				marker.sizeX = WorldMap.defaultSpan * 579022203;
			}
		}

		// Entries in markerById follow the same countdown rules as those in the first map.
		iterator = WorldMap.markerById.entrySet().iterator();

		while(iterator.hasNext()) {
			entry = (Map.Entry)iterator.next();
			marker = (Globals)entry.getValue();
			marker.sizeX -= -569142481;
			if(-807889969 * marker.sizeX == 0) {
				if(-880991725 * marker.sizeY <= 1 && !WorldMap.keepEntries) {
					iterator.remove();
					continue;
				}

				marker.sizeY -= 761919515;
				marker.sizeX = WorldMap.defaultSpan * 579022203;
			}
		}

		// While the mouse is inside a node's bounds, each non-null option is sent as a menu entry,
		// from index 4 down to index 0, with action codes 1012 down to 1008.
		if(WorldMap.trackHover && ArchiveCache4.sharedLoader != null) {
			DualRectBounds bounds = (DualRectBounds)ArchiveCache4.sharedLoader.getFirst(-1819847159);

			while(bounds != null) {
				LocationDefinition locationDef = WorldMap.iconConfigs.getPage(501968135 * bounds.owner.flags, -1873599207);
				if(bounds.insideEitherRect(mouseX, mouseY, (byte)-47)) {
					if(null != locationDef.options) {
						if(locationDef.options[4] != null) {
							ClientUtils2.sendMessage(locationDef.options[4], locationDef.description, -1, 1012, -1, bounds.owner.flags * 501968135, -1694997093 * locationDef.priority, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-16);
						}

						if(locationDef.options[3] != null) {
							ClientUtils2.sendMessage(locationDef.options[3], locationDef.description, -1, 1011, -1, bounds.owner.flags * 501968135, locationDef.priority * -1694997093, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-60);
						}

						if(null != locationDef.options[2]) {
							ClientUtils2.sendMessage(locationDef.options[2], locationDef.description, -1, 1010, -1, bounds.owner.flags * 501968135, locationDef.priority * -1694997093, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-62);
						}

						if(null != locationDef.options[1]) {
							ClientUtils2.sendMessage(locationDef.options[1], locationDef.description, -1, 1009, -1, bounds.owner.flags * 501968135, locationDef.priority * -1694997093, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-91);
						}

						if(null != locationDef.options[0]) {
							ClientUtils2.sendMessage(locationDef.options[0], locationDef.description, -1, 1008, -1, bounds.owner.flags * 501968135, locationDef.priority * -1694997093, 0, true, false, bounds.owner.flags * 501968135, false, (byte)-32);
						}
					}

					// The ready flag records whether the pointer was inside on an earlier call.
					// Entering sends SHOW once, and UPDATE is sent on every call while the pointer
					// stays inside, including the entering call.
					if(!bounds.owner.ready) {
						bounds.owner.ready = true;
						PlayerState2.dispatchPacket(EventType.SHOW, bounds.owner.flags * 501968135, locationDef.priority * -1694997093, (byte)-108);
					}

					if(bounds.owner.ready) {
						PlayerState2.dispatchPacket(EventType.UPDATE, bounds.owner.flags * 501968135, -1694997093 * locationDef.priority, (byte)-5);
					}
				} else if(bounds.owner.ready) {
					bounds.owner.ready = false;
					PlayerState2.dispatchPacket(EventType.HIDE, bounds.owner.flags * 501968135, -1694997093 * locationDef.priority, (byte)-105);
				}

				bounds = (DualRectBounds)ArchiveCache4.sharedLoader.getNext(-1060961477);
			}
		}

	}
}
