package unnamed;

/**
 * What the client knows of the machine it runs on: operating system and its version, Java
 * version, processors and the memory the VM may use. The login packets carry it as the hardware
 * block (size, then write); scripts compare the OS version and the settings check the memory.
 * Fields are stored encoded and read back with the multipliers the callers use.
 */
public class DeviceHandle {

	/** 1 Windows, 2 Mac OS, 3 Linux, 4 any other system; 0 when nothing was queried. */
	int osType;
	boolean is64Bit;
	/** OS version, read as majorVersion * -1638532969 and minorVersion * 2051983847. */
	int majorVersion;
	int minorVersion;
	/** 1 Sun/Oracle, 2 Microsoft, 3 Apple, 5 any other vendor. */
	int javaVendor;
	int javaMajor;
	int javaMinor;
	int processors;
	/** Memory the VM may use in megabytes, read as bufferedSize * -821197817; 0 when unknown. */
	int bufferedSize;

	public DeviceHandle(boolean query) {
		try {
			if (query) {
				// Lower-cased so the prefix tests match any case. A missing property gives "" and
				// so type 4.
				String os = System.getProperty("os.name", "").toLowerCase();
				if (os.startsWith("win")) {
					this.osType = 1;
				} else if (os.startsWith("mac")) {
					this.osType = 2;
				} else if (os.startsWith("linux")) {
					this.osType = 3;
				} else {
					this.osType = 4;
				}
				String arch = System.getProperty("os.arch", "");
				// Any name holding "64" counts, such as amd64 or aarch64.
				this.is64Bit = arch.contains("64");
				int[] osVersion = parseVersion(System.getProperty("os.version", ""));
				// Stored encoded; write reads them back through the multipliers named on the
				// fields.
				this.majorVersion = osVersion[0] * 1377634087;
				this.minorVersion = osVersion[1] * -2145371689;
				String vendor = System.getProperty("java.vendor", "").toLowerCase();
				if (vendor.contains("sun") || vendor.contains("oracle")) {
					this.javaVendor = 1;
				} else if (vendor.contains("microsoft")) {
					this.javaVendor = 2;
				} else if (vendor.contains("apple")) {
					this.javaVendor = 3;
				} else {
					this.javaVendor = 5;
				}
				int[] javaVersion = parseVersion(System.getProperty("java.version", ""));
				// Versions before 9 are written 1.x: their major is the second number.
				if (javaVersion[0] == 1) {
					this.javaMajor = javaVersion[1];
					this.javaMinor = 0;
				} else {
					this.javaMajor = javaVersion[0];
					this.javaMinor = javaVersion[1];
				}
				this.processors = Runtime.getRuntime().availableProcessors();
				long maxMemory = Runtime.getRuntime().maxMemory();
				// maxMemory gives Long.MAX_VALUE when the VM has no limit, which is reported as 0.
				// The >> 20 turns bytes into megabytes: 536870912 gives 512.
				int megabytes = maxMemory == Long.MAX_VALUE ? 0 : (int) (maxMemory >> 20);
				this.bufferedSize = megabytes * -1511872073;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "DeviceHandle.<init>(" + ')');
		}
	}

	/** The first two numbers of a dotted version such as "6.1" or "17.0.2"; missing ones are 0. */
	static int[] parseVersion(String text) {
		int[] parts = new int[2];
		int part = 0;
		for (int i = 0; i < text.length() && part < 2; ++i) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				// Digits add up into the current part, and a character other than a digit or dot
				// ends the scan. "1.8.0_292" gives {1, 8}; "10" gives {10, 0}.
				parts[part] = parts[part] * 10 + (c - '0');
			} else if (c == '.') {
				++part;
			} else {
				break;
			}
		}
		return parts;
	}

	/** Bytes that write puts in the stream. */
	public int size(int guard) {
		try {
			// Eight single bytes and one short. Change this together with write, or the block's
			// length no longer matches.
			return 10;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "DeviceHandle.size(" + ')');
		}
	}

	public int readBytes(int guard) {
		return this.size(guard);
	}

	/** Writes the hardware block: 10 bytes, as size counts them. */
	public void write(ByteStream stream, int guard) {
		try {
			stream.writeByte(this.osType, 0);
			stream.writeByte(this.is64Bit ? 1 : 0, 0);
			stream.writeByte(this.majorVersion * -1638532969, 0);
			stream.writeByte(this.minorVersion * 2051983847, 0);
			stream.writeByte(this.javaVendor, 0);
			stream.writeByte(this.javaMajor, 0);
			stream.writeByte(this.javaMinor, 0);
			stream.writeByte(this.processors, 0);
			// Capped to fit the unsigned short: 131072 megabytes is sent as 65535.
			stream.writeShort(Math.min(65535, this.bufferedSize * -821197817), 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "DeviceHandle.write(" + ')');
		}
	}

	public void writeTo(ByteStream stream, int guard) {
		this.write(stream, guard);
	}
}
