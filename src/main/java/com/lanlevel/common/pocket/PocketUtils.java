/*
 * Fetches the newest unread articles from the Pocket retrieve endpoint on a new background thread
 * and hands their given_url values to a callback. The caller supplies an auth object holding an
 * access token, a count and an onFetchUrlResult. The form-encoded request joins the fixed consumer
 * key with those values, and the list object in the JSON reply is walked key by key. The callback
 * runs on that worker thread, not on the caller's thread, and it is skipped if any step fails.
 */
package com.lanlevel.common.pocket;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class PocketUtils {
    public static final String TAG = "PocketUtils";
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM
            = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    public static final String CONSUMER_KEY = "YOUR_POCKET_CONSUMER_KEY";
    public static final String REDIRECT_URL = "www.app.example/pocket/callback";
    public static final String AUTH_URL = "https://getpocket.com/v3/oauth/request";
    public static String RETRIEVE_URL = "https://getpocket.com/v3/get";

    /**
     * Returns as soon as the thread is started, so the URLs arrive later through result; count
     * goes into the request as the number of items to return.
     */
    public static void doFetchArtcalUrl(final PocketAuth auth, final int count, final onFetchUrlResult result) throws IOException {
        Thread thread = new Thread(new Runnable(){
            public void run(){
                try {
                    OkHttpClient client = new OkHttpClient();
                    Log.d(TAG, "auth.getAccess_token() is set: " + (auth.getAccess_token() != null));
                    // Values are concatenated without URL-encoding, so the access token must
                    // already be form-safe as it stands.
                    RequestBody body = RequestBody.create(FORM,
                            "consumer_key="+ CONSUMER_KEY
                                    +"&access_token="+auth.getAccess_token()
                                    +"&count="+count
                                    +"&detailType=complete" +
                                    "&state=unread" +
                                    "&contentType=article" +
                                    "&sort=newest");
                    Request request = new Request.Builder()
                            .url(RETRIEVE_URL)
                            .post(body)
                            .build();
                    Response response = client.newCall(request).execute();
                    String resultStr = response.body().string();
                    Log.d(TAG, "response is " + resultStr);
                    // The reply must be an object holding a list object whose entries each have a
                    // given_url string; any missing field throws and ends in the catch without a
                    // callback.
                    JSONObject obj = new JSONObject(resultStr);
                    JSONObject list = obj.getJSONObject("list");
                    ArrayList<String> given_urls = new ArrayList<String>();
                    // Each key is used only to look up its entry, and the URLs are added in
                    // whatever order keys() yields them.
                    Iterator<String> iterator = list.keys();
                    while(iterator.hasNext()){
                        String key = iterator.next();
                        Log.d(TAG, "key is " + key);
                        String given_url = list.getJSONObject(key).getString("given_url");
                        Log.d(TAG, "given_url is " + given_url);
                        given_urls.add(given_url);
                    }
                    result.onWithUrl(given_urls);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public interface onFetchUrlResult{
        void onWithUrl(ArrayList<String> urls);
    }
}
