/*
 * Holds static, non-final int codes for Saturday, Sunday and Monday, counted from zero.
 */
package com.lanlevel.common.adapter;

public class WeekAdapter {

    public static int SAT = 0;
    public static int SUN = 1;
    public static int MON = 2;
}
