/*
 * Settings screen for the lock screen: it binds the rows and switches of activity_setting, fills
 * them from stored preferences, and turns clicks and switch changes into preference writes,
 * permission requests, lock screen service calls and child screens. Actions on the password, PIN,
 * pattern and mail rows, and turning the locker off, go through doAuthAndBack. That method either
 * runs a no-password fallback at once or starts the pattern or PIN screen for a result, and
 * onActivityResult then finishes the action picked by the request code. The locker state lives
 * under the ISLOCK preference key. The static openLockerNow flag lets code set the locker switch
 * without its listener starting the service. onResume re-reads the permissions and the password
 * type, so changes made on other screens show on return.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.impl.NotificationPresenterCompl;
import com.lanlevel.common.protocol.IAction;
import com.lanlevel.common.protocol.Security;
import com.lanlevel.common.protocol.TimagineConstant;
import com.lanlevel.common.utils.JumpUtils;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.newlocker.Lockscreen;
import com.zentanix.timagine.app.lockscreen.newlocker.SharedPreferencesUtil;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.lib.view.fswitch.SwitchButton;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "SettingActivity";
    private RelativeLayout turnonNotifi; //开启消息通知功能的按钮，没有获取权限时显示
    private ImageView notificationperIv;
    private RelativeLayout turnonOverlay; //开启悬浮窗权限的按钮，没有获取权限时显示
    private ImageView overlayIv;
    private TypefaceTextView switchTv;
    /**
     * Application context set in onCreate, used for preferences, toasts, permission checks and the
     * lock screen service; starting child screens uses the activity itself instead.
     */
    Context context;
    private RelativeLayout shouldLockRl;
    private ImageView onoffIv;
    private SwitchButton lockerSwitch;
    private TypefaceTextView xlandTitleTv;
    private RelativeLayout xlandAllowRl;
    private ImageView enableXlandIv;
    private SwitchButton xlandswitch;
    private RelativeLayout gameRl;
    private ImageView gameIv;
    private RelativeLayout readerRl;
    private ImageView readerIv;
    private TypefaceTextView notificationTitleTv;
    private RelativeLayout allowRl;
    private ImageView enableNotificationIv;
    private SwitchButton noticeSwitch;
    private RelativeLayout privacyRl;
    private ImageView privacyIv;
    private SwitchButton privacySwitch;
    private RelativeLayout filterRl;
    private ImageView filterIv;
    private TypefaceTextView personalizationTv;
    private RelativeLayout colorRl;
    private ImageView colorIv;
    private RelativeLayout setwallpaperRl;
    private ImageView setwallpaperIv;
    private TypefaceTextView safeTv;
    private TypefaceTextView safeTvResult;
    private RelativeLayout pinRl;
    private ImageView pinIv;
    private ImageView pinArrowIv;
    private TypefaceTextView pinOnTv;
    private RelativeLayout patternRl;
    private ImageView patternIv;
    private ImageView patternArrowIv;
    private TypefaceTextView patternOnTv;
    private RelativeLayout addressRl;
    private ImageView addressIv;
    private ImageView addressArrowIv;
    private TypefaceTextView otherTv;
    private LinearLayout badReviewLl;
    private LinearLayout goodReviewLl;
    /**
     * Stored user settings read and written here: privacy blocking, xland, and the password type
     * that decides how doAuthAndBack checks the user.
     */
    private UserPreference userPreference;
    GoogleAnalytics analytics;
    private Tracker tracker;
    /**
     * Tracking id passed to newTracker in analysis.
     */
    public static final String ANALYSIS_KEY = "UA-XXXXXXXX-X";
    private static final int SELECT_PHOTO = 100;

    private void findView() {
        turnonNotifi = (RelativeLayout) findViewById(R.id.turnon_notifi);
        notificationperIv = (ImageView) findViewById(R.id.notificationper_iv);
        turnonOverlay = (RelativeLayout) findViewById(R.id.turnon_overlay);
        overlayIv = (ImageView) findViewById(R.id.overlay_iv);
        switchTv = (TypefaceTextView) findViewById(R.id.switch_tv);
        shouldLockRl = (RelativeLayout) findViewById(R.id.should_lock_rl);
        onoffIv = (ImageView) findViewById(R.id.onoff_iv);
        lockerSwitch = (SwitchButton) findViewById(R.id.locker_switch);
        xlandTitleTv = (TypefaceTextView) findViewById(R.id.xland_title_tv);
        xlandAllowRl = (RelativeLayout) findViewById(R.id.xland_allow_rl);
        enableXlandIv = (ImageView) findViewById(R.id.enable_xland_iv);
        xlandswitch = (SwitchButton) findViewById(R.id.xlandswitch);
        gameRl = (RelativeLayout) findViewById(R.id.game_rl);
        gameIv = (ImageView) findViewById(R.id.game_iv);
        readerRl = (RelativeLayout) findViewById(R.id.reader_rl);
        readerIv = (ImageView) findViewById(R.id.reader_iv);
        notificationTitleTv = (TypefaceTextView) findViewById(R.id.notification_title_tv);
        allowRl = (RelativeLayout) findViewById(R.id.allow_rl);
        enableNotificationIv = (ImageView) findViewById(R.id.enable_notification_iv);
        noticeSwitch = (SwitchButton) findViewById(R.id.notice_switch);
        privacyRl = (RelativeLayout) findViewById(R.id.privacy_rl);
        privacyIv = (ImageView) findViewById(R.id.privacy_iv);
        privacySwitch = (SwitchButton) findViewById(R.id.privacy_switch);
        filterRl = (RelativeLayout) findViewById(R.id.filter_rl);
        filterIv = (ImageView) findViewById(R.id.filter_iv);
        personalizationTv = (TypefaceTextView) findViewById(R.id.personalization_tv);
        colorRl = (RelativeLayout) findViewById(R.id.color_rl);
        colorIv = (ImageView) findViewById(R.id.color_iv);
        setwallpaperRl = (RelativeLayout) findViewById(R.id.setwallpaper_rl);
        setwallpaperIv = (ImageView) findViewById(R.id.setwallpaper_iv);
        safeTv = (TypefaceTextView) findViewById(R.id.safe_tv);
        safeTvResult = (TypefaceTextView) findViewById(R.id.safe_tv_result);
        pinRl = (RelativeLayout) findViewById(R.id.pin_rl);
        pinIv = (ImageView) findViewById(R.id.pin_iv);
        pinArrowIv = (ImageView) findViewById(R.id.pin_arrow_iv);
        pinOnTv = (TypefaceTextView) findViewById(R.id.pin_on_tv);
        patternRl = (RelativeLayout) findViewById(R.id.pattern_rl);
        patternIv = (ImageView) findViewById(R.id.pattern_iv);
        patternArrowIv = (ImageView) findViewById(R.id.pattern_arrow_iv);
        patternOnTv = (TypefaceTextView) findViewById(R.id.pattern_on_tv);
        addressRl = (RelativeLayout) findViewById(R.id.address_rl);
        addressIv = (ImageView) findViewById(R.id.address_iv);
        addressArrowIv = (ImageView) findViewById(R.id.address_arrow_iv);
        otherTv = (TypefaceTextView) findViewById(R.id.other_tv);
        badReviewLl = (LinearLayout) findViewById(R.id.bad_review_ll);
        goodReviewLl = (LinearLayout) findViewById(R.id.good_review_ll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Calls that need an activity, such as startActivity and startActivityForResult, use
        // SettingActivity.this or this rather than this field.
        context = getApplicationContext();
        userPreference = new UserPreference(this.context);
        findView();
        // initLogicAndUI runs before setAction, so its setChecked calls reach no listener yet:
        // restoring the switches writes no preferences and asks for no permission. Swapping these
        // two calls would make start-up fire the switch listeners.
        initLogicAndUI();
        setAction();
        analysis();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id for the rows registered in setAction; the protected
        // rows pass an aim type to doAuthAndBack, and the fallback given with it runs only when no
        // password is set.
        switch (v.getId()) {
            case R.id.turnon_notifi:
                // Asks only when the permission is missing; the answer is not awaited, and
                // onResume hides this row once it is granted.
                requestNotifyPermission(context);
                break;
            case R.id.turnon_overlay:
                requestOverlayPermission(context);
                break;
            case R.id.filter_rl:
                Toast.makeText(context, R.string.waitting, Toast.LENGTH_LONG).show();
                startActivity(new Intent(SettingActivity.this, NotifiFilterActivity.class));
                break;
            case R.id.color_rl:
                startActivity(new Intent(SettingActivity.this, SetColorActivity.class));
                break;
            case R.id.setwallpaper_rl:
                startActivity(new Intent(SettingActivity.this, WallpaperActivity.class));
                break;
            case R.id.safe_tv_result:
                // AIM_CLOSE_PW clears the password. With no password set there is nothing to
                // clear, so the fallback does nothing.
                doAuthAndBack(Security.AIM_CLOSE_PW, new IAction.OnNoPwResult() {
                    @Override
                    public void dealWith() {
                    }
                });
                break;
            case R.id.pin_rl:
                // With a password set, the PIN screen opens only after the check passes, from
                // onActivityResult; with none it opens directly from this fallback.
                doAuthAndBack(Security.AIM_PIN, new IAction.OnNoPwResult() {
                    @Override
                    public void dealWith() {
                        startActivity(new Intent(SettingActivity.this, PinSetActivity.class));
                    }
                });
                break;
            case R.id.pattern_rl:
                doAuthAndBack(Security.AIM_PATTERN, new IAction.OnNoPwResult() {
                    @Override
                    public void dealWith() {
                        startActivity(new Intent(SettingActivity.this, PatternSetActivity.class));
                    }
                });
                break;

            case R.id.address_rl:
                doAuthAndBack(Security.AIM_MAIL_ADDRESS, new IAction.OnNoPwResult() {
                    @Override
                    public void dealWith() {
                        startActivity(new Intent(SettingActivity.this, SendEmailActivity.class));
                    }
                });
                break;
            case R.id.bad_review_ll:
                JumpUtils.sendEmailFeedback(context);
                break;
            case R.id.good_review_ll:
                JumpUtils.toGooglePlay(context);
				break;

							default:
				break;
		}
	}

    /**
     * Runs on first show and on every return from the permission, password and system settings
     * screens, so the permission rows and password labels follow changes made there. Unlike the
     * call in initLogicAndUI, showNotifyByUI here runs after setAction, so its setChecked calls
     * reach the notice switch listener.
     */
    protected void onResume(){
        super.onResume();
        Log.d(TAG, "onResume");
        showNotifyByUI();
        showOverlayByUI();
        resetPwUI();
    }

    /**
     * 仅在打开页面的时候执行一次，根据 Preferences 中存储的锁屏开启状态更新UI
     */
    private void initLogicAndUI() {
        // Initialised before the first read of ISLOCK.
        SharedPreferencesUtil.init(context);
        // This same key is written by the locker switch listener and by onActivityResult for
        // request code AIM_CLOSE_LOCKER. updateLockerSwitch reads it to put the switch back in
        // line.
        boolean isLock = SharedPreferencesUtil.get("ISLOCK");
        lockerSwitch.setChecked(isLock);
        if(isLock){
            Log.d(TAG, "isLock is true");

            // With locking stored as on, opening the screen starts the service through
            // startOnlyLockscreenService, not the startLockscreenService that the switch listener
            // uses.
            Lockscreen.getInstance(context).startOnlyLockscreenService();
        }
        privacySwitch.setChecked(userPreference.isPrivacy());//是否屏蔽隐私内容
        showNotifyByUI();
        if (userPreference.isXlandable())//是否启用 xland
            xlandswitch.setChecked(true);
        else
            xlandswitch.setChecked(false);
    }

    /**
     * 是否显示开启overlay权限的UI
     */
    private void showOverlayByUI() {
        // The overlay permission is checked at runtime only from Android M; below M the row always
        // stays hidden.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                turnonOverlay.setVisibility(View.GONE);
            } else {
                turnonOverlay.setVisibility(View.VISIBLE);
            }
        }else {
            turnonOverlay.setVisibility(View.GONE);

        }
    }

    private void requestOverlayPermission(Context context) {
        // Opens the system overlay settings only on M and above and only while the permission is
        // missing; otherwise nothing happens. The result is not awaited; onResume refreshes the
        // row on return.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            }
        }
    }

    /**
     * 判断是否具有通知权限，以此显示开启通知功能的UI
     */
    private void showNotifyByUI() {
        NotificationPresenterCompl presenter = new NotificationPresenterCompl();
        boolean permission = presenter.isPermissed(context);
        // With permission the request row is hidden and the switch shows the stored shouldnotify
        // flag, default false; setChecked(true) then makes the listener write true again and its
        // permission request does nothing.
        if(permission){
            turnonNotifi.setVisibility(View.GONE);
            boolean convenient = new TinyDB(context).getBoolean("shouldnotify", false);
            if(convenient)
                noticeSwitch.setChecked(true);
            else
                noticeSwitch.setChecked(false);
        }else {
            turnonNotifi.setVisibility(View.VISIBLE);
            boolean convenient = new TinyDB(context).getBoolean("shouldnotify", false);
            // Without permission the switch is forced off while the stored wish is kept. Example:
            // stored true is read, setChecked(false) makes the listener write false, then true is
            // written back.
            noticeSwitch.setChecked(false);
            // setChecked runs the switch's listener, so the stored flag is put back.
            new TinyDB(context).putBoolean("shouldnotify", convenient);
        }
    }

    private void requestNotifyPermission(Context context) {
        boolean permission;
        NotificationPresenterCompl presenter = new NotificationPresenterCompl();
        permission = presenter.isPermissed(context);
        // Only asks when not granted; the answer is not awaited here, and onResume checks again.
        if (!permission) {
            presenter.askPermission(context);
        }
    }

    /**
     * 设置点击后响应的事件，大多涉及页面跳转，部分事件需要修改持久存储的设置字段
     */
    private void setAction() {
        // All click rows share this activity's onClick, which tells them apart by view id.
        pinRl.setOnClickListener(this);
        patternRl.setOnClickListener(this);
        badReviewLl.setOnClickListener(this);
        goodReviewLl.setOnClickListener(this);
        safeTvResult.setOnClickListener(this);
        colorRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        filterRl.setOnClickListener(this);
        turnonNotifi.setOnClickListener(this);
        turnonOverlay.setOnClickListener(this);
        setwallpaperRl.setOnClickListener(this);
        gameRl.setOnClickListener(this);
        readerRl.setOnClickListener(this);

        // Turning on stores ISLOCK true at once below M; on M and above it does so only with
        // overlay permission, and otherwise reverts the switch and flashes the overlay row.
        // Turning off is gated by the password.
        lockerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(SettingActivity.this.context)) {
                            // This flips the switch back. A change made inside this listener
                            // is not passed to it again, so no password is asked for.
                            lockerSwitch.setChecked(false);
                            // Tints the overlay permission row, then sets a second colour after
                            // 500 ms, so the row flashes next to the reverted switch.
                            turnonOverlay.setBackgroundColor(Color.parseColor("#ffcdaf"));
                            turnonOverlay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    turnonOverlay.setBackgroundColor(Color.parseColor("#ffedaf"));
                                }
                            }, 500);
                        } else {
                            SharedPreferencesUtil.setBoolean("ISLOCK", true);
                            Log.d(TAG, "startLockscreenService");

                            //启动锁屏服务
                            if (openLockerNow) {
                                Lockscreen.getInstance(context).startLockscreenService();
                            }
                        }
                    }else{
                        SharedPreferencesUtil.setBoolean("ISLOCK", true);
                        Log.d(TAG, "startLockscreenService");

                        //启动锁屏服务
                        if (openLockerNow) {
                            Lockscreen.getInstance(context).startLockscreenService();
                        }                    }
                }else {
                    // Turning locking off needs the current password. The result comes back to
                    // onActivityResult with request code AIM_CLOSE_LOCKER. With no password set,
                    // locking is turned off straight away.
                    doAuthAndBack(Security.AIM_CLOSE_LOCKER, new IAction.OnNoPwResult() {
                        @Override
                        public void dealWith() {
                            SharedPreferencesUtil.setBoolean("ISLOCK", false);
                            Lockscreen.getInstance(context).stopLockscreenService();
                            // Clearing openLockerNow around setChecked keeps any listener call it
                            // causes from starting the service; it is set back to true right
                            // after.
                            openLockerNow = false;
                            lockerSwitch.setChecked(false);
                            openLockerNow = true;

                        }
                    });
                }
            }
        });

        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores shouldnotify true even before permission is granted;
                // showNotifyByUI then keeps the switch off until the permission exists, while
                // keeping that stored flag.
                if (isChecked) {
                    requestNotifyPermission(SettingActivity.this.context);
                    new TinyDB(SettingActivity.this.context).putBoolean("shouldnotify", true);
                } else {
                    new TinyDB(SettingActivity.this.context).putBoolean("shouldnotify", false);
                }
            }
        });

        privacySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each change is written straight to UserPreference; the switch is restored
                    // from isPrivacy once, in initLogicAndUI.
                    userPreference.setBlockPrivacy(true);
                } else {
                    userPreference.setBlockPrivacy(false);
                }
            }
        });

        xlandswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each change is written straight to UserPreference; the switch is restored
                    // from isXlandable once, in initLogicAndUI.
                    userPreference.setXland(true);
                } else {
                    userPreference.setXland(false);
                }
            }
        });
    }

    private void analysis() {
        // Any failure while setting up analytics is logged and swallowed, so the screen still
        // opens without tracking.
        try {
            analytics = GoogleAnalytics.getInstance(this);

            // The local dispatch period is in seconds: 60 * 30 = 1800, so queued hits are sent
            // every 30 minutes.
            analytics.setLocalDispatchPeriod(60 * 30);
            tracker = analytics.newTracker(ANALYSIS_KEY);

            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        } catch (Exception e) {
            Log.e(TAG, "analysis Err is " + e);
            e.printStackTrace();
        }
    }

    /**
     * Last password type read by resetPwUI or set by the AIM_CLOSE_PW result; doAuthAndBack reads
     * its own local copy instead.
     */
    private int pwtype;
    /**
     * 根据不同的密码设置方式，更新 密码类型及样式
     */
    void resetPwUI(){
        pwtype=userPreference.getPWType();
        // Only NO_PW, PIN_PW and PATTERN_PW are handled; any other value leaves all three views as
        // they were.
        switch (pwtype) {
            case UserPreference.NO_PW:
                // INVISIBLE rather than GONE keeps the space of these views, so the rows do not
                // shift when the password type changes.
                safeTvResult.setVisibility(View.INVISIBLE);
                pinOnTv.setVisibility(View.INVISIBLE);
                patternOnTv.setVisibility(View.INVISIBLE);
                break;
            case UserPreference.PIN_PW:
                safeTvResult.setVisibility(View.VISIBLE);
                pinOnTv.setVisibility(View.VISIBLE);
                patternOnTv.setVisibility(View.INVISIBLE);

                break;
            case UserPreference.PATTERN_PW:
                safeTvResult.setVisibility(View.VISIBLE);
                pinOnTv.setVisibility(View.INVISIBLE);
                patternOnTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 从子页面中跳转至该Activity时，根据上个页面传递过来的返回值，做相应的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult request code is " + requestCode + " and resultCode is " + resultCode);
        // One intent, reused by whichever follow-up screen the switch below picks.
        Intent intent = new Intent();
        // A resultCode of TRUE means the password check passed. The requestCode is the aimType
        // given to doAuthAndBack, and it picks the follow-up action.
        if (resultCode == TimagineConstant.TRUE) {//验证通过后执行对应的后续操作
            switch (requestCode) {
                case Security.AIM_PIN:
                    intent.setClass(SettingActivity.this, PinSetActivity.class);
                    startActivity(intent);//设置PIN密码
                    break;
                case Security.AIM_PATTERN:
                    intent.setClass(SettingActivity.this, PatternSetActivity.class);
                    startActivity(intent);//设置形状密码
                    break;
                case Security.AIM_MAIL_ADDRESS:
                    intent.setClass(SettingActivity.this, SendEmailActivity.class);
                    startActivity(intent);
                    break;
                case Security.AIM_CLOSE_LOCKER:
                    // Marks locking as off once the check passes; the block below also stops the
                    // service.
                    SharedPreferencesUtil.setBoolean("ISLOCK", false);
                    break;
                case Security.AIM_CLOSE_PW:
                    Log.d(TAG, "AIM_CLOSE_PW");
                    // Clearing the password stores NO_PW and redraws at once, hiding the clear
                    // control and both on labels.
                    pwtype = UserPreference.NO_PW;
                    userPreference.setPWType(UserPreference.NO_PW);
                    resetPwUI();
                    break;
            }
        }
        // This stops the service only for a passed check on AIM_CLOSE_LOCKER. The switch is set to
        // false before this, while openLockerNow is still true.
        if (requestCode == Security.AIM_CLOSE_LOCKER && resultCode == TimagineConstant.TRUE) {
            lockerSwitch.setChecked(false);
            SharedPreferencesUtil.setBoolean("ISLOCK", false);
            Lockscreen.getInstance(context).stopLockscreenService();
        }

        // Runs for every result, passed or not. Example: the user unchecks the locker and cancels
        // the PIN check, so ISLOCK is still true; on M and above with overlay permission,
        // updateLockerSwitch re-checks the switch with openLockerNow false, the listener stores
        // ISLOCK true again, and the service is not restarted.
        updateLockerSwitch();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs an action that needs the current password: the aim type goes into the aimType extra and
     * is also the request code, so onActivityResult can match the result to the action. A pattern
     * password opens PatternSetActivity and a PIN opens PinSetActivity; any other type, NO_PW
     * included, runs onNoPwResult synchronously before this returns.
     */
    public void doAuthAndBack(int aimType, IAction.OnNoPwResult onNoPwResult){
        //决定启动的时候采用 pin 密码界面启动 还是 pattern 密码界面启动
        int pwtype = new UserPreference(this.context).getPWType();//读取用户设置的密码类型
        Intent intent = new Intent();
        intent.putExtra("aimType", aimType);

        if (pwtype == UserPreference.PATTERN_PW) {
            intent.setClass(this, PatternSetActivity.class);
            startActivityForResult(intent, aimType);
        } else if (pwtype == UserPreference.PIN_PW) {
            intent.setClass(this, PinSetActivity.class);
            startActivityForResult(intent, aimType);
        } else{
            onNoPwResult.dealWith();
        }
    }

    /**
     * Static, so it is shared by every instance of this activity; it rests at true and is false
     * only around programmatic setChecked calls.
     */
    private static boolean openLockerNow = true;

    /**
     * 根据存储的锁屏状态更新开关，更新期间不启动锁屏服务
     */
    public void updateLockerSwitch(){
        SharedPreferencesUtil.init(context);
        boolean islock = SharedPreferencesUtil.get("ISLOCK");
        // Cleared across setChecked so that, if the listener fires, it stores ISLOCK without
        // starting the service; restored to true afterwards.
        openLockerNow = false;
        if(islock){
            lockerSwitch.setChecked(true);
        }else {
            lockerSwitch.setChecked(false);
        }
        openLockerNow = true;
    }

}
