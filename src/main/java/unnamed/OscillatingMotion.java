/*
 * Drives a sine-wave motion along or about one axis. The axis, amplitude and speed come from the
 * constructors or from load, readState and save. Each of these readers takes, in order, an
 * unsigned axis byte and then two floats. phase is never read from a stream and starts at 0. Four
 * setters advance phase by speed times delta, and setTone sets it directly. start, update and
 * render all apply sin(phase) times amplitude: for the three AXIS values as a translation plus a
 * change to the sprite's width, height or colour, and for the three ROLL values as a rotation
 * about a unit axis.
 */
package unnamed;

public class OscillatingMotion extends Sound {

    CameraState3 axis;
    float            amplitude;
    float            speed;
    /**
     * Only ever accumulates under the four advance methods; Math.sin keeps the applied offset
     * within plus or minus amplitude whatever its size.
     */
    float            phase;

    @Override
    public void load(ByteStream stream) {
        axis = ViewportBase.lookupGroup(stream.readUnsignedByte(-438436456), -2123941527);
        amplitude = stream.readFloat((byte) 96);
        speed = stream.readFloat((byte) 120);
    }

    /**
     * Example: amplitude 2 and phase pi/2 give an offset of 2, while phase 0 gives 0, so a freshly
     * loaded motion starts with no displacement. An axis matching none of the six cases leaves
     * both sprite and transform unchanged, and matrix is not used.
     */
    @Override
    public void start(SpriteWidget sprite, Transform2 transform, Matrix matrix) {
        float offset = (float) Math.sin(phase) * amplitude;
        if (axis == CameraState3.AXIS_X) {
            // The field is overwritten with a value computed from itself and the offset, truncated
            // to int. Repeated calls therefore build on earlier ones, and any fractional part is
            // dropped each time.
            sprite.width = -1095005605 * (int) (sprite.width * -191719981 + offset);
            transform.translate(offset, 0.0F, 0.0F);
        } else if (CameraState3.AXIS_Y == axis) {
            sprite.height = (int) (offset + sprite.height * -1798937835) * 658101309;
            transform.translate(0.0F, offset, 0.0F);
        } else if (axis == CameraState3.AXIS_Z) {
            sprite.colour = (int) (41850573 * sprite.colour + offset) * 829900293;
            transform.translate(0.0F, 0.0F, offset);
        } else if (axis == CameraState3.ROLL_X) {
            // For roll axes the offset itself is the rotation amount, so amplitude bounds the
            // angle.
            transform.rotate(1.0F, 0.0F, 0.0F, offset);
        } else if (CameraState3.ROLL_Y == axis) {
            transform.rotate(0.0F, 1.0F, 0.0F, offset);
        } else if (CameraState3.ROLL_Z == axis) {
            transform.rotate(0.0F, 0.0F, 1.0F, offset);
        }
    }

    /**
     * setPitch, setPan, setSpeed and setVolume perform the same advance, so calling more than one
     * of them per frame moves the phase more than once. Example: speed 3 and delta 0.5 add 1.5.
     */
    @Override
    public void setPitch(float delta, byte unused) {
        try {
            phase += speed * delta;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aow.w(" + ')');
        }
    }

    @Override
    public void update(SpriteWidget sprite, Transform2 transform, Matrix matrix) {
        float offset = (float) Math.sin(phase) * amplitude;
        if (axis == CameraState3.AXIS_X) {
            sprite.width = -1095005605 * (int) (sprite.width * -191719981 + offset);
            transform.translate(offset, 0.0F, 0.0F);
        } else if (CameraState3.AXIS_Y == axis) {
            sprite.height = (int) (offset + sprite.height * -1798937835) * 658101309;
            transform.translate(0.0F, offset, 0.0F);
        } else if (axis == CameraState3.AXIS_Z) {
            sprite.colour = (int) (41850573 * sprite.colour + offset) * 829900293;
            transform.translate(0.0F, 0.0F, offset);
        } else if (axis == CameraState3.ROLL_X) {
            transform.rotate(1.0F, 0.0F, 0.0F, offset);
        } else if (CameraState3.ROLL_Y == axis) {
            transform.rotate(0.0F, 1.0F, 0.0F, offset);
        } else if (CameraState3.ROLL_Z == axis) {
            transform.rotate(0.0F, 0.0F, 1.0F, offset);
        }
    }

    @Override
    public void readState(ByteStream stream, int flags) {
        try {
            axis = ViewportBase.lookupGroup(stream.readUnsignedByte(-438436456), -2051128756);
            amplitude = stream.readFloat((byte) 73);
            speed = stream.readFloat((byte) 102);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aow.q(" + ')');
        }
    }

    @Override
    public void setPan(float delta) {
        phase += speed * delta;
    }

    @Override
    public void setSpeed(float delta) {
        phase += speed * delta;
    }

    @Override
    public void setVolume(float delta) {
        phase += speed * delta;
    }

    /**
     * phase is left at 0, as it is in the stream constructor.
     */
    public OscillatingMotion(int id, CameraState3 axis, float amplitude, float speed) {
        super(id);
        try {
            this.axis = axis;
            this.amplitude = amplitude;
            this.speed = speed;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aow.<init>(" + ')');
        }
    }

    @Override
    public void save(ByteStream stream) {
        axis = ViewportBase.lookupGroup(stream.readUnsignedByte(-438436456), -1474475881);
        amplitude = stream.readFloat((byte) 9);
        speed = stream.readFloat((byte) 116);
    }

    /**
     * Reads the fields in the same order as load and readState, so the stream must hold the axis
     * byte, then amplitude, then speed.
     */
    OscillatingMotion(int id, ByteStream stream) {
        super(id);
        try {
            axis = ViewportBase.lookupGroup(stream.readUnsignedByte(-438436456), -1341465836);
            amplitude = stream.readFloat((byte) 9);
            speed = stream.readFloat((byte) 62);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aow.<init>(" + ')');
        }
    }

    @Override
    public void render(SpriteWidget sprite, Transform2 transform, Matrix matrix, int mode) {
        try {
            float offset = (float) Math.sin(phase) * amplitude;
            if (axis == CameraState3.AXIS_X) {
                sprite.width = -1095005605 * (int) (sprite.width * -191719981 + offset);
                transform.translate(offset, 0.0F, 0.0F);
            } else if (CameraState3.AXIS_Y == axis) {
                sprite.height = (int) (offset + sprite.height * -1798937835) * 658101309;
                transform.translate(0.0F, offset, 0.0F);
            } else if (axis == CameraState3.AXIS_Z) {
                sprite.colour = (int) (41850573 * sprite.colour + offset) * 829900293;
                transform.translate(0.0F, 0.0F, offset);
            } else if (axis == CameraState3.ROLL_X) {
                transform.rotate(1.0F, 0.0F, 0.0F, offset);
            } else if (CameraState3.ROLL_Y == axis) {
                transform.rotate(0.0F, 1.0F, 0.0F, offset);
            } else if (CameraState3.ROLL_Z == axis) {
                transform.rotate(0.0F, 0.0F, 1.0F, offset);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aow.f(" + ')');
        }
    }

    /**
     * Sets the phase of the oscillation (radians), as the script op that points a sprite's motion
     * at a given angle does.
     */
    public void setTone(float phase, int guard) {
        try {
            this.phase = phase;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aow.setTone(" + ')');
        }
    }
}
