/*
 * Filters incoming notification items, passing on only items that are non-null, do not come from
 * the two listed system packages, and whose content differs from the last item let through. A
 * repeated content is therefore passed on only once in a row.
 */
package com.lanlevel.common.notification;

import com.lanlevel.common.bean.NotifyItem;

public class DoBaseFilterImpl implements NotificationAction.Filter {
    private NotifyItem beforeItem = new NotifyItem("","","");
    String[] filterPkg = {
            "com.android.systemui",
            "com.android.providers.downloads",
    };
    @Override
    public NotifyItem doFilter(NotifyItem item) {
        if (item == null) {
            item = null;
        }else if(beforeItem.getContent().equals(item.getContent())){
            item = null;
        }else{
            for (String tmp:filterPkg){
                if (tmp.equals(item.getPkgname())){
                    item = null;
                    return item;
                }
            }
            // Only an item that passes is recorded, so a blocked-package item never changes the
            // duplicate check.
            beforeItem = item;
        }
        return item;
    }
}
