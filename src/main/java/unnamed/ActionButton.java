/*
 * An ActorNode that asks its WidgetProvider for an InteractiveLoc and, if one comes back, runs the
 * button-action script on it and reports true.
 */
package unnamed;

public class ActionButton extends ActorNode {
	final WidgetProvider widgetSource;

	@Override
	public boolean isVisibleAt(int i) {
		try {
			// Null from the provider means there is no target, so the script is skipped and false
			// is returned.
			InteractiveLoc interactiveloc = widgetSource.getInteractiveLoc((short) 16587);
			if (interactiveloc != null) {
				RenderModeKind.runScript(EventType.buttonAction, left * -557223357, -1,
						interactiveloc, -1308189758);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "anc.p(" + ')');
		}
	}

	@Override
	public boolean isEnabled() {
		// Same steps as isVisibleAt; only the argument passed to getInteractiveLoc differs.
		InteractiveLoc interactiveloc = widgetSource.getInteractiveLoc((short) -10889);
		if (interactiveloc != null) {
			RenderModeKind.runScript(EventType.buttonAction, left * -557223357, -1,
					interactiveloc, -1308189758);
			return true;
		}
		return false;
	}

	public ActionButton(int i, int j, WidgetProvider widgetprovider) {
		super(i, j);
		try {
			widgetSource = widgetprovider;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "anc.<init>(" + ')');
		}
	}
}
