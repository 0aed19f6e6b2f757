/*
 * Abstract base that ties each subclass to a Camera2 host and declares the queries and per-frame
 * hooks subclasses supply, plus the static drawGameFrame that draws one frame of the 3D scene into
 * a rectangle. drawGameFrame reads and writes static state spread over many classes. It fills the
 * area instead when there is no scene or the scene must stay hidden. Otherwise it updates scene
 * entities, places the camera for the current camera mode and adds temporary shake. It then builds
 * view and projection matrices, draws the backdrop and the scene region, restores the saved camera
 * values and resets the projection for whatever draws next.
 */
package unnamed;

public abstract class AnimationBase {


	/**
	 * Camera2 passed to the constructor; it is final, so each instance keeps the same host for its
	 * whole life.
	 */
	final Camera2 host;
	public static ArchiveCache frameClock;
	static RenderPart sceneState;


	abstract public boolean isActive();

	abstract public void renderScene(float dt, int[][][] collision, CollisionFlags pathFinder, int viewX, int viewY, short cullLevel);

	abstract public boolean isVisibleAt(int i);

	abstract public Vec3 findTile(byte b);

	abstract public double[] getAngleTable(int i);

	abstract public TileLocation getViewport(byte b);

	abstract public float getScale(int i);

	abstract public void applyOffset(SpriteWidget widget, int originX, int originY, int dx);

	abstract public void updateLighting(float dt, int[][][] collision, CollisionFlags pathFinder, int viewX, int viewY);

	abstract public TileLocation getOverlay();

	abstract public float getSpeed();

	abstract public void bindWidget(ByteStream opcodeTable, byte b);

	/**
	 * Any runtime exception is rethrown through ErrorWrap.wrapException with a tag string naming
	 * this constructor.
	 */
	AnimationBase(Camera2 parent) {
		try {
			this.host = parent;
		} catch (RuntimeException runtimeexception) { throw ErrorWrap.wrapException(runtimeexception, "ip.<init>(" + ')'); } 
	}

	abstract public Vec3 getFocus();

	abstract public Vec3 getTarget();

	abstract public boolean isPaused();

	abstract public void unbindWidget(ByteStream opcodeTable);

	abstract public TileLocation getBackBuffer();

	abstract public void applyShading(float dt, int[][][] collision, CollisionFlags pathFinder, int viewX, int viewY);

	abstract public TileLocation getFrontBuffer();

	abstract public float getProgress();

	abstract public void moveTo(SpriteWidget widget, int originX, int originY);

	abstract public void lookAt(SpriteWidget widget, int originX, int originY);

	abstract public double[] getMatrix();

	abstract public void drawAt(SpriteWidget widget, int originX, int originY);

	abstract public void attachHud(ByteStream opcodeTable);

	abstract public void detachHud(ByteStream opcodeTable);

	static final void drawGameFrame(int xphys, int yphys, int width, int height, boolean skipUpdates, int iconsAvailable) {
		try {
			// Without a scene there is nothing to draw, so the whole caller rectangle is filled
			// and nothing else in the method runs.
			if (client.worldView.getScene(1824952240) == null) {
				BoxSize.cache.fillRect(xphys, yphys, width, height, -16777216, (byte) 59);
			} else {
				// This vector from the local player's transform is used as a position throughout.
				// Its x and z are in units where one map cell spans 512, as the size * 512 bounds
				// and the >> 9 tile conversions show.
				Vec3 vec3 = BaseRenderer.localPlayer.getTransform().rotation;
				boolean hideScene = false;
				// Outside sequence state 3 the scene stays hidden until sceneReady is set. In
				// state 3 it hides when the player lies outside the map (x or z below 0, or at or
				// past size * 512), or when camera mode 4 is active and its sprite is not ready.
				// Example: a map 104 cells wide hides from x = 53248.
				if (3 != -1882578571 * client.sequenceState) {
					if (!client.sceneReady)
						hideScene = true;
				} else {
					if ((int) vec3.x < 0 || (int) vec3.x >= client.worldView.getSizeX((byte) -47) * 512 || (int) vec3.z < 0
							|| (int) vec3.z >= client.worldView.getSizeZ(Integer.MIN_VALUE) * 512)
						hideScene = true;
					if (4 == -1887280025 * TaskScheduler.cameraMode && !AnimatedSprite.sharedInstance.isReady((byte) 116))
						hideScene = true;
				}
				if (hideScene) {
					BoxSize.cache.fillRect(xphys, yphys, width, height, -16777216, (byte) 47);
				} else {
					client.tick += 1668458985;
					// When the player's tile equals the stored target tile, both target fields are
					// reset and a task is requested. The tile subtracts (size - 1) * 256 before >>
					// 9, so size 2 at x = 1300 gives (1300 - 256) >> 9 = 2.
					if (null != BaseRenderer.localPlayer && 1507086825 * MapRenderer.targetX == (((int) vec3.x - (BaseRenderer.localPlayer.getSize((byte) 37) - 1) * 256) >> 9)
							&& -669186165 * WorldPositionUtil.flagZ == (((int) vec3.z - (BaseRenderer.localPlayer.getSize((byte) 113) - 1) * 256) >> 9)) {
						MapRenderer.targetX = -470390361;
						WorldPositionUtil.flagZ = -1708582947;
						WorldMap2.requestTask(1631479960);
					}
					SceneUpdater.updateScene((byte) 1);
					// skipUpdates suppresses only the pending-update pass. The scene update and
					// the visible-entity update still run every frame.
					if (!skipUpdates)
						ArchiveLoader2.updateSceneEntities(-779706531);
					ReportSender.updateVisibleEntities((short) 3089);
					// Each non-null hook that is not yet built tries to load its path from the
					// render cache; only a successful load renders that path into the scene.
					for (int i = 0; i < client.renderHooks.length; i++) {
						if (null != client.renderHooks[i] && !client.renderHooks[i].isBuilt(289797979))
							if (client.renderHooks[i].tryLoadPath(BoxSize.cache, 522168139))
								client.renderHooks[i].renderPath(client.worldView.getScene(-662748989), -458695879);
					}
					// Viewport preparation uses the caller's rectangle, while the scene drawing
					// below uses the client's viewport fields instead.
					RenderState2.prepareViewport(xphys, yphys, width, height, true, -1153914382);
					int viewX = client.viewportX * 756616275;
					int viewY = -1282598423 * client.viewportY;
					int viewW = client.sceneViewWidth * -1631522049;
					int viewH = client.sceneViewHeight * 436420673;
					ListHolder.setOrigin(viewX, viewY, -229655662);
					// Modes 1 and 3 orbit a point. Pitch is raised to at least the zoom value >> 8
					// and, with shake channel 4 on, to its amplitude + 128; yaw wraps into
					// 0..16383 through the 0x3fff mask. Distance is ((pitch >> 3) * 3 + 600) << 2,
					// so pitch 256 gives 2784. Mode 1 takes ground height under the player and
					// adds cameraOffsetZ to yaw, while mode 3 takes it at cameraTargetPitch and
					// cameraZ. Mode 6 hands placement to ValueType.updateCamera, and other modes
					// leave the camera as it is.
					if (-1887280025 * TaskScheduler.cameraMode == 1) {
						int pitch = (int) client.cameraPitch;
						if (-452357137 * client.cameraZoom >> 8 > pitch)
							pitch = -452357137 * client.cameraZoom >> 8;
						if (client.shakeEnabled[4] && client.shakeAmplitude[4] + 128 > pitch)
							pitch = client.shakeAmplitude[4] + 128;
						int yaw = client.cameraOffsetZ * -646917047 + (int) client.cameraYaw & 0x3fff;
						int camX = TileRenderer2.screenState * 1084073851;
						int camY = TileRenderer2.getGroundHeight((int) vec3.x, (int) vec3.z, -1680407805 * RecordCache.instanceCounter,
								1564938015) - client.cameraHeightOffset * -924575943;
						int camZ = ScriptOpHandlers.loadQueue * -1657285719;
						int zoom = (pitch >> 3) * 3 + 600 << 2;
						CameraController.positionCamera(camX, camY, camZ, pitch, yaw, zoom, viewH, -737867764);
					} else if (-1887280025 * TaskScheduler.cameraMode == 3) {
						int pitch = (int) client.cameraPitch;
						if ((client.cameraZoom * -452357137 >> 8) > pitch)
							pitch = client.cameraZoom * -452357137 >> 8;
						if (client.shakeEnabled[4] && (128 + client.shakeAmplitude[4] > pitch))
							pitch = 128 + client.shakeAmplitude[4];
						int yaw = (int) client.cameraYaw & 0x3fff;
						int camX = 1084073851 * TileRenderer2.screenState;
						int camY = TileRenderer2.getGroundHeight(client.cameraTargetPitch * -221254473, client.cameraZ * -287736257,
								-1680407805 * RecordCache.instanceCounter, 1176155026) - client.cameraHeightOffset * -924575943;
						int camZ = -1657285719 * ScriptOpHandlers.loadQueue;
						int zoom = 600 + 3 * (pitch >> 3) << 2;
						CameraController.positionCamera(camX, camY, camZ, pitch, yaw, zoom, viewH, 36220667);
					} else if (6 == -1887280025 * TaskScheduler.cameraMode) {
						ValueType.updateCamera(viewH, -1714467325);
					}
					// Position and angles are saved before shake is added so the exact pre-shake
					// values can be written back once the frame is drawn.
					int mapOffsetX = 263138711 * CameraController.cameraX;
					int mapOffsetY = CameraController.cameraY * -483961855;
					int mapOffsetZ = -635201339 * SceneUpdateHandler.sceneCounter;
					int mapRotX = TileReader.instanceCount * 1515710005;
					int mapRotY = Limits.pendingCount * -1077792673;
					// Apply camera shake offsets for this frame; the saved values are restored after drawing
					for (int i = 0; i < 5; i++) {
						if (client.shakeEnabled[i]) {
							// Each channel's offset is a random jitter in [-jitter, jitter + 1)
							// plus a sine of its cycle scaled by speed and amplitude, truncated to
							// int. Channels 0 to 2 move the position by four times the offset.
							// Channel 3 turns yaw and wraps it with 0x3fff. Channel 4 turns pitch
							// and resets it to a fixed value whenever it leaves 1024..3072.
							int schedDt = (int) (Math.random() * (1 + client.shakeJitter[i] * 2) - client.shakeJitter[i]
									+ Math.sin(client.shakeCycle[i] / 100.0 * client.shakeSpeed[i]) * client.shakeAmplitude[i]);
							if (i == 0)
								CameraController.cameraX += (schedDt << 2) * 906895911;
							if (i == 1)
								CameraController.cameraY += (schedDt << 2) * -1872188415;
							if (i == 2)
								SceneUpdateHandler.sceneCounter += (schedDt << 2) * -441178611;
							if (i == 3)
								Limits.pendingCount = ((schedDt + Limits.pendingCount * -1077792673 & 0x3fff) * 1312566175);
							if (i == 4) {
								TileReader.instanceCount += 1250737181 * schedDt;
								if (1515710005 * TileReader.instanceCount < 1024)
									TileReader.instanceCount = 854619136;
								else if ((1515710005 * TileReader.instanceCount > 3072))
									TileReader.instanceCount = -1731109888;
							}
						}
					}
					// Shaken X and Z are kept inside the map: anything below 0 becomes 0, and
					// anything past (size << 9) - 1 becomes that limit, so a 104-cell map caps at
					// 53247.
					if (263138711 * CameraController.cameraX < 0)
						CameraController.cameraX = 0;
					if ((263138711 * CameraController.cameraX > (client.worldView.getScene(-699007128).sizeX * 1510279471 << 9) - 1))
						CameraController.cameraX = ((client.worldView.getScene(-1842154665).sizeX * 1510279471 << 9) - 1) * 906895911;
					if (-635201339 * SceneUpdateHandler.sceneCounter < 0)
						SceneUpdateHandler.sceneCounter = 0;
					if ((-635201339 * SceneUpdateHandler.sceneCounter > (client.worldView.getScene(385899934).sizeY * 2130017723 << 9) - 1))
						SceneUpdateHandler.sceneCounter = ((client.worldView.getScene(-756007522).sizeY * 2130017723 << 9) - 1) * -441178611;
					BaseFilter.queueWalkPath(480370892);
					BoxSize.cache.setViewport(viewX, viewY, viewW, viewH);
					BoxSize.cache.setDepthBuffer(true);
					BoxSize.cache.drawRect(viewX, viewY, viewX + viewW, viewY + viewH);
					TileLandscape tileLandscape = client.worldView.getEnvironment(1580600471).getLandscape(-555040593);
					int clearColor = (tileLandscape.getColour((byte) 3));
					SpriteWidget widget = new SpriteWidget();
					TileCoord tile = client.worldView.getBase(830942499);
					// The view and projection matrices are filled one of three ways, checked in
					// order: ClientHooks, then camera mode 4's sprite, then the built-in camera.
					// The first two also receive the scene base tile shifted << 9 and fill widget.
					if (ClientHooks.isEnabled((byte) -27)) {
						SceneRenderer.renderer.renderOverlay(widget, client.viewMatrix, client.projectionMatrix, -418628823 * tile.x << 9,
								tile.y * -419442541 << 9, (byte) -7);
					} else if (TaskScheduler.cameraMode * -1887280025 == 4) {
						AnimatedSprite.sharedInstance.renderOverlay(widget, client.viewMatrix, client.projectionMatrix, tile.x * -418628823 << 9,
								-419442541 * tile.y << 9, (byte) -49);
					} else {
						// The negated position is applied before yaw, pitch and roll, moving world
						// points into camera space. Reordering these calls changes the view.
						// Each frame builds the view afresh (setTranslation keeps the rotation part).
						client.viewMatrix.setIdentity();
						client.viewMatrix.setTranslation(-(CameraController.cameraX * 263138711), -(CameraController.cameraY * -483961855),
								-(-635201339 * SceneUpdateHandler.sceneCounter));
						client.viewMatrix.rotate(0.0F, -1.0F, 0.0F, AngleTables
								.toRadians(-(-1077792673 * Limits.pendingCount) & 0x3fff));
						client.viewMatrix.rotate(-1.0F, 0.0F, 0.0F, AngleTables
								.toRadians(-(TileReader.instanceCount * 1515710005) & 0x3fff));
						client.viewMatrix.rotate(0.0F, 0.0F, -1.0F, AngleTables
								.toRadians(-(-1799938363 * LocationDefinition.counter) & 0x3fff));
						// Here the projection centre is half the view size, relative to the
						// viewport; the final setupProjection call below uses absolute centre
						// coordinates instead.
						Definition2.setupProjection(client.projectionMatrix, true, viewW / 2, viewH / 2, 2000517631 * client.viewZoom << 1,
								(2000517631 * client.viewZoom << 1), viewW, viewH, (byte) 38);
					}
					BoxSize.cache.setCamera(client.viewMatrix);
					BoxSize.cache.setProjectionMatrix(client.projectionMatrix);
					// With a landscape shape, a backdrop is drawn under full alpha and a single
					// light, followed by restoreState. Its angles are either the mode-4 sprite's
					// pitch and yaw scaled by a fixed factor, or the current pitch, yaw and roll.
					// Without a shape, setViewportOffset is called with the landscape colour.
					if (tileLandscape.getShape(1187722012) != null) {
						BoxSize.cache.setAlpha(1.0F);
						BoxSize.cache.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
						if (-1887280025 * TaskScheduler.cameraMode == 4) {
							int lightX = (int) (AnimatedSprite.sharedInstance.getPitch(188452935) * 2607.5945876176133);
							int lightZ = (int) (AnimatedSprite.sharedInstance.getYaw(545121599) * 2607.5945876176133);
							tileLandscape.getShape(2093062209).drawWithLevel(BoxSize.cache, 1562979173 * TimeState.loopCount << 3, viewX, viewY, viewW,
									viewH, lightX, lightZ, 0, clearColor, true, false, 1261368346);
						} else {
							tileLandscape.getShape(1628752407).drawWithLevel(BoxSize.cache, TimeState.loopCount * 1562979173 << 3, viewX, viewY, viewW,
									viewH, (TileReader.instanceCount * 1515710005), (-1077792673
											* Limits.pendingCount), (LocationDefinition.counter * -1799938363), clearColor, true, false, -992161594);
						}
						BoxSize.cache.restoreState();
					} else
						BoxSize.cache.setViewportOffset(3, clearColor);
					// Depth buffering stays on only for the backdrop pass and is turned off before
					// the scene region is drawn.
					BoxSize.cache.setDepthBuffer(false);
					RenderMode2.setCommand(client.viewMatrix, client.projectionMatrix, viewW, viewH, -1583834214);
					client.worldView.getEnvironment(2103704524).apply(client.worldView, 1909736279);
					// renderRegion is passed a byte taken from client.tick when tileDetail reads
					// 2, and 1 otherwise.
					byte isOnTutorialIsland = (ClientSettings.networkSender.tileDetail
							.getValue(917268160) == 2 ? (byte) (client.tick * -842482087) : (byte) 1);
					// With hooks off and any mode but 4, renderRegion takes camera X, Y and Z from
					// the shaken, clamped camera fields. Otherwise the widget's width, height and
					// colour fields, filled by renderOverlay above, take those places. Either way
					// the level passed is the player's layer + 1.
					if (!ClientHooks.isEnabled((byte) -75) && 4 != -1887280025 * TaskScheduler.cameraMode) {
						client.worldView.getScene(1570924287).renderRegion(client.cycle, 263138711 * CameraController.cameraX,
								(-483961855 * CameraController.cameraY), (-635201339 * SceneUpdateHandler.sceneCounter), client.worldView.getVisibilityMap(-1092362021),
								client.visibleTiles, client.visibleLevels, client.tileFlags, client.tileHeights, client.tileOcclusion,
								((Npc) BaseRenderer.localPlayer).layer + 1,
								isOnTutorialIsland, (int) vec3.x >> 9, (int) vec3.z >> 9,
								ClientSettings.networkSender.soundBank.getValue((byte) 80) == 0, true,
								0, true);
					} else {
						client.worldView.getScene(-114370150).renderRegion(client.cycle, widget.width * -191719981,
								widget.height * -1798937835, 41850573 * widget.colour,
								client.worldView.getVisibilityMap(-346581992), client.visibleTiles, client.visibleLevels,
								client.tileFlags, client.tileHeights, client.tileOcclusion,
								((Npc) BaseRenderer.localPlayer).layer + 1, isOnTutorialIsland, (int) vec3.x >> 9,
								(int) vec3.z >> 9, ClientSettings.networkSender.soundBank.getValue((byte) 121) == 0,
								true, 0, true);
					}
					client.idleInputTicks += 755556397;
					// drawRegion runs only when the render cache reports it is not alive and the
					// game state reads 14.
					if (!BoxSize.cache.isAlive() && 14 == client.gameState * 234226375)
						SkillDefIterator.drawRegion(viewX, viewY, viewW, viewH, (byte) 43);
					client.worldView.getScene(1456061301).flushLocations(1172795821);
					// Writing the saved values back keeps shake and clamping local to this frame;
					// without it each frame's random offset would add onto the next.
					CameraController.cameraX = mapOffsetX * 906895911;
					CameraController.cameraY = mapOffsetY * -1872188415;
					SceneUpdateHandler.sceneCounter = -441178611 * mapOffsetZ;
					TileReader.instanceCount = 1250737181 * mapRotX;
					Limits.pendingCount = mapRotY * 1312566175;
					// The loading flag is cleared as soon as counterMode reads 0; while it stays
					// set, the view is filled and the loading message drawn over it.
					if (client.showLoadingBox && ClientSettings.networkSender.counterMode.getState(-1964294885) == 0)
						client.showLoadingBox = false;
					if (client.showLoadingBox) {
						BoxSize.cache.fillRect(viewX, viewY, viewW, viewH, -16777216, (byte) 88);
						ClientUtils2.drawMessageBox(Localization.strings.get(PhraseKeys.loading, 578776644), false,
								BoxSize.cache, LocModel2.sharedLoader, MinimapSettings.byteGroup, (byte) 0);
					}
					// The projection is rebuilt around the absolute centre (viewX + viewW / 2,
					// viewY + viewH / 2), then set on the cache and stored. Whatever draws next
					// therefore sees this projection rather than the scene's.
					Definition2.setupProjection(client.projectionMatrix, false, viewX + viewW / 2, viewY + viewH / 2,
							client.viewZoom * 2000517631 << 1, client.viewZoom * 2000517631 << 1, viewW, viewH,
							(byte) 112);
					BoxSize.cache.setProjectionMatrix(client.projectionMatrix);
					SceneOpHandler.storeProjection(client.projectionMatrix, -868931557);
				}
			}
		} catch (RuntimeException runtimeexception) { throw ErrorWrap.wrapException(runtimeexception, "ip.im(" + ')'); } 
	}
}
