/*
 * Runs when saving or filtering a picture fails: it clears pictureProcessing and logs the
 * throwable through the presenter's logger.
 */
package app.camera;

import app.camera.ScannerView.ScannerState;
import io.reactivex.functions.Consumer;

public final class PageErrorConsumer<T> implements Consumer<Object> {
    public final SnappingPresenter presenter;
    public final ScannerState state;

    @Override
    public void accept(Object o1) {
        Throwable error = (Throwable) o1;

        // The list of snapped pages is left unchanged, so earlier pages stay counted.
        this.state.pictureProcessing.onNext(Boolean.FALSE);

        this.presenter.logger.logThrowable(error);
    }


    public PageErrorConsumer(ScannerState state, SnappingPresenter presenter, byte[] image, int imageOrientation) {
        this.state = state;
        this.presenter = presenter;
    }
}
