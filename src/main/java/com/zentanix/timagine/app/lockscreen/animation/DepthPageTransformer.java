package com.zentanix.timagine.app.lockscreen.animation;

import android.view.View;

/**
 * The page that leaves fades and shrinks while the next one slides over it.
 */
public class DepthPageTransformer extends DefaultPageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // Only pages strictly between 0 and 1 get the depth effect. All others keep the plain
        // reset.
        if (position <= 0 || position >= 1) {
            super.transformPage(page, position);
        } else {
            page.setAlpha(1 - position);
            // This cancels the pager's own slide, so the page stays in place while it fades.
            page.setTranslationX(page.getWidth() * -position);
            // At position 0.5 this gives 0.75 + 0.25 × 0.5 = 0.875, with alpha 0.5.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
