/*
 * Three fixed constants, whose names and ordinals follow declaration order.
 */
package io.gallero.sdk.ui.view.barcode.configuration

enum class BarcodeImageGenerationType {
    NONE, VIDEO_FRAME, CAPTURED_IMAGE
}
