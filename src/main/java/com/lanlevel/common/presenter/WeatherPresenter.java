/*
 * Contract with one call that fetches future weather for a Context.
 */
package com.lanlevel.common.presenter;

import android.content.Context;

public interface WeatherPresenter {
    void fetchFetureWeathers(Context context);
}
