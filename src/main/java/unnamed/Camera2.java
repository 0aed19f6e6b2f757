/*
 * Holds the state of a camera: position, focus, distances, bounds, anchor, look-at target, angles
 * and pan values. A primary and a secondary controller are each built with a reference to this
 * camera so they can read that shared state. The set methods are accepted only when isUsable finds
 * the view mode and the projection paired, and many also depend on mode.tracked. Each frame a
 * drawPass method ticks both controllers and the registered sounds. The render methods then set a
 * perspective or orthographic matrix, and applyMatrix sends a movement step to one of three
 * routines chosen by mode. The static methods at the end serve the script stack and the minimap,
 * and most methods rethrow a RuntimeException through ErrorWrap.wrapException with a label.
 */
package unnamed;

/**
 * Base camera holding a position controller and a look-at controller,
 * together with the bounds, distances and angles they work with.
 */
public abstract class Camera2 {

    // ----------------  Constants  --------------------------------------------

    /** Float.POSITIVE_INFINITY */
    public static final float INFINITY = Float.POSITIVE_INFINITY;

    /**
     * Same value as the far-distance fallback that resetState and setDistanceRange write as the
     * literal 10000; neither method reads this field.
     */
    static final int DEFAULT_MAX_DISTANCE = 10000;

    /**
     * Same value as the near-distance fallback of 50 that resetState and setDistanceRange write as
     * a literal.
     */
    static final int DEFAULT_MIN_DISTANCE = 50;

    // default values
    /** Default max pan */
    final float maxPan = 5120F;

    /** Default pan speed */
    final float defaultPanSpeed = 10F;

    /** Default zoom speed */
    final float defaultZoomSpeed = 1F;

    /** Anchor coords. */
    final Vec3 anchor = new Vec3();

    /** Look at target coords. */
    final Vec3 lookAtTarget = new Vec3();

    /** Lower bounds */
    final Vec3 lowerBounds = new Vec3();

    /** Upper bounds */
    final Vec3 upperBounds = new Vec3();

    /**
     * resetState sets this to a fixed int. The render methods multiply it by another int constant,
     * with int wrapping, and pass the product to setOrthographic whenever cameraType is not FIRST.
     */
    int viewAngle;

    /**
     * Starts at 5120, the same as maxPan, and resetPan restores it. applyMatrix passes it in all
     * three mode branches. resetState leaves this field, panY and panZ untouched.
     */
    float focusX = 5120F;

    /**
     * Starts at 10, equal to defaultPanSpeed. applyMatrix reads it only in its OFF and ON
     * branches.
     */
    float panY = 10F;

    /**
     * Starts at 1, equal to defaultZoomSpeed. applyMatrix reads it only in its AUTO branch, where
     * it takes the place of panY.
     */
    float panZ = 1F;

    /** Position coords */
    final Vec3 cameraPosition = new Vec3();

    /** Focus coords */
    final Vec3 cameraFocus = new Vec3();

    /** The distance value */
    float distance;

    /** The distance target value */
    float targetDistance;

    /**
     * Near limit, 50 after resetState. setDistanceRange keeps it strictly below maxDistance, and
     * the render methods pass it first to setPerspective or setOrthographic.
     */
    float minDistance;

    /**
     * Far limit, 10000 after resetState, passed as the second argument of the matrix setup in the
     * render methods.
     */
    float maxDistance;

    /**
     * Starts at π/2 (1.5707964 is the float nearest it). The setPitchYaw methods write it, and it
     * is the fourth argument of setPerspective.
     */
    float yawAngle;

    /**
     * Starts at π/2 like yawAngle. It is written from the first argument of the setPitchYaw
     * methods and is the third argument of setPerspective.
     */
    float pitchAngle;

    /**
     * Chooses between the perspective setup (FIRST) and the orthographic one in the render
     * methods. Within this class only resetState assigns it, and it assigns FIRST.
     */
    ModeKind cameraType;

    /**
     * Kind last passed to a create method for the primary controller. It is stored before the
     * branch runs and is null after resetState.
     */
    FieldType controllerKind;

    /**
     * Created by the createPrimaryController variants. It is ticked in each draw pass and asked
     * isReady before it renders or yields a position.
     */
    NumberFormatter primaryController;

    /**
     * SessionMode last passed to createSecondaryController; null after resetState. The
     * getCameraCyclerMode methods without a C suffix return it.
     */
    SessionMode controlMode;

    /**
     * Created by the createSecondaryController variants. It handles the scene grid in each draw
     * pass, and it supplies the target point, scale, offset and angle table once isVisibleAt is
     * true.
     */
    AnimationBase secondaryController;

    /**
     * True after resetState; only the setFlags methods change it.
     */
    boolean followEnabled;

    /**
     * True after resetState. isZoomEnabled and both isOrbitEnabled methods all return this same
     * field.
     */
    boolean zoomEnabled;

    /**
     * Holds the rotation passed to setFlags2 multiplied by a fixed int constant. applyMatrix
     * multiplies it by another constant before passing it on, so reads and writes must keep these
     * expressions together.
     */
    int rotationIndex = 0;

    /**
     * 1 after resetState. setFlags2 writes it and applyMatrix passes it to the OFF and ON
     * routines.
     */
    float zoomFactor = 1.0F;

    /**
     * Together with viewMode, decides isUsable. FIRST also blocks the create methods unless they
     * are forced. setProjection and setProjectionB write it with no check at all.
     */
    ClientMode projection;

    /**
     * Chooses which routine applyMatrix runs. Its tracked flag decides which group of setters is
     * allowed: the bound, anchor, target and rotation setters need it true, and the position and
     * distance setters need it false.
     */
    ToggleState3 mode;

    /** Rate used to smoothMove between two states */
    float smoothFactor;

    /**
     * Fixed at construction. resetState reads it to pick the first projection, and isUsable reads
     * it on every guarded call.
     */
    final ValueKind viewMode;

    /**
     * Fixed at construction and returned unchanged by the getViewport methods.
     */
    final ModelSource viewport;

    /**
     * Sounds keyed by an int derived from their kind. Field initializers run before the
     * constructor body, so the table already exists when resetState clears it. The draw passes and
     * render methods iterate over it.
     */
    NodeTable effects = new NodeTable(8);

    // ----------------  Methods  ----------------------------------------------

    /**
     * Constructors
     */
    Camera2(ValueKind viewMode, ModelSource viewport) {
        // Any RuntimeException raised here is rethrown through ErrorWrap.wrapException with a
        // label naming the method. Most methods below wrap their bodies the same way.
        try {
            // viewMode has to be assigned before resetState runs, because resetState reads it to
            // choose the projection.
            this.viewMode = viewMode;
            this.viewport = viewport;
            // With true, a VALUE_ZERO camera starts in projection FIRST and a VALUE_ONE camera in
            // SECOND. isUsable accepts both of these pairings, so the guarded setters work
            // straight after construction.
            resetState(true, 12200273);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.<init>(").append(')').toString());
        }
    }

    // ----------------  Protected - Utility  ----------------------------------

    /**
     * Resets camera (to default values)
     * Called from [constructor]
     */
    void resetState(boolean allowSecondProjection, int garbage) {
        // Puts every field listed below back to its starting value. Pan values, maxSpeed and
        // acceleration are left as they are.
        try {
            this.cameraType = ModeKind.FIRST;
            // Dropping both controllers makes hasControllers false, so the render methods draw
            // nothing until new controllers are created.
            this.controllerKind = null;
            this.primaryController = null;
            this.controlMode = null;
            this.secondaryController = null;

            // Example: viewMode VALUE_ONE with true gives SECOND. VALUE_ZERO, or a false argument,
            // gives FIRST, in which the create methods need force.
            if (ValueKind.VALUE_ZERO != this.viewMode && allowSecondProjection) {
                this.projection = ClientMode.SECOND;
            } else {
                this.projection = ClientMode.FIRST;
            }

            // Starting in ON means applyMatrix runs its resolveCollision branch until setMode
            // picks another value.
            this.mode = ToggleState3.ON;

            // Anchor and look-at target both start at (100, 100, 100). The OFF and ON branches of
            // applyMatrix use them for the primary and secondary side.
            this.anchor.set(100.0F, 100.0F, 100.0F);
            this.lookAtTarget.set(100.0F, 100.0F, 100.0F);
            this.smoothFactor = 0.05F;

            // Every axis of both bound vectors starts at positive infinity, the value INFINITY
            // holds.
            this.lowerBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
            this.upperBounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

            // Position and focus both start at (1, 1, 1), and both distances at 1.1. The AUTO
            // branch therefore sees the same data for either side until a setter changes one.
            this.cameraPosition.set(1.0F, 1.0F, 1.0F);
            this.cameraFocus.set(1.0F, 1.0F, 1.0F);
            this.distance = 1.1F;
            this.targetDistance = 1.1F;

            // These literals match DEFAULT_MIN_DISTANCE and DEFAULT_MAX_DISTANCE, so min stays
            // below max as setDistanceRange requires.
            this.minDistance = 50.0F;
            this.maxDistance = 10000.0F;
            // Both angles start at π/2, written as the float 1.5707964.
            this.yawAngle = 1.5707964F;
            this.pitchAngle = 1.5707964F;
            this.viewAngle = -588999635;

            // Follow and zoom start enabled, rotation at 0 and zoom factor at 1.
            this.followEnabled = true;
            this.zoomEnabled = true;
            this.rotationIndex = 0;
            this.zoomFactor = 1.0F;

            // Removes every registered sound, so a reset camera ticks and renders none until
            // addEffect runs again.
            this.effects.clear((byte) -17);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.p(").append(')').toString());
        }
    }

    /**
     * Builds the primary controller class that matches kind, passes this camera to it, stores it
     * and returns it. When projection is FIRST and force is false it throws TextComparator and
     * changes nothing. controllerKind is written before the branch. A kind that none of the seven
     * branches match, null included, leaves primaryController as it was, and that earlier
     * controller (or null) is returned.
     */
    public NumberFormatter createPrimaryController(FieldType kind, boolean force, int garbage) throws TextComparator {
        try {
            // Example: a VALUE_ZERO camera starts in FIRST, so only force=true gets past this
            // check.
            if (ClientMode.FIRST == this.projection && !force) {
                throw new TextComparator();
            }

            this.controllerKind = kind;

            // The comparisons use ==, so a null kind matches no branch and raises no exception.
            if (FieldType.INT == kind) {
                this.primaryController = new ModelHolder(this);
            } else if (kind == FieldType.STRING) {
                this.primaryController = new PlayerAnchor(this);
            } else if (FieldType.NONE == kind) {
                this.primaryController = new SegmentShape(this);
            } else if (kind == FieldType.LONG) {
                this.primaryController = new EasedMotion(this);
            } else if (kind == FieldType.BOOLEAN) {
                this.primaryController = new KeyframeTrack(this);
            } else if (kind == FieldType.LOCATION) {
                this.primaryController = new PathModel(this);
            } else if (FieldType.ARRAY == kind) {
                this.primaryController = new PathTrack(this);
            }

            return this.primaryController;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.t(").append(')').toString());
        }
    }

    /**
     * Same selection and guard as createPrimaryController, but with no ErrorWrap wrapping: a
     * RuntimeException from a controller constructor propagates unchanged.
     */
    public NumberFormatter createPrimaryControllerB(FieldType kind, boolean force) throws TextComparator {
        if (ClientMode.FIRST == this.projection && !force) {
            throw new TextComparator();
        }

        // Recorded before construction, so if a constructor below throws, controllerKind already
        // names the new kind while primaryController still holds the old one.
        this.controllerKind = kind;

        if (FieldType.INT == kind) {
            this.primaryController = new ModelHolder(this);
        } else if (kind == FieldType.STRING) {
            this.primaryController = new PlayerAnchor(this);
        } else if (FieldType.NONE == kind) {
            this.primaryController = new SegmentShape(this);
        } else if (kind == FieldType.LONG) {
            this.primaryController = new EasedMotion(this);
        } else if (kind == FieldType.BOOLEAN) {
            this.primaryController = new KeyframeTrack(this);
        } else if (kind == FieldType.LOCATION) {
            this.primaryController = new PathModel(this);
        } else if (FieldType.ARRAY == kind) {
            this.primaryController = new PathTrack(this);
        }

        return this.primaryController;
    }

    /**
     * Another copy of the primary controller factory. Any replaced controller is simply dropped
     * from this field, and nothing here stops or releases it.
     */
    public NumberFormatter createPrimaryControllerC(FieldType kind, boolean force) throws TextComparator {
        if (ClientMode.FIRST == this.projection && !force) {
            throw new TextComparator();
        }

        this.controllerKind = kind;

        // Seven kinds map to seven controller classes. Each receives this camera and reads its
        // shared fields through that reference.
        if (FieldType.INT == kind) {
            this.primaryController = new ModelHolder(this);
        } else if (kind == FieldType.STRING) {
            this.primaryController = new PlayerAnchor(this);
        } else if (FieldType.NONE == kind) {
            this.primaryController = new SegmentShape(this);
        } else if (kind == FieldType.LONG) {
            this.primaryController = new EasedMotion(this);
        } else if (kind == FieldType.BOOLEAN) {
            this.primaryController = new KeyframeTrack(this);
        } else if (kind == FieldType.LOCATION) {
            this.primaryController = new PathModel(this);
        } else if (FieldType.ARRAY == kind) {
            this.primaryController = new PathTrack(this);
        }

        return this.primaryController;
    }

    /**
     * Copy of the primary factory with the same FIRST-projection guard, so its result also depends
     * on the current projection as much as on kind.
     */
    public NumberFormatter createPrimaryControllerD(FieldType kind, boolean force) throws TextComparator {
        if (ClientMode.FIRST == this.projection && !force) {
            throw new TextComparator();
        }

        this.controllerKind = kind;

        if (FieldType.INT == kind) {
            this.primaryController = new ModelHolder(this);
        } else if (kind == FieldType.STRING) {
            this.primaryController = new PlayerAnchor(this);
        } else if (FieldType.NONE == kind) {
            this.primaryController = new SegmentShape(this);
        } else if (kind == FieldType.LONG) {
            this.primaryController = new EasedMotion(this);
        } else if (kind == FieldType.BOOLEAN) {
            this.primaryController = new KeyframeTrack(this);
        } else if (kind == FieldType.LOCATION) {
            this.primaryController = new PathModel(this);
        } else if (FieldType.ARRAY == kind) {
            this.primaryController = new PathTrack(this);
        }

        return this.primaryController;
    }

    /**
     * Builds the secondary controller for one of five SessionMode values, passing this camera. It
     * uses the same FIRST-projection guard as the primary factory. controlMode is written first.
     * An unmatched or null kind leaves the previous secondary controller in place and returns it.
     */
    public AnimationBase createSecondaryController(SessionMode kind, boolean force, int garbage) throws TextComparator {
        try {
            if (ClientMode.FIRST == this.projection && !force) {
                throw new TextComparator();
            }

            this.controlMode = kind;

            // Each branch replaces secondaryController, which the draw passes, render methods and
            // target queries all read.
            if (SessionMode.SECOND == kind) {
                this.secondaryController = new FollowCamera(this);
            } else if (kind == SessionMode.FIRST) {
                this.secondaryController = new PositionedSprite(this);
            } else if (kind == SessionMode.THIRD) {
                this.secondaryController = new SpeedController(this);
            } else if (SessionMode.FOURTH == kind) {
                this.secondaryController = new FloatCurve(this);
            } else if (SessionMode.FIFTH == kind) {
                this.secondaryController = new InterpolatedCurve(this);
            }

            return this.secondaryController;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.g(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of createSecondaryController: the same five kinds, the same guard, and
     * exceptions pass through as thrown.
     */
    public AnimationBase createSecondaryControllerB(SessionMode kind, boolean force) throws TextComparator {
        if (ClientMode.FIRST == this.projection && !force) {
            throw new TextComparator();
        }

        this.controlMode = kind;

        if (SessionMode.SECOND == kind) {
            this.secondaryController = new FollowCamera(this);
        } else if (kind == SessionMode.FIRST) {
            this.secondaryController = new PositionedSprite(this);
        } else if (kind == SessionMode.THIRD) {
            this.secondaryController = new SpeedController(this);
        } else if (SessionMode.FOURTH == kind) {
            this.secondaryController = new FloatCurve(this);
        } else if (SessionMode.FIFTH == kind) {
            this.secondaryController = new InterpolatedCurve(this);
        }

        return this.secondaryController;
    }

    /**
     * Restores focusX, panY and panZ to 5120, 10 and 1, the values of maxPan, defaultPanSpeed and
     * defaultZoomSpeed. When isUsable is false it throws TextComparator and changes nothing.
     */
    public void resetPan(int garbage) throws TextComparator {
        try {
            if (!this.isUsable(-871219788)) {
                throw new TextComparator();
            }

            this.focusX = 5120.0F;
            this.panY = 10.0F;
            this.panZ = 1.0F;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.e(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of resetPan with the same guard and values.
     */
    public void resetPanB() throws TextComparator {
        if (!this.isUsable(-440022375)) {
            throw new TextComparator();
        }

        this.focusX = 5120.0F;
        this.panY = 10.0F;
        this.panZ = 1.0F;
    }

    /**
     * Registers sound in effects under sound.kind multiplied by a fixed int constant, with int
     * wrapping. From then on the draw passes and render methods reach it. A null sound fails on
     * the field read before put is reached, and the NullPointerException is wrapped.
     */
    public void addEffect(Sound sound, int garbage) {
        try {
            this.effects.put(sound, -1612016345 * sound.kind);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.d(").append(')').toString());
        }
    }

    /**
     * Looks a sound up by its table key and calls expire on it. An id that yields null does
     * nothing. This method itself does not remove the entry from effects.
     */
    public void expireEffect(int id, byte garbage) {
        try {
            Sound sound = (Sound) this.effects.get(id);

            if (null != sound) {
                sound.expire(-219592003);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.r(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of expireEffect. A lookup result of null is skipped the same way.
     */
    public void expireEffectB(int id) {
        Sound sound = (Sound) this.effects.get(id);

        if (null != sound) {
            sound.expire(625792200);
        }
    }

    /**
     * Returns the result of effects.get for id, cast to Sound, without a null check.
     */
    public Sound getEffect(int id, byte garbage) {
        try {
            return (Sound) this.effects.get(id);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.b(").append(')').toString());
        }
    }

    /**
     * Writes projection with no isUsable check, which makes it the way to move a camera between
     * accepted and rejected states. Example: a VALUE_ONE camera set to FIRST makes every guarded
     * setter throw until SECOND is set again.
     */
    public void setProjection(ClientMode projection) {
        this.projection = projection;
    }

    /**
     * Places both cameraPosition and cameraFocus at position and gives distance and targetDistance
     * the same value, so applyMatrix's AUTO branch sees equal data for either side. It throws
     * TextComparator when isUsable is false or mode.tracked is true.
     */
    public void setTargetDistance(Vec3 position, float distance, byte garbage) throws TextComparator {
        try {
            // The tracked test is the reverse of the one used by the bound, anchor and look-at
            // setters.
            if (!this.isUsable(-383934652) || this.mode.tracked) {
                throw new TextComparator();
            }

            this.cameraPosition.set(position);
            this.cameraFocus.set(position);
            this.distance = distance;
            this.targetDistance = distance;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.v(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setTargetDistance. It sets both sides from one position and one distance.
     */
    public void setTargetDistanceB(Vec3 position, float distance) throws TextComparator {
        if (!this.isUsable(331962584) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraPosition.set(position);
        this.cameraFocus.set(position);
        this.distance = distance;
        this.targetDistance = distance;
    }

    /**
     * Copy of setTargetDistance. Nothing is written when either check fails, because the throw
     * comes first.
     */
    public void setTargetDistanceC(Vec3 position, float distance) throws TextComparator {
        if (!this.isUsable(1236586933) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraPosition.set(position);
        this.cameraFocus.set(position);
        this.distance = distance;
        this.targetDistance = distance;
    }

    /**
     * Copy of setTargetDistance. Both vectors are set from the same position object in turn.
     */
    public void setTargetDistanceD(Vec3 position, float distance) throws TextComparator {
        if (!this.isUsable(306021711) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraPosition.set(position);
        this.cameraFocus.set(position);
        this.distance = distance;
        this.targetDistance = distance;
    }

    /**
     * Writes only the primary side, cameraPosition and distance, which applyMatrix reads in AUTO
     * mode when secondary is false. Focus and targetDistance stay as they were.
     */
    public void setPositionAndDistance(Vec3 position, float distance, int garbage) throws TextComparator {
        try {
            if (!this.isUsable(-954664913) || this.mode.tracked) {
                throw new TextComparator();
            }

            this.cameraPosition.set(position);
            this.distance = distance;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.c(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setPositionAndDistance. It needs isUsable true and mode.tracked false.
     */
    public void setPositionAndDistanceB(Vec3 position, float distance) throws TextComparator {
        if (!this.isUsable(-182236240) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraPosition.set(position);
        this.distance = distance;
    }

    /**
     * Copy of setPositionAndDistance that writes only the primary side.
     */
    public void setPositionAndDistanceC(Vec3 position, float distance) throws TextComparator {
        if (!this.isUsable(1689161517) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraPosition.set(position);
        this.distance = distance;
    }

    /**
     * Writes only the secondary side, cameraFocus and targetDistance, which applyMatrix reads in
     * AUTO mode when secondary is true. It is guarded like setPositionAndDistance.
     */
    public void setFocusDistance(Vec3 focus, float targetDistance, int garbage) throws TextComparator {
        try {
            if (!this.isUsable(1339049255) || this.mode.tracked) {
                throw new TextComparator();
            }

            this.cameraFocus.set(focus);
            this.targetDistance = targetDistance;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.a(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setFocusDistance. The primary side is unchanged.
     */
    public void setFocusDistanceB(Vec3 focus, float targetDistance) throws TextComparator {
        if (!this.isUsable(-853418592) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraFocus.set(focus);
        this.targetDistance = targetDistance;
    }

    /**
     * Copy of setFocusDistance with the same guard on isUsable and a false mode.tracked.
     */
    public void setFocusDistanceC(Vec3 focus, float targetDistance) throws TextComparator {
        if (!this.isUsable(-547475095) || this.mode.tracked) {
            throw new TextComparator();
        }

        this.cameraFocus.set(focus);
        this.targetDistance = targetDistance;
    }

    /**
     * Sets the bound vector that applyMatrix passes for secondary=false in its OFF and ON
     * branches. It is allowed only when isUsable is true and mode.tracked is true, the reverse of
     * the position setters.
     */
    public void setLowerBounds(Vec3 bounds, byte garbage) throws TextComparator {
        try {
            if (!this.isUsable(-1680606877) || !this.mode.tracked) {
                throw new TextComparator();
            }

            this.lowerBounds.set(bounds);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.n(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setLowerBounds with the same tracked requirement.
     */
    public void setLowerBoundsB(Vec3 bounds) throws TextComparator {
        if (!this.isUsable(-1665238904) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.lowerBounds.set(bounds);
    }

    /**
     * Sets the bound vector applyMatrix passes for secondary=true in the OFF and ON branches. The
     * guard matches setLowerBounds.
     */
    public void setUpperBounds(Vec3 bounds, byte garbage) throws TextComparator {
        try {
            if (!this.isUsable(-190846358) || !this.mode.tracked) {
                throw new TextComparator();
            }

            this.upperBounds.set(bounds);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.j(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setUpperBounds.
     */
    public void setUpperBoundsB(Vec3 bounds) throws TextComparator {
        if (!this.isUsable(-369128478) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.upperBounds.set(bounds);
    }

    /**
     * Copy of setUpperBounds. It throws TextComparator before writing if either check fails.
     */
    public void setUpperBoundsC(Vec3 bounds) throws TextComparator {
        if (!this.isUsable(2145291011) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.upperBounds.set(bounds);
    }

    /**
     * Sets the primary-side reference point of the OFF and ON branches of applyMatrix. It needs
     * isUsable true and mode.tracked true.
     */
    public void setAnchor(Vec3 anchor, int garbage) throws TextComparator {
        try {
            if (!this.isUsable(-1015398572) || !this.mode.tracked) {
                throw new TextComparator();
            }

            this.anchor.set(anchor);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.y(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setAnchor.
     */
    public void setAnchorB(Vec3 anchor) throws TextComparator {
        if (!this.isUsable(1632174431) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.anchor.set(anchor);
    }

    /**
     * Sets the secondary-side reference point of the OFF and ON branches, the counterpart of the
     * anchor. The guard is the same.
     */
    public void setLookAtTarget(Vec3 target, int garbage) throws TextComparator {
        try {
            if (!this.isUsable(-524968227) || !this.mode.tracked) {
                throw new TextComparator();
            }

            this.lookAtTarget.set(target);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.i(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setLookAtTarget.
     */
    public void setLookAtTargetB(Vec3 target) throws TextComparator {
        if (!this.isUsable(1252404862) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.lookAtTarget.set(target);
    }

    /**
     * Copy of setLookAtTarget with the tracked requirement.
     */
    public void setLookAtTargetC(Vec3 target) throws TextComparator {
        if (!this.isUsable(1420922605) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.lookAtTarget.set(target);
    }

    /**
     * Copy of setLookAtTarget. Nothing is written unless both checks pass.
     */
    public void setLookAtTargetD(Vec3 target) throws TextComparator {
        if (!this.isUsable(-1683175344) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.lookAtTarget.set(target);
    }

    /**
     * Throws TextComparator when isUsable is false, and otherwise returns without changing any
     * field.
     */
    public void validateZoom(float zoom, byte garbage) throws TextComparator {
        try {
            if (!this.isUsable(-1750486602)) {
                throw new TextComparator();
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.z(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of validateZoom: a check of isUsable with no state change.
     */
    public void validateZoomB(float zoom) throws TextComparator {
        if (!this.isUsable(-703818788)) {
            throw new TextComparator();
        }
    }

    /**
     * Stores the rate with no range check. It is 0.05 after resetState, and it is read back only
     * through the getSmoothFactor methods.
     */
    public void setSmoothFactor(float smoothFactor, int garbage) throws TextComparator {
        try {
            if (!this.isUsable(-2118426509)) {
                throw new TextComparator();
            }

            this.smoothFactor = smoothFactor;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.m(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setSmoothFactor, guarded only by isUsable.
     */
    public void setSmoothFactorB(float smoothFactor) throws TextComparator {
        if (!this.isUsable(1247599667)) {
            throw new TextComparator();
        }

        this.smoothFactor = smoothFactor;
    }

    /**
     * Copy of setSmoothFactor. Any float, including negative values, is stored as given.
     */
    public void setSmoothFactorC(float smoothFactor) throws TextComparator {
        if (!this.isUsable(208204413)) {
            throw new TextComparator();
        }

        this.smoothFactor = smoothFactor;
    }

    /**
     * Copy of setSmoothFactor with the same isUsable guard.
     */
    public void setSmoothFactorD(float smoothFactor) throws TextComparator {
        if (!this.isUsable(1294110242)) {
            throw new TextComparator();
        }

        this.smoothFactor = smoothFactor;
    }

    /**
     * Sets both flags together once isUsable passes. Unlike setFlags2, it does not depend on
     * mode.tracked.
     */
    public void setFlags(boolean followEnabled, boolean zoomEnabled, byte garbage) throws TextComparator {
        try {
            if (!this.isUsable(1828816028)) {
                throw new TextComparator();
            }

            this.followEnabled = followEnabled;
            this.zoomEnabled = zoomEnabled;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.h(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setFlags. The flags are read back through isFollowEnabled and
     * isZoomEnabled or isOrbitEnabled.
     */
    public void setFlagsB(boolean followEnabled, boolean zoomEnabled) throws TextComparator {
        if (!this.isUsable(102824959)) {
            throw new TextComparator();
        }

        this.followEnabled = followEnabled;
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Copy of setFlags. Both flags are written or neither is.
     */
    public void setFlagsC(boolean followEnabled, boolean zoomEnabled) throws TextComparator {
        if (!this.isUsable(-266296665)) {
            throw new TextComparator();
        }

        this.followEnabled = followEnabled;
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Sets focusX, panY and panZ together, as resetPan does with its fixed values. Only isUsable
     * is checked, so it works in any mode.
     */
    public void setPan(float focusX, float panY, float panZ, byte garbage) throws TextComparator {
        try {
            if (!this.isUsable(-455925626)) {
                throw new TextComparator();
            }

            this.focusX = focusX;
            this.panY = panY;
            this.panZ = panZ;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.x(").append(')').toString());
        }
    }

    /**
     * The first argument goes to pitchAngle and the second to yawAngle. The render methods pass
     * them to setPerspective in that same pitch, yaw order.
     */
    public void setPitchYaw(float pitch, float yaw, byte garbage) throws TextComparator {
        try {
            if (!this.isUsable(1131426160)) {
                throw new TextComparator();
            }

            this.pitchAngle = pitch;
            this.yawAngle = yaw;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.s(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setPitchYaw. The angles are stored as given, with no wrapping into a
     * range.
     */
    public void setPitchYawB(float pitch, float yaw) throws TextComparator {
        if (!this.isUsable(1484714892)) {
            throw new TextComparator();
        }

        this.pitchAngle = pitch;
        this.yawAngle = yaw;
    }

    /**
     * Copy of setPitchYaw. Any angle values are accepted once isUsable passes.
     */
    public void setPitchYawC(float pitch, float yaw) throws TextComparator {
        if (!this.isUsable(-882251531)) {
            throw new TextComparator();
        }

        this.pitchAngle = pitch;
        this.yawAngle = yaw;
    }

    /**
     * Copy of setPitchYaw with the same argument order.
     */
    public void setPitchYawD(float pitch, float yaw) throws TextComparator {
        if (!this.isUsable(979925784)) {
            throw new TextComparator();
        }

        this.pitchAngle = pitch;
        this.yawAngle = yaw;
    }

    /**
     * Sets the rotation and zoom factor that applyMatrix passes to its OFF and ON routines. It
     * needs isUsable true and mode.tracked true.
     */
    public void setFlags2(int rotation, float zoomFactor, short garbage) throws TextComparator {
        try {
            if (!this.isUsable(-988523126) || !this.mode.tracked) {
                throw new TextComparator();
            }

            // The rotation is kept as a product with a fixed int constant, and int overflow wraps.
            // applyMatrix applies its own multiplier when reading, so change both together.
            this.rotationIndex = -108012025 * rotation;
            this.zoomFactor = zoomFactor;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.l(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setFlags2 that stores the rotation in the same scaled form.
     */
    public void setFlags2B(int rotation, float zoomFactor) throws TextComparator {
        if (!this.isUsable(557191143) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.rotationIndex = -108012025 * rotation;
        this.zoomFactor = zoomFactor;
    }

    /**
     * Copy of setFlags2, guarded by isUsable and mode.tracked.
     */
    public void setFlags2C(int rotation, float zoomFactor) throws TextComparator {
        if (!this.isUsable(-705919518) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.rotationIndex = -108012025 * rotation;
        this.zoomFactor = zoomFactor;
    }

    /**
     * Copy of setFlags2. Both fields are written or neither is.
     */
    public void setFlags2D(int rotation, float zoomFactor) throws TextComparator {
        if (!this.isUsable(1881074738) || !this.mode.tracked) {
            throw new TextComparator();
        }

        this.rotationIndex = -108012025 * rotation;
        this.zoomFactor = zoomFactor;
    }

    /**
     * Changing mode switches the routine applyMatrix calls, and through mode.tracked it also
     * switches which setters are accepted. A null mode is stored, and later setters that read
     * mode.tracked then throw a wrapped NullPointerException.
     */
    public void setMode(ToggleState3 mode, int garbage) throws TextComparator {
        try {
            if (!this.isUsable(-1632776511)) {
                throw new TextComparator();
            }

            this.mode = mode;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.k(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setMode, guarded only by isUsable.
     */
    public void setModeB(ToggleState3 mode) throws TextComparator {
        if (!this.isUsable(1962592449)) {
            throw new TextComparator();
        }

        this.mode = mode;
    }

    /**
     * Copy of setMode. Only isUsable is checked, so a mode can be changed whatever the current
     * mode is.
     */
    public void setModeC(ToggleState3 mode) throws TextComparator {
        if (!this.isUsable(2101768012)) {
            throw new TextComparator();
        }

        this.mode = mode;
    }

    /**
     * Copy of setMode with the same single guard.
     */
    public void setModeD(ToggleState3 mode) throws TextComparator {
        if (!this.isUsable(-476383997)) {
            throw new TextComparator();
        }

        this.mode = mode;
    }

    /**
     * Copy of setMode. A new mode takes effect at the next applyMatrix call.
     */
    public void setModeE(ToggleState3 mode) throws TextComparator {
        if (!this.isUsable(-387937954)) {
            throw new TextComparator();
        }

        this.mode = mode;
    }

    // Values below 1 fall back to the defaults; the near distance must stay below the far one.
    public void setDistanceRange(float minDistance, float maxDistance, int garbage) throws TextComparator {
        // Examples: (0, 500) becomes (50, 500) and is stored; (600, 0) becomes (600, 10000);
        // (20000, 0) becomes (20000, 10000) and is rejected.
        try {
            if (!this.isUsable(1631017938)) {
                throw new TextComparator();
            }

            if (minDistance < 1.0F) {
                minDistance = 50.0F;
            }

            if (maxDistance < 1.0F) {
                maxDistance = 10000.0F;
            }

            // Equal values are rejected as well, so min stays strictly below max. Nothing is
            // written when this throws.
            if (minDistance >= maxDistance) {
                throw new TextComparator();
            }

            this.minDistance = minDistance;
            this.maxDistance = maxDistance;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.u(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of setDistanceRange, with the same fallbacks below 1 and the same
     * strict-order check.
     */
    public void setDistanceRangeB(float minDistance, float maxDistance) throws TextComparator {
        if (!this.isUsable(2096755015)) {
            throw new TextComparator();
        }

        if (minDistance < 1.0F) {
            minDistance = 50.0F;
        }

        if (maxDistance < 1.0F) {
            maxDistance = 10000.0F;
        }

        if (minDistance >= maxDistance) {
            throw new TextComparator();
        }

        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }

    /**
     * Copy of setDistanceRange. Example: (50, 50) throws TextComparator, and the old range stays.
     */
    public void setDistanceRangeC(float minDistance, float maxDistance) throws TextComparator {
        if (!this.isUsable(-1353449160)) {
            throw new TextComparator();
        }

        if (minDistance < 1.0F) {
            minDistance = 50.0F;
        }

        if (maxDistance < 1.0F) {
            maxDistance = 10000.0F;
        }

        if (minDistance >= maxDistance) {
            throw new TextComparator();
        }

        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }

    /**
     * Copy of setDistanceRange. The fallback is applied to each value separately before the two
     * are compared.
     */
    public void setDistanceRangeD(float minDistance, float maxDistance) throws TextComparator {
        if (!this.isUsable(-10395754)) {
            throw new TextComparator();
        }

        if (minDistance < 1.0F) {
            minDistance = 50.0F;
        }

        if (maxDistance < 1.0F) {
            maxDistance = 10000.0F;
        }

        if (minDistance >= maxDistance) {
            throw new TextComparator();
        }

        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
    }

    /**
     * Another copy of the primary controller factory. It is gated on projection and force like
     * createPrimaryController and returns whatever primaryController holds afterwards.
     */
    public NumberFormatter createControllerD(FieldType kind, boolean force) throws TextComparator {
        if (ClientMode.FIRST == this.projection && !force) {
            throw new TextComparator();
        }

        this.controllerKind = kind;

        if (FieldType.INT == kind) {
            this.primaryController = new ModelHolder(this);
        } else if (kind == FieldType.STRING) {
            this.primaryController = new PlayerAnchor(this);
        } else if (FieldType.NONE == kind) {
            this.primaryController = new SegmentShape(this);
        } else if (kind == FieldType.LONG) {
            this.primaryController = new EasedMotion(this);
        } else if (kind == FieldType.BOOLEAN) {
            this.primaryController = new KeyframeTrack(this);
        } else if (kind == FieldType.LOCATION) {
            this.primaryController = new PathModel(this);
        } else if (FieldType.ARRAY == kind) {
            this.primaryController = new PathTrack(this);
        }

        return this.primaryController;
    }

    /**
     * Hands a movement step to one of three static routines chosen by mode: OFF uses
     * EntryRegistry.slideCollide, ON uses ModelFaces.resolveCollision and AUTO uses
     * IdKey.integrate. secondary picks upperBounds and lookAtTarget over lowerBounds and anchor in
     * the first two, and cameraFocus with targetDistance over cameraPosition with distance in the
     * third. Any other mode value does nothing.
     */
    public void applyMatrix(boolean secondary, float delta, Vec3 point, Quaternion rotation, Vec3 output, Vec3 extra, byte garbage) {
        try {
            if (ToggleState3.OFF == this.mode) {
                // The OFF routine gets no rotation argument. rotationIndex reaches it through the
                // same product as in the ON branch.
                EntryRegistry.slideCollide(delta, point, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, (byte) 104);
            } else if (ToggleState3.ON == this.mode) {
                ModelFaces.resolveCollision(delta, point, rotation, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, -2060636186);
            } else if (this.mode == ToggleState3.AUTO) {
                // AUTO passes panZ where the other branches pass panY, and it ignores bounds,
                // anchor and rotationIndex.
                IdKey.integrate(delta, point, rotation, output, extra, secondary ? this.cameraFocus : this.cameraPosition, secondary ? this.targetDistance : this.distance, this.focusX, this.panZ, 1793757358);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.f(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of applyMatrix with the same three-way dispatch on mode.
     */
    public void applyMatrixB(boolean secondary, float delta, Vec3 point, Quaternion rotation, Vec3 output, Vec3 extra) {
        if (ToggleState3.OFF == this.mode) {
            EntryRegistry.slideCollide(delta, point, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, (byte) 95);
        } else if (ToggleState3.ON == this.mode) {
            ModelFaces.resolveCollision(delta, point, rotation, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, -1478972881);
        } else if (this.mode == ToggleState3.AUTO) {
            IdKey.integrate(delta, point, rotation, output, extra, secondary ? this.cameraFocus : this.cameraPosition, secondary ? this.targetDistance : this.distance, this.focusX, this.panZ, 983587090);
        }
    }

    /**
     * Copy of applyMatrix. secondary only chooses which stored vectors and distance are handed on.
     */
    public void applyMatrixC(boolean secondary, float delta, Vec3 point, Quaternion rotation, Vec3 output, Vec3 extra) {
        if (ToggleState3.OFF == this.mode) {
            EntryRegistry.slideCollide(delta, point, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, (byte) 40);
        } else if (ToggleState3.ON == this.mode) {
            ModelFaces.resolveCollision(delta, point, rotation, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, 1431946132);
        } else if (this.mode == ToggleState3.AUTO) {
            IdKey.integrate(delta, point, rotation, output, extra, secondary ? this.cameraFocus : this.cameraPosition, secondary ? this.targetDistance : this.distance, this.focusX, this.panZ, 674443919);
        }
    }

    /**
     * Copy of applyMatrix. When mode is none of OFF, ON or AUTO the call returns without effect.
     */
    public void applyMatrixD(boolean secondary, float delta, Vec3 point, Quaternion rotation, Vec3 output, Vec3 extra) {
        if (ToggleState3.OFF == this.mode) {
            EntryRegistry.slideCollide(delta, point, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, (byte) 122);
        } else if (ToggleState3.ON == this.mode) {
            ModelFaces.resolveCollision(delta, point, rotation, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, -654162356);
        } else if (this.mode == ToggleState3.AUTO) {
            IdKey.integrate(delta, point, rotation, output, extra, secondary ? this.cameraFocus : this.cameraPosition, secondary ? this.targetDistance : this.distance, this.focusX, this.panZ, 2094263595);
        }
    }

    /**
     * Copy of applyMatrix with the same argument mapping per branch.
     */
    public void applyMatrixE(boolean secondary, float delta, Vec3 point, Quaternion rotation, Vec3 output, Vec3 extra) {
        if (ToggleState3.OFF == this.mode) {
            EntryRegistry.slideCollide(delta, point, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, (byte) 4);
        } else if (ToggleState3.ON == this.mode) {
            ModelFaces.resolveCollision(delta, point, rotation, output, extra, secondary ? this.upperBounds : this.lowerBounds, secondary ? this.lookAtTarget : this.anchor, 590557111 * this.rotationIndex, this.zoomFactor, this.focusX, this.panY, 1593482583);
        } else if (this.mode == ToggleState3.AUTO) {
            IdKey.integrate(delta, point, rotation, output, extra, secondary ? this.cameraFocus : this.cameraPosition, secondary ? this.targetDistance : this.distance, this.focusX, this.panZ, 1917380219);
        }
    }

    /**
     * Returns the current projection, which setProjection may have changed since construction.
     */
    public ClientMode getProjectionB() {
        return this.projection;
    }

    /**
     * Same as getProjectionB.
     */
    public ClientMode getProjectionC() {
        return this.projection;
    }

    /**
     * Same as getProjectionB.
     */
    public ClientMode getProjectionD() {
        return this.projection;
    }

    /**
     * Advances one frame. It ticks the primary controller, then lets the secondary process the
     * height grid and collision flags at the given base, then passes delta to every sound in
     * effects. A null controller is skipped, so before the create methods run only the sounds are
     * updated.
     */
    public void drawPassOne(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseY) {
        if (null != this.primaryController) {
            this.primaryController.tick(delta, -594915817);
        }

        if (null != this.secondaryController) {
            this.secondaryController.renderScene(delta, heights, collisionMap, baseX, baseY, (short) 569);
        }

        // The cast assumes every entry of effects is a Sound, which holds for entries added
        // through addEffect.
        for (Sound sound : (Iterable<Sound>) this.effects) {
            sound.setPitch(delta, (byte) 2);
        }
    }

    /**
     * Draws nothing unless hasControllers confirms both controllers exist, the primary is ready
     * and the secondary is visible. Then the primary renders at x, y with the secondary's scale,
     * the secondary applies its offset to the widget, the matrix gets its projection, and each
     * sound renders with that matrix.
     */
    public void renderOverlay(SpriteWidget widget, Transform2 transform, Matrix matrix, int x, int y, byte garbage) {
        try {
            if (this.hasControllers((byte) 94)) {
                // The secondary's scale is read before applyOffset is called, and the matrix is
                // set before any sound renders with it.
                this.primaryController.render(widget, transform, x, y, this.secondaryController.getScale(-1583441720), (byte) -61);
                this.secondaryController.applyOffset(widget, x, y, 291343045);
                // FIRST uses a perspective built from the distances and pitch and yaw. Any other
                // cameraType uses an orthographic setup with the scaled viewAngle.
                if (this.cameraType == ModeKind.FIRST) {
                    matrix.setPerspective(this.minDistance, this.maxDistance, this.pitchAngle, this.yawAngle);
                } else {
                    matrix.setOrthographic(this.minDistance, this.maxDistance, this.viewAngle * -2061612487);
                }

                // Sounds render only when both controllers are usable; otherwise they are still
                // ticked by the draw passes but not drawn.
                for (Sound sound : (Iterable<Sound>) this.effects) {
                    sound.render(widget, transform, matrix, 1803003786);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ax(").append(')').toString());
        }
    }

    /**
     * Copy of drawPassOne: primary tick, secondary scene step, then the sounds, each controller
     * skipped when null.
     */
    public void drawPassTwo(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseY) {
        if (null != this.primaryController) {
            this.primaryController.tick(delta, -1769533499);
        }

        if (null != this.secondaryController) {
            this.secondaryController.renderScene(delta, heights, collisionMap, baseX, baseY, (short) 569);
        }

        for (Sound sound : (Iterable<Sound>) this.effects) {
            sound.setPitch(delta, (byte) 2);
        }
    }

    /**
     * Copy of renderOverlay without the wrapping. The order of primary render, secondary offset,
     * matrix setup and sounds is kept.
     */
    public void renderSprite(SpriteWidget widget, Transform2 transform, Matrix matrix, int x, int y) {
        if (this.hasControllers((byte) 32)) {
            this.primaryController.render(widget, transform, x, y, this.secondaryController.getScale(-1583441720), (byte) -68);
            this.secondaryController.applyOffset(widget, x, y, 291343045);
            // Perspective for FIRST, orthographic otherwise, both bounded by minDistance and
            // maxDistance.
            if (this.cameraType == ModeKind.FIRST) {
                matrix.setPerspective(this.minDistance, this.maxDistance, this.pitchAngle, this.yawAngle);
            } else {
                matrix.setOrthographic(this.minDistance, this.maxDistance, this.viewAngle * -2061612487);
            }

            for (Sound sound : (Iterable<Sound>) this.effects) {
                sound.render(widget, transform, matrix, 1774800311);
            }
        }

    }

    /**
     * Copy of renderSprite. It does nothing when either controller is missing or not ready or
     * visible.
     */
    public void renderSpriteB(SpriteWidget widget, Transform2 transform, Matrix matrix, int x, int y) {
        if (this.hasControllers((byte) 62)) {
            this.primaryController.render(widget, transform, x, y, this.secondaryController.getScale(-1583441720), (byte) -55);
            this.secondaryController.applyOffset(widget, x, y, 291343045);
            if (this.cameraType == ModeKind.FIRST) {
                matrix.setPerspective(this.minDistance, this.maxDistance, this.pitchAngle, this.yawAngle);
            } else {
                matrix.setOrthographic(this.minDistance, this.maxDistance, this.viewAngle * -2061612487);
            }

            for (Sound sound : (Iterable<Sound>) this.effects) {
                sound.render(widget, transform, matrix, 1742312002);
            }
        }
    }

    /**
     * Copy of renderSprite. The matrix is configured before the sounds use it.
     */
    public void renderSpriteC(SpriteWidget widget, Transform2 transform, Matrix matrix, int x, int y) {
        if (this.hasControllers((byte) 46)) {
            this.primaryController.render(widget, transform, x, y, this.secondaryController.getScale(-1583441720), (byte) -79);
            this.secondaryController.applyOffset(widget, x, y, 291343045);
            if (this.cameraType == ModeKind.FIRST) {
                matrix.setPerspective(this.minDistance, this.maxDistance, this.pitchAngle, this.yawAngle);
            } else {
                matrix.setOrthographic(this.minDistance, this.maxDistance, this.viewAngle * -2061612487);
            }

            for (Sound sound : (Iterable<Sound>) this.effects) {
                sound.render(widget, transform, matrix, 1810292154);
            }
        }
    }

    /**
     * Copy of renderSprite with the same controller check and projection choice.
     */
    public void renderSpriteD(SpriteWidget widget, Transform2 transform, Matrix matrix, int x, int y) {
        if (this.hasControllers((byte) 19)) {
            this.primaryController.render(widget, transform, x, y, this.secondaryController.getScale(-1583441720), (byte) -21);
            this.secondaryController.applyOffset(widget, x, y, 291343045);
            if (this.cameraType == ModeKind.FIRST) {
                matrix.setPerspective(this.minDistance, this.maxDistance, this.pitchAngle, this.yawAngle);
            } else {
                matrix.setOrthographic(this.minDistance, this.maxDistance, this.viewAngle * -2061612487);
            }

            for (Sound sound : (Iterable<Sound>) this.effects) {
                sound.render(widget, transform, matrix, 2012576514);
            }
        }
    }

    /**
     * Copy of drawPassOne. Sounds are updated even when both controllers are null.
     */
    public void drawPassThree(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseY) {
        if (null != this.primaryController) {
            this.primaryController.tick(delta, -1532788790);
        }

        if (null != this.secondaryController) {
            this.secondaryController.renderScene(delta, heights, collisionMap, baseX, baseY, (short) 569);
        }

        for (Sound sound : (Iterable<Sound>) this.effects) {
            sound.setPitch(delta, (byte) 2);
        }
    }

    /**
     * Wrapped copy of drawPassOne with the same step order.
     */
    public void drawPassFour(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseY, int garbage) {
        try {
            if (null != this.primaryController) {
                this.primaryController.tick(delta, -1945478589);
            }

            if (null != this.secondaryController) {
                this.secondaryController.renderScene(delta, heights, collisionMap, baseX, baseY, (short) 569);
            }

            for (Sound sound : (Iterable<Sound>) this.effects) {
                sound.setPitch(delta, (byte) 2);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.w(").append(')').toString());
        }
    }

    /**
     * Wrapped form of setProjection. It also has no isUsable check.
     */
    public void setProjectionB(ClientMode projection, int garbage) {
        try {
            this.projection = projection;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.q(").append(')').toString());
        }
    }

    // The camera can only be configured while the projection matches the view mode.
    boolean isUsable(int garbage) {
        // Returns true only for the pairs (VALUE_ZERO, FIRST) and (VALUE_ONE, SECOND). Example:
        // VALUE_ZERO with SECOND gives false, and so does any other viewMode.
        try {
            if (this.viewMode == ValueKind.VALUE_ZERO && ClientMode.FIRST == this.projection) {
                return true;
            }
            if (ValueKind.VALUE_ONE == this.viewMode && ClientMode.SECOND == this.projection) {
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.o(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of isUsable with the same two accepted pairings.
     */
    boolean isUsableB() {
        if (this.viewMode == ValueKind.VALUE_ZERO && ClientMode.FIRST == this.projection) {
            return true;
        }
        if (ValueKind.VALUE_ONE == this.viewMode && ClientMode.SECOND == this.projection) {
            return true;
        }
        return false;
    }

    /**
     * True only when both controllers are non-null, the primary isReady and the secondary
     * isVisibleAt. isVisibleAt is not called when the primary is not ready.
     */
    public boolean hasControllers(byte garbage) {
        try {
            if (null != this.primaryController && this.secondaryController != null) {
                if (!this.primaryController.isReady(-244756086)) {
                    return false;
                } else if (!this.secondaryController.isVisibleAt(-1955656431)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ay(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of hasControllers. A missing controller gives false without calling either
     * check.
     */
    public boolean hasControllersB() {
        if (null != this.primaryController && this.secondaryController != null) {
            if (!this.primaryController.isReady(-244756086)) {
                return false;
            } else if (!this.secondaryController.isVisibleAt(-1939968408)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Copy of hasControllers, with the same short-circuit order.
     */
    public boolean hasControllersC() {
        if (null != this.primaryController && this.secondaryController != null) {
            if (!this.primaryController.isReady(-244756086)) {
                return false;
            } else if (!this.secondaryController.isVisibleAt(-1900883753)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Copy of hasControllers.
     */
    public boolean hasControllersD() {
        if (null != this.primaryController && this.secondaryController != null) {
            if (!this.primaryController.isReady(-244756086)) {
                return false;
            } else if (!this.secondaryController.isVisibleAt(-2135058570)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Copy of hasControllers. The primary readiness is tested before the secondary visibility.
     */
    public boolean hasControllersE() {
        if (null != this.primaryController && this.secondaryController != null) {
            if (!this.primaryController.isReady(-244756086)) {
                return false;
            } else if (!this.secondaryController.isVisibleAt(-1836950371)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Copy of hasControllers.
     */
    public boolean hasControllersF() {
        if (null != this.primaryController && this.secondaryController != null) {
            if (!this.primaryController.isReady(-244756086)) {
                return false;
            } else if (!this.secondaryController.isVisibleAt(-1886104503)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the primary controller's position when it exists and is ready, and null otherwise.
     * The angle methods call release2 on what this returns.
     */
    public Vec3 getPositionPoint(int garbage) {
        try {
            if (null != this.primaryController && this.primaryController.isReady(-244756086)) {
                return this.primaryController.getPosition(-566412397);
            } else {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ar(").append(')').toString());
        }
    }

    /**
     * Returns the secondary controller's findTile result when it exists and isVisibleAt, and null
     * otherwise.
     */
    public Vec3 getTargetPoint(int garbage) {
        try {
            if (null != this.secondaryController && this.secondaryController.isVisibleAt(-1929886392)) {
                return this.secondaryController.findTile((byte) 71);
            } else {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.al(").append(')').toString());
        }
    }

    // Yaw to target (positive)
    public float getYawToTarget(int garbage) {
        // Queries target first, then position. Both must be non-null for any angle to be computed.
        try {
            Vec3 target = this.getTargetPoint(-524759736);
            Vec3 position = this.getPositionPoint(-1083035886);
            float yaw = 0.0F;
            if (null != target && null != position) {
                // Subtracting position from target and zeroing y keeps only the horizontal
                // direction.
                Vec3 delta = Vec3.differenceCopy(target, position);
                delta.y = 0.0F;
                // atan2 takes x first, so the angle is measured from +z toward +x and lies in (−π,
                // π].
                yaw = (float) Math.atan2(delta.x, delta.z);
                target.release2();
                position.release2();
            }

            // Result is π − yaw, in [0, 2π). Examples: delta (1, 0, 0) gives π/2; (0, 0, 1) gives
            // π; (0, 0, −1) gives 0. With no target or position, yaw stays 0 and the result is π.
            return (float) (3.141592653589793D - (double) yaw);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.az(").append(')').toString());
        }
    }

    /**
     * Elevation angle between position and target, in [−π/2, π/2]. It returns 0 when either point
     * is unavailable.
     */
    public float getPitchToTarget(int garbage) {
        try {
            Vec3 target = this.getTargetPoint(-524759736);
            Vec3 position = this.getPositionPoint(-1952205766);
            float pitch = 0.0F;
            if (null != target && null != position) {
                // The difference runs from target to position here, the reverse of getYawToTarget.
                // Example: position (0, 10, 0), target (0, 0, 10) gives delta (0, 10, −10),
                // horizontal 10, atan2(−10, 10) = −π/4.
                Vec3 delta = Vec3.differenceCopy(position, target);
                float horizontal = (float) Math.sqrt(delta.x * delta.x + delta.z * delta.z);
                pitch = (float) Math.atan2(-delta.y, horizontal);
                target.release2();
                position.release2();
            }

            return pitch;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.at(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of getPitchToTarget. Points straight above or below give ±π/2 because the
     * horizontal length is 0.
     */
    public float getPitchToTargetB() {
        Vec3 target = this.getTargetPoint(-524759736);
        Vec3 position = this.getPositionPoint(-393684162);
        float pitch = 0.0F;
        if (null != target && null != position) {
            Vec3 delta = Vec3.differenceCopy(position, target);
            float horizontal = (float) Math.sqrt(delta.x * delta.x + delta.z * delta.z);
            pitch = (float) Math.atan2(-delta.y, horizontal);
            target.release2();
            position.release2();
        }

        return pitch;
    }

    /**
     * Copy of getPitchToTarget. Both points are released with release2 after the angle is taken.
     */
    public float getPitchToTargetC() {
        Vec3 target = this.getTargetPoint(-524759736);
        Vec3 position = this.getPositionPoint(401620471);
        float pitch = 0.0F;
        if (null != target && null != position) {
            Vec3 delta = Vec3.differenceCopy(position, target);
            float horizontal = (float) Math.sqrt(delta.x * delta.x + delta.z * delta.z);
            pitch = (float) Math.atan2(-delta.y, horizontal);
            target.release2();
            position.release2();
        }

        return pitch;
    }

    /**
     * Copy of getPitchToTarget.
     */
    public float getPitchToTargetD() {
        Vec3 target = this.getTargetPoint(-524759736);
        Vec3 position = this.getPositionPoint(483285482);
        float pitch = 0.0F;
        if (null != target && null != position) {
            Vec3 delta = Vec3.differenceCopy(position, target);
            float horizontal = (float) Math.sqrt(delta.x * delta.x + delta.z * delta.z);
            pitch = (float) Math.atan2(-delta.y, horizontal);
            target.release2();
            position.release2();
        }

        return pitch;
    }

    /**
     * Returns the secondary controller's angle table when it exists and is visible, and null
     * otherwise.
     */
    public double[] getMatrixValues(int garbage) {
        try {
            if (this.secondaryController != null && this.secondaryController.isVisibleAt(-1851224307)) {
                return this.secondaryController.getAngleTable(-1378634244);
            } else {
                return null;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ae(").append(')').toString());
        }
    }

    /**
     * Removes every sound from effects, as resetState does.
     */
    public void clearEffects(short garbage) {
        try {
            this.effects.clear((byte) -3);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ah(").append(')').toString());
        }
    }

    /**
     * Returns the SessionMode last given to createSecondaryController, or null after resetState.
     */
    public SessionMode getCameraCyclerMode(int garbage) {
        try {
            return this.controlMode;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.aq(").append(')').toString());
        }
    }

    /**
     * Takes an identity quaternion from Quaternion.obtainIdentity and sets its Euler angles to the
     * yaw and pitch toward the target, with getZeroOffset's 0 as the third angle. With no target
     * or position the angles are π and 0.
     */
    public Quaternion createSnapshot(int garbage) {
        try {
            Quaternion rotation = Quaternion.obtainIdentity();
            rotation.setEuler(this.getYawToTarget(357858876), this.getPitchToTarget(188452935), this.getZeroOffset((byte) 0));
            return rotation;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.au(").append(')').toString());
        }
    }

    /**
     * Returns the flag last set by setFlags, true after resetState.
     */
    public boolean isFollowEnabled(int garbage) {
        try {
            return this.followEnabled;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.aj(").append(')').toString());
        }
    }

    /**
     * Same as isFollowEnabled.
     */
    public boolean isFollowEnabledB() {
        return this.followEnabled;
    }

    /**
     * Same as isFollowEnabled.
     */
    public boolean isFollowEnabledC() {
        return this.followEnabled;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes affect the camera without
     * going through the guarded setters.
     */
    public Vec3 getLowerBounds(byte garbage) {
        try {
            return this.lowerBounds;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ap(").append(')').toString());
        }
    }

    /**
     * Returns the viewport given to the constructor.
     */
    public ModelSource getViewport(int garbage) {
        try {
            return this.viewport;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ac(").append(')').toString());
        }
    }

    /**
     * Same as getViewport.
     */
    public ModelSource getViewportB() {
        return this.viewport;
    }

    /**
     * Same as getViewport.
     */
    public ModelSource getViewportC() {
        return this.viewport;
    }

    /**
     * Same as getViewport.
     */
    public ModelSource getViewportD() {
        return this.viewport;
    }

    /**
     * Far limit currently in force, 10000 unless setDistanceRange changed it.
     */
    public float getMaxDistance(byte garbage) {
        try {
            return this.maxDistance;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ao(").append(')').toString());
        }
    }

    /**
     * Near limit currently in force, 50 unless setDistanceRange changed it.
     */
    public float getMinDistance(int garbage) {
        try {
            return this.minDistance;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ak(").append(')').toString());
        }
    }

    /**
     * Same as getMinDistance.
     */
    public float getMinDistanceB() {
        return this.minDistance;
    }

    /**
     * Returns the live upper bound vector. Writes through it skip the isUsable and tracked checks.
     */
    public Vec3 getUpperBounds(int garbage) {
        try {
            return this.upperBounds;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.an(").append(')').toString());
        }
    }

    /**
     * Returns pitchAngle as stored, π/2 after resetState.
     */
    public float getPitch(int garbage) {
        try {
            return this.pitchAngle;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.av(").append(')').toString());
        }
    }

    /**
     * Returns the kind last passed to a primary create method, even when that kind created
     * nothing.
     */
    public FieldType getCameraKind(int garbage) {
        try {
            return this.controllerKind;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.aa(").append(')').toString());
        }
    }

    /**
     * Wrapped form of the projection getter.
     */
    public ClientMode getProjection(int garbage) {
        try {
            return this.projection;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ab(").append(')').toString());
        }
    }

    /**
     * Same as getCameraKind.
     */
    public FieldType getCameraKindB() {
        return this.controllerKind;
    }

    /**
     * Same as getCameraKind.
     */
    public FieldType getCameraKindC() {
        return this.controllerKind;
    }

    /**
     * Same as getCameraKind.
     */
    public FieldType getCameraKindD() {
        return this.controllerKind;
    }

    /**
     * Returns zoomEnabled, the same field isZoomEnabled reads.
     */
    public boolean isOrbitEnabled() {
        return this.zoomEnabled;
    }

    /**
     * Same as isOrbitEnabled.
     */
    public boolean isOrbitEnabledB() {
        return this.zoomEnabled;
    }

    /**
     * Returns the second flag of setFlags, true after resetState.
     */
    public boolean isZoomEnabled(int garbage) {
        try {
            return this.zoomEnabled;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ad(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of getMatrixValues, giving null when no visible secondary controller exists.
     */
    public double[] getMatrixValuesB() {
        if (this.secondaryController != null && this.secondaryController.isVisibleAt(-1923095980)) {
            return this.secondaryController.getAngleTable(-535428484);
        } else {
            return null;
        }
    }

    /**
     * Always 0. createSnapshot uses it as the third Euler angle.
     */
    float getZeroOffset(byte garbage) {
        try {
            return 0.0F;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.af(").append(')').toString());
        }
    }

    /**
     * Same as getZeroOffset.
     */
    float getZeroOffsetB() {
        return 0.0F;
    }

    /**
     * Same as getZeroOffset.
     */
    float getZeroOffsetC() {
        return 0.0F;
    }

    /**
     * Returns the current primary controller, null after resetState until a create method
     * succeeds.
     */
    public NumberFormatter getPrimaryController(int garbage) {
        try {
            return this.primaryController;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ag(").append(')').toString());
        }
    }

    /**
     * Same as clearEffects.
     */
    public void clearEffectsB() {
        this.effects.clear((byte) -95);
    }

    /**
     * Same as clearEffects.
     */
    public void clearEffectsC() {
        this.effects.clear((byte) -72);
    }

    /**
     * Same as clearEffects.
     */
    public void clearEffectsD() {
        this.effects.clear((byte) -42);
    }

    /**
     * Returns the stored rate, 0.05 after resetState.
     */
    public float getSmoothFactor(byte garbage) {
        try {
            return this.smoothFactor;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.ai(").append(')').toString());
        }
    }

    /**
     * Same as getSmoothFactor.
     */
    public float getSmoothFactorB() {
        return this.smoothFactor;
    }

    /**
     * Same as getSmoothFactor.
     */
    public float getSmoothFactorC() {
        return this.smoothFactor;
    }

    /**
     * Unwrapped copy of getTargetPoint: a tile only from a visible secondary controller.
     */
    public Vec3 getTargetPointB() {
        if (null != this.secondaryController && this.secondaryController.isVisibleAt(-1968827424)) {
            return this.secondaryController.findTile((byte) -90);
        } else {
            return null;
        }
    }

    /**
     * Copy of getTargetPoint.
     */
    public Vec3 getTargetPointC() {
        if (null != this.secondaryController && this.secondaryController.isVisibleAt(-1875393355)) {
            return this.secondaryController.findTile((byte) 4);
        } else {
            return null;
        }
    }

    /**
     * Returns the live anchor vector. Writes through it skip the isUsable and tracked checks of
     * setAnchor.
     */
    public Vec3 getAnchor(int garbage) {
        try {
            return this.anchor;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.am(").append(')').toString());
        }
    }

    /**
     * Same as getAnchor.
     */
    public Vec3 getAnchorB() {
        return this.anchor;
    }

    /**
     * Same as getAnchor.
     */
    public Vec3 getAnchorC() {
        return this.anchor;
    }

    /**
     * Returns the live look-at vector, the same object applyMatrix passes on the secondary side.
     */
    public Vec3 getLookAtTarget(int garbage) {
        try {
            return this.lookAtTarget;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.aw(").append(')').toString());
        }
    }

    /**
     * Same as getLookAtTarget.
     */
    public Vec3 getLookAtTargetB() {
        return this.lookAtTarget;
    }

    /**
     * Same as getLookAtTarget.
     */
    public Vec3 getLookAtTargetC() {
        return this.lookAtTarget;
    }

    /**
     * Same as getUpperBounds.
     */
    public Vec3 getUpperBoundsB() {
        return this.upperBounds;
    }

    /**
     * Same as getUpperBounds.
     */
    public Vec3 getUpperBoundsC() {
        return this.upperBounds;
    }

    /**
     * Same as getMaxDistance.
     */
    public float getMaxDistanceB() {
        return this.maxDistance;
    }

    /**
     * Same as getLowerBounds.
     */
    public Vec3 getLowerBoundsB() {
        return this.lowerBounds;
    }

    /**
     * Same as getLowerBounds.
     */
    public Vec3 getLowerBoundsC() {
        return this.lowerBounds;
    }

    /**
     * Same as getCameraCyclerMode.
     */
    public SessionMode getCameraCyclerModeB() {
        return this.controlMode;
    }

    /**
     * Unwrapped copy of getPositionPoint: a position only from a ready primary controller.
     */
    public Vec3 getPositionPointB() {
        if (null != this.primaryController && this.primaryController.isReady(-244756086)) {
            return this.primaryController.getPosition(-566412397);
        } else {
            return null;
        }
    }

    /**
     * Copy of getPositionPoint.
     */
    public Vec3 getPositionPointC() {
        if (null != this.primaryController && this.primaryController.isReady(-244756086)) {
            return this.primaryController.getPosition(-566412397);
        } else {
            return null;
        }
    }

    /**
     * Same as getCameraCyclerMode.
     */
    public SessionMode getCameraCyclerModeD() {
        return this.controlMode;
    }

    /**
     * Same as getCameraCyclerMode.
     */
    public SessionMode getCameraCyclerModeE() {
        return this.controlMode;
    }

    /**
     * Same as getCameraCyclerMode.
     */
    public SessionMode getCameraCyclerModeF() {
        return this.controlMode;
    }

    /**
     * Returns the secondary controller object itself, not the SessionMode the other
     * getCameraCyclerMode methods give.
     */
    public AnimationBase getCameraCyclerModeC(int garbage) {
        try {
            return this.secondaryController;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.as(").append(')').toString());
        }
    }

    /**
     * Copy of createSnapshot: yaw and pitch toward the target, roll 0.
     */
    public Quaternion createSnapshotB() {
        Quaternion rotation = Quaternion.obtainIdentity();
        rotation.setEuler(this.getYawToTarget(-473359946), this.getPitchToTarget(188452935), this.getZeroOffset((byte) 0));
        return rotation;
    }

    /**
     * Copy of createSnapshot. Each call obtains a fresh quaternion through obtainIdentity.
     */
    public Quaternion createSnapshotC() {
        Quaternion rotation = Quaternion.obtainIdentity();
        rotation.setEuler(this.getYawToTarget(41283948), this.getPitchToTarget(188452935), this.getZeroOffset((byte) 0));
        return rotation;
    }

    /**
     * Copy of createSnapshot.
     */
    public Quaternion createSnapshotD() {
        Quaternion rotation = Quaternion.obtainIdentity();
        rotation.setEuler(this.getYawToTarget(-1736440068), this.getPitchToTarget(188452935), this.getZeroOffset((byte) 0));
        return rotation;
    }

    /**
     * Copy of createSnapshot.
     */
    public Quaternion createSnapshotE() {
        Quaternion rotation = Quaternion.obtainIdentity();
        rotation.setEuler(this.getYawToTarget(1430178790), this.getPitchToTarget(188452935), this.getZeroOffset((byte) 0));
        return rotation;
    }

    /**
     * Same as getPitch.
     */
    public float getPitchB() {
        return this.pitchAngle;
    }

    /**
     * Same as getPitch.
     */
    public float getPitchC() {
        return this.pitchAngle;
    }

    /**
     * Unwrapped copy of addEffect. A null sound throws a plain NullPointerException.
     */
    public void addEffectB(Sound sound) {
        this.effects.put(sound, -1612016345 * sound.kind);
    }

    /**
     * Uses readyList when state.running is true and pendingList otherwise, and hands that entry's
     * slot and the state to ScriptSupport.openPendingMenu.
     */
    public static final void applyViewTransformD(ScriptState state, int garbage) {
        try {
            ScriptSupport.openPendingMenu((state.running ? state.readyList : state.pendingList).slot, state, -2043310533);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.bm(").append(')').toString());
        }
    }

    /**
     * Chooses the list the same way as applyViewTransformD, then passes its slot and index to
     * ArraySorter.handleComponent.
     */
    public static final void applyViewTransformB(ScriptState state, byte garbage) {
        try {
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            ArraySorter.handleComponent(slot.slot, slot.index, state, -195908679);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.lv(").append(')').toString());
        }
    }

    /**
     * Chooses the list the same way, then passes its slot and index to
     * PooledNode2.parseFieldString.
     */
    public static final void applyViewTransformC(ScriptState state, byte garbage) {
        try {
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            PooledNode2.parseFieldString(slot.slot, slot.index, state, -354307219);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.oy(").append(')').toString());
        }
    }

    /**
     * Returns "" when Flags.disabled is set, record is null or CodeTable.getCodes gives null;
     * otherwise it returns the text TextCodec.decode builds from the codes.
     */
    public static String toDisplayText(TextRecord record, byte garbage) {
        try {
            if (!Flags.disabled && null != record) {
                int[] codes = CodeTable.getCodes(record, (byte) -60);
                if (codes == null) {
                    return "";
                }
                return TextCodec.decode(codes, -23306796);
            }
            return "";
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.au(").append(')').toString());
        }
    }

    // Pops an id from the int stack and closes the matching node when its type is 3.
    static final void closeInterfaceOp(ScriptState state, byte garbage) {
        // The stack pointer is moved before the read, so the int taken is the one on top. A
        // missing id, or a node whose type is not 3, leaves everything as it is.
        try {
            state.stackPointer -= -795909107;
            int id = state.intStack[state.stackPointer * 291343045];
            ActorNode node = (ActorNode) client.nodeTable.get(id);
            if (node != null && -1055742487 * node.top == 3) {
                AudioResampler.releaseLinkedEntities(node, true, true, -1031732395);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.tg(").append(')').toString());
        }
    }

    // Draws the wall, interactive and floor decoration markers of one tile onto the minimap.
    static void drawMinimapObjects(RenderContext canvas, int plane, int tileX, int tileY, int drawX, int drawY, int wallColor, int interactiveWallColor, byte garbage) {
        // Each tile occupies a 4 by 4 pixel cell at drawX, drawY: lines are 4 long, and an offset
        // of 3 reaches the far edge.
        try {
            SceneHost scene = client.worldView.getScene(1635828937);
            InteractiveLoc wall = (InteractiveLoc) scene.getWall(plane, tileX, tileY, -14457137);
            if (wall != null) {
                Tile type = client.worldView.getObjectTypes(-1573675783).get(wall.getMode((byte) 1), -1156536444);
                // Masking with 3 keeps rotation in 0..3 whatever other bits getValueAt returns.
                int rotation = wall.getValueAt(-65283475) & 3;
                int shape = wall.getSlot(-68980675);
                // A type with a map scene draws its sprite and skips all line drawing for this
                // wall.
                if (-1 != -429859651 * type.mapSceneId) {
                    SpriteWidget.drawSprite(canvas, type, rotation, drawX, drawY, 458752);
                } else {
                    int color = wallColor;
                    // Walls with at least one action use interactiveWallColor instead of
                    // wallColor.
                    if (type.actionCount * -1793072717 > 0) {
                        color = interactiveWallColor;
                    }
                    // One edge per rotation: 0 left, 1 top, 2 right, 3 bottom.
                    if (shape == Overlays.EMPTY.code * -709709013 || -709709013 * Overlays.SHORT_SET.code == shape) {
                        if (rotation == 0) {
                            canvas.drawVerticalLine(drawX, drawY, 4, color, -2118579544);
                        } else if (rotation == 1) {
                            canvas.drawHorizontalLine(drawX, drawY, 4, color, 1682145582);
                        } else if (rotation == 2) {
                            canvas.drawVerticalLine(drawX + 3, drawY, 4, color, -1951030507);
                        } else if (3 == rotation) {
                            canvas.drawHorizontalLine(drawX, 3 + drawY, 4, color, 1682145582);
                        }
                    }
                    // A single pixel in one corner: 0 top-left, 1 top-right, 2 bottom-right, 3
                    // bottom-left.
                    if (shape == Overlays.BYTE_SET.code * -709709013) {
                        if (0 == rotation) {
                            canvas.fillRect(drawX, drawY, 1, 1, color, (byte) 16);
                        } else if (rotation == 1) {
                            canvas.fillRect(drawX + 3, drawY, 1, 1, color, (byte) 75);
                        } else if (2 == rotation) {
                            canvas.fillRect(drawX + 3, 3 + drawY, 1, 1, color, (byte) 42);
                        } else if (rotation == 3) {
                            canvas.fillRect(drawX, 3 + drawY, 1, 1, color, (byte) 34);
                        }
                    }
                    // SHORT_SET also passed the first block, so it gets a second edge and forms a
                    // corner. Example: rotation 0 draws left then top, and rotation 2 draws right
                    // then bottom.
                    if (Overlays.SHORT_SET.code * -709709013 == shape) {
                        if (rotation == 0) {
                            canvas.drawHorizontalLine(drawX, drawY, 4, color, 1682145582);
                        } else if (rotation == 1) {
                            canvas.drawVerticalLine(3 + drawX, drawY, 4, color, -1569094103);
                        } else if (rotation == 2) {
                            canvas.drawHorizontalLine(drawX, drawY + 3, 4, color, 1682145582);
                        } else if (rotation == 3) {
                            canvas.drawVerticalLine(drawX, drawY, 4, color, -1738230347);
                        }
                    }
                }
            }
            // Interactive objects are fetched through client.objectFilter. They use a map sprite,
            // or a diagonal line if their shape is MARKER.
            InteractiveLoc interactive = (InteractiveLoc) scene.getInteractive(plane, tileX, tileY, client.objectFilter, 2113289579);
            if (null != interactive) {
                Tile type = client.worldView.getObjectTypes(776375499).get(interactive.getMode((byte) 1), -1860140797);
                int rotation = interactive.getValueAt(2068505100) & 3;
                int shape = interactive.getSlot(-68980675);
                if (-1 != type.mapSceneId * -429859651) {
                    SpriteWidget.drawSprite(canvas, type, rotation, drawX, drawY, 458752);
                } else if (shape == -709709013 * Overlays.MARKER.code) {
                    // Fixed colours are used here rather than the wall colour arguments; an object
                    // with at least one action gets the second one.
                    int color = -1118482;
                    if (type.actionCount * -1793072717 > 0) {
                        color = -1179648;
                    }
                    // Rotations 1 and 3 draw the diagonal from top-left to bottom-right; 0 and 2
                    // draw it from bottom-left to top-right.
                    if (rotation != 0 && rotation != 2) {
                        canvas.drawLine(drawX, drawY, 3 + drawX, drawY + 3, color, (byte) 9);
                    } else {
                        canvas.drawLine(drawX, drawY + 3, 3 + drawX, drawY, color, (byte) 2);
                    }
                }
            }
            // Floor decorations draw only a map sprite, and none when the type has none.
            InteractiveLoc decoration = (InteractiveLoc) scene.getFloorDecoration(plane, tileX, tileY, (byte) 34);
            if (decoration != null) {
                Tile type = client.worldView.getObjectTypes(930230085).get(decoration.getMode((byte) 1), 609651575);
                int rotation = decoration.getValueAt(647407319) & 3;
                if (type.mapSceneId * -429859651 != -1) {
                    SpriteWidget.drawSprite(canvas, type, rotation, drawX, drawY, 458752);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.j(").append(')').toString());
        }
    }

    // Pushes the local int selected by the current operand onto the int stack.
    static final void pushLocalInt(ScriptState state, byte garbage) {
        try {
            // The pointer update and the write form one expression: the pointer changes first,
            // then the index one below the scaled pointer receives the local chosen by the current
            // operand.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.intLocals[state.intBuffer[state.hashSeed * 1667739957]];
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("hw.aa(").append(')').toString());
        }
    }


    /**
     * Top speed of the track controllers (SpeedController, EasedMotion). Chosen value: nothing in
     * the tree sets it, so it starts at defaultPanSpeed, the camera's own default speed.
     */
    final CameraSpeed maxSpeed = new CameraSpeed(defaultPanSpeed);

    /**
     * Acceleration of the track controllers. Chosen value: nothing in the tree sets it, so it
     * starts at INFINITY, which the controllers take as "reach maxSpeed at once".
     */
    final CameraSpeed acceleration = new CameraSpeed(INFINITY);

    /**
     * Returns the same CameraSpeed instance on every call. Changes to it are seen by every
     * controller that reads it.
     */
    public CameraSpeed getMaxSpeed(int garbage) {
        return this.maxSpeed;
    }

    /**
     * Returns the shared acceleration instance, the same object as the byte overload.
     */
    public CameraSpeed getAcceleration(int garbage) {
        return this.acceleration;
    }

    /**
     * Same object as the int overload of getAcceleration.
     */
    public CameraSpeed getAcceleration(byte garbage) {
        return this.acceleration;
    }
}
