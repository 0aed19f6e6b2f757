/*
 * Builds a task from a stream record and answers its visibility, enabled and active queries with
 * one shared test. The test looks up an ActorStatus entry by packedId and requires both that the
 * entry's flag is set and that the sequence definition named by its sequenceId has its models
 * loaded. The static handler is separate: it pops one int from a script's int stack, stores it as
 * a setting value, sends a packet and marks the client's settings as changed.
 */
package unnamed;

public abstract class FlagCheckTask extends ParticleType {
	final int subIndex;
	final int packedId;
	final int slot;

	@Override
	boolean isVisible() {
		ActorStatus activeEntry = ResourceReader.sharedCache.get(1343894731 * this.packedId, -1605230051);
		// The non-short-circuit & means loadDefinition and checkModelsLoaded run even when hasFlag
		// is false, so the definition is always requested, whatever the flag says.
		return activeEntry.hasFlag(-1806903835) & AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * activeEntry.sequenceId, -1563083436).checkModelsLoaded(-1670841196);
	}

	@Override
	boolean isEnabled(int dummy) {
		try {
			ActorStatus activeEntry = ResourceReader.sharedCache.get(1343894731 * this.packedId, 45806730);
			return activeEntry.hasFlag(-253675399) & AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * activeEntry.sequenceId, 2094447471).checkModelsLoaded(-1107522186);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acr.q(" + ')');
		}
	}

	@Override
	boolean isActive() {
		ActorStatus activeEntry = ResourceReader.sharedCache.get(1343894731 * this.packedId, -1063952582);
		return activeEntry.hasFlag(888427158) & AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * activeEntry.sequenceId, -996699117).checkModelsLoaded(-1163975711);
	}

	FlagCheckTask(ByteStream stream) {
		super(stream);

		try {
			// The reads must stay in this order, two unsigned shorts and then one byte, because
			// each read consumes the stream in turn; reordering them would give each field another
			// field's bytes.
			this.packedId = stream.readShortUnsignedF((short) 17802) * -267153181;
			this.slot = stream.readShortUnsignedF((short) 4358) * -1192916933;
			this.subIndex = stream.readUnsignedByte(-438436456) * 1208123815;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acr.<init>(" + ')');
		}
	}

	static final void handleCloseInterface(ScriptState state, short dummy) {
		try {
			// stackPointer is changed before it indexes intStack, so the value read is the one at
			// the pointer left by the pop.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.state, state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 0);
			TargetCalculator.sendPacket(1910230878);
			client.settingsChanged = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acr.anl(" + ')');
		}
	}
}
