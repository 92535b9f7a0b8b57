/*
 * Judges how bright a wallpaper is and stores a level in UserPreference. It crops the bitmap to
 * its top half, compresses it through BitmapUtils, averages the brightness, and maps the average
 * to LOW, MIDDLE or HIGH.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.lanlevel.common.func.BitmapUtils;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

public class WallpaperUtils {
    public final static String TAG = "WallpaperUtils";

    //亮度值小于0.4为暗
    public static final double REAL_DARK = 0.4;
    //亮度值大于0.6为亮
    public static final double THRESHOLD = 0.6;

    /**
     * 通过bitmap解析背景颜色来得出表盘样式应该为深色还是浅色
     */
    public static void setBrightWithBitmap(Context context, Bitmap bitmap) {
        UserPreference up = new UserPreference(context);
        Bitmap cBitmap = getClockBgBitmap(context, bitmap);
        // The compressed bitmap, not the crop, is the one whose brightness is averaged.
        cBitmap = BitmapUtils.compress(cBitmap);
        double averageBrightness = BitmapUtils.getAverageBrightness(cBitmap);
        // Bands: [0, 0.4) gives LOW_BRIGHT, [0.4, 0.6) gives MIDDLE_BRIGHT, and everything else
        // gives HIGH_BRIGHT, including negative values.
        if (averageBrightness < REAL_DARK & averageBrightness >= 0.0) {
            Log.d(TAG, "LOW_BRIGHT");
            up.setWallpaperBright(UserPreference.LOW_BRIGHT);
        } else if (averageBrightness < THRESHOLD & averageBrightness >= REAL_DARK) {
            Log.d(TAG, "MIDDLE_BRIGHT");
            up.setWallpaperBright(UserPreference.MIDDLE_BRIGHT);
        } else {
            Log.d(TAG, "HIGH_BRIGHT");
            up.setWallpaperBright(UserPreference.HIGH_BRIGHT);
        }

    }

    /**
     * 得到锁屏界面表盘对应的背景图
     *
     * @param bitmap  原始图
     */
    private static Bitmap getClockBgBitmap(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keeps the full width and the top height / 2 rows, rounded down; a 1080×1920 bitmap gives
        // 1080×960. A bitmap 1 pixel high gives height 0, which createBitmap rejects with
        // IllegalArgumentException.
        Bitmap bcropped = Bitmap.createBitmap(bitmap, 0, 0, width, height / 2);
        Log.d(TAG, "cropped " + bcropped.getWidth() + "," + bcropped.getHeight());
        return bcropped;
    }


}
