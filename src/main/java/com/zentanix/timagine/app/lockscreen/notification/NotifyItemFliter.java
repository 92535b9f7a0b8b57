/*
 * Declares an empty class with no fields or methods.
 */
package com.zentanix.timagine.app.lockscreen.notification;

public class NotifyItemFliter {
}
