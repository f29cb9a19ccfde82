/*
 * Handles each camera permission result. A false result first sends
 * NAVIGATE_REQUEST_CAMERA_PERMISSION. Every result, true or false, is then pushed into
 * cameraPermissionGranted, where a true value starts the startup-message timer.
 */
package app.camera;

import app.camera.ScannerView.ScannerState;
import io.reactivex.functions.Consumer;

public final class PermissionResultHandler<T> implements Consumer<Object> {
    public final SnappingPresenter presenter;
    public final ScannerState state;

    @Override
    public void accept(Object o1) {
        Boolean granted = (Boolean) o1;
        if (!(boolean) granted) {
            this.presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        }

        state.cameraPermissionGranted.onNext(granted);
    }

    public PermissionResultHandler(ScannerState state, SnappingPresenter presenter) {
        this.state = state;
        this.presenter = presenter;
    }
}
