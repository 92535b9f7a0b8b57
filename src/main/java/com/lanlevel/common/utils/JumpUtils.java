/*
 * Starts other apps and screens from any Context by building Intents: this app's own store page,
 * mail composers through a chooser, the camera, another installed app's launcher activity and a
 * web page. Every method is static and keeps no state. Most of them add FLAG_ACTIVITY_NEW_TASK so
 * that a Context which is not an Activity can start them. When no handler is found, most of them
 * catch the failure and show a Toast, but toCamera, openApp and openWeb let an
 * ActivityNotFoundException through to the caller.
 */
package com.lanlevel.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.lanlevel.common.R;
import com.lanlevel.common.func.TinyDB;

public class JumpUtils {
    public static final String TAG = "JumpUtils";

    public static void toGooglePlay(Context contextContent) {
        Toast.makeText(contextContent, contextContent.getString(R.string.wait), Toast.LENGTH_SHORT).show();
        String appPackageName = contextContent.getPackageName();
        try {
            Log.d(TAG, "appPackageName is " + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextContent.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextContent.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "e");
            }
        } catch (Exception e) {
            // Any other failure of the first attempt shows the generic exception message instead
            // of falling back to the web page.
            Toast.makeText(contextContent, contextContent.getString(R.string.exception), Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendEmailFeedback(Context contextContent) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the handlers to apps that accept mail messages.
        emailIntent.setType("message/rfc822");
        String[] addresses = {"feedback@app.example"}; // recipients

        emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample App Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            // Wrapping the intent in a chooser lets the user pick a mail app each time. The
            // NEW_TASK flag goes on the chooser, because the chooser is the intent that gets
            // started.
            emailIntent = Intent.createChooser(emailIntent, "Send mail...");
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextContent.startActivity(emailIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(contextContent, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like sendEmailFeedback, but the caller supplies the recipient, subject and body. The
     * single address becomes a one-element EXTRA_EMAIL array.
     */
    public static void sendEmailForwards(Context contextContent, String bodyTxt, String subject, String address) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        String[] addresses = {address}; // recipients

        emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyTxt);

        try {
            emailIntent = Intent.createChooser(emailIntent, "Send mail...");
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextContent.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(contextContent, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a mail to the email address of the current signed-in user.
     * @param contextContent
     */
    public static void sendEmailBackUp(Context contextContent, Resources r) {
        final Intent exportIntent = new Intent(Intent.ACTION_SEND);

        TinyDB tinyDB = new TinyDB(contextContent);

        exportIntent.setType("image/*");
        exportIntent.setType("message/rfc822");
        // The recipient is whatever TinyDB returns for the key user_email, wrapped in a
        // one-element array.
        exportIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{tinyDB.getString("user_email")});
        exportIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{tinyDB.getString("user_email")});
        exportIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{tinyDB.getString("user_email")});
        exportIntent.putExtra(Intent.EXTRA_TEXT, "pin pass word here");
        exportIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");

        // The attachment goes as a Uri of the image, which is what mail apps read.
        int image = R.drawable.common_google_signin_btn_icon_dark;
        exportIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + r.getResourcePackageName(image) + "/" + image));
        exportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser is what gets started, as for the other mails.
        Intent chooser = Intent.createChooser(exportIntent, "Send mail...");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            contextContent.startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(contextContent, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * this is exclusively for camera
     */
    public static void toCamera(Context contextContent) {
        // Starts the image capture screen without asking for a result, so any photo taken is not
        // handed back to the caller.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contextContent.startActivity(cameraIntent);
    }

    public static void openApp(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity. In that case nothing is started and no message is shown.
        Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
        Log.d(TAG, "intent is " + intent);
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
        }
    }

    public static void openWeb(Context context, String url) {
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }


}
