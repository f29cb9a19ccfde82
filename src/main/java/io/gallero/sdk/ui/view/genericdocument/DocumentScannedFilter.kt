/*
 * Accepts only DocumentScanningFinished events, which is the type DocumentScannedAction casts its
 * data to.
 */
package io.gallero.sdk.ui.view.genericdocument

import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListPresenter.DocumentScanningFinished

object DocumentScannedFilter : (Any) -> Boolean {
    override fun invoke(event: Any): Boolean = when (event) {
        is DocumentScanningFinished -> true
        else -> false
    }
}
