/*
 * Maps each batch barcode scanner setting to the string key that names it. The first nine keys
 * exist only here, while every other entry copies its key from BarcodeScannerConfigurationParams,
 * so both scanners use identical strings for the settings they share.
 */
package io.gallero.sdk.ui.view.barcode.batch.configuration

import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams

/**
 * Constant names and key strings differ in form: CLEAR_BUTTON_TITLE carries clearButtonTitle, so
 * anything matching incoming data must compare against key, not name.
 */
enum class BatchBarcodeScannerConfigurationParams (val key: String) {
    /**
     * Keys for the batch result list and its controls; none has a counterpart in
     * BarcodeScannerConfigurationParams.
     */
    CLEAR_BUTTON_TITLE("clearButtonTitle"),
    NO_BARCODE_TITLE("noBarcodesTitle"),
    SUBMIT_BUTTON_TITLE("submitButtonTitle"),
    DETAILS_BACKGROUND_COLOR("detailsBackgroundColor"),
    DETAILS_PRIMARY_COLOR("detailsPrimaryColor"),
    DETAILS_ACTION_COLOR("detailsActionColor"),
    BARCODES_COUNT_TEXT("barcodesCountText"),
    BARCODES_COUNT_TEXT_COLOR("barcodesCountTextColor"),
    FETCHING_STATE_TEXT("fetchingStateText"),

    /**
     * Referencing the base enum's key keeps the two in step, so renaming a key there renames it
     * here as well.
     */
    BARCODE_FORMATS_FILTER(BarcodeScannerConfigurationParams.BARCODE_FORMATS_FILTER.key),
    BARCODE_DETECTOR_TYPE(BarcodeScannerConfigurationParams.BARCODE_DETECTOR_TYPE.key),
    ACCEPTED_DOCUMENT_FORMATS(BarcodeScannerConfigurationParams.ACCEPTED_DOCUMENT_FORMATS.key),

    /**
     * Not every base setting is mirrored: DELAY_AFTER_FOCUS_COMPLETE_MS,
     * BARCODE_IMAGE_GENERATION_TYPE, CAMERA_MODULE, CAMERA_ZOOM_FACTOR and CAMERA_ZOOM_RANGE have
     * no entry in this enum.
     */
    FLASH_ENABLED(BarcodeScannerConfigurationParams.FLASH_ENABLED.key),
    ORIENTATION_LOCK_MODE(BarcodeScannerConfigurationParams.ORIENTATION_LOCK_MODE.key),
    SUCCESS_BEEP_ENABLED(BarcodeScannerConfigurationParams.SUCCESS_BEEP_ENABLED.key),
    TOP_BAR_BACKGROUND_COLOR(BarcodeScannerConfigurationParams.TOP_BAR_BACKGROUND_COLOR.key),
    TOP_BAR_BUTTONS_COLOR(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key),
    TOP_BAR_BUTTONS_INACTIVE_COLOR(BarcodeScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key),
    CAMERA_OVERLAY_COLOR(BarcodeScannerConfigurationParams.CAMERA_OVERLAY_COLOR.key),
    FINDER_ASPECT_RATIO(BarcodeScannerConfigurationParams.FINDER_ASPECT_RATIO.key),
    FINDER_LINE_WIDTH(BarcodeScannerConfigurationParams.FINDER_LINE_WIDTH.key),
    FINDER_LINE_COLOR(BarcodeScannerConfigurationParams.FINDER_LINE_COLOR.key),
    FINDER_TEXT_HINT_COLOR(BarcodeScannerConfigurationParams.FINDER_TEXT_HINT_COLOR.key),
    USE_BUTTONS_ALL_CAPS(BarcodeScannerConfigurationParams.USE_BUTTONS_ALL_CAPS.key),
    AUTO_CANCEL_TIMEOUT(BarcodeScannerConfigurationParams.AUTO_CANCEL_TIMEOUT.key),
    MINIMUM_TEXT_LENGTH(BarcodeScannerConfigurationParams.MINIMUM_TEXT_LENGTH.key),
    MAXIMUM_TEXT_LENGTH(BarcodeScannerConfigurationParams.MAXIMUM_TEXT_LENGTH.key),
    MINIMUM_1D_QUIET_ZONE_SIZE(BarcodeScannerConfigurationParams.MINIMUM_1D_QUIET_ZONE_SIZE.key),
    GS1_DECODING_ENABLED(BarcodeScannerConfigurationParams.GS1_DECODING_ENABLED.key),

    /**
     * These four inherit keys that start with a capital letter, such as CancelButtonTitle, and
     * string keys match case-sensitively.
     */
    CANCEL_BUTTON_TITLE(BarcodeScannerConfigurationParams.CANCEL_BUTTON_TITLE.key),
    FINDER_TEXT_HINT(BarcodeScannerConfigurationParams.FINDER_TEXT_HINT.key),
    ENABLE_CAMERA_EXPLANATION_TEXT(BarcodeScannerConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT.key),
    ENABLE_CAMERA_BUTTON_TITLE(BarcodeScannerConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE.key)
}
