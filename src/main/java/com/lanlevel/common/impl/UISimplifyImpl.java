package com.lanlevel.common.impl;

import android.content.Context;

import com.lanlevel.common.able.UISimplify;
import com.lanlevel.common.func.TinyDB;

public class UISimplifyImpl implements UISimplify {

	@Override
	public void changeWidgetArcLeft(Context mContext, int widgetNum, String key) {
		TinyDB tinyDB = new TinyDB(mContext);
		int WidgetArcLeft = tinyDB.getInt(key, 0);
		WidgetArcLeft++;
		if (WidgetArcLeft >= widgetNum)
			tinyDB.putInt(key, 0);
		else
			tinyDB.putInt(key, WidgetArcLeft);
	}

	@Override
	public int getWidgetByKey(Context mContext, String key) {
		TinyDB tinyDB = new TinyDB(mContext);
		return tinyDB.getInt(key, 0);
	}

	@Override
	public void changeWidgetArcLeft(Context mContext, int widgetNum) {
		TinyDB tinyDB = new TinyDB(mContext);
		int WidgetArcLeft = tinyDB.getInt("WidgetArcLeft", 0);
		WidgetArcLeft++;
		if (getWidgetArcRight(mContext) == WidgetArcLeft) {
			++WidgetArcLeft;
		}
		if (WidgetArcLeft >= widgetNum) {
			if (getWidgetArcRight(mContext) == 0) {
				tinyDB.putInt("WidgetArcLeft", 1);
			} else {
				tinyDB.putInt("WidgetArcLeft", 0);
			}
		} else
			tinyDB.putInt("WidgetArcLeft", WidgetArcLeft);
	}

	@Override
	public void changeWidgetArcRight(Context mContext, int widgetNum) {
		TinyDB tinyDB = new TinyDB(mContext);
		int WidgetArcRight = getWidgetArcRight(mContext);
		WidgetArcRight++;
		if (getWidgetArcLeft(mContext) == WidgetArcRight) {
			++WidgetArcRight;
		}
		if (WidgetArcRight >= widgetNum) {
			if (getWidgetArcLeft(mContext) == 0) {
				tinyDB.putInt("WidgetArcRight", 1);
			} else {
				tinyDB.putInt("WidgetArcRight", 0);
			}
		} else
			tinyDB.putInt("WidgetArcRight", WidgetArcRight);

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
		return tinyDB.getInt("WidgetArcRight", 1);
	}

	@Override
	public int getWidgetArcTop(Context mContext) {
		return getWidgetByKey(mContext, "WidgetTop");
	}

}
