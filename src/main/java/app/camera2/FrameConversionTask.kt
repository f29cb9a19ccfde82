/*
 * Prepares one camera preview frame for the frame-processing tasks: it decides whether the image
 * is mirrored and how far it is rotated, maps the finder overlay onto the frame in pixel and
 * relative coordinates, and for the FRONT_MIRRORED module rebuilds NV21 bytes from a flipped
 * bitmap. It then queues one FrameTask per entry in the buffer's pending frames on its executor
 * and finally hands the untouched frame to dispatchFrame. One AtomicBoolean instance goes to every
 * FrameTask and to dispatchFrame, so they all share a single flag. If the finder overlay does not
 * fit the frame, conversion and queuing are skipped and only dispatchFrame runs.
 */
package app.camera2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import app.camera.view.support.YuvBitmapConverter
import com.commonsware.cwac.camera.CameraHost
import com.commonsware.cwac.camera.SimpleCameraHost
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.exceptions.camera.CodecFailedException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance handles one preview frame taken from the given buffer.
 */
internal class FrameConversionTask(
        private val task: CameraView2.PreviewFrameBuffer,
        private val frame: ByteArray) : Runnable {

    override fun run() {
        val cameraIsClosed = AtomicBoolean(false)

        val imageWidth = task.previewWidth
        val imageHeight = task.previewHeight

        val activeCameraInfo = Camera.CameraInfo()
        val safeCamOpen: CameraHost = task.cameraView.cameraHost
        Camera.getCameraInfo((safeCamOpen as SimpleCameraHost).getCameraId(), activeCameraInfo)

        // Mirroring applies only to the front camera, and there only for the FRONT_MIRRORED module
        // or when the display orientation is not a multiple of 180, such as 90 or 270; the back
        // camera is never mirrored.
        val shouldBeMirrored: Boolean = if (activeCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (task.cameraView.cameraHost as CameraPreview).cameraModule == CameraModule.FRONT_MIRRORED
                    || (task.cameraView.displayOrientation % 180) != 0
        } else {
            false
        }

        // A mirrored image is turned half a turn further; for example, display orientation 270
        // gives (270 + 180) % 360 = 90.
        val effectiveImageRotationDegrees = if (shouldBeMirrored) {
            (task.cameraView.displayOrientation + 180) % 360
        } else {
            task.cameraView.displayOrientation
        }

        // default crop rect (with relative coordinates) is exactly the same as the preview frame itself.
        var finderRelativePixelRect: RectF = RectF(0f, 0f, 1f, 1f)

        // Stays null unless camera parameters exist and the finder maps to a valid pixel
        // rectangle; FrameTask receives it either way.
        var finderPixelRect: Rect? = null
        task.cameraView.cameraParameters?.let { params ->

            val previewWidth = params.previewSize.width
            val previewHeight = params.previewSize.height

            var frameBitmapWidth = previewWidth
            var frameBitmapHeight = previewHeight

            // Orients the frame size to the effective rotation: at 0 or 180 degrees the longer
            // side becomes the width, otherwise the height, so a 1280x720 preview gives 1280x720
            // or 720x1280.
            if (effectiveImageRotationDegrees == 0 || effectiveImageRotationDegrees == 180) {
                val s = minOf(previewWidth, previewHeight)
                val d = maxOf(previewWidth, previewHeight)
                frameBitmapWidth = d
                frameBitmapHeight = s
            } else {
                val s = maxOf(previewWidth, previewHeight)
                val d = minOf(previewWidth, previewHeight)
                frameBitmapWidth = d
                frameBitmapHeight = s
            }

            val previewMode = (task.cameraView.cameraHost as CameraPreview).previewMode

            // Its result is read below as fractions of the frame, which are multiplied by the
            // oriented frame width and height.
            val previewRect = task.cameraView.computePreviewRect(task.cameraView, frameBitmapWidth, frameBitmapHeight, previewMode)
            val surfaceView = task.cameraView

            // With FIT_IN the whole frame counts as visible; in other modes the frame is scaled to
            // cover the view and centred, and this works out which fraction of it stays inside the
            // view.
            finderRelativePixelRect =
                if (previewMode == CameraPreviewMode.FIT_IN) {
                    RectF(0f, 0f, 1f, 1f)
                } else {

                    val containerWidth = surfaceView.measuredWidth
                    val containerHeight = surfaceView.measuredHeight

                    val heightScale = containerHeight / frameBitmapHeight.toDouble()
                    val widthScale = containerWidth / frameBitmapWidth.toDouble()

                    // preview dimensions after scaling.
                    val scaledPreviewWith: Int
                    val scaledPreviewHeight: Int

                    // The larger scale makes the frame cover the container; for example, a
                    // 1280x720 frame in a 1080x1920 view has heightScale 2.667 and widthScale
                    // 0.844, so it scales to 3413x1920.
                    if (heightScale > widthScale) {
                        scaledPreviewWith = (frameBitmapWidth * heightScale).toInt()
                        scaledPreviewHeight = containerHeight
                    } else {
                        scaledPreviewHeight = (frameBitmapHeight * widthScale).toInt()
                        scaledPreviewWith = containerWidth
                    }

                    // part of the scaled preview that lies outside the container on each side
                    val paddingLeft = (scaledPreviewWith - containerWidth) / 2
                    val paddingTop = (scaledPreviewHeight - containerHeight) / 2

                    // Continuing the example, paddingLeft is (3413 - 1080) / 2 = 1166 and
                    // paddingTop is 0, giving a relative rect of about (0.342, 0, 0.658, 1);
                    // coerceIn keeps each edge within 0..1.
                    val relativeTop = (paddingTop / scaledPreviewHeight.toFloat()).coerceIn(0f, 1f)
                    val relativeLeft = (paddingLeft / scaledPreviewWith.toFloat()).coerceIn(0f, 1f)
                    val relativeBottom = ((scaledPreviewHeight - paddingTop) / scaledPreviewHeight.toFloat()).coerceIn(0f, 1f)
                    val relativeRight = ((scaledPreviewWith - paddingLeft) / scaledPreviewWith.toFloat()).coerceIn(0f, 1f)

                    RectF(relativeLeft, relativeTop, relativeRight, relativeBottom)
                }

            // previewRect is converted to pixels of the oriented frame; a null result clears the
            // finder polygon instead.
            previewRect?.let { rect ->
                val left = rect.left * frameBitmapWidth.toFloat()
                val top = rect.top * frameBitmapHeight.toFloat()
                val right = rect.right * frameBitmapWidth.toFloat()
                val bottom = rect.bottom * frameBitmapHeight.toFloat()
                val pixelRect = Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

                // Any edge outside the frame, or a zero or negative width or height, means the
                // overlay cannot be cut from this frame.
                if (pixelRect.left < 0 ||
                        pixelRect.left > frameBitmapWidth ||
                        pixelRect.top < 0 ||
                        pixelRect.top > frameBitmapHeight ||
                        pixelRect.right < 0 ||
                        pixelRect.right > frameBitmapWidth ||
                        pixelRect.bottom < 0 ||
                        pixelRect.bottom > frameBitmapHeight || pixelRect.width() <= 0 || pixelRect.height() <= 0
                ) {
                    task.cameraView.logger.logDebug(
                            "Camera",
                            "Finder overlay layout does not fit to the Camera preview frame."
                    )
                    // Because let is inline, this return leaves run() itself: the original frame
                    // is still dispatched, but no mirrored copy is made and no FrameTask is
                    // queued.
                    task.dispatchFrame(task, frame, cameraIsClosed)
                    return
                } else {
                    finderPixelRect = pixelRect
                }

                // finder as a polygon with 4 points
                val finderPolygon = listOf(PointF(rect.left, rect.top), PointF(rect.right, rect.top), PointF(rect.right, rect.bottom), PointF(rect.left, rect.bottom))
                (task.cameraView.cameraHost as CameraPreview).finderRect = finderPolygon
            } ?: run {
                (task.cameraView.cameraHost as CameraPreview).finderRect = emptyList()
            }
        }

        // mirrored front camera: flip the frame and convert it back to YUV
        val processingYuv =
                if ((task.cameraView.cameraHost as CameraPreview).cameraModule == CameraModule.FRONT_MIRRORED) {
                    // we have to mirror the final image
                    val bitmap =
                            YuvBitmapConverter.nv21ToBitmap(frame, imageWidth, imageHeight, 0)
                    // preScale(1, -1) negates y, so createBitmap flips the image top to bottom.
                    val m = Matrix()
                    m.preScale(1f, -1f)
                    val mirroredBitmap =
                            Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, m, true)
                    // A bitmap smaller than the requested size would make getPixels read outside
                    // it, so conversion stops with CodecFailedException.
                    if (mirroredBitmap.width < imageWidth
                            || mirroredBitmap.height < imageHeight) {
                        throw CodecFailedException("Invalid source Bitmap image!")
                    }
                    val inputBitmapPixelCount = imageWidth * imageHeight
                    val inputBitmapPixels = IntArray(inputBitmapPixelCount)
                    mirroredBitmap.getPixels(
                            inputBitmapPixels, 0, imageWidth, 0, 0,
                            imageWidth, imageHeight
                    )
                    // NV21 size is one luma byte per pixel plus one V and one U byte per 2x2
                    // block; for example, 640x480 gives 307200 + 153600 = 460800 bytes.
                    val outputBufferSize = imageWidth * imageHeight * 3 / 2
                    val outBuffer = ByteArray(outputBufferSize)

                    // ARGB pixels to a YUV 4:2:0 buffer: full luma plane followed by interleaved chroma
                    val uvMaxIndex = outputBufferSize - 2
                    // Chroma starts right after the luma plane; uvMaxIndex is the last index at
                    // which both bytes of a pair still fit.
                    var yIndex = 0
                    var uvIndex = inputBitmapPixelCount
                    var pixelIndex = 0
                    for (row in 0 until imageHeight) {
                        for (x in 0 until imageWidth) {
                            val r = inputBitmapPixels[pixelIndex] and 0xff0000 shr 16
                            val g = inputBitmapPixels[pixelIndex] and 0xff00 shr 8
                            val b = inputBitmapPixels[pixelIndex] and 0xff
                            // Integer BT.601 conversion with +128 rounding and offsets 16 and 128;
                            // for white (255, 255, 255), y is 235 and u and v are both 128.
                            val y = (( 66 * r + 129 * g +  25 * b + 128) shr 8) + 16
                            val v = ((112 * r -  94 * g -  18 * b + 128) shr 8) + 128
                            val u = ((-38 * r -  74 * g + 112 * b + 128) shr 8) + 128

                            // Each component is clamped to 0..255 before toByte, which would
                            // otherwise wrap out-of-range values.
                            val yByte = when {
                                y < 0 -> 0
                                y > 255 -> 255
                                else -> y
                            }.toByte()

                            outBuffer[yIndex] = yByte
                            // One chroma pair is sampled on even rows at even pixel indices; for
                            // example, a 4x2 image writes pairs at bytes 8-9 and 10-11 after its 8
                            // luma bytes.
                            if (row % 2 == 0 && pixelIndex % 2 == 0 && uvIndex <= uvMaxIndex) {
                                val uByte = when {
                                    u < 0 -> 0
                                    u > 255 -> 255
                                    else -> u
                                }.toByte()

                                val vByte = when {
                                    v < 0 -> 0
                                    v > 255 -> 255
                                    else -> v
                                }.toByte()

                                // V is written before U, the NV21 interleaving order.
                                outBuffer[uvIndex++] = vByte
                                outBuffer[uvIndex++] = uByte
                            }
                            pixelIndex++
                            yIndex++
                        }
                    }
                    // Both intermediate bitmaps are released once their pixels are copied; only
                    // outBuffer is kept.
                    bitmap.recycle()
                    mirroredBitmap.recycle()
                    outBuffer
                } else {
                    frame
                }

        // Every pending entry gets its own FrameTask that shares the same converted bytes,
        // rotation, finder rects and closed flag; with none pending, only dispatchFrame runs.
        for (pendingFrameData in task.pendingFrames) {
            val frameExecutor = task.frameExecutor
            if (!frameExecutor.isShutdown) {
                // A failed execute, such as a rejected task, is logged and the loop moves on to
                // the next entry.
                try {
                    frameExecutor.execute(
                            FrameTask(
                                    task,
                                    cameraIsClosed,
                                    pendingFrameData,
                                    processingYuv,
                                    imageWidth,
                                    imageHeight,
                                    effectiveImageRotationDegrees,
                                    finderPixelRect,
                                    finderRelativePixelRect
                            )
                    )
                } catch (exc: Exception) {
                    task.cameraView.logger.logThrowable(exc)
                }
            }

        }
        // The original frame, not the mirrored copy, is dispatched after the tasks are queued.
        task.dispatchFrame(task, frame, cameraIsClosed)
    }
}
