/*
 * A BaseNode built on a TileLayerBase, with false passed, carrying an int count.
 */
package unnamed;

public class CountedNode extends BaseNode {
	public CountedNode(TileLayerBase layer) {
		super(layer, false);
		try {
		}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ani.<init>(" + ')');
		}
	}

	public int count;
}
