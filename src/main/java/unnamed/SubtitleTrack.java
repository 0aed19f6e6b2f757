/*
 * Decodes a subtitle stream carried in Ogg packets and keeps the timing and text of the most
 * recent cue. The first packet supplies a rate numerator and denominator plus two names read from
 * 16-byte blocks, and later packets are parsed only when the second name equals "SUB". A data
 * packet starting with a 0 byte gives a start position, a duration and a back offset, which are
 * turned into start and end times using the rate, followed by length-prefixed UTF-8 text.
 * decodePacket and decodeHeader share this logic. The static drawObject is a separate script
 * handler.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

public class SubtitleTrack extends MediaDecoder {
	/**
	 * Rate numerator and denominator from the first packet; both must be nonzero, and cue times
	 * divide by the numerator.
	 */
	int rateNumerator;
	static final int HEADER_FLAG = 128;
	int rateDenominator;
	static final int DEFAULT_OFFSET = 0;
	/**
	 * Both names are read from the first packet, each from its own 16-byte block.
	 */
	String title;
	/**
	 * Packets after the first are decoded only while this equals "SUB".
	 */
	String constructor;
	/**
	 * Times of the latest cue, overwritten by each data packet.
	 */
	float startTime;
	float endTime;
	/**
	 * Text of the latest cue; null until the first data packet arrives.
	 */
	String text;
	public static RegionData defaultFactory;

	/**
	 * getTextValue, getContent and getCaption return this same field, getStart and getStartAlt
	 * mirror getStartTime, and getTitle, getName and getTitleAlt all return the title.
	 */
	public String getText() {
		return text;
	}

	@Override
	void decodePacket(OggPacket packet, int index) {
		try {
			// The first packet is always examined; later ones are examined only after it has named
			// the stream "SUB".
			if (-1618210551 * packetCount <= 0 || "SUB".equals(constructor)) {
				ByteStream stream = new ByteStream(packet.getData());
				int header = stream.readUnsignedByte(-438436456);
				// While the packet counter is at most 8, a packet is treated as a header, and only
				// the first one carries the rate and the names.
				if (packetCount * -1618210551 <= 8) {
					if ((HEADER_FLAG | header) == 0) throw new IllegalStateException();
					if (0 == packetCount * -1618210551) {
						stream.position += 35756179;
						rateNumerator = 1009734153 * stream.readIntMixed((short) 256);
						rateDenominator = -807627733 * stream.readIntMixed((short) 256);
						// A zero rate would break the division in the cue-time formula, so the
						// stream is rejected.
						if (0 == 2030033977 * rateNumerator || 1497598595 * rateDenominator == 0)
							throw new IllegalStateException();

						// One 16-byte scratch buffer serves both names; its position is reset in
						// between, so the second read starts at the buffer's beginning.
						ByteStream nameBuffer = new ByteStream(16);
						stream.readByteArray(nameBuffer.data, 0, 16, 1014348282);
						title = nameBuffer.readCStringD(851739743);

						nameBuffer.position = 0;
						stream.readByteArray(nameBuffer.data, 0, 16, 1014348282);
						constructor = nameBuffer.readCStringD(2146250118);
					}

				} else {
					// A header byte of 0 marks a cue packet; other values set no cue fields.
					if (0 == header) {
						long start = stream.readLongLE3(-1984878793);
						long duration = stream.readLongLE3(2062996867);
						long backOffset = stream.readLongLE3(1564520915);
						// Rejects negative values and any back offset larger than the start.
						if (start < 0L || duration < 0L || backOffset < 0L || backOffset > start)
							throw new IllegalStateException();

						// Time is position * denominator / numerator, with the product taken in
						// long arithmetic; numerator 1000, denominator 1, start 2500 and duration
						// 1500 give 2.5 and 4.0.
						startTime = (float) (1497598595 * rateDenominator * start) / (rateNumerator * 2030033977);
						endTime = (float) (rateDenominator * 1497598595 * (start + duration)) / (2030033977 * rateNumerator);
						int len = stream.readIntMixed((short) 256);
						if (len < 0 || len > -1507541229 * stream.position + stream.data.length)
							throw new IllegalStateException();

						// Decodes len bytes as UTF-8, starting at the current read position.
						text = ModelCache.decodeUtf8(stream.data, stream.position * 1507541229, len, 459340973);
					}

					if (0 != (HEADER_FLAG | header)) return;

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.w(" + ')');
		}
	}

	String getTitle() {
		return title;
	}

	public float getStartTime(short dummy) {
		try {
			return startTime;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.m(" + ')');
		}
	}

	public float getEndTime(int dummy) {
		try {
			return endTime;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.k(" + ')');
		}
	}

	public String getTextValue(int dummy) {
		try {
			return text;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.n(" + ')');
		}
	}

	/**
	 * Parses the same way as decodePacket, but does not wrap failures.
	 */
	@Override
	void decodeHeader(OggPacket packet) {
		if (-1618210551 * packetCount <= 0 || "SUB".equals(constructor)) {
			ByteStream stream = new ByteStream(packet.getData());
			int header = stream.readUnsignedByte(-438436456);
			if (packetCount * -1618210551 <= 8) {
				if ((HEADER_FLAG | header) == 0) throw new IllegalStateException();
				if (0 == packetCount * -1618210551) {
					stream.position += 35756179;
					rateNumerator = 1009734153 * stream.readIntMixed((short) 256);
					rateDenominator = -807627733 * stream.readIntMixed((short) 256);
					if (0 == 2030033977 * rateNumerator || 1497598595 * rateDenominator == 0) throw new IllegalStateException();
					ByteStream nameBuffer = new ByteStream(16);
					stream.readByteArray(nameBuffer.data, 0, 16, 1014348282);
					title = nameBuffer.readCStringD(1081697580);
					nameBuffer.position = 0;
					stream.readByteArray(nameBuffer.data, 0, 16, 1014348282);
					constructor = nameBuffer.readCStringD(870906780);
				}
			} else {
				if (0 == header) {
					long start = stream.readLongLE3(-106076158);
					long duration = stream.readLongLE3(132634322);
					long backOffset = stream.readLongLE3(1300142788);
					if (start < 0L || duration < 0L || backOffset < 0L || backOffset > start) throw new IllegalStateException();
					startTime = (float) (1497598595 * rateDenominator * start) / (rateNumerator * 2030033977);
					endTime = (float) (rateDenominator * 1497598595 * (start + duration)) / (2030033977 * rateNumerator);
					int len = stream.readIntMixed((short) 256);
					// len must fit within the bytes left after the current position.
					if (len < 0 || len > stream.data.length - stream.position * 1507541229) throw new IllegalStateException();
					text = ModelCache.decodeUtf8(stream.data, stream.position * 1507541229, len, -915004409);
				}

				if (0 != (HEADER_FLAG | header)) return;
			}
		}
	}

	String getName(int dummy) {
		try {
			return title;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.z(" + ')');
		}
	}

	@Override
	void finish() {
	}

	String getTitleAlt() {
		return title;
	}

	SubtitleTrack(OggStreamState state) {
		super(state);
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.<init>(" + ')');
		}
	}

	public float getStart() {
		return startTime;
	}

	public float getStartAlt() {
		return startTime;
	}

	public String getContent() {
		return text;
	}

	public String getCaption() {
		return text;
	}

	@Override
	void onSeek(int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.f(" + ')');
		}
	}

	/**
	 * Script handler that reads four ints at the lowered stack pointer: a packed coordinate, a
	 * scale, a width and a height.
	 */
	static final void drawObject(ScriptState stack, int dummy) {
		try {
			stack.stackPointer -= 1111330868;
			int coords = stack.intStack[stack.stackPointer * 291343045];
			int scale = stack.intStack[291343045 * stack.stackPointer + 1];
			int width = stack.intStack[2 + 291343045 * stack.stackPointer];
			int height = stack.intStack[stack.stackPointer * 291343045 + 3];
			TileCoord grid = client.worldView.getBaseCoord(1205383371);
			// The packed value holds x in bits 14-27 and z in bits 0-13, so (3200 << 14) | 3300
			// gives 3200 and 3300; subtracting the world view's base coordinate makes both local.
			int atomX = (coords >> 14 & 16383) - -418628823 * grid.x;
			int atomZ = (coords & 16383) - -419442541 * grid.y;
			// The shift multiplies the scale by 4 before it is passed on.
			GameUtil.applyDisplaySettings(atomX, atomZ, scale << 2, width, height, false, (short) 255);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aml.aif(" + ')');
		}
	}
}
