/*
 * Action for MRZ-code-scanned events that leaves the activity unchanged.
 */
package io.gallero.sdk.ui.view.nfc

import app.nfc.passport.NfcPassportActivity

object MrzCodeScannedNoOpAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(activity: NfcPassportActivity, data: Any) {
        // do nothing
    }
}
