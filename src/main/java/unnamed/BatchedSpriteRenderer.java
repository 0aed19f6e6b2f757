/*
 * Loads a "BatchedSprite" program with its sampler and "Normal" material at construction. On each
 * update or draw it renders the program and then applies the sampler effect at index 0 with the
 * inherited view. A static helper turns world tile coordinates into clamped local tile
 * coordinates, relative to the world view's base, and moves the client camera to the centre of
 * that tile.
 */
package unnamed;

public class BatchedSpriteRenderer extends ViewBase {
	ModelGroup program;
	TypedDescriptor sampler;
	BaseRenderer material;

	static int instanceCount;

	public BatchedSpriteRenderer(EffectHost host) throws GameException {
		super(host);

		try {
			// A failure in any lookup is rethrown wrapped, so the constructor never returns an
			// instance whose resource loading threw.
			this.loadResources(1150124839);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adq.<init>(" + ')');
		}
	}

	/**
	 * The sampler and material are looked up on the program loaded just before, so that load must
	 * come first. The method returns true or throws.
	 */
	boolean loadResources(int dummy) throws GameException {
		try {
			this.program = this.source.loadProgram("BatchedSprite");
			this.sampler = this.program.getPrimaryByName("SpriteSampler", 1781152714);
			this.material = this.program.getChildByName("Normal", 70535739);
			this.program.canAccept(this.material);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adq.f(" + ')');
		}
	}

	@Override
	public void update() {
		try {
			this.program.render();
			this.program.applyEffect(this.sampler, 0, this.view, -556518068);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adq.p(" + ')');
		}
	}

	@Override
	public void draw() {
		this.program.render();
		this.program.applyEffect(this.sampler, 0, this.view, -556518068);
	}

	public static final void resetCameraPosition(int tileX, int tileZ, byte dummy) {
		try {
			// Clamp the tile to the map area, then centre the camera on it.
			TileCoord base = client.worldView.getBase(1412821921);
			int localX = tileX - -418628823 * base.x;
			if (localX < 0) {
				localX = 0;
			} else if (localX >= client.worldView.getWidth((byte)86)) {
				localX = client.worldView.getWidth((byte)26);
			}

			int localZ = tileZ - base.y * -419442541;
			if (localZ < 0) {
				localZ = 0;
			} else if (localZ >= client.worldView.getLength(-2147483648)) {
				localZ = client.worldView.getLength(-2147483648);
			}

			Npc.updateCameraFocus(-1952063091);
			TileRenderer2.screenState = CameraController.cameraX * -1808914027;
			ScriptOpHandlers.loadQueue = SceneUpdateHandler.sceneCounter * -1665217091;
			// A shift by 9 is a multiply by 512, and adding 256 gives the middle of that span:
			// local tile 3 gives 3*512+256 = 1792, which is then multiplied by a constant before
			// it is stored.
			client.cameraTargetPitch = ((localX << 9) + 256) * -108351225;
			client.cameraZ = -423661121 * (256 + (localZ << 9));
			TaskScheduler.cameraMode = -1374329339;
			PathModel.tickCounter = -1566056151;
			BaseFilter.regionX = 73418085;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adq.hr(" + ')');
		}
	}
}
