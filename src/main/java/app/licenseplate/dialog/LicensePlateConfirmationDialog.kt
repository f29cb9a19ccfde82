/*
 * Shows a dialog asking the user to confirm a scanned license plate, filling its texts, button
 * labels and colors from a result and a config passed as fragment arguments. Confirming sets a
 * flag, passes the result to the host activity's showResult and dismisses. Retrying calls the
 * host's dismiss and then dismisses. onDismiss calls the host's dismiss whenever the flag is
 * unset, so each close without confirmation is reported. The host activity must implement the
 * listener interface, or the casts throw.
 */
package app.licenseplate.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.licenseplate.result.LicensePlateScannerResult
import app.ui.R
import app.licenseplate.dialog.LicensePlateDialogListener as LicensePlateConfirmationDialogInterface

class LicensePlateConfirmationDialog : DialogFragment() {

    /**
     * Set only by the confirm button, so onDismiss can tell a confirmation apart from any other
     * close.
     */
    private var confirmed: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.gallero_sdk_dialog_license_plate_normal, null, false)

        // Both arguments must be present under these keys; the !! throws if either is missing.
        val result = arguments?.getParcelable<LicensePlateScannerResult>("LICENSE_PLATE_RESULT")!!
        val config = arguments?.getParcelable<LicensePlateDialogConfig>("CONFIGURATION")!!

        dialogView.findViewById<TextView>(
            R.id.gallero_sdk_view_license_plate_country
        )!!.text = result.countryCode

        dialogView.findViewById<TextView>(
            R.id.gallero_sdk_view_license_plate_text
        )!!.text = result.licensePlate

        val retryButton = dialogView.findViewById<Button>(
            R.id.gallero_sdk_view_license_plate_retry_button
        )!!.apply {
            text = config.retryButtonText
            setOnClickListener {
                (activity as LicensePlateConfirmationDialogInterface).dismiss()
                dismissAllowingStateLoss()
            }
        }

        dialogView.findViewById<Button>(
            R.id.gallero_sdk_view_license_plate_confirm_button
        )!!.apply {
            text = config.confirmButtonText
            setOnClickListener {
                confirmed = true
                (activity as LicensePlateConfirmationDialogInterface).showResult(result)
                dismissAllowingStateLoss()
            }

            // A filled confirm button gets the accent color as its background tint plus its own
            // text color. Otherwise it uses the theme's selectable background with accent-colored
            // text.
            if (config.isButtonFilled) {
                backgroundTintList = ColorStateList.valueOf(config.accentColor)
                setTextColor(config.filledButtonTextColor)
            } else {
                val outValue = TypedValue()
                // Resolving with resolveRefs true gives a drawable resource id that
                // setBackgroundResource can take.
                context!!.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue,
                    true
                )
                setBackgroundResource(outValue.resourceId)
                setTextColor(config.accentColor)
            }
        }

        // The retry button always uses the accent color for its text, whichever confirm style is
        // chosen.
        retryButton.setTextColor(config.accentColor)

        val builder = AlertDialog.Builder(dialogView.context)
            .apply {
                setTitle(config.dialogTitle)
                setMessage(config.dialogMessage)
                setView(dialogView)
            }

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) {
            (activity as LicensePlateConfirmationDialogInterface).dismiss()
        }
    }
}
