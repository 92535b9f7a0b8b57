/*
 * Sets a new unlock pattern, or checks a drawn pattern against the saved one, depending on the
 * "aimType" extra. With aimType 0, the first valid drawing is held in tempKeyPattern while
 * isPatternFirstComplete is set. A matching second drawing is then saved, as the cell list's
 * string form, in a private SharedPreferences file. After saving, the screen opens
 * SendEmailActivity, unless an "afterAuth" extra was supplied, in which case its callback runs
 * instead. With a nonzero aimType, one drawing is compared in confirm and the result is reported
 * through setResult. Every rejected or recorded drawing is wiped from the PatternView by
 * clearPatternRunnable after a short delay.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevel.common.protocol.IAction;
import com.lanlevel.common.protocol.Security;
import com.lanlevel.common.protocol.TimagineConstant;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.app.lockscreen.view.BackBar;
import com.zentanix.timagine.app.lockscreen.view.PatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势 密码设置
 */
public class PatternSetActivity extends AppCompatActivity implements View.OnClickListener, PatternView.OnPatternListener
        , Security.AuthActivity {

    /**
     * The delay in milliseconds before postClearPatternRunnable wipes the drawn cells.
     */
    private static final int CLEAR_PATTERN_DELAY_MILLI = 400;
    private final String TAG = "PatternSetActivity";
    /**
     * 用于缓存 每次按下后记录点位置的 临时字符集合的 key
     */
    private static final String KEY_PATTERN_CONFIRM = "timagine_key_pattern_confirm";
    /**
     * confirm falls back to this when nothing is saved, so a check fails unless the drawing's
     * string equals it.
     */
    private static final String VALUE_DEFAULT_PATTERN_CONFIRM = "nothing";
    /**
     * The name of the private preferences file that stores the pattern.
     */
    private static final String PATTERN_CONFTRM = "timagine_pattern_confirm";
    private SharedPreferences mSharedPreference;
    List<PatternView.Cell> cellList;
    private SharedPreferences.Editor mEditor;
    /**
     * 用于临时接受  界面的 点的集合
     */
    private String tempKeyPattern;
    private TextView mTvTips;
    private PatternView mPatternView;
    private Button mBtnOperate;
    private BackBar backBar;
    /**
     * This is true from the first accepted drawing until the redraw button or a successful save.
     * It decides whether the next drawing counts as the confirmation.
     */
    private boolean isPatternFirstComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_set);
        initView();
        mSharedPreference = getSharedPreferences(PATTERN_CONFTRM, Context.MODE_PRIVATE);
        mEditor = mSharedPreference.edit();
        mEditor.apply();


        // The extras are read after initView because the auth text below needs mTvTips to exist.
        afterAuth = (Security.AfterAuth) getIntent().getSerializableExtra("afterAuth");
        // A missing extra yields 0, which means set mode; any other value means check mode.
        aimType = getIntent().getIntExtra("aimType", 0);
        if (aimType != 0) {
            mTvTips.setText(R.string.auth);
        }

        backBar = (BackBar) findViewById(R.id.back_bar);
        backBar.setiDo(new IAction.OnBackClickListener() {
            @Override
            public void click() {
                if (aimType != 0) {
                    // FALSE is also what a failed check returns, so the caller sees cancelling
                    // the same way as a wrong pattern.
                    setResult(TimagineConstant.FALSE);
                }

                finish();

            }
        });
        // This empty list is replaced by each drawing in onPatternDetected.
        cellList = new ArrayList<>();
        backBar.setTitle(getString(R.string.pattern));
    }

    private void initView() {
        mBtnOperate = (Button) findViewById(R.id.btn_operation);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mPatternView = (PatternView) findViewById(R.id.pl_pattern);
        mBtnOperate.setOnClickListener(this);
        mPatternView.setOnPatternListener(this);
    }


    @Override
    public void onClick(View v) {
        // After a first drawing, the button works as "redraw". It drops the recorded attempt,
        // kept only in memory, instead of closing the screen.
        if (isPatternFirstComplete) {
            isPatternFirstComplete = false;
            mBtnOperate.setText(getString(R.string.cancel));
            mTvTips.setText(getString(R.string.pl_tip_draw));
        } else {

            // Leaving through the button in check mode reports a failure, as the back bar does.
            if (aimType != 0) {
                setResult(TimagineConstant.FALSE);
            }
            finish();
        }
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        cellList = pattern;

        // Drawings under four cells are rejected in both modes. The flag is left as it is, so a
        // short second drawing keeps the recorded first one.
        if (cellList.size() < 4) {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mTvTips.setText(getString(R.string.pl_tips_shorter_pattern));
            postClearPatternRunnable();
        } else {
            if (isPatternFirstComplete) {
                // A match requires equal string forms of the two cell lists, so the same cells in
                // a different order do not match.
                if (tempKeyPattern.equals(cellList.toString())) {
                    mPatternView.setDisplayMode(PatternView.DisplayMode.Correct);

                    // The afterAuth path runs the callback only; it neither saves the pattern nor
                    // closes the screen.
                    if (afterAuth != null) {
                        afterAuth.doAfterAuth();
                    } else {
                        // The saved string is what confirm later reads back under
                        // KEY_PATTERN_CONFIRM.
                        mEditor.putString(KEY_PATTERN_CONFIRM, tempKeyPattern);
                        mEditor.apply();
                        mEditor.commit();
                        // PATTERN_PW marks the pattern as the active lock; PinSetActivity sets
                        // PIN_PW.
                        new UserPreference(getApplicationContext()).setPWType(UserPreference.PATTERN_PW);
                        Toast.makeText(this, getString(R.string.pl_tips_success), Toast.LENGTH_SHORT).show();
                        // After saving, the screen moves on to SendEmailActivity. NO_HISTORY keeps
                        // that screen out of the back stack once the user leaves it.
                        Intent intent = new Intent(this, SendEmailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        finish();
                        return;
                    }

                } else {
                    // On a mismatch the flag stays set, so the user can retry against the same
                    // first drawing.
                    mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    postClearPatternRunnable();
                }
            } else {
                // In set mode the first drawing is only recorded. The delayed clear then shows the
                // confirm tip and the redraw label, because the flag is now true.
                if (aimType == 0) {
                    mPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
                    tempKeyPattern = cellList.toString(); // 获得密码
                    isPatternFirstComplete = true;
                    mTvTips.setText(getString(R.string.pl_tips_patter_record));
                    postClearPatternRunnable();
                } else {
                    // In check mode a single drawing is enough, and it goes straight to the
                    // comparison.
                    tempKeyPattern = cellList.toString();
                    confirm();
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 移除 清除的点
     */
    protected void removeClearPatternRunnable() {
        mPatternView.removeCallbacks(clearPatternRunnable);
    }

    /**
     * 清除 当前view已经上色的点
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        public void run() {
            mPatternView.clearPattern();
            // The tips change only while a confirming drawing is awaited; other clears leave the
            // text as set.
            if (isPatternFirstComplete) {
                mTvTips.setText(getString(R.string.pl_tips_patter_try_ensure));
                mBtnOperate.setText(getString(R.string.pl_tips_patter_redraw));
            }
        }
    };

    /**
     * 发送移除 清除当前点的通知
     */
    protected void postClearPatternRunnable() {
        // Any pending clear is removed first, so only one is ever queued, and each new drawing
        // restarts the 400 ms wait.
        removeClearPatternRunnable();
        mPatternView.postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY_MILLI);
    }

    @Override
    public void confirm() {
        // The stored pattern string is compared with the one just drawn.
        String confirmStr = mSharedPreference.getString(KEY_PATTERN_CONFIRM, VALUE_DEFAULT_PATTERN_CONFIRM);
        boolean checked = tempKeyPattern.equals(confirmStr);

        if (checked) {
            // TRUE tells the caller authentication passed and FALSE that it failed. On failure the
            // screen stays open so the user can try again.
            setResult(TimagineConstant.TRUE);
            finish();
        } else {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            // The screen stays open after a failure, and the result it finally returns is the last
            // one set before finish.
            setResult(TimagineConstant.FALSE);
            Toast.makeText(this, R.string.auth_wrong, Toast.LENGTH_LONG).show();
        }


        postClearPatternRunnable();
    }

    /**
     * The default 0 keeps the screen in set mode when onCreate reads no extra.
     */
    private int aimType = 0;
    /**
     * This is null unless the starting intent carried an "afterAuth" extra, and it is checked only
     * after a matching second drawing.
     */
    Security.AfterAuth afterAuth;
}
