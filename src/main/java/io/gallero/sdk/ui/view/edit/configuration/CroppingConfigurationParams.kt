package io.gallero.sdk.ui.view.edit.configuration

/**
 * Each key is the exact lookup name for its value, and the value must have the type given in its
 * doc. The casing is mixed: button titles start uppercase, such as "CancelButtonTitle", while the
 * others are camelCase. Copy keys exactly rather than deriving them from the constant names,
 * because changing a key breaks stored or passed configurations.
 */
enum class CroppingConfigurationParams(val key: String) {
    /**
     * A [Page] object that represents the captured image.
     */
    PAGE("page"),

    /**
     * A [Color] used for the polygon border.
     */
    POLYGON_COLOR("polygonColor"),

    /**
     * A [Color] used to highlight a magnetic polygon point.
     */
    POLYGON_COLOR_MAGNETIC("polygonColorMagnetic"),

    /**
     * A [Float] that defines the width of each polygon line (pixels).
     */
    POLYGON_LINE_WIDTH("polygonLineWidth"),

    /**
     * A [Color] for the background of the top navigation bar
     */
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),

    /**
     * A [Color] for the text inside the top navigation bar buttons.
     */
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),

    /**
     * A [Color] for the background of the bottom navigation bar
     */
    BOTTOM_BAR_BACKGROUND_COLOR("bottomBarBackgroundColor"),

    /**
     * A [Color] for the text inside the bottom navigation bar buttons.
     */
    BOTTOM_BAR_BUTTONS_COLOR("bottomBarButtonsColor"),

    /**
     * A [Color] for the background of the view.
     */
    BACKGROUND_COLOR("backgroundColor"),

    /**
     * A [String] for the title of the cancel button.
     */
    CANCEL_BUTTON_TITLE("CancelButtonTitle"),

    /**
     * A [String] for the title of the rotate button.
     */
    ROTATE_BUTTON_TITLE("RotateButtonTitle"),

    /**
     * A [String] for the title of the reset button.
     */
    RESET_BUTTON_TITLE("ResetButtonTitle"),

    /**
     * A [String] for the title of the detect button.
     */
    DETECT_BUTTON_TITLE("DetectButtonTitle"),

    /**
     * A [Boolean] to change visibility of the rotate button.
     */
    ROTATE_BUTTON_HIDDEN("rotateButtonHidden"),

    /**
     * A [Boolean] to change visibility of the reset and detect buttons.
     */
    DETECT_RESET_BUTTON_HIDDEN("detectResetButtonHidden"),

    /**
     * A [String] for the title of the done button.
     */
    DONE_BUTTON_TITLE("DoneButtonTitle"),

    /**
     * A [String] represents hint text.
     */
    HINT_TITLE("hintTitle"),

    /**
     * A [Color] represents hint text color. @ColorInt
     */
    HINT_TITLE_COLOR("hintTitleColor"),

    /**
     * A [Boolean] to change text of the buttons to all caps.
     */
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),

    /**
     * A [Boolean] to lock the screen orientation.
     */
    ORIENTATION_LOCK_MODE("orientationLockMode"),

    /**
     * A [CroppingAccessibilityConfiguration] that customizes labels and hints of cropping-related buttons exposed to the accessibility layer.
     */
    ACCESSIBILITY_CONFIGURATION("accessibilityConfiguration")
}
