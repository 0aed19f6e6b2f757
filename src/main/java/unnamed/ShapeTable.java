/*
 * Parses a header entry from an ArchiveCache into groups of ShapePoint entries indexed by type,
 * and hands them out, shuffled on request. The constructor checks a version byte and a list of
 * ActionType values against the enum, reads an optional fallback point, and fills every group id
 * up to the maximum. Ids the data skips get a group from fallbackGroup. The shuffle methods read
 * those groups afterwards. The loadDefinition methods separately decode other entries of the same
 * archive group with EntryDecoder.
 */
package unnamed;

import java.util.Random;

public class ShapeTable {
	final ArchiveCache store;

	static final int baseIndex = 0;

	/**
	 * Indexed by group id. After a successful parse, every slot from 0 to the maximum id is
	 * non-null; on a rejected header the array is empty, so every lookup takes the fallback path.
	 */
	final ScriptOps6[] groups;

	/**
	 * Multiplied by -1510051381, this gives -1 when groups carry no fallback point; any other
	 * result becomes the fallback point's type id.
	 */
	final int variant;

	public ShapePoint[] shuffledShapes(int caType) {
		if (caType >= 0 && caType < this.groups.length) {
			ScriptOps6 presentation = this.groups[caType];
			if (presentation.flagged && presentation.entries.length > 1) {
				// with a fallback point present, it stays first and only the rest is shuffled
				int i = 1;
				if (this.variant * -1510051381 == -1) {
					i = 0;
				}
				Random rand = new Random();
				ShapePoint[] shuffled = new ShapePoint[presentation.entries.length];
				System.arraycopy(presentation.entries, 0, shuffled, 0, shuffled.length);
				// Shuffles a copy, so the stored group's order never changes. j starts at i, and
				// each partner k is nextBoundedInt over length - i shifted up by i. For four
				// entries with a fallback point, j runs from 1 to 3 and k is offset by 1, keeping
				// index 0 out of the swaps.
				for (int j = i; j < shuffled.length; j++) {
					int k = MathUtil2.nextBoundedInt(rand, shuffled.length - i) + i;
					ShapePoint tmp = shuffled[j];
					shuffled[j] = shuffled[k];
					shuffled[k] = tmp;
				}
				return shuffled;
			} else {
				// The stored array itself is returned here, so a caller that writes to it changes
				// the table.
				return presentation.entries;
			}
		} else {
			// An out-of-range type gets a freshly built fallback group at offsets 0,0. That group
			// holds one fallback point, or is empty when there is none.
			ScriptOps6 fallback = this.fallbackGroup(0, 0, -1590792891);
			return fallback.entries;
		}
	}

	/**
	 * Builds an unshuffled group holding either nothing or a single point of the fallback type at
	 * (x, y). The constructor uses it to fill ids that are absent from the data.
	 */
	ScriptOps6 fallbackGroup(int x, int y, int ignored) {
		try {
			if (-1510051381 * this.variant == -1) {
				return new ScriptOps6(false, new ShapePoint[0]);
			} else {
				ShapePoint fallback = new ShapePoint(-1510051381 * this.variant, x, y);
				return new ScriptOps6(false, new ShapePoint[] { fallback });
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zb.p(" + ')');
		}
	}

	/**
	 * Fetches entry index of archive group baseIndex and decodes it with EntryDecoder.readEntries.
	 * Index 0 is the same entry the constructor parses as its header.
	 */
	public EntryDecoder loadDefinition(int index, byte ignored) {
		try {
			byte[] data = this.store.getEntryData(index, baseIndex, 220747979);
			EntryDecoder ds = new EntryDecoder();
			ds.readEntries(new ByteStream(data), 164865373);
			return ds;
		} catch (RuntimeException exn) {
			throw ErrorWrap.wrapException(exn, "zb.w(" + ')');
		}
	}

	/**
	 * True when the variant test is not -1, which is the case in which parsed groups start with a
	 * fallback point.
	 */
	public boolean hasShapes(int ignored) {
		try {
			return -1510051381 * this.variant != -1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zb.q(" + ')');
		}
	}

	public EntryDecoder loadDefinitionAt(int index) {
		byte[] data = this.store.getEntryData(index, baseIndex, 220747979);
		EntryDecoder ds = new EntryDecoder();
		ds.readEntries(new ByteStream(data), -1798610985);
		return ds;
	}

	ScriptOps6 createFallbackGroup(int x, int y) {
		if (-1510051381 * this.variant == -1) {
			return new ScriptOps6(false, new ShapePoint[0]);
		} else {
			ShapePoint fallback = new ShapePoint(-1510051381 * this.variant, x, y);
			return new ScriptOps6(false, new ShapePoint[] { fallback });
		}
	}

	ScriptOps6 createFallbackGroupAlt(int x, int y) {
		if (-1510051381 * this.variant == -1) {
			return new ScriptOps6(false, new ShapePoint[0]);
		} else {
			ShapePoint fallback = new ShapePoint(-1510051381 * this.variant, x, y);
			return new ScriptOps6(false, new ShapePoint[] { fallback });
		}
	}

	/**
	 * Same selection and shuffle as shuffledShapes, with any RuntimeException wrapped through
	 * ErrorWrap.
	 */
	public ShapePoint[] shuffledShapesChecked(int caType, int ignored) {
		try {
			if (caType >= 0 && caType < this.groups.length) {
				ScriptOps6 group = this.groups[caType];
				if (group.flagged && group.entries.length > 1) {
					int start = 1;
					if (this.variant * -1510051381 == -1) {
						start = 0;
					}

					Random random = new Random();
					ShapePoint[] shuffled = new ShapePoint[group.entries.length];
					System.arraycopy(group.entries, 0, shuffled, 0, shuffled.length);

					for (int j = start; j < shuffled.length; ++j) {
						int k = MathUtil2.nextBoundedInt(random, shuffled.length - start) + start;
						ShapePoint tmp = shuffled[j];
						shuffled[j] = shuffled[k];
						shuffled[k] = tmp;
					}

					return shuffled;
				} else {
					return group.entries;
				}
			} else {
				ScriptOps6 fallback = this.fallbackGroup(0, 0, -1438659335);
				return fallback.entries;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zb.f(" + ')');
		}
	}

	public EntryDecoder loadDefinitionByIndex(int index) {
		byte[] data = this.store.getEntryData(index, baseIndex, 220747979);
		EntryDecoder ds = new EntryDecoder();
		ds.readEntries(new ByteStream(data), 352885976);
		return ds;
	}

	public EntryDecoder loadDefinitionByKey(int name) {
		byte[] data = this.store.getEntryData(name, baseIndex, 220747979);
		EntryDecoder ds = new EntryDecoder();
		ds.readEntries(new ByteStream(data), -1589778784);
		return ds;
	}

	public ShapeTable(ClientMode2 mode, ClientContext context, ArchiveCache cache) {
		try {
			this.store = cache;
			// The header is entry 0 of group 0. Missing or empty data leaves the version at -1, so
			// the header is rejected below.
			ByteStream buffer = new ByteStream(this.store.getEntryData(0, 0, 220747979));
			int version = -1;
			if (buffer.data != null && buffer.data.length >= 1) {
				version = buffer.readUnsignedByte(-438436456);
			}

			// Headers below version 4 are rejected and get the same empty groups and variant value
			// as a failed type check.
			if (version < 4) {
				this.groups = new ScriptOps6[0];
				this.variant = 1639175197;
			} else {
				int typeCount = buffer.readUnsignedByte(-438436456);
				ActionType[] types = ActionType.values();
				boolean matches = true;
				// The stored type list must match ActionType.values() in count and, in order, in
				// each value. The first mismatch stops reading and rejects the header.
				if (types.length == typeCount) {
					for (int k = 0; k < types.length; ++k) {
						int value = buffer.readUnsignedByte(-438436456);
						if (value != types[k].value * -1497714295) {
							matches = false;
							break;
						}
					}
				} else {
					matches = false;
				}

				if (matches) {
					int groupCount = buffer.readUnsignedByte(-438436456);
					int maxGroupId = buffer.readUnsignedByte(-438436456);
					int defaultX = 0;
					int defaultY = 0;
					// The version is at least 4 here, so this branch always reads the variant and
					// the default offsets.
					if (version > 2) {
						this.variant = buffer.readSignedShortG((byte) 8) * -1639175197;
						defaultX = buffer.readMediumLE((byte) 7);
						defaultY = buffer.readShortUnsignedF((short) 13650);
					} else {
						this.variant = 1639175197;
					}

					// Sized by the maximum id rather than the group count, so listed ids may be
					// sparse. A listed id above the maximum throws on the store and is wrapped
					// below.
					this.groups = new ScriptOps6[1 + maxGroupId];

					for (int g = 0; g < groupCount; ++g) {
						int groupId = buffer.readUnsignedByte(-438436456);
						// Only the byte value 1 enables shuffling; any other value keeps the
						// stored order.
						boolean shuffle = buffer.readUnsignedByte(-438436456) == 1;
						int pointCount = buffer.readShortUnsignedF((short) 17390);
						if (-1510051381 * this.variant == -1) {
							ShapePoint[] points = new ShapePoint[pointCount];

							for (int j = 0; j < pointCount; ++j) {
								int typeId = buffer.readShortUnsignedF((short) 14935);
								int offsetX = buffer.readMediumLE((byte) -24);
								int offsetY = buffer.readShortUnsignedF((short) 29544);
								points[j] = new ShapePoint(typeId, offsetX, offsetY);
							}

							this.groups[groupId] = new ScriptOps6(shuffle, points);
						} else {
							// One extra slot holds, at index 0, the fallback point built from the
							// variant and the default offsets, and the shuffles leave it there.
							ShapePoint[] points = new ShapePoint[pointCount + 1];
							points[0] = new ShapePoint(-1510051381 * this.variant, defaultX, defaultY);

							for (int j = 0; j < pointCount; ++j) {
								int typeId = buffer.readShortUnsignedF((short) 7358);
								int offsetX = buffer.readMediumLE((byte) 4);
								int offsetY = buffer.readShortUnsignedF((short) 4209);
								points[j + 1] = new ShapePoint(typeId, offsetX, offsetY);
							}

							this.groups[groupId] = new ScriptOps6(shuffle, points);
						}
					}

					// Ids missing from the data get a fallback group at the default offsets, so no
					// in-range slot stays null.
					for (int j = 0; j < maxGroupId + 1; ++j) {
						if (this.groups[j] == null) {
							this.groups[j] = this.fallbackGroup(defaultX, defaultY, -1848157718);
						}
					}
				} else {
					this.groups = new ScriptOps6[0];
					this.variant = 1639175197;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zb.<init>(" + ')');
		}
	}

	public EntryDecoder loadDefinitionByName(int name) {
		byte[] data = this.store.getEntryData(name, baseIndex, 220747979);
		EntryDecoder ds = new EntryDecoder();
		ds.readEntries(new ByteStream(data), -1685707265);
		return ds;
	}

	public ShapePoint[] shuffledShapesAlt(int caType) {
		if (caType >= 0 && caType < this.groups.length) {
			ScriptOps6 presentation = this.groups[caType];
			if (presentation.flagged && presentation.entries.length > 1) {
				int i = 1;
				if (this.variant * -1510051381 == -1) {
					i = 0;
				}
				Random rand = new Random();
				ShapePoint[] shuffled = new ShapePoint[presentation.entries.length];
				System.arraycopy(presentation.entries, 0, shuffled, 0, shuffled.length);
				for (int j = i; j < shuffled.length; j++) {
					int k = MathUtil2.nextBoundedInt(rand, shuffled.length - i) + i;
					ShapePoint tmp = shuffled[j];
					shuffled[j] = shuffled[k];
					shuffled[k] = tmp;
				}
				return shuffled;
			} else {
				return presentation.entries;
			}
		} else {
			ScriptOps6 fallback = this.fallbackGroup(0, 0, -1939096884);
			return fallback.entries;
		}
	}

	public boolean hasFallback() {
		return this.variant * -1510051381 != -1;
	}

	public boolean hasFallbackAlt() {
		return this.variant * -1510051381 != -1;
	}

	/**
	 * Runs the request queued in ListHolder at (x, y). A pending-type test of 1 dispatches a menu
	 * action on the pending target, 2 positions a tooltip, and anything else does nothing. Both
	 * fields are then cleared, so a queued request runs at most once.
	 */
	static void flushPending(int x, int y, int ignored) {
		try {
			if (ListHolder.pendingType * 235349501 == 1) {
				ActionDispatch.handleMenuAction(ListHolder.pendingTarget, x, y, 1814643741);
			} else if (235349501 * ListHolder.pendingType == 2) {
				NodeCache.positionTooltip(x, y, 1423678316);
			}

			ListHolder.pendingType = 0;
			ListHolder.pendingTarget = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zb.z(" + ')');
		}
	}

	/**
	 * Accepts only modes 0, 1 and 2.
	 */
	public static boolean isValidMode(int mode, byte ignored) {
		try {
			return 0 == mode || 1 == mode || 2 == mode;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "zb.g(" + ')');
		}
	}
}
