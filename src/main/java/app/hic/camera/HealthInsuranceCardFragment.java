package app.hic.camera;

import android.content.Context;
import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.DaggerHealthInsuranceCardCameraComponent;
import app.di.component.ViewComponent;
import app.di.module.NavigableModule;
import f.a.a.ehic.HealthInsuranceCardScanner;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;

import c0.f.a.c.h0.i;

import io.reactivex.Scheduler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds its Dagger component from the app component and a NavigableModule wrapping this fragment,
 * then fills the scanner, permission checker and presenter from it.
 */
public final class HealthInsuranceCardFragment extends HealthInsuranceCardCameraFragment {

  public ViewComponent component;

  @Override public void C(final Bundle savedInstanceState) {
    super.C(savedInstanceState);

    final AppComponent appComponent = getComponent(AppComponent.class);
    final NavigableModule navigableModule = new NavigableModule(this);
    i.k(navigableModule, NavigableModule.class);
    i.k(appComponent, AppComponent.class);
    final DaggerHealthInsuranceCardCameraComponent daggerComponent =
        new DaggerHealthInsuranceCardCameraComponent(navigableModule, appComponent, null);
    Intrinsics.checkNotNullExpressionValue(daggerComponent, "DaggerHealthInsuranceCar\u2026\n                .build()");
    component = daggerComponent;

    final Context context = daggerComponent.appComponent.getApplicationContext();
    i.n(context);
    // This checker belongs to the fragment; the presenter below gets a second, separate instance
    // built from the same application context.
    this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
    final HealthInsuranceCardScanner scanner = daggerComponent.appComponent.getHealthInsuranceCardScanner();
    i.n(scanner);
    healthInsuranceCardScanner = scanner;
    final Context presenterContext = daggerComponent.appComponent.getApplicationContext();
    i.n(presenterContext);
    final CameraPermissionChecker permissionChecker = new CameraPermissionChecker(presenterContext);
    // The navigator comes from this component's own provider, not from the app component.
    final EventHandler navigator = daggerComponent.navigatorProvider.get();
    final Scheduler backgroundTaskScheduler = daggerComponent.appComponent.getBackgroundTaskScheduler();
    i.n(backgroundTaskScheduler);
    healthInsuranceCardCameraPresenter =
        new HealthInsuranceCardPresenter(permissionChecker, navigator, backgroundTaskScheduler);
  }

  @Override public void F() {
    Q = true;
  }
}
