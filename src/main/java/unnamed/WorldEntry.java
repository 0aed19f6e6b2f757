/*
 * Holds one world listing: id, port, name, host, location, category, player count and description,
 * plus the client mode and revision read when the entry is filled. The constructor and the three
 * setAll methods assign the same fields the same way, so an entry can be refilled in place.
 * clearState and resetFields pass straight through to TableBase's unlinkSafe and removeChecked.
 */
package unnamed;

public class WorldEntry extends TableBase {

    public String name;

    public int revision;

    public int mode;

    public int port;

    public String hostname;

    public int worldId;

    public String location;

    public String category;

    public int playerCount;

    public String description;

    WorldEntry(int wi, int port, String name, String hostname, String loc, String category, int playerCount, String description) {
        try {
            // mode and revision are not arguments: they are read from ClientMode.get and
            // client.revision each time the entry is filled, so refilling refreshes them too.
            this.mode = ClientMode.get((byte) 1) * -1380021211;
            this.revision = 2005997525 * client.revision;
            // Numeric fields are stored through fixed multipliers and strings as passed, with no
            // null or range checks.
            this.worldId = 1681548823 * wi;
            this.port = port * 1378147155;
            this.name = name;
            this.hostname = hostname;
            this.location = loc;
            this.category = category;
            this.playerCount = -2043424581 * playerCount;
            this.description = description;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amw.<init>(" + ')');
        }
    }

    /**
     * The byte argument is not read; unlike setAllAlt and setAllAlt2, failures here are rethrown
     * through ErrorWrap.
     */
    void setAll(int wi, int port, String name, String hostname, String loc, String category, int playerCount, String description, byte b) {
        try {
            this.mode = ClientMode.get((byte) 1) * -1380021211;
            this.revision = client.revision * 2005997525;
            this.worldId = 1681548823 * wi;
            this.port = port * 1378147155;
            this.name = name;
            this.hostname = hostname;
            this.location = loc;
            this.category = category;
            this.playerCount = playerCount * -2043424581;
            this.description = description;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "amw.p(" + ')');
        }
    }

    void setAllAlt(int wi, int port, String name, String hostname, String loc, String category, int playerCount, String description) {
        this.mode = ClientMode.get((byte) 1) * -1380021211;
        this.revision = client.revision * 2005997525;
        this.worldId = 1681548823 * wi;
        this.port = port * 1378147155;
        this.name = name;
        this.hostname = hostname;
        this.location = loc;
        this.category = category;
        this.playerCount = playerCount * -2043424581;
        this.description = description;
    }

    void setAllAlt2(int wi, int port, String name, String hostname, String loc, String category, int playerCount, String description) {
        this.mode = ClientMode.get((byte) 1) * -1380021211;
        this.revision = client.revision * 2005997525;
        this.worldId = 1681548823 * wi;
        this.port = port * 1378147155;
        this.name = name;
        this.hostname = hostname;
        this.location = loc;
        this.category = category;
        this.playerCount = playerCount * -2043424581;
        this.description = description;
    }

    /**
     * The two unlinks CacheSlots runs before it refills a recycled entry: out of the node chain
     * (unlinkSafe), then out of the second chain (removeChecked).
     */
    void clearState(int dummy) {
        unlinkSafe(dummy);
    }

    /**
     * Passes dummy straight to removeChecked, the second unlink of the pair.
     */
    void resetFields(int dummy) {
        removeChecked(dummy);
    }
}
