/*
 * Drives start-up loading. updateLoadingState is called repeatedly and runs one step of
 * processLoadingStep for the RenderMode2 stage in Game.currentState. It turns the returned
 * percentage into status text and progress for a FadeTransition worker, which runs on its own
 * thread. A stage either returns early with a partial percentage and keeps the stage, or finishes
 * its work and falls through to skipToNextState, which moves Game.currentState to the next entry
 * of states. The stages share static fields here and in other classes, so they must run in order,
 * because later stages read archives and caches that earlier ones assigned. The rest of the file
 * holds a name hash, widget layout, actor movement interpolation and several script-stack
 * operations.
 */
package unnamed;

public class NameHash {

	/**
	 * Returns TaskScheduler.tickCounter times a fixed constant; getLoopTick, getFrameTick and
	 * getStateTick compute exactly the same value.
	 */
	public static int getTickCount() {
		return 1945482245 * TaskScheduler.tickCounter;
	}

	/**
	 * Cursor into Npcs.screens, read through a fixed multiplier. updateLoadingState moves it
	 * forward one screen per hand-off and, at the last screen, resets it to 0 or -1 times the
	 * step.
	 */
	static int targetIndex = -318265509;

	/**
	 * Separator between a stage label and its percentage while a loopable stage is still running.
	 */
	static final String PROGRESS_SEPARATOR = " - ";

	/**
	 * Logs out and readies a fresh run of the loader. The login username and password are stashed
	 * first so they survive the logout. Nulling states and RequestType.sharedLoader makes the next
	 * updateLoadingState rebuild the stage list from its first entry, and makes the NONE stage
	 * open a new ArchiveCache2. Setting active lets the TINT branch of updateLoadingState pass the
	 * stashed credentials to PropertyRecord.setSession once and then clear the flag.
	 */
	public static void resetSession() {
		active = true;
		Context.savedSession = LoginFlow.username;
		SlotStateA.label = LoginFlow.password;
		LogoutStateSlot.logout(false, (byte) 3);
		TaskQueue.resetCounters(1874010585);
		states = null;
		RequestType.sharedLoader = null;
		TaskScheduler.setScreen(18, -1234584214);
	}

	/**
	 * Every loading stage in order, built on the first updateLoadingState call. A stage's id, read
	 * through a multiplier, serves as its index here, and advanceState and skipToNextState rely on
	 * this to find the next stage.
	 */
	static RenderMode2[] states;

	/**
	 * Shape table built in the SOLID stage from Launcher2.instance. It supplies the shapes behind
	 * Npcs.screens, and its hasShapes result decides whether the screen cursor wraps to the first
	 * screen or to before it. SHADOW sets it back to null.
	 */
	static ShapeTable archiveLoader;

	/**
	 * isActive, isReady and isStarted all report the same flag: true from resetSession until the
	 * TINT stage has restored the saved session.
	 */
	public static boolean isActive() {
		return active;
	}

	public static boolean isReady() {
		return active;
	}

	public static boolean isStarted() {
		return active;
	}

	/**
	 * Runs one loading step per call and publishes its result. The first call builds states,
	 * starts at its first entry and seeds TintedSpriteCache.cacheSeed from the clock; a missing
	 * worker is started through ClientState.startNetworkThread. Comparing Game.currentState before
	 * and after processLoadingStep shows which of three cases applies. The stage may still be
	 * running (show its primary label and partial progress), may have just reached TINT (drop the
	 * worker and restore any saved session), or may have just finished another stage (show that
	 * stage's secondary label at its end frame).
	 */
	public static void updateLoadingState() {
		if (null == states) {
			states = RenderMode2.createValues(753430464);
			Game.currentState = states[0];
			TintedSpriteCache.cacheSeed = Clock.getTimeWithOffset(-1545385146) * 6537016521382616383L;
		}

		if (worker == null) {
			ClientState.startNetworkThread((byte) 71);
		}

		RenderMode2 lastState = Game.currentState;
		// The tick call can move Game.currentState on to the next state
		int progress = processLoadingStep();
		// Unchanged stage: the returned value is the percentage done within this stage.
		if (Game.currentState == lastState) {
			IdleStateSlot.pendingText = Game.currentState.primaryType.lookupLabel(LocalizationKeys.LABEL_KEY, 578776644);
			LoadingStatus.text = IdleStateSlot.pendingText;
			if (Game.currentState.repeating) {
				// A repeating stage maps the percentage onto its own span between start and end
				// frame. With a start of 20, an end of 60 and a step returning 50, this gives (60
				// - 20) * 50 / 100 + 20 = 40.
				Platform.progress = ((-1878824809 * Game.currentState.endFrame - Game.currentState.startFrame * -1054531903) * progress / 100 + Game.currentState.startFrame * -1054531903) * -1923379169;
			}

			// Only loopable stages show a number. It is Platform.progress, so a stage that is
			// loopable but not repeating shows whatever value the last stage change left there.
			if (Game.currentState.loopable) {
				LoadingStatus.text = LoadingStatus.text + " - " + Platform.progress * 1576004575 + "%";
			}
		} else if (Game.currentState == RenderMode2.TINT) {
			worker = null;
			TaskScheduler.setScreen(15, -1474990731);
			if (active) {
				active = false;
				PropertyRecord.setSession(Context.savedSession, SlotStateA.label, (byte) 0);
			}
		} else {
			// Any other stage change: the label and end value come from the stage that just
			// finished. A change into or out of a repeating stage reseeds cacheSeed from the
			// clock.
			IdleStateSlot.pendingText = lastState.secondaryType.lookupLabel(LocalizationKeys.LABEL_KEY, 578776644);
			LoadingStatus.text = IdleStateSlot.pendingText;
			if (Game.currentState.loopable) {
				// Here the percentage follows the label with no separator.
				LoadingStatus.text = LoadingStatus.text + lastState.endFrame * -1878824809 + "%";
			}
			Platform.progress = lastState.endFrame * -1276405175;

			if (Game.currentState.repeating || lastState.repeating) {
				TintedSpriteCache.cacheSeed = Clock.getTimeWithOffset(-1336479331) * 6537016521382616383L;
			}
		}

		// The worker gets the seed, texts, progress and stage on every call. The loop below hands
		// it the next loader screen only when four conditions hold: that screen has loaded fully,
		// the cursor sits just before it, the game state is not 18, and the worker reports it has
		// completed.
		if (worker != null) {
			worker.configure(7864910138970575551L * TintedSpriteCache.cacheSeed, IdleStateSlot.pendingText, LoadingStatus.text, 1576004575 * Platform.progress, Game.currentState, 1984324937);
			if (Npcs.screens != null) {
				// The loop starts at the screen after the cursor. After a hand-off the cursor
				// equals i, so screen i + 1 can also qualify in the same call if the worker
				// already reports completion.
				for (int i = 1 + -1257255123 * targetIndex; i < Npcs.screens.length; ++i) {
					if (Npcs.screens[i].getProgress((byte) 82) >= 100 && -1257255123 * targetIndex == i - 1 && 18 != client.gameState * 234226375 && worker.hasCompleted(-365677129)) {
						try {
							LoaderScreen screen = Npcs.screens[i];
							screen.refresh(-523136080);
						} catch (Exception e) {
							Npcs.screens = null;
							return;
						}

						worker.advance(Npcs.screens[i], -411053979);
						targetIndex += 318265509;
						// At the last screen, when there is more than one, the cursor wraps. With
						// 3 screens, cursor 2 is at least 2, so it becomes 0 when the shape table
						// has shapes, and the next scan starts at screen 1. Otherwise it becomes
						// -1, and the scan starts at screen 0.
						if (targetIndex * -1257255123 >= Npcs.screens.length - 1 && Npcs.screens.length > 1) {
							targetIndex = (archiveLoader.hasShapes(1068486007) ? 0 : -1) * 318265509;
						}
					}
				}

			}
		}
	}

	/**
	 * Asks the worker to stop, then waits for its thread to end. The join is retried whenever the
	 * wait is interrupted, so the method returns only after the thread has finished. Neither
	 * worker nor workerThread is cleared here.
	 */
	public static void stopWorker() {
		if (null != worker) {
			worker.stop(1456438436);
		}
		if (NameHash.workerThread != null) {
			while (true) {
				try {
					NameHash.workerThread.join();
					break;
				} catch (InterruptedException e) {
					continue;
				}
			}
		}
		return;
	}

	/**
	 * Starts the network thread when worker is null. When redraw is set it asks the worker to
	 * repaint, which assumes worker is non-null by then.
	 */
	public static void setWorkerActive(boolean redraw) {
		if (null == worker) {
			ClientState.startNetworkThread((byte) 90);
		}
		if (redraw) {
			worker.forceRedraw((byte) -81);
		}
		return;
	}

	/**
	 * getWorkerProgress, getWorkerResult and getWorkerState all return worker.getDelay and differ
	 * only in the constant passed; each needs worker to be set.
	 */
	public static int getWorkerProgress() {
		return worker.getDelay(2106407200);
	}

	public static int getWorkerResult() {
		return worker.getDelay(1715024164);
	}

	public static int getWorkerState() {
		return worker.getDelay(275855933);
	}

	/**
	 * Moves Game.currentState to the stage whose index is one past the current stage's id, so id 3
	 * leads to states[4]. It returns 100 to mark the step complete. At the last stage the state
	 * stays put but 100 is still returned.
	 */
	static int advanceState() {
		int currentIndex = Game.currentState.id * -926958653;
		if (currentIndex < states.length - 1) {
			Game.currentState = states[currentIndex + 1];
		}
		return 100;
	}

	/**
	 * Closes every loader screen in Npcs.screens; the array itself stays assigned. closeHandles
	 * does the same with a different constant.
	 */
	public static void releaseHandles() {
		if (Npcs.screens != null) {
			LoaderScreen[] screens = Npcs.screens;

			for (int i = 0; i < screens.length; ++i) {
				LoaderScreen screen = screens[i];
				screen.close(719218735);
			}
		}
	}

	public static void closeHandles() {
		if (Npcs.screens != null) {
			LoaderScreen[] screens = Npcs.screens;

			for (int i = 0; i < screens.length; ++i) {
				LoaderScreen screen = screens[i];
				screen.close(-16187358);
			}
		}
	}

	/**
	 * Weight of each archive in the BOLD stage's progress, indexed like
	 * EngineAccess.cachedEntries. The 41 weights add up to 100, and entry 7 alone carries 50, so a
	 * sum of exactly 100 needs every weighted archive at full count.
	 */
	static final int[] stageWeights = new int[]{6, 4, 1, 2, 0, 4, 0, 50, 2, 2, 2, 0, 2, 1, 5, 0, 2, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2};

	static {
		// Fold the weights of entries 14 and 40 into entry 0 when ScriptOps2.ready is set
		if (ScriptOps2.ready) {
			// Moving the weights instead of dropping them keeps the total at 100, so BOLD can
			// still reach its completion sum. Entry 0 ends at 6 + 5 + 2 = 13.
			stageWeights[0] += stageWeights[14];
			stageWeights[14] = 0;
			stageWeights[0] += stageWeights[40];
			stageWeights[40] = 0;
		}
	}

	/**
	 * Identical to advanceState. processLoadingStep ends each completed step with it, so its 100
	 * is the percentage updateLoadingState sees for a finished stage.
	 */
	static int skipToNextState() {
		int currentIndex = Game.currentState.id * -926958653;
		if (currentIndex < states.length - 1) {
			Game.currentState = states[currentIndex + 1];
		}
		return 100;
	}

	/**
	 * Opens preferences file "2" under the assets name and writes the root widget's full packet
	 * into it; sendHeartbeatAck and sendHeartbeat do the same. ScriptDispatcher2.rootWidget is
	 * assigned in the GLOW stage.
	 */
	static void sendHeartbeatRetry() {
		RandomFileAccess file = SettingsStore2.openPreferencesFile("2", client.assets.name, false, (byte) -102);
		ScriptDispatcher2.rootWidget.writeFullPacket(file, 498213133);
	}

	/**
	 * Reads opcodes until a 0 byte. Opcode 1 is followed by an unsigned short, stored in
	 * TileLoader.skyModelId after a multiplier. Any other opcode reads nothing more before the
	 * next opcode byte.
	 */
	static void parseSettings(byte[] input) {
		ByteStream buffer = new ByteStream(input);

		while (true) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (opcode == 0) {
				return;
			}

			if (1 == opcode) {
				TileLoader.skyModelId = buffer.readShortUnsignedF((short) 24719) * 1652719969;
			}
		}
	}

	/**
	 * Construction always fails: the thrown Error is not a RuntimeException, so the catch does not
	 * wrap it and the Error reaches the caller. The class works only through its static members.
	 */
	NameHash() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.<init>(" + ')');
		}
	}

	/**
	 * One step of the stage named by Game.currentState. A waiting stage returns early with a
	 * percentage: 0 when nothing measurable is ready, 99 in HIGHLIGHT, or a partial share
	 * elsewhere. That leaves the stage unchanged for the next call. A stage that completes its
	 * work runs on past the remaining checks to skipToNextState, which advances the stage and
	 * returns 100.
	 */
	static int processLoadingStep() {
		int n;
		int total;
		// While launchedBefore reads 0, the first 's' or 'S' among the pending events sets it to 1
		// and sets skipPrompt. SHADOW later reads that 1 as reconnecting and resets the config
		// setting to 0; because skipPrompt is set, it sends no modeB update.
		if (ClientSettings.networkSender.launchedBefore.getValue(-2002516087) == 0) {
			for (n = 0; n < client.entryCount * 594521193; ++n) {
				if (client.events[n].readCharAt(78960237) == 's' || client.events[n].readCharAt(78960237) == 'S') {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.launchedBefore, 1, (byte) 0);
					client.skipPrompt = true;
					ReportSender.sendSettingUpdate(SettingProvider.modeA, 2115184540);
					break;
				}
			}
		}

		// NONE creates the archive cache once and waits until its index loads. It then loads map 0
		// and opens the three archives the SOLID stage measures. UiHelper.flag picks kind34 over
		// kind32 when NodeList has no entries.
		if (RenderMode2.NONE == Game.currentState) {
			if (null == RequestType.sharedLoader) {
				RequestType.sharedLoader = new ArchiveCache2(RingBuffer.fontCache, ActionRunner.defaultHandler, client.diskLoader, ClientConfig.publicExponent, ClientConfig.rsaModulusAlt);
			}

			// Returning 0 keeps NONE, so the cache is reused on the next attempt.
			if (!RequestType.sharedLoader.loadIndexChecked(1463000533)) {
				return 0;
			}

			MapLoader.loadMap(0, null, true, -1494873106);
			UiHelper.flag = !NodeList.hasEntries(239798532);
			FileHelper.currentFile = ScriptSupport.createNavFrame(UiHelper.flag ? ItemKind.kind34 : ItemKind.kind32, false, 1, true, true, 696991744);
			Launcher2.instance = ScriptSupport.createNavFrame(ItemKind.kind33, false, 1, true, true, -973600760);
			Archives.fonts = ScriptSupport.createNavFrame(ItemKind.kind13, false, 1, true, true, -1426644588);
		}

		int index;
		// SOLID sums four parts that each count up to 100, so 400 means all are done; otherwise
		// the average is shown, e.g. 100 + 100 + 60 + 40 = 300 gives 75. Launcher2.instance counts
		// as 100 once isComplete, otherwise by its own total progress.
		if (RenderMode2.SOLID == Game.currentState) {
			boolean complete = Launcher2.instance.isComplete((byte) 11);
			total = EngineAccess.cachedEntries[ItemKind.kind33.getIdValue(941099309)].getValueCount(1423492154) + EngineAccess.cachedEntries[UiHelper.flag ? ItemKind.kind34.getIdValue(-1488242621) : ItemKind.kind32.getIdValue(-586814346)].getValueCount(-1537165460) + EngineAccess.cachedEntries[ItemKind.kind13.getIdValue(898186971)].getValueCount(-1116919841) + (complete ? 100 : Launcher2.instance.getTotalProgress(-2060629630));
			if (400 != total) {
				return total / 4;
			}

			// Once loaded, the versions of the two archives are recorded. The shape table then
			// picks shapes for the player's zone level and falls back to zone 0 when that zone has
			// none. Each shape becomes one ScreenLoader at its offsets, all sharing one
			// PacketHandlerFactory. With no shapes at all, Npcs.screens is not assigned.
			TaskScheduler.tickCounter = FileHelper.currentFile.getVersionAlt((byte) -95) * 395507917;
			FileHelper.currentIndex = Launcher2.instance.getVersionAlt((byte) -25) * 839128659;
			RenderBenchmark.loadSpriteIds(FileHelper.currentFile, 1503552491);
			int zoneId = ClientSettings.networkSender.varps.getLevel(1134286065);
			archiveLoader = new ShapeTable(client.assets, LocalizationKeys.LABEL_KEY, Launcher2.instance);
			ShapePoint[] shapePoint = archiveLoader.shuffledShapesChecked(zoneId, -1903219436);
			if (shapePoint.length == 0) {
				shapePoint = archiveLoader.shuffledShapesChecked(0, -1903219436);
			}

			PacketHandlerFactory packetHandlerFactory = new PacketHandlerFactory(FileHelper.currentFile, Archives.fonts);
			if (shapePoint.length > 0) {
				Npcs.screens = new LoaderScreen[shapePoint.length];

				for (index = 0; index < Npcs.screens.length; ++index) {
					Npcs.screens[index] = new ScreenLoader(archiveLoader.loadDefinition(-38699301 * shapePoint[index].typeId, (byte) 15), shapePoint[index].offsetX * -1584651061, -1529584213 * shapePoint[index].offsetY, packetHandlerFactory);
				}
			}
		}

		if (RenderMode2.DASHED == Game.currentState) {
			// DASHED builds the group loader over the archive chosen in NONE and the fonts
			// archive; ZIGZAG waits on it.
			InterfaceHandler.groupLoader = new CachedGroupLoader(FileHelper.currentFile, Archives.fonts, LowFrequencyOscillator.getRevisionInfo(-1696862167));
			// The other files read this group loader as InterfaceHandler.sharedLoader.
			InterfaceHandler.sharedLoader = InterfaceHandler.groupLoader;
		}

		// ZIGZAG shows entries loaded over capacity, e.g. 30 of 120 gives 25. When n reaches total
		// it continues on and the stage ends. A capacity of 0 also continues, since 0 < 0 is
		// false.
		if (Game.currentState == RenderMode2.ZIGZAG) {
			n = InterfaceHandler.groupLoader.getEntryCount(-887159628);
			total = InterfaceHandler.groupLoader.getCapacity(1510147681);
			if (n < total) {
				return n * 100 / total;
			}
		}

		// WAVY waits until the first loader screen is fully loaded. When the shape table has
		// shapes and a second screen exists, it waits for that one too. With no screens it
		// proceeds at once, decodes all groups, loads the hint models and sets screen 2.
		if (RenderMode2.WAVY == Game.currentState) {
			if (Npcs.screens != null && Npcs.screens.length > 0) {
				if (Npcs.screens[0].getProgress((byte) 116) < 100) {
					return 0;
				}

				if (Npcs.screens.length > 1 && archiveLoader.hasShapes(1587660497) && Npcs.screens[1].getProgress((byte) 42) < 100) {
					return 0;
				}
			}

			InterfaceHandler.groupLoader.decodeAll(client.loaderContext, -198291319);
			MinimapSettings.loadHintModelsA(BoxSize.cache);
			TaskScheduler.setScreen(2, -1203274733);
		}

		// DOTTED opens the remaining archives in one step and has no wait. The two under the
		// ScriptOps2.ready check are opened only when it is false. shareArchives must run after
		// every assignment above, because it copies these fields into the holders other classes
		// read.
		if (Game.currentState == RenderMode2.DOTTED) {
			SkillDefs.mainArchive = ScriptSupport.createNavFrame(ItemKind.kind14, false, 1, false, true, 1833092171);
			FrameArchive.store = ScriptSupport.createNavFrame(ItemKind.kind15, false, 1, false, true, 832904520);
			FrameBaseArchive.store = ScriptSupport.createNavFrame(ItemKind.kind23, false, 1, false, true, 2067292831);
			SyncMode.callbackHandler = ScriptSupport.createNavFrame(ItemKind.kind6, false, 1, true, true, 1663194370);
			OpcodeArchive.store = ScriptSupport.createNavFrame(ItemKind.kind17, false, 1, true, true, 1035775892);
			TimeState.sharedFrame = ScriptSupport.createNavFrame(ItemKind.kind20, true, 1, false, true, 1178161939);
			ClickMarker.font = ScriptSupport.createNavFrame(ItemKind.kind7, false, 1, false, true, 400002671);
			AnimationBase.frameClock = ScriptSupport.createNavFrame(ItemKind.kind26, true, 1, false, true, -1102773242);
			ProximityEvaluator.activeSource = ScriptSupport.createNavFrame(ItemKind.kind27, true, 1, false, true, 1115656058);
			ViewportBase.sharedPanel = ScriptSupport.createNavFrame(ItemKind.kind25, false, 1, false, true, 640122230);
			ExtraArchive.store = ScriptSupport.createNavFrame(ItemKind.kind11, false, 1, true, true, -845833388);
			if (!ScriptOps2.ready) {
				TileRotateX.sharedCache = ScriptSupport.createNavFrame(ItemKind.kind10, true, 1, false, false, 171205086);
				EntityDef.fallbackFrame = ScriptSupport.createNavFrame(ItemKind.kind40, true, 1, false, false, -1225915581);
			}

			FollowCamera.config = ScriptSupport.createNavFrame(ItemKind.kind31, false, 1, true, true, 1401663840);
			EventHelper2.sharedCache = ScriptSupport.createNavFrame(ItemKind.kind5, false, 1, true, true, -860338561);
			AnimationPart.uiCache = ScriptSupport.createNavFrame(ItemKind.kind29, false, 1, true, true, 1885263776);
			NodeCache.sharedArchive = ScriptSupport.createNavFrame(ItemKind.kind9, false, 1, true, true, 1381751942);
			TileCoord.fileArchive = ScriptSupport.createNavFrame(ItemKind.kind28, false, 1, true, true, -1335441782);
			PollingTask.firstArchive = ScriptSupport.createNavFrame(ItemKind.kind3, false, 1, true, true, -671787924);
			LruCache.fontStore = ScriptSupport.createNavFrame(ItemKind.kind1, false, 1, true, true, -2005995988);
			LocOffsetY.archiveStore = ScriptSupport.createNavFrame(ItemKind.kind30, true, 1, false, true, -1979442902);
			FadeCalculator.cachedState = ScriptSupport.createNavFrame(ItemKind.kind24, false, 1, true, true, -398073473);
			PollingTask.secondArchive = ScriptSupport.createNavFrame(ItemKind.kind8, false, 1, true, true, -443667734);
			PaintTarget.navFrame = ScriptSupport.createNavFrame(ItemKind.kind12, true, 1, true, true, 1084323896);
			PollTask.sharedRegistry = ScriptSupport.createNavFrame(ItemKind.kind16, false, 1, true, true, -100393629);
			PaintTarget.dataSource = ScriptSupport.createNavFrame(ItemKind.kind18, true, 1, true, true, 261176729);
			ClientStateManager.cacheHandle = ScriptSupport.createNavFrame(ItemKind.kind2, false, 1, true, true, 1250208538);
			AuxArchive.store = ScriptSupport.createNavFrame(ItemKind.kind19, true, 1, false, true, 1727462466);
			TintLevelSource.tintCache = ScriptSupport.createNavFrame(ItemKind.kind21, true, 1, false, true, 1489251770);
			ConfigSetC.navState = ScriptSupport.createNavFrame(ItemKind.kind36, true, 1, true, true, 1311389442);
			LargeArchive.store = ScriptSupport.createNavFrame(ItemKind.kind39, true, 2, false, true, -1580119193);
			// Archive 0 carries 6 of BOLD's 100 weights (stageWeights) and nothing else opens it; no
			// field in the tree reads it, so it is opened for its index alone (chosen: the most common flags).
			ScriptSupport.createNavFrame(ItemKind.kindZero, false, 1, true, true, -1580119193);
			shareArchives();
		}

		// BOLD weights each archive's count by stageWeights and truncates per archive. A count of
		// 50 on entry 7 (weight 50) adds 25, while 99 on a weight-1 entry adds 0. Null entries add
		// nothing. The stage holds until the sum is exactly 100.
		if (Game.currentState == RenderMode2.BOLD) {
			total = 0;

			for (index = 0; index < EngineAccess.cachedEntries.length; ++index) {
				if (EngineAccess.cachedEntries[index] != null) {
					total += EngineAccess.cachedEntries[index].getValueCount(239780415) * stageWeights[index] / 100;
				}
			}

			if (100 != total) {
				// The first incomplete sum seen while the stored baseline reads below zero becomes
				// the baseline, and later progress is rescaled from it. Baseline 20 and sum 60
				// give (60 - 20) * 100 / (100 - 20) = 50, so the bar starts at 0 even when some
				// work was already loaded.
				if (817983855 * progressBase < 0) {
					progressBase = total * 474025359;
				}

				return (total - progressBase * 817983855) * 100 / (100 - progressBase * 817983855);
			}

			// Once complete, the main archive is prepared and the group loader is rebuilt over it,
			// replacing the one made in DASHED.
			ArchiveSetup.prepare(SkillDefs.mainArchive, 1787438667);
			InterfaceHandler.groupLoader = new CachedGroupLoader(SkillDefs.mainArchive, Archives.fonts, LowFrequencyOscillator.getRevisionInfo(-1731587979));
			// The other files read this group loader as InterfaceHandler.sharedLoader.
			InterfaceHandler.sharedLoader = InterfaceHandler.groupLoader;
		}

		// ITALIC waits until the data-source file for KIND_ONE is available. It then creates the
		// EntityManager, sizing it only when ScriptOps2.ready is false, and feeds the file to
		// CacheProvider.processPackets. parseCommands later writes cursor ids into this same
		// EntityManager.
		if (Game.currentState == RenderMode2.ITALIC) {
			byte[] data = PaintTarget.dataSource.getFileData(ModeFlag2.KIND_ONE.multiplier * 1291830825, -751567742);
			if (data == null) {
				return 0;
			}

			ArchiveLoader4.cacheHandle = new EntityManager();
			if (!ScriptOps2.ready) {
				ArchiveLoader4.cacheHandle.initialize(50, 7340032, (byte) -115);
			}

			CacheProvider.processPackets(data, (byte) -29);
			TaskScheduler.setScreen(9, -1461419398);
		}

		// UNDERLINE builds and registers the Enums table only when none exists, so a later run
		// after resetSession keeps the existing table.
		if (Game.currentState == RenderMode2.UNDERLINE && null == ToggleStateAlt.instanceCache) {
			ToggleStateAlt.instanceCache = new Enums(TintLevelSource.tintCache);
			MathUtil.register(ToggleStateAlt.instanceCache, (byte) 61);
		}

		// STRIKE returns LoadTracker's percentage until it reaches 100. It then loads the KIND_TWO
		// file as FollowCamera settings and builds the definition tables over the data source.
		if (RenderMode2.STRIKE == Game.currentState) {
			n = LoadTracker.pollLoadPercent();
			if (n < 100) {
				return n;
			}

			FollowCamera.loadSettings(PaintTarget.dataSource.getFileData(ModeFlag2.KIND_TWO.multiplier * 1291830825, -751567742), 863878490);
			PlayerUpdater.sharedBuffer = new ObjectDefinition7(PaintTarget.dataSource);
			ObjectConfig.colorPalettes = PlayerUpdater.sharedBuffer.tileTypes;
			ViewportManager.heightMap = PlayerUpdater.sharedBuffer.tileHeights;
			// The spawn point is taken from lightX and lightY only when neither reads -1;
			// otherwise client.spawnX and spawnY keep their values.
			if (PlayerUpdater.sharedBuffer.lightX * 2049031905 != -1 && 1242078175 * PlayerUpdater.sharedBuffer.lightY != -1) {
				client.spawnX = PlayerUpdater.sharedBuffer.lightX * -1625703057;
				client.spawnY = PlayerUpdater.sharedBuffer.lightY * 341849667;
			}

			SubtitleTrack.defaultFactory = new RegionData(PaintTarget.dataSource);
			ToggleState3.sharedRef = new SkillDefs(PaintTarget.dataSource);
			DefinitionLoader.pendingTask = new ObjectTable(PaintTarget.dataSource);
			LookupTables.lookupTable = new DefinitionLoader2(PaintTarget.dataSource);
			MapBase.config = new ObjectDefinition8(PaintTarget.dataSource);
		}

		// HIGHLIGHT waits, showing 99, until the model named by PlayerUpdater.sharedBuffer is
		// loaded in ClickMarker.font; a model id of -1 skips the wait. The construction order
		// follows dependencies. NamedCommand.sharedRegistry comes before the sequence loader that
		// takes it. The five DefinitionCache tables come before the key index built over them, and
		// that index comes before ModelCache5 and LevelTable.
		if (RenderMode2.HIGHLIGHT == Game.currentState) {
			if (-2072695899 * PlayerUpdater.sharedBuffer.modelId == -1 || ClickMarker.font.ensureSubEntryLoaded(PlayerUpdater.sharedBuffer.modelId * -2072695899, 0, -595737198)) {
				SortedPairs.sharedDisplay = new TileRotateX(PaintTarget.navFrame);
				PageNode.loader = new ImageSpriteLoader(AnimationBase.frameClock, ProximityEvaluator.activeSource);
				YComparator.sharedLoader = new ComponentCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				ClientConfig.nodeTable = new NodeCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SubtitleTrack.defaultFactory);
				ScriptOps6.activeScene = new ArchiveCache4(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				ValueType.typeRegistry = new ComponentOps(client.assets, LocalizationKeys.LABEL_KEY, EventHelper2.sharedCache);
				TileLandscape.defaultInstance = new ArchiveCache3(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				client.resources = new Resources(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				ActorUpdater.rayStore = new ObjectLoader(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				LocOffsetX.activeCache = new SpeedSettings(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				LabelledTask.defaultFont = new ModelCache2(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, ClickMarker.font);
				ClientHelpers.currentLayer = new DefinitionCache3(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				FilterHelper.sharedRegistry = new Registry(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				WidgetEntry.hostFrame = new TileGrid(client.assets, LocalizationKeys.LABEL_KEY, true, FollowCamera.config, ClickMarker.font);
				client.worldView.assignView(WidgetEntry.hostFrame, (byte) 1);
				// The world view takes one TileGrid, and ifHost is queued a second, separately
				// built one with the same arguments.
				client.ifHost.enqueue(new TileGrid(client.assets, LocalizationKeys.LABEL_KEY, true, FollowCamera.config, ClickMarker.font), -650724296);
				AnimationType.dataCache = new DataCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				ModelSpawn.graphicsCache = new GraphicsCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				// One ModelLoader5 instance is shared by BoxSize.sharedCache and
				// BufferKind.sharedCache.
				BoxSize.sharedCache = BufferKind.sharedCache = new ModelLoader5(client.assets, LocalizationKeys.LABEL_KEY, true, AnimationPart.uiCache, ClickMarker.font);
				Drawable2.sharedBuffer = new RecordCache(client.assets, LocalizationKeys.LABEL_KEY, true, YComparator.sharedLoader, NodeCache.sharedArchive, ClickMarker.font);
				ModelSpawn.unitCache = new ArchiveIndex2(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, true);
				NamedCommand.sharedRegistry = new ModelCache3(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				AnimationPlayer.sequenceLoader = new ResourceCache3(client.assets, LocalizationKeys.LABEL_KEY, TileCoord.fileArchive, FrameArchive.store, FrameBaseArchive.store, NamedCommand.sharedRegistry);
				ComponentHolder.cache = new ComponentCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				DataCache.sharedInstance = new DefinitionCache2(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				ResourceReader.sharedCache = new SpriteCache2(client.assets, LocalizationKeys.LABEL_KEY, PollingTask.firstArchive, ClickMarker.font);
				FontLoaders.fontLoader = new FontLoader(client.assets, LocalizationKeys.LABEL_KEY, LruCache.fontStore, true);
				PrimaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.primary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				Context.primaryDefinitions = new DefinitionCache(client.assets, DefinitionKind.secondary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				TertiaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.tertiary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				// The actors' table Npc and NpcModelHolder take as Launcher.cacheHandle (this table, by the build order EvalContext.bindTabs keeps).
				Launcher.cacheHandle = TertiaryDefs.table;
				QuaternaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.quaternary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				QuinaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.quinary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				Base64Helper.cacheMap = ComponentOps.indexByKey(new IdTable[]{PrimaryDefs.table, Context.primaryDefinitions, TertiaryDefs.table, QuaternaryDefs.table, QuinaryDefs.table}, 122787629);
				ItemKind.definitionSet = new ModelCache5(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, Base64Helper.cacheMap);
				MapBase.varDomain = new StaticHelpers();
				OpcodeTable2.initArchives(OpcodeArchive.store, ClickMarker.font, SkillDefs.mainArchive, Archives.fonts, (byte) -6);
				ResourceCache.setHandler(ClientStateManager.cacheHandle, 142897229);
				ImageSpriteLoader.sharedSource = new DualArchiveLoader(LocalizationKeys.LABEL_KEY, FadeCalculator.cachedState, PollingTask.secondArchive);
				ItemDef.sharedInstance = new ResourceLoader(LocalizationKeys.LABEL_KEY, FadeCalculator.cachedState, PollingTask.secondArchive, new ScriptHelper());
				// LevelTable also needs ToggleState3.sharedRef, which the STRIKE stage built.
				CacheResource.defaultLoader = new LevelTable(Context.primaryDefinitions, ItemKind.definitionSet, ToggleState3.sharedRef.size(-366146386));
				BinaryState.sendModifierFlags((byte) 86);
				ObjectDefinition7.setSource(AnimationPlayer.sequenceLoader, -58880245);
				EntityManager.resetState(PollTask.sharedRegistry, (byte) 0);
				ClientConfig.initRenderer(ClickMarker.font, SortedPairs.sharedDisplay, PageNode.loader, 672131165);
				// The Huffman codec comes from the "huffman" entry of the archive held as
				// ViewportBase.sharedPanel, which shareArchives also exposes as
				// HuffmanSource.source.
				LinkedCache.setSource(new HuffmanCodec(ViewportBase.sharedPanel.getArchive("huffman", "", 585777259)), (byte) -74);
				GameConstants.sharedRenderer = AnimatedSprite.createDecoder((byte) -45);
				AudioEngine.deviceHandle = new DeviceHandle(true);
			} else {
				return 99;
			}
		}

		// FADE merges two measures into one percentage. The numerator adds flags set in the main
		// archive to counted group entries; the denominator adds ValueKind's limit to the group
		// capacity. For example, 40 + 20 over 100 + 50 gives 40.
		if (RenderMode2.FADE == Game.currentState) {
			n = CounterModeE.countSetFlags(SkillDefs.mainArchive, (byte) -51) + InterfaceHandler.groupLoader.countEntries(true, 1943148499);
			total = ValueKind.getLimit((byte) 1) + InterfaceHandler.groupLoader.getCapacity(381637356);
			if (n < total) {
				return n * 100 / total;
			}
		}

		if (RenderMode2.HEAVY == Game.currentState) {
			// setup reads the world map's area files whole: where the map archive has their group,
			// it is fetched first.
			if (null != LocOffsetY.archiveStore.getGroupChildIds(MapBase.AREA_GROUP) && !LocOffsetY.archiveStore.isGroupLoaded(MapBase.AREA_GROUP, 0)) {
				return 0;
			}
			WorldMap.setup(LocOffsetY.archiveStore, TileLandscape.defaultInstance, client.resources, client.worldView.getLocTypes(-468860393), AnimationType.dataCache, ModelSpawn.graphicsCache, CacheResource.defaultLoader, CacheResource.defaultLoader);
		}

		// GLOW builds the root widget that the sendHeartbeat methods write, sends the login,
		// resets four archives and marks the client initialized.
		if (RenderMode2.GLOW == Game.currentState) {
			ScriptDispatcher2.rootWidget = new StateSyncer(PrimaryDefs.table);
			EntryTable.sendLogin(726106357);
			TimeState.sharedFrame.reset(false, true, -1872774354);
			SkillDefs.mainArchive.reset(true, true, -1872774354);
			Archives.fonts.reset(true, true, -1872774354);
			ViewportBase.sharedPanel.reset(true, true, -1872774354);
			client.initialized = true;
		}

		// BLUR applies only when the definition's height is not -1. It waits until that widget
		// group loads, then until every entry with flag byte 5 and a model key other than -1 has
		// its model loaded in the main archive. The loop visits all entries without stopping at
		// the first miss, so ensureSubEntryLoaded is called for every such entry on each pass.
		if (Game.currentState == RenderMode2.BLUR && -1 != PlayerUpdater.sharedBuffer.height * -874577685) {
			boolean loaded = SlotChecker.loadCachedGroup(PlayerUpdater.sharedBuffer.height * -874577685, null, -2093244485);
			if (!loaded) {
				return 0;
			}

			boolean allLoaded = true;

			for (int i = 0; i < SlotTable.modelCaches[PlayerUpdater.sharedBuffer.height * -874577685].entries.length; ++i) {
				SlotTable child = SlotTable.modelCaches[PlayerUpdater.sharedBuffer.height * -874577685].entries[i];
				if (child.flagsByte * 302686877 == 5 && -1 != -2008644727 * child.modelKey3 && !SkillDefs.mainArchive.ensureSubEntryLoaded(-2008644727 * child.modelKey3, 0, -1454965496)) {
					allLoaded = false;
				}
			}

			if (!allLoaded) {
				return 0;
			}
		}

		if (RenderMode2.SHINE == Game.currentState) {
			ObjectDefinition8.resetWorldState(true, (byte) 0);
		}

		// SHADOW tears the loader down. It stops the worker and waits for its thread; an
		// interrupted wait returns 0, so the whole stage, stop call included, runs again on the
		// next call. Only after the join are the worker, its thread, the start-up archives, the
		// shape table and the screens released.
		if (RenderMode2.SHADOW == Game.currentState) {
			worker.stop(1879487887);

			try {
				NameHash.workerThread.join();
			} catch (InterruptedException e) {
				return 0;
			}

			worker = null;
			NameHash.workerThread = null;
			FileHelper.currentFile = null;
			Launcher2.instance = null;
			archiveLoader = null;
			Npcs.screens = null;
			DataStore.flushSettings(671119924);
			// reconnecting is true when launchedBefore still reads 1, as the 's' key check leaves
			// it. When reconnecting, config is reset to 0. Otherwise it is reset only when flagged
			// and the audio device's buffered size is between 1 and 511.
			client.reconnecting = ClientSettings.networkSender.launchedBefore.getValue(-1467085419) == 1;
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.launchedBefore, 1, (byte) 0);
			if (client.reconnecting) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			} else if (ClientSettings.networkSender.config.flagged && AudioEngine.deviceHandle.bufferedSize * -821197817 < 512 && AudioEngine.deviceHandle.bufferedSize * -821197817 != 0) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			}

			// The setting applied and the report sent depend on reconnecting. A reconnecting start
			// forces setting 0 and reports modeB unless skipPrompt is set. Otherwise the config's
			// own state is applied, and modeC is reported when that state is 0.
			TargetCalculator.sendPacket(1910230878);
			if (client.reconnecting) {
				ModelCache4.setSettingValue(0, false, (byte) -118);
				if (!client.skipPrompt) {
					ReportSender.sendSettingUpdate(SettingProvider.modeB, 1843617872);
				}
			} else {
				ModelCache4.setSettingValue(ClientSettings.networkSender.config.readState((byte) -89), false, (byte) -123);
				if (ClientSettings.networkSender.config.readState((byte) -29) == 0) {
					ReportSender.sendSettingUpdate(SettingProvider.modeC, 1701809834);
				}
			}

			// The session request, group decoding, hint and model loading and buffer resizing all
			// come before launchedBefore is reset.
			PlayerUpdater.requestSession(ClientSettings.networkSender.playerModel.getIndex(737076000), -1, -1, false, 1008370985);
			InterfaceHandler.groupLoader.decodeAll(client.loaderContext, 1581463588);
			MinimapSettings.loadHintModelsA(BoxSize.cache);
			ActionDispatch.loadModels(BoxSize.cache, SkillDefs.mainArchive, 489765352);
			PriorityLevel.resizeBuffers(ParticleType.cachedSlots, -622511220);
			// The toolkit and window have started, so the next start keeps the chosen settings
			// rather than falling back as after a start that did not get this far (the flag set
			// above; chosen, as nothing in the tree clears it).
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.launchedBefore, 0, (byte) 0);
			// The settings packet is sent a second time, after launchedBefore has gone back to 0.
			TargetCalculator.sendPacket(1910230878);
		}

		return skipToNextState();
	}

	/**
	 * Same preferences write as sendHeartbeatRetry and sendHeartbeat.
	 */
	static void sendHeartbeatAck() {
		RandomFileAccess file = SettingsStore2.openPreferencesFile("2", client.assets.name, false, (byte) -105);
		ScriptDispatcher2.rootWidget.writeFullPacket(file, -1447244531);
	}

	/**
	 * Worker shown during loading. It is null until startWorker runs and again once TINT or SHADOW
	 * is reached; while it exists, updateLoadingState reconfigures it on every call.
	 */
	public static FadeTransition worker;
	// The thread that runs worker.
	static Thread workerThread;

	/**
	 * Creates the worker for the current stage, using the stage's primary label for both texts and
	 * its start frame as progress, and runs it on a new thread. Does nothing while
	 * Game.currentState is null.
	 */
	static void startWorker() {
		if (Game.currentState == null) {
			return;
		}

		worker = new FadeTransition();
		worker.configure(TintedSpriteCache.cacheSeed * 7864910138970575551L, Game.currentState.primaryType.lookupLabel(LocalizationKeys.LABEL_KEY, 578776644), Game.currentState.primaryType.lookupLabel(LocalizationKeys.LABEL_KEY, 578776644), Game.currentState.startFrame * -1054531903, Game.currentState, 1953077178);
		NameHash.workerThread = new Thread(worker, "");
		NameHash.workerThread.start();
	}

	public static int getLoopTick() {
		return 1945482245 * TaskScheduler.tickCounter;
	}

	public static int getFrameTick() {
		return 1945482245 * TaskScheduler.tickCounter;
	}

	/**
	 * Same opcode format as parseSettings: 0 ends the stream, and opcode 1 carries an unsigned
	 * short passed as a cursor id to the EntityManager from the ITALIC stage, so
	 * ArchiveLoader4.cacheHandle must be set first.
	 */
	static void parseCommands(byte[] input) {
		ByteStream buffer = new ByteStream(input);

		while (true) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (0 == opcode) {
				return;
			}

			if (opcode == 1) {
				int value = buffer.readShortUnsignedF((short) 8389);
				ArchiveLoader4.cacheHandle.setCursorIdChecked(value, (byte) 85);
			}
		}
	}

	/**
	 * Set by resetSession and cleared when TINT restores the saved session.
	 */
	static boolean active = false;

	public static int getStateTick() {
		return 1945482245 * TaskScheduler.tickCounter;
	}

	/**
	 * Baseline for the BOLD stage's rescaled progress, read through a multiplier. BOLD stores the
	 * first incomplete weighted sum here while the value reads below zero.
	 */
	static int progressBase = -474025359;

	static void sendHeartbeat() {
		RandomFileAccess file = SettingsStore2.openPreferencesFile("2", client.assets.name, false, (byte) -70);
		ScriptDispatcher2.rootWidget.writeFullPacket(file, -1829989039);
	}

	/**
	 * Runs the same stage sequence as processLoadingStep over the same shared fields. The one
	 * difference is HEAVY, which calls WorldMap.setup without first waiting for the map archive's
	 * area group.
	 */
	static int processLoadingStepRetry() {
		int n;
		int total;
		if (ClientSettings.networkSender.launchedBefore.getValue(301326968) == 0) {
			for (n = 0; n < client.entryCount * 594521193; ++n) {
				if (client.events[n].readCharAt(78960237) == 's' || client.events[n].readCharAt(78960237) == 'S') {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.launchedBefore, 1, (byte) 0);
					client.skipPrompt = true;
					ReportSender.sendSettingUpdate(SettingProvider.modeA, 1814925223);
					break;
				}
			}
		}

		if (RenderMode2.NONE == Game.currentState) {
			if (null == RequestType.sharedLoader) {
				RequestType.sharedLoader = new ArchiveCache2(RingBuffer.fontCache, ActionRunner.defaultHandler, client.diskLoader, ClientConfig.publicExponent, ClientConfig.rsaModulusAlt);
			}

			if (!RequestType.sharedLoader.loadIndexChecked(1559263336)) {
				return 0;
			}

			MapLoader.loadMap(0, null, true, 370873876);
			UiHelper.flag = !NodeList.hasEntries(-707047619);
			FileHelper.currentFile = ScriptSupport.createNavFrame(UiHelper.flag ? ItemKind.kind34 : ItemKind.kind32, false, 1, true, true, 1533566624);
			Launcher2.instance = ScriptSupport.createNavFrame(ItemKind.kind33, false, 1, true, true, 1563764998);
			Archives.fonts = ScriptSupport.createNavFrame(ItemKind.kind13, false, 1, true, true, 2013303988);
		}

		int index;
		if (RenderMode2.SOLID == Game.currentState) {
			boolean complete = Launcher2.instance.isComplete((byte) 11);
			total = EngineAccess.cachedEntries[ItemKind.kind33.getIdValue(-230627832)].getValueCount(469354346) + EngineAccess.cachedEntries[UiHelper.flag ? ItemKind.kind34.getIdValue(682710260) : ItemKind.kind32.getIdValue(189063026)].getValueCount(1718239851) + EngineAccess.cachedEntries[ItemKind.kind13.getIdValue(-392820238)].getValueCount(1450827875) + (complete ? 100 : Launcher2.instance.getTotalProgress(444501027));
			if (400 != total) {
				return total / 4;
			}

			TaskScheduler.tickCounter = FileHelper.currentFile.getVersionAlt((byte) -13) * 395507917;
			FileHelper.currentIndex = Launcher2.instance.getVersionAlt((byte) -76) * 839128659;
			RenderBenchmark.loadSpriteIds(FileHelper.currentFile, 2108020321);
			int zoneId = ClientSettings.networkSender.varps.getLevel(1134286065);
			archiveLoader = new ShapeTable(client.assets, LocalizationKeys.LABEL_KEY, Launcher2.instance);
			ShapePoint[] shapePoint = archiveLoader.shuffledShapesChecked(zoneId, -1903219436);
			if (shapePoint.length == 0) {
				shapePoint = archiveLoader.shuffledShapesChecked(0, -1903219436);
			}

			PacketHandlerFactory packetHandlerFactory = new PacketHandlerFactory(FileHelper.currentFile, Archives.fonts);
			if (shapePoint.length > 0) {
				Npcs.screens = new LoaderScreen[shapePoint.length];

				for (index = 0; index < Npcs.screens.length; ++index) {
					Npcs.screens[index] = new ScreenLoader(archiveLoader.loadDefinition(-38699301 * shapePoint[index].typeId, (byte) -9), shapePoint[index].offsetX * -1584651061, -1529584213 * shapePoint[index].offsetY, packetHandlerFactory);
				}
			}
		}

		if (RenderMode2.DASHED == Game.currentState) {
			InterfaceHandler.groupLoader = new CachedGroupLoader(FileHelper.currentFile, Archives.fonts, LowFrequencyOscillator.getRevisionInfo(-1992857110));
			// The other files read this group loader as InterfaceHandler.sharedLoader.
			InterfaceHandler.sharedLoader = InterfaceHandler.groupLoader;
		}

		if (Game.currentState == RenderMode2.ZIGZAG) {
			n = InterfaceHandler.groupLoader.getEntryCount(-2132112579);
			total = InterfaceHandler.groupLoader.getCapacity(1442818281);
			if (n < total) {
				return n * 100 / total;
			}
		}

		if (RenderMode2.WAVY == Game.currentState) {
			if (Npcs.screens != null && Npcs.screens.length > 0) {
				if (Npcs.screens[0].getProgress((byte) 66) < 100) {
					return 0;
				}

				if (Npcs.screens.length > 1 && archiveLoader.hasShapes(706743711) && Npcs.screens[1].getProgress((byte) 30) < 100) {
					return 0;
				}
			}

			InterfaceHandler.groupLoader.decodeAll(client.loaderContext, 1982661576);
			MinimapSettings.loadHintModelsA(BoxSize.cache);
			TaskScheduler.setScreen(2, -1171007110);
		}

		if (Game.currentState == RenderMode2.DOTTED) {
			SkillDefs.mainArchive = ScriptSupport.createNavFrame(ItemKind.kind14, false, 1, false, true, -159223406);
			FrameArchive.store = ScriptSupport.createNavFrame(ItemKind.kind15, false, 1, false, true, 1346816882);
			FrameBaseArchive.store = ScriptSupport.createNavFrame(ItemKind.kind23, false, 1, false, true, -1521778069);
			SyncMode.callbackHandler = ScriptSupport.createNavFrame(ItemKind.kind6, false, 1, true, true, 591860347);
			OpcodeArchive.store = ScriptSupport.createNavFrame(ItemKind.kind17, false, 1, true, true, -1397945177);
			TimeState.sharedFrame = ScriptSupport.createNavFrame(ItemKind.kind20, true, 1, false, true, -85008212);
			ClickMarker.font = ScriptSupport.createNavFrame(ItemKind.kind7, false, 1, false, true, -283149470);
			AnimationBase.frameClock = ScriptSupport.createNavFrame(ItemKind.kind26, true, 1, false, true, 418327281);
			ProximityEvaluator.activeSource = ScriptSupport.createNavFrame(ItemKind.kind27, true, 1, false, true, 974548744);
			ViewportBase.sharedPanel = ScriptSupport.createNavFrame(ItemKind.kind25, false, 1, false, true, -1275652079);
			ExtraArchive.store = ScriptSupport.createNavFrame(ItemKind.kind11, false, 1, true, true, -602235472);
			if (!ScriptOps2.ready) {
				TileRotateX.sharedCache = ScriptSupport.createNavFrame(ItemKind.kind10, true, 1, false, false, -384556670);
				EntityDef.fallbackFrame = ScriptSupport.createNavFrame(ItemKind.kind40, true, 1, false, false, -192976799);
			}

			FollowCamera.config = ScriptSupport.createNavFrame(ItemKind.kind31, false, 1, true, true, -1023315661);
			EventHelper2.sharedCache = ScriptSupport.createNavFrame(ItemKind.kind5, false, 1, true, true, -90540694);
			AnimationPart.uiCache = ScriptSupport.createNavFrame(ItemKind.kind29, false, 1, true, true, -100840347);
			NodeCache.sharedArchive = ScriptSupport.createNavFrame(ItemKind.kind9, false, 1, true, true, 276340657);
			TileCoord.fileArchive = ScriptSupport.createNavFrame(ItemKind.kind28, false, 1, true, true, -279422093);
			PollingTask.firstArchive = ScriptSupport.createNavFrame(ItemKind.kind3, false, 1, true, true, -143619334);
			LruCache.fontStore = ScriptSupport.createNavFrame(ItemKind.kind1, false, 1, true, true, -1788895577);
			LocOffsetY.archiveStore = ScriptSupport.createNavFrame(ItemKind.kind30, true, 1, false, true, 1621634374);
			FadeCalculator.cachedState = ScriptSupport.createNavFrame(ItemKind.kind24, false, 1, true, true, 1803476997);
			PollingTask.secondArchive = ScriptSupport.createNavFrame(ItemKind.kind8, false, 1, true, true, -1649959659);
			PaintTarget.navFrame = ScriptSupport.createNavFrame(ItemKind.kind12, true, 1, true, true, 1149661730);
			PollTask.sharedRegistry = ScriptSupport.createNavFrame(ItemKind.kind16, false, 1, true, true, 2053665983);
			PaintTarget.dataSource = ScriptSupport.createNavFrame(ItemKind.kind18, true, 1, true, true, -824439828);
			ClientStateManager.cacheHandle = ScriptSupport.createNavFrame(ItemKind.kind2, false, 1, true, true, -1342825791);
			AuxArchive.store = ScriptSupport.createNavFrame(ItemKind.kind19, true, 1, false, true, 957059456);
			TintLevelSource.tintCache = ScriptSupport.createNavFrame(ItemKind.kind21, true, 1, false, true, -1717027060);
			ConfigSetC.navState = ScriptSupport.createNavFrame(ItemKind.kind36, true, 1, true, true, 229218809);
			LargeArchive.store = ScriptSupport.createNavFrame(ItemKind.kind39, true, 2, false, true, -1404707499);
			// Archive 0 carries 6 of BOLD's 100 weights (stageWeights) and nothing else opens it; no
			// field in the tree reads it, so it is opened for its index alone (chosen: the most common flags).
			ScriptSupport.createNavFrame(ItemKind.kindZero, false, 1, true, true, -1404707499);
			shareArchives();
		}

		if (Game.currentState == RenderMode2.BOLD) {
			total = 0;

			for (index = 0; index < EngineAccess.cachedEntries.length; ++index) {
				if (EngineAccess.cachedEntries[index] != null) {
					total += EngineAccess.cachedEntries[index].getValueCount(137411983) * stageWeights[index] / 100;
				}
			}

			if (100 != total) {
				if (817983855 * progressBase < 0) {
					progressBase = total * 474025359;
				}

				return (total - progressBase * 817983855) * 100 / (100 - progressBase * 817983855);
			}

			ArchiveSetup.prepare(SkillDefs.mainArchive, -1917695828);
			InterfaceHandler.groupLoader = new CachedGroupLoader(SkillDefs.mainArchive, Archives.fonts, LowFrequencyOscillator.getRevisionInfo(-1361498445));
			// The other files read this group loader as InterfaceHandler.sharedLoader.
			InterfaceHandler.sharedLoader = InterfaceHandler.groupLoader;
		}

		if (Game.currentState == RenderMode2.ITALIC) {
			byte[] data = PaintTarget.dataSource.getFileData(ModeFlag2.KIND_ONE.multiplier * 1291830825, -751567742);
			if (data == null) {
				return 0;
			}

			ArchiveLoader4.cacheHandle = new EntityManager();
			if (!ScriptOps2.ready) {
				ArchiveLoader4.cacheHandle.initialize(50, 7340032, (byte) -112);
			}

			CacheProvider.processPackets(data, (byte) -59);
			TaskScheduler.setScreen(9, -1948342533);
		}

		if (Game.currentState == RenderMode2.UNDERLINE && null == ToggleStateAlt.instanceCache) {
			ToggleStateAlt.instanceCache = new Enums(TintLevelSource.tintCache);
			MathUtil.register(ToggleStateAlt.instanceCache, (byte) 93);
		}

		if (RenderMode2.STRIKE == Game.currentState) {
			n = LoadTracker.pollLoadPercent();
			if (n < 100) {
				return n;
			}

			FollowCamera.loadSettings(PaintTarget.dataSource.getFileData(ModeFlag2.KIND_TWO.multiplier * 1291830825, -751567742), -1138524709);
			PlayerUpdater.sharedBuffer = new ObjectDefinition7(PaintTarget.dataSource);
			ObjectConfig.colorPalettes = PlayerUpdater.sharedBuffer.tileTypes;
			ViewportManager.heightMap = PlayerUpdater.sharedBuffer.tileHeights;
			if (PlayerUpdater.sharedBuffer.lightX * 2049031905 != -1 && 1242078175 * PlayerUpdater.sharedBuffer.lightY != -1) {
				client.spawnX = PlayerUpdater.sharedBuffer.lightX * -1625703057;
				client.spawnY = PlayerUpdater.sharedBuffer.lightY * 341849667;
			}

			SubtitleTrack.defaultFactory = new RegionData(PaintTarget.dataSource);
			ToggleState3.sharedRef = new SkillDefs(PaintTarget.dataSource);
			DefinitionLoader.pendingTask = new ObjectTable(PaintTarget.dataSource);
			LookupTables.lookupTable = new DefinitionLoader2(PaintTarget.dataSource);
			MapBase.config = new ObjectDefinition8(PaintTarget.dataSource);
		}

		if (RenderMode2.HIGHLIGHT == Game.currentState) {
			if (-2072695899 * PlayerUpdater.sharedBuffer.modelId == -1 || ClickMarker.font.ensureSubEntryLoaded(PlayerUpdater.sharedBuffer.modelId * -2072695899, 0, 562090846)) {
				SortedPairs.sharedDisplay = new TileRotateX(PaintTarget.navFrame);
				PageNode.loader = new ImageSpriteLoader(AnimationBase.frameClock, ProximityEvaluator.activeSource);
				YComparator.sharedLoader = new ComponentCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				ClientConfig.nodeTable = new NodeCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SubtitleTrack.defaultFactory);
				ScriptOps6.activeScene = new ArchiveCache4(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				ValueType.typeRegistry = new ComponentOps(client.assets, LocalizationKeys.LABEL_KEY, EventHelper2.sharedCache);
				TileLandscape.defaultInstance = new ArchiveCache3(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				client.resources = new Resources(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				ActorUpdater.rayStore = new ObjectLoader(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				LocOffsetX.activeCache = new SpeedSettings(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				LabelledTask.defaultFont = new ModelCache2(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, ClickMarker.font);
				ClientHelpers.currentLayer = new DefinitionCache3(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				FilterHelper.sharedRegistry = new Registry(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				WidgetEntry.hostFrame = new TileGrid(client.assets, LocalizationKeys.LABEL_KEY, true, FollowCamera.config, ClickMarker.font);
				client.worldView.assignView(WidgetEntry.hostFrame, (byte) 1);
				client.ifHost.enqueue(new TileGrid(client.assets, LocalizationKeys.LABEL_KEY, true, FollowCamera.config, ClickMarker.font), 1420261613);
				AnimationType.dataCache = new DataCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				ModelSpawn.graphicsCache = new GraphicsCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, SkillDefs.mainArchive);
				BoxSize.sharedCache = BufferKind.sharedCache = new ModelLoader5(client.assets, LocalizationKeys.LABEL_KEY, true, AnimationPart.uiCache, ClickMarker.font);
				Drawable2.sharedBuffer = new RecordCache(client.assets, LocalizationKeys.LABEL_KEY, true, YComparator.sharedLoader, NodeCache.sharedArchive, ClickMarker.font);
				ModelSpawn.unitCache = new ArchiveIndex2(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, true);
				NamedCommand.sharedRegistry = new ModelCache3(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				AnimationPlayer.sequenceLoader = new ResourceCache3(client.assets, LocalizationKeys.LABEL_KEY, TileCoord.fileArchive, FrameArchive.store, FrameBaseArchive.store, NamedCommand.sharedRegistry);
				ComponentHolder.cache = new ComponentCache(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				DataCache.sharedInstance = new DefinitionCache2(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				ResourceReader.sharedCache = new SpriteCache2(client.assets, LocalizationKeys.LABEL_KEY, PollingTask.firstArchive, ClickMarker.font);
				FontLoaders.fontLoader = new FontLoader(client.assets, LocalizationKeys.LABEL_KEY, LruCache.fontStore, true);
				PrimaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.primary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				Context.primaryDefinitions = new DefinitionCache(client.assets, DefinitionKind.secondary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				TertiaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.tertiary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				// The actors' table Npc and NpcModelHolder take as Launcher.cacheHandle (this table, by the build order EvalContext.bindTabs keeps).
				Launcher.cacheHandle = TertiaryDefs.table;
				QuaternaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.quaternary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				QuinaryDefs.table = new DefinitionCache(client.assets, DefinitionKind.quinary, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler);
				Base64Helper.cacheMap = ComponentOps.indexByKey(new IdTable[]{PrimaryDefs.table, Context.primaryDefinitions, TertiaryDefs.table, QuaternaryDefs.table, QuinaryDefs.table}, 71183986);
				ItemKind.definitionSet = new ModelCache5(client.assets, LocalizationKeys.LABEL_KEY, SyncMode.callbackHandler, Base64Helper.cacheMap);
				MapBase.varDomain = new StaticHelpers();
				OpcodeTable2.initArchives(OpcodeArchive.store, ClickMarker.font, SkillDefs.mainArchive, Archives.fonts, (byte) -15);
				ResourceCache.setHandler(ClientStateManager.cacheHandle, 1694904671);
				ImageSpriteLoader.sharedSource = new DualArchiveLoader(LocalizationKeys.LABEL_KEY, FadeCalculator.cachedState, PollingTask.secondArchive);
				ItemDef.sharedInstance = new ResourceLoader(LocalizationKeys.LABEL_KEY, FadeCalculator.cachedState, PollingTask.secondArchive, new ScriptHelper());
				CacheResource.defaultLoader = new LevelTable(Context.primaryDefinitions, ItemKind.definitionSet, ToggleState3.sharedRef.size(-366146386));
				BinaryState.sendModifierFlags((byte) 28);
				ObjectDefinition7.setSource(AnimationPlayer.sequenceLoader, -1921428128);
				EntityManager.resetState(PollTask.sharedRegistry, (byte) -58);
				ClientConfig.initRenderer(ClickMarker.font, SortedPairs.sharedDisplay, PageNode.loader, 895921660);
				LinkedCache.setSource(new HuffmanCodec(ViewportBase.sharedPanel.getArchive("huffman", "", 585777259)), (byte) -95);
				GameConstants.sharedRenderer = AnimatedSprite.createDecoder((byte) -105);
				AudioEngine.deviceHandle = new DeviceHandle(true);
			} else {
				return 99;
			}
		}

		if (RenderMode2.FADE == Game.currentState) {
			n = CounterModeE.countSetFlags(SkillDefs.mainArchive, (byte) -79) + InterfaceHandler.groupLoader.countEntries(true, 2107673657);
			total = ValueKind.getLimit((byte) 1) + InterfaceHandler.groupLoader.getCapacity(1660868088);
			if (n < total) {
				return n * 100 / total;
			}
		}

		if (RenderMode2.HEAVY == Game.currentState) {
			// No wait on MapBase.AREA_GROUP precedes this setup here, unlike in
			// processLoadingStep.
			WorldMap.setup(LocOffsetY.archiveStore, TileLandscape.defaultInstance, client.resources, client.worldView.getLocTypes(912418775), AnimationType.dataCache, ModelSpawn.graphicsCache, CacheResource.defaultLoader, CacheResource.defaultLoader);
		}

		if (RenderMode2.GLOW == Game.currentState) {
			ScriptDispatcher2.rootWidget = new StateSyncer(PrimaryDefs.table);
			EntryTable.sendLogin(-659163525);
			TimeState.sharedFrame.reset(false, true, -1872774354);
			SkillDefs.mainArchive.reset(true, true, -1872774354);
			Archives.fonts.reset(true, true, -1872774354);
			ViewportBase.sharedPanel.reset(true, true, -1872774354);
			client.initialized = true;
		}

		if (Game.currentState == RenderMode2.BLUR && -1 != PlayerUpdater.sharedBuffer.height * -874577685) {
			boolean loaded = SlotChecker.loadCachedGroup(PlayerUpdater.sharedBuffer.height * -874577685, null, -1186342981);
			if (!loaded) {
				return 0;
			}

			boolean allLoaded = true;

			for (int i = 0; i < SlotTable.modelCaches[PlayerUpdater.sharedBuffer.height * -874577685].entries.length; ++i) {
				SlotTable child = SlotTable.modelCaches[PlayerUpdater.sharedBuffer.height * -874577685].entries[i];
				if (child.flagsByte * 302686877 == 5 && -1 != -2008644727 * child.modelKey3 && !SkillDefs.mainArchive.ensureSubEntryLoaded(-2008644727 * child.modelKey3, 0, 986640401)) {
					allLoaded = false;
				}
			}

			if (!allLoaded) {
				return 0;
			}
		}

		if (RenderMode2.SHINE == Game.currentState) {
			ObjectDefinition8.resetWorldState(true, (byte) 0);
		}

		if (RenderMode2.SHADOW == Game.currentState) {
			worker.stop(2036765445);

			try {
				NameHash.workerThread.join();
			} catch (InterruptedException e) {
				return 0;
			}

			worker = null;
			NameHash.workerThread = null;
			FileHelper.currentFile = null;
			Launcher2.instance = null;
			archiveLoader = null;
			Npcs.screens = null;
			DataStore.flushSettings(904909856);
			client.reconnecting = ClientSettings.networkSender.launchedBefore.getValue(1101194559) == 1;
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.launchedBefore, 1, (byte) 0);
			if (client.reconnecting) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			} else if (ClientSettings.networkSender.config.flagged && AudioEngine.deviceHandle.bufferedSize * -821197817 < 512 && AudioEngine.deviceHandle.bufferedSize * -821197817 != 0) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
			}

			TargetCalculator.sendPacket(1910230878);
			if (client.reconnecting) {
				ModelCache4.setSettingValue(0, false, (byte) -45);
				if (!client.skipPrompt) {
					ReportSender.sendSettingUpdate(SettingProvider.modeB, 1820621348);
				}
			} else {
				ModelCache4.setSettingValue(ClientSettings.networkSender.config.readState((byte) -74), false, (byte) -17);
				if (ClientSettings.networkSender.config.readState((byte) 52) == 0) {
					ReportSender.sendSettingUpdate(SettingProvider.modeC, 1894505394);
				}
			}

			PlayerUpdater.requestSession(ClientSettings.networkSender.playerModel.getIndex(1157820300), -1, -1, false, 1008370985);
			InterfaceHandler.groupLoader.decodeAll(client.loaderContext, 1965312913);
			MinimapSettings.loadHintModelsA(BoxSize.cache);
			ActionDispatch.loadModels(BoxSize.cache, SkillDefs.mainArchive, 489765352);
			PriorityLevel.resizeBuffers(ParticleType.cachedSlots, -274139224);
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.launchedBefore, 0, (byte) 0);
			TargetCalculator.sendPacket(1910230878);
		}

		return skipToNextState();
	}

	/**
	 * Pushes the height of the slot at the head of either the ready list or the pending list,
	 * chosen by frame.running, onto the int stack.
	 */
	final static void execScriptPushField(ScriptState frame, int unused) {
		try {
			SlotTable node = (frame.running ? frame.readyList : frame.pendingList).slot;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = node.height * -2043561287;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.pg(" + ')');
		}
	}

	/**
	 * Pops four ints: type id, type code, component id and key. A component whose kind or type
	 * code differs from the popped ones is rejected with an exception naming the component and
	 * key. Type code 115 pushes the string value onto the object stack, and any other code pushes
	 * the int value onto the int stack.
	 */
	final static void execScriptLookup(ScriptState frame, int unused) {
		try {
			frame.stackPointer -= 1111330868;
			int typeId = frame.intStack[291343045 * frame.stackPointer];
			int typeCode = frame.intStack[291343045 * frame.stackPointer + 1];
			int componentId = frame.intStack[2 + 291343045 * frame.stackPointer];
			int key = frame.intStack[291343045 * frame.stackPointer + 3];
			ComponentNode component = ValueType.typeRegistry.getComponent(componentId, (byte) 1);
			if (component.kind != typeId || typeCode != component.typeCode) {
				throw new RuntimeException(componentId + " " + key);
			} else if (typeCode == 115) {
				frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = component.getString(key, (byte) 65);
			} else {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = component.getInt(key, (byte) -59);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.wd(" + ')');
		}
	}

	/**
	 * Pops one animation id from the int stack and applies it through AnimationType.
	 */
	final static void execScriptDispatch(ScriptState frame, int unused) {
		try {
			int animationId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			AnimationType.applyAnimation(animationId, -1436915315);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.avp(" + ')');
		}
	}

	/**
	 * Computes hash = hash * 31 + v over the value AttributeSet.toCp1252Byte gives for each char,
	 * since (hash << 5) - hash equals 31 * hash. Values 97 and 98 give 97 * 31 + 98 = 3105.
	 * Overflow wraps in int arithmetic, and an empty sequence gives 0.
	 */
	public static int hashString(CharSequence str, int unused) {
		try {
			int hash = 0;
			for (int i = 0, len = str.length(); i < len; ++i) {
				hash = (hash << 5) - hash + AttributeSet.toCp1252Byte(str.charAt(i), -953418798);
			}
			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.k(" + ')');
		}
	}

	/**
	 * The index argument is ignored. In the lobby states and 12 the connection the lobby login
	 * (LoginFlow's source 106) opens, client.gameConnection; otherwise the world's.
	 */
	public static ConnectionManager selectClientSlot(int index) {
		try {
			if (!CacheKey.isSpecialKind(234226375 * client.gameState, 2125196894) && 234226375 * client.gameState != 12) {
				return client.lobbyConnection;
			} else {
				return client.gameConnection;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.fm("+ ')');
		}
	}

	/**
	 * Slides an actor in a straight line between two points built from its tile values times 256
	 * plus a frame term. This runs when the end cycle has arrived, when the animator has no
	 * sequence, or when its frame is ready.
	 */
	final static void updateCameraInterpolation(Actor actor, int unused) {
		try {
			AnimationPlayer anim = actor.animator;
			if (-799656373 * actor.hitTimer == client.cycle || !anim.hasSequence(1597441013) || anim.isFrameReady(1, -2029850330)) {
				int duration = -799656373 * actor.hitTimer - 2117830333 * actor.emoteId;
				int elapsed = client.cycle - actor.emoteId * 2117830333;
				int fromX = -1985906176 * actor.stepDelay + actor.getFrame((byte) 62) * 256;
				int fromZ = actor.animFrame * 343628288 + actor.getFrame((byte) 52) * 256;
				int toX = actor.tileOffsetX * 391961088 + actor.getFrame((byte) 35) * 256;
				int toZ = actor.idleAnim * 727179776 + actor.getFrame((byte) 8) * 256;
				Vec3 position = actor.getTransform().rotation;
				// Each axis is weighted by cycles left and cycles elapsed. With duration 30,
				// elapsed 10, fromX 0 and toX 300, x is (0 * 20 + 300 * 10) / 30 = 100. y keeps
				// the current height.
				int x = (fromX * (duration - elapsed) + toX * elapsed) / duration;
				int y = (int) position.y;
				int z = ((duration - elapsed) * fromZ + toZ * elapsed) / duration;
				actor.moveTo(x, y, z);
			}

			// After any interpolation the hit slot is cleared and moveToward is called with the
			// actor's spotAnimId.
			actor.hitSlot = 0;
			actor.moveToward(actor.spotAnimId * 1323699171, false, -1501690950);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.hm(" + ')');
		}
	}

	/**
	 * Places a widget inside its parent. tintLevel picks the horizontal rule and tintFlags the
	 * vertical one, and each has six cases: 0 offset from the start; 1 centred plus offset; 2 far
	 * edge minus offset; 3 offset as a fraction of the parent in 1/16384 units; 4 centred plus
	 * that fraction; anything else far edge minus that fraction.
	 */
	static void layoutWidgetBounds(SlotTable widget, int parentWidth, int parentHeight, int unused) {
		try {
			if (0 == widget.tintLevel) {
				widget.resultX = 749610595 * widget.baseTop;
			} else if (widget.tintLevel == 1) {
				// With parent width 800, widget width 200 and offset 10, case 1 gives (800 - 200)
				// / 2 + 10 = 310. Case 3 with offset 8192 gives 8192 * 800 >> 14 = 400, half the
				// parent.
				widget.resultX = ((parentWidth - -1846767001 * widget.width) / 2 + -388448229 * widget.baseTop) * -1449007271;
			} else if (2 == widget.tintLevel) {
				widget.resultX = (parentWidth - -1846767001 * widget.width - -388448229 * widget.baseTop) * -1449007271;
			} else if (widget.tintLevel == 3) {
				widget.resultX = -1449007271 * (-388448229 * widget.baseTop * parentWidth >> 14);
			} else if (widget.tintLevel == 4) {
				widget.resultX = -1449007271 * ((parentWidth - -1846767001 * widget.width) / 2 + (parentWidth * (-388448229 * widget.baseTop) >> 14));
			} else {
				widget.resultX = -1449007271 * (parentWidth - -1846767001 * widget.width - (-388448229 * widget.baseTop * parentWidth >> 14));
			}

			if (widget.tintFlags == 0) {
				widget.resultY = widget.baseRight2 * -1501016895;
			} else if (widget.tintFlags == 1) {
				widget.resultY = ((parentHeight - -2043561287 * widget.height) / 2 + -2092003351 * widget.baseRight2) * -1470503143;
			} else if (2 == widget.tintFlags) {
				widget.resultY = -1470503143 * (parentHeight - -2043561287 * widget.height - -2092003351 * widget.baseRight2);
			} else if (widget.tintFlags == 3) {
				widget.resultY = -1470503143 * (parentHeight * (-2092003351 * widget.baseRight2) >> 14);
			} else if (widget.tintFlags == 4) {
				widget.resultY = ((-2092003351 * widget.baseRight2 * parentHeight >> 14) + (parentHeight - -2043561287 * widget.height) / 2) * -1470503143;
			} else {
				widget.resultY = -1470503143 * (parentHeight - widget.height * -2043561287 - (parentHeight * (-2092003351 * widget.baseRight2) >> 14));
			}

			// When pathing is enabled and either the widget's slot settings have flags or its flag
			// byte is 0, the position is clamped inside the parent. For example, x = 700 with
			// width 200 in an 800-wide parent becomes 600, and a negative x becomes 0.
			if (client.pathingEnabled && (client.getSlotSettings(widget).flags * -1929796757 != 0 || 0 == 302686877 * widget.flagsByte)) {
				if (-1045827351 * widget.resultX < 0) {
					widget.resultX = 0;
				} else if (widget.resultX * -1045827351 + -1846767001 * widget.width > parentWidth) {
					widget.resultX = -1449007271 * (parentWidth - -1846767001 * widget.width);
				}

				if (widget.resultY * 1008370985 < 0) {
					widget.resultY = 0;
				} else if (-2043561287 * widget.height + 1008370985 * widget.resultY > parentHeight) {
					widget.resultY = (parentHeight - -2043561287 * widget.height) * -1470503143;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.kr(" + ')');
		}
	}

	/**
	 * Pops a widget id and plays its static track. The id's upper 16 bits select the model cache,
	 * so id 0x00050003 uses modelCaches[5].
	 */
	final static void execScriptInvoke(ScriptState frame, int unused) {
		try {
			int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 14818);
			SoundPlayer.playStaticTrack(widget, SlotTable.modelCaches[widgetId >> 16], frame, 229078242);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.gy(" + ')');
		}
	}

	/**
	 * Pops a key and pushes the value that statLookupOption maps it to.
	 */
	final static void execScriptGetStat(ScriptState frame, byte unused) {
		try {
			int key = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.statLookupOption.lookup(key, -1482166861);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hk.ato(" + ')');
		}
	}

	// The archive cache's form of the name hash.
	public static int hash(CharSequence str, int unused) {
		// Delegates to hashString, so both give the same value for the same characters.
		return hashString(str, unused);
	}

	/**
	 * The archives the loader has just made, under the names the other files read them by: each of
	 * these holders is read and never set, and stands for one archive this stage makes.
	 * HuffmanSource.source is sharedPanel: the loader's "huffman" entry is read from it, and
	 * LoadTracker waits for "huffman" in HuffmanSource.source. The rest are matched by the sets
	 * and orders they appear in (chosen where only the order tells): LoadTracker's whole-archive
	 * loads take exactly the archives made with the fourth flag set, and the ones it names
	 * otherwise are the five such archives it doesn't name (ENTITY_PRIMARY/SECONDARY the two
	 * PaintTarget archives, navFrame then dataSource; CALENDAR, IMAGE_SLOT, STORAGE the interface
	 * archive OpcodeArchive, ExtraArchive and Archives.fonts, in the order the checksum list
	 * ScriptOpTable.registerOps and this stage put them); OggMediaDecoder/ValueKind, unnamed in
	 * the checksum list after the last, the aux and large (streamed, mode 2: RequestType's
	 * SectorStream) archives.
	 */
	static void shareArchives() {
		// Must run after DOTTED assigns every field read here. Storage reads the fonts archive
		// under both of its names.
		HuffmanSource.source = ViewportBase.sharedPanel;
		Entity2.primaryKey = PaintTarget.navFrame;
		Entity2.secondaryKey = PaintTarget.dataSource;
		CalendarHolder.source = OpcodeArchive.store;
		ImageSlot.archiveCache = ExtraArchive.store;
		Storage.source = Archives.fonts;
		Storage.archive = Archives.fonts;
		OggMediaDecoder.sharedRegistry = AuxArchive.store;
		ValueKind.activeHandler = LargeArchive.store;
	}
}
