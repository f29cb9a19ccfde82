/*
 * Builds the scanner screen's dependencies in onCreate. A screen component is made from the app
 * component and a navigable module. From it come a permission checker, the recognizer from the
 * settings provider, and a presenter with its own permission checker and the navigator. The
 * presenter's first step is the first entry of the static TextScannerSteps list, and with no steps
 * the hosting activity is finished. onDestroy replaces that static list with an empty one.
 */
package app.textdata;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.di.component.AppComponent;
import app.di.component.ReviewComponent;
import app.di.component.ScreenComponentImpl;
import app.di.module.NavigableModule;
import app.generictext.recognition.GenericTextRecognizer;
import app.navigation.event.EventHandler;
import app.scan.jobs.CameraPermissionChecker;
import text.scanner.step.TextDataScannerStep;
import text.scanner.step.TextScannerSteps;
import dagger.internal.Preconditions;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class TextDataScannerFragment extends BaseGenericTextFragment {
    public ReviewComponent component;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent component2 = getComponent(AppComponent.class);
        NavigableModule navigableModule = new NavigableModule(this);
        // Dagger's checkBuilderRequirement throws when its argument is null, so a missing
        // AppComponent fails here before the component is built.
        Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
        Preconditions.checkBuilderRequirement(component2, AppComponent.class);
        ScreenComponentImpl component3 = new ScreenComponentImpl(navigableModule, component2);
        this.component = component3;
        Context context = component3.component.provideContext();
        // checkNotNullFromComponent throws if the component returned null.
        Preconditions.checkNotNullFromComponent(context);
        this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
        GenericTextRecognizer genericTextRecognizer = component3.component.provideSettings();
        Preconditions.checkNotNullFromComponent(genericTextRecognizer);
        this.genericTextRecognizer = genericTextRecognizer;
        Context presenterContext = component3.component.provideContext();
        Preconditions.checkNotNullFromComponent(presenterContext);
        // The presenter gets a separate checker, built from its own provideContext call, rather
        // than the fragment's checker.
        CameraPermissionChecker cameraPermissionChecker = new CameraPermissionChecker(presenterContext);
        EventHandler navigator = component3.navigatorProvider.get();
        this.textDataScannerPresenter = new TextDataScannerPresenter(cameraPermissionChecker, navigator);
        TextScannerSteps textScannerSteps = TextScannerSteps.INSTANCE;
        // firstOrNull returns null for an empty list, and that leads to finishing the activity.
        TextDataScannerStep textDataScannerStep = (TextDataScannerStep) CollectionsKt.firstOrNull(TextScannerSteps.steps);
        if (textDataScannerStep != null) {
            TextDataScannerPresenter textDataScannerPresenter = this.textDataScannerPresenter;
            if (textDataScannerPresenter != null) {
                // Set before the view attaches, so the presenter's first attachView can publish
                // this step into the new State's currentStep.
                textDataScannerPresenter.currentStep = textDataScannerStep;
                return;
            }
            throw null;
        }
        // getActivity can return null when the fragment is detached, so finish is called only when
        // a host exists.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TextScannerSteps textScannerSteps = TextScannerSteps.INSTANCE;
        EmptyList emptyList = EmptyList.INSTANCE;
        // After this reset, any later onCreate that finds no new steps will finish its activity.
        TextScannerSteps.steps = emptyList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
