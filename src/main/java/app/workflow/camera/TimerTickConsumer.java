/*
 * On a timer tick, sets the presenter's errorProcessing back to false. It does nothing while the
 * presenter has no state. DetectionErrorConsumer subscribes it to a two-second timer.
 */
package app.workflow.camera;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;

public final class TimerTickConsumer<T> implements Consumer<Long> {
    public final CameraPresenter presenter;

    public TimerTickConsumer(CameraPresenter cameraPresenter) {
        this.presenter = cameraPresenter;
    }

    @Override
    public void accept(Long t) {
        BehaviorProcessor<Boolean> errorProcessing;
        WorkflowCameraPresenter.State state = (WorkflowCameraPresenter.State) this.presenter.state;
        if (state != null && (errorProcessing = state.errorProcessing) != null) {
            errorProcessing.onNext(Boolean.FALSE);
        }
    }
}
