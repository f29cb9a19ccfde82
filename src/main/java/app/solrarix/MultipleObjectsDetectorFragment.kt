/*
 * Hosts a camera screen that detects several objects in one frame, joining an injected detector,
 * presenter and permission checker to a MultipleObjectsDetectorView. Optional settings arrive in
 * the arguments as a Bundle under CUSTOM_CONFIGURATION. onCreate copies the recognised entries
 * into customConfiguration, and onCreateView reads that map to set presenter start values and to
 * restyle, retitle or hide child views of the inflated layout. onResume attaches the activity to
 * the navigator and the view to the presenter. onDestroyView signals that the camera closed and
 * then detaches both, while getHandler routes navigation events to the nested navigator, which
 * maps them to activity actions.
 */
package app.solrarix

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.navigation.event.ActivityEventHandler
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.navigation.event.NavigationController
import app.presenter.holder.Holder
import app.scan.jobs.CameraPermissionChecker
import app.scanner.R
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.camera.CameraModule
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.multipleobjects.MultiplePolygonsView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.multiple_objects.ActivateCameraPermissionAction
import io.gallero.sdk.ui.view.multiple_objects.CancelAction
import io.gallero.sdk.ui.view.multiple_objects.CancelSnappingLicenseInvalidAction
import io.gallero.sdk.ui.view.multiple_objects.MultipleObjectsDetectorView
import io.gallero.sdk.ui.view.multiple_objects.RequestCameraPermissionAction
import io.gallero.sdk.ui.view.multiple_objects.SaveAndCloseSnappingFilter
import io.gallero.sdk.ui.view.multiple_objects.SaveAndCloseSnappingResultAction
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfiguration
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfigurationParams
import detection.MultipleObjectsDetector
import detection.MultipleObjectsDetector.MultipleObjectsDetectorParams
import java.util.HashMap
import javax.inject.Inject

/**
 * Serves as its own HandlerProvider by handing out the navigator field, so events raised for this
 * screen are resolved by that navigator's nodes.
 */
abstract class MultipleObjectsDetectorFragment : BaseComponentFragment(), HandlerProvider {

    /**
     * Read in onCreateView and again in onResume, so it must be injected before the view is
     * created; if it is not, the lateinit access throws.
     */
    @Inject
    lateinit var presenter: MultipleObjectsDetectorPresenter

    /**
     * Handed to the camera view in onCreateView, before any of the view's detector parameters are
     * changed.
     */
    @Inject
    lateinit var multipleObjectsDetector: MultipleObjectsDetector

    /**
     * Copied into the presenter on every onResume rather than once, so the presenter holds it
     * whenever attachView runs.
     */
    @Inject
    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    /**
     * Reassigned on each onCreateView. The fragment is retained, so after a configuration change
     * this points at the new view, and onResume attaches that one.
     */
    private lateinit var cameraView: MultipleObjectsDetectorView

    /**
     * Lives as long as this fragment instance and survives configuration changes with it; only its
     * activity reference changes, set in onResume and cleared in onDestroyView.
     */
    private val navigator = MultipleObjectsDetectorNavigator()
    /**
     * Keys are the configuration param keys. It stays empty unless onCreate finds the bundle or a
     * caller assigns it. When it is empty, onCreateView applies only the default top bar button
     * colors.
     */
    var customConfiguration: Map<String, Any> = mapOf()

    init {
        // A retained fragment keeps this instance, and so customConfiguration and the navigator,
        // across configuration changes; onCreate is not called again then, but onCreateView is, so
        // the map is reapplied to each new view.
        retainInstance = true
    }

    /**
     * Builds customConfiguration from the arguments bundle, keeping only keys that match a known
     * configuration param.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBundle yields null when there are no arguments or no such entry, and then the map
        // keeps its previous value.
        val configuration = arguments?.getBundle("CUSTOM_CONFIGURATION")
        configuration?.let {
            customConfiguration = HashMap<String, Any>()
                    .apply {
                        // Walking the enum rather than the bundle means unknown bundle keys are
                        // silently ignored; each known key present is copied once.
                        MultipleObjectsDetectorConfigurationParams
                                .values()
                                .filter { configuration.containsKey(it.key) }
                                .also {
                                    // The !! means a key that is present but maps to a null
                                    // serializable throws a NullPointerException here, in
                                    // onCreate.
                                    it.forEach { configurationParam ->
                                        this[configurationParam.key] = configuration.getSerializable(configurationParam.key)!!
                                    }
                                }
                    }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through the activity's inflater, not the one passed in, so a detached fragment
        // yields a null root and the !! below throws.
        val root = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_multiple_objects_detector, container, false)

        // The layout must contain multipleObjectsDetectorView; every later lookup in this method
        // searches inside it.
        cameraView = root!!.findViewById<MultipleObjectsDetectorView>(R.id.multipleObjectsDetectorView)!!

        cameraView.setMultipleObjectsDetector(multipleObjectsDetector)


        // Visits every param in enum declaration order. Each branch does nothing unless its key is
        // in the map, except the top bar button colors and the lookups of the polygon and shutter
        // views, which run regardless.
        MultipleObjectsDetectorConfigurationParams.values().forEach { configParam ->
            when (configParam) {
                MultipleObjectsDetectorConfigurationParams.FLASH_ENABLED -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        // Cast straight to Boolean, so a value stored as another type throws
                        // ClassCastException while the view is being created.
                        presenter.initialFlashEnabled = customConfiguration[configParam.key] as Boolean
                    }
                }
                MultipleObjectsDetectorConfigurationParams.BATCH_ENABLED -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        presenter.initialBatch = customConfiguration[configParam.key] as Boolean
                    }
                }
                MultipleObjectsDetectorConfigurationParams.MAX_NUMBER_OF_OBJECTS -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        // Going through Number accepts Int, Long or Double, for example 3L gives 3
                        // and 2.9 truncates to 2.
                        presenter.snappedObjectsLimit = (customConfiguration[configParam.key] as Number).toInt()
                    }
                }
                MultipleObjectsDetectorConfigurationParams.CAMERA_PREVIEW_MODE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        cameraView.setCameraPreviewMode(customConfiguration[configParam.key] as CameraPreviewMode)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.ORIENTATION_LOCK_MODE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        cameraView.setCameraOrientationMode(customConfiguration[configParam.key] as CameraOrientationMode)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.CAMERA_MODULE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        cameraView.setCameraModule(customConfiguration[configParam.key] as CameraModule)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.POLYGON_COLOR -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        // Number.toInt keeps the low 32 bits, so an ARGB color stored as Long
                        // 0xFFFF0000 becomes the Int -65536, the same opaque color.
                        val color = (customConfiguration[configParam.key] as Number).toInt()
                        cameraView.findViewById<MultiplePolygonsView>(R.id.polygonView)!!
                                .setStrokeColor(color)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.POLYGON_LINE_WIDTH -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val strokeWidth = (customConfiguration[configParam.key] as Number).toInt()
                        cameraView.findViewById<MultiplePolygonsView>(R.id.polygonView)!!
                                .setStrokeWidth(strokeWidth)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.POLYGON_BACKGROUND_COLOR -> {
                    // The view is looked up before the key check, so a layout without polygonView
                    // throws even when no fill color was given.
                    cameraView.findViewById<MultiplePolygonsView>(R.id.polygonView)!!.apply {
                        if (customConfiguration.containsKey(configParam.key)) {
                            val color = (customConfiguration[configParam.key] as Number).toInt()
                            setFillColor(color)
                        }
                    }
                }
                MultipleObjectsDetectorConfigurationParams.SHUTTER_BUTTON_OUTER_COLOR -> {
                    // As with the polygon fill, shutterButton must exist even when no outer color
                    // is configured.
                    cameraView.findViewById<ShutterButton>(R.id.shutterButton)!!.apply {
                        if (customConfiguration.containsKey(configParam.key)) {
                            val color = (customConfiguration[configParam.key] as Number).toInt()
                            setShutterButtonManualOuterColor(color)
                        }
                    }
                }
                MultipleObjectsDetectorConfigurationParams.SHUTTER_BUTTON_INNER_COLOR -> {
                    cameraView.findViewById<ShutterButton>(R.id.shutterButton)!!.apply {
                        if (customConfiguration.containsKey(configParam.key)) {
                            val color = (customConfiguration[configParam.key] as Number).toInt()
                            setShutterButtonManualInnerColor(color)
                        }
                    }
                }
                MultipleObjectsDetectorConfigurationParams.SHUTTER_SOUND_ENABLED -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        presenter.initialShutterSound = customConfiguration[configParam.key] as Boolean
                    }
                }
                MultipleObjectsDetectorConfigurationParams.TOP_BAR_BACKGROUND_COLOR -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val colorInt = (customConfiguration[configParam.key] as Number).toInt()
                        // Requires the context to be an Activity; a null or other context makes
                        // this cast throw.
                        val window = (context as Activity).window
                        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window?.statusBarColor = colorInt
                        // Light status bar colors need dark status bar icons
                        if (Build.VERSION.SDK_INT >= 23 && ColorUtils.calculateLuminance(colorInt) > 0.5) {
                            // Plain assignment replaces every other system UI visibility flag with
                            // just this one. A dark color leaves the current flags as they are.
                            // For example, white has luminance 1.0 and sets the flag, while black
                            // at 0.0 does not.
                            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                        cameraView.findViewById<Toolbar>(R.id.topToolbar)!!.setBackgroundColor(colorInt)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR,
                MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR -> {
                    // This shared branch runs once for each of the two enum values. Both runs
                    // compute the same pair of colors, so the second just reapplies them. Missing
                    // keys fall back to resource colors.
                    val colorActive =
                            if (customConfiguration.containsKey(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key))
                                // Unlike the other color entries, this value is cast straight to
                                // Int, so it has to be stored as an Int rather than a Long.
                                customConfiguration[MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key] as Int
                            else ContextCompat.getColor(context!!, R.color.gallero_sdk_colorAccent)
                    val colorInactive =
                            if (customConfiguration.containsKey(MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key))
                                customConfiguration[MultipleObjectsDetectorConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                            else ContextCompat.getColor(context!!, R.color.gallero_sdk_camera_tool_button_color_inactive)

                    // The first matching state wins. A pressed button shows the active color even
                    // if unchecked, a checked one shows active, and the negative attribute matches
                    // every unchecked state with the inactive color.
                    val colorStateList = ColorStateList(arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(-android.R.attr.state_checked)), intArrayOf(
                            colorActive,
                            colorActive,
                            colorInactive))

                    // The same state list tints both the icon and the label of the flash and batch
                    // buttons, so each pair follows its checked state together.
                    cameraView.findViewById<CheckableImageButton>(R.id.flashButtonIcon)!!.setColorFilter(colorStateList)
                    cameraView.findViewById<CheckedTextView>(R.id.flashButtonText)!!.setTextColor(colorStateList)

                    cameraView.findViewById<CheckableImageButton>(R.id.batchButtonIcon)!!.setColorFilter(colorStateList)
                    cameraView.findViewById<CheckedTextView>(R.id.batchButtonText)!!.setTextColor(colorStateList)
                }
                MultipleObjectsDetectorConfigurationParams.BOTTOM_BAR_BACKGROUND_COLOR -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val colorInt = (customConfiguration[configParam.key] as Number).toInt()
                        cameraView.findViewById<Toolbar>(R.id.bottomToolbar)!!.setBackgroundColor(colorInt)
                        // The camera permission panel shares the bottom bar background, so the two
                        // areas look the same when camera access is missing.
                        cameraView.findViewById<LinearLayout>(R.id.cameraPermissionView)!!.setBackgroundColor(colorInt)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.BOTTOM_BAR_BUTTONS_COLOR -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val colorInt = (customConfiguration[configParam.key] as Number).toInt()
                        // The color is set as the text color and, below, as an SRC_IN filter on
                        // each compound drawable. This tints the icon shapes to the color, and
                        // null drawable slots are skipped.
                        cameraView.findViewById<TextView>(R.id.saveButton)!!.setTextColor(colorInt)
                        cameraView.findViewById<TextView>(R.id.saveButton)!!.compoundDrawables.forEach {
                            it?.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
                        }
                        cameraView.findViewById<TextView>(R.id.cancelButton)!!.setTextColor(colorInt)
                        // Besides the two bottom buttons, the permission panel's description,
                        // button and icon take the same color.
                        cameraView.findViewById<TextView>(R.id.camera_permission_description)!!.setTextColor(colorInt)
                        cameraView.findViewById<Button>(R.id.enableCameraBtn)!!.setTextColor(colorInt)
                        cameraView.findViewById<ImageView>(R.id.camera_permission_icon)!!.setColorFilter(colorInt)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.CAMERA_BACKGROUND_COLOR -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val colorInt = (customConfiguration[configParam.key] as Number).toInt()
                        cameraView.findViewById<ConstraintLayout>(R.id.multipleObjectsDetectorRootView)!!.setBackgroundColor(colorInt)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.BATCH_BUTTON_HIDDEN -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val disableBatch = customConfiguration[configParam.key] as Boolean
                        // Both values are applied explicitly, so false makes the button visible
                        // again even if the layout hid it.
                        cameraView.findViewById<CheckableFrameLayout>(R.id.batchButton)!!.visibility = if (disableBatch) View.GONE else View.VISIBLE
                    }
                }
                MultipleObjectsDetectorConfigurationParams.FLASH_BUTTON_HIDDEN -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val disableFlashMode = customConfiguration[configParam.key] as Boolean
                        cameraView.findViewById<CheckableFrameLayout>(R.id.flashButton)!!.visibility = if (disableFlashMode) View.GONE else View.VISIBLE
                    }
                }
                MultipleObjectsDetectorConfigurationParams.CANCEL_BUTTON_TITLE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        // A non-String value throws on this cast; the same holds for every title
                        // entry below.
                        val cancelButtonText = customConfiguration[configParam.key] as String
                        cameraView.findViewById<TextView>(R.id.cancelButton)!!.text = cancelButtonText
                    }
                }
                MultipleObjectsDetectorConfigurationParams.PAGE_COUNTER_BUTTON_TITLE_FORMAT -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val saveButtonText = customConfiguration[configParam.key] as String
                        // The text is handed to the view unchanged, to be used as the format for
                        // the save button.
                        cameraView.setSaveButtonFormat(saveButtonText)
                    }
                }
                MultipleObjectsDetectorConfigurationParams.BATCH_BUTTON_TITLE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val batchButtonText = customConfiguration[configParam.key] as String
                        cameraView.findViewById<CheckedTextView>(R.id.batchButtonText)!!.text = batchButtonText
                    }
                }
                MultipleObjectsDetectorConfigurationParams.FLASH_BUTTON_TITLE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val flashButtonText = customConfiguration[configParam.key] as String
                        cameraView.findViewById<CheckedTextView>(R.id.flashButtonText)!!.text = flashButtonText
                    }
                }
                MultipleObjectsDetectorConfigurationParams.ENABLE_CAMERA_EXPLANATION_TEXT -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val cameraPermissionDescriptionText = customConfiguration[configParam.key] as String
                        cameraView.findViewById<TextView>(R.id.camera_permission_description)!!.text = cameraPermissionDescriptionText
                    }
                }
                MultipleObjectsDetectorConfigurationParams.ENABLE_CAMERA_BUTTON_TITLE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val cameraPermissionButtonText = customConfiguration[configParam.key] as String
                        cameraView.findViewById<Button>(R.id.enableCameraBtn)!!.text = cameraPermissionButtonText
                    }
                }
                MultipleObjectsDetectorConfigurationParams.DETECT_OBJECT_ASPECT_RATIO_RANGE -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val boundedAspectRatio = customConfiguration[configParam.key] as MultipleObjectsDetectorConfiguration.AspectRatioRange
                        // Replaces the detector parameters with new ones built only from the
                        // range's minimum and maximum aspect ratios.
                        cameraView.setMultipleObjectsDetectorParams(MultipleObjectsDetectorParams(
                                minAspectRatio = boundedAspectRatio.minimumAspectRatio,
                                maxAspectRatio = boundedAspectRatio.maximumAspectRatio
                        ))
                    }
                }
                MultipleObjectsDetectorConfigurationParams.USE_BUTTONS_ALL_CAPS -> {
                    if (customConfiguration.containsKey(configParam.key)) {
                        val allCapsButtonTitles = customConfiguration[configParam.key] as Boolean
                        // One flag covers the cancel, save and enable-camera buttons together.
                        cameraView.findViewById<TextView>(R.id.cancelButton)!!.isAllCaps = allCapsButtonTitles
                        cameraView.findViewById<TextView>(R.id.saveButton)!!.isAllCaps = allCapsButtonTitles
                        cameraView.findViewById<Button>(R.id.enableCameraBtn)!!.isAllCaps = allCapsButtonTitles
                    }
                }
            }
        }

        // Returns the inflated root, whose child cameraView was configured above.
        return root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Runs on every resume, so after recreation the navigator targets the current activity
            // rather than a destroyed one.
            navigator.attachActivity(it)
        }
        // The permission checker is set before attachView, so it is already in place once the view is attached.
        presenter.checkCameraPermissionUseCase = checkCameraPermissionUseCase
        // Attaching on each resume pairs with the detach in onDestroyView.
        presenter.attachView(cameraView)
    }

    override fun onDestroyView() {
        (presenter.state as MultipleObjectsContract.State?)?.cameraClosed
                ?.onNext(Holder.INSTANCE)
        // Clearing disposes the presenter's subscriptions but keeps the container usable, so a
        // later attachView can add new ones.
        presenter.disposables.clear()
        // Dropping the view reference stops the presenter from holding the destroyed view;
        // onResume sets a new one through attachView.
        presenter.view = null
        // After this the navigator has no activity until the next onResume attaches one.
        navigator.detachActivity()
        super.onDestroyView()
    }

    /**
     * Always the same navigator instance for the life of this retained fragment.
     */
    override fun getHandler(): EventHandler {
        return navigator
    }

    /**
     * Passes its node list to NavigationController, which matches incoming events against the
     * nodes to pick an action on MultipleObjectsDetectorActivity.
     */
    class MultipleObjectsDetectorNavigator : NavigationController<MultipleObjectsDetectorActivity>(nodes()) {

        /**
         * Five handlers: four match an event by its name string through Nodes.anyOf and run a
         * fixed action. The save handler matches through SaveAndCloseSnappingFilter and builds its
         * action per event, casting the event to SaveAndFinishSnapping, which throws if the filter
         * passes any other type.
         */
        companion object {
            // Every navigator gets its own set of nodes
            private fun nodes() = listOf(
                    ActivityEventHandler<MultipleObjectsDetectorActivity>(Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_SNAPPING")),
                            CancelAction, null, null, true),
                    ActivityEventHandler<MultipleObjectsDetectorActivity>(Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_CANCEL_LICENSE_INVALID")),
                            CancelSnappingLicenseInvalidAction, null, null, true),
                    ActivityEventHandler<MultipleObjectsDetectorActivity>(Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_CAMERA_PERMISSION_SETTINGS")),
                            ActivateCameraPermissionAction, null, null, true),
                    ActivityEventHandler<MultipleObjectsDetectorActivity>(SaveAndCloseSnappingFilter,
                            { activity, event -> SaveAndCloseSnappingResultAction(activity, event as SaveAndFinishSnapping) }, null, null, true),
                    ActivityEventHandler<MultipleObjectsDetectorActivity>(Nodes.anyOf(listOf("MULTIPLE_DETECTOR_NAVIGATE_REQUEST_CAMERA_PERMISSION")),
                            RequestCameraPermissionAction, null, null, true)
            )
        }

    }

}
