/*
 * Applies one entry of the cropping screen's configuration map to the views of an
 * EditPolygonFragment. A CroppingConfigurationBinder is built with a case index and a parameter
 * key. Calling it looks up fragment.configuration under that key, casts the value to the type its
 * branch expects, and pushes it onto views in fragment.fragmentView, the hosting window, or the
 * presenter. The argument passed to invoke is ignored, so each run reads whatever value the map
 * holds at that moment. The fragment's view must already exist, since view lookups are
 * force-unwrapped and throw when a view is absent.
 */
package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import cydanex.mylab.coviself.R.id as ViewIds
import app.ui.edit.EditPolygonFragment
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.edit.configuration.CroppingAccessibilityConfiguration
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfigurationParams

/**
 * Acts as a plain function value, so it can be stored or passed wherever an (Any) -> Unit callback
 * is taken. caseIndex picks the branch and configParams.key picks the map entry; the two must
 * agree on the value's type, or the cast in that branch throws ClassCastException.
 */
class CroppingConfigurationBinder(
    private val caseIndex: Int,
    private val fragment: EditPolygonFragment,
    private val configParams: CroppingConfigurationParams
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        // Indexes 0 to 20 each have a branch, and any other index throws.
        when (caseIndex) {
            // Color values are read as packed ARGB Ints, the form setBackgroundColor and
            // setTextColor take directly.
            0 -> fragment.fragmentView.findViewById<RelativeLayout>(ViewIds.backgroundView)!!
                .setBackgroundColor(fragment.configuration[configParams.key] as Int)

            1 -> fragment.fragmentView.findViewById<TextView>(ViewIds.cancel)!!.text =
                fragment.configuration[configParams.key] as String

            2 -> fragment.fragmentView.findViewById<TextView>(ViewIds.rotate)!!.text =
                fragment.configuration[configParams.key] as String

            3 -> fragment.fragmentView.findViewById<TextView>(ViewIds.rotate)!!.visibility =
                if (fragment.configuration[configParams.key] as Boolean) View.GONE
                else View.VISIBLE

            // When true, detect and reset are both hidden and disabled. When false, detect is made
            // visible but reset stays hidden, and neither isEnabled flag is touched, so a button
            // disabled by an earlier true run stays disabled.
            4 -> {
                val autodetectionEnabled = fragment.configuration[configParams.key] as Boolean
                if (autodetectionEnabled) {
                    with(fragment.fragmentView.findViewById<TextView>(ViewIds.detect)!!) {
                        visibility = View.GONE
                        isEnabled = false
                    }
                    with(fragment.fragmentView.findViewById<TextView>(ViewIds.reset)!!) {
                        visibility = View.GONE
                        isEnabled = false
                    }
                } else {
                    fragment.fragmentView.findViewById<TextView>(ViewIds.detect)!!.visibility =
                        View.VISIBLE
                    fragment.fragmentView.findViewById<TextView>(ViewIds.reset)!!.visibility =
                        View.GONE
                }
            }

            5 -> fragment.fragmentView.findViewById<TextView>(ViewIds.reset)!!.text =
                fragment.configuration[configParams.key] as String

            6 -> fragment.fragmentView.findViewById<TextView>(ViewIds.detect)!!.text =
                fragment.configuration[configParams.key] as String

            7 -> fragment.fragmentView.findViewById<TextView>(ViewIds.done)!!.text =
                fragment.configuration[configParams.key] as String

            8 -> {
                val hint = fragment.configuration[configParams.key] as String
                // An empty hint hides the view entirely. The text is still assigned afterwards, so
                // the view holds the current string whichever way visibility went.
                fragment.fragmentView.findViewById<AppCompatTextView>(ViewIds.hintTextView)!!.visibility =
                    if (hint.isNotEmpty()) View.VISIBLE else View.GONE
                fragment.fragmentView.findViewById<AppCompatTextView>(ViewIds.hintTextView)!!.text =
                    hint
            }

            9 -> fragment.fragmentView.findViewById<AppCompatTextView>(ViewIds.hintTextView)!!
                .setTextColor(fragment.configuration[configParams.key] as Int)

            // Only ordinals 0 and 1 change the requested orientation, and any other ordinal leaves
            // it as is. The ?. call skips the write when the fragment has no activity.
            10 -> when ((fragment.configuration[configParams.key] as CameraOrientationMode).ordinal) {
                0 -> fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                1 -> fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            11 -> {
                val allCaps = fragment.configuration[configParams.key] as Boolean
                with(fragment.fragmentView) {
                    // The setting reaches all five text buttons but not the hint view.
                    findViewById<TextView>(ViewIds.cancel)!!.isAllCaps = allCaps
                    findViewById<TextView>(ViewIds.reset)!!.isAllCaps = allCaps
                    findViewById<TextView>(ViewIds.detect)!!.isAllCaps = allCaps
                    findViewById<TextView>(ViewIds.done)!!.isAllCaps = allCaps
                    findViewById<TextView>(ViewIds.rotate)!!.isAllCaps = allCaps
                }
            }

            12 -> {
                val config = fragment.configuration[configParams.key] as CroppingAccessibilityConfiguration
                with(fragment.fragmentView) {
                    val cancel = findViewById<TextView>(ViewIds.cancel)!!
                    // Each button's description is its label and hint joined by buildLabel, so a
                    // missing hint leaves just the label.
                    cancel.contentDescription = buildLabel(config.cancelButtonAccessibilityLabel, config.cancelButtonAccessibilityHint)
                    val reset = findViewById<TextView>(ViewIds.reset)!!
                    reset.contentDescription = buildLabel(config.resetButtonAccessibilityLabel, config.resetButtonAccessibilityHint)
                    val detect = findViewById<TextView>(ViewIds.detect)!!
                    detect.contentDescription = buildLabel(config.detectButtonAccessibilityLabel, config.detectButtonAccessibilityHint)
                    val done = findViewById<TextView>(ViewIds.done)!!
                    done.contentDescription = buildLabel(config.doneButtonAccessibilityLabel, config.doneButtonAccessibilityHint)
                    val rotate = findViewById<TextView>(ViewIds.rotate)!!
                    rotate.contentDescription = buildLabel(config.rotateButtonAccessibilityLabel, config.rotateButtonAccessibilityHint)
                }
            }

            // Replaces the page the presenter edits with the configured Page.
            13 -> fragment.editPolygonPresenter.page = fragment.configuration[configParams.key] as Page

            // Polygon edge style
            14 -> fragment.fragmentView.findViewById<EditPolygonImageView>(ViewIds.image)!!
                .setEdgeColor(fragment.configuration[configParams.key] as Int)

            15 -> fragment.fragmentView.findViewById<EditPolygonImageView>(ViewIds.image)!!
                .setEdgeColorOnLine(fragment.configuration[configParams.key] as Int)

            // The width is stored as an Int and widened to a Float, e.g. 3 becomes 3.0f.
            16 -> fragment.fragmentView.findViewById<EditPolygonImageView>(ViewIds.image)!!
                .setEdgeWidth((fragment.configuration[configParams.key] as Int).toFloat())

            17 -> {
                // Status bar
                val statusBarColor = fragment.configuration[configParams.key] as Int
                // The cast throws if the fragment's context is null or not an Activity. The window
                // flag is needed for statusBarColor to be drawn by the app.
                val window = (fragment.context as Activity).window
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = statusBarColor

                // status bar icons (text) color
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Luminance runs from 0 to 1. White gives 1.0, which sets the light-status-bar
                    // flag so icons are drawn dark; black gives 0.0 and leaves the flags
                    // unchanged. The assignment replaces the whole systemUiVisibility flag set
                    // rather than adding to it.
                    if (ColorUtils.calculateLuminance(statusBarColor) > 0.5) {
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }

                // Top bar background takes the status bar color too
                fragment.fragmentView.findViewById<ConstraintLayout>(ViewIds.top_bar)!!.setBackgroundColor(statusBarColor)
            }

            18 -> {
                val textColor = fragment.configuration[configParams.key] as Int
                // Only cancel and done take this color, while case 20 colors the other three
                // buttons.
                fragment.fragmentView.findViewById<TextView>(ViewIds.cancel)!!.setTextColor(textColor)
                fragment.fragmentView.findViewById<TextView>(ViewIds.done)!!.setTextColor(textColor)
            }

            19 -> fragment.fragmentView.findViewById<LinearLayout>(ViewIds.bottomBar)!!
                .setBackgroundColor(fragment.configuration[configParams.key] as Int)

            20 -> {
                val color = fragment.configuration[configParams.key] as Int
                val drawable =
                    fragment.fragmentView.findViewById<ProgressBar>(ViewIds.progress)!!.indeterminateDrawable
                // SRC_IN keeps the spinner drawable's shape and alpha but paints it in the given
                // color. The same color then goes to the rotate, reset and detect text.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                fragment.fragmentView.findViewById<TextView>(ViewIds.rotate)!!.setTextColor(color)
                fragment.fragmentView.findViewById<TextView>(ViewIds.reset)!!.setTextColor(color)
                fragment.fragmentView.findViewById<TextView>(ViewIds.detect)!!.setTextColor(color)
            }

            else -> throw NullPointerException()
        }
    }

    /**
     * Joins an accessibility label and hint into one description, one per line.
     */
    private fun buildLabel(label: String?, hint: String?): String {
        // listOfNotNull drops a null label or hint. For example, ("Cancel", null) gives "Cancel",
        // and ("Cancel", "Closes the editor") gives the two parts on separate lines.
        return listOfNotNull(label, hint).joinToString("\n")
    }
}
