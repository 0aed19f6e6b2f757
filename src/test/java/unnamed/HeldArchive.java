package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * Test helper: an archive's store holding its reference table and groups as the update server
 * would have left them on disk (stored containers, names hashed as the client hashes them), so an
 * ArchiveCache over it reads them through its own index and unpacking.
 */
class HeldArchive extends DataStore {

	final TreeMap<Integer, byte[]> groups = new TreeMap<>();
	final TreeMap<Integer, String> groupNames = new TreeMap<>();
	final TreeMap<Integer, String[]> fileNames = new TreeMap<>();
	final TreeMap<Integer, Integer> fileCounts = new TreeMap<>();

	/** A single-file group, its file named (or not). */
	HeldArchive put(int group, String name, String fileName, byte[] data) {
		groups.put(group, container(data));
		groupNames.put(group, name);
		fileNames.put(group, new String[] { fileName });
		fileCounts.put(group, 1);
		return this;
	}

	ArchiveCache cache() {
		return new ArchiveCache(this, false, 0);
	}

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

	byte[] index() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			boolean named = groupNames.values().stream().anyMatch(n -> n != null);
			out.writeByte(6);
			out.writeInt(1);
			out.writeByte(named ? 1 : 0);
			out.writeShort(groups.size());
			int last = 0;
			for (int id : groups.keySet()) {
				out.writeShort(id - last);
				last = id;
			}
			if (named) {
				for (int id : groups.keySet()) {
					out.writeInt(groupNames.get(id) == null ? 0 : NameHash.hash(groupNames.get(id).toLowerCase(), 0));
				}
			}
			for (int id : groups.keySet()) {
				out.writeInt(0); // checksum
			}
			for (int id : groups.keySet()) {
				out.writeInt(1); // version
			}
			for (int id : groups.keySet()) {
				out.writeShort(fileCounts.get(id));
			}
			for (int id : groups.keySet()) {
				for (int f = 0; f < fileCounts.get(id); f++) {
					out.writeShort(f == 0 ? 0 : 1);
				}
			}
			if (named) {
				for (int id : groups.keySet()) {
					for (String file : fileNames.get(id)) {
						out.writeInt(file == null ? 0 : NameHash.hash(file.toLowerCase(), 0));
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		byte[] table = bytes.toByteArray();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		DataOutputStream wrap = new DataOutputStream(packed);
		try {
			wrap.writeByte(0);
			wrap.writeInt(table.length);
			wrap.write(table);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return packed.toByteArray();
	}

	IndexData loadIndex() {
		byte[] index = index();
		CRC32 crc = new CRC32();
		crc.update(index);
		return new IndexData(index, (int) crc.getValue(), null);
	}

	byte[] readBytes(int id, int unused) {
		byte[] data = groups.get(id);
		return data == null ? null : data.clone();
	}

	int readIndexed(int id, byte unused) {
		return groups.containsKey(id) ? 100 : 0;
	}

	void writeRange(int id, int unused) {}
	void skipBytes(int i) {}
	IndexData openChannel(int i) { return null; }
	IndexData getBuffer() { return null; }
	IndexData getCursor() { return null; }
	byte[] readBlock(int i) { return null; }
	byte[] readChunk(int i) { return null; }
	void seekTo(int i) {}
	void setMode2(int i) {}
	void setMode(int i) {}
	int readShort(int i) { return 0; }
	int readVarint(int i) { return 0; }
}
