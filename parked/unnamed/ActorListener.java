package unnamed;

/**
 * Each callback receives the actor the event concerns.
 */
public interface ActorListener {
    void  onOpen(Actor2 actor);

    void  onClose(Actor2 actor);

    void  onClick(Actor2 actor, int value);

    void  onMove(Actor2 actor, int x, int y, boolean flag);

    void  onDrag(Actor2 actor, int x, int y, boolean flag, byte dummy);

    void  onRelease(Actor2 actor, int x, int y, boolean flag);
}
