package unnamed;

/**
 * One entry of the set FloatGrid.findByCode searches by code. Absent: the tree holds neither its
 * entries nor anything else of it; code is stored scaled (read as code * 304686203).
 */
public class CodedEntry {

	/**
	 * Stored scaled, so comparisons use code * 304686203, not the raw field.
	 */
	int code;
}
