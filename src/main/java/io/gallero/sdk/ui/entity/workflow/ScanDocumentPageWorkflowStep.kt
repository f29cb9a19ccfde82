/*
 * Describes a document page scanning step and moves it through an Android Parcel. The constructor
 * always passes true and false for the two boolean arguments of WorkflowStep, so neither value is
 * stored in the parcel. Reading and writing share one field order: title, message, ratio count,
 * each ratio, then the validation handler.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import app.scan.workflow.ContourDetectorWorkflowStepResult
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/** Workflow step that contains all needed UI Strings and properties to display the Document Scanning UI. */
data class ScanDocumentPageWorkflowStep @JvmOverloads constructor(
        override val title: String = "",
        override val message: String = "",
        override val requiredAspectRatios: List<PageAspectRatio> = emptyList(),
        override val workflowStepValidation: WorkflowStepValidationHandler<ContourDetectorWorkflowStepResult> = WorkflowStepValidationHandler { null }
) : WorkflowStep(title, message, requiredAspectRatios, true, false, workflowStepValidation) {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScanDocumentPageWorkflowStep> =object : Parcelable.Creator<ScanDocumentPageWorkflowStep> {
            // Rebuilds the step in writeToParcel order; title and message use !!, so a null string
            // read back throws.
            override fun createFromParcel(source: Parcel): ScanDocumentPageWorkflowStep {
                val title = source.readString()
                val message = source.readString()
                // A zero count skips the loop and yields an empty ratio list.
                val size = source.readInt()
                val requiredAspectRatios = mutableListOf<PageAspectRatio>()
                for(i in 0 until size) {
                    // Uses this class's class loader to create each PageAspectRatio; a null entry
                    // throws.
                    requiredAspectRatios.add(source.readParcelable<PageAspectRatio>(ScanDocumentPageWorkflowStep::class.java.classLoader)!!)
                }
                // No boolean is read here because the constructor fixes both flags.
                return ScanDocumentPageWorkflowStep(
                        title!!,
                        message!!,
                        requiredAspectRatios,
                        source.readSerializable() as WorkflowStepValidationHandler<ContourDetectorWorkflowStepResult>)
            }

            override fun newArray(size: Int): Array<ScanDocumentPageWorkflowStep?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        // The size prefix lets the reader know how many ratio entries to consume.
        dest.writeInt(requiredAspectRatios.size)
        for(ratio in requiredAspectRatios) {
            dest.writeParcelable(ratio, flags)
        }
        // Written last, matching the final read in createFromParcel.
        dest.writeSerializable(workflowStepValidation)
    }
}
