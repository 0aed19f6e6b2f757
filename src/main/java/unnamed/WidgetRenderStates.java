/*
 * Configures a two-stage texture combine on the host and then submits the widget's batch draw,
 * using one of two fixed setups. Each state method selects texture unit 0 and sets the combine
 * modes and the colour and alpha operands of stages 0 and 1. It then calls applyDefaults, which
 * binds the widget's target, loads its pending matrix into the texture matrix, sets low priority
 * and calls drawBatch with the widget's target, preset and frame values. One setup uses combine
 * modes NONE, THIRD with THIRD as the stage-0 alpha operand; the other uses NONE, NONE with
 * SECOND. Several methods only delegate to setFrame(0), and two pass a matrix to loadSourceMatrix
 * along with the host's view and projection matrices.
 */
package unnamed;

public class WidgetRenderStates extends BaseWidget {
	@Override
	public void moveX(int dummy) {
		// Stage 0 takes its colour from SECOND but its alpha from THIRD. The same body recurs in
		// setZoom, moveY, stepX, setRotation, setTargetIndex and stepZ.
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void queueSource(Matrix matrix) {
		// The view and projection matrices are read from the host at call time, so the source is
		// combined with whatever the host holds at that moment.
		this.host.loadSourceMatrix(matrix, this.host.viewMatrix, this.host.projectionMatrix);
	}

	@Override
	public void setProjection(boolean dummy) {
		// Combine modes are set after the operands here, while setFrame sets them first; the host
		// calls are otherwise the same.
		this.host.selectTextureUnit(0);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.SECOND);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.host.setCombineModes(Category.NONE, Category.NONE);
		this.applyDefaults();
	}

	@Override
	public void setLocked(boolean dummy) {
		this.host.selectTextureUnit(0);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.SECOND);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.host.setCombineModes(Category.NONE, Category.NONE);
		this.applyDefaults();
	}

	@Override
	public void setFrame(int dummy) {
		// This NONE, NONE setup, with SECOND for both stage-0 operands, is the one that resetAll,
		// updateCamera, advanceFrame, finishMove, clearPending and snapToTarget reach through
		// setFrame(0).
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.NONE);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.SECOND);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void setZoom(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void moveY(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void resetAll() {
		this.setFrame(0);
	}

	@Override
	public void updateCamera() {
		this.setFrame(0);
	}

	@Override
	public void advanceFrame() {
		this.setFrame(0);
	}

	@Override
	public void setVisible(boolean dummy) {
		this.host.selectTextureUnit(0);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.SECOND);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.host.setCombineModes(Category.NONE, Category.NONE);
		this.applyDefaults();
	}

	/**
	 * Makes the same calls as applyDefaults, and applyBlendState repeats them as well.
	 */
	void applyTextureState() {
		this.host.bindTarget(this.target);
		this.host.getTextureMatrix().load(this.pending);
		this.host.setPriority(Priority2.LOW);
		this.host.drawBatch(Priority.none, this.targetIndex, this.presetIndex, this.frameCount, this.frameIndex);
	}

	void applyBlendState() {
		this.host.bindTarget(this.target);
		this.host.getTextureMatrix().load(this.pending);
		this.host.setPriority(Priority2.LOW);
		this.host.drawBatch(Priority.none, this.targetIndex, this.presetIndex, this.frameCount, this.frameIndex);
	}

	void applyDefaults() {
		this.host.bindTarget(this.target);
		// Target binding, the texture matrix load and the priority change all come before
		// drawBatch, so each is in place when the batch is submitted.
		this.host.getTextureMatrix().load(this.pending);
		this.host.setPriority(Priority2.LOW);
		this.host.drawBatch(Priority.none, this.targetIndex, this.presetIndex, this.frameCount, this.frameIndex);
	}

	@Override
	public void finishMove() {
		this.setFrame(0);
	}

	@Override
	public void stepX(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void setRotation(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void setSource(Matrix matrix) {
		this.host.loadSourceMatrix(matrix, this.host.viewMatrix, this.host.projectionMatrix);
	}

	@Override
	public void clearPending() {
		this.setFrame(0);
	}

	@Override
	public void setTargetIndex(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void snapToTarget() {
		this.setFrame(0);
	}

	@Override
	public void stepZ(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.THIRD);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.THIRD);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	@Override
	public void setTarget(int dummy) {
		this.host.selectTextureUnit(0);
		this.host.setCombineModes(Category.NONE, Category.NONE);
		this.host.setColourOperand(0, Kind.SECOND);
		this.host.setAlphaOperand(0, Kind.SECOND);
		this.host.setColourOperand(1, Kind.THIRD);
		this.host.setAlphaOperand(1, Kind.THIRD);
		this.applyDefaults();
	}

	public WidgetRenderStates(EffectHost host) {
		super(host);
	}
}
