/*
 * Wraps the outcome of one machine-readable-zone step: the step, a captured page, a video frame
 * page and an MRZRecognitionResult, with value semantics and Parcel support. The constructor
 * passes the step to BaseWorkflowStepResult with flags 6, so the base pages stay null. All page
 * accessors are overridden to use the fields declared here. writeToParcel and the nested creator
 * must agree on the field order, because the creator reads by position.
 */
package app.scan.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import kotlin.jvm.internal.Intrinsics;

public final class MachineReadableZoneWorkflowStepResult extends BaseWorkflowStepResult {
    public static final Parcelable.Creator<MachineReadableZoneWorkflowStepResult> CREATOR = new MachineReadableZoneWorkflowStepResultCreator();
    public final WorkflowStep workflowStep;
    /**
     * Not final, because setFirstPage can replace it after construction. equals and hashCode read
     * it, so it should not change while the object is used as a hash key.
     */
    public Page capturedImage;
    public Page videoFrame;
    public final MRZRecognitionResult mrzResult;

    public MachineReadableZoneWorkflowStepResult(WorkflowStep step, Page capturedImage, Page videoFrame, MRZRecognitionResult mrzResult) {
        // Flags 6 includes bit 2, so BaseWorkflowStepResult gets no pages. The step is stored
        // again below because getStep is overridden to return this class's field.
        super(step, null, null, 6);

        this.workflowStep = step;
        this.capturedImage = capturedImage;
        this.videoFrame = videoFrame;
        this.mrzResult = mrzResult;
    }

    // Default-arguments constructor: both pages start empty, bit 8 of flags drops the MRZ result.
    public MachineReadableZoneWorkflowStepResult(WorkflowStep step, Page capturedImage, Page videoFrame, MRZRecognitionResult mrzResult, int flags) {
        this(step, null, null, (flags & 8) != 0 ? null : mrzResult);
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
        StringBuilder sb = new StringBuilder("MachineReadableZoneWorkflowStepResult(step=");
        sb.append(this.workflowStep);
        sb.append(", capturedPage=");
        sb.append(this.capturedImage);
        sb.append(", videoFramePage=");
        sb.append(this.videoFrame);
        sb.append(", mrzResult=");
        sb.append(this.mrzResult);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        WorkflowStep step = this.workflowStep;
        int resultHash = 0;
        // Example: a step hash of 2 with all other fields null gives ((2*31)*31)*31 = 59582, since
        // each null adds 0 before the next multiply.
        int result = (step != null ? step.hashCode() : 0) * 31;
        Page captured = this.capturedImage;
        result = (result + (captured != null ? captured.hashCode() : 0)) * 31;
        Page video = this.videoFrame;
        result = (result + (video != null ? video.hashCode() : 0)) * 31;
        MRZRecognitionResult recognitionResult = this.mrzResult;
        if (recognitionResult != null) {
            resultHash = recognitionResult.hashCode();
        }

        return result + resultHash;
    }

    @Override
    public boolean equals(Object other) {
        // The same object returns true at once. Otherwise all four fields must match, with null
        // matching null.
        if (this != other) {
            if (!(other instanceof MachineReadableZoneWorkflowStepResult)) {
                return false;
            }

            MachineReadableZoneWorkflowStepResult that = (MachineReadableZoneWorkflowStepResult) other;
            if (!Intrinsics.areEqual(this.workflowStep, that.workflowStep) || !Intrinsics.areEqual(this.capturedImage, that.capturedImage) || !Intrinsics.areEqual(this.videoFrame, that.videoFrame) || !Intrinsics.areEqual(this.mrzResult, that.mrzResult)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written as step, captured page, video frame, then MRZ result, and the creator
        // below reads them in the same order.
        parcel.writeParcelable(this.workflowStep, flags);
        parcel.writeParcelable(this.capturedImage, flags);
        parcel.writeParcelable(this.videoFrame, flags);
        parcel.writeParcelable(this.mrzResult, flags);
    }

    public static final class MachineReadableZoneWorkflowStepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Each readParcelable uses this class's loader. Java's left-to-right argument order
            // keeps the reads in line with writeToParcel.
            return new MachineReadableZoneWorkflowStepResult((WorkflowStep) in.readParcelable(MachineReadableZoneWorkflowStepResult.class.getClassLoader()), (Page) in.readParcelable(MachineReadableZoneWorkflowStepResult.class.getClassLoader()), (Page) in.readParcelable(MachineReadableZoneWorkflowStepResult.class.getClassLoader()), (MRZRecognitionResult) in.readParcelable(MachineReadableZoneWorkflowStepResult.class.getClassLoader()));
        }

        @Override
        public Object[] newArray(int size) {
            // Parcelable.Creator needs this to build typed arrays, whose entries start as null.
            return new MachineReadableZoneWorkflowStepResult[size];
        }
    }
}
