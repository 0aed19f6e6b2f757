package unnamed;

/**
 * Two widget script ops. invoke is Reader.invokeScript's op 510 on a widget named by id (place 230
 * of ObjectType's order) and its active form 114 places before it, op 1120
 * (LightLevelSource.runSpecialOp; ConnectionManager.applySlotOffsets, which it once ran, is the
 * worker of ops 394/39, places 102/216). runSlotScript is op 818 on the
 * component the running script holds and op 248 by id (places 130 and 244; both callers pass the
 * same guard). The tree holds neither body, so both fail, naming their op.
 * Bodies that fit more than one op: in 47 of the 49 tagged pairs a worker's error tag names a
 * method of the same letter as one of its two handlers' tags (el.ju, fl.jw: a j-name). The j-named
 * OpcodeTable.setRegisterFromStack (lg.jr, run by ops 197/982, whose handlers are c-names) fits
 * invoke's pair (el.ju, fl.jw), UtilityScripts' (hv.jp, ri.ja) and InterpMath's (ub.kk, ge.kp);
 * the l-named DateFormats.setStringOperand (fb.lu, run by op 373, xi.cp) fits runSlotScript's
 * (gg.lg, im.lb) and two other pairs without a worker (ops 132/93, 417/1018). Nothing tells which.
 */
public class AbstractCache {

	/**
	 * Every call throws, whatever the arguments, so a script that reaches this op stops with a
	 * RuntimeException naming the method.
	 */
	static final void invoke(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("AbstractCache.invoke: widget script op absent from the tree");
	}

	/**
	 * Like invoke, this always throws and reads none of its arguments.
	 */
	static final void runSlotScript(SlotTable widget, EntryTable table, ScriptState state, int guard) {
		throw new RuntimeException("AbstractCache.runSlotScript: widget script op absent from the tree");
	}
}
