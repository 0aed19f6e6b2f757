/*
 * Holds one program's Direct3D vertex and pixel shaders and a CPU-side copy of each stage's float
 * constant registers, four floats per register. The constructor reads the bytecode and registers
 * the program with the renderer. The first successful call to isReady, isAvailable or isValid
 * creates the device shaders and sizes both constant arrays from the parameter bindings in
 * paramTable. Setters take either a typed descriptor or a packed stage/register slot, write into
 * those arrays and mark the stage dirty. beforeDraw uploads each dirty stage whole, and the
 * release methods give the shader handles back either at once or through the renderer's release
 * queue.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public final class D3dShaderProgram extends BaseRenderer implements DeviceResource, DrawListener
{
	/**
	 * Source of the device handle used to create shaders and upload constants, of the scratch
	 * buffer used for uploads, and of texture-unit binding; isReady reads it without a null check.
	 */
	Direct3DRenderSystem renderer;
	/**
	 * Device handles of the created shaders, 0 when a stage had no bytecode, creation returned 0,
	 * or the handle was already released; every release path tests for 0 and then zeroes the
	 * field, so each handle is given up once.
	 */
	long vertexShader;
	long pixelShader;
	/**
	 * Bytecode read through the renderer at construction; it stays null when the source has no
	 * label (vertex) or no hint (pixel), and that stage's shader is then never created.
	 */
	byte[] vertexBytecode;
	byte[] pixelBytecode;
	/**
	 * Becomes true only after both constant arrays exist, so a true flag means setters can index
	 * them; while false, each readiness check tries to build the shaders again.
	 */
	boolean initialized = false;
	/**
	 * Indexed by stage; null until the first successful readiness check, so every setter needs
	 * that check to have passed first or it fails on a null array.
	 */
	final float[][] constants = new float[2][];
	/**
	 * Shared by every instance as the target of the matrix conversions; each caller copies out of
	 * it right after filling it, so its contents never need to outlive one call.
	 */
	static final float[] scratchMatrix = new float[16];
	/**
	 * Index into constants and dirty, and the value carried in the high half of a packed slot.
	 */
	static final int STAGE_VERTEX = 0;
	static final int STAGE_PIXEL = 1;
	/**
	 * Set by every write to a stage and cleared by uploadConstants, so an untouched stage is not
	 * sent to the device again.
	 */
	final boolean[] dirty = new boolean[2];
	/**
	 * Supplies the list of programs, used to find this program's position, and the two binding
	 * lists whose per-program register tables size the constant arrays.
	 */
	TextureBindingState paramTable;

	// Slot values carry the shader stage in the high 16 bits and the register in the low 16 bits.
	@Override
	void loadMatrixAt(int location, Matrix mat) {
		// Example: location 0x00010005 gives stage 1 (pixel) and register 5, so the matrix lands
		// in pixel floats 20 to 35.
		final int stage = location >> 16, reg = location & 0xFFFF;
		// Sixteen floats fill four registers; the stage array must reach reg * 4 + 16, or
		// arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(mat.toFloat4x4(scratchMatrix), 0, constants[stage], reg * 4, 16);
		dirty[stage] = true;
	}

	/**
	 * Delegates bytecode loading and registration to the two-argument constructor, then keeps the
	 * renderer and binding table that the readiness checks read.
	 */
	D3dShaderProgram(Direct3DRenderSystem renderer, TextureBindingState paramTable, ItemDef source)
	{
		this(renderer, source);
		this.renderer = renderer;
		this.paramTable = paramTable;
	}

	/**
	 * Copies the source name, loads bytecode for each stage the source names, and registers the
	 * program; a source with neither label nor hint gives a program whose readiness checks always
	 * return false.
	 */
	D3dShaderProgram(Direct3DRenderSystem renderer, ItemDef source)
	{
		this.text = source.name;
		if (source.label != null) {
			this.label = source.label;
			this.vertexBytecode = renderer.loadShaderBytes(source.label);
		}
		if (source.hint != null) {
			this.hint = source.hint;
			this.pixelBytecode = renderer.loadShaderBytes(source.hint);
		}
		// Pairs with the unregisterResource call in release, releaseAll and dispose.
		renderer.registerResource(this);
	}

	/**
	 * Builds the program once, on first use. Each stage with bytecode gets a device shader; when
	 * both creations give 0 it returns false with initialized still false, so a later call tries
	 * again. Otherwise it finds this program's position in paramTable, reads every binding's
	 * register range for this program, and allocates each stage's constant array just large enough
	 * for the highest register used.
	 */
	@Override
	public boolean isReady()
	{
		if (this.initialized) {
			return true;
		}

		// A stage without bytecode gets handle 0 without touching the device.
		this.vertexShader = vertexBytecode != null ? IDirect3DDevice.CreateVertexShader(this.renderer.deviceHandle, vertexBytecode) : 0;
		this.pixelShader = pixelBytecode != null ? IDirect3DDevice.CreatePixelShader(this.renderer.deviceHandle, pixelBytecode) : 0;

		// One working stage is enough to go on; the other stage then keeps handle 0.
		if (this.vertexShader == 0 && this.pixelShader == 0) {
			return false;
		}

		// Stays -1 when this program is not among paramTable's children.
		int myIndex = -1;
		for (int i = 0; i < this.paramTable.getSize((byte) -60); i++) {
			if (this.paramTable.getChildAt(i, (short) -3422) == this) {
				myIndex = i;
				break;
			}
		}

		int vertCount = this.paramTable.getPrimaryCount(-1398748446);
		int pixelCount = this.paramTable.getSecondaryCount((byte) 69);
		int i;
		// Each binding of both lists is passed this program's position through isMatching before
		// the register sizes are read.
		for (i = 0; i < vertCount; i++) {
			this.paramTable.getPrimaryAtIndex(i, 2112722456).isMatching(myIndex);
		}
		for (i = 0; i < pixelCount; i++) {
			this.paramTable.getSecondaryAt(i, (byte) 1).isMatching(myIndex);
		}

		int maxVertReg = 0, maxPixReg = 0;
		// Column of this program in every binding's innerValues and outerValues tables.
		int thisEffect = this.paramTable.indexOfChild(this, -2133804826);
		// Walks both lists as one range: with vertCount 3 and pixelCount 2, indexes 0 to 2 are
		// primary bindings and 3 and 4 are secondary bindings 0 and 1.
		for (i = 0; i < vertCount + pixelCount; i++) {
			IndexedLookup bind = (IndexedLookup) (i < vertCount ? this.paramTable
					.getPrimaryAtIndex(i, 2057322901) : this.paramTable.getSecondaryAt(i - vertCount, (byte) 1));

			ItemKind2 type = bind.getPrimaryTypeRef(-948360083);
			int arrSize = 1;
			// An array binding is sized by its element type, and its element count becomes the
			// multiplier.
			if (type == ItemKind2.kind106) {
				type = bind.getSecondaryTypeChecked((byte) 57);
				arrSize = bind.getIndexChecked((byte) 62);
			}
			// Number of 4-float registers taken by one element of this type.
			int regCount;
			switch (type.id * -2077201221) {
				case 40, 14, 15, 42, 102 -> regCount = 1;
				case 117, 12, 33, 90 -> regCount = 4;
				case 37, 29, 32, 55 -> regCount = 3;
				case 114, 7, 123, 100 -> regCount = 2;
				// A type not listed takes no registers and so never raises either maximum.
				default -> regCount = 0;
			}
			// Example: a three-element array of a two-register type takes 6 registers.
			regCount *= arrSize;
			// A negative start register means the binding is absent from that stage. Example:
			// start register 5 with 4 registers gives an end of 9, so the vertex array gets 36
			// floats.
			if (bind.innerValues[thisEffect] >= 0 && maxVertReg < bind.innerValues[thisEffect] + regCount) {
				maxVertReg = bind.innerValues[thisEffect] + regCount;
			}
			if (bind.outerValues[thisEffect] >= 0 && maxPixReg < bind.outerValues[thisEffect] + regCount) {
				maxPixReg = bind.outerValues[thisEffect] + regCount;
			}
		}

		// A stage used by no binding gets a zero-length array, and uploadConstants then sends zero
		// registers for it.
		this.constants[STAGE_VERTEX] = new float[maxVertReg * 4];
		this.constants[STAGE_PIXEL] = new float[maxPixReg * 4];
		// Set last so setters never see true while an array is still null.
		this.initialized = true;

		return true;
	}

	/**
	 * Accepts a kind15 or kind42 parameter and writes only the first float of its register,
	 * leaving the other three as they were; any other type throws UniformTypeException before
	 * anything is written.
	 */
	@Override
	void setFloat(TypedDescriptor loc, float value)
	{
		// A negative register means the parameter is not used by that stage; each stage is written
		// and marked dirty only when its register is 0 or more. Example: vr 2 writes vertex float
		// 8.
		int vr = ((IndexedLookup) loc).innerValueC();
		int pr = ((IndexedLookup) loc).outerValueB();
		if (loc.getPrimaryTypeRef(1255321592) == ItemKind2.kind15 || loc.getPrimaryTypeRef(1701446572) == ItemKind2.kind42) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4] = value;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4] = value;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(loc, "");
	}

	/**
	 * Accepts only kind40 and writes the first two floats of the register in each stage that uses
	 * it.
	 */
	@Override
	void setFloat2(TypedDescriptor loc, float a, float b)
	{
		int vr = ((IndexedLookup) loc).innerValueC();
		int pr = ((IndexedLookup) loc).outerValueB();
		if (loc.getPrimaryTypeRef(949249113) == ItemKind2.kind40) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = a;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = b;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = a;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = b;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(loc, "");
	}

	/**
	 * Accepts only kind33 and fills four registers per stage with the 16 floats from toFloat4x4;
	 * the conversion runs again for the pixel stage, refilling the shared scratch array.
	 */
	@Override
	void applyMatrix(TypedDescriptor param, Matrix mat)
	{
		int vr = ((IndexedLookup) param).innerValueC();
		int pr = ((IndexedLookup) param).outerValueB();
		if (param.getPrimaryTypeRef(-875347528) == ItemKind2.kind33) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, mat.toFloat4x4(scratchMatrix), 16);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, mat.toFloat4x4(scratchMatrix), 16);
			}
			return;
		}
		throw new UniformTypeException(param, "");
	}

	/**
	 * Queues the handles for release through the renderer instead of releasing them here.
	 */
	void releaseShaders()
	{
		this.releaseHandles();
	}

	/**
	 * Accepts only kind114 and fills two registers per stage with the 8 floats from toFloat2x4.
	 */
	@Override
	void setMatrix(TypedDescriptor loc, Matrix mat)
	{
		int vr = ((IndexedLookup) loc).innerValueC();
		int pr = ((IndexedLookup) loc).outerValueB();
		if (loc.getPrimaryTypeRef(-449558993) == ItemKind2.kind114) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, mat.toFloat2x4(scratchMatrix), 8);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, mat.toFloat2x4(scratchMatrix), 8);
			}
			return;
		}
		throw new UniformTypeException(loc, "");
	}

	/**
	 * Same checks and writes as applyMatrix: kind114 is refused, only kind33 takes a 4x4 matrix
	 * into four registers.
	 */
	@Override
	void setTargetBufferB(TypedDescriptor location, Matrix mat)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(965136983) == ItemKind2.kind33) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, mat.toFloat4x4(scratchMatrix), 16);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, mat.toFloat4x4(scratchMatrix), 16);
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Accepts only kind106 and copies count floats, not registers, from the start register.
	 * Example: count 6 at register 3 writes floats 12 to 17, filling register 3 and half of
	 * register 4.
	 */
	@Override
	void setFloatArray(TypedDescriptor param, float[] values, int count)
	{
		int vr = ((IndexedLookup) param).innerValueC();
		int pr = ((IndexedLookup) param).outerValueB();
		if (param.getPrimaryTypeRef(-1036673167) == ItemKind2.kind106) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, values, count);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, values, count);
			}
			return;
		}
		throw new UniformTypeException(param, "");
	}

	/**
	 * Binds the texture to unit slot; the descriptor plays no part, and neither the constants nor
	 * the dirty flags change.
	 */
	@Override
	void bindHandler(TypedDescriptor location, int slot, LockHandler value)
	{
		this.renderer.selectTextureUnit(slot);
		this.renderer.bindTexture(value);
	}

	/**
	 * Writes the first three floats of the packed slot's register; the fourth keeps its value.
	 */
	@Override
	void setFloat3At(int slot, float x, float y, float z)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.dirty[stage] = true;
	}

	/**
	 * Copies floatCount floats into the vertex array from register reg without any type check; the
	 * caller must keep reg * 4 + floatCount within the array.
	 */
	final void writeVertexFloatsRaw(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_VERTEX], reg * 4,
				floatCount);
		this.dirty[STAGE_VERTEX] = true;
	}

	/**
	 * Copies only the first 12 of the 16 floats toFloat4x4 fills, that is three registers; the
	 * last four are dropped.
	 */
	@Override
	void applyMatrixAt(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat4x4(scratchMatrix), 0, this.constants[stage], reg * 4, 12);
		this.dirty[stage] = true;
	}

	/**
	 * Copies count floats from the packed slot's register start; count is in floats, so 8 fills
	 * two registers.
	 */
	@Override
	void setColorArray(int slot, float[] source, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(source, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Copies the full 16-float conversion, four registers, from the packed slot's register.
	 */
	@Override
	void setIndices(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat4x4(scratchMatrix), 0, this.constants[stage], reg * 4, 16);
		this.dirty[stage] = true;
	}

	/**
	 * Copies count floats into the packed slot's stage from its register start, with no type
	 * check.
	 */
	@Override
	void setFloatArrayAt(int slot, float[] source, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(source, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Target of the typed matrix and array setters for the vertex stage; floats go in at reg * 4
	 * and the stage is marked dirty.
	 */
	final void writeVertexFloats(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_VERTEX], reg * 4,
				floatCount);
		this.dirty[STAGE_VERTEX] = true;
	}

	/**
	 * Pixel-stage counterpart used by the same typed setters.
	 */
	final void writePixelFloats(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_PIXEL], reg * 4,
				floatCount);
		this.dirty[STAGE_PIXEL] = true;
	}

	/**
	 * Selects unit slot and binds the texture there; the type argument is not read.
	 */
	@Override
	void bindHandlerAt(int type, int slot, LockHandler texture)
	{
		this.renderer.selectTextureUnit(slot);
		this.renderer.bindTexture(texture);
	}

	/** The bound program's changed constants go to the device before each draw. */
	@Override
	public void beforeDraw() {
		uploadConstants();
	}

	/**
	 * Sends each dirty stage to the device whole, not just the changed registers, and leaves a
	 * clean stage alone.
	 */
	void uploadConstants()
	{
		if (this.dirty[STAGE_VERTEX]) {
			for (int i = 0; i < this.constants[STAGE_VERTEX].length; i++) {
				// Floats are 4 bytes, so float i goes to byte offset i * 4; for a 36-float array
				// that fills 144 bytes.
				this.renderer.scratchBuffer.putFloat(i * 4,
						this.constants[STAGE_VERTEX][i]);
			}
			// Starts at register 0 with a register count of length / 4, so a 36-float array sends
			// 9 registers.
			IDirect3DDevice.SetVertexShaderConstantF(this.renderer.deviceHandle, 0,
					this.renderer.uploadFlags, this.constants[STAGE_VERTEX].length / 4);
			// Cleared only after the call, so the next draw skips this stage unless a setter
			// writes to it again.
			this.dirty[STAGE_VERTEX] = false;
		}
		// The vertex call has already been made by now, so the scratch buffer can be refilled with
		// pixel data.
		if (this.dirty[STAGE_PIXEL]) {
			for (int i = 0; i < this.constants[STAGE_PIXEL].length; i++) {
				this.renderer.scratchBuffer.putFloat(i * 4,
						this.constants[STAGE_PIXEL][i]);
			}
			IDirect3DDevice.SetPixelShaderConstantF(this.renderer.deviceHandle, 0,
					this.renderer.uploadFlags, this.constants[STAGE_PIXEL].length / 4);
			this.dirty[STAGE_PIXEL] = false;
		}
	}

	/**
	 * Releases both handles on the device at once and then leaves the renderer's resource list.
	 */
	@Override
	public void release()
	{
		// Zeroing the handle stops a later release, releaseHandles or finalize from giving it up a
		// second time.
		if (this.vertexShader != 0) {
			IUnknown.Release(this.vertexShader);
			this.vertexShader = 0;
		}
		if (this.pixelShader != 0) {
			IUnknown.Release(this.pixelShader);
			this.pixelShader = 0;
		}
		this.renderer.unregisterResource(this);
	}

	/**
	 * Hands each live handle to renderer.queueRelease instead of releasing it here, zeroing the
	 * field so it is queued once.
	 */
	void releaseHandles()
	{
		if (this.vertexShader != 0) {
			this.renderer.queueRelease(this.vertexShader);
			this.vertexShader = 0;
		}
		if (this.pixelShader != 0) {
			this.renderer.queueRelease(this.pixelShader);
			this.pixelShader = 0;
		}
	}

	/**
	 * Copies the 16-float conversion, four registers, at the packed slot.
	 */
	@Override
	void setBufferA(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat4x4(scratchMatrix), 0, this.constants[stage], reg * 4, 16);
		this.dirty[stage] = true;
	}

	/**
	 * Same steps as release: immediate device release of both handles, then unregistration.
	 */
	@Override
	public void releaseAll()
	{
		if (this.vertexShader != 0) {
			IUnknown.Release(this.vertexShader);
			this.vertexShader = 0;
		}
		if (this.pixelShader != 0) {
			IUnknown.Release(this.pixelShader);
			this.pixelShader = 0;
		}
		this.renderer.unregisterResource(this);
	}

	/**
	 * Copies 12 of the 16 converted floats, three registers, at the packed slot.
	 */
	@Override
	void setBufferC(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat4x4(scratchMatrix), 0, this.constants[stage], reg * 4, 12);
		this.dirty[stage] = true;
	}

	/**
	 * Pixel-stage raw copy with no type check; reg * 4 + floatCount must stay within the pixel
	 * array.
	 */
	final void writePixelFloatsRaw(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_PIXEL], reg * 4,
				floatCount);
		this.dirty[STAGE_PIXEL] = true;
	}

	/**
	 * Copies the 8 floats from toFloat2x4, two registers, at the packed slot.
	 */
	@Override
	void setMatrixAt(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat2x4(scratchMatrix), 0, this.constants[stage], reg * 4, 8);
		this.dirty[stage] = true;
	}

	/**
	 * Copies count floats at the packed slot's register start.
	 */
	@Override
	void setFloatsB(int slot, float[] source, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(source, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Runs the same build steps as isReady and shares the initialized flag, so whichever check
	 * succeeds first builds the program and the others then return true at once.
	 */
	@Override
	public boolean isAvailable()
	{
		if (this.initialized) {
			return true;
		}

		this.vertexShader = vertexBytecode != null ? IDirect3DDevice.CreateVertexShader(this.renderer.deviceHandle, vertexBytecode) : 0;
		this.pixelShader = pixelBytecode != null ? IDirect3DDevice.CreatePixelShader(this.renderer.deviceHandle, pixelBytecode) : 0;

		if (this.vertexShader == 0 && this.pixelShader == 0) {
			return false;
		}

		int myIndex = -1;
		for (int i = 0; i < this.paramTable.getSize((byte) 33); i++) {
			if (this.paramTable.getChildAt(i, (short) -7940) == this) {
				myIndex = i;
				break;
			}
		}

		int vertCount = this.paramTable.getPrimaryCount(1110630191);
		int pixelCount = this.paramTable.getSecondaryCount((byte) 113);
		int i;
		for (i = 0; i < vertCount; i++) {
			this.paramTable.getPrimaryAtIndex(i, 2092348603).isMatching(myIndex);
		}
		for (i = 0; i < pixelCount; i++) {
			this.paramTable.getSecondaryAt(i, (byte) 1).isMatching(myIndex);
		}

		int maxVertReg = 0, maxPixReg = 0;
		int thisEffect = this.paramTable.indexOfChild(this, -2133804826);
		for (i = 0; i < vertCount + pixelCount; i++) {
			IndexedLookup bind = (IndexedLookup) (i < vertCount ? this.paramTable
					.getPrimaryAtIndex(i, 2137886728) : this.paramTable.getSecondaryAt(i - vertCount, (byte) 1));

			ItemKind2 type = bind.getPrimaryTypeRef(-2023254634);
			int arrSize = 1;
			if (type == ItemKind2.kind106) {
				type = bind.getSecondaryTypeChecked((byte) -24);
				arrSize = bind.getIndexChecked((byte) 63);
			}
			// Number of 4-float registers taken by one element of this type.
			int regCount;
			switch (type.id * -2077201221) {
				case 40, 14, 15, 42, 102 -> regCount = 1;
				case 117, 12, 33, 90 -> regCount = 4;
				case 37, 29, 32, 55 -> regCount = 3;
				case 114, 7, 123, 100 -> regCount = 2;
				default -> regCount = 0;
			}
			regCount *= arrSize;
			if (bind.innerValues[thisEffect] >= 0 && maxVertReg < bind.innerValues[thisEffect] + regCount) {
				maxVertReg = bind.innerValues[thisEffect] + regCount;
			}
			if (bind.outerValues[thisEffect] >= 0 && maxPixReg < bind.outerValues[thisEffect] + regCount) {
				maxPixReg = bind.outerValues[thisEffect] + regCount;
			}
		}

		this.constants[STAGE_VERTEX] = new float[maxVertReg * 4];
		this.constants[STAGE_PIXEL] = new float[maxPixReg * 4];
		this.initialized = true;

		return true;
	}

	/**
	 * Same type rule and writes as setFloat: kind15 or kind42, first float of the register only.
	 */
	@Override
	void setTargetAlpha(TypedDescriptor location, float value)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(1577448938) == ItemKind2.kind15 || location.getPrimaryTypeRef(-772708660) == ItemKind2.kind42) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4] = value;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4] = value;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Same type rule and writes as setFloat.
	 */
	@Override
	void setTargetWidth(TypedDescriptor location, float value)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(1139063061) == ItemKind2.kind15 || location.getPrimaryTypeRef(-1354376054) == ItemKind2.kind42) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4] = value;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4] = value;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Writes all four floats of the packed slot's register.
	 */
	@Override
	void setFloat4At(int slot, float x, float y, float z, float w)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.constants[stage][reg * 4 + 3] = w;
		this.dirty[stage] = true;
	}

	/**
	 * Accepts only kind102 and writes the first three floats of the register in each stage that
	 * uses it.
	 */
	@Override
	void setFloat3(TypedDescriptor location, float x, float y, float z)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(-1978132705) == ItemKind2.kind102) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Same kind102 check and three-float writes as setFloat3.
	 */
	@Override
	void moveTarget(TypedDescriptor location, float x, float y, float z)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(-1651896193) == ItemKind2.kind102) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Same kind102 check and three-float writes as setFloat3.
	 */
	@Override
	void offsetTarget(TypedDescriptor location, float x, float y, float z)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(-1427668412) == ItemKind2.kind102) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Accepts only kind14 and fills the whole register in each stage that uses it.
	 */
	@Override
	void setFloat4(TypedDescriptor location, float x, float y, float z, float w)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(-1005558445) == ItemKind2.kind14) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.constants[STAGE_VERTEX][vr * 4 + 3] = w;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.constants[STAGE_PIXEL][pr * 4 + 3] = w;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Same kind14 check and four-float writes as setFloat4.
	 */
	@Override
	void setTargetRect(TypedDescriptor location, float x, float y, float z, float w)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(-1446214999) == ItemKind2.kind14) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.constants[STAGE_VERTEX][vr * 4 + 3] = w;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.constants[STAGE_PIXEL][pr * 4 + 3] = w;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Same immediate release and unregistration as release.
	 */
	@Override
	public void dispose()
	{
		if (this.vertexShader != 0) {
			IUnknown.Release(this.vertexShader);
			this.vertexShader = 0;
		}
		if (this.pixelShader != 0) {
			IUnknown.Release(this.pixelShader);
			this.pixelShader = 0;
		}
		this.renderer.unregisterResource(this);
	}

	/**
	 * Same kind106 check and float-count copy as setFloatArray.
	 */
	@Override
	void setTargetFloats(TypedDescriptor param, float[] values, int count)
	{
		int vr = ((IndexedLookup) param).innerValueC();
		int pr = ((IndexedLookup) param).outerValueB();
		if (param.getPrimaryTypeRef(-1237816181) == ItemKind2.kind106) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, values, count);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, values, count);
			}
			return;
		}
		throw new UniformTypeException(param, "");
	}

	/**
	 * Third copy of the build steps in isReady, sharing the same initialized flag.
	 */
	@Override
	public boolean isValid()
	{
		if (this.initialized) {
			return true;
		}

		this.vertexShader = vertexBytecode != null ? IDirect3DDevice.CreateVertexShader(this.renderer.deviceHandle, vertexBytecode) : 0;
		this.pixelShader = pixelBytecode != null ? IDirect3DDevice.CreatePixelShader(this.renderer.deviceHandle, pixelBytecode) : 0;

		if (this.vertexShader == 0 && this.pixelShader == 0) {
			return false;
		}

		int myIndex = -1;
		for (int i = 0; i < this.paramTable.getSize((byte) -117); i++) {
			if (this.paramTable.getChildAt(i, (short) 311) == this) {
				myIndex = i;
				break;
			}
		}

		int vertCount = this.paramTable.getPrimaryCount(1165427905);
		int pixelCount = this.paramTable.getSecondaryCount((byte) 5);
		int i;
		for (i = 0; i < vertCount; i++) {
			this.paramTable.getPrimaryAtIndex(i, 2061867121).isMatching(myIndex);
		}
		for (i = 0; i < pixelCount; i++) {
			this.paramTable.getSecondaryAt(i, (byte) 1).isMatching(myIndex);
		}

		int maxVertReg = 0, maxPixReg = 0;
		int thisEffect = this.paramTable.indexOfChild(this, -2133804826);
		for (i = 0; i < vertCount + pixelCount; i++) {
			IndexedLookup bind = (IndexedLookup) (i < vertCount ? this.paramTable
					.getPrimaryAtIndex(i, 2055347425) : this.paramTable.getSecondaryAt(i - vertCount, (byte) 1));

			ItemKind2 type = bind.getPrimaryTypeRef(-852486543);
			int arrSize = 1;
			if (type == ItemKind2.kind106) {
				type = bind.getSecondaryTypeChecked((byte) -57);
				arrSize = bind.getIndexChecked((byte) 14);
			}
			// Number of 4-float registers taken by one element of this type.
			int regCount;
			switch (type.id * -2077201221) {
				case 40, 14, 15, 42, 102 -> regCount = 1;
				case 117, 12, 33, 90 -> regCount = 4;
				case 37, 29, 32, 55 -> regCount = 3;
				case 114, 7, 123, 100 -> regCount = 2;
				default -> regCount = 0;
			}
			regCount *= arrSize;
			if (bind.innerValues[thisEffect] >= 0 && maxVertReg < bind.innerValues[thisEffect] + regCount) {
				maxVertReg = bind.innerValues[thisEffect] + regCount;
			}
			if (bind.outerValues[thisEffect] >= 0 && maxPixReg < bind.outerValues[thisEffect] + regCount) {
				maxPixReg = bind.outerValues[thisEffect] + regCount;
			}
		}

		this.constants[STAGE_VERTEX] = new float[maxVertReg * 4];
		this.constants[STAGE_PIXEL] = new float[maxPixReg * 4];
		this.initialized = true;

		return true;
	}

	/**
	 * Same kind114 check and two-register write as setMatrix.
	 */
	@Override
	void setTargetBuffer(TypedDescriptor loc, Matrix mat)
	{
		int vr = ((IndexedLookup) loc).innerValueC();
		int pr = ((IndexedLookup) loc).outerValueB();
		if (loc.getPrimaryTypeRef(-403418309) == ItemKind2.kind114) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, mat.toFloat2x4(scratchMatrix), 8);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, mat.toFloat2x4(scratchMatrix), 8);
			}
			return;
		}
		throw new UniformTypeException(loc, "");
	}

	/**
	 * Copies count floats at the packed slot's register start.
	 */
	@Override
	void setFloatsC(int slot, float[] values, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(values, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Same kind40 check and two-float writes as setFloat2.
	 */
	@Override
	void setTargetPos(TypedDescriptor location, float a, float b)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(1752539952) == ItemKind2.kind40) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = a;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = b;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = a;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = b;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Deferred release through releaseHandles, like releaseShaders.
	 */
	void releaseShadersB()
	{
		this.releaseHandles();
	}

	/**
	 * Three-float write at the packed slot; the fourth float is untouched.
	 */
	@Override
	void setPoint(int slot, float x, float y, float z)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.dirty[stage] = true;
	}

	/**
	 * Three-float write at the packed slot, as in setPoint.
	 */
	@Override
	void setPointB(int slot, float x, float y, float z)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.dirty[stage] = true;
	}

	/**
	 * Binds the texture to unit slot; the type argument is not read.
	 */
	@Override
	void setOptionAt(int type, int slot, LockHandler texture)
	{
		this.renderer.selectTextureUnit(slot);
		this.renderer.bindTexture(texture);
	}

	/**
	 * Three-float write at the packed slot, as in setPoint.
	 */
	@Override
	void setPointC(int slot, float x, float y, float z)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.dirty[stage] = true;
	}

	/**
	 * Three-float write at the packed slot, as in setPoint.
	 */
	@Override
	void setPointD(int slot, float x, float y, float z)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.dirty[stage] = true;
	}

	/**
	 * Four-float write filling the packed slot's register.
	 */
	@Override
	void setRectB(int slot, float x, float y, float z, float w)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.constants[stage][reg * 4 + 3] = w;
		this.dirty[stage] = true;
	}

	/**
	 * Four-float write filling the packed slot's register.
	 */
	@Override
	void setRectC(int slot, float x, float y, float z, float w)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.constants[stage][reg * 4 + 3] = w;
		this.dirty[stage] = true;
	}

	/**
	 * Four-float write filling the packed slot's register.
	 */
	@Override
	void setRectD(int slot, float x, float y, float z, float w)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.constants[stage][reg * 4 + 3] = w;
		this.dirty[stage] = true;
	}

	/**
	 * Four-float write filling the packed slot's register.
	 */
	@Override
	void setRectE(int slot, float x, float y, float z, float w)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		this.constants[stage][reg * 4] = x;
		this.constants[stage][reg * 4 + 1] = y;
		this.constants[stage][reg * 4 + 2] = z;
		this.constants[stage][reg * 4 + 3] = w;
		this.dirty[stage] = true;
	}

	/**
	 * Same kind102 check and three-float writes as setFloat3.
	 */
	@Override
	void skewTarget(TypedDescriptor location, float x, float y, float z)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(620340316) == ItemKind2.kind102) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Binds the texture to unit slot; the descriptor plays no part.
	 */
	@Override
	void bindOption(TypedDescriptor location, int slot, LockHandler value)
	{
		this.renderer.selectTextureUnit(slot);
		this.renderer.bindTexture(value);
	}

	/**
	 * Copies count floats at the packed slot's register start.
	 */
	@Override
	void setFloatsD(int slot, float[] values, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(values, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Vertex raw copy, as in writeVertexFloatsRaw.
	 */
	final void writeVertexFloatsAlt(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_VERTEX], reg * 4,
				floatCount);
		this.dirty[STAGE_VERTEX] = true;
	}

	/**
	 * Copies count floats at the packed slot's register start.
	 */
	@Override
	void setFloatsE(int slot, float[] values, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(values, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Copies count floats at the packed slot's register start.
	 */
	@Override
	void setFloatsF(int slot, float[] values, int count)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(values, 0, this.constants[stage], reg * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Copies the 8 floats from toFloat2x4, two registers, at the packed slot.
	 */
	@Override
	void setBufferD(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat2x4(scratchMatrix), 0, this.constants[stage], reg * 4, 8);
		this.dirty[stage] = true;
	}

	/**
	 * Copies the 8 floats from toFloat2x4, two registers, at the packed slot.
	 */
	@Override
	void setBufferE(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat2x4(scratchMatrix), 0, this.constants[stage], reg * 4, 8);
		this.dirty[stage] = true;
	}

	/**
	 * Same kind14 check and four-float writes as setFloat4.
	 */
	@Override
	void setTargetBox(TypedDescriptor location, float x, float y, float z, float w)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(279871279) == ItemKind2.kind14) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.constants[STAGE_VERTEX][vr * 4 + 3] = w;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.constants[STAGE_PIXEL][pr * 4 + 3] = w;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Copies the 8 floats from toFloat2x4, two registers, at the packed slot.
	 */
	@Override
	void setBufferF(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat2x4(scratchMatrix), 0, this.constants[stage], reg * 4, 8);
		this.dirty[stage] = true;
	}

	/**
	 * Binds the texture to unit slot; the descriptor plays no part.
	 */
	@Override
	void setTargetOption(TypedDescriptor location, int slot, LockHandler value)
	{
		this.renderer.selectTextureUnit(slot);
		this.renderer.bindTexture(value);
	}

	/**
	 * Same kind106 check and float-count copy as setFloatArray.
	 */
	@Override
	void setTargetArray(TypedDescriptor param, float[] values, int count)
	{
		int vr = ((IndexedLookup) param).innerValueC();
		int pr = ((IndexedLookup) param).outerValueB();
		if (param.getPrimaryTypeRef(1623281808) == ItemKind2.kind106) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, values, count);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, values, count);
			}
			return;
		}
		throw new UniformTypeException(param, "");
	}

	/**
	 * Copies the 16-float conversion, four registers, at the packed slot.
	 */
	@Override
	void setBufferB(int slot, Matrix mat)
	{
		int stage = slot >> 16, reg = slot & 0xFFFF;
		System.arraycopy(mat.toFloat4x4(scratchMatrix), 0, this.constants[stage], reg * 4, 16);
		this.dirty[stage] = true;
	}

	/**
	 * Same kind14 check and four-float writes as setFloat4.
	 */
	@Override
	void setTargetRange(TypedDescriptor location, float x, float y, float z, float w)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(-842080733) == ItemKind2.kind14) {
			if (vr >= 0) {
				this.constants[STAGE_VERTEX][vr * 4 + 0] = x;
				this.constants[STAGE_VERTEX][vr * 4 + 1] = y;
				this.constants[STAGE_VERTEX][vr * 4 + 2] = z;
				this.constants[STAGE_VERTEX][vr * 4 + 3] = w;
				this.dirty[STAGE_VERTEX] = true;
			}
			if (pr >= 0) {
				this.constants[STAGE_PIXEL][pr * 4 + 0] = x;
				this.constants[STAGE_PIXEL][pr * 4 + 1] = y;
				this.constants[STAGE_PIXEL][pr * 4 + 2] = z;
				this.constants[STAGE_PIXEL][pr * 4 + 3] = w;
				this.dirty[STAGE_PIXEL] = true;
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	/**
	 * Vertex raw copy, as in writeVertexFloatsRaw.
	 */
	final void writeVertexFloatsBis(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_VERTEX], reg * 4,
				floatCount);
		this.dirty[STAGE_VERTEX] = true;
	}

	/**
	 * Same kind114 check and two-register write as setMatrix.
	 */
	@Override
	void setTargetData(TypedDescriptor location, Matrix mat)
	{
		int vr = ((IndexedLookup) location).innerValueC();
		int pr = ((IndexedLookup) location).outerValueB();
		if (location.getPrimaryTypeRef(431484293) == ItemKind2.kind114) {
			if (vr >= 0) {
				this.writeVertexFloats(vr, mat.toFloat2x4(scratchMatrix), 8);
			}
			if (pr >= 0) {
				this.writePixelFloats(pr, mat.toFloat2x4(scratchMatrix), 8);
			}
			return;
		}
		throw new UniformTypeException(location, "");
	}

	// Hands any still-live shader handles back to the renderer for deferred release.
	@Override
	protected void finalize()
	{
		this.releaseHandles();
	}

	/**
	 * Deferred release through releaseHandles, like releaseShaders.
	 */
	void releaseShadersC()
	{
		this.releaseHandles();
	}

	/**
	 * Pixel raw copy, as in writePixelFloatsRaw.
	 */
	final void writePixelFloatsAlt(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_PIXEL], reg * 4,
				floatCount);
		this.dirty[STAGE_PIXEL] = true;
	}

	/**
	 * Pixel raw copy, as in writePixelFloatsRaw.
	 */
	final void writePixelFloatsBis(int reg, float[] src, int floatCount)
	{
		System.arraycopy(src, 0, this.constants[STAGE_PIXEL], reg * 4,
				floatCount);
		this.dirty[STAGE_PIXEL] = true;
	}

	/**
	 * Same queueing as releaseHandles, zeroing each handle after it is queued.
	 */
	void releaseHandlesCopy()
	{
		if (this.vertexShader != 0) {
			this.renderer.queueRelease(this.vertexShader);
			this.vertexShader = 0;
		}
		if (this.pixelShader != 0) {
			this.renderer.queueRelease(this.pixelShader);
			this.pixelShader = 0;
		}
	}

	/**
	 * Shader objects are not pool resources: the device keeps them through a reset, so there is
	 * nothing to let go of before it.
	 */
	@Override
	public void start()
	{
	}

	/** Nor anything to build again after it: the handles made in isReady stay valid. */
	@Override
	public void reset()
	{
	}

	/** A program is never a render target; it is bound through its program set. */
	@Override
	public boolean isActive()
	{
		return false;
	}
}
