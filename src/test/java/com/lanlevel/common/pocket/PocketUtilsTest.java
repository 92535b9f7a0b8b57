/*
 * Checks that PocketUtils.doFetchArtcalUrl asks a Pocket-like local server for the given access
 * token's saved items and hands at most the requested number of links to its callback, newest
 * first and unread only. Results are collected in a blocking queue and polled with a timeout.
 */
package com.lanlevel.common.pocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.PocketServer;

@RunWith(RobolectricTestRunner.class)
public class PocketUtilsTest {

    @Test
    public void handsTheTokensNewestUnreadLinksToTheCallback() throws Exception {
        PocketServer server = new PocketServer();
        // RETRIEVE_URL is a static field, so pointing it here affects every later caller in the
        // same JVM.
        PocketUtils.RETRIEVE_URL = server.url() + "/v3/get";
        // With a limit of 2, token-1's unread items by time are 12 (3000) and 13 (2000). Item 14
        // is newer but not unread, and 21 belongs to token-2, so both are left out.
        server.save("token-1", "11", "https://a.example/1", 1000, true);
        server.save("token-1", "12", "https://a.example/2", 3000, true);
        server.save("token-1", "13", "https://a.example/3", 2000, true);
        server.save("token-1", "14", "https://a.example/4", 4000, false);
        server.save("token-2", "21", "https://b.example/1", 5000, true);
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        preference.setPocketAuth(new Gson().fromJson("{\"access_token\":\"token-1\"}", PocketAuth.class));
        BlockingQueue<ArrayList<String>> urls = new LinkedBlockingQueue<>();
        PocketUtils.doFetchArtcalUrl(preference.getPocketAuth(), 2, urls::add);
        assertEquals(Arrays.asList("https://a.example/2", "https://a.example/3"), urls.poll(5, TimeUnit.SECONDS));

        preference.setPocketAuth(new Gson().fromJson("{\"access_token\":\"unknown\"}", PocketAuth.class));
        PocketUtils.doFetchArtcalUrl(preference.getPocketAuth(), 2, urls::add);
        // The server records each token it was asked with, in order, which shows the second fetch
        // was sent.
        assertEquals(Arrays.asList("token-1", "unknown"),
                Arrays.asList(server.asked.poll(5, TimeUnit.SECONDS), server.asked.poll(5, TimeUnit.SECONDS)));
        // An unknown token must produce no callback at all, not even an empty list, since that
        // would also land in the queue.
        assertNull(urls.poll(500, TimeUnit.MILLISECONDS));
        server.stop();
    }
}
