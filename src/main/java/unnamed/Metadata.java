package unnamed;

public class Metadata extends Node {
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
}
