/*
 * A sentinel-based circular doubly linked list of LinkedNode with a cursor; here the head-reading
 * calls pollHead, takeFirst and takeHead start a walk instead of removing, while removeFirst and
 * the clear loops unlink. Two static helpers sit alongside: one samples an overlay layer of the
 * scene at fine coordinates, picking the layer by a collision flag, and one reads eleven script
 * stack slots into Globals.initClient.
 */
package unnamed;

public final class NodeQueue {
	static int counter;

	/**
	 * Next node nextNode and its twins will return; set by the head-reading calls and cleared when
	 * a walk or a clear reaches the sentinel.
	 */
	LinkedNode cursor;

	public LinkedNode sentinel;

	public static client clientRef;

	static int pendingCount;

	/**
	 * Returns the head without unlinking it and points cursor at its successor, so nextNode
	 * continues from the second node; an empty list gives null and a cleared cursor.
	 */
	public LinkedNode pollHead(byte dummy) {
		try {
			LinkedNode node = this.sentinel.next;

			if (node == this.sentinel) {
				this.cursor = null;
				return null;
			} else {
				this.cursor = node.next;
				return node;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.w(").append(')').toString());
		}
	}

	public void addLast(LinkedNode node, byte dummy) {
		try {
			// A linked node is detached from its current list first, so adding one already present
			// moves it to the tail.
			if (node.prev != null) {
				node.unlink((byte) 53);
			}

			// Tail insert between sentinel.prev and the sentinel; addLastNode and addLastEntry
			// repeat these steps.
			node.prev = this.sentinel.prev;
			node.next = this.sentinel;
			node.prev.next = node;
			node.next.prev = node;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.p(").append(')').toString());
		}
	}

	public LinkedNode takeFirst() {
		LinkedNode node = this.sentinel.next;

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNode nextNode(int dummy) {
		try {
			LinkedNode node = this.cursor;

			// A null cursor, with no walk started, makes node.next throw; reaching the sentinel
			// ends the walk with null.
			if (node == this.sentinel) {
				this.cursor = null;
				return null;
			} else {
				this.cursor = node.next;
				return node;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.f(").append(')').toString());
		}
	}

	/**
	 * Unlinks the head until the sentinel links to itself, then resets cursor so a walk cannot
	 * resume over removed nodes; clearCursor and clearList do the same.
	 */
	public void clearAll(int dummy) {
		try {
			while (true) {
				LinkedNode node = this.sentinel.next;
				if (node == this.sentinel) {
					this.cursor = null;
					return;
				}

				node.unlink((byte) 81);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.q(").append(')').toString());
		}
	}

	public void addLastNode(LinkedNode node) {
		if (node.prev != null) {
			node.unlink((byte) 56);
		}

		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public LinkedNode advanceCursor() {
		LinkedNode node = this.cursor;

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public LinkedNode takeHead() {
		LinkedNode node = this.sentinel.next;

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public NodeQueue() {
		try {
			this.sentinel = new LinkedNode();
			this.sentinel.next = this.sentinel;
			this.sentinel.prev = this.sentinel;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.<init>(").append(')').toString());
		}
	}

	public LinkedNode nextCursor() {
		LinkedNode node = this.cursor;

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public void addLastEntry(LinkedNode node) {
		if (node.prev != null) {
			node.unlink((byte) 118);
		}

		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void clearCursor() {
		while (true) {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlink((byte) 29);
		}
	}

	public void clearList() {
		while (true) {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlink((byte) 2);
		}
	}

	public static final int computeWalkCost(int fineX, int fineY, int tileX, int tileY,
			int plane, byte dummy) {
		try {
			if (client.worldView.getScene(1831682827) == null) {
				return 0;
			} else {
				if (plane < 3) {
					CollisionFlags map = client.worldView.getCollisionMap(-2099236177);
					// Shifting by 9 turns fine coordinates into tile indices at 512 fine units per
					// tile, so fineX 1300 gives tile 2.
					int localX = fineX >> 9;
					int localY = fineY >> 9;
					// tileX and tileY index the flag array directly below, so they are checked
					// against the world size first; out of range gives 0.
					if (tileX >= 0 && tileY >= 0
							&& tileX <= client.worldView.getSizeX((byte) -15) - 1
							&& tileY <= client.worldView.getSizeY(-2147483648) - 1) {
						// Requiring local indices of at least 1 keeps the localX - 1 and localY -
						// 1 reads inside the array; edge tiles give 0.
						if (localX >= 1 && localY >= 1
								&& localX <= client.worldView.getSizeX((byte) -24) - 1
								&& localY <= client.worldView.getSizeY(-2147483648) - 1) {
							// flag 2 on plane 1 marks a tile whose level is shifted up by one
							boolean raised = (map.flags[1][fineX >> 9][fineY >> 9] & 2) != 0;
							// On an exact tile edge (low 9 bits zero) where the tiles on each side
							// disagree, the tile at tileX, tileY decides instead; fineX 1024 sits
							// between tiles 1 and 2.
							if ((fineX & 511) == 0
									&& 0 != (map.flags[1][localX - 1][fineY >> 9] & 2) != (0 != (map.flags[1][localX][fineY >> 9] & 2))) {
								raised = (map.flags[1][tileX][tileY] & 2) != 0;
							}

							// Same rule on the y edge; both edge checks read the same tile, so
							// their order does not change the result.
							if (0 == (fineY & 511)
									&& 0 != (map.flags[1][fineX >> 9][localY - 1] & 2) != (0 != (map.flags[1][fineX >> 9][localY] & 2))) {
								raised = (map.flags[1][tileX][tileY] & 2) != 0;
							}

							if (raised) {
								++plane;
							}
						} else {
							return 0;
						}
					} else {
						return 0;
					}
				}

				return client.worldView.getScene(184142786).overlayLayers[plane].sampleInterpolated(fineX, fineY,
						(byte) 88);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.jn(").append(')').toString());
		}
	}

	static final void runScriptOp(ScriptState state, int dummy) {
		try {
			// The pointer moves first, and the eleven reads below take slots 0 to 10 counted from
			// the new scaled position.
			state.stackPointer -= -165065585;
			Alignment[] modes = ModeRegistry.getModes(1978113791);
			SlotLayout[] kinds = ModelGroup.getKinds((byte) 84);
			// Slot 0 indexes the mode array and slot 1 the kind array, where an index outside
			// either throws and is rethrown through ErrorWrap; slots 2 to 10 pass through as plain
			// ints.
			Globals.initClient(
					modes[state.intStack[state.stackPointer * 291343045]],
					kinds[state.intStack[1 + 291343045 * state.stackPointer]],
					state.intStack[state.stackPointer * 291343045 + 2],
					state.intStack[3 + state.stackPointer * 291343045],
					state.intStack[4 + state.stackPointer * 291343045],
					state.intStack[state.stackPointer * 291343045 + 5],
					state.intStack[state.stackPointer * 291343045 + 6],
					state.intStack[7 + state.stackPointer * 291343045],
					state.intStack[8 + state.stackPointer * 291343045],
					state.intStack[9 + state.stackPointer * 291343045],
					state.intStack[10 + state.stackPointer * 291343045],
					765172741);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wc.tb(").append(')').toString());
		}
	}

	/** Unlinks and returns the head, or null on an empty list (PooledBuffer.acquire takes a pooled buffer so). */
	public LinkedNode removeFirst(int dummy) {
		LinkedNode node = this.sentinel.next;
		if (node == this.sentinel) {
			return null;
		}
		node.unlink((byte) 53);
		return node;
	}

	/** WorldMap's form of addLastNode: a released buffer goes back to the end of its pool. */
	public void push(LinkedNode node, int guard) {
		this.addLastNode(node);
	}
}
