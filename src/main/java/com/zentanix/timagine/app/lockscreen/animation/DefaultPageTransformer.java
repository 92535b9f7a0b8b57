/*
 * Resets alpha, horizontal offset and scale to identity at any position; DepthPageTransformer
 * relies on it outside its own range.
 */
package com.zentanix.timagine.app.lockscreen.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Puts every page back to no transform.
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
    }
}
