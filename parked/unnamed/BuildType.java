package unnamed;

/**
 * Which kind of build the client runs as: a local one, the live game, or a beta.
 */
public class BuildType {

    public static final BuildType local = new BuildType();

    public static final BuildType live = new BuildType();

    public static final BuildType beta = new BuildType();
}
