/*
 * Robolectric test for the wallpaper screen, which switches between the system wallpaper and an
 * image picked from the gallery and marks the choice with radio images. A picked image arrives as
 * a content URI and is resolved to a file through a content provider. It is then stored as a
 * smaller JPEG in the app's files directory under "lockWallpaperPath", and its brightness band
 * goes under "wallPaperBright". Native graphics mode provides real pixel data, so the saved file
 * can be decoded and its brightness measured.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The gallery: every image URI resolves to the file in its path.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // addRow supplies one value, so the caller's projection must name exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, matching the file the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Returns the drawable resource an ImageView was built from, which tells radio_on apart from
     * radio_off.
     */
    private static int radio(WallpaperActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storesAPickedImageAsASmallerJpegWithItsBrightness() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        File picked = new File(app.getCacheDir(), "white.png");
        // A white 2000 × 3000 PNG: large enough that the stored copy is expected to shrink in both
        // sides, and white so its brightness band is 2.
        Bitmap white = Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(R.drawable.radio_on, radio(a, R.id.sys_iv));
        // Without READ_EXTERNAL_STORAGE, the first click only requests the permission. After the
        // grant, the same click starts ACTION_PICK for a result.
        a.findViewById(R.id.choose_rl).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.choose_rl).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // -1 is RESULT_OK. The URI's path is the cache file, which the Gallery provider hands back
        // as the file path.
        shadowOf(a).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://gallery" + picked.getPath())));
        assertEquals(R.drawable.radio_on, radio(a, R.id.choose_iv));
        assertEquals(R.drawable.radio_off, radio(a, R.id.sys_iv));
        TinyDB db = new TinyDB(app);
        // The path and the brightness may be written after the result returns, so each is polled
        // up to 100 times at 100 ms intervals. An empty path means nothing is stored yet.
        for (int i = 0; i < 100 && db.getString("lockWallpaperPath").isEmpty(); i++) Thread.sleep(100);
        File stored = new File(db.getString("lockWallpaperPath"));
        assertEquals(app.getFilesDir(), stored.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(stored.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The stored copy is smaller than the 2000 × 3000 source in both sides, and it is JPEG
        // although the source was PNG.
        assertTrue(options.outWidth < 2000 && options.outHeight < 3000);
        for (int i = 0; i < 100 && db.getInt("wallPaperBright", -1) != 2; i++) Thread.sleep(100);
        assertEquals(2, db.getInt("wallPaperBright", -1));

        a = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(R.drawable.radio_on, radio(a, R.id.choose_iv));
        a.findViewById(R.id.system_wallpaper_rl).performClick();
        // Choosing the system row clears the stored path to an empty string and swaps the two
        // radios.
        assertEquals("", db.getString("lockWallpaperPath"));
        assertEquals(R.drawable.radio_on, radio(a, R.id.sys_iv));
        assertEquals(R.drawable.radio_off, radio(a, R.id.choose_iv));
        // A picked URI that no provider resolves to a file leaves the system wallpaper.
        a.findViewById(R.id.choose_rl).performClick();
        // No permission request comes first this time, because the permission was granted earlier
        // in the test.
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals(R.drawable.radio_on, radio(a, R.id.sys_iv));
        assertEquals("", db.getString("lockWallpaperPath"));
    }
}
