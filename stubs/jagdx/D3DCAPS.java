/*
 * Stand-in for jagdx.D3DCAPS, Direct3D 9's device capability record (D3DCAPS9), filled by
 * IDirect3D.GetDeviceCaps.
 */
package jagdx;

public class D3DCAPS {
	public int DevCaps;
	public int RasterCaps;
	public int PrimitiveMiscCaps;
	public int SrcBlendCaps;
	public int DestBlendCaps;
	public int TextureCaps;
	public int TextureOpCaps;
	public int MaxSimultaneousTextures;
	public int MaxActiveLights;
	public int MaxStreams;
	public int NumSimultaneousRTs;
	public int VertexShaderVersion;
	public int PixelShaderVersion;
}
