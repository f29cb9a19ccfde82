package app.idcard.camera;

import android.os.Bundle;

import app.di.component.AppComponent;
import app.ui.di.component.DaggerIdCardCameraComponent;
import app.di.component.ServiceComponent;
import app.di.module.IdCardSessionModule;
import app.di.module.NavigableModule;
import app.idcard.export.ImageExporter;
import app.scan.jobs.CameraPermissionChecker;

import dagger.internal.Preconditions;

import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListPresenter;

public final class IdCardCameraFragment extends BaseIdCardCameraFragment {
  public ServiceComponent component;

  /**
   * Wires this screen after super.C. A new IdCardScanningSession enters the component through
   * IdCardSessionModule, and both presenters take their collaborators from that component.
   */
  @Override
  public void C(Bundle savedInstanceState) {
    super.C(savedInstanceState);
    AppComponent service = getComponent(AppComponent.class);
    IdCardScanningSession session = new IdCardScanningSession();
    IdCardSessionModule sessionModule = new IdCardSessionModule(session);
    NavigableModule navigableModule = new NavigableModule(this);
    // Each check throws if its module or component is null, so a missing dependency fails here
    // instead of inside the component.
    Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
    Preconditions.checkBuilderRequirement(sessionModule, IdCardSessionModule.class);
    Preconditions.checkBuilderRequirement(service, AppComponent.class);
    DaggerIdCardCameraComponent serviceComponent = new DaggerIdCardCameraComponent(navigableModule, sessionModule, service, null);
    this.component = serviceComponent;

    // The fragment and the presenter each get their own CameraPermissionChecker, both built from
    // the same context.
    checkCameraPermissionUseCase = new CameraPermissionChecker(Preconditions.checkNotNull(serviceComponent.appComponent.context()));
    idCardScanner = Preconditions.checkNotNull(serviceComponent.appComponent.idCardScanner());
    idCardCameraPresenter = new IdCardCameraPresenter(new CameraPermissionChecker(Preconditions.checkNotNull(serviceComponent.appComponent.context())), serviceComponent.resultProvider.get(), serviceComponent.processorProvider.get());

    idCardFieldListPresenter = new IdCardFieldListPresenter(serviceComponent.resultProvider.get(), serviceComponent.processorProvider.get(), new ImageExporter(Preconditions.checkNotNull(serviceComponent.appComponent.imageCodec()), Preconditions.checkNotNull(serviceComponent.appComponent.imageStorage())));
  }

  @Override
  public void F() {
    // lifecycle callback: only marks the call as handled
    Q = true;
  }

}
