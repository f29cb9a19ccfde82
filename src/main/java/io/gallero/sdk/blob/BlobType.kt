package io.gallero.sdk.blob

/**
 * Blob types that SDK has to handle.
 *
 * @property fileName Name of the blob file or directory on the storage
 * @property isDirectory Does blob type point to directory?
 * @property isPersistent Shall the blob be persisted?
 */
enum class BlobType constructor(val fileName: String, val isDirectory: Boolean = false, val isPersistent: Boolean = false) {
    /**
     * Defaults are not a directory and not persistent; these explicit flags match the defaults for
     * persistence.
     */
    OCR_BLOBS("tessdata", true, false),
    /**
     * Named argument sets only isPersistent, leaving isDirectory false.
     */
    PDF_FONT("pdf.ttf", isPersistent = true),
    BANKS_DATA("banks.csv"),
    MRZ_TRAINEDDATA("ocrb.traineddata", isPersistent = true),
    MRZ_CASCADE("mrz.xml"),
    BLUR_ESTIMATOR_MODEL("blur_estimator_model.tflite"),
    FILTER_PREDICTION_MODEL("FilterPrediction.tflite"),
    CHEQUE_DIGIT_RECOGNITION_MODEL("ChequeDigitRecognizerModel.tflite"),
    /**
     * Positional true sets isDirectory; isPersistent keeps its false default.
     */
    DC_FORM_MODELS("dc_forms_models", true),
    IMAGE_PROCESSOR_MODELS("image_processor_models", true),
    DOC_DETECTOR_MODEL("DocumentDetectorModel.tflite"),
    IDCARD_SCANNER_MODELS("idcard_scanner_models", true),
    GENERIC_TEXT_RECOGNIZER_MODELS("generic_text_recognizer_models", true),
    BARCODE_DETECTION_MODEL("barcode_detector.tflite"),
    BARCODE_BINARIZATION_MODEL("barcode_binarization.tflite"),
}
