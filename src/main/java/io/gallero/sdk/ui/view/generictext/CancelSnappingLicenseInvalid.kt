/*
 * Sets the custom result code 501 and finishes the activity, so the caller receives that code.
 */
package io.gallero.sdk.ui.view.generictext

import app.textdata.BaseGenericTextActivity

object CancelSnappingLicenseInvalid : (BaseGenericTextActivity, Any) -> Unit {

  override fun invoke(genericTextActivity: BaseGenericTextActivity, action: Any) {
    genericTextActivity.setResult(501)
    genericTextActivity.finish()
  }
}
