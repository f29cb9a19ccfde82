/*
 * Maps each barcode scanner setting to its string key. The batch scanner enum copies most of these
 * keys by reference, so editing a key string here changes it for both scanners.
 */
package io.gallero.sdk.ui.view.barcode.configuration

enum class BarcodeScannerConfigurationParams (val key: String) {
    BARCODE_FORMATS_FILTER("barcodeFormatsFilter"),
    BARCODE_DETECTOR_TYPE("barcodeDetectorType"),
    ACCEPTED_DOCUMENT_FORMATS("acceptedDocumentFormats"),
    DELAY_AFTER_FOCUS_COMPLETE_MS("delayAfterFocusCompleteMs"),

    BARCODE_IMAGE_GENERATION_TYPE("barcodeImageGenerationType"),

    FLASH_ENABLED("flashEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    SUCCESS_BEEP_ENABLED("successBeepEnabled"),
    CAMERA_MODULE("cameraModule"),
    CAMERA_ZOOM_FACTOR("cameraZoomFactor"),
    CAMERA_ZOOM_RANGE("cameraZoomRange"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_ASPECT_RATIO("finderAspectRatio"),

    FINDER_LINE_WIDTH("finderLineWidth"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    /**
     * Unlike the camelCase keys around them, the four text keys from here on start with an
     * upper-case letter, and a lookup must use exactly that case.
     */
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),
    FINDER_TEXT_HINT("FinderTextHint"),
    ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),

    AUTO_CANCEL_TIMEOUT("autoCancelTimeout"),

    MINIMUM_TEXT_LENGTH("minimumTextLength"),
    MAXIMUM_TEXT_LENGTH("maximumTextLength"),
    MINIMUM_1D_QUIET_ZONE_SIZE("minimum1DQuietZoneSize"),

    GS1_DECODING_ENABLED("gs1DecodingEnabled"),
}
