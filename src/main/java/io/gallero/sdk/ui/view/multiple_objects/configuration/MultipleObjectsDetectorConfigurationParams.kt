/*
 * Maps each multiple-objects detector option to the string key it is stored under in a
 * configuration map, so settings are read and written through these keys and not through raw
 * strings.
 */
package io.gallero.sdk.ui.view.multiple_objects.configuration

/**
 * Each constant carries exactly one key, and lookups compare that key character for character.
 */
enum class MultipleObjectsDetectorConfigurationParams(val key: String) {
    FLASH_ENABLED("flashEnabled"),
    BATCH_ENABLED("batchEnabled"),
    MAX_NUMBER_OF_OBJECTS("maxNumberOfObjects"),
    CAMERA_PREVIEW_MODE("cameraPreviewMode"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),

    POLYGON_COLOR("polygonColor"),
    POLYGON_LINE_WIDTH("polygonLineWidth"),

    POLYGON_BACKGROUND_COLOR("polygonBackgroundColor"),


    SHUTTER_BUTTON_OUTER_COLOR("shutterButtonOuterColor"),
    SHUTTER_BUTTON_INNER_COLOR("shutterButtonInnerColor"),
    SHUTTER_SOUND_ENABLED("shutterSoundEnabled"),

    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_ACTIVE_COLOR("topBarButtonsActiveColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),

    BOTTOM_BAR_BACKGROUND_COLOR("bottomBarBackgroundColor"),
    BOTTOM_BAR_BUTTONS_COLOR("bottomBarButtonsColor"),
    CAMERA_BACKGROUND_COLOR("cameraBackgroundColor"),


    /**
     * From here to the aspect-ratio entry the keys start with a capital letter, unlike the
     * camelCase keys above and the last one below, so a map filled with lowercase spellings would
     * not match them.
     */
    BATCH_BUTTON_HIDDEN("BatchButtonHidden"),
    FLASH_BUTTON_HIDDEN("FlashButtonHidden"),

    CANCEL_BUTTON_TITLE("CancelButtonTitle"),
    PAGE_COUNTER_BUTTON_TITLE_FORMAT("PageCounterButtonTitleFormat"),

    BATCH_BUTTON_TITLE("BatchButtonTitle"),
    FLASH_BUTTON_TITLE("FlashButtonTitle"),

    ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),

    DETECT_OBJECT_ASPECT_RATIO_RANGE("DetectObjectAspectRatioRange"),

    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps");


}
