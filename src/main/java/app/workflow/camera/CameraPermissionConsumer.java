/*
 * Reacts to a camera-permission result. When permission is granted, it finds the camera view child
 * by its id and starts the camera. In either case it passes the flag on so the view can update its
 * permission display.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView;

import cydanex.mylab.coviself.R;
import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionConsumer<T> implements Consumer<Boolean> {
    public final WorkflowCameraView cameraView;

    public CameraPermissionConsumer(WorkflowCameraView workflowCameraView) {
        this.cameraView = workflowCameraView;
    }

    @Override
    public void accept(Boolean granted) {
        // A null Boolean fails this check before it would be unboxed below.
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted.booleanValue()) {
            ((GalleroCameraView) this.cameraView.findViewById(R.id.galleroCameraView)).startCamera();
        }
        WorkflowCameraView.updatePermissionView(this.cameraView, granted.booleanValue());
    }
}
