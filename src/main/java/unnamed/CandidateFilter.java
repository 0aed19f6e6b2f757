/*
 * Callback contract for accepting or rejecting a TileLayerBase candidate, with a variant that also
 * receives an index.
 */
package unnamed;

public interface CandidateFilter {
    boolean accept(TileLayerBase candidate);

    boolean acceptAt(TileLayerBase candidate, int index);
}
