package unnamed;

import java.lang.management.GarbageCollectorMXBean;

/**
 * The garbage collector whose collection time the statistics report samples.
 */
public class GcMonitor {

	static GarbageCollectorMXBean collectorBean;
}
