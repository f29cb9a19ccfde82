/*
 * A fragment for the polygon cropping screen that builds its dependency component from the host
 * activity, binds the supplied cropping configuration to the polygon view, and finishes the host
 * activity in response to navigation events. onCreate builds the component and presenter and
 * filters the arguments into `configuration`. onCreateView inflates the layout and runs one binder
 * for each configuration parameter present. onViewCreated checks the license: it either attaches
 * the presenter to the view or ends the activity with result 501. The navigator holds the activity
 * only between onResume and onPause.
 */
package app.ui.edit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.component.AppComponent
import app.di.component.EditComponentImpl
import app.di.module.NavigableModule
import app.navigation.event.ActivityEventHandler
import app.navigation.event.EventHandler
import app.navigation.event.HandlerProvider
import app.navigation.event.NavigationController
import cydanex.mylab.coviself.R
import app.scanner.SdkInitializer
import app.ui.component.BaseComponentFragment
import io.gallero.sdk.ui.utils.navigator.Nodes
import io.gallero.sdk.ui.view.edit.CroppingActivity
import io.gallero.sdk.ui.view.edit.EditPolygonPresenter
import io.gallero.sdk.ui.view.edit.EditPolygonView
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfigurationParams
import unnamed.CroppingConfigurationBinder

class EditPolygonFragment : BaseComponentFragment(), HandlerProvider {
    override fun getHandler(): EventHandler = navigator

    init {
        // A retained instance keeps its fields, including the component, presenter and navigator,
        // across configuration changes, and onCreate is not called again when it is reused.
        retainInstance = true
    }

    lateinit var component: EditComponentImpl
    lateinit var fragmentView: View

    lateinit var ediPolygonView: EditPolygonView
    lateinit var editPolygonPresenter: EditPolygonPresenter
    lateinit var galleroSDK: SdkInitializer

    /**
     * This instance is created once with the fragment and is the one getHandler returns.
     */
    val navigator: EditPolygonNavigator = EditPolygonNavigator()
    var configuration: Map<String, Any> = mapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getComponent throws unless the host activity supplies an AppComponent, so this fragment
        // only works inside such an activity.
        component = EditComponentImpl.builder()
                .appComponent(getComponent(AppComponent::class.java))
                .navigableModule(NavigableModule(this))
                .build()

        editPolygonPresenter = component.presenterProvider.get()
        // The non-null assertion holds here because onCreate runs after the fragment is attached
        // to a context.
        galleroSDK = SdkInitializer(context!!.applicationContext)

        // Only keys listed in CroppingConfigurationParams are copied. Missing arguments or a
        // missing bundle leave `configuration` as the empty map.
        arguments?.let { args ->
            args.getBundle("CUSTOM_CONFIGURATION")?.let { c ->
                configuration = CroppingConfigurationParams.values().filter { c.containsKey(it.key) }.map { it.key to c.getSerializable(it.key)!! }.toMap()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.gallero_sdk_fragment_edit_polygon, container, false)

        ediPolygonView = fragmentView.findViewById<EditPolygonView>(R.id.polygonView)!!

        // Each parameter is bound through its own binder variant
        for (param in CroppingConfigurationParams.values()) {
            // The binder's first argument is chosen per ordinal and does not follow ordinal order;
            // for example, ordinal 11 gets 5 and ordinal 13 gets 3. Any ordinal above 20 is
            // skipped by `continue`.
            val action = when (param.ordinal) {
                0 -> CroppingConfigurationBinder(13, this, param)
                1 -> CroppingConfigurationBinder(14, this, param)
                2 -> CroppingConfigurationBinder(15, this, param)
                3 -> CroppingConfigurationBinder(16, this, param)
                4 -> CroppingConfigurationBinder(17, this, param)
                5 -> CroppingConfigurationBinder(18, this, param)
                6 -> CroppingConfigurationBinder(19, this, param)
                7 -> CroppingConfigurationBinder(20, this, param)
                8 -> CroppingConfigurationBinder(0, this, param)
                9 -> CroppingConfigurationBinder(1, this, param)
                10 -> CroppingConfigurationBinder(2, this, param)
                11 -> CroppingConfigurationBinder(5, this, param)
                12 -> CroppingConfigurationBinder(6, this, param)
                13 -> CroppingConfigurationBinder(3, this, param)
                14 -> CroppingConfigurationBinder(4, this, param)
                15 -> CroppingConfigurationBinder(7, this, param)
                16 -> CroppingConfigurationBinder(8, this, param)
                17 -> CroppingConfigurationBinder(9, this, param)
                18 -> CroppingConfigurationBinder(11, this, param)
                19 -> CroppingConfigurationBinder(10, this, param)
                20 -> CroppingConfigurationBinder(12, this, param)
                else -> continue
            }
            // The binder runs only for parameters whose key is present in `configuration`, so
            // parameters that were not supplied keep the view's defaults.
            applyConfigurationParam(param, action)
        }
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The retained fragment outlives its view, so the presenter drops its view reference and
        // disposes its subscriptions here. onViewCreated attaches the presenter again to the new
        // view.
        editPolygonPresenter.view = null
        editPolygonPresenter.disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { navigator.attachActivity(it) }
    }

    override fun onPause() {
        super.onPause()
        navigator.detachActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The license is checked before the presenter is attached, so with an invalid license the
        // view is never bound.
        val licenseStatus = galleroSDK.getLicenseStatus()
        if (!licenseStatus.isValid) {
            // The cast assumes the host is a CroppingActivity and throws for any other activity.
            with(activity as CroppingActivity) {
                setResult(501)
                finish()
            }
        } else {
            editPolygonPresenter.attachView(ediPolygonView)
        }
    }

    // Runs the action only when the parameter was supplied in the custom configuration
    fun applyConfigurationParam(param: CroppingConfigurationParams, action: (Any) -> Unit): Boolean?
            = configuration.containsKey(param.key).takeIf { it }?.also { action(it) }

    /**
     * The three handlers are passed to NavigationController in this order: close, license-invalid
     * cancel, then plain cancel.
     */
    class EditPolygonNavigator : NavigationController<CroppingActivity>(listOf(closeEditing(), cancelEditingLicenseInvalid(), cancel())) {
        companion object {
            /**
             * This handler matches the event by direct string equality, while the other two use
             * Nodes.anyOf.
             */
            private fun closeEditing() = ActivityEventHandler<CroppingActivity>(
                    { event -> event == "CLOSE_EDITING" },
                    { activity, _ ->
                        activity.setResult(Activity.RESULT_CANCELED)
                        activity.finish()
                    }, null, null, true)

            private fun cancelEditingLicenseInvalid() = ActivityEventHandler<CroppingActivity>(
                    Nodes.anyOf(listOf("CANCEL_LICENSE_INVALID")),
                    { activity, _ ->
                        activity.setResult(501)
                        activity.finish()
                    }, null, null, true)

            private fun cancel() = ActivityEventHandler<CroppingActivity>(
                    Nodes.anyOf(listOf("CANCEL")),
                    { activity, _ ->
                        activity.setResult(Activity.RESULT_CANCELED)
                        activity.finish()
                    }, null, null, true)
        }
    }
}
