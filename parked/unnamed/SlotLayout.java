package unnamed;

/**
 * The second layout kind a record reads beside its Alignment: one byte indexes
 * ModelGroup.getKinds, which lists PRIMARY, SECONDARY and TERTIARY in that order. The kinds
 * differ only by identity.
 */
public class SlotLayout {

	static final SlotLayout PRIMARY = new SlotLayout();
	static final SlotLayout SECONDARY = new SlotLayout();
	static final SlotLayout TERTIARY = new SlotLayout();

	SlotLayout() {
	}
}
