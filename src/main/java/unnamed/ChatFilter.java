/*
 * Defines eight fixed ChatFilter constants, each holding a code, a rank and a text label, and each
 * of its IndexedValue overrides answers with the rank. The constants are built once in the static
 * block, and all three fields are final, so nothing changes them afterwards. A separate static
 * helper, fillPlanes, fills the world view's four-plane byte grid with one value.
 */
package unnamed;

public class ChatFilter implements IndexedValue {

    public static final ChatFilter kind6;

    final int rank;

    static final ChatFilter kind1;

    final String label;

    public static final ChatFilter kind3;

    static final ChatFilter kind4;

    public static final ChatFilter kind5;

    public static final ChatFilter kindNeg1;

    final int code;

    static final ChatFilter kind2;

    public static final ChatFilter kind0;

    /**
     * Keeps code and rank only as products with fixed multipliers, and fills label from the text
     * argument. The getters return rank times 1914544223 instead of the field itself, so editing
     * either multiplier changes every value the getters report.
     */
    ChatFilter(int code, int rank, String label, String text) {
        try {
            this.code = -1475413185 * code;
            this.rank = 1762442143 * rank;
            this.label = text;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zy.<init>(").append(')').toString());
        }
    }

    @Override
    public String toString() {
        try {
            return this.label;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zy.toString(").append(')').toString());
        }
    }

    /**
     * Used only by kindNeg1 in the static block; it stores code, rank and label exactly as the
     * four-argument constructor does.
     */
    ChatFilter(int code, int rank, String label, String text, boolean modern, ChatFilter[] legacy) {
        try {
            this.code = code * -1475413185;
            this.rank = rank * 1762442143;
            this.label = text;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zy.<init>(").append(')').toString());
        }
    }

    /**
     * getRank, getLevel, getScore and getWeight all compute the same product of the stored rank
     * and 1914544223, so callers get one value whichever of them they use.
     */
    @Override
    public int getRank() {
        return this.rank * 1914544223;
    }

    @Override
    public int getLevel() {
        return this.rank * 1914544223;
    }

    @Override
    public int getScore(int carry) {
        try {
            return this.rank * 1914544223;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zy.w(").append(')').toString());
        }
    }

    @Override
    public int getWeight() {
        return this.rank * 1914544223;
    }

    public String getLabel() {
        return this.label;
    }

    public String getText() {
        return this.label;
    }

    static {
        // Ranks run 0 to 6 for kind0 through kind6 and -1 for kindNeg1, while codes 0 to 7 are
        // each used once, in a different order from the ranks.
        kind0 = new ChatFilter(3, 0, "", "");
        kind1 = new ChatFilter(7, 1, "", "");
        kind2 = new ChatFilter(0, 2, "", "");
        kind3 = new ChatFilter(5, 3, "", "");
        kind4 = new ChatFilter(6, 4, "", "");
        kind5 = new ChatFilter(1, 5, "", "");
        kind6 = new ChatFilter(2, 6, "", "");
        kindNeg1 = new ChatFilter(4, -1, "", "", true, new ChatFilter[]{kind0, kind1, kind2, kind4, kind3});
    }

    /**
     * Reuses the world view's plane array when one exists; otherwise it allocates four planes
     * sized sizeX by sizeY and registers them with setPlaneArray before filling. Every cell in
     * planes 0 to 3 across the current sizeX by sizeY range is then set to fill, overwriting
     * earlier contents.
     */
    static final void fillPlanes(byte fill, int carry) {
        try {
            byte[][][] planes = client.worldView.getPlaneArray(-705916091);
            if (null == planes) {
                planes = new byte[4][client.worldView.getSizeX((byte) -12)][client.worldView.getSizeY(Integer.MIN_VALUE)];
                client.worldView.setPlaneArray(planes, 1224268168);
            }

            for (int plane = 0; plane < 4; plane++) {
                for (int x = 0; x < client.worldView.getSizeX((byte) -104); x++) {
                    for (int y = 0; y < client.worldView.getSizeY(Integer.MIN_VALUE); y++) {
                        planes[plane][x][y] = fill;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zy.id(").append(')').toString());
        }

    }

    /**
     * Delegates to getScore with guard, so it returns the same rank product as the other getters.
     */
    public int key(int guard) {
        return getScore(guard);
    }
}
