package app.licenseplate.camera;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;

import io.gallero.sdk.ui.utils.navigator.Nodes$anyOf$1;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerNavigator$Companion$activateCameraPermission$1;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerNavigator$Companion$cancelSnapping$1;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerNavigator$Companion$cancelSnappingLicenseInvalid$1;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerNavigator$Companion$licensePlateScanned$1;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerNavigator$Companion$licensePlateScanned$2;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannerNavigator$Companion$requestCameraPermission$1;

import java.util.List;

/**
 * Maps navigation events to activity actions through five nodes. The first four match event names
 * and the fifth matches scan results.
 */
public final class LicensePlateScannerNavigator extends NavigationController<LicensePlateCameraActivity> {
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(f0.h.b.e marker) {
        }
    }

    // Builds the nodes here so they are ready before the superclass constructor runs.
    private static NavigationController.NavigationNode[] createNodes() {
        // The array size has to match the number of nodes filled in. A slot left unset stays null
        // in the list passed to the superclass.
        NavigationController.NavigationNode[] nodes = new NavigationController.NavigationNode[5];
        // These names are the same literals that LicensePlateScannerPresenter and
        // CameraPermissionConsumer pass to handle. Changing only one side leaves that event
        // unmatched.
        List cancelSnappingValues = c0.f.a.c.h0.i.g0("NAVIGATE_CANCEL_SNAPPING");
        Nodes$anyOf$1 cancelSnappingMatcher = c0.a.b.a.a.v(cancelSnappingValues, "values", cancelSnappingValues);
        LicensePlateScannerNavigator$Companion$cancelSnapping$1 cancelSnappingAction = LicensePlateScannerNavigator$Companion$cancelSnapping$1.n;
        f0.h.b.f_2.e(cancelSnappingMatcher, "eventMatcher");
        f0.h.b.f_2.e(cancelSnappingAction, "action");
        f0.h.b.f_2.e(cancelSnappingMatcher, "handleEventWhen");
        f0.h.b.f_2.e(cancelSnappingAction, "whenNavigateTo");
        nodes[0] = new ActivityEventHandler<>(cancelSnappingMatcher, cancelSnappingAction, null, null, true);
        List licenseInvalidValues = c0.f.a.c.h0.i.g0("NAVIGATE_CANCEL_LICENSE_INVALID");
        Nodes$anyOf$1 licenseInvalidMatcher = c0.a.b.a.a.v(licenseInvalidValues, "values", licenseInvalidValues);
        LicensePlateScannerNavigator$Companion$cancelSnappingLicenseInvalid$1 licenseInvalidAction = LicensePlateScannerNavigator$Companion$cancelSnappingLicenseInvalid$1.n;
        f0.h.b.f_2.e(licenseInvalidMatcher, "eventMatcher");
        f0.h.b.f_2.e(licenseInvalidAction, "action");
        f0.h.b.f_2.e(licenseInvalidMatcher, "handleEventWhen");
        f0.h.b.f_2.e(licenseInvalidAction, "whenNavigateTo");
        nodes[1] = new ActivityEventHandler<>(licenseInvalidMatcher, licenseInvalidAction, null, null, true);
        List permissionSettingsValues = c0.f.a.c.h0.i.g0("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        Nodes$anyOf$1 permissionSettingsMatcher = c0.a.b.a.a.v(permissionSettingsValues, "values", permissionSettingsValues);
        LicensePlateScannerNavigator$Companion$activateCameraPermission$1 permissionSettingsAction = LicensePlateScannerNavigator$Companion$activateCameraPermission$1.n;
        f0.h.b.f_2.e(permissionSettingsMatcher, "eventMatcher");
        f0.h.b.f_2.e(permissionSettingsAction, "action");
        f0.h.b.f_2.e(permissionSettingsMatcher, "handleEventWhen");
        f0.h.b.f_2.e(permissionSettingsAction, "whenNavigateTo");
        nodes[2] = new ActivityEventHandler<>(permissionSettingsMatcher, permissionSettingsAction, null, null, true);
        List requestPermissionValues = c0.f.a.c.h0.i.g0("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        Nodes$anyOf$1 requestPermissionMatcher = c0.a.b.a.a.v(requestPermissionValues, "values", requestPermissionValues);
        LicensePlateScannerNavigator$Companion$requestCameraPermission$1 requestPermissionAction = LicensePlateScannerNavigator$Companion$requestCameraPermission$1.n;
        f0.h.b.f_2.e(requestPermissionMatcher, "eventMatcher");
        f0.h.b.f_2.e(requestPermissionAction, "action");
        f0.h.b.f_2.e(requestPermissionMatcher, "handleEventWhen");
        f0.h.b.f_2.e(requestPermissionAction, "whenNavigateTo");
        nodes[3] = new ActivityEventHandler<>(requestPermissionMatcher, requestPermissionAction, null, null, true);
        // Unlike the first four nodes, this one has no name list. The presenter sends a
        // LicensePlateScanned object here, not a string.
        LicensePlateScannerNavigator$Companion$licensePlateScanned$1 scannedMatcher = LicensePlateScannerNavigator$Companion$licensePlateScanned$1.n;
        LicensePlateScannerNavigator$Companion$licensePlateScanned$2 scannedAction = LicensePlateScannerNavigator$Companion$licensePlateScanned$2.n;
        f0.h.b.f_2.e(scannedMatcher, "eventMatcher");
        f0.h.b.f_2.e(scannedAction, "action");
        f0.h.b.f_2.e(scannedMatcher, "handleEventWhen");
        f0.h.b.f_2.e(scannedAction, "whenNavigateTo");
        nodes[4] = new ActivityEventHandler<>(scannedMatcher, scannedAction, null, null, true);
        return nodes;
    }

    public LicensePlateScannerNavigator() {
        super(c0.f.a.c.h0.i.h0(createNodes()));
    }
}
