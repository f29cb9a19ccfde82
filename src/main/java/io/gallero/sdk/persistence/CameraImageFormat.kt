/*
 * Camera image formats, each carrying its file name extension.
 */
package io.gallero.sdk.persistence

enum class CameraImageFormat(val formatExtension: String){
    JPG(".jpg"),
    PNG(".png")
}
