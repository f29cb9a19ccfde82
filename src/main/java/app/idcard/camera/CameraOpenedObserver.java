/*
 * For each camera-opened signal, calls IdCardCameraView.release with the stored view and ignores
 * the Holder it receives.
 */
package app.idcard.camera;

import app.presenter.holder.Holder;

import io.reactivex.functions.Consumer;
import io.gallero.sdk.ui.view.idcard.IdCardCameraView;

public final class CameraOpenedObserver<T> implements Consumer<Holder> {
  public final IdCardCameraView view;

  @Override
  public final void accept(Holder holder) {
    IdCardCameraView.release(this.view);
  }

  public CameraOpenedObserver(IdCardCameraView idCardCameraView) {
    this.view = idCardCameraView;
  }
}
