package unnamed;

/**
 * The kind of build this client runs as (BuildType.local, live or beta); the start code sets it
 * from its parameters. The login derives world ports unless it is local.
 */
public class Environment {

   public static BuildType current;
}
