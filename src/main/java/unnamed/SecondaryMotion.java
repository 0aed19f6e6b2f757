package unnamed;

/**
 * The second kind of sprite motion (SoundType.SAMPLE, ModeFlag.TYPE_ONE), beside
 * OscillatingMotion: it moves one axis steadily, by rate per unit of time, instead of back and
 * forth. Its state is read in the sibling's order, an unsigned byte for the axis, then the rate;
 * no reader in the tree shows more of its layout.
 */
public class SecondaryMotion extends Sound {

    CameraState3 axis;
    float rate;
    float offset;

    SecondaryMotion(int id, ByteStream stream) {
        super(id);
        try {
            load(stream);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "SecondaryMotion.<init>(" + ')');
        }
    }

    @Override
    public void load(ByteStream stream) {
        // The axis byte comes first, then the float rate; the reads must keep the stream's order.
        axis = ViewportBase.lookupGroup(stream.readUnsignedByte(-438436456), -2123941527);
        rate = stream.readFloat((byte) 96);
    }

    @Override
    public void save(ByteStream stream) {
        load(stream);
    }

    @Override
    public void readState(ByteStream stream, int unused) {
        load(stream);
    }

    @Override
    public void setPitch(float delta, byte unused) {
        // All four setters advance the same offset by rate times delta; e.g. rate 2.5 and delta 4
        // add 10. Nothing here resets it.
        offset += rate * delta;
    }

    @Override
    public void setPan(float delta) {
        offset += rate * delta;
    }

    @Override
    public void setSpeed(float delta) {
        offset += rate * delta;
    }

    @Override
    public void setVolume(float delta) {
        offset += rate * delta;
    }

    @Override
    public void start(SpriteWidget sprite, Transform2 transform, Matrix matrix) {
        apply(sprite, transform);
    }

    @Override
    public void update(SpriteWidget sprite, Transform2 transform, Matrix matrix) {
        apply(sprite, transform);
    }

    @Override
    public void render(SpriteWidget sprite, Transform2 transform, Matrix matrix, int unused) {
        apply(sprite, transform);
    }

    /** Moves the sprite and the transform along the axis by the offset reached so far. */
    void apply(SpriteWidget sprite, Transform2 transform) {
        // Each call adds the whole offset reached so far. An axis none of the six matches, or
        // null, leaves both unchanged.
        if (axis == CameraState3.AXIS_X) {
            // The sprite value is read with one factor, shifted by the offset, truncated toward
            // zero by the int cast, then stored with the other.
            sprite.width = -1095005605 * (int) (sprite.width * -191719981 + offset);
            transform.translate(offset, 0.0F, 0.0F);
        } else if (CameraState3.AXIS_Y == axis) {
            sprite.height = (int) (offset + sprite.height * -1798937835) * 658101309;
            transform.translate(0.0F, offset, 0.0F);
        } else if (axis == CameraState3.AXIS_Z) {
            sprite.colour = (int) (41850573 * sprite.colour + offset) * 829900293;
            transform.translate(0.0F, 0.0F, offset);
        } else if (axis == CameraState3.ROLL_X) {
            // The roll axes only rotate the transform, using the offset as the angle; the sprite
            // is left as it is.
            transform.rotate(1.0F, 0.0F, 0.0F, offset);
        } else if (CameraState3.ROLL_Y == axis) {
            transform.rotate(0.0F, 1.0F, 0.0F, offset);
        } else if (CameraState3.ROLL_Z == axis) {
            transform.rotate(0.0F, 0.0F, 1.0F, offset);
        }
    }
}
