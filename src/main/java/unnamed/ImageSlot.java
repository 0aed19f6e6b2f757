/*
 * Holds a small record of code, label and flag next to static helpers: a level comparison, an
 * accessor for the current collision map, and two script operations that pop ints from a
 * ScriptState stack and pass them on. Every method rethrows runtime errors wrapped with a short
 * tag.
 */
package unnamed;

public class ImageSlot {
	public int code;
	public String label;
	public byte flag;
	public static ArchiveCache archiveCache;
	ImageSlot() { try { } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("im.<init>(" + ')')); } }
	/**
	 * compareLevels returns false only when level is at least 1000 and otherLevel is below it, or
	 * when both are below 1000, level is not special and otherLevel is; (5, 1200) gives true and
	 * (1200, 5) gives false. executeBranch pops two ints and subtracts 1 from the first, rejecting
	 * slots outside 0 to 9, so script values 1 to 10 pass. executeCall takes its group from the
	 * top 16 bits of the popped value.
	 */
	static boolean compareLevels(int level, int otherLevel, byte guard) { try { return otherLevel >= 1000 && level < 1000 ? true : otherLevel < 1000 && level < 1000 ? PixelFormat.isSpecialKey(level, -1016727447) ? true : PixelFormat.isSpecialKey(otherLevel, -1016727447) ? false : true : otherLevel >= 1000 && level >= 1000; } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("im.bu(" + ')')); } } public static CollisionMap getDefaultState(byte guard) { try { return WorldMap.currentMap; } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("im.en(" + ')')); } } static final void executeBranch(SlotTable slots, ScriptState frame, byte guard) { try { frame.stackPointer -= -1591818214; int slot = frame.intStack[frame.stackPointer * 291343045 + 0] - 1; int idx2 = frame.intStack[frame.stackPointer * 291343045 + 1]; if (slot < 0 || slot > 9) throw new RuntimeException(); IdKey.setTrackLength(slots, slot, idx2, frame, -1683194905); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("im.jy(" + ')')); } } static final void executeCall(ScriptState frame, byte guard) { try { int packedWidgetData = frame.intStack[(frame.stackPointer -= -795909107) * 291343045]; int groupId = packedWidgetData >> 16; AbstractCache.runSlotScript(SceneObjectList.getWidgetById(packedWidgetData, (short) 28904), SlotTable.modelCaches[groupId], frame, -619580247); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("im.lb(" + ')')); } }
}
