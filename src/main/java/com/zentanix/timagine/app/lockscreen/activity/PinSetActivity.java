/*
 * Handles four-digit PIN entry, both to set a new PIN in two passes and to check a PIN when the
 * "aimType" extra is nonzero. Each key tap edits the pins list. setPinImage then fills that many
 * dots, and doCheck reports whether exactly four digits are present. On the first pass, confirm
 * restarts this activity with stage SET_PW_AGAIN and the digits in the "fuckpws" extra. That
 * second instance compares a new entry with those digits and, if they agree, saves them with
 * PWUtlis.setPW, marks the PIN as the lock type and opens SendEmailActivity. In check mode,
 * confirm uses PWUtlis.checkPW and returns TRUE or FALSE. A static reference to the newest screen
 * is kept for getInstance.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanlevel.common.protocol.IAction;
import com.lanlevel.common.protocol.Security;
import com.lanlevel.common.protocol.TimagineConstant;
import com.lanlevel.common.utils.PWUtlis;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.app.lockscreen.view.BackBar;

import java.util.ArrayList;

/**
 * PIN 密码设置
 */
public class PinSetActivity extends AppCompatActivity implements View.OnClickListener, Security.AuthActivity {

    public static final String TAG = "PinSetActivity";
    private TypefaceTextView pwdescTv, one, two, three, four, five, six, seven, eight, nine, zero, bottomBtn;
    private LinearLayout pwivLl;
    private ImageView oneIv, twoIv, threeIv, fourIv;
    /**
     * This holds the entry stage from the "setPwType" extra; confirm also moves it to
     * SET_PW_AGAIN.
     */
    int result = 0;
    public static final int SET_PW = 0; //第一次设置 密码
    public static final int SET_PW_AGAIN = 1; //第二次确认 密码
    /**
     * These are the first-pass digits in entry order; the second pass must equal them exactly.
     */
    ArrayList<Integer> oldPins = new ArrayList<Integer>();
    ArrayList<Integer> pins = new ArrayList<Integer>();
    UserPreference userPreference;
    Context context;
    private int activityType = 0;

    /**
     * Keeps the latest created screen for getInstance until that screen is destroyed.
     */
    private static PinSetActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        context =  getApplicationContext();
        Intent intent = getIntent();
        // Without the extra, the screen starts at the first pass, which is also the path check
        // mode takes.
        result = intent.getIntExtra("setPwType", SET_PW);
        setContentView(R.layout.activity_pin);
        findView();
        initLogicAndUI();
        pins.clear();
        if (result == SET_PW) {
            pwdescTv.setText(R.string.set_pw);
        } else if (result == SET_PW_AGAIN) {
            pwdescTv.setText(R.string.set_pw_again);
            oldPins.clear();
            // The extra must hold at least four ints; a missing or shorter array throws here.
            oldPins.add(intent.getIntArrayExtra("fuckpws")[0]);
            oldPins.add(intent.getIntArrayExtra("fuckpws")[1]);
            oldPins.add(intent.getIntArrayExtra("fuckpws")[2]);
            oldPins.add(intent.getIntArrayExtra("fuckpws")[3]);
        } else {
            // With any other stage value, a completed four-digit entry is simply cleared, since
            // onClick handles neither stage.
            pwdescTv.setText(R.string.err);
        }
        // This is read after the stage text so that the auth prompt overrides it.
        aimType = getIntent().getIntExtra("aimType", 0);
        if (aimType != 0) {
            pwdescTv.setText(R.string.auth);
        }
        // The reference is set last, once the views and stage are ready.
        instance = this;
        backBar.setTitle(getString(R.string.setting_pin));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Digits typed in are cleared whenever the screen pauses or resumes, so a partial PIN
        // never survives leaving the screen; resuming shows the empty entry again.
        if (pins != null) pins.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pins != null) pins.clear();
        setPinImage();
        setBottomText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points here. confirm starts a new screen,
        // which may already have replaced it before this one is destroyed.
        if (instance == this) instance = null;
    }

    /**
     * @return 检查密码长度 是否足够
     *
     */
    boolean doCheck() {
        // Exactly four digits returns true. Fewer returns false and keeps the entry, so 3 digits
        // waits for one more. More than four clears the list and returns false.
        boolean complete = true;
        if (pins.size() == 4) {
            complete = true;
        } else {
            if (pins.size() > 4) {
                pins.clear();
            }
            complete = false;
        }
        return complete;
    }

    void setPinImage() {
        Log.d("PinSetActivity", "pin size is " + pins.size());
        // The first n dots get the filled image for n digits from 0 to 4. A larger count clears
        // the list and leaves the images as they were.
        switch (pins.size()) {
            case 0: {
                oneIv.setImageResource(R.drawable.pin_oval_number);
                twoIv.setImageResource(R.drawable.pin_oval_number);
                threeIv.setImageResource(R.drawable.pin_oval_number);
                fourIv.setImageResource(R.drawable.pin_oval_number);
            }
            break;
            case 1: {
                oneIv.setImageResource(R.drawable.pin_oval_normal);
                twoIv.setImageResource(R.drawable.pin_oval_number);
                threeIv.setImageResource(R.drawable.pin_oval_number);
                fourIv.setImageResource(R.drawable.pin_oval_number);
            }
            break;
            case 2: {
                oneIv.setImageResource(R.drawable.pin_oval_normal);
                twoIv.setImageResource(R.drawable.pin_oval_normal);
                threeIv.setImageResource(R.drawable.pin_oval_number);
                fourIv.setImageResource(R.drawable.pin_oval_number);
            }
            break;
            case 3: {
                oneIv.setImageResource(R.drawable.pin_oval_normal);
                twoIv.setImageResource(R.drawable.pin_oval_normal);
                threeIv.setImageResource(R.drawable.pin_oval_normal);
                fourIv.setImageResource(R.drawable.pin_oval_number);
            }
            break;
            case 4: {
                oneIv.setImageResource(R.drawable.pin_oval_normal);
                twoIv.setImageResource(R.drawable.pin_oval_normal);
                threeIv.setImageResource(R.drawable.pin_oval_normal);
                fourIv.setImageResource(R.drawable.pin_oval_normal);
            }
            break;
            default:
                pins.clear();
                break;
        }
    }

    private com.zentanix.timagine.app.lockscreen.view.BackBar backBar;

    private void findView() {
        pwdescTv = (TypefaceTextView) findViewById(R.id.pwdesc_tv);
        pwivLl = (LinearLayout) findViewById(R.id.pwiv_ll);
        one = (TypefaceTextView) findViewById(R.id.one);
        two = (TypefaceTextView) findViewById(R.id.two);
        three = (TypefaceTextView) findViewById(R.id.three);
        four = (TypefaceTextView) findViewById(R.id.four);
        five = (TypefaceTextView) findViewById(R.id.five);
        six = (TypefaceTextView) findViewById(R.id.six);
        seven = (TypefaceTextView) findViewById(R.id.seven);
        eight = (TypefaceTextView) findViewById(R.id.eight);
        nine = (TypefaceTextView) findViewById(R.id.nine);
        zero = (TypefaceTextView) findViewById(R.id.zero);

        oneIv = (ImageView) findViewById(R.id.one_iv);
        twoIv = (ImageView) findViewById(R.id.two_iv);
        threeIv = (ImageView) findViewById(R.id.three_iv);
        fourIv = (ImageView) findViewById(R.id.four_iv);
        bottomBtn = (TypefaceTextView) findViewById(R.id.bottom_btn);
        backBar = (BackBar) findViewById(R.id.back_bar);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        bottomBtn.setOnClickListener(this);
        backBar.setiDo(new IAction.OnBackClickListener() {
            @Override
            public void click() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Digit keys only append; the four-digit limit is enforced afterwards by doCheck.
            case R.id.one: {
                pins.add(1);
            }
            break;
            case R.id.two: {
                pins.add(2);
            }
            break;
            case R.id.three: {
                pins.add(3);
            }
            break;
            case R.id.four: {
                pins.add(4);
            }
            break;
            case R.id.five: {
                pins.add(5);
            }
            break;
            case R.id.six: {
                pins.add(6);
            }
            break;
            case R.id.seven: {
                pins.add(7);
            }
            break;
            case R.id.eight: {
                pins.add(8);
            }
            break;
            case R.id.nine: {
                pins.add(9);
            }
            break;
            case R.id.zero: {
                pins.add(0);
            }
            break;
            case R.id.bottom_btn:
                // The bottom button deletes the last digit, or closes the screen when nothing is
                // entered, matching its cancel or delete label.
                if (pins.size() > 0)
                    pins.remove(pins.size() - 1);
                else if (pins.size() == 0)
                    finish();
                break;
        }
        // The dots are redrawn before the check so that the fourth dot shows before the entry is
        // handled.
        setPinImage();
        if (doCheck() == true) {
            Log.d("PinSetActivity", "fuck resukt is " + result);
            // SET_PW covers both the first setup pass and check mode; confirm tells them apart by
            // aimType.
            if (result == SET_PW) {
                confirm();
            } else if (result == SET_PW_AGAIN) {
                boolean same = false;
                // 顺序也必须一致
                if (pins.equals(oldPins)) {
                    same = true;
                }
                if (same == true) {
                    Log.d(TAG, "same");
                    // The PIN is saved and marked as the active lock type before moving on to
                    // SendEmailActivity.
                    PWUtlis.setPW(pins, context);
                    userPreference.setPWType(UserPreference.PIN_PW);
                    Toast.makeText(this, R.string.pw_changed, Toast.LENGTH_SHORT).show();
                    onUnlocked();
                } else {
                    // On a mismatch, the saved first-pass digits stay, so the user can try the
                    // confirmation again.
                    pins.clear();
                    setPinImage();
                    Toast.makeText(this, R.string.pw_not_same, Toast.LENGTH_SHORT).show();
                }

            }
            // Every completed four-digit entry ends with an empty entry, whatever its outcome.
            pins.clear();
            setPinImage();
        }

        setBottomText();
    }

    /**
     * This opens SendEmailActivity without keeping it in history, then closes this screen.
     */
    public void onUnlocked() {
        Intent intent = new Intent(this, SendEmailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        finish();
    }


    /**
     * The label follows the entry: cancel when it is empty, and delete once it has a digit.
     */
    private void setBottomText() {
        if (pins.size() == 0) {
            bottomBtn.setText(R.string.cancel);
        } else {
            bottomBtn.setText(R.string.delete);
        }
    }

    private void initLogicAndUI() {
        // The preference helper is needed at the second pass to record the PIN lock type.
        userPreference = new UserPreference(context);

    }

    private int aimType = 0;

    Security.AfterAuth afterAuth;

    /**
     * This returns null before any screen is created or after the latest one is destroyed.
     */
    public static PinSetActivity getInstance() {
        return instance;
    }

    @Override
    public void confirm() {
        // This is called only after doCheck, so at least four digits exist. Copying them into an
        // array here lets them reach the next screen even though the list is cleared below.
        int digits[] = {pins.get(0), pins.get(1), pins.get(2), pins.get(3)};
        // The stored PIN is checked in every mode, but the result is used only in check mode.
        boolean checkResult = PWUtlis.checkPW(pins, context);
        if (aimType == 0) {
            // In set mode, the first pass hands off to a fresh screen at stage SET_PW_AGAIN,
            // carrying the four digits in the intent.
            Intent intent = new Intent(this, PinSetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("setPwType", PinSetActivity.SET_PW_AGAIN);
            intent.putExtra("fuckpws", digits);
            result = PinSetActivity.SET_PW_AGAIN;
            oldPins.clear();
            oldPins = pins;
            pins.clear();
            Log.d(TAG, "i will start activity");
            finish();

            // The start goes through the application context, which on Android needs the NEW_TASK
            // flag added above.
            context.startActivity(intent);

        } else if (checkResult) {
            setResult(TimagineConstant.TRUE);
            finish();
        } else {
            // A wrong PIN keeps the screen open; onClick then clears the entry so another attempt
            // can be typed.
            setResult(TimagineConstant.FALSE);
            Toast.makeText(context, R.string.auth_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
