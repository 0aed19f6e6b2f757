package unnamed;

/**
 * The cutscene action of type code 8 (ParticleType.readParticleType, TypeLoader). Absent: the
 * tree holds neither the layout of its record nor what it does, so reading one fails after the
 * type id, naming the code, instead of leaving the stream misaligned for the actions after it.
 */
public class WorldLoadTask extends ParticleType {

	WorldLoadTask(ByteStream stream) {
		super(stream);
		// The throw comes after super, so the type id has been read. No instance is ever
		// completed, so the overrides below cannot run.
		throw new RuntimeException("cutscene action 8: record layout absent");
	}

	@Override
	public void apply(int guard) {
		throw new RuntimeException("cutscene action 8: behaviour absent");
	}

	@Override
	public void start() {
		throw new RuntimeException("cutscene action 8: behaviour absent");
	}

	@Override
	public void stop() {
		throw new RuntimeException("cutscene action 8: behaviour absent");
	}

	@Override
	public void update() {
		throw new RuntimeException("cutscene action 8: behaviour absent");
	}
}
