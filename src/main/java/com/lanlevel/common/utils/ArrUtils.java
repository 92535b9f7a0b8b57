/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanlevel.common.utils;

public class ArrUtils {
}
