/*
 * Receives each camera-permission check result from the presenter's camera-opened stream. When the
 * result is false, it asks the navigator for a permission request. It then publishes the result
 * into the shared State's cameraPermissionGranted processor.
 */
package app.textdata;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;

public final class PermissionObserver<T> implements Consumer<Boolean> {
    public final TextDataScannerContract.State state;
    public final TextDataScannerPresenter presenter;

    public PermissionObserver(TextDataScannerContract.State state, TextDataScannerPresenter presenter) {
        this.state = state;
        this.presenter = presenter;
    }

    @Override
    public void accept(Boolean bool) {
        Boolean granted = bool;
        if (!granted) {
            this.presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        }
        // The value is published even when denied, so the BehaviorProcessor's latest value is
        // false and new subscribers see it.
        BehaviorProcessor<Boolean> behaviorProcessor = this.state.cameraPermissionGranted;
        behaviorProcessor.onNext(granted);
    }
}
