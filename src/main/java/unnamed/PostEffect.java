package unnamed;

import jaggl.OpenGL;

/**
 * A pass of the fixed-function GL toolkit's post-processing chain (Pipeline): a GLSL fragment
 * program, built on first use, drawn on a quad over the captured frame region with the frame
 * texture on unit 0. Each pass supplies its program text and sets its uniforms from its
 * settings; isValid is false where the driver has no fragment shaders or the program does not
 * link.
 */
public abstract class PostEffect extends Effect {
	final GlRenderer renderer;
	/** The linked program, 0 before the first build and after release. */
	int program;
	/** Set once a build has failed, so a failing program is not built again each frame. */
	boolean failed;
	/**
	 * Shared by every pass; each status is read straight after the query writes it.
	 */
	static final int[] status = new int[1];

	PostEffect(GlRenderer renderer) {
		this.renderer = renderer;
	}

	/** The pass's fragment program; it samples the frame through the uniform "frame". */
	abstract String fragmentSource();

	/** Sets the pass's own uniforms on the bound program. */
	abstract void setUniforms(int program);

	@Override
	boolean isValid() {
		// A failed build is not retried. release clears program but not failed, so a pass that
		// built once rebuilds on its next use.
		if (program == 0 && !failed) {
			program = build(fragmentSource());
			failed = program == 0;
		}
		return program != 0;
	}

	/** Compiles and links a fragment program; 0 when the driver has none or either step fails. */
	int build(String source) {
		if (!renderer.hasFragmentShader) {
			return 0;
		}
		// 35632 is GL_FRAGMENT_SHADER, 35713 GL_COMPILE_STATUS, 35714 GL_LINK_STATUS.
		int shader = OpenGL.glCreateShader(35632);
		OpenGL.glShaderSource(shader, source);
		OpenGL.glCompileShader(shader);
		OpenGL.glGetShaderiv(shader, 35713, status, 0);
		// The shader is deleted on failure so none is left behind.
		if (status[0] == 0) {
			OpenGL.glDeleteShader(shader);
			return 0;
		}
		int id = OpenGL.glCreateProgram();
		OpenGL.glAttachShader(id, shader);
		OpenGL.glLinkProgram(id);
		OpenGL.glGetProgramiv(id, 35714, status, 0);
		// The shader can go once linked; the program keeps what it linked.
		OpenGL.glDetachShader(id, shader);
		OpenGL.glDeleteShader(shader);
		if (status[0] == 0) {
			OpenGL.glDeleteProgram(id);
			return 0;
		}
		return id;
	}

	@Override
	void release() {
		if (program != 0) {
			OpenGL.glDeleteProgram(program);
			program = 0;
		}
	}

	@Override
	void apply(int textureTarget, int frameTexture, int x, int y, int width, int height) {
		if (!isValid()) {
			return;
		}
		OpenGL.glUseProgram(program);
		OpenGL.glActiveTexture(33984);
		OpenGL.glBindTexture(textureTarget, frameTexture);
		// The frame texture is bound on unit 0, so the sampler is set to 0.
		OpenGL.glUniform1i(OpenGL.glGetUniformLocation(program, "frame"), 0);
		// A rectangle texture is addressed in texels, a 2D one from 0 to 1.
		boolean texels = textureTarget == 34037;
		OpenGL.glUniform4f(OpenGL.glGetUniformLocation(program, "region"), x, y, width, height);
		setUniforms(program);
		float s = texels ? width : 1.0F;
		float t = texels ? height : 1.0F;
		// GL's rows run bottom up: the frame's top row is the texture's last.
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, t);
		OpenGL.glVertex2f(x, y);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(x, y + height);
		OpenGL.glTexCoord2f(s, 0.0F);
		OpenGL.glVertex2f(x + width, y + height);
		OpenGL.glTexCoord2f(s, t);
		OpenGL.glVertex2f(x + width, y);
		OpenGL.glEnd();
		// Program 0 returns the renderer to fixed-function drawing.
		OpenGL.glUseProgram(0);
	}
}
