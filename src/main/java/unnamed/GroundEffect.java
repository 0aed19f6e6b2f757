package unnamed;

/**
 * A special ground texture effect of the shader toolkits (EffectHost.emitterA and emitterB): the
 * program TerrainChunk draws the batches of texture stages 2, 4, 8 and 9 through, given the clip
 * plane, the texture scale, the camera position, the definition's speed preset and the batch's
 * index range, fog and tint. Absent: the tree holds neither the programs nor their bodies, and the
 * toolkits run with EffectHost.disableSpecial set, so those batches draw plainly.
 */
public class GroundEffect {
	/**
	 * Made here and final, so the vectors are filled in place and never replaced.
	 */
	final Color2 clipPlane = new Color2();
	final Matrix uvScale = new Matrix();
	final Vec3 cameraPosition = new Vec3();
	final Color2 accelX = new Color2();
	final Vec3 accelY = new Vec3();
	final Color2 accelZ = new Color2();
	final Vec3 rotY = new Vec3();
	/** The int fields are stored encoded, as TerrainChunk writes them. */
	int speedPreset;
	int minIndex;
	int indexRange;
	int indexOffset;
	int triangleCount;

	/**
	 * Always throws, whatever the guard.
	 */
	boolean isReady(int guard) {
		throw new RuntimeException("GroundEffect.isReady: the ground effect programs are absent from the tree");
	}

	/**
	 * Always throws, so no batch is ever drawn through this effect.
	 */
	void render(byte guard) {
		throw new RuntimeException("GroundEffect.render: the ground effect programs are absent from the tree");
	}
}
