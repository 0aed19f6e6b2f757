package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The second worker thread of a ThreadedRenderer. PollingTask keeps the players of the
 * non-persistent pools going; this one does the same for the persistent pools, every 25 ticks,
 * until the renderer asks both threads to stop.
 */
class UpdateTask implements Runnable {

	final ThreadedRenderer owner;

	UpdateTask(ThreadedRenderer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// The flag is checked once per pass, so a stop takes effect after the current pass and
			// its 25-tick sleep.
			while (!this.owner.stopRequested) {
				HashMap pools = this.owner.getPoolsChecked((byte) 12);
				Iterator iterator = pools.keySet().iterator();

				while (iterator.hasNext()) {
					UpdateMode mode = (UpdateMode) iterator.next();
					if (mode.persistent) {
						SoundPlayer[] players = (SoundPlayer[]) pools.get(mode);

						for (int index = 0; index < players.length; index++) {
							players[index].yieldAudible((byte) 41);
						}
					}
				}

				ToggleState3.sleepTicks(25L);
			}
		} catch (Exception e) {
			DisplayMode.reportError(null, e, 1958091844);
		}
	}
}
