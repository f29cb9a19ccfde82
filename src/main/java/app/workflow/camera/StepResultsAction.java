/*
 * Finishes the workflow when run. It collects the stored results of the workflow's steps in the
 * workflow's step order, skips steps with no result, and hands a FinishWorkflow event with the
 * workflow and that list to the navigator. For example, steps A, B and C with results only for A
 * and C give the list [result A, result C].
 */
package app.workflow.camera;

import io.reactivex.functions.Action;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.navigation.event.EventHandler;
import app.scan.workflow.StepResult;
import app.scan.workflow.Workflow;
import kotlin.jvm.internal.Intrinsics;

public final class StepResultsAction implements Action {
    public final CameraPresenter presenter;

    public StepResultsAction(CameraPresenter cameraPresenter) {
        this.presenter = cameraPresenter;
    }

    @Override
    public final void run() {
        EventHandler navigator = this.presenter.navigator;
        Workflow workflow = this.presenter.workflow;
        Iterable iterable = workflow.steps;
        Collection arrayList = new ArrayList();
        for (Object next : iterable) {
            WorkflowStep obj = (WorkflowStep) next;
            if (this.presenter.stepsCache.stepResults.get(obj) != null) {
                arrayList.add(next);
            }
        }
        // The second pass can assert non-null because the first pass kept only steps whose result
        // was non-null.
        List<WorkflowStep> iterable2 = (List) arrayList;
        // The filtered list's size becomes the initial capacity; collectionSizeOrDefault falls
        // back to 10 only for a non-collection iterable.
        Collection arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (WorkflowStep workflowStep : iterable2) {
            Object obj2 = this.presenter.stepsCache.stepResults.get(workflowStep);
            Intrinsics.checkNotNull(obj2);
            Intrinsics.checkNotNullExpressionValue(obj2, "stepsCache.stepResults[it]!!");
            arrayList2.add((StepResult) obj2);
        }
        navigator.handle(new CameraPresenter.FinishWorkflow(workflow, (List) arrayList2));
    }
}
