/*
 * Holds a list of typed records read from a ByteStream and applies them to a TextSink. A read
 * takes a long sequence id, an int revision, then a run of type bytes, each followed by its
 * record's payload, ending at a zero byte. Each non-zero type maps to one NameCodec subclass,
 * which reads its own payload in handleEvent and is appended to nodes. The execute methods apply
 * the records in order only when the sink's stamp and revision match the stored id and revision,
 * then step the sink's revision. Static helpers format ints for scripts, send a two-field packet,
 * look up enum constants by key and reset a cached slot.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SpecBank {
	/**
	 * Type byte values for each record kind. The read loops compare against the literal numbers
	 * rather than these names, so keep both in step.
	 */
	static final int TYPE_LABELED_KEY = 13;
	static final int TYPE_INDEXED_TEXT = 10;
	static final int TYPE_LONG_LABEL = 1;
	static final int TYPE_INT_VALUE = 5;
	static final int TYPE_FLAG_SETTINGS = 4;
	static final int TYPE_TIMESTAMP = 9;
	static final int TYPE_INT_SYNC = 6;
	static final int TYPE_FIELD = 7;
	static final int TYPE_PAIR_INT = 8;
	static final int TYPE_INT_SETTING = 14;
	static final int TYPE_TIMED_LABEL = 3;
	static final int TYPE_BYTE_INT_SYNC = 2;
	static final int TYPE_STRING_VALUE = 12;
	static final int TYPE_QUAD = 11;
	/**
	 * Both values are stored scaled on read and multiplied again before comparison, so write them
	 * only through those same factors.
	 */
	int revision;
	long sequenceId;
	/**
	 * Records in stream order. It is created in the constructor before readFields, because every
	 * read loop appends to it.
	 */
	NodeList2 nodes;

	/**
	 * Throws unless both the sequence id and the revision match the sink's. On a match, each
	 * record's handleMessage runs in list order, then the sink's revision is moved by a fixed
	 * step. Calling again with the same sink then fails the check unless the revisions are changed
	 * elsewhere.
	 */
	public void executeFirst(final TextSink textSink) {
		if(this.sequenceId * -7171784661169252125L == -1845497760431566759L * textSink.stamp) {
			if (1615109987 * this.revision == 107102005 * textSink.revision) {
				// nextEntry starts the walk and takeCursor advances it; the loop ends at the first
				// null.
				for (NameCodec codec = (NameCodec) this.nodes.nextEntry(1002508976); null != codec; codec = (NameCodec) this.nodes.takeCursor(-2116929353)) {
					codec.handleMessage(textSink, -1319228751);
				}
				textSink.revision -= 626304227;
				return;
			}
		}
		// Either mismatch lands here, and the message is empty, so callers learn only the
		// exception type.
		throw new RuntimeException("");
	}

	/**
	 * The constructor calls this. Any RuntimeException, including one from an unknown type byte,
	 * is wrapped with a tag naming this method.
	 */
	void readFields(final ByteStream byteStream, final int dummy) {
		try {
			// The long is read with readLongBE and the int with readIntLE, and each is scaled
			// before being stored.
			this.sequenceId = byteStream.readLongBE(-447153698) * 2108384260240616651L;
			this.revision = byteStream.readIntLE(1651400575) * -1634084277;
			// typed entries follow until a zero type byte
			for (int type = byteStream.readUnsignedByte(-438436456); type != 0; type = byteStream.readUnsignedByte(-438436456)) {
				NameCodec payloadEntry;
				// Type bytes 1 through 14 each create one record kind bound to this bank. Zero has
				// already ended the loop, and any value from 15 to 255 throws.
				if (3 == type) {
					payloadEntry = new TimedLabel(this);
				} else if (type == 1) {
					payloadEntry = new LongLabelRecord(this);
				} else if (13 == type) {
					payloadEntry = new LabeledKey(this);
				} else if (type == 4) {
					payloadEntry = new FlagSettings(this);
				} else if (6 == type) {
					payloadEntry = new IntSyncState(this);
				} else if (5 == type) {
					payloadEntry = new IntValueRecord(this);
				} else if (2 == type) {
					payloadEntry = new ByteIntSync(this);
				} else if (type == 7) {
					payloadEntry = new FourFieldRecord(this);
				} else if (type == 14) {
					payloadEntry = new IntSetting(this);
				} else if (8 == type) {
					payloadEntry = new PairIntRecord(this);
				} else if (9 == type) {
					payloadEntry = new TimestampSetting(this);
				} else if (type == 10) {
					payloadEntry = new IndexedTextSpec(this);
				} else if (11 == type) {
					payloadEntry = new QuadRecord(this);
				} else {
					if (12 != type) {
						throw new RuntimeException("");
					}
					payloadEntry = new StringValueRecord(this);
				}
				// The record consumes its own payload before the loop reads the next type byte. If
				// a record reads too few or too many bytes, every later type byte is misread.
				payloadEntry.handleEvent(byteStream, 1600158165);
				// Appending at the tail keeps execution in stream order.
				this.nodes.linkLast(payloadEntry, -1897521357);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ig.p(" + ')');
		}
	}

	/**
	 * Matches executeFirst but wraps failures with a tag naming this method; the byte argument is
	 * not read.
	 */
	public void execute(final TextSink textSink, final byte b) {
		try {
			if(this.sequenceId * -7171784661169252125L == -1845497760431566759L * textSink.stamp) {
				if (1615109987 * this.revision == 107102005 * textSink.revision) {
					for (NameCodec codec = (NameCodec) this.nodes.nextEntry(596237509); null != codec; codec = (NameCodec) this.nodes.takeCursor(-1750875848)) {
						codec.handleMessage(textSink, -261873181);
					}
					textSink.revision -= 626304227;
					return;
				}
			}
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ig.w(" + ')');
		}
	}

	/**
	 * Parses the same way as readFields but without the wrapper, so failures pass up unwrapped.
	 * nodes is not cleared, so a second read appends records after the first set while the id and
	 * revision are overwritten.
	 */
	void readBody(final ByteStream byteStream) {
			this.sequenceId = byteStream.readLongBE(-447153698) * 2108384260240616651L;
			this.revision = byteStream.readIntLE(-1687377387) * -1634084277;
			for (int type = byteStream.readUnsignedByte(-438436456); type != 0; type = byteStream.readUnsignedByte(-438436456)) {
				NameCodec payloadEntry;
				if (3 == type) {
					payloadEntry = new TimedLabel(this);
				} else if (type == 1) {
					payloadEntry = new LongLabelRecord(this);
				} else if (13 == type) {
					payloadEntry = new LabeledKey(this);
				} else if (type == 4) {
					payloadEntry = new FlagSettings(this);
				} else if (6 == type) {
					payloadEntry = new IntSyncState(this);
				} else if (5 == type) {
					payloadEntry = new IntValueRecord(this);
				} else if (2 == type) {
					payloadEntry = new ByteIntSync(this);
				} else if (type == 7) {
					payloadEntry = new FourFieldRecord(this);
				} else if (type == 14) {
					payloadEntry = new IntSetting(this);
				} else if (8 == type) {
					payloadEntry = new PairIntRecord(this);
				} else if (9 == type) {
					payloadEntry = new TimestampSetting(this);
				} else if (type == 10) {
					payloadEntry = new IndexedTextSpec(this);
				} else if (11 == type) {
					payloadEntry = new QuadRecord(this);
				} else {
					if (12 != type) {
						throw new RuntimeException("");
					}
					payloadEntry = new StringValueRecord(this);
				}
				payloadEntry.handleEvent(byteStream, 1600158165);
				this.nodes.linkLast(payloadEntry, -1897521357);
			}
	}

	/**
	 * Parses the same way as readBody, with the same unwrapped failures and appending to nodes.
	 */
	void readHeader(final ByteStream byteStream) {
		this.sequenceId = byteStream.readLongBE(-447153698) * 2108384260240616651L;
		this.revision = byteStream.readIntLE(-1802441280) * -1634084277;
		for (int type = byteStream.readUnsignedByte(-438436456); type != 0; type = byteStream.readUnsignedByte(-438436456)) {
			NameCodec payloadEntry;
			if (3 == type) {
				payloadEntry = new TimedLabel(this);
			} else if (type == 1) {
				payloadEntry = new LongLabelRecord(this);
			} else if (13 == type) {
				payloadEntry = new LabeledKey(this);
			} else if (type == 4) {
				payloadEntry = new FlagSettings(this);
			} else if (6 == type) {
				payloadEntry = new IntSyncState(this);
			} else if (5 == type) {
				payloadEntry = new IntValueRecord(this);
			} else if (2 == type) {
				payloadEntry = new ByteIntSync(this);
			} else if (type == 7) {
				payloadEntry = new FourFieldRecord(this);
			} else if (type == 14) {
				payloadEntry = new IntSetting(this);
			} else if (8 == type) {
				payloadEntry = new PairIntRecord(this);
			} else if (9 == type) {
				payloadEntry = new TimestampSetting(this);
			} else if (type == 10) {
				payloadEntry = new IndexedTextSpec(this);
			} else if (11 == type) {
				payloadEntry = new QuadRecord(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				payloadEntry = new StringValueRecord(this);
			}
			payloadEntry.handleEvent(byteStream, 1600158165);
			this.nodes.linkLast(payloadEntry, -1897521357);
		}
	}

	/**
	 * revision gets a starting value that readFields overwrites. nodes must exist before the read
	 * because the loop appends to it.
	 */
	public SpecBank(final ByteStream byteStream) {
		try {
			this.revision = 1634084277;
			this.nodes = new NodeList2();
			this.readFields(byteStream, -1633973815);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ig.<init>(" + ')');
		}
	}

	/**
	 * Parses the same way as readBody.
	 */
	void readTail(final ByteStream byteStream) {

			this.sequenceId = byteStream.readLongBE(-447153698) * 2108384260240616651L;
			this.revision = byteStream.readIntLE(218908390) * -1634084277;
			for (int type = byteStream.readUnsignedByte(-438436456); type != 0; type = byteStream.readUnsignedByte(-438436456)) {
				NameCodec payloadEntry;
				if (3 == type) {
					payloadEntry = new TimedLabel(this);
				} else if (type == 1) {
					payloadEntry = new LongLabelRecord(this);
				} else if (13 == type) {
					payloadEntry = new LabeledKey(this);
				} else if (type == 4) {
					payloadEntry = new FlagSettings(this);
				} else if (6 == type) {
					payloadEntry = new IntSyncState(this);
				} else if (5 == type) {
					payloadEntry = new IntValueRecord(this);
				} else if (2 == type) {
					payloadEntry = new ByteIntSync(this);
				} else if (type == 7) {
					payloadEntry = new FourFieldRecord(this);
				} else if (type == 14) {
					payloadEntry = new IntSetting(this);
				} else if (8 == type) {
					payloadEntry = new PairIntRecord(this);
				} else if (9 == type) {
					payloadEntry = new TimestampSetting(this);
				} else if (type == 10) {
					payloadEntry = new IndexedTextSpec(this);
				} else if (11 == type) {
					payloadEntry = new QuadRecord(this);
				} else {
					if (12 != type) {
						throw new RuntimeException("");
					}
					payloadEntry = new StringValueRecord(this);
				}
				payloadEntry.handleEvent(byteStream, 1600158165);
				this.nodes.linkLast(payloadEntry, -1897521357);
			}
	}

	/**
	 * Runs the same check, walk and revision step as executeFirst.
	 */
	public void executeSecond(final TextSink textSink) {
		if(this.sequenceId * -7171784661169252125L == -1845497760431566759L * textSink.stamp) {
			if (1615109987 * this.revision == 107102005 * textSink.revision) {
				for (NameCodec codec = (NameCodec) this.nodes.nextEntry(567538413); null != codec; codec = (NameCodec) this.nodes.takeCursor(-2016825534)) {
					codec.handleMessage(textSink, 2018763707);
				}
				textSink.revision -= 626304227;
				return;
			}
		}
		throw new RuntimeException("");
	}

	/**
	 * Runs the same check, walk and revision step as executeFirst.
	 */
	public void executeThird(final TextSink textSink) {
		if(this.sequenceId * -7171784661169252125L == -1845497760431566759L * textSink.stamp) {
			if (1615109987 * this.revision == 107102005 * textSink.revision) {
				for (NameCodec codec = (NameCodec) this.nodes.nextEntry(705529630); null != codec; codec = (NameCodec) this.nodes.takeCursor(-736396606)) {
					codec.handleMessage(textSink, 2069004028);
				}
				textSink.revision -= 626304227;
				return;
			}
		}
		throw new RuntimeException("");
	}

	/**
	 * Runs the same check, walk and revision step as executeFirst.
	 */
	public void executeFourth(final TextSink textSink) {
		if(this.sequenceId * -7171784661169252125L == -1845497760431566759L * textSink.stamp) {
			if (1615109987 * this.revision == 107102005 * textSink.revision) {
				for (NameCodec codec = (NameCodec) this.nodes.nextEntry(1323647890); null != codec; codec = (NameCodec) this.nodes.takeCursor(-1840811066)) {
					codec.handleMessage(textSink, -1388825475);
				}
				textSink.revision -= 626304227;
				return;
			}
		}
		throw new RuntimeException("");
	}

	/**
	 * Runs the same check, walk and revision step as executeFirst.
	 */
	public void executeFifth(final TextSink textSink) {
		if(this.sequenceId * -7171784661169252125L == -1845497760431566759L * textSink.stamp) {
			if (1615109987 * this.revision == 107102005 * textSink.revision) {
				for (NameCodec codec = (NameCodec) this.nodes.nextEntry(-1812534707); null != codec; codec = (NameCodec) this.nodes.takeCursor(-102927906)) {
					codec.handleMessage(textSink, -1060568);
				}
				textSink.revision -= 626304227;
				return;
			}
		}
		throw new RuntimeException("");
	}

	/**
	 * Parses the same way as readBody.
	 */
	void readAll(final ByteStream byteStream) {
		this.sequenceId = byteStream.readLongBE(-447153698) * 2108384260240616651L;
		this.revision = byteStream.readIntLE(-496702508) * -1634084277;
		for (int type = byteStream.readUnsignedByte(-438436456); type != 0; type = byteStream.readUnsignedByte(-438436456)) {
			NameCodec payloadEntry;
			if (3 == type) {
				payloadEntry = new TimedLabel(this);
			} else if (type == 1) {
				payloadEntry = new LongLabelRecord(this);
			} else if (13 == type) {
				payloadEntry = new LabeledKey(this);
			} else if (type == 4) {
				payloadEntry = new FlagSettings(this);
			} else if (6 == type) {
				payloadEntry = new IntSyncState(this);
			} else if (5 == type) {
				payloadEntry = new IntValueRecord(this);
			} else if (2 == type) {
				payloadEntry = new ByteIntSync(this);
			} else if (type == 7) {
				payloadEntry = new FourFieldRecord(this);
			} else if (type == 14) {
				payloadEntry = new IntSetting(this);
			} else if (8 == type) {
				payloadEntry = new PairIntRecord(this);
			} else if (9 == type) {
				payloadEntry = new TimestampSetting(this);
			} else if (type == 10) {
				payloadEntry = new IndexedTextSpec(this);
			} else if (11 == type) {
				payloadEntry = new QuadRecord(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}
				payloadEntry = new StringValueRecord(this);
			}
			payloadEntry.handleEvent(byteStream, 1600158165);
			this.nodes.linkLast(payloadEntry, -1897521357);
		}
	}

	/**
	 * Derives the input and line heights from sharedHelper's height and base offset, fills
	 * ModeFlag.names with 500 empty strings, then writes the welcome phrase to the log. The n
	 * parameter is reused as the loop counter, so its passed value is ignored.
	 */
	static void initGlobals(int n) {
		try {
			ArgState.inputHeight = 568702395 * PairCondition.sharedHelper.baseOffset + -754383363 * PairCondition.sharedHelper.height - 1881985366;
			ArgState.lineHeight = 207957658 + (-795155019 * PairCondition.sharedHelper.height + -120262845 * PairCondition.sharedHelper.baseOffset);
			ModeFlag.names = new String[500];
			for (n = 0; n < ModeFlag.names.length; ++n) {
				ModeFlag.names[n] = "";
			}
			LogWriter.writeLine(Localization.localizer.getPhrase(Phrase.WELCOME, 578776644), 674565657);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ig.f" + '(' + ')');
		}
	}

	/**
	 * Negative values, or b false, go through Integer.toString. Only a non-negative value with b
	 * true goes to toRadixString with radix 10. For example, formatInt(-5, true, s) returns "-5"
	 * from the first branch.
	 */
	public static String formatInt(final int n, final boolean b, final short unused) {
		try {
			if (!b || n < 0) {
				return Integer.toString(n);
			}
			return ClientText.toRadixString(n, 10, b);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ig.z" + '(' + ')');
		}
	}

	/**
	 * Builds a FIXED packet with the connection's cipher and writes shortArg before intArg, so the
	 * fields appear in that order, then sends it.
	 */
	public static void sendCommand(final int intArg, final int shortArg, final int unused) {
		try {
			final RecyclableBuffer packetBuffer = RecyclableBuffer.createPacket(PacketType.FIXED, client.connection.cipher, (byte)77);
			packetBuffer.buffer.writeShortOffset(shortArg, -261439839);
			packetBuffer.buffer.writeIntMixA(intArg, 138359071);
			client.connection.send(packetBuffer, (byte) 2);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ig.kc" + '(' + ')');
		}
	}

	/**
	 * Moves the int stack pointer back and reads the value at the new top and the flag just above
	 * it. The flag is true only when it is exactly 1. The mark is advanced and the formatted
	 * string stored in the slot just below the new mark.
	 */
	static final void runConvertOp(final ScriptState scriptState, final byte b) {
		try {
			scriptState.stackPointer -= -1591818214;
			final int n = scriptState.intStack[291343045 * scriptState.stackPointer];
			final boolean flag = scriptState.intStack[scriptState.stackPointer * 291343045 + 1] == 1;
			scriptState.objectStack[(scriptState.mark += 306091383) * -644688825 - 1] = formatInt(n, flag, (short)-2);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ig.vv" + '(' + ')');
		}
	}

	/**
	 * On the first request for a class, builds a map from each constant's key to the constant and
	 * stores it in EnumCache.cache; later calls reuse it. The shared lock covers both building and
	 * lookup, so two threads cannot build the same map at once. If two constants share a key, the
	 * later one replaces the earlier, and a key with no constant returns null.
	 */
	public static IndexedValue lookupEnum(final Class clazz, final int n, final byte b) {
		try {
			synchronized (EnumCache.cache) {
				Map map = (Map) EnumCache.cache.get(clazz);
				if (null == map) {
					map = new HashMap();
					final IndexedValue[] enumConstants = (IndexedValue[]) clazz.getEnumConstants();
					for (int i = 0; i < enumConstants.length; ++i) {
						final IndexedValue constant = enumConstants[i];
						map.put(constant.key(-1371831247), constant);
					}
					EnumCache.cache.put(clazz, map);
				}
				return (IndexedValue) map.get(n);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ig.p" + '(' + ')');
		}
	}

	/**
	 * Looks up the node for id with cachedLookup and calls flushNode on it. Only then does it
	 * store value, extra and count, each in scaled form.
	 */
	static void configureSlot(final int id, final int value, final int extra, final int count, final int unused) {
		try {
			final CacheNode slot = PooledNode2.cachedLookup(4, id);
			slot.flushNode((byte) 1);
			slot.value = value * -1311271909;
			slot.extra = extra * -1247540421;
			slot.count = -413374497 * count;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ig.ae" + '(' + ')');
		}
	}
}
