/*
 * Holds a short code as a linked node and draws the click destination marker; marker types 1 and 2
 * take their sprites from TerrainType.handlers, and any other type draws nothing.
 */
package unnamed;

public class ClickMarker extends LinkedNode2 {
    public short code;
    public static ArchiveCache font;

    public ClickMarker(short code) {
        try {
            this.code = code;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ago.<init>()");
        }
    }

    static final void drawDestinationMarker(int topLeftX, int topLeftY, int width, int height, byte dummy) {
        try {
            int x = client.clickX * 1149889899;
            int y = client.clickY * -79885725;
            if (-2040985037 * client.clickMarkerType == 1) {
                // The cycle value divided by 100 picks the frame, so cycle 250 gives index 2 here
                // and index 6 for type 2; the sprite is placed 8 pixels left of and above the
                // click point.
                TerrainType.handlers[2020461781 * client.clickMarkerCycle / 100].draw(x - 8, y - 8);
            }
            if (-2040985037 * client.clickMarkerType == 2) {
                TerrainType.handlers[4 + 2020461781 * client.clickMarkerCycle / 100].draw(x - 8, y - 8);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ago.jo()");
        }
    }
}
