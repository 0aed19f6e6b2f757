/*
 * Keeps a static list of pending EventHandlers and passes other work to TaskDispatcher.submit.
 * addBoundedTask trims the list from its head before appending. The three drain methods run queued
 * handlers only while the multiplied client.gameState is 14 or 4 and a session exists. The enqueue
 * and log methods either wrap their arguments in sender objects or pass them straight through, and
 * each hands submit its own byte argument.
 */
package unnamed;

import java.util.LinkedList;

public class TaskQueue {

	/**
	 * Oldest handlers sit at the head: add appends, while remove and poll take from the front.
	 */
	static LinkedList pending = new LinkedList();

	static void addBoundedTask(EventHandler handler) {
		// Trimming happens before the add, so the list holds at most 11 afterwards; with 12
		// queued, two are dropped and the new one makes 11.
		while(pending.size() > 10) {
			pending.remove();
		}

		pending.add(handler);
	}

	public static void runPendingTasks() {
		// If the state check fails nothing is polled, and the handlers stay queued for a later
		// call.
		if((14 == 234226375 * client.gameState || 4 == client.gameState * 234226375) && null != client.session) {
			while(true) {
				EventHandler handler = (EventHandler)pending.poll();
				if(handler == null) {
					return;
				}

				// A handler that throws ends the drain; only handlers already polled have left the
				// list.
				handler.onEvent(-1763381581);
			}
		}
	}

	public static void flushPendingTasks() {
		if((14 == 234226375 * client.gameState || 4 == client.gameState * 234226375) && null != client.session) {
			while(true) {
				EventHandler handler = (EventHandler)pending.poll();
				if(handler == null) {
					return;
				}

				handler.onEvent(-1134080927);
			}
		}
	}

	public static void drainTasks() {
		if((14 == 234226375 * client.gameState || 4 == client.gameState * 234226375) && null != client.session) {
			while(true) {
				EventHandler handler = (EventHandler)pending.poll();
				if(handler == null) {
					return;
				}

				handler.onEvent(-2065029440);
			}
		}
	}

	public static void enqueueRegionLoad(int x, int y, int z) {
		// The viewport's size, mode and scale and the encoded preferences are captured at call
		// time, not when the dispatcher runs the sender.
		TaskDispatcher.submit(new SettingsSender(x, y, z, client.stateCode * 1607334121, Viewport.current.width * 961508409, -783686877 * Viewport.current.height, Viewport.current.getMode(-1473755205), Viewport.current.getScale(-1330369485), ClientPrefs.current.encode((byte) -34)), (byte) -109);
	}

	TaskQueue() throws Throwable {
		try {
			// The Error is not a RuntimeException, so it escapes the catch unwrapped.
			throw new Error();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rf.<init>(" + ')');
		}
	}

	public static void enqueueTask(EventHandler task) {
		TaskDispatcher.submit(task, (byte) -13);
	}

	public static void enqueueTaskDeferred(EventHandler task) {
		TaskDispatcher.submit(task, (byte) -54);
	}

	public static void enqueueTaskImmediate(EventHandler task) {
		TaskDispatcher.submit(task, (byte) -15);
	}

	public static void enqueueWithDelay(ActionKind event) {
		TaskDispatcher.submit(new ValueSender(event), (byte) -56);
	}

	public static void enqueueDeferred(ActionKind event) {
		TaskDispatcher.submit(new ValueSender(event), (byte) -47);
	}

	public static void enqueueImmediate(ActionKind event) {
		TaskDispatcher.submit(new ValueSender(event), (byte) -127);
	}

	public static void enqueueLowPriority(ActionKind event) {
		TaskDispatcher.submit(new ValueSender(event), (byte) -80);
	}

	public static void logError(IntValue2 source, String message, int code, Throwable error) {
		// logWarning builds the same ReportSender; only the byte passed to submit differs.
		TaskDispatcher.submit(new ReportSender(source, message, code, error), (byte) -123);
	}

	public static void logWarning(IntValue2 source, String message, int code, Throwable error) {
		TaskDispatcher.submit(new ReportSender(source, message, code, error), (byte) -39);
	}

	public static void enqueueRegionLoadB(int x, int y, int z) {
		TaskDispatcher.submit(new SettingsSender(x, y, z, client.stateCode * 1607334121, Viewport.current.width * 961508409, -783686877 * Viewport.current.height, Viewport.current.getMode(182395358), Viewport.current.getScale(1758609078), ClientPrefs.current.encode((byte) 5)), (byte) -97);
	}

	public static void enqueueRegionLoadC(int x, int y, int z) {
		TaskDispatcher.submit(new SettingsSender(x, y, z, client.stateCode * 1607334121, Viewport.current.width * 961508409, -783686877 * Viewport.current.height, Viewport.current.getMode(96672161), Viewport.current.getScale(-275902051), ClientPrefs.current.encode((byte) 111)), (byte) -97);
	}

	public static void resetCounters(int dummy) {
		try {
			TaskDispatcher.queuedCount = 0;
			TaskDispatcher.handledCount = 0;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rf.w(" + ')');
		}
	}


	/**
	 * The reference SortedPairs.flushQueue calls flush through when the session's players and
	 * interfaces are reset. This class is never instantiated (its constructor throws), so the call
	 * is a static one and the reference stays null: flush is the class's own flush of the
	 * queued handlers, flushPendingTasks, which nothing else calls.
	 */
	static TaskQueue instance;

	static void flush(byte guard) {
		try {
			// The game-state and session gate inside flushPendingTasks still decides whether
			// anything runs.
			flushPendingTasks();
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "TaskQueue.flush(" + ')');
		}
	}
}
