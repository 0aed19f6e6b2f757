/*
 * Holds two byte-sized keys as a PathTester and matches them against path elements. Both test
 * methods scan up to length elements, bounded by the array size, and succeed at the first non-null
 * element whose readIntAt equals the first key and whose readUnsignedAt equals the second. The
 * three static readers build a condition from two unsigned bytes in first, second order. Alongside
 * are a free-camera update that turns and moves the camera from cache angles and held keys, and
 * script operations that push a field value by its type, set a widget slot's string or apply an
 * int from the stack.
 */
package unnamed;

public class PairCondition implements PathTester {

    final int secondKey;
    final int firstKey;
    static CachedValue cachedValue;

    // The b12 interface font's metrics (MinimapSettings loads them with FontSet.fontRenderer);
    // the overhead text and the menu's default font measure with them.
    static BitmapFont sharedHelper;

    PairCondition(int firstKey, int secondKey) {
        try {
            this.firstKey = firstKey * 411769583;
            this.secondKey = secondKey * 798056133;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("so.<init>(").append(')').toString());
        }
    }

    /**
     * Consumes exactly two bytes, each 0 to 255; decodePair and parsePair read the same layout.
     */
    static PairCondition readPair(ByteStream buffer) {
        int first = buffer.readUnsignedByte(-438436456);
        int second = buffer.readUnsignedByte(-438436456);
        return new PairCondition(first, second);
    }

    @Override
    public boolean testSecond(ScriptExecutor executor, ValueReader[] pathElements, int length, ComponentHost player, int shape) {
        try {
            // The bound is the smaller of length and the array size: with length 5 and three
            // elements, only indices 0 to 2 are checked.
            for (int i = 0; i < length && i < pathElements.length; ++i) {
                ValueReader pathElement = pathElements[i];
                if (pathElement != null && pathElement.readIntAt(1777921551) == -1053993969 * this.firstKey && pathElement.readUnsignedAt(1607497337) == 1309175821 * this.secondKey) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("so.p(").append(')').toString());
        }
    }

    @Override
    public boolean testFirst(ScriptExecutor executor, ValueReader[] pathElements, int length, ComponentHost player) {
        // Same matching as testSecond but without the error wrapping; change both together to keep
        // the two tests in agreement.
        for (int i = 0; i < length && i < pathElements.length; ++i) {
            ValueReader pathElement = pathElements[i];
            if (pathElement != null && pathElement.readIntAt(1777921551) == -1053993969 * this.firstKey && pathElement.readUnsignedAt(1607497337) == 1309175821 * this.secondKey) {
                return true;
            }
        }
        return false;
    }

    static PairCondition decodePair(ByteStream buffer) {
        int first = buffer.readUnsignedByte(-438436456);
        int second = buffer.readUnsignedByte(-438436456);
        return new PairCondition(first, second);
    }

    static PairCondition parsePair(ByteStream buffer) {
        int first = buffer.readUnsignedByte(-438436456);
        int second = buffer.readUnsignedByte(-438436456);
        return new PairCondition(first, second);
    }

    static void updateFreeCamera(int ignored) {
        try {
            // Both casts assume the renderer's active sprite and primary controller are of these
            // types; anything else throws a ClassCastException, which is wrapped below.
            PositionedSprite sprite = (PositionedSprite) SceneRenderer.renderer.getActiveSprite(-1025626739);
            PlayerAnchor anchor = (PlayerAnchor) SceneRenderer.renderer.getPrimaryController(-72734220);
            Vec3 position = sprite.findTile((byte) 103);
            Quaternion rotation = anchor.copyPositionAt(65535);
            if (null != client.viewport) {
                int width = client.viewport.width * -1846767001;
                int height = -2043561287 * client.viewport.height;
                float focalLength = 1000.0F;
                // Each field of view is 2·atan(half the size / 1000): a width of 1000 gives
                // 2·atan(0.5), about 0.93 radians.
                float fovX = (float) (2.0D * Math.atan(width / 2.0F / focalLength));
                float fovY = (float) (2.0D * Math.atan(height / 2.0F / focalLength));

                try {
                    SceneRenderer.renderer.setFov(fovX, fovY, (byte) 28);
                } catch (TextComparator ex) {
                    ;
                }
            }

            if (BlockStore.cacheInstance.isReady((byte) 62)) {
                Quaternion turn = Quaternion.obtainIdentity();
                // Pitch turns about the x axis by the angle change since the last call divided by
                // 200, because the stored pitch is refreshed below on every call, ready or not.
                turn.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (BlockStore.cacheInstance.getAngle((byte) 92) - 1364042401 * CameraPitch.pitch) / 200.0F);
                rotation.postMultiply(turn);
                Vec3 axis = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
                // The yaw axis is the y unit vector carried through the already pitched rotation.
                axis.transformByQuat(rotation);
                turn = Quaternion.obtainIdentity();
                turn.setAxisAngleFrom(axis, (float) (-1527115131 * MathUtil2.seedCounter - BlockStore.cacheInstance.writeDirty(-1051836709)) / 200.0F);
                rotation.postMultiply(turn);
                anchor.setOffset(rotation, -526038840);
            }

            // Saved unconditionally, so the next call turns only by the change since this one.
            MathUtil2.seedCounter = BlockStore.cacheInstance.writeDirty(-1051836709) * -1950542259;
            CameraPitch.pitch = BlockStore.cacheInstance.getAngle((byte) 121) * -507854495;
            // Conjugating makes rotation the inverse used for the movement steps; it happens after
            // setOffset has been given the unconjugated rotation.
            rotation.conjugate();
            // held keys move the camera along its own axes
            if (FieldType.valueCache.isKeyHeld(98, 215236856)) {
                // Each held key adds a 25-unit step per call, so opposite keys held together
                // cancel out.
                Vec3 forward = Vec3.obtainXyz(0.0F, 0.0F, 25.0F);
                forward.transformByQuat(rotation);
                forward.y *= -1.0F;
                position.add(forward);
            }

            if (FieldType.valueCache.isKeyHeld(99, 1457857369)) {
                Vec3 backward = Vec3.obtainXyz(0.0F, 0.0F, -25.0F);
                backward.transformByQuat(rotation);
                backward.y *= -1.0F;
                position.add(backward);
            }

            if (FieldType.valueCache.isKeyHeld(96, -392963049)) {
                Vec3 left = Vec3.obtainXyz(-25.0F, 0.0F, 0.0F);
                left.transformByQuat(rotation);
                left.y *= -1.0F;
                position.add(left);
            }

            if (FieldType.valueCache.isKeyHeld(97, 1156095545)) {
                Vec3 right = Vec3.obtainXyz(25.0F, 0.0F, 0.0F);
                right.transformByQuat(rotation);
                right.y *= -1.0F;
                position.add(right);
            }

            // The float position is truncated to whole units when handed back to the sprite.
            sprite.applyState(new TileLocation(0, (int) position.x, (int) position.y, (int) position.z), (byte) 14);
            TileCoord tile = client.worldView.getCurrentTile(157231670);
            // Tile coordinates are shifted left by 9, so tile 3 becomes 1536.
            int tileX = -418628823 * tile.x << 9;
            int tileY = tile.y * -419442541 << 9;
            SceneRenderer.renderer.moveCamera(0.02F, client.worldView.getSceneBuilder((byte) -125).heights, client.worldView.getLevel(-2099236177), tileX, tileY, -2032905362);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("so.q(").append(')').toString());
        }
    }

    static final void pushFieldValue(ScriptState state, int ignored) {
        try {
            EvalContext context = (EvalContext) state.assetLoader.objectValues[state.hashSeed * 1667739957];
            FieldAccessor accessor = null;
            // A zero in intBuffer at the same index picks namedMap and anything else picks
            // cacheMap; an owner missing from the map leaves accessor null, and the calls below
            // then fail.
            if (state.intBuffer[state.hashSeed * 1667739957] == 0) {
                accessor = (FieldAccessor) state.namedMap.get(context.owner);
            } else {
                accessor = (FieldAccessor) state.cacheMap.get(context.owner);
            }

            ValueType type = context.animation.resolveType(-1968500317);
            // The field's type chooses the stack: INTEGER goes to the int stack, LONG to
            // timestamps, STRING to the object stack, and any other type throws.
            if (ValueType.INTEGER == type) {
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = accessor.computeExtent(context, (byte) 127);
            } else if (type == ValueType.LONG) {
                state.timestamps[(state.frameCount += 779046843) * 250944883 - 1] = accessor.getFloatField(context, -1596021252);
            } else {
                if (ValueType.STRING != type) {
                    throw new RuntimeException();
                }

                try {
                    String value = (String) accessor.getObjectField(context, 887207777);
                    if (value == null) {
                        // A null string is pushed as the text "null", so this path never puts a
                        // null on the object stack.
                        value = "null";
                    }

                    state.objectStack[(state.mark += 306091383) * -644688825 - 1] = value;
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("so.s(").append(')').toString());
        }
    }

    static final void applyActiveSlot(ScriptState state, int ignored) {
        try {
            // A running state takes its slot from readyList, otherwise from pendingList.
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            ParticleType.setStringFromStack(slot.slot, slot.index, state, 1800986827);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("so.lh(").append(')').toString());
        }
    }

    static final void applyPoppedState(ScriptState state, byte ignored) {
        try {
            // The int read from the stack goes straight to ThreadController.applyState.
            ThreadController.applyState(state.intStack[(state.stackPointer -= -795909107) * 291343045], -541071734);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("so.amo(").append(')').toString());
        }
    }
}
