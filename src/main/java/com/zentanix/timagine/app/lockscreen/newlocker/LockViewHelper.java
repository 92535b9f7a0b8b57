/*
 * Static helpers for the lock screen views. They resize the clock container between two dimension
 * resources, hide the system bars for an immersive full-screen lock, and make a blurred bitmap of
 * a wallpaper drawable.
 */
package com.zentanix.timagine.app.lockscreen.newlocker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlevel.common.func.BitmapUtils;
import com.zentanix.timagine.app.lockscreen.R;

public class LockViewHelper {
    public static void zoomOutClock(RelativeLayout drawRl, Context context) {
        // Height and width come from the same dimension resource, so the clock container stays
        // square; invalidate is called after the layout params are changed.
        drawRl.getLayoutParams().height = (int) context.getResources().getDimension(
                R.dimen.smaller_clock_size);
        drawRl.getLayoutParams().width = (int) context.getResources().getDimension(
                R.dimen.smaller_clock_size);
        drawRl.invalidate();
    }

    public static void zoomInClock(RelativeLayout drawRl, Context context) {
        // Mirrors zoomOutClock but uses the larger dimension.
        drawRl.getLayoutParams().height = (int) context.getResources().getDimension(
                R.dimen.bigger_clock_size);
        drawRl.getLayoutParams().width = (int) context.getResources().getDimension(
                R.dimen.bigger_clock_size);
        drawRl.invalidate();

    }

    public static void setFull(View view){
        // The layout flags let the content sit behind the bars, and sticky immersive mode hides
        // the bars again after a user swipe briefly shows them.
        int flag = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(flag);
    }


    public static Bitmap blurBg(Context context,Drawable wallPaperDrawable){
        // The drawable is turned into a bitmap first because the blur works on bitmaps; the
        // blurred result is returned, not drawn.
        Bitmap wallPaperBitmap = BitmapUtils.drawableToBitmap(wallPaperDrawable);
        return BitmapUtils.blur(context, wallPaperBitmap, 25);
    }


}
