package com.zentanix.timagine.app.lockscreen.adpter;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, so callers override only what they need.
 */
public class AnimationListenrerAdapter implements Animation.AnimationListener {
    /**
     * AnimationListener declares all three methods, so each has an empty body here.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
