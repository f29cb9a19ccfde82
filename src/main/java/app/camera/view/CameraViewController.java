/*
 * Operations a camera view offers its controller: taking a picture, cancelling focus, and
 * registering a frame handler plus callbacks for camera state, capture completion and picture
 * frames.
 */
package app.camera.view;

import app.camera2.Finishable;
import app.camera2.FrameListener;
import app.camera2.FrameProcessor;
import app.camera2.Lifecycle2;

public interface CameraViewController {
    void takePicture(boolean autoFocus);
    void cancelFocus();
    void setFrameHandler(FrameProcessor frameHandler);
    void setCameraStateCallback(Lifecycle2 cameraStateCallback);
    void setTakePictureCallback(Finishable cameraTakePictureCallback);
    void setPictureCallback(FrameListener pictureCallback);
}
