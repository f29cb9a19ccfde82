/*
 * Finishes the scanner activity with the custom result code 502; the parameter is ignored.
 */
package io.gallero.sdk.ui.view.camera

object CancelSnappingLicenseInvalid : (DocumentScannerActivity, Any) -> Unit {
    override fun invoke(activity: DocumentScannerActivity, param: Any) {
        activity.setResult(502)
        activity.finish()
    }
}
