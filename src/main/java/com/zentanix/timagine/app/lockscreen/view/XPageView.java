/*
 * Frame that hosts one page view, with an optional lock screen service for enabling or disabling
 * paging.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XPageView<T extends View> extends FrameLayout {
    private T mView;
    private INewLockscreenViewService iNewLockscreenViewService;

    public XPageView(Context context) {
        this(context, null);
    }

    public XPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public T getmView() {
        return mView;
    }

    /**
     * Adds the view without recording it, so getmView still returns the previous value, or null,
     * until setView is called.
     */
    public void initView(T view) {
        addView(view);
    }

    public void setView(T view) {
        // Removes every child first, including any added through initView, so the frame holds only
        // the new view.
        removeAllViews();
        mView = view;
        addView(mView);
        requestLayout();
    }

    public void setiNewLockscreenViewService(INewLockscreenViewService iNewLockscreenViewService) {
        this.iNewLockscreenViewService = iNewLockscreenViewService;
    }

    public void setPageEnablede(boolean pageEnablede) {
        // Does nothing until a service has been set through setiNewLockscreenViewService.
        if (iNewLockscreenViewService != null) iNewLockscreenViewService.setPageEnabled(pageEnablede);
    }
}
