package unnamed;

/**
 * The machine a SceneState runs over its context; the state makes a fresh one on each reset. It
 * holds the two it is made with; nothing in the tree steps it.
 */
public class SceneStateMachine {
	final SceneContext context;
	final SceneState state;

	/**
	 * Both kept as given; a reset replaces the machine instead of clearing it.
	 */
	SceneStateMachine(SceneContext context, SceneState state) {
		this.context = context;
		this.state = state;
	}
}
