package app.camera;

import app.camera.ScannerView.ScannerState;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;

/**
 * Runs for every granted permission value, and each run passes one more delayed subscription to
 * presenter.disposables.
 */
public final class DraraRoTimerHandler<T> implements f.b.r.d {
    public final SnappingPresenter presenter;
    public final ScannerState state;

    @Override
    public void g(Object o1) {
        // The message flag is set false before the delayed chain is attached.
        state.showStartupMessage.d(Boolean.FALSE);

        // hide the startup message again five seconds after it is shown
        presenter.disposables.c(state.showStartupMessage
                .o(TruePredicate.INSTANCE)
                .l(5L, TimeUnit.SECONDS)
                .t(
                        new DraraRoResetConsumer(this),
                            f.b.s.b.a.e,
                            f.b.s.b.a.c,
                        FlowableInternalHelper.RequestMax.INSTANCE)
                );
    }

    public DraraRoTimerHandler(ScannerState state, SnappingPresenter presenter) {
        this.state = state;
        this.presenter = presenter;
    }
}
