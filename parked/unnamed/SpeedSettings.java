package unnamed;

/**
 * speedFactor is the fixed part of each step the camera takes toward its target while it follows
 * (RegionSyncTask.updateCameraFollow adds it to the distance-scaled part); GameUtil sets it with
 * the other camera settings, and a reset zeroes it. It is stored encoded (written times
 * -1193349075, read times 1350098853).
 */
public class SpeedSettings {

	static int speedFactor;
}
