/*
 * Enumerates the string keys under which document scanner settings are looked up, and each
 * constant carries its key in the public field key. The entries run from capture behaviour through
 * polygon drawing, shutter button colours and sound, guidance and bar colours, button visibility
 * and titles, and hint texts. The list ends with one key for the accessibility configuration.
 */
package io.gallero.sdk.ui.view.camera.configuration

/**
 * Keys are plain strings compared exactly, so their mixed capitalisation, such as
 * MultiPageButtonHidden beside shutterButtonHidden, has to be reproduced as written.
 */
enum class DocumentScannerConfigurationParams(@JvmField val key: String) {
    AUTO_SNAPPING_ENABLED("autoSnappingEnabled"),
    IMAGE_FILTER_TYPE("imageFilterType"),
    DELAY_AFTER_FOCUS_COMPLETE_MS("delayAfterFocusCompleteMs"),
    FLASH_ENABLED("flashEnabled"),
    MULTI_PAGE_ENABLED("multiPageEnabled"),
    MAX_NUMBER_OF_PAGES("maxNumberOfPages"),
    AUTO_SNAPPING_SENSITIVITY("autoSnappingSensitivity"),
    CAMERA_PREVIEW_MODE("cameraPreviewMode"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),
    IGNORE_BAD_ASPECT_RATIO("ignoreBadAspectRatio"),
    ACCEPTED_ANGLE_SCORE("acceptedAngleScore"),
    ACCEPTED_SIZE_SCORE("acceptedSizeScore"),
    IMAGE_SCALE("imageScale"),
    DOCUMENT_IMAGE_SIZE_LIMIT("documentImageSizeLimit"),

    /**
     * Polygon styling; each OK key sits beside a plain counterpart of the same setting.
     */
    POLYGON_COLOR("polygonColor"),
    POLYGON_COLOR_OK("polygonColorOK"),
    POLYGON_LINE_WIDTH("polygonLineWidth"),
    POLYGON_PROGRESS_LINE_WIDTH("polygonProgressLineWidth"),
    POLYGON_PROGRESS_ENABLED("polygonProgressEnabled"),
    /**
     * The key reads polygonProgressLineColor, so stored values use that string rather than
     * anything derived from the constant's name.
     */
    POLYGON_PROGRESS_COLOR("polygonProgressLineColor"),
    POLYGON_CORNER_RADIUS("polygonCornerRadius"),
    POLYGON_BACKGROUND_COLOR("polygonBackgroundColor"),
    POLYGON_BACKGROUND_COLOR_OK("polygonBackgroundColorOK"),
    POLYGON_DRAW_SHADOWS("polygonDrawShadows"),

    SHUTTER_BUTTON_AUTO_OUTER_COLOR("shutterButtonAutoOuterColor"),
    SHUTTER_BUTTON_AUTO_INNER_COLOR("shutterButtonAutoInnerColor"),
    SHUTTER_BUTTON_MANUAL_OUTER_COLOR("shutterButtonManualOuterColor"),
    SHUTTER_BUTTON_MANUAL_INNER_COLOR("shutterButtonManualInnerColor"),

    SHUTTER_SOUND_ENABLED("shutterSoundEnabled"),

    USER_GUIDANCE_BACKGROUND_COLOR("userGuidanceBackgroundColor"),
    USER_GUIDANCE_TEXT_COLOR("userGuidanceTextColor"),

    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_ACTIVE_COLOR("topBarButtonsActiveColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    BOTTOM_BAR_BACKGROUND_COLOR("bottomBarBackgroundColor"),
    BOTTOM_BAR_BUTTONS_COLOR("bottomBarButtonsColor"),

    CAMERA_BACKGROUND_COLOR("cameraBackgroundColor"),

    /**
     * From here most keys begin with an uppercase letter, while shutterButtonHidden,
     * textHintBadAngles and useButtonsAllCaps begin lowercase.
     */
    MULTI_PAGE_BUTTON_HIDDEN("MultiPageButtonHidden"),
    FLASH_BUTTON_HIDDEN("FlashButtonHidden"),
    AUTO_SNAPPING_BUTTON_HIDDEN("AutoSnappingButtonHidden"),
    SHUTTER_BUTTON_HIDDEN("shutterButtonHidden"),
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),
    PAGE_COUNTER_BUTTON_TITLE("PageCounterButtonTitle"),

    TEXT_HINT_OK("TextHintOk"),
    TEXT_HINT_TOO_SMALL("TextHintTooSmall"),
    TEXT_HINT_BAD_ANGLES("textHintBadAngles"),
    TEXT_HINT_BAD_ASPECT_RATIO("TextHintBadAspectRatio"),
    TEXT_HINT_NOTHING_DETECTED("TextHintNothingDetected"),
    TEXT_HINT_TOO_NOISY("TextHintTooNoisy"),
    TEXT_HINT_TOO_DARK("TextHintTooDark"),
    MULTI_PAGE_BUTTON_TITLE("MultiPageButtonTitle"),
    FLASH_BUTTON_TITLE("FlashButtonTitle"),
    AUTO_SNAPPING_BUTTON_TITLE("AutoSnappingButtonTitle"),
    ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),

    /**
     * values() returns constants in this declaration order, so a loop over them handles this key
     * last.
     */
    ACCESSIBILITY_CONFIGURATION("accessibilityConfiguration")
}
