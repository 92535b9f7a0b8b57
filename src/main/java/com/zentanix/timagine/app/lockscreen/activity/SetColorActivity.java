/*
 * Lets the user preview a color on the ClassicClock and save it as "styleColor" in TinyDB.
 * findView routes every swatch and both buttons to onClick. initVar sets context, which initUI and
 * the color helpers need, so the onCreate calls must keep their order. Swatch clicks only change
 * nowStyleColor and redraw the clock; nothing is stored until confirm.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.protocol.IAction;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.view.BackBar;
import com.zentanix.timagine.app.lockscreen.view.ClassicClock;

public class SetColorActivity extends Activity implements View.OnClickListener {

    public static final String TAG = SetColorActivity.class.getSimpleName();

    /**
     * rootRl receives the current wallpaper as its background in initUI.
     */
    private RelativeLayout rootRl, drawRl;
    private ClassicClock mainClock;
    private LinearLayout innerColorBlock;
    private RelativeLayout pathRedOval, pathOrangeOval, pathYellowOval, pathGreenOval, pathPurpleOval, pathLightBlueOval, pathDarkBlueOval, pathIndigoOval, pathBlackOval, pathWhiteOval;
    private Button confirmBtn, cancelBtn;
    private BackBar backBar;
    /**
     * Application context set in initVar; TinyDB access and color lookups go through it, so it is
     * null until initVar runs.
     */
    Context context;

    /**
     * Color shown on the clock; starts at the same fallback initUI uses and is then replaced by
     * the stored value.
     */
    private int nowStyleColor = Color.parseColor("#d0021b");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_set);
        findView();
        initVar();
        initUI();
    }

    private void findView() {
        rootRl = (RelativeLayout) findViewById(R.id.root_rl);
        drawRl = (RelativeLayout) findViewById(R.id.draw_rl);
        mainClock = (ClassicClock) findViewById(R.id.main_clock);
        innerColorBlock = (LinearLayout) findViewById(R.id.inner_color_block);
        pathRedOval = (RelativeLayout) findViewById(R.id.path_red_oval);
        pathOrangeOval = (RelativeLayout) findViewById(R.id.path_orange_oval);
        pathYellowOval = (RelativeLayout) findViewById(R.id.path_yellow_oval);
        pathGreenOval = (RelativeLayout) findViewById(R.id.path_green_oval);
        pathPurpleOval = (RelativeLayout) findViewById(R.id.path_purple_oval);
        pathLightBlueOval = (RelativeLayout) findViewById(R.id.path_light_blue_oval);
        pathDarkBlueOval = (RelativeLayout) findViewById(R.id.path_dark_blue_oval);
        pathIndigoOval = (RelativeLayout) findViewById(R.id.path_indigo_oval);
        pathBlackOval = (RelativeLayout) findViewById(R.id.path_black_oval);
        pathWhiteOval = (RelativeLayout) findViewById(R.id.path_white_oval);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        backBar = (BackBar) findViewById(R.id.back_bar);

        backBar.setiDo(new IAction.OnBackClickListener() {
            @Override
            public void click() {
                SetColorActivity.this.finish();
            }
        });

        pathRedOval.setOnClickListener(this);
        pathOrangeOval.setOnClickListener(this);
        pathYellowOval.setOnClickListener(this);
        pathGreenOval.setOnClickListener(this);
        pathPurpleOval.setOnClickListener(this);
        pathLightBlueOval.setOnClickListener(this);
        pathDarkBlueOval.setOnClickListener(this);
        pathIndigoOval.setOnClickListener(this);
        pathBlackOval.setOnClickListener(this);
        pathWhiteOval.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void initVar() {
        context = getApplicationContext();
    }

    private void initUI() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // The preview is drawn over the user's system wallpaper rather than a plain background.
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        rootRl.setBackground(wallpaperDrawable);

        // A fresh TinyDB is made for each read and write; the default applies only when
        // "styleColor" has never been written.
        nowStyleColor = new TinyDB(context).getInt("styleColor", Color.parseColor("#d0021b"));

        mainClock.setStyleColor(nowStyleColor);

        backBar.setTitle(getString(R.string.watch_face_color));
    }

    private void setColor2DB(int color) {
        // Only path that persists a color and is called from confirm alone, so a swatch choice
        // followed by cancel or back leaves the stored color unchanged.
        new TinyDB(context).putInt("styleColor", color);
    }

    private int getColorFromRes(int colorid) {
        // Resolves the resource id to a packed ARGB int, the same form stored under "styleColor".
        return context.getResources().getColor(colorid);
    }

    @Override
    public void onClick(View v) {
        // Swatch ids set nowStyleColor and reach the redraw below; cancel and confirm call finish,
        // but the redraw still runs because finish only schedules the close.
        switch (v.getId()) {
            case R.id.path_red_oval:
                nowStyleColor = getColorFromRes(R.color.clock_red);
                break;
            case R.id.path_orange_oval:
                nowStyleColor = getColorFromRes(R.color.clock_orange);
                break;
            case R.id.path_yellow_oval:
                nowStyleColor = getColorFromRes(R.color.clock_yellow);
                break;
            case R.id.path_green_oval:
                nowStyleColor = getColorFromRes(R.color.clock_green);
                break;
            case R.id.path_purple_oval:
                nowStyleColor = getColorFromRes(R.color.clock_purple);
                break;
            case R.id.path_light_blue_oval:
                nowStyleColor = getColorFromRes(R.color.clock_light_blue);
                break;
            case R.id.path_dark_blue_oval:
                nowStyleColor = getColorFromRes(R.color.clock_dark_blue);
                break;
            case R.id.path_indigo_oval:
                nowStyleColor = getColorFromRes(R.color.clock_indigo);
                break;
            case R.id.path_black_oval:
                nowStyleColor = getColorFromRes(R.color.clock_black);
                break;
            case R.id.path_white_oval:
                nowStyleColor = getColorFromRes(R.color.clock_white);
                break;
            case R.id.cancel_btn:
                finish();
                // The toast uses the application context, so it still shows after finish has been
                // called.
                Toast.makeText(context, getString(R.string.set_color_canceled), Toast.LENGTH_LONG).show();
                break;
            case R.id.confirm_btn:
                // The color is saved before finish, so it is stored by the time the screen closes.
                setColor2DB(nowStyleColor);
                finish();
                Toast.makeText(context, getString(R.string.set_color_finished), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        // Runs for every click, including ids that fall to default; invalidate asks the clock to
        // redraw with the new color.
        mainClock.setStyleColor(nowStyleColor);
        mainClock.invalidate();
    }
}
