/*
 * Computes a 0..1 fade for a Node2 from where the camera stands inside a box around the node,
 * writing it to the first two vertex entries, and supplies static client routines. The two
 * MeshDataWriter methods share the math, only the second wrapping failures; entityManager, set
 * once in the constructor, is their only instance state and supplies the camera position.
 * processFrame runs one client tick in a fixed order: disconnect checks and reading up to 100
 * packets, then, only while the scaled game state is 14, input and stats packets, camera, the
 * action sequence, widget events, drift, keepalive and a final flush. The other helpers read or
 * write a script's int stack, clear caches under their locks or reset client state.
 */
package unnamed;

import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

class ProximityEvaluator implements MeshDataWriter {
	final EntityManager entityManager;
	public static ArchiveCache activeSource;
	static int lastSelectedIndex;

	@Override
	public void writeVertices(Object obj, float[] vertices, Object[] params) {

		Node2 node = (Node2) obj;
		Vec3 origin = node.getRoute(-1022683311);
		float bias = node.getSpeedAlt((byte) -68);
		float threshold = node.getThreshold(1784066854);

		// The camera position is taken fresh on each call; delta is its offset from the node's
		// route point, and at threshold distance or more the fade is 0.
		Vec3 point = entityManager.getCameraPos(1122790505);
		Vec3 delta = Vec3.differenceCopy(origin, point);

		float result = 0.0F;
		if (delta.magnitude() >= threshold) {
			result = 0.0F;
		} else {
			float halfWidth = (Float) params[0];
			float halfHeight = (Float) params[1];
			// The box spans params[0] along x and params[1] along z, centred on origin; both must
			// be Float or the cast throws, and the strict comparisons leave a point on an edge
			// outside the box.
			boolean insideX = point.x > origin.x - (halfWidth / 2.0F) && point.x < origin.x + (halfWidth / 2.0F);
			boolean insideZ = point.z > origin.z - (halfHeight / 2.0F) && point.z < origin.z + (halfHeight / 2.0F);

			if (!insideX || !insideZ) {
				result = 0.0F;
			} else {
				// Distances to both x edges and both z edges; only the nearer of each pair is
				// used, so the fade grows towards the box's centre.
				float farX = Math.abs(point.x - (origin.x + (halfWidth / 2.0F)));
				float nearX = Math.abs(point.x - (origin.x - (halfWidth / 2.0F)));
				float farZ = Math.abs(point.z - (origin.z + (halfHeight / 2.0F)));
				float nearZ = Math.abs(point.z - (origin.z - (halfHeight / 2.0F)));

				float range = threshold - bias;
				float minX = Math.min(farX, nearX);
				float minZ = Math.min(farZ, nearZ);

				// Each nearer-edge distance is divided by threshold minus bias and clamped to
				// 0..1, and the smaller wins: with threshold 10 and bias 6 the range is 4, so 1
				// unit from an x edge and 3 from a z edge give min(0.25, 0.75) = 0.25.
				result = Math.min(Math.min(Math.max((1.0F / range) * minX, 0.0F), 1.0F), Math.min(Math.max((1.0F / range) * minZ, 0.0F), 1.0F));
			}
		}

		// Both entries get the same value, so vertices needs at least two slots.
		vertices[0] = result;
		vertices[1] = result;
	}

	@Override
	public void writeVerticesAt(Object obj, float[] vertices, Object[] params, int offset) {
		// offset is not read: like writeVertices, this fills entries 0 and 1 with the same fade,
		// and only here a failure is rethrown wrapped by ErrorWrap.
		try {
			Node2 node = (Node2) obj;
			Vec3 origin = node.getRoute(273441899);
			float bias = node.getSpeedAlt((byte) -5);
			float threshold = node.getThreshold(1784066854);

			Vec3 point = entityManager.getCameraPos(984353998);
			Vec3 delta = Vec3.differenceCopy(origin, point);

			float result = 0.0F;
			if (delta.magnitude() >= threshold) {
				result = 0.0F;
			} else {
				float halfWidth = (Float) params[0];
				float halfHeight = (Float) params[1];
				boolean insideX = point.x > origin.x - (halfWidth / 2.0F) && point.x < origin.x + (halfWidth / 2.0F);
				boolean insideZ = point.z > origin.z - (halfHeight / 2.0F) && point.z < origin.z + (halfHeight / 2.0F);

				if (!insideX || !insideZ) {
					result = 0.0F;
				} else {
					float farX = Math.abs(point.x - (origin.x + (halfWidth / 2.0F)));
					float nearX = Math.abs(point.x - (origin.x - (halfWidth / 2.0F)));
					float farZ = Math.abs(point.z - (origin.z + (halfHeight / 2.0F)));
					float nearZ = Math.abs(point.z - (origin.z - (halfHeight / 2.0F)));

					float range = threshold - bias;
					float minX = Math.min(farX, nearX);
					float minZ = Math.min(farZ, nearZ);

					result = Math.min(Math.min(Math.max((1.0F / range) * minX, 0.0F), 1.0F), Math.min(Math.max((1.0F / range) * minZ, 0.0F), 1.0F));
				}
			}

			vertices[0] = result;
			vertices[1] = result;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.p(" + ')');
		}
	}

	ProximityEvaluator(EntityManager mgr) {
		entityManager = mgr;
	}

	static void updateSelectedItem(RenderContext ctx, int x) {
		try {
			// Nothing happens when the local player's layer already equals the scaled current
			// plane or when no map is active.
			if (((Npc) BaseRenderer.localPlayer).layer == MapRenderer.currentPlane * 1579995677) {
				return;
			}

			if (client.worldView.getActiveMap(-1430817462) == null) {
				return;
			}

			Clock.getTimeWithOffset(673169572);
			// currentPlane changes only when renderMinimap returns true; the time read just above
			// is discarded.
			boolean visible = TypeDefinition.renderMinimap(ctx, ((Npc) BaseRenderer.localPlayer).layer, 2145180751);
			if (visible) {
				MapRenderer.currentPlane = ((Npc) BaseRenderer.localPlayer).layer * -432897995;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.g(" + ')');
		}
	}

	static final void pushSlotValue(ScriptState s, int unused) {
		try {
			// Reads a slot index from the stack, then writes that tile reader's value back; an
			// index outside client.tileReaders throws and is rethrown wrapped.
			int slot = s.intStack[(s.stackPointer -= -795909107) * 291343045];
			s.intStack[(s.stackPointer -= 795909107) * 291343045 - 1] = client.tileReaders[slot].getValue(-649616704);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.aam(" + ')');
		}
	}

	static final void runHelperStep(ScriptState s, int x) {
		try {
			// Both arguments are ignored; the step only resets AnimatedSprite.
			AnimatedSprite.reset(-1341503449);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.ajx(" + ')');
		}
	}

	static final void pushSettingValue(ScriptState s, byte b) {
		try {
			s.intStack[(s.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.screenSize.getValue((short) 22029);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.aoy(" + ')');
		}
	}

	public static void resetCaches(int newTimestamp, int unused) {
		try {
			MapRenderer.timestamp = -306305017 * newTimestamp;
			// Each cache is cleared under its own monitor, so code that locks the same cache never
			// sees it half cleared; the two are locked one after the other, never together.
			synchronized (LocModel2.frameCache) {
				LocModel2.frameCache.clear((byte) -93);
			}

			synchronized (LocModel2.modelCache) {
				LocModel2.modelCache.clear((byte) -110);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.n(" + ')');
		}
	}

	static final void openInterfaceFromStack(ScriptState state, byte unused) throws TextComparator {
		try {
			// Reads an id from the stack, maps it through SessionMode.fromCode and applies that
			// group; interfaceChanged is set only once applyGroup returns.
			int interfaceId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			AnimatedSprite.sharedInstance.applyGroup(SessionMode.fromCode(interfaceId, -210397461), true, -510054250);
			client.interfaceChanged = true;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.ajg(" + ')');
		}
	}

	static final void resetClientState(int unused) {
		try {
			SceneLoader.reset(-309283754);
			client.worldView.clear(-2119156494);
			int idx;
			for (idx = 0; idx < client.entityTable.length; idx++) {
				client.entityTable[idx] = null;
			}

			for (idx = 0; idx < client.objectTable.length; idx++) {
				client.objectTable[idx] = null;
			}

			RandomFileAccess.resetPlayerSlots(1687910008);

			// client.players must hold at least 2048 slots; only the first 2048 are cleared.
			for (idx = 0; idx < 2048; idx++) {
				client.players[idx] = null;
			}

			client.playerCount = 0;
			LocalPlayers.players.clear((byte) -111);
			client.npcCount = 0;
			client.npcTable.clear((byte) -77);
			ModeApplier.apply(Overlays.getScaleFactor(-1012331279), 967108281);
			client.playerCount = 0;
			SocialManager.instance.friends.clear((byte) 5);
			ChatHistory.selected = null;
			MenuState.target = null;
			DragState.source = null;
			HoverState.widget = null;
			StatsReport.pending = null;
			// A zero nextReportTime lets processFrame's report-time check pass as soon as the
			// clock reads zero or more, so a new stats report is requested early.
			ReportTimer.nextReportTime = 0L;
			HintState.reset((byte) 1);
			ViewportState.update(1622620661);
		} catch (RuntimeException ex) {

			throw ErrorWrap.wrapException(ex, "ez.gx(" + ')');
		}
	}

	static final void processFrame(int r) {
		try {
			// While the scaled delayTicks exceeds 1 it is stepped and lastDelayCycle is stamped
			// from frameCount.
			if (1079761397 * client.delayTicks > 1) {
				client.delayTicks -= -243447203;
				client.lastDelayCycle = -2020344197 * client.frameCount;
			}

			// A failed connection is cleared and disconnected, ending the tick before any packet
			// is read.
			if (client.connection.failed) {
				client.connection.failed = false;
				Disconnector.disconnect(1114458259);
				return;
			}

			if (!Shell.focused) {
				ViewportState.update(2113814471);
			}

			// read at most 100 incoming packets per frame
			for (int count = 0; count < 100 && RenderMode2.tryLoadOrReport(client.connection, (byte) 27); ++count) {
				;
			}

			// Everything below needs the scaled game state 14; in any other state only the steps
			// above ran.
			if (14 != client.gameState * 234226375) {
				return;
			}

			RecyclableBuffer packet;
			while (RequestQueue2.hasPlayerData((byte) -20)) {
				packet = RecyclableBuffer.create(PacketType.inputEvents, client.connection.cipher, (byte) 58);
				packet.buffer.writeByte(0, -1684686771);
				// start is taken after the placeholder byte, so writeSizeByte later gets the
				// difference of the two scaled positions, covering only what InputEncoder wrote
				// after it.
				int start = packet.buffer.position * 1507541229;
				InputEncoder.write(packet.buffer, 412916633);
				packet.buffer.writeSizeByte(1507541229 * packet.buffer.position - start, -341285646);
				client.connection.send(packet, (byte) -50);
			}

			if (StatsReport.pending != null) {
				RecyclableBuffer report;
				// A pending report whose magic is -1 stays pending and nothing is sent this tick.
				if (-1933389939 * StatsReport.pending.magic != -1) {
					report = RecyclableBuffer.create(PacketType.statsReport, client.connection.cipher, (byte) 16);
					// A collector is looked up only when none is held or the held one turned
					// invalid; the last valid bean in the list wins, both timing fields are reset,
					// and a failed lookup is swallowed, leaving gcPercent at -1.
					if (GcMonitor.collectorBean == null || !GcMonitor.collectorBean.isValid()) {
						try {
							for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
								if (bean.isValid()) {
									GcMonitor.collectorBean = bean;
									client.lastGcCheckTime = 5493632219621862625L;
									client.lastGcTime = -6901622205983586957L;
								}
							}
						} catch (Throwable ignored) {
							;
						}
					}

					long now = Clock.getTimeWithOffset(-1748301357);
					// share of elapsed time spent in garbage collection, in percent
					int gcPercent = -1;
					if (null != GcMonitor.collectorBean) {
						long collectionTime = GcMonitor.collectorBean.getCollectionTime();
						// The first sample after a reset only records the times; later ones give
						// GC time over wall time, e.g. 50 ms of collection in 1000 ms gives 5, and
						// zero elapsed time leaves -1.
						if (-1L != client.lastGcTime * 2743625065632880709L) {
							long gcDelta = collectionTime - client.lastGcTime * 2743625065632880709L;
							long timeDelta = now - client.lastGcCheckTime * 1355854539816790239L;
							if (0L != timeDelta) {
								gcPercent = (int) (gcDelta * 100L / timeDelta);
							}
						}

						client.lastGcTime = 6901622205983586957L * collectionTime;
						client.lastGcCheckTime = now * -5493632219621862625L;
					}

					report.buffer.writeShortLE(StatsReport.pending.magic * -1933389939, (short) 145);
					report.buffer.writeByteAlt(-1897936177 * client.frameRate, (byte) 15);
					report.buffer.writeByteAlt(gcPercent, (byte) -106);
					client.connection.send(report, (byte) -120);
					StatsReport.pending = null;
					// Sending clears the pending report and schedules the next one 30000 ms after
					// now.
					ReportTimer.nextReportTime = 7906285634489197675L * (now + 30000L);
				}
			} else if (Clock.getTimeWithOffset(-813232938) >= -4242251478888290237L * ReportTimer.nextReportTime) {
				// With nothing pending, the queued host check becomes the next report once its
				// time comes, and is sent on a later tick.
				StatsReport.pending = Workers.pingWorker.queueHostChecked(ByteTransform.currentRequest.host, (byte) 119);
			}

			GameOpcodes.sendPlayerState((byte) 19);
			BlockStore.cacheInstance.setMode(-1887280025);
			ScriptExecutor click = BlockStore.cacheInstance.getSlot(181547064);
			// This tick's pointer event, where the menu's input step (EvalContext.updateInput) and
			// the idle checks read it.
			client.scriptSource.clear(0);
			if (null != click) {
				client.scriptSource.addLast(click, 0);
			}
			if (client.worldView.getActiveMap(-1893526361) != null) {
				// Camera modes 5 and 2 are updated only when a map is active.
				if (5 == TaskScheduler.cameraMode * -1887280025) {
					RegionSyncTask.updateCameraFollow((byte) 21);
				} else if (2 == TaskScheduler.cameraMode * -1887280025) {
					PacketHandlerFactory.updateCameraOrbit((byte) 51);
				}
			}

			if (client.yawChanged) {
				client.yawChanged = false;
			} else {
				// Without a change this tick the speed halves, so 8 decays to 4, 2, 1.
				client.yawSpeed /= 2.0F;
			}

			if (client.pitchChanged) {
				client.pitchChanged = false;
			} else {
				client.pitchSpeed /= 2.0F;
			}

			if (CameraState.isLocked((byte) -46)) {
				CameraController.update(-16777216);
			} else if (TaskScheduler.cameraMode * -1887280025 == 4) {
				TileCoord base = client.worldView.getBase(2114042404);
				// Base tile coordinates shifted left by 9, i.e. times 512.
				int baseX = -418628823 * base.x << 9;
				int baseY = -419442541 * base.y << 9;
				// The first run starts lastTime at now, so its elapsed time is near zero instead
				// of the whole clock value.
				if (769156309746193167L * FrameTimer.lastTime <= 0L) {
					FrameTimer.lastTime = Clock.getTimeWithOffset(457671660) * 7218516667443084271L;
				}

				float elapsed = Clock.getTimeWithOffset(710647151) - FrameTimer.lastTime * 769156309746193167L;
				// With frameDelay 20 the step is 1000 / 20 * 1.25 = 62.5, truncated to 62, so 150
				// ms advances in slices of 62, 62 and 26.
				int step = (int) (1000 / RichTextRenderer.frameDelay((byte) -18) * 1.25D);

				// advance the scene in fixed steps for the time since the last frame
				for (; elapsed > 0.0F; elapsed -= (float) step) {
					float slice = Math.min(elapsed, (float) step);
					AnimatedSprite.sharedInstance.advance(slice / 1000.0F, client.worldView.getSceneBuilder((byte) 26).heights, client.worldView.getPlane(-2099236177), baseX, baseY, -2111425370);
				}

				// Taken after the loop, so the time spent advancing is left out of the next
				// frame's elapsed time.
				FrameTimer.lastTime = Clock.getTimeWithOffset(167297007) * 7218516667443084271L;
			}

			DateFormats.runPendingTasks(1426332873);
			// The state is checked again after the pending tasks run; outside state 14 the rest is
			// skipped.
			if (client.gameState * 234226375 != 14) {
				return;
			}

			// The environment follows the player through a built scene; before the first region is
			// built there is none.
			if (null != client.worldView.getUpdater(924815366)) {
				client.worldView.getUpdater(924815366).update(client.worldView, 1909736279);
			}
			SkillDefs.processQueues(203557285);
			// More than 10 idle input ticks steps the timeout counter each tick; once its scaled
			// value passes 2250 the client disconnects.
			if (1491365797 * client.idleInputTicks > 10) {
				client.connection.timeoutCounter += 1406746827;
			}

			if (client.connection.timeoutCounter * 1054680291 > 2250) {
				Disconnector.disconnect(-1683543429);
				return;
			}

			// Sequence state 3 stops the sequence and refreshes world objects; otherwise
			// testSecond returning true logs out, and neither branch runs the sequence steps below
			// that tick.
			if (client.sequenceState * -1882578571 == 3) {
				SequencePlayer.stop(2122325860);
				ObjectDefinition2.refreshWorldObjects((short) -24127);
			} else if (DefinitionLoader.pendingTask.handler.testSecond(click, client.pendingEvents, 379217419 * client.pendingEventCount, FieldType.valueCache, 1883751553)) {
				DefinitionLoader.logout(false, (short) -19771);
			} else {
				if (4 == -1882578571 * client.sequenceState && SceneState.loadArchive(client.selectedWidgetId * -115459929, (byte) 16)) {
					client.ifHost.addMessage(new ActionHelper(LoadPhase.sequence, null), 2077170171);
					client.sequenceState = -2106923299;
				}

				// State 1 outside game state 4 restarts the sequence at state 0, stamping
				// sequenceStart from gameCycle and clearing pending entries and map state.
				if (client.sequenceState * -1882578571 == 1 && 234226375 * client.gameState != 4) {
					DefinitionLoader.pendingEntries.clear((byte) -53);
					client.sequenceState = 0;
					client.sequenceStart = -1404834977 * client.gameCycle;
					client.sequenceIndex = 0;
					client.sequenceSkipped = false;
					MapRenderer.clearState(-716948511);
				}

				if (0 == client.sequenceState * -1882578571) {
					int elapsedCycles = client.gameCycle - 397488287 * client.sequenceStart;
					// run every due action of the sequence while it keeps running
					if (-1180185577 * client.sequenceIndex < DefinitionLoader.groups.length) {
						do {
							ParticleType action = DefinitionLoader.groups[-1180185577 * client.sequenceIndex];
							// Actions run while due: with 30 elapsed cycles an action whose scaled
							// typeId is 40 ends the loop and waits for a later tick; an action
							// that moves sequenceState off 0 also ends it.
							if (action.typeId * -1113450705 > elapsedCycles) {
								break;
							}

							action.apply(785957312);
						} while (0 == client.sequenceState * -1882578571 && (client.sequenceIndex -= 1391580249) * -1180185577 < DefinitionLoader.groups.length);
					}

					if (0 == -1882578571 * client.sequenceState) {
						for (int trackIndex = 0; trackIndex < DefinitionLoader.textureDefs.length; ++trackIndex) {
							PageRenderer track = DefinitionLoader.textureDefs[trackIndex];
							// Only loaded tracks render their actor, and only while the state is
							// still 0 after the actions.
							if (track.loaded) {
								ClientHelpers.renderEntity(track.getActor(-2028703887), true, -2092833740);
							}
						}
					}
				}
			}

			ChatUpdater.update(494128917);
			HintArrow.update(2122262636);
			IntRaster.processUpdateQueue((byte) -10);
			WorldMap.refreshMapA(false);
			WidgetEvents.process(client.rootInterfaceId * -447428527, ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481, (ScriptExecutor) client.scriptSource.currentExecutor(0), (byte) -67);
			client.pendingUpdates -= 1854699587;
			if (0 != -2040985037 * client.clickMarkerType) {
				client.clickMarkerCycle += 1256520132;
				// A click marker expires once its scaled cycle count reaches 400.
				if (2020461781 * client.clickMarkerCycle >= 400) {
					client.clickMarkerType = 0;
				}
			}

			if (ArchiveIndex.cachedEvent != null) {
				client.pendingActionTicks -= 534855563;
				// After 15 scaled ticks the cached event is flagged and dropped.
				if (-1579610147 * client.pendingActionTicks >= 15) {
					ClientUtil.markFlagged(ArchiveIndex.cachedEvent, (byte) -31);
					ArchiveIndex.cachedEvent = null;
				}
			}

			// Hover and tooltip state is cleared before the input step and widget events, so a
			// null ArchiveCache.current afterwards means nothing set it this tick and hoverCycles
			// restarts.
			client.hoveredTarget = null;
			client.tooltipShown = false;
			client.tooltipUpdated = false;
			ArchiveCache.current = null;
			TooltipState.set(null, -1, -1, -1405215993);
			if (!ListHolder.enabled) {
				client.defaultEntryArg = 1806742037;
			}

			EvalContext.updateInput((byte) 4);
			client.frameCount += 1867771541;
			if (client.tileClicked) {
				packet = RecyclableBuffer.create(PacketType.tilePosition, client.connection.cipher, (byte) 123);
				// Packs the three scaled click values into one int: plane from bit 28, x from bit
				// 14, y in the low 14 bits; plane 1, x 3200, y 3200 gives (1 << 28) | (3200 << 14)
				// | 3200.
				packet.buffer.writeIntAlt(ClickPlane.value * 257240149 << 28 | ClickX.value * 714192557 << 14 | 1577482609 * ClickY.value, 743483933);
				client.connection.send(packet, (byte) -105);
				client.tileClicked = false;
			}

			// drain the three widget event queues in turn; events of a widget no longer in its parent are skipped
			ScriptOpcodes event;
			while ((event = (ScriptOpcodes) client.scriptEvents.removeFirst(-2124250387)) != null) {
				SlotTable widget = event.target;
				// A widget with a negative childIndex is dispatched unchecked; otherwise its
				// parent must still hold it at that index.
				if (0 <= 2021860335 * widget.childIndex) {
					SlotTable parent = SceneObjectList.getWidgetById(widget.groupId * -1414331655, (short) 31010);
					if (null == parent || parent.children == null || widget.childIndex * 2021860335 >= parent.children.length || parent.children[widget.childIndex * 2021860335] != widget) {
						continue;
					}
				}

				RectBounds.limitBuffer(event, -1619620749);
			}

			while ((event = (ScriptOpcodes) client.resizeEvents.removeFirst(-1990868988)) != null) {
				SlotTable widget = event.target;
				if (0 <= 2021860335 * widget.childIndex) {
					SlotTable parent = SceneObjectList.getWidgetById(widget.groupId * -1414331655, (short) 6312);
					if (null == parent || null == parent.children || widget.childIndex * 2021860335 >= parent.children.length || widget != parent.children[2021860335 * widget.childIndex]) {
						continue;
					}
				}

				RectBounds.limitBuffer(event, 1798524733);
			}

			while ((event = (ScriptOpcodes) client.tertiaryEvents.removeFirst(-2135896184)) != null) {
				SlotTable widget = event.target;
				if (0 <= 2021860335 * widget.childIndex) {
					SlotTable parent = SceneObjectList.getWidgetById(-1414331655 * widget.groupId, (short) 18164);
					if (null == parent || parent.children == null || 2021860335 * widget.childIndex >= parent.children.length || parent.children[widget.childIndex * 2021860335] != widget) {
						continue;
					}
				}

				RectBounds.limitBuffer(event, 131938602);
			}

			if (null == ArchiveCache.current) {
				client.hoverCycles = 0;
			}

			if (client.pendingSelection != null) {
				SceneBuilder.processSelection((byte) -19);
			}

			// The drag step runs while a component is dragged (pendingSlot, which it moves and drops).
			if (null != client.pendingSlot) {
				PacketHandlerFactory.handleMouseDrag((byte) -96);
			}
			// Keys 82 and 81 held together, with players and a nonzero plane offset, teleport to
			// the layer minus the scaled offset clamped to 0..3: layer 1 with offset 2 gives 0.
			if (client.playerCount * 1027877387 > 0 && FieldType.valueCache.isPressed(82, -460742094) && FieldType.valueCache.isPressed(81, 1819389530) && 0 != -1640453565 * client.planeOffset) {
				int targetPlane = ((Npc) BaseRenderer.localPlayer).layer - -1640453565 * client.planeOffset;
				if (targetPlane < 0) {
					targetPlane = 0;
				} else if (targetPlane > 3) {
					targetPlane = 3;
				}

				TileCoord base = client.worldView.getBase(1086845332);
				Decompressor.sendTeleport(targetPlane, -418628823 * base.x + BaseRenderer.localPlayer.pathX[0], base.y * -419442541 + BaseRenderer.localPlayer.pathY[0], -1601895496);
			}

			int value;
			for (value = 0; value < 5; ++value) {
				++client.effectCycles[value];
			}

			// Unsaved preferences are written only once the last write is more than 60 seconds old,
			// so bursts of changes are batched.
			if (ScriptDispatcher2.rootWidget.fullResync && -6860397675626963083L * ScriptDispatcher2.rootWidget.lastReceived < Clock.getTimeWithOffset(641285709) - 60000L) {
				NameHash.sendHeartbeatRetry();
			}

			ScriptDispatcher2.rootWidget.sendDirty(1523817267);

			for (NamedSlot notice = (NamedSlot) client.friendNotices.first(-711278922); notice != null; notice = (NamedSlot) client.friendNotices.next((byte) -31)) {
				// Notices older than 5 seconds post one message, online text for a positive level
				// and offline text for level 0; a negative level posts nothing, and every old
				// notice is unlinked.
				if (1457569581 * notice.createdTime < Clock.getTimeWithOffset(1175305359) / 1000L - 5L) {
					if (notice.level > 0) {
						ObjectCache.sendChatMessage(5, 0, "", "", "", notice.name + Strings.onlineText.get(client.language, 578776644), 644612441);
					}

					if (notice.level == 0) {
						ObjectCache.sendChatMessage(5, 0, "", "", "", notice.name + Strings.offlineText.get(client.language, 578776644), 1644456075);
					}

					notice.unlink(-48696017);
				}
			}

			// random drift of the camera offsets, reversed at their bounds
			client.cameraDriftTimer -= 788928545;
			if (2119210015 * client.cameraDriftTimer > 505) {
				client.cameraDriftTimer = 0;
				// A random 0..7 gives one bit per axis, so each axis moves independently with even
				// odds.
				value = (int) (Math.random() * 8.0D);
				if (1 == (value & 1)) {
					client.cameraOffsetX += client.cameraOffsetXStep * -474078573;
				}

				if ((value & 2) == 2) {
					client.cameraOffsetY += -313545189 * client.cameraOffsetYStep;
				}

				if ((value & 4) == 4) {
					client.cameraOffsetZ += -853570181 * client.cameraOffsetZStep;
				}
			}

			// Past either bound the step is set to one of two opposite values, chosen by which
			// bound was crossed.
			if (2050593361 * client.cameraOffsetX < -55) {
				client.cameraOffsetXStep = -1857654698;
			}

			if (client.cameraOffsetX * 2050593361 > 56) {
				client.cameraOffsetXStep = 1857654698;
			}

			if (client.cameraOffsetY * 1550447807 < -59) {
				client.cameraOffsetYStep = 1228100442;
			}

			if (client.cameraOffsetY * 1550447807 > 62) {
				client.cameraOffsetYStep = -1228100442;
			}

			if (-646917047 * client.cameraOffsetZ < -42) {
				client.cameraOffsetZStep = -1916357093;
			}

			if (client.cameraOffsetZ * -646917047 > 40) {
				client.cameraOffsetZStep = 1916357093;
			}

			client.mapDriftTimer += 2027530587;
			if (727604947 * client.mapDriftTimer > 506) {
				client.mapDriftTimer = 0;
				// Only the low two bits are used here, steering mapAngleOffset and mapZoom; the
				// bounds below work as for the camera.
				value = (int) (Math.random() * 8.0D);
				if ((value & 1) == 1) {
					client.mapAngleOffset += -952114719 * client.mapOffsetXStep;
				}

				if ((value & 2) == 2) {
					client.mapZoom += client.mapOffsetYStep * -1301715383;
				}
			}

			if (-1668097265 * client.mapAngleOffset < -64) {
				client.mapOffsetXStep = 1337843614;
			}

			if (client.mapAngleOffset * -1668097265 > 62) {
				client.mapOffsetXStep = -1337843614;
			}

			if (-295877677 * client.mapZoom < -20) {
				client.mapOffsetYStep = -731378301;
			}

			if (client.mapZoom * -295877677 > 10) {
				client.mapOffsetYStep = 731378301;
			}

			client.connection.idleTicks -= 378541139;
			// Once the scaled idle count passes 50 a keepalive packet is sent.
			if (-310595547 * client.connection.idleTicks > 50) {
				RecyclableBuffer ping = RecyclableBuffer.create(PacketType.keepAlive, client.connection.cipher, (byte) 67);
				client.connection.send(ping, (byte) -66);
			}

			if (client.mapRedrawPending) {
				MapRenderer.applyPending(2146057513);
				client.mapRedrawPending = false;
			}

			try {
				// An IOException from flush is checked, so the outer catch would miss it; it
				// disconnects here instead.
				client.connection.flush(1183536848);
			} catch (IOException ioException) {
				Disconnector.disconnect(1826775247);
			}
		} catch (RuntimeException ex) {

			throw ErrorWrap.wrapException(ex, "ez.gj(" + ')');
		}
	}

	static final void dispatchScriptCall(ScriptState state, int unused) {
		try {
			// A running state dispatches its readyList entry, any other its pendingList entry.
			WidgetSlot entry = state.running ? state.readyList : state.pendingList;
			Handler.invoke(entry.slot, entry.index, state, (byte) -95);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ez.jn(" + ')');
		}
	}

	/**
	 * Told the scene and the new plane of a player whose region or plane an update moved (the
	 * player-sync readers call it with WorldView.current()). The tree shows nothing of what the
	 * scene does with it; the callers keep the plane themselves (PlayerSync.planes) and run this on
	 * every player's region move, so it must not fail. Chosen: it changes nothing.
	 */
	static void notifyPlane(SceneHost scene, int plane, int guard) {
	}
}
