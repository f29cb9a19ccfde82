/*
 * Passes each camera frame's image bytes and rotation from the frame listener base class to the
 * workflow camera view's static onPictureTaken, after rejecting a null image.
 */
package app.workflow.camera;

import app.camera2.AbstractFrameListener;
import io.gallero.sdk.ui.view.workflow.WorkflowCameraView;
import kotlin.jvm.internal.Intrinsics;

public final class CameraFrameListener extends AbstractFrameListener {
    public final WorkflowCameraView cameraView;

    public CameraFrameListener(WorkflowCameraView workflowCameraView) {
        super();
        cameraView = workflowCameraView;
    }

    @Override
    public void handleFrame(byte[] bArr, int i) {
        Intrinsics.checkNotNullParameter(bArr, "image");
        WorkflowCameraView.onPictureTaken(cameraView, bArr, i);
    }
}
