/*
 * Hosts the barcode camera screen. onCreateView inflates the layout, keeps the camera view, and
 * passes every configuration parameter through scanSoundSettings to the presenter and that view.
 * createNavigator supplies a BarcodeCameraNavigator whose nodes each pair a filter on navigation
 * events with a handler object that acts on the holding BarcodeCameraBaseFragment.
 * createResultIntent packs a finished scan and its optional image paths into the Intent handed
 * back to the calling activity.
 */
package io.gallero.sdk.ui.view.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.barcode.camera.BarcodeCameraFragmentBase;
import app.barcode.result.BarcodeItemBatch;
import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;
import cydanex.mylab.coviself.R;
import io.gallero.sdk.ui.utils.navigator.Nodes;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeScannerConfigurationParams;

/**
 * The barcode scanner screen's camera fragment: routes the presenter's navigation events to the
 * screen's actions, applies the caller's configuration to the camera view and builds the result.
 */
public class InternalBarcodeCameraFragment extends BarcodeCameraFragmentBase {

    @Override
    public NavigationController<? extends Activity> createNavigator() {
        return new BarcodeCameraNavigator();
    }

    @Override
    public void startCamera() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.gallero_sdk_fragment_barcode_camera, container, false);
        // The view must be assigned before the loop, because each apply call receives it.
        this.barcodeCameraView = (BarcodeCameraView) view.findViewById(R.id.barcodeCameraView);
        // Every parameter is offered to the applier, which skips those the caller did not set.
        for (BarcodeScannerConfigurationParams param : BarcodeScannerConfigurationParams.values()) {
            this.scanSoundSettings.apply(param, getBarcodeCameraPresenter(), this.barcodeCameraView, requireContext());
        }
        return view;
    }

    /**
     * The scanned batch under "scannedBarcode", with the saved picture and preview frame paths when
     * there are any.
     */
    public final Intent createResultIntent(BarcodeItemBatch result, String barcodeImagePath, String barcodePreviewFramePath) {
        // A path extra is added only for a non-null path, so a missing file leaves no key at all
        // rather than a null value.
        Intent intent = new Intent();
        intent.putExtra("scannedBarcode", result);
        if (barcodeImagePath != null) {
            intent.putExtra("barcodeImagePath", barcodeImagePath);
        }
        if (barcodePreviewFramePath != null) {
            intent.putExtra("barcodePreviewFramePath", barcodePreviewFramePath);
        }
        return intent;
    }

    /**
     * A new navigator is built on each createNavigator call, with six nodes. Five match a single
     * navigation event string through Nodes.anyOf, and one uses BarcodeScannedFilter.
     */
    public static final class BarcodeCameraNavigator extends NavigationController<BarcodeCameraBaseFragment> {
        public BarcodeCameraNavigator() {
            super(createNodes());
        }

        private static List<NavigationController.NavigationNode<BarcodeCameraBaseFragment>> createNodes() {
            List<NavigationController.NavigationNode<BarcodeCameraBaseFragment>> nodes = new ArrayList<>();
            // Each anyOf filter gets a one-element list, so it accepts just that event value. The
            // handler objects are INSTANCE singletons shared by every navigator.
            nodes.add(new ActivityEventHandler<BarcodeCameraBaseFragment>(Nodes.anyOf(Collections.singletonList("NAVIGATE_CANCEL_SNAPPING")), CancelSnapping.INSTANCE, null, null, true));
            nodes.add(new ActivityEventHandler<BarcodeCameraBaseFragment>(Nodes.anyOf(Collections.singletonList("NAVIGATE_CANCEL_LICENSE_INVALID")), CancelSnappingLicenseInvalid.INSTANCE, null, null, true));
            nodes.add(new ActivityEventHandler<BarcodeCameraBaseFragment>(Nodes.anyOf(Collections.singletonList("NAVIGATE_SNAPPING_TIMEOUT")), SnappingTimeout.INSTANCE, null, null, true));
            nodes.add(new ActivityEventHandler<BarcodeCameraBaseFragment>(Nodes.anyOf(Collections.singletonList("NAVIGATE_CAMERA_PERMISSION_SETTINGS")), ActivateCameraPermission.INSTANCE, null, null, true));
            nodes.add(new ActivityEventHandler<BarcodeCameraBaseFragment>(Nodes.anyOf(Collections.singletonList("NAVIGATE_REQUEST_CAMERA_PERMISSION")), RequestCameraPermission.INSTANCE, null, null, true));
            nodes.add(new ActivityEventHandler<BarcodeCameraBaseFragment>(BarcodeScannedFilter.INSTANCE, BarcodeScannedHandler.INSTANCE, null, null, true));
            return nodes;
        }
    }
}
