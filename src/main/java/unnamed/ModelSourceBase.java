/*
 * Declares five abstract accessors, each returning a TextureImage, for subclasses to supply; the
 * constructor adds no state.
 */
package unnamed;

public abstract class ModelSourceBase extends KindRegistry {
	abstract TextureImage getFirstSource();

	abstract TextureImage getSecondSource();

	abstract TextureImage getThirdSource();

	abstract TextureImage getFourthSource();

	ModelSourceBase() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abg.<init>(" + ')');
		}
	}

	abstract TextureImage getFifthSource();
}
