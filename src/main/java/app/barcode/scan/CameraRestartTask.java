/*
 * Runs on the controller's main handler. With focus enabled it requests a picture from the camera
 * view and leaves scheduled set for the picture, finish or stop callback to clear. With focus
 * disabled it just clears scheduled so a later result can post again.
 */
package app.barcode.scan;

import android.os.Build;

public final class CameraRestartTask implements Runnable {
    public final BarcodeScanController controller;


    public CameraRestartTask(BarcodeScanController controller) {
        this.controller = controller;
    }


    @Override
    public final void run() {
        BarcodeScanController controller = this.controller;
        if (controller.focusEnabled) {
            if (controller.listener == null) {
                throw null;
            }
            // On API 24 and above the picture is taken without autofocus, and below that with it.
            if (Build.VERSION.SDK_INT >= 24) {
                controller.cameraView.takePicture(false);
            } else {
                controller.cameraView.takePicture(true);
            }
        } else {
            controller.scheduled.set(false);

        }
    }
}
