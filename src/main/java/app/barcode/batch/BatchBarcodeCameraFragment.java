/*
 * Runs a batch barcode scanning screen. onCreate builds a dependency component, the camera and
 * list presenters, and a map of custom configuration values read from the fragment arguments.
 * onCreateView inflates the layout, gives the camera view a detector, and applies each
 * configuration parameter to the camera or to the list view. The configuration map is state shared
 * through scanSoundSettings: onCreate writes it, and onCreateView and observeConfigParam read it,
 * so onCreate must run first. onStart and onStop attach and detach the list view from its
 * presenter, and createNavigator supplies routes that pair navigation events with actions.
 */
package app.barcode.batch;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.barcode.camera.BarcodeCameraFragmentBase;
import app.barcode.camera.BarcodeCameraPresenter;
import app.barcode.camera.BarcodeScanningSession;
import app.di.component.AppComponent;
import app.di.component.BarcodeComponentImpl;
import app.di.module.BarcodeMapperModule;
import app.di.module.NavigableModule;
import app.scan.jobs.BarcodeStorageHolder;
import app.scanner.SdkInitializer;
import app.scan.jobs.CameraPermissionChecker;
import app.scan.jobs.RotationStorageHolder;
import io.gallero.sdk.barcode.entity.FormattedBarcodeDataMapper;
import io.reactivex.schedulers.Schedulers;
import app.barcode.camera.config.BarcodeConfigApplier;
import app.navigation.event.ActivityEventHandler;
import app.navigation.event.HandlerProvider;
import app.navigation.event.NavigationController;
import cydanex.mylab.coviself.R;

import io.gallero.sdk.ui.utils.navigator.Nodes;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListPresenter;
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView;
import io.gallero.sdk.ui.view.barcode.batch.ActivateCameraPermissionAction;
import io.gallero.sdk.ui.view.barcode.batch.BarcodeProcessedAction;
import io.gallero.sdk.ui.view.barcode.batch.BarcodeProcessedFilter;
import io.gallero.sdk.ui.view.barcode.batch.BarcodeScannedAction;
import io.gallero.sdk.ui.view.barcode.batch.BarcodeScannedFilter;
import io.gallero.sdk.ui.view.barcode.batch.BarcodesScanFinishedAction;
import io.gallero.sdk.ui.view.barcode.batch.BarcodesScanFinishedFilter;
import io.gallero.sdk.ui.view.barcode.batch.CancelSnappingAction;
import io.gallero.sdk.ui.view.barcode.batch.CancelSnappingLicenseInvalidAction;
import io.gallero.sdk.ui.view.barcode.batch.RequestCameraPermissionAction;
import io.gallero.sdk.ui.view.barcode.batch.SnappingTimeoutAction;
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfigurationParams;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.BatchBarcodeTextBinder;

/**
 * Adds a list view of batch results on top of the camera base. The presenter and view fields are
 * public and set late, so the code below throws an uninitialized-property error when they are read
 * before onCreate or onCreateView.
 */
public class BatchBarcodeCameraFragment extends BarcodeCameraFragmentBase implements HandlerProvider {
    /**
     * Set in onCreate; onStart and onStop throw an uninitialized-property error if it is still
     * null.
     */
    public BatchBarcodeListPresenter batchBarcodeListPresenter;
    /**
     * Set in onCreateView from the inflated layout and null until then; onStart needs it.
     */
    public BatchBarcodeListView batchBarcodeListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the component from the mapper class in the arguments, then wires the permission
        // checker and both presenters from it.
        AppComponent appComponent = this.getComponent(AppComponent.class);
        Bundle arguments = getArguments();
        BarcodeScanningSession session = new BarcodeScanningSession();
        // The mapper class comes from the "FORMATTED_DATA_MAPPER" argument, or null when the
        // fragment has no arguments. The session object created just above goes into the mapper
        // module.
        BarcodeComponentImpl component = new BarcodeComponentImpl(new NavigableModule(this), new BarcodeMapperModule(arguments != null ? (Class<? extends FormattedBarcodeDataMapper>) arguments.getSerializable("FORMATTED_DATA_MAPPER") : null, session), appComponent, null);
        this.checkCameraPermissionUseCase = new CameraPermissionChecker(component.parent.provideContext());
        // The presenter gets its own permission checker, separate from the one stored in
        // checkCameraPermissionUseCase. Its rotation and barcode storage holders are built on the
        // parent component's database and repository.
        this.barcodeCameraPresenter = new BarcodeCameraPresenter(new CameraPermissionChecker(component.parent.provideContext()), new RotationStorageHolder(component.parent.provideDatabase(), component.parent.provideRepository()), new BarcodeStorageHolder(component.parent.provideDatabase(), component.parent.provideRepository()), component.detectorProvider.get(), component.resultProvider.get());
        // Built from the component's result, mapper and detector providers, with RxJava's io
        // scheduler for its background work.
        this.batchBarcodeListPresenter = new BatchBarcodeListPresenter(component.resultProvider.get(), component.barcodeMapperProvider.get(), component.detectorProvider.get(), Schedulers.io());
        Bundle bundle = getArguments();
        if (bundle != null) {
            Bundle bundle2 = bundle.getBundle("CUSTOM_CONFIGURATION");
            if (bundle2 != null) {
                // Only keys present in the "CUSTOM_CONFIGURATION" bundle end up here. With no
                // arguments or no such bundle, this method leaves the widget configuration as it
                // was.
                Map arrayMap = new HashMap();
                BatchBarcodeScannerConfigurationParams[] values = BatchBarcodeScannerConfigurationParams.values();
                List<BatchBarcodeScannerConfigurationParams> arrayList = new ArrayList<>();
                // The first pass keeps, in enum order, each parameter whose key appears in the
                // bundle.
                for (BatchBarcodeScannerConfigurationParams batchBarcodeScannerConfigurationParams : values) {
                    if (bundle2.containsKey(batchBarcodeScannerConfigurationParams.getKey())) {
                        arrayList.add(batchBarcodeScannerConfigurationParams);
                    }
                }
                for (BatchBarcodeScannerConfigurationParams batchBarcodeScannerConfigurationParams2 : arrayList) {
                    String key = batchBarcodeScannerConfigurationParams2.getKey();
                    Serializable serializable = bundle2.getSerializable(key);
                    // A key that is present but maps to null throws a NullPointerException here
                    // instead of storing null.
                    Intrinsics.checkNotNull(serializable);
                    arrayMap.put(key, serializable);
                }
                // Stores the map where onCreateView and observeConfigParam read it back.
                this.scanSoundSettings.setWidgetConfiguration(arrayMap);
            }
        }
    }

    @Override
    public NavigationController createNavigator() {
        // Each call returns a new routes object, which rebuilds its own node list.
        return new BarcodeCameraRoutes();
    }

    public static final class BarcodeCameraRoutes extends NavigationController<BatchBarcodeCameraActivity> {
        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
            }
        }

        /**
         * Builds eight routing nodes. The first five each match one named navigation event; the
         * last three use the scanned, processed and finished filters. Each node pairs its matcher
         * with a singleton action.
         */
        private static List createNodes() {
            NavigationController.NavigationNode[] nodes = new NavigationController.NavigationNode[8];
            nodes[0] = new ActivityEventHandler<>(Nodes.anyOf(Collections.singletonList("NAVIGATE_CANCEL_SNAPPING")), CancelSnappingAction.INSTANCE, null, null, true);
            nodes[1] = new ActivityEventHandler<>(Nodes.anyOf(Collections.singletonList("NAVIGATE_CANCEL_LICENSE_INVALID")), CancelSnappingLicenseInvalidAction.INSTANCE, null, null, true);
            nodes[2] = new ActivityEventHandler<>(Nodes.anyOf(Collections.singletonList("NAVIGATE_SNAPPING_TIMEOUT")), SnappingTimeoutAction.INSTANCE, null, null, true);
            nodes[3] = new ActivityEventHandler<>(Nodes.anyOf(Collections.singletonList("NAVIGATE_CAMERA_PERMISSION_SETTINGS")), ActivateCameraPermissionAction.INSTANCE, null, null, true);
            nodes[4] = new ActivityEventHandler<>(Nodes.anyOf(Collections.singletonList("NAVIGATE_REQUEST_CAMERA_PERMISSION")), RequestCameraPermissionAction.INSTANCE, null, null, true);
            nodes[5] = new ActivityEventHandler<>(BarcodeScannedFilter.INSTANCE, BarcodeScannedAction.INSTANCE, null, null, true);
            nodes[6] = new ActivityEventHandler<>(BarcodeProcessedFilter.INSTANCE, BarcodeProcessedAction.INSTANCE, null, null, true);
            nodes[7] = new ActivityEventHandler<>(BarcodesScanFinishedFilter.INSTANCE, BarcodesScanFinishedAction.INSTANCE, null, null, true);
            return Arrays.asList(nodes);
        }

        public BarcodeCameraRoutes() {
            super(createNodes());
        }
    }

    /**
     * Static accessor that throws an uninitialized-property error instead of returning null when
     * the view has not been inflated yet.
     */
    public static final BatchBarcodeListView getBatchBarcodeListView(BatchBarcodeCameraFragment batchBarcodeCameraFragment) {
        BatchBarcodeListView batchBarcodeListView = batchBarcodeCameraFragment.batchBarcodeListView;
        if (batchBarcodeListView != null) {
            return batchBarcodeListView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListView");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate;
        Activity activity = getActivity();
        LayoutInflater layoutInflater2;
        // Inflates through the activity's inflater rather than the one passed in, without
        // attaching to the container. With no activity, inflate stays null and checkNotNull
        // throws.
        if (activity != null && (layoutInflater2 = activity.getLayoutInflater()) != null) {
            inflate = layoutInflater2.inflate(R.layout.gallero_sdk_fragment_batch_barcode_camera, viewGroup, false);
        } else {
            inflate = null;
        }
        Intrinsics.checkNotNull(inflate);
        View findViewById = inflate.findViewById(R.id.barcodeCameraView);
        BarcodeCameraView barcodeCameraView = (BarcodeCameraView) findViewById;
        this.barcodeCameraView = barcodeCameraView;
        // The camera view gets the SDK's barcode detector before the camera opens.
        barcodeCameraView.setBarcodeDetector(new SdkInitializer(getContext().getApplicationContext()).getCameraManager());
        findViewById = inflate.findViewById(R.id.batchBarcodeListView);
        this.batchBarcodeListView = (BatchBarcodeListView) findViewById;
        // Reads the map stored in onCreate. Lookups below return null for parameters that were not
        // customized.
        Map map = this.scanSoundSettings.getWidgetConfiguration();
        // Shared by the three color cases; each case assigns it before use, so no value carries
        // over between iterations.
        int i = 0;
        // Every batch parameter is visited, customized or not.
        for (BatchBarcodeScannerConfigurationParams batchBarcodeScannerConfigurationParams : BatchBarcodeScannerConfigurationParams.values()) {
            // Rebuilt for each batch parameter; it holds every key of the plain barcode scanner
            // parameters.
            BarcodeScannerConfigurationParams[] barcodeParams = BarcodeScannerConfigurationParams.values();
            List<String> barcodeKeys = new ArrayList<>(barcodeParams.length);
            for (BarcodeScannerConfigurationParams barcodeParam : barcodeParams) {
                barcodeKeys.add(barcodeParam.getKey());
            }
            // Parameters that the barcode scanner configuration also knows are applied to the camera
            if (barcodeKeys.contains(batchBarcodeScannerConfigurationParams.getKey())) {
                BarcodeConfigApplier configApplier = this.scanSoundSettings;
                BarcodeScannerConfigurationParams[] candidates = BarcodeScannerConfigurationParams.values();
                int length = candidates.length;
                int index = 0;
                // Linear search for the plain parameter with the same key. It always finds one
                // here, because the contains check above already matched the key.
                while (true) {
                    if (index >= length) {
                        throw new NoSuchElementException("Array contains no element matching the predicate.");
                    }
                    BarcodeScannerConfigurationParams candidate = candidates[index];
                    if (Intrinsics.areEqual(candidate.getKey(), batchBarcodeScannerConfigurationParams.getKey())) {
                        BarcodeCameraPresenter presenter = getBarcodeCameraPresenter();
                        BarcodeCameraView cameraView = this.barcodeCameraView;
                        if (cameraView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("barcodeCameraView");
                            throw null;
                        }
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        // Applied for each shared parameter, whether or not the map customizes it.
                        configApplier.apply(candidate, presenter, cameraView, context);
                        break;
                    }
                    index++;
                }
            }
            // Branches on the enum ordinal, so reordering the constants of
            // BatchBarcodeScannerConfigurationParams changes which branch each parameter takes.
            // Ordinals 0–2, 6–8 and 23 bind text through BatchBarcodeTextBinder with selectors
            // 0–6, and only when customized. Ordinals 3–5 always set a color.
            switch (batchBarcodeScannerConfigurationParams.ordinal()) {
                case 0:
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(0, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                case 1:
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(1, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                case 2:
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(2, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                case 3: {
                    // A customized Integer wins; otherwise the color comes from the theme's
                    // details_color_background attribute. A value of another type fails this cast
                    // with a ClassCastException.
                    Integer num = (Integer) map.get(batchBarcodeScannerConfigurationParams.getKey());
                    if (num != null) {
                        i = num.intValue();
                    } else {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        i = resolveThemeColor(context, R.attr.details_color_background);
                    }
                    BatchBarcodeListView batchBarcodeListView = this.batchBarcodeListView;
                    if (batchBarcodeListView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListView");
                        throw null;
                    }
                    batchBarcodeListView.setBottomSheetBackgroundColor(i);
                    break;
                }
                case 4: {
                    // Same fallback pattern, with details_color_primary as the default, applied to
                    // the list's primary color.
                    Integer num2 = (Integer) map.get(batchBarcodeScannerConfigurationParams.getKey());
                    if (num2 != null) {
                        i = num2.intValue();
                    } else {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        i = resolveThemeColor(context, R.attr.details_color_primary);
                    }
                    BatchBarcodeListView batchBarcodeListView2 = this.batchBarcodeListView;
                    if (batchBarcodeListView2 != null) {
                        batchBarcodeListView2.setBottomSheetPrimaryColor(i);
                        break;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListView");
                    throw null;
                }
                case 5: {
                    // Same fallback pattern, with details_color_accent as the default, used for
                    // the submit button text below.
                    Integer num3 = (Integer) map.get(batchBarcodeScannerConfigurationParams.getKey());
                    if (num3 != null) {
                        i = num3.intValue();
                    } else {
                        Context context = getContext();
                        Intrinsics.checkNotNull(context);
                        i = resolveThemeColor(context, R.attr.details_color_accent);
                    }
                    BatchBarcodeListView batchBarcodeListView3 = this.batchBarcodeListView;
                    // The submit button gets a two-entry color state list. The first state set
                    // maps to the color at alpha 100 out of 255; the empty state set matches every
                    // other state and gets the full color. For i = 0xFF2196F3, the first entry is
                    // argb(100, 0x21, 0x96, 0xF3) and the second stays 0xFF2196F3.
                    if (batchBarcodeListView3 != null) {
                        ((Button) batchBarcodeListView3.findViewById(R.id.batch_barcode_submit_button)).setTextColor(new ColorStateList(new int[][]{new int[]{-16842910}, new int[0]}, new int[]{Color.argb(100, Color.red(i), Color.green(i), Color.blue(i)), i}));
                        break;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListView");
                    throw null;
                }
                case 6:
                    // Ordinals 6, 7, 8 and 23 continue the binder selectors at 3, 4, 5 and 6, so
                    // selector numbers do not equal ordinals.
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(3, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                case 7:
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(4, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                case 8:
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(5, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                case 23:
                    observeConfigParam(batchBarcodeScannerConfigurationParams, new BatchBarcodeTextBinder(6, this, map, batchBarcodeScannerConfigurationParams));
                    break;
                // Parameters with other ordinals get no list-view handling. Shared ones were still
                // applied to the camera above.
                default:
                    break;
            }
        }
        // Returned unattached, so the fragment framework adds it to the container.
        return inflate;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching clears the presenter's view reference and its disposables, so subscriptions
        // made while started end here. Throws if onCreate never set the presenter.
        BatchBarcodeListPresenter batchBarcodeListPresenter = this.batchBarcodeListPresenter;
        if (batchBarcodeListPresenter != null) {
            batchBarcodeListPresenter.view = null;
            batchBarcodeListPresenter.getDisposables().clear();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListPresenter");
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BatchBarcodeListPresenter batchBarcodeListPresenter = this.batchBarcodeListPresenter;
        if (batchBarcodeListPresenter != null) {
            // Requires onCreateView to have run. Attaching here pairs with the detach in onStop,
            // so each start–stop cycle attaches once.
            BatchBarcodeListView batchBarcodeListView = this.batchBarcodeListView;
            if (batchBarcodeListView != null) {
                batchBarcodeListPresenter.attachView(batchBarcodeListView);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListView");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("batchBarcodeListPresenter");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        startCamera();
    }

    @Override
    public void startCamera() {
    }

    // Resolves the color that the given theme attribute points to.
    public final int resolveThemeColor(Context context, int i) {
        // Reads the attribute from the context's theme. If the theme does not define it,
        // getResourceId returns the default 0, and ContextCompat.getColor then throws
        // Resources.NotFoundException.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{i});
        int resourceId;
        try {
            resourceId = obtainStyledAttributes.getResourceId(0, 0);
        } finally {
            // Recycled in finally, so the array is released even when the read throws; resourceId
            // has already been copied out by then.
            obtainStyledAttributes.recycle();
        }
        return ContextCompat.getColor(context, resourceId);
    }

    // Runs the action only when the custom configuration contains the parameter.
    public final Boolean observeConfigParam(BatchBarcodeScannerConfigurationParams batchBarcodeScannerConfigurationParams, Function1<Object, Unit> paramAction) {
        // The action receives Boolean.TRUE as its argument, not the configured value, so it must
        // read the value from the map itself. Returns TRUE when the action ran and null otherwise,
        // never FALSE.
        Boolean configured = this.scanSoundSettings.getWidgetConfiguration().containsKey(batchBarcodeScannerConfigurationParams.getKey());
        Boolean result = null;
        if (!configured) {
            configured = null;
        }
        if (configured != null) {
            paramAction.invoke(configured);
            result = configured;
        }
        return result;
    }
}
