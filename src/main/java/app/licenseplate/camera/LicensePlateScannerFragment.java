package app.licenseplate.camera;

import android.content.Context;
import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.ReceiverComponent;
import app.di.component.SettingsComponentImpl;
import app.di.module.NavigableModule;
import app.licenseplate.LicensePlateScanner;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;

/**
 * Builds its own dependency component in C and fills the permission checker, scanner and presenter
 * fields of the base fragment.
 */
public final class LicensePlateScannerFragment extends LicensePlateCameraFragment {
    public ReceiverComponent component;

    @Override
    public void C(Bundle bundle) {
        // The superclass runs first. The fields below are set only after it returns.
        super.C(bundle);
        AppComponent appComponent = getComponent(AppComponent.class);
        NavigableModule navigableModule = new NavigableModule(this);
        c0.f.a.c.h0.i.k(navigableModule, NavigableModule.class);
        c0.f.a.c.h0.i.k(appComponent, AppComponent.class);
        SettingsComponentImpl daggerSettingsComponentImpl = new SettingsComponentImpl(navigableModule, appComponent, null);
        f0.h.b.f_2.d(daggerSettingsComponentImpl, "DaggerLicensePlateScanne\u2026\n                .build()");
        this.component = daggerSettingsComponentImpl;
        Context context = daggerSettingsComponentImpl.appComponent.context();
        c0.f.a.c.h0.i.n(context);
        // The fragment and the presenter each get their own CameraPermissionChecker built from the
        // same application context.
        this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
        LicensePlateScanner scanner = daggerSettingsComponentImpl.appComponent.licensePlateScanner();
        c0.f.a.c.h0.i.n(scanner);
        this.licensePlateScanner = scanner;
        Context presenterContext = daggerSettingsComponentImpl.appComponent.context();
        c0.f.a.c.h0.i.n(presenterContext);
        CameraPermissionChecker cameraPermissionChecker = new CameraPermissionChecker(presenterContext);
        EventHandler eventHandler = daggerSettingsComponentImpl.resultProvider.get();
        // The presenter is built last, after the component has supplied the event handler it
        // navigates through.
        this.licensePlateScannerPresenter = new LicensePlateScannerPresenter(cameraPermissionChecker, eventHandler);
    }

    @Override
    public void F() {
        this.Q = true;
    }
}
