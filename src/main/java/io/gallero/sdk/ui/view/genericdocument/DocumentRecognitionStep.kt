package io.gallero.sdk.ui.view.genericdocument

/**
 * Value representing current recognition step
 */
enum class DocumentRecognitionStep {
    /**
     * Reordering these constants changes their ordinal and compareTo results.
     */
    NOT_READY, INITIAL, SCANNING_FRONT, FRONT_DONE, SCANNING_BACK, BACK_DONE, ALL_DONE
}
