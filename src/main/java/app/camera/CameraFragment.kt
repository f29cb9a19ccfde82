package app.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.di.component.AppComponent
import app.di.component.PageComponentImpl
import app.di.component.PageComponent
import app.di.module.NavigableModule
import app.navigation.event.ActivityEventHandler
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.navigation.event.NavigationController
import app.presenter.holder.Holder
import app.scan.jobs.CameraPermissionChecker
import app.scan.jobs.CleanupScheduler
import app.scan.jobs.DraftSnapPageCreator
import app.scan.jobs.PageProcessorHolder
import app.scan.jobs.StorageProcessorHolder
import app.scanner.R
import cydanex.mylab.coviself.R.id as ViewIds
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.camera.ActivateCameraPermission
import io.gallero.sdk.ui.view.camera.CameraView
import io.gallero.sdk.ui.view.camera.CancelSnapping
import io.gallero.sdk.ui.view.camera.CancelSnappingLicenseInvalid
import io.gallero.sdk.ui.view.camera.CloseSnappingFilter
import io.gallero.sdk.ui.view.camera.CloseSnappingResult
import io.gallero.sdk.ui.view.camera.DocumentScannerActivity
import io.gallero.sdk.ui.view.camera.RequestCameraPermission
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams
import java.io.Serializable
import unnamed.CameraConfigBinder

class CameraFragment : BaseComponentFragment(), HandlerProvider {
    /**
     * The navigator is this fragment's event handler, but it can act on the activity only between
     * onResume and onPause, because attachActivity and detachActivity bracket that span.
     */
    override fun getHandler(): EventHandler = navigator
    /**
     * This component is built once in injectDependencies on top of the app component. Every
     * collaborator and scheduler the presenter receives comes from it.
     */
    lateinit var cameraComponent: PageComponent

    /*
     * Presenter/View
     */
    lateinit var cameraPresenter: SnappingPresenter
    /**
     * This is set in onCreateView from the inflated layout. onResume hands it to the presenter, so
     * the view must already be inflated when the fragment resumes, which the fragment lifecycle
     * provides.
     */
    private lateinit var cameraView: CameraView
    /**
     * This checker is not passed to the presenter's constructor. onResume assigns it to the
     * presenter's imageSizeUseCase, and onPause sets that back to null.
     */
    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    init {
        // A retained instance keeps this fragment object and its presenter across activity
        // recreation. On a configuration change, onCreate and injectDependencies do not run again,
        // while onCreateView, onResume and onPause do.
        retainInstance = true
    }

    /*
     * Navigation
     */
    private val navigator = CameraNavigator()

    /**
     * This map is filled in onCreate from the arguments. Its keys are the key strings of
     * DocumentScannerConfigurationParams and its values are whatever was serialized for them. When
     * it is empty, every view keeps its inflated state except the top bar button colors, which
     * fall back to resource colors.
     */
    internal var customConfiguration: Map<String, Any> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()

        // Only keys matching a DocumentScannerConfigurationParams key are copied, so a bundle with
        // one known key and one unknown key yields a one-entry map. If a known key holds a null
        // value, the !! throws. Missing arguments or a missing nested bundle leave the map empty.
        arguments?.let { args ->
            args.getBundle("CUSTOM_CONFIGURATION")?.let { bundle ->
                customConfiguration = DocumentScannerConfigurationParams
                    .values()
                    .filter { bundle.containsKey(it.key) }
                    .associateByTo(HashMap(), { it.key }, { bundle.getSerializable(it.key)!! })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with the hosting activity's layout inflater, so the !! throws if
        // the fragment has no activity at this point.
        val view = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_camera, container, false)!!

        cameraView = view.findViewById<CameraView>(ViewIds.cameraView)!!

        // Each parameter has its own binder; the button colors are applied together
        DocumentScannerConfigurationParams.values().forEach {
            // Parameters are applied by enum ordinal, in ordinal order, so reordering
            // DocumentScannerConfigurationParams changes which binder each parameter gets.
            // Ordinals past 57 fall to the empty else branch and are not applied.
            when (it.ordinal) {
                // invokeIfPresent calls the binder only when the parameter's key is in
                // customConfiguration. In that case it passes the Boolean true and returns true;
                // otherwise it returns null without calling the binder. Absent parameters
                // therefore leave their views as inflated.
                0 -> invokeIfPresent(it, CameraConfigBinder(10, this, it))
                1 -> invokeIfPresent(it, CameraConfigBinder(21, this, it))
                2 -> invokeIfPresent(it, CameraConfigBinder(32, this,it) )
                3 -> invokeIfPresent(it, CameraConfigBinder(43, this,it) )
                4 -> invokeIfPresent(it, CameraConfigBinder(51, this,it) )
                5 -> invokeIfPresent(it, CameraConfigBinder(52, this,it) )
                6 -> invokeIfPresent(it, CameraConfigBinder(53, this,it) )
                7 -> invokeIfPresent(it, CameraConfigBinder(54, this,it) )
                8 -> invokeIfPresent(it, CameraConfigBinder(55, this,it) )
                9 -> invokeIfPresent(it, CameraConfigBinder(0, this,it) )
                10 -> invokeIfPresent(it, CameraConfigBinder(1, this,it) )
                11 -> invokeIfPresent(it, CameraConfigBinder(2, this,it) )
                12 -> invokeIfPresent(it, CameraConfigBinder(3, this,it) )
                13 -> invokeIfPresent(it, CameraConfigBinder(4, this,it) )
                14 -> invokeIfPresent(it, CameraConfigBinder(5, this,it) )
                15 -> invokeIfPresent(it, CameraConfigBinder(6, this,it) )
                16 -> invokeIfPresent(it, CameraConfigBinder(7, this,it) )
                17 -> invokeIfPresent(it, CameraConfigBinder(8, this,it) )
                18 -> invokeIfPresent(it, CameraConfigBinder(14, this,it) )
                19 -> invokeIfPresent(it, CameraConfigBinder(15, this,it) )
                20 -> invokeIfPresent(it, CameraConfigBinder(13, this,it) )
                21 -> invokeIfPresent(it, CameraConfigBinder(9, this,it) )
                22 -> invokeIfPresent(it, CameraConfigBinder(11, this,it) )
                23 -> invokeIfPresent(it, CameraConfigBinder(12, this,it) )
                24 -> invokeIfPresent(it, CameraConfigBinder(16, this,it) )
                25 -> invokeIfPresent(it, CameraConfigBinder(17, this,it) )
                26 -> invokeIfPresent(it, CameraConfigBinder(18, this,it) )
                27 -> invokeIfPresent(it, CameraConfigBinder(19, this,it) )
                28 -> invokeIfPresent(it, CameraConfigBinder(20, this,it) )
                29 -> invokeIfPresent(it, CameraConfigBinder(22, this,it) )
                30 -> invokeIfPresent(it, CameraConfigBinder(23, this,it) )
                31 -> invokeIfPresent(it, CameraConfigBinder(24, this,it) )
                32 -> invokeIfPresent(it, CameraConfigBinder(25, this,it) )
                // Unlike the other branches, this one runs whether or not either color key is
                // configured. It runs once for ordinal 33 and again for ordinal 34, building the
                // same list both times.
                33, 34 -> {
                    // A configured color must be an Int, or the cast throws ClassCastException.
                    // When the key is missing, the color comes from the SDK's resources, which
                    // needs a non-null context.
                    val actvColor = if (customConfiguration.containsKey(DocumentScannerConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key))
                        customConfiguration[DocumentScannerConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key] as Int
                    else
                        ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)

                    val inactvColor = if (customConfiguration.containsKey(DocumentScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key))
                        customConfiguration[DocumentScannerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                    else
                        ContextCompat.getColor(context!!, R.color.gallero_sdk_camera_tool_button_color_inactive)

                    // States are matched top to bottom and the first match wins. A pressed button
                    // gets the active color even when unchecked, a checked button gets the active
                    // color, and any other unchecked button gets the inactive one. Example: with
                    // only the active color configured, an idle unchecked flash button shows the
                    // resource inactive color.
                    val colorStateList = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_pressed)
                            , intArrayOf(android.R.attr.state_checked)
                            , intArrayOf((-android.R.attr.state_checked).toInt())
                        ),
                        intArrayOf(
                            actvColor
                            , actvColor
                            , inactvColor
                        )
                    )

                    // The flash, automatic and multi-page toggles each have an icon and a label.
                    // Both receive the same list, so icon tint and text color change together.
                    // Each !! throws if the camera view has no child with that id.
                    cameraView.findViewById<CheckableImageButton>(ViewIds.flash_icon)!!.setColorFilter(colorStateList)
                    cameraView.findViewById<CheckedTextView>(ViewIds.flash_text_view)!!.setTextColor(colorStateList)
                    cameraView.findViewById<CheckableImageButton>(ViewIds.automatic_icon)!!.setColorFilter(colorStateList)
                    cameraView.findViewById<CheckedTextView>(ViewIds.automatic_text)!!.setTextColor(colorStateList)
                    cameraView.findViewById<CheckableImageButton>(ViewIds.multi_page_icon)!!.setColorFilter(colorStateList)
                    cameraView.findViewById<CheckedTextView>(ViewIds.multi_page_text)!!.setTextColor(colorStateList)
                }
                35 -> invokeIfPresent(it, CameraConfigBinder(26, this,it) )
                36 -> invokeIfPresent(it, CameraConfigBinder(27, this,it) )
                37 -> invokeIfPresent(it, CameraConfigBinder(28, this,it) )
                38 -> invokeIfPresent(it, CameraConfigBinder(29, this,it) )
                39 -> invokeIfPresent(it, CameraConfigBinder(30, this,it) )
                40 -> invokeIfPresent(it, CameraConfigBinder(31, this,it) )
                41 -> invokeIfPresent(it, CameraConfigBinder(48, this,it) )
                42 -> invokeIfPresent(it, CameraConfigBinder(33, this,it) )
                43 -> invokeIfPresent(it, CameraConfigBinder(34, this,it) )
                44 -> invokeIfPresent(it, CameraConfigBinder(35, this,it) )
                45 -> invokeIfPresent(it, CameraConfigBinder(36, this,it) )
                46 -> invokeIfPresent(it, CameraConfigBinder(37, this,it) )
                47 -> invokeIfPresent(it, CameraConfigBinder(38, this,it) )
                48 -> invokeIfPresent(it, CameraConfigBinder(39, this,it) )
                49 -> invokeIfPresent(it, CameraConfigBinder(40, this,it) )
                50 -> invokeIfPresent(it, CameraConfigBinder(41, this,it) )
                51 -> invokeIfPresent(it, CameraConfigBinder(42, this,it) )
                52 -> invokeIfPresent(it, CameraConfigBinder(44, this,it) )
                53 -> invokeIfPresent(it, CameraConfigBinder(45, this,it) )
                54 -> invokeIfPresent(it, CameraConfigBinder(46, this,it) )
                55 -> invokeIfPresent(it, CameraConfigBinder(47, this,it) )
                56 -> invokeIfPresent(it, CameraConfigBinder(49, this,it) )
                57 -> invokeIfPresent(it, CameraConfigBinder(50, this,it) )
                else -> {
                }
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // camera permission request
            2727 -> {
                // Each requested permission is paired with its result by position, and only the
                // CAMERA entry is kept. If the request was cancelled, both arrays are empty, the
                // map is empty, and the code below reports false.
                val permissions: Map<String, Int> = permissions.zip(grantResults.toTypedArray()).toMap()
                    .filter { it.key == Manifest.permission.CAMERA }
                val permission = permissions.values.find { i -> i == PackageManager.PERMISSION_GRANTED }
                // A CAMERA grant sends true to the presenter's cameraPermissionGranted stream; any
                // other result sends false. If the presenter has no state, or its stream is null,
                // nothing is sent.
                if (permission != null) {
                    cameraPresenter.state?.cameraPermissionGranted?.onNext(true)
                } else {
                    cameraPresenter.state?.cameraPermissionGranted?.onNext(false)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The navigator needs an activity to run its five navigation handlers. It receives it here
        // and releases it in onPause.
        activity?.let {
            navigator.attachActivity(it)
        }
        // The presenter's imageSizeUseCase is set only while the fragment is resumed, so code
        // reading it outside that span sees null.
        cameraPresenter.imageSizeUseCase = checkCameraPermissionUseCase
        cameraPresenter.attachView(cameraView)
    }

    override fun onPause() {
        super.onPause()
        // onPause undoes onResume: the view is dropped first, the presenter's state is told the
        // camera closed, its subscriptions are cleared, and the activity is detached last.
        cameraPresenter.view = null
        cameraPresenter.state?.cameraClosed?.onNext(Holder.INSTANCE)
        // Clearing happens after cameraClosed is sent, so subscriptions held in disposables are
        // still live when that event goes out.
        cameraPresenter.disposables.clear()
        cameraPresenter.imageSizeUseCase = null
        navigator.detachActivity()
    }

    private fun joinLines(first: String?, second: String?) = "$first\n$second"

    /*
     * Helper
     */
    fun invokeIfPresent(config: DocumentScannerConfigurationParams, l : (Any) -> Unit) = customConfiguration.containsKey(config.key).takeIf { it }?.also { l(it) }


    /*
     * Injection
     */
    private fun injectDependencies() {
        // The page component is layered on the app component, with NavigableModule bound to this
        // fragment.
        val graph = this.getComponent(AppComponent::class.java)
        this.cameraComponent = PageComponentImpl.builder()
            .navigableModule(NavigableModule(this))
            .appComponent(graph)
            .build()

        // Two separate CameraPermissionChecker instances are created from the same context. This
        // field's instance goes to imageSizeUseCase in onResume; the one on the next line is the
        // presenter's constructor argument.
        checkCameraPermissionUseCase = CameraPermissionChecker(cameraComponent.context())
        val permissionCheckerUseCase = CameraPermissionChecker(cameraComponent.context())
        val processImageUseCase = DraftSnapPageCreator(cameraComponent.pageStorage())
        val apmProcessImageUseCase = PageProcessorHolder(cameraComponent.pageProcessor())
        val cleanupUseCase = CleanupScheduler(cameraComponent.cleanupManager())
        val apmStoreUseCase = StorageProcessorHolder(cameraComponent.pageStorageProcessor())
        // This is the event handler the presenter is given for navigation events, taken from the
        // component's provider.
        val forward: EventHandler = cameraComponent.eventHandlerProvider().get()

        // The presenter is built with the background and UI schedulers from the component,
        // alongside the use cases wrapped above.
        cameraPresenter = SnappingPresenter(
            permissionCheckerUseCase,
            processImageUseCase,
            apmProcessImageUseCase,
            cleanupUseCase,
            apmStoreUseCase,
            forward,
            cameraComponent.backgroundScheduler(),
            cameraComponent.uiScheduler()
        )
    }

    /**
     * Each handler pairs an event filter with the activity action to run when that filter matches.
     * The controller receives these five in this order.
     */
    internal class CameraNavigator : NavigationController<DocumentScannerActivity>(
        listOf(
            cancelSnapping(),
            cancelSnappingLicenseInvalid(),
            closeSnapping(),
            activateCameraPermission(),
            requestCameraPermission()
        )
    ) {
        companion object {
            /**
             * Each name-based handler is given a one-element list, so it listens for a single
             * event name. The three trailing arguments are the same for all five handlers.
             */
            fun cancelSnapping() = ActivityEventHandler<DocumentScannerActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_SNAPPING")),
                CancelSnapping,
                null, null, true
            )

            fun cancelSnappingLicenseInvalid() = ActivityEventHandler<DocumentScannerActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CANCEL_LICENSE_INVALID")),
                CancelSnappingLicenseInvalid,
                null, null, true
            )

            // Matches the CloseSnapping event, which carries the snapped pages as the result
            fun closeSnapping() = ActivityEventHandler<DocumentScannerActivity>(
                CloseSnappingFilter,
                CloseSnappingResult,
                null, null, true
            )

            /**
             * Asks for the camera permission again, or opens this app's settings where it can be
             * changed.
             */
            fun activateCameraPermission() = ActivityEventHandler<DocumentScannerActivity>(
                Nodes.anyOf(listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                ActivateCameraPermission,
                null, null, true
            )

            /**
             * This handler's action is RequestCameraPermission. The result of a permission request
             * comes back through onRequestPermissionsResult, which reacts only to request code
             * 2727.
             */
            fun requestCameraPermission() = ActivityEventHandler<DocumentScannerActivity>(
                Nodes.anyOf(listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                RequestCameraPermission,
                null, null, true
            )
        }
    }

    /*
     * Extras
     */
    val presenter: SnappingPresenter
        get() = cameraPresenter
    /**
     * Both accessors read lateinit fields. Reading presenter before onCreate, or snappingView
     * before onCreateView, throws UninitializedPropertyAccessException.
     */
    val snappingView: CameraView
        get() = cameraView

    companion object {
        /**
         * Builds the fragment with the configuration as the "CUSTOM_CONFIGURATION" bundle argument
         * that onCreate reads.
         */
        @JvmStatic
        fun newInstance(customConfiguration: Map<String, Serializable>): CameraFragment {
            val configuration = Bundle()
            // Each entry is stored with putSerializable under its own key. An empty map gives an
            // empty nested bundle, which onCreate turns into an empty customConfiguration.
            customConfiguration.forEach { (key, value) -> configuration.putSerializable(key, value) }
            // The configuration travels as fragment arguments rather than as a field, so onCreate
            // finds it under "CUSTOM_CONFIGURATION" whenever the fragment is created from these
            // arguments.
            return CameraFragment().apply {
                arguments = Bundle().apply { putBundle("CUSTOM_CONFIGURATION", configuration) }
            }
        }
    }
}
