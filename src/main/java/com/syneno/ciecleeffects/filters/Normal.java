/*
 * Converts a YUV420SP frame whose chroma is stored as interleaved V,U pairs into packed opaque
 * ARGB ints, one per pixel in row order. The filter classes call it for their conversion. data
 * must hold width*height*3/2 bytes, and scanline must hold width*height ints.
 */
package com.syneno.ciecleeffects.filters;

public class Normal {
    public static void processYUV420SP(int[] scanline, byte[] data, int width, int height) {
        final int frameSize = width * height;
        int yp = 0;
        int uvp = frameSize;
        for (int j = 0; j < height; j++) {
            int y1192, r, g, b;
            int u = 0, v = 0;
            // Rows j and j+1 (j even) share one chroma row: with width 4, rows 2 and 3 both start
            // reading at frameSize + 4.
            int blockuvp = uvp + ((j >> 1) * width);
            for (int i = 0; i < width; i++) {
                y1192 = (data[yp] & 0xff) - 16;
                // Luma below 16 is clamped to 0, so it adds nothing to any channel.
                if (y1192 < 0) y1192 = 0;

                // one interleaved chroma pair (V, U) per two pixels
                if ((i & 1) == 0) {
                    v = data[blockuvp] & 0xff;
                    v -= 128;
                    blockuvp++;

                    u = data[blockuvp] & 0xff;
                    u -= 128;
                    blockuvp++;
                }

                // Fixed-point math yields 18-bit channels, clamped below to 0..262143; for
                // example, Y=235 and U=V=128 give 219*1192 = 261048 for r, g and b.
                y1192 = 1192 * y1192;
                r = (y1192 + 1634 * v);
                g = (y1192 - 833 * v - 400 * u);
                b = (y1192 + 2066 * u);

                if (r < 0) r = 0; else if (r > 262143) r = 262143;
                if (g < 0) g = 0; else if (g > 262143) g = 262143;
                if (b < 0) b = 0; else if (b > 262143) b = 262143;

                // Each shift moves the top 8 of the 18 bits into that channel's byte: 261048 >> 10
                // is 254, so that pixel becomes 0xFFFEFEFE.
                scanline[yp] = (r << 6) & 0xff0000;
                scanline[yp] |= (g >> 2) & 0xff00;
                scanline[yp] |= (b >> 10) & 0xff;
                // Sets alpha to 0xFF.
                scanline[yp] |= 0xff000000;

                yp++;
            }
        }
    }
}
