/*
 * Six lock screen calls: a final type setting, setBgBulr, unlocking via an IApp or directly,
 * returning, paging.
 */
package com.zentanix.timagine.app.lockscreen.view;

import com.lanlevel.common.protocol.IApp;

public interface INewLockscreenViewService {

	void setFinalPwType(int type);

	void setBgBulr(boolean show);

	void go2UnLock(IApp app);

	void unLock();

	void backToLockView();

	void setPageEnabled(boolean enabled);

}
