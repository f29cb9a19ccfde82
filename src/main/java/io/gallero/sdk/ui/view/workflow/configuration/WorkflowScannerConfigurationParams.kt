/*
 * Lists the string keys for workflow scanner settings, each constant holding the exact text in its
 * key property. That key string is what gets stored, so editing it changes the stored key even
 * though the constant name stays the same. The casing of the keys varies: some start lowercase,
 * such as flashEnabled, and others uppercase, such as FlashButtonHidden and TextHintOk. The
 * constants cover engine settings, such as snapping sensitivity, focus delay and polygon drawing,
 * and interface settings, such as colors, button titles and hint texts.
 */
package io.gallero.sdk.ui.view.workflow.configuration

enum class WorkflowScannerConfigurationParams(val key: String) {
    FLASH_ENABLED("flashEnabled"),

    // Gallero SDK engine configuration
    AUTO_SNAPPING_SENSITIVITY("autoSnappingSensitivity"),
    DELAY_AFTER_FOCUS_COMPLETE_MS("delayAfterFocusCompleteMs"),
    CAMERA_PREVIEW_MODE("cameraPreviewMode"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),
    IGNORE_BAD_ASPECT_RATIO("ignoreBadAspectRatio"),
    ACCEPTED_ANGLE_SCORE("acceptedAngleScore"),
    ACCEPTED_SIZE_SCORE("acceptedSizeScore"),
    IMAGE_SCALE("imageScale"),
    DOCUMENT_IMAGE_SIZE_LIMIT("documentImageSizeLimit"),
    SUCCESS_BEEP_ENABLED("successBeepEnabled"),
    CLEANUP_ON_CANCEL("cleanupOnCancel"),
    POLYGON_COLOR("polygonColor"),
    /**
     * The OK suffix stays uppercase inside the key text.
     */
    POLYGON_COLOR_OK("polygonColorOK"),
    POLYGON_LINE_WIDTH("polygonLineWidth"),
    POLYGON_CORNER_RADIUS("polygonCornerRadius"),
    POLYGON_BACKGROUND_COLOR("polygonBackgroundColor"),
    POLYGON_BACKGROUND_COLOR_OK("polygonBackgroundColorOK"),
    POLYGON_DRAW_SHADOWS("polygonDrawShadows"),
    POLYGON_PROGRESS_LINE_WIDTH("polygonProgressLineWidth"),
    POLYGON_PROGRESS_ENABLED("polygonProgressEnabled"),
    /**
     * Its key is polygonProgressLineColor, which does not spell out the constant's name directly.
     */
    POLYGON_PROGRESS_COLOR("polygonProgressLineColor"),

    // User Interface configuration
    SHUTTER_BUTTON_AUTO_OUTER_COLOR("shutterButtonAutoOuterColor"),
    SHUTTER_BUTTON_AUTO_INNER_COLOR("shutterButtonAutoInnerColor"),
    SHUTTER_BUTTON_MANUAL_OUTER_COLOR("shutterButtonManualOuterColor"),
    SHUTTER_BUTTON_MANUAL_INNER_COLOR("shutterButtonManualInnerColor"),
    SHUTTER_SOUND_ENABLED("shutterSoundEnabled"),
    USER_GUIDANCE_BACKGROUND_COLOR("userGuidanceBackgroundColor"),
    USER_GUIDANCE_TEXT_COLOR("userGuidanceTextColor"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_BACKGROUND_COLOR("finderBackgroundColor"),
    TITLE_TEXT_COLOR("titleTextColor"),
    MESSAGE_TEXT_COLOR("messageTextColor"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_ACTIVE_COLOR("topBarButtonsActiveColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    BOTTOM_BAR_BACKGROUND_COLOR("bottomBarBackgroundColor"),
    CAMERA_BACKGROUND_COLOR("cameraBackgroundColor"),
    HINT_BACKGROUND_COLOR("hintBackgroundColor"),
    HINT_CORNER_RADIUS("hintCornerRadius"),
    /**
     * This key starts with an uppercase letter, unlike flashEnabled.
     */
    FLASH_BUTTON_HIDDEN("FlashButtonHidden"),
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),

    TEXT_HINT_OK("TextHintOk"),
    TEXT_HINT_TOO_SMALL("TextHintTooSmall"),
    /**
     * textHintBadAngles starts lowercase, unlike the other TEXT_HINT keys.
     */
    TEXT_HINT_BAD_ANGLES("textHintBadAngles"),
    TEXT_HINT_BAD_ASPECT_RATIO("TextHintBadAspectRatio"),
    TEXT_HINT_OFF_CENTER("TextHintOffCenter"),
    TEXT_HINT_NOTHING_DETECTED("TextHintNothingDetected"),
    TEXT_HINT_TOO_NOISY("TextHintTooNoisy"),
    TEXT_HINT_TOO_DARK("TextHintTooDark"),

    ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
    /**
     * This is the last constant, so a constant added after it needs a comma here.
     */
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps")
}
