/*
 * Builds the dependency graph and presenter for a barcode camera screen, applies caller-supplied
 * scanner settings, and wires a barcode detector into the camera view. onCreate creates a
 * DetectionComponentImpl from the host's AppComponent and two local modules. It uses that
 * component's parent providers to build permission checkers and storage holders, and passes them
 * with the component's detector and result providers into barcodeCameraPresenter. It then copies
 * every recognised key from the CUSTOM_CONFIGURATION argument bundle into a map for the inherited
 * scanSoundSettings applier. onCreateView lets the base class inflate the layout, then gives
 * barcodeCameraView the detector from a new SdkInitializer.
 */
package app.barcode.camera;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;
import cydanex.mylab.coviself.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.scanner.SdkInitializer;
import app.barcode.scan.BarcodeDetector;
import app.scan.storage.BarcodeImageFolder;
import app.codec.ImageCodec;
import app.di.component.AppComponent;
import app.di.component.DetectionComponentImpl;
import app.di.component.DetectionComponent;
import app.di.module.BarcodeSessionModule;
import app.di.module.NavigableModule;
import app.navigation.event.EventHandler;
import app.barcode.camera.config.BarcodeConfigApplier;
import app.scan.jobs.BarcodeStorageHolder;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.RotationStorageHolder;

import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;
import io.gallero.sdk.ui.view.barcode.InternalBarcodeCameraFragment;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class BarcodeScannerFragment extends InternalBarcodeCameraFragment {

    /**
     * Detection graph built in onCreate; it stays null until onCreate has run, and nothing in this
     * class reassigns it afterwards.
     */
    public DetectionComponent component;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The parent graph comes from the host through getComponent, so onCreate requires the host
        // to supply an AppComponent. Every provideContext, provideDatabase and provideRepository
        // call below reads from it through barcodeCameraComponent.parent.
        AppComponent appComponent = this.getComponent(AppComponent.class);
        NavigableModule navigableModule = new NavigableModule(this);
        // Each onCreate call puts a freshly created session into the graph; NavigableModule
        // receives this fragment itself.
        BarcodeScanningSession session = new BarcodeScanningSession();
        BarcodeSessionModule sessionModule = new BarcodeSessionModule(session);
        // Builder requirements of the generated component
        Preconditions.checkBuilderRequirement(navigableModule, NavigableModule.class);
        Preconditions.checkBuilderRequirement(sessionModule, BarcodeSessionModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        DetectionComponentImpl barcodeCameraComponent =
                new DetectionComponentImpl(navigableModule, sessionModule, appComponent, null);
            Intrinsics.checkNotNullExpressionValue(barcodeCameraComponent, "DaggerBarcodeCameraCompo\u2026\n                .build()");
            this.component = barcodeCameraComponent;
            Context context = barcodeCameraComponent.parent.provideContext();
            Preconditions.checkNotNullFromComponent(context);
            // Two separate checkers are made from the same context: this one goes to the inherited
            // field and the one below goes to the presenter.
            this.checkCameraPermissionUseCase = new CameraPermissionChecker(context);
            Context permissionContext = barcodeCameraComponent.parent.provideContext();
            Preconditions.checkNotNullFromComponent(permissionContext);
            CameraPermissionChecker permissionChecker = new CameraPermissionChecker(permissionContext);
            // Each storage holder gets its own database and repository lookups, and
            // checkNotNullFromComponent throws if the parent returns null for any of them.
            BarcodeImageFolder folderImage = barcodeCameraComponent.parent.provideDatabase();
            Preconditions.checkNotNullFromComponent(folderImage);
            ImageCodec imageCodec = barcodeCameraComponent.parent.provideRepository();
            Preconditions.checkNotNullFromComponent(imageCodec);
            RotationStorageHolder storageHolder = new RotationStorageHolder(folderImage, imageCodec);
            BarcodeImageFolder folderImage2 = barcodeCameraComponent.parent.provideDatabase();
            Preconditions.checkNotNullFromComponent(folderImage2);
            imageCodec = barcodeCameraComponent.parent.provideRepository();
            Preconditions.checkNotNullFromComponent(imageCodec);
            // The presenter receives the second checker, both storage holders, and one detector
            // and one result object pulled from the component's providers at this moment.
            barcodeCameraPresenter = new BarcodeCameraPresenter(permissionChecker, storageHolder, new BarcodeStorageHolder(folderImage2, imageCodec), barcodeCameraComponent.detectorProvider.get(), barcodeCameraComponent.resultProvider.get());
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, or no CUSTOM_CONFIGURATION bundle, the applier is never touched
            // and keeps whatever configuration it already had.
            Bundle customConfiguration = arguments.getBundle("CUSTOM_CONFIGURATION");
            if (customConfiguration != null) {
                // Copy every known configuration value present in the arguments
                HashMap map = new HashMap();
                ArrayList<BarcodeScannerConfigurationParams> presentParams = new ArrayList<>();
                BarcodeScannerConfigurationParams[] allParams = BarcodeScannerConfigurationParams.values();

                // The first pass keeps only enum params whose key is present, so unknown keys in
                // the bundle are ignored. For example, a bundle holding two known keys and one
                // unknown key yields a map of exactly two entries.
                for(BarcodeScannerConfigurationParams configParams: allParams) {
                    if (customConfiguration.containsKey(configParams.getKey())) {
                        presentParams.add(configParams);
                    }
                }

                for(BarcodeScannerConfigurationParams it: presentParams) {
                    String key = it.getKey();
                    // A known key that is present but whose value comes back null from
                    // getSerializable makes checkNotNull throw and aborts onCreate.
                    Serializable serializable = customConfiguration.getSerializable(key);
                    Intrinsics.checkNotNull(serializable);
                    Intrinsics.checkNotNullExpressionValue(serializable, "getSerializable(it.getKey())!!");
                    map.put(key, serializable);
                }

                Intrinsics.checkNotNullParameter(map, "map");
                BarcodeConfigApplier configApplier = this.scanSoundSettings;
                // If the inherited applier is null, throw null raises a NullPointerException, so
                // scanSoundSettings must already be set whenever a configuration bundle is
                // supplied.
                if (configApplier == null) {
                    throw null;
                }

                Intrinsics.checkNotNullParameter(map, "map");
                configApplier.setWidgetConfiguration(map);
            }
        }
    }

    @Override
    public void startCamera() {}

    public BarcodeScannerFragment() {
        // As a retained instance, this object survives activity recreation and onCreate is not
        // called again, so the component and presenter built there carry over.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "context!!");
        // SdkInitializer is handed the application context rather than the fragment's own context.
        Context cntxt = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(cntxt, "context!!.applicationContext");
        SdkInitializer sdkInitializer = new SdkInitializer(cntxt);
        BarcodeDetector detector = sdkInitializer.getCameraManager();
        // If the inflated layout has no barcodeCameraView, the lookup returns null and the
        // detector is simply not attached.
        BarcodeCameraView cameraView = (BarcodeCameraView)v.findViewById(R.id.barcodeCameraView);
        if (cameraView != null) {
            cameraView.setBarcodeDetector(detector);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
