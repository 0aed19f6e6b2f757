/*
 * Reads raw bytes through the subclass's readInput into an Ogg sync state, cuts them into pages,
 * and routes each page by serial number to a per-stream decoder held in streamTable. A
 * beginning-of-stream page creates a Theora, Vorbis, subtitle or ignoring handler. process drives
 * playback: it keeps Vorbis audio topped up, pulls Theora frames when the clock passes the current
 * frame, and feeds subtitle tracks along the way. Every method shares the single page and packet
 * objects, so a packet taken with packetOut must be handled before the next packetOut call. The
 * closed, endOfInput, busy and paused flags gate each entry point. Unrelated static helpers for
 * script, scene and pool state sit at the end.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggPage;
import jagtheora.ogg.OggStreamState;
import jagtheora.ogg.OggSyncState;

import java.io.IOException;

public abstract class OggMediaDecoder {

	/**
	 * The native jagtheora library is loaded before any Ogg object is built, because the jagtheora
	 * classes created below depend on it. A CodedException from the loader becomes an unchecked
	 * exception, so construction fails instead of returning an unusable decoder.
	 */
	OggMediaDecoder(int bufferSize) {
		try {
			try {
				TimedLabel.currentHolder(574645115).loadLibrary("jagtheora", (byte) 87);
			}
			catch (CodedException e) {
				throw new RuntimeException("", e);
			}

			// The buffer length caps how many bytes one readInput call can pass to syncState.write
			// in fetchStream.
			buffer = new byte[bufferSize];
			syncState = new OggSyncState();
			page = new OggPage();
			packet = new OggPacket();
			// streamTable maps each Ogg serial number to its MediaDecoder. fetchStream fills it
			// from beginning-of-stream pages, and every walk over the streams uses first/next on
			// it.
			streamTable = new NodeTable(8);
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.<init>(" + ')');
		}
	}

	public TheoraVideoDecoder currentTheoraStream() {
		return theoraStream;
	}

	public TheoraVideoDecoder getTheoraStream() {
		return theoraStream;
	}

	/**
	 * i is ignored. There is at most one Theora stream, because fetchStream only creates one while
	 * theoraStream is still null.
	 */
	public TheoraVideoDecoder theoraTrack(int i) {
		try {
			return theoraStream;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.m(" + ')');
		}
	}

	public VorbisStreamDecoder currentVorbisStream() {
		return vorbisStream;
	}

	public VorbisStreamDecoder vorbisTrack(int i) {
		try {
			return vorbisStream;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.k(" + ')');
		}
	}

	/**
	 * Audio time wins when audio exists, so video and subtitles follow the Vorbis clock. Theora
	 * frame time is the fallback, and 0.0 is returned before either stream has been seen.
	 */
	public double getDuration() {
		if (null != vorbisStream)
			return vorbisStream.getLatencyCorrectedTime((byte) -20);
		else if (null != theoraStream)
			return theoraStream.getFrameTimeAt(742819780);
		else
			return 0.0;
	}

	public double getLength() {
		if (null != vorbisStream)
			return vorbisStream.getLatencyCorrectedTime((byte) -105);
		else if (null != theoraStream)
			return theoraStream.getFrameTimeAt(1501368736);
		else
			return 0.0;
	}

	/**
	 * getTime is the playback clock read by the subtitle loops and by shouldFillBuffer, so
	 * changing its priority changes how video is paced.
	 */
	public double getTime(int i) {
		try {
			if (null != vorbisStream)
				return vorbisStream.getLatencyCorrectedTime((byte) -128);
			else if (null != theoraStream)
				return theoraStream.getFrameTimeAt(2146400917);
			else
				return 0.0;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.e(" + ')');
		}
	}

	/**
	 * A null name clears the selection. The current track is kept while its name still matches, so
	 * the frequent calls after subtitle decoding cost no scan. Otherwise the first SubtitleTrack
	 * in streamTable with that name is chosen. If none exists yet, kateStream stays null and a
	 * later call can pick the track up once its stream has appeared.
	 */
	public void setKateTrack(String string, int i) {
		try {
			trackName = string;
			if (null == trackName)
				kateStream = null;
			else {
				if (null != kateStream
						&& !trackName.equals(kateStream.getName(427500428)))
					kateStream = null;
				if (null == kateStream) {
					for (MediaDecoder mediadecoder = ((MediaDecoder)
							streamTable
										.first((byte) -33));
							mediadecoder != null;
							mediadecoder = ((MediaDecoder)
									streamTable
											.next((byte) 79))) {
						if (mediadecoder instanceof SubtitleTrack) {
							SubtitleTrack kattrack
									= (SubtitleTrack) mediadecoder;
							if (trackName
									.equals(kattrack
											.getName
											(782428237))) {
								kateStream = kattrack;
								break;
							}
						}
					}
				}
			}
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.x(" + ')');
		}
	}

	/**
	 * Same selection rule as setKateTrack, without the exception wrapping.
	 */
	public void selectKateTrack(String string) {
		trackName = string;
		if (null == trackName)
			kateStream = null;
		else {
			if (null != kateStream
					&& !trackName.equals(kateStream.getName(-45440006)))
				kateStream = null;
			if (null == kateStream) {
				for (MediaDecoder mediadecoder = ((MediaDecoder)
						streamTable
									.first((byte) -28));
						mediadecoder != null;
						mediadecoder = ((MediaDecoder)
								streamTable
										.next((byte) 29))) {
					if (mediadecoder instanceof SubtitleTrack) {
						SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
						if (trackName
								.equals(kattrack.getName(304756822))) {
							kateStream = kattrack;
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same selection rule as setKateTrack, without the exception wrapping.
	 */
	public void chooseKateTrack(String string) {
		trackName = string;
		if (null == trackName)
			kateStream = null;
		else {
			if (null != kateStream
					&& !trackName.equals(kateStream.getName(604146314)))
				kateStream = null;
			if (null == kateStream) {
				for (MediaDecoder mediadecoder = ((MediaDecoder)
						streamTable
									.first((byte) -61));
						mediadecoder != null;
						mediadecoder = ((MediaDecoder)
								streamTable
										.next((byte) 114))) {
					if (mediadecoder instanceof SubtitleTrack) {
						SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
						if (trackName
								.equals(kattrack.getName(1550781155))) {
							kateStream = kattrack;
							break;
						}
					}
				}
			}
		}
	}

	public SubtitleTrack kateTrack(byte i) {
		try {
			return kateStream;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.n(" + ')');
		}
	}

	/**
	 * Each pass of the loop handles one page. busy is set once a page has been fetched and is
	 * cleared only after that page is fully handled. Every early return or break in between leaves
	 * busy true, so the next call does not read a new page. Instead it finds the decoder for the
	 * page still held in page through its serial number and resumes draining that stream's queued
	 * packets.
	 */
	public void process(int i) throws IOException {
		try {
			if (paused)
				return;
			while (!closed) {
				MediaDecoder mediadecoder;
				if (!busy) {
					mediadecoder = fetchStream((byte) 14);
					// A null result means either no complete page is available yet, or the input
					// has ended. In the second case every queued packet is drained first.
					if (mediadecoder == null) {
						if (endOfInput)
							drainStreams(-1904849615);
						break;
					}
					if (mediadecoder == null)
						throw new IllegalStateException();
					busy = true;
				} else
					mediadecoder
						= ((MediaDecoder)
						   streamTable
							   .get(page
									.getSerialNumber()));
				if (mediadecoder == vorbisStream) {
					// Once the Vorbis decoder reports 50 or more buffered, nothing is consumed, so
					// output can catch up. busy stays true, so this page resumes on the next call.
					if (vorbisStream
						    .getBufferedSamples
						    (-1884656063)
					    >= 50)
						break;
					// Each audio packet is decoded, subtitles are caught up to the new clock, and
					// then video gets up to 10 frame pulls while shouldFillBuffer says it is
					// behind. d holds the frame time before those pulls. For example, if d is 2.0
					// and the frame time is 2.04 afterwards, the method returns, so one call
					// produces at most one batch of new video.
					while ((vorbisStream.streamState.packetOut(packet)
							== 1)) {
						vorbisStream
							.processPacket(packet, -2116978296);
						processKate(-684724434);
						if (null != theoraStream) {
							double d
								= (theoraStream
										       .getFrameTimeAt
									   (1727079252));
							for (int attempt = 0;
							     (attempt < 10
							      && shouldFillBuffer(-863669492));
							     attempt++) {
								deliverPackets((byte) 31);
								if (closed)
									return;
							}
							if (d
							    < (theoraStream
								       .getFrameTimeAt
							       (2020260426)))
								return;
						}
						if ((vorbisStream
							     .getBufferedSamples
							     (-2015118133)
						     >= 50))
							return;
					}
				} else if (mediadecoder instanceof SubtitleTrack)
					processKate(780347488);
				else if (mediadecoder == theoraStream) {
					// Video-only playback is paced only here: up to 10 frames per call, gated by
					// shouldFillBuffer. When audio exists, Theora pages just wait in their stream
					// state until the audio branch pulls frames.
					if (null == vorbisStream && !paused) {
						for (int attempt = 0;
						     (attempt < 10
						      && shouldFillBuffer(-346280513));
						     attempt++) {
							deliverPackets((byte) -9);
							if (closed)
								break;
						}
						break;
					}
				} else {
					// Any remaining decoder kind gets all of its queued packets decoded
					// immediately.
					while (mediadecoder.streamState.packetOut(packet) == 1) {
						if (mediadecoder.packetCount * -1618210551 == 1
								&& mediadecoder instanceof SubtitleTrack)
							setKateTrack(trackName, 335989413);
						mediadecoder.processPacket(packet, -2116978296);
					}
				}
				// Reached only when the page was fully handled, so the next pass reads a fresh
				// page.
				busy = false;
			}
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.f(" + ')');
		}
	}

	/**
	 * Each decoder gets onSeek and then w on its stream state, before packet, page and syncState
	 * get w. Setting closed makes repeat calls do nothing and makes fetchStream throw afterwards.
	 * dispose and close repeat these steps.
	 */
	public void release() {
		if (!closed) {
			for (MediaDecoder mediadecoder = ((MediaDecoder)
					streamTable
								.first((byte) -68));
					null != mediadecoder;
					mediadecoder = ((MediaDecoder)
							streamTable
									.next((byte) 102))) {
				mediadecoder.onSeek(-1739340028);
				mediadecoder.streamState.w();
			}
			packet.w();
			page.w();
			syncState.w();
			closed = true;
		}
	}

	public void dispose() {
		if (!closed) {
			for (MediaDecoder mediadecoder = ((MediaDecoder)
					streamTable
								.first((byte) -91));
					null != mediadecoder;
					mediadecoder = ((MediaDecoder)
							streamTable.next((byte) 122))) {
				mediadecoder.onSeek(129997030);
				mediadecoder.streamState.w();
			}
			packet.w();
			page.w();
			syncState.w();
			closed = true;
		}
	}

	/**
	 * This is also what drainStreams calls when the Theora queue runs dry. That sets closed, which
	 * ends the loop in process.
	 */
	public void close(int i) {
		try {
			if (!closed) {
				for (MediaDecoder mediadecoder = ((MediaDecoder)
						streamTable
									.first((byte) -46));
						null != mediadecoder;
						mediadecoder = ((MediaDecoder)
								streamTable
										.next((byte) 51))) {
					mediadecoder.onSeek(408870350);
					mediadecoder.streamState.w();
				}
				packet.w();
				page.w();
				syncState.w();
				closed = true;
			}
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.z(" + ')');
		}
	}

	/**
	 * Playback is finished only once input has ended or the decoder is closed, and Vorbis has
	 * nothing buffered. For example, endOfInput true with 12 buffered returns false. Video-only
	 * files count as finished as soon as either flag is set.
	 */
	public boolean isFinished(int i) {
		try {
			if (!closed && !endOfInput)
				return false;
			if ((null != vorbisStream
			     && vorbisStream.getBufferedSamples(-2084511668) > 0))
				return false;
			return true;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.j(" + ')');
		}
	}

	/**
	 * The loop condition relies on short-circuit order. packetOut, which removes the packet from
	 * the stream, runs only after the count or time test passes, so no packet is pulled and then
	 * dropped. A track is fed while its packetCount term is at most 8, or while getTime has passed
	 * the track's end time. Reselecting afterwards lets a track whose name now matches be picked
	 * up.
	 */
	void flushKateTracks() {
		for (MediaDecoder mediadecoder = ((MediaDecoder)
				streamTable
							.first((byte) -88));
				null != mediadecoder;
				mediadecoder = ((MediaDecoder)
						streamTable
								.next((byte) 65))) {
			if (mediadecoder instanceof SubtitleTrack) {
				SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
				for (/**/;
				     (((kattrack.packetCount * -1618210551 <= 8
				        || getTime(188292325) > kattrack.getEndTime(721631946))
				       && (kattrack.streamState.packetOut(packet)
					   == 1)));
				     kattrack.processPacket(packet, -2116978296))
					/* empty */;
			}
		}
		setKateTrack(trackName, 205616776);
	}

	/**
	 * Same subtitle feeding and reselection as flushKateTracks.
	 */
	void drainKateTracks() {
		for (MediaDecoder mediadecoder = ((MediaDecoder)
				streamTable
							.first((byte) -30));
				null != mediadecoder;
				mediadecoder = ((MediaDecoder)
						streamTable
								.next((byte) 50))) {
			if (mediadecoder instanceof SubtitleTrack) {
				SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
				for (/**/;
				     (((kattrack.packetCount * -1618210551 <= 8
				        || getTime(188292325) > kattrack.getEndTime(-1813821250))
				       && (kattrack.streamState.packetOut(packet)
					   == 1)));
				     kattrack.processPacket(packet, -2116978296))
					/* empty */;
			}
		}
		setKateTrack(trackName, 1746624157);
	}

	/**
	 * Pages are fetched until the Theora stream yields one packet, which is then decoded.
	 * fetchStream already put each page into its own stream state, so other streams' pages stay
	 * queued, except that the selected subtitle stream is fed at once. With no page available it
	 * returns without decoding, draining everything first at end of input. readTheoraPacketLoop,
	 * readTheoraFrame, readTheoraSegment and deliverPackets follow the same steps.
	 */
	void readTheoraHeader() throws IOException {
		while ((theoraStream.streamState.packetOut(packet)) != 1) {
			MediaDecoder mediadecoder = fetchStream((byte) 14);
			if (null == mediadecoder) {
				if (endOfInput)
					drainStreams(-255512983);
				return;
			}
			if (kateStream == mediadecoder)
				processKate(772163892);
		}
		theoraStream.processPacket(packet, -2116978296);
	}

	void readTheoraPacketLoop() throws IOException {
		while ((theoraStream.streamState.packetOut(packet)) != 1) {
			MediaDecoder mediadecoder = fetchStream((byte) 14);
			if (null == mediadecoder) {
				if (endOfInput)
					drainStreams(-1947268179);
				return;
			}
			if (kateStream == mediadecoder)
				processKate(54688838);
		}
		theoraStream.processPacket(packet, -2116978296);
	}

	/**
	 * Same subtitle feeding as flushKateTracks. It is called after each audio packet and whenever
	 * a page arrives for the selected track, so subtitles follow getTime.
	 */
	void processKate(int i) {
		try {
			for (MediaDecoder mediadecoder = ((MediaDecoder)
					streamTable
								.first((byte) -55));
					null != mediadecoder;
					mediadecoder = ((MediaDecoder)
							streamTable
									.next((byte) 74))) {
				if (mediadecoder instanceof SubtitleTrack) {
					SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
					for (/**/;
					     (((kattrack.packetCount * -1618210551 <= 8
					        || getTime(188292325) > kattrack.getEndTime(1315510773))
					       && ((kattrack.streamState.packetOut(packet)
						    == 1))));
					     kattrack.processPacket(packet, -2116978296))
						/* empty */;
				}
			}
			setKateTrack(trackName, 31821653);
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.t(" + ')');
		}
	}

	/**
	 * fetchStream relies on this contract: return the number of bytes written into data, 0 when
	 * none are available now, or -1 at end of input.
	 */
	abstract int readInput(byte[] data, int i) throws IOException;

	abstract int readInto(byte[] data) throws IOException;

	abstract int readNext(byte[] data) throws IOException;

	void catchUpKateTracks() {
		for (MediaDecoder mediadecoder = ((MediaDecoder)
				streamTable
							.first((byte) -103));
				null != mediadecoder;
				mediadecoder = ((MediaDecoder)
						streamTable
								.next((byte) 112))) {
			if (mediadecoder instanceof SubtitleTrack) {
				SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
				for (/**/;
				     (((kattrack.packetCount * -1618210551 <= 8
				        || getTime(188292325) > kattrack.getEndTime(-1372254798))
				       && ((kattrack.streamState.packetOut(packet)
					   == 1))));
				     kattrack.processPacket(packet, -2116978296))
					/* empty */;
			}
		}
		setKateTrack(trackName, 662009098);
	}

	/**
	 * Used once input has ended. Every non-Theora stream is emptied completely. Theora then gets
	 * at most 10 frames while shouldFillBuffer holds, and closes the decoder as soon as it has no
	 * packet left. With no Theora stream, the method returns without closing.
	 */
	void drainStreams(int i) {
		try {
			for (MediaDecoder mediadecoder = ((MediaDecoder)
					streamTable
								.first((byte) -126));
					mediadecoder != null;
					mediadecoder = ((MediaDecoder)
							streamTable
									.next((byte) 72))) {
				if (mediadecoder != theoraStream) {
					while ((mediadecoder.streamState.packetOut(packet) == 1))
						mediadecoder.processPacket(packet, -2116978296);
				}
			}
			if (null == theoraStream)
				return;
			for (int attempt = 0;
			     attempt < 10 && shouldFillBuffer(1163505222);
			     attempt++) {
				if (theoraStream.streamState.packetOut(packet) != 1) {
					close(-491077565);
					break;
				}
				theoraStream.processPacket(packet, -2116978296);
			}
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.o(" + ')');
		}
	}

	void pollKateTracks() {
		for (MediaDecoder mediadecoder = ((MediaDecoder)
				streamTable
							.first((byte) -39));
				null != mediadecoder;
				mediadecoder = ((MediaDecoder)
						streamTable
								.next((byte) 94))) {
			if (mediadecoder instanceof SubtitleTrack) {
				SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
				for (/**/;
				     (((kattrack.packetCount * -1618210551 <= 8
				        || getTime(188292325) > kattrack.getEndTime(-1079651630))
				       && ((kattrack.streamState.packetOut(packet)
					   == 1))));
				     kattrack.processPacket(packet, -2116978296))
					/* empty */;
			}
		}
		setKateTrack(trackName, 778126465);
	}

	void stepKateTracks() {
		for (MediaDecoder mediadecoder = ((MediaDecoder)
				streamTable
							.first((byte) -66));
				null != mediadecoder;
				mediadecoder = ((MediaDecoder)
						streamTable
								.next((byte) 110))) {
			if (mediadecoder instanceof SubtitleTrack) {
				SubtitleTrack kattrack = (SubtitleTrack) mediadecoder;
				for (/**/;
				     (((kattrack.packetCount * -1618210551 <= 8
				        || getTime(188292325) > kattrack.getEndTime(-1972503103))
				       && ((kattrack.streamState.packetOut(packet)
					   == 1))));
				     kattrack.processPacket(packet, -2116978296))
					/* empty */;
			}
		}
		setKateTrack(trackName, 1257650253);
	}

	void readTheoraFrame() throws IOException {
		while ((theoraStream.streamState.packetOut(packet)) != 1) {
			MediaDecoder mediadecoder = fetchStream((byte) 14);
			if (null == mediadecoder) {
				if (endOfInput)
					drainStreams(-889523637);
				return;
			}
			if (kateStream == mediadecoder)
				processKate(-1521615254);
		}
		theoraStream.processPacket(packet, -2116978296);
	}

	void readTheoraSegment() throws IOException {
		while ((theoraStream.streamState.packetOut(packet)) != 1) {
			MediaDecoder mediadecoder = fetchStream((byte) 14);
			if (null == mediadecoder) {
				if (endOfInput)
					drainStreams(-1802824617);
				return;
			}
			if (kateStream == mediadecoder)
				processKate(-1516361988);
		}
		theoraStream.processPacket(packet, -2116978296);
	}

	/**
	 * With audio, a new frame is needed when Theora is not ready or the audio clock has passed the
	 * current frame time. Without audio, the next frame is due at timestamp plus 1000/d. For
	 * example, d = 25 gives 40, so with timestamp 1000 the result is true from clock value 1040
	 * on. d == 0.0 returns true early, because 1000/0.0 is infinity, which would make the
	 * comparison false forever and stall video.
	 */
	boolean shouldFillBuffer(int i) {
		try {
			if (null != vorbisStream)
				return (!theoraStream.isReady((byte) 3)
					|| (getTime(188292325)
					    > (theoraStream.getFrameTimeAt
					       (2144330347))));
			else {
				double d
						= theoraStream.getFrameRate((byte) 64);
				if (d == 0.0)
					return true;
				return (Clock.getTimeWithOffset(1738714493)
					>= (theoraStream.getTimestamp(-365432923)
					    + 1000.0 / d));
			}
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.g(" + ')');
		}
	}

	/**
	 * Same page-pulling steps as readTheoraHeader, wrapped for error reporting.
	 */
	void deliverPackets(byte i) throws IOException {
		try {
			while ((theoraStream.streamState.packetOut(packet)) != 1) {
				MediaDecoder mediadecoder = fetchStream((byte) 14);
				if (null == mediadecoder) {
					if (endOfInput)
						drainStreams(-634425932);
					return;
				}
				if (kateStream == mediadecoder)
					processKate(1467132304);
			}
			theoraStream.processPacket(packet, -2116978296);
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.q(" + ')');
		}
	}

	/**
	 * Same frame-due test as shouldFillBuffer.
	 */
	boolean needsMoreFrames() {
		if (null != vorbisStream)
			return (!theoraStream.isReady((byte) 3)
				|| (getTime(188292325)
				    > (theoraStream.getFrameTimeAt(482297462))));
		else {
			double d = theoraStream.getFrameRate((byte) -56);
			if (d == 0.0)
				return true;
			return (Clock.getTimeWithOffset(448610591)
				>= (theoraStream.getTimestamp(-1267998543)
				    + 1000.0 / d));
		}
	}

	/**
	 * Returns the decoder that received the next page, or null. pageOut <= 0 means no complete
	 * page is buffered yet, so more bytes are read. A read of -1 sets endOfInput permanently. A
	 * read of 0 returns null without setting it, so the caller can simply try again later.
	 */
	MediaDecoder fetchStream(byte i) throws IOException {
		try {
			if (closed)
				throw new IllegalStateException();
			if (endOfInput)
				return null;
			while (syncState.pageOut(page) <= 0) {
				int read = readInput(buffer, -707026487);
				if (read == -1) {
					endOfInput = true;
					return null;
				}
				if (read == 0)
					return null;
				if (!syncState.write(buffer, read))
					throw new RuntimeException("");
			}
			int serialNumber = page.getSerialNumber();
			// packetPeek reads the first header packet without removing it, so the new decoder
			// still receives it through packetOut. Only the first Theora stream and the first
			// Vorbis stream get real decoders. Later ones of the same codec fall through to the
			// name check and get a NullPacketHandler.
			if (page.isBOS()) {
				OggStreamState oggstreamstate = new OggStreamState(serialNumber);
				if (!oggstreamstate.pageIn(page))
					throw new IllegalStateException();
				if (oggstreamstate.packetPeek(packet) != 1)
					throw new IllegalStateException();
				MediaDecoder mediadecoder;
				if (null == theoraStream && packet.isTheora()) {
					theoraStream
						= new TheoraVideoDecoder(oggstreamstate);
					mediadecoder = theoraStream;
				} else if (null == vorbisStream && packet.isVorbis()) {
					vorbisStream
						= new VorbisStreamDecoder(oggstreamstate);
					mediadecoder = vorbisStream;
				} else {
					// the codec name follows the first byte of the header packet
					byte[] data = packet.getData();
					StringBuilder stringbuilder = new StringBuilder();
					// The name is built from the bytes after the first one, stopping at the first
					// byte that is not a letter or digit. For example, a header of any type byte
					// followed by k, a, t, e and a zero byte yields "kate".
					for (int index = 1;
					     (index < data.length
					      && Character.isLetterOrDigit((char) data[index]));
					     index++)
						stringbuilder.append((char) data[index]);
					if (stringbuilder.toString().equals("kate"))
						mediadecoder
							= new SubtitleTrack(oggstreamstate);
					else
						mediadecoder
							= new NullPacketHandler(oggstreamstate);
				}
				streamTable.put(mediadecoder, serialNumber);
				return mediadecoder;
			}
			// Pages after the first in a stream are appended to the stream state of the decoder
			// registered when that stream began.
			MediaDecoder mediadecoder
					= ((MediaDecoder) streamTable.get(serialNumber));
			if (!mediadecoder.streamState.pageIn(page))
				throw new IllegalStateException();
			return mediadecoder;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.w(" + ')');
		}
	}

	/**
	 * bool sets whether the Vorbis output buffer is active. paused is toggled rather than set from
	 * bool, so two calls restore its previous value.
	 */
	public void toggleMute(boolean bool, byte i) {
		try {
			if (null != vorbisStream) {
				ModelCache outputBuffer
						= vorbisStream.getOutputBuffer((byte) 100);
				if (outputBuffer != null)
					outputBuffer.setActive(bool, -672225280);
			}
			paused = !paused;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.y(" + ')');
		}
	}

	/**
	 * Same page reading and stream registration as fetchStream, without the exception wrapping.
	 */
	MediaDecoder nextStream() throws IOException {
		if (closed)
			throw new IllegalStateException();
		if (endOfInput)
			return null;
		while (syncState.pageOut(page) <= 0) {
			int read = readInput(buffer, -488748075);
			if (read == -1) {
				endOfInput = true;
				return null;
			}
			if (read == 0)
				return null;
			if (!syncState.write(buffer, read))
				throw new RuntimeException("");
		}
		int serialNumber = page.getSerialNumber();
		if (page.isBOS()) {
			OggStreamState oggstreamstate = new OggStreamState(serialNumber);
			if (!oggstreamstate.pageIn(page))
				throw new IllegalStateException();
			if (oggstreamstate.packetPeek(packet) != 1)
				throw new IllegalStateException();
			MediaDecoder mediadecoder;
			if (null == theoraStream && packet.isTheora()) {
				theoraStream = new TheoraVideoDecoder(oggstreamstate);
				mediadecoder = theoraStream;
			} else if (null == vorbisStream && packet.isVorbis()) {
				vorbisStream = new VorbisStreamDecoder(oggstreamstate);
				mediadecoder = vorbisStream;
			} else {
				byte[] data = packet.getData();
				StringBuilder stringbuilder = new StringBuilder();
				for (int index = 1;
				     (index < data.length
				      && Character.isLetterOrDigit((char) data[index]));
				     index++)
					stringbuilder.append((char) data[index]);
				if (stringbuilder.toString().equals("kate"))
					mediadecoder = new SubtitleTrack(oggstreamstate);
				else
					mediadecoder
						= new NullPacketHandler(oggstreamstate);
			}
			streamTable.put(mediadecoder, serialNumber);
			return mediadecoder;
		}
		MediaDecoder mediadecoder
				= (MediaDecoder) streamTable.get(serialNumber);
		if (!mediadecoder.streamState.pageIn(page))
			throw new IllegalStateException();
		return mediadecoder;
	}

	/**
	 * Same page reading and stream registration as fetchStream, without the exception wrapping.
	 */
	MediaDecoder advanceStream() throws IOException {
		if (closed)
			throw new IllegalStateException();
		if (endOfInput)
			return null;
		while (syncState.pageOut(page) <= 0) {
			int read = readInput(buffer, -620746099);
			if (read == -1) {
				endOfInput = true;
				return null;
			}
			if (read == 0)
				return null;
			if (!syncState.write(buffer, read))
				throw new RuntimeException("");
		}
		int serialNumber = page.getSerialNumber();
		if (page.isBOS()) {
			OggStreamState oggstreamstate = new OggStreamState(serialNumber);
			if (!oggstreamstate.pageIn(page))
				throw new IllegalStateException();
			if (oggstreamstate.packetPeek(packet) != 1)
				throw new IllegalStateException();
			MediaDecoder mediadecoder;
			if (null == theoraStream && packet.isTheora()) {
				theoraStream = new TheoraVideoDecoder(oggstreamstate);
				mediadecoder = theoraStream;
			} else if (null == vorbisStream && packet.isVorbis()) {
				vorbisStream = new VorbisStreamDecoder(oggstreamstate);
				mediadecoder = vorbisStream;
			} else {
				byte[] data = packet.getData();
				StringBuilder stringbuilder = new StringBuilder();
				for (int index = 1;
				     (index < data.length
				      && Character.isLetterOrDigit((char) data[index]));
				     index++)
					stringbuilder.append((char) data[index]);
				if (stringbuilder.toString().equals("kate"))
					mediadecoder = new SubtitleTrack(oggstreamstate);
				else
					mediadecoder
						= new NullPacketHandler(oggstreamstate);
			}
			streamTable.put(mediadecoder, serialNumber);
			return mediadecoder;
		}
		MediaDecoder mediadecoder
				= (MediaDecoder) streamTable.get(serialNumber);
		if (!mediadecoder.streamState.pageIn(page))
			throw new IllegalStateException();
		return mediadecoder;
	}

	/**
	 * Same as toggleMute without wrapping. paused flips on every call, whatever bool is.
	 */
	public void setMute(boolean bool) {
		if (null != vorbisStream) {
			ModelCache outputBuffer
					= vorbisStream.getOutputBuffer((byte) 100);
			if (outputBuffer != null)
				outputBuffer.setActive(bool, -1739583940);
		}
		paused = !paused;
	}

	/**
	 * Pops one int from the script's int stack and treats it as a widget id. Its upper 16 bits
	 * pick the entry of SlotTable.modelCaches. For example, id 0x00050003 selects modelCaches[5].
	 */
	static final void writeToBuffer(ScriptState scriptframe, byte i) {
		try {
			int widgetId
					= (scriptframe.intStack
					   [(scriptframe.stackPointer -= -795909107) * 291343045]);
			ScriptCommands.setStringResult(SceneObjectList.getWidgetById(widgetId, (short) 14006),
					SlotTable.modelCaches[widgetId >> 16], scriptframe, (byte) -107);
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.om(" + ')');
		}
	}

	/**
	 * The subtitle track currently selected by name. It stays null until a track named trackName
	 * has been seen.
	 */
	SubtitleTrack kateStream;

	static final int maxPacketsPerPass = 50;

	final byte[] buffer;

	final OggPage page;

	final OggPacket packet;

	final NodeTable streamTable;

	/**
	 * Set while the page held in page still has unprocessed packets; see process.
	 */
	boolean busy;

	final OggSyncState syncState;

	boolean closed;

	/**
	 * Set once readInput returns -1 and never cleared. fetchStream returns null from then on.
	 */
	boolean endOfInput;

	TheoraVideoDecoder theoraStream;

	VorbisStreamDecoder vorbisStream;

	static final int maxRetries = 10;

	/**
	 * The requested subtitle name, kept so each setKateTrack call after decoding can re-run the
	 * match.
	 */
	String trackName;

	/**
	 * While set, process returns at once without reading input.
	 */
	boolean paused;

	public static ArchiveCache sharedRegistry;

	/**
	 * Each entry in locList has its animation and ambient sound set to mode 150, handed to
	 * cacheHandle.addActive, cleared, and then unlinked. With bool set, sceneObjList and npcTable
	 * entries get the same treatment, but for animation only.
	 */
	public static void stopAllSounds
			(boolean bool, byte i) {
		try {
			for (WorldObject worldobject = ((WorldObject)
					WorldObject.locList
								.first
						(61771972));
					null != worldobject;
					worldobject
						= ((WorldObject)
						   (WorldObject.locList
								    .next
						    (-1680188958)))) {
				if (worldobject.animation != null) {
					worldobject.animation.setMode(150, 304289241);
					ArchiveLoader4.cacheHandle
						.addActive(worldobject.animation, (byte) 0);
					worldobject.animation = null;
				}
				if (null != worldobject.ambientSound) {
					worldobject.ambientSound.setMode(150, 1863796991);
					ArchiveLoader4.cacheHandle
						.addActive(worldobject.ambientSound, (byte) 0);
					worldobject.ambientSound = null;
				}
				worldobject.unlink(1276985563);
			}
			if (bool) {
				for (WorldObject worldobject
						= ((WorldObject)
						   WorldObject.sceneObjList
								   .first(-667264999));
				     worldobject != null;
				     worldobject
					     = ((WorldObject)
						(WorldObject.sceneObjList
							 .next
						 (-1414215631)))) {
					if (worldobject.animation != null) {
						worldobject.animation.setMode(150, -449203237);
						ArchiveLoader4.cacheHandle
							.addActive
							(worldobject.animation, (byte) 0);
						worldobject.animation = null;
					}
					worldobject.unlink(1963104987);
				}
				for (WorldObject worldobject = ((WorldObject)
						WorldObject.npcTable
									.first((byte) -47));
						(null
						 != worldobject);
						worldobject = ((WorldObject)
								WorldObject.npcTable
										   .next((byte) 43))) {
					if (worldobject.animation != null) {
						worldobject.animation.setMode(150, -1095734697);
						ArchiveLoader4.cacheHandle
							.addActive(worldobject.animation, (byte) 0);
						worldobject.animation = null;
					}
					worldobject.unlink(1110783396);
				}
			}
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.p(" + ')');
		}
	}

	// Packs the location's coordinates, slot, value, tile flags and mode into one key.
	static long computeKey
			(InteractiveLoc loc, int x, int y, int level) {
		// Bit layout: x at bits 0-6, y from bit 7, slot from bit 14, value from bit 20, bit 30
		// always set, bit 22 set when the shadowFlag term is 1, the sign bit set when the
		// actionCount term is 0, and mode from bit 32. For example, x=5, y=3, slot=10, value=2
		// gives 1076003205, and mode 1 adds 2^32 for 5370970501. The first expression is int
		// arithmetic widened to long, so a field that reaches bit 31 sign-extends into the upper
		// half.
		try {
			long shadowBit = 4194304L;
			long highBit = Long.MIN_VALUE;
			Tile tileflagsdefinition = (client.worldView
					.getTileTable(882186584)
					.getTile
					(loc.getMode
					 ((byte) 1),
					 -582922539));
			long key = x | y << 7 | loc.getSlot(-68980675) << 14
					| loc.getValueAt(2132991666) << 20 | 0x40000000;
			if (0 == tileflagsdefinition.actionCount * -1793072717)
				key |= highBit;
			if (1 == tileflagsdefinition.shadowFlag * 2084892495)
				key |= shadowBit;
			return key | (long) loc.getMode((byte) 1) << 32;
		}
		catch (RuntimeException x1) {
			throw ErrorWrap.wrapException(x1, "qh.h(" + ')');
		}
	}

	static void allocateTables
			(int i, byte b) {
		try {
			// PooledNode.pool gets a fresh array of length i, and InterfaceHandler.counter is
			// reset to 0. A negative i makes the array allocation throw, which is rethrown through
			// ErrorWrap.
			PoolConfig.instanceCount = i * 927525357;
			PooledNode.pool = new PooledNode[i];
			InterfaceHandler.counter = 0;
		}
		catch (RuntimeException x) {
			throw ErrorWrap.wrapException(x, "qh.as(" + ')');
		}
	}
}
