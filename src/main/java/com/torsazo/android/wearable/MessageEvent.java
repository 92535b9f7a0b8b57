package com.torsazo.android.wearable;

/**
 * A message received from another node.
 */
public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    /**
     * The Node id of the device that sent this message.
     */
    String getSourceNodeId();
}
