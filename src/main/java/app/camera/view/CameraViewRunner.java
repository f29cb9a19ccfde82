/*
 * A Runnable that holds a CameraView2 in a public field.
 */
package app.camera.view;

public final class CameraViewRunner implements Runnable {
    @Override
    public void run() {
    }

    public CameraView2 cameraView;
}
