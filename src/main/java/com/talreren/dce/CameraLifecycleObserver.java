/*
 * Reacts to the host lifecycle that LifecycleObserverRegistrar attaches it to. On create it
 * attaches a PermissionLifecycleObserver to the enhancer's own camera lifecycle. On stop it
 * forwards the stop to that camera lifecycle. On destroy it tears the camera lifecycle down, drops
 * the enhancer's preview, use-case group and view references, and detaches itself.
 */
package com.talreren.dce;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class CameraLifecycleObserver implements LifecycleEventObserver {
    /**
     * Supplies the enhancer, activity and host lifecycle; PermissionLifecycleObserver reaches them
     * through this field.
     */
    final LifecycleObserverRegistrar registrar;

    CameraLifecycleObserver(LifecycleObserverRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_CREATE)) {
            registrar.enhancer.mCameraLifecycle.getLifecycle().addObserver(new PermissionLifecycleObserver(this));
        } else if (event.equals(Lifecycle.Event.ON_STOP)) {
            registrar.enhancer.mCameraLifecycle.cameraOnStop();
        } else if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            registrar.enhancer.mCameraLifecycle.cameraOnDestroyed();
            registrar.enhancer.mPreview = null;
            registrar.enhancer.mUseCaseGroup = null;
            registrar.enhancer.mCameraView = null;
            // Detaching last stops further host events reaching an enhancer whose references were
            // just cleared.
            registrar.lifecycle.removeObserver(this);
        }

    }
}
