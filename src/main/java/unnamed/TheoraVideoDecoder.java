/*
 * Decodes a Theora video stream carried in Ogg packets and exposes the latest frame as a render
 * buffer. decodePacket and decodeHeader first feed packets to SetupInfo until it reports a
 * complete header. They then build the DecoderContext, GranulePos and Frame and apply any stored
 * post-processing level. Later packets are decoded into that single Frame, updating frameTime and
 * marking the frame dirty. getFrameImage and getCurrentImage rebuild the buffer only when the
 * frame is dirty. finish and onSeek release the native objects, after which the decoder cannot
 * take data packets.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.theora.DecoderContext;
import jagtheora.theora.Frame;
import jagtheora.theora.GranulePos;
import jagtheora.theora.SetupInfo;
import jagtheora.theora.TheoraComment;
import jagtheora.theora.TheoraInfo;

public class TheoraVideoDecoder extends MediaDecoder {

	Frame frame;
	/**
	 * A header that declares a frame wider than MAX_WIDTH or taller than MAX_HEIGHT is rejected
	 * with IllegalStateException.
	 */
	static final int MAX_HEIGHT = 1024;
	final TheoraInfo info;
	int postLevel;
	static final int MAX_WIDTH = 2048;
	final SetupInfo setup;
	GranulePos granulePos;
	DecoderContext decoder;
	/**
	 * This is the granule time of the latest data packet. It is updated even when that packet's
	 * frame is not decoded, and it stays 0.0 until the first one.
	 */
	double frameTime;
	/**
	 * When this is true, only packets flagged as key frames are decoded into frame.
	 */
	boolean keyFramesOnly;
	boolean headerReady;
	/**
	 * Holds Clock.now at the latest data packet, stored multiplied by a constant; getTimestamp
	 * returns it multiplied by the paired constant.
	 */
	long lastPacketTime;
	int maxPostLevel;
	final TheoraComment comment;
	/**
	 * While this is true, data packets are submitted and timed but their frames are skipped until
	 * a key frame arrives, which clears the flag.
	 */
	boolean waitingKeyFrame;
	Object cachedImage;
	/**
	 * Set when frame receives new pixels and cleared when the image is rebuilt, so cachedImage is
	 * reused by the calls in between.
	 */
	boolean frameDirty;

	boolean isHeaderDecoded() {
		return headerReady;
	}

	@Override
	void decodePacket(OggPacket packet, int flags) {
		try {
			if (!headerReady) {
				int headerResult = setup.decodeHeader(info, comment, packet);
				if (headerResult == 0) {
					headerReady = true;
					if (info.frameWidth > MAX_WIDTH || info.frameHeight > MAX_HEIGHT) {
						throw new IllegalStateException();
					}

					// These are built only once the header is complete, because DecoderContext
					// takes the filled TheoraInfo and SetupInfo and Frame takes the decoded
					// dimensions.
					decoder = new DecoderContext(info, setup);
					granulePos = new GranulePos();
					frame = new Frame(info.frameWidth, info.frameHeight);
					maxPostLevel = decoder.getMaxPostProcessingLevel() * 1430987191;
					// Re-applies a level that may have been requested before the header existed;
					// now that maxPostLevel is known, the level is clamped and sent to the
					// decoder.
					applyPostLevel(postLevel * -111931635, -130898874);
				} else if (headerResult < 0) {
					throw new IllegalStateException("" + headerResult);
				}
			} else {
				// The arrival time is recorded before decoding, so it advances even for packets
				// whose frames are skipped or whose decode throws.
				lastPacketTime = Clock.now(-1226069121) * 25268557142560493L;
				int decodeResult = decoder.decodePacketIn(packet, granulePos);
				if (decodeResult < 0) {
					throw new IllegalStateException("" + decodeResult);
				}

				// The frame time is taken before key-frame filtering, so skipped packets still
				// move it forward.
				decoder.granuleFrame(granulePos);
				frameTime = decoder.granuleTime(granulePos);
				if (waitingKeyFrame) {
					boolean isKey = packet.isKeyFrame() == 1;
					if (!isKey) {
						return;
					}

					waitingKeyFrame = false;
				}

				// With keyFramesOnly false, every packet past the key-frame wait is decoded. With
				// it true, non-key packets leave the previous pixels in frame and frameDirty
				// unchanged.
				if (!keyFramesOnly || packet.isKeyFrame() == 1) {
					if (decoder.decodeFrame(frame) != 0) {
						throw new IllegalStateException("" + decodeResult);
					}

					frameDirty = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.w(" + ')');
		}
	}

	boolean isReady(byte padding) {
		try {
			return headerReady;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.x(" + ')');
		}
	}

	/**
	 * Returns numerator over denominator in float arithmetic; for example, 30000 over 1001 gives
	 * about 29.97. A zero denominator yields infinity or NaN rather than an exception. Before the
	 * header is complete the result is 0.
	 */
	float getFrameRate(byte padding) {
		try {
			if (headerReady && !info.p()) {
				return (float) info.fpsNumerator / info.fpsDenominator;
			}

			return 0.0F;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.m(" + ')');
		}
	}

	/**
	 * Only the header objects are created here. decoder, granulePos and frame wait for a complete
	 * header, so the image getters return null until then.
	 */
	TheoraVideoDecoder(OggStreamState oggStreamState) {
		super(oggStreamState);
		try {
			setup = new SetupInfo();
			info = new TheoraInfo();
			comment = new TheoraComment();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.<init>(" + ')');
		}
	}

	long getTimestamp(int flags) {
		try {
			return 3166613369332072165L * lastPacketTime;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.n(" + ')');
		}
	}

	/**
	 * The buffer is rebuilt from frame.pixels through RenderContext.createBufferFromArray only
	 * when a new frame was decoded since the last build or nothing is cached yet. Otherwise the
	 * same object is returned again.
	 */
	public Object getFrameImage(RenderContext rasterizer, short padding) {
		try {
			if (null == frame) {
				return null;
			} else if (!frameDirty && null != cachedImage) {
				return cachedImage;
			} else {
				cachedImage = rasterizer.createBufferFromArray(frame.pixels, 0, frame.p * 36381043, frame.p * 36381043, 1954337995 * frame.w, false);
				frameDirty = false;
				return cachedImage;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.y(" + ')');
		}
	}

	@Override
	void onSeek(int flags) {
		try {
			if (frame != null) {
				frame.w();
			}

			if (decoder != null) {
				decoder.w();
				decoder = null;
			}

			if (granulePos != null) {
				granulePos.w();
				granulePos = null;
			}

			info.w();
			comment.w();
			setup.w();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.f(" + ')');
		}
	}

	/**
	 * getFrameTime, getGranuleTime, getPlaybackTime, getElapsedTime and getFrameTimeAt all return
	 * frameTime unchanged.
	 */
	double getFrameTime() {
		return frameTime;
	}

	public Object getCurrentImage(RenderContext rasterizer) {
		if (null == frame) {
			return null;
		} else if (!frameDirty && null != cachedImage) {
			return cachedImage;
		} else {
			cachedImage = rasterizer.createBufferFromArray(frame.pixels, 0, frame.p * 36381043, frame.p * 36381043, 1954337995 * frame.w, false);
			frameDirty = false;
			return cachedImage;
		}
	}

	float getFrameRateValue() {
		if (headerReady && !info.p()) {
			return (float) info.fpsNumerator / info.fpsDenominator;
		}

		return 0.0F;
	}

	/**
	 * Performs the same clamping as applyPostLevel, without the ErrorWrap rethrow.
	 */
	void setPostLevel(int level) {
		postLevel = level * 289363909;
		if (headerReady) {
			if (postLevel * -111931635 > 663653383 * maxPostLevel) {
				postLevel = -822009245 * maxPostLevel;
			}

			if (-111931635 * postLevel < 0) {
				postLevel = 0;
			}

			decoder.setPostProcessingLevel(-111931635 * postLevel);
		}
	}

	@Override
	void decodeHeader(OggPacket packet) {
		if (!headerReady) {
			int headerResult = setup.decodeHeader(info, comment, packet);
			if (headerResult == 0) {
				headerReady = true;
				if (info.frameWidth > MAX_WIDTH || info.frameHeight > MAX_HEIGHT) {
					throw new IllegalStateException();
				}

				decoder = new DecoderContext(info, setup);
				granulePos = new GranulePos();
				frame = new Frame(info.frameWidth, info.frameHeight);
				maxPostLevel = decoder.getMaxPostProcessingLevel() * 1430987191;
				applyPostLevel(postLevel * -111931635, -130898874);
			} else if (headerResult < 0) {
				throw new IllegalStateException("" + headerResult);
			}
		} else {
			lastPacketTime = Clock.now(122062083) * 25268557142560493L;
			int decodeResult = decoder.decodePacketIn(packet, granulePos);
			if (decodeResult < 0) {
				throw new IllegalStateException("" + decodeResult);
			}

			decoder.granuleFrame(granulePos);
			frameTime = decoder.granuleTime(granulePos);
			if (waitingKeyFrame) {
				boolean isKey = packet.isKeyFrame() == 1;
				if (!isKey) {
					return;
				}

				waitingKeyFrame = false;
			}

			if (!keyFramesOnly || packet.isKeyFrame() == 1) {
				if (decoder.decodeFrame(frame) != 0) {
					throw new IllegalStateException("" + decodeResult);
				}

				frameDirty = true;
			}
		}
	}

	float getFrameRateCopy() {
		if (headerReady && !info.p()) {
			return (float) info.fpsNumerator / info.fpsDenominator;
		}

		return 0.0F;
	}

	double getGranuleTime() {
		return frameTime;
	}

	double getPlaybackTime() {
		return frameTime;
	}

	double getElapsedTime() {
		return frameTime;
	}

	/**
	 * Stores the requested level. Once the header is ready, it clamps the level to 0 through
	 * maxPostLevel and passes it to the decoder. For example, with a maximum of 6, a request of 9
	 * becomes 6 and a request of -2 becomes 0. Before the header is ready, the stored value waits
	 * for the header step to apply it.
	 */
	void applyPostLevel(int level, int flags) {
		try {
			postLevel = level * 289363909;
			if (headerReady) {
				if (postLevel * -111931635 > 663653383 * maxPostLevel) {
					postLevel = -822009245 * maxPostLevel;
				}

				if (-111931635 * postLevel < 0) {
					postLevel = 0;
				}

				decoder.setPostProcessingLevel(-111931635 * postLevel);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.z(" + ')');
		}
	}

	long getTimestampValue() {
		return 3166613369332072165L * lastPacketTime;
	}

	@Override
	void finish() {
		if (frame != null) {
			frame.w();
		}

		if (decoder != null) {
			decoder.w();
			decoder = null;
		}

		if (granulePos != null) {
			granulePos.w();
			granulePos = null;
		}

		info.w();
		comment.w();
		setup.w();
	}

	double getFrameTimeAt(int index) {
		try {
			return frameTime;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ama.k(" + ')');
		}
	}

}
