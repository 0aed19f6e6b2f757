package unnamed;

/**
 * The mixer ModelCache3.invokeWithTwoArgs configures with two popped ints. Nothing in the tree
 * sets mixer or holds configure's body, so the op fails, naming it.
 */
public class SoundSystem {

	static SoundSystem mixer;

	/**
	 * Always throws, whatever the arguments; none of them is read.
	 */
	void configure(int first, int second, int guard) {
		throw new RuntimeException("SoundSystem.configure: mixer absent from the tree");
	}
}
