package unnamed;

/**
 * A spot animation: a model from the model archive played by a sequence, shown on an actor's
 * effect slots, on a tile (SceneEntity2) or as a projectile. SpriteCache2 loads and caches it and
 * keeps its built models.
 *
 * The opcodes of decode are chosen because the tree lacks the format: 1 model id (int), 2 sequence
 * id (int), 3 restartable, 4 animated, 5 enabled, 6 animationFlag (one byte each, non-zero is
 * true); 0 ends the block.
 */
public class ActorStatus {

	SpriteCache2 cache;
	int id;
	/**
	 * -1 means no model: isAvailable then reports true and loadModel returns null, so nothing is
	 * drawn and nothing waits.
	 */
	int modelId = -1;
	/**
	 * This equals -1 times 1548842103, the form decode stores for sequence id -1. A definition
	 * without opcode 2 therefore holds the stored form of -1.
	 */
	int sequenceId = -1548842103;
	boolean restartable;
	boolean animated;
	boolean enabled;
	boolean animationFlag;

	void decode(ByteStream stream, int dummy) {
		try {
			while (true) {
				int opcode = stream.readUnsignedByte(-438436456);
				// Opcode 0 ends the block. decodeOpcode reads nothing for any other unknown
				// opcode, so the bytes after it are taken as opcodes.
				if (0 == opcode) {
					return;
				}

				this.decodeOpcode(stream, opcode);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorStatus.decode(" + ')');
		}
	}

	void decodeOpcode(ByteStream stream, int opcode) {
		if (1 == opcode) {
			this.modelId = stream.readInt(0);
		} else if (2 == opcode) {
			// The read int is stored multiplied by 1548842103, so any code reading sequenceId must
			// undo the same product.
			this.sequenceId = stream.readInt(0) * 1548842103;
		} else if (3 == opcode) {
			this.restartable = stream.readUnsignedByte(-438436456) != 0;
		} else if (4 == opcode) {
			this.animated = stream.readUnsignedByte(-438436456) != 0;
		} else if (5 == opcode) {
			this.enabled = stream.readUnsignedByte(-438436456) != 0;
		} else if (6 == opcode) {
			this.animationFlag = stream.readUnsignedByte(-438436456) != 0;
		}
	}

	/**
	 * Whether the model is in the model archive, so the effect can be drawn without waiting.
	 */
	boolean isAvailable(int dummy) {
		// Opcodes 1 and 2 carry no range check, so any model id other than -1 goes to the archive
		// as it stands.
		return -1 == this.modelId || this.cache.fileStore.isLoaded(this.modelId, 0, -764308475);
	}

	boolean hasFlag(int dummy) {
		return this.isAvailable(dummy);
	}

	/**
	 * The unposed model, built once per render context and kept in the cache's model cache. A
	 * cached model is rebuilt when its flags do not cover the ones asked for. Null while the model
	 * data is not loaded.
	 */
	Frame3 loadModel(RenderContext renderContext, int flags) {
		if (-1 == this.modelId) {
			return null;
		}

		// The key gives one entry per definition and render context: the context's value is
		// shifted up by 29 bits and ORed over the definition's value.
		long key = (long) (this.id * -292611209) | (long) (-1669829499 * renderContext.slotId) << 29;
		Frame3 model;
		// The cache is shared, so the read here and the put below take the same lock on
		// secondaryCache.
		synchronized (this.cache.secondaryCache) {
			model = (Frame3) this.cache.secondaryCache.pollValue(key);
		}

		// A non-zero result means the cached model lacks some asked-for flags, so it is rebuilt
		// rather than handed out short.
		if (null == model || renderContext.readPixel(model.getFlags(), flags) != 0) {
			if (null != model) {
				// The cached model's flags are merged into the request, so the rebuilt model still
				// serves earlier callers.
				flags = renderContext.getColorAt(flags, model.getFlags());
			}

			ModelData3 data;
			// The file store is locked for the load, as isAvailable reads the same store.
			synchronized (this.cache.fileStore) {
				data = ModelData3.loadModel(this.cache.fileStore, this.modelId, 0);
			}

			if (null == data) {
				return null;
			}

			// Only data older than format 13 is shifted, and this happens before the model is
			// built, so the cached model holds the shifted form.
			if (data.formatVersion < 13) {
				data.shiftModel(2);
			}

			model = renderContext.createTexture(data, flags, this.cache.level * -591841889, 64, 768);
			synchronized (this.cache.secondaryCache) {
				this.cache.secondaryCache.put(model, key);
			}
		}

		return model;
	}

	/**
	 * The model posed by the player's current frame. copyKind picks the toolkit's copy slot, so
	 * effects drawn together don't share a copy. The cached model itself is never posed.
	 */
	Frame3 buildFrame(RenderContext renderContext, int flags, AnimationPlayer player, byte copyKind, byte dummy) {
		int drawFlags = flags;
		if (null != player) {
			drawFlags |= player.getPartMask(-1244005786);
		}

		Frame3 model = this.loadModel(renderContext, drawFlags);
		if (null == model) {
			return null;
		}

		if (null != player) {
			// The pose is applied to a copy. Posing the cached model would carry this frame into
			// every later draw.
			model = model.copy(copyKind, drawFlags, true);
			player.draw(model, 0, -1035782415);
		}

		model.setFlags(flags);
		return model;
	}

	Frame3 getModel(RenderContext renderContext, int flags, AnimationPlayer player, byte copyKind, byte dummy) {
		return this.buildFrame(renderContext, flags, player, copyKind, dummy);
	}

	/**
	 * The posed model turned by angle, then tilted by the ground's yaw and pitch and raised by
	 * heightOffset, the way an actor's own model follows the ground under it.
	 */
	Frame3 getGroundModel(RenderContext renderContext, int flags, int angle, int yaw, int pitch, int heightOffset, AnimationPlayer player, byte copyKind, byte dummy) {
		int drawFlags = flags;
		// Tilting or lifting moves vertices, so 7 is added to the request, the same value
		// AnimationPart gives for movement on all three axes.
		if (0 != yaw || 0 != pitch || 0 != heightOffset) {
			drawFlags |= 7;
		}

		if (null != player) {
			drawFlags |= player.getPartMask(-1244005786);
		}

		Frame3 model = this.loadModel(renderContext, drawFlags);
		if (null == model) {
			return null;
		}

		// The model is copied even without a player, because the rotations and translation below
		// would otherwise change the cached model.
		model = model.copy(copyKind, drawFlags, true);
		if (null != player) {
			player.draw(model, 0, -1035782415);
		}

		if (0 != angle) {
			model.rotateY(angle);
		}

		if (0 != yaw) {
			model.rotateX(yaw);
		}

		if (0 != pitch) {
			model.rotateZ(pitch);
		}

		if (0 != heightOffset) {
			model.translate(0, heightOffset, 0);
		}

		model.setFlags(flags);
		return model;
	}

	/**
	 * The posed model turned by angle and fitted to the ground at (x, z): tilted along the slope
	 * of the lower map under its footprint and raised from y to the lower of the footprint's two
	 * diagonal mean heights, as ModelEntity2 fits its models.
	 */
	Frame3 buildFrame(RenderContext renderContext, int flags, int angle, HeightMap ground, HeightMap upperGround, int x, int y, int z, AnimationPlayer player, byte copyKind, int dummy) {
		// 7 is always added, because the model is always fitted to the ground below.
		int drawFlags = flags | 7;
		if (null != player) {
			drawFlags |= player.getPartMask(-1244005786);
		}

		Frame3 model = this.loadModel(renderContext, drawFlags);
		if (null == model) {
			return null;
		}

		model = model.copy(copyKind, drawFlags, true);
		if (null != player) {
			player.draw(model, 0, -1035782415);
		}

		if (0 != angle) {
			model.rotateY(angle);
		}

		int minX = model.getMinX();
		int maxX = model.getMaxX();
		int minZ = model.getMinZ();
		int maxZ = model.getMaxZ();
		int nearLeft = ground.sampleInterpolated(x + minX, z + minZ, (byte) 77);
		int nearRight = ground.sampleInterpolated(x + maxX, z + minZ, (byte) 61);
		int farLeft = ground.sampleInterpolated(x + minX, z + maxZ, (byte) 84);
		int farRight = ground.sampleInterpolated(x + maxX, z + maxZ, (byte) 36);
		int width = maxX - minX;
		int depth = maxZ - minZ;
		// A footprint of zero depth has no slope to follow along z, so no tilt is applied.
		if (0 != depth) {
			int nearMin = nearLeft < nearRight ? nearLeft : nearRight;
			int farMin = farLeft < farRight ? farLeft : farRight;
			// 2607.594... is 16384 / (2 * pi), which turns radians into units of 0 to 16383. For
			// example, a rise equal to the depth gives atan2 of pi/4, which is 2048.
			int tilt = (int) (Math.atan2(nearMin - farMin, depth) * 2607.5945876176133D) & 16383;
			if (0 != tilt) {
				model.rotateX(tilt);
			}
		}

		if (0 != width) {
			int leftMin = nearLeft < farLeft ? nearLeft : farLeft;
			int rightMin = nearRight < farRight ? nearRight : farRight;
			int tilt = (int) (Math.atan2(leftMin - rightMin, width) * 2607.5945876176133D) & 16383;
			if (0 != tilt) {
				// The angle is negated because the left-minus-right rise tilts the other way
				// around z, and it is masked back into 0 to 16383.
				model.rotateZ(-tilt & 16383);
			}
		}

		// Each sum is one diagonal's two corners, and the lower sum wins. For example, corners 10
		// + 30 = 40 and 20 + 16 = 36 give a mean of 18, so the model is lifted by 18 - y.
		int lowestDiagonal = nearLeft + farRight;
		if (farLeft + nearRight < lowestDiagonal) {
			lowestDiagonal = farLeft + nearRight;
		}

		int lift = (lowestDiagonal >> 1) - y;
		if (0 != lift) {
			model.translate(0, lift, 0);
		}

		model.setFlags(flags);
		return model;
	}
}
