/*
 * Three methods, each turning a player state type, an int array of parts and a long duration into
 * a string.
 */
package unnamed;

public interface TextFormatter {

	String formatDurationA(PlayerStateType type, int[] parts, long duration);

	String formatDurationB(PlayerStateType type, int[] parts, long duration);

	String formatDurationC(PlayerStateType type, int[] parts, long duration);

}
