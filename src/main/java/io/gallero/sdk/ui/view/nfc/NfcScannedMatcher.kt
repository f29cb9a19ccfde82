/*
 * Event predicate that is true only for NfcPassportPresenter.NfcScanned events.
 */
package io.gallero.sdk.ui.view.nfc

object NfcScannedMatcher : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        return event is NfcPassportPresenter.NfcScanned
    }
}
