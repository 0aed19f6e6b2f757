package unnamed;

/**
 * The line of text shown under the loading bar while the client starts.
 */
public class LoadingStatus {

    /**
     * Starts null, since nothing in this class assigns it.
     */
    static String text;
}
