/*
 * Robolectric tests for the screen that lists launcher apps with check boxes and saves a package
 * list under "filter_app_pkgs" when it stops. install() registers apps through the shadow package
 * manager, and the tests then read rows through the list view and its adapter. The first test
 * covers label order, the saved list after a row click, and the select-all toggle across a second
 * launch. The second test checks that each package appears once, even when labels are shared or a
 * package has several launcher activities.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NotifiFilterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package with a label and an activity named pkg + ".Main" that carries a
     * MAIN/LAUNCHER filter, so a query for launcher activities matches it.
     */
    public static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Reads the app-name text of a row that has been laid out, since row is a child index of the
     * list and not an adapter position.
     */
    private String label(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Test
    public void listsLauncherAppsAndSavesTheChoiceOnStop() {
        // Beta is installed before Alpha, yet Alpha ends up in row 0, which shows the rows are
        // sorted by label rather than by install order.
        install("com.example.beta", "Beta");
        install("com.example.alpha", "Alpha");
        ActivityController<NotifiFilterActivity> c = Robolectric.buildActivity(NotifiFilterActivity.class).setup();
        ListView list = c.get().findViewById(R.id.list_view);
        // There are three rows: the two installed apps plus the app under test, whose own package
        // also appears in the final saved set.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Alpha", label(list, 0));
        assertEquals("Beta", label(list, 1));
        // Clicking row 1 (Beta) flips its box. The list is written only when the screen stops, so
        // pause().stop() must run before the stored list is read.
        shadowOf(list).performItemClick(1);
        c.pause().stop();
        assertEquals(Arrays.asList("com.example.beta"), new TinyDB(app).getListString("filter_app_pkgs"));

        c = Robolectric.buildActivity(NotifiFilterActivity.class).setup();
        list = c.get().findViewById(R.id.list_view);
        // The saved list holds the unchecked packages: Beta was clicked off and saved, so it comes
        // back unchecked, while Alpha stays checked.
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.cb_choose)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_choose)).isChecked());
        TextView all = c.get().findViewById(R.id.tv_select_all);
        // The first click checks every row and relabels the control to the remove_all text. The
        // second click unchecks every row, so all three packages are saved. They are compared as
        // sets because their order is not asserted.
        all.performClick();
        assertEquals(app.getString(R.string.remove_all), all.getText().toString());
        all.performClick();
        c.pause().stop();
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta", app.getPackageName())),
                new HashSet<>(new TinyDB(app).getListString("filter_app_pkgs")));
    }

    @Test
    public void listsEachAppOnceWhateverItsLabelsAndLaunchers() {
        install("com.example.beta", "Beta");
        // gamma shares the label "Beta", and beta gets a second launcher activity, so both ways a
        // package could be listed twice are covered.
        install("com.example.gamma", "Beta");
        ComponentName second = new ComponentName("com.example.beta", "com.example.beta.Second");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(second);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(second, filter);
        ListView list = Robolectric.buildActivity(NotifiFilterActivity.class).setup().get().findViewById(R.id.list_view);
        HashSet<Object> listed = new HashSet<>();
        // Adapter items are package name strings, so comparing the set of items with the count of
        // items detects any duplicate.
        for (int i = 0; i < list.getAdapter().getCount(); i++) listed.add(list.getAdapter().getItem(i));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(new HashSet<>(Arrays.asList("com.example.beta", "com.example.gamma", app.getPackageName())), listed);
    }
}
