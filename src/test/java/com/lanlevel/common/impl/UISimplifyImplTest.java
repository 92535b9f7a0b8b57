/*
 * Drives the arc-widget choices in UISimplifyImpl and the two tap presenters, with a TapView that
 * records what each tap reports. The first test steps the left, right and top widget indexes and
 * checks where they wrap. The second taps at points from GeometryUtils.getMinPoint around the
 * centre of a 400×400 face. It then checks the recorded type codes, the event title and the widget
 * index left behind.
 */
package com.lanlevel.common.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Point;

import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.pview.TapView;
import com.zentanix.timagine.app.lockscreen.impl.TapPresenterDcCompl;
import com.zentanix.timagine.app.lockscreen.view.DailyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UISimplifyImplTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records what each tap reports.
     */
    static class Taps implements TapView {
        final List<Object> results = new ArrayList<>();

        public void onTapResult(int type) {
            results.add(type);
        }

        public void onTapTimerResult(Point leftTop, int iconSize) {
        }

        public void onTapActivityResult(FEvent event) {
            results.add(event.getTitle());
        }
    }

    @Test
    public void sideWidgetsCycleAroundEachOther() {
        UISimplifyImpl ui = new UISimplifyImpl();
        assertEquals(0, ui.getWidgetArcLeft(app));
        assertEquals(1, ui.getWidgetArcRight(app));
        // Left starts at 0 and right at 1. With three choices each change skips the other side's
        // index, so left goes 0→2→0 and right goes 1→2→1.
        ui.changeWidgetArcLeft(app, 3);
        assertEquals(2, ui.getWidgetArcLeft(app));
        ui.changeWidgetArcLeft(app, 3);
        assertEquals(0, ui.getWidgetArcLeft(app));
        ui.changeWidgetArcRight(app, 3);
        assertEquals(2, ui.getWidgetArcRight(app));
        ui.changeWidgetArcRight(app, 3);
        assertEquals(1, ui.getWidgetArcRight(app));
        // With two choices, two changes bring top back to 0.
        ui.changeWidgetArcTop(app, 2);
        ui.changeWidgetArcTop(app, 2);
        assertEquals(0, ui.getWidgetArcTop(app));
    }

    @Test
    public void tapsReportTheTouchedWidget() {
        Taps taps = new Taps();
        TapPresenterCompl presenter = new TapPresenterCompl(taps);
        Point center = new Point(200, 200);
        // A point 0.437 of the width, 174.8 px, out from the centre at angle argument 215; the tap
        // there is expected to report 1.
        Point left = GeometryUtils.getMinPoint((float) (0.437 * 400), 215, center);
        presenter.doTap(app, 400, 400, left.x, left.y);
        // Five pixels below the centre reports 0, and the corner tap at (5, 395) reports nothing,
        // giving [1, 0].
        presenter.doTap(app, 400, 400, 200, 205);
        presenter.doTap(app, 400, 400, 5, 395);
        assertEquals(Arrays.<Object>asList(1, 0), taps.results);
        // Read through a new instance, the left index is expected to be 2 after these taps.
        assertEquals(2, new UISimplifyImpl().getWidgetArcLeft(app));

        taps.results.clear();
        // An event three hours ahead is turned into a DailyCenter angle and then into a point
        // 0.435 of the width from the centre.
        Date at = new Date(System.currentTimeMillis() + 3 * 3600000L);
        float angle = DailyCenter.getAngleFromMyTime(com.lanlevel.common.func.MyTime.formatDate(at));
        Point event = GeometryUtils.getMinPoint((float) (0.435 * 400), (int) angle, center);
        TapPresenterDcCompl daily = new TapPresenterDcCompl(taps);
        ArrayList<FEvent> events = new ArrayList<>(Arrays.asList(new FEvent("review", at, at)));
        daily.doTap(app, 400, 400, event.x, event.y, null, events);
        // A tap at the exact centre is expected to report DEFULT_CLOCK after the event's title.
        daily.doTap(app, 400, 400, 200, 200, null, events);
        assertEquals(Arrays.<Object>asList("review", TapPresenterDcCompl.DEFULT_CLOCK), taps.results);
    }
}
