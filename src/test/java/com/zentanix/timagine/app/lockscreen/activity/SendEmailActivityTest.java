/*
 * Robolectric test for the screen that mails the saved PIN or pattern. The send() helper types an
 * address, presses send and unwraps the chooser intent to return the message body. The test writes
 * "Password", "pins" and the stored pattern beforehand to decide which secret the body carries.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SendEmailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks that sending stores the address under "user_email" and starts ACTION_CHOOSER around a
     * mail intent whose first recipient is that address, then returns the mail's EXTRA_TEXT.
     */
    private String send(SendEmailActivity a, String address) {
        ((EditText) a.findViewById(R.id.address)).setText(address);
        assertTrue(a.findViewById(R.id.tv_send).isEnabled());
        a.findViewById(R.id.tv_send).performClick();
        assertEquals(address, new TinyDB(app).getString("user_email"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(address, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sendsThePinOrThePatternToTheStoredAddress() {
        TinyDB db = new TinyDB(app);
        db.putInt("Password", 1);
        db.putListInt("pins", new ArrayList<>(Arrays.asList(9, 0, 4, 2)));
        SendEmailActivity a = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
        // Send stays disabled while the address field is empty.
        assertFalse(a.findViewById(R.id.tv_send).isEnabled());
        // With "Password" set to 1, the body carries the PIN list in its list form.
        assertTrue(send(a, "me@example.org").contains("[9, 0, 4, 2]"));

        db.putInt("Password", 2);
        app.getSharedPreferences("timagine_pattern_confirm", Context.MODE_PRIVATE).edit()
                .putString("timagine_key_pattern_confirm", "[00, 11, 22, 21]").commit();
        a = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
        // The address from the previous send is filled in again on the next launch.
        assertEquals("me@example.org", ((EditText) a.findViewById(R.id.address)).getText().toString());
        // With "Password" set to 2, the pattern is written as dots numbered row * 3 + column + 1,
        // so 00, 11, 22, 21 become ①, ⑤, ⑨, ⑧ after "Start".
        assertTrue(send(a, "you@example.org").contains("Start→①→⑤→⑨→⑧"));
    }
}
