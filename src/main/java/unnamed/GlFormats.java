package unnamed;

import jaclib.memory.heap.NativeHeap;
import jaclib.memory.heap.NativeHeapBuffer;
import jaggl.OpenGL;

import java.awt.Canvas;
import java.nio.ByteOrder;

/**
 * The OpenGL shader toolkit: the GL device under EffectHost, as Direct3DRenderSystem is the
 * Direct3D one. GlContextFactory builds it on a context that it has already created.
 */
public class GlFormats extends EffectHost {
	final OpenGL gl;
	final Canvas canvas;
	final long contextHandle;
	/** The program in use; ShaderProgram and ProgramState compare it to skip glUseProgram. */
	ShaderProgram activeProgram;
	/** 33639 is GL_UNSIGNED_INT_8_8_8_8_REV (little-endian hosts) and 5121 is GL_UNSIGNED_BYTE. */
	int pixelType;
	boolean vboSupported;
	int textureUnitCount;
	/** Bound by the shader programs in place of a null texture. */
	LockHandler defaultTexture;
	/** Bytes of vertex and index data held on the heap in place of GL buffers. */
	int bufferMemoryUsed;
	int renderbufferBytes;
	NativeHeap heap;
	GlFormatsTexture[] boundTextures;
	/** The index buffer that indexed draws read. */
	IndexBuffer boundIndices;
	int activeUnit;
	/**
	 * One batch array for every queue: names are deleted at most 1000 to a call, this array's
	 * length.
	 */
	final int[] deleteNames = new int[1000];
	// Finalizers hand their GL names in from another thread; releaseObjects deletes them.
	final NodeList2 bufferDeleteQueue = new NodeList2();
	final NodeList2 renderbufferDeleteQueue = new NodeList2();
	final NodeList2 programDeleteQueue = new NodeList2();
	final NodeList2 shaderDeleteQueue = new NodeList2();

	GlFormats(OpenGL gl, Canvas canvas, long contextHandle, TileRotateX tileRotate, FrameConfig options,
			ArchiveCache archives, int flags) {
		super(tileRotate, options, archives, flags, 0);
		this.gl = gl;
		this.canvas = canvas;
		this.contextHandle = contextHandle;
		// Read with GL_BGRA (readPixels), 8_8_8_8_REV packs each pixel as one ARGB int.
		this.pixelType = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? 33639 : 5121;
		this.vboSupported = gl.p("GL_ARB_vertex_buffer_object");
		int[] values = new int[1];
		// 34930 is GL_MAX_TEXTURE_IMAGE_UNITS, the units shader programs may sample.
		OpenGL.glGetIntegerv(34930, values, 0);
		this.textureUnitCount = values[0];
		// 34018 is GL_MAX_TEXTURE_UNITS, the fixed-function stages.
		OpenGL.glGetIntegerv(34018, values, 0);
		this.maxTextureUnits = values[0];
		// 3377 is GL_MAX_LIGHTS; initRenderStates sets up each of them.
		OpenGL.glGetIntegerv(3377, values, 0);
		this.maxLights = values[0];
		// Sized for the larger count, since bindUnit takes units from either range.
		this.boundTextures = new GlFormatsTexture[Math.max(this.textureUnitCount, this.maxTextureUnits)];
		// One megabyte (1048576 bytes) of native heap for vertex and index data held outside GL
		// buffers.
		this.heap = new NativeHeap(1048576);
		// Chosen: one opaque white texel, so a program's sampler without a texture reads 1 and
		// leaves the colour it is multiplied with as it was.
		this.defaultTexture = new GlTexture2D(this, 1, 1, false, new int[] {0xffffffff}, 0, 0);
	}

	// Maps a pixel format and component type to the matching GL internal format.
	static int getInternalFormat(PixelFormat format, BufferKind kind) {
		return GlRenderer.internalFormatFor(format, kind);
	}

	static int internalFormat(PixelFormat format, BufferKind kind) {
		return GlRenderer.internalFormatFor(format, kind);
	}

	// Maps a pixel format to the GL format of its client data.
	static int pixelFormat(PixelFormat format) {
		return GlRenderer.formatFor(format);
	}

	final void bindUnit(int unit) {
		// Skips the call when the unit is already active; activeUnit starts at 0, GL's default
		// unit.
		if (this.activeUnit != unit) {
			OpenGL.glActiveTexture(33984 + unit);
			this.activeUnit = unit;
		}
	}

	/** A null texture unbinds the unit; the enabled target follows the bound texture. */
	final void bindTexture(LockHandler texture) {
		GlFormatsTexture current = this.boundTextures[this.activeUnit];
		GlFormatsTexture state = (GlFormatsTexture) texture;
		// Both null does nothing, so the null branch below always has a current texture to
		// disable.
		if (current != state) {
			if (state != null) {
				if (current != null) {
					// A unit keeps one target enabled at a time: moving between targets disables
					// the old one.
					if (state.target != current.target) {
						OpenGL.glDisable(current.target);
						OpenGL.glEnable(state.target);
					}
				} else
					OpenGL.glEnable(state.target);
				OpenGL.glBindTexture(state.target, state.textureId);
			} else
				OpenGL.glDisable(current.target);
			this.boundTextures[this.activeUnit] = state;
		}
	}

	/** Heap storage for a buffer when GL buffers are not used. */
	final NativeHeapBuffer allocateHeapBuffer(int size, boolean clear) {
		return this.heap.w(size, clear);
	}

	/**
	 * Synchronized because finalizers on other threads call this while releaseObjects drains the
	 * queue.
	 */
	final synchronized void deleteBuffer(int id, int size) {
		ThreadController entry = new ThreadController(size);
		entry.key = id * 5064981122174949453L;
		this.bufferDeleteQueue.linkLast(entry, -1897521357);
	}

	final synchronized void releaseRenderbuffer(int id, int size) {
		ThreadController entry = new ThreadController(size);
		entry.key = id * 5064981122174949453L;
		this.renderbufferDeleteQueue.linkLast(entry, -1897521357);
	}

	final synchronized void deleteProgram(int id) {
		ThreadController entry = new ThreadController(0);
		entry.key = id * 5064981122174949453L;
		this.programDeleteQueue.linkLast(entry, -1897521357);
	}

	final synchronized void deleteShader(int id) {
		ThreadController entry = new ThreadController(0);
		entry.key = id * 5064981122174949453L;
		this.shaderDeleteQueue.linkLast(entry, -1897521357);
	}

	/** Colour scratch for the fog colour and the ambient light, as GL takes them. */
	private final float[] colorScratch = new float[4];

	private static void setEnabled(int capability, boolean enabled) {
		if (enabled)
			OpenGL.glEnable(capability);
		else
			OpenGL.glDisable(capability);
	}

	@Override
	void updateDepthTest() {
		// 2929 is GL_DEPTH_TEST.
		setEnabled(2929, this.depthTestEnabled);
	}

	@Override
	void updateDepthWrite() {
		// Depth writes need both the state's flag and the permission; clear forces the mask on and
		// calls this to set it back.
		OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteAllowed);
	}

	@Override
	void updateAlphaBlend() {
		// 3042 is GL_BLEND.
		setEnabled(3042, this.alphaBlendEnabled);
	}

	/** GL_GREATER against the reference, which GL takes from 0 to 1 where the state holds 0 to 255. */
	@Override
	void updateAlphaTest() {
		setEnabled(3008, this.alphaTestEnabled);
		// 3008 is GL_ALPHA_TEST, 516 GL_GREATER. Example: reference 128 becomes 128 / 255, about
		// 0.502.
		OpenGL.glAlphaFunc(516, (float) (this.alphaTestRef & 0xff) / 255.0F);
	}

	@Override
	void setColorWriteMask(int mask) {
		// Bit 1 red, 2 green, 4 blue, 8 alpha: a mask of 7 writes colour and leaves alpha as it
		// was.
		OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
	}

	@Override
	void setMultisampleEnabled(boolean enabled) {
		// 32925 is GL_MULTISAMPLE.
		setEnabled(32925, enabled);
	}

	/** Bit 2 of flags draws outlines only. */
	@Override
	void setFillMode(int flags) {
		// 1032 is GL_FRONT_AND_BACK; 6913 GL_LINE, 6914 GL_FILL.
		OpenGL.glPolygonMode(1032, (flags & 2) != 0 ? 6913 : 6914);
	}

	@Override
	void updateFogEnabled() {
		// 2912 is GL_FOG, sent only in fixed function; a negative fog depth keeps fog off even
		// when enabled and allowed.
		if (this.fixedFunctionEnabled)
			setEnabled(2912, this.fogEnabled && this.fogAllowed && this.fogDepth >= 0);
	}

	@Override
	void updateFogRange() {
		this.fogEnd = this.farPlane - this.fogOffset;
		this.fogStart = this.fogEnd - this.fogDepth;
		// Example: far plane 3000, offset 500 and depth 1000 give end 2500 and start 1500; a start
		// below minFogStart is raised to it.
		if (this.fogStart < this.minFogStart)
			this.fogStart = this.minFogStart;
		// The range is kept in the fields in every mode but sent only in fixed function (2915
		// GL_FOG_START, 2916 GL_FOG_END, 2918 GL_FOG_COLOR).
		if (this.fixedFunctionEnabled) {
			OpenGL.glFogf(2915, this.fogStart);
			OpenGL.glFogf(2916, this.fogEnd);
			// The RGB bytes of fogColor, each scaled to 0-1; its top byte is not used.
			this.colorScratch[0] = (float) (this.fogColor >> 16 & 0xff) / 255.0F;
			this.colorScratch[1] = (float) (this.fogColor >> 8 & 0xff) / 255.0F;
			this.colorScratch[2] = (float) (this.fogColor & 0xff) / 255.0F;
			this.colorScratch[3] = 0.0F;
			OpenGL.glFogfv(2918, this.colorScratch, 0);
		}
	}

	@Override
	void updateLighting() {
		// 2896 is GL_LIGHTING; suppression overrides the enabled flag.
		if (this.fixedFunctionEnabled)
			setEnabled(2896, this.lightingEnabled && !this.lightingSuppressed);
	}

	@Override
	void updateAmbient() {
		if (this.fixedFunctionEnabled) {
			this.colorScratch[0] = this.lightRed * this.ambientIntensity;
			this.colorScratch[1] = this.lightGreen * this.ambientIntensity;
			this.colorScratch[2] = this.lightBlue * this.ambientIntensity;
			this.colorScratch[3] = 0.0F;
			// 2899 is GL_LIGHT_MODEL_AMBIENT: the light colour scaled by the ambient intensity.
			OpenGL.glLightModelfv(2899, this.colorScratch, 0);
		}
	}

	/** GL measures the viewport from the bottom edge of the surface. */
	@Override
	void updateViewport() {
		// Nothing is sent without a target, whose height the flip needs.
		if (this.currentTarget != null) {
			// Example: target height 600, viewportY 100 and height 200 give a GL y of 300 before
			// the surface offset.
			OpenGL.glViewport(this.surfaceOffsetX + this.viewportX,
					this.surfaceOffsetY + this.currentTarget.getTotal() - this.viewportY - this.viewportHeight,
					this.viewportWidth, this.viewportHeight);
			OpenGL.glDepthRange(this.minDepth, this.maxDepth);
		}
	}

	/** Measured from the bottom edge, as the viewport. */
	@Override
	void updateScissor() {
		if (this.currentTarget != null)
			OpenGL.glScissor(this.surfaceOffsetX + this.scissorX,
					this.surfaceOffsetY + this.currentTarget.getTotal() - this.scissorY - this.scissorHeight,
					this.scissorWidth, this.scissorHeight);
	}

	@Override
	void updateScissorTest() {
		setEnabled(3089, this.scissorEnabled);
	}

	/**
	 * The matrices are laid out as the Direct3D toolkit sends them (row vectors, world then view
	 * then projection), which is GL's column-major layout of the same transforms: the model-view
	 * matrix is view times world.
	 */
	@Override
	public void setTransforms(Matrix world, Matrix view, Matrix projection) {
		// 5889 is GL_PROJECTION, 5888 GL_MODELVIEW; the mode is left at model-view, as
		// updateTextureTransform also leaves it.
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(projection.values, 0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadMatrixf(view.values, 0);
		// glMultMatrixf multiplies on the right, which makes the model-view matrix view times
		// world.
		OpenGL.glMultMatrixf(world.values, 0);
	}

	@Override
	public void unbindTexture() {
		// Unbinds the active stage's unit, not whichever unit GL last had active.
		bindUnit(this.activeTextureUnit);
		bindTexture(null);
	}

	@Override
	public void finish() {
		OpenGL.glFinish();
	}

	/** GL samples pixel and texel centres where the coordinates name them: no half-pixel shift. */
	@Override
	public float pixelOffset() {
		return 0.0F;
	}

	@Override
	public float getTexelOffset() {
		return 0.0F;
	}

	/** Two-byte indices, as the Direct3D toolkit's. */
	@Override
	MediaController createIndexBuffer(boolean dynamic) {
		return new IndexBuffer(this, BufferKind.SIZE_8_2, dynamic);
	}

	/** The factor is one colour for every stage: each unit's environment colour takes it. */
	@Override
	void updateTextureFactor() {
		if (this.fixedFunctionEnabled) {
			this.colorScratch[0] = (float) (this.textureFactor >> 16 & 0xff) / 255.0F;
			this.colorScratch[1] = (float) (this.textureFactor >> 8 & 0xff) / 255.0F;
			this.colorScratch[2] = (float) (this.textureFactor & 0xff) / 255.0F;
			// >>> keeps the alpha byte unsigned: 0x80FF0000 gives red 1 and alpha 128 / 255.
			this.colorScratch[3] = (float) (this.textureFactor >>> 24) / 255.0F;
			// The active unit is kept and restored after the loop, so bindUnit's cache still
			// matches GL.
			int unit = this.activeUnit;
			for (int i = 0; i < this.maxTextureUnits; i++) {
				bindUnit(i);
				// 8960 is GL_TEXTURE_ENV, 8705 GL_TEXTURE_ENV_COLOR.
				OpenGL.glTexEnvfv(8960, 8705, this.colorScratch, 0);
			}
			bindUnit(unit);
		}
	}

	/** The sun is light 0, the secondary light (its intensity negated) light 1. */
	@Override
	void updateLightColors() {
		if (this.fixedFunctionEnabled) {
			float primary = this.sunEnabled ? this.sunIntensity : 0.0F;
			// With the sun off both lights get black, so neither lights anything.
			float secondary = this.sunEnabled ? -this.secondaryIntensity : 0.0F;
			this.colorScratch[0] = primary * this.lightRed;
			this.colorScratch[1] = primary * this.lightGreen;
			this.colorScratch[2] = primary * this.lightBlue;
			this.colorScratch[3] = 0.0F;
			// 16384 is GL_LIGHT0, 16385 GL_LIGHT1, 4609 GL_DIFFUSE.
			OpenGL.glLightfv(16384, 4609, this.colorScratch, 0);
			this.colorScratch[0] = secondary * this.lightRed;
			this.colorScratch[1] = secondary * this.lightGreen;
			this.colorScratch[2] = secondary * this.lightBlue;
			OpenGL.glLightfv(16385, 4609, this.colorScratch, 0);
		}
	}

	/**
	 * A directional GL light is given as the direction towards it (w 0), the opposite of the way
	 * its light travels, which is what the Direct3D toolkit sends.
	 */
	@Override
	void updateLightDirections() {
		if (this.fixedFunctionEnabled) {
			this.colorScratch[0] = this.sunDirection[0];
			this.colorScratch[1] = this.sunDirection[1];
			this.colorScratch[2] = this.sunDirection[2];
			this.colorScratch[3] = 0.0F;
			// 4611 is GL_POSITION; w 0 makes the light directional.
			OpenGL.glLightfv(16384, 4611, this.colorScratch, 0);
			this.colorScratch[0] = this.secondaryDirection[0];
			this.colorScratch[1] = this.secondaryDirection[1];
			this.colorScratch[2] = this.secondaryDirection[2];
			OpenGL.glLightfv(16385, 4611, this.colorScratch, 0);
		}
	}

	/**
	 * Point light i is GL light 2 + i: a positioned light (w 1) of its colour scaled by its
	 * intensity over 255, falling off with the square of the distance at 1/range squared; the
	 * device's remaining point lights are switched off.
	 */
	@Override
	void updatePointLights() {
		int i;
		for (i = 0; i < this.pointLightCount; i++) {
			LocModel light = this.pointLights[i];
			// 16386 is GL_LIGHT2: point lights follow the two directional ones.
			int index = 16386 + i;
			int color = light.getHeightAt((byte) 28);
			float intensity = light.getScale((byte) 8) / 255.0F;
			this.colorScratch[0] = (float) light.getOriginXAt(872329217);
			this.colorScratch[1] = (float) light.getOriginYAt(-1366620207);
			this.colorScratch[2] = (float) light.getDepth((byte) 32);
			this.colorScratch[3] = 1.0F;
			OpenGL.glLightfv(index, 4611, this.colorScratch, 0);
			this.colorScratch[0] = (float) (color >> 16 & 0xff) * intensity;
			this.colorScratch[1] = (float) (color >> 8 & 0xff) * intensity;
			this.colorScratch[2] = (float) (color & 0xff) * intensity;
			this.colorScratch[3] = 0.0F;
			OpenGL.glLightfv(index, 4609, this.colorScratch, 0);
			// 4615, 4616 and 4617 are the constant, linear and quadratic falloff; only the
			// quadratic term is kept.
			OpenGL.glLightf(index, 4615, 0.0F);
			OpenGL.glLightf(index, 4616, 0.0F);
			// Example: getWidthAt answering 512 gives 1 / 262144.
			OpenGL.glLightf(index, 4617, 1.0F / (float) (light.getWidthAt(-485196869) * light.getWidthAt(1045648487)));
			OpenGL.glEnable(index);
		}
		// Lights past the count, up to maxPointLights, are switched off, so one set for an earlier
		// draw does not linger.
		for (; i < this.maxPointLights; i++)
			OpenGL.glDisable(16386 + i);
	}

	@Override
	void refreshLights() {
		// Colours are set before the lights are switched on.
		updateLightColors();
		commitLights();
	}

	/** Switches on the two directional lights once their colours and directions are set. */
	@Override
	void commitLights() {
		if (this.fixedFunctionEnabled) {
			OpenGL.glEnable(16384);
			OpenGL.glEnable(16385);
		}
	}

	/** The shader programs are GLSL: the context needs the ARB shader extensions. */
	@Override
	public boolean pixelShadersSupported() {
		return this.gl.p("GL_ARB_fragment_shader");
	}

	@Override
	public boolean supportsPixelShaders() {
		return this.gl.p("GL_ARB_fragment_shader");
	}

	@Override
	public boolean vertexShadersSupported() {
		return this.gl.p("GL_ARB_vertex_shader");
	}

	/** The GL mode of a primitive type, by the same ids Direct3DRenderSystem maps. */
	static final int toGlMode(Priority type) {
		// Id 0 is GL_TRIANGLES, 1 GL_LINE_STRIP, 2 GL_LINES, 3 GL_POINTS, 4 GL_TRIANGLE_STRIP, 5
		// GL_TRIANGLE_FAN; any other id throws.
		switch (type.level) {
		case 0:
			return 4;
		case 1:
			return 3;
		case 2:
			return 1;
		case 3:
			return 0;
		case 4:
			return 5;
		case 5:
			return 6;
		default:
			throw new IllegalArgumentException("");
		}
	}

	/** GL counts vertices where the device calls count primitives. */
	static final int vertexCount(Priority type, int primitives) {
		switch (type.level) {
		case 0:
			return primitives * 3;
		case 1:
			return primitives + 1;
		case 2:
			return primitives * 2;
		case 4:
		case 5:
			return primitives + 2;
		default:
			return primitives;
		}
	}

	@Override
	public void drawPrimitives(Priority type, int start, int count) {
		OpenGL.glDrawArrays(toGlMode(type), start, vertexCount(type, count));
	}

	/**
	 * The device's default states, as the Direct3D toolkit sets them and with the GL calls that
	 * GlRenderer makes for the same (smooth shading, depth less-or-equal, alpha greater than the
	 * reference, back faces culled, vertex colours as ambient and diffuse material, linear fog,
	 * unit points, lights without ambient or constant and linear falloff), then every tracked
	 * state.
	 */
	@Override
	void initRenderStates() {
		// 7425 is GL_SMOOTH, 515 GL_LEQUAL.
		OpenGL.glShadeModel(7425);
		OpenGL.glDepthFunc(515);
		OpenGL.glAlphaFunc(516, 0.0F);
		// 2884 is GL_CULL_FACE, with 1029 GL_BACK culled.
		OpenGL.glEnable(2884);
		OpenGL.glCullFace(1029);
		// 5634 GL_AMBIENT_AND_DIFFUSE follows the vertex colours once 2903 GL_COLOR_MATERIAL is
		// on.
		OpenGL.glColorMaterial(1032, 5634);
		OpenGL.glEnable(2903);
		OpenGL.glFogf(2914, 0.95F);
		// 2917 GL_FOG_MODE is 9729 GL_LINEAR, so the start and end from updateFogRange apply and
		// the density (2914) does not.
		OpenGL.glFogi(2917, 9729);
		OpenGL.glPointSize(1.0F);
		this.colorScratch[0] = 0.0F;
		this.colorScratch[1] = 0.0F;
		this.colorScratch[2] = 0.0F;
		this.colorScratch[3] = 1.0F;
		// Every light gets black ambient (4608 GL_AMBIENT) and zero constant and linear falloff.
		for (int i = 0; i < this.maxLights; i++) {
			OpenGL.glLightfv(16384 + i, 4608, this.colorScratch, 0);
			OpenGL.glLightf(16384 + i, 4615, 0.0F);
			OpenGL.glLightf(16384 + i, 4616, 0.0F);
		}
		resetRenderStates();
	}

	/**
	 * A stage operation as a GL combiner function: modulate, subtract, interpolate, replace and
	 * add, in the order of Direct3DRenderSystem.mapChannel.
	 */
	static final int toCombineFunction(Category channel) {
		// 8448 GL_MODULATE, 34023 GL_SUBTRACT, 34165 GL_INTERPOLATE, 7681 GL_REPLACE, 260 GL_ADD;
		// other values throw.
		switch (channel.value) {
		case 0:
			return 8448;
		case 1:
			return 34023;
		case 2:
			return 34165;
		case 3:
			return 7681;
		case 4:
			return 260;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * A stage argument's source as a GL combiner source: the previous stage, the texture factor,
	 * the texture and the vertex colour, in the order of Direct3DRenderSystem.mapBlendFactor.
	 */
	static final int toCombineSource(Kind factor) {
		// 34168 GL_PREVIOUS, 34166 GL_CONSTANT, 5890 GL_TEXTURE, 34167 GL_PRIMARY_COLOR; other
		// values throw.
		switch (factor.value) {
		case 0:
			return 34168;
		case 1:
			return 34166;
		case 2:
			return 5890;
		case 3:
			return 34167;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	void updateColorOp() {
		if (this.fixedFunctionEnabled) {
			bindUnit(this.activeTextureUnit);
			// 8704 GL_TEXTURE_ENV_MODE is set to 34160 GL_COMBINE, without which the 34161
			// GL_COMBINE_RGB function goes unused.
			OpenGL.glTexEnvi(8960, 8704, 34160);
			OpenGL.glTexEnvi(8960, 34161, toCombineFunction(this.colorOps[this.activeTextureUnit]));
		}
	}

	@Override
	void updateAlphaOp() {
		if (this.fixedFunctionEnabled) {
			bindUnit(this.activeTextureUnit);
			OpenGL.glTexEnvi(8960, 8704, 34160);
			OpenGL.glTexEnvi(8960, 34162, toCombineFunction(this.alphaOps[this.activeTextureUnit]));
		}
	}

	/**
	 * Argument 0, 1 or 2 is combiner source 0, 1 or 2 (the interpolation factor is the third, as
	 * the device's third argument); alphaReplicate takes the source's alpha, complement one minus
	 * it.
	 */
	@Override
	void setColorArgument(int argument, Kind source, boolean alphaReplicate, boolean complement) {
		if (this.fixedFunctionEnabled) {
			bindUnit(this.activeTextureUnit);
			// 34176 + n is GL_SOURCEn_RGB, 34192 + n GL_OPERANDn_RGB.
			OpenGL.glTexEnvi(8960, 34176 + argument, toCombineSource(source));
			// 768 is GL_SRC_COLOR, 770 GL_SRC_ALPHA; adding 1 gives the one-minus forms 769 and
			// 771.
			OpenGL.glTexEnvi(8960, 34192 + argument, (alphaReplicate ? 770 : 768) + (complement ? 1 : 0));
		}
	}

	@Override
	void setAlphaArgument(int argument, Kind source, boolean complement) {
		if (this.fixedFunctionEnabled) {
			bindUnit(this.activeTextureUnit);
			// 34184 + n is GL_SOURCEn_ALPHA, 34200 + n GL_OPERANDn_ALPHA; an alpha operand is
			// always the source's alpha or its complement.
			OpenGL.glTexEnvi(8960, 34184 + argument, toCombineSource(source));
			OpenGL.glTexEnvi(8960, 34200 + argument, complement ? 771 : 770);
		}
	}

	@Override
	void setAlphaSource(int argument, Kind source, boolean complement) {
		setAlphaArgument(argument, source, complement);
	}

	@Override
	void setIndexBuffer(MediaController indices) {
		this.boundIndices = (IndexBuffer) indices;
		// Bound at once, so later indexed draws read from it without binding again.
		this.boundIndices.bindIfNeeded();
	}

	@Override
	void bindIndexBuffer(MediaController indices) {
		setIndexBuffer(indices);
	}

	/**
	 * Draws primitiveCount primitives from the bound index buffer, starting at index startIndex;
	 * the buffer's kind gives the bytes per index (2 or 4).
	 */
	@Override
	public void drawIndexed(Priority type, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
		int indexSize = this.boundIndices.buffer.height * -1795616949;
		// 5125 is GL_UNSIGNED_INT, 5123 GL_UNSIGNED_SHORT. The start is a byte offset: index 30 of
		// a two-byte buffer is 60 bytes in.
		OpenGL.glDrawElements(toGlMode(type), vertexCount(type, primitiveCount), indexSize == 4 ? 5125 : 5123,
				this.boundIndices.getPointer() + (long) startIndex * indexSize);
	}

	@Override
	void drawIndexedBuffer(MediaController indices, Priority type, int minIndex, int vertexCount, int startIndex,
			int primitiveCount) {
		setIndexBuffer(indices);
		drawIndexed(type, minIndex, vertexCount, startIndex, primitiveCount);
	}

	/** Shader sources are read from the same store as the Direct3D ones, under "gl". */
	byte[] readSource(String name) {
		return readShaderFile("gl", name);
	}

	@Override
	public final synchronized void releaseObjects(int count) {
		int n = 0;
		// Names are gathered and deleted 1000 to a call; a partial batch is deleted after each
		// loop.
		while (!this.bufferDeleteQueue.isEmptyCheck(897756431)) {
			ThreadController node = (ThreadController) this.bufferDeleteQueue.removeFirst(-2115058778);
			this.deleteNames[n++] = (int) (node.key * 4432330070392365189L);
			this.bufferMemoryUsed -= node.bufferId * 1847169885;
			if (n == 1000) {
				OpenGL.glDeleteBuffersARB(n, this.deleteNames, 0);
				n = 0;
			}
		}
		if (n > 0) {
			OpenGL.glDeleteBuffersARB(n, this.deleteNames, 0);
			// n goes back to 0 so the renderbuffer batch starts at the array's head.
			n = 0;
		}
		while (!this.renderbufferDeleteQueue.isEmptyCheck(1953504397)) {
			ThreadController node = (ThreadController) this.renderbufferDeleteQueue.removeFirst(-2125290679);
			this.deleteNames[n++] = (int) (node.key * 4432330070392365189L);
			this.renderbufferBytes -= node.bufferId * 1847169885;
			if (n == 1000) {
				OpenGL.glDeleteRenderbuffersEXT(n, this.deleteNames, 0);
				n = 0;
			}
		}
		if (n > 0)
			OpenGL.glDeleteRenderbuffersEXT(n, this.deleteNames, 0);
		// Programs and shaders take one delete call each.
		while (!this.programDeleteQueue.isEmptyCheck(499274110))
			OpenGL.glDeleteProgram((int) (this.programDeleteQueue.removeFirst(-2072246626).key * 4432330070392365189L));
		while (!this.shaderDeleteQueue.isEmptyCheck(1965211753))
			OpenGL.glDeleteShader((int) (this.shaderDeleteQueue.removeFirst(-2093966316).key * 4432330070392365189L));
		// Texture and framebuffer names go last, under the same lock.
		releaseTexturesAndFramebuffers();
	}
	// Texture names and sizes handed in by GlFormatsTexture finalizers.
	final NodeList2 textureDeleteQueue = new NodeList2();

	// The colour and alpha factors last sent; a mode outside 0 to 3 leaves its pair as it was.
	int blendSource = 1;
	int blendDestination;
	int alphaBlendSource = 1;
	int alphaBlendDestination;

	/** The same factors as Direct3DRenderSystem's, as GL constants (774 GL_DST_COLOR, 770/771 source alpha). */
	@Override
	void updateBlendMode() {
		// Colour factors: 0 gives source times destination plus destination (774 GL_DST_COLOR, 1
		// GL_ONE), 1 adds, 2 blends by source alpha, 3 replaces.
		switch (this.blendMode.index) {
			case 0:
				this.blendSource = 774;
				this.blendDestination = 1;
				break;
			case 1:
				this.blendSource = 1;
				this.blendDestination = 1;
				break;
			case 2:
				this.blendSource = 770;
				this.blendDestination = 771;
				break;
			case 3:
				this.blendSource = 1;
				this.blendDestination = 0;
				break;
			default:
				break;
		}
		// Alpha factors are 0 GL_ZERO or 1 GL_ONE: mode 0 zeroes alpha, 1 keeps the source's, 2
		// adds, 3 keeps the destination's.
		switch (this.alphaBlendMode) {
			case 0:
				this.alphaBlendSource = 0;
				this.alphaBlendDestination = 0;
				break;
			case 1:
				this.alphaBlendSource = 1;
				this.alphaBlendDestination = 0;
				break;
			case 2:
				this.alphaBlendSource = 1;
				this.alphaBlendDestination = 1;
				break;
			case 3:
				this.alphaBlendSource = 0;
				this.alphaBlendDestination = 1;
				break;
			default:
				break;
		}
		OpenGL.glBlendFuncSeparate(this.blendSource, this.blendDestination, this.alphaBlendSource,
				this.alphaBlendDestination);
	}

	// GL keeps no cache of its own beside the delete queues that releaseObjects empties.
	@Override
	public void releaseCaches() {
	}

	// EffectHost holds no specular state to send; GL's stays at its default, as Direct3D's does.
	@Override
	void updateSpecular() {
	}

	// Nothing is recorded around a frame in GL, as in Direct3D.
	@Override
	public void beginCapture() {
	}

	// Nothing is recorded around a frame in GL, as in Direct3D.
	@Override
	public void endCapture() {
	}

	// EffectHost holds no point size; GL's stays at its default, as Direct3D's does.
	@Override
	void updatePointSize() {
	}

	// EffectHost holds no stencil state; GL's stencil test stays off, as Direct3D's does.
	@Override
	void updateStencil() {
	}

	// EffectHost holds no clip planes; none is enabled in GL, as in Direct3D.
	@Override
	void updateClipPlanes() {
	}

	// EffectHost holds no normalize flag; GL_NORMALIZE stays off, as Direct3D's state does.
	@Override
	void updateNormalize() {
	}

	/** As Direct3DRenderSystem's: collection runs the base class's full dispose. */
	@Override
	void disposeNative() {
		super.finalize();
	}

	/**
	 * Loads the active stage's texture matrix into its unit's GL texture matrix (5890
	 * GL_TEXTURE). GL extends two-component coordinates with 0 and 1, so the full matrix serves
	 * where Direct3D needs its affine copy; mode HIGHEST (4, off) loads the identity.
	 */
	@Override
	void updateTextureTransform() {
		bindUnit(this.activeTextureUnit);
		// 5890 is GL_TEXTURE as a matrix mode here; model-view is restored after.
		OpenGL.glMatrixMode(5890);
		if (this.textureTransformModes[this.activeTextureUnit] != Priority2.HIGHEST)
			OpenGL.glLoadMatrixf(this.textureMatrices[this.activeTextureUnit].values, 0);
		else
			OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/** The projection already yields GL's clip space: nothing to flip or rescale, so the identity. */
	@Override
	public void getViewportMatrix(Matrix target) {
		target.setIdentity();
	}

	/**
	 * The program set stored under name in the "gl" shader store, its programs built by
	 * ProgramState. Null where the store has no such file or the file is of another version: the
	 * callers treat both as a shader that cannot be had.
	 */
	@Override
	public ModelGroup loadShader(String name) {
		byte[] bytes = readShaderFile("gl", name);
		// A missing file answers null before any parse.
		if (bytes == null)
			return null;
		try {
			return new ProgramState(this, new ArchiveIndex(bytes));
		} catch (ConfigurationException e) {
			// A file of another version throws this, and answers null as a missing file does.
			return null;
		}
	}

	/** The same as loadShader, as in Direct3DRenderSystem. */
	@Override
	public ModelGroup compileShader(String name) {
		return loadShader(name);
	}

	/**
	 * GL has no lost device to tear down before its objects go: the names still queued are
	 * deleted, then the context's surface on the canvas is released.
	 */
	@Override
	void destroy() {
		// Queued names are deleted while the context is still alive, before its surface goes.
		releaseObjects(0);
		this.gl.releaseSurface(this.canvas, this.contextHandle);
	}

	/** The same teardown as destroy, as in Direct3DRenderSystem. */
	@Override
	void release() {
		destroy();
	}

	// A GL context is never lost and reset as a Direct3D device is: its objects stay, nothing to release.
	@Override
	void releaseDeviceResources() {
	}

	// A GL context is never lost and reset as a Direct3D device is: its objects stay, nothing to restore.
	@Override
	void restoreDeviceResources() {
	}

	/** Six faces of size by size texels, in GL's face order; mipmaps are built where asked. */
	@Override
	ExtendedLockHandler createCubeTexture(int size, boolean mipmaps, int[][] faces) {
		return new CubeMapTexture(this, size, mipmaps, faces);
	}

	/**
	 * GL takes a format that GlRenderer.internalFormatFor maps to an internal format; the half and
	 * full float kinds only with GL_ARB_texture_float, the extension GlRenderer checks for them.
	 */
	@Override
	boolean isTextureFormatSupported(PixelFormat format, BufferKind kind) {
		try {
			// A format with no GL internal format throws, which answers false.
			getInternalFormat(format, kind);
		} catch (IllegalArgumentException e) {
			return false;
		}
		// True unless the kind is one of the two float kinds and the context lacks
		// GL_ARB_texture_float.
		return kind != BufferKind.SIZE_5_2 && kind != BufferKind.SIZE_0_4 || this.gl.p("GL_ARB_texture_float");
	}

	/** As isTextureFormatSupported, where GL_EXT_texture3D (GlRenderer's test) gives volume textures. */
	@Override
	boolean isVolumeFormatSupported(PixelFormat format, BufferKind kind) {
		return this.gl.p("GL_EXT_texture3D") && isTextureFormatSupported(format, kind);
	}

	@Override
	InputHandler createVertexBuffer(boolean dynamic) {
		return new GlVertexBuffer(this, dynamic);
	}

	// Framebuffer names handed in by GlOffscreenTarget finalizers.
	final NodeList2 framebufferDeleteQueue = new NodeList2();

	final synchronized void deleteFramebuffer(int id) {
		ThreadController entry = new ThreadController(0);
		entry.key = id * 5064981122174949453L;
		this.framebufferDeleteQueue.linkLast(entry, -1897521357);
	}

	/** Deletes the texture and framebuffer names queued by finalizers (releaseObjects' other queues). */
	final synchronized void releaseTexturesAndFramebuffers() {
		int n = 0;
		while (!this.textureDeleteQueue.isEmptyCheck(897756431)) {
			this.deleteNames[n++] = (int) (this.textureDeleteQueue.removeFirst(-2115058778).key * 4432330070392365189L);
			if (n == 1000) {
				OpenGL.glDeleteTextures(n, this.deleteNames, 0);
				n = 0;
			}
		}
		if (n > 0) {
			OpenGL.glDeleteTextures(n, this.deleteNames, 0);
			n = 0;
		}
		while (!this.framebufferDeleteQueue.isEmptyCheck(897756431)) {
			this.deleteNames[n++] = (int) (this.framebufferDeleteQueue.removeFirst(-2115058778).key * 4432330070392365189L);
			if (n == 1000) {
				OpenGL.glDeleteFramebuffersEXT(n, this.deleteNames, 0);
				n = 0;
			}
		}
		if (n > 0)
			OpenGL.glDeleteFramebuffersEXT(n, this.deleteNames, 0);
	}

	/**
	 * The canvas's GL surface, made current on the toolkit's context (GlCanvasSurface): the
	 * context's own surface for the canvas it was made on, a new one for any other.
	 */
	@Override
	D3dRenderTarget createSurface(Canvas canvas, int width, int height) {
		// The context's own handle serves only the canvas it was made on.
		if (canvas == this.canvas)
			return new GlCanvasSurface(this, canvas, this.contextHandle);
		return new GlCanvasSurface(this, canvas);
	}

	/** A renderbuffer of the format and kind, multisampled where samples is above 0, as GlRenderer's. */
	@Override
	public RenderBuffer createRenderBuffer(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		return newRenderbuffer(width, height, format, kind, samples);
	}

	/** A 24-bit depth renderbuffer (MODE_5_1 of kind SIZE_4_3: GL_DEPTH_COMPONENT24), as GlRenderer's. */
	@Override
	public DepthBuffer createDepthBuffer(int width, int height) {
		return newRenderbuffer(width, height, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, 0);
	}

	@Override
	public DepthBuffer createMultisampledDepthBuffer(int width, int height, int samples) {
		return newRenderbuffer(width, height, PixelFormat.MODE_5_1, BufferKind.SIZE_4_3, samples);
	}

	/** Counted in renderbufferBytes until its name is handed back (releaseObjects takes it off). */
	final RenderbufferAttachment newRenderbuffer(int width, int height, PixelFormat format, BufferKind kind, int samples) {
		RenderbufferAttachment buffer = samples > 0 ? new RenderbufferAttachment(this, format, kind, width, height, samples)
				: new RenderbufferAttachment(this, format, kind, width, height);
		this.renderbufferBytes += width * height * (kind.height * -1795616949) * (format.level * 967108281);
		return buffer;
	}

	@Override
	RasterSurface createTexture(PixelFormat format, BufferKind kind, int width, int height) {
		return new GlTexture2D(this, format, kind, width, height);
	}

	@Override
	RasterSurface createTextureFromBytes(PixelFormat format, int width, int height, boolean mipmaps, byte[] data, int offset,
			int stride) {
		return new GlTexture2D(this, format, width, height, mipmaps, data, offset, stride);
	}

	@Override
	RasterSurface createTextureFromPixels(int width, int height, boolean mipmaps, int[] pixels, int offset, int stride) {
		return new GlTexture2D(this, width, height, mipmaps, pixels, offset, stride);
	}

	@Override
	RasterSurface createTextureFromFloats(PixelFormat format, int width, int height, boolean mipmaps, float[] data, int offset,
			int stride) {
		return new GlTexture2D(this, format, width, height, mipmaps, data, offset, stride);
	}

	@Override
	ModelHandle createVolumeTexture(PixelFormat format, int width, int height, int depth, boolean mipmaps, byte[] data) {
		return new GlVolumeTexture(this, format, width, height, depth, mipmaps, data);
	}

	/** Level 0 of a texture as a colour surface for an offscreen target. */
	@Override
	TextureRegion levelTarget(RasterSurface texture) {
		return new GlTextureLevel((GlTexture2D) texture, 0);
	}

	@Override
	public Effect createEffect() {
		return new GlEffect(this);
	}

	// The vertex buffers set on each stream, the layout they are read by, and the client arrays
	// switched on for it (GlVertexDeclaration.arrayMask).
	final GlVertexBuffer[] streams = new GlVertexBuffer[16];
	GlVertexDeclaration vertexDeclaration;
	int enabledArrays;

	@Override
	AbstractPartSet createVertexDeclaration(PackedNibbles[] elements) {
		return new GlVertexDeclaration(elements);
	}

	/**
	 * Switches on the client arrays the layout uses and off those it does not, then points each
	 * at its stream's buffer (the streams are set first, as the Direct3D toolkit takes them).
	 */
	@Override
	public void setVertexDeclaration(AbstractPartSet declaration) {
		GlVertexDeclaration layout = (GlVertexDeclaration) declaration;
		this.vertexDeclaration = layout;
		// Only arrays whose bits differ are touched. Example: enabled 0b0111, layout 0b1011:
		// changed is 0b1100, so the colour array goes off and texture set 0's comes on.
		int changed = this.enabledArrays ^ layout.arrayMask;
		// Stops past the highest changed bit.
		for (int bit = 0; changed >>> bit != 0; bit++) {
			if ((changed & 1 << bit) != 0)
				setArrayEnabled(bit, (layout.arrayMask & 1 << bit) != 0);
		}
		this.enabledArrays = layout.arrayMask;
		// Each stream is pointed anew, since the new layout's offsets apply.
		for (int stream = 0; stream < layout.parts.length; stream++)
			pointStream(stream);
	}

	/** A stream set while a layout is in use is pointed at at once. */
	@Override
	public void setStreamSource(int stream, InputHandler buffer) {
		this.streams[stream] = (GlVertexBuffer) buffer;
		// A stream past the layout's part count is only stored; a later setVertexDeclaration
		// points it.
		if (this.vertexDeclaration != null && stream < this.vertexDeclaration.parts.length)
			pointStream(stream);
	}

	/** Bits 0-2 GL_VERTEX_ARRAY, GL_NORMAL_ARRAY and GL_COLOR_ARRAY, bit 3 + n texture set n's array. */
	private static void setArrayEnabled(int bit, boolean enabled) {
		int array;
		if (bit < 3) {
			// 32884 is GL_VERTEX_ARRAY, 32885 GL_NORMAL_ARRAY, 32886 GL_COLOR_ARRAY.
			array = 32884 + bit;
		} else {
			// Texture coordinate arrays belong to the client texture unit, so the unit is chosen
			// before 32888 GL_TEXTURE_COORD_ARRAY is switched.
			OpenGL.glClientActiveTexture(33984 + bit - 3);
			array = 32888;
		}
		if (enabled)
			OpenGL.glEnableClientState(array);
		else
			OpenGL.glDisableClientState(array);
	}

	/** Points the layout's elements of one stream into its buffer, the buffer's stride apart. */
	private void pointStream(int stream) {
		GlVertexDeclaration layout = this.vertexDeclaration;
		GlVertexBuffer buffer = this.streams[stream];
		// An unset stream is skipped; its elements keep the pointers they had.
		if (buffer == null)
			return;
		// Bound first, since the pointer calls read from the buffer bound to the array target.
		buffer.bindIfNeeded();
		long base = buffer.getPointer();
		for (int i = 0; i < layout.count; i++) {
			if (layout.streamOf[i] != stream)
				continue;
			long pointer = base + layout.offset[i];
			switch (layout.usage[i]) {
			case GlVertexDeclaration.POSITION:
				// 5126 is GL_FLOAT.
				OpenGL.glVertexPointer(layout.components[i], 5126, buffer.stride, pointer);
				break;
			case GlVertexDeclaration.NORMAL:
				OpenGL.glNormalPointer(5126, buffer.stride, pointer);
				break;
			case GlVertexDeclaration.COLOR:
				// Colours are four unsigned bytes (5121).
				OpenGL.glColorPointer(4, 5121, buffer.stride, pointer);
				break;
			default:
				OpenGL.glClientActiveTexture(33984 + layout.textureSet[i]);
				OpenGL.glTexCoordPointer(layout.components[i], 5126, buffer.stride, pointer);
				break;
			}
		}
	}

	/**
	 * The device's identity, as GlRenderer reads it from the context: vendor (its PCI id where
	 * the vendor string names nvidia, intel or ati, else -1), "OpenGL" (with "FF" while fixed
	 * function, as the Direct3D toolkit marks it), the version as major * 10 + minor, the
	 * renderer string, and no driver version (0).
	 */
	final CacheKey deviceKey() {
		// 7936 is GL_VENDOR, 7937 GL_RENDERER, 7938 GL_VERSION; both strings are compared in lower
		// case.
		String vendor = OpenGL.glGetString(7936).toLowerCase();
		String renderer = OpenGL.glGetString(7937).toLowerCase();
		int vendorId = -1;
		// The PCI vendor ids of the three names searched for, tried in this order.
		if (vendor.indexOf("nvidia") != -1)
			vendorId = 4318;
		else if (vendor.indexOf("intel") != -1)
			vendorId = 32902;
		else if (vendor.indexOf("ati") != -1)
			vendorId = 4098;
		int version = 0;
		// Example: "2.1.2 ..." splits into 2, 1, ... and gives 21; fewer than two parts, or a part
		// that is not a number, gives 0.
		String[] parts = OpenGL.glGetString(7938).split("[. ]");
		if (parts.length >= 2) {
			try {
				version = Integer.parseInt(parts[0]) * 10 + Integer.parseInt(parts[1]);
			} catch (NumberFormatException e) {
				version = 0;
			}
		}
		return new CacheKey(vendorId, isFixedFunction() ? "OpenGL FF" : "OpenGL", version, renderer, 0L, isFixedFunction());
	}

	@Override
	public CacheKey getFrontBuffer() {
		return deviceKey();
	}

	@Override
	public CacheKey getBackBuffer() {
		return deviceKey();
	}

	@Override
	public CacheKey getPixelBuffer() {
		return deviceKey();
	}

	/**
	 * The capabilities line, colon-separated in a fixed order, flags as 1 or 0. Chosen: series 4
	 * (GlRenderer writes 2, the Direct3D toolkit 3), then the sample level, the texture units,
	 * the lights, the shader texture units, and the context's buffer object, vertex and fragment
	 * shader, 3D texture, cube map, framebuffer object, framebuffer blit, separate blend and
	 * float texture support.
	 */
	final String capabilities() {
		String separator = ":";
		return "Caps: 4:" + this.multisampleLevel + separator
				+ this.maxTextureUnits + separator
				+ this.maxLights + separator
				+ this.textureUnitCount + separator
				+ (this.vboSupported ? 1 : 0) + separator
				+ (vertexShadersSupported() ? 1 : 0) + separator
				+ (pixelShadersSupported() ? 1 : 0) + separator
				+ (this.gl.p("GL_EXT_texture3D") ? 1 : 0) + separator
				+ (this.gl.p("GL_ARB_texture_cube_map") ? 1 : 0) + separator
				+ (this.gl.p("GL_EXT_framebuffer_object") ? 1 : 0) + separator
				+ (this.gl.p("GL_EXT_framebuffer_blit") ? 1 : 0) + separator
				+ (this.gl.p("GL_EXT_blend_func_separate") ? 1 : 0) + separator
				+ (this.gl.p("GL_ARB_texture_float") ? 1 : 0);
	}

	@Override
	public String getLabel() {
		return capabilities();
	}

	@Override
	public String getName() {
		return capabilities();
	}

	@Override
	public String getDescription() {
		return capabilities();
	}

	/**
	 * Clears the current target: mask bit 1 the colour (to color, ARGB), 2 the depth (to 1, the
	 * depth writes let through for the clear and then set back) and 4 the stencil, as GlRenderer
	 * clears.
	 */
	final void clear(int mask, int color) {
		int bits = 0;
		// 16384 is GL_COLOR_BUFFER_BIT, 256 GL_DEPTH_BUFFER_BIT, 1024 GL_STENCIL_BUFFER_BIT; the
		// colour's alpha is its unsigned top byte.
		if ((mask & 1) != 0) {
			OpenGL.glClearColor((float) (color >> 16 & 0xff) / 255.0F, (float) (color >> 8 & 0xff) / 255.0F,
					(float) (color & 0xff) / 255.0F, (float) (color >>> 24) / 255.0F);
			bits = 16384;
		}
		if ((mask & 2) != 0) {
			// glClear honours the depth mask, so writes are let through for the clear and
			// updateDepthWrite restores the tracked mask.
			OpenGL.glDepthMask(true);
			bits |= 256;
		}
		if ((mask & 4) != 0)
			bits |= 1024;
		OpenGL.glClear(bits);
		if ((mask & 2) != 0)
			updateDepthWrite();
	}

	@Override
	public void setPixelSize(int mask, int color) {
		clear(mask, color);
	}

	@Override
	public void setCursor(int mask, int color) {
		clear(mask, color);
	}

	@Override
	public void setViewportOffset(int mask, int color) {
		clear(mask, color);
	}

	/**
	 * Reads a block of the current target as ARGB ints, the top row first (GL counts rows from
	 * the bottom); the batches still gathered are drawn first. Null without a target.
	 */
	final int[] readPixels(int x, int y, int width, int height) {
		if (this.currentTarget == null)
			return null;
		// Drawn first so the read sees batches gathered but not yet drawn.
		flushBatches();
		int[] pixels = new int[width * height];
		int targetHeight = this.currentTarget.getTotal();
		for (int row = 0; row < height; row++)
			OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.pixelType, pixels, row * width);
		return pixels;
	}

	@Override
	public int[] getIntArray(int x, int y, int width, int height) {
		return readPixels(x, y, width, height);
	}

	@Override
	public int[] getRow(int x, int y, int width, int height) {
		return readPixels(x, y, width, height);
	}

	@Override
	public int[] getScanline(int x, int y, int width, int height) {
		return readPixels(x, y, width, height);
	}

	@Override
	public TileRenderer getBaseSurface() {
		return new GlOffscreenTarget(this);
	}

	@Override
	public TileRenderer getTopSurface() {
		return new GlOffscreenTarget(this);
	}

	@Override
	public TileRenderer getOverlaySurface() {
		return new GlOffscreenTarget(this);
	}

	/**
	 * No blending between two environments' textures, as the Direct3D toolkit: the nearer one,
	 * from below 0.5, to from 0.5 on.
	 */
	@Override
	public KindRegistry interpolate(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
		// Exactly 0.5 answers to.
		return progress < 0.5F ? from : to;
	}

	@Override
	public KindRegistry interpolateLinear(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
		return progress < 0.5F ? from : to;
	}

	@Override
	public KindRegistry interpolateSmooth(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
		return progress < 0.5F ? from : to;
	}

	@Override
	public KindRegistry interpolateCubic(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
		return progress < 0.5F ? from : to;
	}

	/** A frame starts with the names the finalizers handed in deleted, on the render thread. */
	@Override
	public void prepareFrame() {
		// Runs on the render thread with the context current, which the finalizers' threads lack.
		releaseObjects(0);
	}

	/**
	 * The toolkit's own release after its canvases': the queued names are deleted and the
	 * context's surface on its canvas released (destroy).
	 */
	@Override
	void releaseResources() {
		destroy();
	}

	// Nothing of the GL context follows the toolkit's visibility, as in both other toolkits.
	@Override
	public void setVisible(boolean visible) {
	}

	/**
	 * Ends the frame: the batches still gathered are drawn, the canvas surface swaps its buffers
	 * (a GL context is never lost, so there is no reset path as in the Direct3D toolkit), and the
	 * texture source hears the frame ended, as GlRenderer tells it.
	 */
	final void presentFrame() {
		// Gathered batches are drawn before the swap, so they show in this frame.
		flushBatches();
		if (this.currentSurface != null)
			this.currentSurface.present();
		if (this.surface != null)
			this.surface.reset();
	}

	@Override
	void flushBatch(int x, int y) throws RendererException {
		presentFrame();
	}

	@Override
	void prepareBatch(int x, int y) throws RendererException {
		presentFrame();
	}

	// Nothing of the GL state follows this flag, as in both other toolkits.
	@Override
	public void setEnabled(boolean enabled) {
	}
}
