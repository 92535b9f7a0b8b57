/*
 * Config contract in which doSetConfig takes a type code (TEMP, STEPS, DATE, COLOR) and a number.
 * Constants are also declared for step counts from 8000 to 20000 and for centigrade or Fahrenheit.
 */
package com.lanlevel.common.presenter;

import android.content.Context;

public interface ConfigPresenter {
    int TEMP = 0;
    int STEPS = 1;

    int EIGHTK = 8000;
    int TENK = 10000;
    int THIRTEENK = 13000;
    int SIXTEENK = 16000;
    int TWENTYK = 20000;

    int CENTIGRADE = 0;
    int FAHRENHEIT = 1;

    int DATE = 2;
    int COLOR = 3;

    void doSetConfig(int type, int num, Context context);
}
