/*
 * Detects shakes from the device accelerometer and forwards every reading to one registered
 * AccelerometerListener, all through static state. isSupported stores the context and caches
 * whether an accelerometer exists. startListening uses that stored context, so isSupported must
 * have been called first with a non-null context. The shared sensorEventListener compares each
 * reading with the previous one and reports a shake when the change passes threshold and the quiet
 * interval has elapsed, then passes the raw values on. stopListening unregisters it and clears the
 * running flag.
 */
package com.lantelix.keyboard.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class AccelerometerManager {

    /**
     * Shake detection configuration
     */
    public static float threshold = 15.0f;
    /**
     * Minimum gap in milliseconds between two reported shakes; it is compared against nanosecond
     * event timestamps.
     */
    public static int intervall = 200;
    public static AccelerometerListener listenerr;
    private static Sensor sensor;
    private static SensorManager sensorManager = null;
    private static boolean running = false;
    /**
     * Stays null until an isSupported call with a context works out the answer; later calls return
     * the cached value without checking the new context's sensors.
     */
    private static Boolean supported = null;

    private static Context aContext;


    /**
     * Takes ints, so a threshold set here is always a whole number of m/s² even though the field
     * is a float.
     */
    public static void configure(int threshold, int intervall) {
        AccelerometerManager.threshold = threshold;
        AccelerometerManager.intervall = intervall;
    }

    public static boolean isListening() {
        return running;
    }

    public static boolean isSupported(Context context) {
        aContext = context;
        if (supported == null) {
            if (aContext != null) {
                try {

                    sensorManager = (SensorManager) aContext
                            .getSystemService(Context.SENSOR_SERVICE);
                    List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                    supported = sensors.size() > 0;

                } catch (Exception e) {
                  e.printStackTrace();
                }
            } else {
                try {
                    supported = Boolean.FALSE;
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        }
        return supported;
    }

    public static void startListening(
            AccelerometerListener accelerometerListener) {
        sensorManager = (SensorManager) aContext
                .getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0) {
            try {
                sensor = sensors.get(0);
                // registerListener returns false when registration fails, which leaves isListening
                // false.
                running = sensorManager.registerListener(
                        sensorEventListener, sensor,
                        SensorManager.SENSOR_DELAY_GAME);
                listenerr = accelerometerListener;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void stopListening() {
        // Cleared before unregistering, so isListening reads false even if unregistering throws.
        running = false;
        try {
            if (sensorManager != null
                    && sensorEventListener != null) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        } catch (Exception e) {

        }
    }

    private static SensorEventListener sensorEventListener = new SensorEventListener() {


        // Previous reading and timestamps, kept between callbacks; an mLastUpdate of 0 means no
        // baseline has been taken yet.
        private float mLastX;
        private float mLastY;
        private float mLastZ;

        private float mX, mY, mZ;
        private float mForce;

        private long mLastUpdate;
        private long mLastAccTime;

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {
            long mTimeToUpdate;
            long mTimeDiff;


            mTimeToUpdate = event.timestamp;
            mX = event.values[0];
            mY = event.values[1];
            mZ = event.values[2];

            // The first reading only sets the baseline; it cannot produce a shake, but it is still
            // passed to onAccelerationChanged below.
            if (mLastUpdate == 0) {
                try {
                    mLastUpdate = mTimeToUpdate;
                    mLastAccTime = mTimeToUpdate;

                    mLastX = mX;
                    mLastY = mY;
                    mLastZ = mZ;
                } catch (Exception e) {
                      e.printStackTrace();
                }
            } else {
                try {
                    mTimeDiff = mTimeToUpdate - mLastUpdate;
                    if (mTimeDiff > 0) {
                       try {
                        // Force is the change in the summed axes: a previous reading of (0, 0,
                        // 9.8) and a current one of (10, 5, 10) give |25 - 9.8| = 15.2, which is
                        // above the default threshold of 15.
                        mForce = Math.abs(mX + mY + mZ - mLastX - mLastY
                                - mLastZ);
                        if (Float.compare(mForce, threshold) > 0) {
                            try {
                                // intervall is in milliseconds, event timestamps in nanoseconds.
                                if ((mTimeToUpdate - mLastAccTime) >= intervall * 1000000L) {
                                    try {
                                        listenerr.onShake(mForce);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Any over-threshold reading restarts the quiet period, even one
                                // suppressed by the interval check. Continuous shaking with
                                // readings closer together than intervall therefore reports only
                                // the first shake.
                                mLastAccTime = mTimeToUpdate;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The baseline moves on with every reading, so force measures the change
                        // since the last event, not since the last shake.
                        mLastX = mX;
                        mLastY = mY;
                        mLastZ = mZ;
                        mLastUpdate = mTimeToUpdate;
                    } catch (Exception e) {
                           e.printStackTrace();
                       }
                    }
                } catch (Exception e) {
                       e.printStackTrace();
                }
            }
            listenerr.onAccelerationChanged(mX, mY, mZ);
        }
    };


}
