/*
 * Keeps two mode instances and maps an id back to one of them, beside script handlers that read
 * operands from a ScriptState's stacks and move its pointers in place. Each instance stores its
 * constructor argument times -1807907577, and each forId lookup compares its argument with that
 * stored id times 2012797111.
 */
package unnamed;

public class ClientMode {
	public int id;
	static final ClientMode FIRST;
	public static final ClientMode SECOND;

	/**
	 * forIdA, forIdB and forIdC share one body: each returns FIRST or SECOND on a match and null
	 * for any other value. FIRST's stored id is 0, so an argument of 0 always yields FIRST.
	 */
	static ClientMode forIdA(int id) {
		if (id == FIRST.id * 2012797111) {
			return FIRST;
		} else {
			return id == SECOND.id * 2012797111 ? SECOND : null;
		}
	}

	static {
		FIRST = new ClientMode(0);
		SECOND = new ClientMode(1);
	}

	static ClientMode forIdB(int id) {
		if (id == FIRST.id * 2012797111) {
			return FIRST;
		} else {
			return id == SECOND.id * 2012797111 ? SECOND : null;
		}
	}

	static ClientMode forIdC(int id) {
		if (id == FIRST.id * 2012797111) {
			return FIRST;
		} else {
			return id == SECOND.id * 2012797111 ? SECOND : null;
		}
	}

	ClientMode(int value) {
		try {
			// id is kept scaled, so it should only be read through the 2012797111 factor, as the
			// lookups and get do.
			this.id = value * -1807907577;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gl.<init>(" + ')');
		}
	}

	static final void compareStack(ScriptState state, byte dummy) {
		try {
			// The pointer is moved before the reads, so both operands come from adjacent intStack
			// slots at its new position; the write then re-adjusts it to choose the result slot.
			state.stackPointer -= -1591818214;
			int left = state.intStack[291343045 * state.stackPointer];
			int right = state.intStack[1 + 291343045 * state.stackPointer];
			state.intStack[-1 + (state.stackPointer -= 795909107) * 291343045] = PositionHolder.sumWeighted(left, right,
					false, false, -1273696598);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gl.vs(" + ')');
		}
	}

	static final void sendStackCommand(ScriptState state, int dummy) {
		try {
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.currentKey,
					state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 0);
			TargetCalculator.sendPacket(1910230878);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gl.anf(" + ')');
		}
	}

	static ObjectDefinition4 loadModel(int id, int dummy) {
		try {
			// The cache is checked first; on a miss, entry (id, 0) is loaded from
			// ImageSlot.archiveCache, parsed and cached, so later calls for that id skip the
			// archive.
			ObjectDefinition4 model = (ObjectDefinition4) ModelLoader4.cache.get(id);
			if (model != null) {
				return model;
			} else {
				byte[] data = ImageSlot.archiveCache.getEntryData(id, 0, 220747979);
				// Missing data, or data of one byte or fewer, returns null and caches nothing, so
				// that id is read from the archive again on every call.
				if (null != data && data.length > 1) {
					try {
						model = ActionHelper.parseModel(data, -2006750450);
					} catch (Exception e) {
						throw new RuntimeException(e.getMessage() + " " + id);
					}

					ModelLoader4.cache.put(model, id);
					return model;
				} else {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gl.w(" + ')');
		}
	}

	static final void setCachedBytes(SlotTable slot, int index, byte[] bytesA, byte[] bytesB, ScriptState state,
			int dummy) {
		try {
			// The five per-slot arrays are created together with 11 entries each, on the first
			// non-null bytesA; index must therefore lie in 0..10.
			if (slot.shapeF == null) {
				if (null == bytesA) {
					return;
				}

				slot.shapeF = new byte[11][];
				slot.shapeLevel = new byte[11][];
				slot.layerIds = new int[11];
				slot.layerValues = new int[11];
				slot.sizeY = new int[11];
			}

			slot.shapeF[index] = bytesA;
			// Clearing an entry recomputes hasMask: it stays true while any index still holds
			// shapeF data or a positive sizeY, e.g. clearing index 3 while sizeY[5] is 2 keeps it
			// true.
			if (null == bytesA) {
				slot.hasMask = false;

				for (int i = 0; i < slot.shapeF.length; ++i) {
					if (slot.shapeF[i] != null || slot.sizeY[i] > 0) {
						slot.hasMask = true;
						break;
					}
				}
			} else {
				slot.hasMask = true;
			}

			slot.shapeLevel[index] = bytesB;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gl.kv(" + ')');
		}
	}

	static final void readStackString(ScriptState state, short dummy) {
		try {
			state.stackPointer -= -1591818214;
			int typeId = state.intStack[291343045 * state.stackPointer];
			int key = state.intStack[1 + 291343045 * state.stackPointer];
			ComponentNode node = ValueType.typeRegistry.get(typeId, (byte) 1);
			if (node.typeCode != 's') {
				;
			}

			state.objectStack[-1 + (state.mark += 306091383) * -644688825] = node.getString(key, (byte) 29);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "gl.wl(" + ')');
		}
	}

	// The client's mode, a page parameter the start code supplies; nothing in the tree sets it.
	static ClientMode current;

	/** The current mode's id (WorldEntry stores it with each world). */
	static int get(byte guard) {
		// Run for each chat line filed (MessageHandler), so it must not fail while no mode is set:
		// the client then runs as the live mode (ClientModes.live).
		ClientMode mode = current != null ? current : ClientModes.live;
		// The stored id is multiplied by the same factor the forId lookups compare with.
		return mode.id * 2012797111;
	}
}
