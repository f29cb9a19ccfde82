/*
 * Lists the text data scanner's configuration options, each paired with the string key its value
 * is looked up under, as in ApplyTopBarColor's configValues.entries[params.key]. The enum carries
 * no types or defaults; what each key holds is decided by the code that reads it.
 */
package io.gallero.sdk.ui.view.generictext.configuration

enum class TextDataScannerConfigurationParams(val key: String) {
    FLASH_ENABLED("flashEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),
    TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),
    TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
    TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
    CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
    FINDER_LINE_COLOR("finderLineColor"),
    FINDER_TEXT_HINT_COLOR("finderTextHintColor"),
    FINDER_LINE_WIDTH("finderLineWidth"),
    CANCEL_BUTTON_TITLE("cancelButtonTitle"),
    ENABLE_CAMERA_EXPLANATION_TEXT("enableCameraExplanationText"),
    ENABLE_CAMERA_BUTTON_TITLE("enableCameraButtonTitle"),
    /**
     * Lookups compare keys as exact strings, so the mixed-case spelling here must match the
     * configuration source whatever the constant is named.
     */
    WORDBOX_HIGHLIGHT_COLOR("wordBoxHighlightColor"),
    WORDBOX_HIGHLIGHT_ENABLED("wordBoxHighlightEnabled"),
    MINIMUM_NUMBER_OF_REQUIRED_FRAMES_WITH_EQUAL_RECOGNITION_RESULT("minimumNumberOfRequiredFramesWithEqualRecognitionResult"),
    MAXIMUM_NUMBER_OF_ACCUMULATED_FRAMES("maximumNumberOfAccumulatedFrames"),
    SUPPORTED_LANGUAGES("supportedLanguages"),
    OCR_RESOLUTION_LIMIT("ocrResolutionLimit"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps")
}
