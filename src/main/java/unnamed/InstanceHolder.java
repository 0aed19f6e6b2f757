package unnamed;

/**
 * The shared native-library loader TimedLabel.requireInstance hands out (it throws while unset).
 * The loader built in NameHash (ToggleStateAlt.instanceCache) is handed to MathUtil.register right
 * after, which is where this is set.
 */
public class InstanceHolder {
	/**
	 * A static field, so it reads null until first assigned.
	 */
	static Enums instance;
}
