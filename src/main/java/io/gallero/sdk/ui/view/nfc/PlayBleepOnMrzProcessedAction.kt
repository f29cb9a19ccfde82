/*
 * On a processed MRZ, plays the fragment's bleep only if its NFC config is enabled, and does
 * nothing when the player is null.
 */
package io.gallero.sdk.ui.view.nfc

import app.nfc.passport.NfcPassportActivity

object PlayBleepOnMrzProcessedAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(view: NfcPassportActivity, data: Any) {
        if (view.nfcPassportFragment.nfcConfig.enabled) {
            view.nfcPassportFragment.bleepPlayer?.start()
        }
    }
}
