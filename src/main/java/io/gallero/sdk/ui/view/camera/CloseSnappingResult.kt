/*
 * Returns the snapped pages to the caller as an array under SNAPPED_PAGE_EXTRA, then finishes with
 * RESULT_OK.
 */
package io.gallero.sdk.ui.view.camera

import android.app.Activity
import android.content.Intent
import app.camera.SnappingPresenter

object CloseSnappingResult : (DocumentScannerActivity, Any) -> Unit {
    override fun invoke(activity: DocumentScannerActivity, param: Any) {
        // Any other parameter type throws ClassCastException here, so the parameter must be
        // checked before this runs.
        val closeSnapping: SnappingPresenter.CloseSnapping = param as SnappingPresenter.CloseSnapping
        val intent = Intent()

        intent.putExtra("SNAPPED_PAGE_EXTRA", closeSnapping.snappedPages.toTypedArray())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
