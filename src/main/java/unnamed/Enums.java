package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The native-library loader NameHash builds over the library archive (TintLevelSource.tintCache)
 * and MathUtil.register shares (TimedLabel.requireInstance): lookup gives a library's download
 * percent and loads it once the whole group is there, loadLibrary loads it outright, isLoaded
 * tells whether it has been loaded. A library is the group named after it; its file is the
 * platform's library file name (System.mapLibraryName), written to the temporary directory and
 * loaded from there.
 *
 * Chosen here, as the tree lacks them: the file name inside the group (System.mapLibraryName of
 * the library name), the error codes of the ClientException thrown (0: the library is not in the
 * archive, 1: it could not be written or loaded).
 */
public class Enums {

	final ArchiveCache archive;
	final Set<String> loaded = new HashSet<String>();

	Enums(ArchiveCache archive) {
		this.archive = archive;
	}

	/**
	 * The library's download percent; at 100 it is loaded (once) before the answer. The group is
	 * asked for first (isEntryReadyByName requests it), as PropertyRecord reads a named group's
	 * progress.
	 */
	public int lookup(String name, byte guard) throws ClientException {
		synchronized (this.loaded) {
			if (this.loaded.contains(name)) {
				return 100;
			}
		}
		int percent = this.archive.isEntryReadyByName(name, (byte) 0) ? 100 : this.archive.getProgressByName(name, 0);
		if (percent >= 100) {
			load(name);
		}
		return percent;
	}

	/** Loads the library unless it is loaded already; a failure is reported as a RuntimeException. */
	public void loadLibrary(String name, byte guard) {
		try {
			load(name);
		} catch (ClientException e) {
			throw new RuntimeException(name + " " + e.message, e);
		}
	}

	public boolean isLoaded(String name, int guard) {
		synchronized (this.loaded) {
			return this.loaded.contains(name);
		}
	}

	/** The debug command's test run of the loader; the tree holds no body for it, so it fails. */
	public boolean tryRun(int guard) {
		throw new RuntimeException("Enums.tryRun: the native loader's test run is absent from the tree");
	}

	/** The player state types, as StateTypeList lists them (Drawable2.findByKey scans them). */
	static PlayerStateType[] getPlayerStateTypes(byte guard) {
		return StateTypeList.getAll(guard);
	}

	void load(String name) throws ClientException {
		synchronized (this.loaded) {
			if (this.loaded.contains(name)) {
				return;
			}
			String fileName = System.mapLibraryName(name);
			byte[] data = this.archive.getFileDataByNames(name, fileName);
			if (null == data) {
				throw new ClientException(0, name);
			}
			try {
				File file = new File(System.getProperty("java.io.tmpdir"), fileName);
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
				System.load(file.getAbsolutePath());
			} catch (IOException | UnsatisfiedLinkError | SecurityException e) {
				throw new ClientException(1, name, e);
			}
			this.loaded.add(name);
		}
	}
}
