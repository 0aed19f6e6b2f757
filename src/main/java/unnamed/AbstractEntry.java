/*
 * Abstract TableBase subclass that adds no members beyond a package-private constructor.
 */
package unnamed;

public abstract class AbstractEntry extends TableBase {

    AbstractEntry() {
    }
}
