/*
 * Draws one line of loading text on a LoadingScreen, and also holds two static helpers: one sets
 * client.ready and one parses size settings from a ByteStream. Each of the three draw callbacks
 * builds the same string from the screen's status and progress text and places it with the
 * screen's offset helpers, so a layout change has to be made in all three.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LabelWidget extends Drawable2 {

    boolean hideOwner;
    Font font;
    FontMetrics fontMetrics;
    Color color;
    final LoadingScreen screen;

    @Override
    void drawContent(Graphics graphics) {
        // With hideOwner set, only progressText is shown; otherwise statusText and progressText
        // are joined by one space, so "Loading" and "40%" give "Loading 40%".
        String text;
        if (hideOwner) {
            text = screen.progressText;
        } else {
            text = screen.statusText + " " + screen.progressText;
        }

        graphics.setFont(font);
        graphics.setColor(color);
        // The pixel width from fontMetrics feeds horizontalOffset, and the stored originX and
        // originY are multiplied by constants before being added to the screen offsets.
        graphics.drawString(text, screen.horizontalOffset(fontMetrics.stringWidth(text), (byte) 105) + 209080459 * originX, screen.verticalOffset(0, 2080643353) + originY * 1160052175);
    }

    @Override
    void drawOverlay(Graphics graphics, byte b) {
        try {
            String text;
            if (hideOwner) {
                text = screen.progressText;
            } else {
                text = screen.statusText + " " + screen.progressText;
            }

            graphics.setFont(font);
            graphics.setColor(color);
            graphics.drawString(text, screen.horizontalOffset(fontMetrics.stringWidth(text), (byte) 57) + 209080459 * originX, screen.verticalOffset(0, 2080643353) + originY * 1160052175);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ack.p(").append(')').toString());
        }
    }

    LabelWidget(LoadingScreen owner, boolean hideOwner, String fontName, int fontSize, int colorValue, int originX, int originY) {
        super(owner, originX, originY);
        screen = owner;
        try {
            this.hideOwner = hideOwner;
            // Style 0 is Font.PLAIN; the metrics come from ClientUtil.gameCanvas, so that canvas
            // must exist before a label is built. Color(int) takes the low 24 bits as RGB with
            // full alpha.
            this.font = new Font(fontName, 0, fontSize);
            this.fontMetrics = ClientUtil.gameCanvas.getFontMetrics(this.font);
            this.color = new Color(colorValue);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ack.<init>(").append(')').toString());
        }
    }

    @Override
    void drawBackground(Graphics graphics) {
        String text;
        if (hideOwner) {
            text = screen.progressText;
        } else {
            text = screen.statusText + " " + screen.progressText;
        }

        graphics.setFont(font);
        graphics.setColor(color);
        graphics.drawString(text, screen.horizontalOffset(fontMetrics.stringWidth(text), (byte) 114) + 209080459 * originX, screen.verticalOffset(0, 2080643353) + originY * 1160052175);
    }

    public static final void setReady(int dummy) {
        try {
            client.ready = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ack.ly(").append(')').toString());
        }
    }

    static void readSettings(ByteStream buffer, byte b) {
        try {
            // Reads opcode bytes until 0xFF; opcode 0 carries two unsigned shorts, stored scaled
            // into DefinitionLoader.sizeDivisor and sizeScale, and any other opcode reads nothing
            // more.
            loop: while (true) {
                switch (buffer.readUnsignedByte(-438436456)) {
                case 0:
                    DefinitionLoader.sizeDivisor = buffer.readShortUnsignedF((short) 26537) * 1698270103;
                    DefinitionLoader.sizeScale = buffer.readShortUnsignedF((short) 18053) * -1356128225;
                    break;
                case 0xFF:
                    break loop;
                default:
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ack.w(").append(')').toString());
        }
    }
}
