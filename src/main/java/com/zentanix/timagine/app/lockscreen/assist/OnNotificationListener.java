/*
 * A callback that receives one NotifyItem together with a Context.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import android.content.Context;

import com.lanlevel.common.bean.NotifyItem;

public interface OnNotificationListener {
    void onFetchNotificationResult(NotifyItem item, Context context);
}
