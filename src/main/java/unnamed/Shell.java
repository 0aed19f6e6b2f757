package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The applet shell: it hosts the game canvas in the applet or in a frame, keeps the display
 * statics that the rest of the client reads, and runs the game thread. The thread runs as many
 * logic ticks as the timer reports, then one redraw.
 */
public abstract class Shell extends Applet implements AppletView, Runnable, FocusListener, WindowListener {
	/**
	 * The frame that holds the shell, or null inside a page.
	 */
	public static Frame frame;

	/**
	 * The running shell. Its class loader finds the loading-screen images.
	 */
	public static Shell instance;

	/**
	 * Held by every change of the window mode or of the canvas size.
	 */
	public static final Object displayLock = new Object();

	/**
	 * Whether the canvas has the keyboard focus.
	 */
	public static volatile boolean focused = true;

	/**
	 * The fixed game width and height.
	 */
	public static int canvasWidth;
	public static int canvasHeight;

	/**
	 * Offset of the canvas inside its container.
	 */
	public static int canvasX;
	public static int canvasY;

	/**
	 * Frames drawn in the last second, and the mean time of one loop in milliseconds.
	 */
	public static int frameRate;
	public static int frameTime;

	/**
	 * Maximum heap in megabytes, and the number of processors.
	 */
	public static int maxMemory;
	public static int processorCount;

	/**
	 * Sets the canvas cursor.
	 */
	public static final CursorManager cursorManager = new CursorManager();

	/**
	 * Set by paint and update: the next frame is drawn in full.
	 */
	public static volatile boolean fullRedraw = true;

	/**
	 * Logic ticks are 20 ms apart.
	 */
	static final long TICK_NANOS = 20000000L;

	/**
	 * The tick length in nanoseconds, encoded; the loop paces its ticks by it.
	 */
	static long tickScale = TICK_NANOS * -1263982538153175153L;

	static volatile boolean paused;
	static volatile boolean stopping;
	static Thread gameThread;
	static TimeSource timer;
	static final long[] loopTimes = new long[32];

	/**
	 * Time spent in the logic ticks of each of the last 32 loops, indexed like loopTimes.
	 */
	static final long[] tickTimes = new long[32];
	static int loopIndex;

	/**
	 * Called once on the game thread before the first tick.
	 */
	abstract void startUp();

	/**
	 * One logic tick.
	 */
	abstract void mainLoop();

	/**
	 * One frame.
	 */
	abstract void mainRedraw();

	/**
	 * Called on the game thread once the loop has ended.
	 */
	abstract void shutDown();

	/**
	 * Builds the shell: statics, sizes, canvas and listeners, then starts the game thread.
	 */
	final void startApplet(int width, int height, int build, int subBuild) {
		try {
			instance = this;
			// A loader applet supplied earlier is kept; otherwise the shell stands in for itself.
			if (null == ModeFlag.applet) {
				ModeFlag.applet = this;
			}
			RuntimeWrapException.clientVersion = build * -1010489553;
			RuntimeWrapException.clientSubVersion = subBuild * 1804122265;
			maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1048576L) * -1974811961;
			processorCount = Runtime.getRuntime().availableProcessors() * 1324546479;
			canvasWidth = width * 2077791823;
			canvasHeight = height * -1146408419;
			ObjectConfig.pendingCount = width * -695365249;
			GameOpcodes.tickCounter = height * -1899826377;
			Container container = getTopContainer(425963915);
			// Frame borders are taken off before comparing, and the area is never taken smaller
			// than the game size.
			Insets insets = frame == null ? new Insets(0, 0, 0, 0) : frame.getInsets();
			int containerWidth = Math.max(width, container.getWidth() - insets.left - insets.right);
			int containerHeight = Math.max(height, container.getHeight() - insets.top - insets.bottom);
			ClientUtils3.loadCount = containerWidth * -1336646271;
			MathUtil.sharedCounter = containerHeight * 1906923665;
			// The canvas is centred horizontally; for example, 965 wide around 765 gives 100.
			canvasX = (containerWidth - width) / 2 * -1393861751;
			canvasY = 0;
			// Full screen goes through the display backend; without one its paths stay off.
			DepthComparator.sharedSorter = DisplayBackend.create();
			Platform.enabled = null != DepthComparator.sharedSorter;
			addCanvas();
			if (null != frame) {
				frame.addWindowListener(this);
			}
			// This is cleared before the thread starts so that an earlier destroy cannot end the
			// new loop at once.
			stopping = false;
			gameThread = new Thread(this, "client");
			gameThread.start();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Shell.startApplet(" + ')');
		}
	}

	/**
	 * Puts a new canvas of the game size into the top container at the canvas offset, and binds
	 * the focus listener and the input handlers to it.
	 */
	final void addCanvas() {
		Container container = getTopContainer(425963915);
		// The old canvas loses its listener and its parent, so events stop arriving from it.
		if (null != ClientUtil.gameCanvas) {
			ClientUtil.gameCanvas.removeFocusListener(this);
			if (null != ClientUtil.gameCanvas.getParent()) {
				ClientUtil.gameCanvas.getParent().remove(ClientUtil.gameCanvas);
			}
		}
		ClientUtil.gameCanvas = new ComponentCanvas(this);
		// A null layout lets setSize and setLocation place the canvas exactly.
		container.setLayout(null);
		container.setBackground(Color.black);
		container.add(ClientUtil.gameCanvas);
		ClientUtil.gameCanvas.setSize(1885351551 * ObjectConfig.pendingCount, GameOpcodes.tickCounter * -464047481);
		ClientUtil.gameCanvas.setVisible(true);
		// Inside a frame, the offset starts past the frame's borders.
		Insets insets = container == frame ? frame.getInsets() : new Insets(0, 0, 0, 0);
		ClientUtil.gameCanvas.setLocation(insets.left + 37456569 * canvasX, insets.top + 1300590819 * canvasY);
		// The first canvas gets new input handlers; a replacement releases the old ones first.
		if (null == FieldType.valueCache) {
			FieldType.valueCache = PageRenderer.createWrapper(ClientUtil.gameCanvas, 675413393);
			BlockStore.cacheInstance = ComponentInput.forComponent(ClientUtil.gameCanvas, true);
		} else if (null != BoxSize.cache) {
			// The toolkit is moved onto the new canvas, and the input bound to it again.
			EntryDecoder.updateDisplay(0);
		} else {
			ClientUtils2.rebuildInterface(-1094380291);
		}
		// The new canvas is taken to have focus and is drawn in full on the next frame.
		ClientUtil.gameCanvas.addFocusListener(this);
		ClientUtil.gameCanvas.requestFocus();
		focused = true;
		fullRedraw = true;
	}

	/**
	 * Replaces the canvas with a new one at the same place, and binds the input to it again.
	 */
	static void replaceCanvas(int guard) {
		// Holding the lock keeps a replacement from interleaving with mode or size changes.
		synchronized (displayLock) {
			instance.addCanvas();
		}
	}

	/**
	 * The full-screen frame while in full screen, else the frame when there is one, else the applet.
	 */
	static Container getTopContainer(int guard) {
		// Full screen comes first, then the frame, then the applet itself.
		if (null != FullScreenState.fullScreenFrame) {
			return FullScreenState.fullScreenFrame;
		}
		if (null != frame) {
			return frame;
		}
		return instance;
	}

	@Override
	public final void run() {
		try {
			// The timer is made on the game thread before startUp runs.
			timer = new SmoothTimer();
			startUp();
			long lastSecond = System.currentTimeMillis();
			int frames = 0;
			while (!stopping) {
				long start = System.nanoTime();
				ToggleState3.sleepTicks(timer.sampleAndReturnClock(-1716405233));
				int ticks = timer.advance(tickScale * 8067049070452270959L);
				long tickStart = System.nanoTime();
				// Stopping is checked between ticks, so destroy does not wait out a backlog.
				for (int i = 0; i < ticks && !stopping; i++) {
					// While paused, due ticks are still consumed and dropped, so resuming does not
					// replay them.
					if (!paused) {
						mainLoop();
					}
				}
				tickTimes[loopIndex] = System.nanoTime() - tickStart;
				if (!paused) {
					mainRedraw();
				}
				++frames;
				long now = System.currentTimeMillis();
				if (now - lastSecond >= 1000L) {
					frameRate = frames * 735771695;
					frames = 0;
					lastSecond = now;
				}
				loopTimes[loopIndex] = System.nanoTime() - start;
				// The mask wraps the index because 32 is a power of two.
				loopIndex = loopIndex + 1 & loopTimes.length - 1;
				long total = 0L;
				for (long time : loopTimes) {
					total += time;
				}
				// This is the mean over the last 32 loops. For example, a total of 640,000,000 ns
				// gives 20 ms. Until 32 loops have run, the unfilled zeros pull it down.
				frameTime = (int) (total / loopTimes.length / 1000000L) * -972836171;
			}
		} catch (Throwable throwable) {
			// Any throwable ends the loop, and the finally block still runs shutDown.
			DisplayMode.reportError(null, throwable, 1763335576);
		} finally {
			shutDown();
		}
	}

	@Override
	public void init() {
		// The game size is fixed at 765 by 503.
		startApplet(765, 503, 802, 1);
	}

	@Override
	public void start() {
		paused = false;
	}

	@Override
	public void stop() {
		paused = true;
	}

	@Override
	public void destroy() {
		stopping = true;
		// The game thread never joins itself; other threads wait up to 5 s for it to end.
		if (null != gameThread && Thread.currentThread() != gameThread) {
			try {
				gameThread.join(5000L);
			} catch (InterruptedException e) {
				// This restores the interrupt flag for the caller.
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void pause() {
		stop();
	}

	@Override
	public void resume() {
		start();
	}

	@Override
	public final synchronized void paint(Graphics graphics) {
		// Drawing is left to the game thread; paint only asks for a full frame.
		fullRedraw = true;
	}

	@Override
	public final void update(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public void drawBackground(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public void drawOverlay(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public void drawFrame(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public void drawCursor(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public void refresh() {
		fullRedraw = true;
	}

	@Override
	public void repaintAll() {
		fullRedraw = true;
	}

	@Override
	public void flush() {
		fullRedraw = true;
	}

	@Override
	public void showLoading() {
		fullRedraw = true;
	}

	@Override
	public void hideLoading() {
		fullRedraw = true;
	}

	@Override
	public void layout() {
		ObjectDefinition.resizeCanvas(-1589470837);
	}

	@Override
	public void relayout() {
		layout();
	}

	/**
	 * A loader applet that hosts the shell: its page parameters, code base and page scripts are
	 * used from then on.
	 */
	@Override
	public void supplyApplet(Applet applet) {
		ModeFlag.applet = applet;
	}

	@Override
	public void attachApplet(Applet applet) {
		supplyApplet(applet);
	}

	@Override
	public void bindApplet(Applet applet) {
		supplyApplet(applet);
	}

	@Override
	public void detachApplet(Applet applet) {
		// The shell falls back to itself only when the applet in use is the one detached.
		if (ModeFlag.applet == applet) {
			ModeFlag.applet = this;
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
		focused = true;
		fullRedraw = true;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		focused = false;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		// Both closing and closed call destroy. A second call only sets stopping again and joins a
		// thread that has ended.
		destroy();
	}

	@Override
	public final void windowActivated(WindowEvent event) {
		fullRedraw = true;
	}

	@Override
	public final void windowClosed(WindowEvent event) {
		destroy();
	}

	@Override
	public final void windowDeactivated(WindowEvent event) {
		focused = false;
	}

	@Override
	public final void windowDeiconified(WindowEvent event) {
		// Restoring the window resumes the ticks and redraws that iconifying paused.
		resume();
	}

	@Override
	public final void windowIconified(WindowEvent event) {
		pause();
	}

	@Override
	public final void windowOpened(WindowEvent event) {
		fullRedraw = true;
	}
}
