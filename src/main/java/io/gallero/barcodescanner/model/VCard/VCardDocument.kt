package io.gallero.barcodescanner.model.VCard

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "VCard".
 */
class VCardDocument : BarCodeFormattedResult("VCard")
