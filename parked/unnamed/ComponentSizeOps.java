package unnamed;

/**
 * The component op HitTarget.componentSizeOp runs on a component found by its hash (with its
 * interface group and the running script). No component op in the tree with this form is
 * unpaired with it, so what it does to the component is absent: the op fails, naming it.
 */
public class ComponentSizeOps {

	static void apply(SlotTable component, EntryTable group, ScriptState state, int guard) {
		throw new RuntimeException("ComponentSizeOps.apply: the component op is absent from the tree");
	}
}
