package unnamed;

/**
 * What an ActionHandler acts on (its target field). Nothing in the tree sets or reads a member of
 * it.
 */
public class HandlerTarget {
}
