/*
 * Stand-in for jaggl.OpenGL, the native OpenGL binding. A context is created on any canvas and
 * takes every call: it keeps the state it is given (names, bindings, matrices, buffer and texture
 * contents, shaders and uniforms, the clear colour), and its queries answer from that state. It
 * draws nothing: the framebuffer holds only what glClear puts there.
 */
package jaggl;

import jaclib.memory.heap.NativeHeap;
import jaclib.memory.heap.NativeHeapBuffer;
import java.awt.Canvas;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenGL {
	private static final String EXTENSIONS = "GL_ARB_multitexture GL_ARB_texture_env_combine"
			+ " GL_ARB_vertex_buffer_object GL_ARB_vertex_shader GL_ARB_fragment_shader"
			+ " GL_ARB_texture_cube_map GL_ARB_texture_non_power_of_two GL_EXT_texture3D"
			+ " GL_EXT_framebuffer_object GL_EXT_framebuffer_blit GL_EXT_blend_func_separate";

	// GL enums used here.
	private static final int GL_COLOR_BUFFER_BIT = 0x4000;
	private static final int GL_MODELVIEW = 5888;
	private static final int GL_PROJECTION = 5889;
	private static final int GL_TEXTURE = 5890;
	private static final int GL_TEXTURE0 = 33984;
	private static final int GL_BGRA = 32993;
	private static final int GL_RGBA = 6408;
	private static final int GL_COMPILE_STATUS = 35713;
	private static final int GL_LINK_STATUS = 35714;
	private static final int GL_FRAMEBUFFER_COMPLETE = 36053;

	// The context: one is current at a time, so its state is kept statically as GL keeps it per thread.
	private static int nextName = 1;
	private static final Set<Integer> enabled = new HashSet<>();
	private static final Set<Integer> clientStates = new HashSet<>();
	private static final Map<Integer, Object> state = new HashMap<>();
	private static final Map<Integer, NativeHeapBuffer> buffers = new HashMap<>();
	private static final Map<Integer, Integer> boundBuffers = new HashMap<>();
	private static final Map<Integer, Integer> mappedBuffers = new HashMap<>();
	private static final Map<Integer, Texture> textures = new HashMap<>();
	private static final Map<Integer, Integer> boundTextures = new HashMap<>();
	private static final Set<Integer> framebuffers = new HashSet<>();
	private static final Map<Integer, int[]> renderbuffers = new HashMap<>();
	private static final Map<Integer, Shader> shaders = new HashMap<>();
	private static final Map<Integer, Program> programs = new HashMap<>();
	private static final Map<Integer, float[]> lights = new HashMap<>();
	private static final Map<Integer, float[]> pointers = new HashMap<>();
	private static int activeTexture = GL_TEXTURE0;
	private static int matrixMode = GL_MODELVIEW;
	private static final Map<Integer, Deque<float[]>> matrices = new HashMap<>();
	private static int currentProgram;
	private static final float[] clearColor = new float[4];
	private static int framebufferColor;
	private static final float[] color = {1, 1, 1, 1};
	private static final float[] texCoord = new float[2];
	private static final int[] rasterPos = new int[2];
	private static boolean inBegin;
	private static int primitive;
	private static int vertices;

	private static final class Texture {
		int width;
		int height;
		int depth;
		int[] pixels = new int[0];
	}

	private static final class Shader {
		final int type;
		String source;
		boolean compiled;

		Shader(int type) {
			this.type = type;
		}
	}

	private static final class Program {
		final Set<Integer> shaders = new HashSet<>();
		boolean linked;
		final Map<String, Integer> locations = new HashMap<>();
		final Map<Integer, float[]> uniforms = new HashMap<>();
	}

	// The context and its surfaces.
	private long context;
	private final Map<Long, Canvas> surfaces = new HashMap<>();
	private long currentSurface;
	private int swapInterval;
	private int swaps;

	/** Creates a context on canvas with the given bits per channel, depth, stencil and samples. */
	public long init(Canvas canvas, int red, int green, int blue, int depth, int stencil, int samples) {
		if (canvas == null) {
			return 0L;
		}
		context = prepareSurface(canvas);
		currentSurface = context;
		return context;
	}

	/** Makes the context current; true once it is. */
	public boolean w() {
		return context != 0L;
	}

	/** True where the context has the extension. */
	public boolean p(String extension) {
		// Answers from the fixed EXTENSIONS list, padded with spaces so only whole names match; in
		// OpenGL the driver reports its own extensions, so code run on this stub can take paths
		// that a given machine lacks.
		return (" " + EXTENSIONS + " ").contains(" " + extension + " ");
	}

	public void setSwapInterval(int interval) {
		swapInterval = interval;
	}

	/** A surface for another canvas, to draw to with this context. */
	public long prepareSurface(Canvas canvas) {
		long surface = nextName++;
		surfaces.put(surface, canvas);
		return surface;
	}

	public void releaseSurface(Canvas canvas, long surface) {
		if (surfaces.get(surface) == canvas) {
			surfaces.remove(surface);
		}
		if (currentSurface == surface) {
			currentSurface = 0L;
		}
	}

	public boolean setSurface(long surface) {
		if (!surfaces.containsKey(surface)) {
			return false;
		}
		currentSurface = surface;
		return true;
	}

	/** The canvas of surface changed size: the framebuffer is laid anew. */
	public void surfaceResized(long surface) {
		if (surface == currentSurface) {
			framebufferColor = 0;
		}
	}

	public void swapBuffers(long surface) {
		if (surfaces.containsKey(surface)) {
			swaps++;
		}
	}

	// Names.

	private static void gen(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			names[offset + i] = nextName++;
		}
	}

	public static void glGenTextures(int n, int[] names, int offset) {
		gen(n, names, offset);
	}

	public static void glGenBuffersARB(int n, int[] names, int offset) {
		gen(n, names, offset);
	}

	public static void glGenFramebuffersEXT(int n, int[] names, int offset) {
		gen(n, names, offset);
		for (int i = 0; i < n; i++) {
			framebuffers.add(names[offset + i]);
		}
	}

	public static void glGenRenderbuffersEXT(int n, int[] names, int offset) {
		gen(n, names, offset);
		for (int i = 0; i < n; i++) {
			renderbuffers.put(names[offset + i], new int[3]);
		}
	}

	public static void glDeleteBuffersARB(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			NativeHeapBuffer data = buffers.remove(names[offset + i]);
			if (data != null) {
				data.w.f();
			}
			boundBuffers.values().remove(names[offset + i]);
		}
	}

	public static void glDeleteTextures(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			textures.remove(names[offset + i]);
			boundTextures.values().remove(names[offset + i]);
		}
	}

	public static void glDeleteFramebuffersEXT(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			framebuffers.remove(names[offset + i]);
		}
	}

	public static void glDeleteRenderbuffersEXT(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			renderbuffers.remove(names[offset + i]);
		}
	}

	public static void glDeleteLists(int list, int range) {
		for (int i = 0; i < range; i++) {
			state.remove(-(list + i));
		}
	}

	// Enables and plain settings.

	public static void glEnable(int cap) {
		enabled.add(cap);
	}

	public static void glDisable(int cap) {
		enabled.remove(cap);
	}

	public static void glEnableClientState(int array) {
		clientStates.add(array);
	}

	public static void glDisableClientState(int array) {
		clientStates.remove(array);
	}

	private static void set(int key, Object... values) {
		state.put(key, values.length == 1 ? values[0] : values);
	}

	public static void glAlphaFunc(int func, float ref) {
		set(3009, func, ref);
	}

	public static void glBlendFunc(int src, int dst) {
		set(3041, src, dst, src, dst);
	}

	public static void glBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
		set(3041, srcRgb, dstRgb, srcAlpha, dstAlpha);
	}

	public static void glColorMask(boolean r, boolean g, boolean b, boolean a) {
		set(3107, r, g, b, a);
	}

	public static void glColorMaterial(int face, int mode) {
		set(2901, face, mode);
	}

	public static void glCullFace(int mode) {
		set(2885, mode);
	}

	public static void glDepthFunc(int func) {
		set(2932, func);
	}

	public static void glDepthMask(boolean flag) {
		set(2930, flag);
	}

	public static void glDepthRange(double near, double far) {
		set(2928, near, far);
	}

	public static void glDrawBuffer(int mode) {
		set(3073, mode);
	}

	public static void glReadBuffer(int mode) {
		set(3074, mode);
	}

	public static void glFogf(int name, float value) {
		set(name, value);
	}

	public static void glFogi(int name, int value) {
		set(name, value);
	}

	public static void glFogfv(int name, float[] values, int offset) {
		set(name, Arrays.copyOfRange(values, offset, offset + 4));
	}

	public static void glHint(int target, int mode) {
		set(target, mode);
	}

	public static void glLightModelfv(int name, float[] values, int offset) {
		set(name, Arrays.copyOfRange(values, offset, offset + 4));
	}

	public static void glLightf(int light, int name, float value) {
		lights.put(light << 16 | name, new float[] {value});
	}

	public static void glLightfv(int light, int name, float[] values, int offset) {
		lights.put(light << 16 | name, Arrays.copyOfRange(values, offset, offset + 4));
	}

	public static void glLineWidth(float width) {
		set(2849, width);
	}

	public static void glPointSize(float size) {
		set(2833, size);
	}

	public static void glPixelStorei(int name, int value) {
		set(name, value);
	}

	public static void glPolygonMode(int face, int mode) {
		set(2880, face, mode);
	}

	public static void glShadeModel(int mode) {
		set(2900, mode);
	}

	public static void glScissor(int x, int y, int width, int height) {
		set(3088, x, y, width, height);
	}

	public static void glViewport(int x, int y, int width, int height) {
		set(2978, x, y, width, height);
	}

	public static void glTexEnvi(int target, int name, int value) {
		set(activeTexture << 16 ^ name, value);
	}

	public static void glTexEnvfv(int target, int name, float[] values, int offset) {
		set(activeTexture << 16 ^ name, Arrays.copyOfRange(values, offset, offset + 4));
	}

	public static void glTexGeni(int coord, int name, int value) {
		set(activeTexture << 16 ^ coord << 4 ^ name, value);
	}

	public static void glTexGenfv(int coord, int name, float[] values, int offset) {
		set(activeTexture << 16 ^ coord << 4 ^ name, Arrays.copyOfRange(values, offset, offset + 4));
	}

	public static void glTexParameteri(int target, int name, int value) {
		set(bound(target) << 16 ^ name, value);
	}

	public static void glActiveTexture(int unit) {
		activeTexture = unit;
	}

	// Queries.

	public static String glGetString(int name) {
		switch (name) {
		// This stub gives fixed vendor, renderer, version and extension strings, so a version
		// check always sees 2.1; OpenGL reports the driver's own strings.
		case 7936:
			return "jaggl stand-in";
		case 7937:
			return "OpenGL stand-in (draws nothing)";
		case 7938:
			return "2.1";
		case 7939:
			return EXTENSIONS;
		default:
			return null;
		}
	}

	public static void glGetIntegerv(int name, int[] values, int offset) {
		switch (name) {
		// The limits below are fixed in this stub, where OpenGL reports the implementation's own;
		// any other name reads back an Integer stored by set, or 0.
		case 34018: // GL_MAX_TEXTURE_UNITS
			values[offset] = 4;
			break;
		case 34929: // GL_MAX_TEXTURE_COORDS
			values[offset] = 8;
			break;
		case 34930: // GL_MAX_TEXTURE_IMAGE_UNITS
			values[offset] = 16;
			break;
		case 3379: // GL_MAX_TEXTURE_SIZE
			values[offset] = 4096;
			break;
		case 2976: // GL_MATRIX_MODE
			values[offset] = matrixMode;
			break;
		case 34016: // GL_ACTIVE_TEXTURE
			values[offset] = activeTexture;
			break;
		case 35725: // GL_CURRENT_PROGRAM
			values[offset] = currentProgram;
			break;
		default:
			Object value = state.get(name);
			values[offset] = value instanceof Integer ? (Integer) value : 0;
		}
	}

	public static void glGetFloatv(int name, float[] values, int offset) {
		if (name == 2834 || name == 2818) { // GL_SMOOTH_LINE_WIDTH_RANGE, GL_SMOOTH_POINT_SIZE_RANGE
			values[offset] = 1.0F;
			values[offset + 1] = 1.0F;
		} else if (name == 2982 || name == 2983 || name == 2984) { // modelview, projection, texture matrix
			System.arraycopy(stack(name - 2982 + GL_MODELVIEW).peek(), 0, values, offset, 16);
		} else {
			Object value = state.get(name);
			if (value instanceof Float) {
				values[offset] = (Float) value;
			} else if (value instanceof float[]) {
				float[] array = (float[]) value;
				System.arraycopy(array, 0, values, offset, array.length);
			} else {
				values[offset] = 0.0F;
			}
		}
	}

	// Display lists: the names handed out, and the list being recorded (0: none).
	private static int nextListName = 1;
	private static final Set<Integer> displayLists = new HashSet<>();
	private static int recordingList;

	public static int glGenLists(int range) {
		int base = nextListName;
		for (int i = 0; i < range; i++) {
			displayLists.add(base + i);
		}
		nextListName += range;
		return base;
	}

	public static void glNewList(int list, int mode) {
		recordingList = displayLists.contains(list) ? list : 0;
	}

	public static void glEndList() {
		recordingList = 0;
	}

	/** Replays nothing: no list records anything, as nothing is drawn. */
	public static void glCallList(int list) {
	}

	public static void glFlush() {
		vertices = 0;
	}

	public static void glFinish() {
		vertices = 0;
	}

	// Immediate mode: the current attributes are kept, nothing is drawn.

	public static void glBegin(int mode) {
		inBegin = true;
		primitive = mode;
		vertices = 0;
	}

	public static void glEnd() {
		inBegin = false;
	}

	public static void glColor4ub(byte r, byte g, byte b, byte a) {
		color[0] = (r & 0xff) / 255.0F;
		color[1] = (g & 0xff) / 255.0F;
		color[2] = (b & 0xff) / 255.0F;
		color[3] = (a & 0xff) / 255.0F;
	}

	/** The texture coordinate of another unit (33984 + n is GL_TEXTURE0 + n); only unit 0's is kept. */
	public static void glMultiTexCoord2f(int unit, float s, float t) {
		if (unit == GL_TEXTURE0) {
			glTexCoord2f(s, t);
		}
	}

	/** A three-component (cube map) texture coordinate: its s and t are kept. */
	public static void glTexCoord3f(float s, float t, float r) {
		glTexCoord2f(s, t);
	}

	public static void glMultiTexCoord3f(int unit, float s, float t, float r) {
		glMultiTexCoord2f(unit, s, t);
	}

	public static void glTexCoord2f(float s, float t) {
		texCoord[0] = s;
		texCoord[1] = t;
	}

	public static void glVertex2f(float x, float y) {
		vertices++;
	}

	public static void glVertex2i(int x, int y) {
		vertices++;
	}

	public static void glVertex3f(float x, float y, float z) {
		vertices++;
	}

	public static void glRasterPos2i(int x, int y) {
		rasterPos[0] = x;
		rasterPos[1] = y;
	}

	// Matrices, column-major as GL keeps them.

	private static Deque<float[]> stack(int mode) {
		int key = mode == GL_TEXTURE ? mode << 8 | activeTexture - GL_TEXTURE0 : mode;
		return matrices.computeIfAbsent(key, k -> {
			Deque<float[]> stack = new ArrayDeque<>();
			stack.push(identity());
			return stack;
		});
	}

	private static float[] identity() {
		float[] m = new float[16];
		m[0] = m[5] = m[10] = m[15] = 1.0F;
		return m;
	}

	private static void multiply(float[] by) {
		float[] m = stack(matrixMode).peek();
		float[] r = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0.0F;
				for (int k = 0; k < 4; k++) {
					sum += m[k * 4 + row] * by[col * 4 + k];
				}
				r[col * 4 + row] = sum;
			}
		}
		System.arraycopy(r, 0, m, 0, 16);
	}

	public static void glMatrixMode(int mode) {
		matrixMode = mode;
	}

	public static void glLoadIdentity() {
		System.arraycopy(identity(), 0, stack(matrixMode).peek(), 0, 16);
	}

	public static void glLoadMatrixf(float[] m, int offset) {
		System.arraycopy(m, offset, stack(matrixMode).peek(), 0, 16);
	}

	public static void glMultMatrixf(float[] m, int offset) {
		multiply(Arrays.copyOfRange(m, offset, offset + 16));
	}

	public static void glPushMatrix() {
		Deque<float[]> stack = stack(matrixMode);
		stack.push(stack.peek().clone());
	}

	public static void glPopMatrix() {
		Deque<float[]> stack = stack(matrixMode);
		if (stack.size() > 1) {
			stack.pop();
		}
	}

	public static void glTranslatef(float x, float y, float z) {
		float[] t = identity();
		t[12] = x;
		t[13] = y;
		t[14] = z;
		multiply(t);
	}

	public static void glScalef(float x, float y, float z) {
		float[] s = identity();
		s[0] = x;
		s[5] = y;
		s[10] = z;
		multiply(s);
	}

	public static void glRotatef(float angle, float x, float y, float z) {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length == 0.0F) {
			return;
		}
		x /= length;
		y /= length;
		z /= length;
		float c = (float) Math.cos(Math.toRadians(angle));
		float s = (float) Math.sin(Math.toRadians(angle));
		float t = 1.0F - c;
		float[] r = identity();
		r[0] = x * x * t + c;
		r[1] = y * x * t + z * s;
		r[2] = x * z * t - y * s;
		r[4] = x * y * t - z * s;
		r[5] = y * y * t + c;
		r[6] = y * z * t + x * s;
		r[8] = x * z * t + y * s;
		r[9] = y * z * t - x * s;
		r[10] = z * z * t + c;
		multiply(r);
	}

	public static void glOrtho(double left, double right, double bottom, double top, double near, double far) {
		float[] o = identity();
		o[0] = (float) (2.0 / (right - left));
		o[5] = (float) (2.0 / (top - bottom));
		o[10] = (float) (-2.0 / (far - near));
		o[12] = (float) (-(right + left) / (right - left));
		o[13] = (float) (-(top + bottom) / (top - bottom));
		o[14] = (float) (-(far + near) / (far - near));
		multiply(o);
	}

	// The framebuffer: it holds the colour it was last cleared to.

	public static void glClearColor(float r, float g, float b, float a) {
		clearColor[0] = r;
		clearColor[1] = g;
		clearColor[2] = b;
		clearColor[3] = a;
	}

	public static void glClearDepth(float depth) {
		set(2931, depth);
	}

	public static void glClear(int mask) {
		if ((mask & GL_COLOR_BUFFER_BIT) != 0) {
			// Only the colour bit has any effect in this stub: depth and stencil clears are
			// ignored. The whole framebuffer becomes one packed ARGB value, with no regard to
			// scissor or colour mask, unlike OpenGL.
			framebufferColor = channel(clearColor[3]) << 24 | channel(clearColor[0]) << 16 | channel(clearColor[1]) << 8 | channel(clearColor[2]);
		}
	}

	private static int channel(float value) {
		return Math.round(Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
	}

	/** Reads pixels of the framebuffer as BGRA, one int each. */
	public static void glReadPixelsi(int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
		// In this stub every pixel read is the last clear colour, whatever x, y, format or type
		// are given; OpenGL returns the drawn contents in the requested format.
		Arrays.fill(pixels, offset, offset + width * height, framebufferColor);
	}

	/** Copies framebuffer pixels over the framebuffer: it keeps its one colour. */
	public static void glCopyPixels(int x, int y, int width, int height, int type) {
		set(3074 << 8, x, y, width, height);
	}

	public static void glBindFramebufferEXT(int target, int framebuffer) {
		set(target, framebuffer);
	}

	public static void glBindRenderbufferEXT(int target, int renderbuffer) {
		set(target, renderbuffer);
	}

	public static void glRenderbufferStorageEXT(int target, int format, int width, int height) {
		glRenderbufferStorageMultisampleEXT(target, 0, format, width, height);
	}

	public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int format, int width, int height) {
		int[] storage = renderbuffers.get(state.get(target));
		if (storage != null) {
			storage[0] = format;
			storage[1] = width;
			storage[2] = height;
		}
	}

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {
		set(target << 8 ^ attachment, renderbuffer);
	}

	public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {
		set(target << 8 ^ attachment, texture);
	}

	public static int glCheckFramebufferStatusEXT(int target) {
		// This stub always reports complete, whatever is attached; OpenGL checks the attachments
		// and can report an incomplete framebuffer.
		return GL_FRAMEBUFFER_COMPLETE;
	}

	public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
		set(36008, srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1);
	}

	// Buffer objects, kept in the jaclib memory stand-in so that they have addresses.

	public static void glBindBufferARB(int target, int buffer) {
		boundBuffers.put(target, buffer);
	}

	private static NativeHeapBuffer boundBuffer(int target) {
		Integer name = boundBuffers.get(target);
		return name == null ? null : buffers.get(name);
	}

	public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
		Integer name = boundBuffers.get(target);
		if (name == null || name == 0) {
			return;
		}
		NativeHeapBuffer old = buffers.remove(name);
		if (old != null) {
			old.w.f();
		}
		int length = Math.max(size, 1);
		NativeHeapBuffer storage = new NativeHeap(length).w(length, true);
		if (data != null) {
			storage.f(data, offset, 0, size);
		}
		buffers.put(name, storage);
	}

	public static void glBufferSubDataARBa(int target, int offset, int size, long data) {
		NativeHeapBuffer storage = boundBuffer(target);
		if (storage != null && offset >= 0 && offset + size <= storage.p()) {
			storage.w.copy(storage.w() + offset, data, size);
		}
	}

	/** Address of the bound buffer's data, until glUnmapBufferARB. */
	public static long glMapBufferARB(int target, int access) {
		NativeHeapBuffer storage = boundBuffer(target);
		if (storage == null) {
			return 0L;
		}
		mappedBuffers.put(target, boundBuffers.get(target));
		return storage.w();
	}

	public static boolean glUnmapBufferARB(int target) {
		return mappedBuffers.remove(target) != null;
	}

	public static void glVertexPointer(int size, int type, int stride, long pointer) {
		pointers.put(32884, new float[] {size, type, stride, pointer});
	}

	public static void glNormalPointer(int type, int stride, long pointer) {
		pointers.put(32885, new float[] {3, type, stride, pointer});
	}

	public static void glColorPointer(int size, int type, int stride, long pointer) {
		pointers.put(32886, new float[] {size, type, stride, pointer});
	}

	public static void glTexCoordPointer(int size, int type, int stride, long pointer) {
		pointers.put(32888 << 8 | activeTexture - GL_TEXTURE0, new float[] {size, type, stride, pointer});
	}

	public static void glDrawArrays(int mode, int first, int count) {
		// Drawing only records the mode and adds to the vertex count in this stub. OpenGL reads
		// the enabled arrays and rasterizes, so here the framebuffer never changes.
		primitive = mode;
		vertices += count;
	}

	public static void glDrawElements(int mode, int count, int type, long indices) {
		primitive = mode;
		vertices += count;
	}

	// Textures.

	private static int bound(int target) {
		Integer name = boundTextures.get(activeTexture << 16 ^ target);
		return name == null ? 0 : name;
	}

	private static Texture texture(int target) {
		return textures.computeIfAbsent(bound(target), k -> new Texture());
	}

	public static void glBindTexture(int target, int texture) {
		boundTextures.put(activeTexture << 16 ^ target, texture);
	}

	private static void define(int target, int level, int width, int height, int depth) {
		if (level == 0) {
			Texture t = texture(target);
			t.width = width;
			t.height = height;
			t.depth = depth;
			t.pixels = new int[width * height * depth];
		}
	}

	/** Four 8-bit channels in format, as one ARGB int. */
	private static int pixel(byte[] data, int at, int format) {
		int a = data[at + 3] & 0xff;
		if (format == GL_RGBA) {
			return a << 24 | (data[at] & 0xff) << 16 | (data[at + 1] & 0xff) << 8 | data[at + 2] & 0xff;
		}
		return a << 24 | (data[at + 2] & 0xff) << 16 | (data[at + 1] & 0xff) << 8 | data[at] & 0xff;
	}

	private static void store(int target, int level, int x, int y, int width, int height, int format, byte[] data, int offset) {
		Texture t = texture(target);
		// This stub stores only level 0 with RGBA or BGRA bytes and drops other levels and formats
		// silently, where OpenGL stores every level and format it accepts.
		if (level != 0 || data == null || (format != GL_RGBA && format != GL_BGRA)) {
			return;
		}
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				t.pixels[(y + row) * t.width + x + col] = pixel(data, offset + (row * width + col) * 4, format);
			}
		}
	}

	private static void store(int target, int level, int x, int y, int width, int height, int[] data, int offset) {
		Texture t = texture(target);
		if (level != 0 || data == null) {
			return;
		}
		for (int row = 0; row < height; row++) {
			System.arraycopy(data, offset + row * width, t.pixels, (y + row) * t.width + x, width);
		}
	}

	public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border, int format, int type, int[] pixels, int byteOffset) {
		define(target, level, width, height, 1);
		store(target, level, 0, 0, width, height, pixels, byteOffset / 4);
	}

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset) {
		define(target, level, width, height, 1);
		store(target, level, 0, 0, width, height, format, pixels, offset);
	}

	public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border, int format, int type, float[] pixels, int byteOffset) {
		// Float, compressed and 3D uploads keep only their size in this stub and drop the pixel
		// data, so reading such a texture back gives zeros, unlike OpenGL.
		define(target, level, width, height, 1);
	}

	public static void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int size, byte[] data, int offset) {
		define(target, level, width, height, 1);
	}

	public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, byte[] pixels, int offset) {
		define(target, level, width, height, depth);
	}

	public static void glTexSubImage2Di(int target, int level, int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
		store(target, level, x, y, width, height, pixels, offset);
	}

	public static void glTexSubImage2Dub(int target, int level, int x, int y, int width, int height, int format, int type, byte[] pixels, int offset) {
		store(target, level, x, y, width, height, format, pixels, offset);
	}

	/** Copies framebuffer pixels into a slice of the bound 3D texture. */
	/** Copies a framebuffer rectangle into a texture's level 0: the framebuffer's one colour. */
	public static void glCopyTexSubImage2D(int target, int level, int x, int y, int srcX, int srcY, int width, int height) {
		Texture t = texture(target);
		if (level == 0) {
			for (int row = 0; row < height && y + row < t.height; row++) {
				int at = (y + row) * t.width + x;
				Arrays.fill(t.pixels, at, at + Math.min(width, t.width - x), framebufferColor);
			}
		}
	}

	public static void glCopyTexSubImage3D(int target, int level, int x, int y, int z, int srcX, int srcY, int width, int height) {
		Texture t = texture(target);
		if (level == 0 && z < t.depth) {
			for (int row = 0; row < height && y + row < t.height; row++) {
				int at = (z * t.height + y + row) * t.width + x;
				Arrays.fill(t.pixels, at, at + Math.min(width, t.width - x), framebufferColor);
			}
		}
	}

	/** Reads level 0 of the bound texture, one BGRA int a pixel. */
	public static void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset) {
		Texture t = texture(target);
		if (level == 0) {
			System.arraycopy(t.pixels, 0, pixels, offset, Math.min(t.pixels.length, pixels.length - offset));
		}
	}

	// Shaders and programs: sources are taken as they are; compiling and linking succeed.

	public static int glCreateShader(int type) {
		int name = nextName++;
		shaders.put(name, new Shader(type));
		return name;
	}

	public static void glShaderSource(int shader, String source) {
		Shader s = shaders.get(shader);
		if (s != null) {
			s.source = source;
		}
	}

	public static void glCompileShader(int shader) {
		Shader s = shaders.get(shader);
		if (s != null) {
			// In this stub compiling succeeds whenever a source was set, without parsing it;
			// OpenGL reports a failed compile for invalid source.
			s.compiled = s.source != null;
		}
	}

	public static void glGetShaderiv(int shader, int name, int[] values, int offset) {
		Shader s = shaders.get(shader);
		values[offset] = name == GL_COMPILE_STATUS && s != null && s.compiled ? 1 : 0;
	}

	public static void glDeleteShader(int shader) {
		// This stub drops the shader at once, so a program that still has it attached then fails
		// to link; OpenGL only flags an attached shader for deletion and keeps it usable.
		shaders.remove(shader);
	}

	public static int glCreateProgram() {
		int name = nextName++;
		programs.put(name, new Program());
		return name;
	}

	public static void glAttachShader(int program, int shader) {
		Program p = programs.get(program);
		if (p != null) {
			p.shaders.add(shader);
		}
	}

	public static void glDetachShader(int program, int shader) {
		Program p = programs.get(program);
		if (p != null) {
			p.shaders.remove(shader);
		}
	}

	public static void glLinkProgram(int program) {
		Program p = programs.get(program);
		if (p != null) {
			// In this stub linking succeeds when at least one shader is attached and every
			// attached one compiled; OpenGL also checks that the stages fit together.
			p.linked = !p.shaders.isEmpty();
			for (int shader : p.shaders) {
				Shader s = shaders.get(shader);
				p.linked &= s != null && s.compiled;
			}
		}
	}

	public static void glGetProgramiv(int program, int name, int[] values, int offset) {
		Program p = programs.get(program);
		values[offset] = name == GL_LINK_STATUS && p != null && p.linked ? 1 : 0;
	}

	public static void glDeleteProgram(int program) {
		programs.remove(program);
		// Deleting the current program also clears it in this stub, unlike OpenGL, which keeps a
		// program in use until another is made current and only then frees it.
		if (currentProgram == program) {
			currentProgram = 0;
		}
	}

	/** Deletes an assembly program (ARB_vertex_program / ARB_fragment_program). */
	public static void glDeleteProgramARB(int program) {
		programs.remove(program);
	}

	public static void glUseProgram(int program) {
		currentProgram = program;
	}

	/** Each name gets its own location in a program, the same one every time it is asked. */
	public static int glGetUniformLocation(int program, String name) {
		Program p = programs.get(program);
		if (p == null || !p.linked || name == null) {
			return -1;
		}
		// In this stub every name gets a location, numbered by first request, for example "a"
		// gives 0, then "b" gives 1, and "a" again gives 0; OpenGL returns -1 for a name that is
		// not an active uniform of the program.
		return p.locations.computeIfAbsent(name, k -> p.locations.size());
	}

	private static void uniform(int location, float... values) {
		Program p = programs.get(currentProgram);
		if (p != null && location >= 0) {
			p.uniforms.put(location, values);
		}
	}

	public static void glUniform1i(int location, int x) {
		uniform(location, x);
	}

	public static void glUniform1f(int location, float x) {
		uniform(location, x);
	}

	public static void glUniform2f(int location, float x, float y) {
		uniform(location, x, y);
	}

	public static void glUniform3f(int location, float x, float y, float z) {
		uniform(location, x, y, z);
	}

	public static void glUniform4f(int location, float x, float y, float z, float w) {
		uniform(location, x, y, z, w);
	}

	public static void glUniform2fv(int location, int count, float[] values, int offset) {
		uniform(location, Arrays.copyOfRange(values, offset, offset + count * 2));
	}

	public static void glUniform3fv(int location, int count, float[] values, int offset) {
		uniform(location, Arrays.copyOfRange(values, offset, offset + count * 3));
	}

	public static void glUniform4fv(int location, int count, float[] values, int offset) {
		uniform(location, Arrays.copyOfRange(values, offset, offset + count * 4));
	}

	/** The texture unit the client array calls (glTexCoordPointer and the texture-coordinate array's enable) name. */
	public static void glClientActiveTexture(int unit) {
		set(34017, unit);
	}
}
