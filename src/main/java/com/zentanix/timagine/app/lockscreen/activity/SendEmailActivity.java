/*
 * Lets the user enter an address and mail a reminder of the current lock password to it. onResume
 * fills the field from the address stored in TinyDB under "user_email", and the TextWatcher
 * callbacks keep mAddressStr and the send button in step with the text. Sending stores the address
 * first, then reads the password type from UserPreference and builds the body from either the
 * stored PIN list or the saved pattern, rendered as a chain of circled digits.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.protocol.IAction;
import com.lanlevel.common.utils.JumpUtils;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.app.lockscreen.view.BackBar;

import java.util.ArrayList;
import java.util.Calendar;

public class SendEmailActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {
	private ImageView mImgState;
	private EditText mAddress;
	private ImageView mAddressOperation;
	private TextView mTvTips;
	private TextView mTvSend;
	private TextView mTvSkip;
	/**
	 * Holds the field's last text, set by afterTextChanged and cleared by the clear icon; this
	 * value is what gets saved and used as the recipient.
	 */
	private String mAddressStr;
	private final String TAG=SendEmailActivity.class.getSimpleName();
	private String patternview="";
	private BackBar backBar;
	private TinyDB tinyDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_email);
		setTitle("Security Address");
		initView();
		initAction();
	}

	private void initAction(){
		mTvSkip.setOnClickListener(this);
		mAddress.addTextChangedListener(this);
		mAddressOperation.setOnClickListener(this);
		mTvSend.setOnClickListener(this);
		// tinyDB is created here, and updateUI in onResume reads it, so initAction must run before
		// the first onResume.
		tinyDB=new TinyDB(getApplicationContext());
	}

	private void initView(){
		mImgState = (ImageView) findViewById(R.id.img_state);
		mAddress = (EditText) findViewById(R.id.address);
		mAddressOperation = (ImageView) findViewById(R.id.address_operation);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
		mTvSend = (TextView) findViewById(R.id.tv_send);
		mTvSkip = (TextView) findViewById(R.id.tv_skip);
		mAddressStr=mAddress.getText().toString();
		patternview=getString(R.string.pattern_view_show);
		backBar= (BackBar) findViewById(R.id.back_bar);
		backBar.setiDo(new IAction.OnBackClickListener() {
			@Override
			public void click() {
				finish();
			}
		});
		backBar.setTitle(getString(R.string.security_address));
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUI();
	}

	/**
	 * 根据逻辑刷新UI
	 */
	private void updateUI(){
		// The button state comes from mAddressStr before any stored address is put into the field;
		// that setText then fires onTextChanged, which enables the button again.
		if (TextUtils.isEmpty(mAddressStr)){
			sendEnable(false);
		}else {
			sendEnable(true);
		}

		//如果已经保存了邮箱
		if (!TextUtils.isEmpty(tinyDB.getString("user_email"))){
			mAddress.setText(tinyDB.getString("user_email"));
			mTvSend.setText(getString(R.string.resend));
			mImgState.setImageDrawable(getResources().getDrawable(R.drawable.icon_safe_blue));
			// Hidden after setText, because setText triggers onTextChanged, which would otherwise
			// leave the clear icon visible.
			mAddressOperation.setVisibility(View.GONE);
		}else {
			mTvSend.setText(getString(R.string.send));
			mImgState.setImageDrawable(getResources().getDrawable(R.drawable.icon_safe_gray));
			mAddressOperation.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据是否可用设置发送按钮
	 */
	private void sendEnable(boolean isEnable){
		if (isEnable){
			mTvSend.setEnabled(true);
			mTvSend.setAlpha(1F);
		}else {
			mTvSend.setEnabled(false);
			mTvSend.setAlpha(0.2F);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.address_operation:
				// setText("") fires onTextChanged, which hides this icon and disables sending.
				mAddress.setText("");
				mAddressStr="";
				break;

			case R.id.tv_send:
                // The address is saved before the switch, so it is kept even when no password is
                // set, and the next onResume shows the resend label.
                tinyDB.putString("user_email", mAddressStr);
				UserPreference userPreference=new UserPreference(getApplicationContext());
                int type=userPreference.getPWType();
				sendEmailByType(type);
				break;
			case R.id.tv_skip:
				finish();
				break;
		}
	}

	/**
	 * 根据当前设置的密码的种类值发送邮件
	 */
	private void sendEmailByType(int type){
		switch (type){
			case UserPreference.NO_PW:
				Toast.makeText(getApplicationContext(),"You don't set any type password",Toast.LENGTH_SHORT).show();
				break;
			case UserPreference.PIN_PW:
                // ArrayList.toString puts the PINs in the body as a bracketed list, e.g. [1, 2, 3,
                // 4].
                ArrayList<Integer> pins=tinyDB.getListInt("pins");
				Calendar c=Calendar.getInstance();
						// Calendar.MONTH is zero-based, hence the +1.
						JumpUtils.sendEmailForwards(getApplicationContext(),
								getString(R.string.body_top,c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1,c.get(Calendar.DAY_OF_MONTH))+"\n\n"
                                        +pins.toString()+"\n"+getString(R.string.body_bottom),getString(R.string.subject),mAddressStr);
				break;
			case UserPreference.PATTERN_PW:
				SharedPreferences mSharedPreferences=getSharedPreferences("timagine_pattern_confirm",MODE_PRIVATE);
				String patternStr=mSharedPreferences.getString("timagine_key_pattern_confirm","");
				Calendar ca=Calendar.getInstance();
				JumpUtils.sendEmailForwards(getApplicationContext(),
						getString(R.string.body_top,ca.get(Calendar.YEAR),ca.get(Calendar.MONTH)+1,ca.get(Calendar.DAY_OF_MONTH))+"\n"+patternview+"\n"+
                                getPatternString(patternStr.trim())+getString(R.string.body_bottom),getString(R.string.subject),mAddressStr);
				break;
		}

	}

	/**
	 * 将点击次序转换成数字转换
	 */

	private String getPatternString(String patternStr){
		// Expects one wrapping character at each end around comma-separated codes, e.g. "[00, 11,
		// 22]": the ends are cut, each code is trimmed and mapped, giving "Start→①→⑤→⑨".
		StringBuilder builder=new StringBuilder("Start");
		String[] stringArry=patternStr.substring(1,patternStr.length()-1).split(",");
		for(int i=0;i<stringArry.length;i++){
			String patternNuber=getPatternNumber(stringArry[i].trim());
           builder.append(patternNuber);
		}
		return builder.toString();
	}

	/**
	 * Maps codes 00 to 22 to circled digits one to nine in order: the first digit counts threes
	 * and the second adds one to three, so "12" gives 1*3+2+1 = 6, "→⑥". Any other string yields
	 * "" and drops out of the sequence.
	 */
	private String getPatternNumber(String strPattern){
		String str="";
		if(strPattern.equals("00")){
			str="→①";
		}else if(strPattern.equals("01")){
			str="→②";
		}else if(strPattern.equals("02")){
			str="→③";
		} else if(strPattern.equals("10")){
			str="→④";
		}else if(strPattern.equals("11")){
			str="→⑤";
		}else if(strPattern.equals("12")){
			str="→⑥";
		}else if(strPattern.equals("20")){
			str="→⑦";
		}else if(strPattern.equals("21")){
			str="→⑧";
		}else if(strPattern.equals("22")){
			str="→⑨";
		}
		return str;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Also runs for programmatic setText; an empty field hides the clear icon and disables
		// sending.
		if (TextUtils.isEmpty(s)) {
			mAddressOperation.setVisibility(View.GONE);
			sendEnable(false);
		}else {
			mAddressOperation.setVisibility(View.VISIBLE);
			sendEnable(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		mAddressStr=s.toString();
	}
}
