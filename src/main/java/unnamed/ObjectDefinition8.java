/*
 * Reads an opcode-tagged definition record from an archive file into offsets, size, flags,
 * priority, colour, scale and a 3x5 table of model ids, and also holds several static client
 * routines that work on the client's shared global state. The constructor allocates the model
 * table before decoding, because the model opcodes write into it. The largest routine draws
 * everything above actors in a viewport: status bars, head icons, hint arrows and timed slot
 * popups, then connectors between paired actors, then overhead text labels pushed apart so they do
 * not overlap. The remaining routines pop a script slot update, run a layout op, rebuild the local
 * player and camera state, and map the mouse position to an entry of an on-screen list. Each
 * routine catches RuntimeException and rethrows it through ErrorWrap with a short tag string.
 */
package unnamed;

public class ObjectDefinition8 {

	public static final int DRAW_MODE_NONE = 0;
	public static final int DRAW_MODE_ALPHA = 1;
	/**
	 * Size of the second dimension of modelTable, so a model opcode's column index (opcode - 100)
	 * >> 3 must stay below 5.
	 */
	public static final int LAYER_COUNT = 5;
	/**
	 * Opcode constants 0 to 3 match the literals the decode loops compare against; in those loops
	 * opcode 4 fills flags, and 5 to 7 fill priority, colour and scale.
	 */
	public static final int OPCODE_END = 0;
	public static final int OPCODE_OFFSET_X = 1;
	public static final int OPCODE_OFFSET_Y = 2;
	public static final int OPCODE_SIZE_X = 3;
	public static final int OPCODE_FLAGS = 4;
	public static final int PRIORITY_MIN = 2;
	public static final int PRIORITY_MAX = 3;
	/**
	 * Size of the first dimension of modelTable; a model opcode's row index, (opcode - 100) & 7,
	 * must stay below 3.
	 */
	static final int MAX_MODEL_SLOTS = 3;
	/**
	 * Opcodes at or above this value carry a model id, and the rest of the opcode selects the
	 * modelTable cell it is written to.
	 */
	static final int OPCODE_MODEL_BASE = 100;
	/**
	 * Allocated as [3][5] in the constructor; cells that no opcode fills stay 0.
	 */
	public int[][] modelTable;
	public int colour;
	public int offsetX;
	public int offsetY;
	public int scale;
	public int sizeX;
	public int priority;
	public int flags;

	/**
	 * Reads one opcode byte at a time until a 0 byte. Opcodes 1 to 3, 6 and 7 read a little-endian
	 * int, and 4 and 5 read an unsigned byte. Each field stores the read value multiplied by a
	 * fixed int constant, so the raw field does not hold the number from the stream. Opcodes 8 to
	 * 99 read no payload, so the following byte is taken as the next opcode.
	 */
	void decodeFields(ByteStream buf) {
		while (true) {
			// readUnsignedByte yields 0 to 255, so every opcode of 100 and above falls into the
			// model branch.
			int opcode = buf.readUnsignedByte(-438436456);
			if (opcode == 0)
				break;
			if (1 == opcode)
				offsetX = buf.readIntLE(-1952938691) * -163479703;
			else if (2 == opcode)
				offsetY = buf.readIntLE(-686419533) * 120436713;
			else if (opcode == 3)
				sizeX = buf.readIntLE(-655593545) * 1028039159;
			else if (opcode == 4)
				flags = buf.readUnsignedByte(-438436456) * -1175015791;
			else if (opcode == 5)
				priority = buf.readUnsignedByte(-438436456) * 917680605;
			else if (opcode == 6)
				colour = buf.readIntLE(-577055020) * -1811320759;
			else if (7 == opcode)
				scale = buf.readIntLE(-1623698372) * 34827951;
			else if (opcode >= 100) {
				opcode -= 100;
				// The low three bits (Math.pow(2,3) - 1 = 7) give the row and the remaining bits
				// give the column. For example, opcode 109 becomes 9, which gives row 9 & 7 = 1
				// and column 9 >> 3 = 1. Only rows 0 to 2 and columns 0 to 4 fit the table; any
				// other index throws ArrayIndexOutOfBoundsException.
				modelTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buf
						.readShortUnsignedF((short) 19587);
			}
		}
	}

	/**
	 * Same loop and field encoding as decodeFields, except that any RuntimeException, including a
	 * bad model index or a read past the data, is rethrown through ErrorWrap with this method's
	 * tag. The constructor uses this variant. The byte parameter is not read.
	 */
	void decodeFieldsChecked(ByteStream buf, byte unused) {
		try {
			while (true) {
				int opcode = buf.readUnsignedByte(-438436456);
				if (opcode == 0)
					break;
				if (1 == opcode)
					offsetX = buf.readIntLE(564944974) * -163479703;
				else if (2 == opcode)
					offsetY = buf.readIntLE(1850870417) * 120436713;
				else if (opcode == 3)
					sizeX = buf.readIntLE(-1767313017) * 1028039159;
				else if (opcode == 4)
					flags = buf.readUnsignedByte(-438436456) * -1175015791;
				else if (opcode == 5)
					priority = buf.readUnsignedByte(-438436456) * 917680605;
				else if (opcode == 6)
					colour = buf.readIntLE(-1302606654) * -1811320759;
				else if (7 == opcode)
					scale = buf.readIntLE(-1492293988) * 34827951;
				else if (opcode >= 100) {
					opcode -= 100;
					modelTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buf
							.readShortUnsignedF((short) 15591);
				}
			}
		} catch (RuntimeException runtimeexception) {
			// The tag passed to ErrorWrap names this method, so a wrapped failure shows where
			// decoding stopped.
			String s = "tn.p(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}

	/**
	 * Same opcode loop as decodeFields with different read-call arguments. It has no error
	 * wrapping, so a bad opcode surfaces as a raw runtime exception.
	 */
	void decodeFieldsLegacy(ByteStream buf) {
		while (true) {
			int opcode = buf.readUnsignedByte(-438436456);
			if (opcode == 0)
				break;
			if (1 == opcode)
				offsetX = buf.readIntLE(764542592) * -163479703;
			else if (2 == opcode)
				offsetY = buf.readIntLE(1916764793) * 120436713;
			else if (opcode == 3)
				sizeX = buf.readIntLE(-1081820254) * 1028039159;
			else if (opcode == 4)
				flags = buf.readUnsignedByte(-438436456) * -1175015791;
			else if (opcode == 5)
				priority = buf.readUnsignedByte(-438436456) * 917680605;
			else if (opcode == 6)
				colour = buf.readIntLE(-1969815009) * -1811320759;
			else if (7 == opcode)
				scale = buf.readIntLE(1042853434) * 34827951;
			else if (opcode >= 100) {
				opcode -= 100;
				modelTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buf
						.readShortUnsignedF((short) 19202);
			}
		}
	}

	/**
	 * The table must exist before decodeFieldsChecked runs, since opcodes 100 and above index into
	 * it. The file id comes from ModeFlag2.KIND_TEN.multiplier times a constant. A null or short
	 * data array fails inside the decode and is rewrapped here a second time.
	 */
	public ObjectDefinition8(ArchiveCache archive) {
		try {
			modelTable = new int[MAX_MODEL_SLOTS][LAYER_COUNT];
			byte[] data = archive.getFileData(1291830825 * ModeFlag2.KIND_TEN.multiplier, -751567742);
			decodeFieldsChecked(new ByteStream(data), (byte) 51);
		} catch (RuntimeException runtimeexception) {
			String s = "tn.<init>(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}

	/**
	 * Pops three ints from the script state's int stack: a 1-based slot, then two values. It
	 * converts the slot to 0-based, rejects anything outside 0 to 9 by throwing (which is then
	 * wrapped), and passes the values to UrlDownloader.setSlotData. For example, the entries 3,
	 * 40, 7 store 40 and 7 into slot 2.
	 */
	static final void runScriptCommand(SlotTable slotTable, ScriptState state, int unused) {
		try {
			// The stored pointer is rewound first, so the three reads take the entry at the new
			// pointer and the two after it. The popped entries are not cleared.
			state.stackPointer -= 1907239975;
			int slot = state.intStack[291343045 * state.stackPointer] - 1;
			int value1 = state.intStack[state.stackPointer * 291343045 + 1];
			int value2 = state.intStack[2 + 291343045 * state.stackPointer];
			if (slot < 0 || slot > 9)
				throw new RuntimeException();
			UrlDownloader.setSlotData(slotTable, slot, value1, value2, state, 1238295695);
		} catch (RuntimeException runtimeexception) {
			String s = "tn.ks(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}

	/**
	 * Chooses readyList while the state is running and pendingList otherwise, and hands that
	 * entry's slot and index to ArchiveCache2.runLayoutOp.
	 */
	static final void runLocalScript(ScriptState state, int unused) {
		try {
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			ArchiveCache2.runLayoutOp(slot.slot, slot.index, state, (byte) -37);
		} catch (RuntimeException runtimeexception) {
			String s = "tn.le(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}

	/**
	 * Draws per-actor overlays for one frame, stacking each element upward from the actor's
	 * projected head point. It then draws connectors for paired actors and finally the collected
	 * overhead labels. All positions are offset by originX and originY. Each viewport-sized
	 * drawRect call uses originX, originY, viewWidth and viewHeight. scaleA and scaleB are passed
	 * only to the connector drawing.
	 */
	static final void drawEntityOverlays(int originX, int originY, int viewWidth, int viewHeight, int scaleA, int scaleB,
			byte unused) {
		try {
			int localBase = -635978291 * PlayerSync.localCount;
			int[] localIndices = PlayerSync.localIndices;
			// Labels are collected fresh each frame while actors are walked, and drawn only after
			// the overlap pass at the end.
			client.labelCount = 0;
			int count;
			// With sequenceState zero the actors come from DefinitionLoader.textureDefs. Otherwise
			// the count covers the local players (localBase of them) followed by the kept npc ids.
			if (0 == -1882578571 * client.sequenceState)
				count = DefinitionLoader.textureDefs.length;
			else
				count = -1950108899 * client.keptCount + localBase;
			for (int idx = 0; idx < count; idx++) {
				ModelDefinition model = null;
				Actor actor;
				if (-1882578571 * client.sequenceState == 0) {
					PageRenderer page = DefinitionLoader.textureDefs[idx];
					// Entries that are not loaded, or whose actor index differs from the current
					// tick value, are skipped entirely.
					if (!page.loaded)
						continue;
					actor = page.getActor(-2028703887);
					if (-842482087 * client.tick != 914865815 * actor.index)
						continue;
					// A non-negative kind marks a model-backed actor. A model with child ids is
					// resolved to its current variant, and a null variant means nothing is drawn
					// for this actor.
					if (696863011 * page.kind >= 0) {
						model = ((NpcModelHolder) actor).model;
						if (null != model.childIds) {
							model = model.resolveVariantIndex(CacheResource.defaultLoader,
									CacheResource.defaultLoader, 1079872001);
							if (model == null)
								continue;
						}
					}
				} else {
					// Indices below localBase map through localIndices into client.players. Higher
					// indices map through keptIds[idx - localBase] into npcTable.
					if (idx < localBase)
						actor = client.players[localIndices[idx]];
					else {
						actor = (Actor) ((ObjectHolder) client.npcTable.get(client.keptIds[idx - localBase]))
								.value;
						model = ((NpcModelHolder) actor).model;
						if (null != model.childIds) {
							model = model.resolveVariantIndex(CacheResource.defaultLoader,
									CacheResource.defaultLoader, 1859409134);
							if (null == model)
								continue;
						}
					}
					// A negative hit count skips the actor. Actors on another layer than the local
					// player are skipped unless their index matches the tick value.
					if (-159143437 * actor.hitCount < 0)
						continue;
					if (client.tick * -842482087 != 914865815 * actor.index && actor.layer != ((Npc) BaseRenderer.localPlayer).layer)
						continue;
				}
				// client.screenCoords is read right after this call at the entity's height. A
				// negative x there skips the actor, so every later draw uses these coordinates.
				RenderModeKind.sendLoadMessage(actor, actor.getEntityHeight(-703546206), false, 1797677999);
				if (client.screenCoords[0] < 0.0F)
					continue;
				// Only busy actors with an overlay record get a label, and only while labelCount
				// is below maxLabels. The half width is kept for the overlap test in the final
				// loop.
				if (actor.isBusy(-440722585)) {
					HashedRecord label = actor.getOverlay((byte) 55);
					if (null != label && -1793256133 * client.labelCount < client.maxLabels * 955233511) {
						client.labelHalfWidth[client.labelCount * -1793256133] = PairCondition.sharedHelper
								.measure(label.getText(1010290390), 1211437248) / 2;
						client.labelX[-1793256133 * client.labelCount] = (int) client.screenCoords[0];
						client.labelY[-1793256133 * client.labelCount] = (int) client.screenCoords[1];
						client.labelText[client.labelCount * -1793256133] = label;
						client.labelCount += 1803353075;
					}
				}
				// textY starts the font's baseOffset above the projected point. Each drawn element
				// subtracts its height and a 2-pixel gap, so the elements stack upward.
				int textY = (int) ((float) originY + client.screenCoords[1]) - 2009266383
						* PairCondition.sharedHelper.baseOffset;
				int hasText = 0;
				// Status bars are drawn only for actors that are not visible and whose pending
				// effects lack the key 16777215. Effects with no span for this cycle are unlinked
				// once hasSpans reports true.
				if (!actor.visible && !actor.pendingEffects.hasKey(16777215))
					for (ErrorWrap effect = (ErrorWrap) actor.pendingEffects
							.getFirst(-1285630458); null != effect; effect = (ErrorWrap) actor.pendingEffects
									.getNext((byte) -53)) {
						Bounds2 bounds = effect.getSpanAtChecked(client.cycle, (byte) -10);
						if (null != bounds) {
							ModelSlots slots = effect.map;
							Npc npc = client.players[localIndices[idx]];
							RenderPart frontIcon;
							RenderPart backIcon;
							// When the player entry at this index has flagA set, the fourth and
							// third models are used instead of the second and head models. Both
							// must load, or no bar is drawn.
							if (npc != null && npc.flagA) {
								frontIcon = slots.getFourthModelSafe(BoxSize.cache, (byte) -127);
								backIcon = slots.getThirdModelSafe(BoxSize.cache, -1208135534);
							} else {
								frontIcon = slots.getSecondModelSafe(BoxSize.cache, 1740421455);
								backIcon = slots.getHeadModelSafe(BoxSize.cache, 2050004020);
							}
							if (null != frontIcon && null != backIcon) {
								int alpha = 255;
								int markIndex = -1;
								// elapsed counts cycles since the span began. fullWidth scales the
								// back icon's width by right/255; for example, a 40-pixel icon
								// with right 128 gives 20.
								int elapsed = client.cycle - bounds.left * 1646953419;
								int fullWidth = backIcon.getWidth() * (1577155339 * bounds.right) / 255;
								int width;
								// While elapsed is still below the span's bottom value, the width
								// grows from the top/255 fraction toward fullWidth. Progress moves
								// in whole multiples of texturesId, or stays at 0 when texturesId
								// is 0. Using the multiplied-out values top 0, bottom 10,
								// texturesId 1 and elapsed 5 with fullWidth 30, the width is 5 *
								// 30 / 10 = 15.
								if (-1559815863 * bounds.bottom > elapsed) {
									int step = 0 == slots.texturesId * 1773717733 ? 0
											: 1773717733 * slots.texturesId * (elapsed / (slots.texturesId * 1773717733));
									int minWidth = backIcon.getWidth() * (bounds.top * 621959251) / 255;
									width = step * (fullWidth - minWidth) / (bounds.bottom * -1559815863)
											+ minWidth;
								} else {
									width = fullWidth;
									// After the growth period the bar is full width and fades over
									// the remaining iconId cycles. With iconId 20, colourId 10 and
									// remaining 5, alpha is (5 << 8) / 10 = 128. A negative
									// colourId leaves alpha at 255.
									int remaining = -1559815863 * bounds.bottom + -748886973 * slots.iconId
											- elapsed;
									if (-147163837 * slots.colourId >= 0)
										alpha = (remaining << 8)
												/ (-748886973 * slots.iconId - slots.colourId * -147163837);
								}
								// A bar with any fullness is kept at least 2 pixels wide.
								if (bounds.right * 1577155339 > 0 && width < 2)
									width = 2;
								int frontHeight = frontIcon.getHeight();
								int drawX = (int) ((float) originX + client.screenCoords[0]
										- (float) (frontIcon.getWidth() >> 1));
								textY -= frontHeight;
								// Only an alpha strictly between 0 and 255 takes the tinted draw.
								// Any other value draws opaque, including the values above 255
								// seen early in the fade.
								if (alpha >= 0 && alpha < 255) {
									int argb = alpha << 24 | 0xffffff;
									frontIcon.draw(drawX, textY, 0, argb, 1);
									BoxSize.cache.drawRect(drawX, textY, width + drawX, frontHeight + textY);
									backIcon.draw(drawX, textY, 0, argb, 1);
								} else {
									frontIcon.draw(drawX, textY);
									BoxSize.cache.drawRect(drawX, textY, drawX + width, textY + frontHeight);
									backIcon.draw(drawX, textY);
								}
								BoxSize.cache.drawRect(originX, originY, viewWidth + originX,
										originY + viewHeight);
								// Setting hasText stops the fallback lift below from being applied
								// on top of a drawn bar.
								textY -= 2;
								hasText = 1;
							}
						} else if (effect.hasSpans(-1112014146))
							effect.unlink(-48696017);
					}
				// With no bar drawn, the stack still moves up by the shared shadow level plus 2,
				// so head icons sit at a consistent height.
				if (hasText == 0)
					textY -= -1866403749 * PlayerUpdater.sharedBuffer.shadowLevel + 2;
				// Head icons are drawn only for actors that are not visible. Player-style actors,
				// which have no model, use their partIds and partColours arrays; model actors use
				// the slot table or the model's attachments.
				if (!actor.visible)
					if (model == null) {
						Npc npc = (Npc) actor;
						for (int partIndex = 0; partIndex < npc.partIds.length; partIndex++)
							if (npc.partIds[partIndex] >= 0) {
								Object placeholder = null;
								int partId = npc.partIds[partIndex];
								int partGroup = npc.partColours[partIndex];
								// The cache key packs the group above the low 8 bits of the id;
								// for example, group 5 and id 2 give 1282. A group with no frames
								// skips only that part.
								long key = partGroup << 8 | partId;
								RenderPart partIcon = (RenderPart) client.iconCache.get(key);
								if (partIcon == null) {
									Frame2[] frames = SpriteLoader.loadFrames(SkillDefs.fileStore, partGroup, 0);
									if (null == frames)
										continue;
									// The sprite is built from the frame that partId selects and
									// is cached under the same key, so later frames skip the load.
									partIcon = BoxSize.cache.createSprite(frames[partId], true);
									client.iconCache.put(partIcon, key);
								}
								if (null != partIcon) {
									textY -= partIcon.getHeight();
									partIcon.draw((int) ((float) originX + client.screenCoords[0] - 12.0F), textY);
									textY -= 2;
								}
							}
					} else {
						NpcModelHolder mixer = (NpcModelHolder) actor;
						// A non-null slot table overrides the model's attachment ids and colours.
						// Both arrays must be present, and each part needs non-negative entries in
						// both.
						int[] ids = mixer.slotTable != null ? mixer.slotTable.keys
								: mixer.model.attachmentIds;
						short[] colours = null != mixer.slotTable ? mixer.slotTable.flags
								: mixer.model.attachmentColors;
						if (null != colours && ids != null)
							for (int part = 0; part < colours.length; part++)
								if (colours[part] >= 0 && ids[part] >= 0) {
									Object placeholder = null;
									// Here the id is the group shifted left and the colour is the
									// frame index, the mirror of the player-part key above.
									long key = ids[part] << 8 | colours[part];
									RenderPart partIcon = (RenderPart) client.iconCache.get(key);
									if (partIcon == null) {
										Frame2[] frames = SpriteLoader.loadFrames(SkillDefs.fileStore, ids[part], 0);
										if (frames == null)
											continue;
										partIcon = BoxSize.cache.createSprite(frames[colours[part]], true);
										client.iconCache.put(partIcon, key);
									}
									if (partIcon != null) {
										textY -= partIcon.getHeight();
										partIcon.draw((int) ((float) originX + client.screenCoords[0]
												- (float) (partIcon.getWidth() >> 1)), textY);
										textY -= 2;
									}
								}
					}
				// Actors that are Npc instances take hint arrows of type 10 aimed at their local
				// index. Other actors take type 1 arrows aimed at their kept id. Each matching
				// arrow's head icon is drawn above the current textY.
				if (actor instanceof Npc) {
					if (idx >= 0) {
						int maxHeight = 0;
						HintArrow[] markers = client.hintArrows;
						for (int markerIndex = 0; markerIndex < markers.length; markerIndex++) {
							HintArrow marker = markers[markerIndex];
							if (null != marker
									&& 10 == 471525199 * marker.type && localIndices[idx] == 205754567 * marker.targetIndex) {
								RenderPart markerIcon = MinimapSettings.headiconModels[1734210481
										* marker.arrowIndex];
								if (markerIcon.getHeight() > maxHeight)
									maxHeight = markerIcon.getHeight();
								markerIcon.draw((int) ((float) originX + client.screenCoords[0] - 12.0F),
										textY - markerIcon.getHeight());
							}
						}
						if (maxHeight > 0) {
							int adjustedY = textY - (maxHeight + 2);
						}
					}
				} else {
					int maxHeight = 0;
					HintArrow[] markers = client.hintArrows;
					for (int markerIndex = 0; markerIndex < markers.length; markerIndex++) {
						HintArrow marker = markers[markerIndex];
						if (null != marker
								&& marker.type * 471525199 == 1 && marker.targetIndex * 205754567 == client.keptIds[idx
										- localBase]) {
							RenderPart markerIcon = MinimapSettings.headiconModels[marker.arrowIndex
									* 1734210481];
							if (markerIcon.getHeight() > maxHeight)
								maxHeight = markerIcon.getHeight();
							int show;
							// A zero duration draws the arrow steadily. Otherwise it blinks with a
							// half period of frameDelay * 1000 / duration / 2 cycles; for example,
							// frameDelay 20 and duration 100 give 100, so the arrow shows for 100
							// cycles out of every 200.
							if (0 == marker.durationTicks * 256488653)
								show = 1;
							else {
								int half = RichTextRenderer.frameDelay((byte) -56) * 1000 / (256488653
										* marker.durationTicks) / 2;
								show = client.cycle % (2 * half) < half ? 1 : 0;
							}
							if (show != 0)
								markerIcon.draw((int) ((float) originX + client.screenCoords[0] - 12.0F),
										textY - markerIcon.getHeight());
						}
					}
					if (maxHeight > 0) {
						int adjustedY = textY - (maxHeight + 2);
					}
				}
				// Walks the actor's timed slots. A slot with an id is skipped once its timer has
				// passed the current cycle, and one without an id is skipped when its timer is
				// negative. defHeight holds the definition's duration.
				for (int slot = 0; slot < PlayerUpdater.sharedBuffer.maxSlots * -1862800413; slot++) {
					int slotTime = actor.slotTimers[slot];
					int slotId = actor.slotIds[slot];
					ObjectDefinition6 def1 = null;
					int defHeight = 0;
					if (slotId >= 0) {
						if (slotTime <= client.cycle)
							continue;
						def1 = ActorUpdater.rayStore.get(actor.slotIds[slot], -2092070525);
						defHeight = def1.sizeValue * -9053773;
					} else if (slotTime < 0)
						continue;
					int secondId = actor.offsetsX[slot];
					ObjectDefinition6 def2 = null;
					if (secondId >= 0)
						def2 = ActorUpdater.rayStore.get(secondId, 2136254742);
					// The popup is active only within its last duration cycles before the timer. A
					// slot with no definition has its timer cleared to -1 instead.
					if (slotTime - defHeight <= client.cycle) {
						if (null == def1)
							actor.slotTimers[slot] = -1;
						else {
							// Projects the popup at half the entity height, then shifts it by the
							// shared per-slot offsets in subKeys and subValues.
							RenderModeKind.sendLoadMessage(actor, actor.getEntityHeight(-1241252101) / 2, false,
									-1485462165);
							if (client.screenCoords[0] > -1.0F) {
								client.screenCoords[0] += (float) PlayerUpdater.sharedBuffer.subKeys[slot];
								client.screenCoords[1] += (float) PlayerUpdater.sharedBuffer.subValues[slot];
								Object placeholder1 = null;
								Object placeholder2 = null;
								Object placeholder3 = null;
								Object placeholder4 = null;
								int iconAWidth = 0;
								int iconBWidth = 0;
								int iconCWidth = 0;
								int iconDWidth = 0;
								int iconEWidth = 0;
								int iconFWidth = 0;
								int iconGWidth = 0;
								int iconHWidth = 0;
								RenderPart iconA = def1.getSecondaryModel(BoxSize.cache, -806047311);
								int iconAOffset = 0;
								if (null != iconA) {
									iconAWidth = iconA.getWidth();
									// Each icon's x offset is read from the shared iconOffsetBuf
									// right after getOffsets, because the next icon overwrites the
									// same buffer.
									iconA.getOffsets(client.iconOffsetBuf);
									iconAOffset = client.iconOffsetBuf[0];
								}
								RenderPart iconB = def1.getPrimaryModelAlt(BoxSize.cache, 1277314934);
								int iconBOffset = 0;
								if (null != iconB) {
									iconBWidth = iconB.getWidth();
									iconB.getOffsets(client.iconOffsetBuf);
									iconBOffset = client.iconOffsetBuf[0];
								}
								RenderPart iconC = def1.getTertiaryModelAlt(BoxSize.cache, 734969088);
								int iconCOffset = 0;
								if (iconC != null) {
									iconCWidth = iconC.getWidth();
									iconC.getOffsets(client.iconOffsetBuf);
									iconCOffset = client.iconOffsetBuf[0];
								}
								RenderPart iconD = def1.getHeadModel(BoxSize.cache, 1662690065);
								int iconDOffset = 0;
								if (iconD != null) {
									iconDWidth = iconD.getWidth();
									iconD.getOffsets(client.iconOffsetBuf);
									iconDOffset = client.iconOffsetBuf[0];
								}
								RenderPart iconE = null;
								RenderPart iconF = null;
								RenderPart iconG = null;
								RenderPart iconH = null;
								int iconEOffset = 0;
								int iconFOffset = 0;
								int iconGOffset = 0;
								int iconHOffset = 0;
								if (def2 != null) {
									iconE = def2.getSecondaryModel(BoxSize.cache, 1550513352);
									if (null != iconE) {
										iconEWidth = iconE.getWidth();
										iconE.getOffsets(client.iconOffsetBuf);
										iconEOffset = client.iconOffsetBuf[0];
									}
									iconF = def2.getPrimaryModelAlt(BoxSize.cache, 1277314934);
									if (null != iconF) {
										iconFWidth = iconF.getWidth();
										iconF.getOffsets(client.iconOffsetBuf);
										iconFOffset = client.iconOffsetBuf[0];
									}
									iconG = def2.getTertiaryModelAlt(BoxSize.cache, 734969088);
									if (null != iconG) {
										iconGWidth = iconG.getWidth();
										iconG.getOffsets(client.iconOffsetBuf);
										iconGOffset = client.iconOffsetBuf[0];
									}
									iconH = def2.getHeadModel(BoxSize.cache, 1449472615);
									if (null != iconH) {
										iconHWidth = iconH.getWidth();
										iconH.getOffsets(client.iconOffsetBuf);
										iconHOffset = client.iconOffsetBuf[0];
									}
								}
								// Shared default renderer and font. Each is replaced by the
								// definition's own only when both the custom renderer and the
								// custom font load.
								RichTextRenderer renderer1 = ModelCache4.spriteCache;
								RichTextRenderer renderer2 = ModelCache4.spriteCache;
								BitmapFont font1 = MinimapSettings.pendingGroup;
								BitmapFont font2 = MinimapSettings.pendingGroup;
								int modelId = def1.modelIdX * 2018296825;
								if (modelId >= 0) {
									RichTextRenderer customRenderer = (RichTextRenderer) InterfaceHandler.sharedLoader
											.loadRenderer(client.loaderContext, modelId, true, def1.hasAnim, -1601625351);
									BitmapFont customFont = InterfaceHandler.sharedLoader.loadFont(client.loaderContext,
											modelId, -1597978240);
									if (null != customRenderer && null != customFont) {
										renderer1 = customRenderer;
										font1 = customFont;
									}
								}
								if (def2 != null) {
									int modelId2 = def2.modelIdX * 2018296825;
									if (modelId2 >= 0) {
										RichTextRenderer customRenderer = (RichTextRenderer) InterfaceHandler.sharedLoader
												.loadRenderer(client.loaderContext, modelId2, true, def2.hasAnim, -1601625351);
										BitmapFont customFont = InterfaceHandler.sharedLoader.loadFont(client.loaderContext,
												modelId2, -276989439);
										if (customRenderer != null && null != customFont) {
											renderer2 = customRenderer;
											font2 = customFont;
										}
									}
								}
								Object placeholder5 = null;
								String name2 = null;
								int unusedA = 0;
								int width2 = 0;
								// The first line's text comes from the slot's distances value and
								// the optional second line's text from offsetsY. Widths are
								// measured with each line's chosen font.
								String name1 = def1.formatTextSafe(actor.distances[slot], (byte) 2);
								int width1 = font1.measure(name1, 1211437248);
								if (def2 != null) {
									name2 = def2.formatTextSafe(actor.offsetsY[slot], (byte) 4);
									width2 = font2.measure(name2, 1211437248);
								}
								int countA = 0;
								int countB = 0;
								// Enough repeated B tiles are drawn to cover the text. For
								// example, text 45 pixels wide on 10-pixel tiles gives 1 + 4 = 5
								// tiles, or 50 pixels, and the text is centred (50 - 45) / 2 = 2
								// pixels in.
								if (iconBWidth > 0)
									countA = 1 + width1 / iconBWidth;
								if (def2 != null && iconFWidth > 0)
									countB = 1 + width2
											/ iconFWidth;
								// Lays out left to right: A, a 2-pixel gap, C, the B tiles or the
								// bare text, then D. A second definition appends a 2-pixel gap, E,
								// another gap, G, the F tiles with text, and H. totalWidth is then
								// used to centre the whole group.
								int cursor = 0;
								int offsetA = cursor;
								if (iconAWidth > 0)
									cursor += iconAWidth;
								cursor += 2;
								int offsetC = cursor;
								if (iconCWidth > 0)
									cursor += iconCWidth;
								int offsetB = cursor;
								int nameX = cursor;
								int totalWidth;
								if (iconBWidth > 0) {
									int bTotal = countA * iconBWidth;
									totalWidth = cursor + bTotal;
									nameX += (bTotal - width1) / 2;
								} else
									totalWidth = cursor + width1;
								int offsetD = totalWidth;
								if (iconDWidth > 0)
									totalWidth += iconDWidth;
								int offsetE = 0;
								int offsetG = 0;
								int offsetF = 0;
								int offsetH = 0;
								int nameX2 = 0;
								if (def2 != null) {
									totalWidth += 2;
									offsetE = totalWidth;
									if (iconEWidth > 0)
										totalWidth += iconEWidth;
									totalWidth += 2;
									offsetG = totalWidth;
									if (iconGWidth > 0)
										totalWidth += iconGWidth;
									offsetF = totalWidth;
									nameX2 = totalWidth;
									if (iconFWidth > 0) {
										int bTotal2 = countB * iconFWidth;
										totalWidth += bTotal2;
										nameX2 += (bTotal2 - width2) / 2;
									} else
										totalWidth += width2;
									offsetH = totalWidth;
									if (iconHWidth > 0)
										totalWidth += iconHWidth;
								}
								int timeLeft = actor.slotTimers[slot] - client.cycle;
								// Over the popup's life, timeLeft falls from the duration to 0.
								// moveX eases from 0 to colorIndex and moveY from 0 to -altColor.
								// For example, duration 100, colorIndex 20 and timeLeft 25 give
								// moveX 20 - 5 = 15.
								int moveX = def1.colorIndex * -1250803029 - -1250803029 * def1.colorIndex * timeLeft
										/ (-9053773 * def1.sizeValue);
								int moveY = -(def1.altColor * 2133731143)
										+ timeLeft * (def1.altColor * 2133731143) / (def1.sizeValue * -9053773);
								int baseX = (int) ((float) moveX + ((float) originX + client.screenCoords[0]
										- (float) (totalWidth >> 1)));
								int baseY = (int) ((float) originY + client.screenCoords[1] - 12.0F + (float) moveY);
								// The text baseline sits 15 pixels below the icon row plus the
								// definition's extraValue, separately for each line.
								int line2Y = def1.extraValue * -949242293 + (baseY + 15);
								int line2YB = 0;
								if (def2 != null)
									line2YB = def2.extraValue * -949242293 + (baseY + 15);
								int alphaV = 255;
								// A non-negative extraFlag starts the fade once timeLeft drops
								// below duration - extraFlag. With duration 100, extraFlag 60 and
								// timeLeft 20, alpha is 5120 / 40 = 128; earlier values exceed 255
								// and draw opaque.
								if (def1.extraFlag * 1821616953 >= 0)
									alphaV = (timeLeft << 8)
											/ (-9053773 * def1.sizeValue - def1.extraFlag * 1821616953);
								if (alphaV >= 0 && alphaV < 255) {
									int alphaBits = alphaV << 24;
									int argb2 = alphaBits | 0xffffff;
									if (iconA != null)
										iconA.draw(offsetA + baseX - iconAOffset, baseY, 0, argb2, 1);
									if (null != iconC)
										iconC.draw(baseX + offsetC - iconCOffset, baseY, 0, argb2, 1);
									if (iconB != null)
										for (int k = 0; k < countA; k++)
											iconB.draw(offsetB + baseX - iconBOffset + iconBWidth * k, baseY,
													0, argb2, 1);
									if (null != iconD)
										iconD.draw(offsetD + baseX - iconDOffset, baseY, 0, argb2, 1);
									renderer1.drawString(name1, baseX + nameX, line2Y,
											def1.animId * 250449049 | alphaBits, 0, (short) 28775);
									if (null != def2) {
										if (null != iconE)
											iconE.draw(baseX + offsetE - iconEOffset, baseY, 0, argb2, 1);
										if (null != iconG)
											iconG.draw(baseX + offsetG - iconGOffset, baseY, 0, argb2, 1);
										if (iconF != null)
											for (int k = 0; k < countB; k++)
												iconF.draw(k * iconFWidth + (offsetF + baseX - iconFOffset),
														baseY, 0, argb2, 1);
										if (iconH != null)
											iconH.draw(baseX + offsetH - iconHOffset, baseY, 0, argb2, 1);
										renderer2.drawString(name2, baseX + nameX2, line2YB,
												def2.animId * 250449049 | alphaBits, 0, (short) 12205);
									}
								} else {
									if (iconA != null)
										iconA.draw(offsetA + baseX - iconAOffset, baseY);
									if (null != iconC)
										iconC.draw(baseX + offsetC - iconCOffset, baseY);
									if (null != iconB)
										for (int k = 0; k < countA; k++)
											iconB.draw(iconBWidth * k + (offsetB + baseX - iconBOffset), baseY);
									if (iconD != null)
										iconD.draw(baseX + offsetD - iconDOffset, baseY);
									renderer1.drawString(name1, nameX + baseX, line2Y, 250449049 * def1.animId | 0xff000000,
											0, (short) 5322);
									if (null != def2) {
										if (null != iconE)
											iconE.draw(offsetE + baseX - iconEOffset, baseY);
										if (null != iconG)
											iconG.draw(offsetG + baseX - iconGOffset, baseY);
										if (null != iconF)
											for (int k = 0; k < countB; k++)
												iconF.draw(k * iconFWidth + (offsetF + baseX - iconFOffset), baseY);
										if (iconH != null)
											iconH.draw(baseX + offsetH - iconHOffset, baseY);
										renderer2.drawString(name2, nameX2 + baseX, line2YB,
												def2.animId * 250449049 | 0xff000000, 0, (short) 23169);
									}
								}
							}
						}
					}
				}
			}
			// Pair targets below 2048 index client.players; higher values index npcTable at target
			// - 2048.
			for (int idx = 0; idx < -387531765 * client.pairCount; idx++) {
				int targetA = client.pairA[idx];
				Actor actorA;
				if (targetA < 2048)
					actorA = client.players[targetA];
				else
					actorA = (Actor) ((ObjectHolder) client.npcTable.get(targetA - 2048)).value;
				int targetB = client.pairB[idx];
				Actor actorB;
				if (targetB < 2048)
					actorB = client.players[targetB];
				else
					actorB = (Actor) ((ObjectHolder) client.npcTable.get(targetB - 2048)).value;
				// The third argument also writes back to actorA.tileOffsetY, so the field changes
				// on every call.
				ClientContext.drawConnector(actorA, actorB, (actorA.tileOffsetY -= 1090040371) * 926521595,
						originX, originY, viewWidth, viewHeight, scaleA, scaleB, 1933606039);
			}
			// Minimum vertical spacing between two labels: the font's baseOffset plus its height
			// plus 2.
			int lineStep = 2009266383 * PairCondition.sharedHelper.baseOffset + 920642569
					* PairCondition.sharedHelper.height + 2;
			// Each label is checked only against the earlier labels, which are already placed.
			// When the boxes overlap horizontally and lie within lineStep vertically, the label
			// jumps just above the other, and the scan repeats until nothing moves. For example,
			// two labels at the same x and y 100 with lineStep 14 leave the second at 86.
			for (int li = 0; li < -1793256133 * client.labelCount; li++) {
				int lx = client.labelX[li];
				int ly = client.labelY[li];
				int lhw = client.labelHalfWidth[li];
				int moved = 1;
				while (moved != 0) {
					moved = 0;
					for (int j = 0; j < li; j++)
						if (2 + ly > client.labelY[j]
								- lineStep && ly - lineStep < 2 + client.labelY[j]
										&& lx - lhw < client.labelX[j]
												+ client.labelHalfWidth[j]
										&& lhw + lx > client.labelX[j]
												- client.labelHalfWidth[j]
								&& client.labelY[j] - lineStep < ly) {
							ly = client.labelY[j] - lineStep;
							moved = 1;
						}
				}
				client.labelY[li] = ly;
				String labelName = client.labelText[li].getName(1010290390);
				// labelMode 0 enables per-label colours and effects. Any other mode draws every
				// label centred in one fixed colour.
				if (0 == 212070279 * client.labelMode) {
					// Default colour 16776960. Flags below 6 take a colour from colourTable. Flags
					// 6 to 8 switch between two fixed colours every 10 ticks.
					int colour = 16776960;
					int flags = client.labelText[li].getFlags((byte) 20);
					if (flags < 6)
						colour = client.colourTable[flags];
					if (flags == 6)
						colour = client.tick * -842482087 % 20 < 10 ? 16711680 : 16776960;
					if (7 == flags)
						colour = -842482087 * client.tick % 20 < 10 ? 255 : 65535;
					if (8 == flags)
						colour = -842482087 * client.tick % 20 < 10 ? 45056 : 8454016;
					if (9 == flags) {
						// pct falls from 150 at key 0 to 0 when key reaches the count; for
						// example, key 1 of 3 gives 100. Flags 9 to 11 shift the colour channels
						// in three 50-step phases of pct.
						int pct = 150 - client.labelText[li].getKey(-2042861025) * 150
								/ client.labelText[li].getCount(231504674);
						if (pct < 50)
							colour = 1280 * pct + 16711680;
						else if (pct < 100)
							colour = 16776960 - (pct - 50) * 327680;
						else if (pct < 150)
							colour = 5 * (pct - 100) + 65280;
					}
					if (10 == flags) {
						int pct = 150 - client.labelText[li].getKey(-1970801843) * 150
								/ client.labelText[li].getCount(598481796);
						if (pct < 50)
							colour = 16711680 + pct * 5;
						else if (pct < 100)
							colour = 16711935 - (pct - 50) * 327680;
						else if (pct < 150)
							colour = (pct - 100) * 327680 + 255 - (pct - 100) * 5;
					}
					if (11 == flags) {
						int pct = 150 - client.labelText[li].getKey(-2101743490) * 150
								/ client.labelText[li].getCount(1169118465);
						if (pct < 50)
							colour = 16777215 - 327685 * pct;
						else if (pct < 100)
							colour = (pct - 50) * 327685 + 65280;
						else if (pct < 150)
							colour = 16777215 - 327680 * (pct - 100);
					}
					int argb = colour | 0xff000000;
					// The size value selects the effect: 0 centred, 1 sine wave, 2 wobble, 3 an
					// amplitude wave driven by pct, 4 horizontal scroll, 5 vertical shake.
					int style = client.labelText[li].getSize(-1790623687);
					if (0 == style)
						FontSet.fontRenderer.drawStringCentered(labelName, lx + originX, ly + originY,
								argb, -16777216, -1318132368);
					if (style == 1)
						FontSet.fontRenderer.drawSineWaveCentered(labelName, originX + lx,
								originY + ly, argb, -16777216, -842482087 * client.tick, 204385058);
					if (2 == style)
						FontSet.fontRenderer.drawWobbleCentered(labelName, originX + lx, ly + originY,
								argb, -16777216, -842482087 * client.tick, (byte) 1);
					if (3 == style) {
						int pctShift = 150 - client.labelText[li].getKey(-2029643415) * 150
								/ client.labelText[li].getCount(1173367505);
						FontSet.fontRenderer.drawAmplitudeWave(labelName, lx + originX, ly + originY,
								argb, -16777216, -842482087 * client.tick, pctShift, -108103765);
					}
					if (style == 4) {
						// The scroll distance grows with pct across the text width plus 100, and
						// the text starts at lx + 50 - pctPx. drawRect is given a 100-pixel column
						// around the label first and the full viewport after.
						int pctPx = (150 - client.labelText[li].getKey(-2114425900) * 150
								/ client.labelText[li].getCount(-2091904250))
								* (PairCondition.sharedHelper.measure(labelName, 1211437248) + 100) / 150;
						BoxSize.cache.drawRect(lx + originX - 50, originY, 50 + (originX + lx),
								originY + viewHeight);
						FontSet.fontRenderer.drawString(labelName,
								originX + lx + 50 - pctPx, originY + ly, argb, -16777216, (short) 3213);
						BoxSize.cache.drawRect(originX, originY, viewWidth + originX,
								viewHeight + originY);
					}
					if (5 == style) {
						int pctV = 150 - client.labelText[li].getKey(-1962398270) * 150
								/ client.labelText[li].getCount(-1926761521);
						int shake = 0;
						// The shake moves the label up by 25 - pct below 25 and down by pct - 125
						// above 125; for example, pct 10 lifts it 15 pixels.
						if (pctV < 25)
							shake = pctV - 25;
						else if (pctV > 125)
							shake = pctV - 125;
						int trail = 920642569 * PairCondition.sharedHelper.height + PairCondition.sharedHelper.baseOffset
								* 2009266383;
						BoxSize.cache.drawRect(originX, originY + ly - trail - 1, viewWidth + originX,
								5 + (ly + originY));
						FontSet.fontRenderer.drawStringCentered(labelName, originX + lx, shake + (originY + ly),
								argb, -16777216, -940512191);
						BoxSize.cache.drawRect(originX, originY, viewWidth + originX,
								viewHeight + originY);
					}
				} else
					FontSet.fontRenderer.drawStringCentered(labelName, originX + lx, originY + ly,
							-256, -16777216, -1895403675);
			}
		} catch (RuntimeException runtimeexception) {
			String s = "tn.ji(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}

	/**
	 * With fullReset, tears down the root interface and every node in nodeTable, replaces the
	 * table, and reopens the root interface. In every case it resets the list and login state,
	 * rebuilds the local player at the world centre, and sets up the camera.
	 */
	public static void resetWorldState(boolean fullReset, byte unused) {
		try {
			if (fullReset) {
				if (-447428527 * client.rootInterfaceId != -1)
					BaseRenderer.clearSlot(-447428527 * client.rootInterfaceId, (short) 402);
				// When the current node reports it is not usable, iteration restarts from the
				// table's first node, and a null there ends the loop. Every usable node visited
				// gets its linked entities released.
				for (ActorNode node = (ActorNode) client.nodeTable
						.firstNode((byte) -105); node != null; node = (ActorNode) client.nodeTable
								.nextNode((byte) 27)) {
					if (!node.isUsable(-811711819)) {
						node = (ActorNode) client.nodeTable.firstNode((byte) -39);
						if (null == node)
							break;
					}
					AudioResampler.releaseLinkedEntities(node, true, false, -1198444735);
				}
				client.rootInterfaceId = 211189583;
				// A fresh 8-slot table replaces the old one after the release loop, so the old
				// nodes are no longer reachable through client.nodeTable.
				client.nodeTable = new NodeTable(8);
				ImageSprite.allocateArrays(-1027038999);
				// The new root id comes from the shared buffer's height field. The revalidate,
				// flush and release steps run only when that id does not read back as -1.
				client.rootInterfaceId = -418897285 * PlayerUpdater.sharedBuffer.height;
				if (-1 != client.rootInterfaceId * -447428527) {
					InterfaceLayout.revalidate(false, (byte) 12);
					EntryFlusher.flush((byte) -65);
					StatusTextOverlay.releaseSlot(client.rootInterfaceId * -447428527, null, 292661850);
				}
			}
			ListHolder.reset((byte) -38);
			LoginFlow.pending = false;
			ContactSolver.resetDefaultEntry(-1529476648);
			client.stateCode = 1806742037;
			ClientHooks.applyCursor(-439393841 * client.defaultCursor, -2055845106);
			BaseRenderer.localPlayer = new Npc(null);
			// Places the new local player at the world centre in 512-unit steps; for example, a
			// width of 104 gives x 104 * 512 / 2 = 26624. Slot 0 holds the centre in whole tiles.
			BaseRenderer.localPlayer.setPosition(client.worldView.getWidth((byte) 70) * 512 / 2, 0.0F,
					client.worldView.getHeight(Integer.MIN_VALUE) * 512 / 2);
			BaseRenderer.localPlayer.slotPriority[0] = client.worldView.getWidth((byte) 26) / 2;
			BaseRenderer.localPlayer.slotTimes[0] = client.worldView.getHeight(Integer.MIN_VALUE) / 2;
			SceneUpdateHandler.sceneCounter = 0;
			CameraController.cameraX = 0;
			// Camera mode 5 sets cameraX and the scene counter from stored values shifted left by
			// 9. Any other mode recomputes the orbit instead.
			if (5 == -1887280025 * TaskScheduler.cameraMode) {
				CameraController.cameraX = (InputGuard.timeWindow * -1663893805 << 9)
						* 906895911;
				SceneUpdateHandler.sceneCounter = -441178611 * (-413244769 * PingWorker.sharedTimeout
						<< 9);
			} else
				PacketHandlerFactory.updateCameraOrbit((byte) 30);
			client.resources.flush(1742916924).flush(1347992538);
		} catch (RuntimeException runtimeexception) {
			String s = "tn.fn(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}

	/**
	 * Returns the task index of the list entry under the mouse, or -1. Without a pending panel or
	 * sprite mode, it returns the index of the active cache or pool entry. In sprite mode it
	 * hit-tests rows in one of three layouts and walks the matching list to the hovered position.
	 */
	static int findHoveredOption(int unused) {
		try {
			if (client.pendingPanel == null)
				if (!ListHolder.spriteMode) {
					if (DefinitionLoader.pendingTask.active) {
						if (null != YComparator.sharedCache)
							return -2138613761 * YComparator.sharedCache.index;
					} else if (LinkedNodeIterator.sharedPool != null)
						return LinkedNodeIterator.sharedPool.index * -2138613761;
				} else {
					BitmapFont font = EngineAccess.chooseTarget((byte) 90);
					int mouseX = BlockStore.cacheInstance.writeDirty(-1051836709);
					int mouseY = BlockStore.cacheInstance.readMark((byte) 108);
					if (!ListHolder.clamped) {
						// The pointer must lie strictly inside the list's horizontal span, from
						// lastId to lastId + width.
						if (mouseX > ArchiveCache.lastId * -374558153 && mouseX < -374558153
								* ArchiveCache.lastId + ListHolder.width * 1043186641) {
							int hoveredIndex = -1;
							for (int index = 0; index < 2027477025
									* ListHolder.itemCount; index++) {
								if (ListHolder.vertical) {
									// In this layout rows are numbered from the bottom: index 0
									// takes the lowest row. A row is hit when the mouse y lies
									// between baseOffset + 1 above rowY and the font height below
									// it, and the last hit index wins.
									int rowY = (ListHolder.itemCount * 2027477025 - 1 - index) * (ListHolder.rowHeight
											* -153677965)
											+ (20 + 137903401 * PathFollower.lastId
													+ font.baseOffset * 2009266383 + 1);
									if (mouseY > rowY - font.baseOffset * 2009266383 - 1 && mouseY < font.height
											* 920642569 + rowY)
										hoveredIndex = index;
								} else {
									// Non-vertical rows start 31 pixels below lastId. For example,
									// itemCount 3, rowHeight 15 and lastId 100 put index 0 at 131
									// + 2 * 15 = 161.
									int rowY = 31 + PathFollower.lastId * 137903401 + (2027477025 * ListHolder.itemCount
											- 1 - index) * (-153677965 * ListHolder.rowHeight);
									if (mouseY > rowY - font.baseOffset * 2009266383 - 1 && mouseY < rowY
											+ font.height * 920642569)
										hoveredIndex = index;
								}
							}
							if (hoveredIndex != -1) {
								int counter = 0;
								// Walks the sprites list in order and returns the index of the
								// task whose position equals hoveredIndex. A list shorter than
								// that falls through to -1.
								SpriteIterator sprites = new SpriteIterator(ListHolder.sprites);
								for (ScheduledTask task = (ScheduledTask) sprites.first((byte) 12); null != task; task = (ScheduledTask) sprites
										.next()) {
									if (counter++ == hoveredIndex)
										return task.index * -2138613761;
								}
							}
						}
					} else if (mouseX > -374558153 * ArchiveCache.lastId && mouseX < -374558153
							* ArchiveCache.lastId + ListHolder.width * 1043186641) {
						int hoveredIndex = -1;
						for (int index = 0; index < ListHolder.itemCountAlt
								* -1110979923; index++) {
							if (ListHolder.vertical) {
								// In the clamped layout rows run top-down from index 0, and the
								// entry's task is the first node after its queue's sentinel.
								int rowY = -153677965 * ListHolder.rowHeight * index
										+ (1 + (2009266383 * font.baseOffset
												+ (20 + PathFollower.lastId * 137903401)));
								if (mouseY > rowY - 2009266383 * font.baseOffset - 1 && mouseY < font.height
										* 920642569 + rowY)
									hoveredIndex = index;
							} else {
								int rowY = index * (-153677965 * ListHolder.rowHeight)
										+ (137903401 * PathFollower.lastId + 31);
								if (mouseY > rowY - 2009266383 * font.baseOffset - 1 && mouseY < 920642569
										* font.height + rowY)
									hoveredIndex = index;
							}
						}
						if (hoveredIndex != -1) {
							int counter = 0;
							LinkedNodeIterator nodes = new LinkedNodeIterator(ListHolder.listEntries);
							for (RequestQueue entry = (RequestQueue) nodes
									.nextFromStart(-397193168); null != entry; entry = (RequestQueue) nodes
											.next()) {
								if (counter++ == hoveredIndex)
									return ((ScheduledTask) ((TableBase) entry.queue.sentinel).next2).index * -2138613761;
							}
						}
					} else if (null != ListHolder.subList && mouseX > 704233193 * RecordStore.baseX
							&& mouseX < TransformState.instanceCount * 1709127483
									+ RecordStore.baseX * 704233193) {
						int hoveredIndex = -1;
						for (int index = 0; index < ListHolder.subList.pending
								* 1834425301; index++) {
							if (ListHolder.vertical) {
								int rowY = 20 + 1460302125 * ClientConfig.pendingCount
										+ 2009266383 * font.baseOffset + 1
										+ -153677965 * ListHolder.rowHeight * index;
								if (mouseY > rowY - 2009266383 * font.baseOffset - 1 && mouseY < rowY
										+ font.height * 920642569)
									hoveredIndex = index;
							} else {
								int rowY = 31 + 1460302125 * ClientConfig.pendingCount
										+ index * (-153677965 * ListHolder.rowHeight);
								if (mouseY > rowY - 2009266383 * font.baseOffset - 1 && mouseY < font.height
										* 920642569 + rowY)
									hoveredIndex = index;
							}
						}
						if (-1 != hoveredIndex) {
							int counter = 0;
							LinkedNodeIterator nodes = new LinkedNodeIterator(ListHolder.subList.queue);
							for (ScheduledTask task = (ScheduledTask) nodes
									.nextFromStart(523879452); task != null; task = (ScheduledTask) nodes
											.next()) {
								if (counter++ == hoveredIndex)
									return -2138613761 * task.index;
							}
						}
					}
				}
			// Reached when a pending panel exists, when the pointer misses every row, or when the
			// walked list has too few entries.
			return -1;
		} catch (RuntimeException runtimeexception) {
			String s = "tn.aq(" + ')';
			throw ErrorWrap.wrapException(runtimeexception, s);
		}
	}
}
