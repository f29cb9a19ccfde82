package io.gallero.sdk.camera

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.camera2.VisibilityHideListener

/**
 * A class that handles the white flash on every snapshot.
 */
class SnapFlashView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Lazily creates the animator that controls the snap animation
     */
    private val snapAnimatorLazy: Lazy<SpringAnimation> = lazy {
        // The animator is built on first use, so a view that never flashes never creates one.
        SpringAnimation(this, DynamicAnimation.ALPHA, 0F).apply {
            spring.dampingRatio = 1F
            spring.stiffness = 200F

            val endListener = VisibilityHideListener(this@SnapFlashView)
            // addEndListener keeps the hide listener from being added twice.
            addEndListener(endListener)
        }
    }

    /**
     * The animator that controls the snap animation
     */
    private val snapAnimator: SpringAnimation by snapAnimatorLazy

    init {
        // The view stays hidden until a shot is taken. White is the flash colour.
        visibility = View.GONE
        setBackgroundColor(0xffffffff.toInt())
    }

    companion object {
        /**
         * Java callers see this as a static method. Calling it creates the animator if it does not
         * exist yet.
         */
        @JvmStatic
        fun snapAnimatorOf(view: SnapFlashView): SpringAnimation = view.snapAnimator
    }
}
