package unnamed;

import jaggl.OpenGL;

/**
 * The levels pass of the fixed-function GL toolkit's chain (GlRenderer.colorArray), as
 * LevelsFilterEffect is the programmable toolkits': each channel is taken from the input range to
 * 0..1, raised to the gamma, and put in the output range. The settings are the toolkit's, shared
 * by every instance, in the order the renderer sets them (GlRenderer.setRectBounds and
 * RenderContext.setFrustum): scaleX the gamma, scaleY and scaleZ the input black and white, scaleW
 * and factor the output black and white. The defaults are the identity (gamma 1, ranges 0..1).
 */
public class LoadTask2 extends PostEffect {
	/**
	 * The shader raises to 1 / gamma, so a gamma of 2 takes 0.25 to 0.5 and brightens midtones.
	 */
	static float scaleX = 1.0F;
	static float scaleY = 0.0F;
	static float scaleZ = 1.0F;
	static float scaleW = 0.0F;
	static float factor = 1.0F;

	LoadTask2(GlRenderer renderer) {
		super(renderer);
	}

	@Override
	String fragmentSource() {
		// With input 0.25..0.75, gamma 1 and output 0..1, 0.5 stays 0.5 and 0.25 becomes 0. The
		// max(..., 0.0001) guards stop equal bounds or a gamma of 0 from dividing by zero.
		return "uniform sampler2D frame;\n"
				+ "uniform vec4 levels;\n"
				+ "uniform float gamma;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(frame, gl_TexCoord[0].st);\n"
				+ "  vec3 v = clamp((c.rgb - vec3(levels.x)) / max(levels.y - levels.x, 0.0001), 0.0, 1.0);\n"
				+ "  v = pow(v, vec3(1.0 / max(gamma, 0.0001)));\n"
				+ "  gl_FragColor = vec4(mix(vec3(levels.z), vec3(levels.w), v), c.a);\n"
				+ "}\n";
	}

	@Override
	void setUniforms(int program) {
		OpenGL.glUniform1f(OpenGL.glGetUniformLocation(program, "gamma"), scaleX);
		// levels holds input black, input white, output black and output white in that order,
		// which must match the shader's use of x, y, z and w.
		OpenGL.glUniform4f(OpenGL.glGetUniformLocation(program, "levels"), scaleY, scaleZ, scaleW, factor);
	}
}
