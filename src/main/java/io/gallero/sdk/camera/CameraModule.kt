package io.gallero.sdk.camera

/**
 * The camera a camera view opens. Declaration order fixes ordinals (BACK 0, FRONT 1,
 * FRONT_MIRRORED 2): CameraPreview switches on them.
 */
enum class CameraModule {
    /** The camera on the back of the device. */
    BACK,

    /** The camera facing the user. */
    FRONT,

    /** The camera facing the user, with its frames mirrored. */
    FRONT_MIRRORED,
}
