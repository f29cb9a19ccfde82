/*
 * Ends the camera activity with the custom result code 501 instead of a standard result code.
 */
package io.gallero.sdk.ui.view.genericdocument

import app.tallavan.activity.BaseGenericDocumentCameraActivity

object CancelSnappingLicenseInvalid : (BaseGenericDocumentCameraActivity, Any) -> Unit {

    override fun invoke(activity: BaseGenericDocumentCameraActivity, data: Any) {
        activity.setResult(501)
        activity.finish()
    }
}
