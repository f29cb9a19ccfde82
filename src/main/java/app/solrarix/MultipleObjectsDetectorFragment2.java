package app.solrarix;

import android.content.Context;
import android.os.Bundle;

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

public final class MultipleObjectsDetectorFragment2 extends MultipleObjectsDetectorFragment {

  public DialogComponent multipleObjectsComponent;

  /**
   * The component is built first, because every dependency below is read from its appComponent.
   */
  @Override
  public void C(Bundle savedInstanceState) {
    super.C(savedInstanceState);
    AppComponent appComponent = getComponent(AppComponent.class);
    NavigableModule navigableModule = new NavigableModule(this);
    c0.f.a.c.h0.i.k(navigableModule, NavigableModule.class);
    c0.f.a.c.h0.i.k(appComponent, AppComponent.class);
    ResultComponentImpl component = new ResultComponentImpl(
        navigableModule,
        appComponent,
        null);
    this.multipleObjectsComponent = component;
    Context context = component.appComponent.context();
    c0.f.a.c.h0.i.n(context);
    // This checker is stored on the fragment. The presenter gets a second, separately built
    // checker from its own context lookup, so the two are distinct objects.
    this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
    Context permissionContext = component.appComponent.context();
    c0.f.a.c.h0.i.n(permissionContext);
    CameraPermissionChecker permissionChecker = new CameraPermissionChecker(permissionContext);
    PageCropper pageCropper = component.appComponent.pageCropper();
    c0.f.a.c.h0.i.n(pageCropper);
    PageFileStorage pageFileStorage = component.appComponent.pageFileStorage();
    c0.f.a.c.h0.i.n(pageFileStorage);
    ImageProcessor imageProcessor = component.appComponent.imageProcessor();
    c0.f.a.c.h0.i.n(imageProcessor);
    MultipleObjectsDetector pageDetector = component.appComponent.multipleObjectsDetector();
    c0.f.a.c.h0.i.n(pageDetector);
    // The cropper, storage, processor and detector are combined into one factory that the
    // presenter uses for each captured image.
    DetectedPageFactory detectSaveUseCase = new DetectedPageFactory(
        pageCropper,
        pageFileStorage,
        imageProcessor,
        pageDetector);
    EventHandler navigator = component.navigatorProvider.get();
    f.b.j backgroundTaskScheduler = component.appComponent.backgroundTaskScheduler();
    c0.f.a.c.h0.i.n(backgroundTaskScheduler);
    f.b.j uiScheduler = component.appComponent.uiScheduler();
    c0.f.a.c.h0.i.n(uiScheduler);
    this.presenter = new MultipleObjectsDetectorPresenter(
        permissionChecker,
        detectSaveUseCase,
        navigator,
        backgroundTaskScheduler,
        uiScheduler);
    // The detector is fetched from appComponent a second time, here for the fragment's own field.
    MultipleObjectsDetector detector = component.appComponent.multipleObjectsDetector();
    c0.f.a.c.h0.i.n(detector);

    this.multipleObjectsDetector = detector;
  }

  @Override
  public void F() {
    this.Q = true;
  }
}
