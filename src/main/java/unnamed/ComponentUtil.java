package unnamed;

/**
 * Base of the id tables (IdTable): holds the number of entries the table was built with, which
 * IdTable's size getters read back.
 */
public abstract class ComponentUtil {

    /**
     * Encoded: the entry count times 624864715, read back times 269946851.
     */
    int count;

    ComponentUtil(ClientMode2 version, ClientContext client, int size) {
        try {
            // The key is odd, so multiplying is invertible modulo 2^32. Any int size, including 0,
            // reads back exactly.
            this.count = size * 624864715;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ComponentUtil.<init>(" + ')');
        }
    }
}
