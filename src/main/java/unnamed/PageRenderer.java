/*
 * Holds one page entry read from a byte stream and lazily builds the actor that displays it. The
 * readiness checks first confirm that the entry's definition and its referenced sequence entries
 * are loaded. The creating methods (render, refresh, overlay, reload, build) then build the actor
 * on their first call and place it on each call. update, apply and place only reposition an actor
 * that already exists. reset, discard and clearAll drop the actor so the next creating call builds
 * a new one. Each creating method takes its plane, position and movement target in a different
 * parameter order.
 */
package unnamed;

import java.awt.Component;

/**
 * Wraps one page entry whose display actor is created lazily, either as an NpcModelHolder (kind
 * non-negative) or as an Npc (kind negative), never both.
 */
public final class PageRenderer {
	/**
	 * Stored scaled, and every read multiplies it by 696863011 first. The sign of that product
	 * picks which actor path is used in each method that tests it.
	 */
	public final int kind;
	/**
	 * Stored as idx times 665711415 and copied into the actor's sceneId after a further
	 * multiplication by 281994687.
	 */
	final int index;
	/**
	 * Ids taken from the mapping's packFieldsChecked result, computed on a readiness check while
	 * this field is null and reused by later checks.
	 */
	int[] requiredIds;
	Npc altModel;
	/**
	 * Loads the definition for kind, then requires allCached and, for each required id, that its
	 * sequence entry reports its models loaded. Because &= evaluates its right side even after a
	 * false, every entry is still requested on each call. With no required ids the result is
	 * allCached alone, and a negative kind counts as ready without touching any cache.
	 */
	boolean isAvailable() {
		if (kind * 696863011 >= 0) {
			ModelDefinition def = BufferKind.sharedCache.loadWithFlags(kind * 696863011, -2113580771);
			boolean check = def.allCached(-1723636814);
			if (requiredIds == null) {
				ObjectDefinition mapping = ClientConfig.nodeTable.getOrLoadNode(def.rotation * 1714658081, -812460568);
				requiredIds = mapping.packFieldsChecked((byte) 27);
			}

			int i = 0;
			for (int length = requiredIds.length; i < length; i++) {
				int id = requiredIds[i];
				check &= AnimationPlayer.sequenceLoader.loadDefinition(id, 12136431).checkModelsLoaded(-1274327973);
			}

			return check;
		}

		return true;
	}

	/**
	 * Same check as isAvailable, but failures are wrapped with this method's tag.
	 */
	boolean areIdsReady(int ignored) {
		try {
			if (kind * 696863011 >= 0) {
				ModelDefinition def = BufferKind.sharedCache.loadWithFlags(kind * 696863011, -1883089372);
				boolean check = def.allCached(533900681);
				if (requiredIds == null) {
					ObjectDefinition mapping = ClientConfig.nodeTable.getOrLoadNode(def.rotation * 1714658081, -852525683);
					requiredIds = mapping.packFieldsChecked((byte) 113);
				}

				int i = 0;
				for (int length = requiredIds.length; i < length; i++) {
					int id = requiredIds[i];
					EntityDefinition entry = AnimationPlayer.sequenceLoader.loadDefinition(id, 824892567);
					check &= entry.checkModelsLoaded(-1048593191);
				}

				return check;
			} else {
				return true;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.t(").append(')').toString());
		}
	}

	void render(int playerRef, int tag, int entryIndex, int secondaryRef, byte ignored) {
		try {
			// loaded is set before the actor is built, so creation runs once until reset, discard
			// or clearAll clears the flag.
			if (!loaded) {
				loaded = true;
				if (kind * 696863011 >= 0) {
					// The holder is stamped with this entry's scene id and the current client
					// cycle before its model is attached.
					model = new NpcModelHolder(client.worldView.getWorld(1846153922), 25);
					model.sceneId = index * 281994687;
					model.turnTimer = client.cycle * 1134286065;
					ModelDefinition modelSrc = BufferKind.sharedCache.loadWithFlags(696863011 * kind, -2019645340);
					model.setModel(modelSrc, 1815736073);
					// This line and the next read model.model, so they must come after setModel.
					// The yaw is the scaled ambientAlpha shifted left by 3, which multiplies it by
					// 8, and then rescaled.
					model.setFrame(962076701 * model.model.height, -2102030417);
					model.targetYaw = (model.model.ambientAlpha * -1975464959 << 3) * -1332606837;
					// Each creation on either path decrements the shared DefinitionLoader.seed, so
					// hitCount depends on how many actors were built before this one.
					model.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
				} else {
					altModel = new Npc(client.worldView.getWorld(-587098548), 25);
					// The Npc copies its type from pendingSpotAnims at the local player's index,
					// so that array must have an entry there.
					altModel.setType(PlayerSync.pendingSpotAnims[970768507 * client.localIndex], 1104090746);
					altModel.sceneId = 281994687 * index;
					altModel.turnTimer = client.cycle * 1134286065;
					altModel.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
				}
			}

			// Parameters are remapped here: entryIndex is the plane given to setSlotState,
			// playerRef and tag are the position, and secondaryRef is the moveToward target.
			if (696863011 * kind >= 0) {
				model.setSlotState(entryIndex, playerRef, tag, true, model.getFrame((byte) 58), -1793256133);
				model.moveToward(secondaryRef, true, -2088284313);
			} else {
				// The Npc path keeps only the low byte of this value for both planes, for example
				// 300 becomes 44.
				altModel.layer = altModel.phase = (byte) entryIndex;
				altModel.setPosition(playerRef, tag, (byte) -107);
				altModel.moveToward(secondaryRef, true, -2016702672);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.p(").append(')').toString());
		}
	}

	public Actor getModel() {
		// Null until a creating call has run, and null again after reset, discard or clearAll.
		return null != model ? model : altModel;
	}

	void update(int playerRef, int tag, int secondaryRef) {
		// Repositions the actor without moving it toward a target. The branch depends on whether
		// model exists, not on kind, so a creating call must come first; otherwise altModel is
		// null on the else path.
		if (null != model) {
			model.setSlotState(playerRef, tag, secondaryRef, true, model.getFrame((byte) 65), -1793256133);
		} else {
			altModel.layer = altModel.phase = (byte) playerRef;
			altModel.setPosition(tag, secondaryRef, (byte) -31);
		}
	}

	void refresh(int x, int y, int z, int tick) {
		if (!loaded) {
			loaded = true;
			if (kind * 696863011 >= 0) {
				model = new NpcModelHolder(client.worldView.getWorld(-422557159), 25);
				model.sceneId = index * 281994687;
				model.turnTimer = client.cycle * 1134286065;
				ModelDefinition modelSrc = BufferKind.sharedCache.loadWithFlags(696863011 * kind, -1818960045);
				model.setModel(modelSrc, -58585740);
				model.setFrame(962076701 * model.model.height, -1506124795);
				model.targetYaw = (model.model.ambientAlpha * -1975464959 << 3) * -1332606837;
				model.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			} else {
				altModel = new Npc(client.worldView.getWorld(-815420525), 25);
				altModel.setType(PlayerSync.pendingSpotAnims[970768507 * client.localIndex], 1104090746);
				altModel.sceneId = 281994687 * index;
				altModel.turnTimer = client.cycle * 1134286065;
				altModel.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			}
		}

		// Here z is the plane, x and y are the position, and tick is the moveToward argument.
		if (696863011 * kind >= 0) {
			model.setSlotState(z, x, y, true, model.getFrame((byte) 102), -1793256133);
			model.moveToward(tick, true, -1280334963);
		} else {
			altModel.layer = altModel.phase = (byte) z;
			altModel.setPosition(x, y, (byte) -21);
			altModel.moveToward(tick, true, -1746804870);
		}
	}

	/**
	 * Like update, but wrapped. The parameter index shadows the field and serves only as the
	 * plane.
	 */
	void place(int index, int x, int y, int tick) {
		try {
			if (null != model) {
				model.setSlotState(index, x, y, true, model.getFrame((byte) 125), -1793256133);
			} else {
				altModel.layer = altModel.phase = (byte) index;
				altModel.setPosition(x, y, (byte) -96);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.f(").append(')').toString());
		}
	}

	/**
	 * Builds a new KeyboardHost around the given component on each call.
	 */
	public static ComponentHost createWrapper(Component component, int unused) {
		try {
			return new KeyboardHost(component);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.p(").append(')').toString());
		}
	}

	/**
	 * Same behaviour as update, including the need for a prior creating call.
	 */
	void apply(int playerRef, int tag, int secondaryRef) {
		if (null != model) {
			model.setSlotState(playerRef, tag, secondaryRef, true, model.getFrame((byte) 70), -1793256133);
		} else {
			altModel.layer = altModel.phase = (byte) playerRef;
			altModel.setPosition(tag, secondaryRef, (byte) -11);
		}
	}

	public Actor getActor(int unused) {
		try {
			return (null != model ? model : altModel);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.q(").append(')').toString());
		}
	}

	/**
	 * True once an actor has been built. The creating methods test it, and reset, discard and
	 * clearAll set it back to false.
	 */
	public boolean loaded;

	// True once the definition and every entry it references are loaded.
	boolean isReady() {
		if (kind * 696863011 >= 0) {
			ModelDefinition def = BufferKind.sharedCache.loadWithFlags(kind * 696863011, -1847868673);
			boolean check = def.allCached(1168748204);
			if (requiredIds == null) {
				ObjectDefinition mapping = ClientConfig.nodeTable.getOrLoadNode(def.rotation * 1714658081, -1999022052);
				requiredIds = mapping.packFieldsChecked((byte) 98);
			}

			int i = 0;
			for (int length = requiredIds.length; i < length; i++) {
				int id = requiredIds[i];
				check &= AnimationPlayer.sequenceLoader.loadDefinition(id, 1499438148).checkModelsLoaded(-2031284004);
			}

			return check;
		}

		return true;
	}

	/**
	 * Reads one tag byte, then the kind, then a C string whose value is dropped. Reading the
	 * string still moves the stream past it, so whatever follows this entry starts at the right
	 * byte.
	 */
	PageRenderer(ByteStream src, int idx) {
		try {
			loaded = false;
			model = null;
			altModel = null;
			index = idx * 665711415;
			int tag = src.readUnsignedByte(-438436456);
			// Only type 0 carries an explicit definition id.
			switch(tag) {
			// Case 1 and the default branch store the same constant.
			case 1:
				kind = 956617077;
				break;
			case 0:
				// For tag 0 the id from readSmartNullable is stored scaled, like the fixed
				// constant.
				kind = src.readSmartNullable(1551850281) * -956617077;
				break;
			default:
				kind = 956617077;
				break;
			}

			src.readCStringD(850533799);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.<init>(").append(')').toString());
		}
	}

	/**
	 * Set only on the non-negative kind path; altModel is set only on the other path.
	 */
	NpcModelHolder model;

	/**
	 * Same effect as reset and discard, but wrapped. A later creating call builds a fresh actor
	 * and decrements the seed again.
	 */
	void clearAll(int unused) {
		try {
			model = null;
			altModel = null;
			loaded = false;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, new StringBuilder().append("ew.w(").append(')').toString());
		}
	}

	/**
	 * Same body as refresh: z is the plane, x and y are the position, and tick is the moveToward
	 * target.
	 */
	void overlay(int x, int y, int z, int tick) {
		if (!loaded) {
			loaded = true;
			if (kind * 696863011 >= 0) {
				model = new NpcModelHolder(client.worldView.getWorld(-998156141), 25);
				model.sceneId = index * 281994687;
				model.turnTimer = client.cycle * 1134286065;
				ModelDefinition modelSrc = BufferKind.sharedCache.loadWithFlags(696863011 * kind, -2013058642);
				model.setModel(modelSrc, -1219513663);
				model.setFrame(962076701 * model.model.height, -1778632583);
				model.targetYaw = (model.model.ambientAlpha * -1975464959 << 3) * -1332606837;
				model.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			} else {
				altModel = new Npc(client.worldView.getWorld(504016148), 25);
				altModel.setType(PlayerSync.pendingSpotAnims[970768507 * client.localIndex], 1104090746);
				altModel.sceneId = 281994687 * index;
				altModel.turnTimer = client.cycle * 1134286065;
				altModel.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			}
		}

		if (696863011 * kind >= 0) {
			model.setSlotState(z, x, y, true, model.getFrame((byte) 62), -1793256133);
			model.moveToward(tick, true, -1850851001);
		} else {
			altModel.layer = altModel.phase = (byte) z;
			altModel.setPosition(x, y, (byte) -100);
			altModel.moveToward(tick, true, -1772793363);
		}
	}

	/**
	 * playerRef and levelRef are the position, entryIndex is the plane, and tick is the moveToward
	 * target.
	 */
	void reload(int playerRef, int levelRef, int entryIndex, int tick) {
		if (!loaded) {
			loaded = true;
			if (kind * 696863011 >= 0) {
				model = new NpcModelHolder(client.worldView.getWorld(-1993639459), 25);
				model.sceneId = index * 281994687;
				model.turnTimer = client.cycle * 1134286065;
				ModelDefinition modelSrc = BufferKind.sharedCache.loadWithFlags(696863011 * kind, -1942604873);
				model.setModel(modelSrc, 421544022);
				model.setFrame(962076701 * model.model.height, -946628018);
				model.targetYaw = (model.model.ambientAlpha * -1975464959 << 3) * -1332606837;
				model.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			} else {
				altModel = new Npc(client.worldView.getWorld(1926071100), 25);
				altModel.setType(PlayerSync.pendingSpotAnims[970768507 * client.localIndex], 1104090746);
				altModel.sceneId = 281994687 * index;
				altModel.turnTimer = client.cycle * 1134286065;
				altModel.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			}
		}

		if (696863011 * kind >= 0) {
			model.setSlotState(entryIndex, playerRef, levelRef, true, model.getFrame((byte) 111), -1793256133);
			model.moveToward(tick, true, -1859375996);
		} else {
			altModel.layer = altModel.phase = (byte) entryIndex;
			altModel.setPosition(playerRef, levelRef, (byte) -76);
			altModel.moveToward(tick, true, -1332435863);
		}
	}

	void reset() {
		model = null;
		altModel = null;
		loaded = false;
	}

	// Creates the model on first use, then places it.
	void build(int playerRef, int tag, int secondaryRef, int entryIndex) {
		if (!loaded) {
			loaded = true;
			if (kind * 696863011 >= 0) {
				model = new NpcModelHolder(client.worldView.getWorld(-479790201), 25);
				model.sceneId = index * 281994687;
				model.turnTimer = client.cycle * 1134286065;
				ModelDefinition modelSrc = BufferKind.sharedCache.loadWithFlags(696863011 * kind, -1982323300);
				model.setModel(modelSrc, -943663086);
				model.setFrame(962076701 * model.model.height, -2088759531);
				model.targetYaw = (model.model.ambientAlpha * -1975464959 << 3) * -1332606837;
				model.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			} else {
				altModel = new Npc(client.worldView.getWorld(-1873527705), 25);
				altModel.setType(PlayerSync.pendingSpotAnims[970768507 * client.localIndex], 1104090746);
				altModel.sceneId = 281994687 * index;
				altModel.turnTimer = client.cycle * 1134286065;
				altModel.hitCount = (((DefinitionLoader.seed -= 277659255) * 1691583673 - 1) * -187623621);
			}
		}

		if (696863011 * kind >= 0) {
			// secondaryRef is the plane here, and entryIndex is passed on as the moveToward
			// target.
			model.setSlotState(secondaryRef, playerRef, tag, true, model.getFrame((byte) 45), -1793256133);
			model.moveToward(entryIndex, true, -1530169054);
		} else {
			altModel.layer = altModel.phase = (byte) secondaryRef;
			altModel.setPosition(playerRef, tag, (byte) -47);
			altModel.moveToward(entryIndex, true, -1372927934);
		}
	}

	void discard() {
		model = null;
		altModel = null;
		loaded = false;
	}

	/**
	 * The constructors in the creating methods pass the literal 25 rather than this field.
	 */
	static final int defaultSize = 25;

	/**
	 * Delegates to isReady() and returns its result.
	 */
	boolean isReady(int unused) {
		return isReady();
	}
}
