/*
 * Hosts an EditPolygonFragment and builds the dependency component that it supplies. On first
 * creation it copies only the entries keyed by CroppingConfigurationParams from the launching
 * intent's CUSTOM_CONFIGURATION bundle. It hands them to a new fragment inside a fresh bundle
 * under the same name, and after recreation it finds the existing fragment by tag instead. The
 * component is built lazily, creating SdkInitializer before its shared component is read.
 */
package io.gallero.sdk.ui.view.edit

import android.os.Bundle
import app.sdk.scanner.R
import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.ui.component.BaseActivity
import app.ui.edit.EditPolygonFragment
import io.gallero.sdk.ui.view.edit.configuration.CroppingConfigurationParams
import java.io.Serializable

class CroppingActivity : BaseActivity(), ComponentSupplier<AppComponent> {
    /**
     * lazy builds the component once, on the first getComponent call, and reuses it afterwards.
     */
    private val sdkUIComponent: AppComponent by lazy {
        val builder = AppComponentImpl.builder()
        builder.module = WorkflowModule()
        // Created for its side effects before its static component is read.
        SdkInitializer(application)
        builder.setDependencies(SdkInitializer.sdkComponent)
        builder.build()
    }

    override fun getComponent(): AppComponent = sdkUIComponent

    lateinit var editPolygonFragment: EditPolygonFragment


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)


        setContentView(R.layout.gallero_sdk_activity_cropping)

        if (savedInstanceState == null) {
            // Without the extra this map stays empty, and the fragment still receives an empty
            // CUSTOM_CONFIGURATION bundle.
            var configuration = mutableMapOf<String, Serializable>()
            if(intent.hasExtra("CUSTOM_CONFIGURATION")) {
                val bundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                configuration = HashMap<String, Serializable>()
                CroppingConfigurationParams.values().forEach {
                    if (bundle.containsKey(it.key)) {
                        // Keys present with a null value are skipped, as are any keys not in
                        // CroppingConfigurationParams.
                        bundle.getSerializable(it.key)?.let { value ->
                            configuration[it.key] = value
                        }
                    }
                }

            }


            editPolygonFragment = EditPolygonFragment().apply {
                val fragmentArguments = Bundle().apply {
                    val b = Bundle()
                    for(i in configuration) {
                      b?.putSerializable(i.key,i.value)
                    }
                    putBundle("CUSTOM_CONFIGURATION", b)
                }

                arguments = fragmentArguments
            }
            replaceFragment(R.id.fragmentContainer, editPolygonFragment, "EditPolygonFragmentTAG")
        } else {
            // The fragment manager restores added fragments itself, so only the reference is
            // looked up; the tag must match the one given to replaceFragment.
            editPolygonFragment = supportFragmentManager.findFragmentByTag("EditPolygonFragmentTAG") as EditPolygonFragment
        }
    }
}
