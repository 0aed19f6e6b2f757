package unnamed;

/**
 * The three reports the loader sends through ReportSender.sendSettingUpdate while it reads the
 * saved login slot (NameHash.processLoadingStep): modeA when an entry name passes the 's' check,
 * modeB when reconnecting without that, modeC on a first start with the config at 0.
 * Chosen values: ActionKind.KIND_0, KIND_1 and KIND_2, the lowest kinds the tree sends nowhere
 * else (MapLoader sends KIND_3 and KIND_4).
 */
public class SettingProvider {
	/**
	 * Three distinct kinds, so the reports can be told apart; MapLoader's KIND_3 and KIND_4 are
	 * not reused.
	 */
	static final ActionKind modeA = ActionKind.KIND_0;
	static final ActionKind modeB = ActionKind.KIND_1;
	static final ActionKind modeC = ActionKind.KIND_2;
}
