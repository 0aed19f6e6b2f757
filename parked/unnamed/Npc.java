package unnamed;

/**
 * A player in the scene: an Actor moved tile by tile from the player updates, with the name,
 * team, levels and movement sequences the menus, the chat and the sound preloads read.
 */
public class Npc extends Actor {
	/** Login name, as the friend and ignore lists compare it. */
	public String name;
	/** Name shown in chat and menus. */
	public String displayName;
	public String accountName;
	/** The looks the player is drawn with; its sequenceId is the npc it is shown as, or -1. */
	public LocModel2 appearance;
	/** The client's marker of the pass that last visited this player; read times 1331902401. */
	public int seenMarker;
	public int timeLeft;
	/** Team id, 0 for none; read times -1876997963. */
	public int team;
	public int combatLevel;
	public int maxCombatLevel;
	public int skillLevel;
	public int levelRange;
	/** Size in tiles; read times -561271279. */
	public int range;
	public int idleSeq;
	public int walkSeq;
	public int defaultSeq;
	public int runSeq;
	/** Index of the entity it turns to face, -1 for none; read times -15886741. */
	public int fixedId;
	public int cycle;
	public int timer;
	public int flagA;
	public int flagB;
	public int pathInfo;
	public byte levelByte;
	public boolean hidden;
	public boolean flagDirty;
	public boolean lowPriority;

	public Npc(SceneHost host) {
		super(host, Launcher.cacheHandle);
		this.fixedId = -323577411;
	}

	public Npc(SceneHost host, int slotAmount) {
		super(host, slotAmount, Launcher.cacheHandle);
		this.fixedId = -323577411;
	}

	/**
	 * Queues a step to tile (x, y) at the head of the path: the path grows by one entry until it
	 * spans the arrays, then its oldest entry drops off; the step's kind is kept beside it.
	 */
	public final void setTarget(int x, int y, byte kind, int guard) {
		if (this.comboCount * -1999501845 < this.slotPriority.length - 1) {
			this.comboCount += 1161493187;
		}
		for (int index = this.comboCount * -1999501845; index > 0; index--) {
			this.slotPriority[index] = this.slotPriority[index - 1];
			this.slotTimes[index] = this.slotTimes[index - 1];
			this.flags[index] = this.flags[index - 1];
		}
		this.slotPriority[0] = x;
		this.slotTimes[0] = y;
		this.flags[0] = kind;
	}

	/**
	 * Puts the player straight on tile (x, y): the path is dropped, the move and hit state
	 * cleared, and the position set to the middle of its footprint there; y keeps its height.
	 */
	public final void teleport(int x, int y, byte guard) {
		this.comboCount = 0;
		this.moveMode = 0;
		this.hitSlot = 0;
		this.slotPriority[0] = x;
		this.slotTimes[0] = y;
		int half = this.getFrame((byte) 0) << 8;
		Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
		pos.x = (x << 9) + half;
		pos.z = (y << 9) + half;
		this.setPosition(pos);
		pos.release2();
	}
}
