/*
 * Keeps FloatTween entries in a HashMap keyed by int, builds each one with data from its
 * CacheProvider's loadEntry, and advances all of them through tickAll. Static helpers run as
 * script operations that write a readiness flag or the username to a ScriptState stack, or forward
 * a chat entry.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ObjectCache {

	CacheProvider provider;
	Map entries;

	public FloatTween createEntry(int key, int parentKey, float scale, LightLevels levels, int flags) {
			// A key that is already present yields null and leaves the existing entry unchanged.
			if (getEntry(key, 95899946) != null) {
				return null;
			}
			FloatTween parent = null;
			// -1 means no parent; a key with no entry also leaves parent null, and loadEntry then
			// receives that null.
			if (parentKey != -1) {
				parent = getEntry(parentKey, -256222651);
			}
			Object data = provider.loadEntry(parent, (short) 27487);
			FloatTween entry = new FloatTween(key, scale, data, this, levels, parent);
			entries.put(key, entry);
			return entry;
	}

	public ObjectCache(CacheProvider provider) {
			entries = new HashMap();
			this.provider = provider;
	}

	public void tickAll(int tick) {
			for (FloatTween entry : (Collection<FloatTween>) entries.values()) {
				entry.updateAnimation(-1163666727);
			}
	}

	/**
	 * variant plays no part in the lookup; a missing key returns null.
	 */
	public FloatTween getEntry(int key, int variant) {
			return (FloatTween) entries.get(key);
	}

	static final void pushOnlineFlag(ScriptState state, int operand) {
			// Writes 1 only when both the network option and the cache report ready, else 0.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.onlineOption.isReady(2116044919) && BoxSize.cache.isReady() ? 1 : 0;
	}

	public static void sendChatMessage(int type, int id, String first, String second, String third, String fourth, int extra) {
			MessageHandler.addEntry(type, id, first, second, third, fourth, null, -1, 291343045);
	}

	static final void pushUsername(ScriptState state, int operand) {
			if (client.username != null) {
				// A null username is written as the empty string, so this slot never receives null
				// from here.
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = client.username;
			} else {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
			}
	}
}
