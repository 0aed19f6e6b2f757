/*
 * Base for a piece drawn by a LoadingScreen at a fixed origin, with three abstract drawing hooks
 * for subclasses, plus static helpers. One helper finds a player state type by id. Two others act
 * as script operations: they pop arguments from a ScriptState and update a SlotTable component.
 * The last draws a minimap marker sprite, rotated by the camera yaw and scaled by zoom; when the
 * marker would not be fully visible, it draws an edge sprite on the boundary instead, pointing
 * towards the marker. Each method with a body rethrows runtime failures wrapped by ErrorWrap,
 * tagged with its own name.
 */
package unnamed;

import java.awt.Graphics;

public abstract class Drawable2 {
	static RecordCache sharedBuffer;

	int originY;
	final LoadingScreen owner;
	int originX;
	public static SharedCache sharedCache;
	abstract void drawContent(Graphics graphics);

	Drawable2(LoadingScreen screen, int originX, int originY) {
		try {
			this.owner = screen;
			this.originX = originX * -1743546589;
			this.originY = originY * 1250748719;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("hb.<init>(" + ')'));
		}
	}

	abstract void drawOverlay(Graphics graphics, byte flag);

	abstract void drawBackground(Graphics graphics);

	/**
	 * Linear scan over every PlayerStateType from Enums that returns the first one whose id
	 * matches key, or null when none matches; arg is not read.
	 */
	public static PlayerStateType findByKey(int key, int arg) {
		try {
			PlayerStateType[] states = Enums.getPlayerStateTypes((byte) 1);
			for (int i = 0; i < states.length; i++) {
				if (-696594815 * states[i].id == key) {
					return states[i];
				}
			}
			return null;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("hb.w(" + ')'));
		}
	}

	/**
	 * Pops one int and sets selected only when it equals 1, so any other value deselects. After
	 * marking the component flagged, it releases the slot by uid only when childIndex is -1 and
	 * the slot data is not hidden.
	 */
	static final void applyInteraction(SlotTable component,
			EntryTable mode5SlotData, ScriptState scriptFrame, int _dummy) {
		try {
			component.selected = (scriptFrame.intStack[(scriptFrame.stackPointer -= -795909107) * 291343045] == 1);
			ClientUtil.markFlagged(component, (byte) -89);
			if (-1 == 2021860335 * component.childIndex && !mode5SlotData.hidden) {
				GridPoint.releaseSlot(-1524064409 * component.uid, -970140746);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("hb.ei(" + ')'));
		}
	}

	// Stores the param value, or removes it when it equals the param's default
	static final void selectOrDeselect(SlotTable component,
			EntryTable mode5SlotData, ScriptState scriptFrame, int _dummy) {
		try {
			// Moves the pointer back by two entries in one step, so key is read at the new pointer
			// and value from the entry just above it.
			scriptFrame.stackPointer -= -1591818214;
			int key = scriptFrame.intStack[scriptFrame.stackPointer * 291343045];
			int value = (scriptFrame.intStack[1 + scriptFrame.stackPointer * 291343045]);
			if (YComparator.sharedLoader.lookup(key, -1628677015).defaultInt * -263279071 != value) {
				component.setParamIntValue(key, value, -762098284);
			} else {
				component.removeParam(key, (byte) -88);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("hb.fl(" + ')'));
		}
	}

	/**
	 * Draws marker spriteId at the offset (localX, localY) from the component centre, after
	 * rotating that offset into screen space.
	 */
	static void renderModelSprite(SlotTable component, FrameCache polygonArea,
			int tileX, int tileY, int localY, int localX, int spriteId,
			long maxDistanceSq) {
		try {
			// Uses squared lengths, so no square root is needed; for example, offset (30, 40) has
			// squared length 2500 and draws nothing when maxDistanceSq is 2499.
			if (localX * localX + localY * localY > maxDistanceSq) {
				return;
			}
			int yawIndex;
			// Camera mode 4 scales the sprite yaw and adds the map angle offset, mode 3 uses the
			// camera angle alone, and every other mode adds the offset to the camera angle;
			// masking with 16383 wraps each result into the table range.
			if (4 == -1887280025 * TaskScheduler.cameraMode) {
				double d = AnimatedSprite.sharedInstance
						.getYaw(1815500296);
				d *= 2607.5945876176133;
				yawIndex = ((int) d + -1668097265 * client.mapAngleOffset & 16383);
			} else if (3 == -1887280025 * TaskScheduler.cameraMode) {
				yawIndex = ((int) client.cameraAngle & 16383);
			} else {
				yawIndex = ((int) client.cameraAngle 
						+ -1668097265 * client.mapAngleOffset & 16383);
			}
			int sin = AngleTables.sinTable[yawIndex];
			int cos = AngleTables.cosTable[yawIndex];
			// Outside mode 3, the sine and cosine are scaled by 256/(256 + zoom), so zoom 0 leaves
			// them unchanged and zoom 256 halves the marker's distance from the centre.
			if (-1887280025 * TaskScheduler.cameraMode != 3) {
				sin = (256 * sin 
						/ (256 + -295877677 * client.mapZoom));
				cos = (256 * cos 
						/ (256 + -295877677 * client.mapZoom));
			}
			// The right shift by 14 brings the product of offset and table value back down to
			// pixel units.
			int rotatedX = localX * sin + localY * cos >> 14;
			int rotatedY = cos * localX - sin * localY >> 14;
			RenderPart sprite = (MinimapSettings
					.mapMarkerModels[spriteId]);
			int spriteWidth = sprite.getWidth();
			int spriteHeight = sprite.getHeight();
			// The sprite box is centred horizontally on the rotated point and sits above it: its
			// bottom edge is at the point, measured from the component centre.
			int left = (-1846767001 * component.width / 2 + rotatedX
					- spriteWidth / 2);
			int right = spriteWidth + left;
			int top = (-2043561287 * component.height / 2 - rotatedY
					- spriteHeight);
			int bottom = spriteHeight + top;
			boolean outside = false;
			// With a polygon area, all four corners must lie inside it. Without one, the box must
			// stay within the component, with half a sprite width of slack at each side and a full
			// sprite height above.
			if (polygonArea != null) {
				if (!(polygonArea.contains(left, top, (byte) 46) 
						&& (polygonArea.contains(right, top, (byte) 89))
						&& (polygonArea.contains(left, bottom, (byte) 58))
						&& (polygonArea.contains(right, bottom, (byte) 91)))) {
					outside = true;
				}
			} else {
				int marginY = spriteHeight;
				int marginX = spriteWidth / 2;
				if (!(top > -marginY && bottom < -2043561287 * component.height
						&& left > -marginX && right < marginX + -1846767001 * component.width)) {
					outside = true;
				}
			}
			if (outside) {
				// Not fully visible: draw the edge marker rotated towards the sprite
				double angle = Math.atan2(rotatedX, rotatedY);
				double angle2 = Math.atan2(Math.abs(rotatedX), Math.abs(rotatedY));
				double angle3 = Math.atan2(-1846767001 * component.width / 2,
						-2043561287 * component.height / 2);
				double halfExtent = 0.0;
				if (angle2 < angle3) {
					angle2 = 1.5707963267948966 - angle;
					halfExtent = (-2043561287 * component.height / 2);
				} else {
					angle2 = angle;
					halfExtent = (-1846767001 * component.width / 2);
				}
				// Gives the distance from the centre to that edge along the bearing. For example,
				// a point straight above the centre (angle 0) in a component 100 high gives
				// halfExtent 50 and angle2 pi/2, so the distance is 50.
				double distance = (halfExtent 
						* Math.sin(1.5707963267948966) / Math.sin(angle2));
				int edgeDistance = Math.abs((int) -distance);
				// The edge sprite receives the component centre, half its own width, edgeDistance
				// and -angle converted from radians to a 65536-step turn.
				MinimapSettings.mapEdgeModels[spriteId].drawRotated(tileX 
						+ (float) (component.width * -1846767001) 
						/ 2.0F + 0.0F, tileY 
						+ (float) (component.height * -2043561287) 
						/ 2.0F - 0.0F, (float) MinimapSettings.mapEdgeModels[spriteId].getFullWidth() / 2.0F, edgeDistance, 4096, (int) (-angle 
																					/ 6.283185307179586 * 65535.0));
			} else if (null != polygonArea) {
				// A visible sprite inside a polygon area is clipped to that area's clipShape.
				sprite.drawMasked(tileX + left, top + tileY,
						polygonArea.clipShape, tileX, tileY);
			} else {
				sprite.draw(tileX + left, top + tileY);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("hb.a(" + ')'));
		}
	}

}
