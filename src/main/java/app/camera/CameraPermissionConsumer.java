/*
 * Reacts to a camera permission result. When the emitted Boolean is true, it starts the
 * GalleroCameraView found under the given CameraView. In either case it then passes the result to
 * CameraView.updatePermissionView.
 */
package app.camera;

import android.view.View;

import cydanex.mylab.coviself.R;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.camera.CameraView;
import io.reactivex.functions.Consumer;

public final class CameraPermissionConsumer<T> implements Consumer<Object> {
    @Override
    public void accept(Object o) {
        // The item must be a non-null Boolean, or the cast or unboxing fails.
        Boolean granted = (Boolean) o;
        if (granted.booleanValue()) {
            // The cached view is cast to GalleroCameraView without a check.
            View v = this.cameraView.findViewById(R.id.galleroCameraView);
            ((GalleroCameraView)v).startCamera();
        }

        // Runs after the start attempt, so a granted result has already started the camera when
        // the permission view updates.
        CameraView.updatePermissionView(this.cameraView, granted.booleanValue());
    }


    public CameraPermissionConsumer(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;
}
