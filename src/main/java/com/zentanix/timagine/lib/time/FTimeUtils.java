package com.zentanix.timagine.lib.time;

import android.content.Context;
import android.text.format.DateUtils;

import com.lanlevel.common.func.TinyDB;

import java.util.Calendar;

/**
 * Time texts of the clock faces and the notification rows.
 */
public class FTimeUtils {
    /**
     * The hour now shifted by hours, 1 to 12, or 0 to 23 when "use24" is set, as MyTime.getHour
     * reads it.
     */
    public static int getNowHour(Context context, int hours) {
        Calendar calendar = Calendar.getInstance();
        // Adding to HOUR_OF_DAY rolls the date over. Negative shifts also work.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        if (new TinyDB(context).getBoolean("use24", false)) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        // Calendar.HOUR runs 0 to 11, so midnight and noon both read as 12.
        return hour == 0 ? 12 : hour;
    }

    /**
     * How long ago time was, as short text such as "5 minutes ago".
     */
    public static String getTimeInterval(Context context, long time) {
        // MINUTE_IN_MILLIS is the smallest unit shown, so seconds never appear. Future times read
        // as coming up.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
