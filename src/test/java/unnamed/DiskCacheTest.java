/*
 * Writes a three-sector group through the disk worker into a store backed by temporary files and
 * reads it back. It then rewrites the group shorter and reopens the files, checking that the
 * rewrite persisted and that a store with another index number finds nothing at that entry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2: the disk cache files, through the disk worker as the archives use it. */
class DiskCacheTest {

	/**
	 * JUnit makes a fresh directory for each test, so every run starts with empty cache files.
	 */
	@TempDir
	Path dir;

	@Test
	void aGroupWrittenThroughTheDiskWorkerReadsBackAfterReopening() throws Exception {
		byte[] group = new byte[1200]; // three sectors
		for (int i = 0; i < group.length; i++) {
			group[i] = (byte) (i * 7);
		}
		RequestLoader worker = new RequestLoader();
		BlockStore data = open("cache.dat", 10 * CacheFile.SECTOR_SIZE);
		BlockStore index = open("cache.idx2", 1000 * CacheFile.INDEX_SIZE);
		CacheFile store = new CacheFile(2, data, index, 2000000);

		await(worker.enqueueWriteData(5, group, store));
		assertArrayEquals(group, await(worker.enqueuePrefetch(5, store)).data);
		assertNull(await(worker.enqueuePrefetch(6, store)).data); // past the index's end

		// a shorter rewrite reuses the entry's sectors
		long length = data.getLength(0);
		await(worker.enqueueWriteData(5, new byte[] { 1, 2, 3 }, store));
		assertEquals(length, data.getLength(0));
		// Both stores are flushed before the worker stops, so the buffered writes reach disk
		// before the reopened files below read them.
		data.flush((byte) 0);
		index.flush((byte) 0);
		worker.stop(0);

		CacheFile reopened = new CacheFile(2, open("cache.dat", 5200), open("cache.idx2", 6000), 2000000);
		assertArrayEquals(new byte[] { 1, 2, 3 }, reopened.read(5, (byte) 0));
		// another store's index does not reach this store's sectors
		assertNull(new CacheFile(3, open("cache.dat", 5200), open("cache.idx2", 6000), 2000000).read(5, (byte) 0));
	}

	private BlockStore open(String name, int buffer) throws Exception {
		return new BlockStore(new RandomFileAccess(new File(dir.toFile(), name), "rw", -1L), buffer, 0);
	}

	private static DataBuffer await(DataBuffer request) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Polls every 2 ms until the worker clears active or five seconds pass, so a stuck request
		// fails the test rather than hanging it.
		while (request.active && System.currentTimeMillis() < end) {
			Thread.sleep(2);
		}
		assertFalse(request.active, "the disk worker did not finish the request");
		return request;
	}
}
