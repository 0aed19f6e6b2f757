/*
 * Stand-in for jagtheora.ogg.OggSyncState (libogg's ogg_sync_state): finds pages in the bytes
 * written to it. The JOrbis Ogg layer (com.jcraft.jogg.SyncState) does the work.
 */
package jagtheora.ogg;

import com.jcraft.jogg.SyncState;

public class OggSyncState {
	private final SyncState sync = new SyncState();

	public OggSyncState() {
		sync.init();
	}

	/** Adds length bytes of data; false when the sync state refuses them. */
	public boolean write(byte[] data, int length) {
		int index = sync.buffer(length);
		if (index < 0) {
			return false;
		}
		System.arraycopy(data, 0, sync.data, index, length);
		return sync.wrote(length) == 0;
	}

	/** 1 when a page was put into page, 0 when more data is needed, -1 after skipped bytes. */
	public int pageOut(OggPage page) {
		return sync.pageout(page.page);
	}

	/** Frees the sync state. */
	public void w() {
		sync.clear();
	}
}
