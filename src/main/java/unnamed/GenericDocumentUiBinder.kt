/*
 * Applies one generic document recognizer setting, chosen by the case index, to views spread
 * across the field list, the camera view and the hosting window. Values come from a lookup keyed
 * by the parameter's key and are read each time invoke runs, and the function argument is ignored.
 * The field list object is untyped and is cast differently in each case, so the caller must pass
 * the kind of object the chosen case expects.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import app.generic.config.ConfigValueLookup
import cydanex.mylab.coviself.R.id as ViewIds
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.genericdocument.configuration.GenericDocumentRecognizerConfigurationParams
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView

/**
 * Applies a generic document recognizer configuration value; [caseIndex] 0 sets the all-caps
 * style of the buttons, 1 sets the top bar and status bar color.
 */
class GenericDocumentUiBinder(
    val caseIndex: Int,
    val configValues: ConfigValueLookup,
    val configParams: GenericDocumentRecognizerConfigurationParams,
    val fieldListView: Any,
    val cameraView: GenericDocumentCameraView
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (caseIndex) {
            0 -> {
                val allCaps = configValues.values[configParams.key] as Boolean
                (fieldListView as GenericDocumentFieldListView)
                    .findViewById<Button>(ViewIds.generic_document_clear_button)!!
                        .isAllCaps = allCaps

                // The cast a few lines above smart-casts fieldListView, which is why this lookup
                // needs no cast of its own.
                fieldListView.findViewById<Button>(ViewIds.generic_document_submit_button)!!
                        .isAllCaps = allCaps


                cameraView.findViewById<Button>(ViewIds.enableCameraBtn)!!
                        .isAllCaps = allCaps

                cameraView.findViewById<TextView>(ViewIds.cancelBtn)!!
                        .isAllCaps = allCaps
            }
            1 -> {

                val color = configValues.values[configParams.key] as Int

                ((fieldListView as Context) as Activity).window?.apply {
                    // The status bar color only takes effect when the window draws system bar
                    // backgrounds, so this flag is added before the color is set.
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = color
                    // Light backgrounds need dark status bar icons
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ColorUtils.calculateLuminance(color) > 0.5) {
                        // White has luminance 1.0, which is above 0.5, so the icons turn dark.
                        // Black has luminance 0.0 and leaves the visibility untouched. This
                        // assignment replaces any other flags held in systemUiVisibility.
                        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }

                cameraView.findViewById<Toolbar>(ViewIds.cameraTopToolbar)!!
                        .setBackgroundColor(color)
                cameraView.findViewById<LinearLayout>(ViewIds.cameraPermissionView)!!
                        .setBackgroundColor(color)
            }
            else -> throw NullPointerException()
        }
    }
}
