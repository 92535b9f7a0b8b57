package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The unlock page when no password is set: an empty, see-through page.
 */
public class TransparentView extends View {
    public TransparentView(Context context) {
        super(context);
        // Whatever lies behind the pager shows through this page.
        setBackgroundColor(Color.TRANSPARENT);
    }
}
