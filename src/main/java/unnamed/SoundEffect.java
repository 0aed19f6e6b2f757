/*
 * Reads a track index, a bank index and a sound id from a stream. apply, start, stop and update
 * all make the same call: the PageRenderer found at trackId in DefinitionLoader.textureDefs,
 * together with soundId, goes to the HashKey entry at bankIndex. Two static helpers operate on
 * script stacks.
 */
package unnamed;

public class SoundEffect extends ParticleType {
	
	final int trackId;
	final int bankIndex;
	final int soundId;
	
	public static RenderState soundStore;
	
	@Override
	public void apply(int dummy) {
		try {
			// trackId and bankIndex are used directly as array indices, so an index out of range
			// throws and is wrapped below.
			PageRenderer entry = DefinitionLoader.textureDefs[trackId * -1639881299];
			HashKey.entries[bankIndex * -151618639].writeFaceDataChecked(entry, -1569232395 * soundId, 1106376069);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acv.w(").append(')').toString());
		}
	}
	
	SoundEffect(ByteStream stream) {
		super(stream);
		try {
			this.trackId = stream.readUnsignedShort((short) 9617) * 1268467237;
			this.bankIndex = stream.readUnsignedShort((short) 31003) * -1014960815;
			this.soundId = stream.readUnsignedByte(-438436456) * -2029438371;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acv.<init>(").append(')').toString());
		}
	}

	@Override
	public void update() {
		PageRenderer entry = DefinitionLoader.textureDefs[trackId * -1639881299];
		HashKey.entries[bankIndex * -151618639].writeFaceDataChecked(entry, -1569232395 * soundId, 2093722831);
	}

	@Override
	public void stop() {
		PageRenderer entry = DefinitionLoader.textureDefs[trackId * -1639881299];
		HashKey.entries[bankIndex * -151618639].writeFaceDataChecked(entry, -1569232395 * soundId, 1345133852);
	}

	@Override
	public void start() {
		PageRenderer entry = DefinitionLoader.textureDefs[trackId * -1639881299];
		HashKey.entries[bankIndex * -151618639].writeFaceDataChecked(entry, -1569232395 * soundId, 730708657);
	}
	
	static final void pushDefinitionField(ScriptState state, int dummy) {
		try {
			// Pops an index, loads its record from Drawable2.sharedBuffer and pushes the record's
			// sizeOverride back onto the int stack.
			int itemIndex = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(itemIndex, -1807725057);
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 448387217 * definition.sizeOverride;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acv.acg(").append(')').toString());
		}
	}

	static final void pushFormatted(ScriptState state, byte dummy) {
		try {
			// Pops a string from the object stack and an int from the int stack, then pushes onto
			// the object stack the string followed by the number formatted with formatIntSigned.
			String prefix = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = prefix + ClientText.formatIntSigned(value, true);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acv.abs(").append(')').toString());
		}
	}
}
