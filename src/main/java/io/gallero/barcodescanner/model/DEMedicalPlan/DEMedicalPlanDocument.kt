package io.gallero.barcodescanner.model.DEMedicalPlan

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Formatted result of a barcode whose "documentFormat" is "DEMedicalPlan".
 */
class DEMedicalPlanDocument : BarCodeFormattedResult("DEMedicalPlan")
