package unnamed;

/**
 * A param definition: its value type and the default that a definition lacking the param gives.
 * Its type code 115 ('s') marks string params, as in NameHash.execScriptLookup.
 */
public class OpcodeDef {
	char type;
	int defaultInt;
	String defaultString;

	/** How many render parts PriorityLevel.resizeBuffers was given, held multiplied. */
	static int count;

	/**
	 * String params push onto the object stack with defaultString; the rest push an int.
	 */
	public boolean isStringType(int guard) {
		return this.type == 's';
	}
}
