/*
 * Pairs each constant with a fixed camelCase string key that callers read through key, not through
 * the constant's name. The constants fall into groups: camera behaviour, colours and line width,
 * button and screen texts, image-saving flags, accepted document types, a sharpness factor, button
 * capitalisation and two display configurations.
 */
package io.gallero.sdk.ui.view.genericdocument.configuration

enum class GenericDocumentRecognizerConfigurationParams(@JvmField val key: String) {

    /**
     * Each key is its constant's name in camelCase. The compiler does not reject two constants
     * that share a key, so a new key must not repeat an existing one.
     */
    FLASH_ENABLED("flashEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),

    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    FIELDS_COUNT_TEXT_COLOR("fieldsCountTextColor"),
    FIELD_CONFIDENCE_HIGH_COLOR("fieldConfidenceHighColor"),
    FIELD_CONFIDENCE_MODERATE_COLOR("fieldConfidenceModerateColor"),
    FIELD_CONFIDENCE_LOW_COLOR("fieldConfidenceLowColor"),
    FIELD_CONFIDENCE_TEXT_COLOR("fieldConfidenceTextColor"),

    TIP_TEXT_COLOR("tipTextColor"),
    TIP_BACKGROUND_COLOR("tipBackgroundColor"),

    DETAILS_BACKGROUND_COLOR("detailsBackgroundColor"),
    DETAILS_PRIMARY_COLOR("detailsPrimaryColor"),
    DETAILS_ACTION_COLOR("detailsActionColor"),

    CANCEL_BUTTON_TITLE("cancelButtonTitle"),
    CLEAR_BUTTON_TITLE("clearButtonTitle"),
    SUBMIT_BUTTON_TITLE("submitButtonTitle"),

    FIELDS_COUNT_TEXT("fieldsCountText"),
    CONFIDENCE_VALUE("confidenceValue"),

    SCAN_BACK_SIDE_TITLE("scanBackSideTitle"),
    SCAN_FRONT_SIDE_TITLE("scanFrontSideTitle"),
    START_SCANNING_TITLE("startScanningTitle"),
    SCANNED_EVERYTHING_TITLE("scannedEverythingTitle"),
    ENABLE_CAMERA_EXPLANATION_TEXT("enableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("enableCameraButtonTitle"),
    IMAGE_TITLE("imageTitle"),
    NO_DATA_TITLE("noDataTitle"),

    SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE("shouldSavePhotoImageInStorage"),
    SHOULD_SAVE_SIGNATURE_IMAGE_IN_STORAGE("shouldSaveSignatureImageInStorage"),

    ACCEPTED_DOCUMENT_TYPES("acceptedDocumentTypes"),

    SHARPNESS_ACCEPTANCE_FACTOR("sharpnessAcceptanceFactor"),

    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),

    FIELDS_DISPLAY_CONFIGURATION("fieldsDisplayConfiguration"),

    /**
     * The enum has no body after its constants, so no semicolon follows this last entry.
     */
    DOCUMENTS_DISPLAY_CONFIGURATION("documentsDisplayConfiguration")
}
