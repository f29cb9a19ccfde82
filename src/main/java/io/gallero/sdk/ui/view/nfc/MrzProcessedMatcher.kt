/*
 * Event predicate that is true only for NfcPassportPresenter.MrzProcessed events.
 */
package io.gallero.sdk.ui.view.nfc

object MrzProcessedMatcher : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        return event is NfcPassportPresenter.MrzProcessed
    }
}
