package unnamed;

/**
 * One little-endian int read by SceneHost.readKv: the record of type EMPTY, which
 * PacketHandlerFactory hands to ActionHandler2. Every ActionType query answers EMPTY.
 */
public class IntBox implements RecordSource {

	final int value;

	IntBox(int value) {
		this.value = value * 110647277;
	}

	@Override
	public ActionType getPrimary() {
		return ActionType.EMPTY;
	}

	@Override
	public ActionType getSecondary() {
		return ActionType.EMPTY;
	}

	@Override
	public ActionType getByIndex(int index) {
		return ActionType.EMPTY;
	}

	@Override
	public ActionType getTertiary() {
		return ActionType.EMPTY;
	}
}
