/*
 * Draws a textured pass through the EffectHost held in host. renderContent begins a pass and runs
 * prepareShadow, which sets the transform and matrices from pendingQueue and configures texture
 * unit 0 with secondaryView and activeQueue; it then binds stream 0 from session and the listener
 * vertex declaration and draws stage. start, reset and pause draw with unit 0 setup only, while
 * resume, stop, tick and dispose first configure unit 1 with primaryView, finishedQueue and blend
 * factors, then clear that unit afterwards. The scroll and pointer callbacks forward their
 * coordinates to the host's offsets.
 */
package unnamed;

public final class ScreenRenderer extends ViewPanelBase {

    void renderBackground() {
        host.beginPass();
        prepareShadow();
        host.bindStream(0, session);
        host.setVertexDeclaration(listener);
        host.drawPrimitives(Priority.critical, stage, 2);
    }

    @Override
    public void start() {
        renderContent();
    }

    @Override
    public void resume() {
        // Unit 1 is configured before renderContent runs, so its texture and blend settings are in
        // place for the draw.
        host.selectUnit(1);
        host.bindTexture(primaryView);
        host.textureTransform().set(finishedQueue);
        host.setTextureMode(Priority2.LOW);
        host.setBlendFactors(Category.THIRD, Category.NONE);
        host.setColourSource(0, Kind.NONE);
        renderContent();
        // prepareShadow inside renderContent leaves unit 0 selected, so unit 1 is selected again
        // here so that resetUnit clears the unit configured above.
        host.selectUnit(1);
        host.resetUnit();
    }

    void renderContent() {
        host.beginPass();
        prepareShadow();
        host.bindStream(0, session);
        host.setVertexDeclaration(listener);
        host.drawPrimitives(Priority.critical, stage, 2);
    }

    @Override
    public void reset() {
        renderContent();
    }

    @Override
    public void stop() {
        host.selectUnit(1);
        host.bindTexture(primaryView);
        host.textureTransform().set(finishedQueue);
        host.setTextureMode(Priority2.LOW);
        host.setBlendFactors(Category.THIRD, Category.NONE);
        host.setColourSource(0, Kind.NONE);
        renderContent();
        host.selectUnit(1);
        host.resetUnit();
    }

    @Override
    public void scrollTo(int x, int y) {
        // X and y are set as two separate host calls; onMove and onDrag do the same.
        host.setOffsetX(x);
        host.setOffsetY(y);
    }

    void renderContentAlt() {
        host.beginPass();
        prepareShadow();
        host.bindStream(0, session);
        host.setVertexDeclaration(listener);
        host.drawPrimitives(Priority.critical, stage, 2);
    }

    void prepareBase() {
        host.setTransform(pendingQueue);
        host.setMatrices(Matrix.DEFAULT, Matrix.DEFAULT, pendingQueue);
        host.selectUnit(0);
        host.bindTexture(secondaryView);
        host.setColourSource(0, Kind.SECOND);
        host.setAlphaSource(0, Kind.SECOND);
        host.setColourSource(1, Kind.FIRST);
        host.setAlphaSource(1, Kind.FIRST);
        host.textureTransform().set(activeQueue);
        host.setTextureMode(Priority2.LOW);
    }

    void prepareLayers() {
        host.setTransform(pendingQueue);
        host.setMatrices(Matrix.DEFAULT, Matrix.DEFAULT, pendingQueue);
        host.selectUnit(0);
        host.bindTexture(secondaryView);
        host.setColourSource(0, Kind.SECOND);
        host.setAlphaSource(0, Kind.SECOND);
        host.setColourSource(1, Kind.FIRST);
        host.setAlphaSource(1, Kind.FIRST);
        host.textureTransform().set(activeQueue);
        host.setTextureMode(Priority2.LOW);
    }

    public ScreenRenderer(EffectHost effectHost) {
        super(effectHost);
    }

    @Override
    public void pause() {
        renderContent();
    }

    @Override
    public void tick() {
        host.selectUnit(1);
        host.bindTexture(primaryView);
        host.textureTransform().set(finishedQueue);
        host.setTextureMode(Priority2.LOW);
        host.setBlendFactors(Category.THIRD, Category.NONE);
        host.setColourSource(0, Kind.NONE);
        renderContent();
        host.selectUnit(1);
        host.resetUnit();
    }

    void prepareShadow() {
        host.setTransform(pendingQueue);
        host.setMatrices(Matrix.DEFAULT, Matrix.DEFAULT, pendingQueue);
        // Selects unit 0 and leaves it selected on return, which is why the callers that configure
        // unit 1 reselect it afterwards.
        host.selectUnit(0);
        host.bindTexture(secondaryView);
        host.setColourSource(0, Kind.SECOND);
        host.setAlphaSource(0, Kind.SECOND);
        host.setColourSource(1, Kind.FIRST);
        host.setAlphaSource(1, Kind.FIRST);
        host.textureTransform().set(activeQueue);
        host.setTextureMode(Priority2.LOW);
    }

    @Override
    public void dispose() {
        host.selectUnit(1);
        host.bindTexture(primaryView);
        host.textureTransform().set(finishedQueue);
        host.setTextureMode(Priority2.LOW);
        host.setBlendFactors(Category.THIRD, Category.NONE);
        host.setColourSource(0, Kind.NONE);
        renderContent();
        host.selectUnit(1);
        host.resetUnit();
    }

    @Override
    public void onMove(int x, int y) {
        host.setOffsetX(x);
        host.setOffsetY(y);
    }

    @Override
    public void onDrag(int x, int y) {
        host.setOffsetX(x);
        host.setOffsetY(y);
    }
}
