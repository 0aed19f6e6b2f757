package unnamed;

public class Metadata extends LinkedNode2 {
    int width;

    int x;

    int height;

    int z;

    int y;

    String name;

    int id;

    Metadata() {
        super();
    }

    /**
     * Drops the text from the list it is drawn from (Region.drawProjectiles, once its end cycle is
     * reached).
     */
    void expire(int guard) {
        unlinkSafe(guard);
    }
}
