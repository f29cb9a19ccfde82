/*
 * Takes a Boolean permission result. A denial first sends the navigator the camera-permission
 * request event. Then every result, granted or not, is pushed into the state's permission
 * processor, so subscribers always see the latest answer.
 */
package app.licenseplate.camera;

public final class CameraPermissionConsumer<T> implements io.reactivex.functions.Consumer {

    public final LicensePlateScannerContract.State state;

    public final LicensePlateScannerPresenter presenter;

    public CameraPermissionConsumer(LicensePlateScannerContract.State state, LicensePlateScannerPresenter licensePlateScannerPresenter) {
        this.state = state;
        this.presenter = licensePlateScannerPresenter;
    }

    @Override
    public void accept(Object value) {
        Boolean granted = (Boolean) value;
        if (!granted.booleanValue()) {
            this.presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        }
        this.state.cameraPermissionGranted.onNext(granted);
    }
}
