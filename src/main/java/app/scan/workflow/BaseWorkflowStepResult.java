/*
 * A base workflow-step result that holds a step and two pages, with Parcel support and a creator
 * that rebuilds it in write order. Both constructors lead into the three-argument one, which also
 * passes the step on to StepResult.
 */
package app.scan.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

public class BaseWorkflowStepResult extends StepResult {
    public final WorkflowStep step2;
    public Page capturedPage;
    public Page videoFramePage;

    // Default-arguments constructor: bit 2 of flags drops the captured page, the video frame page starts empty.
    public BaseWorkflowStepResult(WorkflowStep step, Page capturedPage, Page videoFramePage, int flags) {
        this(step, (flags & 2) != 0 ? null : capturedPage, null);
    }

    @Override
    public Page getFirstPage() {
        return this.capturedPage;
    }

    @Override
    public WorkflowStep getStep() {
        return this.step2;
    }

    @Override
    public Page getSecondPage() {
        return this.videoFramePage;
    }

    @Override
    public void setFirstPage(Page page) {
        this.capturedPage = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setSecondPage(Page page) {
        this.videoFramePage = page;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written as step, captured page, then video frame, and
        // BaseWorkflowStepResultCreator reads them in that order. The subclasses in this package
        // override this method without calling it, so these base fields are not written to their
        // parcels.
        parcel.writeParcelable(this.step2, flags);
        parcel.writeParcelable(this.capturedPage, flags);
        parcel.writeParcelable(this.videoFramePage, flags);
    }

    public static final class BaseWorkflowStepResultCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            return new BaseWorkflowStepResult((WorkflowStep) in.readParcelable(BaseWorkflowStepResult.class.getClassLoader()),
                    (Page) in.readParcelable(BaseWorkflowStepResult.class.getClassLoader()),
                    (Page) in.readParcelable(BaseWorkflowStepResult.class.getClassLoader()));
        }

        @Override
        public Object[] newArray(int size) {
            return new BaseWorkflowStepResult[size];
        }
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<BaseWorkflowStepResult> CREATOR = new BaseWorkflowStepResultCreator();

    public BaseWorkflowStepResult(WorkflowStep step, Page capturedPage, Page videoFramePage) {
        // StepResult receives null pages here, and this class's accessors read the fields assigned
        // below.
        super(step, null, null, 6);
        this.step2 = step;
        this.capturedPage = capturedPage;
        this.videoFramePage = videoFramePage;
    }
}
