/*
 * Android service that shows a lock screen as a window over other apps through WindowManager. On
 * each start command, if the "ISLOCK" preference is set and no lock window is attached, it builds
 * a ViewPager of an unlock page chosen by password type, the LockView clock and an optional reader
 * page, then attaches it. Unlocking restores the system bars, may launch an app chosen through
 * go2UnLock, and removes the window. The static hasView flag records whether the window is
 * attached and guards every add and remove. A phone-state listener takes the lock down when a call
 * rings and puts it back when the call goes idle.
 */
package com.zentanix.timagine.app.lockscreen.newlocker.service;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.lanlevel.common.func.LayoutParamsUtils;
import com.lanlevel.common.protocol.IApp;
import com.lanlevel.common.protocol.TimagineConstant;
import com.lanlevel.common.utils.JumpUtils;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.adpter.AnimationListenrerAdapter;
import com.zentanix.timagine.app.lockscreen.animation.DefaultPageTransformer;
import com.zentanix.timagine.app.lockscreen.animation.DepthPageTransformer;
import com.zentanix.timagine.app.lockscreen.newlocker.LockViewHelper;
import com.zentanix.timagine.app.lockscreen.newlocker.SharedPreferencesUtil;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.app.lockscreen.view.CustomViewPager;
import com.zentanix.timagine.app.lockscreen.view.INewLockscreenViewService;
import com.zentanix.timagine.app.lockscreen.view.LockView;
import com.zentanix.timagine.app.lockscreen.view.PatternLockView;
import com.zentanix.timagine.app.lockscreen.view.PinView;
import com.zentanix.timagine.app.lockscreen.view.ReaderView;
import com.zentanix.timagine.app.lockscreen.view.TransparentView;
import com.zentanix.timagine.app.lockscreen.view.XPageView;

import java.util.ArrayList;
import java.util.List;

public class NewLockscreenViewService extends Service implements
        INewLockscreenViewService {

    public static final String TAG = "LockscreenViewService";

    private int INTERVAL = 1000;
    private Context context;

    private View mContainer;

    private int mServiceStartId = 0;

    private WindowManager windowManager;

    CustomViewPager viewPager;
    LockView lockView;

    boolean isLock;
    /**
     * Static; set when a call starts ringing while the lock is showing, so the idle state knows it
     * must restore the lock.
     */
    static boolean isRinged = false;

    /**
     * Static, so it keeps its value across service instances; true exactly while mContainer is
     * attached to the window manager.
     */
    private static boolean hasView = false;

    TelephonyManager manager;

    private UserPreference userPreference;

    private int pwtype;

    /**
     * Static wallpaper and its blurred copy, kept so setBgBulr can switch between them after the
     * pager is built.
     */
    private static Drawable wallpaperDrawable = null;
    private static Bitmap wallpaperBitmapBlur = null;
    /**
     * The app picked through go2UnLock; unLock launches it and clears it when it removes the
     * window.
     */
    IApp app;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        initVar();
        initLogicAndUI();
        return super.onStartCommand(intent, flags, startId);
    }

    void initVar() {
        context = getApplicationContext();
        windowManager = (WindowManager) context
                .getSystemService(WINDOW_SERVICE);
    }

    private void initLogicAndUI() {
        userPreference = new UserPreference(context);
        SharedPreferencesUtil.init(context);

        isLock = SharedPreferencesUtil.get("ISLOCK");
        Log.d(TAG, "isLock is " + isLock);
        // Repeated start commands while the lock is already attached skip the whole build.
        if (isLock && !hasView) {
            try {
                // The first build inflates the container; later builds reuse it and try to detach
                // it, and any exception from this is printed while the build continues.
                if (mContainer == null) {
                    mContainer = View
                            .inflate(context, R.layout.activity_main, null);
                } else {
                    windowManager.removeView(mContainer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each build makes a new LockView and starts its repeating refresh, which unLock and
            // onDestroy stop.
            lockView = new LockView(context, this);
            lockView.setShouldRefreshing(true);
            lockView.startRepeatingTask();
            viewPager = (CustomViewPager) mContainer
                    .findViewById(R.id.lock_viewpager);

            // 获取设备壁纸
            WallpaperManager wallpaperManager = WallpaperManager
                    .getInstance(context);
            // The device wallpaper is used unless the user set a lock wallpaper, which is then
            // loaded from its file path.
            if (userPreference.getLockWallpaper() == null) {
                wallpaperDrawable = wallpaperManager.getDrawable();
            } else {
                wallpaperDrawable = BitmapDrawable
                        .createFromPath(userPreference.getLockWallpaperPath());
            }
            // 高斯处理
            wallpaperBitmapBlur = LockViewHelper.blurBg(context,wallpaperDrawable);


            viewPager.setBackground(wallpaperDrawable);

            List<View> viewList = new ArrayList<View>();

            pwtype = userPreference.getPWType();
            // The unlock page is added first so it becomes index 0. For any other password type no
            // unlock page is added and the clock moves to index 0.
            switch (pwtype) {
                case UserPreference.NO_PW:
                    viewList.add(new TransparentView(context));
                    break;
                case UserPreference.PIN_PW:
                    viewList.add(new PinView(context, this, viewPager));
                    break;
                case UserPreference.PATTERN_PW:
                    viewList.add(new PatternLockView(context, this, viewPager));
                    break;
            }

            viewList.add(lockView);

            XPageView<ReaderView> xview = new XPageView<ReaderView>(context);
            xview.setiNewLockscreenViewService(this);
            final ReaderView readerView = new ReaderView(context, this);
            xview.setView(readerView);
            // The reader page is the last page and is only added when the user enabled it.
            if (userPreference.isXlandable()) {
                viewList.add(xview);
            }

            viewPager.setAdapter(new LockViewPager(viewList));
            // With an unlock page present, index 1 is the clock, so the lock opens on the clock
            // and swiping back reaches the unlock page.
            viewPager.setCurrentItem(1);

            setVisibilty(false);
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Reaching the transparent page with no password plays the animation, whose
                    // end listener calls unLock. The animation field is assigned further down,
                    // before any page can be selected.
                    if (position == 0 && pwtype == UserPreference.NO_PW)
                        viewPager.startAnimation(animation);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Depth transform between clock and reader, default transform between unlock
                    // page and clock.
                    if (position >= 1) {
                        viewPager.setPageTransformer(true, new DepthPageTransformer());
                    } else {
                        viewPager.setPageTransformer(true, new DefaultPageTransformer());
                    }
                    // The reader's web view is only enabled once the pager has scrolled past the
                    // clock page.
                    if (position <= 1) {
                        readerView.setWebViewEnable(false);
                    } else {
                        readerView.setWebViewEnable(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            lockView.updateAboutNotification();
            if (!hasView) {
                // Attached with the lock window params from LayoutParamsUtils; hasView must be set
                // right after so later adds and removes stay balanced.
                windowManager.addView(mContainer,
                        LayoutParamsUtils.getLockViewParams());
                hasView = true;
            }

            animation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.anim_bg_lock);
            // fillAfter keeps the last animation frame on screen until unLock removes the window.
            animation.setFillAfter(true);
            animation.setDuration(TimagineConstant.ANIMATION_TIME);
            animation.setAnimationListener(new AnimationListenrerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    unLock();
                }
            });
            // The call-state listener is registered only once per service instance and is removed
            // in onDestroy.
            if (manager == null) {
                manager = (TelephonyManager) this
                        .getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    private Animation animation;

    @Override
    public void unLock() {
        Log.d(TAG, "unLock");
        /**解锁系统UI状态满屏处理*/
        setVisibilty(true);
        if (app != null) {
            // This action string marks a camera request. The image-capture intent is resolved to
            // an activity and its package opened; if nothing resolves, only the toast appears.
            if (app.pkg().equals("android.media.action.IMAGE_CAPTURE")) {
                Toast.makeText(context, R.string.open_camera, Toast.LENGTH_LONG).show();
                PackageManager packman = getPackageManager();
                Intent imageCaptureIntent = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                ComponentName cameraComponent = imageCaptureIntent.resolveActivity(packman);
                // no camera app installed
                if (cameraComponent != null) {
                    String pkg = cameraComponent.getPackageName();
                    Log.d(TAG, "Camera App pkg is " + pkg);
                    JumpUtils.openApp(context, pkg);
                }
            } else if (app.pkg().length() > 0) {
                try {
                    Log.d(TAG, "pkg.length>0");
                    JumpUtils.openApp(context, app.pkg());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        // Teardown only runs while the window is attached, so a second unLock call is a no-op
        // here; the chosen app is cleared at the same time.
        if (hasView) {
            try {
                app = null;
                lockView.setShouldRefreshing(false);
                lockView.stopRepeatingTask();
                windowManager.removeView(mContainer);
                hasView = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void backToLockView() {
        // Index 1 is the clock page when an unlock page exists.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void go2UnLock(IApp app) {
        Log.d(TAG, "go2UnLock");
        if (pwtype == UserPreference.NO_PW) {
            viewPager.setCurrentItem(0);
            this.app = app;
        } else {
            this.app = app;
            viewPager.setCurrentItem(0);

        }

    }

    @Override
    public void setFinalPwType(int pwType) {
        // Saved to preferences; the pager is only rebuilt with the new type on a later build.
        userPreference.setPWType(pwType);
    }

    /**
     * Pager adapter over a fixed list of ready-made views; instantiateItem returns the view itself
     * as the page key, so isViewFromObject is an identity check.
     */
    class LockViewPager extends PagerAdapter {
        List<View> views = new ArrayList<View>();

        public LockViewPager(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is added at child index 0 and removed again in destroyItem when the pager
            // drops it.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

    }

    @Override
    public void setPageEnabled(boolean isEnable) {
        Log.d(TAG, "viewpage is " + viewPager);
        // The pager is null until the first build, so calls made before then are ignored.
        if (viewPager != null)
            this.viewPager.setPagingEnabled(isEnable);
    }

    @Override
    public void setBgBulr(boolean isBlur) {

        if (viewPager != null) {
            // The blurred wallpaper is used when blur is requested and available, otherwise the
            // original; if neither exists the background stays as it is.
            if (wallpaperBitmapBlur != null & isBlur == true)
                viewPager.setBackground(new BitmapDrawable(wallpaperBitmapBlur));
            else if (wallpaperDrawable != null) {
                viewPager.setBackground(wallpaperDrawable);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (manager != null) {
            // Unregistering stops call events from reaching a destroyed service.
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Unlike unLock, exceptions from this removal are not caught.
        if (hasView) {
            lockView.setShouldRefreshing(false);
            lockView.stopRepeatingTask();
            windowManager.removeView(mContainer);
            hasView = false;
        }
    }

    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.d(TAG, "onCallStateChanged");

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("CALL", "CALL_STATE_IDLE and isRinged is " + isRinged);
                    // Only a ring that happened while the lock was showing leads to a restore, and
                    // the flag is cleared first so it happens once.
                    if (isRinged) {
                        isRinged = false;
                        isLock = SharedPreferencesUtil.get("ISLOCK");
                        if (isLock && !hasView) {

                            // The existing container is re-added and its refresh restarted rather
                            // than rebuilt. The container exists because isRinged can only be set
                            // while it was attached.
                            windowManager.addView(mContainer, LayoutParamsUtils.getLockViewParams());
                            hasView = true;
                            setVisibilty(false);
                            lockView.setShouldRefreshing(true);
                            lockView.startRepeatingTask();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    Log.d("CALL", "TelephonyManager.CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("CALL", "CALL_STATE_RINGING");
                    // The OR keeps the flag true across repeated ringing events, even after the
                    // first one has already removed the window.
                    isRinged = isRinged || hasView;
                    unLock();
                    break;

            }
        }
    };

    /**
     * True clears the flags to show the system bars; false applies the immersive flags from
     * LockViewHelper. Nothing happens before the pager exists.
     */
    void setVisibilty(boolean isVisibilty) {
        if (viewPager != null) {
            if (isVisibilty) {
                viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                LockViewHelper.setFull(viewPager);
            }
        }
    }

}
