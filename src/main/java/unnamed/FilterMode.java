package unnamed;

/**
 * A texture stage's sampling filter as the Direct3D toolkit last sent it (stageFilters). DEFAULT
 * is the filtering the device is reset to: linear magnification, minification and mip filtering
 * (sampler states 5, 6 and 7 at 2).
 */
final class FilterMode {
	/**
	 * Compared by identity; DEFAULT marks a stage as reset to linear filtering.
	 */
	static final FilterMode DEFAULT = new FilterMode();
}
