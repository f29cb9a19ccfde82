/*
 * An RxJava consumer that releases its camera view through the static
 * WorkflowCameraView.releaseView each time a Holder arrives; the Holder's content is never read.
 */
package app.workflow.camera;

import app.presenter.holder.Holder;

import io.reactivex.functions.Consumer;

import io.gallero.sdk.ui.view.workflow.WorkflowCameraView;

public final class CameraCloseConsumer<T> implements Consumer<Holder> {
    public final WorkflowCameraView view;

    public CameraCloseConsumer(WorkflowCameraView view) {
        this.view = view;
    }

    @Override
    public final void accept(Holder it) {
        WorkflowCameraView.releaseView(this.view);
    }
}
