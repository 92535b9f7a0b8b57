/*
 * Reads and writes the lock screen's user settings through TinyDB, opening a new TinyDB on the
 * stored context for each call. Each setting pairs a setter and a getter over one key, and each
 * getter supplies the default used when nothing was stored. The wallpaper setter works
 * differently: it compresses the chosen image on a background thread, stores the compressed file's
 * path, then sets brightness from that image.
 */
package com.zentanix.timagine.app.lockscreen.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.IntDef;
import android.util.Log;

import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.pocket.PocketAuth;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.zentanix.timagine.app.lockscreen.assist.WallpaperUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * TinyDB 存储用户变量
 * 1. 保存用户的选择的密码锁类型
 * 2. 保存用户新增的过滤app的Package
 * 3. 保存用户隐私模式的设置
 */
public class UserPreference {
    private Context context;
    /**
     * These are the brightness levels accepted by setWallpaperBright, which are checked through
     * the WALLPAPER_BRIGHT annotation.
     */
    public static final int HIGH_BRIGHT = 2;
    public static final int MIDDLE_BRIGHT = 1;
    public static final int LOW_BRIGHT = 0;
    public static final String TAG = "UserPreference";
    /**
     * 密码锁类型key
     */
    public static final String PASSWORD = "Password";
    /**
     * These are the password lock types stored under PASSWORD; the PW_TYPE annotation lists these
     * values.
     */
    public static final int NO_PW = 0;
    public static final int PIN_PW = 1;
    public static final int PATTERN_PW = 2;

    public UserPreference(Context context) {
        this.context = context;
    }

    /**
     * 保存密码锁类型
     *
     * @param type 类型值
     */
    public void setPWType(int type) {
        TinyDB mPrference = new TinyDB(context);
        mPrference.putInt(PASSWORD, type);
    }

    /**
     * 获取锁屏密码类型
     *
     * @return 密码锁类型
     */
    public int getPWType() {
        TinyDB mPrference = new TinyDB(context);
        // A missing value reads as NO_PW.
        return mPrference.getInt(PASSWORD, NO_PW);
    }

    /**
     * return all of filter app pkgs
     *
     * @return pkgs list
     */
    public ArrayList<String> getFilterAppPkgs() {
        TinyDB tinyDB = new TinyDB(context);
        return tinyDB.getListString("filter_app_pkgs");
    }

    /**
     * save list pkgs
     *
     * @param ctx  context
     * @param pkgs pkg list
     */
    public void saveFilterAppPkgs(Context ctx, List<String> pkgs) {
        TinyDB tinyDB = new TinyDB(ctx);
        // The list is cast to ArrayList, so callers must pass an ArrayList. The store opens on ctx
        // rather than on the context given to the constructor.
        tinyDB.putListString("filter_app_pkgs", (ArrayList<String>) pkgs);
    }

    /**
     * whether show content of notification,saved in PreferencesK
     *
     * @param bool
     */
    public void setBlockPrivacy(boolean bool) {
        TinyDB mPrference = new TinyDB(context);
        mPrference.putBoolean("isPrivacy", bool);
    }

    public boolean isPrivacy() {
        TinyDB mPrference = new TinyDB(context);
        // Defaults to false, so notification content is shown until privacy is turned on.
        return mPrference.getBoolean("isPrivacy", false);
    }

    /**
     * save wallpaper brightness level
     *
     * @param bright
     */
    public void setWallpaperBright(@WALLPAPER_BRIGHT int bright) {
        TinyDB mPrference = new TinyDB(context);
        mPrference.putInt("wallPaperBright", bright);
    }

    public int getWallpaperBright() {
        TinyDB mPrference = new TinyDB(context);
        // Defaults to LOW_BRIGHT when no level was saved.
        return mPrference.getInt("wallPaperBright", LOW_BRIGHT);
    }

    /**
     * 设置锁屏界面背景
     *
     * @param path 相关路径
     */
    public void setLockWallpaperPath(final String path) {
        // A non-empty path is processed on a background thread, so getLockWallpaperPath may still
        // return the old path right after this returns. An empty path clears the setting at once.
        if (path.length() > 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The path stored is that of the compressed copy, not the original. If
                        // compression throws, the exception is printed and the stored path is left
                        // unchanged.
                        String filePath = SiliCompressor.with(context).compress(path);
                        TinyDB db = new TinyDB(context);
                        db.putString("lockWallpaperPath", filePath);
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        Log.d(TAG, "wallpaper is " + bitmap);
                        // Brightness is derived from the compressed image after its path has been
                        // saved.
                        WallpaperUtils.setBrightWithBitmap(context, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            TinyDB db = new TinyDB(context);
            db.putString("lockWallpaperPath", "");
        }
    }

    public String getLockWallpaperPath() {
        TinyDB db = new TinyDB(context);
        return db.getString("lockWallpaperPath");
    }

    /**
     * 获取Wallpaper
     *
     * @return 背景图
     */
    public Bitmap getLockWallpaper() {
        TinyDB db = new TinyDB(context);
        String path = db.getString("lockWallpaperPath");
        // if file path is not null,return bitmap
        if (path != null && path.length() > 0) {
            return BitmapFactory.decodeFile(path);
        } else {
            return null;
        }
    }

    public void setPocketAuth(PocketAuth auth) {
        TinyDB db = new TinyDB(context);
        // Stores the object's toString output under the same key the JSON overload writes, which
        // getPocketAuth then parses with Gson.
        db.putString("pocketAuth", auth.toString());
    }

    public void setPocketAuth(String json) {
        TinyDB db = new TinyDB(context);
        db.putString("pocketAuth", json);
    }

    /**
     * 获取PocketAuth的相关变量
     *
     * @return PocketAuth
     */
    public PocketAuth getPocketAuth() {
        Gson gson = new Gson();
        TinyDB db = new TinyDB(context);
        String json = db.getString("pocketAuth");
        return gson.fromJson(json, PocketAuth.class);
    }

    public void setXland(boolean bool) {
        TinyDB db = new TinyDB(context);
        db.putBoolean("xlandable", bool);
    }

    public boolean isXlandable() {
        TinyDB db = new TinyDB(context);
        // Defaults to true when never set.
        return db.getBoolean("xlandable", true);
    }

    /**
     * These annotations are source-retained, so they only guide lint checks on int arguments and
     * add nothing at runtime.
     */
    @IntDef({LOW_BRIGHT, MIDDLE_BRIGHT, HIGH_BRIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WALLPAPER_BRIGHT {

    }

    @IntDef({NO_PW, PIN_PW, PATTERN_PW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PW_TYPE {
    }

}
