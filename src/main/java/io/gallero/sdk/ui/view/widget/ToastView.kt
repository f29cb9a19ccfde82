/*
 * An in-layout toast: a frame that inflates one text view, colors it from XML attributes, shows a
 * message for a fixed time and then hides itself. `show` and the detach hook share one hide
 * runnable, so each new message replaces the pending hide instead of stacking timers.
 */
package io.gallero.sdk.ui.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.gallero.sdk.ui.common.R

class ToastView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val textView: TextView

    /**
     * Runs on this view's message queue and hides the whole frame, not just the text.
     */
    var hideRunnable: Runnable = Runnable {
        this.visibility = View.GONE
    }

    enum class Duration {
        SHORT, LONG
    }

    init {
        View.inflate(context, R.layout.gallero_sdk_view_toast, this)
        textView = findViewById<TextView>(R.id.gallero_sdk_view_toast_text)!!
        textView.setBackgroundResource(R.drawable.camera_hint_bg)
        // Falls back to the library's default colors when the attributes are absent. Recycling in
        // `finally` returns the typed array even if reading throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ToastView)
        try {
            val background =
                a.getColor(
                    R.styleable.ToastView_toast_text_background,
                    ContextCompat.getColor(context, R.color.gallero_sdk_ui_polygonStrokeColor)
                )
            val color =
                a.getColor(
                    R.styleable.ToastView_toast_text_color,
                    ContextCompat.getColor(context, R.color.gallero_sdk_textColorPrimary)
                )
            textView.backgroundTintList = ColorStateList.valueOf(background)

            textView.setTextColor(color)
        } finally {
            a.recycle()
        }

        this.visibility = View.GONE
    }

    fun show(message: String, duration: Duration) {
        textView.text = message
        this.visibility = View.VISIBLE
        // Cancels any earlier hide. A second message shown 3 s into a SHORT toast then stays its
        // own full 4 s rather than vanishing after 1 s.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, if(duration == Duration.SHORT) 4000L else 7000L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending hide so the runnable does not stay queued after the view leaves the
        // window.
        removeCallbacks(hideRunnable)
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setToastBackgroundColor(color: Int) {
        textView.backgroundTintList = ColorStateList.valueOf(color)
    }
}
