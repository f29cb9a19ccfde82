/*
 * Concrete scanner fragment that builds its dependency component in onCreate from the app
 * component and a navigable module bound to itself. It then fills the base fragment's permission
 * checker, scanner and presenter fields from that component. The presenter gets its own permission
 * checker, built from a second context lookup, plus the event handler from the component's result
 * provider. The component is stored in a field so it stays reachable after onCreate.
 */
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
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class LicensePlateScannerFragment extends BaseLicensePlateScannerFragment {
    public ReceiverComponent component;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = getComponent(AppComponent.class);
        NavigableModule navigableModule = new NavigableModule(this);
        // The builder checks run before the component is built, so a missing app component fails
        // here with a clear message.
        Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        SettingsComponentImpl daggerSettingsComponentImpl = new SettingsComponentImpl(navigableModule, appComponent, null);
        Intrinsics.checkNotNullExpressionValue(daggerSettingsComponentImpl, "DaggerLicensePlateScanne\u2026\n                .build()");
        this.component = daggerSettingsComponentImpl;
        Context context = daggerSettingsComponentImpl.parent.provideContext();
        // Every value the component provides is null-checked, so a missing binding fails at
        // creation instead of at first use.
        Preconditions.checkNotNullFromComponent(context);
        this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
        LicensePlateScanner scanner = daggerSettingsComponentImpl.parent.provideTracker();
        Preconditions.checkNotNullFromComponent(scanner);
        this.licensePlateScanner = scanner;
        Context presenterContext = daggerSettingsComponentImpl.parent.provideContext();
        Preconditions.checkNotNullFromComponent(presenterContext);
        // This checker is separate from the one assigned to the fragment field above; the two
        // share no state.
        CameraPermissionChecker cameraPermissionChecker = new CameraPermissionChecker(presenterContext);
        EventHandler eventHandler = daggerSettingsComponentImpl.resultProvider.get();
        this.licensePlateScannerPresenter = new LicensePlateScannerPresenter(cameraPermissionChecker, eventHandler);
    }

    @Override
    public void onDestroyView() {
        // Adds no teardown of its own and only defers to the base class.
        super.onDestroyView();
    }
}
