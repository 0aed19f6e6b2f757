/*
 * Draws one centred line of loading status through a text renderer, placed by the owner record's
 * anchors against the canvas size plus its size offsets. The owner's mode picks the text: 0 gives
 * the worker's status text, 1 its progress as a percentage, 2 its stage detail, and anything else
 * an empty string. A shared timer records when the progress value last changed; once it has stood
 * still for over ten seconds, a worker info id is appended, except in mode 1. The renderer stays
 * null until a load method builds it from the two archive tables, so a load must come before any
 * draw.
 */
package unnamed;

public class StatusTextOverlay implements StateHandler {
	/**
	 * These hold the time the progress was last seen to change and that progress value. Both are
	 * shared by all four draw methods.
	 */
	long lastUpdate;
	int lastValue;
	RichTextRenderer renderer;
	final ArchiveCache primaryTable;
	final RecordDescriptor owner;
	final ArchiveCache secondaryTable;
	
	@Override
	public void setActive(boolean flag) {
		// The horizontal position is the owner's kind anchor resolved against the canvas width,
		// plus sizeA. The y position does the same with type, the canvas height and sizeB.
		final int x = owner.kind.resolveOffset(0, client.canvasWidth * -555040593, -30689789) + 390993465 * owner.sizeA;
		final int y = owner.type.resolveOffset(0, client.canvasHeight * -91807691, -1824268814) + 500079945 * owner.sizeB;
		String text;
		switch (owner.offsetC * 1527176473) {
		case 0:
			text = NameHash.worker.getStatusText((byte) 55);
			break;
		case 1:
			text = "" + NameHash.worker.getProgressPercent((byte) 54) + "%";
			break;
		case 2:
			text = NameHash.worker.getStageDetail((byte) -116);
			break;
		default:
			text = "";
		}
		final int progress = NameHash.worker.getProgressPercent((byte) 54);
		// The timer restarts when the stored time reads negative, when progress is 0, or when
		// progress differs from the last value. At a steady 40 it is left alone, and the suffix
		// appears after ten seconds; a move to 41 restarts it. At 0 it restarts on every call, so
		// no suffix is ever shown.
		if (lastUpdate * 6535684728808077557L < 0L || 0 == progress || progress != 1593775507 * lastValue) {
			lastUpdate = 6997272867015881565L * Clock.getTimeWithOffset(270887992);
			lastValue = progress * 703615131;
		}
		// append the status entry once the progress value has not changed for ten seconds
		if (1 != owner.offsetC * 1527176473 && Clock.getTimeWithOffset(1402247688) - lastUpdate * 6535684728808077557L > 10000L) {
			text += " (" + NameHash.worker.getInfo(1886950580).id * -926958653 + ")";
		}
		// Draws the text centred at x, y, passing the owner's offsetB through.
		renderer.drawStringCentered(text, x, y, owner.offsetB * 1007292171, -1, -93627412);
	}

	@Override
	public void draw(boolean flag, int i) {
		try {
			// Same steps as setActive, except that a RuntimeException is rethrown through
			// ErrorWrap.
			final int x = owner.kind.resolveOffset(0, client.canvasWidth * -555040593, -30689789) + 390993465 * owner.sizeA;
			final int y = owner.type.resolveOffset(0, client.canvasHeight * -91807691, -460637967) + 500079945 * owner.sizeB;
			String text;
			switch (owner.offsetC * 1527176473) {
			case 0:
				text = NameHash.worker.getStatusText((byte) 1);
				break;
			case 1:
				text = "" + NameHash.worker.getProgressPercent((byte) -13) + "%";
				break;
			case 2:
				text = NameHash.worker.getStageDetail((byte) -116);
				break;
			default:
				text = "";
			}
			final int progress = NameHash.worker.getProgressPercent((byte) -39);
			if (lastUpdate * 6535684728808077557L < 0L || 0 == progress || progress != 1593775507 * lastValue) {
				lastUpdate = 6997272867015881565L * Clock.getTimeWithOffset(47153923);
				lastValue = progress * 703615131;
			}
			// append the status entry once the progress value has not changed for ten seconds
			if (1 != owner.offsetC * 1527176473 && Clock.getTimeWithOffset(663374586) - lastUpdate * 6535684728808077557L > 10000L) {
				text += " (" + NameHash.worker.getInfo(1997177570).id * -926958653 + ")";
			}
			renderer.drawStringCentered(text, x, y, owner.offsetB * 1007292171, -1, 790829617);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.w(").append(')').toString());
		}
	}

	@Override
	public boolean isLoaded(int i) {
		try {
			boolean loaded = true;
			// The second table is checked even when the first check fails. The result is true only
			// when both tables report the owner's entry.
			if (!primaryTable.ensureEntryLoaded(owner.offsetA * -618375735, 2072313740))
				loaded = false;
			if (!secondaryTable.ensureEntryLoaded(owner.offsetA * -618375735, 69693310))
				loaded = false;
			return loaded;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.f(").append(')').toString());
		}
	}

	@Override
	public void loadModel(int i) {
		try {
			// The font group comes from the secondary table and the frame array from the primary
			// one, both for the same owner entry. Each call replaces the renderer with a new one.
			final BitmapFont group = ArchiveLoader4.loadArchive(secondaryTable, -618375735 * owner.offsetA, (byte) 123);
			renderer = BoxSize.cache.createRenderer(group, ModelLoader.loadFrameArray(primaryTable, -618375735 * owner.offsetA), true);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.p(").append(')').toString());
		}
	}

	@Override
	public void drawHover(boolean flag) {
		// Same drawing steps as setActive, without the exception wrapper.
		final int x = owner.kind.resolveOffset(0, client.canvasWidth * -555040593, -30689789) + 390993465 * owner.sizeA;
		final int y = owner.type.resolveOffset(0, client.canvasHeight * -91807691, 1259514429) + 500079945 * owner.sizeB;
		String text;
		switch (owner.offsetC * 1527176473) {
		case 0:
			text = NameHash.worker.getStatusText((byte) -27);
			break;
		case 1:
			text = "" + NameHash.worker.getProgressPercent((byte) -109) + "%";
			break;
		case 2:
			text = NameHash.worker.getStageDetail((byte) -116);
			break;
		default:
			text = "";
		}
		final int progress = NameHash.worker.getProgressPercent((byte) 46);
		if (lastUpdate * 6535684728808077557L < 0L || 0 == progress || progress != 1593775507 * lastValue) {
			lastUpdate = 6997272867015881565L * Clock.getTimeWithOffset(1783371347);
			lastValue = progress * 703615131;
		}
		// append the status entry once the progress value has not changed for ten seconds
		if (1 != owner.offsetC * 1527176473 && Clock.getTimeWithOffset(-728369623) - lastUpdate * 6535684728808077557L > 10000L) {
			text += " (" + NameHash.worker.getInfo(947677118).id * -926958653 + ")";
		}
		renderer.drawStringCentered(text, x, y, owner.offsetB * 1007292171, -1, -99293675);
	}

	@Override
	public void loadIcons() {
		// Builds the renderer exactly as loadModel does. reloadPanel, loadLabels and loadSprites
		// repeat the same steps.
		final BitmapFont group = ArchiveLoader4.loadArchive(secondaryTable, -618375735 * owner.offsetA, (byte) 65);
		renderer = BoxSize.cache.createRenderer(group, ModelLoader.loadFrameArray(primaryTable, -618375735 * owner.offsetA), true);
	}

	StatusTextOverlay(ArchiveCache primaryTable, ArchiveCache secondaryTable, RecordDescriptor recordDescriptor) {
		try {
			// The tables and the owner stay fixed for the overlay's life. Only the timer fields
			// and the renderer change later.
			lastUpdate = -6997272867015881565L;
			this.primaryTable = primaryTable;
			this.secondaryTable = secondaryTable;
			owner = recordDescriptor;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.<init>(").append(')').toString());
		}
	}

	@Override
	public void reloadPanel() {
		final BitmapFont group = ArchiveLoader4.loadArchive(secondaryTable, -618375735 * owner.offsetA, (byte) 75);
		renderer = BoxSize.cache.createRenderer(group, ModelLoader.loadFrameArray(primaryTable, -618375735 * owner.offsetA), true);
	}

	@Override
	public void drawOverlay(boolean flag) {
		final int x = owner.kind.resolveOffset(0, client.canvasWidth * -555040593, -30689789) + 390993465 * owner.sizeA;
		final int y = owner.type.resolveOffset(0, client.canvasHeight * -91807691, 1362255237) + 500079945 * owner.sizeB;
		String text;
		switch (owner.offsetC * 1527176473) {
		case 0:
			text = NameHash.worker.getStatusText((byte) -67);
			break;
		case 1:
			text = "" + NameHash.worker.getProgressPercent((byte) -90) + "%";
			break;
		case 2:
			text = NameHash.worker.getStageDetail((byte) -116);
			break;
		default:
			text = "";
		}
		final int progress = NameHash.worker.getProgressPercent((byte) -8);
		if (lastUpdate * 6535684728808077557L < 0L || 0 == progress || progress != 1593775507 * lastValue) {
			lastUpdate = Clock.getTimeWithOffset(1204994273) * 6997272867015881565L;
			lastValue = progress * 703615131;
		}
		// append the status entry once the progress value has not changed for ten seconds
		if (1 != owner.offsetC * 1527176473 && Clock.getTimeWithOffset(1206517152) - lastUpdate * 6535684728808077557L > 10000L)
			text += " (" + NameHash.worker.getInfo(892746393).id * -926958653 + ")";
		renderer.drawStringCentered(text, x, y, owner.offsetB * 1007292171, -1, 532390959);
	}

	@Override
	public void loadLabels() {
		final BitmapFont group = ArchiveLoader4.loadArchive(secondaryTable, -618375735 * owner.offsetA, (byte) 71);
		renderer = BoxSize.cache.createRenderer(group, ModelLoader.loadFrameArray(primaryTable, -618375735 * owner.offsetA), true);
	}

	@Override
	public void loadSprites() {
		final BitmapFont group = ArchiveLoader4.loadArchive(secondaryTable, -618375735 * owner.offsetA, (byte) 79);
		renderer = BoxSize.cache.createRenderer(group, ModelLoader.loadFrameArray(primaryTable, -618375735 * owner.offsetA), true);
	}

	@Override
	public boolean isAvailable() {
		// Same two-table check as isLoaded, without the wrapper. isReady repeats it.
		boolean loaded = true;
		if (!primaryTable.ensureEntryLoaded(owner.offsetA * -618375735, 1655833650))
			loaded = false;
		if (!secondaryTable.ensureEntryLoaded(owner.offsetA * -618375735, -806689785))
			loaded = false;
		return loaded;
	}

	@Override
	public boolean isReady() {
		boolean loaded = true;
		if (!primaryTable.ensureEntryLoaded(owner.offsetA * -618375735, 161298253))
			loaded = false;
		if (!secondaryTable.ensureEntryLoaded(owner.offsetA * -618375735, 579559944))
			loaded = false;
		return loaded;
	}

	public static void releaseSlot(int i, int[] slots, int check) {
		try {
			// An index of -1 means there is no slot, so nothing happens.
			if (i == -1)
				return ;
			// The entries of modelCaches at index i are released only when the group check
			// succeeds, and i must be a valid index into modelCaches.
			if (!SlotChecker.loadCachedGroup(i, slots, -1221370912))
				return ;
			ConnectPhase.releaseEntry(SlotTable.modelCaches[i].entries, -463189609);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.q(").append(')').toString());
		}
	}

	static final void pushWorldCount(ScriptState scriptframe, int i) {
		try {
			// Writes the number of valid display modes onto the int stack, or 0 when the platform
			// is not enabled.
			if (Platform.enabled) {
				Palette[] modes = PriorityLevel.getValidDisplayModes(-540534367);
				scriptframe.intStack[(scriptframe.stackPointer -= 795909107) * 291343045 - 1] = modes.length;
			} else
				scriptframe.intStack[(scriptframe.stackPointer -= 795909107) * 291343045 - 1] = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.ahr(").append(')').toString());
		}
	}

	public static NamedDefinition loadDefinition(int i) {
		try {
			// Looks up the definition for the shared key's id.
			return SlotTable.getDefinition(IdKey.shared.id * 1348037377, (byte) 15);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.m(").append(')').toString());
		}
	}

	static final void executeCommand(ScriptState scriptframe, int i) {
		try {
			// A running frame targets its ready list, and any other frame its pending list. The
			// slot and index of that target are then passed, with the frame, to setFieldFromStack.
			WidgetSlot scripttarget = scriptframe.running ? scriptframe.readyList : scriptframe.pendingList;
			LoadTracker.setFieldFromStack(scripttarget.slot, scripttarget.index, scriptframe, -1543844116);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hp.eu(").append(')').toString());
		}
	}
}
