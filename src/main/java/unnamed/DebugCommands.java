/*
 * Particle type whose constructor decodes a texture-definition slot, optional origin values and a
 * scale from a stream record. Start, apply, update and stop all pass those values and the current
 * client loop cycle to addToSlot on that slot's actor, differing only in the final constant
 * argument. The static runDebugCommand maps a numeric code to one client action, such as logging
 * frame rate, memory or player position, toggling flags, moving the canvas or setting quality, and
 * logs a localized error when an action throws.
 */
package unnamed;

public class DebugCommands extends ParticleType {

	/**
	 * Each of these fields holds the value read from the stream times one constant and is
	 * multiplied by a second constant wherever it is used, so any new read or write must keep that
	 * pairing.
	 */
	final int originZ;
	final int originX;
	final int originY;
	final int slot;
	final int scale;

	@Override
	public void start() {
		DefinitionLoader.textureDefs[slot * -26418941].getActor(-2028703887)
				.addToSlot(originX * 832245449, 699863109 * originY, -1910316907 * originZ, scale * 1443938637,
						client.loopCycle, 0, 2058262364);
	}

	@Override
	public void apply(int i) {
		try {
			DefinitionLoader.textureDefs[slot * -26418941].getActor(-2028703887).addToSlot(originX * 832245449, 699863109 * originY, -1910316907 * originZ, scale * 1443938637, client.loopCycle, 0, 2092338316);
		} catch (RuntimeException e) {throw ErrorWrap.wrapException(e, "aca.w(" + ')');}
	}

	@Override
	public void update() {
		DefinitionLoader.textureDefs[slot * -26418941].getActor(-2028703887)
				.addToSlot(originX * 832245449, 699863109 * originY, -1910316907 * originZ, scale * 1443938637,
						client.loopCycle, 0, 2024364089);
	}

	DebugCommands(ByteStream stream) {
		super(stream);

		try {
			// Record layout: an unsigned short slot, then a flags byte whose low bits decide which
			// optional short pairs follow.
			this.slot = stream.readShortUnsignedF((short) 5497) * -621702741;
			int flags = stream.readUnsignedByte(-438436456);
			// Bit 1 carries originX and originY; when it is clear, both fields take fixed encoded
			// defaults and nothing is read.
			if (0 != (flags & 1)) {
				this.originX = stream.readShortUnsignedF((short) 11575) * -431461511;
				this.originY = stream.readShortUnsignedF((short) 8552) * 357925517;
			} else {
				this.originX = 431461511;
				this.originY = -357925517;
			}

			// Bit 2 gates originZ and scale the same way, so flags 3 reads four shorts after the
			// flags byte and flags 0 reads none.
			if (0 != (flags & 2)) {
				this.originZ = stream.readShortUnsignedF((short) 18276) * 1561914045;
				this.scale = stream.readShortUnsignedF((short) 31740) * -1882169467;
			} else {
				this.originZ = -1561914045;
				this.scale = 1882169467;
			}

			// Bit 4 adds an amount short and a divisor short, both consumed from the stream; a
			// zero divisor raises ArithmeticException, which the catch below wraps.
			if (0 != (flags & 4)) {
				int amount = stream.readShortUnsignedF((short) 17920);
				int scaled = 255 * amount / stream.readShortUnsignedF((short) 22563);
				if (amount > 0 && scaled < 1) {
					int minimum = 1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aca.<init>(" + ')');
		}
	}

	@Override
	public void stop() {
		DefinitionLoader.textureDefs[slot * -26418941].getActor(-2028703887)
				.addToSlot(originX * 832245449, 699863109 * originY, -1910316907 * originZ, scale * 1443938637,
						client.loopCycle, 0, 2007370586);
	}

	/**
	 * Codes 24 and 8 throw Error and OutOfMemoryError before either try block, so no handler here
	 * catches them; a code that matches no branch does nothing.
	 */
	static void runDebugCommand(int command, int arg) {
		if(command == 24) throw new Error();
		if (command == 8) throw new OutOfMemoryError();
		// The inner catch turns any Exception from a command, such as a ClassCastException, into
		// one localized error log line, so the outer wrapper only sees RuntimeExceptions raised by
		// that logging.
		try {
			try {
				if (17 == command) {
					DebugAction.run((byte) -8);
				} else if (command == 6) {
					LogWriter.log("" + -1897936177 * client.frameRate, 1288867658);
				} else if (command == 5) {
					WorldRenderer worldRenderer = client.worldView.getScene(362907805).visibility;
					worldRenderer.enabled = !worldRenderer.enabled;
				} else if (command == 7) {
					client.debugMode = true;
				} else if (26 == command) {
					client.debugMode = false;
				} else if (9 == command) {
					client.debugHandler.handle(1968952276);
				} else if (command == 13) {
					// Command 13 resets static helpers and requests garbage collection ten times,
					// then logs used heap in KiB as total minus free, e.g. 300 MiB total and 100
					// MiB free logs 204800.
					StaticHelpers.resetAll(127586004);

					for (int gcPass = 0; gcPass < 10; ++gcPass) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					int memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					LogWriter.log("" + memoryKb, -423217275);
				} else if (command == 10) {
					// Command 10 logs used memory the same way, runs initScripts, then resets and
					// collects again and logs a second figure, so the two lines bracket that call.
					StaticHelpers.resetAll(-1090730950);

					int gcPass;
					for (gcPass = 0; gcPass < 10; ++gcPass) {
						System.gc();
					}

					Runtime runtime = Runtime.getRuntime();
					gcPass = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					LogWriter.log("" + gcPass, 26796151);
					DefinitionCache2.initScripts(-1131870031);
					StaticHelpers.resetAll(213322413);

					for (int gcPassB = 0; gcPassB < 10; ++gcPassB) {
						System.gc();
					}

					int memoryKbAfter = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
					LogWriter.log("" + memoryKbAfter, -499417193);
				} else if (command == 27) {
					LogWriter.log(ToggleStateAlt.instanceCache.tryRun(-783888263) ? "Success" : "Failure", 155313243);
				} else if (23 == command) {
					IdKey.shared.switchPort(-546293556);
				} else if (14 == command) {
					RingBuffer.fontCache.setLimit(1188015262);
				} else if (2 == command) {
					RingBuffer.fontCache.setMode((byte) -61);
				} else if (22 == command) {
					ClientUtil.gameCanvas.setLocation(50, 50);
				} else if (command == 16) {
					ClientUtil.gameCanvas.setLocation(37456569 * client.canvasX, client.canvasY * 1300590819);
				} else if (command == 1) {
					ClientHelper2.initSession(1566913471);
				} else if (20 == command) {
					client.worldView.resetTime = Clock
							.getTimeWithOffset(1087141363) * 1497530487417024233L;
					client.worldView.resetPending = true;
					ClientHelper2.initSession(-932186558);
				} else if (25 == command) {
					Vec3 position = BaseRenderer.localPlayer.getTransform().rotation;
					// Shifting right by 9 divides by 512 rounding down, e.g. an x of 1536.7
					// truncates to 1536 and logs 3.
					LogWriter.log(((int) position.x >> 9) + " " + ((int) position.z >> 9), -757393584);
				} else if (21 == command) {
					Vec3 position = BaseRenderer.localPlayer.getTransform().rotation;
					// Uses the same shifted coordinates to read one overlay value for the local
					// player's layer; the cast requires the local player to be an Npc, and a
					// failing cast is logged by the inner catch.
					LogWriter.log("" + client.worldView.getScene(-614725092).overlayLayers[((Npc) BaseRenderer.localPlayer).layer].getRaw((int) position.x >> 9, (int) position.z >> 9, (byte) -127), 544515433);
				} else if (11 == command) {
					LogWriter.log(SlotTable.cacheLarge.getRemaining((byte) 38) + " " + SlotTable.cacheLarge.capacityOf(1371967983), -348052088);
					LogWriter.log(SlotTable.cacheMedium.getRemaining((byte) 122) + " " + SlotTable.cacheMedium.capacityOf(1898161521), 1214100748);
					LogWriter.log(Drawable2.sharedBuffer.recordCache.countEntries() + " " + Drawable2.sharedBuffer.recordCache.getCapacity(), 1062421758);
				} else if (29 == command) {
					Context.refreshContext(false, 1236820744);
				} else if (command == 3) {
					client.debugRendering = !client.debugRendering;
					BoxSize.cache.setDebugRendering(client.debugRendering);
					ScriptState.invalidate(-1614781394);
				} else if (28 == command) {
					client.qualityLevel = 0;
					client.worldView.clearCache((byte) 12);
				} else if (4 == command) {
					client.qualityLevel = -2126600899;
					client.worldView.clearCache((byte) 5);
				} else if (command == 19) {
					client.qualityLevel = 41765498;
					client.worldView.clearCache((byte) -43);
				}
			} catch (Exception exception) {
				LogWriter.log(Localization.current.get(LocalizationKeys.commandError, 578776644), 1607359306);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aca.v(" + ')');
		}
	}
}
