package unnamed;

/**
 * Only holds a reference to a sprite; it adds no behaviour of its own.
 */
public class StateHolder extends TableBase {
	GraphicSprite target;

	public StateHolder(GraphicSprite target) {
		try {
			this.target = target;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amq.<init>(").append(')').toString());
		}
	}
}
