package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The game screen's root interface, put in the plain cache (blank art) for GameService to open
 * after a world login: group ROOT of the interface archive (17, the archive SlotTable's loader
 * reads interfaces from), one file a component, each in the client's component record (SlotTable
 * decode, the versionless form): three plain rectangles over the 765 x 503 game area, the side
 * panel, the frame of the scene's view (the game view's content type, 1337), and the minimap's place, whose content type is the
 * minimap's (client.MINIMAP_CONTENT, chosen), so the drawer draws the minimap there.
 */
public class GameContent {

	/** The interface archive and the game screen's group in it (chosen: clear of the low groups). */
	static final int INTERFACES = 17, ROOT = 40;
	/** The game view's content type (the client's drawer draws the 3D view and picks in it there). */
	static final int GAME_VIEW = 1337;
	/** The minimap's content type (the client's drawer draws the minimap for it). */
	static final int MINIMAP_CONTENT = 1;

	public static void addTo(PlainCache cache) {
		try {
			cache.put(INTERFACES, ROOT, null,
					rectangle(0, 512, 0, 253, 503, 0x3b3226, true),
					rectangle(GAME_VIEW, 0, 0, 512, 334, 0x000000, false),
					rectangle(MINIMAP_CONTENT, 563, 8, 152, 152, 0x000000, true));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A rectangle component at the top level: filled or outlined, opaque, in the given colour. */
	static byte[] rectangle(int contentType, int x, int y, int width, int height, int rgb, boolean filled) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(255); // no version
		out.writeByte(3); // rectangle
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(0); // size and position modes: absolute
		out.writeShort(65535); // no parent
		out.writeByte(0); // flags
		out.writeInt(rgb);
		out.writeByte(filled ? 1 : 0);
		out.writeByte(0); // opaque
		out.write(new byte[3]); // packed: no extra ids
		out.writeByte(0); // no layers
		out.writeByte(0); // name ""
		out.writeByte(0); // no actions, no models
		out.writeByte(0); // examine ""
		out.write(new byte[3]);
		out.writeByte(0); // description ""
		out.write(new byte[20]); // empty object lists
		out.write(new byte[5]); // empty int lists
		return bytes.toByteArray();
	}
}
