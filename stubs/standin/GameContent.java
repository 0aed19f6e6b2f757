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
 * minimap's (client.MINIMAP_CONTENT, chosen), so the drawer draws the minimap there. And the
 * minimap's dots ("mapdots", which LoadingContent puts blank): 16 frames of 3 x 3 pixels, the npc
 * dot (frame 1) yellow, the others white, so the npcs show on the minimap.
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
					rectangle(MINIMAP_CONTENT, 563, 8, 152, 152, 0x000000, true),
					LoginScreen.layer(512, 168, 253, 335, null)); // the side panel's slot (PanelContent opens into it)
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		int dots = LoadingContent.FONTS.length + java.util.Arrays.asList(LoadingContent.SPRITES).indexOf("mapdots");
		cache.putRaw(34, dots, "mapdots", mapDots());
		cache.putRaw(14, dots, "mapdots", mapDots());
	}

	/** The minimap's dots in the client's sprite format: frame 1 (the npc's) yellow, the rest white. */
	static byte[] mapDots() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int frame = 0; frame < 16; frame++) {
			bytes.write(0);
			for (int pixel = 0; pixel < 9; pixel++) {
				bytes.write(frame == 1 ? 1 : 2);
			}
		}
		bytes.write(new byte[] {(byte) 0xff, (byte) 0xff, 0x00}, 0, 3); // palette 1: yellow
		bytes.write(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff}, 0, 3); // palette 2: white
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(3);
			out.writeShort(3);
			out.writeByte(2); // palette size - 1
			for (int field = 0; field < 4; field++) {
				for (int frame = 0; frame < 16; frame++) {
					out.writeShort(field < 2 ? 0 : 3); // offsets 0, size 3 x 3
				}
			}
			out.writeShort(16);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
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
