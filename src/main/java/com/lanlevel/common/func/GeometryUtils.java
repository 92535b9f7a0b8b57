/*
 * Plane-geometry helpers on integer screen points. One gives the straight-line distance between
 * two points. The other gives the point at radius r from a center for a clock-style angle.
 */
package com.lanlevel.common.func;

import android.graphics.Point;

public class GeometryUtils {


	/**
	 * Euclidean distance; for example, (0,0) and (3,4) give 5.0.
	 */
	public static float getDistanceFromTwo(Point toPoint,Point currPoint){
		double a = toPoint.x - currPoint.x;
		double b = toPoint.y - currPoint.y;
		return (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
	}

	/**
	 * The angle is in degrees measured clockwise from straight up, with y growing downward. For
	 * example, 0 is above the center, 90 is to the right and 180 is below. Each quadrant is folded
	 * to a 0–90 offset. With center (100,100), r=10 and angle 30: the offset is 60, so x = 100 +
	 * 10·cos60 = 105 and y = 100 − 10·sin60 ≈ 91.34, which gives 91. Angles outside 0–360 match no
	 * branch and give (0,0).
	 */
	public static Point getMinPoint(float r,int realAngle,Point  centerPoint){
		int x=0,y=0;
		if(realAngle>=0 && realAngle<=90){
			realAngle = 90 - realAngle;
			 x = (int) Math.rint(centerPoint.x + r  * Math.cos(Math.toRadians(realAngle)));
			 y = (int) Math.rint(centerPoint.y  - r  * Math.sin(Math.toRadians(realAngle)));
		}
		else if(realAngle>90 && realAngle<=180){
			realAngle = 180 - realAngle;
			x = (int) Math.rint(centerPoint.x + r  * Math.sin(Math.toRadians(realAngle)));
			y = (int) Math.rint(centerPoint.y  + r  * Math.cos(Math.toRadians(realAngle)));
		}else if(realAngle>180 && realAngle<=270){
			realAngle = 270 - realAngle;
			x = (int) Math.rint(centerPoint.x - r  * Math.cos(Math.toRadians(realAngle)));
			y = (int) Math.rint(centerPoint.y  + r  * Math.sin(Math.toRadians(realAngle)));
		}else if(realAngle>270 && realAngle<=360){
			realAngle = 360 - realAngle;
			x = (int) Math.rint(centerPoint.x - r  * Math.sin(Math.toRadians(realAngle)));
			y = (int) Math.rint(centerPoint.y  - r  * Math.cos(Math.toRadians(realAngle)));
		}
		return new Point(x,y);
	}
}
