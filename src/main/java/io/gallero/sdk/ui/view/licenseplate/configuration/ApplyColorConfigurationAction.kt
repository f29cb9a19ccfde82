/*
 * Applies one configured color to the scanner's chrome: it looks up an Int in the params cache
 * under the enum entry's key, paints the activity status bar with it, switches to dark status bar
 * icons when the color is light, and colors the top toolbar and the camera permission panel. It is
 * invoked as a one-argument function whose argument is ignored.
 */
package io.gallero.sdk.ui.view.licenseplate.configuration

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import cydanex.mylab.coviself.R.id as LicensePlateScannerViewIds
import app.licenseplate.params.LicensePlateParamsCache
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView

class ApplyColorConfigurationAction(
    private val paramsCache: LicensePlateParamsCache,
    private val params: LicensePlateScannerConfigurationParams,
    private val context: Context,
    private val view: LicensePlateScannerView,
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        // A missing or non-Int value for this key makes the cast throw.
        val color = paramsCache.values[params.key] as Int
        // The context must be an Activity, or this cast throws.
        val window = (context as Activity).window
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = color
        // Dark status bar icons on a light background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(color) > 0.5 && window != null) {
            val decorView = window.decorView
            // Luminance runs from 0 to 1, so white (1.0) gets dark icons and black (0.0) keeps the
            // default; the assignment replaces any other visibility flags rather than adding to
            // them.
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // Both views must exist in the layout, since the non-null assertions throw otherwise.
        view.findViewById<Toolbar>(LicensePlateScannerViewIds.cameraTopToolbar)!!.setBackgroundColor(color)
        view.findViewById<LinearLayout>(LicensePlateScannerViewIds.cameraPermissionView)!!.setBackgroundColor(color)
    }
}
