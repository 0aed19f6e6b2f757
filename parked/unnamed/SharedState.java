package unnamed;

/**
 * The type of the sharedState statics that ClientStateManager, FollowCamera, ItemKind3,
 * TileLandscape and ToggleState3 declare. No line of the tree sets or reads them, so nothing of
 * the type is used.
 */
public class SharedState {
}
