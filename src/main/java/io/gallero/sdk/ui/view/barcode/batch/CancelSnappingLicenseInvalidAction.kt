package io.gallero.sdk.ui.view.barcode.batch

import app.barcode.batch.BatchBarcodeCameraActivity

internal object CancelSnappingLicenseInvalidAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    /**
     * Code 503 lets the caller tell a license failure from a plain cancel.
     */
    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        // Result code reported when the license is invalid
        activity.setResult(503)
        activity.finish()
    }
}
