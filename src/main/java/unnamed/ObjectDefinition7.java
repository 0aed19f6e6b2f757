/*
 * Holds one set of object attributes. The constructor sets default values, then loads a fixed
 * archive file and decodes it as an opcode stream until a zero opcode ends it. The static helpers
 * run a script widget command, install the shared sequence loader, and draw the map view, which
 * shows a loading bar until the map stage reaches 100 and then the map with an optional frame-rate
 * and memory overlay.
 */
package unnamed;

public class ObjectDefinition7 {
	public int minimapColor;
	public int maxSlots = -373110996;
	static final int KIND_COUNT = 4;
	public int animBase;
	public int sizeHint;
	public int capacity = 1464359204;
	public int lightX;
	public int maxEffects = 1346425364;
	public int[] subValues = null;
	public int shadowLevel = 616775365;
	public int[] subKeys = null;
	public int height;
	public int width;
	public boolean castsShadow;
	public boolean interactive;
	public byte priority;
	public short[][] tileTypes;
	public short[][][] tileHeights;
	public boolean clipping;
	public int resizeFactor;
	static final int FACE_COUNT = 4;
	public short rotation;
	static final int LAYERS = 7;
	public int lightY;
	static final int SLOTS = 4;
	public int modelId = -226083885;
	public int offsetY;
	public boolean solid = true;

	public ObjectDefinition7(ArchiveCache archive) {
		try {
			// Defaults are set before decoding because each opcode overwrites only the fields it
			// names; anything the stream leaves out keeps these values.
			height = 1201952829;
			width = -1689211157;
			rotation = (short) -1;
			priority = (byte) 0;
			clipping = true;
			resizeFactor = 1186873470;
			castsShadow = true;
			sizeHint = -160636115;
			lightX = -1382810913;
			lightY = -1370415135;
			minimapColor = 48379648;
			offsetY = -361039989;
			animBase = 1728637312;
			// The file id comes from the KIND_THREE multiplier, so every instance decodes the same
			// archive file.
			byte[] data = archive.getFileData(1291830825 * ModeFlag2.KIND_THREE.multiplier, -751567742);
			decode(new ByteStream(data), (byte) -21);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"te.<init>(" + ')');
		}
	}

	// Reads attribute opcodes until a zero terminator
	void decode(ByteStream stream, byte dummy) {
		try {
			// Records whether opcode 1 has supplied the key/value pairs, so that the terminator
			// knows whether to fill in defaults.
			boolean subsRead = false;
			for (;;) {
				int opcode = stream.readUnsignedByte(-438436456);
				if (0 == opcode) {
					// Without opcode 1, the slots get key 0 and value 20*index; four slots become
					// values 0, 20, 40 and 60. If opcode 3 set a different size, that length is
					// used.
					if (!subsRead) {
						// Four slots are allocated only if no earlier opcode created the arrays.
						if (subKeys == null) {
							maxSlots = -373110996;
							subKeys = new int[4];
							subValues = new int[4];
						}
						for (int index = 0; index < subKeys.length; ++index) {
							subKeys[index] = 0;
							subValues[index] = 20 * index;
						}
					}
					return;
				}
				if (1 == opcode) {
					if (subKeys == null) {
						maxSlots = -373110996;
						subKeys = new int[4];
						subValues = new int[4];
					}
					// Pairs are read interleaved as key then value, and their count is the current
					// array length: either 4 or the size opcode 3 set. Opcode 3 must therefore
					// come before opcode 1 to change how many pairs are read.
					for (int index = 0; index < subKeys.length; ++index) {
						subKeys[index] = stream.readSignedShortG((byte) -119);
						subValues[index] = stream.readSignedShortG((byte) -6);
					}
					subsRead = true;
				} else {
					if (2 == opcode) {
						modelId = 226083885
								* stream.readSmartNullable(665723196);
						continue;
					}
					if (opcode == 3) {
						maxSlots = stream.readUnsignedByte(-438436456)
								* 980464075;
						// Opcode 3 replaces both arrays and discards any pairs already read. A
						// count of 0 gives empty arrays, so a later opcode 1 reads nothing.
						subKeys = new int[-1862800413 * maxSlots];
						subValues = new int[maxSlots * -1862800413];
						continue;
					}
					if (4 == opcode) {
						// Flag opcodes such as 4, 8, 10 and 16 carry no payload bytes.
						solid = false;
						continue;
					}
					if (5 == opcode) {
						height = -1201952829
								* stream.readMediumLE((byte) -9);
					} else if (opcode == 6) {
						width = 1689211157 * stream.readMediumLE((byte) -65);
					} else if (opcode == 7) {
						// The grid is always 10 by 4. Each cell is read as a type, then a count,
						// then that many height entries, so a count of 0 leaves an empty array.
						tileTypes = new short[10][4];
						tileHeights = new short[10][4][];
						for (int i = 0; i < 10; ++i) {
							for (int j = 0; j < 4; ++j) {
								int value = stream
										.readShortUnsignedF((short) 8314);
								// The unsigned 65535 marker is stored as -1 in both the types and
								// the heights.
								if (value == 65535) {
									value = -1;
								}
								tileTypes[i][j] = (short) value;
								int count = stream.readShortUnsignedF((short) 27144);
								tileHeights[i][j] = new short[count];
								for (int k = 0; k < count; ++k) {
									value = stream.readShortUnsignedF((short) 2585);
									if (value == 65535) {
										value = -1;
									}
									tileHeights[i][j][k] = (short) value;
								}
							}
						}
					} else if (opcode == 8) {
						clipping = false;
					} else if (9 == opcode) {
						resizeFactor = 593436735
								* stream.readUnsignedByte(-438436456);
					} else if (10 == opcode) {
						castsShadow = false;
					} else if (opcode == 11) {
						sizeHint = -1485201137 * stream.readUnsignedByte(-438436456);
					} else if (12 == opcode) {
						lightX = 1382810913 * stream.readShortUnsignedF((short) 10878);
						lightY = 1370415135 * stream.readShortUnsignedF((short) 18669);
					} else if (opcode == 13) {
						maxEffects = -737135483 * stream.readUnsignedByte(-438436456);
					} else if (opcode == 14) {
						capacity = -1781393847 * stream
								.readUnsignedByte(-438436456);
					} else if (15 == opcode) {
						shadowLevel = 701677523 * stream.readUnsignedByte(-438436456);
					} else if (16 == opcode) {
						interactive = true;
					} else if (opcode == 17) {
						minimapColor = 1925586377 * stream.readIntLE(-669976363);
					} else if (opcode == 18) {
						offsetY = stream.readIntLE(-774211629) * -1970993035;
					} else if (opcode == 19) {
						animBase = stream.readIntLE(2062226289) * -1581103059;
					} else if (20 == opcode) {
						rotation = (short) stream
								.readShortUnsignedF((short) 23690);
						// Opcode 20 reads two fields. An opcode that matches no branch consumes no
						// payload, and the loop goes on to the next byte.
						priority = (byte) stream
								.readUnsignedByte(-438436456);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"te.p(" + ')');
		}
	}

	static final void runScriptCommand(ScriptState script, int dummy) {
		try {
			// The script's running flag chooses between the ready and pending lists, and the
			// chosen entry's slot and index go to the interaction handler.
			WidgetSlot slot = script.running ? script.readyList
					: script.pendingList;
			Drawable2.applyInteraction(slot.slot, slot.index, script,
					-857887371);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"te.ez(" + ')');
		}
	}

	public static void setSource(ResourceCache3 source, int dummy) {
		try {
			// The loader is a static, so it applies to every AnimationPlayer at once.
			AnimationPlayer.sequenceLoader = source;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"te.p(" + ')');
		}
	}

	static void drawMinimapAndStats(RenderContext ctx, int x, int y,
			int width, int height, byte dummy) {
		try {
			// The outline is drawn in both branches, before the loading bar or the map.
			ctx.drawRect(x, y, x + width, height + y);
			// Below stage 100 only the loading bar is drawn, and the filled part's width grows
			// with the stage value.
			if (1433391753 * WorldMap.stage < 100) {
				int textOffset = 20;
				int centerX = width / 2 + x;
				// The bar sits 18 pixels plus textOffset above the vertical center, and the label
				// is drawn textOffset lower.
				int barY = y + height / 2 - 18 - textOffset;
				ctx.drawImage(x, y, width, height, -16777216, 0);
				// The outer bar is 304 wide, centered on centerX. The fill starts 2 pixels further
				// in on both axes, at centerX-150 and barY+2.
				ctx.drawLine(centerX - 152, barY, 304, 34,
						client.secondaryColors[6818047 * client.colorScheme].getRGB(), 0);
				ctx.drawImage(centerX - 150, 2 + barY, 5207963
						* WorldMap.stage, 30,
						client.primaryColors[client.colorScheme * 6818047]
								.getRGB(),
						0);
				LocModel2.sharedLoader
						.drawStringCentered(
								ObjectCheck.phrases.translate(
										PhraseKeys.loading,
										578776644),
								centerX, barY + textOffset,
								client.tertiaryColors[client.colorScheme
										* 6818047]
										.getRGB(),
								-1, -1971147715);
			} else {
				// The visible world box extends width/zoom on each side of the center horizontally
				// and height/zoom vertically. For example, width 400 at zoom 2 gives center-200 to
				// center+200.
				int minX = -1282660327
						* ArchiveCache.instanceCount
						- (int) (width / WorldMap.currentZoom);
				int maxY = (int) (height / WorldMap.currentZoom)
						+ MapScrollState.centerY * -1568782189;
				int maxX = (int) (width / WorldMap.currentZoom)
						+ ArchiveCache.instanceCount * -1282660327;
				int minY = -1568782189
						* MapScrollState.centerY
						- (int) (height / WorldMap.currentZoom);
				// The box's minimum corner and its full span, twice width or height over zoom, are
				// also stored in shared statics for other code to read.
				ArchiveLoader.viewportX = (-1282660327
						* ArchiveCache.instanceCount - (int) (width / WorldMap.currentZoom))
						* 154910227;
				ConfigLoader.chunkCount = -1802501485
						* (-1568782189
								* MapScrollState.centerY - (int) (height / WorldMap.currentZoom));
				StringUtils.cachedCount = (int) (width * 2 / WorldMap.currentZoom)
						* 1323604859;
				LabelledTask.counter = -545242557 * (int) (height * 2
						/ WorldMap.currentZoom);
				WorldMap.activeLayer = WorldMap.mainLayer;
				// Maps the world box, shifted by the map origin, onto the screen rectangle; the
				// bottom edge is one pixel past y+height.
				WorldMap.setProjection(minX + WorldMap.originX,
						maxY + WorldMap.originY, maxX + WorldMap.originX,
						minY + WorldMap.originY, x, y, x + width, 1
								+ (y + height));
				WorldMap.renderMap(ctx, !WorldMap.optionB,
						!WorldMap.optionC, client.revealAll, false);
				Renderer.render(ctx,
						WorldMap.getViewport(ctx), 0, 0,
						(byte) 4);
				// The debug lines are right-aligned 5 pixels in from the right edge and start 8
				// pixels above the bottom, moving up 15 pixels per line.
				if (client.showDebugInfo) {
					int textX = x + width - 5;
					int textY = y + height - 8;
					LocModel2.sharedLoader.drawStringRight("Fps: "
							+ client.frameRate * -1897936177
							+ " (" + client.frameTime * 1564158877 + " ms)",
							textX, textY, 16776960, -1, (byte) -98);
					textY -= 15;
					Runtime runtime = Runtime.getRuntime();
					// Heap in use is total minus free memory, in KB, and usage above 65536 KB
					// switches the text to the second color.
					int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					int color = 16776960;
					if (usedKb > 65536) {
						color = 16711680;
					}
					LocModel2.sharedLoader.drawStringRight("Mem:"
							+ usedKb + "k", textX, textY, color, -1, (byte) -99);
					textY -= 15;
				}
				// Old entries in the main layer are expired after every map render, not in the
				// loading branch.
				WorldMap.mainLayer.expireEntries(5, -1551580072);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"te.dt(" + ')');
		}
	}
	/**
	 * Whether the game config asks for the shared camera: Overlays.getScaleFactor answers camera
	 * mode 4 (AnimatedSprite.sharedInstance drives the view) when it is set and mode 1 otherwise.
	 * The decoder above reads no opcode for it, so it stays false and the plain camera is used.
	 */
	public boolean highDpi;
}
