/*
 * Sets up Fresco and the shared AdManager once when the app process starts, before any activity
 * runs.
 */
package com.bralerix.stephealth;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import ads.AdManager;

public class StepApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        AdManager.getInstance().init(this);
    }
}
