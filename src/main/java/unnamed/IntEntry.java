package unnamed;

/**
 * One four-byte int as HitTarget.decode reads it from a buffer.
 */
public class IntEntry {

    final int value;

    IntEntry(int value) {
        // Kept as given, with no factor applied, unlike IntBox.
        this.value = value;
    }
}
