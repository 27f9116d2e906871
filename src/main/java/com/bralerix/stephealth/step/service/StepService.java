/*
 * Runs as a sticky service that listens to the step detector sensor and adds each event's steps to
 * the count stored under today's date in DataCache. Clients bind, get the service through
 * LocalBinder and register a StepCountListener, which is given the new total after each sensor
 * event. On a device without a step detector nothing is registered and the count never changes.
 * The listener is dropped when all clients have unbound.
 */
package com.bralerix.stephealth.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import data.DataCache;
import listener.StepCountListener;
import util.DateFormatter;

/**
 * Counts the step detector's steps into today's count (DataCache key yyyy年M月d日) and tells the listener.
 */
public class StepService extends Service implements SensorEventListener {
    public final LocalBinder binder = new LocalBinder();
    public StepCountListener stepListener;
    public DataCache dataCache;
    public SensorManager sensorManager;

    public class LocalBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataCache = new DataCache(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (detector != null) {
            sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, so counting
        // resumes.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The last client is gone: its listener must not outlive its views.
        stepListener = null;
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }

    public void setStepListener(StepCountListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The key is rebuilt for each event, so steps after midnight go to the new day's entry.
        String date = DateFormatter.format("yyyy年M月d日", System.currentTimeMillis());
        // The stored count must be an Integer for the cast; event.values[0] is the number of steps
        // the event reports, which is 1.0 for the step detector.
        int steps = (int) dataCache.get(date, 0) + (int) event.values[0];
        dataCache.put(date, steps);
        if (stepListener != null) {
            stepListener.onStepCountChanged(steps);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
