package unnamed;

/**
 * A 3D pattern that TextureSynth samples slice by slice: fills width * height values of slice
 * row (of depth) into out from offset, at frequencies fx, fy and fz per texel, scaled by
 * amplitude.
 */
public interface PatternSource {
    /**
     * out must hold at least offset + width * height values.
     */
    void fillSlice(int row, int width, int height, int depth, float fx, float fy, float fz, float amplitude, float[] out, int offset);
}
