/*
 * Accepts only presenter BarcodeScanned events; any other event gives false.
 */
package io.gallero.sdk.ui.view.barcode

import app.barcode.camera.BarcodeCameraPresenter

object BarcodeScannedFilter : (Any) -> Boolean {
    override fun invoke(event: Any) = event is BarcodeCameraPresenter.BarcodeScanned
}
