package unnamed;

/**
 * The sprite built from the group that MinimapSettings.otherLevelSetting names, made with the
 * other map sprites and dropped with them.
 */
public class SearchPanel {

	static RenderPart otherLevelFrame;
}
