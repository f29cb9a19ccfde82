package io.gallero.barcodescanner.model.IDCardPDF417

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "IDCardPDF417".
 */
class IDCardPDF417Document : BarCodeFormattedResult("IDCardPDF417")
