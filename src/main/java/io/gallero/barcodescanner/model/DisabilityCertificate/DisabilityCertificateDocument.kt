package io.gallero.barcodescanner.model.DisabilityCertificate

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "DisabilityCertificate".
 */
class DisabilityCertificateDocument : BarCodeFormattedResult("DisabilityCertificate")
