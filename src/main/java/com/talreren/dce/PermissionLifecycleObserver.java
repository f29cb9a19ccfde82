package com.talreren.dce;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the enhancer's camera lifecycle: on every start it asks the enhancer to request
 * permissions for the registrar's activity, and on destroy it removes itself from that same
 * lifecycle, the one CameraLifecycleObserver attached it to.
 */
class PermissionLifecycleObserver implements LifecycleEventObserver {
    private final CameraLifecycleObserver cameraObserver;

    PermissionLifecycleObserver(CameraLifecycleObserver cameraObserver) {
        this.cameraObserver = cameraObserver;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (event.equals(Lifecycle.Event.ON_START)) {
            cameraObserver.registrar.enhancer.requestPermissions(cameraObserver.registrar.activity);
        } else if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            Lifecycle lifecycle = cameraObserver.registrar.enhancer.mCameraLifecycle.getLifecycle();
            lifecycle.removeObserver(this);
        }
    }
}
