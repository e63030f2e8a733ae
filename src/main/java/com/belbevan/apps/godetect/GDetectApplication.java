package com.belbevan.apps.godetect;

import android.app.Application;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application: holds the executor that the repositories share for their background work.
 */
public class GDetectApplication extends Application {

    public Executor executor = Executors.newSingleThreadExecutor();
}
