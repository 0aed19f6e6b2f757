package unnamed;

/**
 * The flags an item kind (ItemKind3) can carry; a kind holds a set of them.
 */
public class FlagType {

	/**
	 * Constants compared by identity; a kind's set holds these very instances.
	 */
	public static final FlagType BASIC = new FlagType();
	public static final FlagType EXTENDED = new FlagType();
	public static final FlagType SPECIAL = new FlagType();

	FlagType() {
	}
}
