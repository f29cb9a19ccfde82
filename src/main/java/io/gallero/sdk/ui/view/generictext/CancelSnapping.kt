/*
 * Ends the activity with RESULT_CANCELED, setting the result before finish so the caller receives
 * it.
 */
package io.gallero.sdk.ui.view.generictext

import android.app.Activity
import app.textdata.BaseGenericTextActivity

object CancelSnapping : (BaseGenericTextActivity, Any) -> Unit {

  override fun invoke(genericTextActivity: BaseGenericTextActivity, action: Any) {
    genericTextActivity.setResult(Activity.RESULT_CANCELED)
    genericTextActivity.finish()
  }
}
