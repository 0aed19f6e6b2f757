/*
 * Stand-in for jagtheora.vorbis.VorbisComment (libvorbis's vorbis_comment), held by JOrbis
 * (com.jcraft.jorbis.Comment).
 */
package jagtheora.vorbis;

import com.jcraft.jorbis.Comment;

public class VorbisComment {
	final Comment comment = new Comment();

	public VorbisComment() {
		comment.init();
	}

	/** Frees the comments. */
	public void w() {
		comment.init();
	}
}
