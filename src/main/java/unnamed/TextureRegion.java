/*
 * Redeclares BoundsProvider's disposeSurface, destroySurface and release as abstract.
 */
package unnamed;

public interface TextureRegion extends BoundsProvider {

    @Override
    public abstract void disposeSurface();


    @Override
    public abstract void destroySurface();


    @Override
    public abstract void release();
}
