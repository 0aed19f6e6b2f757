package unnamed;

/**
 * Holds segment records in parallel arrays; every array has the same length, set by the count read
 * in the constructor.
 */
public class PolygonData {

    final int[] y2s;
    final int[] shadeA;
    final int[] x1s;
    final int[] flags;
    final int[] y1s;
    final int[] shadeB;
    final int[] x2s;

    void storeFaces(int var1) {
        // Builds two rows per record, so 3 records make a 6-by-4 table and 0 records make an empty
        // table.
        int[][] var2 = new int[this.x1s.length << 1][4];
        for(int var3 = 0; var3 < this.x1s.length; ++var3) {
            // The even row holds the first endpoint and shadeA; the odd row holds the second
            // endpoint and shadeB. Both rows carry the same flags.
            var2[2 * var3][0] = this.x1s[var3];
            var2[2 * var3][1] = this.shadeA[var3];
            var2[var3 * 2][2] = this.y1s[var3];
            var2[2 * var3][3] = this.flags[var3];
            var2[var3 * 2 + 1][0] = this.x2s[var3];
            var2[2 * var3 + 1][1] = this.shadeB[var3];
            var2[1 + var3 * 2][2] = this.y2s[var3];
            var2[var3 * 2 + 1][3] = this.flags[var3];
        }
        // Replaces whatever table is already stored at index var1 in client.layouts.
        client.layouts[var1] = var2;
    }

    void storeFacesSafe(int var1, int var2) {
        try {
            int[][] var3 = new int[this.x1s.length << 1][4];
            for(int var4 = 0; var4 < this.x1s.length; ++var4) {
                var3[2 * var4][0] = this.x1s[var4];
                var3[2 * var4][1] = this.shadeA[var4];
                var3[var4 * 2][2] = this.y1s[var4];
                var3[2 * var4][3] = this.flags[var4];
                var3[var4 * 2 + 1][0] = this.x2s[var4];
                var3[2 * var4 + 1][1] = this.shadeB[var4];
                var3[1 + var4 * 2][2] = this.y2s[var4];
                var3[var4 * 2 + 1][3] = this.flags[var4];
            }
            client.layouts[var1] = var3;
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "en.p(" + ')');
        }
    }

    void storeFacesIndexed(int var1) {
        int[][] var2 = new int[this.x1s.length << 1][4];
        for(int var3 = 0; var3 < this.x1s.length; ++var3) {
            var2[2 * var3][0] = this.x1s[var3];
            var2[2 * var3][1] = this.shadeA[var3];
            var2[var3 * 2][2] = this.y1s[var3];
            var2[2 * var3][3] = this.flags[var3];
            var2[var3 * 2 + 1][0] = this.x2s[var3];
            var2[2 * var3 + 1][1] = this.shadeB[var3];
            var2[1 + var3 * 2][2] = this.y2s[var3];
            var2[var3 * 2 + 1][3] = this.flags[var3];
        }
        client.layouts[var1] = var2;
    }

    PolygonData(ByteStream var1) {
        try {
            // The record count sizes all seven arrays; the field read order below must match the
            // buffer layout exactly.
            int var2 = var1.readSmart(-714362975);
            this.x1s = new int[var2];
            this.shadeA = new int[var2];
            this.y1s = new int[var2];
            this.flags = new int[var2];
            this.x2s = new int[var2];
            this.shadeB = new int[var2];
            this.y2s = new int[var2];
            for(int var3 = 0; var3 < var2; ++var3) {
                // coordinates are stored with an offset of 5120
                this.x1s[var3] = var1.readShort((short) 3656) - 5120;
                this.y1s[var3] = var1.readShort((short) 7550) - 5120;
                // Shades and flags are single bytes read between the coordinate pairs; reordering
                // these reads would shift every later field.
                this.shadeA[var3] = var1.readByte((byte) -99);
                this.x2s[var3] = var1.readShort((short) 12174) - 5120;
                this.y2s[var3] = var1.readShort((short) 20235) - 5120;
                this.shadeB[var3] = var1.readByte((byte) -84);
                this.flags[var3] = var1.readByte((byte) -28);
            }
        } catch (RuntimeException var4) {
            throw ErrorWrap.wrapException(var4, "en.<init>(" + ')');
        }
    }

    public static TerrainType[] getDefaultTypes(int var0) {
        try {
            return new TerrainType[] { TerrainType.UNKNOWN, TerrainType.CLIENT, TerrainType.SERVER, TerrainType.LOCAL, TerrainType.REMOTE, TerrainType.TWO, TerrainType.THREE, TerrainType.SEVEN, TerrainType.NINE, TerrainType.THIRTY_SEVEN };
        } catch (RuntimeException var2) {
            throw ErrorWrap.wrapException(var2, "en.p(" + ')');
        }
    }
}
