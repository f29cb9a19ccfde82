/*
 * Lists the configuration entries of the license plate scanner, each carrying the string key under
 * which its value is stored and looked up. ApplyColorConfigurationAction, for instance, reads
 * paramsCache.values[params.key] and casts the result to Int, so the type stored under a key must
 * match what its consumer expects.
 */
package io.gallero.sdk.ui.view.licenseplate.configuration

/**
 * Configuration params for the license plate scanner
 */
enum class LicensePlateScannerConfigurationParams(val key: String) {
    /**
     * Keys are mostly the constant name in camelCase, but callers must always use key rather than
     * name.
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
    CANCEL_BUTTON_TITLE("cancelButtonTitle"),
    CONFIRMATION_DIALOG_TITLE("confirmationDialogTitle"),
    CONFIRMATION_DIALOG_MESSAGE("confirmationDialogMessage"),
    CONFIRMATION_DIALOG_CONFIRM_BUTTON_TITLE("confirmationDialogConfirmButtonTitle"),
    CONFIRMATION_DIALOG_RETRY_BUTTON_TITLE("confirmationDialogRetryButtonTitle"),
    CONFIRMATION_DIALOG_ACCENT_COLOR("confirmationDialogAccentColor"),
    CONFIRMATION_DIALOG_CONFIRM_BUTTON_FILLED("confirmationDialogConfirmButtonFilled"),
    CONFIRMATION_DIALOG_CONFIRM_BUTTON_FILLED_TEXT_COLOR("confirmationDialogConfirmButtonFilledTextColor"),
    ENABLE_CAMERA_EXPLANATION_TEXT("enableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("enableCameraButtonTitle"),
    /**
     * This key does not follow the camelCase of the constant name, so deriving keys from names
     * would miss its stored value.
     */
    MIN_EQUAL_FRAMES_RESULTS_COUNT("minNumberOfRequiredFramesWithEqualRecognitionResult"),
    MAXIMUM_NUMBER_OF_ACCUMULATED_FRAMES("maximumNumberOfAccumulatedFrames"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),
    FINDER_TEXT_HINT("finderTextHint"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    SCAN_STRATEGY("scanStrategy"),
    SIGNIFICANT_SHAKE_DELAY("significantShakeDelay"),
    ;
}
