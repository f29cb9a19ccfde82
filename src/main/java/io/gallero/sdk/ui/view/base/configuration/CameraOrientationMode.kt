package io.gallero.sdk.ui.view.base.configuration

/**
 * Screen orientation a scanner's camera is locked to.
 */
enum class CameraOrientationMode {
    PORTRAIT,
    LANDSCAPE
}
