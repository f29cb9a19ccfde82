/*
 * Draws a black rectangle over the whole view, with its opacity set by an integer progress from 0
 * to 100 that one shared ValueAnimator drives. fadeIn and fadeOut post their work to the view's
 * queue and reuse that animator, so a fade-out cancels any running fade-in and animates back from
 * the current progress. onDraw turns progress into alpha, and layout and measure keep the bounds
 * at the view's size.
 */
package io.gallero.sdk.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import app.sdk.core.fade.R

class FadeAnimationView : View {

    private val progressAnimator: ValueAnimator

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.color = Color.BLACK

        // Defaults to the bounce curve when the attribute is absent; the typed array is recycled
        // even if reading fails.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FadeAnimationView, 0, 0)
        try {
            this.useBounceInterpolator = a.getBoolean(R.styleable.FadeAnimationView_use_bounce_interpolator, true)
        } finally {
            a.recycle()
        }

        progressAnimator = ObjectAnimator.ofInt(100)
        progressAnimator.addUpdateListener { animation ->
            if (visibility == View.VISIBLE) {
                progress = animation.animatedValue as Int
                invalidate()
            }
        }
    }

    private val bounceInterpolator = BounceInterpolator()
    private val linearInterpolator = LinearInterpolator()

    var useBounceInterpolator: Boolean = false

    private var bounds = RectF(0F, 0F, width.toFloat(), height.toFloat())

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress: Int = 0

    fun fadeIn() {
        post {
            // A fade-in already under way is left running rather than restarted from zero.
            if (!progressAnimator.isRunning) {
                progressAnimator.duration = if (useBounceInterpolator) 3000 else 500

                progressAnimator.setIntValues(0, 100)
                progressAnimator.interpolator = if (useBounceInterpolator) bounceInterpolator else linearInterpolator
                progressAnimator.start()
            }
        }
    }

    fun fadeOut() {
        post {
            progressAnimator.cancel()
            // fast fade out
            if (progress > 0) {
                progressAnimator.duration = 100
                progressAnimator.interpolator = linearInterpolator
                progressAnimator.setIntValues(progress, 0)
                progressAnimator.start()
            }
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress > 0) {
            // Maps progress 0..100 onto alpha 0..150, so progress 50 gives alpha 75 and full
            // progress stays partly see-through.
            paint.alpha = progress * 150 / 100
            canvas.drawRect(bounds, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.set(0F, 0F, width.toFloat(), height.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bounds.set(0F, 0F, width.toFloat(), height.toFloat())
    }
}
