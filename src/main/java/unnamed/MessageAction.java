/*
 * Holds a parsed action that calls render on one textureDefs entry with a stored origin and size,
 * plus a script handler that forwards an id and two strings. All four lifecycle hooks make the
 * same render call and differ only in the final byte argument.
 */
package unnamed;

public class MessageAction extends ParticleType {
	final int targetIndex;
	final int originX;
	final int originY;
	final int width;
	final int height;

	@Override
	public void start() {
		DefinitionLoader.textureDefs[(this.targetIndex * 1874583383)].render((this.originX * 645163995),
				(this.originY * -348361557), (228879461 * this.width), (this.height * 593825509),
				(byte) 97);
	}

	@Override
	public void apply(int i) {
		try {
			DefinitionLoader.textureDefs[(this.targetIndex * 1874583383)].render((this.originX * 645163995),
					(this.originY * -348361557), (228879461 * this.width), (this.height * 593825509),
					(byte) 121);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abl.w(" + ')');
		}
	}

	@Override
	public void update() {
		DefinitionLoader.textureDefs[(this.targetIndex * 1874583383)].render((this.originX * 645163995),
				(this.originY * -348361557), (228879461 * this.width), (this.height * 593825509),
				(byte) 95);
	}

	MessageAction(ByteStream stream) {
		super(stream);
		try {
			this.targetIndex = stream.readShortUnsignedF((short) 29138)
					* 415071335;
			// One 32-bit read carries both origin coordinates: the top 16 bits give originX and
			// the low 16 give originY, so 0x00640032 yields 100 and 50 before the field
			// multipliers.
			int al = stream.readIntLE(-1669275049);
			this.originX = (al >>> 16) * 1909823571;
			this.originY = (al & 0xffff) * 1615605251;
			this.width = stream.readUnsignedByte(-438436456) * -458070675;
			this.height = stream.readSmallSignedOffset((byte) -1) * 123928301;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abl.<init>(" + ')');
		}
	}

	@Override
	public void stop() {
		DefinitionLoader.textureDefs[(this.targetIndex * 1874583383)].render((this.originX * 645163995),
				(this.originY * -348361557), (228879461 * this.width), (this.height * 593825509),
				(byte) 65);
	}

	static final void executeSendMessage(ScriptState frame, int i) {
		try {
			// Takes one int from the int stack and two strings from consecutive object-stack slots
			// at the lowered mark; either string longer than 500 chars makes the call return
			// without sending.
			int id = frame.intStack[((frame.stackPointer -= -795909107) * 291343045)];
			frame.mark -= 612182766;
			String first = ((String) frame.objectStack[((frame.mark * -644688825))]);
			String second = ((String) frame.objectStack[((frame.mark * -644688825) + 1)]);
			if (first.length() > 500)
				return;
			if (second.length() > 500)
				return;
			LoginFlow.sendDetails(id, first, second, (byte) -32);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abl.avv(" + ')');
		}
	}
}
