/*
 * Ignores the event and finishes the cropping activity without setting a result.
 */
package io.gallero.sdk.ui.view.edit

object CancelAction : (CroppingActivity, Any) -> Unit {
    override fun invoke(activity: CroppingActivity, event: Any) {
        activity.finish()
    }

}
