/*
 * Round-trips values through TinyDB and UserPreference on the Robolectric application. It covers
 * getters on absent keys, string and int lists with awkward content, and UserPreference defaults.
 * The Pocket auth value is written as JSON, read back as an object, written again and read once
 * more.
 */
package com.lanlevel.common.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanlevel.common.pocket.PocketAuth;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TinyDBTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsRoundTripExactlyAndMissingKeysReadEmpty() {
        TinyDB db = new TinyDB(app);
        assertTrue(db.getListString("none").isEmpty());
        assertTrue(db.getListInt("none").isEmpty());
        assertEquals("", db.getString("none"));
        // Entries hold commas, quotes, JSON text and an empty string; each must come back
        // unchanged and in order.
        ArrayList<String> tricky = new ArrayList<>(Arrays.asList("a,b", "say \"hi\"", "{\"appname\":\"x\"}", "", "a‚‗‚b"));
        db.putListString("k", tricky);
        // The read goes through a fresh TinyDB instance, not the one that wrote the list.
        assertEquals(tricky, new TinyDB(app).getListString("k"));
        // Duplicates and a negative value must survive in their order.
        db.putListInt("n", new ArrayList<>(Arrays.asList(3, 1, 3, -2)));
        assertEquals(Arrays.asList(3, 1, 3, -2), new TinyDB(app).getListInt("n"));
    }

    @Test
    public void userPreferenceDefaultsAndPocketAuthRoundTrip() {
        UserPreference up = new UserPreference(app);
        assertTrue(up.isXlandable());
        assertEquals(0, up.getPWType());
        assertTrue(up.getFilterAppPkgs().isEmpty());
        up.setPocketAuth("{\"access_token\":\"t-1\"}");
        PocketAuth auth = up.getPocketAuth();
        up.setPocketAuth(auth);
        assertEquals("t-1", up.getPocketAuth().getAccess_token());
    }
}
