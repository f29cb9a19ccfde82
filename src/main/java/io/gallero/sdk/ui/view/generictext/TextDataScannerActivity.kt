/*
 * Hosts the generic text scanner and supplies its dependency component. That component is built
 * lazily on the first getComponent call from a WorkflowModule plus the component SdkInitializer
 * exposes.
 */
package io.gallero.sdk.ui.view.generictext

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.di.component.AppComponent
import app.di.component.AppComponentImpl
import app.di.module.WorkflowModule
import app.textdata.BaseGenericTextActivity

class TextDataScannerActivity : BaseGenericTextActivity(), ComponentSupplier<AppComponent> {
  /**
   * This reads application, so the first getComponent call must come after the activity is
   * attached; later calls reuse the same instance.
   */
  private val sdkUIComponent: AppComponent by lazy {
    val builder = AppComponentImpl.builder()
      .module(WorkflowModule())
    // Sets up the SDK before its component is handed to the builder
    SdkInitializer(application)
    builder
      .setDependencies(SdkInitializer.sdkComponent)
      .build()
  }

  override fun getComponent(): AppComponent {
    return sdkUIComponent
  }
}
