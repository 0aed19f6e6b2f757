/*
 * Swing file filter that accepts only directories while its owner is in directories-only mode and
 * accepts every file otherwise. It also holds a static script handler that sets an actor's name
 * text and may refresh the actor.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DirectoryFileFilter extends FileFilter {

	WidgetLookup owner;
	final WidgetLookup outer;

	DirectoryFileFilter(WidgetLookup outer, WidgetLookup owner) {
		this.outer = outer;
		this.owner = owner;
	}

	public String getDescription() {
		return null;
	}

	/**
	 * In directories-only mode a directory returns true and any other file reaches the final line
	 * and returns false; outside that mode everything returns true.
	 */
	public boolean accept(File pathname) {
		if (this.owner.isDirectoriesOnly(-1580117749) && pathname.isDirectory())
			return true;
		return !this.owner.isDirectoriesOnly(751306807);
	}

	public boolean accepts(File pathname) {
		if (this.owner.isDirectoriesOnly(1937982219) && pathname.isDirectory())
			return true;
		return !this.owner.isDirectoriesOnly(718489398);
	}

	public String getFilterName() {
		return null;
	}

	public String getFilterExtension() {
		return null;
	}

	static final void applyFilterState(SlotTable actor, EntryTable table, ScriptState state, int d) {
		// pops a string from the script stack
		String text = (String) state.objectStack[((state.mark -= 306091383) * -644688825)];
		// Only a changed name flags the actor, so repeating the same text leaves it untouched.
		if (!text.equals(actor.nameText)) {
			actor.nameText = text;
			ClientUtil.markFlagged(actor, (byte) 61);
		}
		if (actor.childIndex * 2021860335 == -1 && !table.hidden)
			ActorNode.refresh(actor.uid * -1524064409, (byte) -100);
	}
}
