/*
 * Decodes a labelled sprite placement from a byte stream and draws it. update, apply, start and
 * stop each make the same Renderer.drawSprite call, so the sprite is drawn alike at every
 * lifecycle point. The call passes RecordCache.instanceCounter first, then the stored height and
 * width, then a ground height from TileRenderer2.getGroundHeight, then the two offsets and the
 * label. A static helper puts login, region, menu and chat state back to their default values.
 */
package unnamed;

public class SpriteSequence extends ParticleType {

    final String label;
    final int width;
    final int height;
    final int offsetX;
    final int offsetY;

    @Override
    public void update() {
        // The ground height is looked up on every call, so it follows any change in the terrain
        // data. Both calls get height before width, in the same order.
        Renderer.drawSprite(-1680407805 * RecordCache.instanceCounter, height * 738452239,
                width * 67462095,
                TileRenderer2.getGroundHeight(738452239 * height, width * 67462095,
                        -1680407805 * RecordCache.instanceCounter, 1757214413),
                offsetY * -982374963,
                offsetX * -714072421, label, (byte) 0);
    }

    @Override
    public void apply(int ignored) {
        // Unlike the other three lifecycle methods, this one rewraps any RuntimeException with the
        // class's tag.
        try {
            Renderer.drawSprite(-1680407805 * RecordCache.instanceCounter, height * 738452239,
                    width * 67462095,
                    TileRenderer2.getGroundHeight(738452239 * height,
                            width * 67462095,
                            -1680407805 * RecordCache.instanceCounter, 1754340677),
                    offsetY * -982374963,
                    offsetX * -714072421, label, (byte) 0);
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "ach.w(" + ')');
        }
    }

    @Override
    public void start() {
        Renderer.drawSprite(-1680407805 * RecordCache.instanceCounter, height * 738452239,
                width * 67462095,
                TileRenderer2.getGroundHeight(738452239 * height, width * 67462095,
                        -1680407805 * RecordCache.instanceCounter, 1998068965),
                offsetY * -982374963,
                offsetX * -714072421, label, (byte) 0);
    }

    @Override
    public void stop() {
        Renderer.drawSprite(-1680407805 * RecordCache.instanceCounter, height * 738452239,
                width * 67462095,
                TileRenderer2.getGroundHeight(738452239 * height, width * 67462095,
                        -1680407805 * RecordCache.instanceCounter, 1258382349),
                offsetY * -982374963,
                offsetX * -714072421, label, (byte) 0);
    }

    SpriteSequence(ByteStream buffer) {
        super(buffer);
        try {
            // The reads follow the wire order: short, short, string, unsigned byte, short. offsetX
            // alone is one byte wide, so it is read in the range 0 to 255.
            height = buffer.readShort((short) 19008) * -1525896209;
            width = buffer.readShort((short) 13697) * 1262797615;
            label = buffer.readString(1962596021);
            offsetX = buffer.readUnsignedByte(-1590041376) * -1539074157;
            offsetY = buffer.readShort((short) 32218) * -326676731;
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "ach.<init>(" + ')');
        }
    }

    static void resetGlobals(byte ignored) {
        try {
            // Seven statics are reset: six go back to their default constants and the pending name
            // is cleared to null.
            LoginController.connectState = ConnectPhase.initial;
            LoginController.authStage = TerrainType.UNKNOWN;
            RegionHolder.state = PacketType2.DEFAULT;
            LoginController.sessionPhase = SessionPhase.FIRST;
            MenuHolder.state = MenuState.DEFAULT;
            ChatHolder.mode = ChatMode.DEFAULT;
            PendingNameHolder.name = null;
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "ach.w(" + ')');
        }
    }
}
