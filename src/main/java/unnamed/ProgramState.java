/*
 * Tracks which ShaderProgram child of an OpenGL program group is current, and keeps the shared
 * context's activeProgram in step with it through glUseProgram. Selection goes through the four
 * can* methods, which share one body: they bind the new program at once only if this group was
 * already the active one, and otherwise leave binding to render or onStart. Each factory override
 * creates ShaderProgram children or UniformLocations descriptors. The release hooks release every
 * child and then call super.onAttach.
 */
package unnamed;

import jaggl.OpenGL;

public class ProgramState extends ModelGroup {
	/**
	 * This is a copy of currentProgram.programId taken at selection time, and it is what
	 * glUseProgram receives.
	 */
	int programId;
	/**
	 * This is null until a can* call selects a program, and render and onStart throw
	 * DefaultException while it is null.
	 */
	ShaderProgram currentProgram;
	final GlFormats context;

	@Override
	public boolean canSwap(BaseRenderer handler) {
		// Reselecting the current program is a no-op that returns true. An invalid handler returns
		// false and leaves the selection unchanged.
		if (this.currentProgram == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			// isReady has to be read before currentProgram is replaced, because afterwards it
			// would compare the context against the new program and never report that the old one
			// was bound.
			boolean wasActive = this.isReady();
			this.currentProgram = (ShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			// indexOfChild reporting -1 means the handler is not one of this group's children, and
			// that case throws IllegalArgumentException.
			if (-1 != this.currentIndex * 578699501) {
				this.programId = this.currentProgram.programId;
				if (wasActive) {
					OpenGL.glUseProgram(this.programId);
					this.context.activeProgram = this.currentProgram;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * Releases every child through onAttach before running the superclass finalizer.
	 */
	void releaseAndFinalize() throws Throwable {
		this.onAttach();
		super.finalize();
	}

	@Override
	public void render() {
		// Calls glUseProgram only when the context has a different active program, which avoids a
		// redundant driver call on repeated renders.
		if (this.context.activeProgram != this.currentProgram) {
			if (null == this.currentProgram) {
				throw new DefaultException();
			} else {
				OpenGL.glUseProgram(this.programId);
				this.context.activeProgram = this.currentProgram;
			}
		}
	}

	@Override
	public void load() {
	}

	@Override
	public boolean isReady() {
		// This is also true when both the context's active program and currentProgram are null.
		return this.context.activeProgram == this.currentProgram;
	}

	@Override
	void onAttach() {
		// getSize is re-evaluated on every pass, and each child is cast to ShaderProgram, which
		// holds because every factory method here creates one.
		for (int index = 0; index < this.getSize((byte) -10); ++index) {
			((ShaderProgram) this.getChildAt(index, (short) 2562)).release();
		}

		super.onAttach();
	}

	@Override
	void onDetach() {
		for (int index = 0; index < this.getSize((byte) -37); ++index) {
			((ShaderProgram) this.getChildAt(index, (short) -17899)).release();
		}

		super.onAttach();
	}

	void disposeAndFinalize() throws Throwable {
		this.onAttach();
		super.finalize();
	}

	@Override
	BaseRenderer createText(EffectHost host, ItemDef def) {
		// Every factory override casts the host to GlFormats, so a host of another type fails with
		// ClassCastException.
		return new ShaderProgram((GlFormats) host, this, def);
	}

	@Override
	BaseRenderer createChild(EffectHost host, ItemDef def) {
		return new ShaderProgram((GlFormats) host, this, def);
	}

	void cleanupAndFinalize() throws Throwable {
		this.onAttach();
		super.finalize();
	}

	@Override
	public void renderFrame() {
	}

	@Override
	public void onStart() {
		if (this.context.activeProgram == this.currentProgram) {
			return;
		}

		if (null == this.currentProgram) {
			throw new DefaultException();
		}

		OpenGL.glUseProgram(this.programId);
		this.context.activeProgram = this.currentProgram;
	}

	@Override
	public void onStop() {
	}

	ProgramState(GlFormats context, ArchiveIndex archive) {
		super(context, archive);
		this.context = context;
	}

	@Override
	public boolean isActive() {
		return this.context.activeProgram == this.currentProgram;
	}

	@Override
	BaseRenderer createSprite(EffectHost host, ItemDef def) {
		return new ShaderProgram((GlFormats) host, this, def);
	}

	@Override
	public boolean canMove(BaseRenderer handler) {
		if (this.currentProgram == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			boolean wasActive = this.isReady();
			this.currentProgram = (ShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			if (-1 != this.currentIndex * 578699501) {
				this.programId = this.currentProgram.programId;
				if (wasActive) {
					OpenGL.glUseProgram(this.programId);
					this.context.activeProgram = this.currentProgram;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	@Override
	BaseRenderer createBox(EffectHost host, ItemDef def) {
		return new ShaderProgram((GlFormats) host, this, def);
	}

	@Override
	TypedDescriptor buildView(IndexEntry entry) {
		// Each descriptor built here is a UniformLocations tied to this group.
		return new UniformLocations(this, entry);
	}

	@Override
	void onReset() {
		for (int index = 0; index < this.getSize((byte) -7); ++index) {
			((ShaderProgram) this.getChildAt(index, (short) -6281)).release();
		}

		super.onAttach();
	}

	@Override
	TypedDescriptor createMaterial(IndexEntry entry) {
		return new UniformLocations(this, entry);
	}

	@Override
	void onPause() {
		for (int index = 0; index < this.getSize((byte) -10); ++index) {
			((ShaderProgram) this.getChildAt(index, (short) 18381)).release();
		}

		super.onAttach();
	}

	@Override
	protected void finalize() throws Throwable {
		// Releases all children before the superclass finalizer runs.
		this.onAttach();
		super.finalize();
	}

	@Override
	BaseRenderer createGroup(EffectHost host, ItemDef def) {
		return new ShaderProgram((GlFormats) host, this, def);
	}

	@Override
	public boolean canRemove(BaseRenderer handler) {
		if (this.currentProgram == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			boolean wasActive = this.isReady();
			this.currentProgram = (ShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			if (-1 != this.currentIndex * 578699501) {
				this.programId = this.currentProgram.programId;
				if (wasActive) {
					OpenGL.glUseProgram(this.programId);
					this.context.activeProgram = this.currentProgram;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	@Override
	TypedDescriptor createBuffer(IndexEntry entry) {
		return new UniformLocations(this, entry);
	}

	@Override
	public boolean canAccept(BaseRenderer handler) {
		if (this.currentProgram == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			boolean wasActive = this.isReady();
			this.currentProgram = (ShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			if (-1 != this.currentIndex * 578699501) {
				this.programId = this.currentProgram.programId;
				if (wasActive) {
					OpenGL.glUseProgram(this.programId);
					this.context.activeProgram = this.currentProgram;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}
}
