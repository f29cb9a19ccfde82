package io.gallero.sdk.camera

/**
 * Preview mode of the camera.
 */
enum class CameraPreviewMode {

    /**
     * Declaration order fixes ordinals: FIT_IN is 0, FILL_IN is 1.
     */
    FIT_IN,

    FILL_IN,
}
