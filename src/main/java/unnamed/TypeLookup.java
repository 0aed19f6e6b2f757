package unnamed;

/**
 * The step directions the npc update looks a step's 3-bit code up in.
 */
public class TypeLookup {

	static StepDirection[] lookupType(int dummy) {
		// Returns the shared array itself; writes to it reach every caller.
		return StepDirection.ALL;
	}
}
