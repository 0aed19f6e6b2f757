/*
 * A task read from a stream as a text label and a delay. When run, it shows that label on the
 * currently selected widget. Its four lifecycle methods do the same thing, and each does nothing
 * while selectedWidgetId reads as -1. The static drawMinimapLabel places text on the minimap: it
 * picks a view angle from the camera mode, drops points that lie too far from the centre, rotates
 * and optionally zoom-scales the offset, and draws the text only if it lands inside the map
 * bounds.
 */
package unnamed;

public class LabelledTask extends ParticleType {
	final int delay;
	final String label;

	public static ModelCache2 defaultFont;
	public static int counter;

	@Override
	public void start() {
		if (-1 != client.selectedWidgetId * -115459929) {
			ListHolder.showLabel(client.selectedWidgetId * -115459929, this.label, this.delay * -2110538945, -1300191524);
		}

	}

	@Override
	public void apply(int dummy) {
		try {
			if (-1 != client.selectedWidgetId * -115459929) {
				ListHolder.showLabel(client.selectedWidgetId * -115459929, this.label, this.delay * -2110538945, -1883592299);
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acn.w(" + ')');
		}
	}

	@Override
	public void update() {
		if (-1 != client.selectedWidgetId * -115459929) {
			ListHolder.showLabel(client.selectedWidgetId * -115459929, this.label, this.delay * -2110538945, -1334718420);
		}

	}

	@Override
	public void stop() {
		if (-1 != client.selectedWidgetId * -115459929) {
			ListHolder.showLabel(client.selectedWidgetId * -115459929, this.label, this.delay * -2110538945, -1593754468);
		}

	}

	LabelledTask(ByteStream stream) {
		super(stream);

		try {
			// The label string is read before the delay short, and this order has to match the
			// record layout.
			this.label = stream.readCStringD(966713513);
			this.delay = stream.readShortUnsignedF((short) 27622) * -1618889537;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acn.<init>(" + ')');
		}
	}

	static void drawMinimapLabel(SlotTable simpleTable, DateFormatter fontTypeFace, int baseX, int baseY, int dx, int dy, int yOffset, String text, RichTextRenderer fontOutlineRenderer, BitmapFont font, int color, byte dummy) {
		try {
			int angle;
			// In camera mode 4 the angle comes from AnimatedSprite's getAngle scaled into table
			// units, mode 3 uses cameraAngle alone, and any other mode adds mapAngleOffset to
			// cameraAngle.
			if (4 == -1887280025 * TaskScheduler.cameraMode) {
				// + binds tighter than &, so the sum is masked and not just the offset; & 16383
				// wraps the index into 0..16383, so for example 16385 becomes 1.
				angle = (int) (AnimatedSprite.sharedInstance.getAngle(-1096108362) * 2607.5945876176133D) + client.mapAngleOffset * -1668097265 & 16383;
			} else if (-1887280025 * TaskScheduler.cameraMode == 3) {
				angle = (int) client.cameraAngle & 16383;
			} else {
				angle = client.mapAngleOffset * -1668097265 + (int) client.cameraAngle & 16383;
			}

			// The cut-off radius is half the larger map side plus 10; with width 200 and height
			// 150 it is max(100, 75) + 10 = 110.
			int radius = Math.max(simpleTable.width * -1846767001 / 2, simpleTable.height * -2043561287 / 2) + 10;
			// Comparing squared lengths avoids a square root: dx = dy = 80 gives 12800 > 110 * 110
			// = 12100, so the label is skipped before any table lookup.
			if (dx * dx + dy * dy > radius * radius) {
				return;
			}

			int sin = AngleTables.sinTable[angle];
			int cos = AngleTables.cosTable[angle];
			if (-1887280025 * TaskScheduler.cameraMode != 3) {
				// Zoom is skipped in mode 3; otherwise both factors shrink by 256 / (256 + zoom),
				// so a zoom value of 256 halves them.
				sin = sin * 256 / (256 + client.mapZoom * -295877677);
				cos = cos * 256 / (256 + client.mapZoom * -295877677);
			}

			// The sums of table products are shifted right by 14, which divides them by 16384 and
			// turns the rotated offset back into map units.
			int rotatedX = dy * sin + dx * cos >> 14;
			int rotatedY = dy * cos - dx * sin >> 14;
			int textWidth = font.measureWidestLineWrapped(text, 100, (RenderPart[]) null, -1914448276);
			int textHeight = font.getTextBlockHeight(text, 100, 0, (RenderPart[]) null, (byte) -117);
			// Subtracting half the measured width centres the text horizontally on the rotated
			// point before the bounds test.
			int left = rotatedX - textWidth / 2;
			if (left >= -(simpleTable.width * -1846767001) && left <= simpleTable.width * -1846767001 && rotatedY >= -(simpleTable.height * -2043561287) && rotatedY <= simpleTable.height * -2043561287) {
				// Screen y grows downward, so rotatedY is subtracted from the map centre; yOffset
				// and textHeight then lift the text block so that it sits above the point.
				fontOutlineRenderer.wrapLines(text, baseX + left + simpleTable.width * -1846767001 / 2, baseY + simpleTable.height * -2043561287 / 2 - rotatedY - yOffset - textHeight, textWidth, 50, color, 0, 1, 0, 0, (RenderPart[]) null, (int[]) null, fontTypeFace, baseX, baseY, 1057676718);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acn.s(" + ')');
		}
	}

	public static ScriptOpHandlers getIconSheet(byte dummy) {
		try {
			return ArraySorter.iconSheet;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "acn.az(" + ')');
		}
	}
}
