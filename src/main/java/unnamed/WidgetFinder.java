package unnamed;

/**
 * Finds a component from a widget id and a child index, as the menu and selection code keep
 * them. A child index of -1 names the widget itself; otherwise it indexes the widget's children
 * (the ones insertTile adds), and a missing widget or child gives null.
 */
public class WidgetFinder {

	static SlotTable find(int widgetId, int childIndex, int guard) {
		try {
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 17316);
			// -1 answers the widget as looked up, so it may be null.
			if (-1 == childIndex) {
				return widget;
			}

			// An out-of-range or negative child index gives null instead of an index exception.
			if (null == widget || null == widget.children || childIndex < 0 || childIndex >= widget.children.length) {
				return null;
			}

			return widget.children[childIndex];
		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped with this method's name.
			throw ErrorWrap.wrapException(e, "WidgetFinder.find(" + ')');
		}
	}
}
