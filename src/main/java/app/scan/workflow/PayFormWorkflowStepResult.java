/*
 * Records the outcome of a pay-form recognition step: the step, a captured page, a video frame
 * page, a PayFormRecognitionResult and a polygon of PointF. The step goes to
 * BaseWorkflowStepResult with flags 6, so the base pages stay null, and the page accessors are
 * overridden to use the fields here. equals, hashCode and toString cover all five fields. The
 * Parcel layout puts the four Parcelable fields first and the polygon last, as a presence flag, a
 * count and the points. The creator decodes them in that order.
 */
package app.scan.workflow;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.sdk.core.payformscanner.model.PayFormRecognitionResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PayFormWorkflowStepResult extends BaseWorkflowStepResult {
    public final WorkflowStep workflowStep;
    public Page capturedImage;
    public Page videoFrame;
    public final PayFormRecognitionResult payformResult;
    public final List<PointF> polygon;

    public PayFormWorkflowStepResult(WorkflowStep step, Page capturedImage, Page videoFrame, PayFormRecognitionResult payformResult, List<? extends PointF> polygon) {
        super(step, null, null, 6);

        this.workflowStep = step;
        this.capturedImage = capturedImage;
        this.videoFrame = videoFrame;
        this.payformResult = payformResult;
        // This cast is unchecked. The caller's list reference is kept as it is, so later changes
        // to that list change this result's polygon, equality and hash.
        this.polygon = (List<PointF>) polygon;
    }

    // Default-arguments constructor: both pages start empty, bits 8 and 16 of flags drop the result and the polygon.
    public PayFormWorkflowStepResult(WorkflowStep step, Page capturedImage, Page videoFrame, PayFormRecognitionResult payformResult, List polygon, int flags) {
        // Example: flags 24 (bits 8 and 16) gives a result with both payformResult and polygon
        // null.
        this(step, null, null, (flags & 8) != 0 ? null : payformResult, (flags & 0x10) != 0 ? null : polygon);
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
        StringBuilder sb = new StringBuilder("PayFormWorkflowStepResult(step=");
        sb.append(this.workflowStep);
        sb.append(", capturedPage=");
        sb.append(this.capturedImage);
        sb.append(", videoFramePage=");
        sb.append(this.videoFrame);
        sb.append(", payformResult=");
        sb.append(this.payformResult);
        sb.append(", polygon=");
        // The output looks like PayFormWorkflowStepResult(step=..., capturedPage=...,
        // videoFramePage=..., payformResult=..., polygon=[...]). Each part uses the field's own
        // toString, and StringBuilder writes null for absent fields.
        return sb.append(this.polygon).append(")").toString();
    }

    @Override
    public int hashCode() {
        WorkflowStep step = this.workflowStep;
        int hash = (step != null ? step.hashCode() : 0) * 31;
        Page captured = this.capturedImage;
        hash = (hash + (captured != null ? captured.hashCode() : 0)) * 31;
        Page video = this.videoFrame;
        hash = (hash + (video != null ? video.hashCode() : 0)) * 31;
        PayFormRecognitionResult result = this.payformResult;
        hash = (hash + (result != null ? result.hashCode() : 0)) * 31;
        List<PointF> points = this.polygon;
        // List.hashCode depends on element order. The same points in a different order give a
        // different hash, and equals also treats the two results as unequal.
        return hash + (points != null ? points.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PayFormWorkflowStepResult)) {
                return false;
            }

            PayFormWorkflowStepResult that = (PayFormWorkflowStepResult) other;
            if (!Intrinsics.areEqual(this.workflowStep, that.workflowStep) || !Intrinsics.areEqual(this.capturedImage, that.capturedImage) || !Intrinsics.areEqual(this.videoFrame, that.videoFrame) || !Intrinsics.areEqual(this.payformResult, that.payformResult) || !Intrinsics.areEqual(this.polygon, that.polygon)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.workflowStep, flags);
        parcel.writeParcelable(this.capturedImage, flags);
        parcel.writeParcelable(this.videoFrame, flags);
        parcel.writeParcelable(this.payformResult, flags);
        Collection<PointF> points = this.polygon;
        // A leading 1 or 0 tells a null polygon apart from an empty one. For two points the stream
        // is 1, 2, point, point.
        if (points != null) {
            parcel.writeInt(1);
            parcel.writeInt(points.size());
            for (PointF point : points) {
                parcel.writeParcelable(point, flags);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class PayFormWorkflowStepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            WorkflowStep step = (WorkflowStep) in.readParcelable(PayFormWorkflowStepResult.class.getClassLoader());
            Page capturedPage = (Page) in.readParcelable(PayFormWorkflowStepResult.class.getClassLoader());
            Page videoFramePage = (Page) in.readParcelable(PayFormWorkflowStepResult.class.getClassLoader());
            // The four Parcelable fields are read into locals first because the polygon comes
            // after them in the stream.
            PayFormRecognitionResult result = (PayFormRecognitionResult) in.readParcelable(PayFormWorkflowStepResult.class.getClassLoader());
            ArrayList<PointF> points;
            // A 0 marker means null was written, so the polygon comes back null rather than empty.
            if (in.readInt() != 0) {
                int count = in.readInt();
                points = new ArrayList<>(count);

                // Loops exactly count times and reads one PointF per pass, in the order they were
                // written.
                for (int index = 0; index != count; ++index) {
                    points.add((PointF) in.readParcelable(PayFormWorkflowStepResult.class.getClassLoader()));
                }
            } else {
                points = null;
            }

            return new PayFormWorkflowStepResult(step, capturedPage, videoFramePage, result, points);
        }

        @Override
        public Object[] newArray(int size) {
            return new PayFormWorkflowStepResult[size];
        }
    }

    /**
     * Android uses this static CREATOR field to rebuild this type from a Parcel.
     */
    public static final Parcelable.Creator<PayFormWorkflowStepResult> CREATOR = new PayFormWorkflowStepResultCreator();
}
