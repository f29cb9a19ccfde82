package io.gallero.sdk.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposePathEffect
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import app.camera2.Result2
import app.sensor.TickListener
import app.geometry.ContourTransform
import cydanex.mylab.coviself.R.dimen as DimensionIds
import cydanex.mylab.coviself.R.styleable as StyleableAttrs
import app.snapping.EdgeDetectionProcessor.DetectionOutput
import app.snapping.EdgeDetectionProcessor.ResultListener
import io.gallero.sdk.SdkLicenseError
import io.gallero.sdk.core.contourdetector.DetectionResult

open class PolygonView(context: Context, attrs: AttributeSet?) : View(context, attrs), TickListener {
    private lateinit var currentFillPaint: Paint
    private lateinit var currentStrokePaint: Paint
    private var currentFilled = false

    /**
     * 0 to 100
     */
    private var draraRoProgress = 0

    /**
     * Returns false if we don't have detected polygon in last analyzed frame
     */
    private var hasPolygon = false
    /**
     * Default corners of the unit square, as x,y pairs in order.
     */
    private var coordinates = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
    private var targetCoordinates = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)

    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val strokePaintOK = Paint()
    private val fillPaintOK = Paint()
    private val draraRoPaint = Paint()

    /**
     * Kept separately because buildDraraRoPath composes it with the dash effect on every rebuild.
     */
    private var cornerEffect = CornerPathEffect(0f)

    private val polygonPath = Path()
    private val draraRoPath: Path = Path()

    private var transform = ContourTransform()

    fun setAutoSnappingProgressStrokeColor(strokeColor: Int) {
        draraRoPaint.color = strokeColor
        postInvalidate()
    }

    fun setAutoSnappingProgressStrokeWidth(strokeWidth: Int) {
        draraRoPaint.strokeWidth = strokeWidth.toFloat()
        postInvalidate()
    }

    /**
     * Sets the radius for the polygon's rounded corners.
     *
     * Use `0` to disable rounded corners.
     *
     * @param cornerRadius Corners radius in pixels.
     */
    fun setCornerRadius(cornerRadius: Int) {
        val corners = CornerPathEffect(
            cornerRadius.toFloat()
        )
        strokePaintOK.pathEffect = corners
        fillPaintOK.pathEffect = corners
        strokePaint.pathEffect = corners
        fillPaint.pathEffect = corners
        cornerEffect = corners
        draraRoPaint.pathEffect = corners
        postInvalidate()
    }

    /**
     * True when the fill color set using [setFillColor] is not transparent.
     */
    private var fillEnabled = false

    /**
     * True when the fill color set using [setFillColorOK] is not transparent.
     */
    private var fillEnabledOK = false

    /**
     * Enables the display of autosnapping progress.
     *
     * If `true`, a growing dashed border is animated while autosnapping is in progress.
     *
     * If it's `false`, no progress will be displayed.
     *
     * By default, it's `true`.
     */
    var draraRoProgressEnabled = true
        set(value) {
            // Stops the progress animator and clears draraRoProgress.
            if (!value) {
                draraRoAnimator.cancel()
                draraRoProgress = 0
            }
            field = value
        }

    private var drawShadows = false

    /**
     * Pulsing animator for polygon
     */
    private val pulseAnimator = ObjectAnimator.ofInt(1000).apply {
        duration = 1000
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(PolygonAnimatorListener(PULSE, this@PolygonView))
    }

    /**
     * Drararo progress animator for polygon
     */
    private val draraRoAnimator = ObjectAnimator.ofInt(100).apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener(PolygonAnimatorListener(DRARARO, this@PolygonView))
    }

    /**
     * Responsible for the smooth movement between two polygon states
     */
    var animators = coordinates.mapIndexed { i, _ ->
        SpringAnimation(
            this,
            CoordinateProperty(i),
            targetCoordinates[i]
        ).apply {
            spring.apply {
                stiffness = 300f
                dampingRatio = 0.9f
            }
        }
    }

    /**
     * Receives detector output and forwards the status, polygon and rotation to applyDetection.
     */
    val detectionListener = object : ResultListener {
        override fun onResult(result: Result2<out DetectionOutput, out SdkLicenseError>): Boolean {
            return when (result) {
                is Result2.Success<*> -> {
                    val output = result.value as DetectionOutput
                    // Posted so that detection state and paints change only on the UI thread.
                    // onResult returns false for every result.
                    this@PolygonView.post {
                        applyDetection(
                            detectionResult = output.detectionResult,
                            polygon = output.polygon,
                            rotationDegrees = output.rotation
                        )
                    }
                    false
                }
                else -> false
            }
        }
    }

    init {
        cornerEffect = CornerPathEffect(resources.getDimension(DimensionIds.polygon_stroke_radius))

        // Default paints
        strokePaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(DimensionIds.polygon_stroke_width)
            isAntiAlias = true
            pathEffect = CornerPathEffect(
                resources.getDimension(DimensionIds.polygon_stroke_radius)
            )
            strokeCap = Paint.Cap.SQUARE
        }
        fillPaint.apply {
            color = Color.GREEN
            style = Paint.Style.FILL
        }
        strokePaintOK.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(DimensionIds.polygon_stroke_width)
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
            pathEffect = CornerPathEffect(
                resources.getDimension(DimensionIds.polygon_stroke_radius)
            )
        }

        fillPaintOK.apply {
            color = Color.GREEN
            style = Paint.Style.FILL
            pathEffect = CornerPathEffect(
                resources.getDimension(DimensionIds.polygon_stroke_radius)
            )
        }

        draraRoPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(DimensionIds.polygon_drararo_stroke_width)
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }

        // Provided paints
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.PolygonView
            )
            // recycle runs even if parsing throws, as TypedArray requires.
            try {
                // Parse colors
                val fillColor = typedArray.getColor(
                    StyleableAttrs.PolygonView_polygonFillColor,
                    0
                )
                // A color of 0 (fully transparent) turns fill off; onDraw then only strokes.
                fillEnabled = fillColor != 0
                fillPaint.color = fillColor
                val strokeColor = typedArray.getColor(
                    StyleableAttrs.PolygonView_polygonStrokeColor,
                    Color.WHITE
                )
                strokePaint.color = strokeColor

                // The OK colors fall back to the non-OK colors when those attributes are absent.
                val fillColorOK = typedArray.getColor(StyleableAttrs.PolygonView_polygonFillColorOK, fillColor)
                fillEnabledOK = fillColorOK != 0
                fillPaintOK.color = fillColorOK
                strokePaintOK.color = typedArray.getColor(StyleableAttrs.PolygonView_polygonStrokeColorOK, strokeColor)

                // Parse corner radius
                val cornerRadius = typedArray.getDimension(
                    StyleableAttrs.PolygonView_polygonRoundedCornersRadius,
                    resources.getDimension(DimensionIds.polygon_stroke_radius)
                )
                cornerEffect = CornerPathEffect(cornerRadius)
                strokePaintOK.pathEffect = cornerEffect
                fillPaintOK.pathEffect = cornerEffect
                strokePaint.pathEffect = cornerEffect
                draraRoPaint.pathEffect = cornerEffect

                // Parse stroke width
                val defaultMainStrokeWidth = typedArray.getDimension(
                    StyleableAttrs.PolygonView_polygonStrokeWidth,
                    resources.getDimension(DimensionIds.polygon_stroke_width)
                )
                val defaultDraraRoStrokeWidth = typedArray.getDimension(
                    StyleableAttrs.PolygonView_polygonDraraRoStrokeWidth,
                    resources.getDimension(DimensionIds.polygon_drararo_stroke_width)
                )
                draraRoPaint.apply {
                    color = typedArray.getColor(
                        StyleableAttrs.PolygonView_polygonAutoSnapingProgressStrokeColor,
                        color
                    )
                    strokeWidth = defaultDraraRoStrokeWidth
                }
                strokePaint.strokeWidth = defaultMainStrokeWidth
                strokePaintOK.strokeWidth = defaultMainStrokeWidth

                // Parse draw shadow
                drawShadows = typedArray.getBoolean(StyleableAttrs.PolygonView_drawShadow, false)
                updateShadowLayers(drawShadows)
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * Draws shadows under the polygon border while the polygon is not filled. Currently, these settings only work with Android SDK version 26 (Android 8.0) and above.
     *
     * By default, it's `false`.
     *
     * @param drawShadows - true = draws shadows, false = doesn't draw
     */
    fun setDrawShadows(drawShadows: Boolean) {
        this.drawShadows = drawShadows
        updateShadowLayers(drawShadows)
        postInvalidate()
    }

    /**
     * Sets the stroke width of the polygon.
     *
     * @param strokeWidth Stroke width in pixels.
     */
    fun setStrokeWidth(strokeWidth: Int) {
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaintOK.strokeWidth = strokeWidth.toFloat()
        postInvalidate()
    }

    /**
     * Sets the polygon stroke color.
     *
     * @param strokeColor Stroke color.
     */
    fun setStrokeColor(@ColorInt strokeColor: Int) {
        strokePaint.color = strokeColor
        postInvalidate()
    }

    /** Sets the polygon stroke color when the polygon is set to OK status.
     *
     * @param strokeColorOK Stroke color.
     */
    fun setStrokeColorOK(@ColorInt strokeColorOK: Int) {
        strokePaintOK.color = strokeColorOK
        postInvalidate()
    }

    /** Set the polygon fill color.
     *
     * @param fillColor Fill color.
     */
    fun setFillColor(@ColorInt fillColor: Int) {
        fillEnabled = fillColor != 0
        fillPaint.color = fillColor
        // Shadows are drawn only when fill is off, so a fill change re-evaluates them.
        updateShadowLayers(drawShadows)
        postInvalidate()
    }

    /**
     * Set the polygon fill color when the polygon is set to OK status.
     *
     * @param fillColorOK Fill color.
     */
    fun setFillColorOK(@ColorInt fillColorOK: Int) {
        fillEnabledOK = fillColorOK != 0
        fillPaintOK.color = fillColorOK
        updateShadowLayers(drawShadows)
        postInvalidate()
    }

    private fun updateShadowLayers(shouldDraw: Boolean) {
        // Shadow layers are applied only on API 26 and above; below that they are always cleared.
        val canDraw = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        if (!fillEnabled && shouldDraw && canDraw) {
            strokePaint.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        } else {
            strokePaint.clearShadowLayer()
        }
        if (!fillEnabledOK && shouldDraw && canDraw) {
            strokePaintOK.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        } else {
            strokePaintOK.clearShadowLayer()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pulseAnimator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pulseAnimator.cancel()
    }

    /**
     * Offsets are zero, so the transform scale equals the view size in pixels.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        transform.offsetX = 0
        transform.offsetY = 0
        transform.scaleX = w - transform.offsetX
        transform.scaleY = h - transform.offsetY
    }

    /**
     * Cancels the drararo progress and hides its border.
     */
    override fun reset() {
        // Posted, so it runs on the UI thread after any observeTick start that is already queued.
        post {
            draraRoAnimator.cancel()
            draraRoProgress = 0
            invalidate()
        }
    }

    override fun onTick(tickMillis: Long) {
        post {
            // A running progress is not restarted. Each new run lasts one tick, counting 0 to 100
            // over tickMillis.
            if (!draraRoAnimator.isRunning && draraRoProgressEnabled) {
                draraRoAnimator.duration = tickMillis
                draraRoAnimator.start()
            }
        }
    }

    /**
     * Applies the detected polygon and the paints for the detection status to the view
     *
     * @param detectionResult detection status; OK selects the OK paints
     * @param rotationDegrees rotation in degrees applied to the transform
     * @param polygon normalized poly params; an empty list hides the polygon
     */
    fun applyDetection(
        detectionResult: DetectionResult,
        rotationDegrees: Int,
        polygon: List<PointF>
    ) {
        // onDraw reads these lateinit paints only when hasPolygon is true. hasPolygon becomes true
        // only below, after they are assigned.
        currentFillPaint = if (detectionResult == DetectionResult.OK) {
            fillPaintOK
        } else {
            fillPaint
        }
        currentStrokePaint = if (detectionResult == DetectionResult.OK) {
            strokePaintOK
        } else {
            strokePaint
        }
        currentFilled = if (detectionResult == DetectionResult.OK) {
            fillEnabledOK
        } else {
            fillEnabled
        }

        if (transform.rotationDegrees != rotationDegrees) {
            transform.rotationDegrees = rotationDegrees
            // Rotates about (0.5, 0.5), the centre of the normalized unit square that input points
            // use.
            transform.matrix.setRotate(rotationDegrees.toFloat(), 0.5f, 0.5f)
        }

        // An empty polygon only hides drawing. Coordinates are kept, and the paints and rotation
        // above are still updated.
        if (polygon.isEmpty()) {
            hasPolygon = false
            return
        }
        // Set it immediately if no polygon was shown before
        if (!hasPolygon)
            transform.transformPoints(polygon, coordinates)
        hasPolygon = true
        transform.transformPoints(polygon, targetCoordinates)
        animators.forEachIndexed { i, ad -> ad.animateToFinalPosition(targetCoordinates[i]) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (hasPolygon) {
            // Fill the polygon
            if (currentFilled) {
                canvas.drawPath(polygonPath, currentFillPaint)
            }
            // Stroke the polygon
            canvas.drawPath(polygonPath, currentStrokePaint)

            // Draw the auto snap progress
            canvas.drawPath(draraRoPath, draraRoPaint)
        }
    }

    companion object {
        // Modes of PolygonAnimatorListener
        private const val PULSE = 0
        private const val DRARARO = 1

        /**
         * Rebuilds polygonPath from coordinates and sets draraRoPath to the progress portion of
         * that outline.
         */
        private fun buildDraraRoPath(view: PolygonView, coordinates: FloatArray, progress: Int) {
            // Polygon path
            view.polygonPath.rewind()
            // Start at the first corner
            view.polygonPath.moveTo(coordinates[0], coordinates[1])
            // Coordinates hold x,y pairs, so an even length is required. Eight floats make four
            // corners.
            for (i in 2 until coordinates.size step 2) {
                view.polygonPath.lineTo(coordinates[i], coordinates[i + 1])
            }
            view.polygonPath.close()
            // Configure the stroke dash path effect and paint
            val progressLength = PathMeasure(view.polygonPath, false).length
            view.draraRoPath.rewind()
            val percentage = progress / 100f
            // At progress 0 the path stays empty after rewind, so onDraw draws no progress border.
            if (progress > 0) {
                view.draraRoPath.addPath(view.polygonPath)
                // The dash is progress × perimeter long and the gap is a whole perimeter, so the
                // pattern never repeats within one loop. With a 1000 px perimeter and progress 40,
                // the first 400 px are drawn and the rest is gap. ComposePathEffect applies
                // cornerEffect first, so the dash follows the rounded outline.
                val draraRoProgressPathEffect = ComposePathEffect(
                    DashPathEffect(
                        floatArrayOf(
                            progressLength * percentage,
                            progressLength
                        ), 0f
                    ), view.cornerEffect
                )
                // This replaces the effect that setCornerRadius put on draraRoPaint. The corner
                // radius still applies through cornerEffect, which is read on every rebuild.
                view.draraRoPaint.pathEffect = draraRoProgressPathEffect
                view.draraRoPath.rLineTo(0f, 0f)
            }
        }
    }

    private class CoordinateProperty(private val coordinateIndex: Int) :
        FloatPropertyCompat<Any>(
            "coordinate$coordinateIndex"
        ) {
        /**
         * Only valid for PolygonView instances; other targets fail the cast.
         */
        override fun getValue(any: Any) = (any as PolygonView).coordinates[coordinateIndex]
        override fun setValue(any: Any?, value: Float) {
            (any as PolygonView).coordinates[coordinateIndex] = value
        }
    }

    internal class PolygonAnimatorListener(
        private val mode: Int,
        private val view: PolygonView
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            when (mode) {
                PULSE -> {
                    // Invisible views skip the path rebuild and redraw.
                    if (view.visibility == View.VISIBLE) {
                        buildDraraRoPath(
                            view,
                            view.coordinates,
                            view.draraRoProgress
                        )
                        view.invalidate()
                    }
                }
                // No invalidate here; the pulse update draws the new progress.
                DRARARO -> {
                    if (view.visibility == View.VISIBLE && view.draraRoProgressEnabled) {
                        view.draraRoProgress = animation.animatedValue as Int
                        buildDraraRoPath(view, view.coordinates, view.draraRoProgress)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
