/*
 * Base type shared by all workflow steps, holding display text, required page ratios, page flags
 * and a validation handler. Subclasses supply the Parcelable writing and reading.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcelable
import app.scan.workflow.StepResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio
import java.io.Serializable

abstract class WorkflowStep internal constructor(
        open val title: String,
        open val message: String,
        open val requiredAspectRatios: List<PageAspectRatio>,
        open val wantsCapturedPage: Boolean,
        val wantsVideoFramePage: Boolean,
        open val workflowStepValidation: WorkflowStepValidationHandler<out StepResult>
) : Parcelable {
    /**
     * Being a fun interface allows handlers to be lambdas, and extending Serializable lets steps
     * write them with writeSerializable.
     */
    fun interface WorkflowStepValidationHandler<T: StepResult>: Serializable {
        fun validate(stepResult: T): WorkflowStepError?
    }
}
