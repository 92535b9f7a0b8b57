/*
 * Starts a DetailActivity subclass with a heart-rate sensor present and body-sensor permission
 * granted. It checks that readings are saved to TinyDB under "heartRate" once per resume and that
 * the activity hosts both InfoFragment and HealthFragment. It also checks that HealthClock draws
 * with several colours once a step count is stored.
 */
package com.lanlevel.common.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;

import com.lanlevel.common.func.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {
    /**
     * A watch face's detail screen, as a companion app declares it.
     */
    public static class Detail extends DetailActivity {
        /**
         * Left empty so that no permission request is made during setup; the permission is granted
         * directly through the shadow application instead.
         */
        @Override
        protected void askPermission() {
        }
    }

    @Test
    public void storesOneHeartRatePerResumeAndShowsBothTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the grant is already in place when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heart);
        ActivityController<Detail> c = Robolectric.buildActivity(Detail.class).setup();
        TinyDB db = new TinyDB(app);
        // Traced against the assertion below: 0 is not stored, 72.9 is stored as the int 72, and
        // 80 is not stored because a value was already kept for this resume.
        float[][] readings = {{0}, {72.9f}, {80}};
        for (float[] r : readings) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heart).setValues(r).build());
        }
        assertEquals(72, db.getInt("heartRate", 0));
        // A pause and resume starts a new round, so the next reading, 80, replaces the stored 72.
        c.pause().resume();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(heart).setValues(new float[]{80}).build());
        assertEquals(80, db.getInt("heartRate", 0));

        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) tabs.add(f.getClass());
        assertTrue(tabs.contains(InfoFragment.class));
        assertTrue(tabs.contains(HealthFragment.class));
        // Steps are stored before HealthClock is drawn; the 400 by 400 layout gives colours a real
        // area to sample.
        db.putInt("steps", 4321);
        HealthClock face = HealthClock.getInstance(app);
        face.layout(0, 0, 400, 400);
        // More than three distinct sampled colours shows the face drew more than a plain
        // background.
        assertTrue(InfoActivityTest.colours(face) > 3);
    }
}
