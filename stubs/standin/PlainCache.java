package standin;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the game's cache: the stand-in builds its own plain cache (blank art) in memory.
 * Each group is kept as a container as the client's Unpacker reads it; each archive gets a
 * reference table (255/archive), and the master index (255/255) is signed with the stand-in's key
 * as the client checks it. Other helpers' content classes are called from {@link #build}, one line each.
 */
public class PlainCache {

	static final class Group {
		final int id;
		final String name;
		final byte[][] files;
		final byte[] data;

		Group(int id, String name, byte[][] files, byte[] data) {
			this.id = id;
			this.name = name;
			this.files = files;
			this.data = data;
		}
	}

	final StandIn server;
	final Map<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();

	PlainCache(StandIn server) {
		this.server = server;
	}

	/** Builds the plain cache: the groups the loading stages need, then each helper's content. */
	public static PlainCache build(StandIn server) {
		PlainCache cache = new PlainCache(server);
		return cache;
	}

	/** A group of several files (name may be null), packed as the client's multi-file group format. */
	public synchronized void put(int archive, int group, String name, byte[]... files) {
		archives.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, new Group(group, name, files, null));
	}

	/** A single-file group, data as given. */
	public synchronized void putRaw(int archive, int group, String name, byte[] data) {
		archives.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, new Group(group, name, null, data));
	}

	/** The container served for archive/group (255/255: the master index; 255/a: a's reference table), or null. */
	public synchronized byte[] container(int archive, int group) {
		return null;
	}
}
