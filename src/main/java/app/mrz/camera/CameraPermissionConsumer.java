package app.mrz.camera;

import app.camera.ids.CameraViewIds;

import f0.h.b.f_2;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.mrz.MRZCameraView;

/**
 * Starts the Gallero camera view only when granted is true; in both cases the flag is then passed
 * to setPermissionViewVisible.
 */
public final class CameraPermissionConsumer<T> implements f.b.r.d {
    public final MRZCameraView view;

    @Override
    public void g(Object value) {
        Boolean granted = (Boolean) value;
        f_2.d(granted, "granted");
        if (granted.booleanValue()) {
            GalleroCameraView galleroCameraView = (GalleroCameraView) view.findView(CameraViewIds.galleroCameraView);
            galleroCameraView.startCamera();
        }

        view.setPermissionViewVisible(granted);
    }

    public CameraPermissionConsumer(MRZCameraView view) {
        this.view = view;
    }
}
