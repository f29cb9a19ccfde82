/*
 * Ends the scanner screen when the success sound finishes. onCompletion builds the result Intent
 * through the fragment, sets it with RESULT_OK and finishes the activity. If the fragment has no
 * activity by then, nothing happens.
 */
package io.gallero.sdk.ui.view.barcode

import android.app.Activity
import android.media.MediaPlayer
import app.barcode.result.BarcodeItemBatch

/**
 * Hands the scan result back once the success beep has played.
 */
class ScanCompletionListener(
    private val fragment: InternalBarcodeCameraFragment,
    private val result: BarcodeItemBatch,
    private val barcodeImagePath: String?,
    private val barcodePreviewFramePath: String?
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        fragment.activity?.setResult(
            Activity.RESULT_OK,
            fragment.createResultIntent(result, barcodeImagePath, barcodePreviewFramePath)
        )
        fragment.activity?.finish()
    }
}
