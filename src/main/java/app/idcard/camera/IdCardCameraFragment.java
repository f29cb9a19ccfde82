/*
 * Builds the camera screen's dependency graph in onCreate and fills the inherited fields from it.
 * A fresh IdCardScanningSession is created on each onCreate and goes into IdCardSessionModule.
 * That module, NavigableModule and the parent AppComponent together form the
 * ProcessingComponentImpl kept in component.
 */
package app.idcard.camera;

import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.ProcessingComponentImpl;
import app.di.component.ServiceComponent;
import app.di.module.IdCardSessionModule;
import app.di.module.NavigableModule;
import app.idcard.export.ImageExporter;
import app.scan.jobs.CameraPermissionChecker;

import dagger.internal.Preconditions;

import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter;

public final class IdCardCameraFragment extends BaseIdCardCameraFragment {
  public ServiceComponent component;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppComponent service = getComponent(AppComponent.class);
    IdCardScanningSession session = new IdCardScanningSession();
    IdCardSessionModule sessionModule = new IdCardSessionModule(session);
    NavigableModule navigableModule = new NavigableModule(this);
    // Each check throws if its module is null, so the component is never built from a missing
    // piece.
    Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
    Preconditions.checkBuilderRequirement(sessionModule, IdCardSessionModule.class);
    Preconditions.checkBuilderRequirement(service, AppComponent.class);
    ProcessingComponentImpl serviceComponent = new ProcessingComponentImpl(navigableModule, sessionModule, service, null);
    this.component = serviceComponent;

    // checkNotNullFromComponent throws when a provider yields null. The checker stored here and
    // the one given to the presenter are two separate instances built from the same context.
    checkCameraPermissionUseCase = new CameraPermissionChecker(Preconditions.checkNotNullFromComponent(serviceComponent.parent.provideContext()));
    idCardScanner = Preconditions.checkNotNullFromComponent(serviceComponent.parent.provideStore());
    // The presenter constructor takes the navigator and then the session, so resultProvider
    // supplies the EventHandler and processorProvider supplies the IdCardScanningSession.
    idCardCameraPresenter = new IdCardCameraPresenter(new CameraPermissionChecker(Preconditions.checkNotNullFromComponent(serviceComponent.parent.provideContext())), serviceComponent.resultProvider.get(), serviceComponent.processorProvider.get());

    idCardFieldListPresenter = new IdCardFieldListPresenter(serviceComponent.resultProvider.get(), serviceComponent.processorProvider.get(), new ImageExporter(Preconditions.checkNotNullFromComponent(serviceComponent.parent.provideResources()), Preconditions.checkNotNullFromComponent(serviceComponent.parent.provideRepository())));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

}
