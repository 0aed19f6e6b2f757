/*
 * Reads a tile position and a plane from a stream and places a scene entity there when run. After
 * the base constructor has had the stream, the constructor reads an int holding X in its top 16
 * bits and Y in its low 16 bits, then an unsigned byte for the plane. apply, update, start and
 * stop run identical steps. Each computes scene coordinates, raises the level by one over a bridge
 * below level 3, builds a SceneEntity2, and registers it in client.sceneNodes under a key that
 * packs X and Y.
 */
package unnamed;

public class SpawnRegion extends FlagCheckTask {
	final int originX;
	final int originY;
	final int plane;

	SpawnRegion(ByteStream stream) {
		super(stream);
		try {
			// For example, 0x00320040 unpacks to X 50 and Y 64. Using >>> keeps the top half
			// unsigned, so X cannot come out negative.
			int packedOrigin = stream.readIntLE(-315802991);
			this.originX = (packedOrigin >>> 16) * -1194440727;
			this.originY = 589687963 * (packedOrigin & 65535);
			this.plane = stream.readUnsignedByte(-438436456) * -2084627915;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akr.<init>(" + ')');
		}
	}

	@Override
	public void apply(int dummy) {
		try {
			int sceneX = -1040141824 * this.originX + 256;
			int sceneY = 1949509120 * this.originY + 256;
			// Only the entity's level argument uses the raised value. The plane itself still goes
			// to getLocationFlags and to the entity.
			int level = this.plane * 1483925533;
			// bridge tiles are rendered one level up
			if(level < 3 && client.worldView.getTileFlags(-2099236177).isBridge(-647954343 * this.originX, this.originY * -1506141805, -1255675741)) {
				++level;
			}

			// The seventh argument is the getLocationFlags value at the scene point minus the
			// scaled subIndex.
			SceneEntity2 entity = new SceneEntity2(client.worldView.getScene(1909729838), this.packedId * 1343894731, 0, 1483925533 * this.plane, level, sceneX, TileRenderer2.getLocationFlags(sceneX, sceneY, this.plane * 1483925533, 2109217848) - this.subIndex * 713954839, sceneY, this.originX * -647954343, this.originX * -647954343, this.originY * -1506141805, this.originY * -1506141805, this.slot * 1930694899, false, 0);
			// The key puts X in the high 16 bits and Y in the low 16, the same layout the
			// constructor unpacked. For example, X 50 and Y 64 give 3276864, so a later run at the
			// same tile puts under that same key.
			client.sceneNodes.put(new ServerLink(entity), (this.originX * -647954343 << 16) + (this.originY * -1506141805 << 0));
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akr.w(" + ')');
		}
	}

	@Override
	public void update() {
		// Same steps as apply.
		int sceneX = -1040141824 * this.originX + 256;
		int sceneY = 1949509120 * this.originY + 256;
		int level = this.plane * 1483925533;
		if(level < 3 && client.worldView.getTileFlags(-2099236177).isBridge(-647954343 * this.originX, this.originY * -1506141805, 1376019271)) {
			++level;
		}

		SceneEntity2 entity = new SceneEntity2(client.worldView.getScene(221257864), this.packedId * 1343894731, 0, 1483925533 * this.plane, level, sceneX, TileRenderer2.getLocationFlags(sceneX, sceneY, this.plane * 1483925533, 1291716737) - this.subIndex * 713954839, sceneY, this.originX * -647954343, this.originX * -647954343, this.originY * -1506141805, this.originY * -1506141805, this.slot * 1930694899, false, 0);
		client.sceneNodes.put(new ServerLink(entity), (this.originX * -647954343 << 16) + (this.originY * -1506141805 << 0));
	}

	@Override
	public void start() {
		// Same steps as apply.
		int sceneX = -1040141824 * this.originX + 256;
		int sceneY = 1949509120 * this.originY + 256;
		int level = this.plane * 1483925533;
		if(level < 3 && client.worldView.getTileFlags(-2099236177).isBridge(-647954343 * this.originX, this.originY * -1506141805, 388909896)) {
			++level;
		}

		SceneEntity2 entity = new SceneEntity2(client.worldView.getScene(-786700949), this.packedId * 1343894731, 0, 1483925533 * this.plane, level, sceneX, TileRenderer2.getLocationFlags(sceneX, sceneY, this.plane * 1483925533, 1952765960) - this.subIndex * 713954839, sceneY, this.originX * -647954343, this.originX * -647954343, this.originY * -1506141805, this.originY * -1506141805, this.slot * 1930694899, false, 0);
		client.sceneNodes.put(new ServerLink(entity), (this.originX * -647954343 << 16) + (this.originY * -1506141805 << 0));
	}

	@Override
	public void stop() {
		// Same steps as apply.
		int sceneX = -1040141824 * this.originX + 256;
		int sceneY = 1949509120 * this.originY + 256;
		int level = this.plane * 1483925533;
		if(level < 3 && client.worldView.getTileFlags(-2099236177).isBridge(-647954343 * this.originX, this.originY * -1506141805, 1079665957)) {
			++level;
		}

		SceneEntity2 entity = new SceneEntity2(client.worldView.getScene(-1264931373), this.packedId * 1343894731, 0, 1483925533 * this.plane, level, sceneX, TileRenderer2.getLocationFlags(sceneX, sceneY, this.plane * 1483925533, 1362916190) - this.subIndex * 713954839, sceneY, this.originX * -647954343, this.originX * -647954343, this.originY * -1506141805, this.originY * -1506141805, this.slot * 1930694899, false, 0);
		client.sceneNodes.put(new ServerLink(entity), (this.originX * -647954343 << 16) + (this.originY * -1506141805 << 0));
	}

	/**
	 * Pops one widget id from the script's int stack and sets that widget's text through
	 * ScriptHelper.setTextWithTrim. The model cache passed along is chosen by the id's top 16
	 * bits.
	 */
	static final void executeScript(ScriptState frame, int dummy) {
		try {
			int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			// The >> 16 shift is arithmetic, so a negative widget id gives a negative index and
			// throws ArrayIndexOutOfBoundsException.
			ScriptHelper.setTextWithTrim(SceneObjectList.getWidgetById(widgetId, (short) 14401), SlotTable.modelCaches[widgetId >> 16], frame, -893821197);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akr.oa(" + ')');
		}
	}
}
