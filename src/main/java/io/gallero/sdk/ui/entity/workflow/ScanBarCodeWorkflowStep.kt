/*
 * Describes a bar code scanning workflow step and moves it through an Android Parcel. The
 * constructor turns an optional finder size into a single PageAspectRatio and passes false for
 * both boolean arguments of WorkflowStep. writeToParcel and CREATOR.createFromParcel must keep the
 * same field order: title, message, format names, a presence marker with the optional point, then
 * the serialized validation handler.
 */
package io.gallero.sdk.ui.entity.workflow

import android.os.Parcel
import android.os.Parcelable
import app.scan.workflow.BarCodeWorkflowStepResult
import app.scan.workflow.DoublePoint
import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.core.contourdetector.PageAspectRatio

/**
 * Workflow step that contains all needed UI Strings and properties to display the Bar Code Scanning UI.
 */
data class ScanBarCodeWorkflowStep @JvmOverloads constructor(
        override val title: String = "",
        override val message: String = "",
        val acceptedCodeTypes: List<BarcodeFormat> = emptyList(),
        val finderViewSize: DoublePoint? = null,
        override val workflowStepValidation: WorkflowStepValidationHandler<BarCodeWorkflowStepResult> = WorkflowStepValidationHandler { null }
) : WorkflowStep(title, message, finderViewSize?.let { listOf(PageAspectRatio(it.x, it.y)) } ?: emptyList(), false, false, workflowStepValidation) {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScanBarCodeWorkflowStep> = object : Parcelable.Creator<ScanBarCodeWorkflowStep> {
            // Reads fields in writeToParcel order; BarcodeFormat.valueOf throws if a stored name
            // no longer matches a constant, and a nonzero marker means a DoublePoint follows.
            override fun createFromParcel(source: Parcel) = ScanBarCodeWorkflowStep(source.readString()!!, source.readString()!!,
                    source.createStringArray()!!.toList().map { BarcodeFormat.valueOf(it) }, if (source.readInt() != 0) DoublePoint.CREATOR.createFromParcel(source) else null, source.readSerializable() as WorkflowStepValidationHandler<BarCodeWorkflowStepResult>)

            override fun newArray(size: Int): Array<ScanBarCodeWorkflowStep?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
        // Formats are stored by enum name, so the reader depends on those names staying unchanged.
        dest.writeStringArray(acceptedCodeTypes.map { it.name }.toTypedArray())
        // A null point writes nothing, so the 1/0 marker tells the reader whether point data
        // follows.
        if(finderViewSize != null) {
            dest.writeInt(1)
            finderViewSize.writeToParcel(dest, 0)
        }
        else {
            dest.writeInt(0)
        }
        // Written last because the reader deserializes it last.
        dest.writeSerializable(workflowStepValidation)
    }
}
