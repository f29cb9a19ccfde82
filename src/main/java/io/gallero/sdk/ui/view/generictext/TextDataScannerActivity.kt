package io.gallero.sdk.ui.view.generictext

import app.scanner.SdkInitializer
import app.inject.ComponentSupplier
import app.sdk.scanner.ui.inject.component.AppComponent
import app.sdk.scanner.ui.inject.component.DaggerAppComponent
import app.di.module.WorkflowModule
import app.textdata.BaseGenericTextActivity

class TextDataScannerActivity : BaseGenericTextActivity(), ComponentSupplier {
  /**
   * Lazy, so SDK setup and the component are built once, on the first getComponent call, after the
   * activity has its application.
   */
  private val sdkUIComponent: AppComponent by lazy {
    val builder = DaggerAppComponent.builder()
      .workflowModule(WorkflowModule())
    // Sets up the SDK before its component is handed to the builder
    SdkInitializer(application)
    builder
      .appComponent(SdkInitializer.component)
      .build()
  }

  override fun getComponent(): AppComponent {
    return sdkUIComponent
  }
}
