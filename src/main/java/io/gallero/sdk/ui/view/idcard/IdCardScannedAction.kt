/*
 * Returns a finished id card scan to the caller with RESULT_OK and the extracted fields. data must
 * be an IdCardScanFinished; any other type throws ClassCastException.
 */
package io.gallero.sdk.ui.view.idcard

import android.app.Activity
import android.content.Intent
import app.idcard.camera.IdCardCameraActivity
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter

internal object IdCardScannedAction : (IdCardCameraActivity, Any) -> Unit {
    override fun invoke(activity: IdCardCameraActivity, data: Any) {
        val finish = (data as IdCardFieldListPresenter.IdCardScanFinished).idCardScanningResult
        Intent().let {
            it.putExtra("extractedFields", finish)
            // With the fragment detached, activity is null and neither setResult nor finish runs.
            activity.idCardCameraFragment.activity?.setResult(Activity.RESULT_OK, it)
        }
        activity.idCardCameraFragment.activity?.finish()
    }
}
