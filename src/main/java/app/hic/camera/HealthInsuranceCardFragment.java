/*
 * Fragment that builds its dependency component in onCreate and wires the inherited camera
 * fragment's collaborators by hand: a permission checker, the scanner object taken from the app
 * component, and a new presenter. Each value taken from the parent component is null-checked
 * before use, so a missing binding fails while the fragment is being created rather than later in
 * the camera flow. Two separate permission checkers are built, each from its own call for the app
 * component's context. One is kept by the fragment and the other is given to the presenter.
 */
package app.hic.camera;

import android.content.Context;
import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.ReviewComponentImpl;
import app.di.component.ViewComponent;
import app.di.module.NavigableModule;
import f.a.a.ehic.HealthInsuranceCardScanner;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import kotlin.jvm.internal.Intrinsics;

public final class HealthInsuranceCardFragment extends HealthInsuranceCardCameraFragment {

  public ViewComponent component;

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final AppComponent appComponent = getComponent(AppComponent.class);
    final NavigableModule navigableModule = new NavigableModule(this);
    // Both builder inputs are checked before the component is constructed, so a null app component
    // fails here.
    Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    // The third constructor argument is null; only the navigable module and the app component are
    // supplied.
    final ReviewComponentImpl daggerComponent =
        new ReviewComponentImpl(navigableModule, appComponent, null);
    Intrinsics.checkNotNullExpressionValue(daggerComponent, "DaggerHealthInsuranceCar\u2026\n                .build()");
    component = daggerComponent;

    final Context context = daggerComponent.parent.provideContext();
    Preconditions.checkNotNullFromComponent(context);
    this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
    final HealthInsuranceCardScanner scanner = daggerComponent.parent.provideEventBus();
    Preconditions.checkNotNullFromComponent(scanner);
    healthInsuranceCardScanner = scanner;
    final Context presenterContext = daggerComponent.parent.provideContext();
    Preconditions.checkNotNullFromComponent(presenterContext);
    final CameraPermissionChecker permissionChecker = new CameraPermissionChecker(presenterContext);
    // The navigator comes from the component's own provider and, unlike the parent-supplied
    // values, is not null-checked here; the presenter constructor checks it instead.
    final EventHandler navigator = daggerComponent.resultProvider.get();
    final Scheduler backgroundTaskScheduler = daggerComponent.parent.provideIoScheduler();
    Preconditions.checkNotNullFromComponent(backgroundTaskScheduler);
    healthInsuranceCardCameraPresenter =
        new HealthInsuranceCardPresenter(permissionChecker, navigator, backgroundTaskScheduler);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
