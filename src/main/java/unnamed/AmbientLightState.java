package unnamed;

/**
 * The five settings the fixed-function GL toolkit keeps from RenderContext.setGradient (red,
 * green and blue, then a scale and a linear term), shared by every renderer as the other passes'
 * settings are (LoadTask, LoadTask2, LightState). Nothing in the tree calls setGradient or reads
 * them back, and no pass of the chain is built from them; the defaults are the neutral ones
 * (white, scale 1, no linear term).
 */
public class AmbientLightState {
	/**
	 * These are static, so a change made by one renderer is seen by all of them.
	 */
	static float red = 1.0F;
	static float green = 1.0F;
	static float blue = 1.0F;
	static float scale = 1.0F;
	/**
	 * Zero means the default adds no linear term.
	 */
	static float linear = 0.0F;
}
