package unnamed;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * A file chooser a script opens (ScriptState.handlerState): it shows on the event thread, and the
 * script polls isReady until the user has closed it, then reads the chosen file, null when the
 * dialog was cancelled. Only directories pass its filter when it was opened directories-only.
 */
public class WidgetLookup implements Runnable {

	final String title;
	final boolean directoriesOnly;
	/**
	 * volatile, so the script thread polling isReady sees what the event thread wrote. file is
	 * written before ready, so once ready reads true, file holds its final value.
	 */
	volatile File file;
	volatile boolean ready;

	WidgetLookup(String title, boolean directoriesOnly) {
		this.title = title;
		this.directoriesOnly = directoriesOnly;
		// Only schedules the dialog; the constructor returns before it shows.
		EventQueue.invokeLater(this);
	}

	public void run() {
		try {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle(this.title);
			chooser.setFileFilter(new DirectoryFileFilter(this, this));
			if (this.directoriesOnly) {
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			}

			if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				this.file = chooser.getSelectedFile();
			}
		} finally {
			// ready is set in finally, so polling ends even when the dialog throws. file then
			// stays null, as it does on a cancel.
			this.ready = true;
		}
	}

	boolean isDirectoriesOnly(int guard) {
		return this.directoriesOnly;
	}

	boolean isReady(short guard) {
		return this.ready;
	}

	File getFile(int guard) {
		return this.file;
	}
}
