/*
 * Keeps one Projectile2 reference inside a TableBase node, stored exactly as given.
 */
package unnamed;

public class StateHolder extends TableBase {
	Projectile2 target;

	public StateHolder(Projectile2 target) {
		try {
			this.target = target;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("amq.<init>(").append(')').toString());
		}
	}
}
