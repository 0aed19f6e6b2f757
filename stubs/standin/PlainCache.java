package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * Stands in for the game's cache: the stand-in builds its own plain cache (blank art) in memory,
 * in the forms the client's readers take:
 * <ul>
 * <li>a group is a container (compression byte 0 none, 1 bzip2 without its "BZh1" header, 2 gzip;
 * the packed length; for 1 and 2 the unpacked length; the packed bytes), as Unpacker reads it. A
 * group of several files is their bytes one after the other, then one chunk of sizes (an int
 * delta per file) and the chunk count byte 1, as ArchiveCache unpacks it;</li>
 * <li>each archive's reference table (request 255/archive) is version 6 as IndexData decodes it:
 * revision 1, flags (1 when any group has a name: a name hash per group and per file, 0 where
 * there is no name, which is also the hash of ""), the group
 * count and id deltas as shorts, each group's CRC-32 of its container and its version 1, the file
 * counts and file id deltas; a name hash is the client's (h = 31 h + byte, over the lower-case
 * name in cp1252). A group is served without the 2-byte version trailer: the client pads it;</li>
 * <li>the master index (255/255) is a container of compression 0 whose body is the archive count,
 * then per archive its reference table's CRC-32, revision 1, two ints 0 (nothing reads them) and
 * the table's Whirlpool digest, then the signature as CryptKeyLoader checks it: the RSA value
 * (private exponent) of a 65-byte block, a first byte 1 (not compared) and the Whirlpool digest of
 * the body before the signature.</li>
 * </ul>
 * At least 41 archives are listed (the loader opens archive 40); an archive with no groups has an
 * empty table. Content classes of the helpers are called from {@link #build}, one line each.
 */
public class PlainCache {

	/** At least this many archives in the master index: ids 0 to 40. */
	static final int MIN_ARCHIVES = 41;
	static final int VERSION = 1;
	static final Charset CP1252 = Charset.forName("windows-1252");

	static final class Group {
		final int id;
		final String name;
		final byte[][] files;
		final byte[] data;
		/** The files' names (null: none), hashed into the reference table as the group's are. */
		String[] fileNames;

		Group(int id, String name, byte[][] files, byte[] data) {
			this.id = id;
			this.name = name;
			this.files = files;
			this.data = data;
		}
	}

	final StandIn server;
	/** The compression groups are packed with (0, 1 or 2). */
	final int compression;
	final Map<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();
	private final Map<Long, byte[]> containers = new HashMap<>();

	PlainCache(StandIn server, int compression) {
		this.server = server;
		this.compression = compression;
	}

	/** Builds the plain cache: the groups the loading stages need, then each helper's content. */
	public static PlainCache build(StandIn server) {
		PlainCache cache = new PlainCache(server, server.compression);
		LoadingContent.addTo(cache);
		MediaContent.addTo(cache);
		MapContent.addTo(cache);
		LoginScreen.addTo(cache);
		LobbyScreen.addTo(cache);
		GameContent.addTo(cache);
		PanelContent.addTo(cache);
		ChatContent.addTo(cache);
		ConsoleFont.addTo(cache);
		ItemContent.addTo(cache);
		InventoryContent.addTo(cache);
		LocContent.addTo(cache);
		return cache;
	}

	/** A group of several files (name may be null), packed as the client's multi-file group format. */
	public synchronized void put(int archive, int group, String name, byte[]... files) {
		archives.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, new Group(group, name, files, null));
		containers.clear();
	}

	/** A group whose files have names too (looked up by group and file name, e.g. a library's file). */
	public synchronized void putNamedFiles(int archive, int group, String name, String[] fileNames, byte[]... files) {
		Group g = new Group(group, name, files, null);
		g.fileNames = fileNames;
		archives.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, g);
		containers.clear();
	}

	/** A single-file group, data as given. */
	public synchronized void putRaw(int archive, int group, String name, byte[] data) {
		archives.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, new Group(group, name, null, data));
		containers.clear();
	}

	/** The container served for archive/group (255/255: the master index; 255/a: a's reference table), or null. */
	public synchronized byte[] container(int archive, int group) {
		long key = (long) archive << 32 | (group & 0xffffffffL);
		byte[] made = containers.get(key);
		if (null != made) {
			return made;
		}
		if (255 == archive && 255 == group) {
			made = masterIndex();
		} else if (255 == archive) {
			if (group < 0 || group >= archiveCount()) {
				return null;
			}
			made = pack(0, referenceTable(group));
		} else {
			TreeMap<Integer, Group> groups = archives.get(archive);
			Group g = null == groups ? null : groups.get(group);
			if (null == g) {
				return null;
			}
			made = pack(compression, null != g.data ? g.data : groupData(g.files));
		}
		containers.put(key, made);
		return made;
	}

	int archiveCount() {
		int count = MIN_ARCHIVES;
		for (int id : archives.keySet()) {
			count = Math.max(count, id + 1);
		}
		return count;
	}

	/** Files one after the other, then one chunk: each file's size as a delta from the previous, then the count 1. */
	static byte[] groupData(byte[][] files) {
		if (1 == files.length) {
			return files[0];
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (byte[] file : files) {
				out.write(file);
			}
			int previous = 0;
			for (byte[] file : files) {
				out.writeInt(file.length - previous);
				previous = file.length;
			}
			out.writeByte(1);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	byte[] referenceTable(int archive) {
		TreeMap<Integer, Group> groups = archives.getOrDefault(archive, new TreeMap<>());
		boolean named = groups.values().stream().anyMatch(g -> null != g.name);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(6);
			out.writeInt(VERSION);
			out.writeByte(named ? 1 : 0);
			out.writeShort(groups.size());
			int previous = 0;
			for (int id : groups.keySet()) {
				out.writeShort(id - previous);
				previous = id;
			}
			if (named) {
				for (Group g : groups.values()) {
					out.writeInt(null == g.name ? 0 : nameHash(g.name));
				}
			}
			for (Group g : groups.values()) {
				out.writeInt(crc(container(archive, g.id)));
			}
			for (Group g : groups.values()) {
				out.writeInt(VERSION);
			}
			for (Group g : groups.values()) {
				out.writeShort(null == g.files ? 1 : g.files.length);
			}
			for (Group g : groups.values()) {
				int count = null == g.files ? 1 : g.files.length;
				for (int i = 0; i < count; i++) {
					out.writeShort(0 == i ? 0 : 1);
				}
			}
			if (named) {
				for (Group g : groups.values()) {
					int count = null == g.files ? 1 : g.files.length;
					for (int i = 0; i < count; i++) {
						out.writeInt(null == g.fileNames ? 0 : nameHash(g.fileNames[i]));
					}
				}
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	byte[] masterIndex() {
		int count = archiveCount();
		byte[] body = new byte[1 + 80 * count];
		body[0] = (byte) count;
		for (int a = 0; a < count; a++) {
			byte[] table = container(255, a);
			int at = 1 + 80 * a;
			putInt(body, at, crc(table));
			putInt(body, at + 4, VERSION);
			byte[] digest = whirlpool(table, 0, table.length);
			System.arraycopy(digest, 0, body, at + 16, 64);
		}
		byte[] block = new byte[65];
		block[0] = 1;
		System.arraycopy(whirlpool(body, 0, body.length), 0, block, 1, 64);
		byte[] signature = new BigInteger(block).modPow(server.privateExponent, server.modulus).toByteArray();
		byte[] payload = Arrays.copyOf(body, body.length + signature.length);
		System.arraycopy(signature, 0, payload, body.length, signature.length);
		return pack(0, payload);
	}

	/** A container as Unpacker reads it. */
	static byte[] pack(int compression, byte[] data) {
		try {
			byte[] packed;
			if (0 == compression) {
				packed = data;
			} else if (1 == compression) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bytes, 1)) {
					out.write(data);
				}
				byte[] all = bytes.toByteArray();
				packed = Arrays.copyOfRange(all, 4, all.length);
			} else {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
					out.write(data);
				}
				packed = bytes.toByteArray();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(compression);
			out.writeInt(packed.length);
			if (0 != compression) {
				out.writeInt(data.length);
			}
			out.write(packed);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The client's name hash: h = 31 h + c over the lower-case name's cp1252 bytes (signed). */
	public static int nameHash(String name) {
		int hash = 0;
		for (byte b : name.toLowerCase().getBytes(CP1252)) {
			hash = (hash << 5) - hash + b;
		}
		return hash;
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	static byte[] whirlpool(byte[] data, int offset, int length) {
		WhirlpoolDigest digest = new WhirlpoolDigest();
		digest.update(data, offset, length);
		byte[] out = new byte[64];
		digest.doFinal(out, 0);
		return out;
	}

	static void putInt(byte[] data, int at, int value) {
		data[at] = (byte) (value >>> 24);
		data[at + 1] = (byte) (value >>> 16);
		data[at + 2] = (byte) (value >>> 8);
		data[at + 3] = (byte) value;
	}
}
