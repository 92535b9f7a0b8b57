/*
 * A RecyclerView adapter that lists package names, one row each. It shows the app icon and label
 * looked up through PackageManager, with a checkbox per row. Checking a box adds that package to
 * an in-memory chosen list, and unchecking removes it. The chosen list starts empty for each new
 * adapter, and getFilterAppList hands that same list to the caller.
 */
package com.zentanix.timagine.app.lockscreen.adpter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentanix.timagine.app.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

public class AppFilterAdpter extends RecyclerView.Adapter<AppFilterAdpter.AppViewHolder> {

    /**
     * Package names in display order; the row count and each position index come straight from
     * this list.
     */
    private List<String> mApplist;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Packages currently checked. Each name is held at most once, because the listener checks
     * contains before adding.
     */
    private List<String> mFilterApps;

    public AppFilterAdpter(Context context, List<String> apps) {
        mContext = context;
        mApplist = apps;
        inflater = LayoutInflater.from(mContext);
        mFilterApps = new ArrayList<>();
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_app_filter, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final String appName = mApplist.get(position);
        // Replaced on every bind, and the box then shows whether this package is chosen, so a
        // recycled holder does not keep the state of its old package.
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mFilterApps.contains(appName) == false) {
                        mFilterApps.add(appName);
                    }
                } else {
                    if (mFilterApps.contains(appName)) {
                        mFilterApps.remove(appName);
                    }
                }
            }
        });
        // The listener is already attached, so this call may fire it, but the value passed equals
        // current membership, so the add or remove it does leaves the list unchanged.
        holder.cbChoose.setChecked(mFilterApps.contains(appName));
        Drawable drawable = getAppIcon(appName, mContext);
        holder.ivAppIcon.setImageDrawable(drawable);
        String name = getAppLabel(appName, mContext);
        holder.tvAppName.setText(name);
    }

    @Override
    public int getItemCount() {
        return mApplist.size();
    }

    /**
     * Returns the live list the checkboxes edit, not a snapshot, so later checks change what the
     * caller holds.
     */
    public List<String> getFilterAppList() {
        return mFilterApps;
    }

    /**
     * Returns null for a package that is not installed; setImageDrawable(null) then leaves the row
     * without an icon.
     */
    private Drawable getAppIcon(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Falls back to an empty label when the package cannot be found, so the row text is blank
     * rather than failing.
     */
    private String getAppLabel(String packageName, Context context) {
        String label = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            CharSequence cs = pm.getApplicationLabel(ai);
            label = String.valueOf(cs);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * Looks up the three row views once per inflated row, so binding only sets their contents.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppName;
        CheckBox cbChoose;

        public AppViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            tvAppName = (TextView) itemView.findViewById(R.id.tv_app_name);
            cbChoose = (CheckBox) itemView.findViewById(R.id.cb_choose);
        }
    }

}
