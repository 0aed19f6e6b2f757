/*
 * Builds textures through the EffectHost for two generated 16-layer, 128 by 128 pattern sets and
 * an optional normal-and-height volume. Pattern data is generated into static fields shared by all
 * instances. The constructor uploads each set either as one volume texture, when the context
 * supports suitable 3D textures, or as sixteen 2D textures. The normal-map builders derive a
 * second static pattern and upload it as a four-byte-per-texel volume.
 */
package unnamed;

public class TerrainTextures {

	
	/**
	 * Volume texture for set A in compact mode; isLoaded checks this field in that mode.
	 */
	ModelHandle textureA = null;
	public ModelHandle textureB;
	/**
	 * Generated layer data for set A, shared by all instances and built only while still null.
	 */
	static Object packedA;
	static Object packedB;
	/**
	 * Only the pattern call for normalSource reads TILE_SIZE and TILE_SIZE_Y; texture sizes and
	 * loop bounds elsewhere are the literal 128.
	 */
	static final int TILE_SIZE = 128;
	static final int TILE_SIZE_Y = 128;
	/**
	 * The normal builders' layer loops read this, but the constructor and the source generators
	 * use the literal 16.
	 */
	public static final int LAYER_COUNT = 16;
	RasterSurface[] textureSetA = null;
	/**
	 * True when the constructor chose the volume path: 3D textures, mip volumes and the volume
	 * format must all be supported.
	 */
	public boolean compact;
	EffectHost renderContext;
	public RasterSurface[] textureSetB = null;
	public ModelHandle normalMap = null;
	/**
	 * Height pattern for the normal map, shared across instances and created by the first
	 * normal-map build that finds it null.
	 */
	static Object normalSource = null;
	/**
	 * Each ensureSourceData variant fills packedA and packedB independently, so a null one is
	 * rebuilt while an existing one is kept.
	 */
	static void ensureSourceData() { if (packedA == null) { GrayscaleMapA layerArrayA = new GrayscaleMapA(); byte[] texturesA = layerArrayA.allocateB(128, 128, 16); packedA = ByteTransform.wrap(texturesA, false, (short)1000); } if (packedB == null) { TerrainGeneratorB layerArrayB = new TerrainGeneratorB(); byte[] texturesB = layerArrayB.generateLayers(128, 128, 16); packedB = ByteTransform.wrap(texturesB, false, (short)1000); } } TerrainTextures(EffectHost host) {
		// The upload runs when compact is true or the 2D format is supported; with neither, no
		// texture is made and isLoaded stays false.
		textureB = null; normalMap = null; renderContext = host; compact = renderContext.supportsTexture3d; if (compact && !renderContext.mipVolumesSupported) compact = false; if (compact && !renderContext.isVolumeFormatSupported(PixelFormat.MODE_3_2, BufferKind.SIZE_2_1)) compact = false; if (!(!compact && !renderContext.isTextureFormatSupported(PixelFormat.MODE_3_2, BufferKind.SIZE_2_1))) {
			// Each 2D layer takes a 32768-byte slice starting at layer * 32768, two bytes per 128
			// by 128 texel, so layer 3 starts at 98304; the compact path hands each whole array to
			// one 16-deep volume instead.
			ensureSourceData(); if (!compact) { textureSetA = new RasterSurface[16]; for (int layer = 0; layer < 16; layer++) { byte[] pixelData = Codec.toByteArrayRange(packedA, layer * 32768, 32768, (byte)-37); textureSetA[layer] = (renderContext.createTexture2d(PixelFormat.MODE_3_2, 128, 128, true, pixelData)); } textureSetB = new RasterSurface[16]; for (int layer = 0; layer < 16; layer++) { byte[] pixelData = Codec.toByteArrayRange(packedB, layer * 32768, 32768, (byte)-40); textureSetB[layer] = (renderContext.createTexture2d(PixelFormat.MODE_3_2, 128, 128, true, pixelData)); } } else { byte[] dataA = Codec.toByteArray(packedA, false, 184537791); textureA = (renderContext.createVolumeTexture(PixelFormat.MODE_3_2, 128, 128, 16, true, dataA)); byte[] dataB = Codec.toByteArray(packedB, false, 184537791); textureB = (renderContext.createVolumeTexture(PixelFormat.MODE_3_2, 128, 128, 16, true, dataB)); } } } 

	/**
	 * Tests only set A, using whichever field the constructor's path fills.
	 */
	public boolean isLoaded() { if (compact) return textureA != null; return textureSetA != null; } 

	/**
	 * Returns false at once without 3D texture support; otherwise builds normalMap on the first
	 * call and returns whether it exists, so a null upload is retried on the next call.
	 */
	public boolean buildNormalMap() {
		if (!renderContext.supportsTexture3d) return false; if (normalMap == null) {
			if (normalSource == null) { byte[] heightTwo = TextureSynth.createPattern(TILE_SIZE, TILE_SIZE_Y, LAYER_COUNT, 8, new NoiseParams(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F); normalSource = ByteTransform.wrap(heightTwo, false, (short)1000); }
			// Each texel gets a normal from its wrapped neighbour heights, followed by its own height.
			byte[] heightData = Codec.toByteArray(normalSource, false, 184537791); byte[] normalsData = new byte[heightData.length * 4]; int heightIdx = 0; int normalsIdx = 0; for (int layer = 0; layer < LAYER_COUNT; layer++) { int layerHeight = heightIdx; for (int row = 0; row < 128; row++) {
				// Row neighbours wrap with & 127, so row 0 reads row 127 as its north row and row
				// 127 reads row 0 as its south; layerHeight equals layer * 16384 because heightIdx
				// advances once per texel.
				int hRow = layerHeight + row * 128; int nRow = layerHeight + (row - 1 & 127) * 128; int sRow = layerHeight + (row + 1 & 127) * 128; for (int col = 0; col < 128; col++) {
					// dX is north minus south and dY left minus right, against a fixed vertical of
					// 128; on flat ground both are 0 and the length is 128.
					int leftPos = hRow + (col - 1 & 127); int rightPos = hRow + (col + 1 & 127); float heightLeft = heightData[leftPos] & 255; float heightRight = heightData[rightPos] & 255; int topPos = nRow + col; int bottomPos = sRow + col; float heightTop = heightData[topPos] & 255; float heightBottom = heightData[bottomPos] & 255; float dX = heightTop - heightBottom; float dY = heightLeft - heightRight; float dZ = 128.0F; float nLen = dX * dX + dY * dY + dZ * dZ; double length = Math.sqrt(nLen);
					// Scaling by 128 / length and adding 127 maps each component into a byte. Flat
					// ground gives 127, 255, 127, with 255 stored as byte -1. North 200 and south
					// 100 give dX 100 and a length of about 162.4, so x is 127, y is 227 and z is
					// 205. The indexing assumes heightData holds 16 layers of 128 by 128 bytes.
					float recip = (float)(128.0 / length); byte xN = (byte)(int)(dY * recip + 127.0F); byte yN = (byte)(int)(recip * dZ + 127.0F); byte zN = (byte)(int)(dX * recip + 127.0F); byte hN = heightData[heightIdx++]; normalsData[normalsIdx++] = xN; normalsData[normalsIdx++] = yN; normalsData[normalsIdx++] = zN; normalsData[normalsIdx++] = hN; } } } normalMap = (renderContext.createVolumeTexture(PixelFormat.MODE_2_4, 128, 128, 16, true, normalsData)); } return normalMap != null; } static void ensureSourceData2() { if (packedA == null) { GrayscaleMapA layerArrayA = new GrayscaleMapA(); byte[] texturesA = layerArrayA.allocateB(128, 128, 16); packedA = ByteTransform.wrap(texturesA, false, (short)1000); } if (packedB == null) { TerrainGeneratorB layerArrayB = new TerrainGeneratorB(); byte[] texturesB = layerArrayB.generateLayers(128, 128, 16); packedB = ByteTransform.wrap(texturesB, false, (short)1000); } } public boolean buildNormalMapAlt() { if (!renderContext.supportsTexture3d) return false; if (normalMap == null) { if (normalSource == null) { byte[] heightTwo = TextureSynth.createPattern(TILE_SIZE, TILE_SIZE_Y, LAYER_COUNT, 8, new NoiseParams(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F); normalSource = ByteTransform.wrap(heightTwo, false, (short)1000); }
			// Each texel gets a normal from its wrapped neighbour heights, followed by its own height.
			byte[] heightData = Codec.toByteArray(normalSource, false, 184537791); byte[] normalsData = new byte[heightData.length * 4]; int heightIdx = 0; int normalsIdx = 0; for (int layer = 0; layer < LAYER_COUNT; layer++) { int layerHeight = heightIdx; for (int row = 0; row < 128; row++) {
				// buildNormalMapAlt repeats buildNormalMap step for step, sharing its static
				// normalSource and the instance's normalMap, so whichever runs first does the
				// work.
				int hRow = layerHeight + row * 128; int nRow = layerHeight + (row - 1 & 127) * 128; int sRow = layerHeight + (row + 1 & 127) * 128; for (int col = 0; col < 128; col++) {
					int leftPos = hRow + (col - 1 & 127); int rightPos = hRow + (col + 1 & 127); float heightLeft = heightData[leftPos] & 255; float heightRight = heightData[rightPos] & 255; int topPos = nRow + col; int bottomPos = sRow + col; float heightTop = heightData[topPos] & 255; float heightBottom = heightData[bottomPos] & 255; float dX = heightTop - heightBottom; float dY = heightLeft - heightRight; float dZ = 128.0F; float nLen = dX * dX + dY * dY + dZ * dZ; double length = Math.sqrt(nLen);
					// isLoadedAlt matches isLoaded; buildNormalMapThird, starting at the end of
					// this line, is a third copy of the normal-map build.
					float recip = (float)(128.0 / length); byte xN = (byte)(int)(dY * recip + 127.0F); byte yN = (byte)(int)(recip * dZ + 127.0F); byte zN = (byte)(int)(dX * recip + 127.0F); byte hN = heightData[heightIdx++]; normalsData[normalsIdx++] = xN; normalsData[normalsIdx++] = yN; normalsData[normalsIdx++] = zN; normalsData[normalsIdx++] = hN; } } } normalMap = (renderContext.createVolumeTexture(PixelFormat.MODE_2_4, 128, 128, 16, true, normalsData)); } return normalMap != null; } static void ensureSourceData3() { if (packedA == null) { GrayscaleMapA layerArrayA = new GrayscaleMapA(); byte[] texturesA = layerArrayA.allocateB(128, 128, 16); packedA = ByteTransform.wrap(texturesA, false, (short)1000); } if (packedB == null) { TerrainGeneratorB layerArrayB = new TerrainGeneratorB(); byte[] texturesB = layerArrayB.generateLayers(128, 128, 16); packedB = ByteTransform.wrap(texturesB, false, (short)1000); } } static void ensureSourceData4() { if (packedA == null) { GrayscaleMapA layerArrayA = new GrayscaleMapA(); byte[] texturesA = layerArrayA.allocateB(128, 128, 16); packedA = ByteTransform.wrap(texturesA, false, (short)1000); } if (packedB == null) { TerrainGeneratorB layerArrayB = new TerrainGeneratorB(); byte[] texturesB = layerArrayB.generateLayers(128, 128, 16); packedB = ByteTransform.wrap(texturesB, false, (short)1000); } } public boolean isLoadedAlt() { if (compact) return textureA != null; return textureSetA != null; } public boolean buildNormalMapThird() { if (!renderContext.supportsTexture3d) return false; if (normalMap == null) {
			if (normalSource == null) { byte[] heightTwo = TextureSynth.createPattern(TILE_SIZE, TILE_SIZE_Y, LAYER_COUNT, 8, new NoiseParams(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F); normalSource = ByteTransform.wrap(heightTwo, false, (short)1000); }
			// Each texel gets a normal from its wrapped neighbour heights, followed by its own height.
			byte[] heightData = Codec.toByteArray(normalSource, false, 184537791); byte[] normalsData = new byte[heightData.length * 4]; int heightIdx = 0; int normalsIdx = 0; for (int layer = 0; layer < LAYER_COUNT; layer++) { int layerHeight = heightIdx; for (int row = 0; row < 128; row++) {
				int hRow = layerHeight + row * 128; int nRow = layerHeight + (row - 1 & 127) * 128; int sRow = layerHeight + (row + 1 & 127) * 128; for (int col = 0; col < 128; col++) {
					int leftPos = hRow + (col - 1 & 127); int rightPos = hRow + (col + 1 & 127); float heightLeft = heightData[leftPos] & 255; float heightRight = heightData[rightPos] & 255; int topPos = nRow + col; int bottomPos = sRow + col; float heightTop = heightData[topPos] & 255; float heightBottom = heightData[bottomPos] & 255; float dX = heightTop - heightBottom; float dY = heightLeft - heightRight; float dZ = 128.0F; float nLen = dX * dX + dY * dY + dZ * dZ; double length = Math.sqrt(nLen);
					// isLoadedThird, at the end of this line, is one more copy of isLoaded.
					float recip = (float)(128.0 / length); byte xN = (byte)(int)(dY * recip + 127.0F); byte yN = (byte)(int)(recip * dZ + 127.0F); byte zN = (byte)(int)(dX * recip + 127.0F); byte hN = heightData[heightIdx++]; normalsData[normalsIdx++] = xN; normalsData[normalsIdx++] = yN; normalsData[normalsIdx++] = zN; normalsData[normalsIdx++] = hN; } } } normalMap = (renderContext.createVolumeTexture(PixelFormat.MODE_2_4, 128, 128, 16, true, normalsData)); } return normalMap != null; } public boolean isLoadedThird() { if (compact) return textureA != null; return textureSetA != null; } 
}
