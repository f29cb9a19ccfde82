/*
 * Returns a scanned text result to the caller. The TextDataScanned action's result goes into an
 * Intent as a one-element array under "extractedFields", and the activity then finishes with
 * RESULT_OK.
 */
package io.gallero.sdk.ui.view.generictext

import android.app.Activity
import android.content.Intent
import app.textdata.BaseGenericTextActivity
import app.textdata.TextDataScannerPresenter

object GenericTextScannedResult : (BaseGenericTextActivity, Any) -> Unit {

  override fun invoke(genericTextActivity: BaseGenericTextActivity, action: Any) {
    // Any other action type throws ClassCastException here.
    val result = (action as TextDataScannerPresenter.TextDataScanned).result
    val data = Intent()
    data.putExtra(
      "extractedFields",
      arrayOf(result)
    )
    genericTextActivity.setResult(Activity.RESULT_OK, data)
    genericTextActivity.finish()
  }
}
