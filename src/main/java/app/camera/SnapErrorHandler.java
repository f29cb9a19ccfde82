/*
 * Handles a failure of page finalization. It logs the throwable, starts removal of the data of the
 * state's snapped pages without observing the outcome, and sends NAVIGATE_CANCEL_SNAPPING.
 */
package app.camera;

import app.camera.ScannerView.ScannerState;

import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.functions.Consumer;

public final class SnapErrorHandler<T> implements Consumer<Object> {
    public final SnappingPresenter presenter;
    public final ScannerState state;

    @Override
    public void accept(Object o1) {
        Throwable error = (Throwable) o1;
        this. presenter.logger.logThrowable(error);
        this. presenter.removeDraftPageUseCase.removePagesData(this.state.snappedPages)
                .subscribe(new EmptyCompletableObserver());
        // Sent as soon as the removal is subscribed, not after it completes.
        this. presenter.navigator.handle("NAVIGATE_CANCEL_SNAPPING");
    }

    public SnapErrorHandler(ScannerState state, SnappingPresenter presenter) {
        this.state = state;
        this.presenter = presenter;
    }
}
