/*
 * A round shutter control that shows either an auto or a manual button. The constructor inflates
 * the layout, finds the child views, applies optional drawable, colors and start mode from XML
 * attributes, and then builds two endless rotation animators for the auto images. Changing mode
 * swaps which button is visible. No method in this class starts the animators; it cancels them on
 * detach. onSizeChanged keeps an oval outline that matches the view size.
 */
package io.gallero.sdk.ui.camera

import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import app.resources.IdResources
import cydanex.mylab.coviself.R.layout as LayoutResources
import cydanex.mylab.coviself.R.styleable as StyleableResources

class ShutterButton : FrameLayout {

    private val autoOuterImage: ImageView

    private val autoInnerImage: ImageView

    private val manualImage: ImageView

    private val autoButton: View

    private val manualButton: View

    /**
     * The initial value skips the setter. The constructor sets mode again only after the child
     * views are found, so updateButtonVisibility has views to work on.
     */
    internal var mode: Mode = DEFAULT_MODE
        set(value) {
            field = value
            updateButtonVisibility()
        }

    internal val innerRotationAnimator: ObjectAnimator

    internal val outerRotationAnimator: ObjectAnimator

    enum class Mode(internal val attrValue: Int) {
        Auto(0), Manual(1)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        LayoutInflater.from(context).inflate(LayoutResources.shutter_button, this, true)
        // Each lookup uses !!, so a layout without one of these ids throws during construction.
        autoOuterImage = findViewById<ImageView>(IdResources.take_picture_auto_outer)!!
        autoInnerImage = findViewById<ImageView>(IdResources.take_picture_auto_inner)!!
        manualImage = findViewById<ImageView>(IdResources.take_picture_manual)!!
        autoButton = findViewById<View>(IdResources.takePictureAutoBtn)!!
        manualButton = findViewById<View>(IdResources.takePictureManualBtn)!!

        // The typed array is recycled in finally even if applying an attribute throws.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableResources.ShutterButton, 0, 0)
        try {
            a.getDrawable(StyleableResources.ShutterButton_shutterButtonManualImage)?.let {
                this.setManualButtonDrawable(it)
            }

            val manualOuterColor = a.getColor(StyleableResources.ShutterButton_shutterButtonManualOuterColor, 0)
            // 0 means "not set", so a fully transparent color cannot be configured through XML.
            if (manualOuterColor != 0) {
                this.setShutterButtonManualOuterColor(manualOuterColor)
            }

            val manualInnerColor = a.getColor(StyleableResources.ShutterButton_shutterButtonManualInnerColor, 0)
            if (manualInnerColor != 0) {
                this.setShutterButtonManualInnerColor(manualInnerColor)
            }

            val autoOuterColor = a.getColor(StyleableResources.ShutterButton_shutterButtonAutoOuterColor, 0)
            if (autoOuterColor != 0) {
                this.setShutterButtonAutoOuterColor(autoOuterColor)
            }

            val autoInnerColor = a.getColor(StyleableResources.ShutterButton_shutterButtonAutoInnerColor, 0)
            if (autoInnerColor != 0) {
                this.setShutterButtonAutoInnerColor(autoInnerColor)
            }

            // An unknown integer value falls back to DEFAULT_MODE (Auto).
            val defaultMode = a.getInt(StyleableResources.ShutterButton_shutterButtonDefaultMode, DEFAULT_MODE.attrValue)
            this.mode = Mode.values().firstOrNull { it.attrValue == defaultMode } ?: DEFAULT_MODE
        } finally {
            a.recycle()
        }

        // The inner image turns clockwise once every 2.5 s, and the outer image turns the other
        // way (360→0) every 3.6 s. Linear timing keeps the speed constant, and RESTART loops
        // without a visible jump because 360° looks the same as 0°.
        innerRotationAnimator = ObjectAnimator.ofFloat(autoInnerImage, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            duration = 2500
            interpolator = LinearInterpolator()
        }
        outerRotationAnimator = ObjectAnimator.ofFloat(autoOuterImage, "rotation", 360f, 0f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            duration = 3600
            interpolator = LinearInterpolator()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Creates the outline provider once and afterwards only updates its size.
        if (outlineProvider !is ShutterOutline) {
            outlineProvider = ShutterOutline(w, h)
        }
        (outlineProvider as ShutterOutline).outlineWidth = w
        (outlineProvider as ShutterOutline).outlineHeight = h
    }

    /**
     * Exactly one of the two buttons is visible: GONE removes the other from layout.
     */
    internal fun updateButtonVisibility() {
        when (mode) {
            Mode.Auto -> {
                this.manualButton.visibility = View.GONE
                this.autoButton.visibility = View.VISIBLE
            }
            Mode.Manual -> {
                this.manualButton.visibility = View.VISIBLE
                this.autoButton.visibility = View.GONE
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Animators still running on detach are cancelled.
        if (innerRotationAnimator.isRunning)
            innerRotationAnimator.cancel()

        if (outerRotationAnimator.isRunning)
            outerRotationAnimator.cancel()
    }

    fun setManualButtonDrawable(drawable: Drawable) {
        manualImage.setImageDrawable(drawable)
    }

    /**
     * This color tints both auto images, outer and inner, even though the name says inner.
     */
    fun setShutterButtonAutoInnerColor(color: Int) {
        autoOuterImage.setColorFilter(color)
        autoInnerImage.setColorFilter(color)
    }

    fun setShutterButtonAutoOuterColor(color: Int) {
        // mutate() keeps the color change from affecting other views that share this drawable's
        // state. The cast throws if the background is not a GradientDrawable.
        val gradient = (autoButton.background as GradientDrawable).mutate() as GradientDrawable
        gradient.setColor(color)
    }

    fun setShutterButtonManualInnerColor(color: Int) {
        manualImage.setColorFilter(color)
    }

    fun setShutterButtonManualOuterColor(color: Int) {
        val gradient = (manualButton.background as GradientDrawable).mutate() as GradientDrawable
        gradient.setColor(color)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private inner class ShutterOutline(var outlineWidth: Int, var outlineHeight: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The oval fills the whole view bounds.
            outline.setOval(0, 0, outlineWidth, outlineHeight)
        }
    }
}

/**
 * Default mode, used both for the field's initial value and for the XML fallback.
 */
private val DEFAULT_MODE = ShutterButton.Mode.Auto
