/*
 * Routes clicks from the list view's controls either to its listener or to its bottom sheet. The
 * index fixed at construction picks the action, and the owner is cast to IdCardFieldListView on
 * each click.
 */
package io.gallero.sdk.ui.view.idcard.list

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

// index 0: clear button, 1: submit button, 2 and 3: toggle the bottom sheet
class FieldListClickListener(private val index: Int, private val owner: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(index) {
            0 -> {
                (owner as IdCardFieldListView).listener.onClearClicked()
            }
            1 -> {
                (owner as IdCardFieldListView).listener.submitButtonClick()
            }
            2,3 -> {
                val behavior = (owner as IdCardFieldListView).bottomSheetBehavior
                // Any state other than expanded, such as collapsed, dragging or settling, makes
                // the sheet expand.
                behavior.state = if(behavior.state == BottomSheetBehavior.STATE_EXPANDED){
                    BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> { throw NullPointerException() }
        }
    }
}
