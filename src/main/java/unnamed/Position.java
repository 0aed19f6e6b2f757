/*
 * Stores an origin, a size, a depth and a fixed flag, keeping each integer as the constructor
 * argument times its own constant rather than the raw value. The static resetStatics sets the
 * login source and the current connection mode, then starts the login state.
 */
package unnamed;

public class Position extends LinkedNode2 {
    boolean fixed;

    int depth;

    int sizeY;

    int sizeX;

    int originX;

    int originY;

    static boolean resetStatics(byte dummy) {
        try {
            LoginFlow.loginSource = 1685557005;
            Connections.current = client.loginMode;
            // The first argument is true only when the scaled session token equals -1; both
            // strings are empty.
            return ClientHelpers.initLoginState(-1L == 6586464109134146775L * LoginFlow.sessionToken, true, "", "", 6586464109134146775L * LoginFlow.sessionToken);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afo.c(" + ')');
        }
    }

    Position(int originX, int originY, int sizeX, int sizeY, int depth, boolean fixed) {
        super();
        try {
            this.originX = 1835808919 * originX;
            this.originY = originY * -549052989;
            this.sizeX = sizeX * 223404333;
            this.sizeY = sizeY * -1757082513;
            this.depth = -1622060535 * depth;
            this.fixed = fixed;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "afo.<init>(" + ')');
        }
    }
}
