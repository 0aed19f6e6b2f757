package unnamed;

/**
 * A loading screen built from a loading-screen definition: each record of the definition becomes
 * an element through the PacketHandlerFactory. It stays up for displayTime milliseconds and fades
 * into the next screen over fadeTime milliseconds (the two values of its ShapePoint).
 */
public class ScreenLoader implements LoaderScreen {

	StateHandler[] elements;

	final int displayTime;

	final int fadeTime;

	ScreenLoader(EntryDecoder definition, int displayTime, int fadeTime, PacketHandlerFactory factory) {
		try {
			this.displayTime = displayTime;
			this.fadeTime = fadeTime;
			// One element per record, in record order; a null from the factory leaves a slot every
			// loop below skips.
			this.elements = new StateHandler[definition.entries.length];
			for (int i = 0; i < this.elements.length; ++i) {
				this.elements[i] = factory.createFromStream(definition.entries[i]);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ScreenLoader.<init>(" + ')');
		}
	}

	@Override
	public int getBaseValue(int guard) {
		// Both base values are the fade time, not the display time.
		return this.fadeTime;
	}

	@Override
	public int baseValue() {
		return this.fadeTime;
	}

	@Override
	public void drawFrame(boolean flag, int guard) {
		for (int i = 0; i < this.elements.length; ++i) {
			if (this.elements[i] != null) {
				this.elements[i].draw(flag, guard);
			}
		}
	}

	@Override
	public void loadAndDraw(boolean flag) {
		this.drawFrame(flag, 0);
	}

	@Override
	public boolean isReady(long startTime) {
		// Ready once displayTime milliseconds have passed since startTime; a display time of 0 is
		// ready at once.
		return Clock.getTimeWithOffset(-962644228) - startTime >= (long) this.displayTime;
	}

	/** The share of elements whose resources are loaded; 100 when there are none. */
	@Override
	public int getLimit(byte guard) {
		int loaded = 0;
		int count = 0;
		for (int i = 0; i < this.elements.length; ++i) {
			if (this.elements[i] != null) {
				++count;
				if (this.elements[i].isLoaded(0)) {
					++loaded;
				}
			}
		}
		// Null elements count neither way; integer division rounds down, so 2 of 3 loaded gives
		// 66.
		return count == 0 ? 100 : loaded * 100 / count;
	}

	/** Builds each element from its loaded resources, as its draw needs. */
	@Override
	public void tick(int guard) {
		for (int i = 0; i < this.elements.length; ++i) {
			if (this.elements[i] != null) {
				this.elements[i].loadModel(guard);
			}
		}
	}

	@Override
	public void start() {
		this.tick(0);
	}

	@Override
	public void stop() {
		// Stopping builds the elements just as starting does.
		this.tick(0);
	}

	/** Drops the elements, and with them the parts they loaded. */
	@Override
	public void close(int guard) {
		// An empty array, not null, so later draws and ticks run over nothing and getLimit gives
		// 100.
		this.elements = new StateHandler[0];
	}

	@Override
	public void dispose() {
		this.close(0);
	}

	@Override
	public void release() {
		this.close(0);
	}

	@Override
	public boolean isComplete(long startTime) {
		return this.isReady(startTime);
	}

	@Override
	public boolean isDone(long startTime) {
		return this.isReady(startTime);
	}

	@Override
	public boolean canAdvance(long startTime) {
		return this.isReady(startTime);
	}

	@Override
	public boolean isVisible(long startTime) {
		return this.isReady(startTime);
	}

	@Override
	public int limit() {
		return this.getLimit((byte) 0);
	}

	@Override
	public int maxValue() {
		return this.getLimit((byte) 0);
	}
}
