/*
 * A finder overlay that imitates zoom by scaling itself and passes the zoom level to sibling views
 * that implement UiZoomable. updateFinderLayout sizes the finder from the preview mode, the first
 * required ratio and the fixed height. It then derives the largest zoom that still fits the padded
 * area, reapplies the requested zoom within that limit and sets padding that centers the finder.
 * Siblings are collected on attach and released on detach.
 */
package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

import app.camera.view.UiZoomable

import io.gallero.sdk.camera.CameraPreviewMode

class ZoomFinderOverlayView : FinderOverlayView {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    private val delegates = mutableSetOf<UiZoomable>()

    private var requestedZoomLevel: Float = 1f

    /**
     * Keeps the raw request and applies a clamped value. For example, asking for 5 with a maximum
     * of 3 scales to 3 and remembers 5, so a later layout with a higher maximum can restore it.
     */
    var zoomLevel: Float = 1f
        set(value) {
            requestedZoomLevel = value
            val limitedZoom = value.coerceIn(1f, maxZoomLevel)
            scaleX = limitedZoom
            scaleY = limitedZoom
            delegates.forEach { it.setUiZoomLevel(limitedZoom) }
            field = limitedZoom
        }

    private var maxZoomLevel: Float = 1f

    override fun updateFinderLayout() {
        val width: Int
        val height: Int

        if (initialPreviewMode == CameraPreviewMode.FIT_IN) {
            val previewRatio: Double
            // When the preview size is unknown, the view's own ratio is used, so the preview area
            // fills the view.
            if (initialPreviewWidth == 0 || initialPreviewHeight == 0) {
                previewRatio = measuredWidth.toDouble() / measuredHeight
            } else {
                previewRatio = initialPreviewWidth.toDouble() / initialPreviewHeight
            }

            val viewRatio = measuredWidth.toDouble() / measuredHeight

            if (viewRatio < previewRatio) {
                width = measuredWidth
                height = (width / previewRatio).toInt()
            } else {
                height = measuredHeight
                width = (height * previewRatio).toInt()
            }
        } else {
            width = measuredWidth
            height = measuredHeight
        }

        val availableWidth = width - 2 * minFinderPadding
        val availableHeight = height - 2 * minFinderPadding

        // Only the first required ratio counts; without one, the finder defaults to 6:1.
        val aspectRatio = requiredAspectRatiosInternal?.firstOrNull()?.let {
            it.width / it.height
        } ?: 6.0

        var initialFinderHeight: Int = fixedFinderHeightInPx

        // A negative fixed height means no fixed height, so the finder defaults to 100 dp.
        if (initialFinderHeight < 0) {
            initialFinderHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics).toInt()
        }

        val initialFinderWidth = initialFinderHeight * aspectRatio

        // Example: 100 dp at density 3 is 300 px, and at ratio 6 that is 1800 px wide. With 1000
        // px available, the width shrinks to 1000 and the height scales to 300 × 1000 / 1800 ≈
        // 167.
        val currentFinderWidth = if (initialFinderWidth > availableWidth) {
            availableWidth.toDouble()
        } else {
            initialFinderWidth
        }

        val currentFinderHeight = (currentFinderWidth / initialFinderWidth) * initialFinderHeight

        // The largest zoom is limited by whichever dimension fills first, never below 1 and never
        // above 10; the height value is also capped by the width value.
        val maximumZoomLevelWidth = (availableWidth / currentFinderWidth.toFloat()).coerceIn(1f, 10f)
        val maximumZoomLevelHeight = (availableHeight / currentFinderHeight.toFloat()).coerceIn(1f, maximumZoomLevelWidth)

        this.maxZoomLevel = maximumZoomLevelHeight
        // Going through the setter also updates the scale and every delegate to the clamped level.
        this.zoomLevel = requestedZoomLevel.coerceIn(1f, maximumZoomLevelHeight)

        val verticalPadding = (measuredHeight - currentFinderHeight.toInt()) / 2
        val horizontalPadding = (measuredWidth - currentFinderWidth.toInt()) / 2
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // Subclass hook that receives the vertical padding just applied.
        onFinderPaddingUpdated(verticalPadding)

        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as ViewGroup).run {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child is UiZoomable) {
                    delegates.add(child)
                    child.setUiZoomLevel(zoomLevel)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the delegates after detach keeps later zoom changes from reaching views that
        // are no longer shown.
        delegates.clear()
    }
}
