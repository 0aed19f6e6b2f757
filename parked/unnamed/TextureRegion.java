package unnamed;

/**
 * Redeclares BoundsProvider's three methods, adding no members.
 */
public interface TextureRegion extends BoundsProvider {

    @Override
    public abstract void prepare();


    @Override
    public abstract void apply();


    @Override
    public abstract void release();
}
