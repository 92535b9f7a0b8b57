/*
 * A ListView adapter over package names with a checkbox per row. Selection lives in a static map
 * from package name to Boolean, where true means checked and false means filtered. The constructor
 * seeds the map with every listed package as true and then marks each entry of the chooses list
 * false. Row clicks, itemCheck and the select-all and deselect-all calls flip entries in that map.
 * getFilterAppList returns the packages mapped to false. Because the map is static, each new
 * adapter replaces the map every instance reads.
 */
package com.zentanix.timagine.app.lockscreen.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.common.utils.PackageUtils;
import com.zentanix.timagine.app.lockscreen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AppFilterListAdapter extends BaseAdapter {

    private List<String> mApplist;
    private List<String> mChooseList;
    private Context mContext;
    private LayoutInflater inflater;

    private List<String> mFilterApps;
    /**
     * Shared by all instances and replaced by each constructor. setIsSelected always receives this
     * same map, so those calls leave it as it is.
     */
    private static HashMap<String, Boolean> isSelected;

    public AppFilterListAdapter(Context context, List<String> apps, List<String> chooses) {
        mContext = context;
        mApplist = apps;
        mChooseList = chooses;
        inflater = LayoutInflater.from(mContext);
        mFilterApps = new ArrayList<>();
        initData();
    }

    /**
     * Example: apps [a, b, c] with chooses [b] gives {a=true, b=false, c=true}. A chosen package
     * that is not in apps is still added as false, so it appears in getFilterAppList although no
     * row shows it.
     */
    private void initData() {
        isSelected = new HashMap<>();
        for (int i = 0; i < mApplist.size(); i++) {
            getIsSelected().put(mApplist.get(i), true);
        }

        if (mChooseList != null && mChooseList.size() > 0) {
            for (String pkg : mChooseList) {
                isSelected.put(pkg, false);
                setIsSelected(isSelected);
            }
        }
    }


    @Override
    public int getCount() {
        return mApplist.size();
    }

    @Override
    public Object getItem(int position) {
        return mApplist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String appName = mApplist.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_app_filter, null);
            holder.ivAppIcon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            holder.tvAppName = (TextView) convertView.findViewById(R.id.tv_app_name);
            holder.cbChoose = (CheckBox) convertView.findViewById(R.id.cb_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // After initData every package in mApplist is a key, so the Boolean lookup here can be
        // unboxed. A new listener replaces the old one on each bind, so a reused row toggles its
        // current package.
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelected.get(appName)) {
                    isSelected.put(appName, false);
                    setIsSelected(isSelected);
                } else {
                    isSelected.put(appName, true);
                    setIsSelected(isSelected);
                }
            }
        });
        Drawable drawable = PackageUtils.getAppIcon(appName, mContext);
        holder.ivAppIcon.setImageDrawable(drawable);
        String name = PackageUtils.getAppLabel(appName, mContext);
        holder.tvAppName.setText(name);

        // Set after the listener because setChecked does not fire an OnClickListener, so drawing a
        // row never changes the map.
        holder.cbChoose.setChecked(getIsSelected().get(appName));
        return convertView;
    }

    class ViewHolder {
        private ImageView ivAppIcon;
        private TextView tvAppName;
        private CheckBox cbChoose;
    }

    /**
     * Toggles the same as a checkbox click, then redraws so the box matches. appName must already
     * be a key in the map, or unboxing the missing value throws.
     */
    public void itemCheck(String appName) {
        if (isSelected.get(appName)) {
            isSelected.put(appName, false);
            setIsSelected(isSelected);
        } else {
            isSelected.put(appName, true);
            setIsSelected(isSelected);
        }
        notifyDataSetChanged();
    }


    /**
     * Rebuilt from the map on every call, so the order follows HashMap iteration, not list order.
     * Example: with {a=true, b=false, c=true}, a call to itemCheck("a") followed by this method
     * gives a and b in some order.
     */
    public List<String> getFilterAppList() {
        Set<String> mPackageNameSet = isSelected.keySet();
        mFilterApps.clear();
        for (String object : mPackageNameSet) {
            if (isSelected.get(object) == false) {
                if (mFilterApps.contains(object) == false) {
                    mFilterApps.add(object);
                }
            }
        }
        return mFilterApps;
    }

    public static HashMap<String, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<String, Boolean> isSelected) {
        AppFilterListAdapter.isSelected = isSelected;
    }

    /**
     * Only packages in mApplist are reset. A chosen package outside the list stays false and is
     * still returned by getFilterAppList.
     */
    public void setAllSelect() {
        for (int i = 0; i < mApplist.size(); i++) {
            getIsSelected().put(mApplist.get(i), true);
        }
        notifyDataSetChanged();
    }

    /**
     * The explicit clear only empties the cached list now; getFilterAppList rebuilds it from the
     * map anyway.
     */
    public void setAllDisSelect() {
        for (int i = 0; i < mApplist.size(); i++) {
            getIsSelected().put(mApplist.get(i), false);
        }
        mFilterApps.clear();
        notifyDataSetChanged();
    }

}
