package io.gallero.sdk.ui.view.edit

object CancelEditingLicenseInvalidAction : (CroppingActivity, Any) -> Unit {
    /**
     * The result must be set before finish for the caller to receive it.
     */
    override fun invoke(activity: CroppingActivity, event: Any) {
        // Result code reporting an invalid license.
        activity.setResult(501)
        activity.finish()
    }
}
