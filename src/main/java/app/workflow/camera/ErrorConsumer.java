/*
 * Handles a fatal stream error. It logs the error, discards all drafts when the presenter's
 * finishOnCancel is set, and then sends the NAVIGATE_CANCEL_SNAPPING event to the navigator.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public final CameraPresenter presenter;

    public ErrorConsumer(CameraPresenter cameraPresenter) {
        this.presenter = cameraPresenter;
    }

    @Override
    public void accept(Throwable it) {
        this.presenter.errorReporter.logThrowable(it);
        if (this.presenter.finishOnCancel) {
            this.presenter.discardAllDrafts();
        }
        this.presenter.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }
}
