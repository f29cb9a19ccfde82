package io.gallero.barcodescanner.model.SEPA

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "SEPA".
 */
class SEPADocument : BarCodeFormattedResult("SEPA")
