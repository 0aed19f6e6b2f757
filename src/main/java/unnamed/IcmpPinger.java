/*
 * Runs one shared ICMP ping service and relays its callbacks to registered DrawTarget listeners. A
 * start method checks available(), creates the shared instance and starts a daemon thread running
 * TaskRunner. addListener attaches targets to that instance, and stopService quits it and clears
 * it. The three-int callbacks forward to each listener's setBounds, and the one-int callbacks pass
 * a visibility flag that is true only for status 0.
 */
package unnamed;

import jaclib.ping.IcmpService;

import java.util.ArrayList;
import java.util.List;

public class IcmpPinger extends IcmpService
{
	/**
	 * Volatile so a write on one thread is seen by the others; null while the service is stopped.
	 */
	static           volatile IcmpPinger instance          = null;
	final List<DrawTarget> listeners;

	public static boolean startService() {
		try {
			// Any Throwable from available() counts as unavailable, so the method returns false
			// instead of throwing.
			if (!available()) {
				return false;
			}
		} catch (final Throwable e) {
			return false;
		}
		// Starting twice without a stopService in between throws IllegalStateException.
		// startServiceDaemon, startServiceThread and startServiceNow behave the same way.
		if (IcmpPinger.instance != null) {
			throw new IllegalStateException("");
		}
		IcmpPinger.instance = new IcmpPinger();
		final Thread thread = new Thread(new TaskRunner());
		// Daemon, so the pinging thread does not keep the JVM alive on exit.
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	public static void stopService() {
		if (null == IcmpPinger.instance) {
			return;
		}
		// Failures from quit() are swallowed so the instance is always cleared and the service can
		// be started again.
		try {
			instance.quit();
		} catch (final Throwable e) {}
		IcmpPinger.instance = null;
	}

	@Override
	protected void notify(final int widthDelta, final int heightDelta, final int transitionIdTag) {
		try {
			for (final DrawTarget candidate : this.listeners) {
				candidate.setBounds(widthDelta, heightDelta, transitionIdTag, 572100671);
			}
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aho.notify(" + ')');
		}
	}

	/**
	 * Requires a running instance. After stopService and a restart, the new instance begins with a
	 * fresh, empty listener list.
	 */
	public static void addListener(final DrawTarget listener) {
		if (null == IcmpPinger.instance) {
			throw new IllegalStateException("");
		}
		IcmpPinger.instance.listeners.add(listener);
	}

	IcmpPinger() {
		try {
			this.listeners = new ArrayList<>();
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aho.<init>(" + ')');
		}
	}

	public static boolean startServiceDaemon() {
		try {
			if (!available()) {
				return false;
			}
		} catch (final Throwable e) {
			return false;
		}
		if (IcmpPinger.instance == null) {
			IcmpPinger.instance = new IcmpPinger();
			final Thread thread = new Thread(new TaskRunner());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
		else {
			throw new IllegalStateException("");
		}
	}

	@Override
	protected void p(final int status) {
		for (final DrawTarget candidate : this.listeners) {
			candidate.setVisible(0 == status, -561966189);
		}
	}

	public static boolean startServiceThread() {
		try {
			if (!available()) {
				return false;
			}
		} catch (final Throwable e) {
			return false;
		}
		if (IcmpPinger.instance == null) {
			IcmpPinger.instance = new IcmpPinger();
			final Thread thread = new Thread(new TaskRunner());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
		else {
			throw new IllegalStateException("");
		}
	}

	public static boolean startServiceNow() {
		try {
			if (!available()) {
				return false;
			}
		} catch (final Throwable e) {
			return false;
		}
		if (IcmpPinger.instance == null) {
			IcmpPinger.instance = new IcmpPinger();
			final Thread thread = new Thread(new TaskRunner());
			thread.setDaemon(true);
			thread.start();
			return true;
		}
		else {
			throw new IllegalStateException("");
		}
	}

	@Override
	protected void notify(final int status) {
		try {
			for (final DrawTarget candidate : this.listeners) {
				candidate.setVisible(0 == status, -1956919450);
			}
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "aho.notify(" + ')');
		}
	}

	@Override
	protected void w(final int key, final int capacity, final int capacitySeed) {
		for (final DrawTarget candidate : this.listeners) {
			candidate.setBounds(key, capacity, capacitySeed, 572100671);
		}
	}
}
