package unnamed;

/**
 * The sprite built from the group that MinimapSettings.otherLevelSetting names, made with the
 * other map sprites and dropped with them.
 */
public class SearchPanel {

	/**
	 * Both fields are null until something assigns them; readers must allow for that.
	 */
	static RenderPart otherLevelFrame;

	/**
	 * The marker drawn after an active menu entry's label (ClientException) and counted in its
	 * width (PalettedSpriteDraw). Nothing in the tree loads it.
	 */
	static RenderPart activeMarker;
}
