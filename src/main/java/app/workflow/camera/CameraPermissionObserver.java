/*
 * Handles each camera permission result: a denial first sends a permission-request navigation
 * event, then every result, granted or not, goes to the state's permission processor.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;

public final class CameraPermissionObserver<T> implements Consumer<Boolean> {
    public final WorkflowCameraPresenter.State state;
    public final CameraPresenter presenter;

    public CameraPermissionObserver(WorkflowCameraPresenter.State state, CameraPresenter cameraPresenter) {
        this.state = state;
        this.presenter = cameraPresenter;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            this.presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        }
        this.state.cameraPermissionGranted.onNext(granted);
    }
}
