/*
 * Builds the MRZ scanner screen's dependency graph when the fragment is created and fills the
 * fragment's collaborators from it. A fresh scanning session goes into the session module. The
 * graph then supplies the app context, an event handler, a session and a recognizer. onCreate
 * wires these into a camera permission checker, a presenter and the scanner field, all after
 * super.onCreate has run.
 */
package app.mrz.camera;

import android.content.Context;
import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.PreviewComponentImpl;
import app.di.component.ScreenComponent;
import app.di.module.MrzSessionModule;
import app.di.module.NavigableModule;
import app.mrz.MrzRecognizer;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class MrzScannerFragment extends BaseMRZCameraFragment {
    public ScreenComponent component;

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        AppComponent appComponent = this.getComponent(AppComponent.class);
        NavigableModule navigableModule = new NavigableModule(this);
        MrzScanningSession mrzScanningSession = new MrzScanningSession();
        MrzSessionModule mrzSessionModule = new MrzSessionModule(mrzScanningSession);
        // Dagger's builder checks throw if any module or the parent component is null, before the
        // graph is built.
        Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
        Preconditions.checkBuilderRequirement(mrzSessionModule, MrzSessionModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        PreviewComponentImpl datePreviewComponent = new PreviewComponentImpl(navigableModule, mrzSessionModule, appComponent, null);
        Intrinsics.checkNotNullExpressionValue(datePreviewComponent, "DaggerMRZCameraComponent\u2026\n                .build()");
        this.component = (ScreenComponent)datePreviewComponent;
        // Two separate checkers are built from the context: one goes to
        // checkCameraPermissionUseCase and the other to the presenter.
        Context context = datePreviewComponent.parent.provideContext();
        // Throws if the parent component returned null for the context.
        Preconditions.checkNotNullFromComponent(context);
        checkCameraPermissionUseCase = new CameraPermissionChecker(context);
        Context presenterContext = datePreviewComponent.parent.provideContext();
        Preconditions.checkNotNullFromComponent(presenterContext);
        CameraPermissionChecker presenterPermissionChecker = new CameraPermissionChecker(presenterContext);
        EventHandler eventHandler = datePreviewComponent.resultProvider.get();
        // The presenter's session comes from the graph's provider, not from the local
        // mrzScanningSession variable.
        MrzScanningSession mrzScanningSession2 = datePreviewComponent.presenterProvider.get();
        mrzCameraPresenter = new MrzScannerPresenter(presenterPermissionChecker, eventHandler, mrzScanningSession2);
        MrzRecognizer recognizer = datePreviewComponent.parent.provideStorage();
        // Throws if the parent component returned null for the recognizer.
        Preconditions.checkNotNullFromComponent(recognizer);
        mrzScanner = recognizer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
