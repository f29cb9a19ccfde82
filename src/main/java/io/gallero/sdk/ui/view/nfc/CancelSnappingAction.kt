/*
 * Closes the NFC passport activity and reports RESULT_CANCELED to whoever started it.
 */
package io.gallero.sdk.ui.view.nfc

import android.app.Activity
import app.nfc.passport.NfcPassportActivity

object CancelSnappingAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(view: NfcPassportActivity, data: Any) {
        view.setResult(Activity.RESULT_CANCELED)
        view.finish()
    }
}
