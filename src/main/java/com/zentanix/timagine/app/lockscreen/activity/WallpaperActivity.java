/*
 * Lets the user choose the lock screen wallpaper: either the system one or an image from the
 * gallery, kept as a file path in UserPreference, where an empty path means the system wallpaper.
 * Two rows act as radio buttons, and setRadioState redraws them from the stored path at start and
 * after the system row is picked. Picking an image checks READ_EXTERNAL_STORAGE and opens the
 * image picker. onActivityResult then turns the returned URI into a file path through MediaStore
 * before saving it.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlevel.common.protocol.IAction;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;
import com.zentanix.timagine.app.lockscreen.view.BackBar;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "WallpaperActivity";
    private BackBar backBar;
    private RelativeLayout systemWallpaperRl;
    private ImageView sysIv;
    private RelativeLayout chooseRl;
    private ImageView chooseIv;

    Context context;
    UserPreference userPreference;
    /**
     * Request code for the storage permission dialog, kept apart from SELECT_PHOTO (100).
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        findView();
        setAction();
        // context and userPreference are set here, before any click on the rows can arrive.
        initLogicAndUI();
    }

    private void findView() {
        backBar = (BackBar) findViewById(R.id.back_bar);
        systemWallpaperRl = (RelativeLayout) findViewById(R.id.system_wallpaper_rl);
        sysIv = (ImageView) findViewById(R.id.sys_iv);
        chooseRl = (RelativeLayout) findViewById(R.id.choose_rl);
        chooseIv = (ImageView) findViewById(R.id.choose_iv);
    }

    private void setAction() {
        backBar.setiDo(new IAction.OnBackClickListener() {
            @Override
            public void click() {
                WallpaperActivity.this.finish();
            }
        });
        systemWallpaperRl.setOnClickListener(this);
        chooseRl.setOnClickListener(this);
    }

    private void initLogicAndUI() {
        context = getApplicationContext();
        backBar.setTitle(getString(R.string.set_wallpaper));
        userPreference = new UserPreference(context);
        setRadioState();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_wallpaper_rl:
                // An empty path stands for the system wallpaper, so setRadioState then marks the
                // system row.
                userPreference.setLockWallpaperPath("");
                setRadioState();
                break;
            case R.id.choose_rl:

                // Without the permission this tap only shows the system request; the picker is not
                // opened.
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    // The picked image comes back in onActivityResult under SELECT_PHOTO.
                    startActivityForResult(photoPickerIntent, SELECT_PHOTO);

                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    public void setRadioState() {
        String s = userPreference.getLockWallpaperPath();
        // No stored image path selects the system radio button.
        if (s == null || s.length() == 0) {
            sysIv.setImageResource(R.drawable.radio_on);
            chooseIv.setImageResource(R.drawable.radio_off);
        } else {
            sysIv.setImageResource(R.drawable.radio_off);
            chooseIv.setImageResource(R.drawable.radio_on);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_PHOTO) {
            // Only the presence of data is checked, not resultCode; a pick that returns no data
            // changes nothing.
            if (data!=null){
                Uri selectedImageUri = data.getData();
                // The path is resolved through the MediaStore DATA column. If the URI has no such
                // row, the method returns null and the stored wallpaper is left unchanged.
                String s = getRealPathFromURI(selectedImageUri);
                Log.d(TAG, "selectedImageUri is " + selectedImageUri + "  s is " + s);

                if (s != null) {
                    userPreference.setLockWallpaperPath(s);
                    sysIv.setImageResource(R.drawable.radio_off);
                    chooseIv.setImageResource(R.drawable.radio_on);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor to the activity to manage, so it is not closed here.
        Cursor cursor = managedQuery(contentUri, proj, null,
                null, null);
        if (cursor == null) return null;
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        // Null when the DATA column is absent or the query returned no rows; otherwise the first
        // row's path.
        return column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
    }

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int SELECT_PHOTO = 100;

}
