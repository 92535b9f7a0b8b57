/*
 * Declares sign and shouldUplod, both taking an Android Context; shouldUplod answers with a
 * boolean.
 */
package com.lanlevel.common.able;

import android.content.Context;

public interface Filterable {
    public void sign(Context context);
    public boolean shouldUplod(Context mcontext);

}
