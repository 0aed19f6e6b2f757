package unnamed;

/**
 * The type of ScriptState.eventContext. Nothing in the tree reads or sets that field or uses this type
 * otherwise, so it has no members.
 */
public class EventContext {
}
