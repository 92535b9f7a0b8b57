/*
 * Describes an app entry by its name, icon drawable, URL and package name.
 */
package com.lanlevel.common.protocol;

import android.graphics.drawable.Drawable;

public interface IApp{
    String name();
    Drawable icon();
    String url();
    String pkg();
}
