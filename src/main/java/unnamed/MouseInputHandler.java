/*
 * Turns AWT mouse callbacks on one component into queued event nodes and a button bitmask (1 left,
 * 2 middle, 4 right) that a polling side reads in steps. The listener methods run under the
 * object's monitor and touch only the pending fields and pendingQueue; flush, repaintNow, reset
 * and setMode, also synchronized, copy the pending position and buttons into the published fields
 * and swap the two queues. Readers then take events one at a time from currentQueue through
 * getStateA, getStateB or getSlot and test buttonState through the is-methods, so they see a
 * stable snapshot until the next flush. detach, reached from open, close and clearFocus, unhooks
 * the component and clears all of this state.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseInputHandler extends ComponentInput implements MouseListener, MouseMotionListener, MouseWheelListener
{
	static final int BUTTON_LEFT = 1;
	static final int BUTTON_MIDDLE = 2;
	static final int BUTTON_RIGHT = 4;
	Component component;
	/**
	 * Position and buttons as the listeners last saw them; written on the AWT thread and read only
	 * when a flush copies them.
	 */
	int pendingX;
	int pendingY;
	int pressedButtons;
	/**
	 * Published copies that the getters and button tests read; they change only in flush,
	 * repaintNow, reset or setMode.
	 */
	int mouseX;
	int mouseY;
	int buttonState;
	/**
	 * currentQueue is drained by the reader while pendingQueue is filled by the listeners; the two
	 * lists are swapped, never copied, on each flush.
	 */
	NodeList2 currentQueue;
	NodeList2 pendingQueue;
	/**
	 * When true, moves, drags, enters and exits also queue an event of type -1; when false they
	 * only update the pending position.
	 */
	boolean sendEvents;

	MouseInputHandler(Component component, boolean sendEvents)
	{
		try
		{
			this.currentQueue = new NodeList2();
			this.pendingQueue = new NodeList2();
			this.attachListenersChecked(component, (byte) 84);
			this.sendEvents = sendEvents;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.<init>(" + ')');
		}
	}

	void attachListenersChecked(Component component, byte ignored)
	{
		try
		{
			// Unhooking first keeps one handler from being registered twice on a component and
			// drops the listeners and queued events tied to the previous one; the component must
			// be non-null, since addMouseListener is called on it.
			this.detach((byte) 6);
			this.component = component;
			this.component.addMouseListener(this);
			this.component.addMouseMotionListener(this);
			this.component.addMouseWheelListener(this);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.af(" + ')');
		}
	}

	/**
	 * Does nothing when no component is attached; this early return is why the constructor's
	 * queues survive attaching. Otherwise it replaces both queues with empty ones, so events from the
	 * previous component are dropped.
	 */
	void detach(byte ignored)
	{
		try
		{
			if(null == this.component)
			{
				return;
			}
			else
			{
				this.component.removeMouseWheelListener(this);
				this.component.removeMouseMotionListener(this);
				this.component.removeMouseListener(this);
				this.component = null;
				this.buttonState = 0;
				this.mouseX = 0;
				this.mouseY = 0;
				this.pressedButtons = 0;
				this.pendingX = 0;
				this.pendingY = 0;
				this.currentQueue = new NodeList2();
				this.pendingQueue = new NodeList2();
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.au(" + ')');
		}
	}

	void setPosition(int x, int y)
	{
		// The pending coordinates are stored even when no event is queued, so the next flush
		// publishes the position either way.
		this.pendingX = x * -377555361;
		this.pendingY = -86633133 * y;
		if(this.sendEvents)
		{
			this.dispatchEvent(-1, x, y, 0, 2105828230);
		}

	}

	void updatePosition(int x, int y, int ignored)
	{
		try
		{
			this.pendingX = x * -377555361;
			this.pendingY = -86633133 * y;
			if(this.sendEvents)
			{
				this.dispatchEvent(-1, x, y, 0, 1107786362);
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.an(" + ')');
		}
	}

	void dispatchEvent(int type, int x, int y, int count, int ignored)
	{
		try
		{
			// Each event carries its type code, position, count and a timestamp taken from Clock
			// when the listener runs, not when the batch is flushed. Type codes used here: -1
			// move, 0/1/2 press left/middle/right, 3/4/5 release left/middle/right, 6 wheel.
			PooledNode event = PooledNode.createEvent(type, x, y, Clock.getTimeWithOffset(-1488694189), count, 299493784);
			this.pendingQueue.linkLast(event, -1897521357);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.ap(" + ')');
		}
	}

	@Override
	public int getModifiers()
	{
		return 894580777 * this.mouseX;
	}

	int mapButton(MouseEvent event, short ignored)
	{
		try
		{
			// Buttons other than 1, 2 and 3 map to 0, which callers treat as no button:
			// mousePressed queues nothing for it and mouseReleased falls back to all held buttons.
			if(event.getButton() == 1)
			{
				// a meta-click on the first button counts as the right button
				return event.isMetaDown() ? BUTTON_RIGHT : BUTTON_LEFT;
			}
			else if(event.getButton() == 2)
			{
				return BUTTON_MIDDLE;
			}
			else if(event.getButton() == 3)
			{
				return BUTTON_RIGHT;
			}
			else
			{
				return 0;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.ai(" + ')');
		}
	}

	@Override
	public synchronized void mousePressed(MouseEvent event)
	{
		try
		{
			int button = this.mapButton(event, (short) -22216);
			if(button == BUTTON_LEFT)
			{
				this.dispatchEvent(0, event.getX(), event.getY(), event.getClickCount(), 1960520980);
			}
			else if(button == BUTTON_RIGHT)
			{
				this.dispatchEvent(2, event.getX(), event.getY(), event.getClickCount(), 1307466935);
			}
			else if(button == BUTTON_MIDDLE)
			{
				this.dispatchEvent(1, event.getX(), event.getY(), event.getClickCount(), 1531539486);
			}

			// The press is ORed into the held mask, so holding left then right gives 1 | 4 = 5; a
			// button mapped to 0 leaves the mask unchanged.
			this.pressedButtons = 390516021 * (button | this.pressedButtons * 84204829);
			// Popup-trigger events are marked consumed on press, click and release alike, as
			// platforms differ in which of these carries the trigger.
			if(event.isPopupTrigger())
			{
				event.consume();
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mousePressed(" + ')');
		}
	}

	@Override
	public synchronized void mouseEntered(MouseEvent event)
	{
		try
		{
			this.updatePosition(event.getX(), event.getY(), 533013292);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseEntered(" + ')');
		}
	}

	@Override
	public synchronized void mouseExited(MouseEvent event)
	{
		try
		{
			this.updatePosition(event.getX(), event.getY(), 444285948);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseExited(" + ')');
		}
	}

	@Override
	public synchronized void mouseClicked(MouseEvent event)
	{
		try
		{
			if(event.isPopupTrigger())
			{
				event.consume();
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseClicked(" + ')');
		}
	}

	@Override
	public synchronized void mouseReleased(MouseEvent event)
	{
		try
		{
			int button = this.mapButton(event, (short) -17900);
			// A release for a button not in the held mask, or one mapped to 0, is taken as
			// releasing every held button: with left and right held (5) and an unmatched release,
			// both the left and right release events are queued and the mask drops to 0.
			if(0 == (button & 84204829 * this.pressedButtons))
			{
				button = this.pressedButtons * 84204829;
			}

			if(0 != (button & BUTTON_LEFT))
			{
				this.dispatchEvent(3, event.getX(), event.getY(), event.getClickCount(), 955121193);
			}

			if(0 != (button & BUTTON_RIGHT))
			{
				this.dispatchEvent(5, event.getX(), event.getY(), event.getClickCount(), 1020440530);
			}

			if((button & BUTTON_MIDDLE) != 0)
			{
				this.dispatchEvent(4, event.getX(), event.getY(), event.getClickCount(), 1797155529);
			}

			// Only the released bits are cleared; releasing left with 5 held leaves 4.
			this.pressedButtons = 390516021 * (84204829 * this.pressedButtons & ~button);
			if(event.isPopupTrigger())
			{
				event.consume();
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseReleased(" + ')');
		}
	}

	@Override
	public synchronized void mouseDragged(MouseEvent event)
	{
		try
		{
			this.updatePosition(event.getX(), event.getY(), 1060351054);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseDragged(" + ')');
		}
	}

	@Override
	public synchronized void mouseMoved(MouseEvent event)
	{
		try
		{
			this.updatePosition(event.getX(), event.getY(), 842411354);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseMoved(" + ')');
		}
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent event)
	{
		try
		{
			// Wheel events put the rotation in the count slot and are always consumed, unlike
			// button events.
			this.dispatchEvent(6, event.getX(), event.getY(), event.getWheelRotation(), 1548912030);
			event.consume();
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.mouseWheelMoved(" + ')');
		}
	}

	@Override
	public synchronized void flush()
	{
		// publish the pending state and swap the event queues
		this.mouseX = -1533933433 * this.pendingX;
		this.mouseY = 179328023 * this.pendingY;
		this.buttonState = this.pressedButtons * -211236187;
		// After the swap the listeners append to the list the reader had, and resetCursor is
		// called on it before reuse; the reader gets the whole batch queued since the previous
		// flush.
		NodeList2 previous = this.currentQueue;
		this.currentQueue = this.pendingQueue;
		this.pendingQueue = previous;
		this.pendingQueue.resetCursor(-2065051072);
	}

	@Override
	public synchronized void repaintNow()
	{
		// repaintNow, reset and setMode do exactly what flush does, so a change to the publish
		// step has to be made in all four.
		this.mouseX = -1533933433 * this.pendingX;
		this.mouseY = 179328023 * this.pendingY;
		this.buttonState = this.pressedButtons * -211236187;
		NodeList2 previous = this.currentQueue;
		this.currentQueue = this.pendingQueue;
		this.pendingQueue = previous;
		this.pendingQueue.resetCursor(-1572946390);
	}

	@Override
	public synchronized void reset()
	{
		this.mouseX = -1533933433 * this.pendingX;
		this.mouseY = 179328023 * this.pendingY;
		this.buttonState = this.pressedButtons * -211236187;
		NodeList2 previous = this.currentQueue;
		this.currentQueue = this.pendingQueue;
		this.pendingQueue = previous;
		this.pendingQueue.resetCursor(1982808861);
	}

	@Override
	public synchronized void setMode(int ignored)
	{
		try
		{
			this.mouseX = -1533933433 * this.pendingX;
			this.mouseY = 179328023 * this.pendingY;
			this.buttonState = this.pressedButtons * -211236187;
			NodeList2 previous = this.currentQueue;
			this.currentQueue = this.pendingQueue;
			this.pendingQueue = previous;
			this.pendingQueue.resetCursor(1155289525);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.f(" + ')');
		}
	}

	@Override
	public int getY()
	{
		return this.mouseX * 894580777;
	}

	@Override
	public int getX()
	{
		return 2111371741 * this.mouseY;
	}

	@Override
	public int getCount()
	{
		return 2111371741 * this.mouseY;
	}

	@Override
	public ScriptExecutor getStateA()
	{
		// Each call removes and returns the oldest event of the last published batch, cast to
		// ScriptExecutor, so one event is read only once; getStateB and getSlot do the same.
		return (ScriptExecutor) this.currentQueue.removeFirst(-1902996193);
	}

	@Override
	public ScriptExecutor getStateB()
	{
		return (ScriptExecutor) this.currentQueue.removeFirst(-1987278335);
	}

	@Override
	public int readKeyCode(byte ignored)
	{
		try
		{
			return 2111371741 * this.mouseY;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.m(" + ')');
		}
	}

	@Override
	public boolean isDone()
	{
		// Button tests read the published buttonState, not pressedButtons, so a press shows up
		// only after the next flush; the left bit 1 is also tested by isOpen, isKeyDown and
		// isLocked.
		return (-1840294119 * this.buttonState & BUTTON_LEFT) != 0;
	}

	@Override
	public boolean isAvailable(int ignored)
	{
		try
		{
			// Right-button bit 4, also tested by isEnabled and isClosed.
			return 0 != (-1840294119 * this.buttonState & BUTTON_RIGHT);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.g(" + ')');
		}
	}

	@Override
	public void open()
	{
		// open, close and clearFocus all just detach, leaving the handler with no component until
		// one of the listener-install methods runs again.
		this.detach((byte) 6);
	}

	@Override
	public void close()
	{
		this.detach((byte) 6);
	}

	@Override
	public boolean isOpen()
	{
		return (-1840294119 * this.buttonState & BUTTON_LEFT) != 0;
	}

	@Override
	public void clearFocus(int ignored)
	{
		try
		{
			this.detach((byte) 6);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.n(" + ')');
		}
	}

	@Override
	public ScriptExecutor getSlot(int ignored)
	{
		try
		{
			return (ScriptExecutor) this.currentQueue.removeFirst(-2130485830);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.k(" + ')');
		}
	}

	@Override
	public boolean isKeyDown(int ignored)
	{
		try
		{
			return (-1840294119 * this.buttonState & BUTTON_LEFT) != 0;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.q(" + ')');
		}
	}

	void installListeners(Component component)
	{
		// installListeners, attachListeners, hookListeners, registerListeners and
		// reinstallListeners repeat attachListenersChecked step for step: detach before hooking,
		// and a non-null component is required.
		this.detach((byte) 6);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	void attachListeners(Component component)
	{
		this.detach((byte) 6);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	@Override
	public int lookup(int ignored)
	{
		try
		{
			return this.mouseX * 894580777;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.z(" + ')');
		}
	}

	@Override
	public boolean isEnabled()
	{
		return 0 != (-1840294119 * this.buttonState & BUTTON_RIGHT);
	}

	@Override
	public boolean isMouseDown(byte ignored)
	{
		try
		{
			// Middle-button bit 2, also tested by isReady and isVisible.
			return (-1840294119 * this.buttonState & BUTTON_MIDDLE) != 0;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahd.t(" + ')');
		}
	}

	void hookListeners(Component component)
	{
		this.detach((byte) 6);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	void registerListeners(Component component)
	{
		this.detach((byte) 6);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	void reinstallListeners(Component component)
	{
		this.detach((byte) 6);
		this.component = component;
		this.component.addMouseListener(this);
		this.component.addMouseMotionListener(this);
		this.component.addMouseWheelListener(this);
	}

	@Override
	public boolean isReady()
	{
		return (-1840294119 * this.buttonState & BUTTON_MIDDLE) != 0;
	}

	@Override
	public boolean isLocked()
	{
		return (-1840294119 * this.buttonState & BUTTON_LEFT) != 0;
	}

	@Override
	public boolean isClosed()
	{
		return 0 != (-1840294119 * this.buttonState & BUTTON_RIGHT);
	}

	@Override
	public boolean isVisible()
	{
		return (-1840294119 * this.buttonState & BUTTON_MIDDLE) != 0;
	}

	public static int sharedCounter;
}
