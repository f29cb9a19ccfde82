/*
 * Ends the scan. The activity reached through cameraActivity.fragment gets RESULT_OK with the
 * scanned result under the extra "extractedFields", and is then finished.
 */
package io.gallero.sdk.ui.view.hic

import android.app.Activity
import android.content.Intent
import app.hic.camera.HealthInsuranceCardCameraActivity
import app.hic.camera.HealthInsuranceCardPresenter.HealthInsuranceCardScanned

object HicScannedNavigationAction :
    (HealthInsuranceCardCameraActivity, HealthInsuranceCardScanned) -> Unit {

    override operator fun invoke(cameraActivity: HealthInsuranceCardCameraActivity, event: HealthInsuranceCardScanned) {
        val healthInsuranceCardFields = event.result
        val activity = cameraActivity.fragment.activity
        // If the fragment has no activity, no result is set and the finish call below does
        // nothing.
        if (activity != null) {
            val data = Intent()
            data.putExtra("extractedFields", healthInsuranceCardFields)
            activity.setResult(Activity.RESULT_OK, data)
        }
        cameraActivity.fragment.activity?.finish()
    }
}
