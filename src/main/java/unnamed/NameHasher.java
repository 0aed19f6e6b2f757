/*
 * Turns a name into a long hash; WidgetTable indexes labels by hashNameP.
 */
package unnamed;

public interface NameHasher {
	long hashNameW(String name);

	long hashNameP(String name, byte dummy);

	long hashNameF(String name);

	long hashNameQ(String name);

	long hashNameT(String name);
}
