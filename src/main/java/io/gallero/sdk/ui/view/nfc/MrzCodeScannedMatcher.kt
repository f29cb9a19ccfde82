/*
 * Event predicate that is true only for MrzScannerPresenter.MrzCodeScanned events.
 */
package io.gallero.sdk.ui.view.nfc

import app.mrz.camera.MrzScannerPresenter

object MrzCodeScannedMatcher : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        return event is MrzScannerPresenter.MrzCodeScanned
    }
}
