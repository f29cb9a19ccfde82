/*
 * Wires the detector screen by hand. onCreate builds a ResultComponentImpl from a NavigableModule
 * and the AppComponent. It then takes the context, page cropper, storage, image processor,
 * detector, navigator and schedulers from it, and assembles a MultipleObjectsDetectorPresenter
 * around a DetectedPageFactory. The results are stored in fields inherited from
 * MultipleObjectsDetectorFragment, so they are set only after onCreate has run. createArguments
 * builds the Bundle this fragment reads as its arguments.
 */
package app.solrarix;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import detection.MultipleObjectsDetector;
import app.di.component.AppComponent;
import app.di.component.DialogComponent;
import app.di.component.ResultComponentImpl;
import app.di.module.NavigableModule;
import app.navigation.event.EventHandler;
import f.a.a.pages.PageCropper;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.DetectedPageFactory;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.ImageProcessor;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class MultipleObjectsDetectorFragment2 extends MultipleObjectsDetectorFragment {

  public DialogComponent multipleObjectsComponent;

  /**
   * The fragment's arguments: the screen's configuration as the "CUSTOM_CONFIGURATION" bundle.
   */
  public static Bundle createArguments(Map<String, ? extends Serializable> scannerConfiguration) {
    // Each map entry is copied under its own key with putSerializable; an empty map yields an
    // empty nested bundle.
    Bundle configuration = new Bundle();
    for (Map.Entry<String, ? extends Serializable> entry : scannerConfiguration.entrySet()) {
      configuration.putSerializable(entry.getKey(), entry.getValue());
    }
    Bundle arguments = new Bundle();
    arguments.putBundle("CUSTOM_CONFIGURATION", configuration);
    return arguments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppComponent appComponent = getComponent(AppComponent.class);
    NavigableModule navigableModule = new NavigableModule(this);
    // Dagger's checkBuilderRequirement throws IllegalStateException on a null argument, and each
    // checkNotNullFromComponent below throws NullPointerException when a provision returns null.
    Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    ResultComponentImpl component = new ResultComponentImpl(
        navigableModule,
        appComponent,
        null);
    this.multipleObjectsComponent = component;
    Context context = component.parent.provideContext();
    Preconditions.checkNotNullFromComponent(context);
    // Two CameraPermissionChecker instances are built from the component's context: this one fills
    // the fragment's own field, and the next one goes to the presenter.
    this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
    Context permissionContext = component.parent.provideContext();
    Preconditions.checkNotNullFromComponent(permissionContext);
    CameraPermissionChecker permissionChecker = new CameraPermissionChecker(permissionContext);
    PageCropper pageCropper = component.parent.provideAuth();
    Preconditions.checkNotNullFromComponent(pageCropper);
    PageFileStorage pageFileStorage = component.parent.providePageFileStorage();
    Preconditions.checkNotNullFromComponent(pageFileStorage);
    ImageProcessor imageProcessor = component.parent.provideImageProcessor();
    Preconditions.checkNotNullFromComponent(imageProcessor);
    MultipleObjectsDetector pageDetector = component.parent.provideEngine();
    Preconditions.checkNotNullFromComponent(pageDetector);
    DetectedPageFactory detectSaveUseCase = new DetectedPageFactory(
        pageCropper,
        pageFileStorage,
        imageProcessor,
        pageDetector);
    // The navigator comes from the component's own resultProvider rather than from its parent
    // component.
    EventHandler navigator = component.resultProvider.get();
    Scheduler backgroundTaskScheduler = component.parent.provideIoScheduler();
    Preconditions.checkNotNullFromComponent(backgroundTaskScheduler);
    Scheduler uiScheduler = component.parent.provideMainThreadScheduler();
    Preconditions.checkNotNullFromComponent(uiScheduler);
    this.presenter = new MultipleObjectsDetectorPresenter(
        permissionChecker,
        detectSaveUseCase,
        navigator,
        backgroundTaskScheduler,
        uiScheduler);
    // provideEngine is called again here to fill the fragment's multipleObjectsDetector field.
    MultipleObjectsDetector detector = component.parent.provideEngine();
    Preconditions.checkNotNullFromComponent(detector);

    this.multipleObjectsDetector = detector;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
