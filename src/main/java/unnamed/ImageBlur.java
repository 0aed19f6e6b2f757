/*
 * Keeps a square image of size by size packed ARGB ints and can soften it once, at construction,
 * with a wrapping 3x3 box blur. The four shift methods roll the whole image by (dx, dy) with
 * wraparound. Every transform fills the static scratch array and then swaps it with pixels, so the
 * old pixel array becomes the next scratch and no call allocates once sizes settle. Because
 * scratch is static, all instances share it. An array taken from a getter before a transform is
 * the one that the next same-length transform overwrites.
 */
package unnamed;

public class ImageBlur extends LinkedNode2 {
    final int size;

    final int stride;

    int[] pixels;

    /**
     * It is reallocated only when its length differs from the current pixels, so images of
     * different sizes used in turn each force a new allocation.
     */
    static int[] scratch;

    boolean dirty;

    int offsetY;

    /**
     * Rolls the image so that new row r, column c takes old row (r + dy) mod size, column (c + dx)
     * mod size. With size 4, dx = 1 moves the pixel at column 1 to column 0 and the one at column
     * 0 to column 3. The masks wrap correctly only when size is a power of two and pixels holds
     * size * size entries.
     */
    void shiftDiagonal(int dx, int dy) {
        // When both shifts are zero the method returns at once, leaving pixels and scratch
        // untouched.
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            int maskX = this.size - 1;
            int rowOffset = this.size * dy;
            int maskAll = length - 1;

            int row;
            int source;
            for (row = 0; row < length; row += this.size) {
                // Masking row plus the row offset wraps vertically and also handles a negative dy.
                // With length 16 and dy = -1, row 0 reads from (0 - 4) & 15 = 12, the start of the
                // last row.
                source = row + rowOffset & maskAll;

                for (int column = 0; column < this.size; ++column) {
                    // Addition binds tighter than &, so the column wraps before it is added to the
                    // source row start. With dx = -1, column 0 reads column size - 1.
                    scratch[row + column] = this.pixels[source + (column + shiftX & maskX)];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    int[] getPixelsRaw() {
        return pixels;
    }

    /**
     * Performs the same wrapping roll as shiftDiagonal, by dx columns and dy rows.
     */
    void shiftWrap(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            int maskX = this.size - 1;
            int rowOffset = this.size * dy;
            int maskAll = length - 1;

            int row;
            int source;
            for (row = 0; row < length; row += this.size) {
                source = row + rowOffset & maskAll;

                for (int column = 0; column < this.size; ++column) {
                    scratch[row + column] = this.pixels[source + (column + shiftX & maskX)];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    int[] getPixels() {
        return this.pixels;
    }

    /**
     * Hands back the same live array as the other getters, so writes through it change this image.
     */
    int[] getPixelsCopy() {
        return pixels;
    }

    /**
     * Same effect as shiftDiagonal. Because dy still moves rows, a purely horizontal shift needs
     * dy = 0.
     */
    void shiftHorizontal(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            int maskX = this.size - 1;
            int rowOffset = this.size * dy;
            int maskAll = length - 1;

            int row;
            int source;
            for (row = 0; row < length; row += this.size) {
                source = row + rowOffset & maskAll;

                for (int column = 0; column < this.size; ++column) {
                    scratch[row + column] = this.pixels[source + (column + shiftX & maskX)];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    /**
     * Same effect as shiftDiagonal. Because dx still moves columns, a purely vertical shift needs
     * dx = 0.
     */
    void shiftVertical(int dx, int dy) {
        if (dx != 0 || dy != 0) {
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            int length = this.pixels.length;
            int shiftX = dx;
            int maskX = this.size - 1;
            int rowOffset = this.size * dy;
            int maskAll = length - 1;

            int row;
            int source;
            for (row = 0; row < length; row += this.size) {
                source = row + rowOffset & maskAll;

                for (int column = 0; column < this.size; ++column) {
                    scratch[row + column] = this.pixels[source + (column + shiftX & maskX)];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }

    int[] getPixelsAlt() {
        return pixels;
    }

    /**
     * Adopts the given array as the image without copying it. When blur is set, that array ends up
     * as the shared scratch after the final swap, and the image moves into a new or reused buffer.
     */
    ImageBlur(int stride, int reserved, int size, int[] pixels, boolean blur) {
        this.stride = stride;
        this.size = size;
        this.pixels = pixels;
        if (blur) {
            // 3x3 box blur over the square image, wrapping at the edges
            int[] alphaSums = new int[this.size];
            int[] redSums = new int[this.size];
            int[] greenSums = new int[this.size];
            int[] blueSums = new int[this.size];
            if (scratch == null || scratch.length != this.pixels.length) {
                scratch = new int[this.pixels.length];
            }

            // Each per-channel sums array holds, for every column, the total over the three rows
            // in the current vertical window.
            int width = this.size;
            int height = this.size;
            int maxX = width - 1;
            int maxY = height - 1;
            int area = width * height;
            int leadIndex = 1 * width;
            int trailIndex = leadIndex;

            // Seeds the column sums with rows 0, maxY and maxY - 1, the window for output row
            // maxY. The first pass reads row 0 backwards; leadIndex then reaches 0 and wraps to
            // area, and the next two passes read the last two rows. Afterwards leadIndex points at
            // the start of row maxY - 1, while trailIndex still points just past row 0.
            for (int pass = 2; pass >= 0; --pass) {
                for (int column = maxX; column >= 0; --column) {
                    int pixel = this.pixels[--leadIndex];
                    alphaSums[column] += pixel >> 24 & 255;
                    redSums[column] += pixel >> 16 & 255;
                    greenSums[column] += pixel >> 8 & 255;
                    blueSums[column] += pixel & 255;
                }

                if (leadIndex == 0) {
                    leadIndex = area;
                }
            }

            int writeIndex = area;

            // Output runs from the last row up to row 0 and from the last column leftward, filling
            // scratch backwards from area.
            for (int row = maxY; row >= 0; --row) {
                int tail = 1;
                int head = 1;
                int green = 0;
                int blue = 0;
                int red = 0;
                int alpha = 0;

                // Seeds the running horizontal sum with columns 0, maxX and maxX - 1, the window
                // for column maxX. With width 4, head goes 1 to 0 (then wraps to 4), then 3, then
                // 2.
                for (int pass = 2; pass >= 0; --pass) {
                    --head;
                    alpha += alphaSums[head];
                    red += redSums[head];
                    green += greenSums[head];
                    blue += blueSums[head];
                    if (head == 0) {
                        head = width;
                    }
                }

                for (int column = maxX; column >= 0; --column) {
                    --head;
                    --tail;
                    // Each sum covers nine values of at most 255, so each average stays within
                    // 0..255 and fits its byte. An alpha above 127 shifted by 24 sets the sign
                    // bit, which only changes how the int reads.
                    int alphaAverage = alpha / 9;
                    int redAverage = red / 9;
                    int greenAverage = green / 9;
                    int blueAverage = blue / 9;
                    scratch[--writeIndex] = alphaAverage << 24 | redAverage << 16 | greenAverage << 8 | blueAverage;
                    // Slides the window one column left. head has already stepped to the entering
                    // column and tail to the leaving one, so with width 4 the first step adds
                    // column 1 and drops column 0, leaving columns 3, 2 and 1 for output column 2.
                    alpha += alphaSums[head] - alphaSums[tail];
                    red += redSums[head] - redSums[tail];
                    blue += blueSums[head] - blueSums[tail];
                    green += greenSums[head] - greenSums[tail];
                    if (head == 0) {
                        head = width;
                    }

                    if (tail == 0) {
                        tail = width;
                    }
                }

                // Moves the vertical window up one row for the next output row. leadIndex reads
                // the row two above the current one and trailIndex reads the row just below it,
                // both wrapping. For output row maxY, row maxY - 2 enters and row 0 leaves.
                for (int column = maxX; column >= 0; --column) {
                    int entering = this.pixels[--leadIndex];
                    int leaving = this.pixels[--trailIndex];
                    alphaSums[column] += (entering >> 24 & 255) - (leaving >> 24 & 255);
                    redSums[column] += (entering >> 16 & 255) - (leaving >> 16 & 255);
                    greenSums[column] += (entering >> 8 & 255) - (leaving >> 8 & 255);
                    blueSums[column] += (entering & 255) - (leaving & 255);
                }

                if (leadIndex == 0) {
                    leadIndex = area;
                }

                if (trailIndex == 0) {
                    trailIndex = area;
                }
            }

            // As in the shifts, the blurred result becomes pixels and the caller's array becomes
            // the shared scratch.
            int[] previous = this.pixels;
            this.pixels = scratch;
            scratch = previous;
        }
    }
}
