/*
 * Caches the location of one OpenGL uniform in each shader program of a ProgramState, by program
 * index. The locations array is allocated on the first lookup with one slot per program, as
 * counted at that moment. Each lookup method fills the slot for its index through
 * glGetUniformLocation, using this descriptor's display name. The getters read slots directly, by
 * index or by the state's current index. A getter called before any lookup throws
 * NullPointerException, and unfilled slots read 0.
 */
package unnamed;

import jaggl.OpenGL;

public class UniformLocations extends TypedDescriptor {

	ProgramState uniforms;
	int[] locations;

	// Looks up and caches this uniform's location in the given program.
	@Override
	public boolean isMatching(final int n) {
		if (null == this.locations) {
			// Sized once from getCount, so an index at or beyond that count throws
			// ArrayIndexOutOfBoundsException.
			this.locations = new int[this.uniforms.getCount((byte) -103)];
		}
		ShaderProgram shaderProgram = (ShaderProgram) this.uniforms.getProgram(n, (short) 5104);
		this.locations[n] = OpenGL.glGetUniformLocation(shaderProgram.programId,
				this.getDisplayName(234226375));
		// OpenGL returns -1 when the name is not an active uniform of that program, and that case
		// returns false.
		return -1 != this.locations[n];
	}

	@Override
	public final int getWidth(final int n) {
		return this.locations[n];
	}

	final int currentLocation() {
		// Reads the slot of whichever program the state marks as current, so that program must
		// already have been looked up.
		return this.locations[this.uniforms.getCurrentIndex((byte) 23)];
	}

	final int activeLocation() {
		return this.locations[this.uniforms.getCurrentIndex((byte) 26)];
	}

	@Override
	public final int getScore(final int n) {
		return this.locations[n];
	}

	@Override
	public boolean isEnabledFor(final int n) {
		if (null == this.locations) {
			this.locations = new int[this.uniforms.getCount((byte) 13)];
		}
		ShaderProgram shaderProgram = (ShaderProgram) this.uniforms.getProgram(n, (short) 21884);
		this.locations[n] = OpenGL.glGetUniformLocation(shaderProgram.programId, this.getDisplayName(234226375));
		return -1 != this.locations[n];
	}

	@Override
	public boolean isVisibleFor(final int n) {
		if (null == this.locations) {
			this.locations = new int[this.uniforms.getCount((byte) -87)];
		}
		ShaderProgram shaderProgram = (ShaderProgram) this.uniforms.getProgram(n, (short) -17401);
		this.locations[n] = OpenGL.glGetUniformLocation(shaderProgram.programId, this.getDisplayName(234226375));
		return -1 != this.locations[n];
	}

	UniformLocations(final ProgramState uniformState, final IndexEntry indexEntry) {
		super(indexEntry);
		this.locations = null;
		this.uniforms = uniformState;
	}

	@Override
	public final int getHeight(final int n) {
		return this.locations[n];
	}
}
