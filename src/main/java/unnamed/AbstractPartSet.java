/*
 * Abstract PartProvider base keeping the PackedNibbles array passed to its package-private
 * constructor.
 */
package unnamed;

public abstract class AbstractPartSet implements PartProvider {
    public final PackedNibbles[] parts;

    AbstractPartSet(PackedNibbles[] parts) {
        this.parts = parts;
    }
}
