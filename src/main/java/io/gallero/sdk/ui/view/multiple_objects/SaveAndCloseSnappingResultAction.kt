/*
 * Ends the detector screen with RESULT_OK and returns the snapped objects from a
 * SaveAndFinishSnapping event to the caller.
 */
package io.gallero.sdk.ui.view.multiple_objects

import android.app.Activity
import android.content.Intent
import app.solrarix.MultipleObjectsDetectorActivity as BaseMultipleObjectsDetectorActivity
import app.solrarix.SaveAndFinishSnapping

internal object SaveAndCloseSnappingResultAction : (BaseMultipleObjectsDetectorActivity, SaveAndFinishSnapping) -> Unit {
    override fun invoke(activity: BaseMultipleObjectsDetectorActivity, data: SaveAndFinishSnapping) {
        val snappedObjectsList = data.snappedObjects
        val snappedObjectsIntent = Intent()
        // The list becomes an array so it fits in one Intent extra, and readers of the result must
        // use the SNAPPED_OBJECTS_EXTRA key.
        val snappedObjectsArray = snappedObjectsList.toTypedArray()
        snappedObjectsIntent.putExtra(
            "SNAPPED_OBJECTS_EXTRA",
            snappedObjectsArray
        )
        activity.setResult(Activity.RESULT_OK, snappedObjectsIntent)
        activity.finish()
    }
}
