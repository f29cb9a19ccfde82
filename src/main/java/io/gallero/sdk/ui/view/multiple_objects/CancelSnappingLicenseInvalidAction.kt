/*
 * Closes the detector screen with the custom result code 502 rather than a standard Activity
 * result code.
 */
package io.gallero.sdk.ui.view.multiple_objects

import app.solrarix.MultipleObjectsDetectorActivity as BaseMultipleObjectsDetectorActivity

internal object CancelSnappingLicenseInvalidAction : (BaseMultipleObjectsDetectorActivity, Any) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, data: Any) {
        // result code reported when the license is invalid
        activity.setResult(502)
        activity.finish()
    }
}
