package unnamed;

/**
 * A particle emitter marker on a model: which emitter (an ObjectDefinition5 id), on which face,
 * spanned by which three vertices. ModelData3 reads the markers with the model and remaps them
 * when models are merged; a Track emits from the triangle the marker spans.
 */
public class ConfigSetB {

	/**
	 * id and priority are plain and final. The face and vertex fields are stored encoded, each
	 * with its own key.
	 */
	final int id;
	int faceIndex;
	int vertexA;
	int vertexB;
	int vertexC;
	final byte priority;

	/** The marker this one was remapped from; EntityTracker keeps a track across the copy. */
	ConfigSetB parent;

	/**
	 * Where vertices A, B and C stand once the carrying model is posed (x, y, z for each, in
	 * that order), stored encoded as Track reads them. The model that poses its vertices writes
	 * them.
	 */
	int phase;
	int width;
	int flags;
	int queued;
	int tier;
	int group;
	int offset;
	int zone;
	int linkCount;

	ConfigSetB(int id, int faceIndex, int vertexA, int vertexB, int vertexC, byte priority) {
		this.id = id;
		// Each index uses a different key. Read a field back with its own inverse, never another
		// field's.
		this.faceIndex = faceIndex * -259835817;
		this.vertexA = vertexA * 1649607275;
		this.vertexB = vertexB * -707264689;
		this.vertexC = vertexC * 1499679673;
		this.priority = priority;
	}

	/** A copy on another face and vertices, as when its model is merged into a larger one. */
	ConfigSetB remap(int faceIndex, int vertexA, int vertexB, int vertexC, int guard) {
		try {
			// The copy takes the new face and vertices but keeps id and priority, so it names the
			// same emitter.
			ConfigSetB copy = new ConfigSetB(this.id, faceIndex, vertexA, vertexB, vertexC, this.priority);
			// Links to the source only. A remap of a remap points at the intermediate copy, not
			// the first marker.
			copy.parent = this;
			return copy;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ConfigSetB.remap(" + ')');
		}
	}

	/** The emitter definition the marker names. */
	ObjectDefinition5 getSettings(int guard) {
		// Looked up on every call; nothing is kept on the marker.
		return ObjectDefinition5.loadById(this.id);
	}

	// A component script op (on a component and its interface group, with the running script):
	// NodeIterator.executeOpcode's op 136, the by-id form of execute's op 34 (places 257 and 143
	// of ObjectType's order, 114 apart as each such pair); what it does is not in the tree.
	static void executeForWidget(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		throw new RuntimeException("ConfigSetB.executeForWidget absent");
	}

	/**
	 * The component worker of the script op FadeTransition.executeScriptSlot (op 34, active
	 * component; executeForWidget is its by-id form). Absent: every byte-guarded worker of this
	 * shape has its own pair of places in ObjectType's order (Globals.readBooleanOperand,
	 * ScriptOps3.clearTargetField, PlayerState2.setTextFromStack, ...).
	 */
	static final void execute(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		throw new RuntimeException("ConfigSetB.execute: the component op is absent from the tree");
	}
}
