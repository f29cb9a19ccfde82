/*
 * Repaints the camera hint label's background as a rounded rectangle. The radius and color come
 * from the fragment's custom configuration when present, and from library resources otherwise. The
 * argument is ignored. The fragment must be attached, since the defaults read its context.
 */
package io.gallero.sdk.ui.view.workflow

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.gallero.sdk.R
import app.workflow.camera.WorkflowCameraFragment
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams

class HintDrawableUpdater(private val fragment: WorkflowCameraFragment) : (Any) -> Unit {

    override fun invoke(any: Any) {
        val customConfiguration = fragment.customConfiguration
        val cornerRadius: Int
        val backgroundColorId: Int

        // A configured radius must be an Int in pixels; any other type makes the cast throw.
        if (customConfiguration.containsKey(WorkflowScannerConfigurationParams.HINT_CORNER_RADIUS.key)) {
            cornerRadius = customConfiguration[WorkflowScannerConfigurationParams.HINT_CORNER_RADIUS.key] as Int
        } else {
            cornerRadius = fragment.context!!.resources.getDimensionPixelSize(R.dimen.default_hint_corner_radius)
        }

        if (customConfiguration.containsKey(WorkflowScannerConfigurationParams.HINT_BACKGROUND_COLOR.key)) {
            // This holds a color value, not a resource id, as `setColor` expects.
            backgroundColorId = customConfiguration[WorkflowScannerConfigurationParams.HINT_BACKGROUND_COLOR.key] as Int
        } else {
            backgroundColorId =
                    ContextCompat.getColor(fragment.context!!, R.color.gallero_sdk_workflow_camera_hint_bg)
        }

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius.toFloat()
            setColor(backgroundColorId)
        }

        // Each call builds a fresh drawable and replaces the background rather than mutating the
        // old one.
        fragment.workflowCameraView.findViewById<TextView>(R.id.hint)!!.background = drawable
    }

}
