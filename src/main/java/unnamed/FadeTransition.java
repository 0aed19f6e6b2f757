/*
 * Runs a fixed-rate screen loop that draws the current loader screen and, after advance swaps
 * screens, cross-fades out the previous one over a duration the previous screen reports. Each
 * frame of run (or the equivalent pumpFrames and pumpFramesAlt) holds this object's monitor, so
 * the synchronized methods advance, configure, reset and the redraw requests never interleave with
 * a frame. A redraw request sets pending, which the next frame consumes and clears. The loops end
 * when stop or one of its equivalents sets the volatile stopped flag. The class also stores
 * loading status read through several getters, and has static helpers that push values onto
 * ScriptState stacks or clear two model caches.
 */
package unnamed;

public class FadeTransition implements Runnable
{
	/**
	 * Screen drawn each frame; the constructor makes it a LoadingScreen and advance replaces it.
	 */
	LoaderScreen current;
	/**
	 * Screen being faded out; a frame sets it back to null, after calling setIndex on it, once the
	 * fade window has passed or no fade can be drawn.
	 */
	LoaderScreen previous;
	String name;
	String label;
	RenderMode2 info;
	/**
	 * Volatile so a stop request from another thread reaches the loop without taking the lock; the
	 * loops test it once per frame, so a frame already running still finishes.
	 */
	volatile boolean stopped;
	long timestamp;
	int stage;
	/**
	 * Time of the last advance, stored through a multiplier; every read here multiplies by the
	 * same other constant, and new code must use that pair.
	 */
	long startTime;
	int timer;
	/**
	 * Set by markDirty, requestRedraw, forceRedraw and when a fade ends; a frame that sees it
	 * draws the letterbox and clears the viewport, then resets it to false.
	 */
	boolean pending;
	public static int stepLimit;
	public static int stepTotal;
	
	public long getTimestamp(short opaque) {
		try {
			return -96311620877774077L * timestamp;
		} catch (RuntimeException ex) {
			// Methods with a RuntimeException handler rethrow through ErrorWrap.wrapException with
			// a tag naming the method.
			throw ErrorWrap.wrapException(ex, "hg.k(" + ')');
		}
	}
	
	int getDelay(int opaque) {
		try {
			return this.timer * -1519394485;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.p(" + ')');
		}
	}
	
	/**
	 * With no previous screen, frames take the LoadingScreen branch until advance installs another
	 * screen.
	 */
	FadeTransition() {
		try {
			this.current = new LoadingScreen();
			this.previous = null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.<init>(" + ')');
		}
	}
	
	/**
	 * Asks the current screen whether it is due, given the time advance started it; isFinished,
	 * isReady, isComplete and isDone compute the same thing.
	 */
	synchronized boolean hasCompleted(int opaque) {
		try {
			return this.current.isDue(-4412233252974023829L * this.startTime);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.f(" + ')');
		}
	}
	
	/**
	 * The old screen must be saved into previous before current is replaced, and the new start
	 * time opens the cross-fade window measured by the frame loop.
	 */
	synchronized void advance(LoaderScreen next, int opaque) {
		try {
			this.previous = this.current;
			this.current = next;
			this.startTime = Clock.getTimeWithOffset(2039004365) * -6247982966832060093L;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.q(" + ')');
		}
	}
	
	/**
	 * Stores the status fields under the lock so a frame never sees a half-updated set; reset and
	 * resetQuiet do the same without the exception wrapping.
	 */
	synchronized void configure(long timestamp, String name, String label, int stage, RenderMode2 info, int opaque) {
		try {
			this.timestamp = -7006356598744092757L * timestamp;
			this.name = name;
			this.label = label;
			this.stage = -381236699 * stage;
			this.info = info;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.t(" + ')');
		}
	}
	
	/**
	 * With no info the result is 0. A repeating info with stage below endFrame gives stage + 1, so
	 * endFrame 10 and stage 3 yield 4. Otherwise an out-of-range id gives 100, and a valid id
	 * toggles: stage equal to startFrame gives endFrame, any other stage gives startFrame, so
	 * startFrame 0, endFrame 50 yields 50 at stage 0 and 0 at stage 20.
	 */
	public int getSteps(int opaque) {
		try {
			if (this.info == null) {
				return 0;
			} else {
				int infoId = -926958653 * this.info.id;
				// The id must lie in 0 to states.length - 2; with five states, ids 0 to 3 pass and
				// anything else yields 100.
				return this.info.repeating && 1939751341 * this.stage < -1878824809 * this.info.endFrame ? 1 + 1939751341 * this.stage : (infoId < 0 || infoId >= NameHash.states.length - 1) ? 100 : (1939751341 * this.stage == -1054531903 * this.info.startFrame ? -1878824809 * this.info.endFrame : -1054531903 * this.info.startFrame);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.g(" + ')');
		}
	}
	
	public int getStage(byte opaque) {
		try {
			return 1939751341 * this.stage;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.o(" + ')');
		}
	}
	
	public long getTimestamp() {
		return -96311620877774077L * this.timestamp;
	}
	
	public String getName(byte opaque) {
		try {
			return this.name;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.m(" + ')');
		}
	}
	
	/**
	 * Computes the same value as getSteps(int), as do getRemainingSteps, getTotalSteps and
	 * getStepTotal.
	 */
	public int getSteps() {
		if (this.info == null) {
			return 0;
		} else {
			int infoId = -926958653 * this.info.id;
			return this.info.repeating && 1939751341 * this.stage < -1878824809 * this.info.endFrame ? 1 + 1939751341 * this.stage : (infoId < 0 || infoId >= NameHash.states.length - 1) ? 100 : (1939751341 * this.stage == -1054531903 * this.info.startFrame ? -1878824809 * this.info.endFrame : -1054531903 * this.info.startFrame);
		}
	}
	
	public RenderMode2 getInfo(int opaque) {
		try {
			return this.info;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.n(" + ')');
		}
	}
	
	void stop(int opaque) {
		try {
			this.stopped = true;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.e(" + ')');
		}
	}
	
	/**
	 * The loop is written as while(true) with the stopped test inside; when stopped is set it
	 * returns instead of continuing.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				if (!this.stopped) {
					// Taken before the lock so the time spent waiting for the monitor counts
					// toward the frame budget.
					long frameStart = Clock.getTimeWithOffset(-962644228);
					synchronized (this) {
						try {
							this.timer -= 1012424605;
							// A LoadingScreen is drawn alone with pending passed through; no
							// cross-fade or renderer tick happens for it.
							if (this.current instanceof LoadingScreen) {
								this.current.setFlag(this.pending, 630941159);
							} else {
								long interpolationKey = Clock.getTimeWithOffset(-1411183435);
								// Cross-fade from the previous screen to the current one
								if (null != BoxSize.cache && null != this.previous && this.previous.mapIndex(-1501457156) != 0 && this.startTime * -4412233252974023829L >= interpolationKey - this.previous.mapIndex(-881740584)) {
									// Elapsed time as a 0 to 255 fraction of the duration; 250 of
									// 500 elapsed gives fadeIn 127 and fadeOut 128, and elapsed
									// equal to the duration gives 255.
									int fadeIn = (int) (255L * (interpolationKey - this.startTime * -4412233252974023829L) / this.previous.mapIndex(-734894296));
									int fadeOut = 255 - fadeIn;
									// The fade amount goes in the top byte with the low 24 bits
									// all set, so fadeIn 127 gives 0x7FFFFFFF.
									int inTint = fadeIn << 24 | 16777215;
									int outTint = fadeOut << 24 | 16777215;
									ResizeMode.drawLetterbox(1406337996);
									BoxSize.cache.setViewportOffset(1, 0);
									// Both screens are rendered through one offscreen buffer bound
									// to tile 0 of the base surface, and each result is composited
									// with its own tint, old screen first.
									RenderPart part = BoxSize.cache.createVertexBuffer(ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, true, (byte) 111);
									TileRenderer tile = BoxSize.cache.getBaseSurface();
									tile.setTile(0, part.getHandle());
									BoxSize.cache.pushSurface(tile, -933238834);
									// The outgoing screen is always asked for a full draw while
									// fading, since it is composited fresh each frame.
									this.previous.setFlag(true, 2065216210);
									BoxSize.cache.popSurface(tile, -1619280959);
									part.draw(0, 0, 0, outTint, 1);
									BoxSize.cache.pushSurface(tile, -829684540);
									// The colour buffer is cleared again before the second pass, because
									// drawing the previous screen may have changed it.
									BoxSize.cache.setViewportOffset(1, 0);
									this.current.setFlag(true, 1949307266);
									BoxSize.cache.popSurface(tile, -1619280959);
									part.draw(0, 0, 0, inTint, 1);
								} else {
									// Past the fade window: the old screen is released once and
									// pending forces one full redraw of the new screen.
									if (this.previous != null) {
										this.pending = true;
										this.previous.setIndex(16711935);
										this.previous = null;
									}
									if (this.pending) {
										ResizeMode.drawLetterbox(1423052837);
										if (BoxSize.cache != null) {
											BoxSize.cache.setViewportOffset(1, 0);
										}
									}
									// The current screen redraws fully when pending is set or the
									// renderer reports itself dirty.
									this.current.setFlag(this.pending || BoxSize.cache != null && BoxSize.cache.isDirty(), 481470306);
								}
								try {
									if (null != BoxSize.cache && !(this.current instanceof LoadingScreen)) {
										BoxSize.cache.tickOnce(-2059645897);
									}
								} catch (RendererException ex) {
									DisplayMode.reportError(ex.getMessage() + NodeQueue.clientRef.getDescription(-1894571705), ex, 1763335576);
									ModelCache4.setSettingValue(0, true, (byte) -106);
								}
							}
							// Cleared inside the lock, after the frame has used it, so a request
							// made during a frame is not lost.
							this.pending = false;
							if (null != BoxSize.cache && !(this.current instanceof LoadingScreen) && -926958653 * this.info.id < -926958653 * RenderMode2.SHINE.id) {
								// Runs only for non-loading screens whose info id is below the
								// SHINE id.
								ObjectDefinition.resizeCanvas(1671410168);
							}
						} catch (Exception ex) {
							// Any exception in the locked block abandons the frame and continues
							// at once, skipping the frame delay below; pending stays set if the
							// failure came before it was cleared.
							continue;
						}
					}
					// Sleeps out the rest of a 20-unit frame; a frame that took 7 units sleeps 13,
					// one that took 20 or more does not sleep.
					int delay = (int) (20L - (Clock.getTimeWithOffset(-1469227228) - frameStart));
					if (delay > 0) {
						ToggleState3.sleepTicks(delay);
					}
					continue;
				}
				return;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.run(" + ')');
		}
	}
	
	/**
	 * Performs the same frame as run, with the stopped test in the while condition and no outer
	 * exception wrapper.
	 */
	public void pumpFrames() {
		while (!this.stopped) {
			// Holds the frame start used for the 20-unit delay at the end of the loop.
			long interpolationKey = Clock.getTimeWithOffset(-1329179826);
			
			synchronized (this) {
				try {
					timer -= 1012424605;
					if (current instanceof LoadingScreen) {
						current.setFlag(pending, -2107263933);
					} else {
						long now = Clock.getTimeWithOffset(1010502981);
						
						// The fade test of run inverted, so the end-of-fade case comes first and
						// the cross-fade is the else branch.
						if (null == BoxSize.cache || null == previous || previous.mapIndex(-1779116309) == 0
								|| startTime * -4412233252974023829L < now - previous.mapIndex(-1966168789)) {
							if (previous != null) {
								pending = true;
								previous.setIndex(16711935);
								previous = null;
							}
							if (pending) {
								ResizeMode.drawLetterbox(-2072794043);
								if (null != BoxSize.cache) {
									BoxSize.cache.setViewportOffset(1, 0);
								}
							}
							current.setFlag(pending || null != BoxSize.cache && BoxSize.cache.isDirty(), 560722726);
						} else {
							int fadeIn = (int) (255L * (now - startTime * -4412233252974023829L) / previous.mapIndex(-1572355343));
							int fadeOut = 255 - fadeIn;
							int inTint = fadeIn << 24 | 0xFFFFFF;
							int outTint = fadeOut << 24 | 0xFFFFFF;
							
							ResizeMode.drawLetterbox(933198166);
							BoxSize.cache.setViewportOffset(1, 0);
							RenderPart part = BoxSize.cache.createVertexBuffer(ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, true, (byte) 107);
							TileRenderer tile = BoxSize.cache.getBaseSurface();
							tile.setTile(0, part.getHandle());
							BoxSize.cache.pushSurface(tile, 1560127798);
							previous.setFlag(true, 728973470);
							BoxSize.cache.popSurface(tile, -1619280959);
							part.draw(0, 0, 0, outTint, 1);
							BoxSize.cache.pushSurface(tile, 617301158);
							BoxSize.cache.setViewportOffset(1, 0);
							current.setFlag(true, 1721790046);
							BoxSize.cache.popSurface(tile, -1619280959);
							part.draw(0, 0, 0, inTint, 1);
						}
						try {
							if (null != BoxSize.cache && !(current instanceof LoadingScreen)) {
								BoxSize.cache.tickOnce(-2065345111);
							}
						} catch (RendererException ex) {
							DisplayMode.reportError(ex.getMessage() + NodeQueue.clientRef.getDescription(415118463), ex, 2085624367);
							ModelCache4.setSettingValue(0, true, (byte) -52);
						}
					}
					pending = false;
					if (null != BoxSize.cache && !(current instanceof LoadingScreen) && -926958653 * info.id < -926958653 * RenderMode2.SHINE.id) {
						ObjectDefinition.resizeCanvas(1329345841);
					}
				} catch (Exception ignored) {
					// Skips the frame delay, so a failing frame retries immediately.
					continue;
				}
			}
			
			int delay = (int) (20L - (Clock.getTimeWithOffset(-840847146) - interpolationKey));
			if (delay > 0) {
				ToggleState3.sleepTicks(delay);
			}
		}
	}
	
	
	/**
	 * Performs the same frame as run, laid out like pumpFrames' loop but with run's fade test
	 * order.
	 */
	public void pumpFramesAlt() {
		while (!this.stopped) {
			long interpolationKey = Clock.getTimeWithOffset(-441135762);
			synchronized (this) {
				try {
					this.timer -= 1012424605;
					if (this.current instanceof LoadingScreen) {
						this.current.setFlag(this.pending, 1669687383);
					}
					else {
						long interpolationKey2 = Clock.getTimeWithOffset(184099760);
						if (null != BoxSize.cache && null != this.previous && this.previous.mapIndex(-2063580684) != 0 && this.startTime * -4412233252974023829L >= interpolationKey2 - this.previous.mapIndex(-1096360387)) {
							
							
							int fadeIn = (int)(255L * (interpolationKey2 - this.startTime * -4412233252974023829L) / this.previous.mapIndex(-1469403871));
							int fadeOut = 255 - fadeIn;
							int inTint = fadeIn << 24 | 16777215;
							int outTint = fadeOut << 24 | 16777215;
							ResizeMode.drawLetterbox(-1815414634);
							BoxSize.cache.setViewportOffset(1, 0);
							RenderPart part = BoxSize.cache.createVertexBuffer(ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter, true, (byte)119);
							TileRenderer tile = BoxSize.cache.getBaseSurface();
							tile.setTile(0, part.getHandle());
							BoxSize.cache.pushSurface(tile, -1820285907);
							this.previous.setFlag(true, -947041814);
							BoxSize.cache.popSurface(tile, -1619280959);
							part.draw(0, 0, 0, outTint, 1);
							BoxSize.cache.pushSurface(tile, -1320833994);
							BoxSize.cache.setViewportOffset(1, 0);
							this.current.setFlag(true, 1291383358);
							BoxSize.cache.popSurface(tile, -1619280959);
							part.draw(0, 0, 0, inTint, 1);
						}
						else {
							if (this.previous != null) {
								this.pending = true;
								this.previous.setIndex(16711935);
								this.previous = null;
							}
							if (this.pending) {
								ResizeMode.drawLetterbox(-980206503);
								if (BoxSize.cache != null) {
									BoxSize.cache.setViewportOffset(1, 0);
								}
							}
							this.current.setFlag(this.pending || BoxSize.cache != null && BoxSize.cache.isDirty(), -1927619082);
						}
						try {
							if (null != BoxSize.cache && !(this.current instanceof LoadingScreen)) {
								BoxSize.cache.tickOnce(-2147327220);
							}
						}
						catch (RendererException ex) {
							DisplayMode.reportError(ex.getMessage() + NodeQueue.clientRef.getDescription(-669596798), ex, 1918011904);
							ModelCache4.setSettingValue(0, true, (byte)-104);
						}
					}
					this.pending = false;
					if (null != BoxSize.cache && !(this.current instanceof LoadingScreen) && -926958653 * this.info.id < -926958653 * RenderMode2.SHINE.id) {
						ObjectDefinition.resizeCanvas(-1109028306);
					}
				}
				catch (Exception ignored) {
					continue;
				}
			}
			int delay = (int)(20L - (Clock.getTimeWithOffset(-1759255426) - interpolationKey));
			if (delay > 0) {
				ToggleState3.sleepTicks(delay);
			}
		}
	}
	
	/**
	 * Only raises pending under the lock; the loop does the redraw on its next frame, as with
	 * requestRedraw and forceRedraw.
	 */
	synchronized void markDirty() {
		this.pending = true;
	}
	
	synchronized void requestRedraw() {
		this.pending = true;
	}
	
	public String getName() {
		return this.name;
	}
	
	public RenderMode2 getInfo() {
		return this.info;
	}
	
	synchronized boolean isFinished() {
		return this.current.isDue(-4412233252974023829L * this.startTime);
	}
	
	int getTimer() {
		return this.timer * -1519394485;
	}
	
	synchronized boolean isReady() {
		return this.current.isDue(-4412233252974023829L * this.startTime);
	}
	
	synchronized void reset(long timestamp, String name, String label, int stage, RenderMode2 info) {
		this.timestamp = -7006356598744092757L * timestamp;
		this.name = name;
		this.label = label;
		this.stage = -381236699 * stage;
		this.info = info;
	}
	
	// The forms the status text overlays read the loading state by: the status line (name), the
	// progress percentage (stage) and the detail line (label).
	public String getStatusText(byte opaque) {
		return getName(opaque);
	}

	public int getProgressPercent(byte opaque) {
		return getStage(opaque);
	}

	public String getStageDetail(byte opaque) {
		return getAlias(opaque);
	}

	public String getAlias(byte opaque) {
		try {
			return this.label;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.z(" + ')');
		}
	}
	
	synchronized boolean isComplete() {
		return this.current.isDue(-4412233252974023829L * this.startTime);
	}
	
	/**
	 * Uses the same expression as getSteps; see that method for the cases and examples.
	 */
	public int getRemainingSteps() {
		if (this.info == null) {
			return 0;
		} else {
			int infoId = -926958653 * this.info.id;
			return this.info.repeating && 1939751341 * this.stage < -1878824809 * this.info.endFrame ? 1 + 1939751341 * this.stage : (infoId < 0 || infoId >= NameHash.states.length - 1) ? 100 : (1939751341 * this.stage == -1054531903 * this.info.startFrame ? -1878824809 * this.info.endFrame : -1054531903 * this.info.startFrame);
		}
	}
	
	public int getTotalSteps() {
		if (this.info == null) {
			return 0;
		} else {
			int infoId = -926958653 * this.info.id;
			return this.info.repeating && 1939751341 * this.stage < -1878824809 * this.info.endFrame ? 1 + 1939751341 * this.stage : (infoId < 0 || infoId >= NameHash.states.length - 1) ? 100 : (1939751341 * this.stage == -1054531903 * this.info.startFrame ? -1878824809 * this.info.endFrame : -1054531903 * this.info.startFrame);
		}
	}
	
	public int getStepTotal() {
		if (this.info == null) {
			return 0;
		} else {
			int infoId = -926958653 * this.info.id;
			return this.info.repeating && 1939751341 * this.stage < -1878824809 * this.info.endFrame ? 1 + 1939751341 * this.stage : (infoId < 0 || infoId >= NameHash.states.length - 1) ? 100 : (1939751341 * this.stage == -1054531903 * this.info.startFrame ? -1878824809 * this.info.endFrame : -1054531903 * this.info.startFrame);
		}
	}
	
	public String getDisplayName() {
		return this.name;
	}
	
	public int getCurrentStage() {
		return 1939751341 * this.stage;
	}
	
	/**
	 * Returns label, while getLabel below returns name.
	 */
	public String getSecondaryName() {
		return this.label;
	}
	
	/**
	 * Returns name, not label.
	 */
	public String getLabel() {
		return this.name;
	}
	
	synchronized void forceRedraw(byte opaque) {
		try {
			this.pending = true;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.w(" + ')');
		}
	}
	
	/**
	 * Sets the same volatile flag as stop, terminate and shutdown.
	 */
	void halt() {
		this.stopped = true;
	}
	
	synchronized void resetQuiet(long timestamp, String name, String label, int stage, RenderMode2 info) {
		this.timestamp = -7006356598744092757L * timestamp;
		this.name = name;
		this.label = label;
		this.stage = -381236699 * stage;
		this.info = info;
	}
	
	public RenderMode2 getInfoAt() {
		return this.info;
	}
	
	public String getTag() {
		return this.name;
	}
	
	public long getTimestampAlt() {
		return -96311620877774077L * this.timestamp;
	}
	
	public RenderMode2 getInfoAr() {
		return this.info;
	}
	
	public int getStageIndex() {
		return 1939751341 * this.stage;
	}
	
	synchronized boolean isDone() {
		return this.current.isDue(-4412233252974023829L * this.startTime);
	}
	
	public String getKey() {
		return this.name;
	}
	
	void terminate() {
		this.stopped = true;
	}
	
	void shutdown() {
		this.stopped = true;
	}
	
	/**
	 * Advances the object-stack mark, then writes one slot below the new mark; a null currentText
	 * is pushed as an empty string.
	 */
	static final void pushClientString(ScriptState state, int opaque) {
		try {
			if (client.currentText != null) {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = client.currentText;
			} else {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.yq(" + ')');
		}
	}
	
	/**
	 * Reads a record key off the int stack, loads that record from the shared buffer and writes
	 * its brightness back onto the int stack.
	 */
	static final void pushLookupField(ScriptState state, byte opaque) {
		try {
			int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(key, -2040655551);
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = definition.brightness * 1516786351;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.adx(" + ')');
		}
	}
	
	/**
	 * Writes ClientConfig.hoverState, after scaling, into the int stack slot below the adjusted
	 * pointer.
	 */
	static final void pushCounterValue(ScriptState state, int opaque) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 752373607 * ClientConfig.hoverState;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.arp(" + ')');
		}
	}
	
	static final void pushListItemField(ScriptState state, int opaque) {
		try {
			// The list index is taken from the int stack.
			int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// When a pinned value is set, index 0 returns it, and every other index is shifted
			// down by one into nodeTable.
			if (-1 != client.rootInterfaceId * -447428527) {
				if (0 == index) {
					state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = client.rootInterfaceId * -447428527;
					return;
				}
				--index;
			}
			// Walks nodeTable with first and then next, so the result depends on the table's own
			// iteration cursor.
			ActorNode node = (ActorNode) client.nodeTable.first((byte) -103);
			// The index counts nodes forward from the first node of nodeTable.
			while (index-- > 0) {
				node = (ActorNode) client.nodeTable.next((byte) 108);
			}
			// The pushed value is the node's left field after scaling.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -557223357 * node.left;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.aqq(" + ')');
		}
	}
	
	static final void executeScriptSlot(ScriptState state, short opaque) {
		try {
			// A running state executes its ready list and any other state its pending list,
			// passing that entry's slot and index.
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			ConfigSetB.execute(slot.slot, slot.index, state, (byte) 125);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.ma(" + ')');
		}
	}
	
	/**
	 * Removes the key from the model cache and then the frame cache, each under that cache's own
	 * monitor, so the two locks are never held together.
	 */
	public static void clearCaches(int key, byte opaque) {
		try {
			synchronized (LocModel2.modelCache) {
				LocModel2.modelCache.remove(key, -31562386);
			}
			synchronized (LocModel2.frameCache) {
				LocModel2.frameCache.remove(key, -278774687);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "hg.x(" + ')');
		}
	}
}
