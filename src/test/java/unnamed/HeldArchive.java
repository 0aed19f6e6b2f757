package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * Test helper: an archive's reference table and groups as the update server would have left them
 * in the client's disk cache (the packed table under the index of indexes, 255, each packed group
 * in the archive's own index file, both written by the program's disk worker), read back through
 * the program's own store (ResourceStore) and archive (ArchiveCache). The table is format 6,
 * revision 1, with group and file names hashed as the client hashes them when any group is named;
 * each group carries its checksum and version 1.
 */
class HeldArchive {

	/** The archive's index file (cache.idx3). */
	static final int ARCHIVE = 3;

	/**
	 * Keyed by group id. TreeMap iterates ids in ascending order, which the delta-coded ids need.
	 * Every per-group section of the table walks one of these maps, so all of them must hold the
	 * same keys; putPacked always fills groups and fileIds together.
	 */
	final TreeMap<Integer, byte[]> groups = new TreeMap<>();
	final TreeMap<Integer, String> groupNames = new TreeMap<>();
	final TreeMap<Integer, int[]> fileIds = new TreeMap<>();
	final TreeMap<Integer, String[]> fileNames = new TreeMap<>();

	/** A single-file group, its file named (or not). */
	HeldArchive put(int group, String name, String fileName, byte[] data) {
		groupNames.put(group, name);
		fileNames.put(group, new String[] { fileName });
		// The group's single file gets id 0.
		return putPacked(group, container(data), 0);
	}

	/** A packed group (its version after the container) of the given unnamed files. */
	HeldArchive putPacked(int group, byte[] packed, int... files) {
		groups.put(group, packed);
		fileIds.put(group, files);
		return this;
	}

	/**
	 * Compression 0 (none), then the data length, the data itself, and a two-byte version. The
	 * table's checksum skips those last two bytes.
	 */
	static byte[] container(byte[] data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeByte(0);
			out.writeInt(data.length);
			out.write(data);
			out.writeShort(1); // the version after the container
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** The packed reference table (stored). */
	byte[] index() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Names are written only when some group has one. A group without a name then hashes to 0.
		boolean named = groupNames.values().stream().anyMatch(n -> n != null);
		out.writeByte(0); // stored
		// A placeholder, overwritten once the table's size is known.
		out.writeInt(0); // length, filled below
		out.writeByte(6); // format
		out.writeInt(1); // revision
		out.writeByte(named ? 1 : 0); // name hashes, no digests
		out.writeShort(groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			// Group ids are written as deltas from the previous id: ids 2, 5, 9 are written as 2,
			// 3, 4. Ascending order keeps every delta non-negative.
			out.writeShort(id - last);
			last = id;
		}
		if (named) {
			for (int id : groups.keySet()) {
				out.writeInt(hash(groupNames.get(id)));
			}
		}
		CRC32 crc = new CRC32();
		for (byte[] group : groups.values()) {
			crc.reset();
			// A packed group shorter than its two version bytes would make the length negative and
			// throw.
			crc.update(group, 0, group.length - 2); // the group less its version
			out.writeInt((int) crc.getValue());
		}
		for (int id : groups.keySet()) {
			out.writeInt(1); // version
		}
		// fileIds iterates in the same key order as groups, so counts and ids line up with the
		// group ids above.
		for (int[] files : fileIds.values()) {
			out.writeShort(files.length);
		}
		for (int[] files : fileIds.values()) {
			last = 0;
			for (int file : files) {
				out.writeShort(file - last); // ids as deltas
				last = file;
			}
		}
		if (named) {
			for (int id : groups.keySet()) {
				String[] names = fileNames.get(id);
				// Groups added through putPacked have no file names, so each of their files hashes
				// to 0. put stores one name for its single file id.
				for (int f = 0; f < fileIds.get(id).length; f++) {
					out.writeInt(hash(names == null ? null : names[f]));
				}
			}
		}
		byte[] table = bytes.toByteArray();
		// The length at offset 1 counts everything after the one compression byte and the four
		// length bytes: a 30-byte table stores 25.
		java.nio.ByteBuffer.wrap(table).putInt(1, table.length - 5);
		return table;
	}

	static int hash(String name) {
		// Names are lowercased before hashing. Null means no name and gives 0.
		return name == null ? 0 : NameHash.hash(name.toLowerCase(), 0);
	}

	/** The archive over a disk cache in a fresh temporary folder. */
	ArchiveCache cache() {
		try {
			File dir = Files.createTempDirectory("archive").toFile();
			// deleteOnExit deletes in reverse order of registration. Registering the directory
			// first means it is removed after the files inside it.
			dir.deleteOnExit();
			for (String name : new String[] { "cache.dat", "cache.idx255", "cache.idx" + ARCHIVE }) {
				new File(dir, name).deleteOnExit();
			}
			return cache(dir);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The archive over the disk cache files in dir: the table and the groups written by the disk
	 * worker, read through the program's ResourceStore, once every group has loaded.
	 */
	ArchiveCache cache(File dir) throws IOException, InterruptedException {
		byte[] index = index();
		RequestLoader worker = new RequestLoader();
		BlockStore data = open(dir, "cache.dat"), indexes = open(dir, "cache.idx255"), groupStore = open(dir, "cache.idx" + ARCHIVE);
		CacheFile indexFile = new CacheFile(255, data, indexes, 2000000), groupFile = new CacheFile(ARCHIVE, data, groupStore, 2000000);
		// The table goes under the archive's id in index 255. Each write is awaited, so the store
		// reads only finished data.
		await(worker.enqueueWriteData(ARCHIVE, index, indexFile));
		for (int id : groups.keySet()) {
			await(worker.enqueueWriteData(id, groups.get(id), groupFile));
		}

		// The checksum covers the whole packed table, header included. The revision passed beside
		// it (1) matches the one in the table.
		CRC32 crc = new CRC32();
		crc.update(index);
		// the index's checksum and revision, as the update server's table gives them
		ResourceStore store = new ResourceStore(ARCHIVE, groupFile, indexFile, null, null, worker, (int) crc.getValue(), null, 1, false, 0);
		ArchiveCache archive = new ArchiveCache(store, false, 0);
		// One 5-second deadline is shared by all groups, not given to each.
		long end = System.currentTimeMillis() + 5000;
		for (int id : groups.keySet()) {
			while (!archive.isGroupReady(id, 0) && System.currentTimeMillis() < end) {
				Thread.sleep(2);
			}
			assertTrue(archive.isGroupReady(id, 0), "group " + id + " did not load from the disk cache");
		}
		return archive;
	}

	private static BlockStore open(File dir, String name) throws IOException {
		return new BlockStore(new RandomFileAccess(new File(dir, name), "rw", -1L), 5200, 0);
	}

	private static void await(DataBuffer request) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Polls every 2 ms until the worker clears active or the deadline passes. The assertion
		// then reports a write that did not finish.
		while (request.active && System.currentTimeMillis() < end) {
			Thread.sleep(2);
		}
		assertFalse(request.active, "the disk worker did not finish the write");
	}
}
