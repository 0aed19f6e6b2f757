package unnamed;

/**
 * The ping entry of the pending client statistics report: built when the report falls due, sent
 * with the frame rate and the collector's share of time once its latency is known, then cleared.
 */
public class StatsReport {

	/**
	 * Static, so the client holds one pending ping entry at a time.
	 */
	static ScriptOps5 pending;
}
