/*
 * Shows a four-digit PIN pad on the lock screen and unlocks when the entered PIN matches. Each key
 * press goes through onClick, which adds a digit or removes the last one, then redraws the four
 * dots. Once exactly four digits are held, they are passed to PWUtlis.checkPW. A match plays the
 * lock animation on the pager and calls unLock when it ends; a miss shows the wrong-PIN text.
 * Either way the digits are then cleared, so each attempt starts from empty.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlevel.common.utils.PWUtlis;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.lanlevel.common.protocol.TimagineConstant;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.adpter.AnimationListenrerAdapter;

import java.util.ArrayList;

public class PinView extends RelativeLayout implements View.OnClickListener {
    String pkg = "";
    private Context context;
    //存储数字
    ArrayList<Integer> pins;
    private TypefaceTextView pwdescTv;
    private LinearLayout pwivLl;
    private TypefaceTextView one;
    private TypefaceTextView two;
    private TypefaceTextView three;
    private TypefaceTextView four;
    private TypefaceTextView five;
    private TypefaceTextView six;
    private TypefaceTextView seven;
    private TypefaceTextView eight;
    private TypefaceTextView nine;
    private TypefaceTextView zero;
    private TypefaceTextView bottomBtn;
    private CustomViewPager customViewPager;
    public static final String TAG = "PinView";
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView threeIv;
    private ImageView fourIv;
    /**
     * Played on the pager only after a correct PIN; loaded once in init and reused for every
     * successful attempt.
     */
    private Animation animation;
    /**
     * Receives backToLockView when cancel is pressed with no digits, and unLock after the success
     * animation ends.
     */
    INewLockscreenViewService iNewLockscreenViewService;

    public PinView(Context context, INewLockscreenViewService iNewLockscreenViewService, CustomViewPager customViewPager) {
        super(context);
        this.iNewLockscreenViewService = iNewLockscreenViewService;
        this.context = context;
        this.customViewPager = customViewPager;
        init();
    }

    /**
     * 初始化
     */

    private void init() {
        // getContext returns the context given to super, so this only assigns the same object
        // again.
        context = getContext();
        // Inflating with this as root attaches the layout to this view, so findView must run after
        // it to find the keys and dots.
        inflate(getContext(), R.layout.view_pin, this);
        findView();
        setAction();
        initLogicAndUI();
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_bg_lock);
        // Fill-after keeps the pager in the animation's end state instead of snapping back while
        // unlock runs.
        animation.setFillAfter(true);
        animation.setDuration(TimagineConstant.ANIMATION_TIME);
    }

    /**
     * 找到控件
     */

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

    }

    /**
     * 设置监听
     */

    private void setAction() {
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
    }

    /**
     * 设置逻辑跟效果
     */

    private void initLogicAndUI() {
        // Starts empty; the clear on the next line has no effect on a new list.
        pins = new ArrayList<Integer>();
        pins.clear();
    }

    /**
     * 检查数据数量够不够4，是则售后检测密码
     */

    private boolean doCheck() {
        // Returns true only when exactly four digits are held. More than four cannot be reached
        // through onClick, because the list is cleared after every check, but if it happens the
        // list is emptied and false is returned.
        boolean res = false;
        if (pins.size() == 4) {
            res = true;
        } else if (pins.size() > 4) pins.clear();
        return res;
    }

    /**
     * 设置4个圆点的背景图
     */

    private void setPinImage() {
        // Fills one dot per digit from the left, so two digits give two filled dots and two empty
        // ones. Any size above four clears the list but leaves the dot images as they were.
        Log.d(TAG, "pin size is " + pins.size());
        switch (pins.size()) {
            case 0:
                oneIv.setImageResource(R.drawable.pinview_oval_normal);
                twoIv.setImageResource(R.drawable.pinview_oval_normal);
                threeIv.setImageResource(R.drawable.pinview_oval_normal);
                fourIv.setImageResource(R.drawable.pinview_oval_normal);
                break;
            case 1:
                oneIv.setImageResource(R.drawable.pinview_oval_in);
                twoIv.setImageResource(R.drawable.pinview_oval_normal);
                threeIv.setImageResource(R.drawable.pinview_oval_normal);
                fourIv.setImageResource(R.drawable.pinview_oval_normal);
                break;
            case 2:
                oneIv.setImageResource(R.drawable.pinview_oval_in);
                twoIv.setImageResource(R.drawable.pinview_oval_in);
                threeIv.setImageResource(R.drawable.pinview_oval_normal);
                fourIv.setImageResource(R.drawable.pinview_oval_normal);
                break;
            case 3:
                oneIv.setImageResource(R.drawable.pinview_oval_in);
                twoIv.setImageResource(R.drawable.pinview_oval_in);
                threeIv.setImageResource(R.drawable.pinview_oval_in);
                fourIv.setImageResource(R.drawable.pinview_oval_normal);
                break;
            case 4:
                oneIv.setImageResource(R.drawable.pinview_oval_in);
                twoIv.setImageResource(R.drawable.pinview_oval_in);
                threeIv.setImageResource(R.drawable.pinview_oval_in);
                fourIv.setImageResource(R.drawable.pinview_oval_in);
                break;
            default:
                pins.clear();
                break;
        }

    }

    /**
     * 设置底部左右两边按钮的文字
     */

    private void setBottomText() {
        // The same button cancels when nothing is entered and deletes otherwise, so its label must
        // follow the digit count after every change.
        if (pins.size() == 0) {
            bottomBtn.setText(R.string.cancel);
        } else {
            bottomBtn.setText(R.string.delete);
        }
    }


    @Override
    public void onClick(View v) {
        Log.d(TAG, "click ");
        // Resets any wrong-PIN message on the next key press, so the error stays visible only
        // until the user types again.
        pwdescTv.setText(R.string.pw);
        switch (v.getId()) {
            case R.id.one:
                pins.add(1);
                break;
            case R.id.two:
                pins.add(2);
                break;
            case R.id.three:
                pins.add(3);
                break;
            case R.id.four:
                pins.add(4);
                break;
            case R.id.five:
                pins.add(5);
                break;
            case R.id.six:
                pins.add(6);
                break;
            case R.id.seven:
                pins.add(7);
                break;
            case R.id.eight:
                pins.add(8);
                break;
            case R.id.nine:
                pins.add(9);
                break;
            case R.id.zero:
                pins.add(0);
                break;
            case R.id.bottom_btn:
                // Deletes the newest digit. With no digits it leaves this pad through
                // backToLockView instead.
                if (pins.size() > 0) pins.remove(pins.size() - 1);
                else if (pins.size() == 0)
                    iNewLockscreenViewService.backToLockView();
                break;

        }
        // Redraws before the check so the fourth dot is filled, then redrawn empty if the check
        // clears the list.
        setPinImage();
        if (doCheck()) {
            // Runs only when a fourth digit has just been added; a delete can never bring the
            // count up to four.
            if (PWUtlis.checkPW(pins, context)) {
                customViewPager.startAnimation(animation);
                // Unlocking waits for the animation to end, so the pager finishes its transition
                // before the lock screen is dismissed.
                animation.setAnimationListener(new AnimationListenrerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iNewLockscreenViewService.unLock();
                    }
                });
            } else pwdescTv.setText(R.string.pw_wrong);
            // Cleared after every attempt, right or wrong, so a later key press starts a new
            // four-digit entry.
            pins.clear();
            setPinImage();
        }
        // Runs after a possible clear, so after an attempt the label goes back to cancel.
        setBottomText();
    }
}
