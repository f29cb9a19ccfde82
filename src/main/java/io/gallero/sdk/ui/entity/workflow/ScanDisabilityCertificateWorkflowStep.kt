/*
 * Describes a disability certificate scanning step and its Parcel form. Its fifth WorkflowStep
 * argument is derived from the other two settings. writeToParcel and CREATOR.createFromParcel
 * share one field order: title, message, a ratio count, each ratio, a 1/0 flag, then the
 * validation handler.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import app.scan.workflow.DisabilityCertificateWorkflowStepResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * The fifth argument is true only when no ratio is required and no captured page is wanted. For
 * example, an empty list with false gives true, while one ratio gives false.
 */
data class ScanDisabilityCertificateWorkflowStep @JvmOverloads constructor(
    override val title: String = "",
    override val message: String = "",
    override val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
    override val wantsCapturedPage: Boolean = false,
    override val workflowStepValidation: WorkflowStepValidationHandler<DisabilityCertificateWorkflowStepResult> = WorkflowStepValidationHandler { null }
) : WorkflowStep(title, message, requiredAspectRatios, wantsCapturedPage, requiredAspectRatios.isEmpty() && !wantsCapturedPage, workflowStepValidation) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        // The count is written first so the reader knows how many parcelables to read back.
        dest.writeInt(requiredAspectRatios.size)
        for (ratio in requiredAspectRatios) {
            dest.writeParcelable(ratio, flags)
        }
        // Stored as 1 or 0 and read back as "not equal to 0".
        dest.writeInt(if (wantsCapturedPage) 1 else 0)
        dest.writeSerializable(workflowStepValidation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanDisabilityCertificateWorkflowStep> = object : Parcelable.Creator<ScanDisabilityCertificateWorkflowStep> {
            override fun createFromParcel(source: Parcel): ScanDisabilityCertificateWorkflowStep {
                val title = source.readString()
                val message = source.readString()
                val size = source.readInt()
                val requiredAspectRatios = mutableListOf<PageAspectRatio>()
                for (i in 0 until size) {
                    // This class's class loader instantiates each ratio; !! throws if a null entry
                    // was read.
                    requiredAspectRatios.add(source.readParcelable<PageAspectRatio>(ScanDisabilityCertificateWorkflowStep::class.java.classLoader)!!)
                }
                // Arguments are read inline in order, so the wantsCapturedPage int is read before
                // the serializable handler, matching the write order.
                return ScanDisabilityCertificateWorkflowStep(
                    title!!,
                    message!!,
                    requiredAspectRatios,
                    source.readInt() != 0,
                    source.readSerializable() as WorkflowStepValidationHandler<DisabilityCertificateWorkflowStepResult>
                )
            }

            override fun newArray(size: Int): Array<ScanDisabilityCertificateWorkflowStep?> = arrayOfNulls(size)
        }
    }
}
