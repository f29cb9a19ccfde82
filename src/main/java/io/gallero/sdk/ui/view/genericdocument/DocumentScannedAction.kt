/*
 * Finishes scanning successfully by returning the scanned document ids to the camera fragment's
 * host activity as an extra, then closing that activity.
 */
package io.gallero.sdk.ui.view.genericdocument

import android.app.Activity
import android.content.Intent
import app.tallavan.activity.BaseGenericDocumentCameraActivity
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListPresenter.DocumentScanningFinished

object DocumentScannedAction : (BaseGenericDocumentCameraActivity, Any) -> Unit {

    override fun invoke(activity: BaseGenericDocumentCameraActivity, data: Any) {

        // Throws ClassCastException for any other event type, so callers should pass only events
        // that DocumentScannedFilter accepted.
        val recognitionResult = data as DocumentScanningFinished
        val scanResults = recognitionResult.resultDocumentIds

        // If the fragment is not attached, its activity is null, so no result is set and nothing
        // is finished.
        activity.cameraFragment.activity?.let {

            val returnIntent = Intent()
            // The ids are copied into an ArrayList so they can go into the Intent as a
            // serializable extra.
            returnIntent.putExtra("extractedFields", ArrayList(scanResults))

            it.setResult(Activity.RESULT_OK, returnIntent)
        }

        activity.cameraFragment.activity?.finish()
    }
}
