/*
 * Stand-in for jagdx.IDirect3D, the native Direct3D 9 binding's IDirect3D9. It shows one adapter
 * whose device takes every call and draws nothing.
 */
package jagdx;

import java.awt.Canvas;

public class IDirect3D {
	/** D3DFMT_X8R8G8B8, the format of the desktop here. */
	private static final int DESKTOP_FORMAT = 22;

	public static long Direct3DCreate() {
		return Objects.add(new Resources.Direct3D());
	}

	private static boolean adapter(long direct3D, int adapter) {
		Resources.Direct3D d3d = Objects.get(direct3D, Resources.Direct3D.class);
		return d3d != null && adapter >= 0 && adapter < d3d.adapters;
	}

	public static int GetAdapterDisplayMode(long direct3D, int adapter, D3DDISPLAYMODE mode) {
		if (!adapter(direct3D, adapter)) {
			return Objects.INVALID_CALL;
		}
		java.awt.DisplayMode display = null;
		try {
			display = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
		} catch (java.awt.HeadlessException e) {
			// no screen: the mode keeps no size
		}
		mode.Width = display != null ? display.getWidth() : 0;
		mode.Height = display != null ? display.getHeight() : 0;
		mode.RefreshRate = display != null && display.getRefreshRate() > 0 ? display.getRefreshRate() : 0;
		mode.Format = DESKTOP_FORMAT;
		return Objects.OK;
	}

	public static int GetAdapterIdentifier(long direct3D, int adapter, int flags, D3DADAPTER_IDENTIFIER identifier) {
		if (!adapter(direct3D, adapter)) {
			return Objects.INVALID_CALL;
		}
		// Direct3D fills these from the installed adapter and driver, but this stub gives one
		// fixed description, a zero version and a zero vendor, and it ignores flags.
		identifier.Description = "Direct3D stand-in (draws nothing)";
		identifier.DriverVersion = 0L;
		identifier.VendorID = 0;
		return Objects.OK;
	}

	/**
	 * The caps below depend on neither deviceType nor the hardware, whereas Direct3D's do.
	 */
	public static int GetDeviceCaps(long direct3D, int adapter, int deviceType, D3DCAPS caps) {
		if (!adapter(direct3D, adapter)) {
			return Objects.INVALID_CALL;
		}
		// A Direct3D 9 device with hardware transform and lighting and shader model 3.
		caps.DevCaps = 0x1fffff;
		caps.RasterCaps = 0x1ffffff;
		caps.PrimitiveMiscCaps = 0x3ffff;
		caps.SrcBlendCaps = 0x3fff;
		caps.DestBlendCaps = 0x3fff;
		caps.TextureCaps = 0x1f8f8;
		caps.TextureOpCaps = 0x3ffffff;
		caps.MaxSimultaneousTextures = 8;
		caps.MaxActiveLights = 8;
		caps.MaxStreams = 16;
		caps.NumSimultaneousRTs = 4;
		caps.VertexShaderVersion = 0xfffe0300;
		caps.PixelShaderVersion = 0xffff0300;
		return Objects.OK;
	}

	/** The plain formats and DXT1/DXT5 are taken; other four-character codes are not available. */
	private static int format(int format) {
		boolean fourCC = (format & 0xff000000) != 0;
		return !fourCC || Resources.Surface.compressed(format) ? Objects.OK : Objects.NOT_AVAILABLE;
	}

	public static int CheckDeviceFormat(long direct3D, int adapter, int deviceType, int adapterFormat, int usage, int resourceType, int format) {
		return adapter(direct3D, adapter) ? format(format) : Objects.INVALID_CALL;
	}

	public static int CheckDeviceType(long direct3D, int adapter, int deviceType, int displayFormat, int backBufferFormat, boolean windowed) {
		return adapter(direct3D, adapter) ? format(backBufferFormat) : Objects.INVALID_CALL;
	}

	public static int CheckDepthStencilMatch(long direct3D, int adapter, int deviceType, int adapterFormat, int renderTargetFormat, int depthStencilFormat) {
		return adapter(direct3D, adapter) ? format(depthStencilFormat) : Objects.INVALID_CALL;
	}

	/**
	 * multiSampleType and windowed are ignored, so any sample type passes for a format that
	 * passes, whereas Direct3D answers for that sample type.
	 */
	public static int CheckDeviceMultiSampleType(long direct3D, int adapter, int deviceType, int surfaceFormat, boolean windowed, int multiSampleType) {
		return adapter(direct3D, adapter) ? format(surfaceFormat) : Objects.INVALID_CALL;
	}

	/** Creates a device that presents to window; throws z where it cannot. */
	public static long CreateDeviceContext(long direct3D, int adapter, int deviceType, Canvas window, int behaviorFlags, D3DPRESENT_PARAMETERS parameters) {
		if (!adapter(direct3D, adapter) || window == null || parameters == null) {
			throw new z("CreateDevice");
		}
		return Objects.add(new Device(parameters));
	}
}
