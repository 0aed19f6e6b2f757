package unnamed;

import java.util.LinkedList;

/**
 * The sound decoder each pooled SoundPlayer is given (AudioEngine and ThreadedRenderer make one
 * per voice with AudioEngine.scaleFactor, 2.0, and set it to 16-bit samples, the default channel
 * layout and 2 channels through addEffect). SoundPlayer submits the stream's blocks (null once the
 * stream has ended), runs process, asks how many frames are ready (getAvailable) and reads them
 * (readDecoded), and re-arms its feeding when this control calls its Sink.
 *
 * Chosen, as the tree holds no codec for the blocks: the blocks are taken as PCM already in the
 * set format (signed little-endian samples, channels interleaved), so decoding moves their bytes
 * to the ready data as they are; the frames SoundPlayer counts are these frames (scaleFrames and
 * scaleBytes keep the count). The scale is how many seconds of ready data are held before the
 * control reports itself STALLED (SoundPlayer then feeds nothing), counted at 44100 frames a
 * second, the rate of the engine's first mixer. The state reported is STOPPED before any block
 * arrives and after reset, END_OF_STREAM once the end has been submitted and all data read, and
 * none of these (null) while it decodes. The members SoundPlayer does not call take the forms the
 * interface groups them with (the moves as configure, the effect setters as addEffect, the buffer
 * writers as submit).
 */
public class ScaledEntityControl implements EntityControl {

	/**
	 * With 4 bytes a frame, a scale of 2.0 holds 2.0 * 44100 * 4 = 352800 bytes before STALLED.
	 */
	static final int FRAMES_PER_SECOND = 44100;

	final float scale;
	TileSize format = TileSize.TILE_MEDIUM;
	ModeRegistry layout = ModeRegistry.MODE_DEFAULT;
	int channels = 2;
	Sink callback;
	final LinkedList<byte[]> input = new LinkedList<>();
	/**
	 * Grows but never shrinks; only the first readyLength bytes hold data, always starting at
	 * index 0.
	 */
	byte[] ready = new byte[0];
	int readyLength;
	boolean started;
	boolean inputEnded;
	boolean paused;
	boolean visible = true;
	boolean muted;
	int loops;
	int loopStart;
	int loopEnd;
	int framesDecoded;

	public ScaledEntityControl(float scale) {
		this.scale = scale;
	}

	int bitsPerSample() {
		return this.format.size * 1751341147;
	}

	@Override
	public int getBytesPerFrame() {
		// At least one byte a sample, so the frame size is never 0 and the divisions below cannot
		// fail.
		return Math.max(1, this.bitsPerSample() / 8) * this.channels;
	}

	int holdLimit() {
		// Truncated to whole frames before the byte count: 2.0 gives 88200 frames, then times the
		// frame size.
		return (int) (this.scale * FRAMES_PER_SECOND) * this.getBytesPerFrame();
	}

	@Override
	public int getAvailable() {
		// Whole frames only; a trailing part of a frame is not counted.
		return this.readyLength / this.getBytesPerFrame();
	}

	@Override
	public MixerState getStatus() {
		if (!this.started) {
			return MixerState.STOPPED;
		}
		// Tested before STALLED; it needs the end submitted, the queue empty and every ready byte
		// read.
		if (this.inputEnded && this.input.isEmpty() && this.readyLength == 0) {
			return MixerState.END_OF_STREAM;
		}
		// A scale of 0 makes the limit 0, so a started control that has not ended always reports
		// STALLED.
		if (this.readyLength >= this.holdLimit()) {
			return MixerState.STALLED;
		}
		return null;
	}

	@Override
	public void reset() {
		this.input.clear();
		this.readyLength = 0;
		this.started = false;
		this.inputEnded = false;
		this.paused = false;
		this.framesDecoded = 0;
		// The owner's reset runs after the local state is cleared, so if it asks it finds the
		// control STOPPED.
		if (this.callback != null) {
			this.callback.reset();
		}
	}

	@Override
	public void configure(boolean muted, int loops, int loopStart, int loopEnd) {
		this.muted = muted;
		this.loops = loops;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	@Override
	public boolean isActive() {
		return this.started;
	}

	@Override
	public TileSize getFormat() {
		return this.format;
	}

	@Override
	public ModeRegistry getOutputConfig() {
		return this.layout;
	}

	@Override
	public void setCallback(Sink listener) {
		this.callback = listener;
	}

	@Override
	public void setBuffer(ByteStream buffer) {
		this.submit(buffer);
	}

	/**
	 * Up to the given number of frames of ready data, as a stream whose position is its length
	 * (SoundPlayer reads the size from the position); null when none is ready.
	 */
	@Override
	public ByteStream readDecoded(int frames) {
		int frameSize = this.getBytesPerFrame();
		// A negative request reads as 0, and the request is capped by what is ready.
		int length = Math.min(this.readyLength, Math.max(0, frames) * frameSize);
		// Rounded down to whole frames: 10 ready bytes at 4 a frame give 8.
		length -= length % frameSize;
		if (length <= 0) {
			return null;
		}
		byte[] out = new byte[length];
		System.arraycopy(this.ready, 0, out, 0, length);
		// The rest moves to the front so ready data keeps starting at index 0.
		System.arraycopy(this.ready, length, this.ready, 0, this.readyLength - length);
		this.readyLength -= length;
		ByteStream stream = new ByteStream(out);
		stream.position = length * 188292325;
		return stream;
	}

	@Override
	public int scaleBytes(int bytes) {
		// Blocks are taken as ready PCM, so bytes in equal bytes out.
		return bytes;
	}

	@Override
	public int getDepth(int index) {
		return this.bitsPerSample();
	}

	@Override
	public void init() {
		this.reset();
	}

	@Override
	public int getOffset(int frames) {
		// Frames to bytes: 100 frames at 4 bytes a frame is 400.
		return frames * this.getBytesPerFrame();
	}

	@Override
	public void applyMove(boolean flag, int dx, int dy, int dz) {
		this.configure(flag, dx, dy, dz);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Asked at the end of the stream when the sound loops: the end is forgotten and the owner is
	 * asked to feed the stream again from its start (its read position was rewound as it
	 * submitted the end).
	 */
	@Override
	public void setFinished(boolean restart) {
		// With restart false the end stays, and the stream runs down to END_OF_STREAM.
		if (restart) {
			this.inputEnded = false;
			if (this.callback != null) {
				this.callback.reset();
			}
		}
	}

	@Override
	public void addEffect(int id, TileSize size, ModeRegistry mode, int channels) {
		// A null or non-positive argument keeps the current setting, so a call changes only what
		// it names.
		if (size != null) {
			this.format = size;
		}
		if (mode != null) {
			this.layout = mode;
		}
		if (channels > 0) {
			this.channels = channels;
		}
	}

	Token state() {
		if (!this.started) {
			return Token.STOPPED;
		}
		// PAUSED wins over the stream's state; IDLE is given only once the end has been reached.
		if (this.paused) {
			return Token.PAUSED;
		}
		return MixerState.END_OF_STREAM == this.getStatus() ? Token.IDLE : Token.RUNNING;
	}

	@Override
	public Token getPrimaryState() {
		return this.state();
	}

	@Override
	public Token getSecondaryState() {
		return this.state();
	}

	@Override
	public TileSize getPrimaryRegion() {
		return this.format;
	}

	@Override
	public void insertEffect(int id, TileSize size, ModeRegistry mode, int flags) {
		this.addEffect(id, size, mode, flags);
	}

	@Override
	public void removeListener(Sink listener) {
		// Only the listener currently set is removed; any other call leaves it in place.
		if (this.callback == listener) {
			this.callback = null;
		}
	}

	@Override
	public void addFirstListener(Sink listener) {
		this.setCallback(listener);
	}

	/** Moves as much ready data as fits after the stream's position into it. */
	@Override
	public void readInto(ByteStream buf) {
		int position = buf.position * 1507541229;
		// Only the bytes after the position count as room; a full stream takes nothing.
		int room = buf.data.length - position;
		// Rounded down to whole frames, so a part of a frame stays ready for the next call.
		ByteStream part = this.readDecoded(room / this.getBytesPerFrame());
		if (part != null) {
			int length = part.position * 1507541229;
			System.arraycopy(part.data, 0, buf.data, position, length);
			buf.position = (position + length) * 188292325;
		}
	}

	@Override
	public void clearPending() {
		this.input.clear();
	}

	@Override
	public void writeTo(ByteStream buf) {
		this.submit(buf);
	}

	/**
	 * Queues a block: its bytes up to its position (the filled part, as SoundPlayer leaves it),
	 * or the end of the stream for null. A block after the end is dropped: SoundPlayer rewinds
	 * its read position as it submits the end and reads the first block again on its next feed,
	 * which only a restart (setFinished) asks for.
	 */
	@Override
	public void submit(ByteStream buf) {
		// Even the end marks the control started, so a stream that ends before any block reports
		// END_OF_STREAM, not STOPPED.
		this.started = true;
		if (buf == null) {
			this.inputEnded = true;
			return;
		}
		if (this.inputEnded) {
			return;
		}
		int length = Math.min(buf.data.length, buf.position * 1507541229);
		byte[] block = new byte[length];
		// Copied, so the caller may reuse its stream for the next block.
		System.arraycopy(buf.data, 0, block, 0, length);
		this.input.addLast(block);
	}

	@Override
	public ByteStream peekBuffer(int id) {
		byte[] block = this.input.peekFirst();
		if (block == null) {
			return null;
		}
		// Wraps the queued array itself, so writes to this stream change the queued block.
		ByteStream stream = new ByteStream(block);
		stream.position = block.length * 188292325;
		return stream;
	}

	@Override
	public ByteStream takeBuffer(int frames) {
		return this.readDecoded(frames);
	}

	@Override
	public int getMaxValue() {
		return this.holdLimit();
	}

	@Override
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public int getMinValue() {
		return this.getBytesPerFrame();
	}

	@Override
	public int scaleFrames(int frames) {
		return frames;
	}

	@Override
	public int getBase(int frames) {
		return this.getOffset(frames);
	}

	@Override
	public Token getTertiaryState() {
		return this.state();
	}

	/**
	 * One decoding step: queued blocks become ready data until the hold limit is reached; when the
	 * queue is empty and the stream has not ended, the owner is asked for its next block.
	 */
	@Override
	public void process() {
		// Nothing moves and the owner is not asked for data while paused or before the first
		// submit.
		if (this.paused || !this.started) {
			return;
		}
		int limit = this.holdLimit();
		// A whole block moves even if it carries ready data past the limit; the limit only holds
		// back the next one.
		while (!this.input.isEmpty() && this.readyLength < limit) {
			byte[] block = this.input.removeFirst();
			if (this.readyLength + block.length > this.ready.length) {
				// Doubles, or grows to the exact need if doubling falls short: 100 ready bytes and
				// a 300-byte block in a 128-byte array give 400.
				byte[] grown = new byte[Math.max(this.readyLength + block.length, this.ready.length * 2)];
				System.arraycopy(this.ready, 0, grown, 0, this.readyLength);
				this.ready = grown;
			}
			System.arraycopy(block, 0, this.ready, this.readyLength, block.length);
			this.readyLength += block.length;
			// A trailing part of a frame in a block is not counted.
			this.framesDecoded += block.length / this.getBytesPerFrame();
		}
		// Asks for more only once every queued block is in, the end has not come and there is
		// room; with no callback it waits.
		if (this.input.isEmpty() && !this.inputEnded && this.readyLength < limit && this.callback != null) {
			this.callback.accept(0);
		}
	}

	@Override
	public ModeRegistry getSecondaryOrientation() {
		return this.layout;
	}

	@Override
	public ModeRegistry getTertiaryOrientation() {
		return this.layout;
	}

	@Override
	public void setEffect(int id, TileSize size, ModeRegistry modes, int channels) {
		this.addEffect(id, size, modes, channels);
	}

	@Override
	public void writeAll(ByteStream buffer) {
		this.submit(buffer);
	}

	@Override
	public int getTimer() {
		// Frames decoded since the last reset, not frames read.
		return this.framesDecoded;
	}

	@Override
	public void moveRelative(boolean flag, int dx, int dy, int dz) {
		this.configure(flag, dx, dy, dz);
	}

	@Override
	public int getIndex() {
		// Counts queued blocks, not bytes or frames.
		return this.input.size();
	}

	@Override
	public void moveAbsolute(boolean flag, int dx, int dy, int dz) {
		this.configure(flag, dx, dy, dz);
	}

	@Override
	public boolean isBlocked() {
		// STOPPED and END_OF_STREAM are tested first, so a stopped or ended control is never
		// blocked.
		return MixerState.STALLED == this.getStatus();
	}
}
