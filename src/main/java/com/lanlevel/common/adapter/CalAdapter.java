/*
 * Supplies an icon bitmap for calendar events, decoded once at construction from the app
 * resources. Both constructors decode the same resource and do not read their event argument, so
 * every instance returns the same image whatever event it was built from.
 */
package com.lanlevel.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanlevel.common.R;
import com.lanlevel.common.bean.CalendarEvent;
import com.lanlevel.common.bean.FEvent;

public class CalAdapter {
    private final Bitmap calIcon;

    public CalAdapter(Context context, CalendarEvent calendarEvent){
        calIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pro_i_step);
    }

    public CalAdapter(Context context, FEvent fEvent){
        calIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pro_i_step);
    }

    public Bitmap getCalIcon() {
        return calIcon;
    }
}
