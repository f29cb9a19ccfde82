/*
 * Base for parcelable scan results: it holds the workflow step a result belongs to and two pages
 * that callers attach later through the setters.
 */
package app.scan.workflow;

import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

public abstract class StepResult implements Parcelable {

    public final WorkflowStep step;
    public Page firstPage;
    public Page secondPage;

    public Page getFirstPage(){
        return firstPage;
    }

    public WorkflowStep getStep() {
        return step;
    }

    // Both pages always start unset; the given pages and mask are not used.
    public StepResult(WorkflowStep step, Page firstPage, Page secondPage, int i) {
        super();
        // A null step throws, so each result is tied to a step.
        Intrinsics.checkNotNullParameter(step, "step");

        this.step = step;
        this.firstPage = null;
        this.secondPage = null;

    }

    public Page getSecondPage() {
        return this.secondPage;
    }

    /**
     * These setters are the only way either page becomes non-null after construction.
     */
    public void setFirstPage(Page firstPage) {
        this.firstPage = firstPage;
    }

    public void setSecondPage(Page secondPage) {
        this.secondPage = secondPage;
    }

}
