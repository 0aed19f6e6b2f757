package standin;

/**
 * Stands in for the game's lobby screen: the plainest root interface a world choice needs, put in
 * the plain cache (blank art) in the formats LoginScreen uses (SlotTable.decode for the interface,
 * ObjectDefinition4 for the script), and named as the lobby's root interface by archive 18's file 3
 * (ObjectDefinition7, opcode 6, which FloorCheck.resetClientState opens on entering the lobby,
 * state 17).
 *
 * Interface 1 of archive 17 (chosen), its components (files):
 * 0 a layer over the whole 765x503 game area;
 * 1 a black filled rectangle over it all (the screen is drawn over the login screen's frame);
 * 2 the world button: a white filled rectangle at 280,220, 200x24, whose click listener runs
 * script 2 with the stand-in's world;
 * 3 the text over it: the world's number.
 * Script 2 (archive 11, group 2): int local 0 the world; it runs op 511, the world choice
 * (PairCondition.applyPoppedState, ThreadController.applyState), which moves the client to state
 * 10, the world login.
 */
public class LobbyScreen {

	static final int ROOT = 1;
	static final int WORLD_SCRIPT = 2;
	static final int CHOOSE_WORLD = 511;

	static void addTo(PlainCache cache) {
		int world = cache.server.world;
		cache.put(LoginScreen.INTERFACES, ROOT, null,
				LoginScreen.layer(0, 0, 765, 503, null),
				rectangle(0, 0, 765, 503, 0x000000, null),
				rectangle(280, 220, 200, 24, 0xffffff, new Object[] {WORLD_SCRIPT, world}),
				LoginScreen.text(284, 220, String.valueOf(world)));
		LoginScreen.Script s = new LoginScreen.Script();
		s.op(LoginScreen.LOAD, 0).op(CHOOSE_WORLD).op(LoginScreen.RETURN);
		cache.putRaw(LoginScreen.SCRIPTS, WORLD_SCRIPT, null, s.bytes(1));
		// ObjectDefinition7: opcode 5 the login screen's root (as LoginScreen names it), opcode 6 the
		// lobby's (both mediums), opcode 7 the body colour palettes (Players), then the end
		cache.putRaw(LoginScreen.SETTINGS, 3, null, Players.withPalettes(new byte[] {5, 0, 0, LoginScreen.ROOT, 6, 0, 0, ROOT, 0}));
	}

	/** A filled rectangle of the colour, with the click listener given (or none). */
	static byte[] rectangle(int x, int y, int width, int height, int colour, Object[] click) {
		try {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			java.io.DataOutputStream out = LoginScreen.head(bytes, 3, x, y, width, height, 0);
			out.writeInt(colour);
			out.writeByte(1); // filled
			out.writeByte(0); // opaque
			return LoginScreen.tail(bytes, out, click, null);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
