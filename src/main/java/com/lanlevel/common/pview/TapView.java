/*
 * View callbacks for tap outcomes: a region code (CENTER, LEFT, RIGHT or TOP), a timer icon's
 * position and size, or a tapped event.
 */
package com.lanlevel.common.pview;

import android.graphics.Point;

import com.lanlevel.common.bean.FEvent;

public interface TapView {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int TOP = 3;
    void onTapResult(int type);
    void onTapTimerResult(Point leftTop, int iconSize);
    void onTapActivityResult(FEvent event);
}
