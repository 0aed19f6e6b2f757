package unnamed;

/**
 * The part of a map build that SceneLoader places its locs on: the scene host that receives
 * them, the scene's plane count and size in tiles, the corner heights and roof flags per plane,
 * the overlay bytes that tile blocks decode, and the tile settings that mark bridges.
 */
public class SceneBase {
	SceneHost taskScheduler;
	int planeCount;
	int sizeX;
	int sizeY;
	boolean disabled;
	boolean shadowEnabled;
	/** Ground height at each tile corner, indexed [plane][x][y], one larger than the scene on each axis. */
	int[][][] heights;
	/** Per-corner flags indexed [plane][x][y]; bit 4 marks a roof tile that finishBuild merges into occluders. */
	byte[][][] flags;
	/** Overlay bytes per plane, created by the first tile block that carries them. */
	byte[][][] overlayData;
	CollisionFlags tileSettings;
	TileLandscape defaultLandscape;
	LinkedScene parentLink;

	SceneBase(SceneHost taskScheduler, int planeCount, int sizeX, int sizeY, boolean disabled, TileLandscape defaultLandscape, CollisionFlags tileSettings, LinkedScene parentLink) {
		try {
			this.taskScheduler = taskScheduler;
			// The three counts are kept multiplied by the field constants; the arrays below are
			// sized from the arguments as passed.
			this.planeCount = planeCount * 985901473;
			this.sizeX = sizeX * -2016327459;
			this.sizeY = sizeY * 1502266093;
			this.disabled = disabled;
			this.defaultLandscape = defaultLandscape;
			this.tileSettings = tileSettings;
			this.parentLink = parentLink;
			// Shadows follow the ground-shadows setting, as the model holders test it.
			this.shadowEnabled = ClientSettings.networkSender.characterShadows.getValue(-1300444699) == 1;
			// The scans over heights and flags run to index size inclusive.
			this.heights = new int[planeCount][sizeX + 1][sizeY + 1];
			// Same shape as heights, so any corner index valid in one is valid in the other.
			this.flags = new byte[planeCount][sizeX + 1][sizeY + 1];
		} catch (RuntimeException runtimeexception) {
			// A negative plane count or size fails as the arrays are made and is wrapped here with
			// this constructor's tag.
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("SceneBase.<init>(").append(')').toString());
		}
	}
}
