/*
 * Names the settings of the NFC passport screen: flash, beep, orientation, colors, texts and photo
 * saving. Each constant pairs with the string key the setting is stored under.
 */
package io.gallero.sdk.ui.view.nfc.configuration

/**
 * Keys are case-sensitive, and a few begin with an uppercase letter. Read `key` rather than
 * deriving the string from the constant name.
 */
enum class NfcPassportConfigurationParams( val key: String) {
    FLASH_ENABLED("flashEnabled"),
    SUCCESS_BEEP_ENABLED("successBeepEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),
    FINDER_TEXT_HINT("FinderTextHint"),
    ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
    SCAN_PASSPORT_TITLE("scanPassportTitle"),
    HOLD_OVER_THE_CHIP_TITLE("holdOverTheChipTitle"),
    DOWNLOADING_DATA_TITLE("downloadingDataTitle"),
    DOWNLOAD_ERROR_TITLE("downloadErrorTitle"),
    AUTH_ERROR_TITLE("authenticationErrorTitle"),
    CHIP_DISABLED_ERROR_TITLE("chipDisabledErrorTitle"),
    NO_CHIP_ERROR_TITLE("noChipErrorTitle"),
    RETRY_BUTTON_TITLE("retryButtonTitle"),
    PROGRESS_BAR_COLOR("progressBarColor"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),
    SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE("shouldSavePhotoImageInStorage"),
    PASSPORT_PHOTO_SAVE_CALLBACK("passportPhotoSaveCallback")
}
