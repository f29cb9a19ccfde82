/*
 * Drives the card scanning screen. It reads the scanner configuration from its arguments, inflates
 * the camera view, gives the view the scanner and applies the configured options. Between onResume
 * and onPause it ties the presenter and the navigator to the view and the activity. Camera
 * permission results come back through onRequestPermissionsResult and are pushed into the
 * presenter's state, while navigation events are routed by HicCameraNavigator, which the fragment
 * exposes as its event handler. healthInsuranceCardScanner, healthInsuranceCardCameraPresenter and
 * checkCameraPermissionUseCase are lateinit and must be assigned before onCreateView and onResume
 * use them.
 */
package app.hic.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.presenter.holder.Holder
import app.navigation.event.ActivityEventHandler
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.navigation.event.NavigationController
import app.ui.component.BaseComponentFragment
import app.scan.jobs.CameraPermissionChecker
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import io.gallero.sdk.ui.view.hic.ActivateCameraPermissionAction
import io.gallero.sdk.ui.view.hic.CancelSnappingAction
import io.gallero.sdk.ui.view.hic.CancelSnappingLicenseInvalidAction
import io.gallero.sdk.ui.view.hic.HicScannedNavigationAction
import io.gallero.sdk.ui.view.hic.RequestCameraPermissionAction
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams
import f.a.a.ehic.HealthInsuranceCardScanner
import unnamed.HealthInsuranceCardConfigurator

abstract class HealthInsuranceCardCameraFragment : BaseComponentFragment(), HandlerProvider {

    init {
        // The instance is kept across configuration changes, so its fields survive and the
        // activity can find it again by tag.
        retainInstance = true
    }

    val navigator = HicCameraNavigator()
    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    lateinit var healthInsuranceCardCameraView: HealthInsuranceCardCameraView

    lateinit var healthInsuranceCardCameraPresenter: HealthInsuranceCardPresenter

    lateinit var healthInsuranceCardScanner: HealthInsuranceCardScanner

    /**
     * This is filled in onCreate from the arguments. It stays empty when no configuration bundle
     * was passed, and then applyConfigurationParam runs no action.
     */
    var scannerConfiguration: Map<String, Any> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBundle("CUSTOM_CONFIGURATION")?.let { bundle ->
            val config = HashMap<String, Any>()
            HealthInsuranceCardScannerConfigurationParams.values().filter {
                bundle.containsKey(it.key)
            }.forEach {
                // The !! throws if a known key is present with a null value, although the hosting
                // activity drops null values before it builds the arguments.
                val param = bundle.getSerializable(it.key)!!
                config[it.key] = param
            }
            scannerConfiguration = config
        }
    }

    /**
     * The view is inflated with the activity's inflater, so the !! throws when the fragment is not
     * attached to an activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_hic_camera, container, false)!!.also {
            healthInsuranceCardCameraView = it.findViewById<HealthInsuranceCardCameraView>(R.id.hicCameraView)!!

            // healthInsuranceCardScanner must be assigned before this point, or the lateinit
            // access throws.
            healthInsuranceCardCameraView.setHicScanner(healthInsuranceCardScanner)

            HealthInsuranceCardScannerConfigurationParams.values().forEach { confParam ->
                // Branches follow the declaration order of the configuration params
                when (confParam.ordinal) {
                    // Each ordinal maps to a fixed configurator id. Ordinals without a branch are
                    // ignored because the when has no else.
                    0 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 9, view = this, params = confParam)
                    )
                    1 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 8, view = this, params = confParam)
                    )
                    2 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 10, view = this, params = confParam)
                    )
                    3 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 11, view = this, params = confParam)
                    )
                    4 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 12, view = this, params = confParam)
                    )
                    // Unlike the other branches, this one runs whether or not the option was
                    // configured. It falls back to the accent colour and tints the flash icon, the
                    // cancel button and the permission views. A stored value that is not an Int
                    // makes the cast throw.
                    5 -> {
                        val paramColor = if (scannerConfiguration.containsKey(HealthInsuranceCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key)) {
                            scannerConfiguration[HealthInsuranceCardScannerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                        } else ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)

                        healthInsuranceCardCameraView.findViewById<CheckableImageButton>(R.id.flash_icon)!!
                            .setColorFilter(paramColor)
                        healthInsuranceCardCameraView.findViewById<TextView>(R.id.cancelBtn)!!
                            .setTextColor(paramColor)
                        healthInsuranceCardCameraView.findViewById<TextView>(R.id.camera_permission_description)!!
                            .setTextColor(paramColor)
                        healthInsuranceCardCameraView.findViewById<Button>(R.id.enableCameraBtn)!!
                            .setTextColor(paramColor)
                        healthInsuranceCardCameraView.findViewById<ImageView>(R.id.camera_permission_icon)!!
                            .setColorFilter(paramColor)
                    }
                    6 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 13, view = this, params = confParam)
                    )
                    7 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 2, view = this, params = confParam)
                    )
                    8 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 14, view = this, params = confParam)
                    )
                    9 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 15, view = this, params = confParam)
                    )
                    10 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 3, view = this, params = confParam)
                    )
                    11 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 4, view = this, params = confParam)
                    )
                    12 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 5, view = this, params = confParam)
                    )
                    13 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 6, view = this, params = confParam)
                    )
                    14 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 16, view = this, params = confParam)
                    )
                    15 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 0, view = this, params = confParam)
                    )
                    16 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 1, view = this, params = confParam)
                    )
                    17 -> applyConfigurationParam(
                        confParam, HealthInsuranceCardConfigurator(id = 7, view = this, params = confParam)
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 2726, the code used by the activity's requestCameraPermission, is
        // handled, and other codes are ignored.
        when (requestCode) {
            2726 -> {
                // This pairs each requested permission with its result, and a duplicated
                // permission keeps its last result.
                val permissionMap = permissions.zip(grantResults.toList()).toMap()
                val result =  permissionMap.filter { it.key == Manifest.permission.CAMERA }
                // The permission counts as granted only if a CAMERA entry equals
                // PERMISSION_GRANTED. For example, CAMERA with PERMISSION_DENIED gives false, and
                // an empty result array, as for an interrupted request, also gives false.
                val cameraPermissionGranted = result.values.find { it == PackageManager.PERMISSION_GRANTED } != null
                healthInsuranceCardCameraPresenter.state?.cameraPermissionGranted?.onNext(cameraPermissionGranted)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached only when the fragment currently has an activity.
        activity?.also { navigator.attachActivity(it) }
        // The permission checker is handed to the presenter before attachView, and onPause takes
        // it away again.
        healthInsuranceCardCameraPresenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        healthInsuranceCardCameraPresenter.attachView(healthInsuranceCardCameraView)
    }

    override fun onPause() {
        super.onPause()

        // Teardown mirrors onResume: the view is detached, cameraClosed is emitted, the
        // presenter's subscriptions are cleared, the checker is dropped and the navigator releases
        // the activity.
        healthInsuranceCardCameraPresenter.view = null
        healthInsuranceCardCameraPresenter.state?.cameraClosed?.onNext(Holder.INSTANCE)
        healthInsuranceCardCameraPresenter.disposables.clear()
        healthInsuranceCardCameraPresenter.checkCameraPermissionUseCase = null
        navigator.detachActivity()
    }

    /**
     * Runs action only when the option's key is in scannerConfiguration and then returns true.
     * When the key is absent it returns null and runs nothing.
     */
    fun applyConfigurationParam(
        confParam: HealthInsuranceCardScannerConfigurationParams, action: (Any) -> Unit
    ): Boolean? = scannerConfiguration.containsKey(confParam.key).takeIf { it }?.also {
        action(it)
    }

    /**
     * Maps navigation events to actions on the hosting activity. Four handlers match fixed event
     * strings, and the last takes any non-String event as a scan result, so a non-String event of
     * any other type fails its cast.
     */
    class HicCameraNavigator : NavigationController<HealthInsuranceCardCameraActivity>(
        listOf(
            ActivityEventHandler(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                CancelSnappingAction,
                null, null, true
            ),
            ActivityEventHandler(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                CancelSnappingLicenseInvalidAction,
                null, null, true
            ),
            ActivityEventHandler(
                Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                ActivateCameraPermissionAction,
                null, null, true
            ),
            ActivityEventHandler(
                Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                RequestCameraPermissionAction,
                null, null, true
            ),
            ActivityEventHandler(
                // the scan result is the only event that is not a plain navigation string
                { event: Any -> event !is String },
                { activity: HealthInsuranceCardCameraActivity, event: Any -> HicScannedNavigationAction(activity, event as HealthInsuranceCardPresenter.HealthInsuranceCardScanned) },
                null, null, true
            )
        )
    ) {
        companion object
    }
    /**
     * Exposes the navigator through HandlerProvider, so events given to this fragment are routed
     * by it.
     */
    override fun getHandler(): EventHandler = navigator
}
