/*
 * Turns a detection StepResult into a page for the presenter's current step. Pages already held by
 * the step's cached result are copied into the new result, and the new result replaces the cached
 * one under that step. The page creator then builds the page from the image, rotation, preview
 * scale, the step's required aspect ratios, the stored area of interest and the image size limit.
 * stepsCache.currentStep must be non-null; each checkNotNull fails otherwise.
 */
package app.workflow.camera;

import android.graphics.RectF;

import io.reactivex.functions.Function;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.List;
import java.util.Map;

import app.scan.jobs.DraftSnapPageCreator;
import app.scan.workflow.StepResult;
import kotlin.jvm.internal.Intrinsics;

public final class DetectionMapper<T, R> implements Function<StepResult, Object> {
    public final CameraPresenter presenter;
    public final byte[] image;
    public final int rotation;

    public DetectionMapper(CameraPresenter cameraPresenter, byte[] bArr, int i) {
        this.presenter = cameraPresenter;
        this.image = bArr;
        this.rotation = i;
    }

    @Override
    public Object apply(StepResult it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Copying the first and second pages means that a fresh detection for the same step keeps
        // the pages captured earlier.
        StepResult currentResult = this.presenter.stepsCache.currentResult();
        if (currentResult != null) {
            it.setFirstPage(currentResult.getFirstPage());
            it.setSecondPage(currentResult.getSecondPage());
        }
        CameraPresenter.WorkflowStepsCache stepsCache = this.presenter.stepsCache;
        Map stepResults = stepsCache.stepResults;
        WorkflowStep currentStep = stepsCache.currentStep;
        Intrinsics.checkNotNull(currentStep);
        // The map is keyed by WorkflowStep, so this overwrites any earlier result for the step.
        stepResults.put(currentStep, it);
        CameraPresenter cameraPresenter = this.presenter;
        DraftSnapPageCreator pageCreator = cameraPresenter.saveTakenPictureUseCase;
        float previewScale = cameraPresenter.previewScale;
        WorkflowStep step = cameraPresenter.stepsCache.currentStep;
        Intrinsics.checkNotNull(step);
        List<PageAspectRatio> aspectRatios = step.getRequiredAspectRatios();
        CameraPresenter.WorkflowStepsCache cache = this.presenter.stepsCache;
        // StepResultEmitter stores this entry for a step; when it is missing, or has no
        // rectOfInterest, the fallback below applies.
        CameraPresenter.StepFrameData frameData = (CameraPresenter.StepFrameData) cache.stepFrameData.get(cache.currentStep);
        RectF rect;
        if (frameData == null || (rect = frameData.rectOfInterest) == null) {
            // no stored area: use the whole frame
            rect = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
        }
        // Whatever createPage returns goes downstream as this mapper's Object result.
        return pageCreator.createPage(this.image, this.rotation, previewScale, aspectRatios, rect, this.presenter.documentImageSizeLimit);
    }
}
