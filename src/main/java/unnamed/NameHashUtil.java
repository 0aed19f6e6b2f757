package unnamed;

/**
 * The name hash FaceAttributes.pushNameFromLong checks a name against (0 meaning none). The tree
 * holds no body for it, so it fails, naming it.
 */
public class NameHashUtil {

	static long currentHash(int guard) {
		// Every call throws, so callers receive this exception rather than a hash.
		throw new RuntimeException("NameHashUtil.currentHash: absent from the tree");
	}
}
