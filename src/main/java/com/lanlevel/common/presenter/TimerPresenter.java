/*
 * Contract with one call that asks the presenter to set a timer.
 */
package com.lanlevel.common.presenter;

public interface TimerPresenter {
    void setTimer();
}
