package app.mrz.camera;

import io.reactivex.functions.Consumer;

import cydanex.mylab.coviself.R;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.mrz.MRZCameraView;

/**
 * Starts the Gallero camera view only when granted is true; in both cases the flag is then passed
 * to updatePermissionView.
 */
public final class CameraPermissionConsumer<T> implements Consumer<Object> {
    public final MRZCameraView view;

    @Override
    public void accept(Object value) {
        Boolean granted = (Boolean) value;
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted.booleanValue()) {
            GalleroCameraView galleroCameraView = (GalleroCameraView) view.findViewById(R.id.galleroCameraView);
            galleroCameraView.startCamera();
        }

        view.updatePermissionView(granted);
    }

    public CameraPermissionConsumer(MRZCameraView view) {
        this.view = view;
    }
}
