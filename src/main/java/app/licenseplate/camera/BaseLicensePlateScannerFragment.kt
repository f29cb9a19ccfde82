/*
 * Shows the license plate scanner view, applies custom configuration to it and relays camera
 * permission results to the presenter. onCreate copies the known configuration keys from the
 * arguments into configurationHolder. onCreateView then inflates the layout and binds the scanner.
 * It builds the confirmation dialog config from theme resources and walks every configuration
 * parameter by ordinal, sending present values to the view, scanner, presenter or dialog config.
 * onStart attaches the activity and the presenter's view, and onStop releases them. The lateinit
 * checker, scanner and presenter must be assigned before onCreateView and onStart read them.
 */
package app.licenseplate.camera

import android.Manifest
import android.content.Context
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
import app.licenseplate.LicensePlateScanner
import app.licenseplate.dialog.LicensePlateDialogConfig
import app.licenseplate.params.LicensePlateParamsCache
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.presenter.holder.Holder
import app.scan.jobs.CameraPermissionChecker
import cydanex.mylab.coviself.R.attr as AttrIds
import cydanex.mylab.coviself.R.color as ColorIds
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.id as LicensePlateScannerViewIds
import cydanex.mylab.coviself.R.string as StringIds
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerView
import io.gallero.sdk.ui.view.licenseplate.configuration.ApplyColorConfigurationAction
import io.gallero.sdk.ui.view.licenseplate.configuration.LicensePlateScannerConfigurationParams
import java.io.Serializable
import unnamed.LicensePlateConfigBinder

abstract class BaseLicensePlateScannerFragment : BaseComponentFragment(), HandlerProvider {
    init {
        // Retaining the instance keeps the configuration, presenter and scanner across activity
        // recreation, where the activity finds this fragment again by its tag.
        retainInstance = true
    }

    /**
     * The same object is both the helper given the activity in onStart and the event handler
     * returned by getHandler.
     */
    val permissionHelper = LicensePlateScannerNavigator()
    /**
     * Holds configuration values by parameter key; it is filled in onCreate and read while
     * building the view.
     */
    val configurationHolder = LicensePlateParamsCache()

    /**
     * Each lateinit field here throws on first read if it has not been assigned before
     * onCreateView or onStart.
     */
    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    lateinit var licensePlateScanner: LicensePlateScanner

    lateinit var licensePlateScannerPresenter: LicensePlateScannerPresenter

    lateinit var licensePlateCameraView: LicensePlateScannerView

    /**
     * Starts from the string and theme defaults in onCreateView; present entries with ordinals 10
     * to 16 are then applied to it.
     */
    lateinit var confirmationDialogConfig: LicensePlateDialogConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // The holder's map is replaced only when a CUSTOM_CONFIGURATION bundle exists, and it
            // then holds just the keys that belong to the known parameter set.
            getBundle("CUSTOM_CONFIGURATION")?.let { customConfig ->

                configurationHolder.values = hashMapOf<String, Serializable>().apply {
                    putAll(LicensePlateScannerConfigurationParams.values().filter {
                        customConfig.containsKey(it.key)
                    }.map {
                        val key = it.key
                        // The !! throws if a known key is present with a null value; the activity
                        // in this document skips null values when it builds the bundle.
                        key to customConfig.getSerializable(key)!!
                    })
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(LayoutIds.gallero_sdk_fragment_license_plate_camera, container, false)
        licensePlateCameraView =
            layout.findViewById<LicensePlateScannerView>(LicensePlateScannerViewIds.licensePlateCameraView)!!
        // The scanner is handed to the view before validation is turned off and before any binder
        // below targets it.
        licensePlateCameraView.setLicensePlateScanner(licensePlateScanner)

        licensePlateScanner.setValidationEnabled(false)

        // Setup Dialog Config with default values
        val title = getString(StringIds.license_plate_confirmation_dialog_title)
        val message = getString(StringIds.license_plate_confirmation_dialog_message)
        val confirm = getString(StringIds.license_plate_confirmation_dialog_confirm)
        val retry = getString(StringIds.license_plate_confirmation_dialog_retry)
        // Colours come from theme attributes that point at colour resources, resolved through
        // resolveAccentColor.
        val accepttintColor = resolveAccentColor(layout.context, AttrIds.license_plate_confirmation_dialog_accent_color)
        val layoutContext = layout.context
        val resources = layoutContext.resources
        // The filled-button flag is a boolean resource referenced by a theme attribute, so the
        // theme must define it: a resource id of 0 makes getBoolean throw.
        val typedArray = layoutContext.obtainStyledAttributes(intArrayOf(AttrIds.license_plate_confirmation_dialog_confirm_button_filled))
        val filledResourceId = try {
            typedArray.getResourceId(0, 0)
        } finally {
            // Recycling in finally returns the typed array even when the read fails.
            typedArray.recycle()
        }
        val isButtonIsFilled = resources.getBoolean(filledResourceId)
        val filledButtonTextColor = resolveAccentColor(layout.context, AttrIds.license_plate_confirmation_dialog_confirm_button_filled_text_color)

        confirmationDialogConfig = LicensePlateDialogConfig(title, message, confirm, retry, accepttintColor, isButtonIsFilled, filledButtonTextColor)

        // Apply each configured value to its target, chosen by the parameter's position
        LicensePlateScannerConfigurationParams.values().forEach {
            // Dispatch is by enum ordinal, so reordering the parameter enum changes which target
            // each value reaches; the integer passed to each binder is kept as given.
            val context = this.context!!
            when (it.ordinal) {
                0 -> {
                    if (configurationHolder.values.containsKey(it.key)) {
                        // Ordinal 0 is applied directly: the stored value is cast to Boolean and
                        // becomes the presenter's flash state, so a value of another type throws
                        // ClassCastException.
                        licensePlateScannerPresenter.flashOn = configurationHolder.values[it.key] as Boolean
                    }
                }

                1 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(16, configurationHolder, licensePlateCameraView, it)
                )

                2 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(17, configurationHolder, licensePlateCameraView, it)
                )

                // Ordinals 3 and 5 share this branch and it reads both top bar colour keys itself,
                // so it runs once for each of the two ordinals with the same result; each missing
                // key falls back to a resource colour.
                3, 5 -> {
                    val cancelActiveColor = if (configurationHolder.values.containsKey(LicensePlateScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                        configurationHolder.values[LicensePlateScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                    } else
                        ContextCompat.getColor(context, ColorIds.gallero_sdk_colorAccent)
                    val cancelInactiveColor = if (configurationHolder.values.containsKey(LicensePlateScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                        configurationHolder.values[LicensePlateScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                    } else
                        ContextCompat.getColor(context, ColorIds.gallero_sdk_camera_tool_button_color_inactive)

                    // ColorStateList uses the first matching state, so the order decides the
                    // colour: a pressed but unchecked flash icon matches the pressed entry first
                    // and gets the active colour, not the inactive one.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                    )

                    val colors = intArrayOf(
                        cancelActiveColor,
                        cancelActiveColor,
                        cancelInactiveColor
                    )
                    val colorList = ColorStateList(states, colors)

                    // Only the flash icon gets the stateful list; the other controls all take the
                    // active colour.
                    licensePlateCameraView.findViewById<CheckableImageButton>(LicensePlateScannerViewIds.flash_icon)!!
                        .setColorFilter(colorList)
                    licensePlateCameraView.findViewById<TextView>(LicensePlateScannerViewIds.cancelBtn)!!
                        .setTextColor(cancelActiveColor)
                    licensePlateCameraView.findViewById<TextView>(LicensePlateScannerViewIds.camera_permission_description)!!
                        .setTextColor(cancelActiveColor)
                    licensePlateCameraView.findViewById<Button>(LicensePlateScannerViewIds.enableCameraBtn)!!
                        .setTextColor(cancelActiveColor)
                    licensePlateCameraView.findViewById<ImageView>(LicensePlateScannerViewIds.camera_permission_icon)!!
                        .setColorFilter(cancelActiveColor)
                }

                // Ordinal 4 uses a colour action that also receives the context, unlike the
                // binders.
                4 -> configurationHolder.notifyIfPresent(
                    it,
                    ApplyColorConfigurationAction(
                        configurationHolder, it, context, licensePlateCameraView
                    )
                )

                6 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(18, configurationHolder, licensePlateCameraView, it)
                )

                7 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(19, configurationHolder, licensePlateCameraView, it)
                )

                8 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(20, configurationHolder, licensePlateCameraView, it)
                )

                9 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(21, configurationHolder, licensePlateCameraView, it)
                )

                // Ordinals 10 to 16 target the confirmation dialog config, so it must already be
                // built above.
                10 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(4, configurationHolder, confirmationDialogConfig, it)
                )

                11 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(5, configurationHolder, confirmationDialogConfig, it)
                )

                12 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(6, configurationHolder, confirmationDialogConfig, it)
                )

                13 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(7, configurationHolder, confirmationDialogConfig, it)
                )

                14 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(8, configurationHolder, confirmationDialogConfig, it)
                )

                15 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(9, configurationHolder, confirmationDialogConfig, it)
                )

                16 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(11, configurationHolder, confirmationDialogConfig, it)
                )

                17 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(22, configurationHolder, licensePlateCameraView, it)
                )

                18 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(0, configurationHolder, licensePlateCameraView, it)
                )

                // Ordinals 19, 20 and 24 bind to the scanner itself rather than the view.
                19 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(1, configurationHolder, licensePlateScanner, it)
                )

                20 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(2, configurationHolder, licensePlateScanner, it)
                )

                // This binder takes the parameter before the view, the reverse of the other calls.
                21 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(3, configurationHolder, it, licensePlateCameraView)
                )

                22 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(12, configurationHolder, licensePlateCameraView, it)
                )

                23 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(13, configurationHolder, licensePlateCameraView, it)
                )

                24 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(14, configurationHolder, licensePlateScanner, it)
                )

                25 -> configurationHolder.notifyIfPresent(
                    it, LicensePlateConfigBinder(15, configurationHolder, licensePlateCameraView, it)
                )

                else -> {
                }
            }
        }


        return layout
    }

    /**
     * Only forwards to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on [.requestPermissions].
     *
     * **Note:** It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     *
     *
     * @param requestCode The request code passed in [.requestPermissions].
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [PackageManager.PERMISSION_GRANTED]
     * or [PackageManager.PERMISSION_DENIED]. Never null.
     *
     * @see .requestPermissions
     * @see ActivityCompat.OnRequestPermissionsResultCallback
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only request code 2726, the code requestCameraPermission in the activity uses, is
            // handled; other codes are ignored.
            2726 -> {
                // Zip permissions and grant list to create a map
                val permissionsMap = permissions.zip(grantResults.toList()).toMap()

                // Filter for only Camera permission
                val cameraPermissionMap = permissionsMap.filterKeys { permission ->
                    permission == Manifest.permission.CAMERA
                }

                // Check if permission was granted.
                // If map values does not contain constant PackageManager.PERMISSION_GRANTED
                // it means the permission is denied
                val isPermissionGranted = cameraPermissionMap.values.filter {
                    // zip stops at the shorter array, so an interrupted request with empty arrays
                    // gives an empty map and false; a duplicated camera entry keeps its last
                    // result.
                    it == PackageManager.PERMISSION_GRANTED
                }.isNotEmpty()

                // Relay the permission request result to the presenter state.
                (licensePlateScannerPresenter.state as LicensePlateScannerContract.State?)?.cameraPermissionGranted?.onNext(
                    isPermissionGranted
                )
            }
        }
    }

    override fun onStart() {
        // permissionHelper gets the activity only when one is attached.
        super.onStart()
        // The activity is attached to permissionHelper only when activity is non-null.
        activity?.apply {
            permissionHelper.attachActivity(this)
        }
        // The checker is set on the presenter before attachView, so it is already in place when
        // the view attaches.
        licensePlateScannerPresenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        licensePlateScannerPresenter.attachView(licensePlateCameraView)
    }

    override fun onStop() {
        // Teardown reverses onStart: the view is dropped, a camera-closed event goes to the state,
        // the presenter's subscriptions are cleared, then the checker and activity are released.
        super.onStop()

        // Detach the view.
        licensePlateScannerPresenter.view = null

        (licensePlateScannerPresenter.state as LicensePlateScannerContract.State?)?.cameraClosed?.onNext(
            Holder.INSTANCE
        )
        licensePlateScannerPresenter.disposables.clear()
        licensePlateScannerPresenter.checkCameraPermissionUseCase = null
        permissionHelper.detachActivity()
    }

    override fun getHandler(): EventHandler {
        // Returns the same navigator that onStart attaches the activity to.
        return permissionHelper
    }

    /**
     * Reads one theme attribute as a colour resource id and resolves it to a colour int; a missing
     * attribute gives id 0, which ContextCompat.getColor cannot resolve.
     */
    fun resolveAccentColor(context: Context, attr: Int): Int {
        val ta = context.obtainStyledAttributes(intArrayOf(attr))
        val attributeResourceId = try {
            ta.getResourceId(0, 0)
        } finally {
            ta.recycle()
        }
        return ContextCompat.getColor(context, attributeResourceId)
    }

}
