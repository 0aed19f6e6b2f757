/*
 * Does two jobs. As a Sink it sends every callback (accept, reset, finish) to the owner as
 * setActiveFlag(true, ...), so any event marks the owner active. The static loader decodes image
 * bytes with AWT: it waits on a MediaTracker, reads the size, grabs the pixels into an int array
 * and has a shared cache build a RenderPart from them. Null input, a tracker error or an unknown
 * size throws.
 */
package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

class ImageLoader implements Sink {
    final SoundPlayer owner;

    @Override
    public void accept(int channel)
    {
        try {
            this.owner.setActiveFlag(true, -524416324);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "or.p(" + ')');
        }
    }

    ImageLoader(SoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void reset()
    {
        this.owner.setActiveFlag(true, 509340056);
    }

    @Override
    public void finish()
    {
        this.owner.setActiveFlag(true, -1890805633);
    }

    static RenderPart loadImage(byte[] bytes, int unused)
    {
        try {
            if (bytes == null) {
                throw new RuntimeException("");
            } else {
                // retry until loading is not interrupted
                while (true) {
                    try {
                        Image image = Toolkit.getDefaultToolkit().createImage(bytes);
                        MediaTracker mediaTracker = new MediaTracker(ModeFlag.applet);
                        mediaTracker.addImage(image, 0);
                        mediaTracker.waitForAll();
                        int width = image.getWidth(ModeFlag.applet);
                        int height = image.getHeight(ModeFlag.applet);
                        // AWT reports -1 for a size it does not know yet, and that is treated the
                        // same as a load error.
                        if (mediaTracker.isErrorAny() || width < 0 || height < 0) {
                            throw new RuntimeException("");
                        }

                        // Pixels are stored row by row with a scan width equal to width. For a 4x3
                        // image that is 12 ints, with pixel (x, y) at y*4+x.
                        int[] pixels = new int[height * width];
                        PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                        pixelGrabber.grabPixels();
                        return BoxSize.cache.createFromPixels(pixels, 0, width, width, height, -2100929534);
                    } catch (InterruptedException e) {
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "or.t(" + ')');
        }
    }
}
