/*
 * Part of the stand-in for jagdx, the native Direct3D 9 binding: the state of a device. Every
 * setting is kept as it is set, so that what is read back agrees with it. Nothing is drawn.
 */
package jagdx;

import java.util.HashMap;
import java.util.Map;

final class Device {
	D3DPRESENT_PARAMETERS parameters;
	long swapChain;
	long autoDepthStencil;
	final long[] renderTargets = new long[4];
	long depthStencil;
	boolean inScene;
	final Map<Integer, Object> renderStates = new HashMap<>();
	final Map<Long, Integer> samplerStates = new HashMap<>();
	final Map<Long, Integer> textureStageStates = new HashMap<>();
	final Map<Integer, float[]> transforms = new HashMap<>();
	final Map<Integer, Long> textures = new HashMap<>();
	final Map<Integer, long[]> streams = new HashMap<>();
	final Map<Integer, Long> lights = new HashMap<>();
	final Map<Integer, Boolean> lightsEnabled = new HashMap<>();
	long indices;
	long vertexShader;
	long pixelShader;
	long vertexDeclaration;
	final int[] viewport = new int[4];
	final float[] depthRange = new float[2];
	final int[] scissor = new int[4];
	final Resources.Memory vertexConstants = new Resources.Memory(256 * 16);
	final Resources.Memory pixelConstants = new Resources.Memory(224 * 16);

	Device(D3DPRESENT_PARAMETERS parameters) {
		reset(parameters);
	}

	/** Builds the back buffer and, where asked for, the depth-stencil surface for parameters. */
	void reset(D3DPRESENT_PARAMETERS parameters) {
		// Render, sampler and other states are kept here, unlike Direct3D's Reset, which returns
		// them to their defaults.
		for (long target : renderTargets) {
			Objects.release(target);
		}
		Objects.release(depthStencil);
		Objects.release(autoDepthStencil);
		Objects.release(swapChain);
		this.parameters = parameters;
		Resources.SwapChain chain = new Resources.SwapChain(parameters);
		swapChain = Objects.add(chain);
		java.util.Arrays.fill(renderTargets, 0L);
		renderTargets[0] = Objects.addRef(chain.backBuffer);
		autoDepthStencil = 0;
		depthStencil = 0;
		if (parameters.EnableAutoDepthStencil) {
			Resources.Surface back = Objects.get(chain.backBuffer, Resources.Surface.class);
			autoDepthStencil = Objects.add(new Resources.Surface(back.width, back.height, parameters.AutoDepthStencilFormat));
			depthStencil = Objects.addRef(autoDepthStencil);
		}
	}

	void destroy() {
		for (long target : renderTargets) {
			Objects.release(target);
		}
		Objects.release(depthStencil);
		Objects.release(autoDepthStencil);
		Objects.release(swapChain);
		vertexConstants.block.w.f();
		pixelConstants.block.w.f();
	}
}
