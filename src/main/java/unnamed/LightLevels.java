/*
 * Exposes a float value, either at an int index or as a single value.
 */
package unnamed;

public interface LightLevels {

	float getValueAt(int index);

	float getValue();
}
