package io.gallero.sdk.ui.view.nfc

import app.nfc.passport.NfcPassportActivity

/**
 * Ends the screen with code 501; the data argument is ignored.
 */
object CancelSnappingLicenseInvalidAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(view: NfcPassportActivity, data: Any) {
        // result code reported when the license is invalid
        view.setResult(501)
        view.finish()
    }
}
