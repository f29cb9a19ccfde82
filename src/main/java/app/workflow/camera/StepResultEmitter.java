/*
 * Works as a FlowableOnSubscribe that does all its work synchronously inside subscribe. It saves
 * the detected frame data for the step and beeps on the step's first result for the listed step
 * types. It merges pages from any earlier result into the detected result and stores it, then sets
 * the optional page as second page. The workflow is advanced unless the step wants a captured
 * page, and one Holder signal is emitted before completion. Each subscription repeats all the
 * cache writes.
 */
package app.workflow.camera;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.ScanBarCodeWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanDisabilityCertificateWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanMachineReadableZoneWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.ScanPayFormWorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.Map;

import app.presenter.holder.Holder;
import app.scan.workflow.StepResult;
import app.workflow.detection.WorkflowFrameHandler.DetectedFrameData;
import kotlin.jvm.internal.Intrinsics;

public final class StepResultEmitter<T> implements FlowableOnSubscribe<Holder> {
    public final CameraPresenter presenter;
    public final WorkflowStep step;
    public final DetectedFrameData frameData;
    public final Page page;

    public StepResultEmitter(CameraPresenter cameraPresenter, WorkflowStep workflowStep, DetectedFrameData detectedFrameData, Page page) {
        this.presenter = cameraPresenter;
        this.step = workflowStep;
        this.frameData = detectedFrameData;
        this.page = page;
    }

    @Override
    public final void subscribe(FlowableEmitter<Holder> source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Saved first, so DetectionMapper can later read this step's rectOfInterest.
        this.presenter.stepsCache.stepFrameData.put(this.step, new CameraPresenter.StepFrameData(this.frameData));
        // Read before the entry is overwritten below; a null here means this is the step's first
        // result.
        StepResult stepResult = (StepResult) this.presenter.stepsCache.stepResults.get(this.step);
        if (stepResult == null) {
            WorkflowStep currentStep = this.step;
            // first result for this step: signal a beep
            if (currentStep.getWantsCapturedPage() || currentStep instanceof ScanMachineReadableZoneWorkflowStep
                    || currentStep instanceof ScanPayFormWorkflowStep || currentStep instanceof ScanDisabilityCertificateWorkflowStep
                    || currentStep instanceof ScanBarCodeWorkflowStep) {
                // Holder.INSTANCE is a shared signal value that carries no data.
                this.presenter.beepEvents.onNext(Holder.INSTANCE);
            }
        }
        Map stepResults = this.presenter.stepsCache.stepResults;
        WorkflowStep workflowStep = this.step;
        StepResult stepResult2;
        // When a result already exists, its first and second pages are copied onto the newly
        // detected result, so replacing the map entry keeps them. In both branches
        // frameData.workflowStepResult must be non-null.
        if (stepResult != null) {
            StepResult detectedResult = this.frameData.workflowStepResult;
            Intrinsics.checkNotNull(detectedResult);
            detectedResult.setFirstPage(stepResult.getFirstPage());
            this.frameData.workflowStepResult.setSecondPage(stepResult.getSecondPage());
            stepResult2 = this.frameData.workflowStepResult;
            if (stepResult2 == null) {
                stepResult2 = this.frameData.workflowStepResult;
                Intrinsics.checkNotNull(stepResult2);
            }
        } else {
            stepResult2 = this.frameData.workflowStepResult;
            Intrinsics.checkNotNull(stepResult2);
        }
        stepResults.put(workflowStep, stepResult2);
        // A given page overrides the second page that was just copied. For example, an earlier
        // result holding second page P1 ends up with P2 when page is P2.
        if (this.page != null) {
            StepResult stepResult3 = (StepResult) this.presenter.stepsCache.stepResults.get(this.step);
            Intrinsics.checkNotNull(stepResult3);
            stepResult3.setSecondPage(this.page);
        }
        // Steps that want a captured page do not advance here; PageConsumer calls advanceWorkflow
        // once such a page is stored.
        if (!this.step.getWantsCapturedPage()) {
            this.presenter.advanceWorkflow();
        }
        // Exactly one item, then completion.
        source.onNext(Holder.INSTANCE);
        source.onComplete();
    }
}
