/*
 * LinkedNode2 carrying an int index and a String label, both left at defaults.
 */
package unnamed;

public class LabelHolder extends LinkedNode2 {
	int index;
	String label;

	LabelHolder() {
	}
}
