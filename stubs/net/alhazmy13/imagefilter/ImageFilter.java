/*
 * Small working replacement for the ImageFilter library (net.alhazmy13.imagefilter), which no
 * registry here serves: the filters FilterEffectActivity uses, in plain Java over the pixels.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ImageFilter {

    public enum Filter {
        GRAY, RELIEF, AVERAGE_BLUR, OIL, NEON, PIXELATE, TV, INVERT, BLOCK, OLD, SHARPEN, LIGHT,
        LOMO, GAUSSIAN_BLUR, SOFT_GLOW, SKETCH, MOTION_BLUR, GOTHAM
    }

    private static final float[] SHARPEN_KERNEL = {0, -1, 0, -1, 5, -1, 0, -1, 0};
    private static final float[] GAUSSIAN_KERNEL = {
            1 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 4 / 16f, 2 / 16f, 1 / 16f, 2 / 16f, 1 / 16f};
    // each channel against its upper-left neighbour, on a mid-grey base
    private static final float[] RELIEF_KERNEL = {-1, 0, 0, 0, 1, 0, 0, 0, 0};
    private static final float[] EDGE_KERNEL = {-1, -1, -1, -1, 8, -1, -1, -1, -1};

    private ImageFilter() {
    }

    /** A new bitmap with the filter applied; the input stays as it is. A null bitmap gives null. */
    public static Bitmap applyFilter(Bitmap bitmap, Filter filter) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int[] out;
        // Each filter runs with fixed settings (a 5x5 average blur, oil radius 2 with 20 levels,
        // pixel blocks a twentieth of the shorter side, a light radius of half the shorter side).
        // The library's applyFilter also takes optional arguments that set such values for some
        // filters. This stub has no such parameter.
        switch (filter) {
            case GRAY: out = gray(in); break;
            case RELIEF: out = convolve(in, w, h, RELIEF_KERNEL, 3, 3, 128); break;
            case AVERAGE_BLUR: out = convolve(in, w, h, box(25), 5, 5, 0); break;
            case OIL: out = oil(in, w, h, 2, 20); break;
            case NEON: out = convolve(in, w, h, EDGE_KERNEL, 3, 3, 0); break;
            case PIXELATE: out = pixelate(in, w, h, Math.max(2, Math.min(w, h) / 20)); break;
            case TV: out = tv(in, w); break;
            case INVERT: out = invert(in); break;
            case BLOCK: out = block(in); break;
            case OLD: out = sepia(in); break;
            case SHARPEN: out = convolve(in, w, h, SHARPEN_KERNEL, 3, 3, 0); break;
            case LIGHT: out = light(in, w, h); break;
            case LOMO: out = lomo(in, w, h); break;
            case GAUSSIAN_BLUR: out = convolve(in, w, h, GAUSSIAN_KERNEL, 3, 3, 0); break;
            case SOFT_GLOW: out = softGlow(in, convolve(in, w, h, box(25), 5, 5, 0)); break;
            case SKETCH: out = sketch(in, w, h); break;
            case MOTION_BLUR: out = convolve(in, w, h, box(9), 9, 1, 0); break;
            case GOTHAM: out = gotham(in); break;
            default: throw new IllegalArgumentException("unknown filter " + filter);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** Applies a kw x kh kernel to each channel (edges repeat the border pixels), plus offset. */
    private static int[] convolve(int[] in, int w, int h, float[] kernel, int kw, int kh, int offset) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = offset, g = offset, b = offset;
                for (int ky = 0; ky < kh; ky++) {
                    int sy = clamp(y + ky - kh / 2, 0, h - 1);
                    for (int kx = 0; kx < kw; kx++) {
                        int c = in[sy * w + clamp(x + kx - kw / 2, 0, w - 1)];
                        float k = kernel[ky * kw + kx];
                        r += k * Color.red(c);
                        g += k * Color.green(c);
                        b += k * Color.blue(c);
                    }
                }
                out[y * w + x] = argb(Color.alpha(in[y * w + x]), r, g, b);
            }
        }
        return out;
    }

    private static float[] box(int size) {
        float[] kernel = new float[size];
        java.util.Arrays.fill(kernel, 1f / size);
        return kernel;
    }

    private static int[] gray(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int l = luminance(in[i]);
            out[i] = argb(Color.alpha(in[i]), l, l, l);
        }
        return out;
    }

    /** Each pixel takes the mean colour of the most common intensity bucket around it. */
    private static int[] oil(int[] in, int w, int h, int radius, int levels) {
        int[] out = new int[in.length];
        int[] count = new int[levels];
        int[] sumR = new int[levels], sumG = new int[levels], sumB = new int[levels];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                java.util.Arrays.fill(count, 0);
                java.util.Arrays.fill(sumR, 0);
                java.util.Arrays.fill(sumG, 0);
                java.util.Arrays.fill(sumB, 0);
                for (int sy = Math.max(0, y - radius); sy <= Math.min(h - 1, y + radius); sy++) {
                    for (int sx = Math.max(0, x - radius); sx <= Math.min(w - 1, x + radius); sx++) {
                        int c = in[sy * w + sx];
                        int bucket = luminance(c) * (levels - 1) / 255;
                        count[bucket]++;
                        sumR[bucket] += Color.red(c);
                        sumG[bucket] += Color.green(c);
                        sumB[bucket] += Color.blue(c);
                    }
                }
                int best = 0;
                for (int i = 1; i < levels; i++) {
                    if (count[i] > count[best]) {
                        best = i;
                    }
                }
                out[y * w + x] = argb(Color.alpha(in[y * w + x]), sumR[best] / count[best],
                        sumG[best] / count[best], sumB[best] / count[best]);
            }
        }
        return out;
    }

    /** Each size x size block takes its mean colour. */
    private static int[] pixelate(int[] in, int w, int h, int size) {
        int[] out = new int[in.length];
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int yEnd = Math.min(h, by + size), xEnd = Math.min(w, bx + size);
                long r = 0, g = 0, b = 0;
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        int c = in[y * w + x];
                        r += Color.red(c);
                        g += Color.green(c);
                        b += Color.blue(c);
                    }
                }
                int n = (yEnd - by) * (xEnd - bx);
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        out[y * w + x] = argb(Color.alpha(in[y * w + x]), r / n, g / n, b / n);
                    }
                }
            }
        }
        return out;
    }

    /** Every other line at half brightness, like a screen's scan lines. */
    private static int[] tv(int[] in, int w) {
        int[] out = in.clone();
        for (int i = 0; i < in.length; i++) {
            if ((i / w) % 2 == 1) {
                int c = in[i];
                out[i] = argb(Color.alpha(c), Color.red(c) / 2, Color.green(c) / 2, Color.blue(c) / 2);
            }
        }
        return out;
    }

    private static int[] invert(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            out[i] = argb(Color.alpha(c), 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
        }
        return out;
    }

    /** Black and white, split at mid-grey. */
    private static int[] block(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int v = luminance(in[i]) >= 128 ? 255 : 0;
            out[i] = argb(Color.alpha(in[i]), v, v, v);
        }
        return out;
    }

    private static int[] sepia(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            out[i] = argb(Color.alpha(c), 0.393f * r + 0.769f * g + 0.189f * b,
                    0.349f * r + 0.686f * g + 0.168f * b, 0.272f * r + 0.534f * g + 0.131f * b);
        }
        return out;
    }

    /** A bright spot at the centre that fades out towards the edges. */
    private static int[] light(int[] in, int w, int h) {
        int[] out = new int[in.length];
        float radius = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                float d = distance(x, y, w, h);
                float add = d < radius ? 150 * (1 - d / radius) : 0;
                out[y * w + x] = argb(Color.alpha(c), Color.red(c) + add, Color.green(c) + add, Color.blue(c) + add);
            }
        }
        return out;
    }

    /** Raised contrast, darkened towards the corners. */
    private static int[] lomo(int[] in, int w, int h) {
        int[] out = new int[in.length];
        float max = distance(0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                float d = max == 0 ? 0 : distance(x, y, w, h) / max;
                float keep = 1 - 0.7f * d * d;
                out[y * w + x] = argb(Color.alpha(c), contrast(Color.red(c), 1.3f) * keep,
                        contrast(Color.green(c), 1.3f) * keep, contrast(Color.blue(c), 1.3f) * keep);
            }
        }
        return out;
    }

    /** The picture screened with its blurred copy: brighter, with soft halos. */
    private static int[] softGlow(int[] in, int[] blurred) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int c = in[i], s = blurred[i];
            out[i] = argb(Color.alpha(c), screen(Color.red(c), Color.red(s)),
                    screen(Color.green(c), Color.green(s)), screen(Color.blue(c), Color.blue(s)));
        }
        return out;
    }

    /** Grey pencil lines where the brightness changes, on white. */
    private static int[] sketch(int[] in, int w, int h) {
        int[] edges = convolve(gray(in), w, h, EDGE_KERNEL, 3, 3, 0);
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int v = 255 - Color.red(edges[i]);
            out[i] = argb(Color.alpha(in[i]), v, v, v);
        }
        return out;
    }

    /** Half desaturated, cooler and with more contrast. */
    private static int[] gotham(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int c = in[i];
            int l = luminance(c);
            out[i] = argb(Color.alpha(c), contrast((Color.red(c) + l) / 2, 1.4f) - 10,
                    contrast((Color.green(c) + l) / 2, 1.4f), contrast((Color.blue(c) + l) / 2, 1.4f) + 20);
        }
        return out;
    }

    private static int luminance(int c) {
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
    }

    private static float contrast(int v, float factor) {
        return (v - 128) * factor + 128;
    }

    private static float screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255f;
    }

    private static float distance(int x, int y, int w, int h) {
        float dx = x - (w - 1) / 2f, dy = y - (h - 1) / 2f;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static int clamp(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    private static int argb(int a, float r, float g, float b) {
        return Color.argb(a, clamp(Math.round(r), 0, 255), clamp(Math.round(g), 0, 255), clamp(Math.round(b), 0, 255));
    }
}
