/*
 * Applies one configured colour to the status bar, the top toolbar and the camera-permission panel
 * of a TextDataScannerView. The instance is a (Any) -> Unit function, so it can be invoked with
 * any receiver, which it ignores. The colour is read from configValues under the key of the params
 * entry it was built with.
 */
package io.gallero.sdk.ui.view.generictext.configuration

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import io.gallero.sdk.ui.view.generictext.TextDataScannerView
import sdk.internal.core.ui.generictext.R
import text.scanner.lookup.ParamsLookup

class ApplyTopBarColor(
    private val configValues: ParamsLookup,
    private val params: TextDataScannerConfigurationParams,
    private val context: Context,
    private val view: TextDataScannerView
) : (Any) -> Unit {

    override operator fun invoke(receiver: Any) {
        // The cast throws if the entry is absent or is not an Int.
        val colorValue = configValues.entries[params.key] as Int
        // The context must be an Activity, or this cast throws.
        val window = (context as Activity).window
        val statusBarColor = colorValue
        window?.apply {
            // Without this flag the window does not draw the status bar background, so the colour
            // set next would not show.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setStatusBarColor(statusBarColor)
            // light backgrounds need dark status bar icons
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ColorUtils.calculateLuminance(
                    statusBarColor
                ) > 0.5
            ) {
                // Assigning replaces any other system UI flags on the decor view rather than
                // adding to them. For example, white has luminance 1.0, which is above 0.5, so it
                // gets the light-status-bar flag.
                decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // The !! throws if the inflated layout lacks either of these views.
        view.findViewById<Toolbar>(R.id.cameraTopToolbar)!!
            .setBackgroundColor(colorValue)
        view.findViewById<LinearLayout>(R.id.cameraPermissionView)!!
            .setBackgroundColor(colorValue)
    }
}
