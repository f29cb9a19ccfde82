/*
 * RxJava consumer that receives a camera-permission Boolean. When it is true, it starts the
 * embedded camera widget. In both cases it passes the flag on to the wrapped view's permission
 * display.
 */
package app.hic.camera;

import app.R;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionConsumer<T> implements Consumer {
    public final HealthInsuranceCardCameraView view;

    @Override
    public void accept(Object o) {
        Boolean granted = (Boolean)o;
        // A null emission fails at this check instead of at the unboxing in the test below.
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted) {
            GalleroCameraView cameraView = (GalleroCameraView)this.view.findViewById(R.id.galleroCameraView);
            cameraView.startCamera();
        }

        this.view.updatePermissionView(this.view, granted);
    }

    public CameraPermissionConsumer(HealthInsuranceCardCameraView view) {
        super();
        this.view = view;
    }
}
