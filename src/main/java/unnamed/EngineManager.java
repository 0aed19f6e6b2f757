/*
 * Keeps one process-wide CacheProvider in the static field engine and routes script instructions
 * to their handlers. initialize or initialize2 builds that provider from the mode stored in a
 * LevelTable2, and release or releaseAlt pass it a flag value and then clear the field. isLinked,
 * the three enqueue methods, create, refresh and reset all test engine for null first; with no
 * provider they do nothing, return false or return null. execute switches on a product computed
 * from an instruction's hashedId and calls one static handler per case, passing the shared
 * ScriptState. Five of those handlers are defined here, and each reads or writes state.intStack at
 * indexes derived from state.stackPointer.
 */
package unnamed;

/**
 * Every member is static, and the constructor always throws, so the class is only reached through
 * its static methods and its one field.
 */
public class EngineManager {
	/**
	 * Starts null and stays null until initialize or initialize2 succeeds. Those methods overwrite
	 * the field directly. To pass the old provider its setFlag value, call release or releaseAlt
	 * before initializing again.
	 */
	static CacheProvider engine = null;
	
	/**
	 * Answers whether one id's entry can be reached from the other's by repeated getParent calls,
	 * trying first from the first entry and then from the second. With no engine or no cache it
	 * returns false even for equal ids. With both present, isLinked(5, 5) returns true before any
	 * entry is looked up, so an id with no entry still counts as linked to itself.
	 */
	public static boolean isLinked(int firstId, int secondId) {
		// A null engine and a null cache both give false. getCache is called again for each lookup
		// below instead of being kept in a local, so the three calls use the same cache only if
		// the provider returns the same one each time.
		if (null == engine || engine.getCache(1448247006) == null)
			return false;
		// The equality test comes after the engine and cache check, so equal ids with no provider
		// still give false rather than true.
		if (firstId == secondId)
			return true;
		// The two lookups pass different trailing ints to getEntry. Either result may be null. A
		// null first skips the first walk entirely. A null second can never match, because each
		// comparison also requires current to be non-null.
		FloatTween first = engine.getCache(1448247006).getEntry(firstId, 912807532);
		FloatTween second = engine.getCache(1448247006).getEntry(secondId, 897068605);
		// Walk the ring from each side looking for the other entry
		FloatTween current = first;
		// Each pass steps to the parent before comparing, so the starting entry itself is never
		// compared with second. Trace: if first is A, A's parent is B and B's parent is second,
		// the first pass sets current to B with no match, and the second pass sets it to second
		// and returns true.
		while (current != null) {
			current = current.getParent(-624120946);
			// The reference comparison tests whether this is the same entry object, not an equal
			// one. Two distinct FloatTween objects that stand for the same id do not match here.
			if (current != null && current == second)
				return true;
			// Coming back to the starting entry ends the whole method with false, and the reverse
			// walk below is skipped. For a ring A to B to A that never meets second, the call
			// returns false when B's parent turns out to be A again.
			if (current == first)
				return false;
		}
		// The reverse walk runs only when the forward walk reached a null parent, or when first
		// was null from the start. It repeats the same steps with the roles swapped.
		current = second;
		while (null != current) {
			current = current.getParent(-47884911);
			// This matches the forward test with its operands swapped. An entry found here returns
			// true even though the forward walk from first missed it.
			if (null != current && first == current)
				return true;
			// break and return false have the same effect here, because the line after the loop
			// also returns false.
			if (current == second)
				break;
		}
		// Reached when both walks ended without meeting the other entry, through a null parent or
		// a return to the start.
		return false;
	}
	
	/**
	 * Chooses the provider by comparing source.source by reference with two ScriptOps3 constants:
	 * DEFAULT gives an AudioEngine and ALTERNATE gives a ThreadedRenderer, each built from the
	 * whole LevelTable2. Any other value, including a null source.source, throws a plain
	 * RuntimeException. A null source throws NullPointerException when its field is read. In both
	 * failure cases engine keeps whatever it held before.
	 */
	public static void initialize(LevelTable2 source) {
		// DEFAULT is tested first, so if both constants were the same object, the AudioEngine
		// branch would always win.
		if (ScriptOps3.DEFAULT == source.source)
			engine = new AudioEngine(source);
		else if (source.source == ScriptOps3.ALTERNATE)
			engine = new ThreadedRenderer(source);
		else
			throw new RuntimeException();
	}
	
	/**
	 * setFlag runs before the field is cleared. If setFlag throws, engine still holds the provider
	 * and a later call to release can try again. The (short) -31245 argument is the only
	 * difference from releaseAlt.
	 */
	public static void release() {
		if (engine != null) {
			// The flag value is passed as a short literal. releaseAlt passes 17752 instead and
			// follows the same order.
			engine.setFlag((short) -31245);
			engine = null;
		}
	}
	
	/**
	 * Same shape as release, with (short) 17752 passed to setFlag. It does nothing when no
	 * provider is set, so calling it twice is harmless.
	 */
	public static void releaseAlt() {
		if (engine != null) {
			engine.setFlag((short) 17752);
			engine = null;
		}
	}
	
	/**
	 * Keeps the provider and only calls setMode((byte) 40). reset passes (byte) -2 instead. With
	 * no provider both are no-ops.
	 */
	public static void refresh() {
		if (engine != null)
			engine.setMode((byte) 40);
	}
	
	/**
	 * new EngineManager() never completes. The Error is thrown from the constructor body, and the
	 * throws clause only lets it declare Throwable.
	 */
	EngineManager() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Same shape as refresh, with (byte) -2 passed to setMode. The provider stays set afterwards.
	 */
	public static void reset() {
		if (engine != null)
			engine.setMode((byte) -2);
	}
	
	/**
	 * Line for line the same choice as initialize: DEFAULT gives AudioEngine, ALTERNATE gives
	 * ThreadedRenderer, anything else throws RuntimeException. A change to one method's branches
	 * leaves the other untouched.
	 */
	public static void initialize2(LevelTable2 source) {
		if (ScriptOps3.DEFAULT == source.source)
			engine = new AudioEngine(source);
		else if (source.source == ScriptOps3.ALTERNATE)
			engine = new ThreadedRenderer(source);
		else
			throw new RuntimeException();
	}
	
	/**
	 * Forwards the two ints, the float and the LightLevels target to createEntry on the cache from
	 * getCache(1448247006), adding the trailing int 93799055. Only engine is tested here, while
	 * isLinked also tests the cache.
	 */
	public static void enqueue(int first, int second, float value, LightLevels target) {
		// Without a provider the call is dropped silently. No exception is thrown and nothing is
		// queued for later.
		if (null != engine)
			engine.getCache(1448247006).createEntry(first, second, value, target, 93799055);
	}
	
	/**
	 * Differs from enqueue only in the trailing int, 1506393844, passed to createEntry. The same
	 * null rule applies.
	 */
	public static void enqueueB(int first, int second, float value, LightLevels target) {
		if (null != engine)
			engine.getCache(1448247006).createEntry(first, second, value, target, 1506393844);
	}
	
	/**
	 * Differs from enqueue only in the trailing int, -117129196. It also does nothing when engine
	 * is null.
	 */
	public static void enqueueC(int first, int second, float value, LightLevels target) {
		if (null != engine)
			engine.getCache(1448247006).createEntry(first, second, value, target, -117129196);
	}
	
	/**
	 * Returns null whenever engine is null, whatever direct is. Otherwise it builds one of two
	 * ClientStateSource implementations around the current provider. The provider passed is
	 * whichever object engine holds at the moment of the call.
	 */
	public static ClientStateSource create
		(ArchiveCache source, int id, ActorListener options, boolean direct, LinkedCache extra) {
		if (engine != null) {
			// When direct is true, CacheResource receives the source, id, provider and options.
			// The extra LinkedCache argument is not passed on in this branch.
			if (direct)
				return new CacheResource(source, id, engine, options);
			// When direct is false, FrameRate receives the same four values plus extra.
			return new FrameRate(source, id, engine, options, extra);
		}
		// Reached only when no provider is set, so callers must handle a null result until
		// initialize or initialize2 has run.
		return null;
	}
	
	// Dispatches one script instruction by its opcode
	static final void execute(ObjectType instruction, ScriptState state, short i)
		throws TextComparator, LoadException {
		// Only RuntimeException is caught and rethrown through ErrorWrap.wrapException with this
		// method's label. The declared TextComparator and LoadException, and anything else that is
		// not a RuntimeException, propagate unchanged.
		try {
			// hashedId is multiplied by 1064772711 in int arithmetic, which wraps on overflow. The
			// case labels are compared with that product, not with hashedId itself. Example: a
			// hashedId of 0 gives a product of 0 and selects case 0. Any product outside 0 to
			// 1147, and the values 253, 569, 667, 911 and 1123, which have no label, reach
			// default.
			switch (instruction.hashedId * 1064772711) {
				// Labels rise from 0 to 1147, and each case is a single static call followed by
				// break, so no case falls into the next. Every handler receives the same
				// ScriptState plus its own constant, typed int, byte or short to match that
				// handler.
				case 0:
					qm.gg(state, 482917934);
					break;
				case 1:
					IntRaster.popAndDispatch(state, 1163000453);
					break;
				case 2:
					MathUtil.countMatchingItemsOp(state, 1730729997);
					break;
				case 3:
					dn.afu(state, -2124328605);
					break;
				case 4:
					ActorState.opPrintString(state, (byte) 9);
					break;
				case 5:
					nw.afz(state, -1107834616);
					break;
				case 6:
					ActorUpdater.pushArrayLength(state, 1042600645);
					break;
				case 7:
					oa.aow(state, (byte) 1);
					break;
				case 8:
					Pinger.pushItemCount(state, 928421458);
					break;
				case 9:
					ne.rh(state, -1898450951);
					break;
				case 10:
					ScriptOpTable.opPushGlobal(state, -1317903056);
					break;
				case 11:
					RingBuffer.runScriptMove(state, -1819479882);
					break;
				case 12:
					DisplayMode.invokeScript(state, 928882115);
					break;
				case 13:
					ObjectDefinition.pushObjectState(state, -1125773681);
					break;
				case 14:
					LinkedNode2.drawGroundLayer(state, 1343204844);
					break;
				case 15:
					OverlayCheck.opPushArrayValue(state, -1453617610);
					break;
				case 16:
					GameOpcodes.executeDispatch(state, 952223789);
					break;
				case 17:
					WidgetRenderer.computeDistance(state, -1717030741);
					break;
				case 18:
					ArchiveLoader2.pushTargetValue(state, (byte) 2);
					break;
				case 19:
					MathUtil.pushUiEntryType(state, (byte) -10);
					break;
				case 20:
					ImageSpriteLoader.countNonNull(state, (byte) -103);
					break;
				case 21:
					EnumKind.invokeScript(state, 970541400);
					break;
				case 22:
					ValueSender.dispatchInterfaceOp(state, -1747306394);
					break;
				case 23:
					LowFrequencyOscillator.pushClientName(state, 2018264715);
					break;
				case 24:
					Alignment2.scriptFadeColor(state, -238216432);
					break;
				case 25:
					IntValue2.runMoveOp(state, (byte) 19);
					break;
				case 26:
					SceneHost.clearStackSlot(state, 1378355313);
					break;
				case 27:
					BitFlags.pushSceneRegion(state, (byte) 27);
					break;
				case 28:
					ResourceCache.pushIntField(state, 1986401229);
					break;
				case 29:
					o.ou(state, -2053984241);
					break;
				case 30:
					CameraUpdater.runRenderOp(state, 1984921284);
					break;
				case 31:
					LoginFlow.pushUnnotedId(state, 15235754);
					break;
				case 32:
					Unpacker.runOpcodeJh(state, (byte) -21);
					break;
				case 33:
					ahb.apq(state, -470594729);
					break;
				case 34:
					FadeTransition.executeScriptSlot(state, (short) 256);
					break;
				case 35:
					CharCodec.isLeapYear(state, -469838906);
					break;
				case 36:
					SceneHost.scriptToggleOption(state, -1709278090);
					break;
				case 37:
					PollingTask.pushFlag(state, (byte) -5);
					break;
				case 38:
					vy.ya(state, (byte) 126);
					break;
				case 39:
					Alignment2.scriptCallB(state, (byte) 41);
					break;
				case 40:
					PlayerState.pushStringSubstring(state, (byte) 1);
					break;
				case 41:
					MapRenderer.sendString(state, 775684187);
					break;
				case 42:
					SlotChecker.resetClientState(state, -563193514);
					break;
				case 43:
					ArchiveCache.scriptSetFlags(state, -736571652);
					break;
				case 44:
					ScriptOps5.pushVarcString(state, (byte) -64);
					break;
				case 45:
					ax.dn(state, -1815216775);
					break;
				case 46:
					ModelCache3.invokeHelper(state, -461473445);
					break;
				case 47:
					PoolConfig.pushRandomNumber(state, -1457634753);
					break;
				case 48:
					akc.act(state, -326209521);
					break;
				case 49:
					VarpStore.runDrawOp(state, (short) 13517);
					break;
				case 50:
					LinkedNodeList.pushLastValue(state, 1993711582);
					break;
				case 51:
					Registry.checkMember(state, -376352362);
					break;
				case 52:
					ScriptOps3.runCallback(state, (byte) 4);
					break;
				case 53:
					vz.we(state, 1204999816);
					break;
				case 54:
					PackedFlags.pushObjectInfo(state, (byte) -25);
					break;
				case 55:
					ModelData6.setVolume(state, (byte) 12);
					break;
				case 56:
					EntityRenderer.pushCheckedValue(state, (byte) -68);
					break;
				case 57:
					IdTag.pushFeatureFlag(state, -1366320605);
					break;
				case 58:
					ks.asd(state, (byte) -71);
					break;
				case 59:
					ActionQueue.opGetStatus(state, -1703708973);
					break;
				case 60:
					FlagConfig.resetModeOp(state, -1555300554);
					break;
				case 61:
					PairCondition.applyActiveSlot(state, 745565279);
					break;
				case 62:
					ObjectEntity.refreshTileLink(state, (byte) -13);
					break;
				case 63:
					yp.anj(state, (short) 13192);
					break;
				case 64:
					ImageSpriteLoader.dispatchCall(state, 283628502);
					break;
				case 65:
					ViewportManager.invokeItemScript(state, (byte) 8);
					break;
				case 66:
					t.agf(state, (byte) 124);
					break;
				case 67:
					InterfaceHandler.pushFlag(state, 323392186);
					break;
				case 68:
					SubtitleTrack.drawObject(state, 1262521981);
					break;
				case 69:
					ww.bn(state, (short) -26872);
					break;
				case 70:
					vq.aoc(state, -648120082);
					break;
				case 71:
					ClientHooks.pushStringOrEmpty(state, (byte) -11);
					break;
				case 72:
					Codec.popAndRun(state, -1423825440);
					break;
				case 73:
					ValueEnum.popAndExecute(state, 1424007449);
					break;
				case 74:
					fx.aop(state, (byte) -51);
					break;
				case 75:
					Clock.runStackOp(state, 470491494);
					break;
				case 76:
					ScriptOpcodes2.runScriptEvent(state, 609415676);
					break;
				case 77:
					TintedSpriteCache.pasteClipboard(state, (byte) 38);
					break;
				case 78:
					ScriptCommands2.runSoundCommand(state, 652691488);
					break;
				case 79:
					BlockStore.popTargetCoord(state, 213788263);
					break;
				case 80:
					StreamBuffer.pushComponentId(state, -1717943901);
					break;
				case 81:
					ToggleMode.pushConstants(state, -1217975539);
					break;
				case 82:
					ToggleState4.applyPercentBonus(state, 1232767268);
					break;
				case 83:
					ScriptCommands2.invokeUiCallback(state, -346799950);
					break;
				case 84:
					ModelData5.pushNewLevelIfValid(state, 1866977913);
					break;
				case 85:
					SoundMixer.getStringValue(state, 146052216);
					break;
				case 86:
					RegionSyncTask.pushLocationInfo(state, (byte) 5);
					break;
				case 87:
					ClientState.applyPackedCoords(state, -1428375736);
					break;
				case 88:
					IntHashMap.opApplyWidgetMove(state, -757497185);
					break;
				case 89:
					DualArchiveLoader.dispatchSubOp(state, 1429249461);
					break;
				case 90:
					ScriptCommands2.lookupStat(state, (byte) 109);
					break;
				case 91:
					ModelCache.setCameraControllerKind(state, -1547856151);
					break;
				case 92:
					LightLevelSource.addStackInts(state, (byte) -24);
					break;
				case 93:
					ku.lz(state, (byte) 69);
					break;
				case 94:
					ScriptOps5.opAssertTrue(state, (byte) 56);
					break;
				case 95:
					UrlCodec2.executeBranchLessThan(state, 366049306);
					break;
				case 96:
					MapRenderer.pushTransformed(state, -1733079667);
					break;
				case 97:
					LoadingScreen.runLogOp(state, -803240994);
					break;
				case 98:
					TargetCalculator.pushArrayElement(state, (short) -26145);
					break;
				case 99:
					RecordCodec.pushClientFlag(state, -1371207766);
					break;
				case 100:
					gp.ata(state, -385698699);
					break;
				case 101:
					EntityDefinition.invokeMethod(state, 1250709779);
					break;
				case 102:
					RenderConstants2.runScriptOp(state, (byte) 60);
					break;
				case 103:
					zs.aqs(state, (byte) -118);
					break;
				case 104:
					qm.af(state, (byte) -6);
					break;
				case 105:
					LowFrequencyOscillator.pushModelField(state, (byte) -26);
					break;
				case 106:
					ScriptOpcodes.pushChildProperty(state, (byte) 0);
					break;
				case 107:
					EntityManager.readStreamInto(state, 1489588197);
					break;
				case 108:
					aa.d(state, (byte) 2);
					break;
				case 109:
					RegionSyncTask.setInterfaceMode(state, 224262212);
					break;
				case 110:
					EntityDefinition.pushPlayerUid(state, (byte) -92);
					break;
				case 111:
					ToggleStateSlot.sendPrefixedMessage(state, (byte) -62);
					break;
				case 112:
					Actor.runScriptA(state, (short) 255);
					break;
				case 113:
					ClientHelper2.checkWidgetLoaded(state, (short) 14578);
					break;
				case 114:
					Unpacker.pushArrayLength(state, 1858550581);
					break;
				case 115:
					CounterModeA.processPacket(state, -1687561616);
					break;
				case 116:
					vz.alg(state, (byte) 0);
					break;
				case 117:
					nd.cw(state, -2143863379);
					break;
				case 118:
					TerrainType.executeIfOp(state, -946953167);
					break;
				case 119:
					ModelSlots.popStackFrame(state, (byte) -23);
					break;
				case 120:
					abw.xs(state, 1166845209);
					break;
				case 121:
					BitFieldOps.branchIfGreater(state, -1354293830);
					break;
				case 122:
					SectorStream.pushLookup(state, (byte) -22);
					break;
				case 123:
					Codec.opRunScript(state, -1424405957);
					break;
				case 124:
					LocOffsetX.pushPlayerSetting(state, (byte) -34);
					break;
				case 125:
					FlagConfig.firstEntryOp(state, -2081914471);
					break;
				case 126:
					ScriptHandlers.opGetWidgetX(state, 889875885);
					break;
				case 127:
					na.alc(state, (byte) 62);
					break;
				case 128:
					ItemKind.flushVars(state, (byte) 108);
					break;
				case 129:
					SlotChecker.checkSlotMatch(state, 699113283);
					break;
				case 130:
					ResizeMode.pushWorldId(state, 2090761758);
					break;
				case 131:
					StaticHelpers.pushFieldValue(state, -2065395743);
					break;
				case 132:
					ClientHooks.runScriptBlock(state, 2082533295);
					break;
				case 133:
					SettingsStore2.setFlagFromScript(state, -863430487);
					break;
				case 134:
					Pinger.openWidgetFromStack(state, -1914191544);
					break;
				case 135:
					wj.yr(state, -1745625726);
					break;
				case 136:
					NodeIterator.executeOpcode(state, (byte) -83);
					break;
				case 137:
					IntRaster.pushIsLetter(state, -198678763);
					break;
				case 138:
					ToggleStateAlt.pushItemSlot(state, -1203279248);
					break;
				case 139:
					Opcode.invokeResetAnimations(state, 1128459198);
					break;
				case 140:
					ValueType.loadItemId(state, -738689223);
					break;
				case 141:
					EnumKind.pushFeatureFlagB(state, 447252618);
					break;
				case 142:
					OverlayRenderer.opArrayLoad(state, (byte) -16);
					break;
				case 143:
					SceneRenderer.scriptMoveTo(state, 1073741823);
					break;
				case 144:
					StaticHelpers.pushOne(state, -1411067950);
					break;
				case 145:
					LocOffsetY.pushVisibleFlag(state, -1846632709);
					break;
				case 146:
					CryptKeyLoader.runTextOp(state, 1928236526);
					break;
				case 147:
					PacketStreamWriter.pushEntryFields(state, (byte) -42);
					break;
				case 148:
					ComponentState.pushZero(state, 318279);
					break;
				case 149:
					LinkableNode.opJumpIfZero(state, -178740179);
					break;
				case 150:
					TileRotateOffsetX.dispatchCallback(state, (byte) 2);
					break;
				case 151:
					ClientHooks.pushToLowerCase(state, -983308479);
					break;
				case 152:
					ActionQueue.opNoop(state, 1057816949);
					break;
				case 153:
					SpriteCache2.pushArrayLength(state, -1980839772);
					break;
				case 154:
					ScriptOpTable.opDispatch(state, -2003312946);
					break;
				case 155:
					FloatGrid.storeCurrentValue(state, (byte) 115);
					break;
				case 156:
					HuffmanCodec.executeCall(state, (byte) -63);
					break;
				case 157:
					ComponentInput.getBoundsColor(state, 257907688);
					break;
				case 158:
					Track.executeScript(state, 1322763640);
					break;
				case 159:
					TileRotateX.pushModelId(state, (byte) -22);
					break;
				case 160:
					dl.wp(state, -1490578591);
					break;
				case 161:
					ActionQueue.opSetCameraRotation(state, 523141600);
					break;
				case 162:
					ObjectLoader.sendStringPacket(state, -1527528064);
					break;
				case 163:
					NamedCommand.stringLength(state, 544512014);
					break;
				case 164:
					ModelGroup.executeOpcode(state, -1261082383);
					break;
				case 165:
					RecordStore.clearActorState(state, -365746051);
					break;
				case 166:
					AngleUtil.isLocalPlayerName(state, (byte) 74);
					break;
				case 167:
					Camera2.applyViewTransformC(state, (byte) 0);
					break;
				case 168:
					ComponentDef.openWindowIfEnabled(state, -890369362);
					break;
				case 169:
					DisplayMode.stripTags(state, 1370415365);
					break;
				case 170:
					afg.aog(state, -1882233531);
					break;
				case 171:
					PooledNode2.loadResource(state, -1151693790);
					break;
				case 172:
					BufferKind.writeFlagByte(state, 429612422);
					break;
				case 173:
					v.ajo(state, (byte) -1);
					break;
				case 174:
					TypeLoader.throwError(state, (byte) -112);
					break;
				case 175:
					ItemKey.opCallString(state, -2013518553);
					break;
				case 176:
					HitTarget.componentSizeOp(state, -202109902);
					break;
				case 177:
					ScriptHelper.executePlayerHead(state, 53696901);
					break;
				case 178:
					ClientCommands.pushSelectedIndex(state, (byte) 41);
					break;
				case 179:
					LandscapeBlend.executeScriptOp(state, 597987875);
					break;
				case 180:
					TileLandscape.scriptRefresh(state, -1865165664);
					break;
				case 181:
					OverlayCheck.opPushNpcValue(state, -2113906293);
					break;
				case 182:
					IndexedState.pushAndLoad(state, -367474009);
					break;
				case 183:
					PropertyRecord.pushRecordFields(state, (byte) -27);
					break;
				case 184:
					OverlayCheck.opPushCurrent(state, -793210991);
					break;
				case 185:
					LinkableNode.opHandleAction(state, 1956323899);
					break;
				case 186:
					ClientVarProvider.runQueueScript(state, 1881012869);
					break;
				case 187:
					ObjectDefinition5.execIntLookupB(state, (byte) -81);
					break;
				case 188:
					ta.aka(state, (byte) -96);
					break;
				case 189:
					ObjectDefinition5.execIntLookupAs(state, -467338229);
					break;
				case 190:
					ComponentDef.applyStackOp(state, (byte) 0);
					break;
				case 191:
					ot.ax(state, (byte) -74);
					break;
				case 192:
					EntityManager.pushAhuValue(state, 1767320392);
					break;
				case 193:
					MenuAction.playSound(state, 2103163537);
					break;
				case 194:
					PlayerState2.pushIsEnabled(state, -1437126193);
					break;
				case 195:
					FilterHelper.dispatchItem(state, (short) -15267);
					break;
				case 196:
					vd.uc(state, (short) -4856);
					break;
				case 197:
					DataStore.runWithSlot(state, -1965905305);
					break;
				case 198:
					IntRaster.setFlagFromStack(state, 952032449);
					break;
				case 199:
					ClientHelpers2.pushRandomInt(state, 2038241882);
					break;
				case 200:
					ObjectDefinition2.pushNamedValue(state, 1849887945);
					break;
				case 201:
					CryptKeyLoader.pushIsCharAllowed(state, 1135891893);
					break;
				case 202:
					x.tm(state, (byte) 1);
					break;
				case 203:
					ItemListAdapter.pushArrayLength(state, 900886759);
					break;
				case 204:
					ObjectCache.pushOnlineFlag(state, -1122266820);
					break;
				case 205:
					HuffmanCodec.pushTheoraSupported(state, (byte) 100);
					break;
				case 206:
					ws.aoj(state, (byte) -45);
					break;
				case 207:
					nd.akn(state, (byte) 115);
					break;
				case 208:
					RenderContext.checkFlag(state, -1824025947);
					break;
				case 209:
					SmoothTimer.handleCommand(state, (short) 255);
					break;
				case 210:
					ScriptOps3.pushStringValue(state, -1331558539);
					break;
				case 211:
					UrlCodec.applySelectedOperand(state, (byte) 1);
					break;
				case 212:
					ScriptOps2.handleMessage(state, -1776793374);
					break;
				case 213:
					SingleIntRecord.sendPending(state, -1415559961);
					break;
				case 214:
					PoolConfig.pushLocation(state, (byte) 53);
					break;
				case 215:
					DecorPlacement.pushArrayLength(state, 2046566437);
					break;
				case 216:
					RenderBenchmark.pushFlagByIndex(state, (byte) -1);
					break;
				case 217:
					ah.afa(state, 1813968496);
					break;
				case 218:
					ReflectionCache.pushConvertedValue(state, 600435810);
					break;
				case 219:
					nw.acv(state, (byte) -29);
					break;
				case 220:
					SessionMode.noop(state, 877487272);
					break;
				case 221:
					ClientCommands.pushStringParam(state, -581313726);
					break;
				case 222:
					ScriptExecutor.resolveItemIntoStack(state, -1163720163);
					break;
				case 223:
					StateFlag.pushStringsAndCall(state, -972377641);
					break;
				case 224:
					PackedFlags.runComponentHandler(state, (byte) 12);
					break;
				case 225:
					IntHashMap.opGetObjectName(state, -1500642137);
					break;
				case 226:
					ObjectDefinition8.runLocalScript(state, 951177706);
					break;
				case 227:
					MinimapSettings.runCreateValuesOp(state, (byte) -90);
					break;
				case 228:
					ResourceCache3.pushContextCount(state, (short) -5438);
					break;
				case 229:
					CacheNode.handleClientState(state, -1087714119);
					break;
				case 230:
					ClientMode.readStackString(state, (short) 255);
					break;
				case 231:
					ItemKey.popIntOp(state, -511020029);
					break;
				case 232:
					Launcher.pushIsInside(state, 755317235);
					break;
				case 233:
					ActorUpdater.pushItemText(state, -288322306);
					break;
				case 234:
					ScriptDispatch.opIsMembers(state, (byte) 0);
					break;
				case 235:
					DefinitionCache2.opMeasureAngleToTarget(state, 74111364);
					break;
				case 236:
					BufferKind.throwWrapped(state, (byte) 56);
					break;
				case 237:
					ItemKind3.sendReport(state, (byte) 4);
					break;
				case 238:
					PlayerSync.pushSceneValue(state, -836277560);
					break;
				case 239:
					Code.storeLocalValue(state, -2009965494);
					break;
				case 240:
					MenuAction.fireTrigger(state, (byte) 14);
					break;
				case 241:
					ScheduledTask.runTask(state, -988862893);
					break;
				case 242:
					ArchiveCache.scriptPushDv(state, 1393568994);
					break;
				case 243:
					TileLoader.pushComponentValue(state, -945235501);
					break;
				case 244:
					ModelBuilder.jumpIfEqual(state, -968084160);
					break;
				case 245:
					aq.avu(state, 2131626371);
					break;
				case 246:
					SessionMode.subtractStackTop(state, 291343045);
					break;
				case 247:
					RenderBenchmark.pushClientVector(state, (short) -19627);
					break;
				case 248:
					ImageSlot.executeCall(state, (byte) 30);
					break;
				case 249:
					ny.xk(state, -2134993770);
					break;
				case 250:
					ModelSpawn.pushActorX(state, 1521779334);
					break;
				case 251:
					PendingLocation.pushStringPair(state, 565699070);
					break;
				case 252:
					ToggleMode.pushFlagCheck(state, (byte) 92);
					break;
				// No label 253 sits between this case and 252. A product of 253 goes to default
				// and throws.
				case 254:
					WidgetBase.runScriptCommand(state, 1605585596);
					break;
				case 255:
					LightLevelSource.runWidgetScript(state, 798879658);
					break;
				case 256:
					LocRenderer.pushIntArrayElement(state, (byte) -2);
					break;
				case 257:
					IndexData.updateLayer(state, (byte) -66);
					break;
				case 258:
					Codec.pushObjectId(state, (byte) 80);
					break;
				case 259:
					ShapePoint.pushConstant(state, 108828466);
					break;
				case 260:
					SlotChecker.openMenuIfReady(state, 1772343274);
					break;
				case 261:
					ParticleType.dispatchWidgetCommand(state, (byte) 69);
					break;
				case 262:
					EntityManager.pushIntValue(state, -375480596);
					break;
				case 263:
					PixelFormat.pushWidgetIdOrZero(state, (byte) 93);
					break;
				case 264:
					WidgetSettings.runHudCommand(state, 149577350);
					break;
				case 265:
					RemovalListener.applyTint(state, -581411232);
					break;
				case 266:
					ViewMode.runGetHashOp(state, 1382666700);
					break;
				case 267:
					LocRenderer.pushBooleanCheck(state, 1144058581);
					break;
				case 268:
					ClientState.pushFieldValue(state, (byte) -43);
					break;
				case 269:
					xy.atb(state, -2032210223);
					break;
				case 270:
					ImageSpriteLoader.dispatchOp(state, (short) 7822);
					break;
				case 271:
					GameOpcodes.pushItemWeight(state, 1744575445);
					break;
				case 272:
					Alignment.pushKeyState(state, (byte) -79);
					break;
				case 273:
					Unpacker.runOpcodeKe(state, (byte) 0);
					break;
				case 274:
					AudioEngine.executeOp(state, -1234981580);
					break;
				case 275:
					RecordCodec.pushFieldValue(state, 1960043460);
					break;
				case 276:
					IntHashMap.opCallProc(state, (byte) -46);
					break;
				case 277:
					wj.m(state, (byte) -17);
					break;
				case 278:
					ItemDef.lookupTileIndex(state, 1120626027);
					break;
				case 279:
					TileRotateOffsetX.pushIntersectIndex(state, 291343045);
					break;
				case 280:
					ItemSortComparator.applyFlagSetting(state, 2013897237);
					break;
				case 281:
					Launcher.pushPluginCheck(state, -967306297);
					break;
				case 282:
					lr.ajm(state, 1123960446);
					break;
				case 283:
					PlayerStateValue.executeScript(state, (short) 710);
					break;
				case 284:
					DefinitionCache2.opSetVarbitFromStack(state, -1823641856);
					break;
				case 285:
					dt.asa(state, (byte) 32);
					break;
				case 286:
					AttributeSet.pushBoolean(state, (byte) 127);
					break;
				case 287:
					ArchiveCache.scriptPushSl(state, -1320482714);
					break;
				case 288:
					RectBounds.lookupY(state, -2034074047);
					break;
				case 289:
					TileRotateOffsetX.applyOffsets(state, (short) 255);
					break;
				case 290:
					PairCondition.pushFieldValue(state, 1967661524);
					break;
				case 291:
					nx.bu(state, (byte) 34);
					break;
				case 292:
					MessageHandler.handleMessageOp(state, 1371352667);
					break;
				case 293:
					RenderConstants.saveAndResetFlags(state, -1669727106);
					break;
				case 294:
					ClampedState.pushFlag(state, 1264899249);
					break;
				case 295:
					TileUtil.invokeStringPair(state, (byte) -71);
					break;
				case 296:
					CryptKeyLoader.pushItemValue(state, (byte) -49);
					break;
				case 297:
					ModeRegistry.selectRegion(state, -370330331);
					break;
				case 298:
					SoundMixer.getPlayerOpenFlag(state, -2081435237);
					break;
				case 299:
					InterfaceHandler.handleDispatch(state, (byte) 9);
					break;
				case 300:
					lu.all(state, (byte) 33);
					break;
				case 301:
					RichTextRenderer.executeOpcode(state, -9010250);
					break;
				case 302:
					ProximityEvaluator.openInterfaceFromStack(state, (byte) 59);
					break;
				case 303:
					DataCache.drawModel(state, -1901519705);
					break;
				case 304:
					// Case 443 calls the same updateChild with false as the first argument and a
					// different trailing int. The two opcodes differ only in that flag and
					// constant.
					ObjectFilter.updateChild(true, state, 575600045);
					break;
				case 305:
					NameHash.execScriptInvoke(state, 604334745);
					break;
				case 306:
					CounterModeA.handleUpdate(state, (byte) 64);
					break;
				case 307:
					ScanState.refreshLoader(state, -1270221841);
					break;
				case 308:
					oa.zo(state, 1137965868);
					break;
				case 309:
					ClientConfig.executeHdOp(state, (byte) 41);
					break;
				case 310:
					do_.ava(state, 1414779616);
					break;
				case 311:
					HitTarget.runCommandOp(state, (byte) -53);
					break;
				case 312:
					ProximityEvaluator.runHelperStep(state, -767833574);
					break;
				case 313:
					FadeTransition.pushLookupField(state, (byte) 110);
					break;
				case 314:
					ItemDispatcher.applyMapRegion(state, (byte) 0);
					break;
				case 315:
					UrlCodec.skipInstruction(state, (short) 29556);
					break;
				case 316:
					ScriptOps6.applyRotation(state, 1568053164);
					break;
				case 317:
					MapRenderer.pushTargetValue(state, (byte) -11);
					break;
				case 318:
					FrameRate.alw(state, -1695225153);
					break;
				case 319:
					SettingsStore2.pushIsNull(state, -2116270559);
					break;
				case 320:
					tb.wc(state, -1621318593);
					break;
				case 321:
					ScriptOpTable.opCallString(state, (short) 17974);
					break;
				case 322:
					IntRaster.pushCalculatedValue(state, 1890279626);
					break;
				case 323:
					ClientVarProvider.pushStringVar(state, 159567294);
					break;
				case 324:
					NameHash.execScriptPushField(state, 1164225619);
					break;
				case 325:
					vu.ji(state, (byte) 0);
					break;
				case 326:
					ToggleMode.dispatchCallback(state, (byte) 25);
					break;
				case 327:
					TypeDefinition.add(state, -63738732);
					break;
				case 328:
					ViewportManager.pushDefaultPair(state, 1286621180);
					break;
				case 329:
					ResizeMode.dispatchCommand(state, (byte) 109);
					break;
				case 330:
					LightLevelSource.pushBooleanFlag(state, (byte) 117);
					break;
				case 331:
					RenderMode2.pushStat(state, -1880439121);
					break;
				case 332:
					fx.cv(state, -1550615642);
					break;
				case 333:
					aki.sz(state, 1918368829);
					break;
				case 334:
					kv.jv(state, (byte) 42);
					break;
				case 335:
					SyncNode.pushComponentText(state, 1114794725);
					break;
				case 336:
					SpriteRenderer.runItemScript(state, 291343045);
					break;
				case 337:
					SpriteWidget.pushLookupResult(state, -1493381941);
					break;
				case 338:
					DataCache.scriptPopNpc(state, 1004419832);
					break;
				case 339:
					qn.acl(state, -2088367405);
					break;
				case 340:
					NameHash.execScriptDispatch(state, 2088633812);
					break;
				case 341:
					RichTextRenderer.stepScript(state, -371933961);
					break;
				case 342:
					TextUtil.resetUiState(state, -1427176465);
					break;
				case 343:
					DateFormats.setFloatOperand(state, -126259531);
					break;
				case 344:
					fw.ux(state, 1611054204);
					break;
				case 345:
					IdleRequestHandler.pushPlayerName(state, (byte) -26);
					break;
				case 346:
					ScriptOpHandlers.powerOp(state, (byte) 58);
					break;
				case 347:
					FloorCheck.scriptOpReadVar(state, -1307349601);
					break;
				case 348:
					TimedCache.compareValues(state, 585330227);
					break;
				case 349:
					ScriptState.pushInstanceCount(state, 1678656644);
					break;
				case 350:
					Unpacker.clearClientFlag(state, (byte) -75);
					break;
				case 351:
					LevelTable2.copyStackValue(state, 1432454048);
					break;
				case 352:
					TimedCache.sendIntPacket(state, -403092000);
					break;
				case 353:
					SettingsStore2.invokeScriptOp(state, 291075130);
					break;
				case 354:
					ScriptUtil.pushDefaultValue(state, -1449770472);
					break;
				case 355:
					aba.aoi(state, 1931352640);
					break;
				case 356:
					LoadTracker.pushTableEntry(state, 747885647);
					break;
				case 357:
					TextSink.opOpenUrl(state, 823685594);
					break;
				case 358:
					ne.yb(state, -1466334142);
					break;
				case 359:
					ax.ana(state, 871259872);
					break;
				case 360:
					RecordCodec.initArray(state, (byte) -67);
					break;
				case 361:
					fx.ama(state, 1262925700);
					break;
				case 362:
					FloatTween.pushDefaultOpacity(state, (byte) 20);
					break;
				case 363:
					TintLevelSource.findMatchingEntry(state, 588029707);
					break;
				case 364:
					az.abl(state, -301755138);
					break;
				case 365:
					nw.aes(state, (byte) 44);
					break;
				case 366:
					IntHashMap.opGetSpriteOrSelf(state, (byte) -71);
					break;
				case 367:
					DecodedRecords.sendStackValuePacket(state, (byte) 40);
					break;
				case 368:
					HeightMap.popStringIsEnabled(state, -2145650239);
					break;
				case 369:
					LevelTable.pushItemStackValue(state, (byte) -10);
					break;
				case 370:
					ScriptOps5.opCharAt(state, -2087782288);
					break;
				case 371:
					SlotTable.defaultState(state, -177526853);
					break;
				case 372:
					NewsLoader.dispatchOp(state, -1380488557);
					break;
				case 373:
					ResourceLoader.runDrawSpriteOpcode(state, -1374059973);
					break;
				case 374:
					ahb.ci(state, (byte) 9);
					break;
				case 375:
					SpriteRenderer.pushWorldId(state, 286717539);
					break;
				case 376:
					ObjectFilter.setCursorState(state, (byte) 124);
					break;
				case 377:
					ScriptOpcodes2.pushBoolFromCheck(state, 289585668);
					break;
				case 378:
					FrameBase.dispatchCall(state, (byte) 1);
					break;
				case 379:
					SkillDef.lookupSkillValue(state, (byte) 51);
					break;
				case 380:
					PacketHandlerFactory.pushMatchFlag(state, -1091275941);
					break;
				case 381:
					au.sd(state, -477604663);
					break;
				case 382:
					LoadTracker.pushFormattedString(state, (byte) -122);
					break;
				case 383:
					ActionQueue.opGetParamName(state, -1752881018);
					break;
				case 384:
					MinimapMarker.dispatchMoveCmd(state, (byte) 33);
					break;
				case 385:
					ScriptOpcodes2.runScriptCommand(state, 200981748);
					break;
				case 386:
					HeightMap.pushClientName(state, 1041325968);
					break;
				case 387:
					ToggleState3.dispatchComponentEvent(state, (byte) 27);
					break;
				case 388:
					ajb.agw(state, 965406051);
					break;
				case 389:
					ObjectKind.setUniformTransform(state, -1551844631);
					break;
				case 390:
					nv.abb(state, 1680345263);
					break;
				case 391:
					LocOffsetY.pushSlotMatch(state, 2144930451);
					break;
				case 392:
					Reader.stackStripPrefix(state, (short) 151);
					break;
				case 393:
					LocOffsetX.applySetting(state, -2141455329);
					break;
				case 394:
					ax.im(state, 2093018591);
					break;
				case 395:
					ClientUtils3.setLoadOffset(state, -1854118932);
					break;
				case 396:
					IdTag.pushMessageSend(state, -1243512651);
					break;
				case 397:
					CacheKey.jumpIfGreaterEqual(state, (byte) 54);
					break;
				case 398:
					TextSink.opSubstring(state, (byte) -69);
					break;
				case 399:
					DefinitionLoader2.opInvokeCallback(state, -1856180649);
					break;
				case 400:
					wi.zq(state, 58643695);
					break;
				case 401:
					DateFormatter.pushNpcSlotValue(state, (byte) 127);
					break;
				case 402:
					ArchiveLoader2.pushItemMass(state, 1407035963);
					break;
				case 403:
					Opcode.invokeDraw(state, -1341193956);
					break;
				case 404:
					Camera2.applyViewTransformD(state, 829694278);
					break;
				case 405:
					SlotConfig.pushClientDb(state, 1040891427);
					break;
				case 406:
					n.anv(state, 2093878081);
					break;
				case 407:
					sf.ra(state, 162850437);
					break;
				case 408:
					RecordCodec.pushItemCount(state, -74541006);
					break;
				case 409:
					ImageSpriteLoader.setVarpSafe(state, 1377645881);
					break;
				case 410:
					ta.aod(state, -602576782);
					break;
				case 411:
					PositionHolder.runOpcode(state, 2035357534);
					break;
				case 412:
					ks.avh(state, -1920310329);
					break;
				case 413:
					TileGrid.pushHundred(state, 1827848760);
					break;
				case 414:
					TargetCalculator.invokeClientOp(state, (byte) -7);
					break;
				case 415:
					ObjectConfig.checkCharOp(state, -614903282);
					break;
				case 416:
					DefinitionLoader2.opIsVisible(state, 683801875);
					break;
				case 417:
					Camera2.applyViewTransformB(state, (byte) -14);
					break;
				case 418:
					UrlDownloader.executeOp(state, -1933533412);
					break;
				case 419:
					EvalContext.clearClientFlag(state, (byte) 88);
					break;
				case 420:
					RequirementCondition.pushItemName(state, 692206949);
					break;
				case 421:
					wx.vu(state, 816477217);
					break;
				case 422:
					xj.amt(state, -1067716747);
					break;
				case 423:
					ValueType.setSoundEnabled(state, 547179958);
					break;
				case 424:
					ItemKind3.pushScriptValue(state, (byte) 79);
					break;
				case 425:
					ProximityEvaluator.pushSlotValue(state, 2005891932);
					break;
				case 426:
					StreamBuffer.handleAssign(state, 691623342);
					break;
				case 427:
					SkillDefIterator.checkFlagStack(state, -426142409);
					break;
				case 428:
					Node2.runToLowerOp(state, (byte) 1);
					break;
				case 429:
					HitTarget.paramOp(state, -1530637513);
					break;
				case 430:
					LoadTracker.pushDefaultValue(state, (byte) 118);
					break;
				case 431:
					nd.amr(state, (byte) 92);
					break;
				case 432:
					RenderContext.pushStack(state, -665323706);
					break;
				case 433:
					Skill.callEffect(state, -1651255576);
					break;
				case 434:
					ScanState.applyTarget(state, 357970739);
					break;
				case 435:
					lu.ee(state, (byte) 3);
					break;
				case 436:
					EntityDefinition2.resetClientState(state, -484022056);
					break;
				case 437:
					SpecRegistry.pushInteractableEntry(state, 1732086563);
					break;
				case 438:
					BitFieldOps.callLogWrite(state, (byte) -30);
					break;
				case 439:
					SkillDefs.setComponentValue(state, -1825660769);
					break;
				case 440:
					acz.aan(state, -1909776412);
					break;
				case 441:
					TaskScheduler.opFormatTime(state, (short) 128);
					break;
				case 442:
					ClientUtils3.pushClientCounter(state, -1938554680);
					break;
				case 443:
					// Counterpart of case 304, which passes true to the same
					// ObjectFilter.updateChild.
					ObjectFilter.updateChild(false, state, -228692980);
					break;
				case 444:
					IntValue.updateCacheEntry(state, -1466346366);
					break;
				case 445:
					hy.ahc(state, 2024617881);
					break;
				case 446:
					TileReader.pushHasFlag(state, 831122557);
					break;
				case 447:
					a.avm(state, (byte) 76);
					break;
				case 448:
					SkillDef.clearSkill(state, (byte) 123);
					break;
				case 449:
					BitFlags.pushPlaneHeight(state, -82943743);
					break;
				case 450:
					ShapePoint.applyUnaryOp(state, -1474143689);
					break;
				case 451:
					ModelData5.pushClientNames(state, -419442541);
					break;
				case 452:
					CollisionFlags.sendPairRequest(state, -1591818214);
					break;
				case 453:
					ActionState.pushViewMode(state, -1866403749);
					break;
				case 454:
					qi.anq(state, -113609893);
					break;
				case 455:
					AttributeSet.setViewportSize(state, -873419595);
					break;
				case 456:
					YComparator.pushSelectedIndex(state, (byte) 0);
					break;
				case 457:
					DateFormats.runOpDispatch(state, (byte) 43);
					break;
				case 458:
					ScriptOps2.invokeCommand(state, -1212568586);
					break;
				case 459:
					WidgetTable.dispatchSceneCommand(state, (byte) 113);
					break;
				case 460:
					ConnectionManager.measureTextAt(state, (byte) 6);
					break;
				case 461:
					SpecBank.runConvertOp(state, (byte) -61);
					break;
				case 462:
					ClientUtil.pushItemField(state, 207800080);
					break;
				case 463:
					WidgetRenderer.pushComponentWidth(state, 783307284);
					break;
				case 464:
					MapSetup.sendRegionUpdate(state, 928437479);
					break;
				case 465:
					SlotChecker.popIntToLocal(state, (byte) 0);
					break;
				case 466:
					au.wy(state, -1035278664);
					break;
				case 467:
					DualArchiveLoader.evaluateCondition(state, (byte) -128);
					break;
				case 468:
					Actor.runScriptMultiply(state, (byte) -36);
					break;
				case 469:
					Mode3.pushPlayerFlag(state, (byte) 80);
					break;
				case 470:
					TileCoord.popToBase(state, (byte) 106);
					break;
				case 471:
					ScriptCommands.pushPlayerNameInfo(state, (short) 8554);
					break;
				case 472:
					aht.arz(state, 1274342510);
					break;
				case 473:
					OggMediaDecoder.writeToBuffer(state, (byte) 14);
					break;
				case 474:
					Codec.pushFieldValue(state, 863453211);
					break;
				case 475:
					PlayerStateType.opSetCameraMove(state, (byte) 94);
					break;
				case 476:
					wi.kt(state, 971686297);
					break;
				case 477:
					SoundMixer.getWriterField(state, 291343045);
					break;
				case 478:
					ToggleMode.pushZero(state, (byte) -9);
					break;
				case 479:
					DefinitionCache2.opRunEvent(state, 798964962);
					break;
				case 480:
					ArchiveLoader2.runSendOp(state, (byte) 2);
					break;
				case 481:
					az.s(state, -229214413);
					break;
				case 482:
					ScriptHandlers.opGetRevision(state, -412996258);
					break;
				case 483:
					EngineAccess.pushMenuItemInfo(state, (byte) 0);
					break;
				case 484:
					AudioResampler.dispatchAction(state, (byte) -125);
					break;
				case 485:
					GameOpcodes.pushFontHeight(state, (byte) -41);
					break;
				case 486:
					EntityDefinition.resetWorld(state, (short) -28395);
					break;
				case 487:
					a.nt(state, 2075125954);
					break;
				case 488:
					CacheProvider.sendPlayerMessage(state, -765226218);
					break;
				// Handled in this class. It moves stackPointer out and back, so the counter ends where
				// it started.
				case 489:
					lookupStack(state, -795909107);
					break;
				case 490:
					TaskScheduler.opGetCallbackResult(state, 1438654840);
					break;
				case 491:
					FlagConfig.computeOp(state, 464081946);
					break;
				case 492:
					PageNode.pushBooleanFlag(state, (byte) 78);
					break;
				case 493:
					RectBounds.sendCommand(state, -849391289);
					break;
				case 494:
					ScriptHandlers.opGetWidgetName(state, 1690420904);
					break;
				case 495:
					y.bl(state, (byte) 74);
					break;
				case 496:
					Unpacker.runOpcodeFk(state, -352031444);
					break;
				case 497:
					EntityDefinition3.pushBkToStack(state, -101858988);
					break;
				case 498:
					PlayerState.pushArrayElement(state, (byte) 61);
					break;
				case 499:
					ComponentDef.pushStackValue(state, -2042443553);
					break;
				case 500:
					SceneHost.scriptUpdateSlot(state, (byte) 93);
					break;
				case 501:
					Token.pushFieldValue(state, 2140783931);
					break;
				case 502:
					SortUtils.pushTableChar(state, 936520313);
					break;
				case 503:
					vm.lw(state, -1029642154);
					break;
				case 504:
					FadeCalculator.runItemOp(state, (byte) 89);
					break;
				case 505:
					TileLoader.executeScript(state, -152347036);
					break;
				case 506:
					HitTarget.branchIfLongNotEqualOp(state, -1052221368);
					break;
				case 507:
					PropertyRecord.dispatchEvent(state, 1923181616);
					break;
				case 508:
					ArchiveLoader2.pushPlayerPoints(state, (byte) -117);
					break;
				case 509:
					PollingTask.pushFileExists(state, (byte) 2);
					break;
				case 510:
					Reader.invokeScript(state, (byte) -21);
					break;
				case 511:
					PairCondition.applyPoppedState(state, (byte) 14);
					break;
				case 512:
					MenuAction.pushWorldState(state, (byte) -30);
					break;
				case 513:
					SceneState.runSceneOp(state, 1715683499);
					break;
				case 514:
					ActionHelper.runScript(state, -1977199033);
					break;
				case 515:
					PendingLocation.pushDefinitionId(state, (byte) 0);
					break;
				case 516:
					ur.zy(state, 413306453);
					break;
				case 517:
					oa.p(state, -681529640);
					break;
				case 518:
					vr.aft(state, (byte) -30);
					break;
				case 519:
					TaskScheduler.opIsMember(state, 971116855);
					break;
				case 520:
					zi.apt(state, (short) -26520);
					break;
				case 521:
					SpriteWidget.pushConstantValue(state, (byte) 104);
					break;
				case 522:
					InputGuard.runClientScript(state, -2079038073);
					break;
				case 523:
					IdMatcher.dispatchAction(state, 1674586518);
					break;
				case 524:
					LoadTracker.pushMinutesFromMillis(state, 611947847);
					break;
				case 525:
					Priority3.sendPacket(state, (byte) 79);
					break;
				case 526:
					RangeState.pushDateCheck(state, -1715375641);
					break;
				case 527:
					CollisionMap.pushStringOperand(state, (byte) 87);
					break;
				case 528:
					NameHash.execScriptGetStat(state, (byte) -44);
					break;
				case 529:
					ScriptOpcodes3.processPending(state, 1297904544);
					break;
				case 530:
					ObjectConfig.executeScriptOp(state, 1902849653);
					break;
				case 531:
					FrameBase.printTopValue(state, (byte) 1);
					break;
				case 532:
					ObjectDefinition6.checkStringPrefix(state, (byte) 21);
					break;
				case 533:
					ItemKind2.invokeTwoStringOp(state, (byte) -21);
					break;
				case 534:
					kw.zx(state, 1565760705);
					break;
				case 535:
					RegionSyncTask.branchIfLessOrEqual(state, 408494575);
					break;
				case 536:
					ScriptHelper.pushIsDisplayOn(state, -857774578);
					break;
				case 537:
					zh.aru(state, -280801612);
					break;
				case 538:
					au.pf(state, 6156297);
					break;
				case 539:
					TargetCalculator.pushItemField(state, -26888303);
					break;
				// Handled in this class. It reads two slots below stackPointer and then moves the
				// counter.
				case 540:
					arrayLookup(state, 533658970);
					break;
				case 541:
					wo.amn(state, -1144612818);
					break;
				case 542:
					LoginFlow.runComponentScript(state, 308580138);
					break;
				case 543:
					Mode2.pushItemValue(state, -1805962123);
					break;
				case 544:
					MapLoader.isValidName(state, -1414790790);
					break;
				case 545:
					ClientHelper2.checkPlaytimeLimit(state, -479764735);
					break;
				case 546:
					PoolConfig.loadArrayElement(state, 60525348);
					break;
				case 547:
					MapRenderer.runComponentOp(state, (byte) 63);
					break;
				case 548:
					wi.qn(state, 1919481265);
					break;
				case 549:
					UpdateMode.setPendingFlag(state, (byte) 120);
					break;
				case 550:
					WidgetEntry.executeSwitch(state, 163220069);
					break;
				case 551:
					UrlResource.drawSprite(state, -659704637);
					break;
				case 552:
					ContactSolver.pushListEntryName(state, 2073556043);
					break;
				case 553:
					Actor.runScriptClientState(state, (byte) 1);
					break;
				case 554:
					n.al(state, 895938845);
					break;
				case 555:
					LocModel.dropStackSlot(state, -62018402);
					break;
				case 556:
					FloatTween.pushClientColors(state, (byte) 57);
					break;
				case 557:
					vp.bh(state, (byte) 127);
					break;
				case 558:
					ScriptDispatch.opDrawSprite(state, 1941377748);
					break;
				case 559:
					PlayerSync.sendStringOp(state, -1538498354);
					break;
				case 560:
					FlagConfig.mask14Op(state, -1121621248);
					break;
				case 561:
					us.bw(state, 474203572);
					break;
				case 562:
					WidgetRenderer.runOnClick(state, (byte) -24);
					break;
				case 563:
					EntityDefinition2.clearStackSlot(state, (byte) -38);
					break;
				case 564:
					ValueSender.jumpIfLessThan(state, -309468373);
					break;
				case 565:
					HuffmanCodec.callWithStackArgs(state, (byte) 0);
					break;
				case 566:
					IdleRequestHandler.pushArrayElement(state, -1045199199);
					break;
				case 567:
					Base64Helper.resetClientState(state, -1030516039);
					break;
				case 568:
					ViewportManager.pushItemDetails(state, -740711545);
					break;
				// No label 569 sits between this case and 568, so that product reaches default and
				// throws.
				case 570:
					RegionData.lookupInt(state, -1856369846);
					break;
				case 571:
					tm.aqa(state, -16711936);
					break;
				case 572:
					fx.alx(state, (byte) 22);
					break;
				case 573:
					t.atn(state, (byte) -59);
					break;
				case 574:
					ViewportManager.fireScriptEvent(state, (byte) 10);
					break;
				case 575:
					ModelLoader4.opSetCameraLook(state, -1037772158);
					break;
				case 576:
					ScriptOps4.setViewportSize(state, -128435215);
					break;
				case 577:
					ao.xy(state, -903134438);
					break;
				case 578:
					ModelSpawn.storeStackValue(state, (byte) 0);
					break;
				case 579:
					ReportSender.pushLookupResult(state, -1808563432);
					break;
				case 580:
					wn.aba(state, -683386937);
					break;
				case 581:
					vc.am(state, 529364972);
					break;
				case 582:
					vr.amp(state, 1927250247);
					break;
				case 583:
					ActionQueue.opCheckString(state, -1367565768);
					break;
				case 584:
					InputGuard.runRebuildScript(state, 2123963148);
					break;
				case 585:
					SoundEffect.pushDefinitionField(state, 769284883);
					break;
				case 586:
					OpcodeTable2.runClientScript(state, 267140394);
					break;
				case 587:
					Alignment.pushLabel(state, 600292375);
					break;
				case 588:
					ScriptOpcodes2.pushTransformedInt(state, 263232178);
					break;
				case 589:
					LevelTable.sendTradeState(state, -1758117318);
					break;
				case 590:
					FileHelper.dispatchSetText(state, (short) 2670);
					break;
				case 591:
					HitTarget.dateToDaysOp(state, (short) 11623);
					break;
				case 592:
					YComparator.dispatchScript(state, (byte) 0);
					break;
				case 593:
					EntityDefinition2.pushTransformed(state, (byte) -83);
					break;
				case 594:
					Launcher.storeIntField(state, -1529080807);
					break;
				case 595:
					SoundPlayer.playStatic(state, (byte) 4);
					break;
				case 596:
					LinkedNode3.selectConnection(state, (byte) -22);
					break;
				case 597:
					RenderBenchmark.pushBitwiseNot(state, (short) 8448);
					break;
				case 598:
					DecorPlacement.pushItemCount(state, (byte) -26);
					break;
				case 599:
					ScriptDispatch.opGetMemberState(state, (short) -6213);
					break;
				case 600:
					IdTag.pushWorldInfo(state, (byte) 76);
					break;
				case 601:
					MinimapSettings.runLayoutModeOp(state, 1118190091);
					break;
				case 602:
					Skill.pushRandomValue(state, -1267940295);
					break;
				case 603:
					ActionDispatch.pushComputedValue(state, 677839069);
					break;
				case 604:
					ProximityEvaluator.dispatchScriptCall(state, 1182966959);
					break;
				case 605:
					WidgetRenderer.clearSelection(state, 1085990405);
					break;
				case 606:
					NodeQueue.runScriptOp(state, 1507541229);
					break;
				case 607:
					ScriptSupport.runWidgetScript(state, 877665452);
					break;
				case 608:
					OpHandlers.resetCache(state, -1174781667);
					break;
				case 609:
					AbstractNetworkChannel.syncClientState(state, 1529995235);
					break;
				case 610:
					ConnectionManager.pushBooleanFlag(state, 2126940394);
					break;
				case 611:
					EntityMover.runPendingScript(state, -2144164748);
					break;
				case 612:
					BufferKind.drawInterface(state, (byte) 8);
					break;
				case 613:
					DefinitionCache2.opBranchIfGreaterEqual(state, (byte) -94);
					break;
				case 614:
					Inventory.executeScriptOp(state, (short) 15091);
					break;
				case 615:
					FadeTransition.pushCounterValue(state, -2057676292);
					break;
				case 616:
					RegionData.execute(state, 1942501603);
					break;
				case 617:
					Limits.sendChatMessage(state, -9980371);
					break;
				case 618:
					TaskScheduler.opConcat(state, 932742698);
					break;
				case 619:
					ObjectDefinition7.runScriptCommand(state, 33810439);
					break;
				case 620:
					TileGrid.pushStringOrEmpty(state, (byte) -63);
					break;
				case 621:
					EntityDefinition.pushLookupX(state, -1637632540);
					break;
				case 622:
					VarpStore.resetUiState(state, 1435229863);
					break;
				case 623:
					Platform.pushLocalName(state, (byte) 0);
					break;
				case 624:
					RectBounds.throwError(state, -1395050546);
					break;
				case 625:
					DefinitionLoader2.opIsLoggedIn(state, -557693407);
					break;
				case 626:
					ActorNode.resetKeyState(state, 2016590543);
					break;
				case 627:
					tm.aac(state, 2034666636);
					break;
				case 628:
					pd.hg(state, (byte) -26);
					break;
				case 629:
					IdMatcher.pushSystemString(state, 50792657);
					break;
				case 630:
					ks.ti(state, -85661370);
					break;
				case 631:
					ClientVarProvider.runInterfaceScript(state, 970239142);
					break;
				case 632:
					ObjectType.sendPacket(state, -1672076719);
					break;
				case 633:
					v.na(state, (byte) 24);
					break;
				case 634:
					SceneRenderer.executeScriptOp(state, 1019671341);
					break;
				case 635:
					FrameBase.lookupOpField(state, -1579610147);
					break;
				case 636:
					sh.arr(state, (byte) -23);
					break;
				case 637:
					TypeDefinition.formatValue(state, (byte) -21);
					break;
				case 638:
					ToggleMode.pushLocalizedText(state, (byte) 60);
					break;
				case 639:
					kw.fp(state, (byte) 1);
					break;
				case 640:
					SpriteRenderer.pushItemAppearance(state, (byte) 4);
					break;
				case 641:
					ComponentHost.pushNegatedField(state, 65313490);
					break;
				case 642:
					FloatGrid.resetIfInactive(state, 1793123324);
					break;
				case 643:
					ModeFlag2.setVolumeFromStack(state, 1371639190);
					break;
				case 644:
					ClientCommands.pushConfigValue(state, -1177825738);
					break;
				case 645:
					Node2.runMusicOp(state, (short) 31133);
					break;
				case 646:
					ViewportBase.pushFontHeight(state, 2086838613);
					break;
				case 647:
					TimeState.loadFromStackArray(state, -175088145);
					break;
				case 648:
					WidgetTable.pushItemGroup(state, (byte) 97);
					break;
				case 649:
					RecordCache.storeStackInt(state, -1808876169);
					break;
				case 650:
					ComponentInput.handleWriteTileValue(state, -67428525);
					break;
				case 651:
					LoginFlow.clearPendingActions(state, (byte) 45);
					break;
				case 652:
					Mode.dispatchOp(state, -1684709761);
					break;
				case 653:
					ur.amg(state, -913199235);
					break;
				case 654:
					TimeState.callNativeBridge(state, -594908017);
					break;
				case 655:
					LocOffsetY.noopOp(state, -1311271909);
					break;
				case 656:
					ModelCache.pushLookupResult(state, 1676868848);
					break;
				case 657:
					Camera2.closeInterfaceOp(state, (byte) -46);
					break;
				case 658:
					wn.avb(state, (byte) -103);
					break;
				case 659:
					FrameRate.rl(state, -636583147);
					break;
				case 660:
					EntityMover.pushWorldFlag(state, (byte) 23);
					break;
				case 661:
					RenderContext.renderFrame(state, 1790697307);
					break;
				case 662:
					ActionHelper.executeCommand(state, -1727325484);
					break;
				case 663:
					EnumKind.pushStatusValue(state, 1222971342);
					break;
				case 664:
					MessageAction.executeSendMessage(state, -2115050024);
					break;
				case 665:
					HashedRecord.lookupSettingOp(state, 1395397812);
					break;
				case 666:
					vc.dv(state, (byte) -93);
					break;
				// No label 667 sits between this case and 666. A product of 667 goes to default.
				case 668:
					ViewportManager.pushArrayLength(state, -683549462);
					break;
				case 669:
					acy.o(state, (byte) -120);
					break;
				case 670:
					ScriptHelper.closeInterface(state, 378286249);
					break;
				case 671:
					wo.apr(state, -483857933);
					break;
				case 672:
					ClientUtil.pushNpcField(state, -1603991753);
					break;
				case 673:
					LevelTable2.dispatchOp(state, (byte) 106);
					break;
				case 674:
					ObjectDefinition6.storeIntoArray(state, -1657453996);
					break;
				case 675:
					Mode2.addIfEqual(state, 688858165);
					break;
				case 676:
					TileReader.checkAnimState(state, 2059135838);
					break;
				case 677:
					vz.w(state, 1698767150);
					break;
				case 678:
					ScriptHelper.executeSetEntry(state, (short) 5531);
					break;
				case 679:
					LevelTable2.pushClientRef(state, -1651933964);
					break;
				case 680:
					SortUtils.applyClientState(state, -2104612537);
					break;
				case 681:
					Token.pushIsEnabled(state, (byte) 1);
					break;
				case 682:
					ServerEntry.pushOptionEnabled(state, 818783417);
					break;
				case 683:
					SlotEntry2.sendSettings(state, -88722724);
					break;
				case 684:
					va.ail(state, (byte) -57);
					break;
				case 685:
					Camera2.pushLocalInt(state, (byte) 99);
					break;
				case 686:
					TileCoord.pushPlayerCount(state, 1028046727);
					break;
				case 687:
					ObjectDefinition6.setClientScale(state, (byte) 101);
					break;
				case 688:
					ax.uk(state, -1592351275);
					break;
				case 689:
					ClientHelpers.pushLoaderState(state, 1497689086);
					break;
				case 690:
					StereoPanner.multiplyDivide(state, (byte) 122);
					break;
				case 691:
					vu.lk(state, (short) -17182);
					break;
				case 692:
					vo.ahk(state, (byte) 3);
					break;
				case 693:
					SlotTable.loadDraw(state, 147969946);
					break;
				case 694:
					ModelCache4.pushFormattedText(state, -1599292309);
					break;
				case 695:
					ViewConfig.pushWorldState(state, (byte) -48);
					break;
				case 696:
					PropertyRecord.stackPow(state, 957050197);
					break;
				case 697:
					lu.ui(state, 1923494578);
					break;
				case 698:
					ResourceCache.pushItemField(state, (byte) -6);
					break;
				case 699:
					WidgetTable.runRelayScript(state, 1011512265);
					break;
				case 700:
					YComparator.pushAccountFlag(state, (byte) -13);
					break;
				case 701:
					TileReader.pushIsDebug(state, -2055801440);
					break;
				case 702:
					PaletteUtil.flushPending(state, -1908582734);
					break;
				case 703:
					MapRenderer.selectTarget(state, 14772849);
					break;
				case 704:
					ScriptOpcodes.runCommand(state, -969005985);
					break;
				// Handled in this class. It moves stackPointer in the opposite direction from
				// setToggleOption and arrayLookupOther.
				case 705:
					pushFlag(state, 2129807455);
					break;
				case 706:
					na.ts(state, -2074069349);
					break;
				case 707:
					RemovalListener.pushItemCount(state, -506383393);
					break;
				case 708:
					ObjectCacheAccess.applyVolumeFromStack(state, -469140597);
					break;
				case 709:
					BaseFilter.pushFlagResult(state, -1055269190);
					break;
				case 710:
					TileSize.pushWidgetId(state, 1662026301);
					break;
				case 711:
					dl.agp(state, 1155756487);
					break;
				case 712:
					EngineAccess.pushRecordSize(state, -419442541);
					break;
				case 713:
					PingWorker.runCheckWidget(state, -1131505252);
					break;
				case 714:
					LoadingScreen.runLookupOp(state, 590472477);
					break;
				case 715:
					RecordStore.branchIfGreater(state, -1496866980);
					break;
				case 716:
					SlotConfig.runWidgetOp(state, 1510520562);
					break;
				case 717:
					StreamBuffer.clearPendingFlag(state, -390391509);
					break;
				case 718:
					OverlayCheck.opAnd(state, 612826446);
					break;
				case 719:
					TickingSpriteEffect.executeStackOp(state, (byte) 65);
					break;
				case 720:
					SettingsStore2.pushScriptValue(state, (byte) 0);
					break;
				case 721:
					StreamBuffer.checkComponentPresent(state, (byte) 0);
					break;
				case 722:
					RequestType.pushIndexedPair(state, (byte) -88);
					break;
				case 723:
					SlotChecker.lookupName(state, -568898709);
					break;
				case 724:
					DefinitionLoader.pushStackValue(state, -1593486902);
					break;
				case 725:
					PlayerState.executeIntOp(state, 291343045);
					break;
				case 726:
					Alignment2.scriptSetWidget(state, (byte) 0);
					break;
				case 727:
					aa.anr(state, (byte) -6);
					break;
				case 728:
					ScriptState.applyObjectDefFromStack(state, -330301912);
					break;
				case 729:
					RegionSyncTask.pushClientPlayerId(state, -771238412);
					break;
				case 730:
					yp.pq(state, (byte) 5);
					break;
				case 731:
					kt.arm(state, (short) 17317);
					break;
				case 732:
					vq.qo(state, -134258732);
					break;
				case 733:
					dn.as(state, -67731670);
					break;
				case 734:
					ScriptOps4.pushCameraX(state, (byte) -18);
					break;
				case 735:
					ClientUtil.pushDaysSinceEpoch(state, -192108079);
					break;
				case 736:
					Alignment.invokeSetColor(state, 331426710);
					break;
				case 737:
					MinimapSettings.runStringTransformOp(state, (byte) 69);
					break;
				case 738:
					NameHash.execScriptLookup(state, -1613394583);
					break;
				case 739:
					RegionSyncTask.pushCurrentValue(state, 877483052);
					break;
				case 740:
					pb.ue(state, 121324817);
					break;
				case 741:
					RichTextRenderer.dispatchWidget(state, -1464224969);
					break;
				case 742:
					ArchiveIndex.runScriptTextOp(state, (byte) -97);
					break;
				case 743:
					Region.pushItemCost(state, (byte) 0);
					break;
				case 744:
					BaseFilter.sendWidgetClick(state, -1361465333);
					break;
				case 745:
					ValueKind.pushFlagState(state, 1384270247);
					break;
				case 746:
					FloorCheck.scriptOpRunTask(state, (byte) 22);
					break;
				case 747:
					na.auk(state, 1997926841);
					break;
				case 748:
					au.c(state, -1701337689);
					break;
				case 749:
					ResourceCache.sendMessage(state, -1697759035);
					break;
				case 750:
					ItemKind3.handleStringArg(state, (byte) -99);
					break;
				case 751:
					ClientHelpers.pushMapHeight(state, 1487750000);
					break;
				case 752:
					ModelCache5.invokeHandler(state, -1184447807);
					break;
				case 753:
					Mode2.invokeHandler(state, -1431601188);
					break;
				case 754:
					Mode2.pushLocalValue(state, -931811781);
					break;
				case 755:
					LinkedNode2.drawNormalLayer(state, -1394232007);
					break;
				case 756:
					OverlayRenderer.resetSession(state, -1753964369);
					break;
				case 757:
					Priority3.pushBooleanCheck(state, (byte) -72);
					break;
				case 758:
					ByteChecksum.pushLocationKey(state, 242305570);
					break;
				case 759:
					ValueKind.clearBitOp(state, 1719240213);
					break;
				case 760:
					ModelSlots.pushHasFlag(state, -1447123994);
					break;
				case 761:
					Unpacker.swapStringStack(state, (short) -25150);
					break;
				case 762:
					ObjectType.clearPendingState(state, (byte) -3);
					break;
				case 763:
					IdMatcher.playEffect(state, 1410518636);
					break;
				case 764:
					ItemDef.executeGo(state, -1127218156);
					break;
				case 765:
					kv.xd(state, (byte) -71);
					break;
				case 766:
					MathUtil.pushConnectionEnabled(state, 367157356);
					break;
				case 767:
					v.kq(state, (byte) 14);
					break;
				case 768:
					ModelBuilder.dispatchUtility(state, (short) 255);
					break;
				case 769:
					Launcher.pushWidget(state, -395743248);
					break;
				case 770:
					PositionHolder.pushCountValue(state, 1922738753);
					break;
				case 771:
					PlayerState.sendMapAction(state, (byte) 106);
					break;
				case 772:
					PacketStreamWriter.pushIntArrayElement(state, 855142748);
					break;
				case 773:
					pd.dx(state, (byte) 0);
					break;
				case 774:
					ScriptOps2.decrementStack(state, -1952536191);
					break;
				case 775:
					Opcode.pushFlag(state, (byte) -123);
					break;
				case 776:
					UrlDownloader.pushPlayerName(state, -1443267766);
					break;
				case 777:
					StateFlag.pushServerValue(state, -1881736115);
					break;
				case 778:
					ta.apy(state, -1666716793);
					break;
				case 779:
					ComponentDef.invokeScriptB(state, (byte) -128);
					break;
				case 780:
					RecordCodec.pushTrackLine(state, (short) -15745);
					break;
				case 781:
					ClientHooks.pushBoolCheck(state, -1847844092);
					break;
				case 782:
					ArchiveCache2.executeStringOp(state, -32647848);
					break;
				case 783:
					GameOpcodes.pushItemBonus(state, -2101530631);
					break;
				case 784:
					ClassResolver.pushValue(state, -265475687);
					break;
				case 785:
					ItemKind.resetState(state, 880474725);
					break;
				case 786:
					w.aio(state, 1499243991);
					break;
				case 787:
					ComponentDef.invokeScriptA(state, (byte) -43);
					break;
				case 788:
					PollingTask.invokeCall(state, (byte) -10);
					break;
				case 789:
					DateFormatter.runScriptOpA(state, -1965737028);
					break;
				case 790:
					LoadingScreen.runStoreOp(state, 1209401654);
					break;
				case 791:
					pd.vk(state, -890883896);
					break;
				case 792:
					StreamBuffer.handleInvokeStatic(state, -1665693388);
					break;
				case 793:
					TileRotation.sendCommand(state, -1172531825);
					break;
				case 794:
					ScriptSupport.longToBase36Stack(state, 1114611803);
					break;
				case 795:
					DefinitionLoader.updateWidgetLayout(state, -2113412173);
					break;
				case 796:
					ModeFlag2.pushNetworkSpeed(state, 1469676294);
					break;
				case 797:
					PaletteUtil.activateClient(state, (byte) 110);
					break;
				case 798:
					LoginFlow.pushCameraAngles(state, (byte) 37);
					break;
				case 799:
					HuffmanCodec.invokeNamedCommand(state, 404487709);
					break;
				case 800:
					SkillDefs.lookupStackValue(state, (byte) 26);
					break;
				case 801:
					ModelDefinition.pushSpecialValue(state, 823235727);
					break;
				case 802:
					OpacitySource.closeWidget(state, -2124638049);
					break;
				case 803:
					Priority3.resetFlags(state, (byte) 11);
					break;
				case 804:
					// Handled in this class, as are cases 489, 540, 705 and 1010. Of those five,
					// this case and 1010 are the two that also call TargetCalculator.sendPacket
					// and clear client.clientInfoSent.
					setToggleOption(state, 1755166007);
					break;
				case 805:
					EngineAccess.pushEntryField(state, -984414244);
					break;
				case 806:
					BoxSize.opGetStat(state, (byte) 100);
					break;
				case 807:
					TileRenderer2.handleReport(state, (byte) -118);
					break;
				case 808:
					ClientUtils2.pushInterfaceValue(state, 1336693605);
					break;
				case 809:
					EvalContext.pushViewAngles(state, -1777760931);
					break;
				case 810:
					EvalContext.pushDefault(state, 537293917);
					break;
				case 811:
					BitFieldOps.callStringOp(state, (byte) -23);
					break;
				case 812:
					ScriptOps5.popMenuOption(state, 2073787159);
					break;
				case 813:
					ScriptOpTable.opToStack(state, (byte) 71);
					break;
				case 814:
					EntryTable.compareEquals(state, -2123542864);
					break;
				case 815:
					LocationDefinition.clearCaches(state, 16711935);
					break;
				case 816:
					IntRaster.pushStructSize(state, -240562405);
					break;
				case 817:
					ModelCache3.runWidgetOp(state, 1539311770);
					break;
				case 818:
					DefinitionCache2.opOpenInterface(state, (byte) 0);
					break;
				case 819:
					HitTarget.componentStateOp(state, 2067278852);
					break;
				case 820:
					EntityDefinition2.invokeCommand(state, (byte) 3);
					break;
				case 821:
					RemovalListener.pushCycle(state, 1913333720);
					break;
				case 822:
					ajm.nf(state, -508053548);
					break;
				case 823:
					t.sq(state, -832821633);
					break;
				case 824:
					ClientMode.sendStackCommand(state, 1558930152);
					break;
				case 825:
					ItemKind.stackMax(state, -1588963838);
					break;
				case 826:
					sh.km(state, 317385017);
					break;
				case 827:
					DefinitionLoader2.opLookupValue(state, -356349183);
					break;
				case 828:
					SessionMode.loadArrayElement(state, -555252118);
					break;
				case 829:
					nd.it(state, (byte) 0);
					break;
				case 830:
					Launcher.pushVarValue(state, 653028392);
					break;
				case 831:
					LinkedNode3.invokeOp(state, -2027066342);
					break;
				case 832:
					qm.ajk(state, -433622771);
					break;
				case 833:
					LocRenderer.runScript(state, -2022516349);
					break;
				case 834:
					v.agr(state, -900086021);
					break;
				case 835:
					LoadingScreen.runCountOp(state, 2061813115);
					break;
				case 836:
					vl.ig(state, 914674450);
					break;
				case 837:
					ToggleState4.checkState(state, -1374794748);
					break;
				case 838:
					ComponentHost.sendKeepAlive(state, 88018453);
					break;
				case 839:
					ArchiveCache2.pushArrayLength(state, 1168800628);
					break;
				case 840:
					UiEntry.pushUiEntry(state, 1844682712);
					break;
				case 841:
					qm.api(state, -1155124388);
					break;
				case 842:
					TargetCalculator.pushWidgetSize(state, 1595631010);
					break;
				case 843:
					qm.qe(state, (byte) 59);
					break;
				case 844:
					wj.aoe(state, -1705981921);
					break;
				case 845:
					FlagCheckTask.handleCloseInterface(state, (short) 5813);
					break;
				case 846:
					ArchiveIndex2.opIsMaxLevel(state, 453616081);
					break;
				case 847:
					TileLandscape.scriptInvoke(state, -1656457833);
					break;
				case 848:
					FaceAttributes.pushMembersFlag(state, -1062005208);
					break;
				case 849:
					TargetCalculator.runWidget(state, -870767528);
					break;
				case 850:
					HitTarget.pushOwnerIdOp(state, (byte) -1);
					break;
				case 851:
					nv.aec(state, 1822288261);
					break;
				case 852:
					HuffmanCodec.pushComponentField(state, (byte) 0);
					break;
				case 853:
					InputGuard.pushLoggedInFlag(state, -1077792673);
					break;
				case 854:
					Base64Helper.popStackInt(state, 1063706558);
					break;
				case 855:
					ScriptCommands2.handleDialogOpen(state, -728566087);
					break;
				case 856:
					o.afx(state, -726065387);
					break;
				case 857:
					ComponentInput.pushContainsFlag(state, -836466859);
					break;
				case 858:
					SceneObjectList.runStackOp(state, -513033790);
					break;
				case 859:
					ta.eg(state, -1214009327);
					break;
				case 860:
					SpecRegistry.executeCommand(state, 2054192249);
					break;
				case 861:
					ClientUtils2.openScriptedWidget(state, 926433427);
					break;
				case 862:
					LocOffsetY.invokeOp(state, -1715147638);
					break;
				case 863:
					Launcher2.initClientArrays(state, (short) 2360);
					break;
				case 864:
					ta.kn(state, (byte) -121);
					break;
				case 865:
					ajb.cz(state, (byte) 104);
					break;
				case 866:
					a.aho(state, 406413788);
					break;
				case 867:
					ItemSortComparator.resetSelectionState(state, -1495723626);
					break;
				case 868:
					PriorityLevel.dropStackTop(state, -1891541359);
					break;
				case 869:
					ScriptCommands.runConsoleOp(state, 1619929848);
					break;
				case 870:
					EngineAccess.pushPlayerHeight(state, (byte) 3);
					break;
				case 871:
					RegionData.removeObject(state, 245257285);
					break;
				case 872:
					ScriptDispatch.opSetFlags(state, 880810755);
					break;
				case 873:
					NodeIterator.pushFilePath(state, (byte) 69);
					break;
				case 874:
					SlotConfig.executeClientScript(state, 1690774549);
					break;
				case 875:
					SyncMode.pushClockOffset(state, -661246357);
					break;
				case 876:
					ResizeMode.interpolate(state, (byte) 6);
					break;
				case 877:
					PalettedSpriteDraw.setScriptBoolFromSetting(state, -65536);
					break;
				case 878:
					ObjectCache.pushUsername(state, -797445944);
					break;
				case 879:
					ObjectLoader.setLightSource(state, 422665915);
					break;
				case 880:
					CacheSlots.tickAll(state, (byte) -56);
					break;
				case 881:
					TerrainType.pushModelId(state, 1340961785);
					break;
				case 882:
					EvalContext.dispatchCommand(state, -243447785);
					break;
				case 883:
					LocationDefinition.processVarp(state, 230863720);
					break;
				case 884:
					ModelCache4.pushIntAsString(state, -251757001);
					break;
				case 885:
					DateFormats.runStoreListInstruction(state, (byte) -9);
					break;
				case 886:
					AttributeSet.drawComponent(state, 22797237);
					break;
				case 887:
					n.fc(state, -1518662147);
					break;
				case 888:
					tm.aaf(state, (byte) 105);
					break;
				case 889:
					ResourceCache3.invokeFlushOp(state, (byte) 61);
					break;
				case 890:
					FadeCalculator.pushIndexOf(state, 2040199341);
					break;
				case 891:
					StatusTextOverlay.executeCommand(state, -1437701459);
					break;
				case 892:
					dn.alu(state, 1982492712);
					break;
				case 893:
					PropertyRecord.stackConcat(state, -858998050);
					break;
				case 894:
					FadeCalculator.pushItemName(state, -345319538);
					break;
				case 895:
					NameCodec.invokeStackPair(state, (byte) 0);
					break;
				case 896:
					ClientUtils.pushWorldId(state, -361764957);
					break;
				case 897:
					// Case 1008 calls the same renderOrHide with true as the first argument. The
					// two opcodes differ in that flag and in the trailing int.
					PriorityLevel.renderOrHide(false, state, -2005690863);
					break;
				case 898:
					RequestQueue2.pushArrayElement(state, -1274181512);
					break;
				case 899:
					Overlays.pushPlayerName(state, -2124628770);
					break;
				case 900:
					CacheKey.jumpIfOne(state, 904255803);
					break;
				case 901:
					Track.handleQuitRequest(state, 800220999);
					break;
				case 902:
					zj.any(state, (byte) -27);
					break;
				case 903:
					TileLandscape.scriptUnpackValue(state, -179935854);
					break;
				case 904:
					WidgetEntry.pushConstants(state, 1743451045);
					break;
				case 905:
					SortUtils.pushConstantArrayElement(state, (byte) 112);
					break;
				case 906:
					ks.xm(state, -631430217);
					break;
				case 907:
					OpHandlers.dispatchEvent(state, -213736319);
					break;
				case 908:
					NewsLoader.dispatchAltOp(state, -2081417362);
					break;
				case 909:
					FrameSync.runScript(state, -867140538);
					break;
				case 910:
					xz.anp(state, 1354542027);
					break;
				// No label 911 sits between this case and 910, so that product reaches default.
				case 912:
					FrameRate.vt(state, -1050252289);
					break;
				case 913:
					ModelCache4.pushClientStat(state, -2058144830);
					break;
				case 914:
					ny.xg(state, (byte) 27);
					break;
				case 915:
					FadeTransition.pushListItemField(state, 2127991848);
					break;
				case 916:
					ActorState.opSendPacket(state, 1218654012);
					break;
				case 917:
					SoundEffect.pushFormatted(state, (byte) 5);
					break;
				case 918:
					ot.auc(state, -665971528);
					break;
				case 919:
					y.ia(state, 1244553249);
					break;
				case 920:
					FieldType.opRandomPowerOfTwo(state, (short) -16255);
					break;
				case 921:
					ArchiveIndex.resetScriptState(state, (byte) -57);
					break;
				case 922:
					ClientStateManager.opGetEnumValue(state, -388858609);
					break;
				case 923:
					PacketStreamWriter.sendStringMessage(state, (byte) -49);
					break;
				case 924:
					ActionHandler2.checkVarpEquals(state, -1228807041);
					break;
				case 925:
					MenuAction.handleClick(state, (byte) -74);
					break;
				case 926:
					RegionSyncTask.copyStringLocal(state, 171843477);
					break;
				case 927:
					adf.arh(state, -1275712537);
					break;
				case 928:
					ModeRegistry.pushWidgetZoom(state, -234005188);
					break;
				case 929:
					UpdateMode.pushWidgetOpcode(state, 1399026341);
					break;
				case 930:
					RandomFileAccess.runSendMessageOp(state, -1399551658);
					break;
				case 931:
					Overlays.pushPointEffect(state, 387896836);
					break;
				case 932:
					EntityMover.pushMostCommonItem(state, -1183604056);
					break;
				case 933:
					YComparator.sendChatMessage(state, -833313109);
					break;
				case 934:
					SceneRenderer.scriptStopAnim(state, (byte) -33);
					break;
				case 935:
					ServerLink.shrinkStack(state, -755359145);
					break;
				case 936:
					EventDispatcher3.pushClientValues(state, 1899116544);
					break;
				case 937:
					ClientUtils.sendStringMessage(state, (byte) 64);
					break;
				case 938:
					ScriptExecutor.pushBooleanResult(state, (short) -3932);
					break;
				case 939:
					VarpStore.runLayoutOp(state, 777191499);
					break;
				case 940:
					RequestLoader.pushFlagStates(state, -659138389);
					break;
				case 941:
					BitFlags2.pushFrameValue(state, -164950997);
					break;
				case 942:
					RemovalListener.pushLoggedIn(state, 848913985);
					break;
				case 943:
					PacketHandlerFactory.dispatchEntityUpdate(state, 628105297);
					break;
				case 944:
					ActorUpdater.pushContentType(state, 1999426717);
					break;
				case 945:
					IntRaster.pushNameAt(state, -133155124);
					break;
				case 946:
					ByteChecksum.pushInventoryCount(state, 581263849);
					break;
				case 947:
					ActorState.opPushZero(state, 1714482747);
					break;
				case 948:
					Camera.resetClientState(state, -1565759814);
					break;
				case 949:
					ModelData6.resetLayout(state, -921903429);
					break;
				case 950:
					ScrollBarWidget.sortStackEntries(state, (byte) 48);
					break;
				case 951:
					ParticleType.setFieldFromStack(state, 1864449575);
					break;
				case 952:
					ClientStateManager.opLookupCachedValue(state, -1451857958);
					break;
				case 953:
					CollisionFlags.pushArrayValue(state, -20075997);
					break;
				case 954:
					ViewportBase.pushSettingFlag(state, (byte) 18);
					break;
				case 955:
					SkillDefs.pushComponentName(state, 201261205);
					break;
				case 956:
					ScriptOps.pushClientFlag(state, 1486572005);
					break;
				case 957:
					CacheProvider.pushClientSlot(state, (byte) -26);
					break;
				case 958:
					SceneObjectList.pushFlagState(state, (byte) 53);
					break;
				case 959:
					SpriteRenderer.pushItemCost(state, -1880109166);
					break;
				case 960:
					ArchiveCache.scriptGo(state, (byte) 43);
					break;
				case 961:
					FadeTransition.pushClientString(state, 1591743795);
					break;
				case 962:
					Unpacker.runOpcodeFe(state, -113911394);
					break;
				case 963:
					CacheNode.pushClientFlag(state, (byte) -41);
					break;
				case 964:
					ItemSortComparator.runSetupStep(state, 1667739957);
					break;
				case 965:
					OpHandlers.stackLookupPair(state, (byte) 4);
					break;
				case 966:
					ParsedEntryA.enqueue(state, 1458330175);
					break;
				case 967:
					Code.pushNamedString(state, -795909107);
					break;
				case 968:
					ModelCache5.queueSceneModel(state, (byte) 12);
					break;
				case 969:
					RenderContext.stepFrame(state, 2100359298);
					break;
				case 970:
					PageNode.executeDrawAt(state, 58969340);
					break;
				case 971:
					dn.yx(state, -1107002255);
					break;
				case 972:
					StatusTextOverlay.pushWorldCount(state, 1913699642);
					break;
				case 973:
					Pinger.pushBitwiseOr(state, (short) -2934);
					break;
				case 974:
					EntityDefinition.execMenuAction(state, (short) 3531);
					break;
				case 975:
					NewsLoader.skipIfLessEqual(state, (byte) 18);
					break;
				case 976:
					MapSetup.setLandscapeData(state, -1744924080);
					break;
				case 977:
					DataStore.filterWithSlot(state, (short) 255);
					break;
				case 978:
					qj.pp(state, 1353303978);
					break;
				case 979:
					vp.rx(state, 1377254880);
					break;
				case 980:
					ModelCache3.pushSceneObject(state, (byte) 50);
					break;
				case 981:
					PathFollower.handleSetCmd(state, -1329548585);
					break;
				case 982:
					IntValue2.runIndexedOp(state, (byte) -53);
					break;
				case 983:
					ClientHelpers.pushAmbientValue(state, (byte) 7);
					break;
				case 984:
					ModelData5.executeScriptA(state, (byte) 1);
					break;
				case 985:
					MenuAction.showDialog(state, (byte) 111);
					break;
				case 986:
					pq.t(state, (byte) 2);
					break;
				case 987:
					SyncNode.refreshPanelPair(state, -2146340551);
					break;
				case 988:
					ClientStateManager.opModulo(state, -1912475024);
					break;
				case 989:
					RequestLoader.pushArrayLength(state, -6881808);
					break;
				case 990:
					IdMatcher.pushLookupResult(state, 33313269);
					break;
				case 991:
					ItemKind2.resetSelection(state, -1417022728);
					break;
				case 992:
					ClientHelpers.opCheckPendingRequest(state, (byte) -46);
					break;
				case 993:
					TileLandscape.scriptPushValue(state, (byte) -92);
					break;
				case 994:
					qi.agi(state, 1167956692);
					break;
				case 995:
					kv.ry(state, (byte) 103);
					break;
				case 996:
					ArchiveIndex2.opGetClientValue(state, (byte) 2);
					break;
				case 997:
					fv.ani(state, 1223714960);
					break;
				case 998:
					DecodedRecords.runScriptOpcode(state, 1194403155);
					break;
				case 999:
					ActionHandler2.dispatchInterfaceAction(state, -1655934443);
					break;
				case 1000:
					Node2.runInvokeOp(state, 1380319448);
					break;
				case 1001:
					FaceAttributes.pushNameFromLong(state, 1832969556);
					break;
				case 1002:
					SectorStream.pushTimer(state, (byte) 64);
					break;
				case 1003:
					do_.asj(state, -1454605990);
					break;
				case 1004:
					NodeCache.pushFlag(state, 1902164961);
					break;
				case 1005:
					Skill.drawSprite(state, (byte) 1);
					break;
				case 1006:
					HitTarget.toUpperCaseOp(state, (byte) 36);
					break;
				case 1007:
					ScriptOps3.triggerEvent(state, (byte) 22);
					break;
				case 1008:
					// Counterpart of case 897, which passes false to the same
					// PriorityLevel.renderOrHide.
					PriorityLevel.renderOrHide(true, state, -1081798480);
					break;
				case 1009:
					w.akb(state, -760137491);
					break;
				case 1010:
					// Pairs with case 804. Both write to ClientSettings.networkSender through
					// setValue, but this one passes engineOption and the raw int, while 804 passes
					// engineToggleOption and a 0 or 1.
					arrayLookupOther(state, -1620551877);
					break;
				case 1011:
					EntityStateReader.updateEntityTile(state, -1944546110);
					break;
				case 1012:
					LoadTracker.pushPixelValue(state, -1919536218);
					break;
				case 1013:
					fu.bk(state, 205240626);
					break;
				case 1014:
					DataCache.scriptLookupOp(state, 213409500);
					break;
				case 1015:
					IntHashMap.opSendMessage(state, (byte) 7);
					break;
				case 1016:
					SettingsState.pushStateIndex(state, -1025155194);
					break;
				case 1017:
					EnumKind.pushFeatureFlagA(state, -1924881055);
					break;
				case 1018:
					FloorCheck.scriptOpLoadInt(state, 1809034166);
					break;
				case 1019:
					NodeList2.checkLevelOp(state, -1169685992);
					break;
				case 1020:
					ScriptOpcodes2.pushHasTarget(state, 1489249079);
					break;
				case 1021:
					ur.ags(state, -1604461569);
					break;
				case 1022:
					akh.zd(state, (short) -7107);
					break;
				case 1023:
					ScriptOps4.openWidget(state, -1363459842);
					break;
				case 1024:
					UrlCodec2.pushComponentCs(state, 1250737181);
					break;
				case 1025:
					ObjectKind.pushStringEquals(state, 188292325);
					break;
				case 1026:
					ModelCache.pushStringField(state, 731456587);
					break;
				case 1027:
					ObjectType.throwError(state, (byte) -21);
					break;
				case 1028:
					ComponentInput.handleApplyFlag(state, -1040416362);
					break;
				case 1029:
					ModelCache3.invokeWithTwoArgs(state, 302420583);
					break;
				case 1030:
					WidgetTable.pushVarCount(state, 1682414117);
					break;
				case 1031:
					NodeList2.computeLevel(state, -1318341935);
					break;
				case 1032:
					TerrainQuad.componentHookOp(state, (short) -8840);
					break;
				case 1033:
					IntRaster.sendMessage(state, -558704289);
					break;
				case 1034:
					RequestLoader.applyAndClearDirty(state, 798691810);
					break;
				case 1035:
					NpcModelHolder.pushClientSeed(state, 60121381);
					break;
				case 1036:
					InputGuard.pushBuildFlag(state, (byte) -28);
					break;
				case 1037:
					Code.adjustStackPointer(state, -236896008);
					break;
				case 1038:
					ClientMode.compareStack(state, (byte) 6);
					break;
				case 1039:
					ScriptCommands2.handleVarOp(state, -1052878848);
					break;
				case 1040:
					SlotTable.getTimeChar(state, 2110444345);
					break;
				case 1041:
					WidgetTable.runHoverScript(state, (byte) -65);
					break;
				case 1042:
					tb.are(state, -777037384);
					break;
				case 1043:
					Reader.closeDialog(state, -2002762993);
					break;
				case 1044:
					zk.ajc(state, (byte) 81);
					break;
				case 1045:
					Alignment2.scriptCallA(state, (byte) 118);
					break;
				case 1046:
					Launcher.discardTop(state, (byte) -1);
					break;
				case 1047:
					StereoPanner.findKeyIndex(state, -982279238);
					break;
				case 1048:
					ContactResolver.stackMin(state, 2121845158);
					break;
				case 1049:
					aq.amz(state, 449708823);
					break;
				case 1050:
					ClientHelpers.opDispatchMessage(state, -353569083);
					break;
				case 1051:
					TileRotation.pushArrayElement(state, (byte) -2);
					break;
				case 1052:
					FrameRate.th(state, (byte) 21);
					break;
				case 1053:
					aq.ss(state, -434090159);
					break;
				case 1054:
					InputActions.negateTopInt(state, (byte) 1);
					break;
				case 1055:
					vm.ki(state, (byte) 100);
					break;
				case 1056:
					SyncNode.enableFlagRefresh(state, (byte) 93);
					break;
				case 1057:
					adu.va(state, -82901512);
					break;
				case 1058:
					ClientUtils3.applyWidgetText(state, (short) 4882);
					break;
				case 1059:
					AbstractNetworkChannel.pushSyncFlag(state, -1781311780);
					break;
				case 1060:
					PositionedSprite.pushStackValue(state, 111489581);
					break;
				case 1061:
					gp.ut(state, (byte) -76);
					break;
				case 1062:
					WidgetEntry.pushBooleanFlag(state, (short) 10714);
					break;
				case 1063:
					DepthComparator.pushDefaultSortValue(state, (byte) 53);
					break;
				case 1064:
					PooledNode2.clearSelectionOp(state, -463182806);
					break;
				case 1065:
					ScriptOps3.invokeFrameScript(state, 2004126458);
					break;
				case 1066:
					MenuAction.openMenu(state, -1597621244);
					break;
				case 1067:
					RenderModeKind.pushStatValue(state, -741329472);
					break;
				case 1068:
					PlayerStateType.opPlaySound(state, 1516124999);
					break;
				case 1069:
					NodeList2.dispatchWidgetOp(state, (byte) 0);
					break;
				case 1070:
					PlayerState2.pushTrue(state, 1580428510);
					break;
				case 1071:
					PollTask.dispatchOpcode(state, (short) 13477);
					break;
				case 1072:
					BitFieldOps.pushAccountFlag(state, 1472974760);
					break;
				case 1073:
					fu.apl(state, (byte) -48);
					break;
				case 1074:
					sh.r(state, -95945218);
					break;
				case 1075:
					lr.aur(state, (byte) 0);
					break;
				case 1076:
					PositionHolder.pushRankValue(state, 84084147);
					break;
				case 1077:
					b.aui(state, -1950776359);
					break;
				case 1078:
					t.qm(state, 1239474281);
					break;
				case 1079:
					ax.afq(state, 1851918951);
					break;
				case 1080:
					IdMatcher.runVariableScript(state, -1910510875);
					break;
				case 1081:
					ya.agk(state, 1487755247);
					break;
				case 1082:
					ItemKind2.pushFlagOperand(state, (byte) -29);
					break;
				case 1083:
					ClientHelper.processOverlayClick(state, -121789696);
					break;
				case 1084:
					lr.ald(state, (byte) -34);
					break;
				case 1085:
					SceneUpdateHandler.pushEqualsFlag(state, (byte) 40);
					break;
				case 1086:
					wj.arx(state, -1396790911);
					break;
				case 1087:
					FieldType.opPushRandomValue(state, (byte) 2);
					break;
				case 1088:
					EnumKind.handleViewportDraw(state, (byte) 0);
					break;
				case 1089:
					n.wz(state, -1861860225);
					break;
				case 1090:
					lu.avx(state, (byte) -69);
					break;
				case 1091:
					ModelDefinition.handleWidgetAction(state, -1854281342);
					break;
				case 1092:
					MenuHolder.queueAction(state, -1333417270);
					break;
				case 1093:
					ToggleState4.runCommand(state, (byte) 35);
					break;
				case 1094:
					Token.executeScript(state, (byte) -86);
					break;
				case 1095:
					ObjectFilter.pushCameraValue(state, -1194128956);
					break;
				case 1096:
					Limits.pushCheckResult(state, (byte) -7);
					break;
				case 1097:
					ScriptOps3.pushLocationId(state, (byte) -47);
					break;
				case 1098:
					ClientCommands.pushLocationLevel(state, -558977142);
					break;
				case 1099:
					MenuHolder.runScriptOp(state, 111260940);
					break;
				case 1100:
					DataStore.dispatchFromStack(state, -822726715);
					break;
				case 1101:
					RingBuffer.pushInt(state, 629499834);
					break;
				case 1102:
					ScriptOpHandlers.pushSessionState(state, 1372267953);
					break;
				case 1103:
					ArchiveLoader2.runOpenPage(state, (byte) 44);
					break;
				case 1104:
					Opcode.pollClientFlag(state, 845638967);
					break;
				case 1105:
					o.ey(state, (byte) 3);
					break;
				case 1106:
					ItemDef.queryValue(state, 597986033);
					break;
				case 1107:
					ur.aso(state, 546611866);
					break;
				case 1108:
					ModeKind.runFontScript(state, 2112174266);
					break;
				case 1109:
					ModeFlag.sendUpdatePacket(state, (short) -10299);
					break;
				case 1110:
					SortUtils.runScriptOp(state, 1749896679);
					break;
				case 1111:
					ZeroFlagState.popAndDispatch(state, (short) -15553);
					break;
				case 1112:
					RecordDescriptor.pushSpriteInfo(state, 1998277375);
					break;
				case 1113:
					ClientText.pushMapValue(state, -689919208);
					break;
				case 1114:
					RenderMode2.flushBuffer(state, -2104928172);
					break;
				case 1115:
					xy.ms(state, -2138795352);
					break;
				case 1116:
					RecordCodec.pushStringField(state, 523610041);
					break;
				case 1117:
					MapRenderer.pushContentType(state, -816336973);
					break;
				case 1118:
					ah.vd(state, (byte) 122);
					break;
				case 1119:
					Mode3.pushInterfaceFlag(state, (byte) -64);
					break;
				case 1120:
					LightLevelSource.runSpecialOp(state, -807617435);
					break;
				case 1121:
					nd.afj(state, 907581274);
					break;
				case 1122:
					ToggleState3.pushArrayElement(state, -581363158);
					break;
				// No label 1123 sits between this case and 1122, so that product reaches default
				// and throws.
				case 1124:
					OpcodeTable2.pushLastRecordX(state, 135196422);
					break;
				case 1125:
					CacheResource.pushPlatformFlag(state, 1732453186);
					break;
				case 1126:
					qn.vi(state, 1309127085);
					break;
				case 1127:
					ContactSolver.invokeAction(state, (byte) 3);
					break;
				case 1128:
					Limits.pushComponentField(state, -823259364);
					break;
				case 1129:
					DateFormats.pushClientVersion(state, -1057446031);
					break;
				case 1130:
					SpawnRegion.executeScript(state, 736562621);
					break;
				case 1131:
					ah.aln(state, (byte) 17);
					break;
				case 1132:
					ActionHandler2.dispatchMenuAction(state, (byte) -88);
					break;
				case 1133:
					PageNode.pushConstants(state, (byte) 103);
					break;
				case 1134:
					ModelCache3.removeLocAt(state, (byte) -41);
					break;
				case 1135:
					SyncMode.adjustStack(state, -2070416759);
					break;
				case 1136:
					ScriptOps.pushStringOrEmpty(state, (byte) 51);
					break;
				case 1137:
					LevelTable.popFrame(state, -1653607511);
					break;
				case 1138:
					DefinitionLoader2.opPushMinusOne(state, (byte) 4);
					break;
				case 1139:
					ta.gz(state, (byte) -96);
					break;
				case 1140:
					LoginFlow.pushFullscreenFlag(state, (byte) 63);
					break;
				case 1141:
					ModelCache2.concatStrings(state, (byte) -66);
					break;
				case 1142:
					LevelTable2.pushDeviceRef(state, 2132657210);
					break;
				case 1143:
					ScriptSupport.divideStack(state, -1155194097);
					break;
				case 1144:
					ViewportManager.pushItemValue(state, -287197936);
					break;
				case 1145:
					SessionMode.handleInterface(state, 1616546343);
					break;
				case 1146:
					ProximityEvaluator.pushSettingValue(state, (byte) 64);
					break;
				// 1147 is the highest label, so any product above it, and any negative product,
				// reaches default.
				case 1147:
					RequestQueue2.popObjectField(state, (byte) 8);
					break;
				default:
					// The RuntimeException thrown here is caught by the handler below and
					// rewrapped like any other. Callers therefore see an unknown opcode in the
					// same wrapped form as a failure inside a handler.
					throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			// Because execute declares only TextComparator and LoadException, the Java compiler
			// accepts this throw only if wrapException's declared return type is unchecked or one
			// of those two.
			throw ErrorWrap.wrapException(e, "uw.a(" + ')');
		}
	}

	/**
	 * Reads one widget id from the int stack, looks the widget up, and writes its width back in
	 * the same slot. The two adjustments to stackPointer cancel, so it finishes where it started.
	 */
	static final void lookupStack(ScriptState state, int i) {
		// The value stored is entry.width multiplied by -1846767001 in wrapping int arithmetic,
		// not the raw field. The id read from the stack goes unchanged to getWidgetById with
		// (short) 28729. Under Java's rules for array assignment, the write's index is computed
		// and entry.width is read before the index is checked against the array's bounds.
		try {
			// The first adjustment happens inside the index expression, before the lookup runs. If
			// it throws, stackPointer is left moved when the wrapped exception leaves.
			SlotTable entry = SceneObjectList.getWidgetById((state.intStack
						  [(state.stackPointer -= -795909107) * 291343045]),
						 (short) 28729);
			// The index is evaluated before the right-hand side. If the lookup returned null, the
			// NullPointerException from reading entry.width comes after stackPointer is put back.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1]
					= (entry.width * -1846767001);
		} catch (RuntimeException e) {
			// Each handler in this class wraps with its own label, so a wrapped exception shows
			// which one failed.
			throw ErrorWrap.wrapException(e,
				    "uw.rf(" + ')');
		}
	}

	/**
	 * Reads one value, adding 795909107 to stackPointer. It hands the settings' setOption the
	 * field ac and 1 or 0: only an exact 1 gives 1, so 2, -1 and 0 all give 0.
	 */
	static final void setToggleOption(ScriptState state, int i) {
		// The read index is computed after stackPointer has been increased by 795909107. The slot
		// keeps its value, and only the counter moves.
		try {
			// networkSender is read twice: once to call setValue and once to fetch
			// engineToggleOption. The trailing (byte) 0 is passed unchanged. Example: a stack
			// value of 1 sends 1, and a value of 5 sends 0.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.engineToggleOption,
				(state.intStack[(state.stackPointer -= -795909107) * 291343045]
				 == 1) ? 1 : 0,
				(byte) 0);
			// Runs only after setOption returns normally. If it throws, sendPacket is not called and
			// client.clientInfoSent keeps its old value, while stackPointer has already moved.
			TargetCalculator.sendPacket(1910230878);
			// Cleared only after sendPacket returns. If sendPacket throws, setValue has already
			// run but client.clientInfoSent keeps its earlier value.
			client.clientInfoSent = false;
		} catch (RuntimeException e) {
			// The label here differs from arrayLookupOther's, even though the two methods have the
			// same structure.
			throw ErrorWrap.wrapException(e, "uw.aml(" + ')');
		}
	}

	/**
	 * Same shape as setToggleOption, but it uses field ao and passes the read value as it is.
	 * Values other than 0 and 1 reach setOption.
	 */
	static final void arrayLookupOther(ScriptState state, int i) {
		// The stackPointer change comes first, inside the index expression, so it stands even if
		// setValue or sendPacket later throws.
		try {
			// The int read from the stack is passed through untouched. A 5 reaches setValue as 5,
			// where setToggleOption would have turned it into 0.
			ClientSettings.networkSender.setValue
				(ClientSettings.networkSender.engineOption,
				 state.intStack[(state.stackPointer -= -795909107) * 291343045],
				 (byte) 0);
			// As in setToggleOption, this runs only after setOption succeeds, and client.clientInfoSent is cleared
			// after sendPacket.
			TargetCalculator.sendPacket(1910230878);
			// If sendPacket throws, setValue has already applied the value, and
			// client.clientInfoSent is left as it was.
			client.clientInfoSent = false;
		} catch (RuntimeException e) {
			// Wrapped under a label of its own, so a failure here can be told apart from the same
			// failure in setToggleOption.
			throw ErrorWrap.wrapException(e, "uw.ans(" + ')');
		}
	}

	/**
	 * Subtracts 795909107 from stackPointer, the opposite of the reads above, then writes at the
	 * new stackPointer times 291343045, minus one. The boolean from x is stored as 1 or 0.
	 */
	static final void pushFlag(ScriptState state, int i) {
		// The only handler here that moves stackPointer before writing, and in the subtracting
		// direction.
		try {
			// stackPointer is changed while the index is computed, and then isOpen runs. Java
			// evaluates the right side before checking the array bounds. If soundBank is null or
			// isOpen throws, the counter stays moved and no slot is written. An out-of-range index
			// is reported only after isOpen has been called.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1]
				= ClientSettings.networkSender.soundBank.isOpen((byte) -17) ? 1 : 0;
		} catch (RuntimeException e) {
			// As with the other handlers, only RuntimeException is wrapped, and the moved counter
			// is not restored on that path.
			throw ErrorWrap.wrapException(e, "uw.atp(" + ')');
		}
	}

	/**
	 * Reads the two slots at stackPointer times 291343045 minus 2 and minus 1, without moving it
	 * first. The first slot selects an object through acu.hr.p, and the second selects a row of
	 * its j array. Column 1 of that row replaces the first slot.
	 */
	static void arrayLookup(ScriptState state, int i) {
		// The target slot index, stackPointer times 291343045 minus 2, is fixed before the right
		// side runs, and the right side reads that same slot plus the one after it. Example: if
		// the slot at minus 2 holds 7 and the slot at minus 1 holds 3, getComponent(7, (byte)
		// -90).varpThresholds[3][1] replaces the 7. The 3 stays where it is, and then stackPointer
		// moves.
		try {
			(state.intStack[state.stackPointer * 291343045 - 2])
				= (ModelSpawn.unitCache.getComponent((state.intStack
					     [state.stackPointer * 291343045 - 2]),
					    (byte) -90).varpThresholds
				   [state.intStack[291343045 * state.stackPointer - 1]][1]);
			// The counter moves only after the write succeeds. A null from p, an out-of-range row
			// index, or a row shorter than two entries throws with state.stackPointer unchanged.
			state.stackPointer -= -795909107;
		} catch (RuntimeException e) {
			// The label "uw.e()" identifies this handler in the wrapped exception. The counter is
			// untouched when this path runs, because it only moves after a successful write.
			throw ErrorWrap.wrapException(e, "uw.e(" + ')');
		}
	}
}
