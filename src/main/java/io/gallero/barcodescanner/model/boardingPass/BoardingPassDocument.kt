package io.gallero.barcodescanner.model.boardingPass

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "BoardingPass".
 */
class BoardingPassDocument : BarCodeFormattedResult("BoardingPass")
