/*
 * Callback given the new preview width and height together with the preview mode.
 */
package app.camera2;

import io.gallero.sdk.camera.CameraPreviewMode;

@FunctionalInterface
public interface PreviewSizeListener
{
    void onSizeChanged(int width, int height, CameraPreviewMode cameraOrientation);
}
