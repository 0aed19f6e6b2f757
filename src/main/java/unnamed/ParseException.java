/*
 * Checked exception with no members of its own; it adds only a distinct type.
 */
package unnamed;

public class ParseException extends Exception {
}
