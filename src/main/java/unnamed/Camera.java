/*
 * Reads the nanosecond clock: each of the three instance methods returns System.nanoTime(), and
 * the constructor reads it once and drops the value. The static helpers send a chat-text packet,
 * reset client state, and test a code against a fixed set.
 */
package unnamed;

public class Camera {

	public static ServerInfo serverInfo;

	public long currentTime() {
		return System.nanoTime();
	}

	public long currentTimeAlt() {
		return System.nanoTime();
	}

	/**
	 * The int argument has no effect on the result.
	 */
	public long timeAt(int dummy) {
		try {
			return System.nanoTime();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xu.p(" + ')');
		}
	}

	public Camera() {
		try {
			System.nanoTime();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xu.<init>(" + ')');
		}
	}

	public static final void sendChatText(String text, int dummy) {
		try {
			// Empty text returns before any connection is picked, so nothing is sent; null text
			// fails in equals and is rethrown wrapped.
			if (text.equals("")) {
				return;
			}
			ConnectionManager log = NameHash.selectClientSlot(-359163755);
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.CHAT_TEXT, log.cipher, (byte) 57);
			// The body is a length byte from ToggleState3.lengthPlusOne followed by the string
			// itself, built with the connection's cipher and sent on that same connection.
			packet.buffer.putByte(ToggleState3.lengthPlusOne(text, 1594448193), -1988133771);
			packet.buffer.putString(text, (byte) 106);
			log.send(packet, (byte) 50);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xu.me(" + ')');
		}
	}

	/**
	 * Display and event queues are reset before the preferences are saved.
	 * clientInfoSent is cleared last.
	 */
	static final void resetClientState(ScriptState frame, int dummy) {
		try {
			PositionHolder.resetState(true, 65280);
			EventQueues.clear(345307904);
			client.worldView.refresh((byte) -39);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xu.asq(" + ')');
		}
	}

	static boolean isSpecialCode(int code, int dummy) {
		try {
			// True only for 25, 30, 57, 58 and 1007.
			return 57 == code || 58 == code || 1007 == code || 25 == code || 30 == code;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xu.bh(" + ')');
		}
	}

	/** A clock a toolkit keeps for itself (GlRenderer.cameraState); it reads the same time. */
	Camera(RenderContext owner) {
		this();
	}
}
