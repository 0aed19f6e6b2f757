package unnamed;

/**
 * An entry of client.statusEntries, the array three script ops index and test the state of
 * (SettingsStore2.pushIsNull: state 0, ToggleState4.checkState: 2, TileReader.checkAnimState: 5).
 * Nothing in the tree makes an entry or fills the array, and nothing shows what the states are, so
 * the state is declared in the forms the ops read it and fails naming what is absent.
 */
public class SceneGraphNode {

	int getState(int guard) {
		// Always throws, so every op that reads a status entry fails here, whatever state it
		// tests.
		throw new RuntimeException("SceneGraphNode.getState: the status entries and their states are absent from the tree");
	}

	int getStatus(int guard) {
		// The same state, in the form another op reads it.
		return this.getState(guard);
	}
}
