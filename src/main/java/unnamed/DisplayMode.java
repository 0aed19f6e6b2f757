/*
 * Defines ten DisplayMode constants built from the ints 0 to 9, plus several static helpers that
 * do not depend on them. Each constant stores its id multiplied by a constant, and the getters
 * multiply it back with a second constant and force bit 25 on. Two helpers act on a ScriptState:
 * one removes angle-bracket tags from a string on the object stack and writes the result back, and
 * the other passes the frame's current widget slot to a set-flag operation. reportError builds a
 * text report from a throwable and a message and prints it, and when an applet is set it also
 * sends the report as a query to the applet's code base.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.URL;

public class DisplayMode {
    static final DisplayMode SEVEN = new DisplayMode(7);
    static final DisplayMode THREE = new DisplayMode(3);
    static final DisplayMode NINE = new DisplayMode(9);
    static final DisplayMode ZERO = new DisplayMode(0);
    public static final DisplayMode FOUR = new DisplayMode(4);
    static final DisplayMode EIGHT = new DisplayMode(8);
    static final DisplayMode SIX = new DisplayMode(6);
    public static final DisplayMode TWO = new DisplayMode(2);
    static final DisplayMode FIVE = new DisplayMode(5);
    static final DisplayMode ONE = new DisplayMode(1);
    /**
     * Holds the constructor argument multiplied by -1787673773, so code that reads this field
     * directly gets the scaled form rather than the value passed in.
     */
    final int id;

    /**
     * Ignores its parameter and computes the same value as getId and getFlagId.
     */
    public int getTaggedId(int i) {
        try {
            return 33554432 | id * -1193740069;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "eh.p(" + ')');
        }
    }

    DisplayMode(int i) {
        try {
            this.id = i * -1787673773;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "eh.<init>(" + ')');
        }
    }

    public int getId() {
        return 33554432 | -1193740069 * this.id;
    }

    public int getFlagId() {
        return 33554432 | -1193740069 * this.id;
    }

    static final void stripTags(ScriptState frame, int i) {
        try {
            // A null entry fails at text.length() and a non-String entry fails at the cast, and
            // the catch rewraps either one.
            String text = (String )frame.objectStack[(frame.mark -= 306091383) * -644688825];
            StringBuilder builder = new StringBuilder(text.length());
            // Every character from a '<' through the next '>' is dropped, brackets included. A '>'
            // with no opening '<' is also dropped, and an unclosed '<' drops the rest of the text.
            // Example: "a<b>c" becomes "ac".
            boolean insideTag = false;

            for(int index = 0; index < text.length(); ++index) {
                char c = text.charAt(index);
                if('<' == c) {
                    insideTag = true;
                } else if('>' == c) {
                    insideTag = false;
                } else if(!insideTag) {
                    builder.append(c);
                }
            }

            // Writes the stripped text back onto the object stack.
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = builder.toString();
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "eh.ace(" + ')');
        }
    }

    static final void invokeScript(ScriptState frame, int i) {
        try {
            // Uses readyList while the frame is running and pendingList otherwise.
            WidgetSlot target = frame.running?frame.readyList:frame.pendingList;
            Node2.runSetFlagOp(target.slot, target.index, frame, -1550414764);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "eh.cs(" + ')');
        }
    }

    public static void reportError(String message, Throwable throwable, int i) {
        try {
            try {
                // The report is the formatted stack trace, then " | " and the message when both
                // are present. With both null it stays empty but is still printed and encoded.
                String report = "";
                if(null != throwable) {
                    report = NetworkConnection.formatStackTrace(throwable, (byte)-119);
                }

                if(null != message) {
                    if(null != throwable) {
                        report = report + " | ";
                    }

                    report = report + message;
                }

                ZeroFlagState.printErrorMessage(report, 1722541073);
                String encoded = UrlCodec.encodeUrl(report, 234228448);
                // Without an applet the report is only printed, and no request is made.
                if(null == ModeFlag.applet) {
                    return;
                }

                String vendor = "Unknown";
                String version = "1.1";

                // Keeps "Unknown" and "1.1" when reading a system property throws, for example
                // when a security manager denies access.
                try {
                    vendor = System.getProperty("java.vendor");
                    version = System.getProperty("java.version");
                } catch (Exception ignored) {
                    ;
                }

                // Sends the report to the error endpoint relative to the applet's code base
                URL url = new URL(ModeFlag.applet.getCodeBase(), "clienterror.ws?c=" + -1544847409 * RuntimeWrapException.clientVersion + "&cs=" + 1060510633 * RuntimeWrapException.clientSubVersion + "&u=" + (null != RuntimeWrapException.userName?UrlCodec.encodeUrl(RuntimeWrapException.userName, 2007410908):"" + RuntimeWrapException.userId * 2866499702506014833L) + "&v1=" + UrlCodec.encodeUrl(vendor, -1651571341) + "&v2=" + UrlCodec.encodeUrl(version, 1208109642) + "&e=" + encoded);
                // Opening the stream issues the request, and the single byte that is read is
                // discarded.
                DataInputStream stream = new DataInputStream(url.openStream());
                stream.read();
                stream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "eh.p(" + ')');
        }
    }
}
