package unnamed;

/**
 * Whether two names are the same name: their normalised forms (PollingTask.sanitize) when both
 * have one, as TextSink compares friend and ignore names, else the names as given.
 */
public class NameMatcher {

	static boolean matches(String name, String normalized, String otherName, String otherNormalized, byte guard) {
		try {
			// Normalised forms decide only when both exist. Otherwise the raw names do, and a null
			// name never matches, not even another null.
			if (null != normalized && null != otherNormalized) {
				return normalized.equals(otherNormalized);
			}
			return null != name && name.equals(otherName);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "NameMatcher.matches(" + ')');
		}
	}
}
