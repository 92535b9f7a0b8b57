/*
 * Single-method callback with one no-argument dealWithIt action.
 */
package com.lanlevel.common.protocol;

public interface IDo {
    void dealWithIt();
}
