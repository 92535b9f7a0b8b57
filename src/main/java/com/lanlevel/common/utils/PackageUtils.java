/*
 * Queries the PackageManager for installed apps. It returns launcher-visible package names sorted
 * by label, launcher ActivityInfo entries, package names with a uid above the system uid, and the
 * label or icon of a single package. All methods are static and keep no state, and each call
 * builds fresh lists from the current package state. The label and icon lookups swallow
 * NameNotFoundException and give back an empty string or null instead.
 */
package com.lanlevel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Process;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PackageUtils {
    /**
     * Collects a package name and a label for each launcher activity and sorts the labels with a
     * Chinese-locale Collator. It then maps each label back to its packages, so the package names
     * come out in label order.
     */
    public static List<String> getAllInstallAPP2(Context context) {
        List<String> endList  = new ArrayList<>();
        List<String> packagesList = new ArrayList<>();
        List<String> packagesLabelList = new ArrayList<>();

        HashMap<String, String> map = new HashMap();

        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        if (apps != null) {
            for (ResolveInfo app : apps) {
                if (app != null && app.activityInfo != null && app.activityInfo.packageName != null) {
                    try {
                        packagesList.add(app.activityInfo.packageName);

                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(app.activityInfo.packageName, 0);
                        CharSequence charSequence = packageManager.getApplicationLabel(applicationInfo);

                        packagesLabelList.add(charSequence.toString());
                        // The map keeps one entry per package, so an app with several launcher
                        // activities becomes a single entry, while its label is added to
                        // packagesLabelList once for each activity.
                        map.put(app.activityInfo.packageName, charSequence.toString());

                    } catch (PackageManager.NameNotFoundException e) {
                        // The package name was already added to packagesList, but without a label
                        // it never reaches the map, so it is left out of the result.
                        e.printStackTrace();
                    }

                }
            }
        }

        Collections.sort(packagesLabelList, Collator.getInstance(Locale.CHINA));

        // Example: the labels sort to [Clock, Mail, Mail] for the packages a=Clock, b=Mail and
        // c=Mail. The first Mail adds b and c in HashMap order, and the second Mail adds nothing
        // because of the contains check. The result is [a, b, c].
        for(String s : packagesLabelList) {
            // Every package whose label equals s is added once, at the first of its labels.
            for(Map.Entry<String, String> entry : map.entrySet()) {
                if(s.equals(entry.getValue()) && !endList.contains(entry.getKey())) {
                    String key = entry.getKey();
                    endList.add(key);
                }
            }
        }

        return endList;
    }

    /**
     * Runs the same launcher query as getAllInstallAPP2 but returns the raw ActivityInfo for each
     * launcher activity, unsorted. One package can therefore appear more than once.
     */
    public static List<ActivityInfo> getLaunchActivityInfo(PackageManager packageManager) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        List<ActivityInfo> result = new ArrayList();
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        if (apps != null) {
            for (ResolveInfo app : apps) {
                if (app != null && app.activityInfo != null && app.activityInfo.packageName != null) {
                    result.add(app.activityInfo);
                }
            }
        }
        return result;
    }

    /**
     *
     * @return packageName of all installed Application
     */
    public static List<String> getAllInstallAPP(Context context) {
        List<String>  packagesList = new ArrayList<>();
        // GET_UNINSTALLED_PACKAGES also lists packages that were uninstalled with their data kept.
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo packageInfo = packages.get(i);
            // Keeps only packages whose uid is above SYSTEM_UID; the system's own uids are left
            // out.
            if (packageInfo.uid > Process.SYSTEM_UID) {
                String packname = packageInfo.packageName;
                packagesList.add(packname);
            }
        }
        return packagesList;
    }

    public static String getAppLabel(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        // Starts as an empty string, so an unknown package gives "" rather than null.
        // String.valueOf turns the label CharSequence into a String.
        CharSequence cs = "";
        try {
            ApplicationInfo ai= pm.getApplicationInfo(packageName,0);
            CharSequence csa = pm.getApplicationLabel(ai);
            cs = String.valueOf(csa);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(cs);
    }

    public static Drawable getAppIcon(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays null when the package is not found, so callers must check the Drawable for null.
        Drawable dr = null;
        try {
            dr = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dr;
    }
}
