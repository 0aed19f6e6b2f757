/*
 * Holds one typed entry copied from an IndexEntry: a primary and a secondary ItemKind2, a name, an
 * optional label and an index. toString, describe and describeFull build the same text, and
 * several getters return the same fields. Each index getter first checks that the primary type is
 * kind106 and otherwise throws UniformTypeException, naming the type in lower case. Scoring,
 * matching, visibility and sizes are left to subclasses.
 */
package unnamed;

public abstract class TypedDescriptor extends LabelHolder {
    ItemKind2 type;
    String name;
    int index2;
    String label2;
    ItemKind2 secondaryType;

    public ItemKind2 getSecondaryType() {
        return this.secondaryType;
    }

    public abstract boolean isMatching(int n);

    @Override
    public String toString() {
        try {
            // Builds the type, a space and the name, then adds " : " and the label when the label
            // is set. Type T, name n and label L give "T n : L", while a null or empty label gives
            // just "T n". A null type throws here.
            String result = this.type.toString() + (String) " " + this.name;

            if ((this.label2) != null && ((("") != (this.label2)) && !((("")).equals(this.label2)))) {
                result += (String) " : " + this.label2;
            }
            return result;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alv.toString(" + ')');
        }
    }

    public ItemKind2 getSecondaryTypeChecked(byte b) {
        try {
            return this.secondaryType;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alv.q(" + ')');
        }
    }

    /**
     * getDisplayName and getBaseName both return the name as stored, with no label added.
     */
    String getDisplayName(int i) {
        try {
            return this.name;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alv.w(" + ')');
        }
    }

    public ItemKind2 getPrimaryType() {
        return this.type;
    }

    public int getIndexChecked(byte b) {
        try {
            // Any other primary type fails here, before the stored index is read, so only kind106
            // entries expose an index.
            if (ItemKind2.kind106 != this.type) {
                throw new UniformTypeException(this, this.type.toString().toLowerCase());
            }
            // index2 is stored as the entry index times 763147335 and read back times
            // -690047625. The two constants must stay paired across the constructor and every
            // getter.
            return -690047625 * this.index2;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alv.t(" + ')');
        }
    }

    public abstract int getScore(int n);

    public abstract boolean isEnabledFor(int n);

    public abstract boolean isVisibleFor(int n);

    /**
     * Builds the same text as toString, but exceptions are not wrapped through ErrorWrap.
     */
    public String describe() {
        String result = this.type.toString() + (String) " " + this.name;
        if ((this.label2) != null && ((("") != (this.label2)) && !((("")).equals(this.label2)))) {
            result += (String) " : " + this.label2;
        }
        return result;
    }

    public String describeFull() {
        String result = this.type.toString() + (String) " " + this.name;
        if ((this.label2) != null && ((("") != (this.label2)) && !((("")).equals(this.label2)))) {
            result += (String) " : " + this.label2;
        }
        return result;
    }

    String getBaseName() {
        return this.name;
    }

    public ItemKind2 getPrimaryTypeAlias() {
        return this.type;
    }

    public ItemKind2 getSecondaryTypeAlias() {
        return this.secondaryType;
    }

    public ItemKind2 getPrimaryTypeRef(int i) {
        try {
            return this.type;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alv.f(" + ')');
        }
    }

    public ItemKind2 getSecondaryTypeRef() {
        return this.secondaryType;
    }

    /**
     * Gives the same check and result as getIndexChecked without the ErrorWrap wrapper;
     * getIndexOrThrow, getIndexSafe and getIndexValue have identical bodies.
     */
    public int getIndexUnchecked() {
        if (ItemKind2.kind106 != this.type) {
            throw new UniformTypeException(this, this.type.toString().toLowerCase());
        }
        return -690047625 * this.index2;
    }

    /**
     * Copies the fields without checking the entry's type, so a descriptor of any type can be
     * built and only fails later, when an index getter is called.
     */
    TypedDescriptor(IndexEntry entry) {
        try {
            this.type = entry.type;
            this.name = entry.name;
            this.label2 = entry.label;
            this.index2 = 763147335 * entry.index;
            this.secondaryType = entry.secondaryType;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alv.<init>(" + ')');
        }
    }

    public int getIndexOrThrow() {
        if (ItemKind2.kind106 != this.type) {
            throw new UniformTypeException(this, this.type.toString().toLowerCase());
        }
        return -690047625 * this.index2;
    }

    public int getIndexSafe() {
        if (ItemKind2.kind106 != this.type) {
            throw new UniformTypeException(this, this.type.toString().toLowerCase());
        }
        return -690047625 * this.index2;
    }

    public int getIndexValue() {
        if (ItemKind2.kind106 != this.type) {
            throw new UniformTypeException(this, this.type.toString().toLowerCase());
        }
        return -690047625 * this.index2;
    }

    public abstract int getWidth(int n);

    public abstract int getHeight(int n);

}
