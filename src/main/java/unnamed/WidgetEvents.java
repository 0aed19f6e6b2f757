package unnamed;

import java.util.Iterator;

/**
 * The interface pass of each tick over the root interface (client.rootInterfaceId) within the
 * game area (its width and height): the in-game tick (ProximityEvaluator.processFrame) and the
 * tick of the screens that are a root interface only (client.tickRootInterface) run it after the
 * mouse input is published, and run the script events it queues (client.scriptEvents) after it.
 * Its products beside those events are the hover target (ArchiveCache.current) and the tooltip
 * (TooltipState), which it leaves cleared: the tree does not show what the pass puts there.
 *
 * The pass walks the components as the drawer does (client.drawComponents: a layer's components,
 * its own children, then the interface opened into it, each at its parent's position less the
 * scroll, hidden ones skipped). Two of the listener lists the component decoder fills are read
 * here; the tree does not say which decoded list is which listener, so they are chosen as the
 * lists after the load script (the first, TileLoader/ConnectPhase): the second list
 * (SlotTable.modelsV) is the click listener and the third (modelsB) the key listener.
 * - A click: each left-button press this tick (the published mouse events, left where they are
 *   for the steps after this one; in game the tick's pointer event, client.scriptSource) goes to the last-drawn component under the pointer that has a
 *   click listener: an event with the pointer position within the component (the script's
 *   -2147483647 and -2147483646 arguments).
 * - A key: each key pressed this tick (client.events, the events of type 0) goes to every
 *   component with a key listener, in drawing order: an event with the key's game code and its
 *   char (chosen: the script's -2147483640 and -2147483639 arguments, event.count and
 *   event.capacity).
 */
public class WidgetEvents {

	static void process(int rootId, int width, int height, byte guard) {
		ArchiveCache.current = null;
		TooltipState.set(null, -1, -1, guard);
		if (-1 == rootId || null == SlotTable.modelCaches || !SlotChecker.loadCachedGroup(rootId, null, 0)) {
			return;
		}
		SlotTable[] components = SlotTable.modelCaches[rootId].getEntries(0);
		if (BlockStore.cacheInstance instanceof MouseInputHandler) {
			// In game the tick has already taken this tick's pointer event off the published queue
			// into client.scriptSource (ProximityEvaluator), where the menu reads it too.
			NodeList2 presses = 14 == 234226375 * client.gameState ? client.scriptSource : ((MouseInputHandler) BlockStore.cacheInstance).currentQueue;
			for (Iterator it = presses.iterator(); it.hasNext(); ) {
				ScriptExecutor press = (ScriptExecutor) it.next();
				if (0 != press.readShort()) {
					continue;
				}
				SlotTable[] hit = new SlotTable[1];
				int[] at = new int[2];
				click(components, -1, 0, 0, 0, 0, width, height, press.readMarker(), press.readInt(), hit, at);
				if (null != hit[0]) {
					ScriptOpcodes event = new ScriptOpcodes();
					event.target = hit[0];
					event.offset = at[0] * -1061913977;
					event.index = at[1] * -1742803483;
					event.values = hit[0].modelsV;
					client.scriptEvents.addLast(event, -1897521357);
				}
			}
		}
		for (int i = 0; i < client.entryCount * 594521193; i++) {
			ValueReader key = client.events[i];
			if (KeyboardHost.EVENT_PRESSED == key.readTag((byte) 0)) {
				keys(components, -1, key.readIntAt(0), key.readCharAt(0));
			}
		}
	}

	/** Finds the last-drawn component with a click listener under (x, y), and where in it. */
	static void click(SlotTable[] components, int parentId, int originX, int originY, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, SlotTable[] hit, int[] at) {
		for (SlotTable component : components) {
			if (null == component || parentId != -1414331655 * component.groupId || client.isWidgetHidden(component)) {
				continue;
			}
			int left = originX + -1045827351 * component.resultX;
			int top = originY + 1008370985 * component.resultY;
			int areaLeft = Math.max(left, clipLeft);
			int areaTop = Math.max(top, clipTop);
			int areaRight = Math.min(left + -1846767001 * component.width, clipRight);
			int areaBottom = Math.min(top + -2043561287 * component.height, clipBottom);
			if (x < areaLeft || y < areaTop || x >= areaRight || y >= areaBottom) {
				continue;
			}
			if (null != component.modelsV) {
				hit[0] = component;
				at[0] = x - left;
				at[1] = y - top;
			}
			if (0 == 302686877 * component.flagsByte) {
				int uid = -1524064409 * component.uid;
				int innerX = left - -48446967 * component.scrollX;
				int innerY = top - -1671014983 * component.scrollY;
				click(components, uid, innerX, innerY, areaLeft, areaTop, areaRight, areaBottom, x, y, hit, at);
				if (null != component.children) {
					click(component.children, uid, innerX, innerY, areaLeft, areaTop, areaRight, areaBottom, x, y, hit, at);
				}
				ActorNode node = (ActorNode) client.nodeTable.get(uid);
				if (null != node && SlotChecker.loadCachedGroup(-557223357 * node.left, null, 0)) {
					click(SlotTable.modelCaches[-557223357 * node.left].getEntries(0), -1, innerX, innerY, areaLeft, areaTop, areaRight, areaBottom, x, y, hit, at);
				}
			}
		}
	}

	/** Queues the key for each shown component with a key listener. */
	static void keys(SlotTable[] components, int parentId, int code, char c) {
		for (SlotTable component : components) {
			if (null == component || parentId != -1414331655 * component.groupId || client.isWidgetHidden(component)) {
				continue;
			}
			if (null != component.modelsB) {
				ScriptOpcodes event = new ScriptOpcodes();
				event.target = component;
				event.count = code * -2089611761;
				event.capacity = c * 872893029;
				event.values = component.modelsB;
				client.scriptEvents.addLast(event, -1897521357);
			}
			if (0 == 302686877 * component.flagsByte) {
				int uid = -1524064409 * component.uid;
				keys(components, uid, code, c);
				if (null != component.children) {
					keys(component.children, uid, code, c);
				}
				ActorNode node = (ActorNode) client.nodeTable.get(uid);
				if (null != node && SlotChecker.loadCachedGroup(-557223357 * node.left, null, 0)) {
					keys(SlotTable.modelCaches[-557223357 * node.left].getEntries(0), -1, code, c);
				}
			}
		}
	}
}
