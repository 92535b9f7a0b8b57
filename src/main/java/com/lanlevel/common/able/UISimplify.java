/*
 * Declares setters and getters for the int widget flag of the top, left and right arc slots, all
 * taking an Android Context; getWidgetByKey returns an int for a string key.
 */
package com.lanlevel.common.able;

import android.content.Context;

public interface UISimplify {

    public void changeWidgetArcTop(Context context,int widgetFlag);//变更顶部小部件
    public void changeWidgetArcLeft(Context context, int type, String value);//变更左部小部件，指定选项值
    public void changeWidgetArcLeft(Context context, int widgetFlag);//变更左部小部件
    public void changeWidgetArcRight(Context context, int widgetFlag);//变更右部小部件


    public int getWidgetArcTop(Context context);
    public int getWidgetArcLeft(Context context);
    public int getWidgetArcRight(Context context);
    public int getWidgetByKey(Context context, String valueKey);
}
