package app.idcard.camera;

import app.ui.R;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.idcard.IdCardCameraView;

public final class PermissionGrantedObserver<T> implements Consumer<Boolean> {
  public final IdCardCameraView view;

  @Override
  public final void accept(Boolean granted) {
    boolean cameraPermissionGranted = granted;
    // Only a grant touches the camera view, but both values go to IdCardCameraView.setCameraPermissionVisible. A null
    // Boolean fails on unboxing.
    if (cameraPermissionGranted) {
      ((GalleroCameraView) view.findViewById(R.id.galleroCameraView)).startCamera();
    }
    IdCardCameraView.setCameraPermissionVisible(this.view, cameraPermissionGranted);
  }

  public PermissionGrantedObserver(IdCardCameraView view) {
    this.view= view;
  }

}
