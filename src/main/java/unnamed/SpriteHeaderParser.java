/*
 * Parses a per-entry header whose entry types come from the owning FaceAttributes' shapes array.
 * Two streams wrap the same bytes: one reads a flag byte per entry, and the other starts just
 * after those flag bytes and reads the optional values each flag asks for. Entries with a nonzero
 * flag go into static 500-slot scratch arrays, which are then copied into per-instance arrays
 * sized to the number found. Any exception, including a length mismatch, leaves the instance with
 * zero frames.
 */
package unnamed;

public class SpriteHeaderParser 
{
    static final int MODE_PLAIN = 1;

    static final int MODE_INDEXED = 2;

    static final int MODE_ALPHA = 2;

    /**
     * Scratch arrays shared by every instance; each constructor overwrites them from slot 0 and
     * copies out what it used before returning.
     */
    static short[] rawIndexSource;

    static short[] xOffsetSource;

    static short[] yOffsetSource;

    static short[] sizeSource;

    static short[] parentSource;

    static byte[] flagSource;

    FaceAttributes owner = null;

    int frameCount = 0;

    short[] frameIndices;

    boolean hasAlphaFrames;

    byte[] frameFlags;

    boolean hasRecolorFrames = false;

    boolean hasMaskFrames = false;

    short[] widths;

    short[] yOffsets;

    short[] xOffsets;

    short[] parents;

    SpriteHeaderParser(final byte[] headerData, final FaceAttributes attributes) 
    {
        hasAlphaFrames = false;
        this.owner = attributes;

        try
        {
            final ByteStream here = new ByteStream(headerData);
            final ByteStream there = new ByteStream(headerData);
            // A value of 2 or more makes type 7 entries carry a second value after each present
            // one, which is read and discarded.
            final int secondChecker = here.readUnsignedByte(-438436456);
            here.position += 376584650;
            // Entry count; one flag byte follows for each entry, and the owner's shapes array
            // needs at least this many types or the lookup throws and the parse ends with zero
            // frames.
            final int size = here.readShortUnsignedF((short)19041);
            int index = 0;
            // lastZeroPos tracks the latest type 0 entry and lastRefPos the latest type 0 entry
            // that was either flagged itself or already taken as a parent; both start at -1.
            int lastZeroPos = -1;
            int lastRefPos = -1;
            // The second stream reads the values that follow the per-entry flag bytes.
            there.position = 188292325 * (here.position * 1507541229 + size);
            for (int count = 0; count < size; count ++) 
            {
                final int type = this.owner.shapes[count];
                if (type == 0)
                    lastZeroPos = count;
                
                // Flag bits 1, 2 and 4 say whether the first, second and third values are stored;
                // the bits worth 8 and 16 become flagSource as 0 to 3. A zero flag skips the entry
                // entirely.
                final int val1 = here.readUnsignedByte(-438436456);
                if (val1 > 0) 
                {
                    if (type == 0)
                        lastRefPos = count;
                    
                    rawIndexSource[index] = (short) count;
                    int defaultValue = 0;
                    // Values a flag leaves out default to 128 for types 3 and 10 and to 0 for
                    // every other type.
                    if (type == 3 || type == 10)
                        defaultValue = 128;
                    
                    if (secondChecker >= 2 && type == 7) 
                    {
                        if ((val1 & 0x1) != 0) 
                        {
                            xOffsetSource[index] = (short) there.readSmallSignedOffset((byte)-1);
                            there.readSmallSignedOffset((byte)-1);
                        }
                        else
                            xOffsetSource[index] = (short) defaultValue;

                        if ((val1 & 0x2) != 0) 
                        {
                            yOffsetSource[index] = (short) there.readSmallSignedOffset((byte)-1);
                            there.readSmallSignedOffset((byte)-1);
                        } 
                        else
                            yOffsetSource[index] = (short) defaultValue;

                        if ((val1 & 0x4) != 0) 
                        {
                            sizeSource[index] = (short) there.readSmallSignedOffset((byte)-1);
                            there.readSmallSignedOffset((byte)-1);
                        } 
                        else
                            sizeSource[index] = (short) defaultValue;
                    }
                    else 
                    {
                        if ((val1 & 0x1) != 0)
                            xOffsetSource[index] = (short) there.readSmallSignedOffset((byte)-1);
                        else
                            xOffsetSource[index] = (short) defaultValue;
                        
                        if ((val1 & 0x2) != 0)
                            yOffsetSource[index] = (short) there.readSmallSignedOffset((byte)-1);
                        else
                            yOffsetSource[index] = (short) defaultValue;
                        
                        if ((val1 & 0x4) != 0)
                            sizeSource[index] = (short) there.readSmallSignedOffset((byte)-1);
                        else
                            sizeSource[index] = (short) defaultValue;
                    }

                    flagSource[index] = (byte) (val1 >>> 3 & 0x3);
                    if (type == 2 || type == 9) 
                    {
                        // Types 2 and 9 multiply by four and keep 14 bits: a read of 5000 becomes
                        // 20000, masked with 0x3FFF to 3616.
                        xOffsetSource[index] = (short) (xOffsetSource[index] << 2 & 0x3FFF);
                        yOffsetSource[index] = (short) (yOffsetSource[index] << 2 & 0x3FFF);
                        sizeSource[index] = (short) (sizeSource[index] << 2 & 0x3FFF);
                    }
                    
                    parentSource[index] = -1;
                    if (type == 1 || type == 2 || type == 3)
                    {
                        // A type 1, 2 or 3 entry takes the latest type 0 entry as parent only when
                        // that entry had a zero flag and no earlier entry claimed it; moving
                        // lastRefPos up means at most one entry can claim it.
                        if (lastZeroPos > lastRefPos) 
                        {
                            parentSource[index] = (short) lastZeroPos;
                            lastRefPos = lastZeroPos;
                        }
                    }
                    else if (type == 5)
                        hasRecolorFrames = true;
                    else if (type == 7)
                        hasMaskFrames = true;
                    else if (type == 9 || type == 10 || type == 8)
                        hasAlphaFrames = true;
                    
                    index++;
                }
            }
            
            // The value stream must end exactly at the end of the data; a header that is too short
            // or too long throws and is caught below.
            if (there.position * 1507541229 != headerData.length)
                throw new RuntimeException();
            
            this.frameCount = index;
            this.frameIndices = new short[index];
            this.widths = new short[index];
            this.yOffsets = new short[index];
            this.xOffsets = new short[index];
            this.parents = new short[index];
            this.frameFlags = new byte[index];
            
            for (int frame = 0; frame < index; frame ++)
            {
                this.frameIndices[frame] = rawIndexSource[frame];
                // Copied by position: the first value goes to widths, the second to yOffsets and
                // the third to xOffsets.
                this.widths[frame] = xOffsetSource[frame];
                this.yOffsets[frame] = yOffsetSource[frame];
                this.xOffsets[frame] = sizeSource[frame];
                this.parents[frame] = parentSource[frame];
                this.frameFlags[frame] = flagSource[frame];
            }
        }

        catch (Exception exception)
        {
            // A frameCount of 0 is what marks the parse as failed.
            this.frameCount = 0;
            this.hasRecolorFrames = false;
            this.hasMaskFrames = false;
        }
    }

    static {
        // Up to 500 flagged entries fit; one more throws ArrayIndexOutOfBoundsException, which the
        // constructor catches, leaving zero frames.
        rawIndexSource = new short[500];
        xOffsetSource = new short[500];
        yOffsetSource = new short[500];
        sizeSource = new short[500];
        parentSource = new short[500];
        flagSource = new byte[500];
    }
}
