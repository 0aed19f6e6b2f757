package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

/**
 * An interface decoded as the loader does it (a filled rectangle, and a scrolled layer holding a
 * rectangle larger than itself), opened into an area of the software toolkit's raster: each
 * rectangle lands at its place, the child within its layer and the clip.
 */
class InterfaceDrawTest {

	/**
	 * The records give colours without alpha (0xff0000), but the raster's pixels come back with
	 * full alpha.
	 */
	static final int RED = 0xffff0000, GREEN = 0xff00ff00;

	/** A version-3 component record: type 0 (a layer, with its scroll size) or 3 (a filled rectangle). */
	static byte[] component(int type, int x, int y, int width, int height, int parent, int colour, int scrollHeight) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3);
		out.writeByte(type);
		// Content type 0, where InGameTest.layer writes its own content type.
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(0); // size and position modes: absolute
		out.writeShort(parent);
		out.writeByte(0); // flags
		if (type == 0) {
			out.writeShort(0); // scroll width
			out.writeShort(scrollHeight);
		} else {
			out.writeInt(colour);
			out.writeByte(1); // filled
			out.writeByte(0); // opaque
		}
		out.write(new byte[] { 0, 0, 0 }); // packed: no extra ids
		out.writeByte(0); // no layers
		out.writeBytes("\0"); // name
		out.writeByte(0); // no actions, no models
		out.writeBytes("\0"); // examine
		out.write(new byte[] { 0, 0, 0 });
		out.writeBytes("\0"); // description
		out.writeShort(65535); // slot y: none
		out.write(new byte[] { 0, 0 }); // no params
		out.write(new byte[21 + 5]); // empty object and int lists
		return bytes.toByteArray();
	}

	@Test
	void aRectangleAndALayersChildAreDrawnWithinTheirClips() throws Exception {
		SlotTable box = InterfaceComponentTest.load(5, 0, component(3, 1, 1, 4, 3, 65535, 0xff0000, 0));
		SlotTable layer = InterfaceComponentTest.load(5, 1, component(0, 8, 2, 6, 6, 65535, 0, 20));
		SlotTable child = InterfaceComponentTest.load(5, 2, component(3, 1, 3, 10, 10, 1, 0x00ff00, 0));
		SlotTable[] components = { box, layer, child };
		TriStateValue.refreshEntries(components, -1, 16, 12, false, (byte) 0);
		// The child's y of 3 draws at 2 + 3 - 2 = 3.
		layer.scrollY = 2 * 2033000585; // scrolled down two pixels

		RenderContext before = BoxSize.cache;
		// Creates the toolkit whose pixels array pixel() reads.
		CanvasRenderContext context = (CanvasRenderContext) RenderContext.create(0, null, null, null, null, 0, 16, 12, (byte) 0);
		BoxSize.cache = context;
		try {
			// the area is the whole raster; the clip stops at x 12
			client.drawInterface(new EntryTable(false, components), components, -1, 0, 0, 16, 12, 0, 0, 12, 12);
		} finally {
			BoxSize.cache = before;
		}

		// The box at (1, 1), 4 by 3, covers x 1 to 4 and y 1 to 3. (5, 3) and (1, 4) lie just
		// outside it.
		assertEquals(RED, pixel(context, 1, 1));
		assertEquals(RED, pixel(context, 4, 3));
		assertEquals(0, pixel(context, 5, 3));
		assertEquals(0, pixel(context, 1, 4));
		// the child: layer (8, 2) + child (1, 3) - scroll (0, 2) = (9, 3), cut by the layer's
		// bottom (8) and the clip's right (12)
		assertEquals(GREEN, pixel(context, 9, 3));
		// The last green pixel: x 11, just inside the clip at 12, and y 7, just inside the layer's
		// bottom at 2 + 6 = 8.
		assertEquals(GREEN, pixel(context, 11, 7));
		// Inside the layer but above the child's top at y 3.
		assertEquals(0, pixel(context, 9, 2));
		// The layer's left edge, one pixel left of the child at x 9.
		assertEquals(0, pixel(context, 8, 5));
		assertEquals(0, pixel(context, 12, 5));
		assertEquals(0, pixel(context, 9, 8));
		int[] clip = new int[4];
		context.fillBuffer(clip);
		assertArrayEquals(new int[] { 0, 0, 16, 12 }, clip); // the toolkit's clip is put back
	}

	static int pixel(CanvasRenderContext context, int x, int y) {
		// Pixels are stored row by row, width pixels to a row.
		return context.pixels[x + y * context.width];
	}
}
