/*
 * Animator update listener that copies each animated Int into one padding edge of an adaptive
 * finder overlay, keeping the other three edges. Mode 0 drives right, 1 left, 2 top and 3 bottom;
 * any other mode throws NullPointerException.
 */
package unnamed

import android.animation.ValueAnimator
import io.gallero.sdk.ui.camera.AdaptiveFinderOverlayView

// mode selects which padding edge of the overlay follows the animated value
class OverlayPaddingAnimator(
        val mode: Int,
        val target: Any) :
        ValueAnimator.AnimatorUpdateListener {

    private val overlayView get() = target as AdaptiveFinderOverlayView

    /**
     * animatedValue must be an Int, so the driving animator has to produce Ints.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) = when (mode) {
        0 -> overlayView.setPadding(overlayView.paddingLeft, overlayView.paddingTop,
                animator.animatedValue as Int, overlayView.paddingBottom)
        1 -> overlayView.setPadding(animator.animatedValue as Int, overlayView.paddingTop,
                overlayView.paddingRight, overlayView.paddingBottom)
        2 -> overlayView.setPadding(overlayView.paddingLeft,
                animator.animatedValue as Int, overlayView.paddingRight, overlayView.paddingBottom)
        3 -> {
            val newBottomPadding = animator.animatedValue as Int
            overlayView.setPadding(overlayView.paddingLeft, overlayView.paddingTop,
                    overlayView.paddingRight, newBottomPadding)
            // Only the bottom mode also passes the value to c and calls invalidate to request a
            // redraw.
            overlayView.c(newBottomPadding)
            overlayView.invalidate()
        }
        else -> throw NullPointerException()
    }

}
