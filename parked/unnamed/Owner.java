package unnamed;

/**
 * What a BaseFilter instance is tied to: BaseFilter's fixed instances each take one of these
 * (BaseFilter.getTarget gives it back). Only identity matters.
 */
public final class Owner {

	static final Owner PLAYER = new Owner();
	static final Owner NPC = new Owner();
	static final Owner SCENE = new Owner();
	static final Owner GROUND = new Owner();
	static final Owner ITEM = new Owner();
	static final Owner LOC = new Owner();
	static final Owner OBJ = new Owner();
	static final Owner ACTOR = new Owner();
	static final Owner TILE = new Owner();
	static final Owner WIDGET = new Owner();

	private Owner() {
	}
}
