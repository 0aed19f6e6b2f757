/*
 * Holds immutable pairs of small integers as shared constants, plus static helpers for the script
 * int stack, key codes and world map zoom. Each constant passes group first and level second, so
 * MODE_2_4 has group 2 and level 4 before encoding. MODE_4_3 is assigned in the static block,
 * which runs after the field initializers above it.
 */
package unnamed;

public class PixelFormat
{
	public final int level;
	public final int group;
	
	public static final PixelFormat MODE_2_4 = new PixelFormat(2, 4);
	public static final PixelFormat MODE_6_1 = new PixelFormat(6, 1);
	public static final PixelFormat MODE_1_1 = new PixelFormat(1, 1);
	public static final PixelFormat MODE_3_2 = new PixelFormat(3, 2);
	public static final PixelFormat MODE_5_1 = new PixelFormat(5, 1);
	static final PixelFormat MODE_7_3 = new PixelFormat(7, 3);
	static final PixelFormat MODE_9_4 = new PixelFormat(9, 4);
	public static final PixelFormat MODE_8_1 = new PixelFormat(8, 1);
	public static final PixelFormat MODE_0_1 = new PixelFormat(0, 1);
	public static final PixelFormat MODE_4_3;
	static int modeCount;
	
	PixelFormat(int group, int level) {
		try {
			// fields hold multiplier-encoded values
			this.group = group * 1214719147;
			this.level = 1698774921 * level;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cv.<init>(" + ')');
		}
	}
	
	static final void pushWidgetIdOrZero(ScriptState state, byte pad) {
		try {
			NamedDefinition def = StatusTextOverlay.loadDefinition(-1237046129);
			// A missing definition pushes 0 instead of failing on a null dereference.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = null == def ? 0 : 1206077173 * def.flags;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cv.aqi(" + ')');
		}
	}
	
	static boolean isSpecialKey(int key, int pad) {
		try {
			// Returns true for exactly seven codes: 2, 8, 15, 16, 17, 58 and 59.
			return 59 == key || 2 == key || 8 == key || 17 == key || 15 == key || 16 == key || 58 == key;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cv.bq(" + ')');
		}
	}
	
	public static void applyZoomPercent(int percent, int pad) {
		try {
			// Each recognised percent maps to roughly percent / 12.5, for example 25 → 2.0 and 200
			// → 16.0. Any other percent leaves targetZoom unchanged.
			if (percent == 25) {
				WorldMap.targetZoom = 2.0F;
			} else if (37 == percent) {
				WorldMap.targetZoom = 3.0F;
			} else if (50 == percent) {
				WorldMap.targetZoom = 4.0F;
			} else if (75 == percent) {
				WorldMap.targetZoom = 6.0F;
			} else if (100 == percent) {
				WorldMap.targetZoom = 8.0F;
			} else if (200 == percent) {
				WorldMap.targetZoom = 16.0F;
			}
			
			// This runs for every percent, including unrecognised ones.
			WorldMap.pendingY = -978612641;
			WorldMap.pendingY = -978612641;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cv.em(" + ')');
		}
	}
	
	static {
		MODE_4_3 = new PixelFormat(4, 3);
	}
}
