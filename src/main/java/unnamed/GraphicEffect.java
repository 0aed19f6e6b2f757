/*
 * Describes a projectile read from a stream and launches it. Each of apply, start, stop and update
 * builds a Projectile2 from a fixed tile or a source actor, aims it at a fixed tile or a target
 * actor, and appends it to client.projectiles. The three boolean checks report whether the
 * graphic's status is available and its sequence models are loaded. The static updateEntity steps
 * an actor's animations once per call: the walk animation, each slot, the main animator and each
 * model entry.
 */
package unnamed;

public class GraphicEffect extends ParticleType {
	
	/**
	 * Index into DefinitionLoader.textureDefs for the source actor; it is read from the stream
	 * only when originMode is non-zero.
	 */
	final int frameCount;
	final int sourceCount;
	/**
	 * When originMode is zero, originX and originY come from the high and low 16 bits of one int;
	 * otherwise a constant is stored. The hooks use the sign of originX to choose between a tile
	 * and an actor.
	 */
	final int originX;
	final int originY;
	/**
	 * sourceX and sourceY come from a packed int only when targetMode is zero; otherwise
	 * sourceCount holds the target actor index, and its sign selects the branch in the hooks.
	 */
	final int sourceX;
	final int sourceY;
	/**
	 * Read from the stream only when both modes are zero; used as the projectile size whenever the
	 * origin is a tile.
	 */
	final int depth;
	final int graphicId;
	final int sizeX;
	final int sizeY;
	final int ownerIndex;
	final int delay;
	final int heightPx;
	
	final static int VARIANT_ONE = 1;
	final static int VARIANT_ZERO = 0;
	
	/**
	 * Called once per step for an actor. An animation that finishes is either restarted, reset or
	 * removed.
	 */
	static final void updateEntity(Actor entity, int dummy) {
		try {
			RenderGate movement = entity.walkAnim;
			// The && chain means advance only runs on an active animation, and isFinished is only
			// checked after an advance that returned true.
			if (movement.isActive(1597441013) && movement.advance(1, (short) 20306) && movement.isFinished((byte) -61)) {
				if (movement.enabled) {
					// When the walk animation is enabled, its sequence is re-queued from the current appearance
					// before rewinding. enabled then stays set only while a sequence remains.
					movement.play(entity.getActiveConfig(474675861).pickWeightedIdChecked(2131590991), false, true, -722684372);
					movement.enabled = movement.isActive(1597441013);
				}

				// The position is rewound whenever the animation finished, whether or not a
				// sequence was re-queued above.
				movement.resetPosition((short) 27100);
			}

			for (int slot = 0; slot < entity.slots.length; ++slot) {
				// A slot whose timer reads -1 holds nothing and is skipped.
				if (-1 != entity.slots[slot].timer * -1987801147) {
					AnimationPlayer queue = entity.slots[slot].source;
					if (queue.isActive(-1682460188)) {
						ActorStatus status = ResourceReader.sharedCache.get(entity.slots[slot].timer * -1987801147, -1021496866);

						EntityDefinition definition = queue.getSequence(1489936306);
						// This applies when the status is enabled, the actor has a path, emoteId
						// has been reached and hitTimer has passed. A widthScale-3 sequence is
						// then stopped and its slot emptied. A widthScale-1 sequence is skipped
						// and pauses without advancing. Any other widthScale advances as usual.
						if (status.enabled) {
							if (-708812473 * definition.widthScale == 3) {
								if (entity.pathLength * -95421985 > 0 && 2117830333 * entity.emoteId <= client.cycle
										&& entity.hitTimer * -799656373 < client.cycle) {
									queue.playAt(-1, -1889650332);
									entity.slots[slot].timer = -2039617293;
									continue;
								}
							} else if (1 == definition.widthScale * -708812473 && entity.pathLength * -95421985 > 0
									&& entity.emoteId * 2117830333 <= client.cycle
									&& entity.hitTimer * -799656373 < client.cycle) {
								continue;
							}
						}
					}

					if (queue.advance(1, (short) 19083) && queue.isFinished((byte) -13)) {
						queue.playAt(-1, -999218319);
						// Same reset as the widthScale-3 stop above, so a finished slot reads as
						// empty on the next call.
						entity.slots[slot].timer = -2039617293;
					}
				}
			}

			AnimationPlayer interaction = entity.animator;
			// The labelled block lets either movement case leave before the advance below, so the
			// animator does not step on that call.
			interactionCheck: {
				if (interaction.isActive(1597441013)) {
					EntityDefinition definition = interaction.getSequence(1794933035);
					if (-708812473 * definition.widthScale == 3) {
						if (entity.pathLength * -95421985 > 0 && 2117830333 * entity.emoteId <= client.cycle
								&& entity.hitTimer * -799656373 < client.cycle) {
							// deltaSlots are cleared together with finishing the queue, so no
							// stale slots are left pointing at a finished queue.
							entity.deltaSlots = null;
							interaction.playAt(-1, -136195196);
							break interactionCheck;
						}
					} else if (-708812473 * definition.widthScale == 1) {
						if (entity.pathLength * -95421985 > 0 && entity.emoteId * 2117830333 <= client.cycle
								&& -799656373 * entity.hitTimer < client.cycle) {
							// A delay of 1 is set while the actor is moving in the window and 0
							// otherwise, so the animation waits while the actor moves.
							interaction.setDelay(1, 1953510513);
							break interactionCheck;
						} else {
							interaction.setDelay(0, 2009688776);
						}
					}

					// Runs only when neither break fired; a finished animation also drops
					// deltaSlots.
					if (interaction.advance(1, (short) 6900) && interaction.isFinished((byte) -51)) {
						entity.deltaSlots = null;
						interaction.playAt(-1, -56731413);
					}
				}
			}

			for (int splatIndex = 0; splatIndex < entity.models.length; ++splatIndex) {
				CountedNode splat = entity.models[splatIndex];
				if (splat != null) {
					// While count is positive it only counts down. The model advances only once
					// count reaches zero, and is removed from models when it finishes.
					if (1703572779 * splat.count > 0) {
						splat.count -= 1415750019;
					} else if (splat.advance(1, (short) 14333) && splat.isFinished((byte) -96))
						entity.models[splatIndex] = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("act.hi(").append(')').toString());
		}
	}
	
	@Override
	public void apply(int dummy) {
		try {
			int fromX;
			int fromZ;
			int size;
			// A non-negative originX marks a fixed origin tile, with depth as the size; otherwise
			// the source actor supplies the position and size.
			if (-1663093507 * originX >= 0) {
				fromX = 256 + originX * -1100350976;
				fromZ = 256 + originY * 332127744;
				size = 1839615467 * depth;
			} else {
				Actor source = DefinitionLoader.textureDefs[frameCount * 295139585].getActor(-2028703887);
				Vec3 position = source.getTransform().rotation;
				fromX = (int) position.x;
				fromZ = (int) position.z;
				size = source.getSize();
			}
			int toX;
			int toZ;
			// A negative sourceCount marks a fixed target tile. Otherwise the target actor
			// supplies the end point and, if size is still negative, the size.
			if (-33587977 * sourceCount < 0) {
				toX = sourceX * 1590015488 + 256;
				toZ = -1493945856 * sourceY + 256;
			} else {
				Actor target = DefinitionLoader.textureDefs[-33587977 * sourceCount].getActor(-2028703887);
				Vec3 position = target.getTransform().rotation;
				toX = (int) position.x;
				toZ = (int) position.z;
				if (size < 0)
					size = target.getSize();
			}

			// height, sizeX and sizeY reach the projectile shifted left by 2, that is, times 4.
			int height = heightPx * -1995043277 << 2;
			// The start cycle is client.cycle. The source and target indices are passed plus one.
			Projectile2 sprite = new Projectile2(client.worldView.lookup(-1297854756), -145200977 * graphicId, size, size, fromX, fromZ,
					1395570173 * sizeX << 2, client.cycle, client.cycle + -1451757109 * ownerIndex, delay * -1351169335, height,
					1 + 295139585 * frameCount, -33587977 * sourceCount + 1, sizeY * -1585450215 << 2, false, 0, 0);
			// aimAt gives the end point and the same end time as the constructor, so the
			// sprite reaches the target when it expires.
			sprite.aimAt(toX, toZ, sizeY * -1585450215 << 2, client.cycle + -1451757109 * ownerIndex, 356761698);
			StateHolder request = new StateHolder(sprite);
			// Only queued here: no field keeps the projectile, so each call adds a new one.
			client.projectiles.addLast(request, -1897521357);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("act.w(").append(')').toString());
		}
	}
	
	/**
	 * For each end, mode zero reads a packed int and any other mode reads an unsigned-short actor
	 * index. Example: packed 0x0C800C1C yields X 3200 and Y 3100 before storage.
	 */
	GraphicEffect(ByteStream stream, int originMode, int targetMode) {
		super(stream);
		try {
			if (VARIANT_ZERO != originMode) {
				this.originX = 540964779;
				this.originY = 2001999601;
				this.frameCount = stream.readUnsignedShort((short) 14794) * -1130789119;
			} else {
				int packed = stream.readInt(1919584072);
				this.originX = -540964779 * (packed >>> 16);
				this.originY = (packed & 65535) * -2001999601;
				
				this.frameCount = 1130789119;
			}

			if (VARIANT_ZERO != targetMode) {
				this.sourceX = -1352649043;
				this.sourceY = 851492311;
				this.sourceCount = stream.readUnsignedShort((short) 23633) * 278791367;
			} else {
				int packed = stream.readInt(-894619118);
				this.sourceX = 1352649043 * (packed >>> 16);
				this.sourceY = (packed & 65535) * -851492311;
				this.sourceCount = -278791367;
			}

			// depth is in the stream only when both ends are tiles, so every later field sits one
			// byte further on in that format.
			if (VARIANT_ZERO != originMode || VARIANT_ZERO != targetMode) {
				this.depth = -987787971;
				
			} else {
				this.depth = stream.readUnsignedByte(-438436456) * 987787971;
				
			}

			this.graphicId = stream.readUnsignedShort((short) 19205) * -1423184305;
			this.sizeX = stream.readUnsignedByte(-438436456) * 1921961813;
			this.sizeY = stream.readUnsignedByte(-438436456) * 1914550569;
			// Read as a signed byte, unlike the unsigned reads around it, so the end cycle offset
			// can be negative.
			this.ownerIndex = stream.readByte((byte) 47) * 673623011;
			this.delay = stream.readUnsignedShort((short) 29831) * 1359310713;
			this.heightPx = stream.readUnsignedByte(-438436456) * -1285317381;
		
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("act.<init>(").append(')').toString());
		}
	}

	@Override
	boolean isActive() {
		// The non-short-circuit & evaluates both sides, so the sequence definition is loaded and
		// its models are checked even when the status is not yet available.
		ActorStatus status = ResourceReader.sharedCache.get(graphicId * -145200977, -1401437402);
		return status.isAvailable(1948065175)
				& AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * status.sequenceId, 360272008).checkModelsLoaded(-1912415795);
	}

	@Override
	public void start() {
		// Builds and queues a projectile exactly as apply does; only the lookup argument differs,
		// and the same holds for stop and update.
		int fromX;
		int fromZ;
		int size;
		if (-1663093507 * originX >= 0) {
			fromX = 256 + originX * -1100350976;
			fromZ = 256 + originY * 332127744;
			size = 1839615467 * depth;
		} else {
			Actor source = DefinitionLoader.textureDefs[frameCount * 295139585].getActor(-2028703887);
			Vec3 position = source.getTransform().rotation;
			fromX = (int) position.x;
			fromZ = (int) position.z;
			size = source.getSize();
		}
		int toX;
		int toZ;
		if (-33587977 * sourceCount < 0) {
			toX = sourceX * 1590015488 + 256;
			toZ = -1493945856 * sourceY + 256;
		} else {
			Actor target = DefinitionLoader.textureDefs[-33587977 * sourceCount].getActor(-2028703887);
			Vec3 position = target.getTransform().rotation;
			toX = (int) position.x;
			toZ = (int) position.z;
			if (size < 0)
				size = target.getSize();
		}

		int height = heightPx * -1995043277 << 2;
		Projectile2 sprite = new Projectile2(client.worldView.lookup(685443563), -145200977 * graphicId, size, size, fromX, fromZ,
				1395570173 * sizeX << 2, client.cycle, client.cycle + -1451757109 * ownerIndex, delay * -1351169335, height,
				1 + 295139585 * frameCount, -33587977 * sourceCount + 1, sizeY * -1585450215 << 2, false, 0, 0);
		sprite.aimAt(toX, toZ, sizeY * -1585450215 << 2, client.cycle + -1451757109 * ownerIndex, 585992935);
		StateHolder request = new StateHolder(sprite);
		client.projectiles.addLast(request, -1897521357);
	}

	@Override
	public void stop() {
		int fromX;
		int fromZ;
		int size;
		if (-1663093507 * originX >= 0) {
			fromX = 256 + originX * -1100350976;
			fromZ = 256 + originY * 332127744;
			size = 1839615467 * depth;
		} else {
			Actor source = DefinitionLoader.textureDefs[frameCount * 295139585].getActor(-2028703887);
			Vec3 position = source.getTransform().rotation;
			fromX = (int) position.x;
			fromZ = (int) position.z;
			size = source.getSize();
		}
		int toX;
		int toZ;
		if (-33587977 * sourceCount < 0) {
			toX = sourceX * 1590015488 + 256;
			toZ = -1493945856 * sourceY + 256;
		} else {
			Actor target = DefinitionLoader.textureDefs[-33587977 * sourceCount].getActor(-2028703887);
			Vec3 position = target.getTransform().rotation;
			toX = (int) position.x;
			toZ = (int) position.z;
			if (size < 0)
				size = target.getSize();
		}

		int height = heightPx * -1995043277 << 2;
		Projectile2 sprite = new Projectile2(client.worldView.lookup(1086666418), -145200977 * graphicId, size, size, fromX, fromZ,
				1395570173 * sizeX << 2, client.cycle, client.cycle + -1451757109 * ownerIndex, delay * -1351169335, height,
				1 + 295139585 * frameCount, -33587977 * sourceCount + 1, sizeY * -1585450215 << 2, false, 0, 0);
		sprite.aimAt(toX, toZ, sizeY * -1585450215 << 2, client.cycle + -1451757109 * ownerIndex, 1500813057);
		StateHolder request = new StateHolder(sprite);
		client.projectiles.addLast(request, -1897521357);
	}

	@Override
	public void update() {
		int fromX;
		int fromZ;
		int size;
		if (-1663093507 * originX >= 0) {
			fromX = 256 + originX * -1100350976;
			fromZ = 256 + originY * 332127744;
			size = 1839615467 * depth;
		} else {
			Actor source = DefinitionLoader.textureDefs[frameCount * 295139585].getActor(-2028703887);
			Vec3 position = source.getTransform().rotation;
			fromX = (int) position.x;
			fromZ = (int) position.z;
			size = source.getSize();
		}
		int toX;
		int toZ;
		if (-33587977 * sourceCount < 0) {
			toX = sourceX * 1590015488 + 256;
			toZ = -1493945856 * sourceY + 256;
		} else {
			Actor target = DefinitionLoader.textureDefs[-33587977 * sourceCount].getActor(-2028703887);
			Vec3 position = target.getTransform().rotation;
			toX = (int) position.x;
			toZ = (int) position.z;
			if (size < 0)
				size = target.getSize();
		}

		int height = heightPx * -1995043277 << 2;
		Projectile2 sprite = new Projectile2(client.worldView.lookup(2080047753), -145200977 * graphicId, size, size, fromX, fromZ,
				1395570173 * sizeX << 2, client.cycle, client.cycle + -1451757109 * ownerIndex, delay * -1351169335, height,
				1 + 295139585 * frameCount, -33587977 * sourceCount + 1, sizeY * -1585450215 << 2, false, 0, 0);
		sprite.aimAt(toX, toZ, sizeY * -1585450215 << 2, client.cycle + -1451757109 * ownerIndex, 1110829683);
		StateHolder request = new StateHolder(sprite);
		client.projectiles.addLast(request, -1897521357);
	}

	@Override
	boolean isVisible() {
		// Same check as isActive and isEnabled.
		ActorStatus status = ResourceReader.sharedCache.get(graphicId * -145200977, 1543374149);
		return status.isAvailable(592482067)
				& AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * status.sequenceId, -1153616387).checkModelsLoaded(-1416538095);
	}

	@Override
	boolean isEnabled(int dummy) {
		try {
			ActorStatus status = ResourceReader.sharedCache.get(graphicId * -145200977, -7885191);
			return status.isAvailable(893926132)
					& AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * status.sequenceId, 695474390).checkModelsLoaded(-1484832135);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("act.q(").append(')').toString());
		}
	}

}
