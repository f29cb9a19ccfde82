/*
 * Action run when the snapping timer fires: it cancels all of the presenter's pending jobs and
 * then reports a snapping timeout to the navigator.
 */
package app.barcode.camera;

import io.reactivex.functions.Action;

public final class SnappingTimeoutTask implements Action {
    public final BarcodeCameraPresenter presenter;

    public SnappingTimeoutTask(BarcodeCameraPresenter barcodeCameraPresenter) {
        this.presenter = barcodeCameraPresenter;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        BarcodeCameraPresenter barcodeCameraPresenter = this.presenter;
        // Clearing also disposes the timer that runs this action, along with any picture saves and
        // the permission subscription, so no result arrives after the timeout.
        barcodeCameraPresenter.disposables.clear();
        barcodeCameraPresenter.navigator.handle("NAVIGATE_SNAPPING_TIMEOUT");
    }
}
