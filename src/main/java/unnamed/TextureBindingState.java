/*
 * Selects one D3dShaderProgram child as the current binding and pushes its vertex and pixel
 * shaders to the Direct3DRenderSystem. render and onStart apply the selection and set bound. load,
 * onStop and renderFrame clear both shaders and drawListener, unbind the textures on units 1 and
 * 0, and clear bound. The four can* methods share one body: they switch the selection and push it
 * to the device at once only while bound is true; otherwise the next render applies it. Factory
 * overrides create D3dShaderProgram children and IndexedLookup descriptors.
 */
package unnamed;

/**
 * Direct3D version of the program group. bound records whether this group's shaders are set on the
 * device, and isReady and isActive test the context's drawListener.
 */
public final class TextureBindingState extends ModelGroup {
	/**
	 * This is null until a can* call selects a child, and render and onStart throw
	 * DefaultException while it is null.
	 */
	D3dShaderProgram currentBinding;
	final Direct3DRenderSystem context;
	boolean bound;

	@Override
	TypedDescriptor createBuffer(IndexEntry entry) {
		return new IndexedLookup(this, entry);
	}

	@Override
	BaseRenderer createText(EffectHost host, ItemDef def) {
		return new D3dShaderProgram((Direct3DRenderSystem) host, this, def);
	}

	@Override
	public boolean canAccept(BaseRenderer handler) {
		// Reselecting the same child returns true with no device calls. An invalid handler returns
		// false and leaves the selection unchanged.
		if (this.currentBinding == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			this.currentBinding = (D3dShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			// A handler that is not a child makes indexOfChild report -1, which throws
			// IllegalArgumentException. This path never changes bound; only render, onStart and
			// the clearing methods do.
			if (-1 != this.currentIndex * 578699501) {
				if (this.bound) {
					this.context.setVertexShader(this.currentBinding.vertexShader);
					this.context.setPixelShader(this.currentBinding.pixelShader);
					this.context.drawListener = this.currentBinding;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	@Override
	TypedDescriptor buildView(IndexEntry entry) {
		return new IndexedLookup(this, entry);
	}

	@Override
	public void render() {
		// There is no check here for whether the shaders are already set, so every call pushes
		// both of them again. Setting bound lets later can* calls update the device straight away.
		if (null == this.currentBinding) {
			throw new DefaultException();
		} else {
			this.context.setVertexShader(this.currentBinding.vertexShader);
			this.context.setPixelShader(this.currentBinding.pixelShader);
			this.context.drawListener = this.currentBinding;
			this.bound = true;
		}
	}

	@Override
	public void load() {
		// Zero handles clear both shader stages. With bound false, later selections wait for the
		// next render.
		this.context.setVertexShader(0L);
		this.context.setPixelShader(0L);
		this.bound = false;
		this.context.drawListener = null;
		// Unit 1 is cleared before unit 0, so unit 0 is left selected for any texture binds that
		// follow.
		this.context.selectTextureUnit(1);
		this.context.bindTexture((LockHandler) null);
		this.context.selectTextureUnit(0);
		this.context.bindTexture((LockHandler) null);
	}

	@Override
	BaseRenderer createBox(EffectHost host, ItemDef def) {
		return new D3dShaderProgram((Direct3DRenderSystem) host, this, def);
	}

	@Override
	public void onStart() {
		if (null == this.currentBinding) {
			throw new DefaultException();
		} else {
			this.context.setVertexShader(this.currentBinding.vertexShader);
			this.context.setPixelShader(this.currentBinding.pixelShader);
			this.context.drawListener = this.currentBinding;
			this.bound = true;
		}
	}

	@Override
	public void onStop() {
		this.context.setVertexShader(0L);
		this.context.setPixelShader(0L);
		this.bound = false;
		this.context.drawListener = null;
		this.context.selectTextureUnit(1);
		this.context.bindTexture((LockHandler) null);
		this.context.selectTextureUnit(0);
		this.context.bindTexture((LockHandler) null);
	}

	TextureBindingState(Direct3DRenderSystem context, ArchiveIndex archive) {
		super(context, archive);
		this.context = context;
		// Starting unbound means a selection made before the first render touches no device state.
		this.bound = false;
	}

	@Override
	public boolean isActive() {
		// After a clearing call, drawListener is null, so this reports false once a binding is
		// selected and true only while currentBinding is also null.
		return this.context.drawListener == this.currentBinding;
	}

	@Override
	public void renderFrame() {
		this.context.setVertexShader(0L);
		this.context.setPixelShader(0L);
		this.bound = false;
		this.context.drawListener = null;
		this.context.selectTextureUnit(1);
		this.context.bindTexture((LockHandler) null);
		this.context.selectTextureUnit(0);
		this.context.bindTexture((LockHandler) null);
	}

	@Override
	public boolean isReady() {
		return this.context.drawListener == this.currentBinding;
	}

	@Override
	BaseRenderer createSprite(EffectHost host, ItemDef def) {
		return new D3dShaderProgram((Direct3DRenderSystem) host, this, def);
	}

	@Override
	BaseRenderer createGroup(EffectHost host, ItemDef def) {
		return new D3dShaderProgram((Direct3DRenderSystem) host, this, def);
	}

	@Override
	public boolean canRemove(BaseRenderer handler) {
		if (this.currentBinding == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			this.currentBinding = (D3dShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			if (-1 != this.currentIndex * 578699501) {
				if (this.bound) {
					this.context.setVertexShader(this.currentBinding.vertexShader);
					this.context.setPixelShader(this.currentBinding.pixelShader);
					this.context.drawListener = this.currentBinding;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	@Override
	BaseRenderer createChild(EffectHost host, ItemDef def) {
		return new D3dShaderProgram((Direct3DRenderSystem) host, this, def);
	}

	@Override
	TypedDescriptor createMaterial(IndexEntry entry) {
		return new IndexedLookup(this, entry);
	}

	@Override
	public boolean canMove(BaseRenderer handler) {
		if (this.currentBinding == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			this.currentBinding = (D3dShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			if (-1 != this.currentIndex * 578699501) {
				if (this.bound) {
					this.context.setVertexShader(this.currentBinding.vertexShader);
					this.context.setPixelShader(this.currentBinding.pixelShader);
					this.context.drawListener = this.currentBinding;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	@Override
	public boolean canSwap(BaseRenderer handler) {
		if (this.currentBinding == handler) {
			return true;
		} else if (!handler.isValid()) {
			return false;
		} else {
			this.currentBinding = (D3dShaderProgram) handler;
			this.currentIndex = -854713115 * this.indexOfChild(handler, -2133804826);
			if (-1 != this.currentIndex * 578699501) {
				if (this.bound) {
					this.context.setVertexShader(this.currentBinding.vertexShader);
					this.context.setPixelShader(this.currentBinding.pixelShader);
					this.context.drawListener = this.currentBinding;
				}

				return true;
			} else {
				throw new IllegalArgumentException();
			}
		}
	}
}
