/*
 * A bar with a back icon and a title, inflated from the bar_back layout. Clicking the icon
 * forwards to a listener set through setiDo. The title shows a default until setTitle replaces it.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlevel.common.protocol.IAction;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.zentanix.timagine.app.lockscreen.R;

public class BackBar extends RelativeLayout {
    private IAction.OnBackClickListener iDo;
    private String title = "Timagine";
    public BackBar(Context context) {
        super(context);
        init();
    }

    public BackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private ImageView backIv;
    private TypefaceTextView titleTv;
    private void init() {
        // The order matters: views must be inflated before they are looked up, and both the
        // listener and the title need the looked-up views.
        inflate(getContext() , R.layout.bar_back,this);
        findView();
        setAction();
        initLogicAndUI();
    }

    private void findView() {
        backIv=(ImageView)findViewById(R.id.back_iv);
        titleTv=(TypefaceTextView)findViewById(R.id.title_tv);
    }

    private void initLogicAndUI() {
        titleTv.setText(title);
    }

    private void setAction() {
        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is set are ignored.
                if (iDo!=null){
                    iDo.click();
                }
            }
        });
    }

    public void setiDo(IAction.OnBackClickListener iDo) {
        this.iDo = iDo;
    }

    public void setTitle(String title) {
        // Updates the field as well as the view, so the two stay in step.
        this.title = title;
        titleTv.setText(title);
    }
}
