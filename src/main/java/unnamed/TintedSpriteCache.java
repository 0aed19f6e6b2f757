/*
 * Holds a sprite definition decoded from an opcode stream (an id, a tint colour and a hidden flag)
 * and turns it into tinted pixels and cached render parts. The read loops take opcode bytes until
 * a zero and hand each one to readOption, which consumes that opcode's payload. Lookups such as
 * getCached build a long key, check context.secondaryCache, and on a miss call loadPixels.
 * loadPixels loads the group's frame from context.indexStore, adjusts and tints it, keeps the
 * pixels in a field and caches a render part under the key. startFade and pasteClipboard are
 * unrelated static helpers.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class TintedSpriteCache {

	GraphicsCache context;
	public int id;
	public int tint;
	/**
	 * Filled by loadPixels once a frame loads; after that the getPixels methods return it for any
	 * level or quality argument.
	 */
	int[] pixels;
	public boolean hidden;
	static long cacheSeed;

	/**
	 * True once the id's group is loaded in indexStore, which loadPixels needs before it does any
	 * work; the byte argument is ignored.
	 */
	public boolean isReady(byte b) {
		try {
			return context.indexStore.isGroupLoaded(id * -375355893, -1537195332);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.g(" + ')');
		}
	}

	/**
	 * Reads unsigned opcode bytes until a 0 terminator; opcodes other than 1 to 4 read no payload
	 * and leave the fields unchanged.
	 */
	void readLoop(ByteStream stream, int i) {
		try {
			for (;;) {
				int ab = stream.readUnsignedByte(-438436456);
				if (ab == 0) {
					break;
				}
				readOption(stream, ab, -696722237);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.p(" + ')');
		}
	}

	/**
	 * Opcode 1 reads id as a nullable smart, 2 reads tint through readMediumLE, 3 sets hidden and
	 * 4 sets id to a fixed value; 3 and 4 carry no payload.
	 */
	void readOption(ByteStream stream, int opcode, int unused) {
		try {
			if (1 == opcode) {
				id = stream.readSmartNullable(957590310) * -2122623581;
			} else if (2 == opcode) {
				tint = stream.readMediumLE((byte) 24) * -1963637163;
			} else if (3 == opcode) {
				hidden = true;
			} else if (4 == opcode) {
				id = 2122623581;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.w(" + ')');
		}
	}

	public RenderPart getCached(RenderContext renderContext, int level, boolean highQuality, int unused) {
		try {
			// cache key packs sprite id, level, quality flag and render slot
			long key = id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19;
			RenderPart image = (RenderPart) context.secondaryCache.get(key);
			if (null != image) {
				return image;
			} else {
				// On a miss the load fills the cache as a side effect and the lookup is repeated;
				// the result is null if the group is not loaded yet or no render part was made.
				loadPixels(renderContext, level, highQuality, key);
				return (RenderPart) context.secondaryCache.get(key);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.f(" + ')');
		}
	}

	/**
	 * Returns the stored array whenever one exists, whatever the arguments; otherwise it loads
	 * first and can still return null if the group is not loaded or no frame came back.
	 */
	public int[] getPixels(RenderContext renderContext, int level, boolean highQuality, byte b) {
		try {
			if (null != pixels) {
				return pixels;
			} else {
				loadPixels(renderContext, level, highQuality, id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19);
				return pixels;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.q(" + ')');
		}
	}

	void loadPixels(RenderContext renderContext, int level, boolean highQuality, long key) {
		try {
			// Returns without caching anything, so callers get null and a later call tries again.
			if (!context.indexStore.isGroupLoaded(id * -375355893, 1794126471)) {
				return;
			}
			// Only frame 0 of the id's group is used.
			Frame2 frame = SpriteLoader.loadFrameFromGroup(context.indexStore, -375355893 * id, 0);
			if (null != frame) {
				frame.prepare();
				if (highQuality) {
					frame.applyHighQuality();
				}
				// The level step runs level times, so level 0 or a negative level applies none.
				for (int i1 = 0; i1 < level; i1++) {
					frame.applyLevelStep();
				}
				pixels = frame.getPixels(false);
				if (tint * 614827773 != 0) {
					int tintR = (tint * 614827773 & 0xff0000) >> 16;
					int tintG = (614827773 * tint & 0xff00) >> 8;
					int tintB = tint * 614827773 & 0xff;
					for (int i4 = 0; i4 < pixels.length; i4++) {
						// Alpha comes from the top byte; pixels with alpha 0 are skipped and keep
						// their value.
						int alpha = pixels[i4] >> 24 & 0xff;
						int invAlpha = 256 - alpha;
						if (0 != alpha) {
							int tinted = (-16777216 * ((pixels[i4] & 0xff0000) * tintR) | (pixels[i4] & 0xff00) * tintG * 16711680 | (pixels[i4] & 0xff) * tintB * 65280) >>> 8;
							if (alpha == 255) {
								pixels[i4] = tinted;
							} else {
								// blend tinted colour with the original by alpha
								int original = pixels[i4];
								// Red and blue are weighted together in one int through the
								// 0xff00ff mask, and green separately. Alpha weights the original
								// and 256 - alpha weights the tinted colour. The mask -16711936
								// keeps the high byte of each product before the shift by 8. With
								// alpha 64, a blue of 200 against a tinted 100 gives (200*64 +
								// 100*192) >> 8 = 125.
								original = (original & 0xff00ff) * alpha + (tinted & 0xff00ff) * invAlpha & -16711936 | (original & 0xff00) * alpha + (tinted & 0xff00) * invAlpha & 0xff0000;
								original >>= 8;
								// Puts the pixel's own alpha back into the top byte.
								pixels[i4] = original | alpha << 24;
							}
						}
					}
				}
			}
			// Runs even when frame is null; a null render part is not cached, so the next lookup
			// tries again.
			RenderPart image = renderContext.createFromFile(frame, true);
			if (null != image) {
				// The cache takes the value first and the key second.
				context.secondaryCache.put(image, key);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.t(" + ')');
		}
	}

	/**
	 * Same load, tint and cache steps as loadPixels, without the error wrapping.
	 */
	void buildPixels(RenderContext renderContext, int level, boolean highQuality, long key) {
		if (!context.indexStore.isGroupLoaded(id * -375355893, -1903777719)) {
			return;
		}
		Frame2 frame = SpriteLoader.loadFrameFromGroup(context.indexStore, -375355893 * id, 0);
		if (null != frame) {
			frame.prepare();
			if (highQuality) {
				frame.applyHighQuality();
			}
			for (int i1 = 0; i1 < level; i1++) {
				frame.applyLevelStep();
			}
			pixels = frame.getPixels(false);
			if (tint * 614827773 != 0) {
				int tintR = (tint * 614827773 & 0xff0000) >> 16;
				int tintG = (614827773 * tint & 0xff00) >> 8;
				int tintB = tint * 614827773 & 0xff;
				for (int i4 = 0; i4 < pixels.length; i4++) {
					int alpha = pixels[i4] >> 24 & 0xff;
					int invAlpha = 256 - alpha;
					if (0 != alpha) {
						int tinted = (-16777216 * ((pixels[i4] & 0xff0000) * tintR) | (pixels[i4] & 0xff00) * tintG * 16711680 | (pixels[i4] & 0xff) * tintB * 65280) >>> 8;
						if (alpha == 255) {
							pixels[i4] = tinted;
						} else {
							int original = pixels[i4];
							original = (original & 0xff00ff) * alpha + (tinted & 0xff00ff) * invAlpha & -16711936 | (original & 0xff00) * alpha + (tinted & 0xff00) * invAlpha & 0xff0000;
							original >>= 8;
							pixels[i4] = original | alpha << 24;
						}
					}
				}
			}
		}
		RenderPart image = renderContext.createFromFile(frame, true);
		if (null != image) {
			context.secondaryCache.put(image, key);
		}
	}

	/**
	 * Same opcode loop as readLoop, without the error wrapping.
	 */
	void readOpcodes(ByteStream stream) {
		for (;;) {
			int ab = stream.readUnsignedByte(-438436456);
			if (ab == 0) {
				break;
			}
			readOption(stream, ab, 1533015373);
		}
	}

	void readOpcodesLoop(ByteStream stream) {
		for (;;) {
			int ab = stream.readUnsignedByte(-438436456);
			if (ab == 0) {
				break;
			}
			readOption(stream, ab, -311323757);
		}
	}

	/**
	 * Same decoding as readOption, without the error wrapping.
	 */
	void readSingleOption(ByteStream stream, int opcode) {
		if (1 == opcode) {
			id = stream.readSmartNullable(919580786) * -2122623581;
		} else if (2 == opcode) {
			tint = stream.readMediumLE((byte) -13) * -1963637163;
		} else if (3 == opcode) {
			hidden = true;
		} else if (4 == opcode) {
			id = 2122623581;
		}
	}

	/**
	 * Same cached lookup as getCached, without the error wrapping.
	 */
	public RenderPart getSprite(RenderContext renderContext, int level, boolean highQuality) {
		long key = id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19;
		RenderPart image = (RenderPart) context.secondaryCache.get(key);
		if (null != image) {
			return image;
		} else {
			loadPixels(renderContext, level, highQuality, key);
			return (RenderPart) context.secondaryCache.get(key);
		}
	}

	public RenderPart fetchSprite(RenderContext renderContext, int level, boolean highQuality) {
		long key = id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19;
		RenderPart image = (RenderPart) context.secondaryCache.get(key);
		if (null != image) {
			return image;
		} else {
			loadPixels(renderContext, level, highQuality, key);
			return (RenderPart) context.secondaryCache.get(key);
		}
	}

	public RenderPart resolveSprite(RenderContext renderContext, int level, boolean highQuality) {
		long key = id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19;
		RenderPart image = (RenderPart) context.secondaryCache.get(key);
		if (null != image) {
			return image;
		} else {
			loadPixels(renderContext, level, highQuality, key);
			return (RenderPart) context.secondaryCache.get(key);
		}
	}

	/**
	 * Only hidden is set here; context stays null, so it must be assigned before any lookup,
	 * because every lookup reads it.
	 */
	TintedSpriteCache() {
		try {
			hidden = false;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.<init>(" + ')');
		}
	}

	public int[] getPixelsCached(RenderContext renderContext, int level, boolean highQuality) {
		if (null != pixels) {
			return pixels;
		} else {
			loadPixels(renderContext, level, highQuality, id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19);
			return pixels;
		}
	}

	/**
	 * Same steps as loadPixels, without the error wrapping.
	 */
	void rebuildPixels(RenderContext renderContext, int level, boolean highQuality, long key) {
		if (!context.indexStore.isGroupLoaded(id * -375355893, -769783294)) {
			return;
		}
		Frame2 frame = SpriteLoader.loadFrameFromGroup(context.indexStore, -375355893 * id, 0);
		if (null != frame) {
			frame.prepare();
			if (highQuality) {
				frame.applyHighQuality();
			}
			for (int i1 = 0; i1 < level; i1++) {
				frame.applyLevelStep();
			}
			pixels = frame.getPixels(false);
			if (tint * 614827773 != 0) {
				int tintR = (tint * 614827773 & 0xff0000) >> 16;
				int tintG = (614827773 * tint & 0xff00) >> 8;
				int tintB = tint * 614827773 & 0xff;
				for (int i4 = 0; i4 < pixels.length; i4++) {
					int alpha = pixels[i4] >> 24 & 0xff;
					int invAlpha = 256 - alpha;
					if (0 != alpha) {
						int tinted = (-16777216 * ((pixels[i4] & 0xff0000) * tintR) | (pixels[i4] & 0xff00) * tintG * 16711680 | (pixels[i4] & 0xff) * tintB * 65280) >>> 8;
						if (alpha == 255) {
							pixels[i4] = tinted;
						} else {
							int original = pixels[i4];
							original = (original & 0xff00ff) * alpha + (tinted & 0xff00ff) * invAlpha & -16711936 | (original & 0xff00) * alpha + (tinted & 0xff00) * invAlpha & 0xff0000;
							original >>= 8;
							pixels[i4] = original | alpha << 24;
						}
					}
				}
			}
		}
		RenderPart image = renderContext.createFromFile(frame, true);
		if (null != image) {
			context.secondaryCache.put(image, key);
		}
	}

	public boolean isAvailable() {
		return context.indexStore.isGroupLoaded(id * -375355893, 1621450720);
	}

	public int[] getPixelsLazy(RenderContext renderContext, int level, boolean highQuality) {
		if (null != pixels) {
			return pixels;
		} else {
			loadPixels(renderContext, level, highQuality, id * -375355893 | level << 16 | (highQuality ? 262144 : 0) | -1669829499 * renderContext.slotId << 19);
			return pixels;
		}
	}

	/**
	 * Moves client.fadeLevel halfway toward -24, so 0 becomes -12, and flags the change; while
	 * fadeStarted stays true, later calls do nothing.
	 */
	public static final void startFade(int i) {
		try {
			if (client.fadeStarted) {
				return;
			}
			client.fadeLevel += (-24.0F - client.fadeLevel) / 2.0F;
			client.fadeChanged = true;
			client.fadeStarted = true;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.hc(" + ')');
		}
	}

	/**
	 * Falls back to an empty string when there is no clipboard, no contents or a null value, or
	 * when any exception is thrown, such as for contents with no string flavor; the byte argument
	 * is ignored.
	 */
	static final void pasteClipboard(ScriptState scriptState, byte b) {
		try {
			String s = "";
			if (null != ModelSlots.sharedClipboard) {
				Transferable contents = ModelSlots.sharedClipboard.getContents(null);
				if (null != contents) {
					try {
						s = (String) contents.getTransferData(DataFlavor.stringFlavor);
						if (null == s) {
							s = "";
						}
					} catch (Exception e) {
					}
				}
			}
			// push the clipboard text onto the script's object stack
			scriptState.objectStack[(scriptState.mark += 306091383) * -644688825 - 1] = s;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "ze.air(" + ')');
		}
	}
}
