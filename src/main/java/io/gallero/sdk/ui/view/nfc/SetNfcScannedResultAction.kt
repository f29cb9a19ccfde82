/*
 * Ends the NFC passport activity with RESULT_OK and the scanned passport data in the result
 * intent.
 */
package io.gallero.sdk.ui.view.nfc

import android.app.Activity
import android.content.Intent
import app.nfc.passport.NfcPassportActivity

object SetNfcScannedResultAction : (NfcPassportActivity, Any) -> Unit {
    override fun invoke(view: NfcPassportActivity, data: Any) {
        // The cast throws unless data is an NfcScanned event, so this action belongs only with
        // events that NfcScannedMatcher accepts.
        val nfcPassportResult = (data as NfcPassportPresenter.NfcScanned).nfcPassportData
        val intent = Intent()
        intent.putExtra("extractedFields", nfcPassportResult)
        view.setResult(Activity.RESULT_OK, intent)
        view.finish()
    }
}
