/*
 * Receives each camera-permission value from the presenter's switchMap chain. When the value is
 * false, it asks the navigator to request permission. It then republishes the value into
 * State.cameraPermissionGranted.
 */
package app.idcard.camera;

import io.reactivex.functions.Consumer;

public final class CameraStateObserver<T> implements Consumer<Boolean> {
  public final IdCardCameraPresenter presenter;
  public final CameraContract.State state;

  @Override
  public final void accept(Boolean cameraPermissionGranted) {
    if (!cameraPermissionGranted) {
      this.presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
    }
    this.state.cameraPermissionGranted.onNext(cameraPermissionGranted);
  }

  public CameraStateObserver(CameraContract.State state, IdCardCameraPresenter presenter) {
    super();
    this.state = state;
    this.presenter = presenter;
  }
}
