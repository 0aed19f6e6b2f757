package unnamed;

/**
 * A shader program of a toolkit that holds native objects: each call frees them, and a second
 * call finds nothing left to free.
 */
public interface Renderer {
    void release();

    void dispose();

    void releaseAll();
}
