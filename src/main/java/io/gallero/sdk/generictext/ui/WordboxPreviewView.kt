/*
 * Draws translucent rounded rectangles over the camera preview, one for each recognized word box,
 * scaling frame coordinates to the view's size. Callers assign the frame size, orientation and box
 * list. These are plain properties, so the view redraws only when it is next invalidated, while
 * setColor invalidates on its own. onDraw divides each box by the frame dimensions, swapping them
 * for sideways orientations, and then multiplies by the view's width and height.
 */
package io.gallero.sdk.generictext.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import app.camera.view.UiZoomable
import app.generictext.recognition.GenericTextWordBox
import app.dimen.Dimens

/**
 * Preview view that is drawn on top of the camera preview.
 * It draws boxes that depict the location of recognized text in the camera preview frame.
 */
class WordboxPreviewView(context: Context, attrs: AttributeSet?) : View(context, attrs), UiZoomable {

    var frameWidth = 0

    var frameHeight = 0

    var frameOrientation = 0

    var wordBoxes = emptyList<GenericTextWordBox>()

    private var paint : Paint = TextPaint()

    private val scaledRect = RectF()
    private val normalizedRect = RectF()
    private var cornerRadius: Float = resources.getDimension(Dimens.wordbox_rounded_corner_radius)

    init {
        paint.color = Color.CYAN
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.let {

            wordBoxes.forEach { wordBox ->
                val box = wordBox.boundingRect

                // For orientations other than 0 and 180 the frame lies sideways, so width and
                // height swap roles. For example, a 1000x2000 frame at 90 divides x by 2000 and y
                // by 1000.
                val uprightOrientation = frameOrientation in uprightOrientations

                val divW: Float = (if (uprightOrientation) frameWidth else frameHeight)
                    .toFloat()

                val divH: Float = (if (uprightOrientation) frameHeight else frameWidth)
                    .toFloat()

                normalizedRect.left = box.left / divW
                normalizedRect.top = box.top / divH
                normalizedRect.right = box.right / divW
                normalizedRect.bottom = box.bottom / divH



                // Luminosity value correlates with scan result quality. Color correspondingly.
                val luminosityAlpha = wordBox.confidenceValue * wordBox.confidenceValue / (100 * 100)
                // Squaring the confidence makes weak results fade quickly. At confidence 100 the
                // alpha reaches 50 out of 255.
                paint.alpha = (luminosityAlpha * 50).toInt()

                // For example, a normalized left of 0.25 in an 800-pixel-wide view gives 200.
                scaledRect.left = normalizedRect.left * width
                scaledRect.top = normalizedRect.top * height
                scaledRect.right = normalizedRect.right * width
                scaledRect.bottom = normalizedRect.bottom * height

                canvas.drawRoundRect(
                    scaledRect,
                    cornerRadius,
                    cornerRadius,
                    paint
                )

            }
        }
    }

    fun setColor(strokeColor: Int) {
        paint.color = strokeColor
        invalidate()
    }

    /**
     * Scales the whole view by the zoom level on both axes.
     */
    override fun setUiZoomLevel(zoomLevel: Float) {
        this.scaleX = zoomLevel
        this.scaleY = zoomLevel
    }

    companion object {
        /**
         * The orientations under which the image data will be upright instead of inverted.
         */
        private val uprightOrientations = listOf(0, 180)
    }
}
