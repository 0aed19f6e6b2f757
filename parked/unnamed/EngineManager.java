package unnamed;

/**
 * Static holder for a single engine instance. Every method except the two initializers does
 * nothing, or returns false or null, while engine is null. The class is never instantiated.
 */
public class EngineManager {
	/**
	 * Null until initialize or initialize2 runs, and null again after release or releaseAlt.
	 * Nothing else here assigns it, and no reads or writes of it take a lock.
	 */
	static je engine = null;
	
	/**
	 * Returns true when the two ids are equal, or when walking o() from one entry reaches the
	 * other. Returns false when there is no engine, or when z gives null.
	 */
	public static boolean isLinked(int firstId, int secondId) {
		// Both the engine and the result of z are required. Without either one, no pair counts as
		// linked, not even equal ids.
		if (null == engine || engine.z(1448247006) == null)
			return false;
		// Equal ids return true before any lookup, so an id with no entry is still linked to
		// itself.
		if (firstId == secondId)
			return true;
		// The two lookups differ only in their trailing constant argument. Neither result is
		// null-checked before the walks.
		kb first = engine.z(1448247006).f(firstId, 912807532);
		kb second = engine.z(1448247006).f(secondId, 897068605);
		// Walk the ring from each side looking for the other entry
		kb current = first;
		// This walk returns false as soon as it arrives back at first. So the second walk runs
		// only when this one ended on a null link, or when first itself was null.
		while (current != null) {
			// The step comes before the comparisons, so the starting entry is never compared with
			// second. Equal ids are already handled above.
			current = current.o(-624120946);
			if (current == second)
				return true;
			if (current == first)
				return false;
		}
		// The reverse walk catches the case where second's chain leads to first, but first's chain
		// ran into null before reaching second.
		current = second;
		while (null != current) {
			current = current.o(-47884911);
			if (first == current)
				return true;
			// Coming back round to second means first is not on this chain. Breaking out gives the
			// same false result as line 31.
			if (current == second)
				break;
		}
		// Reached when the reverse walk hits null or closes its loop without meeting first.
		return false;
	}
	
	/**
	 * Picks the engine type from source.p by == comparison. jq.w gives aeh and jq.p_2 gives aem.
	 * Any other value throws, and engine keeps its previous value.
	 */
	public static void initialize(uj source) {
		// An existing engine is overwritten here without m() being called on it. Call release
		// first if that is needed.
		if (jq.w == source.p)
			engine = new aeh(source);
		else if (source.p == jq.p_2)
			engine = new aem(source);
		else
			throw new RuntimeException();
	}
	
	/**
	 * Calls m before clearing the field. If m throws, engine stays set and a later call will try
	 * again. Repeated calls after success do nothing. This differs from releaseAlt only in the
	 * short passed to m.
	 */
	public static void release() {
		if (engine != null) {
			engine.m((short) -31245);
			// Cleared only after m returns, so every method here sees either a live engine or
			// null.
			engine = null;
		}
	}
	
	/**
	 * Same as release except for the short passed to m.
	 */
	public static void releaseAlt() {
		if (engine != null) {
			engine.m((short) 17752);
			engine = null;
		}
	}
	
	/**
	 * Calls p on the engine, or does nothing without one. This differs from reset only in the byte
	 * argument.
	 */
	public static void refresh() {
		if (engine != null)
			engine.p((byte) 40);
	}
	
	/**
	 * Always throws, so no instance can be made through this constructor. Everything here is
	 * static.
	 */
	EngineManager() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Same as refresh except for the byte passed to p.
	 */
	public static void reset() {
		if (engine != null)
			engine.p((byte) -2);
	}
	
	/**
	 * Body identical to initialize. The same source.p values map to the same engine types, and
	 * anything else throws, so change the two together.
	 */
	public static void initialize2(uj source) {
		if (jq.w == source.p)
			engine = new aeh(source);
		else if (source.p == jq.p_2)
			engine = new aem(source);
		else
			throw new RuntimeException();
	}
	
	/**
	 * Passes all four arguments to w on z's result, and silently drops them when there is no
	 * engine. Unlike isLinked, this does not check z's result, so it must be non-null whenever
	 * engine is set.
	 */
	public static void enqueue(int first, int second, float value, jv target) {
		if (null != engine)
			engine.z(1448247006).w(first, second, value, target, 93799055);
	}
	
	/**
	 * Same as enqueue except for the final int given to w.
	 */
	public static void enqueueB(int first, int second, float value, jv target) {
		if (null != engine)
			engine.z(1448247006).w(first, second, value, target, 1506393844);
	}
	
	/**
	 * Same as enqueue except for the final int given to w.
	 */
	public static void enqueueC(int first, int second, float value, jv target) {
		if (null != engine)
			engine.z(1448247006).w(first, second, value, target, -117129196);
	}
	
	/**
	 * Returns null when there is no engine, so callers must handle null. With direct set it builds
	 * td and ignores extra. Otherwise it builds se, which also receives extra.
	 */
	public static tw create
		(nf source, int id, sv options, boolean direct, ef extra) {
		if (engine != null) {
			// extra is not passed on this path.
			if (direct)
				return new td(source, id, engine, options);
			return new se(source, id, engine, options, extra);
		}
		return null;
	}
	
	// Dispatches one script instruction by its opcode
	static final void execute(ph instruction, vt state, short i)
		throws aji, ajy {
		// Only RuntimeException is caught and rethrown through afi.w with this method's label. The
		// declared aji and ajy, and anything else that is not a RuntimeException, propagate
		// unchanged.
		try {
			// The product is computed in int arithmetic, so it wraps on overflow instead of
			// failing. It must land exactly on a case label. Labels run from 0 to 1147 with gaps
			// at 253, 569, 667, 911 and 1123. Those gaps, and anything outside the range, go to
			// default.
			switch (instruction.ari * 1064772711) {
				// Each case passes only state to its handler and breaks. No handler's result is
				// used here, and no case falls through into the next.
				case 0:
					qm.gg(state, 482917934);
					break;
				case 1:
					ak.cf(state, 1163000453);
					break;
				case 2:
					ps.ub(state, 1730729997);
					break;
				case 3:
					dn.afu(state, -2124328605);
					break;
				case 4:
					tl.xr(state, (byte) 9);
					break;
				case 5:
					nw.afz(state, -1107834616);
					break;
				case 6:
					dc.i(state, 1042600645);
					break;
				case 7:
					oa.aow(state, (byte) 1);
					break;
				case 8:
					p.j(state, 928421458);
					break;
				case 9:
					ne.rh(state, -1898450951);
					break;
				case 10:
					eg.yh(state, -1317903056);
					break;
				case 11:
					qq.md(state, -1819479882);
					break;
				case 12:
					eh.cs(state, 928882115);
					break;
				case 13:
					rz.wt(state, -1125773681);
					break;
				case 14:
					px.gl(state, 1343204844);
					break;
				case 15:
					ky.u(state, -1453617610);
					break;
				case 16:
					nl.lf(state, 952223789);
					break;
				case 17:
					hf.ur(state, -1717030741);
					break;
				case 18:
					nn.xf(state, (byte) 2);
					break;
				case 19:
					ps.xt(state, (byte) -10);
					break;
				case 20:
					cr.sc(state, (byte) -103);
					break;
				case 21:
					lb.ast(state, 970541400);
					break;
				case 22:
					rr.in(state, -1747306394);
					break;
				case 23:
					rh.ys(state, 2018264715);
					break;
				case 24:
					sl.akf(state, -238216432);
					break;
				case 25:
					yn.mu(state, (byte) 19);
					break;
				case 26:
					rb.apn(state, 1378355313);
					break;
				case 27:
					lo.sr(state, (byte) 27);
					break;
				case 28:
					eq.py(state, 1986401229);
					break;
				case 29:
					o.ou(state, -2053984241);
					break;
				case 30:
					gb.nj(state, 1984921284);
					break;
				case 31:
					f.acb(state, 15235754);
					break;
				case 32:
					m.jh(state, (byte) -21);
					break;
				case 33:
					ahb.apq(state, -470594729);
					break;
				case 34:
					hg.ma(state, (short) 256);
					break;
				case 35:
					op.aqf(state, -469838906);
					break;
				case 36:
					rb.ang(state, -1709278090);
					break;
				case 37:
					cq.za(state, (byte) -5);
					break;
				case 38:
					vy.ya(state, (byte) 126);
					break;
				case 39:
					sl.ip(state, (byte) 41);
					break;
				case 40:
					de.yz(state, (byte) 1);
					break;
				case 41:
					ab.se(state, 775684187);
					break;
				case 42:
					qs.anm(state, -563193514);
					break;
				case 43:
					nf.amh(state, -736571652);
					break;
				case 44:
					ua.acd(state, (byte) -64);
					break;
				case 45:
					ax.dn(state, -1815216775);
					break;
				case 46:
					rg.hq(state, -461473445);
					break;
				case 47:
					oo.alp(state, -1457634753);
					break;
				case 48:
					akc.act(state, -326209521);
					break;
				case 49:
					sy.aku(state, (short) 13517);
					break;
				case 50:
					wd.zu(state, 1993711582);
					break;
				case 51:
					yc.agt(state, -376352362);
					break;
				case 52:
					jq.dc(state, (byte) 4);
					break;
				case 53:
					vz.we(state, 1204999816);
					break;
				case 54:
					agw.aqk(state, (byte) -25);
					break;
				case 55:
					yu.asr(state, (byte) 12);
					break;
				case 56:
					di.aha(state, (byte) -68);
					break;
				case 57:
					cf.atu(state, -1366320605);
					break;
				case 58:
					ks.asd(state, (byte) -71);
					break;
				case 59:
					oe.f(state, -1703708973);
					break;
				case 60:
					rm.akq(state, -1555300554);
					break;
				case 61:
					so.lh(state, 745565279);
					break;
				case 62:
					anv.dh(state, (byte) -13);
					break;
				case 63:
					yp.anj(state, (short) 13192);
					break;
				case 64:
					cr.id(state, 283628502);
					break;
				case 65:
					ha.kh(state, (byte) 8);
					break;
				case 66:
					t.agf(state, (byte) 124);
					break;
				case 67:
					eu.atc(state, 323392186);
					break;
				case 68:
					aml.aif(state, 1262521981);
					break;
				case 69:
					ww.bn(state, (short) -26872);
					break;
				case 70:
					vq.aoc(state, -648120082);
					break;
				case 71:
					ht.ahx(state, (byte) -11);
					break;
				case 72:
					ob.akx(state, -1423825440);
					break;
				case 73:
					yd.avt(state, 1424007449);
					break;
				case 74:
					fx.aop(state, (byte) -51);
					break;
				case 75:
					fq.akh(state, 470491494);
					break;
				case 76:
					lx.jz(state, 609415676);
					break;
				case 77:
					ze.air(state, (byte) 38);
					break;
				case 78:
					tf.ct(state, 652691488);
					break;
				case 79:
					xv.ajq(state, 213788263);
					break;
				case 80:
					qc.pj(state, -1717943901);
					break;
				case 81:
					nc.wb(state, -1217975539);
					break;
				case 82:
					hc.aaj(state, 1232767268);
					break;
				case 83:
					tf.jg(state, -346799950);
					break;
				case 84:
					kz.vo(state, 1866977913);
					break;
				case 85:
					qk.zh(state, 146052216);
					break;
				case 86:
					uu.adj(state, (byte) 5);
					break;
				case 87:
					gr.agy(state, -1428375736);
					break;
				case 88:
					gj.cj(state, -757497185);
					break;
				case 89:
					nk.gw(state, 1429249461);
					break;
				case 90:
					tf.ati(state, (byte) 109);
					break;
				case 91:
					amg.aja(state, -1547856151);
					break;
				case 92:
					el.aax(state, (byte) -24);
					break;
				case 93:
					ku.lz(state, (byte) 69);
					break;
				case 94:
					ua.avi(state, (byte) 56);
					break;
				case 95:
					zm.ah(state, 366049306);
					break;
				case 96:
					ab.ve(state, -1733079667);
					break;
				case 97:
					hn.aju(state, -803240994);
					break;
				case 98:
					ei.xq(state, (short) -26145);
					break;
				case 99:
					ko.asn(state, -1371207766);
					break;
				case 100:
					gp.ata(state, -385698699);
					break;
				case 101:
					rd.adz(state, 1250709779);
					break;
				case 102:
					ug.jo(state, (byte) 60);
					break;
				case 103:
					zs.aqs(state, (byte) -118);
					break;
				case 104:
					qm.af(state, (byte) -6);
					break;
				case 105:
					rh.g(state, (byte) -26);
					break;
				case 106:
					agl.qh(state, (byte) 0);
					break;
				case 107:
					fh.aqj(state, 1489588197);
					break;
				case 108:
					aa.d(state, (byte) 2);
					break;
				case 109:
					uu.ahq(state, 224262212);
					break;
				case 110:
					rd.aqp(state, (byte) -92);
					break;
				case 111:
					aim.adm(state, (byte) -62);
					break;
				case 112:
					acg.ajj(state, (short) 255);
					break;
				case 113:
					ai.sh(state, (short) 14578);
					break;
				case 114:
					m.aer(state, 1858550581);
					break;
				case 115:
					aia.ajd(state, -1687561616);
					break;
				case 116:
					vz.alg(state, (byte) 0);
					break;
				case 117:
					nd.cw(state, -2143863379);
					break;
				case 118:
					wf.em(state, -946953167);
					break;
				case 119:
					qa.avg(state, (byte) -23);
					break;
				case 120:
					abw.xs(state, 1166845209);
					break;
				case 121:
					ki.ay(state, -1354293830);
					break;
				case 122:
					ahw.aeh(state, (byte) -22);
					break;
				case 123:
					ob.eq(state, -1424405957);
					break;
				case 124:
					fa.aoa(state, (byte) -34);
					break;
				case 125:
					rm.x(state, -2081914471);
					break;
				case 126:
					gi.ru(state, 889875885);
					break;
				case 127:
					na.alc(state, (byte) 62);
					break;
				case 128:
					fj.avr(state, (byte) 108);
					break;
				case 129:
					qs.be(state, 699113283);
					break;
				case 130:
					sd.arn(state, 2090761758);
					break;
				case 131:
					hl.yl(state, -2065395743);
					break;
				case 132:
					ht.lp(state, 2082533295);
					break;
				case 133:
					mw.aqt(state, -863430487);
					break;
				case 134:
					p.oi(state, -1914191544);
					break;
				case 135:
					wj.yr(state, -1745625726);
					break;
				case 136:
					ke.mc(state, (byte) -83);
					break;
				case 137:
					ak.abt(state, -198678763);
					break;
				case 138:
					aih.sk(state, -1203279248);
					break;
				case 139:
					km.aje(state, 1128459198);
					break;
				case 140:
					nh.ack(state, -738689223);
					break;
				case 141:
					lb.aom(state, 447252618);
					break;
				case 142:
					ts.zv(state, (byte) -16);
					break;
				case 143:
					c.ago(state, 1073741823);
					break;
				case 144:
					hl.avd(state, -1411067950);
					break;
				case 145:
					qt.vb(state, -1846632709);
					break;
				case 146:
					nm.qb(state, 1928236526);
					break;
				case 147:
					qp.aqy(state, (byte) -42);
					break;
				case 148:
					agv.apa(state, 318279);
					break;
				case 149:
					cp.bz(state, -178740179);
					break;
				case 150:
					gw.h(state, (byte) 2);
					break;
				case 151:
					ht.acz(state, -983308479);
					break;
				case 152:
					oe.afo(state, 1057816949);
					break;
				case 153:
					vg.ahj(state, -1980839772);
					break;
				case 154:
					eg.fn(state, -2003312946);
					break;
				case 155:
					br.zf(state, (byte) 115);
					break;
				case 156:
					gq.ea(state, (byte) -63);
					break;
				case 157:
					qd.acq(state, 257907688);
					break;
				case 158:
					tq.lo(state, 1322763640);
					break;
				case 159:
					dd.sw(state, (byte) -22);
					break;
				case 160:
					dl.wp(state, -1490578591);
					break;
				case 161:
					oe.ajb(state, 523141600);
					break;
				case 162:
					ry.aen(state, -1527528064);
					break;
				case 163:
					ace.acn(state, 544512014);
					break;
				case 164:
					ff.mi(state, -1261082383);
					break;
				case 165:
					ql.aut(state, -365746051);
					break;
				case 166:
					vh.ye(state, (byte) 74);
					break;
				case 167:
					hw.oy(state, (byte) 0);
					break;
				case 168:
					ub.ahw(state, -890369362);
					break;
				case 169:
					eh.ace(state, 1370415365);
					break;
				case 170:
					afg.aog(state, -1882233531);
					break;
				case 171:
					ra.xp(state, -1151693790);
					break;
				case 172:
					dz.aob(state, 429612422);
					break;
				case 173:
					v.ajo(state, (byte) -1);
					break;
				case 174:
					up.afp(state, (byte) -112);
					break;
				case 175:
					tv.abw(state, -2013518553);
					break;
				case 176:
					ri.ja(state, -202109902);
					break;
				case 177:
					kh.ph(state, 53696901);
					break;
				case 178:
					q.ade(state, (byte) 41);
					break;
				case 179:
					fp.ls(state, 597987875);
					break;
				case 180:
					tc.asl(state, -1865165664);
					break;
				case 181:
					ky.aak(state, -2113906293);
					break;
				case 182:
					aiz.pt(state, -367474009);
					break;
				case 183:
					mt.aql(state, (byte) -27);
					break;
				case 184:
					ky.aov(state, -793210991);
					break;
				case 185:
					cp.oz(state, 1956323899);
					break;
				case 186:
					uy.qz(state, 1881012869);
					break;
				case 187:
					kx.atk(state, (byte) -81);
					break;
				case 188:
					ta.aka(state, (byte) -96);
					break;
				case 189:
					kx.aub(state, -467338229);
					break;
				case 190:
					ub.aug(state, (byte) 0);
					break;
				case 191:
					ot.ax(state, (byte) -74);
					break;
				case 192:
					fh.avn(state, 1767320392);
					break;
				case 193:
					re.zb(state, 2103163537);
					break;
				case 194:
					pj.aox(state, -1437126193);
					break;
				case 195:
					aee.iy(state, (short) -15267);
					break;
				case 196:
					vd.uc(state, (short) -4856);
					break;
				case 197:
					mx.cy(state, -1965905305);
					break;
				case 198:
					ak.auy(state, 952032449);
					break;
				case 199:
					pi.aap(state, 2038241882);
					break;
				case 200:
					yr.aev(state, 1849887945);
					break;
				case 201:
					nm.abf(state, 1135891893);
					break;
				case 202:
					x.tm(state, (byte) 1);
					break;
				case 203:
					ev.aep(state, 900886759);
					break;
				case 204:
					jb.ath(state, -1122266820);
					break;
				case 205:
					gq.asp(state, (byte) 100);
					break;
				case 206:
					ws.aoj(state, (byte) -45);
					break;
				case 207:
					nd.akn(state, (byte) 115);
					break;
				case 208:
					da.ahm(state, -1824025947);
					break;
				case 209:
					aek.ch(state, (short) 255);
					break;
				case 210:
					jq.aik(state, -1331558539);
					break;
				case 211:
					ml.ne(state, (byte) 1);
					break;
				case 212:
					ge.ajs(state, -1776793374);
					break;
				case 213:
					alr.ane(state, -1415559961);
					break;
				case 214:
					oo.adr(state, (byte) 53);
					break;
				case 215:
					afh.a(state, 2046566437);
					break;
				case 216:
					h.ahz(state, (byte) -1);
					break;
				case 217:
					ah.afa(state, 1813968496);
					break;
				case 218:
					ahm.abi(state, 600435810);
					break;
				case 219:
					nw.acv(state, (byte) -29);
					break;
				case 220:
					gs.aqo(state, 877487272);
					break;
				case 221:
					q.acc(state, -581313726);
					break;
				case 222:
					aga.rd(state, -1163720163);
					break;
				case 223:
					gy.aig(state, -972377641);
					break;
				case 224:
					agw.fh(state, (byte) 12);
					break;
				case 225:
					gj.yd(state, -1500642137);
					break;
				case 226:
					tn.le(state, 951177706);
					break;
				case 227:
					g.aef(state, (byte) -90);
					break;
				case 228:
					rs.zm(state, (short) -5438);
					break;
				case 229:
					amk.amf(state, -1087714119);
					break;
				case 230:
					gl.wl(state, (short) 255);
					break;
				case 231:
					tv.asz(state, -511020029);
					break;
				case 232:
					ey.aii(state, 755317235);
					break;
				case 233:
					dc.rp(state, -288322306);
					break;
				case 234:
					io.atg(state, (byte) 0);
					break;
				case 235:
					gg.aks(state, 74111364);
					break;
				case 236:
					dz.afi(state, (byte) 56);
					break;
				case 237:
					vj.afg(state, (byte) 4);
					break;
				case 238:
					ay.ase(state, -836277560);
					break;
				case 239:
					lq.aue(state, -2009965494);
					break;
				case 240:
					re.fd(state, (byte) 14);
					break;
				case 241:
					amp.oo(state, -988862893);
					break;
				case 242:
					nf.ahe(state, 1393568994);
					break;
				case 243:
					tu.po(state, -945235501);
					break;
				case 244:
					hv.aj(state, -968084160);
					break;
				case 245:
					aq.avu(state, 2131626371);
					break;
				case 246:
					gs.aas(state, 291343045);
					break;
				case 247:
					h.avc(state, (short) -19627);
					break;
				case 248:
					im.lb(state, (byte) 30);
					break;
				case 249:
					ny.xk(state, -2134993770);
					break;
				case 250:
					acu.pn(state, 1521779334);
					break;
				case 251:
					afz.abz(state, 565699070);
					break;
				case 252:
					nc.auo(state, (byte) 92);
					break;
				case 254:
					hz.ng(state, 1605585596);
					break;
				case 255:
					el.iw(state, 798879658);
					break;
				case 256:
					ox.zt(state, (byte) -2);
					break;
				case 257:
					mf.fw(state, (byte) -66);
					break;
				case 258:
					ob.xu(state, (byte) 80);
					break;
				case 259:
					zc.aro(state, 108828466);
					break;
				case 260:
					qs.ahh(state, 1772343274);
					break;
				case 261:
					em.np(state, (byte) 69);
					break;
				case 262:
					fh.atx(state, -375480596);
					break;
				case 263:
					cv.aqi(state, (byte) 93);
					break;
				case 264:
					ahq.hu(state, 149577350);
					break;
				case 265:
					ex.ajh(state, -581411232);
					break;
				case 266:
					ga.aek(state, 1382666700);
					break;
				case 267:
					ox.aof(state, 1144058581);
					break;
				case 268:
					gr.rt(state, (byte) -43);
					break;
				case 269:
					xy.atb(state, -2032210223);
					break;
				case 270:
					cr.avj(state, (short) 7822);
					break;
				case 271:
					nl.si(state, 1744575445);
					break;
				case 272:
					kk.afc(state, (byte) -79);
					break;
				case 273:
					m.ke(state, (byte) 0);
					break;
				case 274:
					aeh.vr(state, -1234981580);
					break;
				case 275:
					ko.pw(state, 1960043460);
					break;
				case 276:
					gj.ky(state, (byte) -46);
					break;
				case 277:
					wj.m(state, (byte) -17);
					break;
				case 278:
					fs.agu(state, 1120626027);
					break;
				case 279:
					gw.ahg(state, 291343045);
					break;
				case 280:
					ns.anx(state, 2013897237);
					break;
				case 281:
					ey.asb(state, -967306297);
					break;
				case 282:
					lr.ajm(state, 1123960446);
					break;
				case 283:
					aij.wk(state, (short) 710);
					break;
				case 284:
					gg.ann(state, -1823641856);
					break;
				case 285:
					dt.asa(state, (byte) 32);
					break;
				case 286:
					gd.apd(state, (byte) 127);
					break;
				case 287:
					nf.yv(state, -1320482714);
					break;
				case 288:
					dh.aez(state, -2034074047);
					break;
				case 289:
					gw.uy(state, (short) 255);
					break;
				case 290:
					so.s(state, 1967661524);
					break;
				case 291:
					nx.bu(state, (byte) 34);
					break;
				case 292:
					dg.oe(state, 1371352667);
					break;
				case 293:
					nu.ams(state, -1669727106);
					break;
				case 294:
					aip.yi(state, 1264899249);
					break;
				case 295:
					yl.xe(state, (byte) -71);
					break;
				case 296:
					nm.sj(state, (byte) -49);
					break;
				case 297:
					kd.ajz(state, -370330331);
					break;
				case 298:
					qk.yw(state, -2081435237);
					break;
				case 299:
					eu.afn(state, (byte) 9);
					break;
				case 300:
					lu.all(state, (byte) 33);
					break;
				case 301:
					dp.ce(state, -9010250);
					break;
				case 302:
					ez.ajg(state, (byte) 59);
					break;
				case 303:
					si.tp(state, -1901519705);
					break;
				// Case 304 shares pl.bt with case 443 and passes true where 443 passes false. A
				// change to bt affects both opcodes.
				case 304:
					pl.bt(true, state, 575600045);
					break;
				case 305:
					hk.gy(state, 604334745);
					break;
				case 306:
					aia.cn(state, (byte) 64);
					break;
				case 307:
					um.tx(state, -1270221841);
					break;
				case 308:
					oa.zo(state, 1137965868);
					break;
				case 309:
					l.hd(state, (byte) 41);
					break;
				case 310:
					do_.ava(state, 1414779616);
					break;
				case 311:
					ri.sg(state, (byte) -53);
					break;
				case 312:
					ez.ajx(state, -767833574);
					break;
				case 313:
					hg.adx(state, (byte) 110);
					break;
				case 314:
					qb.akv(state, (byte) 0);
					break;
				case 315:
					ml.avq(state, (short) 29556);
					break;
				case 316:
					zv.akt(state, 1568053164);
					break;
				case 317:
					ab.zl(state, (byte) -11);
					break;
				case 318:
					se.alw(state, -1695225153);
					break;
				case 319:
					mw.aao(state, -2116270559);
					break;
				case 320:
					tb.wc(state, -1621318593);
					break;
				case 321:
					eg.xw(state, (short) 17974);
					break;
				case 322:
					ak.aky(state, 1890279626);
					break;
				case 323:
					uy.aaw(state, 159567294);
					break;
				case 324:
					hk.pg(state, 1164225619);
					break;
				case 325:
					vu.ji(state, (byte) 0);
					break;
				case 326:
					nc.up(state, (byte) 25);
					break;
				case 327:
					zx.add(state, -63738732);
					break;
				case 328:
					ha.aff(state, 1286621180);
					break;
				case 329:
					sd.ta(state, (byte) 109);
					break;
				case 330:
					el.adc(state, (byte) 117);
					break;
				case 331:
					hr.sl(state, -1880439121);
					break;
				case 332:
					fx.cv(state, -1550615642);
					break;
				case 333:
					aki.sz(state, 1918368829);
					break;
				case 334:
					kv.jv(state, (byte) 42);
					break;
				case 335:
					cu.arl(state, 1114794725);
					break;
				case 336:
					d.da(state, 291343045);
					break;
				case 337:
					gv.aeg(state, -1493381941);
					break;
				case 338:
					si.mb(state, 1004419832);
					break;
				case 339:
					qn.acl(state, -2088367405);
					break;
				case 340:
					hk.avp(state, 2088633812);
					break;
				case 341:
					dp.r(state, -371933961);
					break;
				case 342:
					mv.amj(state, -1427176465);
					break;
				case 343:
					fb.aki(state, -126259531);
					break;
				case 344:
					fw.ux(state, 1611054204);
					break;
				case 345:
					ahn.aem(state, (byte) -26);
					break;
				case 346:
					pu.aag(state, (byte) 58);
					break;
				case 347:
					ac.aoh(state, -1307349601);
					break;
				case 348:
					ng.y(state, 585330227);
					break;
				case 349:
					vt.asu(state, 1678656644);
					break;
				case 350:
					m.amy(state, (byte) -75);
					break;
				case 351:
					uj.zc(state, 1432454048);
					break;
				case 352:
					ng.tl(state, -403092000);
					break;
				case 353:
					mw.gc(state, 291075130);
					break;
				case 354:
					ve.apc(state, -1449770472);
					break;
				case 355:
					aba.aoi(state, 1931352640);
					break;
				case 356:
					mz.abv(state, 747885647);
					break;
				case 357:
					iq.aip(state, 823685594);
					break;
				case 358:
					ne.yb(state, -1466334142);
					break;
				case 359:
					ax.ana(state, 871259872);
					break;
				case 360:
					ko.au(state, (byte) -67);
					break;
				case 361:
					fx.ama(state, 1262925700);
					break;
				case 362:
					kb.vz(state, (byte) 20);
					break;
				case 363:
					ep.ahd(state, 588029707);
					break;
				case 364:
					az.abl(state, -301755138);
					break;
				case 365:
					nw.aes(state, (byte) 44);
					break;
				case 366:
					gj.aco(state, (byte) -71);
					break;
				case 367:
					xe.ady(state, (byte) 40);
					break;
				case 368:
					ca.asc(state, -2145650239);
					break;
				case 369:
					r.qw(state, (byte) -10);
					break;
				case 370:
					ua.aey(state, -2087782288);
					break;
				case 371:
					fi.uh(state, -177526853);
					break;
				case 372:
					hd.mp(state, -1380488557);
					break;
				case 373:
					xi.cp(state, -1374059973);
					break;
				case 374:
					ahb.ci(state, (byte) 9);
					break;
				case 375:
					d.asw(state, 286717539);
					break;
				case 376:
					pl.aup(state, (byte) 124);
					break;
				case 377:
					lx.aor(state, 289585668);
					break;
				case 378:
					yf.ha(state, (byte) 1);
					break;
				case 379:
					tj.adw(state, (byte) 51);
					break;
				case 380:
					hh.wx(state, -1091275941);
					break;
				case 381:
					au.sd(state, -477604663);
					break;
				case 382:
					mz.ard(state, (byte) -122);
					break;
				case 383:
					oe.zn(state, -1752881018);
					break;
				case 384:
					xt.ko(state, (byte) 33);
					break;
				case 385:
					lx.jb(state, 200981748);
					break;
				case 386:
					ca.xc(state, 1041325968);
					break;
				case 387:
					gz.kb(state, (byte) 27);
					break;
				case 388:
					ajb.agw(state, 965406051);
					break;
				case 389:
					oz.aji(state, -1551844631);
					break;
				case 390:
					nv.abb(state, 1680345263);
					break;
				case 391:
					qt.aab(state, 2144930451);
					break;
				case 392:
					fl.yu(state, (short) 151);
					break;
				case 393:
					fa.anh(state, -2141455329);
					break;
				case 394:
					ax.im(state, 2093018591);
					break;
				case 395:
					sq.ajv(state, -1854118932);
					break;
				case 396:
					cf.aqw(state, -1243512651);
					break;
				case 397:
					cy.bp(state, (byte) 54);
					break;
				case 398:
					iq.aca(state, (byte) -69);
					break;
				case 399:
					tk.es(state, -1856180649);
					break;
				case 400:
					wi.zq(state, 58643695);
					break;
				case 401:
					cn.xj(state, (byte) 127);
					break;
				case 402:
					nn.so(state, 1407035963);
					break;
				case 403:
					km.tc(state, -1341193956);
					break;
				case 404:
					hw.bm(state, 829694278);
					break;
				case 405:
					ka.vq(state, 1040891427);
					break;
				case 406:
					n.anv(state, 2093878081);
					break;
				case 407:
					sf.ra(state, 162850437);
					break;
				case 408:
					ko.aaa(state, -74541006);
					break;
				case 409:
					cr.anz(state, 1377645881);
					break;
				case 410:
					ta.aod(state, -602576782);
					break;
				case 411:
					ed.ek(state, 2035357534);
					break;
				case 412:
					ks.avh(state, -1920310329);
					break;
				case 413:
					sc.avz(state, 1827848760);
					break;
				case 414:
					ei.dk(state, (byte) -7);
					break;
				case 415:
					qo.abu(state, -614903282);
					break;
				case 416:
					tk.d(state, 683801875);
					break;
				case 417:
					hw.lv(state, (byte) -14);
					break;
				case 418:
					unnamed.i.kw(state, -1933533412);
					break;
				case 419:
					cx.ant(state, (byte) 88);
					break;
				case 420:
					sp.aew(state, 692206949);
					break;
				case 421:
					wx.vu(state, 816477217);
					break;
				case 422:
					xj.amt(state, -1067716747);
					break;
				case 423:
					nh.bg(state, 547179958);
					break;
				case 424:
					vj.il(state, (byte) 79);
					break;
				case 425:
					ez.aam(state, 2005891932);
					break;
				case 426:
					qc.fs(state, 691623342);
					break;
				case 427:
					th.anw(state, -426142409);
					break;
				case 428:
					og.abx(state, (byte) 1);
					break;
				case 429:
					ri.adp(state, -1530637513);
					break;
				case 430:
					mz.aot(state, (byte) 118);
					break;
				case 431:
					nd.amr(state, (byte) 92);
					break;
				case 432:
					da.ash(state, -665323706);
					break;
				case 433:
					ti.eh(state, -1651255576);
					break;
				case 434:
					um.hb(state, 357970739);
					break;
				case 435:
					lu.ee(state, (byte) 3);
					break;
				case 436:
					kf.asy(state, -484022056);
					break;
				case 437:
					id.age(state, 1732086563);
					break;
				case 438:
					ki.alm(state, (byte) -30);
					break;
				case 439:
					tg.akc(state, -1825660769);
					break;
				case 440:
					acz.aan(state, -1909776412);
					break;
				case 441:
					to.acw(state, (short) 128);
					break;
				case 442:
					sq.adh(state, -1938554680);
					break;
				// Same handler as case 304, with the boolean set to false.
				case 443:
					pl.bt(false, state, -228692980);
					break;
				case 444:
					vf.agl(state, -1466346366);
					break;
				case 445:
					hy.ahc(state, 2024617881);
					break;
				case 446:
					oy.ask(state, 831122557);
					break;
				case 447:
					a.avm(state, (byte) 76);
					break;
				case 448:
					tj.aga(state, (byte) 123);
					break;
				case 449:
					lo.pd(state, -82943743);
					break;
				case 450:
					zc.uo(state, -1474143689);
					break;
				case 451:
					kz.ws(state, -419442541);
					break;
				case 452:
					nj.xx(state, -1591818214);
					break;
				case 453:
					ol.jd(state, -1866403749);
					break;
				case 454:
					qi.anq(state, -113609893);
					break;
				case 455:
					gd.apg(state, -873419595);
					break;
				case 456:
					qw.ahp(state, (byte) 0);
					break;
				case 457:
					fb.dj(state, (byte) 43);
					break;
				case 458:
					ge.kp(state, -1212568586);
					break;
				case 459:
					gm.bc(state, (byte) 113);
					break;
				case 460:
					ae.abd(state, (byte) 6);
					break;
				case 461:
					ig.vv(state, (byte) -61);
					break;
				case 462:
					ly.rm(state, 207800080);
					break;
				case 463:
					hf.zz(state, 783307284);
					break;
				case 464:
					lj.adl(state, 928437479);
					break;
				case 465:
					qs.ao(state, (byte) 0);
					break;
				case 466:
					au.wy(state, -1035278664);
					break;
				case 467:
					nk.auv(state, (byte) -128);
					break;
				case 468:
					acg.aar(state, (byte) -36);
					break;
				case 469:
					qy.pk(state, (byte) 80);
					break;
				case 470:
					sk.aie(state, (byte) 106);
					break;
				case 471:
					sz.ym(state, (short) 8554);
					break;
				case 472:
					aht.arz(state, 1274342510);
					break;
				case 473:
					qh.om(state, (byte) 14);
					break;
				case 474:
					ob.aly(state, 863453211);
					break;
				case 475:
					ud.ala(state, (byte) 94);
					break;
				case 476:
					wi.kt(state, 971686297);
					break;
				case 477:
					qk.yc(state, 291343045);
					break;
				case 478:
					nc.afw(state, (byte) -9);
					break;
				case 479:
					gg.ed(state, 798964962);
					break;
				case 480:
					nn.nl(state, (byte) 2);
					break;
				case 481:
					az.s(state, -229214413);
					break;
				case 482:
					gi.yg(state, -412996258);
					break;
				case 483:
					on.agz(state, (byte) 0);
					break;
				case 484:
					po.gt(state, (byte) -125);
					break;
				case 485:
					nl.qs(state, (byte) -41);
					break;
				case 486:
					rd.ajf(state, (short) -28395);
					break;
				case 487:
					a.nt(state, 2075125954);
					break;
				case 488:
					je.ari(state, -765226218);
					break;
				// Handled in this class. It moves state.o out and back, so the counter ends where
				// it started.
				case 489:
					lookupStack(state, -795909107);
					break;
				case 490:
					to.ab(state, 1438654840);
					break;
				case 491:
					rm.vn(state, 464081946);
					break;
				case 492:
					pv.pi(state, (byte) 78);
					break;
				case 493:
					dh.aea(state, -849391289);
					break;
				case 494:
					gi.sn(state, 1690420904);
					break;
				case 495:
					y.bl(state, (byte) 74);
					break;
				case 496:
					m.fk(state, -352031444);
					break;
				case 497:
					uq.qx(state, -101858988);
					break;
				case 498:
					de.aeq(state, (byte) 61);
					break;
				case 499:
					ub.zw(state, -2042443553);
					break;
				case 500:
					rb.agc(state, (byte) 93);
					break;
				case 501:
					jy.rg(state, 2140783931);
					break;
				case 502:
					ut.afh(state, 936520313);
					break;
				case 503:
					vm.lw(state, -1029642154);
					break;
				case 504:
					ek.ir(state, (byte) 89);
					break;
				case 505:
					tu.cb(state, -152347036);
					break;
				case 506:
					ri.av(state, -1052221368);
					break;
				case 507:
					mt.gj(state, 1923181616);
					break;
				case 508:
					nn.vc(state, (byte) -117);
					break;
				case 509:
					cq.aix(state, (byte) 2);
					break;
				case 510:
					fl.jw(state, (byte) -21);
					break;
				case 511:
					so.amo(state, (byte) 14);
					break;
				case 512:
					re.vy(state, (byte) -30);
					break;
				case 513:
					ap.ai(state, 1715683499);
					break;
				case 514:
					ok.rn(state, -1977199033);
					break;
				case 515:
					afz.agh(state, (byte) 0);
					break;
				case 516:
					ur.zy(state, 413306453);
					break;
				case 517:
					oa.p(state, -681529640);
					break;
				case 518:
					vr.aft(state, (byte) -30);
					break;
				case 519:
					to.ate(state, 971116855);
					break;
				case 520:
					zi.apt(state, (short) -26520);
					break;
				case 521:
					gv.yt(state, (byte) 104);
					break;
				case 522:
					ux.ka(state, -2079038073);
					break;
				case 523:
					sw.ajn(state, 1674586518);
					break;
				case 524:
					mz.aqe(state, 611947847);
					break;
				case 525:
					kl.afl(state, (byte) 79);
					break;
				case 526:
					ais.n(state, -1715375641);
					break;
				case 527:
					ame.aou(state, (byte) 87);
					break;
				case 528:
					hk.ato(state, (byte) -44);
					break;
				case 529:
					ma.avw(state, 1297904544);
					break;
				case 530:
					qo.fu(state, 1902849653);
					break;
				case 531:
					yf.ahi(state, (byte) 1);
					break;
				case 532:
					rc.yp(state, (byte) 21);
					break;
				case 533:
					fc.ahn(state, (byte) -21);
					break;
				case 534:
					kw.zx(state, 1565760705);
					break;
				case 535:
					uu.br(state, 408494575);
					break;
				case 536:
					kh.aoq(state, -857774578);
					break;
				case 537:
					zh.aru(state, -280801612);
					break;
				case 538:
					au.pf(state, 6156297);
					break;
				case 539:
					ei.acj(state, -26888303);
					break;
				// Handled in this class. It reads two slots below state.o and then moves the
				// counter.
				case 540:
					arrayLookup(state, 533658970);
					break;
				case 541:
					wo.amn(state, -1144612818);
					break;
				case 542:
					f.ds(state, 308580138);
					break;
				case 543:
					ee.adq(state, -1805962123);
					break;
				case 544:
					acc.xv(state, -1414790790);
					break;
				case 545:
					ai.aiz(state, -479764735);
					break;
				case 546:
					oo.v(state, 60525348);
					break;
				case 547:
					ab.jk(state, (byte) 63);
					break;
				case 548:
					wi.qn(state, 1919481265);
					break;
				case 549:
					nt.agg(state, (byte) 120);
					break;
				case 550:
					ys.bi(state, 163220069);
					break;
				case 551:
					ag.tr(state, -659704637);
					break;
				case 552:
					rx.yk(state, 2073556043);
					break;
				case 553:
					acg.xb(state, (byte) 1);
					break;
				case 554:
					n.al(state, 895938845);
					break;
				case 555:
					afb.uz(state, -62018402);
					break;
				case 556:
					kb.aph(state, (byte) 57);
					break;
				case 557:
					vp.bh(state, (byte) 127);
					break;
				case 558:
					io.tv(state, 1941377748);
					break;
				case 559:
					ay.sv(state, -1538498354);
					break;
				case 560:
					rm.ua(state, -1121621248);
					break;
				case 561:
					us.bw(state, 474203572);
					break;
				case 562:
					hf.gd(state, (byte) -24);
					break;
				case 563:
					kf.wu(state, (byte) -38);
					break;
				case 564:
					rr.ad(state, -309468373);
					break;
				case 565:
					gq.ajy(state, (byte) 0);
					break;
				case 566:
					ahn.l(state, -1045199199);
					break;
				case 567:
					mg.ami(state, -1030516039);
					break;
				case 568:
					ha.adk(state, -740711545);
					break;
				case 570:
					tp.atm(state, -1856369846);
					break;
				case 571:
					tm.aqa(state, -16711936);
					break;
				case 572:
					fx.alx(state, (byte) 22);
					break;
				case 573:
					t.atn(state, (byte) -59);
					break;
				case 574:
					ha.fi(state, (byte) 10);
					break;
				case 575:
					uc.alk(state, -1037772158);
					break;
				case 576:
					qx.apj(state, -128435215);
					break;
				case 577:
					ao.xy(state, -903134438);
					break;
				case 578:
					acu.aq(state, (byte) 0);
					break;
				case 579:
					rt.auq(state, -1808563432);
					break;
				case 580:
					wn.aba(state, -683386937);
					break;
				case 581:
					vc.am(state, 529364972);
					break;
				case 582:
					vr.amp(state, 1927250247);
					break;
				case 583:
					oe.aqx(state, -1367565768);
					break;
				case 584:
					ux.re(state, 2123963148);
					break;
				case 585:
					acv.acg(state, 769284883);
					break;
				case 586:
					lz.dm(state, 267140394);
					break;
				case 587:
					kk.qj(state, 600292375);
					break;
				case 588:
					lx.uf(state, 263232178);
					break;
				case 589:
					r.ix(state, -1758117318);
					break;
				case 590:
					xr.mx(state, (short) 2670);
					break;
				case 591:
					ri.aqu(state, (short) 11623);
					break;
				case 592:
					qw.nx(state, (byte) 0);
					break;
				case 593:
					kf.aei(state, (byte) -83);
					break;
				case 594:
					ey.ael(state, -1529080807);
					break;
				case 595:
					oc.gm(state, (byte) 4);
					break;
				case 596:
					pz.and(state, (byte) -22);
					break;
				case 597:
					h.abj(state, (short) 8448);
					break;
				case 598:
					afh.rr(state, (byte) -26);
					break;
				case 599:
					io.afe(state, (short) -6213);
					break;
				case 600:
					cf.ahb(state, (byte) 76);
					break;
				case 601:
					g.apx(state, 1118190091);
					break;
				case 602:
					ti.vf(state, -1267940295);
					break;
				case 603:
					cc.aby(state, 677839069);
					break;
				case 604:
					ez.jn(state, 1182966959);
					break;
				case 605:
					hf.amw(state, 1085990405);
					break;
				case 606:
					wc.tb(state, 1507541229);
					break;
				case 607:
					gk.fm(state, 877665452);
					break;
				case 608:
					yg.aiw(state, -1174781667);
					break;
				case 609:
					ni.anu(state, 1529995235);
					break;
				case 610:
					ae.asm(state, 2126940394);
					break;
				case 611:
					rp.pv(state, -2144164748);
					break;
				case 612:
					dz.iz(state, (byte) 8);
					break;
				case 613:
					gg.ac(state, (byte) -94);
					break;
				case 614:
					afp.qr(state, (short) 15091);
					break;
				case 615:
					hg.arp(state, -2057676292);
					break;
				case 616:
					tp.og(state, 1942501603);
					break;
				case 617:
					sb.aqh(state, -9980371);
					break;
				case 618:
					to.ar(state, 932742698);
					break;
				case 619:
					te.ez(state, 33810439);
					break;
				case 620:
					sc.art(state, (byte) -63);
					break;
				case 621:
					rd.k(state, -1637632540);
					break;
				case 622:
					sy.asx(state, 1435229863);
					break;
				case 623:
					wm.adn(state, (byte) 0);
					break;
				case 624:
					dh.afs(state, -1395050546);
					break;
				case 625:
					tk.aol(state, -557693407);
					break;
				case 626:
					ahf.alr(state, 2016590543);
					break;
				case 627:
					tm.aac(state, 2034666636);
					break;
				case 628:
					pd.hg(state, (byte) -26);
					break;
				case 629:
					sw.als(state, 50792657);
					break;
				case 630:
					ks.ti(state, -85661370);
					break;
				case 631:
					uy.is(state, 970239142);
					break;
				case 632:
					ph.aee(state, -1672076719);
					break;
				case 633:
					v.na(state, (byte) 24);
					break;
				case 634:
					c.ld(state, 1019671341);
					break;
				case 635:
					yf.uj(state, -1579610147);
					break;
				case 636:
					sh.arr(state, (byte) -23);
					break;
				case 637:
					zx.acr(state, (byte) -21);
					break;
				case 638:
					nc.acs(state, (byte) 60);
					break;
				case 639:
					kw.fp(state, (byte) 1);
					break;
				case 640:
					d.rq(state, (byte) 4);
					break;
				case 641:
					qv.aci(state, 65313490);
					break;
				case 642:
					br.alv(state, 1793123324);
					break;
				case 643:
					tz.akj(state, 1371639190);
					break;
				case 644:
					q.asi(state, -1177825738);
					break;
				case 645:
					og.zr(state, (short) 31133);
					break;
				case 646:
					abh.px(state, 2086838613);
					break;
				case 647:
					uv.aah(state, -175088145);
					break;
				case 648:
					gm.uv(state, (byte) 97);
					break;
				case 649:
					yt.an(state, -1808876169);
					break;
				case 650:
					qd.qu(state, -67428525);
					break;
				case 651:
					f.ado(state, (byte) 45);
					break;
				case 652:
					ea.dg(state, -1684709761);
					break;
				case 653:
					ur.amg(state, -913199235);
					break;
				case 654:
					uv.adg(state, -594908017);
					break;
				case 655:
					qt.alo(state, -1311271909);
					break;
				case 656:
					amg.auw(state, 1676868848);
					break;
				case 657:
					hw.tg(state, (byte) -46);
					break;
				case 658:
					wn.avb(state, (byte) -103);
					break;
				case 659:
					se.rl(state, -636583147);
					break;
				case 660:
					rp.aic(state, (byte) 23);
					break;
				case 661:
					da.dy(state, 1790697307);
					break;
				case 662:
					ok.ep(state, -1727325484);
					break;
				case 663:
					lb.vh(state, 1222971342);
					break;
				case 664:
					abl.avv(state, -2115050024);
					break;
				case 665:
					pp.vj(state, 1395397812);
					break;
				case 666:
					vc.dv(state, (byte) -93);
					break;
				case 668:
					ha.aeu(state, -683549462);
					break;
				case 669:
					acy.o(state, (byte) -120);
					break;
				case 670:
					kh.ass(state, 378286249);
					break;
				case 671:
					wo.apr(state, -483857933);
					break;
				case 672:
					ly.aad(state, -1603991753);
					break;
				case 673:
					uj.nc(state, (byte) 106);
					break;
				case 674:
					rc.aeo(state, -1657453996);
					break;
				case 675:
					ee.b(state, 688858165);
					break;
				case 676:
					oy.aau(state, 2059135838);
					break;
				case 677:
					vz.w(state, 1698767150);
					break;
				case 678:
					kh.de(state, (short) 5531);
					break;
				case 679:
					uj.zk(state, -1651933964);
					break;
				case 680:
					ut.aiu(state, -2104612537);
					break;
				case 681:
					jy.wf(state, (byte) 1);
					break;
				case 682:
					hj.afr(state, 818783417);
					break;
				case 683:
					abu.ano(state, -88722724);
					break;
				case 684:
					va.ail(state, (byte) -57);
					break;
				case 685:
					hw.aa(state, (byte) 99);
					break;
				case 686:
					sk.vw(state, 1028046727);
					break;
				case 687:
					rc.apo(state, (byte) 101);
					break;
				case 688:
					ax.uk(state, -1592351275);
					break;
				case 689:
					co.arc(state, 1497689086);
					break;
				case 690:
					ec.abm(state, (byte) 122);
					break;
				case 691:
					vu.lk(state, (short) -17182);
					break;
				case 692:
					vo.ahk(state, (byte) 3);
					break;
				case 693:
					fi.aps(state, 147969946);
					break;
				case 694:
					u.ahu(state, -1599292309);
					break;
				case 695:
					wb.apb(state, (byte) -48);
					break;
				case 696:
					mt.abp(state, 957050197);
					break;
				case 697:
					lu.ui(state, 1923494578);
					break;
				case 698:
					eq.rv(state, (byte) -6);
					break;
				case 699:
					gm.rk(state, 1011512265);
					break;
				case 700:
					qw.aua(state, (byte) -13);
					break;
				case 701:
					oy.vl(state, -2055801440);
					break;
				case 702:
					uh.ok(state, -1908582734);
					break;
				case 703:
					ab.yj(state, 14772849);
					break;
				case 704:
					agl.te(state, -969005985);
					break;
				// Handled in this class. It moves state.o in the opposite direction from
				// setToggleOption and arrayLookupOther.
				case 705:
					pushFlag(state, 2129807455);
					break;
				case 706:
					na.ts(state, -2074069349);
					break;
				case 707:
					ex.qk(state, -506383393);
					break;
				case 708:
					xq.alh(state, -469140597);
					break;
				case 709:
					nb.atw(state, -1055269190);
					break;
				case 710:
					kc.qq(state, 1662026301);
					break;
				case 711:
					dl.agp(state, 1155756487);
					break;
				case 712:
					on.rs(state, -419442541);
					break;
				case 713:
					ul.sa(state, -1131505252);
					break;
				case 714:
					hn.dr(state, 590472477);
					break;
				case 715:
					ql.bj(state, -1496866980);
					break;
				case 716:
					ka.oj(state, 1510520562);
					break;
				case 717:
					qc.aqb(state, -390391509);
					break;
				case 718:
					ky.abo(state, 612826446);
					break;
				case 719:
					adx.arq(state, (byte) 65);
					break;
				case 720:
					mw.q(state, (byte) 0);
					break;
				case 721:
					qc.agq(state, (byte) 0);
					break;
				case 722:
					ln.auj(state, (byte) -88);
					break;
				case 723:
					qs.aex(state, -568898709);
					break;
				case 724:
					dr.wr(state, -1593486902);
					break;
				case 725:
					de.dq(state, 291343045);
					break;
				case 726:
					sl.ic(state, (byte) 0);
					break;
				case 727:
					aa.anr(state, (byte) -6);
					break;
				case 728:
					vt.hl(state, -330301912);
					break;
				case 729:
					uu.auh(state, -771238412);
					break;
				case 730:
					yp.pq(state, (byte) 5);
					break;
				case 731:
					kt.arm(state, (short) 17317);
					break;
				case 732:
					vq.qo(state, -134258732);
					break;
				case 733:
					dn.as(state, -67731670);
					break;
				case 734:
					qx.aiq(state, (byte) -18);
					break;
				case 735:
					ly.ape(state, -192108079);
					break;
				case 736:
					kk.ud(state, 331426710);
					break;
				case 737:
					g.abk(state, (byte) 69);
					break;
				case 738:
					hk.wd(state, -1613394583);
					break;
				case 739:
					uu.zj(state, 877483052);
					break;
				case 740:
					pb.ue(state, 121324817);
					break;
				case 741:
					dp.fg(state, -1464224969);
					break;
				case 742:
					fy.aqv(state, (byte) -97);
					break;
				case 743:
					xh.rc(state, (byte) 0);
					break;
				case 744:
					nb.ba(state, -1361465333);
					break;
				case 745:
					gu.atv(state, 1384270247);
					break;
				case 746:
					ac.qp(state, (byte) 22);
					break;
				case 747:
					na.auk(state, 1997926841);
					break;
				case 748:
					au.c(state, -1701337689);
					break;
				case 749:
					eq.sy(state, -1697759035);
					break;
				case 750:
					vj.yf(state, (byte) -99);
					break;
				case 751:
					co.vm(state, 1487750000);
					break;
				case 752:
					zn.ox(state, -1184447807);
					break;
				case 753:
					ee.pb(state, -1431601188);
					break;
				case 754:
					ee.ak(state, -931811781);
					break;
				case 755:
					px.hn(state, -1394232007);
					break;
				case 756:
					ts.asv(state, -1753964369);
					break;
				case 757:
					kl.aiv(state, (byte) -72);
					break;
				case 758:
					kr.agb(state, 242305570);
					break;
				case 759:
					gu.aay(state, 1719240213);
					break;
				case 760:
					qa.h(state, -1447123994);
					break;
				case 761:
					m.abq(state, (short) -25150);
					break;
				case 762:
					ph.asg(state, (byte) -3);
					break;
				case 763:
					sw.agj(state, 1410518636);
					break;
				case 764:
					fs.gv(state, -1127218156);
					break;
				case 765:
					kv.xd(state, (byte) -71);
					break;
				case 766:
					ps.aty(state, 367157356);
					break;
				case 767:
					v.kq(state, (byte) 14);
					break;
				case 768:
					hv.jp(state, (short) 255);
					break;
				case 769:
					ey.tu(state, -395743248);
					break;
				case 770:
					ed.apm(state, 1922738753);
					break;
				case 771:
					de.agx(state, (byte) 106);
					break;
				case 772:
					qp.wo(state, 855142748);
					break;
				case 773:
					pd.dx(state, (byte) 0);
					break;
				case 774:
					ge.aih(state, -1952536191);
					break;
				case 775:
					km.acm(state, (byte) -123);
					break;
				case 776:
					unnamed.i.aqn(state, -1443267766);
					break;
				case 777:
					gy.xi(state, -1881736115);
					break;
				case 778:
					ta.apy(state, -1666716793);
					break;
				case 779:
					ub.kk(state, (byte) -128);
					break;
				case 780:
					ko.ajl(state, (short) -15745);
					break;
				case 781:
					ht.atq(state, -1847844092);
					break;
				case 782:
					mu.ali(state, -32647848);
					break;
				case 783:
					nl.arb(state, -2101530631);
					break;
				case 784:
					xo.alq(state, -265475687);
					break;
				case 785:
					fj.aid(state, 880474725);
					break;
				case 786:
					w.aio(state, 1499243991);
					break;
				case 787:
					ub.lx(state, (byte) -43);
					break;
				case 788:
					cq.mm(state, (byte) -10);
					break;
				case 789:
					cn.ni(state, -1965737028);
					break;
				case 790:
					hn.uq(state, 1209401654);
					break;
				case 791:
					pd.vk(state, -890883896);
					break;
				case 792:
					qc.nm(state, -1665693388);
					break;
				case 793:
					nr.aht(state, -1172531825);
					break;
				case 794:
					gk.acy(state, 1114611803);
					break;
				case 795:
					dr.hy(state, -2113412173);
					break;
				case 796:
					tz.app(state, 1469676294);
					break;
				case 797:
					uh.ake(state, (byte) 110);
					break;
				case 798:
					f.akd(state, (byte) 37);
					break;
				case 799:
					gq.yo(state, 404487709);
					break;
				case 800:
					tg.auu(state, (byte) 26);
					break;
				case 801:
					xk.qf(state, 823235727);
					break;
				case 802:
					ej.tt(state, -2124638049);
					break;
				case 803:
					kl.aim(state, (byte) 11);
					break;
				// Handled in this class. It passes 1 only when the read value is exactly 1, and 0
				// otherwise.
				case 804:
					setToggleOption(state, 1755166007);
					break;
				case 805:
					on.su(state, -984414244);
					break;
				case 806:
					of.aun(state, (byte) 100);
					break;
				case 807:
					j.adi(state, (byte) -118);
					break;
				case 808:
					fz.ps(state, 1336693605);
					break;
				case 809:
					cx.akk(state, -1777760931);
					break;
				case 810:
					cx.wh(state, 537293917);
					break;
				case 811:
					ki.xn(state, (byte) -23);
					break;
				case 812:
					ua.mw(state, 2073787159);
					break;
				case 813:
					eg.to(state, (byte) 71);
					break;
				case 814:
					fk.acu(state, -2123542864);
					break;
				case 815:
					su.yn(state, 16711935);
					break;
				case 816:
					ak.arf(state, -240562405);
					break;
				case 817:
					rg.nd(state, 1539311770);
					break;
				case 818:
					gg.lg(state, (byte) 0);
					break;
				case 819:
					ri.on(state, 2067278852);
					break;
				case 820:
					kf.qi(state, (byte) 3);
					break;
				case 821:
					ex.uu(state, 1913333720);
					break;
				case 822:
					ajm.nf(state, -508053548);
					break;
				case 823:
					t.sq(state, -832821633);
					break;
				case 824:
					gl.anf(state, 1558930152);
					break;
				case 825:
					fj.abc(state, -1588963838);
					break;
				case 826:
					sh.km(state, 317385017);
					break;
				case 827:
					tk.sm(state, -356349183);
					break;
				case 828:
					gs.aet(state, -555252118);
					break;
				case 829:
					nd.it(state, (byte) 0);
					break;
				case 830:
					ey.zi(state, 653028392);
					break;
				case 831:
					pz.aqm(state, -2027066342);
					break;
				case 832:
					qm.ajk(state, -433622771);
					break;
				case 833:
					ox.db(state, -2022516349);
					break;
				case 834:
					v.agr(state, -900086021);
					break;
				case 835:
					hn.aqc(state, 2061813115);
					break;
				case 836:
					vl.ig(state, 914674450);
					break;
				case 837:
					hc.aav(state, -1374794748);
					break;
				case 838:
					qv.tw(state, 88018453);
					break;
				case 839:
					mu.wn(state, 1168800628);
					break;
				case 840:
					kj.xz(state, 1844682712);
					break;
				case 841:
					qm.api(state, -1155124388);
					break;
				case 842:
					ei.adv(state, 1595631010);
					break;
				case 843:
					qm.qe(state, (byte) 59);
					break;
				case 844:
					wj.aoe(state, -1705981921);
					break;
				case 845:
					acr.anl(state, (short) 5813);
					break;
				case 846:
					ue.agn(state, 453616081);
					break;
				case 847:
					tc.jf(state, -1656457833);
					break;
				case 848:
					afe.amq(state, -1062005208);
					break;
				case 849:
					ei.ro(state, -870767528);
					break;
				case 850:
					ri.aul(state, (byte) -1);
					break;
				case 851:
					nv.aec(state, 1822288261);
					break;
				case 852:
					gq.zs(state, (byte) 0);
					break;
				case 853:
					ux.aaz(state, -1077792673);
					break;
				case 854:
					mg.zg(state, 1063706558);
					break;
				case 855:
					tf.nh(state, -728566087);
					break;
				case 856:
					o.afx(state, -726065387);
					break;
				case 857:
					qd.bv(state, -836466859);
					break;
				case 858:
					eo.cc(state, -513033790);
					break;
				case 859:
					ta.eg(state, -1214009327);
					break;
				case 860:
					id.hr(state, 2054192249);
					break;
				case 861:
					fz.fv(state, 926433427);
					break;
				case 862:
					qt.ef(state, -1715147638);
					break;
				case 863:
					k.ahy(state, (short) 2360);
					break;
				case 864:
					ta.kn(state, (byte) -121);
					break;
				case 865:
					ajb.cz(state, (byte) 104);
					break;
				case 866:
					a.aho(state, 406413788);
					break;
				case 867:
					ns.sx(state, -1495723626);
					break;
				case 868:
					np.at(state, -1891541359);
					break;
				case 869:
					sz.tj(state, 1619929848);
					break;
				case 870:
					on.sp(state, (byte) 3);
					break;
				case 871:
					tp.akm(state, 245257285);
					break;
				case 872:
					io.xl(state, 880810755);
					break;
				case 873:
					ke.ait(state, (byte) 69);
					break;
				case 874:
					ka.gb(state, 1690774549);
					break;
				case 875:
					er.aij(state, -661246357);
					break;
				case 876:
					sd.aal(state, (byte) 6);
					break;
				case 877:
					abz.apf(state, -65536);
					break;
				case 878:
					jb.ame(state, -797445944);
					break;
				case 879:
					ry.akl(state, 422665915);
					break;
				case 880:
					gc.ary(state, (byte) -56);
					break;
				case 881:
					wf.qg(state, 1340961785);
					break;
				case 882:
					cx.mf(state, -243447785);
					break;
				case 883:
					su.pr(state, 230863720);
					break;
				case 884:
					u.abe(state, -251757001);
					break;
				case 885:
					fb.ri(state, (byte) -9);
					break;
				case 886:
					gd.gu(state, 22797237);
					break;
				case 887:
					n.fc(state, -1518662147);
					break;
				case 888:
					tm.aaf(state, (byte) 105);
					break;
				case 889:
					rs.ahf(state, (byte) 61);
					break;
				case 890:
					ek.acx(state, 2040199341);
					break;
				case 891:
					hp.eu(state, -1437701459);
					break;
				case 892:
					dn.alu(state, 1982492712);
					break;
				case 893:
					mt.abr(state, -858998050);
					break;
				case 894:
					ek.aqr(state, -345319538);
					break;
				case 895:
					agp.aia(state, (byte) 0);
					break;
				case 896:
					et.ars(state, -361764957);
					break;
				// Case 897 shares np.bb with case 1008 and passes false where 1008 passes true.
				case 897:
					np.bb(false, state, -2005690863);
					break;
				case 898:
					qu.u(state, -1274181512);
					break;
				case 899:
					st.xa(state, -2124628770);
					break;
				case 900:
					cy.bd(state, 904255803);
					break;
				case 901:
					tq.ahs(state, 800220999);
					break;
				case 902:
					zj.any(state, (byte) -27);
					break;
				case 903:
					tc.un(state, -179935854);
					break;
				case 904:
					ys.avl(state, 1743451045);
					break;
				case 905:
					ut.aeb(state, (byte) 112);
					break;
				case 906:
					ks.xm(state, -631430217);
					break;
				case 907:
					yg.et(state, -213736319);
					break;
				case 908:
					hd.gp(state, -2081417362);
					break;
				case 909:
					oq.ml(state, -867140538);
					break;
				case 910:
					xz.anp(state, 1354542027);
					break;
				case 912:
					se.vt(state, -1050252289);
					break;
				case 913:
					u.aae(state, -2058144830);
					break;
				case 914:
					ny.xg(state, (byte) 27);
					break;
				case 915:
					hg.aqq(state, 2127991848);
					break;
				case 916:
					tl.aqz(state, 1218654012);
					break;
				case 917:
					acv.abs(state, (byte) 5);
					break;
				case 918:
					ot.auc(state, -665971528);
					break;
				case 919:
					y.ia(state, 1244553249);
					break;
				case 920:
					gh.abh(state, (short) -16255);
					break;
				case 921:
					fy.ank(state, (byte) -57);
					break;
				case 922:
					al.acp(state, -388858609);
					break;
				case 923:
					qp.tn(state, (byte) -49);
					break;
				case 924:
					hi.adt(state, -1228807041);
					break;
				case 925:
					re.hx(state, (byte) -74);
					break;
				case 926:
					uu.ae(state, 171843477);
					break;
				case 927:
					adf.arh(state, -1275712537);
					break;
				case 928:
					kd.pa(state, -234005188);
					break;
				case 929:
					nt.jc(state, 1399026341);
					break;
				case 930:
					xw.alt(state, -1399551658);
					break;
				case 931:
					st.alf(state, 387896836);
					break;
				case 932:
					rp.ads(state, -1183604056);
					break;
				case 933:
					qw.arv(state, -833313109);
					break;
				case 934:
					c.aiy(state, (byte) -33);
					break;
				case 935:
					amf.ave(state, -755359145);
					break;
				case 936:
					wl.aus(state, 1899116544);
					break;
				case 937:
					et.xo(state, (byte) 64);
					break;
				case 938:
					aga.att(state, (short) -3932);
					break;
				case 939:
					sy.ib(state, 777191499);
					break;
				case 940:
					no.wi(state, -659138389);
					break;
				case 941:
					uo.akp(state, -164950997);
					break;
				case 942:
					ex.amk(state, 848913985);
					break;
				case 943:
					hh.my(state, 628105297);
					break;
				case 944:
					dc.pe(state, 1999426717);
					break;
				case 945:
					ak.xh(state, -133155124);
					break;
				case 946:
					kr.ako(state, 581263849);
					break;
				case 947:
					tl.ain(state, 1714482747);
					break;
				case 948:
					xu.asq(state, -1565759814);
					break;
				case 949:
					yu.akz(state, -921903429);
					break;
				case 950:
					adz.avo(state, (byte) 48);
					break;
				case 951:
					em.jl(state, 1864449575);
					break;
				case 952:
					al.sf(state, -1451857958);
					break;
				case 953:
					nj.z(state, -20075997);
					break;
				case 954:
					abh.atz(state, (byte) 18);
					break;
				case 955:
					tg.aux(state, 201261205);
					break;
				case 956:
					mq.wg(state, 1486572005);
					break;
				case 957:
					je.aaq(state, (byte) -26);
					break;
				case 958:
					eo.aoz(state, (byte) 53);
					break;
				case 959:
					d.pm(state, -1880109166);
					break;
				case 960:
					nf.ajr(state, (byte) 43);
					break;
				case 961:
					hg.yq(state, 1591743795);
					break;
				case 962:
					m.fe(state, -113911394);
					break;
				case 963:
					amk.apv(state, (byte) -41);
					break;
				case 964:
					ns.qd(state, 1667739957);
					break;
				case 965:
					yg.adu(state, (byte) 4);
					break;
				case 966:
					aer.mk(state, 1458330175);
					break;
				case 967:
					lq.ais(state, -795909107);
					break;
				case 968:
					zn.aib(state, (byte) 12);
					break;
				case 969:
					da.alj(state, 2100359298);
					break;
				case 970:
					pv.tf(state, 58969340);
					break;
				case 971:
					dn.yx(state, -1107002255);
					break;
				case 972:
					hp.ahr(state, 1913699642);
					break;
				case 973:
					p.abn(state, (short) -2934);
					break;
				case 974:
					rd.mt(state, (short) 3531);
					break;
				case 975:
					hd.ag(state, (byte) 18);
					break;
				case 976:
					lj.ahv(state, -1744924080);
					break;
				case 977:
					mx.fb(state, (short) 255);
					break;
				case 978:
					qj.pp(state, 1353303978);
					break;
				case 979:
					vp.rx(state, 1377254880);
					break;
				case 980:
					rg.akr(state, (byte) 50);
					break;
				case 981:
					py.cx(state, -1329548585);
					break;
				case 982:
					yn.co(state, (byte) -53);
					break;
				case 983:
					co.amb(state, (byte) 7);
					break;
				case 984:
					kz.wv(state, (byte) 1);
					break;
				case 985:
					re.ajt(state, (byte) 111);
					break;
				case 986:
					pq.t(state, (byte) 2);
					break;
				case 987:
					cu.ahl(state, -2146340551);
					break;
				case 988:
					al.aai(state, -1912475024);
					break;
				case 989:
					no.wm(state, -6881808);
					break;
				case 990:
					sw.atr(state, 33313269);
					break;
				case 991:
					fc.amm(state, -1417022728);
					break;
				case 992:
					co.aqd(state, (byte) -46);
					break;
				case 993:
					tc.akg(state, (byte) -92);
					break;
				case 994:
					qi.agi(state, 1167956692);
					break;
				case 995:
					kv.ry(state, (byte) 103);
					break;
				case 996:
					ue.wa(state, (byte) 2);
					break;
				case 997:
					fv.ani(state, 1223714960);
					break;
				case 998:
					xe.kc(state, 1194403155);
					break;
				case 999:
					hi.gq(state, -1655934443);
					break;
				case 1000:
					og.ada(state, 1380319448);
					break;
				case 1001:
					afe.amd(state, 1832969556);
					break;
				case 1002:
					ahw.aok(state, (byte) 64);
					break;
				case 1003:
					do_.asj(state, -1454605990);
					break;
				case 1004:
					rv.atl(state, 1902164961);
					break;
				case 1005:
					ti.tz(state, (byte) 1);
					break;
				case 1006:
					ri.acf(state, (byte) 36);
					break;
				case 1007:
					jq.afd(state, (byte) 22);
					break;
				// Same handler as case 897, with the boolean set to true.
				case 1008:
					np.bb(true, state, -1081798480);
					break;
				case 1009:
					w.akb(state, -760137491);
					break;
				// Handled in this class. It passes the read value unchanged, unlike case 804.
				case 1010:
					arrayLookupOther(state, -1620551877);
					break;
				case 1011:
					aan.hv(state, -1944546110);
					break;
				case 1012:
					mz.aud(state, -1919536218);
					break;
				case 1013:
					fu.bk(state, 205240626);
					break;
				case 1014:
					si.ug(state, 213409500);
					break;
				case 1015:
					gj.ara(state, (byte) 7);
					break;
				case 1016:
					ahg.apk(state, -1025155194);
					break;
				case 1017:
					lb.aon(state, -1924881055);
					break;
				case 1018:
					ac.lc(state, 1809034166);
					break;
				case 1019:
					wy.l(state, -1169685992);
					break;
				case 1020:
					lx.aum(state, 1489249079);
					break;
				case 1021:
					ur.ags(state, -1604461569);
					break;
				case 1022:
					akh.zd(state, (short) -7107);
					break;
				case 1023:
					qx.agv(state, -1363459842);
					break;
				case 1024:
					zm.pz(state, 1250737181);
					break;
				case 1025:
					oz.ach(state, 188292325);
					break;
				case 1026:
					amg.apu(state, 731456587);
					break;
				case 1027:
					ph.afy(state, (byte) -21);
					break;
				case 1028:
					qd.cd(state, -1040416362);
					break;
				case 1029:
					rg.tq(state, 302420583);
					break;
				case 1030:
					gm.adf(state, 1682414117);
					break;
				case 1031:
					wy.um(state, -1318341935);
					break;
				case 1032:
					rn.hp(state, (short) -8840);
					break;
				case 1033:
					ak.arj(state, -558704289);
					break;
				case 1034:
					no.anc(state, 798691810);
					break;
				case 1035:
					akm.aed(state, 60121381);
					break;
				case 1036:
					ux.amv(state, (byte) -28);
					break;
				case 1037:
					lq.vg(state, -236896008);
					break;
				case 1038:
					gl.vs(state, (byte) 6);
					break;
				case 1039:
					tf.fo(state, -1052878848);
					break;
				case 1040:
					fi.aqg(state, 2110444345);
					break;
				case 1041:
					gm.hw(state, (byte) -65);
					break;
				case 1042:
					tb.are(state, -777037384);
					break;
				case 1043:
					fl.amc(state, -2002762993);
					break;
				case 1044:
					zk.ajc(state, (byte) 81);
					break;
				case 1045:
					sl.hs(state, (byte) 118);
					break;
				case 1046:
					ey.anb(state, (byte) -1);
					break;
				case 1047:
					ec.uw(state, -982279238);
					break;
				case 1048:
					ru.or(state, 2121845158);
					break;
				case 1049:
					aq.amz(state, 449708823);
					break;
				case 1050:
					co.mh(state, -353569083);
					break;
				case 1051:
					nr.aej(state, (byte) -2);
					break;
				case 1052:
					se.th(state, (byte) 21);
					break;
				case 1053:
					aq.ss(state, -434090159);
					break;
				case 1054:
					abt.ats(state, (byte) 1);
					break;
				case 1055:
					vm.ki(state, (byte) 100);
					break;
				case 1056:
					cu.amx(state, (byte) 93);
					break;
				case 1057:
					adu.va(state, -82901512);
					break;
				case 1058:
					sq.no(state, (short) 4882);
					break;
				case 1059:
					ni.yy(state, -1781311780);
					break;
				case 1060:
					adp.ze(state, 111489581);
					break;
				case 1061:
					gp.ut(state, (byte) -76);
					break;
				case 1062:
					ys.atf(state, (short) 10714);
					break;
				case 1063:
					cw.apw(state, (byte) 53);
					break;
				case 1064:
					ra.arg(state, -463182806);
					break;
				case 1065:
					jq.fy(state, 2004126458);
					break;
				case 1066:
					re.eo(state, -1597621244);
					break;
				case 1067:
					sa.ark(state, -741329472);
					break;
				case 1068:
					ud.di(state, 1516124999);
					break;
				case 1069:
					wy.amu(state, (byte) 0);
					break;
				case 1070:
					pj.avf(state, 1580428510);
					break;
				case 1071:
					qe.of(state, (short) 13477);
					break;
				case 1072:
					ki.atj(state, 1472974760);
					break;
				case 1073:
					fu.apl(state, (byte) -48);
					break;
				case 1074:
					sh.r(state, -95945218);
					break;
				case 1075:
					lr.aur(state, (byte) 0);
					break;
				case 1076:
					ed.aoo(state, 84084147);
					break;
				case 1077:
					b.aui(state, -1950776359);
					break;
				case 1078:
					t.qm(state, 1239474281);
					break;
				case 1079:
					ax.afq(state, 1851918951);
					break;
				case 1080:
					sw.bf(state, -1910510875);
					break;
				case 1081:
					ya.agk(state, 1487755247);
					break;
				case 1082:
					fc.ale(state, (byte) -29);
					break;
				case 1083:
					aey.agm(state, -121789696);
					break;
				case 1084:
					lr.ald(state, (byte) -34);
					break;
				case 1085:
					acj.auz(state, (byte) 40);
					break;
				case 1086:
					wj.arx(state, -1396790911);
					break;
				case 1087:
					gh.wq(state, (byte) 2);
					break;
				case 1088:
					lb.hk(state, (byte) 0);
					break;
				case 1089:
					n.wz(state, -1861860225);
					break;
				case 1090:
					lu.avx(state, (byte) -69);
					break;
				case 1091:
					xk.nu(state, -1854281342);
					break;
				case 1092:
					zu.akw(state, -1333417270);
					break;
				case 1093:
					hc.ny(state, (byte) 35);
					break;
				case 1094:
					jy.ec(state, (byte) -86);
					break;
				case 1095:
					pl.adb(state, -1194128956);
					break;
				case 1096:
					sb.vp(state, (byte) -7);
					break;
				case 1097:
					jq.afb(state, (byte) -47);
					break;
				case 1098:
					q.sb(state, -558977142);
					break;
				case 1099:
					zu.mo(state, 111260940);
					break;
				case 1100:
					mx.iu(state, -822726715);
					break;
				case 1101:
					qq.wj(state, 629499834);
					break;
				case 1102:
					pu.alz(state, 1372267953);
					break;
				case 1103:
					nn.gr(state, (byte) 44);
					break;
				case 1104:
					km.asf(state, 845638967);
					break;
				case 1105:
					o.ey(state, (byte) 3);
					break;
				case 1106:
					fs.atd(state, 597986033);
					break;
				case 1107:
					ur.aso(state, 546611866);
					break;
				case 1108:
					go.ly(state, 2112174266);
					break;
				case 1109:
					gx.tk(state, (short) -10299);
					break;
				case 1110:
					ut.fj(state, 1749896679);
					break;
				case 1111:
					aix.ty(state, (short) -15553);
					break;
				case 1112:
					kq.bs(state, 1998277375);
					break;
				case 1113:
					vs.vx(state, -689919208);
					break;
				case 1114:
					hr.alb(state, -2104928172);
					break;
				case 1115:
					xy.ms(state, -2138795352);
					break;
				case 1116:
					ko.qc(state, 523610041);
					break;
				case 1117:
					ab.pl(state, -816336973);
					break;
				case 1118:
					ah.vd(state, (byte) 122);
					break;
				case 1119:
					qy.auf(state, (byte) -64);
					break;
				case 1120:
					el.ju(state, -807617435);
					break;
				case 1121:
					nd.afj(state, 907581274);
					break;
				case 1122:
					gz.ap(state, -581363158);
					break;
				case 1124:
					lz.zp(state, 135196422);
					break;
				case 1125:
					td.aos(state, 1732453186);
					break;
				case 1126:
					qn.vi(state, 1309127085);
					break;
				case 1127:
					rx.arw(state, (byte) 3);
					break;
				case 1128:
					sb.ul(state, -823259364);
					break;
				case 1129:
					fb.ww(state, -1057446031);
					break;
				case 1130:
					akr.oa(state, 736562621);
					break;
				case 1131:
					ah.aln(state, (byte) 17);
					break;
				case 1132:
					hi.ge(state, (byte) -88);
					break;
				case 1133:
					pv.afm(state, (byte) 103);
					break;
				case 1134:
					rg.td(state, (byte) -41);
					break;
				case 1135:
					er.aw(state, -2070416759);
					break;
				case 1136:
					mq.afk(state, (byte) 51);
					break;
				case 1137:
					r.az(state, -1653607511);
					break;
				case 1138:
					tk.afv(state, (byte) 4);
					break;
				case 1139:
					ta.gz(state, (byte) -96);
					break;
				case 1140:
					f.agd(state, (byte) 63);
					break;
				case 1141:
					ho.abg(state, (byte) -66);
					break;
				case 1142:
					uj.apz(state, 2132657210);
					break;
				case 1143:
					gk.aat(state, -1155194097);
					break;
				case 1144:
					ha.rz(state, -287197936);
					break;
				case 1145:
					gs.he(state, 1616546343);
					break;
				case 1146:
					ez.aoy(state, (byte) 64);
					break;
				case 1147:
					qu.us(state, (byte) 8);
					break;
				// The RuntimeException thrown here is caught by the handler below. So an unknown
				// opcode leaves this method wrapped in the same form as a failure inside a
				// handler.
				default:
					throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			// Each method in this class passes its own label string. Keep the labels distinct so a
			// wrapped failure points back to the method that raised it.
			throw afi.w(e, "uw.a(" + ')');
		}
	}

	/**
	 * Reads one int from state.g, passes it through eo.w, and writes the result's am times a
	 * constant into state.g. The two adjustments to state.o cancel, so o finishes where it
	 * started. The write goes to the original o times 291343045, minus one.
	 */
	static final void lookupStack(vt state, int i) {
		try {
			// The first adjustment happens inside the index expression, before eo.w runs. If eo.w
			// throws, state.o is left moved when the wrapped exception leaves.
			fi entry = eo.w((state.g
						  [(state.o -= -795909107) * 291343045]),
						 (short) 28729);
			// The index is evaluated before the right-hand side. If eo.w returned null, the
			// NullPointerException from reading entry.am comes after o has already been put back.
			state.g[(state.o -= 795909107) * 291343045 - 1]
					= (entry.am * -1846767001);
		} catch (RuntimeException e) {
			throw afi.w(e,
				    "uw.rf(" + ')');
		}
	}

	/**
	 * Reads one value, adding 795909107 to state.o. It hands xf.dv.t the field ac and 1 or 0: only
	 * an exact 1 gives 1, so 2, -1 and 0 all give 0.
	 */
	static final void setToggleOption(vt state, int i) {
		try {
			xf.dv.t(xf.dv.ac,
				(state.g[(state.o -= -795909107) * 291343045]
				 == 1) ? 1 : 0,
				(byte) 0);
			// Runs only after t returns normally. If t throws, ei.w is not called and client.dq
			// keeps its old value, while state.o has already moved.
			ei.w(1910230878);
			client.dq = false;
		} catch (RuntimeException e) {
			throw afi.w(e, "uw.aml(" + ')');
		}
	}

	/**
	 * Same shape as setToggleOption, but it uses field ao and passes the read value as it is.
	 * Values other than 0 and 1 reach t.
	 */
	static final void arrayLookupOther(vt state, int i) {
		try {
			xf.dv.t
				(xf.dv.ao,
				 state.g[(state.o -= -795909107) * 291343045],
				 (byte) 0);
			// As in setToggleOption, this runs only after t succeeds, and client.dq is cleared
			// after ei.w.
			ei.w(1910230878);
			client.dq = false;
		} catch (RuntimeException e) {
			throw afi.w(e, "uw.ans(" + ')');
		}
	}

	/**
	 * Subtracts 795909107 from state.o, the opposite of the reads above, then writes at the new o
	 * times 291343045, minus one. The boolean from x is stored as 1 or 0.
	 */
	static final void pushFlag(vt state, int i) {
		try {
			state.g[(state.o -= 795909107) * 291343045 - 1]
				= xf.dv.ah.x((byte) -17) ? 1 : 0;
		} catch (RuntimeException e) {
			throw afi.w(e, "uw.atp(" + ')');
		}
	}

	/**
	 * Reads the two slots at o times 291343045 minus 2 and minus 1, without touching state.o
	 * first. The first slot selects an object through acu.hr.p, and the second selects a row of
	 * its j array. Column 1 of that row replaces the first slot.
	 */
	static void arrayLookup(vt state, int i) {
		try {
			(state.g[state.o * 291343045 - 2])
				= (acu.hr.p((state.g
					     [state.o * 291343045 - 2]),
					    (byte) -90).j
				   [state.g[291343045 * state.o - 1]][1]);
			// The counter moves only after the write succeeds. A null from p, an out-of-range row
			// index, or a row shorter than two entries throws with state.o unchanged.
			state.o -= -795909107;
		} catch (RuntimeException e) {
			// Index errors from j are RuntimeExceptions too, so they leave here wrapped with this
			// method's label.
			throw afi.w(e, "uw.e(" + ')');
		}
	}
}
