/*
 * Declares a single callback that uploads a watch face, given a URL string and a JSON string.
 */
package com.lanlevel.common.able;

public interface Dataable {
    public void uploadWatchFace(String url,String json);
}
