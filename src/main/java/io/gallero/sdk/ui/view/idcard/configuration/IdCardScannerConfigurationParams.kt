/*
 * Enumerates the keys of a string map that customizes the ID card scanner, pairing each constant
 * with the exact text used as its key. The keys fall into groups: scanner behaviour, colors and
 * sizes on the scanning screen, button and screen texts, a title for each recognized field, image
 * storage flags and acceptance settings.
 */
package io.gallero.sdk.ui.view.idcard.configuration

/**
 * Keys used to customize the ID card scanner via a string map.
 */
enum class IdCardScannerConfigurationParams(val key: String) {
    /**
     * Camera and orientation settings come first, and as with most constants here the key text is
     * the constant name in camelCase.
     */
    FLASH_ENABLED("flashEnabled"),
    ORIENTATION_LOCK_MODE("orientationLockMode"),
    CAMERA_MODULE("cameraModule"),
    /**
     * Colors for the top bar, camera overlay, confidence markers, tip and details panel follow,
     * with the finder line width among them.
     */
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
    /**
     * From here the keys hold button titles and other texts shown on the scanning and details
     * screens.
     */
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
    /**
     * Each key below holds the title shown for one field. The key text keeps the acronyms in
     * fieldPINTitle, fieldIDTitle and fieldMRZTitle in capitals, unlike plain camelCase, so
     * callers should use the key property rather than build it from the constant name.
     */
    FIELD_ISSUE_DATE_TITLE("fieldIssueDateTitle"),
    FIELD_HEIGHT_TITLE("fieldHeightTitle"),
    FIELD_EYE_COLOR_TITLE("fieldEyeColorTitle"),
    FIELD_PIN_TITLE("fieldPINTitle"),
    FIELD_EXPIRY_DATE_TITLE("fieldExpiryDateTitle"),
    FIELD_BIRTH_PLACE_TITLE("fieldBirthPlaceTitle"),
    FIELD_NATIONALITY_TITLE("fieldNationalityTitle"),
    FIELD_BIRTH_DATE_TITLE("fieldBirthDateTitle"),
    FIELD_MAIDEN_NAME_TITLE("fieldMaidenNameTitle"),
    FIELD_GIVEN_NAMES_TITLE("fieldGivenNamesTitle"),
    FIELD_SURNAME_TITLE("fieldSurnameTitle"),
    FIELD_ID_TITLE("fieldIDTitle"),
    FIELD_ISSUING_AUTHORITY_TITLE("fieldIssuingAuthorityTitle"),
    FIELD_ADDRESS_TITLE("fieldAddressTitle"),
    FIELD_PSEUDONYM_TITLE("fieldPseudonymTitle"),
    FIELD_MRZ_TITLE("fieldMRZTitle"),
    FIELD_SIGNATURE_TITLE("fieldSignatureTitle"),
    FIELD_PHOTO_TITLE("fieldPhotoTitle"),
    FIELD_GENDER_TITLE("fieldGenderTitle"),
    FIELD_PASSPORT_TYPE_TITLE("fieldPassportTypeTitle"),
    FIELD_COUNTRY_CODE_TITLE("fieldCountryCodeTitle"),
    /**
     * The last keys cover saving photo and signature images to storage, accepted document types, a
     * sharpness acceptance factor and all-caps buttons.
     */
    SHOULD_SAVE_PHOTO_IMAGE_IN_STORAGE("shouldSavePhotoImageInStorage"),
    SHOULD_SAVE_SIGNATURE_IMAGE_IN_STORAGE("shouldSaveSignatureImageInStorage"),
    ACCEPTED_DOCUMENT_TYPES("acceptedDocumentTypes"),
    SHARPNESS_ACCEPTANCE_FACTOR("sharpnessAcceptanceFactor"),
    USE_BUTTONS_ALL_CAPS("useButtonsAllCaps")
}
