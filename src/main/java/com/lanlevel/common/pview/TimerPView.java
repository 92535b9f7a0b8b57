/*
 * View callback that receives the timer once it has been set.
 */
package com.lanlevel.common.pview;

import com.lanlevel.common.bean.FTimer;

public interface TimerPView {
    void onSetTimerResult(FTimer timer);
}
