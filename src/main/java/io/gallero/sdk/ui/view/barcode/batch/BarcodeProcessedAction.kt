/*
 * Plays the fragment's beep when this action runs, but only if the scan sound settings enable it.
 */
package io.gallero.sdk.ui.view.barcode.batch

import app.barcode.batch.BatchBarcodeCameraActivity
import app.barcode.batch.BatchBarcodeCameraFragment

object BarcodeProcessedAction : (BatchBarcodeCameraActivity, Any) -> Unit {

    override fun invoke(activity: BatchBarcodeCameraActivity, data: Any) {
        // The cast throws if the activity hosts a different fragment type.
        val fragment = activity.fragment as BatchBarcodeCameraFragment
        if (fragment.scanSoundSettings.overlayEnabled) {
            fragment.beepPlayer?.start()
        }
    }
}
