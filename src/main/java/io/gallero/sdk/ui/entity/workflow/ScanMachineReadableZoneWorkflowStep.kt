/*
 * Describes a machine readable zone scanning step and its Parcel round trip. The constructor
 * passes wantsCapturedPage to WorkflowStep along with a flag that is true only when the ratio list
 * is empty and wantsCapturedPage is false. writeToParcel and CREATOR.createFromParcel use one
 * field order: title, message, ratio count, each ratio, a 1/0 capture flag, then the validation
 * handler.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import app.scan.workflow.MachineReadableZoneWorkflowStepResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * Workflow step that contains all needed UI Strings and properties to display any MRZ Scanning UI.
 */
data class ScanMachineReadableZoneWorkflowStep @JvmOverloads constructor(
        override val title: String = "",
        override val message: String = "",
        override val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
        override val wantsCapturedPage: Boolean = false,
        override var workflowStepValidation:
        WorkflowStepValidationHandler<MachineReadableZoneWorkflowStepResult> = WorkflowStepValidationHandler { null }
) : WorkflowStep(title, message, requiredAspectRatios, wantsCapturedPage, requiredAspectRatios.isEmpty() && !wantsCapturedPage, workflowStepValidation) {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScanMachineReadableZoneWorkflowStep> = object : Parcelable.Creator<ScanMachineReadableZoneWorkflowStep> {
            // Reads every field into a local first, in writeToParcel order, then builds the step.
            override fun createFromParcel(source: Parcel): ScanMachineReadableZoneWorkflowStep {
                val title = source.readString()
                val message = source.readString()
                // This is the number of ratio parcelables that follow; zero gives an empty list.
                val size = source.readInt()
                val requiredAspectRatios = mutableListOf<PageAspectRatio>()
                for (i in 0 until size) {
                    // Uses this class's class loader to instantiate each PageAspectRatio; a null
                    // read throws.
                    requiredAspectRatios.add(source.readParcelable<PageAspectRatio>(ScanMachineReadableZoneWorkflowStep::class.java.classLoader)!!)
                }
                // A nonzero int means true, matching the 1/0 written by writeToParcel.
                val wantsCapturedPage = source.readInt() != 0
                // The cast permits null, but the !! at construction throws if no handler was
                // stored.
                @Suppress("UNCHECKED_CAST")
                val validationHandler = source.readSerializable() as WorkflowStepValidationHandler<MachineReadableZoneWorkflowStepResult>?

                return ScanMachineReadableZoneWorkflowStep(
                        title!!,
                        message!!,
                        requiredAspectRatios,
                        wantsCapturedPage,
                        validationHandler!!
                )
            }

            override fun newArray(size: Int): Array<ScanMachineReadableZoneWorkflowStep?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        // The count prefix must come before the ratios because the reader loops on it.
        dest.writeInt(requiredAspectRatios.size)
        for (ratio in requiredAspectRatios) {
            dest.writeParcelable(ratio, flags)
        }
        // Placed after the ratios and before the handler, which is where the reader expects it.
        dest.writeInt(if (wantsCapturedPage) 1 else 0)
        // Needs a serializable handler. It is written last, matching the last read.
        dest.writeSerializable(workflowStepValidation)
    }
}
