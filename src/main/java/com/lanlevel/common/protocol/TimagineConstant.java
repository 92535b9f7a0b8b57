/*
 * Shared constants: an animation time of 800, with TRUE coded as 2 and FALSE as 3.
 */
package com.lanlevel.common.protocol;

public class TimagineConstant {
    public static final int ANIMATION_TIME = 800;
    public static final int FALSE = 3;
    public static final int TRUE  = 2;
}
