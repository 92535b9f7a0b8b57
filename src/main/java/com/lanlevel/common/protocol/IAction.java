/*
 * Holds two single-method callbacks: one for a back click and one for a no-password result.
 */
package com.lanlevel.common.protocol;

public class IAction {
    public interface OnBackClickListener{
        void click();
    }
    public interface OnNoPwResult{
        void dealWith();
    }
}
