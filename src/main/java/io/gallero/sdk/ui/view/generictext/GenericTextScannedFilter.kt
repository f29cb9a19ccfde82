/*
 * Returns true only for view events that are TextDataScannerPresenter.TextDataScanned instances.
 */
package io.gallero.sdk.ui.view.generictext

import app.textdata.TextDataScannerPresenter

object GenericTextScannedFilter : (Any) -> Boolean {

  override fun invoke(viewEvent: Any): Boolean {
    return viewEvent is TextDataScannerPresenter.TextDataScanned
  }
}
