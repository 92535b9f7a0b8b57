package com.zentanix.timagine.lib.view.fswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The settings toggle: a tap flips it and tells its OnCheckedChangeListener.
 */
public class SwitchButton extends Switch {
    /**
     * The AttributeSet constructor is the one used when the view is inflated from XML.
     */
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
