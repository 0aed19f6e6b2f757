package unnamed;

/**
 * A type ObjectType, the script instruction, is declared as. No line of the tree uses an
 * ObjectType as a Describable or calls a member through it, so it declares none.
 */
public interface Describable {
}
