package io.gallero.sdk.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.camera2.PreviewSizeListener
import app.res2.Dimen
import io.gallero.sdk.camera.CameraPreviewMode

/**
 * Overlay that darkens the camera preview around a finder window and outlines the window. The
 * window is the view minus its padding: [updateFinderLayout] sets the padding from the required
 * aspect ratio or the fixed finder size, so the camera crops frames to the same rectangle.
 */
open class FinderOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs), PreviewSizeListener {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(0x80, 0, 0, 0)
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.getDimension(Dimen.default_finder_stroke_width)
    }

    private val cornerRadius = resources.getDimension(Dimen.default_finder_corner_radius)

    private val finderRect = RectF()

    private val overlayPath = Path()

    /** Least distance in px between the finder and the edges of the visible preview. */
    var minFinderPadding: Int = resources.getDimensionPixelSize(Dimen.default_min_finder_padding)

    /** Fixed finder size in px; a value <= 0 leaves the size to the aspect ratio. */
    var fixedFinderWidthInPx: Int = -1
    var fixedFinderHeightInPx: Int = -1

    /** Vertical shift of the finder in px, downwards when positive. */
    private var verticalOffset: Int = 0

    var requiredAspectRatiosInternal: List<FinderAspectRatio>? = null

    val requiredAspectRatios: List<FinderAspectRatio>?
        get() = requiredAspectRatiosInternal

    /** Preview size and mode the camera reported last (0 while unknown). */
    var initialPreviewWidth: Int = 0
    var initialPreviewHeight: Int = 0
    var initialPreviewMode: CameraPreviewMode = CameraPreviewMode.FILL_IN

    fun setOverlayColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        strokePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setFixedFinderWidth(widthInPx: Int) {
        fixedFinderWidthInPx = widthInPx
        updateFinderLayout()
    }

    fun setFixedFinderHeight(heightInPx: Int) {
        fixedFinderHeightInPx = heightInPx
        updateFinderLayout()
    }

    fun setVerticalOffset(offsetInPx: Int) {
        verticalOffset = offsetInPx
        updateFinderLayout()
    }

    /** Null entries are dropped; an empty list lets the finder fill the available area. */
    fun setRequiredAspectRatios(ratios: List<FinderAspectRatio?>) {
        requiredAspectRatiosInternal = ratios.filterNotNull()
        updateFinderLayout()
    }

    override fun onSizeChanged(width: Int, height: Int, cameraOrientation: CameraPreviewMode) {
        initialPreviewWidth = width
        initialPreviewHeight = height
        initialPreviewMode = cameraOrientation
        updateFinderLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFinderLayout()
    }

    /**
     * Sets the padding so the finder window has the first required aspect ratio (or the fixed
     * size), as large as fits the visible preview minus [minFinderPadding], centered.
     */
    open fun updateFinderLayout() {
        if (measuredWidth == 0 || measuredHeight == 0) return

        // In FIT_IN mode only the letterboxed preview area is visible.
        var visibleWidth = measuredWidth
        var visibleHeight = measuredHeight
        if (initialPreviewMode == CameraPreviewMode.FIT_IN && initialPreviewWidth > 0 && initialPreviewHeight > 0) {
            val previewRatio = initialPreviewWidth.toDouble() / initialPreviewHeight
            if (measuredWidth.toDouble() / measuredHeight < previewRatio) {
                visibleHeight = (measuredWidth / previewRatio).toInt()
            } else {
                visibleWidth = (measuredHeight * previewRatio).toInt()
            }
        }

        val availableWidth = (visibleWidth - 2 * minFinderPadding).coerceAtLeast(0)
        val availableHeight = (visibleHeight - 2 * minFinderPadding).coerceAtLeast(0)

        var finderWidth = availableWidth
        var finderHeight = availableHeight
        val ratio = requiredAspectRatiosInternal?.firstOrNull()
        if (fixedFinderWidthInPx > 0 && fixedFinderHeightInPx > 0) {
            finderWidth = fixedFinderWidthInPx.coerceAtMost(availableWidth)
            finderHeight = fixedFinderHeightInPx.coerceAtMost(availableHeight)
        } else if (ratio != null && ratio.width > 0 && ratio.height > 0) {
            val aspect = ratio.width / ratio.height
            if (fixedFinderHeightInPx > 0) {
                finderHeight = fixedFinderHeightInPx.coerceAtMost(availableHeight)
                finderWidth = (finderHeight * aspect).toInt().coerceAtMost(availableWidth)
            } else if (fixedFinderWidthInPx > 0) {
                finderWidth = fixedFinderWidthInPx.coerceAtMost(availableWidth)
                finderHeight = (finderWidth / aspect).toInt().coerceAtMost(availableHeight)
            } else if (availableWidth / aspect <= availableHeight) {
                finderHeight = (availableWidth / aspect).toInt()
            } else {
                finderWidth = (availableHeight * aspect).toInt()
            }
        }

        val horizontalPadding = (measuredWidth - finderWidth) / 2
        val verticalPadding = ((measuredHeight - finderHeight) / 2 + verticalOffset)
            .coerceIn(0, (measuredHeight - finderHeight).coerceAtLeast(0))
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, measuredHeight - finderHeight - verticalPadding)
        onFinderPaddingUpdated(verticalPadding)
        invalidate()
    }

    /** Called with the new top padding each time the finder is laid out. */
    open fun onFinderPaddingUpdated(verticalPadding: Int) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        finderRect.set(paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        overlayPath.reset()
        overlayPath.fillType = Path.FillType.EVEN_ODD
        overlayPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        overlayPath.addRoundRect(finderRect, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(overlayPath, overlayPaint)
        canvas.drawRoundRect(finderRect, cornerRadius, cornerRadius, strokePaint)
    }
}
