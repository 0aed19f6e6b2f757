/*
 * Marker interface: a LockHandler subtype with no members of its own.
 */
package unnamed;

public interface ModelHandle extends LockHandler {}
