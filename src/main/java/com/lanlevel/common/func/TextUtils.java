/*
 * Maps a widget id and a display slot to an English label. The top slot and the bottom slot each
 * have their own set of three labels and their own fallback.
 */
package com.lanlevel.common.func;

public class TextUtils {

    /**
     * Several constants share values (TOP, DATE and STEPS are 0; BEIDOU, ARC and WATCH_BATTERY are
     * 1; WEATHER and Phone_BATTERY are 2). So the switch cases on DATE, BEIDOU and WEATHER stand
     * for the ids 0, 1 and 2 in both slots.
     */
    public static final int TOP=0;
    public static final int BEIDOU=1;
    public static final int DATE=0;
    public static final int STEPS=0;
    public static final int ARC=1;
    public static final int WEATHER=2;
    public static final int WATCH_BATTERY=1;
    public static final int Phone_BATTERY=2;
    public static final int PM=3;


    /**
     * Only pos 0 uses the top labels, and any other pos uses the bottom ones; for example, id 1
     * gives "first day of week" at pos 0 and "watch battery" at pos 1. An id with no case, such as
     * 3, falls back to "date" or "steps".
     */
    static public String getTextByWidgetId(int widgetId,int pos){
        String text="";
        if(pos==TOP){
            switch (widgetId) {
                case DATE:
                    text = "date";
                    break;
                case BEIDOU:
                    text = "first day of week";
                    break;
                case WEATHER:
                    text = "weather";
                    break;

                default:
                    text = "date";
            }
        }else{
            switch (widgetId) {
                case DATE:
                    text = "steps";
                    break;
                case BEIDOU:
                    text = "watch battery";
                    break;
                case WEATHER:
                    text = "phone battery";
                    break;

                default:
                    text = "steps";
            }
        }

        return text;
    }
}
