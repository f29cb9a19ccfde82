/*
 * Finishes the MRZ flow after a scanned code. With the bleep enabled, result delivery is left to
 * MrzCompletionListener once the sound ends. Without it, the result is returned under
 * "extractedFields" with RESULT_OK.
 */
package io.gallero.sdk.ui.view.mrz

import android.app.Activity
import android.content.Intent
import app.mrz.camera.MrzCameraActivity
import app.mrz.camera.MrzCompletionListener
import app.mrz.camera.MrzScannerPresenter
import io.gallero.mrzscanner.model.MRZRecognitionResult

/**
 * Base action handling a successfully scanned MRZ code
 */
object MrzCodeScannedAction : (MrzCameraActivity, Any) -> Unit {
    override fun invoke(activity: MrzCameraActivity, data: Any) {
        // The event must be an MrzCodeScanned, as MrzCodeScannedPredicate checks, or the cast
        // throws.
        val result: MRZRecognitionResult = (data as MrzScannerPresenter.MrzCodeScanned).mrzRecognitionResult
        val fr = activity.mrzCameraFragment

        if (fr.playBleep) {
            fr.bleepPlayer?.setOnCompletionListener(MrzCompletionListener(fr, result))
            fr.bleepPlayer?.start()
        } else {
            fr.activity?.let {
                val intent = Intent()
                intent.putExtra("extractedFields", result)
                it.setResult(Activity.RESULT_OK, intent)
            }
            // finish runs even when the setResult block above is skipped.
            fr.activity?.finish()
        }
    }
}
