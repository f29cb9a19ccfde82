/*
 * Copies the checked state of the draraRoBtn toggle onto the view's auto-snapping controller,
 * enabling it when the button is checked and disabling it otherwise.
 */
package app.camera;

import cydanex.mylab.coviself.R;

import io.gallero.sdk.camera.autosnapping.BaseAutoSnappingController;
import io.gallero.sdk.ui.utils.CheckableFrameLayout;
import io.gallero.sdk.ui.view.camera.CameraView;
import io.reactivex.functions.Action;

public final class DraraRoSyncAction implements Action {
    @Override
    public final void run() {
        CameraView view = this.cameraView;
        BaseAutoSnappingController controller = view.cameraController;
        // The cast assumes the view's layout holds draraRoBtn as a CheckableFrameLayout.
        CheckableFrameLayout draraRoButton = (CheckableFrameLayout)view.findViewById(R.id.draraRoBtn);
        controller.setEnabled(draraRoButton.isChecked());
    }


    public DraraRoSyncAction(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public final CameraView cameraView;
}
