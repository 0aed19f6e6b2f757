/*
 * Stand-in for jagdx.IDirect3DDevice, the native Direct3D binding's IDirect3DDevice9. Creation
 * succeeds, every setting is kept as set and answers the Get calls, Clear and StretchRect work
 * on the surfaces' memory, and the draw calls draw nothing.
 */
package jagdx;

public class IDirect3DDevice {
	/** D3DCLEAR_TARGET. */
	private static final int CLEAR_TARGET = 1;

	private static Device device(long handle) {
		Device device = Objects.get(handle, Device.class);
		if (device == null) {
			throw new IllegalArgumentException("no device " + handle);
		}
		return device;
	}

	public static void Destroy(long device) {
		device(device);
		Objects.release(device);
	}

	/** 0 while the device can be used; a device here is never lost. */
	public static int TestCooperativeLevel(long device) {
		device(device);
		return Objects.OK;
	}

	public static int Reset(long device, D3DPRESENT_PARAMETERS parameters) {
		device(device).reset(parameters);
		return Objects.OK;
	}

	public static long GetSwapChain(long device, int index) {
		return index == 0 ? Objects.addRef(device(device).swapChain) : 0L;
	}

	public static long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) {
		device(device);
		return Objects.add(new Resources.SwapChain(parameters));
	}

	public static int BeginScene(long device) {
		Device d = device(device);
		if (d.inScene) {
			return Objects.INVALID_CALL;
		}
		d.inScene = true;
		return Objects.OK;
	}

	public static int EndScene(long device) {
		Device d = device(device);
		if (!d.inScene) {
			return Objects.INVALID_CALL;
		}
		d.inScene = false;
		return Objects.OK;
	}

	/**
	 * Direct3D clears only the viewport and also honours the depth and stencil flags, but here z
	 * and stencil are ignored and the target flag fills the whole of render target 0.
	 */
	public static int Clear(long device, int flags, int color, float z, int stencil) {
		Device d = device(device);
		Resources.Surface target = Objects.get(d.renderTargets[0], Resources.Surface.class);
		if ((flags & CLEAR_TARGET) != 0 && target != null) {
			target.fill(color);
		}
		return Objects.OK;
	}

	/**
	 * Multisampling and lockable are ignored, so the surface is always single-sampled memory.
	 */
	public static long CreateRenderTarget(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean lockable) {
		device(device);
		return Objects.add(new Resources.Surface(width, height, format));
	}

	public static long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean discard) {
		device(device);
		return Objects.add(new Resources.Surface(width, height, format));
	}

	public static long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool) {
		device(device);
		return Objects.add(new Resources.Texture(width, height, levels, format));
	}

	public static long CreateCubeTexture(long device, int edgeLength, int levels, int usage, int format, int pool) {
		device(device);
		return Objects.add(new IDirect3DCubeTexture.Cube(edgeLength, levels, format));
	}

	public static long CreateVolumeTexture(long device, int width, int height, int depth, int levels, int usage, int format, int pool) {
		device(device);
		return Objects.add(new IDirect3DVolumeTexture.Volume(width, height, depth, levels, format));
	}

	public static long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool) {
		device(device);
		return Objects.add(new Resources.Buffer(length));
	}

	public static long CreateIndexBuffer(long device, int length, int usage, int format, int pool) {
		device(device);
		return Objects.add(new Resources.Buffer(length));
	}

	public static long CreateVertexShader(long device, byte[] code) {
		device(device);
		return Objects.add(new Resources.Shader(code));
	}

	public static long CreatePixelShader(long device, byte[] code) {
		device(device);
		return Objects.add(new Resources.Shader(code));
	}

	public static long CreateEventQuery(long device) {
		device(device);
		return Objects.add(new Resources.Query());
	}

	/** The render target at index; it needs its own Release. */
	public static long GetRenderTarget(long device, int index) {
		Device d = device(device);
		return index >= 0 && index < d.renderTargets.length ? Objects.addRef(d.renderTargets[index]) : 0L;
	}

	public static int SetRenderTarget(long device, int index, long surface) {
		Device d = device(device);
		if (index < 0 || index >= d.renderTargets.length || (index == 0 && surface == 0L)) {
			return Objects.INVALID_CALL;
		}
		Objects.addRef(surface);
		Objects.release(d.renderTargets[index]);
		d.renderTargets[index] = surface;
		return Objects.OK;
	}

	/** The depth-stencil surface; it needs its own Release. */
	public static long GetDepthStencilSurface(long device) {
		return Objects.addRef(device(device).depthStencil);
	}

	public static int SetDepthStencilSurface(long device, long surface) {
		Device d = device(device);
		Objects.addRef(surface);
		Objects.release(d.depthStencil);
		d.depthStencil = surface;
		return Objects.OK;
	}

	/** Copies a rectangle of one surface to a rectangle of another, scaled to fit. */
	public static int StretchRect(long device, long source, int sx, int sy, int sw, int sh, long target, int tx, int ty, int tw, int th, int filter) {
		device(device);
		Resources.Surface from = Objects.get(source, Resources.Surface.class);
		Resources.Surface to = Objects.get(target, Resources.Surface.class);
		if (from == null || to == null || from.pixelBytes != to.pixelBytes
				|| sx < 0 || sy < 0 || sx + sw > from.width || sy + sh > from.height
				|| tx < 0 || ty < 0 || tx + tw > to.width || ty + th > to.height) {
			return Objects.INVALID_CALL;
		}
		for (int y = 0; y < th; y++) {
			int fy = sy + y * sh / th;
			if (sw == tw) {
				to.copy(to.at(tx, ty + y), from.at(sx, fy), tw * to.pixelBytes);
			} else {
				for (int x = 0; x < tw; x++) {
					to.copy(to.at(tx + x, ty + y), from.at(sx + x * sw / tw, fy), to.pixelBytes);
				}
			}
		}
		return Objects.OK;
	}

	public static int SetRenderState(long device, int state, int value) {
		device(device).renderStates.put(state, value);
		return Objects.OK;
	}

	/** SetRenderState for a float value. */
	public static int p(long device, int state, float value) {
		device(device).renderStates.put(state, value);
		return Objects.OK;
	}

	/** SetRenderState for a TRUE/FALSE value. */
	public static int w(long device, int state, boolean value) {
		device(device).renderStates.put(state, value ? 1 : 0);
		return Objects.OK;
	}

	public static int SetSamplerState(long device, int sampler, int type, int value) {
		device(device).samplerStates.put((long) sampler << 32 | type, value);
		return Objects.OK;
	}

	public static int SetTextureStageState(long device, int stage, int type, int value) {
		device(device).textureStageStates.put((long) stage << 32 | type, value);
		return Objects.OK;
	}

	public static int SetTransform(long device, int state, float[] matrix) {
		device(device).transforms.put(state, matrix.clone());
		return Objects.OK;
	}

	/**
	 * The handle is kept without a reference, so a texture released to zero while it is set is
	 * freed anyway, whereas Direct3D keeps a reference to a set texture.
	 */
	public static int SetTexture(long device, int stage, long texture) {
		device(device).textures.put(stage, texture);
		return Objects.OK;
	}

	public static int SetStreamSource(long device, int stream, long buffer, int offset, int stride) {
		device(device).streams.put(stream, new long[] {buffer, offset, stride});
		return Objects.OK;
	}

	public static int SetIndices(long device, long indices) {
		device(device).indices = indices;
		return Objects.OK;
	}

	/**
	 * A vertex declaration from its elements, six ints each (stream, offset, type, method, usage,
	 * usage index) as D3DVERTEXELEMENT9 has them; kept as given.
	 */
	public static long CreateVertexDeclaration(long device, int[] elements) {
		device(device);
		return Objects.add(elements.clone());
	}

	public static int SetVertexDeclaration(long device, long declaration) {
		device(device).vertexDeclaration = declaration;
		return Objects.OK;
	}

	public static int SetVertexShader(long device, long shader) {
		device(device).vertexShader = shader;
		return Objects.OK;
	}

	public static int SetPixelShader(long device, long shader) {
		device(device).pixelShader = shader;
		return Objects.OK;
	}

	/** Copies count float4 constants from the memory at src, from register start on. */
	public static int SetVertexShaderConstantF(long device, int start, long src, int count) {
		Resources.Memory constants = device(device).vertexConstants;
		return constants.copy(constants.address() + start * 16L, src, count * 16);
	}

	public static int SetPixelShaderConstantF(long device, int start, long src, int count) {
		Resources.Memory constants = device(device).pixelConstants;
		return constants.copy(constants.address() + start * 16L, src, count * 16);
	}

	public static int SetLight(long device, int index, long light) {
		// Only the handle is kept, so later D3DLIGHT setters change what this index holds, whereas
		// Direct3D copies the light's values when SetLight is called.
		device(device).lights.put(index, light);
		return Objects.OK;
	}

	public static int LightEnable(long device, int index, boolean enable) {
		device(device).lightsEnabled.put(index, enable);
		return Objects.OK;
	}

	public static int SetViewport(long device, int x, int y, int width, int height, float minZ, float maxZ) {
		Device d = device(device);
		d.viewport[0] = x;
		d.viewport[1] = y;
		d.viewport[2] = width;
		d.viewport[3] = height;
		d.depthRange[0] = minZ;
		d.depthRange[1] = maxZ;
		return Objects.OK;
	}

	public static int SetScissorRect(long device, int x, int y, int width, int height) {
		Device d = device(device);
		d.scissor[0] = x;
		d.scissor[1] = y;
		d.scissor[2] = width;
		d.scissor[3] = height;
		return Objects.OK;
	}

	private static int draw(long device) {
		return device(device).inScene ? Objects.OK : Objects.INVALID_CALL;
	}

	public static int DrawPrimitive(long device, int type, int start, int count) {
		return draw(device);
	}

	public static int DrawIndexedPrimitive(long device, int type, int baseVertex, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
		return draw(device);
	}

	/** DrawIndexedPrimitive with the index buffer given. */
	public static int DrawIndexedPrimitiveIB(long device, long indices, int type, int baseVertex, int minIndex, int vertexCount, int startIndex, int primitiveCount) {
		device(device).indices = indices;
		return draw(device);
	}
}
