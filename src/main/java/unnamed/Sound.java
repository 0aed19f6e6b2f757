/*
 * Base class for sound objects. Subclasses supply volume, pitch, pan and speed, state
 * serialization through readState, load and save, and the start, update and render calls. The
 * three static factories behave identically: TONE gives an OscillatingMotion, SAMPLE gives a
 * SecondaryMotion, and any other type gives null.
 */
package unnamed;

public abstract class Sound extends TableBase {

	public final int kind;

	public abstract void setVolume(float volume);

	public abstract void setPitch(float pitch, byte dummy);

	public abstract void render(SpriteWidget target, Transform2 timing, Matrix listener, int dummy);

	public abstract void readState(ByteStream data, int dummy);

	public abstract void setPan(float pan);

	public abstract void setSpeed(float speed);

	/**
	 * The type is compared with ==, so a null type returns null instead of throwing.
	 */
	public static Sound createSoundByKind(int kind, SoundType type, ByteStream buffer) {
		if (type == SoundType.TONE) {
			return new OscillatingMotion(kind, buffer);
		}
		if (type == SoundType.SAMPLE) {
			return new SecondaryMotion(kind, buffer);
		}
		return null;
	}

	public abstract void start(SpriteWidget target, Transform2 timing, Matrix listener);

	public abstract void update(SpriteWidget target, Transform2 timing, Matrix listener);

	public abstract void load(ByteStream buffer);

	public abstract void save(ByteStream buffer);

	/**
	 * Takes the effect out of its camera's effects table (Camera2.expireEffect undoes addEffect).
	 */
	public void expire(int dummy) {
		unlink(dummy);
	}

	public static Sound createSoundByType(int kind, SoundType type, ByteStream buffer) {
		if (type == SoundType.TONE) {
			return new OscillatingMotion(kind, buffer);
		}
		if (type == SoundType.SAMPLE) {
			return new SecondaryMotion(kind, buffer);
		}
		return null;
	}

	public static Sound createSoundByClass(int kind, SoundType type, ByteStream buffer) {
		if (type == SoundType.TONE) {
			return new OscillatingMotion(kind, buffer);
		}
		if (type == SoundType.SAMPLE) {
			return new SecondaryMotion(kind, buffer);
		}
		return null;
	}

	/**
	 * kind is stored multiplied by a constant.
	 */
	Sound(int kind) {
		try {
			this.kind = kind * -120747369;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amo.<init>(").append(')').toString());
		}
	}
}
