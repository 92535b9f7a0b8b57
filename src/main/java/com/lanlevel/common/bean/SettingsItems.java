/*
 * Pairs an icon resource id with a title in two public fields, set once by the constructor.
 */
package com.lanlevel.common.bean;

public class SettingsItems {
    public int iconRes;
    public String title;

    public SettingsItems(int _iconRes,String _title){
        iconRes = _iconRes;
        title = _title;
    }
}
