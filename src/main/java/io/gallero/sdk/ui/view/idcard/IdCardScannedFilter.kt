/*
 * Accepts only IdCardScanFinished events, the type IdCardScannedAction casts its data to.
 */
package io.gallero.sdk.ui.view.idcard

import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter

internal object IdCardScannedFilter : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean {
        return event is IdCardFieldListPresenter.IdCardScanFinished
    }
}
