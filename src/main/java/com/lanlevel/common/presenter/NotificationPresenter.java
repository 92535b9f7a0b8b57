/*
 * Contract for checking and asking for notification permission, each call given a Context.
 */
package com.lanlevel.common.presenter;

import android.content.Context;

public interface NotificationPresenter {
    boolean isPermissed(Context context);
    void askPermission(Context context);
}
