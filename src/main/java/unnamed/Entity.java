package unnamed;

/**
 * An entry of the name list held in userEntries: a player's name, the name they had
 * before, and the world they are on.
 */
public class Entity {

	/**
	 * The display name.
	 */
	String name;

	/**
	 * The name before the last change, or null.
	 */
	String previousName;

	/**
	 * The world the player is on, 0 while offline; encoded, read as world * -1790865497.
	 */
	int world;

	/**
	 * The entry's value and type the name-list script ops push (DateFormatter, MathUtil), read as
	 * value * -554871493 and type * 239237455; like name, nothing in the tree fills them.
	 */
	int value;
	/**
	 * Until set, both read as 0, since 0 times any multiplier is 0.
	 */
	int type;
	/**
	 * The entry's text a widget takes by the copy op (AnimatedSprite.setTargetTexture, while the
	 * list is loaded and the index is below the entry count). Chosen as text: the op copies it with
	 * no multiplier, so it is no encoded int; like name, nothing in the tree fills it.
	 */
	String texture;

	/**
	 * The flag SoundMixer's name-list op pushes (1 or 0); like name, nothing in the tree fills it.
	 */
	boolean open;
}
