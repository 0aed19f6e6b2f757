package unnamed;

/**
 * Player host that applies masked update blocks from the stream and keeps a wrapping counter.
 */
public class PlayerUpdater extends Camera2 {

    int counter;

    public static ObjectDefinition7 sharedBuffer;

    public static int packetCount;

    /**
     * Menu text colour (read as lastId * -714082755, ORed with an opaque alpha). Nothing in the
     * tree sets it, so it stays 0.
     */
    static int lastId;

    /**
     * The red channel of the screen tint before a cutscene's tint step replaces it (MapLoader),
     * stored with -47228225; beside PlayerOverlay.previousTintAlpha, ScriptDispatch's green and
     * ScanState's blue. No line reads it.
     */
    static int previousTintRed;

    /**
     * Bit 0 of the mask sets the flag mode. Bit 3 carries a target, bit 4 a group, and bit 7 a
     * short of field flags. Bits 5 and 6 select two extra blocks.
     */
    public void readUpdate(ByteStream buffer, int expectedLength, byte x) {
        try {
            int startPosition = buffer.position * 1507541229;
            int mask = buffer.readByte(-438436456);
            setProjectionB(ClientMode.forIdA(mask & 1), 63414398);
            if (0 != (mask & 8)) {
                FieldType target = FieldType.fromId(buffer.readByte(-438436456),
                        2096159222);
                // A target equal to the current one is not reapplied. If applying fails, the trace
                // is printed and parsing goes on, so the stream stays aligned.
                if (target != controllerKind) {
                    try {
                        applyTarget(target, true, 1610211911);
                    } catch (TextComparator error) {
                        error.printStackTrace();
                    }
                }
            }
            if (0 != (mask & 16)) {
                SessionMode group = SessionMode.fromCode(buffer.readByte(-438436456),
                        -1900826780);
                if (controlMode != group) {
                    try {
                        applyGroup(group, true, -510054250);
                    } catch (TextComparator error) {
                        error.printStackTrace();
                    }
                }
            }
            // Field blocks are read in a fixed flag order, not in order of bit value. Each block
            // consumes its bytes only when its flag is set.
            if ((mask >> 7 & 1) == 1) {
                int flags = buffer.readShort((short) 20879);
                if (1 == (flags >> 2060894559 * UpdateField.FIRST_PART.bit & 1)) {
                    anchor.readFromBuffer(buffer);
                }
                if (1 == (flags >> UpdateField.SECOND_PART.bit * 2060894559 & 1)) {
                    lowerBounds.readFromBuffer(buffer);
                }
                if ((flags >> UpdateField.THIRD_PART.bit * 2060894559 & 1)
                        == 1) {
                    lookAtTarget.readFromBuffer(buffer);
                }
                if ((flags >> UpdateField.FOURTH_PART.bit * 2060894559 & 1)
                        == 1) {
                    this.upperBounds.readFromBuffer(buffer);
                }
                if ((flags >> UpdateField.MOVE.bit * 2060894559 & 1)
                        == 1) {
                    pitchAngle = buffer.readSmart((byte) 1);
                    yawAngle = buffer.readSmart((byte) 10);
                }
                if ((flags >> UpdateField.FACE.bit * 2060894559 & 1)
                        == 1) {
                    minDistance = buffer.readSmart((byte) 44);
                    maxDistance = buffer.readSmart((byte) 93);
                }
                if (1 == (flags >> UpdateField.OVERLAY.bit * 2060894559 & 1)) {
                    cameraType = (ModeKind.forCodeA
                            (buffer.readByte(-438436456), (byte) 60));
                }
                if (1 == (flags >> UpdateField.SCALE.bit * 2060894559 & 1)) {
                    viewAngle = buffer.readByte(34) * -117799927;
                    // The byte after the scale value is read and thrown away.
                    buffer.readByte(-438436456);
                }
                if (1 == (flags >> UpdateField.FLAGS.bit * 2060894559 & 1)) {
                    int bits = buffer.readByte(-438436456);
                    followEnabled = 1 == (bits & 1);
                    zoomEnabled = (bits & 2) == 2;
                }
                if ((flags >> UpdateField.SOUNDS.bit * 2060894559 & 1)
                        == 1) {
                    // Each sound entry starts with a present byte and a kind byte. Present entries
                    // also carry a definition id and state bytes. An absent entry removes every
                    // sound of that kind.
                    int count = buffer.readByte(-438436456);
                    for (int index = 0; index < count; index++) {
                        int present = buffer.readByte(-438436456);
                        int kind = buffer.readByte(-438436456);
                        if (present != 0) {
                            SoundType definition = SoundDefinitions.forId(buffer.readByte(-438436456),
                                    (byte) 127);
                            // Update an existing sound of this kind, or add a new one.
                            boolean missing = true;
                            // The first sound of a matching kind takes the state. A new sound is
                            // created from the buffer only when none matches, so state bytes are
                            // read exactly once either way.
                            for (Sound sound : (Iterable<Sound>) (Iterable) effects) {
                                if (kind == sound.kind * -1612016345) {
                                    sound.readState(buffer, 246893608);
                                    missing = false;
                                    break;
                                }
                            }
                            if (missing) {
                                addSound
                                        (Sound.createSoundByKind
                                                (kind, definition, buffer),
                                                -673930981);
                            }
                        } else {
                            removeSound(kind, (byte) -5);
                        }
                    }
                }
                if (1 == (flags >> UpdateField.SIZE.bit * 2060894559 & 1)) {
                    rotationIndex = buffer.readShort((short) 13194) * -108012025;
                    zoomFactor = buffer.readSmart((byte) 52);
                }
                if ((flags >> UpdateField.MODE.bit * 2060894559 & 1)
                        == 1) {
                    mode = ToggleState3.fromCode(buffer.readByte(-438436456),
                            -1035279415);
                }
                if (1 == (flags >> UpdateField.OFFSET.bit * 2060894559 & 1)) {
                    cameraPosition.readFromBuffer(buffer);
                    cameraFocus.readFromBuffer(buffer);
                    distance = buffer.readSmart((byte) 9);
                    targetDistance = buffer.readSmart((byte) 123);
                }
                // This value is read only to move past it.
                if (1 == (flags >> UpdateField.IGNORED.bit * 2060894559 & 1)) {
                    buffer.readSmart((byte) 51);
                }
                if (1 == (flags >> UpdateField.TINT.bit * 2060894559 & 1)) {
                    smoothFactor = buffer.readSmart((byte) 118);
                }
            }
            // A block whose holder is null is not read even when its bit is set. The bytes are
            // then left unread, which makes the length check fail.
            if (null != primaryController && 1 == (mask >> 5 & 1)) {
                primaryController.load(buffer, 1382080578);
            }
            if (null != secondaryController && 1 == (mask >> 6 & 1)) {
                secondaryController.bindWidget(buffer, (byte) -18);
            }
            // The bytes consumed must match the announced length.
            if (buffer.position * 1507541229 - startPosition != expectedLength) {
                throw new RuntimeException((buffer.position * 1507541229 - startPosition)
                        + "," + expectedLength);
            }
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "aci.fg(" + ')');
        }
    }

    /**
     * Steps the counter by one and wraps back to zero on reaching 126, so the returned value stays
     * within 0..125.
     */
    public int advanceCounter(int ignored) {
        try {
            counter -= 758789373;
            if (-1467910229 * counter == 126) {
                counter = 0;
            }
            return -1467910229 * counter;
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error,
                    "aci.fp(" + ')');
        }
    }

    public PlayerUpdater(ModelSource context) {
        super(ValueKind.VALUE_ONE, context);
        try {
            counter = 0;
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "aci.<init>(" + ')');
        }
    }

    public int advanceCounterNoArg() {
        counter -= 758789373;
        if (-1467910229 * counter == 126) {
            counter = 0;
        }
        return -1467910229 * counter;
    }

    /**
     * Same layout and length check as readUpdate, but failures are not wrapped.
     */
    public void readUpdateLegacy(ByteStream buffer, int expectedLength) {
        int startPosition = buffer.position * 1507541229;
        int mask = buffer.readByte(-438436456);
        setProjectionB(ClientMode.forIdA(mask & 1), 127606152);
        if (0 != (mask & 8)) {
            FieldType target = FieldType.fromId(buffer.readByte(-438436456),
                    2103748815);
            if (target != controllerKind) {
                try {
                    applyTarget(target, true, 1738770871);
                } catch (TextComparator error) {
                    error.printStackTrace();
                }
            }
        }
        if (0 != (mask & 16)) {
            SessionMode group = SessionMode.fromCode(buffer.readByte(-438436456),
                    -1338620346);
            if (controlMode != group) {
                try {
                    applyGroup(group, true, -510054250);
                } catch (TextComparator error) {
                    error.printStackTrace();
                }
            }
        }
        if ((mask >> 7 & 1) == 1) {
            int flags = buffer.readShort((short) 15396);
            if (1 == (flags >> 2060894559 * UpdateField.FIRST_PART.bit & 1)) {
                anchor.readFromBuffer(buffer);
            }
            if (1 == (flags >> UpdateField.SECOND_PART.bit * 2060894559 & 1)) {
                lowerBounds.readFromBuffer(buffer);
            }
            if ((flags >> UpdateField.THIRD_PART.bit * 2060894559 & 1)
                    == 1) {
                lookAtTarget.readFromBuffer(buffer);
            }
            if ((flags >> UpdateField.FOURTH_PART.bit * 2060894559 & 1)
                    == 1) {
                this.upperBounds.readFromBuffer(buffer);
            }
            if ((flags >> UpdateField.MOVE.bit * 2060894559 & 1)
                    == 1) {
                pitchAngle = buffer.readSmart((byte) 17);
                yawAngle = buffer.readSmart((byte) 98);
            }
            if ((flags >> UpdateField.FACE.bit * 2060894559 & 1)
                    == 1) {
                minDistance = buffer.readSmart((byte) 40);
                maxDistance = buffer.readSmart((byte) 78);
            }
            if (1 == (flags >> UpdateField.OVERLAY.bit * 2060894559 & 1)) {
                cameraType = (ModeKind.forCodeA
                        (buffer.readByte(-438436456), (byte) -15));
            }
            if (1 == (flags >> UpdateField.SCALE.bit * 2060894559 & 1)) {
                viewAngle = buffer.readByte(-53) * -117799927;
                buffer.readByte(-438436456);
            }
            if (1 == (flags >> UpdateField.FLAGS.bit * 2060894559 & 1)) {
                int bits = buffer.readByte(-438436456);
                followEnabled = 1 == (bits & 1);
                zoomEnabled = (bits & 2) == 2;
            }
            if ((flags >> UpdateField.SOUNDS.bit * 2060894559 & 1)
                    == 1) {
                int count = buffer.readByte(-438436456);
                for (int index = 0; index < count; index++) {
                    int present = buffer.readByte(-438436456);
                    int kind = buffer.readByte(-438436456);
                    if (present != 0) {
                        SoundType definition = SoundDefinitions.forId(buffer.readByte(-438436456),
                                (byte) 125);
                        // Update an existing sound of this kind, or add a new one.
                        boolean missing = true;
                        for (Sound sound : (Iterable<Sound>) (Iterable) effects) {
                            if (kind == sound.kind * -1612016345) {
                                sound.readState(buffer, 246893608);
                                missing = false;
                                break;
                            }
                        }
                        if (missing) {
                            addSound
                                    (Sound.createSoundByKind
                                            (kind, definition, buffer),
                                            -87260172);
                        }
                    } else {
                        removeSound(kind, (byte) -115);
                    }
                }
            }
            if (1 == (flags >> UpdateField.SIZE.bit * 2060894559 & 1)) {
                rotationIndex = buffer.readShort((short) 15558) * -108012025;
                zoomFactor = buffer.readSmart((byte) 79);
            }
            if ((flags >> UpdateField.MODE.bit * 2060894559 & 1)
                    == 1) {
                mode = ToggleState3.fromCode(buffer.readByte(-438436456),
                        -1035279415);
            }
            if (1 == (flags >> UpdateField.OFFSET.bit * 2060894559 & 1)) {
                cameraPosition.readFromBuffer(buffer);
                cameraFocus.readFromBuffer(buffer);
                distance = buffer.readSmart((byte) 3);
                targetDistance = buffer.readSmart((byte) 110);
            }
            if (1 == (flags >> UpdateField.IGNORED.bit * 2060894559 & 1)) {
                buffer.readSmart((byte) 110);
            }
            if (1 == (flags >> UpdateField.TINT.bit * 2060894559 & 1)) {
                smoothFactor = buffer.readSmart((byte) 89);
            }
        }
        if (null != primaryController && 1 == (mask >> 5 & 1)) {
            primaryController.load(buffer, -606042134);
        }
        if (null != secondaryController && 1 == (mask >> 6 & 1)) {
            secondaryController.bindWidget(buffer, (byte) -46);
        }
        // The bytes consumed must match the announced length.
        if (buffer.position * 1507541229 - startPosition != expectedLength) {
            throw new RuntimeException((buffer.position * 1507541229 - startPosition)
                    + "," + expectedLength);
        }
    }

    /**
     * Mode 3, a current display mode of 3, or graphics that are not ready all force a reconnect
     * before the layout is updated. The pending time is always reset first.
     */
    public static void requestSession(int mode, int subMode, int flags,
            boolean reconnect, int ignored) {
        try {
            client.pendingTime = 0L;
            int displayMode = CryptKeyLoader.getClientMode((byte) 3);
            if (mode == 3 || displayMode == 3) {
                reconnect = true;
            }
            if (!BoxSize.cache.isReady()) {
                reconnect = true;
            }
            BlockStore.setWindowMode(displayMode, mode, subMode, flags, reconnect,
                    (byte) -28);
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "aci.fe(" + ')');
        }
    }

    /**
     * The update block's primary controller kind: builds that controller (createPrimaryController).
     */
    void applyTarget(FieldType kind, boolean force, int dummy) throws TextComparator {
        createPrimaryController(kind, force, dummy);
    }

    /**
     * The update block's secondary controller kind: builds that controller
     * (createSecondaryController).
     */
    void applyGroup(SessionMode kind, boolean force, int dummy) throws TextComparator {
        createSecondaryController(kind, force, dummy);
    }

    void addSound(Sound sound, int dummy) {
        addEffect(sound, dummy);
    }

    /**
     * Expires the sound of that kind, the key addEffect stores it under.
     */
    void removeSound(int kind, byte dummy) {
        expireEffect(kind, dummy);
    }

    /**
     * The scene camera's projection (SceneRenderer), the same as setProjectionB.
     */
    void setMode(ClientMode projection, int dummy) {
        setProjectionB(projection, dummy);
    }

    AnimationBase createSprite(SessionMode kind, boolean force, int dummy) throws TextComparator {
        return createSecondaryController(kind, force, dummy);
    }

    NumberFormatter createAnchor(FieldType kind, boolean force, int dummy) throws TextComparator {
        return createPrimaryController(kind, force, dummy);
    }

    AnimationBase getSprite(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    AnimationBase getActiveSprite(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    /*
     * SceneRenderer sets four vectors in two pairs, with int and byte guards: the int ones are the
     * pivots (anchor, look-at), which reset to 100 and are set here to 99999, the byte ones the
     * bounds, which reset and are set here to infinity; the first pair is the one applyMatrix
     * uses when secondary is false (anchor with lowerBounds), the second the other.
     */
    void setMinBounds(Vec3 anchor, int dummy) throws TextComparator {
        setAnchor(anchor, dummy);
    }

    void setMaxBounds(Vec3 bounds, byte dummy) throws TextComparator {
        setLowerBounds(bounds, dummy);
    }

    /**
     * Moves position and focus together to one point at one distance (setTargetDistance), the
     * only one of the three point-and-distance setters with a byte guard.
     */
    void moveTo(Vec3 position, float distance, byte dummy) throws TextComparator {
        setTargetDistance(position, distance, dummy);
    }

    /**
     * The rotation index and zoom factor (setFlags2), the only int-and-float setter with a short
     * guard.
     */
    void setLevel(int rotation, float zoomFactor, short dummy) throws TextComparator {
        setFlags2(rotation, zoomFactor, dummy);
    }

    void setCenter(Vec3 target, int dummy) throws TextComparator {
        setLookAtTarget(target, dummy);
    }

    void setHalfExtents(Vec3 bounds, byte dummy) throws TextComparator {
        setUpperBounds(bounds, dummy);
    }

    /**
     * The two field-of-view angles setPerspective takes (setPitchYaw).
     */
    void setFieldOfView(float fovX, float fovY, byte dummy) throws TextComparator {
        setPitchYaw(fovX, fovY, dummy);
    }

    void setFov(float fovX, float fovY, byte dummy) throws TextComparator {
        setPitchYaw(fovX, fovY, dummy);
    }

    /**
     * One step of the camera's controllers and effects (drawPassFour).
     */
    void advance(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseY, int dummy) {
        drawPassFour(delta, heights, collisionMap, baseX, baseY, dummy);
    }

    void moveCamera(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseY, int dummy) {
        drawPassFour(delta, heights, collisionMap, baseX, baseY, dummy);
    }

    /*
     * The camera's getters under the names its callers use, each told by the type the caller
     * takes: the secondary controller's kind (SessionMode), the primary controller's kind
     * (FieldType), the secondary controller (cast to FollowCamera or KeyframeTrack2, both
     * AnimationBase), the primary controller (cast to ModelHolder, a NumberFormatter), the yaw
     * toward the target, and the first field-of-view angle.
     */
    SessionMode getSessionMode(int dummy) {
        return getCameraCyclerMode(dummy);
    }

    SessionMode getControlMode(int dummy) {
        return getCameraCyclerMode(dummy);
    }

    SessionMode isEnabled(int dummy) {
        return getCameraCyclerMode(dummy);
    }

    FieldType getFieldType(int dummy) {
        return getCameraKind(dummy);
    }

    AnimationBase getCamera(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    AnimationBase getSecondaryController(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    AnimationBase getModeHandler(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    AnimationBase getSpriteHolder(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    AnimationBase getController(int dummy) {
        return getCameraCyclerModeC(dummy);
    }

    NumberFormatter getModelHolder(int dummy) {
        return getPrimaryController(dummy);
    }

    NumberFormatter getValue(int dummy) {
        return getPrimaryController(dummy);
    }

    NumberFormatter getFieldHandler(int dummy) {
        return getPrimaryController(dummy);
    }

    float getYaw(int dummy) {
        return getYawToTarget(dummy);
    }

    float getAngle(int dummy) {
        return getYawToTarget(dummy);
    }

    float getCameraYaw(int dummy) {
        return getYawToTarget(dummy);
    }

    float getHeading(int dummy) {
        return getYawToTarget(dummy);
    }

    float getFieldOfView(int dummy) {
        return getPitch(dummy);
    }

    /**
     * Whether both controllers exist, which every tick and render path asks first.
     */
    boolean isReady(byte dummy) {
        return hasControllers(dummy);
    }

    SessionMode getMode(int dummy) {
        return getCameraCyclerMode(dummy);
    }

    FieldType lookupTile(int dummy) {
        return getCameraKind(dummy);
    }

    /**
     * The camera's sound effect of that kind (getEffect), which a script retunes.
     */
    Sound lookup(int kind, byte dummy) {
        return getEffect(kind, dummy);
    }

    /**
     * The camera's projection (decoded by the caller with ClientMode's 2012797111 key).
     */
    ClientMode getFrameState(int dummy) {
        return getProjection(dummy);
    }

    /**
     * A sound kind no effect of this camera holds yet, for an effect a script makes (VarpStore's
     * oscillation op): the lowest free kind from 0 up.
     */
    int nextId(int dummy) {
        int kind = 0;
        while (getEffect(kind, (byte) 0) != null) {
            ++kind;
        }
        return kind;
    }

    /*
     * The camera script ops' forms (RecordCodec.pushTrackLine, RemovalListener.applyTint,
     * Codec.popAndRun), matched as the forms above by argument and guard types: the Vec3 setters
     * with a byte guard are the two bounds (chosen: moveTo the upper, setPosition the lower, the
     * side applyMatrix pairs with the anchor), the only float setter with a byte guard is
     * validateZoom, the only one with an int guard setSmoothFactor, the only int setter with a
     * byte guard expireEffect.
     */
    void moveTo(Vec3 bounds, byte dummy) throws TextComparator {
        setUpperBounds(bounds, dummy);
    }

    void setPosition(Vec3 bounds, byte dummy) throws TextComparator {
        setLowerBounds(bounds, dummy);
    }

    void setScale(float zoom, byte dummy) throws TextComparator {
        validateZoom(zoom, dummy);
    }

    void setAlpha(float smoothFactor, int dummy) throws TextComparator {
        setSmoothFactor(smoothFactor, dummy);
    }

    void setValue(int id, byte dummy) {
        expireEffect(id, dummy);
    }

    /**
     * The two-int camera op HuffmanCodec pops: the near and far distances (setDistanceRange, the
     * only two-value setter with an int guard; 0 keeps a default).
     */
    void update(int first, int second, int dummy) throws TextComparator {
        setDistanceRange(first, second, dummy);
    }

    /** ServerEntry's form of getMode (the controller's session mode). */
    SessionMode currentMode(int dummy) {
        return getCameraCyclerMode(dummy);
    }

    /**
     * The anchor from three popped ints (RegionData.removeObject), the x, y, z form of
     * setTransform: both pass the int guard SceneRenderer passes to setMinBounds (setAnchor).
     */
    void clearAt(Vec3 position, int guard) throws TextComparator {
        setAnchor(position, guard);
    }

    /**
     * The camera-move script op's form (an int guard): the position side alone, with its
     * distance (setPositionAndDistance); the focus keeps its point.
     */
    void moveTo(Vec3 position, float distance, int dummy) throws TextComparator {
        setPositionAndDistance(position, distance, dummy);
    }
	/*
	 * The camera script ops run on AnimatedSprite.sharedInstance (ModelCache3, ObjectLoader, ...),
	 * joined to Camera2's setters of the same shapes: the three-value one with a byte guard is
	 * setPan; the float ones with a byte guard validateZoom, with an int guard setSmoothFactor; the
	 * Vec3 ones with a byte guard the bounds (the x, y, z form of RecordCodec's op, which pairs
	 * them with validateZoom as this one does, the upper; ObjectLoader's, paired with
	 * setSmoothFactor as RemovalListener's is, sets the lower through setPosition); the Vec3 ones
	 * with an int guard the pivots (setTransform and clearAt pass setMinBounds' guard, the anchor;
	 * apply and applyPosition the look-at target). getTarget is the primary controller, which its
	 * caller casts to ModelHolder as getModelHolder's do.
	 */
	public void lookAt(int x, int y, int z, byte guard) throws TextComparator {
		setPan(x, y, z, guard);
	}

	public void setVolume(float value, int guard) throws TextComparator {
		setSmoothFactor(value, guard);
	}

	public void setVector(Vec3 vector, byte guard) throws TextComparator {
		setUpperBounds(vector, guard);
	}

	public void setDuration(float seconds, byte guard) throws TextComparator {
		validateZoom(seconds, guard);
	}

	public void setTime(float seconds, int guard) throws TextComparator {
		setSmoothFactor(seconds, guard);
	}

	public void setTransform(Vec3 vector, int guard) throws TextComparator {
		setAnchor(vector, guard);
	}

	public void apply(Vec3 vector, int guard) throws TextComparator {
		setLookAtTarget(vector, guard);
	}

	public void applyPosition(Vec3 position, int guard) throws TextComparator {
		setLookAtTarget(position, guard);
	}

	public Object getTarget(int guard) {
		return getPrimaryController(guard);
	}
}
