/*
 * Adds no methods; it is LockHandler under a second type name.
 */
package unnamed;

public interface ExtendedLockHandler extends LockHandler {

}
