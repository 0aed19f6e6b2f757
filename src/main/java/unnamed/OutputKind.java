package unnamed;

/**
 * The kind of OutputDevice EntityManager installs (ClientUtils.setOutput); DEFAULT is the only
 * kind the tree names.
 */
public class OutputKind {

	static final OutputKind DEFAULT = new OutputKind();
}
