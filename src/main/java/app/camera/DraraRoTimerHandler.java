package app.camera;

import app.camera.ScannerView.ScannerState;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Runs for every granted permission value, and each run passes one more delayed subscription to
 * presenter.disposables.
 */
public final class DraraRoTimerHandler<T> implements Consumer<Object> {
    public final SnappingPresenter presenter;
    public final ScannerState state;

    @Override
    public void accept(Object o1) {
        // The message flag is set true before the delayed chain is attached.
        state.showStartupMessage.onNext(Boolean.TRUE);

        // hide the startup message again five seconds after it is shown
        presenter.disposables.add(state.showStartupMessage
                .filter(TruePredicate.INSTANCE)
                .delay(5L, TimeUnit.SECONDS)
                .subscribe(
                        new DraraRoResetConsumer(this),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE)
                );
    }

    public DraraRoTimerHandler(ScannerState state, SnappingPresenter presenter) {
        this.state = state;
        this.presenter = presenter;
    }
}
