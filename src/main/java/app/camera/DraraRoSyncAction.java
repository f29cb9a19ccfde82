package app.camera;

import app.scanner.ViewIds;

import io.gallero.sdk.camera.autosnapping.BaseAutoSnappingController;
import io.gallero.sdk.ui.utils.CheckableFrameLayout;
import io.gallero.sdk.ui.view.camera.CameraView;

/**
 * Copies the auto-snap button's checked state into the controller's enabled flag, so the button
 * decides whether auto-snapping is on.
 */
public final class DraraRoSyncAction implements f.b.r.a {
    @Override
    public final void run() {
        CameraView view = this.cameraView;
        BaseAutoSnappingController controller = view.cameraController;
        CheckableFrameLayout draraRoButton = (CheckableFrameLayout)view.findCachedView(ViewIds.draraRoBtn);
        controller.enabled = draraRoButton.checked;
    }


    public DraraRoSyncAction(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;
}
