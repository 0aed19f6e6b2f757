/*
 * Defines four fixed value types, each pairing an id, a size field and a Java class, and exposes
 * several index accessors that all derive their result from the size field. The rest are static
 * routines that share no state with the types. Script handlers pop their operands from a
 * ScriptState's intStack and move its stackPointer, so each must pop exactly what its script
 * pushed. A scan routine walks packed object data and counts placements whose tile is not loaded.
 * A camera routine eases the view toward its target over a transition.
 */
package unnamed;

/*
* Describes the simple value types.
*/
public class ValueType implements IndexedValue {

	/**
	 * INTEGER, LONG and STRING each pass the same number as id and size, and only OBJECT is
	 * package-private and maps to TileLocation rather than a standard Java type.
	 */
	final static public ValueType INTEGER = new ValueType(0, 0, Integer.class);

	final static public ValueType LONG = new ValueType(1, 1, Long.class);

	final static public ValueType STRING = new ValueType(2, 2, String.class);

	final static ValueType OBJECT = new ValueType(3, 3, TileLocation.class);

	final public int typeId;
	final int byteSize;

	final public Class javaClass;

	static public ComponentOps typeRegistry;

	/**
	 * A new array is built on every call, so a caller may reorder or overwrite it without touching
	 * the constants; getAllTypesCopy and getAllValues build the same array in the same order, ids
	 * 0 through 3.
	 */
	static public ValueType[] getAllTypes() {
		ValueType[] allTypes = new ValueType[] { INTEGER, LONG, STRING, OBJECT };
		return allTypes;
	}

	ValueType(int typeId, int byteSize, Class javaClass) {
		try {
			this.typeId = -1238259187 * typeId;
			this.byteSize = -1924012555 * byteSize;
			this.javaClass = javaClass;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.<init>(" + ')');
		}
	}

	/**
	 * getIndex, indexValue, getId, idValue and key all derive their result from byteSize, not
	 * typeId; for these four constants both were built from the same number.
	 */
	@Override
	public int getIndex(int dummy) {
		try {
			return byteSize * 979492445;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.w(" + ')');
		}
	}

	/*
	* Returns true if the login controller has a connect state.
	*/
	static boolean isCacheReady(int dummy) {
		try {
			// Only checks that a connect state object exists, not what state it holds.
			return null != LoginController.connectState;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.f(" + ')');
		}
	}

	@Override
	public int indexValue() {
		return byteSize * 979492445;
	}

	public static ValueType[] getAllTypesCopy(int dummy) {
		try {
			ValueType[] allTypes = new ValueType[] { INTEGER, LONG, STRING, OBJECT };
			return allTypes;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.p(" + ')');
		}
	}

	@Override
	public int getId() {
		return byteSize * 979492445;
	}

	public static ValueType[] getAllValues() {
		ValueType[] allValues = new ValueType[] { INTEGER, LONG, STRING, OBJECT };
		return allValues;
	}

	@Override
	public int idValue() {
		return byteSize * 979492445;
	}

	/*
	* Pops a value and a 1-based index and stores the value in the slot's
	* color table at that index.
	*/
	static final void storeArrayValue(SlotTable slot, ScriptState state, int dummy) {
		try {
			// The value is popped before the index, so the script must push the index first and
			// the value last.
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];

			// Converts the 1-based script index to 0-based, so a script index of 1 addresses slot
			// 0 and an index of 0 becomes -1.
			int index = state.intStack[(state.stackPointer -= -795909107) * 291343045] - 1;

			// Only object types 6 and 2 may be recolored; any other type fails before the
			// definition is loaded.
			if (148432581 * slot.objectType2 != 6 && slot.objectType2 * 148432581 != 2) {
				throw new RuntimeException("");
			}

			ModelDefinition def = BufferKind.sharedCache.get(slot.sequenceId2 * 1918368829, -2146886211);

			// The frame is created on the first write, with the flag true for type 6. Its
			// key is refreshed even when the checks below throw.
			if (slot.ambientSound == null) {
				slot.ambientSound = new MinimapMarker(def, 6 == slot.objectType2 * 148432581);
			}
			slot.ambientSound.key = BoxSize.packedSeed(-1404767115) * -6859575495005291575L;

			int colorIndex = index;
			// With a mask, the index is remapped through it, so index 2 with a mask of {5, 7, 9}
			// writes slot 9; without one, the index is used as the slot directly.
			if (def.colorMaskIndex != null) {
				if (index < 0 || index >= def.colorMaskIndex.length) {
					throw new RuntimeException("");
				}

				colorIndex = def.colorMaskIndex[index];
			}

			// The final slot must fall within recolorTo. The value is then stored in the frame's
			// recolors array, narrowed to a short.
			if (null != def.recolorTo && colorIndex >= 0 && colorIndex < def.recolorTo.length) {

				slot.ambientSound.recolors[colorIndex] = (short) value;

				ClientUtil.markFlagged(slot, (byte) -64);

			} else {
				throw new RuntimeException("");
			}
			return;

		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "nh.rj(" + ')');
		}
	}

	/*
	* Pops an id and pushes the linked id of its definition.
	*/
	static final void loadItemId(ScriptState interfaceScript, int dummy) {
		try {
			// Pops the id; the next statement moves the pointer back up and writes into the slot
			// the id occupied, so the stack depth ends unchanged.
			int id = interfaceScript.intStack[(interfaceScript.stackPointer -=
				-795909107) * 291343045];

			interfaceScript.intStack[(interfaceScript.stackPointer -= 795909107) * 291343045 - 1] = Drawable2.sharedBuffer.loadRecord(id, -1416197015).lightLevel * 1237419789;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.ack(" + ')');
		}
	}

	/*
	* Finds a DisplayMode2 from an int value. Returns null if none is found.
	*/
	static public DisplayMode2 findByCode(int code, int dummy) {
		try {
			DisplayMode2[] all = DisplayMode2.getDisplayModes(34168);
			// Linear scan that returns the first mode whose value equals the code, so with
			// duplicate values the earlier mode wins.
			for (int i = 0; i < all.length; i++) {
				DisplayMode2 find = all[i];
				if (code == find.value * -66965125) {
					return find;
				}
			}

			return null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.w(" + ')');
		}
	}

	/*
	* Walks the packed object data and counts the object ids that have a
	* placement inside the bounds whose tile is not yet loaded; the last such
	* id is stored in scan.
	*/
	static public final int paintSprites(TileGrid grid, byte[] data, int baseX,
											int baseY, int maxX, int maxY, ScanState scan,
											ScanState loadState, int dummy) {
		try {
			int returnValue = 0;

			ByteStream packet = new ByteStream(data);

			// Ids are delta-coded: hash starts at -1, so a first delta of 5 gives id 4. A zero
			// delta ends the whole stream.
			int hash = -1;

			while (true) {

				int increment = packet.readLargeInt(-2120675861);

				if (0 == increment) {
					break;
				}

				hash += increment;
				int packedLocation = 0;
				int flagging = 0;

				// Each id has its own list of placements, ended by a zero delta; packedLocation
				// accumulates delta minus 1 per placement.
				while (true) {

					// After one placement of this id has matched, the rest of its placements are
					// still read and discarded to keep the stream aligned, so each id is counted
					// at most once.
					if (flagging != 0) {

						increment = packet.readSmallSignedBias(-802401521);
						if (increment == 0) {
							break;
						}
						packet.readUnsignedByte(-438436456);
					} else {
						increment = packet.readSmallSignedBias(-1969146602);

						if (0 == increment) {
							break;
						}
						packedLocation += increment - 1;
						// The low six bits and the next six bits give two coordinates; for example
						// 130 yields 2 and 2. Bits 6 to 11 are added to baseX.
						int locationX = packedLocation & 0x3f;
						int locationY = packedLocation >> 6 & 0x3f;
						int attributes = packet.readUnsignedByte(-438436456) >> 2;
						int rotation = attributes & 0x3;
						int shape = attributes >> 2;

						int x = locationY + baseX;
						int y = locationX + baseY;

						Tile tile = grid.loadModelWithFlags(hash, -1836698796);
						int width;
						int height;
						// An odd rotation turns the object a quarter, so its width and length
						// swap.
						if (0 == (rotation & 0x1)) {
							width = 428869883 * tile.width;
							height = -1817877333 * tile.length;
						} else {
							width = -1817877333 * tile.length;
							height = 428869883 * tile.width;
						}

						// The footprint must overlap the bounds, starting below maxX and maxY and
						// ending at or above zero. Objects of the WIDE_SET shape pass only if one
						// of the listed conditions holds.
						if (x < maxX && y < maxY && width + x >= 0 && y + height >= 0 && (Overlays.WIDE_SET.code * -709709013 != shape || ClientSettings.networkSender.state.getMode(-710908733) != 0 || 0 != -1793072717 * tile.actionCount || 693336199 * tile.clipType == 1 || tile.alwaysShown)) {
							if (!tile.isLoaded(loadState, -1204741455)) {
								scan.lastId = -1638805179 * hash;
								returnValue++;
							}
							flagging = 1;
						}

					}

				}

			}

			return returnValue;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.cb(" + ')');
		}
	}

	/*
	* Eases the camera toward its target during the first 100 ticks of a
	* transition.
	*/
	static final void updateCamera(int level, int dummy) {
		try {
			// Ticks elapsed since the transition began; from 100 on, the transition ends and the
			// camera globals are set to their final values.
			int delta = client.cycle - -703330495 * client.transitionStartTick;

			if (delta >= 100) {
				TaskScheduler.cameraMode = Overlays.getScaleFactor(-1012331279) * -1889765545;
				PathModel.tickCounter = -1566056151;
				BaseFilter.regionX = 73418085;
				return;
			}

			// Ease-out curve 1 - (1 - t)^3 with t = delta / 100; at delta 50 the fraction is 1 -
			// 125000 / 1000000 = 0.875, so most of the motion happens early.
			float fraction = 1.0F - (100 - delta) * (100 - delta) * (100 - delta) / 1000000.0F;

			if (Overlays.getScaleFactor(-1012331279) == 4) {
				TileLocation activity = AnimatedSprite.sharedInstance.getCamera(689399212).getViewport((byte) 83);
				TileCoord base = client.worldView.getBase(731637438);
				TileReader.instanceCount = 1250737181 * ((int) (AnimatedSprite.sharedInstance.getPitch(188452935) * 2607.5945876176133) & 0x3fff);
				Limits.pendingCount = 1312566175 * ((int) (AnimatedSprite.sharedInstance.getYaw(283300932) * -2607.5945876176133) & 0x3fff);
				LocationDefinition.counter = 0;

				// Derives a zoom value from the scene view width and half the field of view, then
				// blends toward it by the fraction.
				int screenY = (int) (-1631522049 * client.sceneViewWidth / (4.0 * Math.tan(AnimatedSprite.sharedInstance.getFieldOfView(-1829412953) / 2.0F)));

				client.viewZoom = (int) (1699941501 * ClientCommands.scratchCounter + (screenY - 1699941501 * ClientCommands.scratchCounter) * fraction) * 43943423;

				CameraController.cameraX = 906895911 * (int) (fraction * (1142957569 * activity.x - 410407424 * base.x - 247778861 * ScriptSupport.tickCount) + 247778861 * ScriptSupport.tickCount);
				CameraController.cameraY = -1872188415 * (int) (fraction * (-(-330966941 * activity.y) - 244467373 * CharCodec.timeZone) + 244467373 * CharCodec.timeZone);
				SceneUpdateHandler.sceneCounter = -441178611 * (int) (fraction * (-1200234685 * activity.z - -6216192 * base.y - 1514916727 * PixelFormat.modeCount) + 1514916727 * PixelFormat.modeCount);

				int yawDelta = -(-1077792673 * Limits.pendingCount) - -1335060581 * DefinitionCache3.instanceCount;
				// Masking keeps the delta in 0 to 16383, the 14-bit circle used for yaw; 12000
				// then becomes -4384 below, turning the short way.
				yawDelta &= 0x3fff;

				// take the shorter way around the circle
				if (yawDelta > 8192) {
					yawDelta -= 16384;
				} else if (yawDelta < -8192) {
					yawDelta += 16384;
				}

				Limits.pendingCount = 1312566175 * (int) (fraction * yawDelta + -1335060581 * DefinitionCache3.instanceCount);
			} else {
				// The start pitch is the largest of the camera pitch, the zoom shifted right by 8,
				// and the enabled fifth offset plus 128.
				int startSpeed = (int) client.cameraPitch;

				if (-452357137 * client.cameraZoom >> 8 > startSpeed) {
					startSpeed = -452357137 * client.cameraZoom >> 8;
				}

				if (client.cameraOffsetActive[4] && client.cameraOffset[4] + 128 > startSpeed) {
					startSpeed = client.cameraOffset[4] + 128;
				}

				// Yaw is the camera yaw plus its offset, wrapped into the 14-bit circle.
				int yaw = (int) client.cameraYaw + -646917047 * client.cameraOffsetZ;
				yaw &= 0x3fff;

				Vec3 vec3 = BaseRenderer.localPlayer.getTransform().rotation;

				CameraController.positionCamera(1084073851 * TileRenderer2.screenState, TileRenderer2.getLocationFlags((int) vec3.x, (int) vec3.z, -1680407805 * RecordCache.instanceCounter, 1181978563) - -924575943 * client.cameraHeightOffset, -1657285719 * ScriptOpHandlers.loadQueue, startSpeed, yaw, 3 * (startSpeed >> 3) + 600 << 2, level, -1356794789);

				CameraController.cameraX = 906895911 * (int) (fraction * (263138711 * CameraController.cameraX - 247778861 * ScriptSupport.tickCount) + 247778861 * ScriptSupport.tickCount);

				CameraController.cameraY = -1872188415 * (int) (fraction * (-483961855 * CameraController.cameraY - 244467373 * CharCodec.timeZone) + 244467373 * CharCodec.timeZone);

				SceneUpdateHandler.sceneCounter = -441178611 * (int) (fraction * (-635201339 * SceneUpdateHandler.sceneCounter - 1514916727 * PixelFormat.modeCount) + 1514916727 * PixelFormat.modeCount);

				TileReader.instanceCount = 1250737181 * (int) ((1515710005 * TileReader.instanceCount - -1052826859 * IdMatcher.threshold) * fraction + IdMatcher.threshold * -1052826859);

				// Unlike the other branch, this delta is not masked first, so only values within
				// one turn of 16384 are brought into range.
				int yawDelta = Limits.pendingCount * -1077792673 - DefinitionCache3.instanceCount * -1335060581;
				// take the shorter way around the circle
				if (yawDelta > 8192) {
					yawDelta -= 16384;
				} else if (yawDelta < -8192) {
					yawDelta += 16384;
				}

				Limits.pendingCount = 1312566175 * (int) (DefinitionCache3.instanceCount * -1335060581 + fraction * yawDelta);
			}

			// Both branches may leave the interpolated yaw outside 0 to 16383; this wraps it back.
			Limits.pendingCount = 1312566175 * ((Limits.pendingCount * -1077792673) & 0x3fff);

			// viewZoom is blended toward its target once more after either branch, so it moves
			// twice per call in the first branch.
			client.viewZoom = (int) (ClientCommands.scratchCounter * 1699941501 + (client.viewZoom * 2000517631 - ClientCommands.scratchCounter * 1699941501) * fraction) * 43943423;

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.gs(" + ')');
		}
	}

	/*
	* Pops a flag and passes it to the local player's sound emitter, if any.
	*/
	static final void setSoundEnabled(ScriptState state, int dummy) {
		try {
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];

			// Any nonzero value enables the emitter; the value is popped before the emitter check
			// so the stack stays balanced when there is none.
			boolean enabled = value != 0;
			if (null == BaseRenderer.localPlayer.soundEmitter) {
				return;
			}

			BaseRenderer.localPlayer.soundEmitter.setEnabled(enabled, -1548452561);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nh.bg(" + ')');
		}
	}


	public int key(int guard) {
		return getIndex(guard);
	}
}
