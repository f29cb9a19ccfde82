/*
 * Overlays the outlines of detected objects on a view. onResult takes the relative polygons from
 * each successful result and posts them to the UI thread, where they replace the polygons field
 * and trigger a redraw. onDraw then scales every point by the view's current width and height, and
 * draws each polygon as a closed path, fill first, then stroke. The setters change the two paints
 * and ask for a redraw, so the styling can change between frames.
 */
package io.gallero.sdk.ui.multipleobjects

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.camera2.Result2
import app.ixsalix.MultipleObjectsController
import app.ixsalix.MultipleObjectsController.DetectedPolygons
import io.gallero.sdk.SdkLicenseError

/**
 * Draws the outlines of the objects the multiple objects detector finds in the camera preview.
 * Polygon points are relative to the frame (0..1) and are scaled to this view's size.
 */
class MultiplePolygonsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The default width is 3 dp converted to pixels, for example 6 px at density 2.
     */
    private val strokePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        isAntiAlias = true
    }
    /**
     * The fill is transparent until setFillColor is called, so by default only outlines show.
     */
    private val fillPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private var polygons: List<List<PointF>> = emptyList()
    private val path = Path()

    /**
     * Takes each frame's detected polygons; a licence failure draws nothing. Returns false: the
     * drawing does not consume the result.
     */
    val multipleObjectDetectorHandler = object : MultipleObjectsController.Listener {
        override fun onResult(result: Result2<out DetectedPolygons, out SdkLicenseError>): Boolean {
            if (result is Result2.Success<*>) {
                // Null polygon lists and null entries are dropped, so onDraw only sees non-null
                // point lists.
                val detected = (result.value as DetectedPolygons).polygons.orEmpty().mapNotNull { it?.polygonF }
                // The swap runs on the UI thread, the same thread that reads polygons in onDraw. A
                // result that is not a success leaves the last polygons drawn.
                post {
                    polygons = detected
                    invalidate()
                }
            }
            return false
        }
    }

    fun setStrokeColor(@ColorInt strokeColor: Int) {
        strokePaint.color = strokeColor
        postInvalidate()
    }

    fun setStrokeWidth(strokeWidth: Int) {
        strokePaint.strokeWidth = strokeWidth.toFloat()
        postInvalidate()
    }

    fun setFillColor(@ColorInt fillColor: Int) {
        fillPaint.color = fillColor
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        polygons.forEach { points ->
            if (points.isEmpty()) return@forEach
            // One Path is reused for every polygon. rewind clears the previous polygon's segments
            // before the next one is built.
            path.rewind()
            points.forEachIndexed { i, p ->
                if (i == 0) path.moveTo(p.x * width, p.y * height) else path.lineTo(p.x * width, p.y * height)
            }
            path.close()
            // The fill goes first so that the stroke is drawn over its edge.
            canvas.drawPath(path, fillPaint)
            canvas.drawPath(path, strokePaint)
        }
    }
}
