/*
 * Draws a cached entity at a position derived from its config and the client canvas size, then
 * advances a per-instance tick counter by the config's extra value. draw, drawHover, drawOverlay
 * and setActive run the same placement and draw step, so each call of any of them advances the
 * counter once. A static script handler reads two ints from a script state and writes a looked-up
 * parameter value back. Runtime failures in draw, the constructor and the handler are rethrown
 * wrapped with a short tag.
 */
package unnamed;

public class TickingSpriteEffect extends ClientHooks {

	/**
	 * Starts at 0 and grows on every draw; int overflow wraps without error.
	 */
	int tick;

	@Override
	public void draw(boolean flag, int value) {
		try {
			// The category and variant compute an aligned offset from entity size and canvas size,
			// and the config offset is then added.
			int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + 84423201 * config.xOffset;
			int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, -674351976) + -2134813609 * config.yOffset;
			// Passes the center point: half the entity size is added with integer division, so a
			// width of 7 adds 3.
			entity.draw(x + entity.getWidth() / 2, y + entity.getHeight() / 2, 4096, tick * -2082405017);
			tick += ((CachedEntry) config).extra * 1619730725;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adx.w(" + ')');
		}
	}

	@Override
	public void drawHover(boolean flag) {
		int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + 84423201 * config.xOffset;
		int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, 269838978) + -2134813609 * config.yOffset;
		entity.draw(x + entity.getWidth() / 2, y + entity.getHeight() / 2, 4096, tick * -2082405017);
		tick += ((CachedEntry) config).extra * 1619730725;
	}

	TickingSpriteEffect(ArchiveCache cache, CachedEntry entry) {
		super(cache, entry);

		try {
			tick = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adx.<init>(" + ')');
		}
	}

	@Override
	public void drawOverlay(boolean flag) {
		int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + 84423201 * config.xOffset;
		int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, 2018524973) + -2134813609 * config.yOffset;
		entity.draw(x + entity.getWidth() / 2, y + entity.getHeight() / 2, 4096, tick * -2082405017);
		tick += ((CachedEntry) config).extra * 1619730725;
	}

	@Override
	public void setActive(boolean flag) {
		int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + 84423201 * config.xOffset;
		int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, 905666459) + -2134813609 * config.yOffset;
		entity.draw(x + entity.getWidth() / 2, y + entity.getHeight() / 2, 4096, tick * -2082405017);
		tick += ((CachedEntry) config).extra * 1619730725;
	}

	// Pops two ints and pushes the looked-up result onto the object or int stack.
	static final void executeStackOp(ScriptState state, byte guard) {
		try {
			state.stackPointer -= -1591818214;
			int targetId = state.intStack[state.stackPointer * 291343045];
			int opcodeId = state.intStack[291343045 * state.stackPointer + 1];
			// The definition's type chooses the stack. A string-typed result goes to the object
			// stack and any other to the int stack, and the definition's default is passed in as
			// the fallback each time.
			OpcodeDef def = YComparator.sharedLoader.resolve(opcodeId, -2089246672);
			if (def.isStringType(1416179497)) {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = AnimationType.dataCache.getPage(targetId, -1873599207).getStringParamOr(opcodeId, def.defaultString, 1989833555);
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = AnimationType.dataCache.getPage(targetId, -1873599207).getIntOrDefault(opcodeId, def.defaultInt * -263279071, (byte) 6);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adx.arq(" + ')');
		}
	}
}
