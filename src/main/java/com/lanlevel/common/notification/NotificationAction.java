/*
 * Holder for the Filter contract; DoBaseFilterImpl returns null from it to drop an item.
 */
package com.lanlevel.common.notification;

import com.lanlevel.common.bean.NotifyItem;

public class NotificationAction {
    public interface Filter{
        NotifyItem doFilter(NotifyItem item);
    }
}
