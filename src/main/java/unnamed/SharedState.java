package unnamed;

/**
 * The type of the sharedState statics that ClientStateManager, FollowCamera, ItemKind3,
 * TileLandscape and ToggleState3 declare. No line of the tree sets or reads them, so nothing of
 * the type is used.
 */
public class SharedState {
	// The var id ItemKind.flushVars hands VarStore.flush, read as selectedId * -532816833. No line
	// of the tree sets it, so it stays 0.
	static int selectedId;
}
