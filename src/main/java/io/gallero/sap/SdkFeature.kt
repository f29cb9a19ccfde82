/*
 * Lists licensable SDK features, each listed code distinct, and builds a code-to-feature lookup
 * that the license error handler uses to decode feature codes.
 */
package io.gallero.sap

import android.util.SparseArray

enum class SdkFeature(val code: Int) {
    /**
     * Int.MIN_VALUE matches none of the other feature codes, so this entry never collides with
     * them in the lookup.
     */
    NoSdkFeature(Int.MIN_VALUE),
    PayformDetection(0x1),
    EdgeDetection(0x2),
    EdgeDetectionUI(0x4),
    ImageProcessing(0x8),
    OCR(0x10),
    DataIntelligence(0x20),
    PDFCreation(0x40),
    CloudUpload(0x80),
    CreditCardRecognition(0x100),
    Barcode(0x200),
    W2Detection(0x400),
    Cheque(0x800),
    InvoiceDetection(0x1000),
    MRZRecognition(0x2000),
    DisabilityCertRecognition(0x4000),
    MultipleObjectsDetection(0x8000),
    TextOrientationDetection(0x10000),
    EHICRecognition(0x20000),
    IdCardScanning(0x40000),
    NFCScanning(0x80000),
    TextLineRecognition(0x100000),
    FeatureLicensePlateScanning(0x200000),
    FeatureDriverLicenseRecognition(0x400000),
    ;

   companion object {
        /**
         * Filled once when the companion initializes. Looking up an unlisted code returns null.
         */
        val code2Type: SparseArray<SdkFeature> = SparseArray()
        init {
            for (feature in values()) {
                code2Type.put(feature.code, feature)
            }
        }
    }
}
