/*
 * Fragment that shows the shared HealthClock view inside draw_rl of the info layout. HealthClock
 * is a single instance, and a view that still has a parent cannot be added again. So onCreateView
 * first detaches the clock from wherever it sits; without this step, recreating the fragment would
 * throw on addView.
 */
package com.lanlevel.common.superclass;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanlevel.common.R;

public class HealthFragment extends Fragment {
    public static String TAG = "HealthFragment";

    private Context context;

    private RelativeLayout draw_rl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View infoView = inflater.inflate(R.layout.activity_info, container, false);

        draw_rl = (RelativeLayout)infoView.findViewById(R.id.draw_rl);
        if (HealthClock.getInstance(context).getParent() != null) {
            ((ViewGroup) HealthClock.getInstance(context).getParent()).removeView(HealthClock.getInstance(context));
        }
        draw_rl.addView(HealthClock.getInstance(context));

        return infoView;
    }

}
