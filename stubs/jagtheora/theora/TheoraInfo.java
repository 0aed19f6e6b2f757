/*
 * Stand-in for jagtheora.theora.TheoraInfo (libtheora's th_info): the values of a Theora
 * stream's identification header, read by SetupInfo.decodeHeader. No video is decoded here.
 */
package jagtheora.theora;

public class TheoraInfo {
	public int frameWidth;
	public int frameHeight;
	public int fpsNumerator;
	public int fpsDenominator;
	int versionRevision;
	int keyFrameShift;

	/** True while no usable frame rate is known. */
	public boolean p() {
		return fpsNumerator <= 0 || fpsDenominator <= 0;
	}

	/** Frees the info. */
	public void w() {
		frameWidth = 0;
		frameHeight = 0;
		fpsNumerator = 0;
		fpsDenominator = 0;
		versionRevision = 0;
		keyFrameShift = 0;
	}
}
