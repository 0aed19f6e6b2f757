package unnamed;

/**
 * When the next client statistics report may be built (clock time, stored encoded).
 */
public class ReportTimer {

	/**
	 * Static, so the whole client shares one report schedule.
	 */
	static long nextReportTime;
}
