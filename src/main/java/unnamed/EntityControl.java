/*
 * Declares a control surface that reports counts, status, formats and state tokens, moves by three
 * int components, manages Sink listeners and effects, and exchanges data through ByteStream
 * buffers.
 */
package unnamed;

public interface EntityControl {

	int getAvailable();

	MixerState getStatus();

	void reset();

	/**
	 * configure, applyMove, moveRelative and moveAbsolute share one shape, a boolean then three
	 * int components; what the boolean selects is left to each implementation.
	 */
	void configure(boolean hasBounds, int dx, int dy, int dz);

	boolean isActive();

	TileSize getFormat();

	ModeRegistry getOutputConfig();

	int getBytesPerFrame();

	void setCallback(Sink listener);

	void setBuffer(ByteStream buffer);

	ByteStream readDecoded(int id);

	int scaleBytes(int index);

	int getDepth(int index);

	void init();

	int getOffset(int index);

	void applyMove(boolean flag, int dx, int dy, int dz);

	void setVisible(boolean visible);

	void setFinished(boolean enabled);

	void addEffect(int id, TileSize size, ModeRegistry mode, int depth);

	Token getPrimaryState();

	Token getSecondaryState();

	TileSize getPrimaryRegion();

	void insertEffect(int id, TileSize size, ModeRegistry mode, int flags);

	void removeListener(Sink listener);

	void addFirstListener(Sink listener);

	/**
	 * readInto, writeTo, submit and writeAll take a caller's ByteStream, while readDecoded,
	 * peekBuffer and takeBuffer return one for an int id.
	 */
	void readInto(ByteStream buf);

	void clearPending();

	void writeTo(ByteStream buf);

	void submit(ByteStream buf);

	ByteStream peekBuffer(int id);

	ByteStream takeBuffer(int id);

	int getMaxValue();

	void setPaused(boolean paused);

	int getMinValue();

	int scaleFrames(int index);

	int getBase(int index);

	Token getTertiaryState();

	void process();

	ModeRegistry getSecondaryOrientation();

	ModeRegistry getTertiaryOrientation();

	void setEffect(int id, TileSize size, ModeRegistry modes, int depth);

	void writeAll(ByteStream buffer);

	int getTimer();

	void moveRelative(boolean hasBounds, int dx, int dy, int dz);

	int getIndex();

	void moveAbsolute(boolean isOffset, int dx, int dy, int dz);

	boolean isBlocked();
}
