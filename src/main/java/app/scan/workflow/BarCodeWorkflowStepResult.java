/*
 * Holds the outcome of one barcode workflow step: the step, a captured page, a video frame page
 * and a batch of barcode items. It supports value equality, a text form and Parcel round-tripping.
 * The constructor passes the step to BaseWorkflowStepResult with flags 6, so the base page fields
 * stay null. This class keeps its own copies, and every page getter and setter is overridden to
 * use them. writeToParcel and the nested creator must keep one field order, because the creator
 * reads by position.
 */
package app.scan.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import app.barcode.result.BarcodeItemBatch;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import kotlin.jvm.internal.Intrinsics;

public final class BarCodeWorkflowStepResult extends BaseWorkflowStepResult {
    public static final Parcelable.Creator<BarCodeWorkflowStepResult> CREATOR = new BarCodeWorkflowStepResultCreator();
    public final WorkflowStep workflowStep;
    /**
     * Not final because setFirstPage replaces it. equals and hashCode both read it, so changing it
     * while the object is a key in a hash set or map leaves it in the wrong bucket.
     */
    public Page capturedImage;
    public Page videoFrame;
    public final BarcodeItemBatch barcodeResults;

    public BarCodeWorkflowStepResult(WorkflowStep step, Page capturedPage, Page videoFramePage, BarcodeItemBatch barcodeResults) {
        // Flags 6 has bit 2 set, so the base constructor discards the captured page. The accessors
        // below read this class's fields instead of the inherited ones.
        super(step, null, null, 6);
        this.workflowStep = step;
        this.capturedImage = capturedPage;
        this.videoFrame = videoFramePage;
        this.barcodeResults = barcodeResults;
    }

    // Default-arguments constructor: both pages start empty, bit 8 of flags drops the barcode results.
    public BarCodeWorkflowStepResult(WorkflowStep step, Page capturedPage, Page videoFramePage, BarcodeItemBatch barcodeResults, int flags) {
        this(step, null, null, (flags & 8) != 0 ? null : barcodeResults);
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
        StringBuilder sb = new StringBuilder("BarCodeWorkflowStepResult(step=");
        sb.append(this.workflowStep);
        sb.append(", capturedPage=");
        sb.append(this.capturedImage);
        sb.append(", videoFramePage=");
        sb.append(this.videoFrame);
        sb.append(", barcodeResults=");
        sb.append(this.barcodeResults);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        WorkflowStep step = this.workflowStep;
        int resultsHash = 0;
        // This is the usual 31-multiplier chain, with each null counted as 0. For example, a step
        // hashing to 1 with every other field null gives 1*31*31*31 = 29791.
        int result = (step != null ? step.hashCode() : 0) * 31;
        Page captured = this.capturedImage;
        result = (result + (captured != null ? captured.hashCode() : 0)) * 31;
        Page video = this.videoFrame;
        result = (result + (video != null ? video.hashCode() : 0)) * 31;
        BarcodeItemBatch results = this.barcodeResults;
        if (results != null) {
            resultsHash = results.hashCode();
        }

        return result + resultsHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof BarCodeWorkflowStepResult)) {
                return false;
            }

            BarCodeWorkflowStepResult that = (BarCodeWorkflowStepResult) other;
            // Intrinsics.areEqual is null-safe, so two results with nulls in the same fields
            // compare equal.
            if (!Intrinsics.areEqual(this.workflowStep, that.workflowStep) || !Intrinsics.areEqual(this.capturedImage, that.capturedImage) || !Intrinsics.areEqual(this.videoFrame, that.videoFrame) || !Intrinsics.areEqual(this.barcodeResults, that.barcodeResults)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields go out as step, captured page, video frame, then barcode batch. The creator reads
        // them back in exactly this order, so reordering either side mixes up the fields.
        parcel.writeParcelable(this.workflowStep, flags);
        parcel.writeParcelable(this.capturedImage, flags);
        parcel.writeParcelable(this.videoFrame, flags);
        parcel.writeParcelable(this.barcodeResults, flags);
    }

    public static final class BarCodeWorkflowStepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four readParcelable calls take the
            // values in write order. Each call uses this class's class loader to load the
            // Parcelable types.
            return new BarCodeWorkflowStepResult((WorkflowStep) in.readParcelable(BarCodeWorkflowStepResult.class.getClassLoader()), (Page) in.readParcelable(BarCodeWorkflowStepResult.class.getClassLoader()), (Page) in.readParcelable(BarCodeWorkflowStepResult.class.getClassLoader()), (BarcodeItemBatch) in.readParcelable(BarCodeWorkflowStepResult.class.getClassLoader()));
        }

        @Override
        public Object[] newArray(int size) {
            return new BarCodeWorkflowStepResult[size];
        }
    }
}
