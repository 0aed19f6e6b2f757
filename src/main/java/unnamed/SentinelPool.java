package unnamed;

/**
 * The instances carry no state, so only their identity tells them apart.
 */
public class SentinelPool {
	static final SentinelPool DEFAULT = new SentinelPool();
	static final SentinelPool FIRST = new SentinelPool();
	static final SentinelPool THIRD = new SentinelPool();
	SentinelPool() { try { } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("ij.<init>(" + ')')); } }

	/** The toolkit mode in which the fonts draw through the font program (EffectHost.getRenderMode). */
	static final SentinelPool PROGRAMMABLE = new SentinelPool();
}
