/*
 * Maps each health insurance card scanner configuration option to the string key under which its
 * value is named. Behavior and style keys begin lowercase, and most text keys begin uppercase, so
 * a key must be used in exactly this case wherever it is compared.
 */
package io.gallero.sdk.ui.view.hic.configuration

enum class HealthInsuranceCardScannerConfigurationParams(val key: String) {
    FLASH_ENABLED("flashEnabled"),
    VALIDATION_TYPE("validationType"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),

    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),

    // Text parameters
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),
    FINDER_TEXT_HINT("FinderTextHint"),
    ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
    DETECTION_STATUS_FAILED_DETECTION_TEXT("DetectionStatusFailedDetectionText"),
    DETECTION_STATUS_FAILED_VALIDATION_TEXT("DetectionStatusFailedValidationText"),
    DETECTION_STATUS_SUCCESS_TEXT("DetectionStatusSuccessText"),
    /**
     * Listed with the text parameters, yet its key begins lowercase like the behavior and style
     * keys.
     */
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps");
}
