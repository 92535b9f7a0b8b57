/*
 * Stand-in for the TypefaceView library's TypefaceTextView, which no registry serves here.
 * The app only inflates it from layouts and uses it as a TextView.
 */
package com.github.omadahealth.typefaceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {
    public TypefaceTextView(Context context) {
        super(context);
    }

    /**
     * Typeface attributes are ignored, unlike the library.
     */
    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
