package unnamed;

/**
 * The event frame each ActionHandler owns (its final frame field) and passes to its input,
 * update, render, drag and release callbacks. Nothing in the tree reads a member of it.
 */
public class EventFrame {
}
