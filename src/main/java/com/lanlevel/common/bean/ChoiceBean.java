/*
 * Holds one selectable option: its display text, its colour and its index among the options. The
 * colour can come from the stored field or be computed from the current selection.
 */
package com.lanlevel.common.bean;

import android.graphics.Color;
import android.util.Log;

public class ChoiceBean {
    public static String TAG = "ChoiceBean";
    //每一个选项内容
    private String displayName;
    //每一个选项的颜色
    private int displayColor;
    //每一个选项的值,第几个
    private int choice;

    public ChoiceBean(int choice, int displayColor, String displayName){
        this.choice = choice;
        this.displayColor = displayColor;
        this.displayName = displayName;
    }

    public int getDisplayColor() {
        return displayColor;
    }

    /**
     * Ignores the stored colour and returns blue when select equals number, grey otherwise; for
     * example select 2 with number 2 gives #1783f2, while select 1 gives #cfcfcf. Writes a debug
     * log line on each call.
     */
    public int getDisplayColor(int select, int number) {
        Log.d(TAG,"Fuckx");
        return select == number?  Color.parseColor("#1783f2"):Color.parseColor("#cfcfcf");
    }

    public void setDisplayColor(int displayColor) {
        this.displayColor = displayColor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }
}
