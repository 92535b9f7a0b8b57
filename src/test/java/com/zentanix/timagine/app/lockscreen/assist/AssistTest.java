/*
 * Robolectric tests for helper classes that keep notifications, timers, the wallpaper brightness
 * band and QR links in TinyDB. Each test writes through a helper and reads back either with the
 * helper or from the raw TinyDB list. Stored strings are decoded with the bean classes' own
 * parsers.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanlevel.common.bean.FTimer;
import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Decodes each stored notification string and sorts the package names, so the checks do not
     * depend on storage order.
     */
    private List<String> storedPkgs() {
        List<String> pkgs = new ArrayList<>();
        for (String s : new TinyDB(app).getListString("notifications")) pkgs.add(NotifyItem.Str2Class(s).getPkgname());
        java.util.Collections.sort(pkgs);
        return pkgs;
    }

    @Test
    public void notificationsAreStoredOnceAndRemovedByPositionOrPackage() {
        NotifyUtils.addNotifyItem2DB(app, new NotifyItem("A", "one", "com.a"));
        // The identical second add is dropped, so three packages remain.
        NotifyUtils.addNotifyItem2DB(app, new NotifyItem("A", "one", "com.a"));
        NotifyUtils.addNotifyItem2DB(app, new NotifyItem("B", "two", "com.b"));
        NotifyUtils.addNotifyItem2DB(app, new NotifyItem("C", "three", "com.bc"));
        assertEquals(Arrays.asList("com.a", "com.b", "com.bc"), storedPkgs());
        // Removal by package matches the whole name: "com.bc" survives the removal of "com.b".
        NotifyUtils.remove("com.b", app);
        assertEquals(Arrays.asList("com.a", "com.bc"), storedPkgs());
        // Removal by position deletes whatever is stored first, so the expected remainder is
        // worked out from that entry instead of assuming an order.
        String first = NotifyItem.Str2Class(new TinyDB(app).getListString("notifications").get(0)).getPkgname();
        NotifyUtils.remove(0, app);
        assertEquals(first.equals("com.a") ? Arrays.asList("com.bc") : Arrays.asList("com.a"), storedPkgs());

        // Two items with the same title and package but different content collapse to one entry in
        // a HashSet, so content takes no part in their equality or hash.
        assertEquals(1, new java.util.HashSet<>(Arrays.asList(new NotifyItem("A", "one", "com.a"),
                new NotifyItem("A", "two", "com.a"))).size());
        NotifyUtils.setLast2DB(app, new NotifyItem("M", "last", "com.m"));
        assertEquals("last", NotifyUtils.getLast4DB(app).getContent());
        // Reading the last item consumes it: the second read returns an item with empty content.
        assertEquals("", NotifyUtils.getLast4DB(app).getContent());
    }

    /**
     * Builds a timer whose package name carries its offset and whose time is the hour and minute
     * of now plus the given minutes.
     */
    private static FTimer timerIn(int minutes, int icon) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return new FTimer("com.t" + minutes, icon, "url", new MyTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
    }

    @Test
    public void timersOfTheNextHourAndTheirStringForms() {
        // Timers are read as times of today, so the one due soon stays before midnight.
        Calendar now = Calendar.getInstance();
        // Minutes left until 23:59, clamped to 1 to 30. At 23:50 this is 1440 − 1 − 1380 − 50 = 9.
        int ahead = Math.max(1, Math.min(30, 24 * 60 - 1 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE)));
        TimerUtils.setTimer(timerIn(ahead, R.drawable.sound), app);
        TimerUtils.setTimer(timerIn(-30, R.drawable.shake), app);
        // The timer 30 minutes in the past and the one 150 minutes ahead both fall outside the
        // coming hour, so only the near one is returned.
        TimerUtils.setTimer(timerIn(150, R.drawable.nosound), app);
        List<FTimer> next = TimerUtils.getTimerThisHour(app);
        assertEquals(1, next.size());
        assertEquals("com.t" + ahead, next.get(0).getPkg());
        // Round trip through the string form: the parts are joined by underscores and the time is
        // written as hour:minute without padding, so "9:5" reads back as minute 5.
        FTimer parsed = FTimer.toClass(new FTimer("p", 7, "u", MyTime.toClass("9:5")).toString());
        assertEquals("p_7_u_9:5", parsed.toString());
        assertEquals(5, parsed.getDisplayTime().getMin());
    }

    @Test
    public void wallpaperBrightnessBandsAndQrUrls() {
        // Black, mid grey and white map to brightness bands 0, 1 and 2.
        int[] colours = {Color.BLACK, Color.rgb(128, 128, 128), Color.WHITE};
        for (int level = 0; level < 3; level++) {
            Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            b.eraseColor(colours[level]);
            WallpaperUtils.setBrightWithBitmap(app, b);
            assertEquals(level, new TinyDB(app).getInt("wallPaperBright", -1));
        }
        QRCodeDBUtils.putQRUrl("https://a.example/1", app);
        // A comma inside a URL survives storage, and the list comes back in insertion order.
        QRCodeDBUtils.putQRUrl("https://a.example/2,x", app);
        assertEquals(Arrays.asList("https://a.example/1", "https://a.example/2,x"), QRCodeDBUtils.getAllQRUrls(app));
    }
}
