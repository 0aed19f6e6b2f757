package unnamed;

/**
 * The SCREEN record of an EntryDecoder list: the archive id of the image that ViewportManager
 * loads and scales over the whole client area. Every action getter answers SCREEN.
 */
public class RandomUtil implements RecordSource {

	final int seed;

	@Override
	public ActionType getPrimary() {
		return ActionType.SCREEN;
	}

	@Override
	public ActionType getSecondary() {
		return ActionType.SCREEN;
	}

	@Override
	public ActionType getByIndex(int index) {
		try {
			// No index is out of range here. Any index, negative ones too, answers SCREEN.
			return ActionType.SCREEN;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RandomUtil.getByIndex(" + ')');
		}
	}

	@Override
	public ActionType getTertiary() {
		return ActionType.SCREEN;
	}

	RandomUtil(int seed) {
		// The field holds the image id times 639061389, not the id as read.
		this.seed = seed * 639061389;
	}

	/**
	 * The record is the image id alone, a nullable smart as the other records' image ids.
	 */
	static RandomUtil readPacket(ByteStream buffer, int guard) {
		try {
			// Exactly one nullable smart is read, so the buffer is left at whatever follows the
			// record.
			return new RandomUtil(buffer.readSmartNullable(1116194997));
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RandomUtil.readPacket(" + ')');
		}
	}

	/**
	 * Frees a config group an actor loaded for itself: the same release SlotTable gives its own
	 * groups (a group of -1 or one marked as kept stays).
	 */
	static void release(int group, byte guard) {
		try {
			SlotTable.releaseModel(group);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "RandomUtil.release(" + ')');
		}
	}
}
