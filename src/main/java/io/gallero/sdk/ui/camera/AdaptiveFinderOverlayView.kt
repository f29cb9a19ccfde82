/*
 * Resizes the finder window to match the shape of a detected page by animating the view's padding.
 * The listener exposed as contourDetectorFrameHandler unwraps each successful detection and passes
 * its ratios, frame size, rotation and polygon to applyDetectionResult. That method stops early on
 * a fixed finder size, missing ratios, a running animation, an empty polygon or a non-OK result.
 * Otherwise it picks the required ratio closest to the contour's ratio, computes padding that
 * centers a finder of that ratio, and posts animatePadding. While animatorSet runs, new detections
 * are ignored.
 */
package io.gallero.sdk.ui.camera

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet

import app.camera2.Result2
import app.snapping.EdgeDetectionProcessor

import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.core.contourdetector.DetectionResult

import kotlin.math.abs

open class AdaptiveFinderOverlayView : FinderOverlayView {

    /**
     * Returns false for every result, successful or not; only Success results can change the
     * finder.
     */
    private val detectionListener = EdgeDetectionProcessor.ResultListener { result ->
        if (result is Result2.Success<*>) {
            // A null list of ratios becomes an empty list, which applyDetectionResult treats as
            // "keep the ratios already stored".
            val detectionOutput = result.value as EdgeDetectionProcessor.DetectionOutput
            this@AdaptiveFinderOverlayView.applyDetectionResult(
                detectionOutput.aspectRatios?.map { FinderAspectRatio(it.width, it.height) } ?: listOf(),
                detectionOutput.detectionResult,
                detectionOutput.frameWidth,
                detectionOutput.frameHeight,
                detectionOutput.rotation,
                detectionOutput.polygon
            )
        }
        false
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    val contourDetectorFrameHandler: EdgeDetectionProcessor.ResultListener
        get() = detectionListener

    private var animatorSet = AnimatorSet()

    protected fun applyDetectionResult(
        requiredAspectRatios: List<FinderAspectRatio>,
        detectionResult: DetectionResult,
        frameWidth: Int,
        frameHeight: Int,
        rotation: Int,
        polygon: List<PointF>
    ) {
        // A finder fixed in pixels (both sides above zero) turns adaptive resizing off completely.
        if (fixedFinderWidthInPx > 0 && fixedFinderHeightInPx > 0) return

        // Set requiredAspectRatios provided we at least have one.
        if (requiredAspectRatios.isNotEmpty()) {
            // An empty list leaves earlier ratios in place, so frames that carry none do not clear
            // them.
            requiredAspectRatiosInternal = requiredAspectRatios
        }

        val ratios = this.requiredAspectRatios
        // If we have no aspect ratios in place, nothing to do.
        if (ratios.isNullOrEmpty()) return

        // nothing to do if we are animating ratios.
        if (animatorSet.isRunning) return

        // nothing to do if we didn't detect a page.
        if (polygon.size <= 0) return

        // only do the following operations when we have a valid result.
        when (detectionResult) {
            // Only the OK family of results continues; every other result leaves the padding
            // unchanged.
            DetectionResult.OK,
            DetectionResult.OK_BUT_BAD_ANGLES,
            DetectionResult.OK_BUT_BAD_ASPECT_RATIO,
            DetectionResult.OK_BUT_TOO_SMALL,
            DetectionResult.OK_OFF_CENTER -> {
                // Valid details detected. so continue.
            }
            else -> {
                return
            }
        }

        // Calculate the view's width and height for FIT_IN mode.
        val viewWidth: Int
        val viewHeight: Int
        if (initialPreviewMode == CameraPreviewMode.FIT_IN) {
            // At 90 or 270 degrees the frame sides swap, e.g. 1920x1080 at rotation 90 is treated
            // as 1080x1920, a ratio of 0.5625.
            val rotatedFrameWidth = (if (rotation % 180 == 0) frameWidth.toDouble() else frameHeight.toDouble())
            val rotatedFrameHeight = (if (rotation % 180 == 0) frameHeight.toDouble() else frameWidth.toDouble())
            val frameRatio = rotatedFrameWidth / rotatedFrameHeight
            val viewRatio = measuredWidth.toDouble() / measuredHeight
            // Letterboxing: view 1080x2000 (ratio 0.54) is narrower than frame 0.5625, so the
            // preview area is 1080 wide and 1080 / 0.5625 = 1920 high.
            if (viewRatio < frameRatio) {
                viewWidth = measuredWidth
                viewHeight = (measuredWidth / frameRatio).toInt()
            } else {
                viewHeight = measuredHeight
                viewWidth = (measuredHeight * frameRatio).toInt()
            }
        } else {
            // Other preview modes use the whole measured view as the preview area.
            viewWidth = measuredWidth
            viewHeight = measuredHeight
        }

        // Now determine the ratio to be used for the animation.
        val availableWidth = (viewWidth - 2 * minFinderPadding).toDouble()
        val availableHeight = (viewHeight - 2 * minFinderPadding).toDouble()
        // Space left for the finder after minFinderPadding on each side; its ratio is the fallback
        // target.
        val availableRatio = availableWidth / availableHeight

        // Check what aspect ratio the contour has.
        val detectedAspectRatio = (if (rotation % 180 == 0) {
            ((polygon[1].x - polygon[0].x) * frameWidth) /
                    ((polygon[2].y - polygon[1].y) * frameHeight)
        } else {
            ((polygon[2].y - polygon[1].y) * frameHeight) /
                    ((polygon[1].x - polygon[0].x) * frameWidth)
        }).toDouble()

        // Then look for the aspect ratio which has the least delta to the detected aspect ratio.
        // We start animating to this.
        val matchingAspectRatio = ratios.minByOrNull {
            // The contour ratio above treats polygon points as fractions of the frame: edge 0→1
            // gives the width and edge 1→2 the height, swapped when rotated. For example, a
            // detected 0.70 against candidates 0.707 and 1.0 selects 0.707.
            abs(detectedAspectRatio - it.width / it.height)
        }

        // minByOrNull only returns null for an empty list, which the earlier check already
        // excludes.
        val ratioToUseForAnimation = matchingAspectRatio?.let { it.width / it.height } ?: availableRatio

        val horizontalPadding: Int
        val verticalPadding: Int
        // A narrower target uses the full available height and centers the width. Example: preview
        // 1080x1920, padding 40, available 1000x1840 (0.543). Target 0.707 is wider, so the else
        // branch gives vertical = (1920 - 1000 / 0.707) / 2 = 252 and horizontal = 40.
        if (ratioToUseForAnimation < availableRatio) {
            verticalPadding = (measuredHeight - viewHeight) / 2 + minFinderPadding
            horizontalPadding = (measuredWidth - viewWidth) / 2 +
                    ((viewWidth - availableHeight * ratioToUseForAnimation) / 2).toInt()
        } else {
            verticalPadding = (measuredHeight - viewHeight) / 2 +
                    ((viewHeight - availableWidth / ratioToUseForAnimation) / 2).toInt()
            horizontalPadding = (measuredWidth - viewWidth) / 2 + minFinderPadding
        }

        // Queues the animation on the view's message queue so it runs on the UI thread after this
        // calculation.
        post {
            animatePadding(horizontalPadding, verticalPadding)
        }
    }

    /**
     * Does nothing when all four sides already match the target. Each of the four animators writes
     * one side and reads the current values of the others, so together they move all sides at
     * once.
     */
    private fun animatePadding(horizontal: Int, vertical: Int) {
        if (paddingRight != horizontal ||
            paddingLeft != horizontal ||
            paddingTop != vertical ||
            paddingBottom != vertical
        ) {

            val dur = 200L
            val animatorHorizontalRight = ValueAnimator.ofInt(paddingRight, horizontal)
            animatorHorizontalRight.addUpdateListener {
                setPadding(paddingLeft, paddingTop, it.animatedValue as Int, paddingBottom)
            }

            val animatorHorizontalLeft = ValueAnimator.ofInt(paddingLeft, horizontal)
            animatorHorizontalLeft.addUpdateListener {
                setPadding(it.animatedValue as Int, paddingTop, paddingRight, paddingBottom)
            }

            val animatorVerticalTop = ValueAnimator.ofInt(paddingTop, vertical)
            animatorVerticalTop.addUpdateListener {
                setPadding(paddingLeft, it.animatedValue as Int, paddingRight, paddingBottom)
            }

            val animatorVerticalBottom = ValueAnimator.ofInt(paddingBottom, vertical)
            animatorVerticalBottom.addUpdateListener {
                setPadding(paddingLeft, paddingTop, paddingRight, it.animatedValue as Int)
            }

            // end() first jumps any old animators to their final padding, then the set is replaced
            // so that isRunning reflects the new animation.
            animatorSet.end()
            animatorSet.cancel()

            animatorSet = AnimatorSet()
            animatorSet.playTogether(
                animatorHorizontalRight,
                animatorHorizontalLeft,
                animatorVerticalTop,
                animatorVerticalBottom
            )
            // A 200 ms transition; applyDetectionResult ignores detections until it finishes.
            animatorSet.duration = dur
            animatorSet.start()
        }
    }

}
