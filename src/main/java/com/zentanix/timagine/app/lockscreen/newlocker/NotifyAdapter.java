/*
 * Turns a list of NotifyItem into list rows. Each row shows the item's content, its app name, the
 * time since it happened and the app icon looked up by package name. The adapter keeps the list
 * reference it is given, so count and items follow that list.
 */
package com.zentanix.timagine.app.lockscreen.newlocker;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlevel.common.bean.NotifyItem;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.assist.NotifyUtils;
import com.zentanix.timagine.lib.time.FTimeUtils;

import java.util.ArrayList;

public class NotifyAdapter extends BaseAdapter {
    public static final String TAG = "NotifyAdapter";
    ArrayList<NotifyItem> notifyItems;
    Context context;
    String suffixArray = "";
    LayoutInflater inflater = null;

    public NotifyAdapter(Context cxt,
                         ArrayList<NotifyItem> notifyItems) {
        context = cxt;
        this.notifyItems = notifyItems;
        inflater =  (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        suffixArray = cxt.getString(R.string.cancel);
    }

    @Override
    public int getCount() {
        // Logs on every call, and the list view calls this often.
        Log.d(TAG, "getCount is " + notifyItems.size());
        return notifyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return notifyItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Item ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row pays
        // for inflation and the view lookups.
        convertView = inflater.inflate(R.layout.notify_listview_item,parent,false);
        Holder holder = new Holder();
        holder.contentRl = (RelativeLayout)convertView.findViewById(R.id.content_rl);
        holder.contentTv  = (TypefaceTextView)convertView.findViewById(R.id.content_tv);
        holder.appiconIv = (ImageView)convertView.findViewById(R.id.appicon_iv);
        holder.appnameTv = (TypefaceTextView)convertView.findViewById(R.id.appname_tv);
        holder.timeinterval_tv = (TypefaceTextView)convertView.findViewById(R.id.timeinterval_tv);
        holder.contentTv.setText(notifyItems.get(position).getContent());
        holder.appnameTv.setText(notifyItems.get(position).getAppname());
        // The time text is relative to when getView runs, so it only updates when the row is
        // rebuilt.
        String timeIntervel = FTimeUtils.getTimeInterval(context, notifyItems.get(position).getHappenedTime());
        holder.timeinterval_tv.setText(timeIntervel);
        // The icon is resolved from the package name each time a row is built.
        holder.appiconIv.setImageDrawable(NotifyUtils.getIconByPkg(notifyItems.get(position).getPkgname(), context));
        return convertView;
    }

    /**
     * Groups the views of one row during a single getView call.
     */
    public class Holder {
        RelativeLayout contentRl;
        TypefaceTextView contentTv ;
        ImageView appiconIv;
        TypefaceTextView appnameTv;
        TypefaceTextView timeinterval_tv;
    }
}
