package com.lanlevel.common.func;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the lock screen background and the wallpaper brightness.
 */
public class BitmapUtils {
    /**
     * Longest side of the copies that blur and compress work on.
     */
    private static final int SMALL_SIZE = 128;

    /**
     * Draws any drawable into a bitmap; one with no intrinsic size gets 1×1. Null gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // The drawable's own bitmap is returned as the same object, so recycling or changing it
        // affects the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1, and
        // createBitmap throws on a size below 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A blurred, scaled-down copy: a box blur run twice each way over a small copy of the image.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) return null;
        // copy() makes a mutable ARGB_8888 bitmap, so setPixels below works and the caller's
        // bitmap is never written, even when compress hands back the source unscaled.
        Bitmap small = compress(bitmap).copy(Bitmap.Config.ARGB_8888, true);
        int width = small.getWidth(), height = small.getHeight();
        // The radius is given in source pixels and scaled to the small copy, rounding down with a
        // floor of 1: radius 25 on a 1080×1920 image becomes 25 × 128 / 1920 = 1 on the 72×128
        // copy.
        int r = Math.max(1, radius * Math.max(width, height) / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two rounds of a box blur give a smoother, tent-shaped falloff than one.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * Blurs in place one row or column at a time. Each line is copied out first, so every average
     * reads the line as it was before this pass, not values already written. Near the ends the
     * window is cut short and n counts only the pixels inside it.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width, length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++, n++) {
                    a += Color.alpha(line[k]);
                    red += Color.red(line[k]);
                    green += Color.green(line[k]);
                    blue += Color.blue(line[k]);
                }
                // n is never 0, since k = i is always in the window; a sum is at most 128 × 255,
                // far from overflow.
                pixels[horizontal ? l * width + i : i * width + l] = Color.argb(a / n, red / n, green / n, blue / n);
            }
        }
    }

    /**
     * A copy whose longest side is at most SMALL_SIZE pixels.
     */
    public static Bitmap compress(Bitmap bitmap) {
        // The scale is capped at 1, so small images are not enlarged. A 1080×1920 image gets 128 /
        // 1920 ≈ 0.067 and becomes 72×128; Math.max keeps a very thin side from rounding to 0.
        float scale = Math.min(1f, (float) SMALL_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Mean luminance of the pixels, from 0.0 for black to 1.0 for white.
     */
    public static double getAverageBrightness(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        double sum = 0;
        for (int pixel : pixels) {
            // Rec. 601 luma weights sum to 1, so pure white gives 255 here and 1.0 overall. Alpha
            // is ignored, so a transparent pixel counts by its colour channels.
            sum += 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel);
        }
        return sum / pixels.length / 255.0;
    }
}
