/*
 * Draws a progress bar widget and controls a shared IcmpPinger worker. Each draw override does one
 * of two things: it outlines the widget with two nested rectangles, or it fills the bar in two
 * parts split at a width taken from the progress value. startWorker must run before enqueue,
 * because enqueue only adds a target to the listeners of the IcmpPinger instance that startWorker
 * creates. Any runtime failure is rethrown through ErrorWrap, tagged with the method.
 */
package unnamed;

public class BarRenderer extends WidgetBase
{
	/**
	 * Registers target as a listener of the running IcmpPinger. Before startWorker has run, the
	 * IllegalStateException is caught below and rethrown wrapped, like any other runtime failure.
	 */
	public static void enqueue(DrawTarget target, int token)
	{
		try
		{
			if (IcmpPinger.instance == null)
			{
				throw new IllegalStateException("");
			}
			IcmpPinger.instance.listeners.add(target);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, new StringBuilder().append("adt.f(").append(')').toString());
		}
	}
	@Override
	void drawBackground(boolean focused, int x, int y)
	{
		// Outer rectangle in the entry's border colour, 2 px wider on each side and 2 px taller
		// than the widget. The next rectangle, 1 px inside it, is drawn with colour 0, leaving a 1
		// px border. Every outline override draws this same pair.
		BoxSize.cache.drawRect(x - 2, y, context.width * 1506042431 + 4, context.height * -1008739941 + 2, ((ParsedEntryC) context).borderColour * -1621040227, 0);
		BoxSize.cache.drawRect(x - 1, y + 1, 1506042431 * context.width + 2, -1008739941 * context.height, 0, 0);
	}
	@Override
	void drawLayer(boolean focused, int x, int y, int flags)
	{
		try
		{
			BoxSize.cache.drawRect(x - 2, y, context.width * 1506042431 + 4, context.height * -1008739941 + 2, ((ParsedEntryC) context).borderColour * -1621040227, 0);
			BoxSize.cache.drawRect(x - 1, y + 1, 1506042431 * context.width + 2, -1008739941 * context.height, 0, 0);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, new StringBuilder().append("adt.x(").append(')').toString());
		}
	}
	@Override
	void drawPanel(boolean focused, int x, int y, int flags)
	{
		try
		{
			// progress is in hundredths of a percent
			int runWidth = getProgressPercentAt(-156573069) * (1506042431 * context.width) / 10000;
			// The filled part gets the entry's fill colour and the rest gets colour 0, and both
			// start 2 px below y. Progress is multiplied before the division, so a progress of
			// 2500 on a width term of 200 gives runWidth 50, and the unfilled part is 150.
			BoxSize.cache.fillRect(x, 2 + y, runWidth, -1008739941 * context.height - 2, -821535649 * ((ParsedEntryC) context).fillColour, 0);
			BoxSize.cache.fillRect(x + runWidth, y + 2, 1506042431 * context.width - runWidth, -1008739941 * context.height - 2, 0, 0);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, new StringBuilder().append("adt.e(").append(')').toString());
		}
	}
	@Override
	void drawBorder(boolean focused, int x, int y)
	{
		BoxSize.cache.drawRect(x - 2, y, context.width * 1506042431 + 4, context.height * -1008739941 + 2, ((ParsedEntryC) context).borderColour * -1621040227, 0);
		BoxSize.cache.drawRect(x - 1, y + 1, 1506042431 * context.width + 2, -1008739941 * context.height, 0, 0);
	}
	@Override
	void drawHighlight(boolean focused, int x, int y)
	{
		BoxSize.cache.drawRect(x - 2, y, context.width * 1506042431 + 4, context.height * -1008739941 + 2, ((ParsedEntryC) context).borderColour * -1621040227, 0);
		BoxSize.cache.drawRect(x - 1, y + 1, 1506042431 * context.width + 2, -1008739941 * context.height, 0, 0);
	}
	@Override
	void drawIcon(boolean focused, int x, int y)
	{
		// Same fill as drawPanel, without the exception wrapping. The product must stay within int
		// range, so progress times width has to stay below 2^31.
		int runWidth = getProgressPercentAt(-156573069) * (1506042431 * context.width) / 10000;
		BoxSize.cache.fillRect(x, 2 + y, runWidth, -1008739941 * context.height - 2, -821535649 * ((ParsedEntryC) context).fillColour, 0);
		BoxSize.cache.fillRect(x + runWidth, y + 2, 1506042431 * context.width - runWidth, -1008739941 * context.height - 2, 0, 0);
	}
	@Override
	void drawTitle(boolean focused, int x, int y)
	{
		int runWidth = getProgressPercentAt(-156573069) * (1506042431 * context.width) / 10000;
		BoxSize.cache.fillRect(x, 2 + y, runWidth, -1008739941 * context.height - 2, -821535649 * ((ParsedEntryC) context).fillColour, 0);
		BoxSize.cache.fillRect(x + runWidth, y + 2, 1506042431 * context.width - runWidth, -1008739941 * context.height - 2, 0, 0);
	}
	@Override
	void drawCursor(boolean focused, int x, int y)
	{
		int runWidth = getProgressPercentAt(-156573069) * (1506042431 * context.width) / 10000;
		BoxSize.cache.fillRect(x, 2 + y, runWidth, -1008739941 * context.height - 2, -821535649 * ((ParsedEntryC) context).fillColour, 0);
		BoxSize.cache.fillRect(x + runWidth, y + 2, 1506042431 * context.width - runWidth, -1008739941 * context.height - 2, 0, 0);
	}
	BarRenderer(ArchiveCache archive, ArchiveCache indexArchive, ParsedEntryC entry)
	{
		super(archive, indexArchive, entry);
	}
	/**
	 * Creates the single IcmpPinger and starts its TaskRunner thread. It returns false when
	 * pinging is unavailable, and throws a wrapped IllegalStateException if a worker already
	 * exists.
	 */
	public static boolean startWorker(byte token)
	{
		try
		{
			try
			{
				if (!IcmpPinger.available())
				{
					return false;
				}
			}
			catch (Throwable e)
			{
				// A Throwable from the availability check counts as unavailable, so errors such as
				// a failed native load do not escape.
				return false;
			}
			if (IcmpPinger.instance != null)
			{
				throw new IllegalStateException("");
			}
			IcmpPinger.instance = new IcmpPinger();
			Thread thread = new Thread(new TaskRunner());
			// As a daemon, the worker thread does not keep the JVM alive after the other threads
			// end.
			thread.setDaemon(true);
			thread.start();
			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, new StringBuilder().append("adt.q(").append(')').toString());
		}
	}
}
