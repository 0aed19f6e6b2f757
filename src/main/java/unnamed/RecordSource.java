/*
 * Supplies ActionType values by role or by index; RecordDescriptor implements it.
 */
package unnamed;

public interface RecordSource {

	ActionType getPrimary();

	ActionType getSecondary();

	ActionType getByIndex(int idx);

	ActionType getTertiary();

}
