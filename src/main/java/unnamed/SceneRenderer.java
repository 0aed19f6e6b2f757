/*
 * Drives a free camera through the static renderer, and also holds a few script helpers. initScene
 * or loadScene must run first: renderer starts null, so renderScene would fail on its first call
 * without it. Either one records the current yaw and pitch and sets sceneReady. Each render pass
 * sets the field of view from the viewport and, when the cache is dirty, rotates the anchor by the
 * pitch and yaw changed since the last reading. It then moves the sprite 25 units along rotated
 * axes for each set flag and advances the renderer over the world's heights and terrain.
 */
package unnamed;

public class SceneRenderer {

	static PlayerUpdater renderer;

	static boolean sceneReady = false;

	public static byte[][] byteBlocks;

	static void renderScene() {
		PositionedSprite sprite = (PositionedSprite) renderer.getSprite(-1449266532);
		PlayerAnchor anchor = (PlayerAnchor) renderer.getPrimaryController(-1830395107);
		Vec3 position = sprite.findTile((byte) -91);
		Quaternion quaternion = anchor.copyPositionAt(65535);
		if (null != client.viewport) {
			int width = client.viewport.width * -1846767001;
			int height = -2043561287 * client.viewport.height;
			float focalLength = 1000.0F;
			// Field of view is 2·atan(half-size / focal length). A 1000-pixel width gives
			// 2·atan(0.5) ≈ 0.927 radians.
			float fieldOfViewX = (float) (2.0 * Math.atan(width / 2.0F / focalLength));
			float fieldOfViewY = (float) (2.0 * Math.atan(height / 2.0F / focalLength));

			try {
				renderer.setFieldOfView(fieldOfViewX, fieldOfViewY, (byte) 81);
			} catch (TextComparator rx) {
			}
		}

		// Only the change since the stored pitch and yaw is applied, divided by 200. A pitch
		// difference of 100 gives an angle of 0.5.
		if (BlockStore.cacheInstance.isDirty((byte) -88)) {
			Quaternion pitchRotation = Quaternion.obtainIdentity();
			pitchRotation.setAxisAngle(
				1.0F, 0.0F, 0.0F, (BlockStore.cacheInstance.readPitch((byte) 88) - 1364042401 * CameraPitch.pitch) / 200.0F
			);
			quaternion.postMultiply(pitchRotation);
			// Yaw turns about the up vector (0,1,0) carried through the already pitched
			// quaternion, not about the fixed world axis.
			Vec3 vec3 = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
			vec3.transformByQuat(quaternion);
			Quaternion yawRotation = Quaternion.obtainIdentity();
			yawRotation.setAxisAngleFrom(
				vec3, (-1527115131 * MathUtil2.seedCounter - BlockStore.cacheInstance.readYaw(-1051836709)) / 200.0F
			);
			quaternion.postMultiply(yawRotation);
			anchor.setOffset(quaternion, 2123725447);
		}

		// Stores the readings after applying them, so the next frame measures its deltas from
		// here. Without this, the same rotation would be applied again on every dirty frame.
		MathUtil2.seedCounter = BlockStore.cacheInstance.readYaw(-1051836709) * -1950542259;
		CameraPitch.pitch = BlockStore.cacheInstance.readPitch((byte) 91) * -507854495;
		// Conjugated so the offsets below are turned into world directions. Each offset then has y
		// negated before it is added.
		quaternion.conjugate();
		if (FieldType.valueCache.isSet(98, 1282238816)) {
			Vec3 vec3 = Vec3.obtainXyz(0.0F, 0.0F, 25.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		if (FieldType.valueCache.isSet(99, -244650849)) {
			Vec3 vec3 = Vec3.obtainXyz(0.0F, 0.0F, -25.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		if (FieldType.valueCache.isSet(96, 785415910)) {
			Vec3 vec3 = Vec3.obtainXyz(-25.0F, 0.0F, 0.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		if (FieldType.valueCache.isSet(97, 263303201)) {
			Vec3 vec3 = Vec3.obtainXyz(25.0F, 0.0F, 0.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		// The moved position is truncated to integers and applied on plane 0.
		sprite.applyState(new TileLocation(0, (int) position.x, (int) position.y, (int) position.z), (byte) 14);
		TileCoord tileCoord = client.worldView.getBaseCoord(1582220823);
		// The base coordinate expression is shifted left by 9, that is multiplied by 512; a tile
		// value of 50 gives 25600.
		int mapX = -418628823 * tileCoord.x << 9;
		int mapZ = tileCoord.y * -419442541 << 9;
		renderer.advance((float) 0.02f, client.worldView.getSettings((byte) -46).heights,
				client.worldView.getTerrain(-2099236177), mapX, mapZ, -2136108784);
	}

	/**
	 * Creates a fresh renderer, sprite and anchor at the given location with a zero rotation and
	 * fixed bounds. A TextComparator thrown during setup skips the remaining setup steps, but
	 * sceneReady is still set to true.
	 */
	static void initScene(TileLocation location) {
		renderer = new PlayerUpdater(new GameUtil());
		renderer.setMode(ClientMode.SECOND, -24355892);

		try {
			PositionedSprite sprite = (PositionedSprite) renderer.createSprite(SessionMode.NONE, false, -510054250);
			PlayerAnchor anchor = (PlayerAnchor) renderer.createAnchor(FieldType.STRING, false, 1841942671);

			sprite.applyState(location, (byte) 14);
			anchor.setOffset(new Quaternion(0.0F, 0.0F, 0.0F), -1579656482);
			renderer.setMinBounds(Vec3.obtainXyz(99999.0F, 99999.0F, 99999.0F), 2015827212);
			renderer.setMaxBounds(Vec3.obtainXyz(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 87);
			renderer.setCenter(Vec3.obtainXyz(99999.0F, 99999.0F, 99999.0F), 20145922);
			renderer.setHalfExtents(Vec3.obtainXyz(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 9);
		} catch (TextComparator rx) {
		}

		MathUtil2.seedCounter = BlockStore.cacheInstance.readYaw(-1051836709) * -1950542259;
		CameraPitch.pitch = BlockStore.cacheInstance.readPitch((byte) 36) * -507854495;
		sceneReady = true;
	}

	/**
	 * Performs the same steps as initScene and differs only in its trailing integer arguments.
	 */
	static void loadScene(TileLocation location) {
		renderer = new PlayerUpdater(new GameUtil());
		renderer.setMode(ClientMode.SECOND, 23413534);

		try {
			PositionedSprite sprite = (PositionedSprite) renderer.createSprite(SessionMode.NONE, false, -510054250);
			PlayerAnchor anchor = (PlayerAnchor) renderer.createAnchor(FieldType.STRING, false, 1693793048);

			sprite.applyState(location, (byte) 14);
			anchor.setOffset(new Quaternion(0.0F, 0.0F, 0.0F), -1135741539);
			renderer.setMinBounds(Vec3.obtainXyz(99999.0F, 99999.0F, 99999.0F), 2015827212);
			renderer.setMaxBounds(Vec3.obtainXyz(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 3);
			renderer.setCenter(Vec3.obtainXyz(99999.0F, 99999.0F, 99999.0F), 1738814847);
			renderer.setHalfExtents(Vec3.obtainXyz(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 55);
		} catch (TextComparator rx) {
		}

		MathUtil2.seedCounter = BlockStore.cacheInstance.readYaw(-1051836709) * -1950542259;
		CameraPitch.pitch = BlockStore.cacheInstance.readPitch((byte) 65) * -507854495;
		sceneReady = true;
	}

	/**
	 * Performs the same per-frame steps as renderScene and differs only in its trailing integer
	 * arguments.
	 */
	static void renderSceneAlt() {
		PositionedSprite sprite = (PositionedSprite) renderer.getSprite(886848203);
		PlayerAnchor anchor = (PlayerAnchor) renderer.getPrimaryController(-647200964);
		Vec3 position = sprite.findTile((byte) -58);
		Quaternion quaternion = anchor.copyPositionAt(65535);
		if (null != client.viewport) {
			int width = client.viewport.width * -1846767001;
			int height = -2043561287 * client.viewport.height;
			float focalLength = 1000.0F;
			float fieldOfViewX = (float) (2.0 * Math.atan(width / 2.0F / focalLength));
			float fieldOfViewY = (float) (2.0 * Math.atan(height / 2.0F / focalLength));

			try {
				renderer.setFieldOfView(fieldOfViewX, fieldOfViewY, (byte) 127);
			} catch (TextComparator rx) {
			}
		}

		if (BlockStore.cacheInstance.isDirty((byte) -40)) {
			Quaternion pitchRotation = Quaternion.obtainIdentity();
			pitchRotation.setAxisAngle(
				1.0F, 0.0F, 0.0F, (BlockStore.cacheInstance.readPitch((byte) 73) - 1364042401 * CameraPitch.pitch) / 200.0F
			);
			quaternion.postMultiply(pitchRotation);
			Vec3 vec3 = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
			vec3.transformByQuat(quaternion);
			Quaternion yawRotation = Quaternion.obtainIdentity();
			yawRotation.setAxisAngleFrom(
				vec3, (-1527115131 * MathUtil2.seedCounter - BlockStore.cacheInstance.readYaw(-1051836709)) / 200.0F
			);
			quaternion.postMultiply(yawRotation);
			anchor.setOffset(quaternion, -337348403);
		}

		MathUtil2.seedCounter = BlockStore.cacheInstance.readYaw(-1051836709) * -1950542259;
		CameraPitch.pitch = BlockStore.cacheInstance.readPitch((byte) 54) * -507854495;
		quaternion.conjugate();
		if (FieldType.valueCache.isSet(98, 475330022)) {
			Vec3 vec3 = Vec3.obtainXyz(0.0F, 0.0F, 25.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		if (FieldType.valueCache.isSet(99, -429723469)) {
			Vec3 vec3 = Vec3.obtainXyz(0.0F, 0.0F, -25.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		if (FieldType.valueCache.isSet(96, 1782097878)) {
			Vec3 vec3 = Vec3.obtainXyz(-25.0F, 0.0F, 0.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		if (FieldType.valueCache.isSet(97, 1994299263)) {
			Vec3 vec3 = Vec3.obtainXyz(25.0F, 0.0F, 0.0F);
			vec3.transformByQuat(quaternion);
			vec3.y *= -1.0F;
			position.add(vec3);
		}

		sprite.applyState(new TileLocation(0, (int) position.x, (int) position.y, (int) position.z), (byte) 14);
		TileCoord tileCoord = client.worldView.getBaseCoord(197145372);
		int mapX = -418628823 * tileCoord.x << 9;
		int mapZ = tileCoord.y * -419442541 << 9;
		renderer.advance((float) 0.02f, client.worldView.getSettings((byte) 31).heights,
				client.worldView.getTerrain(-2099236177), mapX, mapZ, -2081419262);
	}

	/**
	 * Always throws an Error, which is not a RuntimeException, so it passes the catch unwrapped
	 * and no instance can be created.
	 */
	SceneRenderer() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "c.<init>(" + ')');
		}
	}

	static final void executeScriptOp(ScriptState script, int dummy) {
		try {
			// A running script writes to readyList's slot, and any other script writes to
			// pendingList's slot.
			WidgetSlot target = script.running ? script.readyList : script.pendingList;
			ArchiveCache.setWidgetText(target.slot, target.index, script, -196752257);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "c.ld(" + ')');
		}
	}

	static final void scriptMoveTo(ScriptState script, int dummy) {
		try {
			// Pops one packed int. Bits 14 to 27 become the x offset and the low 14 bits become
			// the y offset, for example (100 << 14) | 250 = 1638650 gives 100 and 250. The mask
			// drops any sign bits left by the arithmetic shift.
			int packed = script.intStack[(script.stackPointer -= -795909107) * 291343045];
			int offsetX = packed >> 14 & 16383;
			int offsetY = packed & 16383;
			ClientHelpers2.setDragOffset(offsetX, offsetY, -2132451395);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "c.ago(" + ')');
		}
	}

	/**
	 * Flushes type14 quietly; the script argument is not read.
	 */
	static final void scriptStopAnim(ScriptState script, byte dummy) {
		try {
			RequestType.type14.flushQuietly(1771791030);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "c.aiy(" + ')');
		}
	}

}
