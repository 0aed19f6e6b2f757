package unnamed;

import jaggl.OpenGL;

/**
 * The colour grading pass of the fixed-function GL toolkit's chain (GlRenderer.currentObject):
 * up to three 16 by 16 by 16 colour lookup cubes (TextureCube) blended over the frame by their
 * weights, the cubes in use first, with baseWeight (what the three weights leave of 1) for the
 * frame's own colour, as EffectHost's gradeCubes are. The settings are the toolkit's, shared by
 * every instance, as GlRenderer's drawTriangle and its twins set them. It needs 3D textures,
 * which the cubes are held in where the driver has them.
 */
public class LightState extends PostEffect {
	/**
	 * Only the first activeCount entries are bound, and later slots are ignored even when set.
	 */
	static final TextureCube[] textures = new TextureCube[3];
	static final float[] weights = new float[3];
	static int activeCount;
	/**
	 * This starts at 1 so that, with no cube active, the frame passes through unchanged.
	 */
	static float baseWeight = 1.0F;

	LightState(GlRenderer renderer) {
		super(renderer);
	}

	@Override
	boolean isValid() {
		// Without 3D textures the cubes cannot be sampled, so the pass is invalid whatever the
		// base check says.
		return renderer.has3dTexture && super.isValid();
	}

	/** Joins pipeline as its grading pass; false where the chain will not take it. */
	boolean bind(Pipeline pipeline) {
		// grading is set only after the pipeline takes the effect, so a refused effect never
		// becomes the pass.
		if (!pipeline.load(this)) {
			return false;
		}
		pipeline.grading = this;
		return true;
	}

	@Override
	String fragmentSource() {
		// at maps colour 0..1 onto the cube's texel centres: 0 reads at 0.5/16 and 1 at 15.5/16.
		return "uniform sampler2D frame;\n"
				+ "uniform sampler3D cube0;\n"
				+ "uniform sampler3D cube1;\n"
				+ "uniform sampler3D cube2;\n"
				+ "uniform vec4 weights;\n"
				+ "uniform int count;\n"
				+ "void main() {\n"
				+ "  vec4 c = texture2D(frame, gl_TexCoord[0].st);\n"
				+ "  vec3 at = c.rgb * (15.0 / 16.0) + vec3(0.5 / 16.0);\n"
				+ "  vec3 sum = c.rgb * weights.w;\n"
				+ "  if (count > 0) sum += texture3D(cube0, at).rgb * weights.x;\n"
				+ "  if (count > 1) sum += texture3D(cube1, at).rgb * weights.y;\n"
				+ "  if (count > 2) sum += texture3D(cube2, at).rgb * weights.z;\n"
				+ "  gl_FragColor = vec4(sum, c.a);\n"
				+ "}\n";
	}

	@Override
	void setUniforms(int program) {
		// The cubes go on units 1 to 3, after the frame on unit 0; 32879 is GL_TEXTURE_3D.
		for (int index = 0; index < 3; index++) {
			OpenGL.glActiveTexture(33985 + index);
			// Slots past activeCount, or without a texture, bind texture 0, so no cube left from
			// an earlier bind is sampled.
			TextureCube cube = index < activeCount ? textures[index] : null;
			BaseTexture texture = cube != null ? cube.getTexture() : null;
			OpenGL.glBindTexture(32879, texture != null ? texture.id : 0);
			OpenGL.glUniform1i(OpenGL.glGetUniformLocation(program, "cube" + index), index + 1);
		}
		// Unit 0 is made active again after the loop, the frame's unit.
		OpenGL.glActiveTexture(33984);
		// baseWeight goes in w, which the shader applies to the frame's own colour.
		OpenGL.glUniform4f(OpenGL.glGetUniformLocation(program, "weights"), weights[0], weights[1], weights[2], baseWeight);
		OpenGL.glUniform1i(OpenGL.glGetUniformLocation(program, "count"), activeCount);
	}
}
