/*
 * Inflates the reader page layout into itself and can switch input on and off for itself and its
 * direct children, so the content takes touches only while this page is shown. Its find, listener
 * and setup steps and its click handler do nothing.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentanix.timagine.app.lockscreen.R;

public class ReaderView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = "ReaderView";
    private Context context;
    INewLockscreenViewService iNewLockscreenViewService;

    public ReaderView(Context context, INewLockscreenViewService iNewLockscreenViewService) {
        super(context);
        this.iNewLockscreenViewService = iNewLockscreenViewService;
        init();
    }

    /**
     * 初始化
     */

    private void init() {
        context = getContext();
        inflate(getContext(), R.layout.view_reader, this);
        findView();
        setAction();
        initLogicAndUI();
    }

    /**
     * 找到控件
     */

    private void findView() {

    }

    /**
     * 设置监听
     */

    private void setAction() {

    }

    /**
     * 设置逻辑跟效果
     */

    private void initLogicAndUI() {
    }


    /**
     * The page's content takes input only while the reader page is the one shown.
     */
    public void setWebViewEnable(boolean enable) {
        // Enabled state is set on this view and each direct child only; views nested deeper inside
        // a child keep their own state.
        setEnabled(enable);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
