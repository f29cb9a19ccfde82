/*
 * Carries the result of a contour-detection workflow step: the step, a polygon of PointF corners,
 * a DetectionResult, a score and two pages. Like the other step results, it passes the step to
 * BaseWorkflowStepResult with flags 6 and overrides the page accessors to use its own fields.
 * equals, hashCode and toString cover all six fields. The Parcel format is written by hand: the
 * polygon is stored as a presence flag, a count and the points, and the DetectionResult as its
 * constant name. The nested creator decodes them in the same order.
 */
package app.scan.workflow;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ContourDetectorWorkflowStepResult extends BaseWorkflowStepResult {
    public final WorkflowStep workflowStep;
    public final List<PointF> polygon;
    public final DetectionResult detectionResult;
    public final double detectionScore;
    public Page capturedImage;
    public Page videoFrame;

    public ContourDetectorWorkflowStepResult(WorkflowStep step, List<? extends PointF> polygon, DetectionResult detectionResult, double detectionScore, Page capturedPage, Page videoFramePage) {
        super(step, null, null, 6);
        this.workflowStep = step;
        // This cast is unchecked. The caller's list reference is stored without copying, so later
        // changes to that list show through here.
        this.polygon = (List<PointF>) polygon;
        this.detectionResult = detectionResult;
        this.detectionScore = detectionScore;
        this.capturedImage = capturedPage;
        this.videoFrame = videoFramePage;
    }

    // Default-arguments constructor: bits 2, 4 and 8 of flags select the default polygon, result and score; both pages start empty.
    public ContourDetectorWorkflowStepResult(WorkflowStep step, List polygon, DetectionResult detectionResult, double detectionScore, Page capturedPage, Page videoFramePage, int flags) {
        // Example: flags 6 (bits 2 and 4) gives an empty polygon and ERROR_NOTHING_DETECTED but
        // keeps the given score.
        this(step, (flags & 2) != 0 ? (List) EmptyList.INSTANCE : polygon, (flags & 4) != 0 ? DetectionResult.ERROR_NOTHING_DETECTED : detectionResult, (flags & 8) != 0 ? 0.0D : detectionScore, null, null);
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
        StringBuilder sb = new StringBuilder("ContourDetectorWorkflowStepResult(step=");
        sb.append(this.workflowStep);
        sb.append(", polygon=");
        sb.append(this.polygon);
        sb.append(", detectionResult=");
        sb.append(this.detectionResult);
        sb.append(", detectionScore=");
        sb.append(this.detectionScore);
        sb.append(", capturedPage=");
        sb.append(this.capturedImage);
        sb.append(", videoFramePage=");
        sb.append(this.videoFrame);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        WorkflowStep step = this.workflowStep;
        int hash = (step != null ? step.hashCode() : 0) * 31;
        List<PointF> points = this.polygon;
        hash = (hash + (points != null ? points.hashCode() : 0)) * 31;
        DetectionResult result = this.detectionResult;
        hash = (hash + (result != null ? result.hashCode() : 0)) * 31;
        hash = (hash + Double.hashCode(this.detectionScore)) * 31;
        Page page = this.capturedImage;
        hash = (hash + (page != null ? page.hashCode() : 0)) * 31;
        page = this.videoFrame;
        return hash + (page != null ? page.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ContourDetectorWorkflowStepResult)) {
                return false;
            }

            ContourDetectorWorkflowStepResult that = (ContourDetectorWorkflowStepResult) other;
            // The score is compared with Double.compare rather than ==, so equals agrees with
            // Double.hashCode above. NaN equals NaN, while 0.0 and -0.0 differ.
            if (!Intrinsics.areEqual(this.workflowStep, that.workflowStep) || !Intrinsics.areEqual(this.polygon, that.polygon) || !Intrinsics.areEqual(this.detectionResult, that.detectionResult) || Double.compare(this.detectionScore, that.detectionScore) != 0 || !Intrinsics.areEqual(this.capturedImage, that.capturedImage) || !Intrinsics.areEqual(this.videoFrame, that.videoFrame)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.workflowStep, flags);
        Collection<PointF> points = this.polygon;
        // The writer puts 1, then the size, then each point, or a single 0 for null, so the reader
        // can tell a null polygon from an empty one. An empty list writes 1 and 0 and comes back
        // as an empty ArrayList.
        if (points != null) {
            parcel.writeInt(1);
            parcel.writeInt(points.size());
            for (PointF point : points) {
                parcel.writeParcelable(point, flags);
            }
        } else {
            parcel.writeInt(0);
        }

        // The enum is written as its name() and restored with Enum.valueOf. detectionResult must
        // be non-null here. Renaming a constant stops parcels written with the old name from being
        // read.
        parcel.writeString(this.detectionResult.name());
        parcel.writeDouble(this.detectionScore);
        parcel.writeParcelable(this.capturedImage, flags);
        parcel.writeParcelable(this.videoFrame, flags);
    }

    public static final class ContourDetectorWorkflowStepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            WorkflowStep step = (WorkflowStep) in.readParcelable(ContourDetectorWorkflowStepResult.class.getClassLoader());
            ArrayList<PointF> points;
            if (in.readInt() != 0) {
                int count = in.readInt();
                points = new ArrayList<>(count);

                // Reads exactly count points, the value written by size(). With count 0 the loop
                // body never runs.
                for (int index = 0; index != count; ++index) {
                    points.add((PointF) in.readParcelable(ContourDetectorWorkflowStepResult.class.getClassLoader()));
                }
            } else {
                points = null;
            }

            // Enum.valueOf throws IllegalArgumentException if the string is not the name of a
            // DetectionResult constant.
            DetectionResult result = Enum.valueOf(DetectionResult.class, in.readString());
            double score = in.readDouble();
            // The captured page is read into a local first, so it is taken before the video frame,
            // as in the write order.
            Page capturedPage = (Page) in.readParcelable(ContourDetectorWorkflowStepResult.class.getClassLoader());

            return new ContourDetectorWorkflowStepResult(step, points, result, score, capturedPage, (Page) in.readParcelable(ContourDetectorWorkflowStepResult.class.getClassLoader()));
        }

        @Override
        public Object[] newArray(int size) {
            return new ContourDetectorWorkflowStepResult[size];
        }
    }

    public static final Parcelable.Creator<ContourDetectorWorkflowStepResult> CREATOR = new ContourDetectorWorkflowStepResultCreator();
}
