/*
 * Meets the NotificationPresenter contract by passing both calls to NotifyUtils. One checks
 * whether NotificationService has been granted notification access, and the other asks for it.
 */
package com.lanlevel.common.impl;

import android.content.Context;

import com.lanlevel.common.presenter.NotificationPresenter;
import com.zentanix.timagine.app.lockscreen.assist.NotifyUtils;
import com.zentanix.timagine.app.lockscreen.service.NotificationService;

/**
 * Notification access for the lock screen's NotificationService.
 */
public class NotificationPresenterCompl implements NotificationPresenter {
    @Override
    public boolean isPermissed(Context context) {
        return NotifyUtils.checkGrant(context, NotificationService.class);
    }

    @Override
    public void askPermission(Context context) {
        NotifyUtils.grant(context);
    }
}
