/*
 * Turns a tap on the background into a hit on one of three points placed around its center, or on
 * the center itself, and reports each hit to the TapView. For the three outer points it also
 * advances a stored widget counter through UISimplifyImpl. The isMoto flag, set through setIsMoto,
 * only changes how many values the top counter cycles through. A center hit also loads forecast
 * entries from InfoUtilsImpl, which are only logged.
 */
package com.lanlevel.common.impl;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.lanlevel.common.able.UISimplify;
import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.bean.WeatherInfo;
import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.presenter.TapPresenter;
import com.lanlevel.common.pview.TapView;

import java.util.ArrayList;
import java.util.List;

public class TapPresenterCompl implements TapPresenter {

	TapView tapView;
	public static String TAG = TapPresenterCompl.class.getSimpleName();
	/**
	 * Sets the top counter's range in doTap: two values when true, one when false.
	 */
	boolean isMoto;

	public TapPresenterCompl(TapView tapView) {
		super();
		this.tapView = tapView;
	}

	@Override
	public void doTap(Context mContext, int bgHeight, int bgWidth, int x, int y) {

		// The radius scales with the background height. For bgHeight 400 it is 174.8, and the
		// center sits at (bgWidth/2, 200).
		float radius = (float) (0.437 * bgHeight);

		Point centerPoint = new Point(bgWidth / 2, bgHeight / 2);
		Point tapPoint = new Point(x, y);
		Point clickp1, clickp2, clickp3;

		// All three points come from the same radius and center and differ only in the angle
		// argument: 215, 145 and 0.
		clickp1 = GeometryUtils.getMinPoint(radius, 215, centerPoint);
		clickp2 = GeometryUtils.getMinPoint(radius, 145, centerPoint);
		clickp3 = GeometryUtils.getMinPoint(radius, 0, centerPoint);
		Log.d("Touch", "p1 is " + clickp1.toString());
		Log.d("Touch", "p2 is " + clickp2.toString());
		Log.d("Touch", "p3 is " + clickp3.toString());
		float p1dis = GeometryUtils.getDistanceFromTwo(tapPoint, clickp1);
		float p2dis = GeometryUtils.getDistanceFromTwo(tapPoint, clickp2);
		float p3dis = GeometryUtils.getDistanceFromTwo(tapPoint, clickp3);

		Log.d("Touch", "p1dis is " + p1dis);
		Log.d("Touch", "p2dis is " + p2dis);
		Log.d("Touch", "p3dis is " + p3dis);

		// The four hit tests below are independent, each with a 50 unit reach, so a tap near more
		// than one point fires every matching result in this order.
		if (p1dis <= 50) {
			Log.d("Touch", "click left");
			UISimplify simplify = new UISimplifyImpl();
			simplify.changeWidgetArcLeft(mContext, 3);
			tapView.onTapResult(TapView.LEFT);
		}
		if (p2dis <= 50) {
			Log.d("Touch", "click right");
			UISimplify simplify = new UISimplifyImpl();
			simplify.changeWidgetArcRight(mContext, 3);
			tapView.onTapResult(TapView.RIGHT);
		}
		if (p3dis <= 50) {
			UISimplify simplify = new UISimplifyImpl();
			// With widgetNum 1 the top counter always wraps back to 0; with 2 it alternates
			// between 0 and 1.
			if (isMoto()) {
				simplify.changeWidgetArcTop(mContext, 2);
			} else {
				simplify.changeWidgetArcTop(mContext, 1);
			}
			tapView.onTapResult(TapView.TOP);
		}

		// A center hit changes no counter and only logs the forecast list before reporting CENTER.
		if (GeometryUtils.getDistanceFromTwo(tapPoint, centerPoint) <= 50) {
			Log.d(TAG, "Center tapped ");
			InfoUtilsImpl infoUtilsImpl = new InfoUtilsImpl();
			List<FeatureWeather> featureWeathers = infoUtilsImpl
					.getFeatureWeathers(mContext);
			for (FeatureWeather tmp : featureWeathers) {
				Log.d(TAG, "tmp is " + tmp.toString());
			}
			tapView.onTapResult(TapView.CENTER);
		}
	}

	@Override
	public void setIsMoto(boolean isMoto) {
		this.isMoto = isMoto;
	}

	public boolean isMoto() {
		return isMoto;
	}

	@Override
	public void doTap(Context mContext, int bgHeight, int bgWidth, int x,
			int y, WeatherInfo info, ArrayList<FEvent> events) {
	}
}
