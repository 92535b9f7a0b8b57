/*
 * Finds the launcher activity declared in the app's own package and starts it under Robolectric
 * with the same launch intent. It then draws the whole window into a bitmap and saves it as a PNG
 * named after the activity's simple class name.
 */
package com.zentanix.timagine.app.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and writes a screenshot to target/screens/. Run it with
 * the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // get(0) takes the first matching activity and throws if the package declares none.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the class name makes the intent explicit, naming the same activity that is then
        // built.
        launch.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // The decor view has been sized by setup, so its width and height cover the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory the run starts in.
        File dir = new File("target/screens");
        dir.mkdirs();
        // Keeps the text after the last dot, so an activity named com.example.Main is saved as
        // Main.png.
        File png = new File(dir, info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
