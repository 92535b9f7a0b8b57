/*
 * Callback interface through which one notification item is handed to a listener.
 */
package com.lanlevel.common.notification;

import com.lanlevel.common.bean.NotifyItem;

public interface INotification {
    void onGetNotificationCallback(NotifyItem item);
}
