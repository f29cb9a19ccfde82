/*
 * Keeps a checked flag on a FrameLayout, shows it through the drawable state so state-list
 * drawables can react, and pushes each change down to checkable descendants. setChecked stores the
 * flag and walks the subtree, then refreshes the drawable state so onCreateDrawableState merges
 * state_checked in.
 */
package io.gallero.sdk.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout

class CheckableFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Checkable {

    private var checked = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (this.checked) {
            // One extra slot is reserved so mergeDrawableStates has room to append state_checked.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, CHECKED_STATE)
            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }

    // Propagates the checked state to all checkable descendants
    private fun setChildrenChecked(viewGroup: ViewGroup, checked: Boolean) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is Checkable) child.isChecked = checked
            // A child that is both Checkable and a ViewGroup is set itself and then searched for
            // nested checkables.
            if (child is ViewGroup) {
                this.setChildrenChecked(child, checked)
            }
        }
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        this.setChildrenChecked(this, checked)
        destroyDrawingCache()
        refreshDrawableState()
        invalidate()
    }

    override fun toggle() {
        this.isChecked = !this.checked
    }

    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
