package app.camera;

import android.view.View;

import app.scanner.ViewIds;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.camera.CameraView;

/**
 * Starts the camera only on grant, while the permission view's visibility is set from the same
 * flag in both cases.
 */
public final class CameraPermissionConsumer<T> implements f.b.r.d {
    @Override
    public void g(Object o) {
        Boolean granted = (Boolean) o;
        if (granted.booleanValue()) {
            // The cached view is cast to GalleroCameraView without a check.
            View v = this.cameraView.findCachedView(ViewIds.galleroCameraView);
            ((GalleroCameraView)v).startCamera();
        }

        CameraView.setPermissionViewVisible(this.cameraView, granted.booleanValue());
    }


    public CameraPermissionConsumer(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;
}
