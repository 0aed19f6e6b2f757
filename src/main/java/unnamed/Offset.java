package unnamed;

/**
 * The point a HitTarget's shape is placed at, stored encoded (read as x * 1156653291 and
 * y * -1170630911). Nothing in the tree makes one or sets a HitTarget's offset.
 */
public class Offset {

	/**
	 * Held encoded; readers multiply it back, so never use it raw.
	 */
	int x;

	int y;
}
