/*
 * Shows a round, twofold-zoomed view of a polygon-editing image at a normalized zoom point, drawn
 * near the top margin with a frame image on top. setupMagnifier copies that image's bitmap into
 * MagnifierState, draws a border on it and builds a clamping BitmapShader. onLayout then feeds the
 * padded view size to the state so it can work out the fit scale and centering offsets. On each
 * draw, a matrix moves the zoom point to the circle's center. Detaching recycles both bitmaps and
 * clears the shader, so setupMagnifier must run again after the view is reattached.
 */
package io.gallero.sdk.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.sdk.core.magnifier.R
import app.bitmap.BitmapUtils
import kotlin.math.max

class MagnifierView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var magnifierImage: Bitmap? = null

    var magnifierImageResId: Int = 0

    var magnifierRadius: Float = 0.0f

    var magnifierMargin: Float = 0.0f

    /**
     * When true, the circle switches between the left and right edges according to where the
     * pointer lies; when false, it stays at the left margin.
     */
    private var enableBounding: Boolean = true

    val magnifierState: MagnifierState = MagnifierState()

    // magnifier zoom point [0,1]
    var zoomPoint: PointF? = null

    init {
        val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MagnifierView, 0, 0)
        try {
            magnifierImageResId = a.getResourceId(R.styleable.MagnifierView_magnifierImageSrc, 0)
            magnifierRadius =
                a.getDimension(
                    R.styleable.MagnifierView_magnifierRadius,
                    resources.getDimension(R.dimen.magnifier_raduis),
                )
            magnifierMargin =
                a.getDimension(
                    R.styleable.MagnifierView_magnifierMargin,
                    resources.getDimension(R.dimen.magnifier_margin),
                )
            enableBounding = a.getBoolean(R.styleable.MagnifierView_magnifierEnableBounding, true)
        } finally {
            a.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val c: Bitmap.Config = Bitmap.Config.ARGB_8888
        val opts = BitmapFactory.Options()
        opts.inPreferredConfig = c
        magnifierImage =
            BitmapFactory.decodeResource(resources, magnifierImageResId, opts)

        // The drawable fallback runs only when a resource id was actually set.
        if (magnifierImage == null && magnifierImageResId != 0) {
            // not decodable as a bitmap, render the drawable instead
            val drawable = resources.getDrawable(magnifierImageResId)
            magnifierImage = BitmapUtils.toBitmap(drawable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        magnifierImage?.recycle()
        magnifierImage = null
        magnifierState.bitmap?.recycle()
        magnifierState.bitmap = null
        magnifierState.shaderPaint = null
        magnifierState.shader = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val zoomPointF = zoomPoint
        if (zoomPointF != null) {
            magnifierState.bitmap?.apply {
                // Inside apply, width and height belong to the source bitmap, so this point is in
                // bitmap pixels.
                val pointerLocation = PointF(zoomPointF.x * width, zoomPointF.y * height)

                var x: Float
                val y: Float = magnifierMargin

                if (enableBounding) {
                    x = determinePreferredLocation(magnifierState, pointerLocation)
                } else {
                    x = magnifierMargin
                }

                magnifierState.matrix.setScale(magnifierState.zoomFactor, magnifierState.zoomFactor)
                // Scales by zoomFactor and then shifts so the pointer lands on the circle center
                // (x + r, y + r); e.g. with pointer (100, 50), zoom 2, r 60 and x = y = 10, the
                // shift is (-130, -30), and 100*2-130 = 70 = x + r.
                magnifierState.matrix.postTranslate(
                    -pointerLocation.x * magnifierState.zoomFactor + magnifierRadius + x,
                    -pointerLocation.y * magnifierState.zoomFactor + magnifierRadius + y,
                )

                magnifierState.shader?.setLocalMatrix(magnifierState.matrix)

                magnifierState.shaderPaint?.also {
                    canvas.save()
                    // Rotates about the circle center so the zoomed content follows the rotation
                    // of the source image view.
                    canvas.rotate(
                        magnifierState.rotation,
                        x + magnifierRadius,
                        y + magnifierRadius,
                    )
                    canvas.drawCircle(x + magnifierRadius, y + magnifierRadius, magnifierRadius, it)
                    canvas.restore()
                }

                magnifierImage?.also {
                    canvas.drawBitmap(it, x, y, null)
                }
            }
        } else {
            canvas.drawColor(android.graphics.Color.TRANSPARENT)
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        magnifierState.updateViewSize(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
    }

    private fun determinePreferredLocation(
        state: MagnifierState,
        pointerLocation: PointF,
    ): Float {
        var over_x = false
        var over_y = false
        state.bitmap?.let { bitmap ->

            if (pointerLocation.x / state.bitmapScale + state.offsetX < state.viewWidth shr 1) {
                if (pointerLocation.y / state.bitmapScale + state.offsetY < state.viewHeight shr 1) {
                    over_y = false
                } else {
                    over_y = true
                }
            } else {
                if (pointerLocation.y / state.bitmapScale + state.offsetY < state.viewHeight shr 1) {
                    over_y = false
                    over_x = true
                } else {
                    over_y = true
                    over_x = true
                }
            }
        }

        // quadrant of the bitmap under the pointer
        val posDefIndex =
            if (over_x && over_y) {
                3
            } else if (over_x && !over_y) {
                2
            } else if (!over_x && over_y) {
                4
            } else {
                1
            }

        // Counts quarter turns the other way: rotation 0 gives 0, 90 gives 3, and -90 gives (450 %
        // 360) / 90 = 1.
        val rotation =
            (((360 - state.rotation) % 360) / 90).toInt()
        // rotation direction over x_axis
        val rotationDirection =
            if ((posDefIndex - rotation) == 1) true else false

        // The right edge is chosen only when the quadrant minus the quarter-turn count is 1; at
        // rotation 0, a pointer in the top-left quadrant moves the circle to the right, and every
        // other quadrant keeps it at the left margin.
        return if (rotationDirection) {
            ((width - magnifierRadius * 2) - magnifierMargin)
        } else {
            magnifierMargin
        }
    }

    fun setEnableBounding(enable: Boolean) {
        this.enableBounding = enable
    }

    fun setImageRotation(rotation: Float) {
        magnifierState.rotation = rotation
        invalidate()
    }

    fun setupMagnifier(polygonImageView: EditPolygonImageView) {
        val bitmap: Bitmap? = BitmapUtils.toBitmap(polygonImageView.drawable)
        val rotation: Float = polygonImageView.getRotation()

        if (bitmap != null && !bitmap.isRecycled) {
            // recycle the old bitmap if needed
            if (magnifierState.shader != null) {
                magnifierState.bitmap?.apply {
                    this.recycle()
                }
                magnifierState.bitmap = null
                magnifierState.shaderPaint = null
                magnifierState.shader = null
            }

            // draw a thin black border around the bitmap
            bitmap?.also {
                Canvas(it).apply {
                    // Stroke width 0 draws a one-pixel hairline along the bitmap's edge, which
                    // shows as the outline where clamping stretches the edge pixels.
                    drawRect(0f, 0f, it.width - 1f, it.height - 1f, Paint().apply {
                        color = Color.BLACK
                        style = Paint.Style.STROKE
                        strokeWidth = 0f
                    })
                }
            }

            magnifierState.bitmap = bitmap

            bitmap?.also {
                magnifierState.shader =
                    BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                magnifierState.shaderPaint = Paint().apply {
                    shader = magnifierState.shader
                }
            }

            magnifierState.rotation = rotation
            magnifierState.updateViewSize(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        }

        // Registers this view with the image view even when no usable bitmap was found.
        polygonImageView.setMagnifier(this)
    }

    /**
     * Shared geometry and drawing objects for the magnified image; updateViewSize must see the
     * current bitmap for scale and offsets to be valid.
     */
    inner class MagnifierState {

        var bitmapScale = 0.0f
        var viewWidth = 0
        var viewHeight = 0

        var shader: BitmapShader? = null
        var shaderPaint: Paint? = null
        var offsetX = 0.0f
        var offsetY = 0.0f
        var rotation = 0.0f

        var bitmap: Bitmap? = null

        val zoomFactor = 2.0f
        val matrix = Matrix()

        fun updateViewSize(width: Int, height: Int) {
            viewWidth = width
            viewHeight = height
            bitmap?.apply {
                // A zero view size skips the update to avoid dividing by zero, and keeps the old
                // scale and offsets.
                if (viewWidth != 0 && viewHeight != 0) {
                    // Fit-inside scale; e.g. a 2000x1000 bitmap in a 1000x1000 view gives scale 2,
                    // a displayed size of 1000x500, offsetX 0 and offsetY 250.
                    bitmapScale =
                        max(this.width.toFloat() / viewWidth, this.height.toFloat() / viewHeight)
                    offsetX = (viewWidth - this.width.toFloat() / bitmapScale) / 2.0f
                    offsetY = (viewHeight - this.height.toFloat() / bitmapScale) / 2.0f
                }
            }
        }
    }
}
