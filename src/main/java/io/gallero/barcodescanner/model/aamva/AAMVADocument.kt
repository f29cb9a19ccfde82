package io.gallero.barcodescanner.model.aamva

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "AAMVA".
 */
class AAMVADocument : BarCodeFormattedResult("AAMVA")
