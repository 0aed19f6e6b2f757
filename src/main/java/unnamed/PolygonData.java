/*
 * Decodes a counted list of two-point records from a ByteStream into seven parallel arrays, then
 * turns them into a table stored in client.layouts. The constructor fills the arrays, and each
 * store method writes two table rows per record from them. A static helper returns a fixed set of
 * TerrainType values.
 */
package unnamed;

public class PolygonData {

    /**
     * All seven arrays take their length from the constructor's count, and index i names the same
     * record in each.
     */
    final int[] y2s;
    final int[] shadeA;
    final int[] x1s;
    final int[] flags;
    final int[] y1s;
    final int[] shadeB;
    final int[] x2s;

    void storeFaces(int layoutIndex) {
        // Two rows of four ints per record: row 2i holds x1, shadeA, y1, flags and row 2i+1 holds
        // x2, shadeB, y2, flags, so 3 records give 6 rows and a count of 0 gives an empty table.
        int[][] table = new int[this.x1s.length << 1][4];
        for(int i = 0; i < this.x1s.length; ++i) {
            table[2 * i][0] = this.x1s[i];
            table[2 * i][1] = this.shadeA[i];
            table[i * 2][2] = this.y1s[i];
            table[2 * i][3] = this.flags[i];
            table[i * 2 + 1][0] = this.x2s[i];
            table[2 * i + 1][1] = this.shadeB[i];
            table[1 + i * 2][2] = this.y2s[i];
            table[i * 2 + 1][3] = this.flags[i];
        }
        // Replaces whatever table is already stored at index layoutIndex in client.layouts.
        client.layouts[layoutIndex] = table;
    }

    void storeFacesSafe(int layoutIndex, int unused) {
        try {
            // Builds the same table as storeFaces, but a layoutIndex outside client.layouts throws
            // here and is wrapped.
            int[][] table = new int[this.x1s.length << 1][4];
            for(int i = 0; i < this.x1s.length; ++i) {
                table[2 * i][0] = this.x1s[i];
                table[2 * i][1] = this.shadeA[i];
                table[i * 2][2] = this.y1s[i];
                table[2 * i][3] = this.flags[i];
                table[i * 2 + 1][0] = this.x2s[i];
                table[2 * i + 1][1] = this.shadeB[i];
                table[1 + i * 2][2] = this.y2s[i];
                table[i * 2 + 1][3] = this.flags[i];
            }
            client.layouts[layoutIndex] = table;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "en.p(" + ')');
        }
    }

    void storeFacesIndexed(int layoutIndex) {
        // Builds the same table as storeFaces, without the exception wrapping.
        int[][] table = new int[this.x1s.length << 1][4];
        for(int i = 0; i < this.x1s.length; ++i) {
            table[2 * i][0] = this.x1s[i];
            table[2 * i][1] = this.shadeA[i];
            table[i * 2][2] = this.y1s[i];
            table[2 * i][3] = this.flags[i];
            table[i * 2 + 1][0] = this.x2s[i];
            table[2 * i + 1][1] = this.shadeB[i];
            table[1 + i * 2][2] = this.y2s[i];
            table[i * 2 + 1][3] = this.flags[i];
        }
        client.layouts[layoutIndex] = table;
    }

    PolygonData(ByteStream stream) {
        try {
            // A count of 0 leaves every array empty and reads nothing more from the stream.
            int count = stream.readSmart(-714362975);
            this.x1s = new int[count];
            this.shadeA = new int[count];
            this.y1s = new int[count];
            this.flags = new int[count];
            this.x2s = new int[count];
            this.shadeB = new int[count];
            this.y2s = new int[count];
            for(int i = 0; i < count; ++i) {
                // coordinates are stored with an offset of 5120
                this.x1s[i] = stream.readShort((short) 3656) - 5120;
                // A stored 5200 therefore becomes 80, and a stored 5000 becomes -120.
                this.y1s[i] = stream.readShort((short) 7550) - 5120;
                // Each record is read in the order x1, y1, shadeA, x2, y2, shadeB, flags, which is
                // not the column order used by storeFaces.
                this.shadeA[i] = stream.readByte((byte) -99);
                this.x2s[i] = stream.readShort((short) 12174) - 5120;
                this.y2s[i] = stream.readShort((short) 20235) - 5120;
                this.shadeB[i] = stream.readByte((byte) -84);
                this.flags[i] = stream.readByte((byte) -28);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "en.<init>(" + ')');
        }
    }

    public static TerrainType[] getDefaultTypes(int unused) {
        try {
            // Builds a new array of these ten constants, in this fixed order, on each call.
            return new TerrainType[] { TerrainType.UNKNOWN, TerrainType.CLIENT, TerrainType.SERVER, TerrainType.LOCAL, TerrainType.REMOTE, TerrainType.TWO, TerrainType.THREE, TerrainType.SEVEN, TerrainType.NINE, TerrainType.THIRTY_SEVEN };
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "en.p(" + ')');
        }
    }
}
