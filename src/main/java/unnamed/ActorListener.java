/*
 * Callbacks about a ClientStateSource: open and close, a click carrying an int, and move, drag and
 * release at x, y.
 */
package unnamed;

public interface ActorListener {
    void  onOpen(ClientStateSource actor);

    void  onClose(ClientStateSource actor);

    void  onClick(ClientStateSource actor, int value);

    void  onMove(ClientStateSource actor, int x, int y, boolean flag);

    void  onDrag(ClientStateSource actor, int x, int y, boolean flag, byte dummy);

    void  onRelease(ClientStateSource actor, int x, int y, boolean flag);
}
