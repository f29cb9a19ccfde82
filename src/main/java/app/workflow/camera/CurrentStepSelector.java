/*
 * Merges the current step with two flags into one value: the step itself, or the Holder.INSTANCE
 * placeholder when either flag is true, so a consumer that applies only WorkflowStep values, such
 * as WorkflowStepConsumer, skips it.
 */
package app.workflow.camera;

import app.presenter.holder.Holder;

import io.reactivex.functions.Function3;

import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentStepSelector<T1, T2, T3, R> implements Function3<WorkflowStep, Boolean, Boolean, Object> {
    public static final CurrentStepSelector INSTANCE = new CurrentStepSelector();

    @Override
    public final Object apply(WorkflowStep workflowStep, Boolean bool, Boolean bool2) {
        WorkflowStep currentStep = workflowStep;
        Boolean hasErrors = bool;
        Boolean isUserInput = bool2;
        Intrinsics.checkNotNullParameter(currentStep, "currentStep");
        return (hasErrors.booleanValue() || isUserInput.booleanValue()) ? Holder.INSTANCE : currentStep;
    }
}
