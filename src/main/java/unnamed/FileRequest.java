package unnamed;

/**
 * The type of GlRenderer.fileRequest; the tree declares that field and uses nothing of it.
 */
public interface FileRequest {
}
