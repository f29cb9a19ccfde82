/*
 * Handles each camera permission answer: a denial first asks the navigator to request the
 * permission, then the answer, true or false, is recorded on the state's cameraPermissionGranted
 * stream.
 */
package app.barcode.camera;

import io.reactivex.functions.Consumer;

public final class PermissionResultConsumer<T> implements Consumer {
    public final BarcodeCameraContract.State state;
    public final BarcodeCameraPresenter presenter;

    public PermissionResultConsumer(BarcodeCameraContract.State state, BarcodeCameraPresenter barcodeCameraPresenter) {
        this.state = state;
        this.presenter = barcodeCameraPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        // Navigation comes before the state update, so the request is already under way when
        // subscribers to the flag see false.
        if (!bool) {
            this.presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        }
        this.state.cameraPermissionGranted.onNext(bool);
    }
}
