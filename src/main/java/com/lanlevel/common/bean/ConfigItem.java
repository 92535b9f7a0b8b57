/*
 * Carries the data for one drawn configuration entry: background colour, two description lines, an
 * icon bitmap, a title, and layout numbers for the unit width and the starting Y position.
 * Instances are either filled in one step through the full constructor or built empty and
 * populated through the setters; the class performs no validation or drawing itself.
 */
package com.lanlevel.common.bean;

import android.graphics.Bitmap;

public class ConfigItem {
    private int bgColor;//背景颜色
    private String desc1;//描述1
    private String desc2;//描述2
    private Bitmap icon;//图标
    private float itemWidth;//左右单元的宽度
    private float startY;//起始Y的位置
    private String title;//标题

    public ConfigItem(int bgColor, String desc1, String desc2,Bitmap icon, float itemWidth, float startY, String title){
        this.bgColor = bgColor;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.icon = icon;
        this.itemWidth = itemWidth;
        this.startY = startY;
        this.title = title;
    }

    /**
     * Leaves every field at its Java default: colour 0, both floats 0.0, and the strings and icon
     * null, so callers must set them before reading.
     */
    public ConfigItem(){}

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
