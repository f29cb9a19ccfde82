/*
 * Image button built on TintableImageButton that keeps a checked flag, shows it through the
 * drawable state and keeps it across instance-state save and restore. onSaveInstanceState wraps
 * the superclass state in a SavedState carrying the flag. onRestoreInstanceState unwraps it and
 * applies the flag through setChecked, so the drawable state is refreshed. Unlike
 * CheckableFrameLayout, it leaves child views alone.
 */
package io.gallero.sdk.ui.utils

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.presenter.TintableImageButton

class CheckableImageButton(context: Context, attrs: AttributeSet) : TintableImageButton(context, attrs), Checkable {

    private var checked = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (this.checked) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, CHECKED_STATE)
            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // States this class did not produce go straight to the superclass, and the checked flag is
        // left as it is.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val ss: SavedState = state
        super.onRestoreInstanceState(ss.superState)
        // This goes through setChecked rather than the field so the restored flag also refreshes
        // the drawable state.
        this.isChecked = ss.checked
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState: Parcelable? = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.checked = this.checked
        return ss
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        destroyDrawingCache()
        refreshDrawableState()
        invalidate()
    }

    override fun toggle() {
        this.isChecked = !this.checked
    }

    class SavedState : View.BaseSavedState {
        var checked = false

        private constructor(source: Parcel) : super(source) {
            // The flag is one byte, 1 for checked. It is read after super(source) so the read
            // order matches writeToParcel, which writes the parent fields first.
            checked = source.readByte().toInt() == 1
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte(if (checked) 1 else 0)
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField
            val CREATOR = SavedStateCreator()
        }
    }

    companion object {
        private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
