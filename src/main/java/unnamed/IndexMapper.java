/*
 * Declares four int mappings, one taking a byte guard, for implementations to supply.
 */
package unnamed;

public interface IndexMapper {
	int mapIndex(int value);

	int mapIndexWith(int value, byte guard);

	int inverseIndex(int value);

	int lookupIndex(int value);
}
