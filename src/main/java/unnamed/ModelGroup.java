/*
 * Builds, from one ArchiveIndex, two slot tables of descriptors made by the subclass's buildView
 * and an array of child renderers made by createChild, all during construction. After that, nearly
 * every public method forwards a uniform value (floats, colours, matrices, handlers) to the child
 * at the current index. The current index and both counts are stored encoded and decoded by
 * multiplication on each read. Lookups by slot index or by name go to the tables, and lookups of
 * children go by reference, by availability or by name. Subclasses supply the factories and the
 * lifecycle methods such as load, render and isReady.
 */
package unnamed;

public abstract class ModelGroup {

	/**
	 * Encoded number of primary entries; the constructor encodes archive.primaryEntries.length
	 * with -684739313, and every reader multiplies by 1958779375 before using it.
	 */
	int primaryCount;

	/**
	 * Holds one descriptor per primary archive entry, each registered under that entry's name so
	 * it can be reached by slot index (getSlotChecked) or by name (findByName).
	 */
	WidgetTable primaryTable;

	/**
	 * Encoded number of secondary entries, written with 1223689315 and read back with 1248501067.
	 */
	int secondaryCount;

	/**
	 * Counterpart of primaryTable for archive.secondaryEntries, filled by the same buildView
	 * factory.
	 */
	WidgetTable secondaryTable;

	/**
	 * The archive's name, returned unchanged by getLabel and getDisplayLabel.
	 */
	String label;

	/**
	 * One renderer per archive group, in archive order, so a child's array position equals its
	 * group's index; the array is never replaced after construction.
	 */
	BaseRenderer[] children;

	// Stored encoded; read it multiplied by 578699501.
	protected int currentIndex;

	/**
	 * A single static hasher shared by both tables of every instance.
	 */
	static final NameHasher defaultFactory = new LocOffsetX();

	/**
	 * Calls the abstract buildView and createChild while the subclass constructor has not yet run,
	 * so their implementations see subclass fields still at default values and must not rely on
	 * them.
	 */
	ModelGroup(EffectHost host, ArchiveIndex archive) {
		try {
			// Nothing else in this class writes currentIndex, so this encoded start decides which
			// child every forwarding method reaches until a subclass assigns the field.
			this.currentIndex = 854713115;
			this.label = archive.name;
			this.primaryCount = -684739313 * archive.primaryEntries.length;
			// The table size and the loop bound below both read the count through 1958779375, the
			// same decoding getPrimaryTotal uses, and the loop indexes archive.primaryEntries with
			// that value.
			this.primaryTable = new WidgetTable(1958779375 * this.primaryCount, defaultFactory);

			for (int i = 0; i < 1958779375 * this.primaryCount; i++) {
				// Slot i gets entry i's name and the descriptor buildView makes from it, so slot
				// order follows archive order.
				this.primaryTable.putNamedSlot(i, archive.primaryEntries[i].name, this.buildView(archive.primaryEntries[i]), (byte) 102);
			}

			this.secondaryCount = 1223689315 * archive.secondaryEntries.length;
			this.secondaryTable = new WidgetTable(1248501067 * this.secondaryCount, defaultFactory);

			for (int i = 0; i < 1248501067 * this.secondaryCount; i++) {
				this.secondaryTable.putNamedSlot(i, archive.secondaryEntries[i].name, this.buildView(archive.secondaryEntries[i]), (byte) 119);
			}

			// Children are created only after both tables are filled, so createChild
			// implementations can already look descriptors up by index or name.
			this.children = new BaseRenderer[archive.groups.length];

			for (int i = 0; i < archive.groups.length; i++) {
				this.children[i] = this.createChild(host, archive.groups[i]);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.<init>(" + ')');
		}

	}

	/**
	 * Like every drawCurrent, setCurrent and apply method here, this decodes currentIndex and
	 * forwards to that child. There is no bounds or null check, so a negative or too-large index
	 * throws ArrayIndexOutOfBoundsException, unlike getCurrent, which returns null for a negative
	 * index.
	 */
	public final void drawCurrentQuad(TypedDescriptor key, float x, float y, float z, float w) {
		this.children[578699501 * this.currentIndex].setFloat4(key, x, y, z, w);
	}

	public final void drawCurrentVertex(TypedDescriptor key, float x, float y, float z) {
		this.children[this.currentIndex * 578699501].setFloat3(key, x, y, z);
	}

	public final void drawCurrentCorner(TypedDescriptor key, float x, float y, float z) {
		this.children[this.currentIndex * 578699501].setFloat3(key, x, y, z);
	}

	public final void drawCurrentFrame(TypedDescriptor key, float x, float y, float z, float w) {
		this.children[578699501 * this.currentIndex].setFloat4(key, x, y, z, w);
	}

	public final void drawCurrentPair(TypedDescriptor key, float x, float y) {
		this.children[578699501 * this.currentIndex].setFloat2(key, x, y);
	}

	/**
	 * Unpacks the vector into three floats; a null vec throws NullPointerException inside the try
	 * and is therefore wrapped.
	 */
	public final void drawCurrentTransformed(TypedDescriptor key, Vec3 vec, int unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat3(key, vec.x, vec.y, vec.z);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.a(" + ')');
		}
	}

	public final void drawCurrentRegion(TypedDescriptor key, float x, float y, float z, float w) {
		this.children[578699501 * this.currentIndex].setFloat4(key, x, y, z, w);
	}

	/**
	 * Passes the colour's fields in red, green, blue, alpha order as the four components of
	 * setFloat4.
	 */
	public final void drawCurrentBox(TypedDescriptor key, Color2 color, short unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat4(key, color.red, color.green, color.blue, color.alpha);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.u(" + ')');
		}
	}

	/**
	 * Passes the whole array by taking the count from values.length, whereas setCurrentFloats lets
	 * the caller choose the count.
	 */
	public final void drawCurrentFloats(TypedDescriptor key, float[] values, int unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloatArray(key, values, values.length);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.s(" + ')');
		}
	}

	public final void applyCurrentEffect(TypedDescriptor key, int value, LockHandler handler) {
		this.children[578699501 * this.currentIndex].bindHandler(key, value, handler);
	}

	/**
	 * Decodes primaryCount, giving the same number as getPrimaryLength and getPrimaryCount.
	 */
	public int getPrimaryTotal() {
		return 1958779375 * this.primaryCount;
	}

	public final int currentIndexValue() {
		return this.currentIndex * 578699501;
	}

	/**
	 * Matches by reference identity rather than equals, returns the first matching position, and
	 * returns -1 when the renderer is not a child. childPosition, findChildIndex, locateChild and
	 * indexOfChild use the same search.
	 */
	public int positionOf(BaseRenderer child) {
		for (int i = 0; i < this.children.length; i++) {
			if (child == this.children[i]) {
				return i;
			}
		}

		return -1;
	}

	public final void applyCurrentShader(TypedDescriptor key, int value, LockHandler handler) {
		this.children[this.currentIndex * 578699501].bindHandler(key, value, handler);
	}

	/**
	 * Addresses the uniform by integer index instead of by descriptor, and forwards count as given
	 * without checking it against values.length.
	 */
	public final void setCurrentFloats(int index, float[] values, int count, int unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloatArrayAt(index, values, count);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ax(" + ')');
		}
	}

	public final void applyCurrentTable(int index, Matrix matrix, int unused) {
		try {
			this.children[this.currentIndex * 578699501].loadMatrixAt(index, matrix);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ab(" + ')');
		}
	}

	public int childPosition(BaseRenderer child) {
		for (int i = 0; i < this.children.length; i++) {
			if (child == this.children[i]) {
				return i;
			}
		}

		return -1;
	}

	public int findChildIndex(BaseRenderer child) {
		for (int i = 0; i < this.children.length; i++) {
			if (child == this.children[i]) {
				return i;
			}
		}

		return -1;
	}

	public final void setCurrentAttribute(int index, Matrix matrix) {
		this.children[this.currentIndex * 578699501].setMatrixAt(index, matrix);
	}

	/**
	 * Returns the first child in archive order whose isAvailable is true, or null when none is;
	 * getFirstVisible and firstAvailable search the same way.
	 */
	public BaseRenderer findVisibleChild() {
		for (BaseRenderer child : this.children) {
			if (child.isAvailable()) {
				return child;
			}
		}

		return null;
	}

	public final void setCurrentPoint(int index, float x, float y, float z, int unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat3At(index, x, y, z);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.b(" + ')');
		}
	}

	public final void drawCurrentSpan(TypedDescriptor key, Matrix matrix) {
		this.children[578699501 * this.currentIndex].setMatrix(key, matrix);
	}

	void onReset() {
	}

	/**
	 * Unpacks a packed ARGB int into floats in 0..1 and sends them in R, G, B, A order through
	 * drawCurrentRect. For example, 0x80FF4000 gives red 255/255 = 1.0, green 64/255 ≈ 0.251, blue
	 * 0.0 and alpha 128/255 ≈ 0.502.
	 */
	public final void drawCurrentTint(TypedDescriptor key, int argb) {
		float red = (float) (argb >> 16 & 255) / 255.0F;
		float green = (float) (argb >> 8 & 255) / 255.0F;
		float blue = (float) (argb & 255) / 255.0F;
		// The shift is arithmetic, so a set top bit fills the high bits with ones, but & 255 keeps
		// only the alpha byte; 0x80 therefore still yields 128, not a negative value.
		float alpha = (float) (argb >> 24 & 255) / 255.0F;
		this.drawCurrentRect(key, red, green, blue, alpha, -1984529610);
	}

	/**
	 * Fetches secondary slot index through getSlotChecked and casts the result to TypedDescriptor;
	 * the RuntimeExceptions it raises are wrapped.
	 */
	public TypedDescriptor getSecondaryAt(int index, byte unused) {
		try {
			return (TypedDescriptor) this.secondaryTable.getSlotChecked(index, -403455184);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.al(" + ')');
		}
	}

	public final void setCurrentEffectAlt(int index, int value, LockHandler handler, int unused) {
		try {
			this.children[578699501 * this.currentIndex].bindHandlerAt(index, value, handler);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ac(" + ')');
		}
	}

	public abstract boolean isReady();

	public final void applyCurrentMesh(TypedDescriptor key, Matrix matrix, int unused) {
		try {
			this.children[this.currentIndex * 578699501].applyMatrix(key, matrix);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.d(" + ')');
		}
	}

	public abstract void render();

	public final int getSize(byte unused) {
		try {
			return this.children.length;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.o(" + ')');
		}
	}

	public final int getCurrentIdx() {
		return this.currentIndex * 578699501;
	}

	public final void drawCurrentOffsetC(TypedDescriptor key, float x, float y, byte unused) {
		try {
			this.children[578699501 * this.currentIndex].setFloat2(key, x, y);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.i(" + ')');
		}
	}

	public final void drawCurrentPoint(TypedDescriptor key, float x, float y, float z, byte unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat3(key, x, y, z);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.v(" + ')');
		}
	}

	public BaseRenderer getFirstVisible() {
		for (BaseRenderer child : this.children) {
			if (child.isAvailable()) {
				return child;
			}
		}

		return null;
	}

	public final void drawCurrentTransformedAt(TypedDescriptor key, Vec3 vec) {
		this.children[this.currentIndex * 578699501].setFloat3(key, vec.x, vec.y, vec.z);
	}

	public final void applyCurrentSetting(int index, Matrix matrix, byte unused) {
		try {
			this.children[this.currentIndex * 578699501].applyMatrixAt(index, matrix);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.as(" + ')');
		}
	}

	public final void drawCurrentShift(TypedDescriptor key, float x, float y) {
		this.children[578699501 * this.currentIndex].setFloat2(key, x, y);
	}

	public final void drawCurrentAt(TypedDescriptor key, float value, byte unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat(key, value);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.y(" + ')');
		}
	}

	public final void drawCurrentBounds(TypedDescriptor key, float x, float y, float z, float w) {
		this.children[578699501 * this.currentIndex].setFloat4(key, x, y, z, w);
	}

	public final void drawCurrentOffset(TypedDescriptor key, float x, float y) {
		this.children[578699501 * this.currentIndex].setFloat2(key, x, y);
	}

	/**
	 * Unlike getSecondaryByName, a name with no primary entry is reported by throwing NamedBase
	 * with that name rather than by returning null.
	 */
	public TypedDescriptor getPrimaryByName(String name, int unused) throws NamedBase {
		try {
			TypedDescriptor descriptor = (TypedDescriptor) this.primaryTable.findByName(name, (byte) 24);
			if (descriptor == null) {
				throw new NamedBase(name);
			} else {
				return descriptor;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.aa(" + ')');
		}
	}

	public final void drawCurrentTintAlt(TypedDescriptor key, int argb) {
		float red = (float) (argb >> 16 & 255) / 255.0F;
		float green = (float) (argb >> 8 & 255) / 255.0F;
		float blue = (float) (argb & 255) / 255.0F;
		float alpha = (float) (argb >> 24 & 255) / 255.0F;
		this.drawCurrentRect(key, red, green, blue, alpha, -2005686811);
	}

	/**
	 * Takes an absolute child index that has no connection to currentIndex; an out-of-range index
	 * is wrapped like other RuntimeExceptions.
	 */
	public final BaseRenderer getChildAt(int index, short unused) {
		try {
			return this.children[index];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.z(" + ')');
		}
	}

	public final int getChildrenLength() {
		return this.children.length;
	}

	public final void drawCurrentColor(TypedDescriptor key, int argb, byte unused) {
		try {
			float red = (float) (argb >> 16 & 255) / 255.0F;
			float green = (float) (argb >> 8 & 255) / 255.0F;
			float blue = (float) (argb & 255) / 255.0F;
			float alpha = (float) (argb >> 24 & 255) / 255.0F;
			this.drawCurrentRect(key, red, green, blue, alpha, -2059271000);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.h(" + ')');
		}
	}

	public final void drawCurrentBoxAt(TypedDescriptor key, Color2 color) {
		this.children[this.currentIndex * 578699501].setFloat4(key, color.red, color.green, color.blue, color.alpha);
	}

	/**
	 * Same lookup as getPrimaryAt, getPrimaryAtB, getPrimaryAtC and getPrimaryAtD, differing only
	 * in the constant handed to getSlotChecked and in wrapping exceptions.
	 */
	public TypedDescriptor getPrimaryAtIndex(int index, int unused) {
		try {
			return (TypedDescriptor) this.primaryTable.getSlotChecked(index, 2016559324);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.at(" + ')');
		}
	}

	public TypedDescriptor getPrimaryAt(int index) {
		return (TypedDescriptor) this.primaryTable.getSlotChecked(index, 888199519);
	}

	public final void drawCurrentTintB(TypedDescriptor key, int argb) {
		float red = (float) (argb >> 16 & 255) / 255.0F;
		float green = (float) (argb >> 8 & 255) / 255.0F;
		float blue = (float) (argb & 255) / 255.0F;
		float alpha = (float) (argb >> 24 & 255) / 255.0F;
		this.drawCurrentRect(key, red, green, blue, alpha, -2027617057);
	}

	public abstract void onStart();

	public abstract void onStop();

	public int getPrimaryLength() {
		return 1958779375 * this.primaryCount;
	}

	public final void setCurrentAttributeE(int index, Matrix matrix) {
		this.children[this.currentIndex * 578699501].setMatrixAt(index, matrix);
	}

	public final BaseRenderer getCurrent(int unused) {
		try {
			// A negative decoded index means no current child and yields null; a non-negative
			// index past the end still throws, because only the sign is checked.
			return this.currentIndex * 578699501 >= 0 ? this.children[578699501 * this.currentIndex] : null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.j(" + ')');
		}
	}

	public final void drawCurrentTriangle(TypedDescriptor key, float x, float y, float z) {
		this.children[this.currentIndex * 578699501].setFloat3(key, x, y, z);
	}

	void onPause() {
	}

	public final void drawCurrentMesh(TypedDescriptor key, Matrix matrix) {
		this.children[this.currentIndex * 578699501].applyMatrix(key, matrix);
	}

	/**
	 * Scans children in archive order and stops at the first one whose name equals the argument.
	 * Children whose getName returns null are skipped, and a null argument never matches, so it
	 * ends in LookupException.
	 */
	public BaseRenderer findChildByName(String name) throws LookupException {
		for (BaseRenderer child : this.children) {
			String childName = child.getName(2075468827);
			if (null != childName && childName.equals(name)) {
				// A matching child that is not available fails the lookup at once; later children
				// with the same name are not tried.
				if (!child.isAvailable()) {
					throw new LookupException(name);
				}

				return child;
			}
		}

		throw new LookupException(name);
	}

	/**
	 * Shared sink of drawCurrentTint, drawCurrentTintAlt, drawCurrentTintB and drawCurrentColor,
	 * which all reach the current child's setFloat4 through it.
	 */
	public final void drawCurrentRect(TypedDescriptor key, float x, float y, float z, float w, int unused) {
		try {
			this.children[578699501 * this.currentIndex].setFloat4(key, x, y, z, w);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.c(" + ')');
		}
	}

	/**
	 * Called by the constructor once for each primary entry and once for each secondary entry; its
	 * result becomes the slot's content.
	 */
	abstract TypedDescriptor buildView(IndexEntry entry);

	public final void drawCurrentBoxExtra(TypedDescriptor key, Color2 color) {
		this.children[this.currentIndex * 578699501].setFloat4(key, color.red, color.green, color.blue, color.alpha);
	}

	public final void drawCurrentSpanAlt(TypedDescriptor key, Matrix matrix, byte unused) {
		try {
			this.children[578699501 * this.currentIndex].setMatrix(key, matrix);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.l(" + ')');
		}
	}

	public final void applyEffect(TypedDescriptor key, int value, LockHandler handler, int unused) {
		try {
			this.children[578699501 * this.currentIndex].bindHandler(key, value, handler);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.r(" + ')');
		}
	}

	public final void setCurrentBlend(int index, float x, float y, float z, float w, byte unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat4At(index, x, y, z, w);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ah(" + ')');
		}
	}

	public final void drawCurrentSpanB(TypedDescriptor key, Matrix matrix) {
		this.children[578699501 * this.currentIndex].setMatrix(key, matrix);
	}

	public final void setCurrentPointD(int index, float x, float y, float z) {
		this.children[578699501 * this.currentIndex].setFloat3At(index, x, y, z);
	}

	public final void setCurrentEffectB(int index, int value, LockHandler handler) {
		this.children[this.currentIndex * 578699501].bindHandlerAt(index, value, handler);
	}

	public abstract void load();

	public abstract void renderFrame();

	public final void applyCurrentShaderAlt(TypedDescriptor key, int value, LockHandler handler) {
		this.children[this.currentIndex * 578699501].bindHandler(key, value, handler);
	}

	public TypedDescriptor getPrimaryAtC(int index) {
		return (TypedDescriptor) this.primaryTable.getSlotChecked(index, -1007669488);
	}

	void onAttach() {
	}

	public TypedDescriptor getPrimaryAtD(int index) {
		return (TypedDescriptor) this.primaryTable.getSlotChecked(index, 1104793655);
	}

	public final void drawCurrentBoxExtraAlt(TypedDescriptor key, Color2 color) {
		this.children[this.currentIndex * 578699501].setFloat4(key, color.red, color.green, color.blue, color.alpha);
	}

	public final void setCurrentEffectD(int index, int value, LockHandler handler) {
		this.children[this.currentIndex * 578699501].bindHandlerAt(index, value, handler);
	}

	public final void applyCurrentMaterial(int index, Matrix matrix, int unused) {
		try {
			this.children[this.currentIndex * 578699501].setMatrixAt(index, matrix);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ag(" + ')');
		}
	}

	public final void setCurrentFloatsB(int index, float[] values, int count) {
		this.children[this.currentIndex * 578699501].setFloatArrayAt(index, values, count);
	}

	public final void drawCurrentMeshB(TypedDescriptor key, Matrix matrix) {
		this.children[this.currentIndex * 578699501].applyMatrix(key, matrix);
	}

	public final void drawCurrentPath(TypedDescriptor key, float[] values) {
		this.children[this.currentIndex * 578699501].setFloatArray(key, values, values.length);
	}

	public int getPrimaryCount(int unused) {
		try {
			return 1958779375 * this.primaryCount;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ar(" + ')');
		}
	}

	public int indexOfChild(BaseRenderer child, int unused) {
		try {
			for (int i = 0; i < this.children.length; i++) {
				if (child == this.children[i]) {
					return i;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.m(" + ')');
		}
	}

	public final void setCurrentPointB(int index, float x, float y, float z) {
		this.children[578699501 * this.currentIndex].setFloat3At(index, x, y, z);
	}

	/**
	 * Called by the constructor once for each archive group; the returned renderer is stored at
	 * that group's index in children.
	 */
	abstract BaseRenderer createChild(EffectHost host, ItemDef def);

	public int locateChild(BaseRenderer child) {
		for (int i = 0; i < this.children.length; i++) {
			if (child == this.children[i]) {
				return i;
			}
		}

		return -1;
	}

	abstract TypedDescriptor createBuffer(IndexEntry entry);

	/**
	 * Returns the table's result as it is, so callers must be ready for whatever findByName gives
	 * when the name is absent, which getPrimaryByName instead turns into NamedBase.
	 */
	public TypedDescriptor getSecondaryByName(String name, int unused) {
		try {
			return (TypedDescriptor) this.secondaryTable.findByName(name, (byte) 24);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ae(" + ')');
		}
	}

	public abstract boolean isActive();

	public final void drawCurrentBoxAlt(TypedDescriptor key, Color2 color) {
		this.children[this.currentIndex * 578699501].setFloat4(key, color.red, color.green, color.blue, color.alpha);
	}

	public final void setCurrentAttribute2(int index, Matrix matrix) {
		this.children[this.currentIndex * 578699501].setMatrixAt(index, matrix);
	}

	public final void setCurrentAttributeB(int index, Matrix matrix) {
		this.children[this.currentIndex * 578699501].applyMatrixAt(index, matrix);
	}

	public final void setCurrentPointC(int index, float x, float y, float z) {
		this.children[578699501 * this.currentIndex].setFloat3At(index, x, y, z);
	}

	public final void setCurrentAttributeC(int index, Matrix matrix) {
		this.children[this.currentIndex * 578699501].applyMatrixAt(index, matrix);
	}

	public final void setCurrentAttributeD(int index, Matrix matrix) {
		this.children[this.currentIndex * 578699501].applyMatrixAt(index, matrix);
	}

	public final void setCurrentTransform(int index, Vec3 vec, int unused) {
		try {
			this.children[this.currentIndex * 578699501].setFloat3At(index, vec.x, vec.y, vec.z);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.ay(" + ')');
		}
	}

	public final void drawCurrentMeshC(TypedDescriptor key, Matrix matrix) {
		this.children[this.currentIndex * 578699501].applyMatrix(key, matrix);
	}

	public TypedDescriptor getPrimaryAtB(int index) {
		return (TypedDescriptor) this.primaryTable.getSlotChecked(index, 163974566);
	}

	public final void drawCurrentPatch(TypedDescriptor key, float x, float y, float z, float w) {
		this.children[578699501 * this.currentIndex].setFloat4(key, x, y, z, w);
	}

	public abstract boolean canSwap(BaseRenderer child);

	public abstract boolean canRemove(BaseRenderer child);

	public final void setCurrentEffectC(int index, int value, LockHandler handler) {
		this.children[this.currentIndex * 578699501].bindHandlerAt(index, value, handler);
	}

	/**
	 * Builds a display string from the queue's name, the text LinkedNode3.colorTag returns, and a
	 * trailing " >".
	 */
	static String describe(RequestQueue queue, int unused) {
		try {
			return queue.queueName + LinkedNode3.colorTag(16777215, -590411303) + " >";
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.bd(" + ')');
		}
	}

	abstract TypedDescriptor createMaterial(IndexEntry entry);

	public abstract boolean canMove(BaseRenderer child);

	public abstract boolean canAccept(BaseRenderer child);

	public final int getChildrenSize() {
		return this.children.length;
	}

	/**
	 * Same result as getCurrent and getActiveChild, without the exception wrapping getCurrent
	 * adds.
	 */
	public final BaseRenderer getCurrentChild() {
		return this.currentIndex * 578699501 >= 0 ? this.children[578699501 * this.currentIndex] : null;
	}

	public final BaseRenderer getActiveChild() {
		return this.currentIndex * 578699501 >= 0 ? this.children[578699501 * this.currentIndex] : null;
	}

	public BaseRenderer firstAvailable(short unused) {
		try {
			for (BaseRenderer child : this.children) {
				if (child.isAvailable()) {
					return child;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.k(" + ')');
		}
	}

	public final int getCurrentIndex(byte unused) {
		try {
			return this.currentIndex * 578699501;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.x(" + ')');
		}
	}

	/**
	 * Delegates to getCurrentIndex, so both return the decoded current index.
	 */
	public final int currentIndex(byte unused) {
		return getCurrentIndex(unused);
	}

	/**
	 * Empty lifecycle hook; it returns at once, so the catch never runs.
	 */
	void onDetach() {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.az(" + ')');
		}
	}

	public String getDisplayLabel() {
		return this.label;
	}

	/**
	 * Decodes secondaryCount with 1248501067, as getSecondaryTotal and getSecondaryCount do.
	 */
	public int getSecondaryLength() {
		return 1248501067 * this.secondaryCount;
	}

	public int getSecondaryTotal() {
		return 1248501067 * this.secondaryCount;
	}

	public int getSecondaryCount(byte unused) {
		try {
			return 1248501067 * this.secondaryCount;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.aq(" + ')');
		}
	}

	public String getLabel(int unused) {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.q(" + ')');
		}
	}

	public final int getChildrenLen() {
		return this.children.length;
	}

	abstract BaseRenderer createBox(EffectHost host, ItemDef def);

	/**
	 * Same search and failure rules as findChildByName, with the LookupException passing through
	 * unwrapped because it is not caught here.
	 */
	public BaseRenderer getChildByName(String name, int unused) throws LookupException {
		try {
			for (BaseRenderer child : this.children) {
				String childName = child.getName(67943458);
				if (null != childName && childName.equals(name)) {
					if (!child.isAvailable()) {
						throw new LookupException(name);
					} else {
						return child;
					}
				}
			}

			throw new LookupException(name);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.g(" + ')');
		}
	}

	/**
	 * Builds a new three-element array on each call, ordered PRIMARY, SECONDARY, TERTIARY, so
	 * callers may modify it without affecting later calls.
	 */
	public static SlotLayout[] getKinds(byte unused) {
		try {
			return new SlotLayout[] { SlotLayout.PRIMARY, SlotLayout.SECONDARY, SlotLayout.TERTIARY };
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.p(" + ')');
		}
	}

	abstract BaseRenderer createSprite(EffectHost host, ItemDef def);

	abstract BaseRenderer createText(EffectHost host, ItemDef def);

	abstract BaseRenderer createGroup(EffectHost host, ItemDef def);

	static final void executeOpcode(ScriptState state, int unused) {
		try {
			// The stack pointer is stored encoded: the compound subtraction moves it in that
			// encoding, and the multiplication decodes the new value into the intStack index whose
			// int is read as a widget id.
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// The widget id's upper 16 bits select the modelCaches entry; for example id
			// 0x00050003 selects modelCaches[5]. That entry, the widget found by id and the script
			// state are handed to WidgetProvider.dispatch.
			WidgetProvider.dispatch(SceneObjectList.getWidgetById(widgetId, (short) 16092), SlotTable.modelCaches[widgetId >> 16], state, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ff.mi(" + ')');
		}
	}

	/** The number of programs in the set (UniformLocations' name for getSize). */
	public final int getCount(byte guard) {
		// Returns children.length through getSize, so exceptions are wrapped the same way.
		return getSize(guard);
	}

	/** Program n of the set, in the order the archive's groups give them. */
	public final BaseRenderer getProgram(int n, short guard) {
		// Indexes children directly, without the wrapping getChildAt applies, so an out-of-range n
		// surfaces as a plain ArrayIndexOutOfBoundsException; n is an absolute position, unrelated
		// to currentIndex.
		return this.children[n];
	}
}
