/*
 * Returns true only for the camera presenter's BarcodeScanned events.
 */
package io.gallero.sdk.ui.view.barcode.batch

import app.barcode.camera.BarcodeCameraPresenter

object BarcodeScannedFilter : (Any) -> Boolean {
    override fun invoke(event: Any) = event is BarcodeCameraPresenter.BarcodeScanned
}
