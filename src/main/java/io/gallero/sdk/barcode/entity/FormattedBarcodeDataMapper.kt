package io.gallero.sdk.barcode.entity

import app.barcode.result.BarcodeFormattedData
import app.barcode.result.BarcodeItem2

import java.io.Serializable

/**
 * Maps a barcode item into formatted barcode data.
 */
interface FormattedBarcodeDataMapper: Serializable {
    /**
     * Implementations must be Serializable, so any state they hold must serialize too.
     */
    fun format(item: BarcodeItem2): BarcodeFormattedData
}
