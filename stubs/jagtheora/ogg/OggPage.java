/*
 * Stand-in for jagtheora.ogg.OggPage (libogg's ogg_page). Holds a page of the JOrbis Ogg layer
 * (com.jcraft.jogg), which does the work.
 */
package jagtheora.ogg;

import com.jcraft.jogg.Page;

public class OggPage {
	Page page = new Page();

	public int getSerialNumber() {
		return page.serialno();
	}

	/** True for the first page of a logical stream. */
	public boolean isBOS() {
		return page.bos() != 0;
	}

	/** Frees the page. */
	public void w() {
		page = new Page();
	}
}
