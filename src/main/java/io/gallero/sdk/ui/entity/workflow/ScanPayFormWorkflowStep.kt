/*
 * Describes a pay-form scanning step and makes it Parcelable. The constructor always passes false
 * for the base class's video-frame flag. writeToParcel writes title, message, the ratio count,
 * each ratio, the captured-page flag and the validation handler, and CREATOR reads them back in
 * that same order, so any field added to one must be added to the other at the same position.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import app.scan.workflow.PayFormWorkflowStepResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio

data class ScanPayFormWorkflowStep internal constructor(override val title: String,
                                                        override val message: String,
                                                        override val requiredAspectRatios: List<PageAspectRatio>,
                                                        override val wantsCapturedPage: Boolean,
                                                        override val workflowStepValidation: WorkflowStepValidationHandler<PayFormWorkflowStepResult>) : WorkflowStep(
        title = title,
        message = message,
        requiredAspectRatios = requiredAspectRatios,
        wantsCapturedPage = wantsCapturedPage,
        wantsVideoFramePage = false,
        workflowStepValidation = workflowStepValidation) {

    /**
     * The no-argument form gives empty title and message, no required ratios, no captured page and
     * a handler that accepts every result.
     */
    constructor() : this("", "", emptyList(), false, NoValidationErrorHandler)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(message)
            writeInt(requiredAspectRatios.size)
            requiredAspectRatios.forEach { writeParcelable(it, flags) }
            // The flag is stored as 1 or 0 because createFromParcel reads it back with readInt()
            // != 0.
            writeInt(if (wantsCapturedPage) 1 else 0)
            // The handler must be Serializable, which WorkflowStepValidationHandler guarantees by
            // extending Serializable.
            writeSerializable(workflowStepValidation)
        }
    }

    override fun describeContents() = 0

    /**
     * Returns null for every result, which callers take to mean the step passed validation.
     */
    private object NoValidationErrorHandler : WorkflowStepValidationHandler<PayFormWorkflowStepResult> {
        override fun validate(stepResult: PayFormWorkflowStepResult): WorkflowStepError? = null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanPayFormWorkflowStep> = object : Parcelable.Creator<ScanPayFormWorkflowStep> {
            override fun createFromParcel(source: Parcel): ScanPayFormWorkflowStep = with(source) {
                @Suppress("UNCHECKED_CAST")
                return ScanPayFormWorkflowStep(readString()!!, readString()!!, mutableListOf<PageAspectRatio>().apply {
                    // The count written by writeToParcel drives how many ratios are read, using
                    // this class's class loader; the !! throws if any entry comes back null.
                    repeat(readInt()) { this.add(readParcelable<PageAspectRatio>(ScanPayFormWorkflowStep::class.java.classLoader)!!) }
                }, readInt() != 0, readSerializable() as WorkflowStepValidationHandler<PayFormWorkflowStepResult>
                )
            }

            override fun newArray(size: Int): Array<ScanPayFormWorkflowStep?> = arrayOfNulls(size)
        }
    }
}
