/*
 * Ends the scanner screen with the custom result code 503 and no intent data.
 */
package io.gallero.sdk.ui.view.barcode

object CancelSnappingLicenseInvalid : (BarcodeCameraBaseFragment, Any) -> Unit {
    override fun invoke(activity: BarcodeCameraBaseFragment, data: Any) {
        activity.setResult(503)
        activity.finish()
    }
}
