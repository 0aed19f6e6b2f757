package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayDeque;

/**
 * The keyboard of the game canvas (PageRenderer.createWrapper makes it): the listener queues each
 * key event as an ItemDescriptor (its key code, char, time and event type) and keeps which keys
 * are held, by the game's key codes (ComponentHost.CODE_*).
 *
 * The table from java.awt.event.KeyEvent codes to the game's codes is absent from the tree; the
 * entries below are chosen from what the callers imply: 96-99 the arrow keys the camera moves by
 * (left, right, forward/up, back/down), 81 shift and 82 control (held together for the
 * ctrl-shift teleport click), 86 alt, and the console's keys (below). Event types are chosen too: 0 pressed, 1 released, 2 typed
 * (a char without a key code), 3 focus lost.
 */
public final class KeyboardHost extends ComponentHost implements KeyListener, FocusListener {

	static final int EVENT_PRESSED = 0;
	static final int EVENT_RELEASED = 1;
	static final int EVENT_TYPED = 2;
	static final int EVENT_FOCUS_LOST = 3;

	/**
	 * Unset entries stay 0, which means no game key; 521 is above every VK_ code mapped here.
	 */
	static final int[] KEY_CODES = new int[521];

	static {
		KEY_CODES[KeyEvent.VK_LEFT] = CODE_96;
		KEY_CODES[KeyEvent.VK_RIGHT] = CODE_97;
		KEY_CODES[KeyEvent.VK_UP] = CODE_98;
		KEY_CODES[KeyEvent.VK_DOWN] = CODE_99;
		KEY_CODES[KeyEvent.VK_SHIFT] = CODE_81;
		KEY_CODES[KeyEvent.VK_CONTROL] = CODE_82;
		KEY_CODES[KeyEvent.VK_ALT] = CODE_86;
		// The console's keys (SpecRegistry.handleKeyInput): 84 runs the line, 80 runs it and keeps
		// it, 85 and 101 delete before and after the caret, 102 and 103 move it to the start and
		// end, 104 and 105 step through the history, 66 and 67 with control copy and paste; 28
		// opens and closes the console (client.tickConsole).
		KEY_CODES[KeyEvent.VK_ENTER] = CODE_84;
		KEY_CODES[KeyEvent.VK_TAB] = CODE_80;
		KEY_CODES[KeyEvent.VK_BACK_SPACE] = CODE_85;
		KEY_CODES[KeyEvent.VK_DELETE] = CODE_101;
		KEY_CODES[KeyEvent.VK_HOME] = CODE_102;
		KEY_CODES[KeyEvent.VK_END] = CODE_103;
		KEY_CODES[KeyEvent.VK_PAGE_UP] = CODE_104;
		KEY_CODES[KeyEvent.VK_PAGE_DOWN] = CODE_105;
		KEY_CODES[KeyEvent.VK_C] = CODE_66;
		KEY_CODES[KeyEvent.VK_V] = CODE_67;
		KEY_CODES[KeyEvent.VK_BACK_QUOTE] = CODE_28;
	}

	Component component;
	/**
	 * Every mapped game code is below 256; isPressed answers false for keys outside the array.
	 */
	final boolean[] held = new boolean[256];
	/** Events the listener queued since the last flush. */
	ArrayDeque<ItemDescriptor> queued = new ArrayDeque<ItemDescriptor>();
	/** Events taken by the last flush, read one by one through getReader. */
	ArrayDeque<ItemDescriptor> polled = new ArrayDeque<ItemDescriptor>();

	KeyboardHost(Component component) {
		this.component = component;
		component.addKeyListener(this);
		// Otherwise AWT takes Tab for focus traversal and keyPressed never sees it, so CODE_80
		// would never arrive.
		component.setFocusTraversalKeysEnabled(false);
		component.addFocusListener(this);
	}

	static int toGameCode(int keyCode) {
		if (keyCode >= 0 && keyCode < KEY_CODES.length) {
			return KEY_CODES[keyCode];
		}
		return 0;
	}

	/**
	 * The listeners run on the AWT event thread and share the deques with flush and getReader,
	 * hence the common lock.
	 */
	synchronized void queue(int type, int code, char c) {
		this.queue(type, code, c, 0);
	}

	/** modifiers: the keys held with it, read as readUnsignedAt; 4 is control (the console's copy and paste test). */
	synchronized void queue(int type, int code, char c, int modifiers) {
		ItemDescriptor event = new ItemDescriptor();
		// The fields are stored encoded: modifiers in count, type in flags, game code in size,
		// char in kind, and Clock's time in hash.
		event.count = modifiers * 202643695;
		event.flags = type * 308751211;
		event.size = code * -1734124991;
		event.kind = c;
		event.hash = Clock.getTimeWithOffset(1658592713) * 7938467950702767621L;
		this.queued.add(event);
	}

	@Override
	public synchronized void keyPressed(KeyEvent e) {
		int code = toGameCode(e.getKeyCode());
		// Code 0 is never marked held; unmapped keys still queue an event.
		if (code != 0) {
			this.held[code] = true;
		}
		// Only control is passed as a modifier (4); shift and alt are known only through held.
		this.queue(EVENT_PRESSED, code, e.getKeyChar(), e.isControlDown() ? 4 : 0);
	}

	@Override
	public synchronized void keyReleased(KeyEvent e) {
		int code = toGameCode(e.getKeyCode());
		if (code != 0) {
			this.held[code] = false;
		}
		// Released events carry no modifiers.
		this.queue(EVENT_RELEASED, code, e.getKeyChar());
	}

	@Override
	public synchronized void keyTyped(KeyEvent e) {
		// Typed events carry code 0; only the char matters.
		this.queue(EVENT_TYPED, 0, e.getKeyChar());
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public synchronized void focusLost(FocusEvent e) {
		// Keys released while the canvas lacks focus never reach the listener, so none stays held.
		for (int i = 0; i < this.held.length; i++) {
			this.held[i] = false;
		}
		this.queue(EVENT_FOCUS_LOST, 0, '\0');
	}

	@Override
	public synchronized void flush() {
		// Swaps the deques instead of copying: what was queued becomes readable, unread polled
		// events are dropped, and the old polled deque takes new events.
		ArrayDeque<ItemDescriptor> taken = this.queued;
		this.queued = this.polled;
		this.queued.clear();
		this.polled = taken;
	}

	@Override
	public synchronized ValueReader getReader() {
		// Returns null once every polled event has been read.
		return this.polled.poll();
	}

	@Override
	public ValueReader openReader(byte guard) {
		return this.getReader();
	}

	@Override
	public ValueReader getSurface() {
		return this.getReader();
	}

	@Override
	public synchronized boolean isPressed(int key) {
		// Keys out of range answer false instead of throwing.
		return key >= 0 && key < this.held.length && this.held[key];
	}

	@Override
	public boolean isInside(int key, int guard) {
		// guard is ignored; this is isPressed under another name.
		return this.isPressed(key);
	}

	@Override
	public synchronized void reset() {
		for (int i = 0; i < this.held.length; i++) {
			this.held[i] = false;
		}
		// Unread events in both deques are dropped with the held state.
		this.queued.clear();
		this.polled.clear();
	}

	@Override
	public void setMode(byte guard) {
		this.reset();
	}

	@Override
	public synchronized void close() {
		// Checked, so a second close only resets.
		if (this.component != null) {
			this.component.removeKeyListener(this);
			this.component.removeFocusListener(this);
			this.component = null;
		}
		this.reset();
	}

	@Override
	public void repaint() {
		// Does nothing after close.
		if (this.component != null) {
			this.component.repaint();
		}
	}

	@Override
	public void requestFocus() {
		if (this.component != null) {
			this.component.requestFocus();
		}
	}

	@Override
	public void setCursor(int cursor) {
		if (this.component != null) {
			// cursor must be a java.awt.Cursor predefined type; any other value makes
			// getPredefinedCursor throw IllegalArgumentException.
			this.component.setCursor(Cursor.getPredefinedCursor(cursor));
		}
	}
}
