package unnamed;

/**
 * The script op handlers absent from the first commit. EngineManager.execute dispatches to each of
 * these classes and methods by the raw names it holds, but no file of the tree declares them and
 * no handler in the tree is left that matches them by guard, operand use or neighbouring opcode.
 * Their bodies are unknown, so each one fails as an unknown op does in execute's default: a
 * RuntimeException, which here names the absent handler (class.method as execute calls it).
 * Absent handlers of classes the tree does hold stand in those classes: se's in FrameRate.
 * Six names stand in the tree under others and hand on to them: TimeState's reads of a
 * component definition (ModelSpawn.unitCache) for the family's free places in ObjectType's
 * declaration order (oa.p label, vz.w fallback label, pq.t flag, wj.m condition, au.c var range,
 * az.s stat range).
 * Twenty-eight widget ops are one form of an op whose other form the tree holds: in ObjectType's
 * declaration order a widget op's by-id form stands 114 places after its active-component form
 * (115 before place 93), and both forms run one worker. Each runs its twin's worker in its own
 * form (by id: pops the component id and looks the component up; active: the running script's
 * component), with the guard its twin passes: by id ta.gz (op 1139, applyMoveTarget), pd.hg (628,
 * applyObjectDef), vl.ig (836), nd.it (829), kv.jv (334), ta.kn (864), vm.lw (503), xy.ms (1115),
 * ajm.nf (822), a.nt (487), yp.pq (730), ajb.cz (865, popFlag), nd.cw (117, clampAndMoveWidget),
 * ax.dn (45, setPainter), lu.ee (435, setFieldFromStack), kw.fp (639, applyPlayerAction), n.fc
 * (887, selectOrDeselect); active y.ia (919, setPosition), ax.im (394, applySlotOffsets), vu.ji
 * (325), vu.lk (691), v.na (633), o.ou (29), us.bw (561, executeStackOp), vc.dv (666,
 * popWidgetValue), pd.dx (773, readBooleanOperand), o.ey (1105, runScriptB), ta.eg (859,
 * applyFilterState).
 * abw.xs (op 120), ks.xm (906) and ao.xy (577) stand in the social senders' run of that order
 * (places 317-330: 811 set value, 295, 120, 906, 171 ignore add, 4, 321, 577, 750 friend remove,
 * 815, 799 ignore add with flag); which of them, if any, adds a friend (RenderContext.addToList)
 * or removes an ignore, neither the order nor their names tell, so they stay absent.
 * After the op classes come the other names the script files call whose bodies the tree lacks
 * (widget ops), each failing the same way, and ModeDispatcher's render modes, which draw as the
 * plain fixed-function pass (see AbsentRenderMode).
 */
public final class AbsentOps {
	/**
	 * Throws for the named absent handler. The return type lets a caller that needs a value write
	 * throw AbsentOps.absent(..); nothing is ever returned.
	 */
	static RuntimeException absent(String handler) {
		// This always throws, so a call to absent never returns normally. The message carries the
		// handler name exactly as the caller wrote it, e.g. "absent op handler a.aho". The stack
		// trace then points at the class and method that was dispatched.
		throw new RuntimeException("absent op handler " + handler);
	}
}

/**
 * No handler in these classes reads its guard argument. Its type (int, byte or short) only has to
 * match the call execute makes, so changing a parameter type breaks that call even though the
 * value is unused.
 */
final class a {
	/**
	 * Every handler that calls absent throws before it reads or pops anything. The stack and the
	 * script state stay as the op found them when the RuntimeException leaves execute.
	 */
	static void aho(ScriptState state, int guard) { AbsentOps.absent("a.aho"); }
	static void avm(ScriptState state, byte guard) { AbsentOps.absent("a.avm"); }
	/**
	 * This pops the top int as the component id before the lookup, so the worker sees the stack
	 * without it. getWidgetById runs before the array read. The high 16 bits of the id then pick
	 * the SlotTable.modelCaches entry: id 327683 (5 << 16 | 3) reads entry 5. A negative id gives
	 * a negative index, so an ArrayIndexOutOfBoundsException stops the op after the lookup and
	 * before the worker runs.
	 */
	static void nt(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; RecordDescriptor.setTextField(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, (short) 2914); }
}
final class aa {
	static void anr(ScriptState state, byte guard) { AbsentOps.absent("aa.anr"); }
	static void d(ScriptState state, byte guard) { AbsentOps.absent("aa.d"); }
}
final class aba { static void aoi(ScriptState state, int guard) { AbsentOps.absent("aba.aoi"); } }
final class abw { static void xs(ScriptState state, int guard) { AbsentOps.absent("abw.xs"); } }
final class acy { static void o(ScriptState state, byte guard) { AbsentOps.absent("acy.o"); } }
final class acz { static void aan(ScriptState state, int guard) { AbsentOps.absent("acz.aan"); } }
final class adf { static void arh(ScriptState state, int guard) { AbsentOps.absent("adf.arh"); } }
final class adu { static void va(ScriptState state, int guard) { AbsentOps.absent("adu.va"); } }
final class afg { static void aog(ScriptState state, int guard) { AbsentOps.absent("afg.aog"); } }
final class ah {
	static void afa(ScriptState state, int guard) { AbsentOps.absent("ah.afa"); }
	static void aln(ScriptState state, byte guard) { AbsentOps.absent("ah.aln"); }
	static void vd(ScriptState state, byte guard) { AbsentOps.absent("ah.vd"); }
}
final class ahb {
	static void apq(ScriptState state, int guard) { AbsentOps.absent("ahb.apq"); }
	static void ci(ScriptState state, byte guard) { AbsentOps.absent("ahb.ci"); }
}
final class aht { static void arz(ScriptState state, int guard) { AbsentOps.absent("aht.arz"); } }
final class ajb {
	static void agw(ScriptState state, int guard) { AbsentOps.absent("ajb.agw"); }
	static void cz(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; UrlCodec.popFlag(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, -1859625122); }
}
final class ajm { static void nf(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ComponentType.setDisplayName(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, (byte) 68); } }
final class akc { static void act(ScriptState state, int guard) { AbsentOps.absent("akc.act"); } }
final class akh { static void zd(ScriptState state, short guard) { AbsentOps.absent("akh.zd"); } }
final class aki { static void sz(ScriptState state, int guard) { AbsentOps.absent("aki.sz"); } }
final class ao { static void xy(ScriptState state, int guard) { AbsentOps.absent("ao.xy"); } }
final class aq {
	static void amz(ScriptState state, int guard) { AbsentOps.absent("aq.amz"); }
	static void avu(ScriptState state, int guard) { AbsentOps.absent("aq.avu"); }
	static void ss(ScriptState state, int guard) { AbsentOps.absent("aq.ss"); }
}
final class au {
	/**
	 * This forwards to TimeState with the state alone and drops the guard, so a change to the op's
	 * behaviour belongs in TimeState.invokeVarpBoundMet.
	 */
	static void c(ScriptState state, int guard) { TimeState.invokeVarpBoundMet(state); }
	static void pf(ScriptState state, int guard) { AbsentOps.absent("au.pf"); }
	static void sd(ScriptState state, int guard) { AbsentOps.absent("au.sd"); }
	static void wy(ScriptState state, int guard) { AbsentOps.absent("au.wy"); }
}
final class ax {
	static void afq(ScriptState state, int guard) { AbsentOps.absent("ax.afq"); }
	static void ana(ScriptState state, int guard) { AbsentOps.absent("ax.ana"); }
	static void dn(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ScanState.setPainter(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, -449751000); }
	/**
	 * This is the active form, so nothing is popped. The component comes from readyList while
	 * state.running is true, otherwise from pendingList. The pair's slot and index go to the
	 * worker unchanged, so a null list here ends in a NullPointerException before the worker is
	 * reached.
	 */
	static void im(ScriptState state, int guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; ConnectionManager.applySlotOffsets(slot.slot, slot.index, state, -1903963890); }
	static void uk(ScriptState state, int guard) { AbsentOps.absent("ax.uk"); }
}
final class az {
	static void abl(ScriptState state, int guard) { AbsentOps.absent("az.abl"); }
	/**
	 * This forwards to TimeState.invokeStatInRange with the state alone, and the guard is dropped.
	 */
	static void s(ScriptState state, int guard) { TimeState.invokeStatInRange(state); }
}
final class b { static void aui(ScriptState state, int guard) { AbsentOps.absent("b.aui"); } }
final class dl {
	static void agp(ScriptState state, int guard) { AbsentOps.absent("dl.agp"); }
	static void wp(ScriptState state, int guard) { AbsentOps.absent("dl.wp"); }
}
final class dn {
	static void afu(ScriptState state, int guard) { AbsentOps.absent("dn.afu"); }
	static void alu(ScriptState state, int guard) { AbsentOps.absent("dn.alu"); }
	static void as(ScriptState state, int guard) { AbsentOps.absent("dn.as"); }
	static void yx(ScriptState state, int guard) { AbsentOps.absent("dn.yx"); }
}
final class do_ {
	static void asj(ScriptState state, int guard) { AbsentOps.absent("do_.asj"); }
	static void ava(ScriptState state, int guard) { AbsentOps.absent("do_.ava"); }
}
final class dt { static void asa(ScriptState state, byte guard) { AbsentOps.absent("dt.asa"); } }
final class fu {
	static void apl(ScriptState state, byte guard) { AbsentOps.absent("fu.apl"); }
	static void bk(ScriptState state, int guard) { AbsentOps.absent("fu.bk"); }
}
final class fv { static void ani(ScriptState state, int guard) { AbsentOps.absent("fv.ani"); } }
final class fw { static void ux(ScriptState state, int guard) { AbsentOps.absent("fw.ux"); } }
final class fx {
	static void alx(ScriptState state, byte guard) { AbsentOps.absent("fx.alx"); }
	static void ama(ScriptState state, int guard) { AbsentOps.absent("fx.ama"); }
	static void aop(ScriptState state, byte guard) { AbsentOps.absent("fx.aop"); }
	static void cv(ScriptState state, int guard) { AbsentOps.absent("fx.cv"); }
}
final class gp {
	static void ata(ScriptState state, int guard) { AbsentOps.absent("gp.ata"); }
	static void ut(ScriptState state, byte guard) { AbsentOps.absent("gp.ut"); }
}
final class hy { static void ahc(ScriptState state, int guard) { AbsentOps.absent("hy.ahc"); } }
final class ks {
	static void asd(ScriptState state, byte guard) { AbsentOps.absent("ks.asd"); }
	static void avh(ScriptState state, int guard) { AbsentOps.absent("ks.avh"); }
	static void ti(ScriptState state, int guard) { AbsentOps.absent("ks.ti"); }
	static void xm(ScriptState state, int guard) { AbsentOps.absent("ks.xm"); }
}
final class kt { static void arm(ScriptState state, short guard) { AbsentOps.absent("kt.arm"); } }
final class ku { static void lz(ScriptState state, byte guard) { AbsentOps.absent("ku.lz"); } }
final class kv {
	/**
	 * Unlike the other by-id handlers, this one passes only the component and the state, with no
	 * modelCaches entry. The high 16 bits of the popped id are never used as an index here, so a
	 * negative id cannot fail on that array.
	 */
	static void jv(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ImageSlot.executeBranch(SceneObjectList.getWidgetById(id, (short) 0), state, (byte) -13); }
	static void ry(ScriptState state, byte guard) { AbsentOps.absent("kv.ry"); }
	static void xd(ScriptState state, byte guard) { AbsentOps.absent("kv.xd"); }
}
final class kw {
	static void fp(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; WidgetRenderer.applyPlayerAction(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, (byte) 41); }
	static void zx(ScriptState state, int guard) { AbsentOps.absent("kw.zx"); }
}
final class lr {
	static void ajm(ScriptState state, int guard) { AbsentOps.absent("lr.ajm"); }
	static void ald(ScriptState state, byte guard) { AbsentOps.absent("lr.ald"); }
	static void aur(ScriptState state, byte guard) { AbsentOps.absent("lr.aur"); }
}
final class lu {
	static void all(ScriptState state, byte guard) { AbsentOps.absent("lu.all"); }
	static void avx(ScriptState state, byte guard) { AbsentOps.absent("lu.avx"); }
	static void ee(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; LoadTracker.setFieldFromStack(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, -1543844116); }
	static void ui(ScriptState state, int guard) { AbsentOps.absent("lu.ui"); }
}
final class n {
	static void al(ScriptState state, int guard) { AbsentOps.absent("n.al"); }
	static void anv(ScriptState state, int guard) { AbsentOps.absent("n.anv"); }
	static void fc(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; Drawable2.selectOrDeselect(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, 1206968359); }
	static void wz(ScriptState state, int guard) { AbsentOps.absent("n.wz"); }
}
final class na {
	static void alc(ScriptState state, byte guard) { AbsentOps.absent("na.alc"); }
	static void auk(ScriptState state, int guard) { AbsentOps.absent("na.auk"); }
	static void ts(ScriptState state, int guard) { AbsentOps.absent("na.ts"); }
}
final class nd {
	static void afj(ScriptState state, int guard) { AbsentOps.absent("nd.afj"); }
	static void akn(ScriptState state, byte guard) { AbsentOps.absent("nd.akn"); }
	static void amr(ScriptState state, byte guard) { AbsentOps.absent("nd.amr"); }
	/**
	 * This is a by-id form: the id is popped and looked up, and its high 16 bits pick the
	 * modelCaches entry passed to clampAndMoveWidget.
	 */
	static void cw(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ScriptHandlers.clampAndMoveWidget(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, (byte) 0); }
	static void it(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; PacketHandlerFactory.updateEntityPosition(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, -453813788); }
}
final class ne {
	static void rh(ScriptState state, int guard) { AbsentOps.absent("ne.rh"); }
	static void yb(ScriptState state, int guard) { AbsentOps.absent("ne.yb"); }
}
final class nv {
	static void abb(ScriptState state, int guard) { AbsentOps.absent("nv.abb"); }
	static void aec(ScriptState state, int guard) { AbsentOps.absent("nv.aec"); }
}
final class nw {
	static void acv(ScriptState state, byte guard) { AbsentOps.absent("nw.acv"); }
	static void aes(ScriptState state, byte guard) { AbsentOps.absent("nw.aes"); }
	static void afz(ScriptState state, int guard) { AbsentOps.absent("nw.afz"); }
}
final class nx { static void bu(ScriptState state, byte guard) { AbsentOps.absent("nx.bu"); } }
final class ny {
	static void xg(ScriptState state, byte guard) { AbsentOps.absent("ny.xg"); }
	static void xk(ScriptState state, int guard) { AbsentOps.absent("ny.xk"); }
}
final class o {
	static void afx(ScriptState state, int guard) { AbsentOps.absent("o.afx"); }
	/**
	 * This is an active form: it takes the component from readyList while running, otherwise from
	 * pendingList. No operand is popped before runScriptB is called.
	 */
	static void ey(ScriptState state, byte guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; Actor.runScriptB(slot.slot, slot.index, state, 567440736); }
	static void ou(ScriptState state, int guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; CacheResource.setComponentText(slot.slot, slot.index, state, -1072309206); }
}
final class oa {
	static void aow(ScriptState state, byte guard) { AbsentOps.absent("oa.aow"); }
	/**
	 * This forwards to TimeState.pushLabel with the state alone, and the guard is dropped.
	 */
	static void p(ScriptState state, int guard) { TimeState.pushLabel(state); }
	static void zo(ScriptState state, int guard) { AbsentOps.absent("oa.zo"); }
}
final class ot {
	static void auc(ScriptState state, int guard) { AbsentOps.absent("ot.auc"); }
	static void ax(ScriptState state, byte guard) { AbsentOps.absent("ot.ax"); }
}
final class pb { static void ue(ScriptState state, int guard) { AbsentOps.absent("pb.ue"); } }
final class pd {
	static void dx(ScriptState state, byte guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; Globals.readBooleanOperand(slot.slot, slot.index, state, (byte) 90); }
	/**
	 * This worker takes two arguments more than its siblings. The by-id form always passes false
	 * and 0 for them, whatever the script pushed.
	 */
	static void hg(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ClientUtils2.applyObjectDef(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], false, 0, state, 802627809); }
	static void vk(ScriptState state, int guard) { AbsentOps.absent("pd.vk"); }
}
/**
 * This forwards to TimeState.loadFlagged with the state alone, and the guard is dropped.
 */
final class pq { static void t(ScriptState state, byte guard) { TimeState.loadFlagged(state); } }
final class qi {
	static void agi(ScriptState state, int guard) { AbsentOps.absent("qi.agi"); }
	static void anq(ScriptState state, int guard) { AbsentOps.absent("qi.anq"); }
}
final class qj { static void pp(ScriptState state, int guard) { AbsentOps.absent("qj.pp"); } }
final class qm {
	static void af(ScriptState state, byte guard) { AbsentOps.absent("qm.af"); }
	static void ajk(ScriptState state, int guard) { AbsentOps.absent("qm.ajk"); }
	static void api(ScriptState state, int guard) { AbsentOps.absent("qm.api"); }
	static void gg(ScriptState state, int guard) { AbsentOps.absent("qm.gg"); }
	static void qe(ScriptState state, byte guard) { AbsentOps.absent("qm.qe"); }
}
final class qn {
	static void acl(ScriptState state, int guard) { AbsentOps.absent("qn.acl"); }
	static void vi(ScriptState state, int guard) { AbsentOps.absent("qn.vi"); }
}
final class sf { static void ra(ScriptState state, int guard) { AbsentOps.absent("sf.ra"); } }
final class sh {
	static void arr(ScriptState state, byte guard) { AbsentOps.absent("sh.arr"); }
	static void km(ScriptState state, int guard) { AbsentOps.absent("sh.km"); }
	static void r(ScriptState state, int guard) { AbsentOps.absent("sh.r"); }
}
final class t {
	static void agf(ScriptState state, byte guard) { AbsentOps.absent("t.agf"); }
	static void atn(ScriptState state, byte guard) { AbsentOps.absent("t.atn"); }
	static void qm(ScriptState state, int guard) { AbsentOps.absent("t.qm"); }
	static void sq(ScriptState state, int guard) { AbsentOps.absent("t.sq"); }
}
final class ta {
	static void aka(ScriptState state, byte guard) { AbsentOps.absent("ta.aka"); }
	static void aod(ScriptState state, int guard) { AbsentOps.absent("ta.aod"); }
	static void apy(ScriptState state, int guard) { AbsentOps.absent("ta.apy"); }
	/**
	 * This is an active form with the same list choice as the others, and no pop happens before
	 * applyFilterState runs.
	 */
	static void eg(ScriptState state, int guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; DirectoryFileFilter.applyFilterState(slot.slot, slot.index, state, 2143866461); }
	static void gz(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; RenderBenchmark.applyMoveTarget(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, (byte) 47); }
	/**
	 * Like kv.jv, this passes no modelCaches entry, so the popped id reaches the worker only
	 * through the looked-up component.
	 */
	static void kn(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ArchiveLoader2.runOpCall(SceneObjectList.getWidgetById(id, (short) 0), state, 2071163480); }
}
final class tb {
	static void are(ScriptState state, int guard) { AbsentOps.absent("tb.are"); }
	static void wc(ScriptState state, int guard) { AbsentOps.absent("tb.wc"); }
}
final class tm {
	static void aac(ScriptState state, int guard) { AbsentOps.absent("tm.aac"); }
	static void aaf(ScriptState state, byte guard) { AbsentOps.absent("tm.aaf"); }
	static void aqa(ScriptState state, int guard) { AbsentOps.absent("tm.aqa"); }
}
final class ur {
	static void ags(ScriptState state, int guard) { AbsentOps.absent("ur.ags"); }
	static void amg(ScriptState state, int guard) { AbsentOps.absent("ur.amg"); }
	static void aso(ScriptState state, int guard) { AbsentOps.absent("ur.aso"); }
	static void zy(ScriptState state, int guard) { AbsentOps.absent("ur.zy"); }
}
final class us { static void bw(ScriptState state, int guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; SoftCachedValue.executeStackOp(slot.slot, slot.index, state, -1537226099); } }
final class v {
	static void agr(ScriptState state, int guard) { AbsentOps.absent("v.agr"); }
	static void ajo(ScriptState state, byte guard) { AbsentOps.absent("v.ajo"); }
	static void kq(ScriptState state, byte guard) { AbsentOps.absent("v.kq"); }
	static void na(ScriptState state, byte guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; ReflectionCache.setFieldString(slot.slot, slot.index, state, -1404616494); }
}
final class va { static void ail(ScriptState state, byte guard) { AbsentOps.absent("va.ail"); } }
final class vc {
	static void am(ScriptState state, int guard) { AbsentOps.absent("vc.am"); }
	static void dv(ScriptState state, byte guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; Pinger.popWidgetValue(slot.slot, slot.index, state, 731574230); }
}
final class vd { static void uc(ScriptState state, short guard) { AbsentOps.absent("vd.uc"); } }
final class vl { static void ig(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; AnimatedSprite.setTargetTexture(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, -207115859); } }
final class vm {
	static void ki(ScriptState state, byte guard) { AbsentOps.absent("vm.ki"); }
	static void lw(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; ParticleType.setStringFromStack(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, 1800986827); }
}
final class vo { static void ahk(ScriptState state, byte guard) { AbsentOps.absent("vo.ahk"); } }
final class vp {
	static void bh(ScriptState state, byte guard) { AbsentOps.absent("vp.bh"); }
	static void rx(ScriptState state, int guard) { AbsentOps.absent("vp.rx"); }
}
final class vq {
	static void aoc(ScriptState state, int guard) { AbsentOps.absent("vq.aoc"); }
	static void qo(ScriptState state, int guard) { AbsentOps.absent("vq.qo"); }
}
final class vr {
	static void aft(ScriptState state, byte guard) { AbsentOps.absent("vr.aft"); }
	static void amp(ScriptState state, int guard) { AbsentOps.absent("vr.amp"); }
}
final class vu {
	static void ji(ScriptState state, byte guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; ScriptOps5.setEmOffset(slot.slot, slot.index, state, 2102114990); }
	static void lk(ScriptState state, short guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; ModelCache.readLabel(slot.slot, slot.index, state, (byte) 0); }
}
final class vy { static void ya(ScriptState state, byte guard) { AbsentOps.absent("vy.ya"); } }
final class vz {
	static void alg(ScriptState state, byte guard) { AbsentOps.absent("vz.alg"); }
	/**
	 * This forwards to TimeState.loadFallbackLabel with the state alone, and the guard is dropped.
	 */
	static void w(ScriptState state, int guard) { TimeState.loadFallbackLabel(state); }
	static void we(ScriptState state, int guard) { AbsentOps.absent("vz.we"); }
}
final class w {
	static void aio(ScriptState state, int guard) { AbsentOps.absent("w.aio"); }
	static void akb(ScriptState state, int guard) { AbsentOps.absent("w.akb"); }
}
final class wi {
	static void kt(ScriptState state, int guard) { AbsentOps.absent("wi.kt"); }
	static void qn(ScriptState state, int guard) { AbsentOps.absent("wi.qn"); }
	static void zq(ScriptState state, int guard) { AbsentOps.absent("wi.zq"); }
}
final class wj {
	static void aoe(ScriptState state, int guard) { AbsentOps.absent("wj.aoe"); }
	static void arx(ScriptState state, int guard) { AbsentOps.absent("wj.arx"); }
	/**
	 * This forwards to TimeState.invokeConditionMet with the state alone, and the guard is
	 * dropped.
	 */
	static void m(ScriptState state, byte guard) { TimeState.invokeConditionMet(state); }
	static void yr(ScriptState state, int guard) { AbsentOps.absent("wj.yr"); }
}
final class wn {
	static void aba(ScriptState state, int guard) { AbsentOps.absent("wn.aba"); }
	static void avb(ScriptState state, byte guard) { AbsentOps.absent("wn.avb"); }
}
final class wo {
	static void amn(ScriptState state, int guard) { AbsentOps.absent("wo.amn"); }
	static void apr(ScriptState state, int guard) { AbsentOps.absent("wo.apr"); }
}
final class ws { static void aoj(ScriptState state, byte guard) { AbsentOps.absent("ws.aoj"); } }
final class ww { static void bn(ScriptState state, short guard) { AbsentOps.absent("ww.bn"); } }
final class wx { static void vu(ScriptState state, int guard) { AbsentOps.absent("wx.vu"); } }
final class x { static void tm(ScriptState state, byte guard) { AbsentOps.absent("x.tm"); } }
final class xj { static void amt(ScriptState state, int guard) { AbsentOps.absent("xj.amt"); } }
final class xy {
	static void atb(ScriptState state, int guard) { AbsentOps.absent("xy.atb"); }
	static void ms(ScriptState state, int guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; BitFlags2.setText(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, 1652822752); }
}
final class xz { static void anp(ScriptState state, int guard) { AbsentOps.absent("xz.anp"); } }
final class y {
	static void bl(ScriptState state, byte guard) { AbsentOps.absent("y.bl"); }
	static void ia(ScriptState state, int guard) { WidgetSlot slot = state.running ? state.readyList : state.pendingList; ClientUtils2.setPosition(slot.slot, slot.index, state, 710464363); }
}
final class ya { static void agk(ScriptState state, int guard) { AbsentOps.absent("ya.agk"); } }
final class yp {
	static void anj(ScriptState state, short guard) { AbsentOps.absent("yp.anj"); }
	static void pq(ScriptState state, byte guard) { int id = state.intStack[(state.stackPointer -= -795909107) * 291343045]; FrameBase.pushStringArg(SceneObjectList.getWidgetById(id, (short) 0), SlotTable.modelCaches[id >> 16], state, (byte) -45); }
}
final class zh { static void aru(ScriptState state, int guard) { AbsentOps.absent("zh.aru"); } }
final class zi { static void apt(ScriptState state, short guard) { AbsentOps.absent("zi.apt"); } }
final class zj { static void any(ScriptState state, byte guard) { AbsentOps.absent("zj.any"); } }
final class zk { static void ajc(ScriptState state, byte guard) { AbsentOps.absent("zk.ajc"); } }
final class zs { static void aqs(ScriptState state, byte guard) { AbsentOps.absent("zs.aqs"); } }

/**
 * The render modes ModeDispatcher builds (slots 1 to 9). Their own bodies are absent from the tree
 * (only SphereEnvironmentPass, whose slot the tree does not show, survives), so each does the plain
 * fixed-function pass on texture unit 0: enable and disable leave the unit in its default modulate
 * combine (GL_MODULATE 8448 for colour and alpha), setParameters keeps the two values the
 * dispatcher passes, and apply binds the texture and sets its combine mode as GlRenderer's own
 * fallback does (bindTexture, setCombineMode). Each mode's specific effect (what the two
 * parameters select, what the shared resources hold) cannot be told from the tree. The members
 * the dispatcher never calls do the same step as their SphereEnvironmentPass twins.
 */
abstract class AbsentRenderMode extends RenderMode {
	final String name;
	int primary;
	int secondary;
	/**
	 * The field starts false, so isActive reports false until enable or one of its aliases has run
	 * at least once.
	 */
	boolean active;

	/**
	 * Each subclass passes its own simple class name. The name is fixed at construction and never
	 * changes afterwards.
	 */
	AbsentRenderMode(GlRenderer renderer, String name) {
		super(renderer);
		this.name = name;
	}

	@Override
	void reset() {
		// reset, flush and release all end in disable. Each one leaves unit 0 active with the
		// modulate pair and sets active to false.
		disable();
	}

	@Override
	void enable(boolean flag) {
		// Unit 0 is selected before the modes are set. The modulate pair therefore lands on unit 0
		// even if another unit was active when the mode was switched on.
		renderer.setActiveTexture(0);
		// Both colour and alpha go to GL_MODULATE (8448). disable writes the same pair on the same
		// unit, so enable and disable differ only in the active flag they leave behind.
		renderer.setTexEnvModesCached(8448, 8448);
		active = true;
	}

	@Override
	void configure(boolean flag) {
		// This sets no texture unit first, unlike enable and disable. It writes the modulate pair
		// on whichever unit is active at the time of the call. setOption and refresh come through
		// here with the same effect, and so do FlatRenderMode's three resend methods.
		renderer.setTexEnvModesCached(8448, 8448);
	}

	@Override
	void disable() {
		renderer.setActiveTexture(0);
		renderer.setTexEnvModesCached(8448, 8448);
		active = false;
	}

	@Override
	void setEnabled(boolean flag) {
		// The flag is ignored here. setEnabled(false) still turns the mode on and leaves active
		// true, so a caller that means to switch the mode off has to call disable, reset, flush or
		// release instead.
		enable(flag);
	}

	@Override
	void setParameters(int primary, int secondary) {
		// These values are only stored. The plain pass draws the same way whatever they hold, so
		// any pair, including zeros or negatives, is accepted.
		this.primary = primary;
		this.secondary = secondary;
	}

	@Override
	boolean isActive() {
		return active;
	}

	@Override
	void toggle(boolean flag) {
		// The flag is ignored, as in setEnabled: toggle always turns the mode on and never flips
		// it off.
		enable(flag);
	}

	@Override
	void setState(boolean flag) {
		// The flag is ignored: setState(false) still turns the mode on.
		enable(flag);
	}

	@Override
	void setOption(boolean flag) {
		// The flag is ignored. This only rewrites the modulate pair on the active unit and leaves
		// active unchanged.
		configure(flag);
	}

	@Override
	void prepare(BaseTexture renderbuffer, int i) {
		// This hands straight to apply, so prepare and apply cannot differ.
		apply(renderbuffer, i);
	}

	@Override
	void flush() {
		disable();
	}

	@Override
	boolean isSupported() {
		// the plain pass needs nothing past what the toolkit was made with
		return true;
	}

	@Override
	void refresh(boolean flag) {
		// The flag is ignored. As with setOption, active is left unchanged.
		configure(flag);
	}

	@Override
	void resize(int width, int height) {
		// Width and height land in primary and secondary. A resize therefore overwrites whatever
		// setParameters last stored: resize(800, 600) leaves primary 800 and secondary 600.
		setParameters(width, height);
	}

	@Override
	void release() {
		disable();
	}

	@Override
	void process(BaseTexture renderbuffer, int i) {
		// This hands straight to apply, so process and apply cannot differ.
		apply(renderbuffer, i);
	}

	@Override
	void update(boolean flag) {
		// The flag is ignored: update always turns the mode on.
		enable(flag);
	}

	@Override
	void apply(BaseTexture renderbuffer, int i) {
		// The texture is bound first, then i goes straight to setCombineMode. prepare and process
		// both route here with the same two arguments, so all three calls behave identically.
		renderer.bindTexture(renderbuffer);
		renderer.setCombineMode(i);
	}
}

/**
 * This mode is built without ModeResources, yet it behaves exactly like the modes that take them,
 * since those only store theirs.
 */
final class SimpleRenderMode extends AbsentRenderMode { SimpleRenderMode(GlRenderer renderer) { super(renderer, "SimpleRenderMode"); } }
/**
 * The resources are only stored. The mode draws through the renderer given to its constructor, and
 * a null resources argument is kept as it is without failing.
 */
final class SharedRenderMode extends AbsentRenderMode { final ModeResources resources; SharedRenderMode(GlRenderer renderer, ModeResources resources) { super(renderer, "SharedRenderMode"); this.resources = resources; } }
final class AdvancedRenderMode extends AbsentRenderMode { final ModeResources resources; AdvancedRenderMode(GlRenderer renderer, ModeResources resources) { super(renderer, "AdvancedRenderMode"); this.resources = resources; } }
final class BlendedRenderMode extends AbsentRenderMode { final ModeResources resources; BlendedRenderMode(GlRenderer renderer, ModeResources resources) { super(renderer, "BlendedRenderMode"); this.resources = resources; } }
final class PlainRenderMode extends AbsentRenderMode { PlainRenderMode(GlRenderer renderer) { super(renderer, "PlainRenderMode"); } }
final class MaskRenderMode extends AbsentRenderMode { MaskRenderMode(GlRenderer renderer) { super(renderer, "MaskRenderMode"); } }
final class ExtendedRenderMode extends AbsentRenderMode { final ModeResources resources; ExtendedRenderMode(GlRenderer renderer, ModeResources resources) { super(renderer, "ExtendedRenderMode"); this.resources = resources; } }
final class EnhancedRenderMode extends AbsentRenderMode { final ModeResources resources; EnhancedRenderMode(GlRenderer renderer, ModeResources resources) { super(renderer, "EnhancedRenderMode"); this.resources = resources; } }
/**
 * Mode 3. GlRenderer calls apply, updateView and updateSlot only while a program is bound
 * (programActive, bufferBindingActive), to hand it the matrices and the slot's entity; the plain
 * pass binds no program and reads the matrices from GL's own state, so the three resend the
 * mode's unit state while the mode is on (the program upload itself is absent from the tree).
 */
final class FlatRenderMode extends AbsentRenderMode {
	/**
	 * The constructor adds nothing of its own. The mode starts inactive, like every other plain
	 * mode.
	 */
	FlatRenderMode(GlRenderer renderer) { super(renderer, "FlatRenderMode"); }
	/**
	 * This does nothing unless the mode is on. When active is true, it rewrites the modulate pair
	 * on the currently active unit. Calling it again while the mode is on repeats the same write,
	 * so repeated calls change nothing further.
	 */
	void apply() { if (active) configure(true); }
	/**
	 * Same rule as apply(): this only acts while active is true, and its effect is identical.
	 */
	void updateView() { if (active) configure(true); }
	/**
	 * Same rule as apply(): this only acts while active is true, and its effect is identical.
	 */
	void updateSlot() { if (active) configure(true); }
}
/**
 * The textures and programs the resource-sharing render modes (2, 4, 5, 8, 9) are built with:
 * absent from the tree. The plain passes share only the renderer they draw through.
 */
final class ModeResources {
	/**
	 * This is the only thing the resources hold. The modes built with them keep the object but
	 * draw through the renderer passed to their own constructors.
	 */
	final GlRenderer renderer;
	ModeResources(GlRenderer renderer) { this.renderer = renderer; }
}

/** Debug command 17's action: absent from the tree; the command fails, and runDebugCommand logs it. */
final class DebugAction { static void run(byte guard) { AbsentOps.absent("DebugAction.run"); } }
/** ItemKind.flushVars' callee: absent from the tree. */
final class VarStore { static void flush(int id, int guard) { AbsentOps.absent("VarStore.flush"); } }
/** The widget event op OpHandlers and PositionHolder dispatch to (guard 16777472 at both): absent from the tree. */
final class EventDispatcher { static void dispatchEvent(SlotTable widget, EntryTable table, ScriptState state, int guard) { AbsentOps.absent("EventDispatcher.dispatchEvent"); } }
/** The value EvalContext.pushDefault pushes: its source is absent from the tree. */
final class ByteArrays { static int fetchValue(int guard) { throw AbsentOps.absent("ByteArrays.fetchValue"); } }
/** The cache OpHandlers.resetCache's script op clears: absent from the tree (cache is its one instance). */
final class Widgets {
	/**
	 * This is the single instance. Any clear call on it throws, so the cache-reset op always fails
	 * with this name.
	 */
	static final Widgets cache = new Widgets();
	/**
	 * The guard is not read. The method throws before anything changes.
	 */
	void clear(int guard) { AbsentOps.absent("Widgets.cache.clear"); }
}

/** client.cachedModelLoader: debug command 9's session reset clears it; what it caches is absent. */
final class CachedModelLoader { void clear(byte guard) { AbsentOps.absent("client.cachedModelLoader.clear"); } }

/** client.debugHandler: debug command 9 runs it; its effect is absent. */
final class DebugHandler { void handle(int guard) { AbsentOps.absent("client.debugHandler.handle"); } }

/** client.pendingFrame: the mode setting op flushes it after sending; what it holds is absent. */
final class PendingFrame { void flush(byte guard) { AbsentOps.absent("client.pendingFrame.flush"); } }

/** client.inputState: the input-mode op (EntityDefinition2) clears it after dropping the queued events; what it holds is absent. */
final class InputState { void clear(byte guard) { AbsentOps.absent("client.inputState.clear"); } }

/** client.interfaceHandler: the interface-option op (Base64Helper) closes every interface through it; how is absent. */
final class InterfaceCloser { void closeAll(byte guard) { AbsentOps.absent("client.interfaceHandler.closeAll"); } }
/**
 * Script op 306 (CounterModeA.handleUpdate) on the running script's current component: its
 * handler (called as Base64Alphabet.dispatch, a name no file declares with this form) is absent.
 * Its by-id form by place is op 373 (place 174; 306 stands at 59), which runs
 * DateFormats.setStringOperand; that worker's tag fb.lu is an l-name where the pair's handlers are
 * c-names (aia.cn, xi.cp), as the l-group's string workers are, so it is not joined here.
 */
final class CurrentComponentOp { static void dispatch(SlotTable widget, EntryTable table, ScriptState state, int guard) { AbsentOps.absent("Base64Alphabet.dispatch"); } }
/**
 * Widget op 678 by id (ScriptHelper.executeSetEntry, first called as Draw.executeForWidget; place
 * 178 of ObjectType's order) and its active form op 1068 (PlayerStateType.opPlaySound, place 63).
 * They once ran ScanState.setPainter and Actor.runScriptB, the workers of ops 833 (place 66, first
 * called as ScanState's) and 714 (place 185, first called as Actor's). The tree holds no body for
 * this pair, so both fail, naming it.
 */
final class Draw { static void executeForWidget(SlotTable widget, EntryTable table, ScriptState state, int guard) { AbsentOps.absent("Draw.executeForWidget"); } }
/**
 * Widget op 433 by id (Skill.callEffect, first called as WidgetActions.runWidgetAction; place 189)
 * and its active form op 156 (HuffmanCodec.executeCall, place 74). They once ran
 * LoadTracker.setFieldFromStack and DirectoryFileFilter.applyFilterState, the workers of ops 891
 * (place 76, first called as EventQueue2.setFieldFromStack) and 479 (place 186, first called as
 * WidgetEvents.applyFilterState). The tree holds no body for this pair, so both fail, naming it.
 */
final class WidgetActions { static void runWidgetAction(SlotTable widget, EntryTable table, ScriptState state, int guard) { AbsentOps.absent("WidgetActions.runWidgetAction"); } }
