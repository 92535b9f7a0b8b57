/*
 * Shows the pattern-unlock page and checks a drawn pattern against one saved string. init inflates
 * the layout, finds the views, wires the cancel button and pattern listener, then reads the saved
 * pattern and prepares the unlock animation. A pattern is accepted only when it has at least four
 * cells and its toString form equals the saved string. On success the root pager animates, and the
 * service unlocks when the animation ends. A wrong or short pattern shows an error title, and the
 * drawing is cleared after 300 ms.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevel.common.protocol.TimagineConstant;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.adpter.AnimationListenrerAdapter;

import java.util.List;

public class PatternLockView extends RelativeLayout implements
		View.OnClickListener  ,PatternView.OnPatternListener{
	private static final String KEY_PATTERN_CONFIRM = "timagine_key_pattern_confirm";
	private static final String VALUE_DEFAULT_PATTERN_CONFIRM = "nothing";
	private static final String PATTERN_CONFTRM = "timagine_pattern_confirm";
	private static final int CLEAR_PATTERN_DELAY_MILLI = 300;// 解锁失败后300毫秒再恢复图案

	private Context context;
	private CustomViewPager mRootView;
	
	private SharedPreferences mSharedPreference;

	private INewLockscreenViewService iNewLockscreenViewService;

	private PatternView mPatternView;
	private TextView mBtnCancel, mBtnCall;       // 取消键, 拨打电话
	private TextView mTvTitle;                        // 密码提示文字
	private String mPatternKey;
	private Animation animation;
	private Resources mRes;

	public PatternLockView(Context context ,INewLockscreenViewService iNewLockscreenViewService ,CustomViewPager rootView) {
		super(context);
		this.context = context;
		this.iNewLockscreenViewService = iNewLockscreenViewService;
		this.mRootView = rootView;
		init();
	}

	private void init() {
		context = getContext();
		inflate(context, R.layout.lockview_pattern, this);
		findView();
		setAction();
		
		mSharedPreference = this.context.getSharedPreferences(PATTERN_CONFTRM, Context.MODE_PRIVATE);
		// Read once at construction, so a pattern saved later is not seen by this instance.
		// Without a saved entry, the default string is compared instead.
		mPatternKey = mSharedPreference.getString(KEY_PATTERN_CONFIRM, VALUE_DEFAULT_PATTERN_CONFIRM);
		mRes = getResources();
		// The pattern view gets the same service reference.
		mPatternView.setiNewLockscreenViewService(iNewLockscreenViewService);
		animation = AnimationUtils.loadAnimation(context,R.anim.anim_bg_lock);
		// Keeps the animation's final state after it ends; its duration is the shared constant.
		animation.setFillAfter(true);
		animation.setDuration(TimagineConstant.ANIMATION_TIME);

	}

	private void findView() {
		mBtnCancel = (TextView) findViewById(R.id.btn_cancel);
		mTvTitle = (TextView) findViewById(R.id.tv_pattern_title);
		mPatternView = (PatternView) findViewById(R.id.pl_pattern);
		mBtnCall = (TextView) findViewById(R.id.btn_emergency_call);
	}

	private void setAction() {
		mBtnCancel.setOnClickListener(this);
		mPatternView.setOnPatternListener(this);
		// Attaches the animation to the root pager up front; it runs when startAnimation is called
		// on a match.
		mRootView.setAnimation(animation);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// Resets the title from any earlier error before returning to the lock page.
			mTvTitle.setText(mRes.getString(R.string.pl_lock_title));
			iNewLockscreenViewService.backToLockView();
			break;
		default:
			break;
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
		// Fewer than four cells is rejected without comparing.
		if(pattern.size() < 4){
			mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
			mTvTitle.setText(mRes.getString(R.string.pl_lock_wrong));
			postClearPatternRunnable();
		}else{
			String patternCell = pattern.toString();
			// The match is an exact string compare of the list's toString against the saved value,
			// so both must come from the same Cell toString format.
			if(mPatternKey.equals(patternCell)){
				mPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
				this.mRootView.startAnimation(animation);
				animation.setAnimationListener(new AnimationListenrerAdapter(){

					@Override
					public void onAnimationEnd(Animation animation) {
						// Unlock waits for the animation to end, so the success state stays
						// visible while it runs.
						iNewLockscreenViewService.unLock();
					}
				});
			}else{
				mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
				mTvTitle.setText(mRes.getString(R.string.pl_lock_wrong));
				postClearPatternRunnable();
			}
		}
	}
	/**
	 * Posted on the pattern view, so it runs on the UI thread.
	 */
	private final Runnable clearPatternRunnable = new Runnable() {
		public void run() {
			mPatternView.clearPattern();
		}
	};
	protected void removeClearPatternRunnable() {
		mPatternView.removeCallbacks(clearPatternRunnable);
	}

	protected void postClearPatternRunnable() {
		// Removing first keeps only one clear pending: a second wrong try within 300 ms restarts
		// the delay.
		removeClearPatternRunnable();
		mPatternView.postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY_MILLI);
	}
}
