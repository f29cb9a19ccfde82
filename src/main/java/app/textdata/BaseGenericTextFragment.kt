/*
 * Shows the text scanner view, applies the caller's configuration to it and ties a presenter to
 * the fragment's lifecycle. onCreate turns the configuration bundle from the arguments into the
 * entries of a lookup holder. onCreateView then inflates the layout, hands the recognizer to the
 * view and walks every configuration parameter, applying each one through a binder or directly.
 * onStart attaches the presenter and the navigation helper, and onStop detaches them roughly in
 * reverse. The camera permission answer is pushed into the presenter's state stream.
 */
package app.textdata

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.generictext.recognition.GenericTextRecognizer
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.presenter.holder.Holder
import app.resources.R
import app.scan.jobs.CameraPermissionChecker
import text.scanner.lookup.ParamsLookup
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.generictext.TextDataScannerView
import io.gallero.sdk.ui.view.generictext.configuration.ApplyTopBarColor
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams
import unnamed.TextDataScannerBinder

abstract class BaseGenericTextFragment : BaseComponentFragment(), HandlerProvider {

    companion object {
        /**
         * Checked in onRequestPermissionsResult; BaseGenericTextActivity passes the same value
         * when it requests the camera permission.
         */
        const val REQUEST_CAMERA_PERMISSIONS = 2726
        /**
         * Key under which both the intent extra and the fragment arguments hold the configuration
         * bundle.
         */
        const val KEY_CONFIGURATION = "CUSTOM_CONFIGURATION"
        const val FRAGMENT_TAG_GENERIC_TEXT = "GenericTextFragmentTAG"
    }

    /**
     * None of the lateinit fields here is assigned in this class, so each must be set before
     * onCreateView or onStart reads it; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var genericTextRecognizer: GenericTextRecognizer

    lateinit var genericTextCameraView: TextDataScannerView

    lateinit var textDataScannerPresenter: TextDataScannerPresenter

    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    init {
        // The instance is kept across configuration changes, so onCreate does not run again on
        // recreation and the entries in configurationHolder stay as they were.
        retainInstance = true
    }

    /**
     * Also returned by getHandler, so events sent to this fragment's handler reach the same object
     * that onStart ties to the activity.
     */
    val cameraPermissionHelper = TextDataScannerNavigation()

    val configurationHolder = ParamsLookup()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only present keys are copied, and each value is asserted non-null; a bundle built by
        // BaseGenericTextActivity already has nulls removed. Without arguments, entries is not
        // assigned here.
        arguments?.getBundle(KEY_CONFIGURATION)?.let { configuration ->
            configurationHolder.entries = TextDataScannerConfigurationParams.values()
                .filter { configuration.containsKey(it.key) }
                .associate { it.key to configuration.getSerializable(it.key)!! }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = activity?.layoutInflater?.inflate(
            R.layout.gallero_sdk_fragment_generic_text_camera,
            container,
            false
        )

        // The non-null assertion makes a missing activity or view id fail here, before any
        // configuration is applied.
        genericTextCameraView = view?.findViewById(R.id.genericTextCameraView)!!
        // Set before the loop, because branches 15 to 18 bind settings to this same recognizer
        // instance.
        genericTextCameraView.setGenericTextRecognizer(genericTextRecognizer)

        // Every parameter is visited, even ones absent from the entries. Binder branches leave the
        // check to configurationHolder.lookup with that parameter, while branches 0 and 3/5 test
        // the entries themselves.
        for (p in TextDataScannerConfigurationParams.values()) {
            val context = this.context!!
            // Branches follow the declaration order of TextDataScannerConfigurationParams
            when (p.ordinal) {
                0 -> {
                    if (configurationHolder.entries.containsKey(p.key)) {
                        // The cast requires a stored Boolean; a value of any other type throws
                        // ClassCastException.
                        textDataScannerPresenter.flashEnabled = configurationHolder.entries[p.key] as Boolean
                    }
                }
                1 -> {
                    // Each binder gets its own integer, the shared holder, a target and the
                    // parameter. Branches 1, 2 and 6 to 14 target the camera view, 15 to 18 the
                    // recognizer, and 19 passes the parameter before the view.
                    val accept = TextDataScannerBinder(
                        10,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                2 -> {
                    val accept = TextDataScannerBinder(
                        11,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                // Runs for either ordinal and reads both top bar button color keys whatever p is,
                // so the same colors are applied on both passes; an absent key falls back to an
                // SDK color resource.
                3, 5 -> {
                    val barButtonActiveColor = if (configurationHolder.entries.containsKey(TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                        configurationHolder.entries[TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                    } else {
                        ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)
                    }
                    val barButtonInactiveColor = if (configurationHolder.entries.containsKey(TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                        configurationHolder.entries[TextDataScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                    } else {
                        ContextCompat.getColor(context, R.color.gallero_sdk_camera_tool_button_color_inactive)
                    }

                    // States match top to bottom and the first match wins. For example, a pressed
                    // but unchecked flash icon matches the first row and gets the active color, a
                    // checked one matches the second row, and any other unchecked one gets the
                    // inactive color.
                    val colorStateList = ColorStateList(arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                    ), intArrayOf(
                        barButtonActiveColor,
                        barButtonActiveColor,
                        barButtonInactiveColor
                    ))

                    genericTextCameraView.findViewById<CheckableImageButton>(R.id.flash_icon)!!.apply {
                        setColorFilter(colorStateList)
                    }
                    // These text and icon elements take only the active color; only the flash icon
                    // follows the state list.
                    genericTextCameraView.findViewById<TextView>(R.id.cancelBtn)!!.setTextColor(barButtonActiveColor)
                    genericTextCameraView.findViewById<TextView>(R.id.camera_permission_description)!!.setTextColor(barButtonActiveColor)
                    genericTextCameraView.findViewById<Button>(R.id.enableCameraBtn)!!.setTextColor(barButtonActiveColor)
                    genericTextCameraView.findViewById<ImageView>(R.id.camera_permission_icon)!!.setColorFilter(barButtonActiveColor)
                }
                4 -> {
                    // Unlike the binders, this applier also receives the context.
                    val accept = ApplyTopBarColor(configurationHolder, p, context, genericTextCameraView)

                    configurationHolder.lookup(p, accept)
                }
                6 -> {
                    val accept = TextDataScannerBinder(
                        12,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                7 -> {
                    val accept = TextDataScannerBinder(
                        13,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                8 -> {
                    val accept = TextDataScannerBinder(
                        14,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                9 -> {
                    val accept = TextDataScannerBinder(
                        15,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                10 -> {
                    val accept = TextDataScannerBinder(
                        16,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                11 -> {
                    val accept = TextDataScannerBinder(
                        0,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                12 -> {
                    val accept = TextDataScannerBinder(
                        1,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                13 -> {
                    val accept = TextDataScannerBinder(
                        2,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                14 -> {
                    val accept = TextDataScannerBinder(
                        3,
                        configurationHolder,
                        genericTextCameraView,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                15 -> {
                    val accept = TextDataScannerBinder(
                        4,
                        configurationHolder,
                        genericTextRecognizer,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                16 -> {
                    val accept = TextDataScannerBinder(
                        5,
                        configurationHolder,
                        genericTextRecognizer,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                17 -> {
                    val accept = TextDataScannerBinder(
                        6,
                        configurationHolder,
                        genericTextRecognizer,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                18 -> {
                    val accept = TextDataScannerBinder(
                        7,
                        configurationHolder,
                        genericTextRecognizer,
                        p
                    )

                    configurationHolder.lookup(p, accept)
                }
                19 -> {
                    val accept = TextDataScannerBinder(
                        8,
                        configurationHolder,
                        p,
                        genericTextCameraView
                    )

                    configurationHolder.lookup(p, accept)
                }
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode != REQUEST_CAMERA_PERMISSIONS) {
            return
        }
        // Pairs each requested permission with its result and keeps the first granted camera
        // result. Example: permissions [CAMERA] with results [PERMISSION_DENIED] leave nothing, so
        // cameraGranted is null and false is emitted; empty arrays from an interrupted request
        // give the same outcome.
        val cameraGranted = permissions.zip(grantResults.toList()).toMap()
            .filter { it.key == Manifest.permission.CAMERA }
            .values
            .firstOrNull { it == PackageManager.PERMISSION_GRANTED }
        if (cameraGranted != null) {
            // The state and its stream are nullable, so the answer is silently dropped when the
            // presenter has no state.
            textDataScannerPresenter.state?.cameraPermissionGranted?.onNext(true)
        } else {
            textDataScannerPresenter.state?.cameraPermissionGranted?.onNext(false)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.let { cameraPermissionHelper.attachActivity(it) }
        // The checker is set before attachView; onStop clears it again after dropping the view.
        textDataScannerPresenter.cameraPermissionChecker = checkCameraPermissionUseCase
        textDataScannerPresenter.attachView(genericTextCameraView)
    }

    override fun onStop() {
        super.onStop()
        // Teardown runs roughly in reverse of onStart: the view is dropped first, then
        // cameraClosed is emitted, subscriptions are cleared, the checker is removed and the
        // helper is detached last.
        textDataScannerPresenter.view = null
        textDataScannerPresenter.state?.cameraClosed?.onNext(Holder.INSTANCE)
        textDataScannerPresenter.disposables.clear()
        textDataScannerPresenter.cameraPermissionChecker = null
        cameraPermissionHelper.detachActivity()
    }

    /**
     * This helper is tied to an activity only between onStart and onStop.
     */
    override fun getHandler(): EventHandler = cameraPermissionHelper
}
