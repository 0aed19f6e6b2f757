/*
 * Decodes sprite files fetched from an ArchiveCache into Frame2 arrays. A file either ends in a
 * footer describing palette-indexed frames, which become FrameHeader objects sharing one palette,
 * or carries the count 65535 and holds one image, either raw 24-bit pixels with optional alpha or
 * an image read through ImageIO, which becomes a PixelFrame. The load methods differ only in
 * whether they look data up by file id or by group and file, and whether they return every frame
 * or just the first. Every load method decodes through decodeFrameData and returns null when the
 * archive gives no data.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class SpriteLoader 
{
    static final int ONE_FRAME = 1;

    /**
     * Frame count that marks a file as a single full image rather than indexed frames.
     */
    static final int NO_FRAME = 65535;

    static final int NO_OFFSET = 0;

    public static Frame2 loadFirstFrame(final ArchiveCache archive, final int i) 
    {
        final byte[] buffer = archive.getFileData(i, -751567742);
        return buffer == null ? null : decodeFrameData(buffer)[0];
    }

    /**
     * The form the model and tile loaders use for loadFirstFrame: the first frame of the file with
     * this id, or null when the archive gives no data.
     */
    public static Frame2 loadFrameByKey(final ArchiveCache archive, final int key) {
        return loadFirstFrame(archive, key);
    }

    /**
     * The form the widget sprite loaders (SlotTable) use for loadEntryFrame.
     */
    public static Frame2 loadFrameFromGroup(final ArchiveCache archive, final int group, final int file) {
        return loadEntryFrame(archive, group, file);
    }

    /**
     * Looks data up by group and file rather than by file id and keeps frame 0 of the result.
     */
    public static Frame2 loadEntryFrame(final ArchiveCache archive, final int i, final int j) {
        final byte[] buffer = archive.getEntryData(i, j, 220747979);
        return buffer == null ? null : decodeFrameData(buffer)[0];
    }
    
    /**
     * loadFirstFrame, loadFileFrame and loadSingleFrame all do the same lookup by file id and keep
     * frame 0.
     */
    public static Frame2 loadFileFrame(final ArchiveCache archive, final int i) 
    {
        final byte[] buffer = archive.getFileData(i, -751567742);
        return buffer == null ? null : decodeFrameData(buffer)[0];
    }

    /**
     * Every decoded frame of the group entry, in file order.
     */
    public static Frame2[] loadEntryFrames(final ArchiveCache archive, final int group, final int file) {
        final byte[] buffer = archive.getEntryData(group, file, 220747979);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    /**
     * Follows the same steps as decodeFrameData.
     */
    public static Frame2[] decodeFrames(final byte[] data) 
    {
        final ByteStream buffer = new ByteStream(data);
        // The frame count sits in the last two bytes; 65535 marks a single full image instead.
        buffer.position = (data.length - 2) * 188292325;
        int frameCount = buffer.readShortUnsignedF((short)27606);

        if (frameCount != NO_FRAME)
        {            
            FrameHeader[] frames = new FrameHeader[frameCount];
            for (int count = 0; count < frameCount; count ++)
                frames[count] = new FrameHeader();
            
            // The footer holds max width and height (2 bytes each), a palette size byte, four
            // arrays of frameCount 2-byte values and the 2-byte count, 7 + 8n bytes in all; with 3
            // frames in a 500-byte file it starts at 500 - 31 = 469.
            final int offset = data.length - (7 + 8 * frameCount);
            buffer.position = 188292325 * offset;
            final int maxWidth = buffer.readShortUnsignedF((short)3979);
            final int maxHeight = buffer.readShortUnsignedF((short)15877);
            // The stored byte is one less than the entry count, so 255 gives 256 entries, entry 0
            // included.
            final int paletteSize = (0xFF & buffer.readUnsignedByte(-438436456)) + 1;
            // The four per-frame arrays follow one another: all x offsets, then all y offsets, all
            // widths and all heights.
            for (int i = 0; i < frameCount; i ++) {
                frames[i].offsetX = buffer.readShortUnsignedF((short)32095);
            }

            for (int i = 0; i < frameCount; i ++) {
                frames[i].offsetY = buffer.readShortUnsignedF((short)7592);
            }

            for (int m = 0; m < frameCount; m ++) {
                frames[m].width = buffer.readShortUnsignedF((short)15561);
            }

            for (int i = 0; i < frameCount; i ++) {
                frames[i].height = buffer.readShortUnsignedF((short)6800);
            }

            for (int i = 0; i < frameCount; i ++) 
            {
                FrameHeader frameHeader = frames[i];
                // Space left to the right and below the frame on the full canvas: maxWidth 32,
                // width 20 and offsetX 4 give paddingRight 8.
                frameHeader.paddingRight = maxWidth - frameHeader.width - frameHeader.offsetX;
                frameHeader.paddingBottom = maxHeight - frameHeader.height - frameHeader.offsetY;
            }

            // The palette sits just before the footer at 3 bytes per stored entry; entry 0 is not
            // stored, so 16 entries with the footer at 469 start at 469 - 45 = 424.
            buffer.position = 188292325 * (offset - (paletteSize - 1) * 3);
            final int[] palette = new int[paletteSize];
            for (int i = 1; i < paletteSize; i ++) 
            {
                palette[i] = buffer.readMediumLE((byte)-9);
                // A stored colour of 0 is raised to 1, so only entry 0 maps to 0.
                if (palette[i] == 0)
                    palette[i] = 1;
            }

            for (int i = 0; i < frameCount; i ++)
            {
                FrameHeader frameHeader = frames[i];
                // Every frame holds the same palette array, so a change through one frame shows in
                // all of them.
                frameHeader.palette = palette;
            }
            
            // Pixel data starts at byte 0, and each frame's block follows the previous one
            // directly.
            buffer.position = 0;
            for (int i = 0; i < frameCount; i ++) 
            {
                FrameHeader header = frames[i];
                final int count = header.width * header.height;
                header.pixels = new byte[count];
                // Flag bit 2 says an alpha plane follows the index bytes; bit 1 says both planes
                // are stored column by column.
                final int flags = buffer.readUnsignedByte(-438436456);
                if ((flags & 2) == 0) 
                {
                    if ((flags & 1) == 0) 
                    {
                        for (int indexar = 0; indexar < count; indexar++)
                            header.pixels[indexar] = buffer.readByte(-1321538672);

                    }
                    else 
                    {
                        // Column order: consecutive bytes walk down a column but land in the
                        // row-major array at x + y * width.
                        for (int x = 0; x < header.width; x++) 
                        {
                            for (int y = 0; y < header.height; y++) 
                                header.pixels[x + y * header.width] = buffer.readByte(-1321538672);

                        }
                    }
                }
                else 
                {
                    boolean alpha = false;
                    header.alphas = new byte[count];
                    if ((flags & 1) == 0) 
                    {
                        for (int z = 0; z < count; z ++)
                            header.pixels[z] = buffer.readByte(-1321538672);

                        for (int z = 0; z < count; z ++) 
                        {
                            header.alphas[z] = buffer.readByte(-1321538672);
                            // An alpha byte of -1 is 0xFF; alpha stays false only when every byte
                            // has that value.
                            alpha |= header.alphas[z] != -1;
                        }
                    }
                    else 
                    {
                        for (int q = 0; q < header.width; q ++) 
                        {
                            for (int r = 0; r < header.height; r++)
                                header.pixels[q + r * header.width] = buffer.readByte(-1321538672);
                        }

                        for (int z = 0; z < header.width; z ++) 
                        {
                            for (int s = 0; s < header.height; s ++) 
                            {
                                header.alphas[z + s * header.width] = buffer.readByte(-1321538672);
                                alpha |= header.alphas[z + s * header.width] != -1;
                            }
                        }
                    }

                    // A plane made only of 0xFF bytes is dropped, so a null alphas means no
                    // per-pixel alpha.
                    if (!alpha)
                        header.alphas = null;
                }
            }

            return frames;
        }

        buffer.position = 0;
        // Single-image files start with a mode byte: 0 for raw pixels, 1 for an image handed to
        // ImageIO.
        final int mode = buffer.readUnsignedByte(-438436456);
        if (mode == 0)
        {
            final boolean alpha = buffer.readUnsignedByte(-438436456) == 1;
            final int width = buffer.readShortUnsignedF((short)15518);
            final int height = buffer.readShortUnsignedF((short)27814);
            final int[] pixels = new int[width * height];
            // Each pixel is a 3-byte colour with the top byte forced to 0xFF.
            for (int index = 0; index < width * height; index++)
                pixels[index] = 0xff000000 | buffer.readMediumLE((byte)67);

            if (alpha) 
            {
                for (int index = 0; index < width * height; index++) 
                {
                    pixels[index] &= 16777215;
                    // With alpha on, a second plane of one byte per pixel replaces the top byte,
                    // so an alpha byte of 0x80 gives 0x80RRGGBB.
                    pixels[index] |= buffer.readUnsignedByte(-438436456) << 24;
                }
            }

            PixelFrame fs = new PixelFrame(width, height, pixels);
            return new Frame2[] { fs };
        }

        if (mode == 1) 
        {
            try 
            {
                // Everything from just past the mode byte to the end goes to ImageIO; getRGB then
                // returns row-major ARGB values with a row stride of width.
                final BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(buffer.data, 1507541229 * buffer.position, buffer.data.length - buffer.position * 1507541229));
                final int width = bufferedImage.getWidth();
                final int height = bufferedImage.getHeight();
                final int[] pixelValues = bufferedImage.getRGB(0, 0, width, height, new int[width * height], 0, width);
                PixelFrame frameImage = new PixelFrame(width, height, pixelValues);
                return new Frame2[] { frameImage };
            }
            catch (IOException ioexception) 
            {
                // A read failure surfaces as an unchecked exception with no message.
                throw new RuntimeException();
            }
        }

        // Any mode other than 0 or 1 is rejected.
        throw new RuntimeException();
    }
    
    /**
     * Returns FrameHeader objects for indexed files and a one-element PixelFrame array otherwise;
     * an unknown mode or a failed image read throws RuntimeException.
     */
    public static Frame2[] decodeFrameData(final byte[] data) 
    {
        final ByteStream buffer = new ByteStream(data);
        // The frame count sits in the last two bytes; 65535 marks a single full image instead.
        buffer.position = (data.length - 2) * 188292325;
        int frameCount = buffer.readShortUnsignedF((short)16261);

        if (frameCount != NO_FRAME) 
        {
            final FrameHeader[] frames = new FrameHeader[frameCount];
            for (int count = 0; count < frameCount; count ++)
                frames[count] = new FrameHeader();
            
            // Footer start, 7 + 8 * frameCount bytes before the end; a single frame puts it 15
            // bytes from the end.
            final int offset = data.length - (7 + 8 * frameCount);
            
            buffer.position = 188292325 * offset;
            final int maxWidth = buffer.readShortUnsignedF((short)16106);
            final int maxHeight = buffer.readShortUnsignedF((short)10395);
            // Masking to 0xFF keeps the entry count between 1 and 256.
            final int paletteSize = (0xFF & buffer.readUnsignedByte(-438436456)) + 1;
            for (int i = 0; i < frameCount; i ++) 
            {
                frames[i].offsetX = buffer.readShortUnsignedF((short)23023);
            }

            for (int i = 0; i < frameCount; i ++) 
            {
                frames[i].offsetY = buffer.readShortUnsignedF((short)15600);
            }

            for (int m = 0; m < frameCount; m ++) 
            {
                frames[m].width = buffer.readShortUnsignedF((short)7428);
            }

            for (int i = 0; i < frameCount; i ++) 
            {
                frames[i].height = buffer.readShortUnsignedF((short)30554);
            }

            for (int i = 0; i < frameCount; i ++) 
            {
                FrameHeader frameHeader = frames[i];
                frameHeader.paddingRight = maxWidth - frameHeader.width - frameHeader.offsetX;
                frameHeader.paddingBottom = maxHeight - frameHeader.height - frameHeader.offsetY;
            }

            // Steps back from the footer by three bytes per stored colour to the start of the
            // palette.
            buffer.position = 188292325 * (offset - (paletteSize - 1) * 3);
            final int[] palette = new int[paletteSize];
            for (int i = 1; i < paletteSize; i ++) 
            {
                palette[i] = buffer.readMediumLE((byte)52);
                if (palette[i] == 0)
                    palette[i] = 1;
            }

            for (int i = 0; i < frameCount; i ++) 
            {
                FrameHeader frameHeader = frames[i];
                frameHeader.palette = palette;
            }

            // Rewinds to read the pixel blocks from the front, in frame order.
            buffer.position = 0;
            for (int i = 0; i < frameCount; i ++) 
            {
                FrameHeader header = frames[i];
                // A block is 1 flag byte plus width * height index bytes, plus as many alpha bytes
                // when bit 2 is set: a 4 by 3 frame with alpha takes 1 + 12 + 12 = 25 bytes.
                final int count = header.width * header.height;
                header.pixels = new byte[count];
                final int flags = buffer.readUnsignedByte(-438436456);
                if ((flags & 2) == 0)
                {
                    if ((flags & 1) == 0) 
                    {
                        for (int b = 0; b < count; b ++)
                            header.pixels[b] = buffer.readByte(-1321538672);
                    }
                    else 
                    {
                        // Column-major storage: with width 4, the second byte read lands at index
                        // 0 + 1 * 4 = 4.
                        for (int x = 0; x < header.width; x++) 
                        {
                            for (int y = 0; y < header.height; y ++)
                                header.pixels[x + y * header.width] = buffer.readByte(-1321538672);
                        }
                    }
                }
                else 
                {
                    boolean alpha = false;
                    // Allocated before reading and set back to null below if no byte differs from
                    // 0xFF.
                    header.alphas = new byte[count];
                    if ((flags & 1) == 0) 
                    {
                        for (int z = 0; z < count; z ++)
                            header.pixels[z] = buffer.readByte(-1321538672);

                        for (int z = 0; z < count; z ++) 
                        {
                            header.alphas[z] = buffer.readByte(-1321538672);
                            alpha |= header.alphas[z] != -1;
                        }
                    }
                    else
                    {
                        for (int q = 0; q < header.width; q ++) 
                        {
                            for (int r = 0; r < header.height; r ++)
                                header.pixels[q + r * header.width] = buffer.readByte(-1321538672);
                        }

                        for (int z = 0; z < header.width; z ++)
                        {
                            for (int s = 0; s < header.height; s ++) 
                            {
                                header.alphas[z + s * header.width] = buffer.readByte(-1321538672);
                                
                                alpha |= header.alphas[z + s * header.width] != -1;
                            }
                        }
                    }
                    
                    if (!alpha)
                        header.alphas = null;
                }
            }

            return frames;
        }

        // Count 65535 path: reading restarts at byte 0, and the first byte picks the layout.
        buffer.position = 0;
        int mode = buffer.readUnsignedByte(-438436456);
        if (mode == 0)
        {
            final boolean alpha = buffer.readUnsignedByte(-438436456) == 1;
            final int width = buffer.readShortUnsignedF((short)17017);
            final int height = buffer.readShortUnsignedF((short)29247);
            // width * height colours come first, then, if the alpha byte was 1, width * height
            // alpha bytes.
            final int[] pixels = new int[width * height];
            for (int index = 0; index < width * height; index ++)
                pixels[index] = 0xff000000 | buffer.readMediumLE((byte)-37);
            
            if (alpha)
            {
                for (int index = 0; index < width * height; index ++) 
                {
                    pixels[index] &= 16777215;
                    // Keeps the low 24 colour bits and places the alpha byte above them.
                    pixels[index] |= buffer.readUnsignedByte(-438436456) << 24;
                }
            }
            PixelFrame frameImage = new PixelFrame(width, height, pixels);
            return new Frame2[] { frameImage };
        }
        if (mode == 1)
        {
            try 
            {
                final BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer.data, 1507541229 * buffer.position, buffer.data.length - buffer.position * 1507541229));
                final int width = image.getWidth();
                final int height = image.getHeight();
                final int[] pixels = image.getRGB(0, 0, width, height, new int[width * height], 0, width);
                PixelFrame frameImage = new PixelFrame(width, height, pixels);
                return new Frame2[] { frameImage };
            }
            catch (IOException ioexception)
            {
                throw new RuntimeException();
            }
        }
        throw new RuntimeException();
    }

    /**
     * Same as loadEntryFrame: frame 0 of the group entry, or null without data.
     */
    public static Frame2 loadFirstEntryFrame(final ArchiveCache archive, final int group, final int file) {
        final byte[] buffer = archive.getEntryData(group, file, 220747979);
        return buffer == null ? null : decodeFrameData(buffer)[0];
    }

    /**
     * Throws so the class is never instantiated; every member is static.
     */
    SpriteLoader() throws Throwable
    {
        throw new Error();
    }
    
    /**
     * loadFileFrames, loadFrames, loadAllFrames and readFileFrames all fetch by file id and return
     * the whole decoded array.
     */
    public static Frame2[] loadFileFrames(final ArchiveCache archive, final int fileId)
    {
        final byte[] buffer = archive.getFileData(fileId, -751567742);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    public static Frame2 loadSingleFrame(final ArchiveCache archive, final int fileId)
    {
        final byte[] buffer = archive.getFileData(fileId, -751567742);
        return buffer == null ? null : decodeFrameData(buffer)[0];
    }

    /**
     * Like loadEntryFrames and readEntryFrames, this returns the whole array for a group and file.
     */
    public static Frame2[] loadAllEntryFrames(final ArchiveCache archive, final int group, final int file)
    {
        final byte[] buffer = archive.getEntryData(group, file, 220747979);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    public static Frame2[] loadFrames(final ArchiveCache archive, final int fileId)
    {
        final byte[] buffer = archive.getFileData(fileId, -751567742);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    public static Frame2[] loadAllFrames(final ArchiveCache archive, final int fileId)
    {
        final byte[] buffer = archive.getFileData(fileId, -751567742);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    public static Frame2[] readFileFrames(final ArchiveCache archive, final int fileId)
    {
        final byte[] buffer = archive.getFileData(fileId, -751567742);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    public static Frame2[] readEntryFrames(final ArchiveCache archive, final int group, final int file) {
        final byte[] buffer = archive.getEntryData(group, file, 220747979);
        return buffer == null ? null : decodeFrameData(buffer);
    }

    /**
     * Overload of loadFrames that takes a group and file and hands them to loadEntryFrames.
     */
    public static Frame2[] loadFrames(final ArchiveCache archive, final int group, final int file) {
        return loadEntryFrames(archive, group, file);
    }
}
