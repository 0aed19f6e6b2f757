package unnamed;

/**
 * One of the six entries of client.trackers, made afresh by LoginFlow on every reset. No line of
 * the tree reads an entry or a member of one, so it declares none.
 */
public class StatTracker {
}
