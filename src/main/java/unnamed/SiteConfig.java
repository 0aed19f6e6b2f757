package unnamed;

/**
 * The site the client's web links go to (ScriptCommands.buildWorldUrl puts domainBase + ".com"
 * after the environment prefix). The start code takes it from the page, as it does urlParameter;
 * the tree holds no value, so it stays null until the start code sets it.
 */
public class SiteConfig {

	/** The domain name without its ".com" suffix. */
	public String domainBase;
}
