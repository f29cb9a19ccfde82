/*
 * Hosts an MRZ camera view and an NFC passport view, both taken from one inflated layout, and
 * connects them to injected presenters. onCreate copies any custom configuration bundle from the
 * arguments into nfcConfig. onCreateView walks every configuration parameter and pairs it with a
 * binder for the matching view or presenter. onResume attaches the router, presenters and sound
 * player, and onPause detaches and releases them in the same groups. The camera permission result
 * is pushed into the camera presenter's state as a true or false event.
 */
package app.nfc.passport

import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cydanex.mylab.coviself.R.color as ColorIds
import cydanex.mylab.coviself.R.layout as LayoutIds
import cydanex.mylab.coviself.R.raw as RawIds
import cydanex.mylab.coviself.R.id as ViewIds
import app.mrz.MrzRecognizer
import app.mrz.camera.MrzScannerPresenter
import unnamed.MrzCameraBinder
import unnamed.NfcPassportConfigBinder
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.scan.jobs.CameraPermissionChecker
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.nfc.BooleanConfigValueSetter
import io.gallero.sdk.ui.view.nfc.NfcPassportPresenter
import io.gallero.sdk.ui.view.nfc.NfcPassportView
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams
import javax.inject.Inject

abstract class NfcPassportFragment : BaseComponentFragment(), HandlerProvider {

    private val cameraController = NfcPassportRouter()
    /**
     * Non-null only between onResume and onPause, and only when nfcConfig.enabled is true at both
     * points.
     */
    var bleepPlayer: MediaPlayer? = null

    @Inject
    lateinit var nfcPassportPresenter: NfcPassportPresenter

    @Inject
    lateinit var mrzCameraPresenter: MrzScannerPresenter

    @Inject
    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    @Inject
    lateinit var mrzScanner: MrzRecognizer

    private lateinit var mrzCameraView: MRZCameraView
    private lateinit var nfcPassportView: NfcPassportView

    @JvmField
    val nfcConfig = ConfigValueLookup()

    init {
        // The retained instance keeps nfcConfig and the injected fields across configuration
        // changes, but the views are inflated again, so onCreateView applies the configuration
        // anew each time.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only bundle keys that match a known parameter are copied, and the result replaces
        // configValues wholesale. For example, a bundle with two known keys and one unknown key
        // yields a two-entry map. A known key stored with a null value throws NullPointerException
        // at the !!.
        arguments?.let {
            val customConfig = it.getBundle("CUSTOM_CONFIGURATION")
            if (customConfig != null) {
                nfcConfig.configValues = NfcPassportConfigurationParams.values()
                    .filter { c -> customConfig.containsKey(c.key) }
                    .map { param -> param.key to customConfig.getSerializable(param.key)!! }
                    .toMap()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(LayoutIds.gallero_sdk_fragment_nfc_camera, container, false)
        // The !! makes a layout without either id fail here at once.
        mrzCameraView = root.findViewById<MRZCameraView>(ViewIds.mrzCameraView)!!
        nfcPassportView = root.findViewById<NfcPassportView>(ViewIds.nfcPassportView)!!
        mrzCameraView.mrzScanner = mrzScanner
        mrzCameraView.singleCodeScanningMode = false

        // With no activity attached, no parameter is applied and the views keep their layout
        // defaults.
        activity?.let { context ->
            // Branches follow the declaration order of NfcPassportConfigurationParams
            NfcPassportConfigurationParams.values().forEach { param ->
                val paramAction: ((Any) -> Unit)? = when (param.ordinal) {
                    // The branch is chosen by ordinal, so inserting or reordering enum entries
                    // sends values to a different binder. The first integer is passed to the
                    // binder unchanged.
                    0 -> NfcPassportConfigBinder(10, nfcConfig, mrzCameraPresenter, param)
                    1 -> BooleanConfigValueSetter(nfcConfig, param)
                    2 -> NfcPassportConfigBinder(15, nfcConfig, mrzCameraView, param)
                    3 -> NfcPassportConfigBinder(16, nfcConfig, mrzCameraView, param)
                    4 -> MrzCameraBinder(1, nfcConfig, mrzCameraView, param, nfcPassportView)
                    // This block runs for both ordinals whether or not either color is configured,
                    // so it styles the buttons twice. Each missing color falls back to a resource
                    // color. With only TOP_BAR_BUTTONS_COLOR set, the active color is that value
                    // and the inactive color is the resource default. A stored value that is not
                    // an Int throws ClassCastException.
                    5, 6 -> {
                        val buttonActiveColor = when (nfcConfig.configValues.containsKey(NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                            true -> nfcConfig.configValues[NfcPassportConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                            else -> ContextCompat.getColor(context, ColorIds.gallero_sdk_colorAccent)
                        }
                        val buttonInactiveColor = when (nfcConfig.configValues.containsKey(NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key)) {
                            true -> nfcConfig.configValues[NfcPassportConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                            else -> ContextCompat.getColor(context, ColorIds.gallero_sdk_camera_tool_button_color_inactive)
                        }
                        // The first matching state set wins. A pressed button gets the active
                        // color even when unchecked, a checked one gets active, and an unchecked
                        // one gets inactive.
                        val colorStates = ColorStateList(
                            arrayOf(
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf(-android.R.attr.state_checked)),
                            intArrayOf(buttonActiveColor, buttonActiveColor, buttonInactiveColor))
                        mrzCameraView.findViewById<CheckableImageButton>(ViewIds.flash_icon)!!.setColorFilter(colorStates)
                        mrzCameraView.findViewById<TextView>(ViewIds.cancelBtn)!!.setTextColor(buttonActiveColor)
                        mrzCameraView.findViewById<TextView>(ViewIds.camera_permission_description)!!.setTextColor(buttonActiveColor)
                        mrzCameraView.findViewById<Button>(ViewIds.enableCameraBtn)!!.setTextColor(buttonActiveColor)
                        mrzCameraView.findViewById<ImageView>(ViewIds.camera_permission_icon)!!.setColorFilter(buttonActiveColor)
                        // The same active color also reaches the passport view's toolbar
                        // configuration, so both views share it.
                        nfcPassportView.configuration.toolbarButtonColor = buttonActiveColor
                        // Returning null means invokeIfPresent is skipped, because the styling
                        // above has already been applied directly.
                        null
                    }
                    7 -> NfcPassportConfigBinder(17, nfcConfig, mrzCameraView, param)
                    8 -> NfcPassportConfigBinder(19, nfcConfig, mrzCameraView, param)
                    9 -> MrzCameraBinder(2, nfcConfig, param, mrzCameraView, context)
                    10 -> NfcPassportConfigBinder(18, nfcConfig, mrzCameraView, param)
                    11 -> NfcPassportConfigBinder(0, nfcConfig, mrzCameraView, param)
                    12 -> NfcPassportConfigBinder(1, nfcConfig, mrzCameraView, param)
                    13 -> NfcPassportConfigBinder(2, nfcConfig, mrzCameraView, param)
                    14 -> NfcPassportConfigBinder(3, nfcConfig, mrzCameraView, param)
                    15 -> NfcPassportConfigBinder(4, nfcConfig, nfcPassportView, param)
                    16 -> NfcPassportConfigBinder(5, nfcConfig, nfcPassportView, param)
                    17 -> NfcPassportConfigBinder(6, nfcConfig, nfcPassportView, param)
                    18 -> NfcPassportConfigBinder(7, nfcConfig, nfcPassportView, param)
                    19 -> NfcPassportConfigBinder(8, nfcConfig, nfcPassportView, param)
                    20 -> NfcPassportConfigBinder(9, nfcConfig, nfcPassportView, param)
                    21 -> NfcPassportConfigBinder(11, nfcConfig, nfcPassportView, param)
                    22 -> NfcPassportConfigBinder(12, nfcConfig, nfcPassportView, param)
                    23 -> NfcPassportConfigBinder(13, nfcConfig, nfcPassportView, param)
                    24 -> MrzCameraBinder(0, nfcConfig, param, mrzCameraView, nfcPassportView)
                    25 -> NfcPassportConfigBinder(14, nfcConfig, nfcPassportPresenter, param)
                    else -> null
                }
                // Ordinals without a branch, and the 5 and 6 block, give null and are skipped.
                paramAction?.let { nfcConfig.invokeIfPresent(param, it) }
            }
        }

        return root
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The same router instance is returned every time; it has an activity only between onResume
     * and onPause.
     */
    override fun getHandler(): EventHandler {
        return cameraController
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 2726 is handled; results for any other code are ignored.
        when (requestCode) {
            2726 -> {
                // grantedPermissions is non-null only when CAMERA appears with PERMISSION_GRANTED.
                // For example, permissions [CAMERA] with results [PERMISSION_DENIED] give null and
                // emit false. An empty result from a cancelled request also emits false.
                val permissionsWithResults = permissions.zip(grantResults.toList()).toMap()
                val grantedPermissions = permissionsWithResults.filter {
                    it.key == "android.permission.CAMERA"
                }.values.find { it == PackageManager.PERMISSION_GRANTED }

                if (grantedPermissions == null) {
                    // If the presenter has no state yet, the safe calls drop the result without
                    // emitting anything.
                    mrzCameraPresenter.state?.cameraPermissionGranted?.onNext(false)
                } else {
                    mrzCameraPresenter.state?.cameraPermissionGranted?.onNext(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (nfcConfig.enabled) {
            // The player is created only when enabled is true here. If enabled changes before
            // onPause, the release below is skipped.
            bleepPlayer = MediaPlayer.create(context, RawIds.bleep)
        }
        getActivity()?.apply {
            cameraController.attachActivity(this)
        }

        // licenseChecker is reassigned on every resume, before attachView, so it is already set
        // when the view attaches.
        mrzCameraPresenter.licenseChecker = checkCameraPermissionUseCase
        mrzCameraPresenter.attachView(mrzCameraView)
        nfcPassportPresenter.resume(nfcPassportView)
    }

    override fun onPause() {
        super.onPause()
        if (nfcConfig.enabled) {
            bleepPlayer?.release()
            bleepPlayer = null
        }
        // The order mirrors onResume: sound player, presenters, then router. Clearing the
        // presenter's view and disposables stops work targeting a paused view.
        mrzCameraPresenter.releaseResources()
        nfcPassportPresenter.view = null
        nfcPassportPresenter.disposables.clear()
        cameraController.detachActivity()
    }
}
