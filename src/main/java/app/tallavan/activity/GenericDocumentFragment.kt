/*
 * Hosts a generic-document camera view and a field list view, connects each to an injected
 * presenter, and styles both from optional configuration values. onCreate copies recognized keys
 * from the CUSTOM_CONFIGURATION argument bundle into configurationHolder, and onCreateView then
 * reads those values. Some parameters have their colors applied at once, while the others are
 * handed with an applier to configurationHolder.lookupBoolean. onStart attaches the presenters and
 * the CameraNavigator, and onStop undoes that. Camera permission results are forwarded to the
 * camera presenter's state as a granted flag.
 */
package app.tallavan.activity

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.generic.config.ConfigValueLookup
import app.genericdocument.recognition.GenericDocumentRecognizer
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.presenter.holder.Holder
import app.scan.jobs.CameraPermissionChecker
import app.scanner.ui.R
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.genericdocument.configuration.GenericDocumentRecognizerConfigurationParams
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListPresenter
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView
import unnamed.ConfigValueApplier
import unnamed.GenericDocumentUiBinder
import java.io.Serializable
import javax.inject.Inject

abstract class GenericDocumentFragment : BaseComponentFragment(), HandlerProvider {

    /**
     * Handed to cameraPresenter as blobSupplier in onStart and cleared in onStop.
     */
    @Inject
    lateinit var checkCameraPermissionUseCase: CameraPermissionChecker

    @Inject
    lateinit var documentRecognizer: GenericDocumentRecognizer

    @Inject
    lateinit var cameraPresenter: GenericDocumentPresenter

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * onStart relies on onCreateView having run first.
     */
    lateinit var cameraView: GenericDocumentCameraView

    @Inject
    lateinit var fieldListPresenter: GenericDocumentFieldListPresenter

    lateinit var fieldListView: GenericDocumentFieldListView

    /**
     * Lives as long as the fragment instance and is attached to the host activity only between
     * onStart and onStop.
     */
    private val cameraPermissionDelegate = CameraNavigator()

    /**
     * Holds the configuration map filled in onCreate; each styling branch in onCreateView reads
     * from it.
     */
    private val configurationHolder = ConfigValueLookup()

    init {
        // A retained fragment keeps this instance, its injected fields and configurationHolder
        // when the host activity is recreated. onCreate does not run again then, while
        // onCreateView does.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only bundle keys that equal a parameter key are copied, and the result replaces values
        // as a whole. Example: a bundle holding TOP_BAR_BUTTONS_COLOR's key and one unrelated key
        // yields a one-entry map. A matching key stored with a null value makes the !! throw.
        // Without the bundle, values is left as it was.
        arguments?.getBundle("CUSTOM_CONFIGURATION")?.let { configuration ->
            configurationHolder.values = GenericDocumentRecognizerConfigurationParams.values()
                    .filter { configuration.containsKey(it.key) }
                    .associateTo(HashMap<String, Serializable>()) { it.key to configuration.getSerializable(it.key)!! }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the activity's inflater rather than the one passed in. With no activity
        // the view is null, and the !! below throws NullPointerException.
        val view = activity?.layoutInflater?.inflate(R.layout.gallero_sdk_fragment_generic_document_camera, container, false)

        cameraView = view!!.findViewById(R.id.genericDocumentCameraView)!!
        documentRecognizer.setAcceptedSharpnessScore(80.toFloat())
        cameraView.setDocumentRecognizer(documentRecognizer)

        fieldListView = view.findViewById(R.id.genericDocumentListView)!!

        // Branches are chosen by enum ordinal, so inserting or reordering constants in
        // GenericDocumentRecognizerConfigurationParams changes which branch each parameter takes.
        // Ordinals above 38 yield null and register nothing.
        GenericDocumentRecognizerConfigurationParams.values().forEach { param ->
            val context = this.context!!
            // Colors are applied right away; every other parameter gets an applier that runs when a value is configured
            val action: ((Any) -> Unit)? = when (param.ordinal) {
                0 -> ConfigValueApplier(10, configurationHolder, cameraPresenter, param)
                1 -> ConfigValueApplier(21, configurationHolder, cameraView, param)
                2 -> ConfigValueApplier(26, configurationHolder, cameraView, param)
                // Ordinals 3 and 5 share this block, so it runs twice per view creation with the
                // same result. A configured color stored as anything other than Int makes the as
                // Int cast throw ClassCastException.
                3, 5 -> {
                    val activeColor = if (configurationHolder.values.containsKey(GenericDocumentRecognizerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key))
                        configurationHolder.values[GenericDocumentRecognizerConfigurationParams.TOP_BAR_BUTTONS_COLOR.key] as Int
                    else ContextCompat.getColor(context, R.color.gallero_sdk_colorAccent)

                    val inactiveColor = if (configurationHolder.values.containsKey(GenericDocumentRecognizerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key))
                        configurationHolder.values[GenericDocumentRecognizerConfigurationParams.TOP_BAR_BUTTONS_INACTIVE_COLOR.key] as Int
                    else ContextCompat.getColor(context, R.color.gallero_sdk_camera_tool_button_color_inactive)

                    // The first matching state set wins. A pressed button shows activeColor
                    // whether or not it is checked, a checked one shows activeColor, and an
                    // unchecked, unpressed one shows inactiveColor.
                    val colorStateList = ColorStateList(
                            arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                            ), intArrayOf(activeColor, activeColor, inactiveColor)
                    )
                    cameraView.findViewById<CheckableImageButton>(R.id.flash_icon)!!.setColorFilter(colorStateList)

                    cameraView.findViewById<TextView>(R.id.cancelBtn)!!.setTextColor(activeColor)
                    cameraView.findViewById<TextView>(R.id.camera_permission_description)!!.setTextColor(activeColor)
                    cameraView.findViewById<Button>(R.id.enableCameraBtn)!!.setTextColor(activeColor)
                    cameraView.findViewById<ImageView>(R.id.camera_permission_icon)!!.setColorFilter(activeColor)
                    // Returning null skips lookupBoolean, since the colors above are already in
                    // place.
                    null
                }
                4 -> GenericDocumentUiBinder(1, configurationHolder, param, context, cameraView)
                6 -> ConfigValueApplier(27, configurationHolder, cameraView, param)
                7 -> ConfigValueApplier(28, configurationHolder, cameraView, param)
                8 -> ConfigValueApplier(29, configurationHolder, cameraView, param)
                9 -> ConfigValueApplier(4, configurationHolder, fieldListView, param)
                10 -> ConfigValueApplier(5, configurationHolder, fieldListView, param)
                11 -> ConfigValueApplier(6, configurationHolder, fieldListView, param)
                12 -> ConfigValueApplier(7, configurationHolder, fieldListView, param)
                13 -> ConfigValueApplier(8, configurationHolder, fieldListView, param)
                14 -> ConfigValueApplier(9, configurationHolder, fieldListView, param)
                15 -> ConfigValueApplier(11, configurationHolder, fieldListView, param)
                16 -> {
                    // as Int? gives null for a missing key, so the theme attribute supplies the
                    // color; a present non-Int value throws instead.
                    fieldListView.setBottomSheetBackgroundColor(configurationHolder.values[param.key] as Int? ?: configurationHolder.resolveThemeColor(context, R.attr.details_color_background))
                    null
                }
                17 -> {
                    fieldListView.setBottomSheetPrimaryColor(configurationHolder.values[param.key] as Int? ?: configurationHolder.resolveThemeColor(context, R.attr.details_color_primary))
                    null
                }
                18 -> {
                    val mainColor = configurationHolder.values[param.key] as Int? ?: configurationHolder.resolveThemeColor(context, R.attr.details_color_accent)
                    // The disabled state gets mainColor at alpha 100 of 255, and the empty state
                    // set matches every other state. Example: mainColor 0xFF2196F3 gives
                    // 0x642196F3 when disabled and 0xFF2196F3 otherwise.
                    fieldListView.findViewById<Button>(R.id.generic_document_submit_button)!!.setTextColor(ColorStateList(
                            arrayOf(
                                    intArrayOf(-android.R.attr.state_enabled),
                                    intArrayOf()),
                            intArrayOf(Color.argb(100, Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor)), mainColor)
                    ))

                    null
                }
                19 -> ConfigValueApplier(30, configurationHolder, cameraView, param)
                20 -> ConfigValueApplier(1, configurationHolder, fieldListView, param)
                21 -> ConfigValueApplier(3, configurationHolder, fieldListView, param)
                22 -> ConfigValueApplier(12, configurationHolder, fieldListView, param)
                23 -> ConfigValueApplier(13, configurationHolder, fieldListView, param)
                24 -> ConfigValueApplier(14, configurationHolder, fieldListView, param)
                25 -> ConfigValueApplier(15, configurationHolder, fieldListView, param)
                26 -> ConfigValueApplier(2, configurationHolder, fieldListView, param)
                27 -> ConfigValueApplier(16, configurationHolder, fieldListView, param)
                28 -> ConfigValueApplier(31, configurationHolder, cameraView, param)
                29 -> ConfigValueApplier(0, configurationHolder, cameraView, param)
                30 -> ConfigValueApplier(17, configurationHolder, fieldListView, param)
                31 -> ConfigValueApplier(18, configurationHolder, fieldListView, param)
                32 -> ConfigValueApplier(19, configurationHolder, fieldListPresenter, param)
                33 -> ConfigValueApplier(20, configurationHolder, fieldListPresenter, param)
                34 -> ConfigValueApplier(22, configurationHolder, param, cameraView)
                35 -> ConfigValueApplier(23, configurationHolder, cameraView, param)
                36 -> GenericDocumentUiBinder(0, configurationHolder, param, fieldListView, cameraView)
                37 -> ConfigValueApplier(24, configurationHolder, param, fieldListView)
                38 -> ConfigValueApplier(25, configurationHolder, param, fieldListView)
                else -> null
            }

            action?.let {
                configurationHolder.lookupBoolean(param, it)
            }
        }


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for any other request code are ignored.
        when (requestCode) {
            // Request code of the camera permission request
            2726 -> {
                // Pairs each requested permission with its result, keeps only CAMERA, and takes
                // the value if it equals PERMISSION_GRANTED. The null check carries the outcome,
                // not the value, because PERMISSION_GRANTED is 0. Example: [CAMERA] with
                // [PERMISSION_GRANTED] gives 0 and emits true; a denial (-1) or an empty,
                // cancelled result gives null and emits false. If CAMERA appears twice, toMap
                // keeps the last result.
                val results = permissions.zip(grantResults.toTypedArray()).toMap()
                        .filter { Manifest.permission.CAMERA == it.key }
                        .values.firstOrNull { it == PackageManager.PERMISSION_GRANTED }

                // Nothing is emitted when the presenter has no state.
                cameraPresenter.state?.cameraPermissionGranted?.onNext(results != null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // With no activity the navigator stays detached, yet detachActivity still runs in onStop.
        activity?.let { cameraPermissionDelegate.attachActivity(it) }
        // The supplier is set before attachView, so it is present by the time the presenter
        // receives its view.
        cameraPresenter.blobSupplier = checkCameraPermissionUseCase
        cameraPresenter.attachView(cameraView)
        fieldListPresenter.attachView(fieldListView)
    }

    override fun onStop() {
        super.onStop()
        // The view reference is dropped before cameraClosed is emitted and before the presenter's
        // subscriptions are cleared.
        cameraPresenter.view = null
        cameraPresenter.state?.cameraClosed?.onNext(Holder.INSTANCE)
        cameraPresenter.disposables.clear()
        cameraPresenter.blobSupplier = null

        fieldListPresenter.view = null
        fieldListPresenter.disposables.clear()

        cameraPermissionDelegate.detachActivity()
    }

    /**
     * Events go to the same CameraNavigator that is attached to the activity in onStart and
     * detached in onStop.
     */
    override fun getHandler(): EventHandler {
        return cameraPermissionDelegate
    }
}
