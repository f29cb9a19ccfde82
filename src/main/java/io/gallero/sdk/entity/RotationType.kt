package io.gallero.sdk.entity

/**
 * A clockwise image rotation in degrees.
 */
enum class RotationType(val value: Int) {
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270),
    ROTATION_360(360)
}
