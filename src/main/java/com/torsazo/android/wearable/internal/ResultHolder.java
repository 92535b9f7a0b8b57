package com.torsazo.android.wearable.internal;

/**
 * The pending result of one call; the callback of that call sets it.
 */
public class ResultHolder {
    private Object result;

    /**
     * Synchronized so a result set on a binder thread is seen by the thread that later calls
     * getResult.
     */
    public synchronized void setResult(Object result) {
        this.result = result;
    }

    /**
     * The result, or null while none has been set.
     */
    public synchronized Object getResult() {
        return result;
    }
}
