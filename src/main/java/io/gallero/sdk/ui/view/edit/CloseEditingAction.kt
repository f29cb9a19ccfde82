/*
 * Returns the edited page from a FinishEdit event under EDITED_PAGE_EXTRA with RESULT_OK, then
 * finishes the activity.
 */
package io.gallero.sdk.ui.view.edit

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

object CloseEditingAction : (CroppingActivity, Any) -> Unit {
    override fun invoke(activity: CroppingActivity, event: Any) {
        // Any other event type throws ClassCastException.
        val finishEdit = event as EditPolygonPresenter.FinishEdit
        val data = Intent()
        data.putExtra("EDITED_PAGE_EXTRA", finishEdit.page as Parcelable)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
