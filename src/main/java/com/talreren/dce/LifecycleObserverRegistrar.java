/*
 * A Runnable that, when run, attaches a CameraLifecycleObserver to the given lifecycle and carries
 * the enhancer and activity that observer needs.
 */
package com.talreren.dce;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public class LifecycleObserverRegistrar implements Runnable {
    final CameraEnhancer enhancer;
    final Activity activity;
    final Lifecycle lifecycle;

    public LifecycleObserverRegistrar(CameraEnhancer enhancer, Lifecycle lifecycle, Activity activity) {
        this.enhancer = enhancer;
        this.lifecycle = lifecycle;
        this.activity = activity;
    }

    @Override
    public void run() {
        lifecycle.addObserver(new CameraLifecycleObserver(this));
    }
}
