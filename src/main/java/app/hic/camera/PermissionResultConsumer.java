/*
 * Subscriber for the presenter's permission check. A false result first sends the
 * permission-request navigation event. Then every result, true or false, is pushed into the
 * state's permission processor.
 */
package app.hic.camera;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;

public final class PermissionResultConsumer<T> implements Consumer {
    public final HealthInsuranceCardView.ViewState state;
    public final HealthInsuranceCardPresenter presenter;

    @Override
    public void accept(Object it) {
        // A null item throws when it is unboxed in the test below.
        Boolean granted = (Boolean)it;
        if (!granted) {
            presenter.navigator.handle("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        }

        BehaviorProcessor<Boolean> permissionGranted = state.cameraPermissionGranted;
        permissionGranted.onNext(granted);
    }

    public PermissionResultConsumer(final HealthInsuranceCardView.ViewState state, final HealthInsuranceCardPresenter presenter) {
        this.state = state;
        this.presenter = presenter;
    }

}
