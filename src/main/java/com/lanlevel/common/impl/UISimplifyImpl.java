/*
 * Keeps widget selection counters in TinyDB and advances them one step per call, wrapping at a
 * count the caller gives. The left and right counters step past each other's current value so the
 * two arcs do not hold the same index. The top counter uses the plain keyed counter under its own
 * key.
 */
package com.lanlevel.common.impl;

import android.content.Context;

import com.lanlevel.common.able.UISimplify;
import com.lanlevel.common.func.TinyDB;

public class UISimplifyImpl implements UISimplify {

	@Override
	public void changeWidgetArcLeft(Context mContext, int widgetNum, String key) {
		TinyDB tinyDB = new TinyDB(mContext);
		int widgetArcLeft = tinyDB.getInt(key, 0);
		widgetArcLeft++;
		if (widgetArcLeft >= widgetNum)
			tinyDB.putInt(key, 0);
		else
			tinyDB.putInt(key, widgetArcLeft);
	}

	@Override
	public int getWidgetByKey(Context mContext, String key) {
		TinyDB tinyDB = new TinyDB(mContext);
		return tinyDB.getInt(key, 0);
	}

	@Override
	public void changeWidgetArcLeft(Context mContext, int widgetNum) {
		TinyDB tinyDB = new TinyDB(mContext);
		int widgetArcLeft = tinyDB.getInt("WidgetArcLeft", 0);
		widgetArcLeft++;
		// Skips the index held by the right arc. With widgetNum 3, left 0 and right 1, left
		// becomes 2, and the next call wraps it to 0.
		if (getWidgetArcRight(mContext) == widgetArcLeft) {
			++widgetArcLeft;
		}
		if (widgetArcLeft >= widgetNum) {
			// On wrap, the left counter takes 0 only if the right arc does not hold it; otherwise
			// it takes 1.
			if (getWidgetArcRight(mContext) == 0) {
				tinyDB.putInt("WidgetArcLeft", 1);
			} else {
				tinyDB.putInt("WidgetArcLeft", 0);
			}
		} else
			tinyDB.putInt("WidgetArcLeft", widgetArcLeft);
	}

	@Override
	public void changeWidgetArcRight(Context mContext, int widgetNum) {
		TinyDB tinyDB = new TinyDB(mContext);
		int widgetArcRight = getWidgetArcRight(mContext);
		widgetArcRight++;
		if (getWidgetArcLeft(mContext) == widgetArcRight) {
			++widgetArcRight;
		}
		if (widgetArcRight >= widgetNum) {
			// Mirrors the left rule: the right counter wraps to 0 unless left holds 0, in which
			// case it takes 1.
			if (getWidgetArcLeft(mContext) == 0) {
				tinyDB.putInt("WidgetArcRight", 1);
			} else {
				tinyDB.putInt("WidgetArcRight", 0);
			}
		} else
			tinyDB.putInt("WidgetArcRight", widgetArcRight);

	}

	@Override
	public void changeWidgetArcTop(Context mContext, int widgetNum) {
		changeWidgetArcLeft(mContext, widgetNum, "WidgetTop");
	}

	@Override
	public int getWidgetArcLeft(Context mContext) {
		return getWidgetByKey(mContext, "WidgetArcLeft");
	}

	@Override
	public int getWidgetArcRight(Context mContext) {
		TinyDB tinyDB = new TinyDB(mContext);
		// An unset right counter reads as 1 while an unset left one reads as 0, so the two start
		// apart.
		return tinyDB.getInt("WidgetArcRight", 1);
	}

	@Override
	public int getWidgetArcTop(Context mContext) {
		return getWidgetByKey(mContext, "WidgetTop");
	}

}
