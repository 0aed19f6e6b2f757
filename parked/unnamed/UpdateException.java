package unnamed;

/**
 * Thrown when an update block names a target or group that can't be applied. PlayerUpdater
 * prints it and goes on reading, so the stream stays aligned.
 */
public class UpdateException extends Exception {
}
