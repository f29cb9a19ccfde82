/*
 * Maps a captured page to whatever the presenter's createFrameSource builds from the stored step,
 * the detected frame data and that page. All work waits until the page arrives.
 */
package app.workflow.camera;

import io.reactivex.functions.Function;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import app.workflow.detection.WorkflowFrameHandler.DetectedFrameData;
import kotlin.jvm.internal.Intrinsics;

public final class PageResultMapper<T, R> implements Function<Page, Object> {
    public final CameraPresenter presenter;
    public final WorkflowStep step;
    public final DetectedFrameData frameData;

    public PageResultMapper(CameraPresenter presenter, WorkflowStep workflowStep, DetectedFrameData detectedFrameData) {
        this.presenter = presenter;
        this.step = workflowStep;
        this.frameData = detectedFrameData;
    }

    @Override
    public Object apply(Page it) {
        Intrinsics.checkNotNullParameter(it, "it");
        DetectedFrameData data = this.frameData;
        // The frame data must be non-null; otherwise this check fails and names it data.
        Intrinsics.checkNotNullExpressionValue(data, "data");
        return CameraPresenter.createFrameSource(this.presenter, this.step, data, it);
    }
}
