/*
 * Bundles the outcome of a disability-certificate recognition step as a Parcelable value object:
 * the step, a captured page, a video frame page and a DisabilityCertificateRecognizerResultInfo.
 * The step goes to BaseWorkflowStepResult with flags 6, which leaves the base pages null. Every
 * page getter and setter here is overridden to use this class's own fields. equals, hashCode and
 * toString read all four fields, and writeToParcel and the creator share one field order that is
 * read by position.
 */
package app.scan.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import kotlin.jvm.internal.Intrinsics;

public final class DisabilityCertificateWorkflowStepResult extends BaseWorkflowStepResult {
    /**
     * Android finds the creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator<DisabilityCertificateWorkflowStepResult> CREATOR = new DisabilityCertificateWorkflowStepResultCreator();
    public final WorkflowStep workflowStep;
    public Page capturedImage;
    /**
     * This can change through setSecondPage. equals and hashCode include it, so changing it after
     * the object is used as a hash key puts the object in the wrong bucket.
     */
    public Page videoFrame;
    public final DisabilityCertificateRecognizerResultInfo disabilityCertificateResult;

    public DisabilityCertificateWorkflowStepResult(WorkflowStep step, Page capturedImage, Page videoFrame, DisabilityCertificateRecognizerResultInfo disabilityCertificateResult) {
        // Flags 6 has bit 2 set, so BaseWorkflowStepResult's captured page ends up null. The
        // accessors return the fields assigned next instead.
        super(step, null, null, 6);

        this.workflowStep = step;
        this.capturedImage = capturedImage;
        this.videoFrame = videoFrame;
        this.disabilityCertificateResult = disabilityCertificateResult;
    }

    // Default-arguments constructor: both pages start empty, bit 8 of flags drops the certificate result.
    public DisabilityCertificateWorkflowStepResult(WorkflowStep step, Page capturedImage, Page videoFrame, DisabilityCertificateRecognizerResultInfo disabilityCertificateResult, int flags) {
        this(step, null, null, (flags & 8) != 0 ? null : disabilityCertificateResult);
    }

    @Override
    public Page getFirstPage() {
        return this.capturedImage;
    }

    @Override
    public WorkflowStep getStep() {
        return this.workflowStep;
    }

    @Override
    public Page getSecondPage() {
        return this.videoFrame;
    }

    @Override
    public void setFirstPage(Page page) {
        this.capturedImage = page;
    }

    @Override
    public void setSecondPage(Page page) {
        this.videoFrame = page;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DisabilityCertificateWorkflowStepResult(step=");
        sb.append(this.workflowStep);
        sb.append(", capturedPage=");
        sb.append(this.capturedImage);
        sb.append(", videoFramePage=");
        sb.append(this.videoFrame);
        sb.append(", disabilityCertificateResult=");
        sb.append(this.disabilityCertificateResult);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        WorkflowStep step = this.workflowStep;
        int resultHash = 0;
        // Null fields count as 0 in the 31-multiplier chain. With only the certificate result set,
        // the hash equals that result's own hash code.
        int result = (step != null ? step.hashCode() : 0) * 31;
        Page captured = this.capturedImage;
        result = (result + (captured != null ? captured.hashCode() : 0)) * 31;
        Page video = this.videoFrame;
        result = (result + (video != null ? video.hashCode() : 0)) * 31;
        DisabilityCertificateRecognizerResultInfo certificateResult = this.disabilityCertificateResult;
        if (certificateResult != null) {
            resultHash = certificateResult.hashCode();
        }

        return result + resultHash;
    }

    @Override
    public boolean equals(Object other) {
        // The same object returns true at once. The class is final, so this instanceof check
        // accepts only this exact type.
        if (this != other) {
            if (!(other instanceof DisabilityCertificateWorkflowStepResult)) {
                return false;
            }

            DisabilityCertificateWorkflowStepResult that = (DisabilityCertificateWorkflowStepResult) other;
            if (!Intrinsics.areEqual(this.workflowStep, that.workflowStep) || !Intrinsics.areEqual(this.capturedImage, that.capturedImage) || !Intrinsics.areEqual(this.videoFrame, that.videoFrame) || !Intrinsics.areEqual(this.disabilityCertificateResult, that.disabilityCertificateResult)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written as step, captured page, video frame, then certificate result; the creator reads
        // them in the same order.
        parcel.writeParcelable(this.workflowStep, flags);
        parcel.writeParcelable(this.capturedImage, flags);
        parcel.writeParcelable(this.videoFrame, flags);
        parcel.writeParcelable(this.disabilityCertificateResult, flags);
    }

    public static final class DisabilityCertificateWorkflowStepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Because Java evaluates arguments left to right, the four reads match the four
            // writes.
            return new DisabilityCertificateWorkflowStepResult((WorkflowStep) in.readParcelable(DisabilityCertificateWorkflowStepResult.class.getClassLoader()), (Page) in.readParcelable(DisabilityCertificateWorkflowStepResult.class.getClassLoader()), (Page) in.readParcelable(DisabilityCertificateWorkflowStepResult.class.getClassLoader()), (DisabilityCertificateRecognizerResultInfo) in.readParcelable(DisabilityCertificateWorkflowStepResult.class.getClassLoader()));
        }

        @Override
        public Object[] newArray(int size) {
            return new DisabilityCertificateWorkflowStepResult[size];
        }
    }
}
