package unnamed;

import jaggl.OpenGL;

/**
 * The bloom pass of the fixed-function GL toolkit's chain (GlRenderer.activeQuery), as
 * BloomFilter is the programmable toolkits': what is brighter than the threshold is blurred and
 * added back, scaled. The settings are the toolkit's, shared by every instance, as the renderer
 * sets them (GlRenderer.transformVector): vectorX the blur scale, vectorY the threshold, vectorZ
 * the bloom scale, with the environment's defaults (1, 0.25, 1), as EffectHost reads them.
 */
public class LoadTask extends PostEffect {
	/**
	 * The starting values are the environment's defaults: blur scale 1, threshold 0.25 and bloom
	 * scale 1.
	 */
	static float vectorX = 1.0F;
	static float vectorY = 0.25F;
	static float vectorZ = 1.0F;

	LoadTask(GlRenderer renderer) {
		super(renderer);
	}

	@Override
	String fragmentSource() {
		// A 5 by 5 grid of samples, params.x / region.zw apart, is averaged over 25. With
		// threshold 0.25, a texel of 0.75 contributes 0.5 before averaging.
		return "uniform sampler2D frame;\n"
				+ "uniform vec4 region;\n"
				+ "uniform vec3 params;\n"
				+ "vec3 bright(vec2 at) {\n"
				+ "  vec3 c = texture2D(frame, at).rgb;\n"
				+ "  return max(c - vec3(params.y), vec3(0.0));\n"
				+ "}\n"
				+ "void main() {\n"
				+ "  vec2 at = gl_TexCoord[0].st;\n"
				+ "  vec2 step = params.x / region.zw;\n"
				+ "  vec3 sum = vec3(0.0);\n"
				+ "  for (int i = -2; i <= 2; i++)\n"
				+ "    for (int j = -2; j <= 2; j++)\n"
				+ "      sum += bright(at + vec2(float(i), float(j)) * step);\n"
				+ "  vec4 base = texture2D(frame, at);\n"
				+ "  gl_FragColor = vec4(base.rgb + sum / 25.0 * params.z, base.a);\n"
				+ "}\n";
	}

	@Override
	void setUniforms(int program) {
		// vectorX, vectorY and vectorZ map in order to params.x, y and z, which the shader reads
		// as blur scale, threshold and bloom scale.
		OpenGL.glUniform3f(OpenGL.glGetUniformLocation(program, "params"), vectorX, vectorY, vectorZ);
	}
}
