package com.torsazo.android.wearable;

import com.torsazo.android.common.api.Status;

/**
 * The result of sending a message.
 */
public interface MessageApi {
    /**
     * getStatus tells whether sending worked, and getRequestId names the sent message.
     */
    interface SendMessageResult {
        Status getStatus();

        int getRequestId();
    }
}
