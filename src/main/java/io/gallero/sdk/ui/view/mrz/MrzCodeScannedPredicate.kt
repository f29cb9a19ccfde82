package io.gallero.sdk.ui.view.mrz

import app.mrz.camera.MrzScannerPresenter

/**
 * Base predicate for a result successfully scanned
 */
object MrzCodeScannedPredicate : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        // True only for MrzCodeScanned events, which MrzCodeScannedAction casts to.
        return event is MrzScannerPresenter.MrzCodeScanned
    }
}
