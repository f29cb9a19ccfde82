/*
 * Navigation controller for the scanner activity that maps incoming events to actions through five
 * handler nodes. Four nodes match a fixed string event with Nodes.anyOf over a one-item list:
 * cancel snapping, cancel for an invalid license, open the permission settings and request camera
 * permission. The fifth matches with LicensePlateScannedCheck and runs LicensePlateScannedAction.
 * The four strings are the same ones the presenter and the permission consumer pass to their event
 * handler. A string changed on only one side would stop matching.
 */
package app.licenseplate.camera;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;

import io.gallero.sdk.ui.utils.navigator.Nodes;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.gallero.sdk.ui.view.licenseplate.ActivateCameraPermission;
import io.gallero.sdk.ui.view.licenseplate.CancelSnapping;
import io.gallero.sdk.ui.view.licenseplate.CancelSnappingLicenseInvalid;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannedCheck;
import io.gallero.sdk.ui.view.licenseplate.LicensePlateScannedAction;
import io.gallero.sdk.ui.view.licenseplate.RequestCameraPermission;

import java.util.List;

public final class LicensePlateScannerNavigator extends NavigationController<LicensePlateCameraActivity> {
    /**
     * Holds no state; its constructor ignores the marker argument.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    // Builds the nodes here so they are ready before the superclass constructor runs.
    private static NavigationController.NavigationNode[] createNodes() {
        // The array size must equal the five nodes filled below, because an unfilled slot would
        // reach the list as null.
        NavigationController.NavigationNode[] nodes = new NavigationController.NavigationNode[5];
        List cancelSnappingValues = CollectionsKt.listOf("NAVIGATE_CANCEL_SNAPPING");
        Function1<Object, Boolean> cancelSnappingMatcher = Nodes.anyOf(cancelSnappingValues);
        CancelSnapping cancelSnappingAction = CancelSnapping.INSTANCE;
        // Each matcher and action is null-checked under two parameter names; either check fails
        // the same way.
        Intrinsics.checkNotNullParameter(cancelSnappingMatcher, "eventMatcher");
        Intrinsics.checkNotNullParameter(cancelSnappingAction, "action");
        Intrinsics.checkNotNullParameter(cancelSnappingMatcher, "handleEventWhen");
        Intrinsics.checkNotNullParameter(cancelSnappingAction, "whenNavigateTo");
        // Every node is built with the same trailing arguments: null, null, true.
        nodes[0] = new ActivityEventHandler<>(cancelSnappingMatcher, cancelSnappingAction, null, null, true);
        List licenseInvalidValues = CollectionsKt.listOf("NAVIGATE_CANCEL_LICENSE_INVALID");
        Function1<Object, Boolean> licenseInvalidMatcher = Nodes.anyOf(licenseInvalidValues);
        CancelSnappingLicenseInvalid licenseInvalidAction = CancelSnappingLicenseInvalid.INSTANCE;
        Intrinsics.checkNotNullParameter(licenseInvalidMatcher, "eventMatcher");
        Intrinsics.checkNotNullParameter(licenseInvalidAction, "action");
        Intrinsics.checkNotNullParameter(licenseInvalidMatcher, "handleEventWhen");
        Intrinsics.checkNotNullParameter(licenseInvalidAction, "whenNavigateTo");
        nodes[1] = new ActivityEventHandler<>(licenseInvalidMatcher, licenseInvalidAction, null, null, true);
        List permissionSettingsValues = CollectionsKt.listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        Function1<Object, Boolean> permissionSettingsMatcher = Nodes.anyOf(permissionSettingsValues);
        ActivateCameraPermission permissionSettingsAction = ActivateCameraPermission.INSTANCE;
        Intrinsics.checkNotNullParameter(permissionSettingsMatcher, "eventMatcher");
        Intrinsics.checkNotNullParameter(permissionSettingsAction, "action");
        Intrinsics.checkNotNullParameter(permissionSettingsMatcher, "handleEventWhen");
        Intrinsics.checkNotNullParameter(permissionSettingsAction, "whenNavigateTo");
        nodes[2] = new ActivityEventHandler<>(permissionSettingsMatcher, permissionSettingsAction, null, null, true);
        List requestPermissionValues = CollectionsKt.listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        Function1<Object, Boolean> requestPermissionMatcher = Nodes.anyOf(requestPermissionValues);
        RequestCameraPermission requestPermissionAction = RequestCameraPermission.INSTANCE;
        Intrinsics.checkNotNullParameter(requestPermissionMatcher, "eventMatcher");
        Intrinsics.checkNotNullParameter(requestPermissionAction, "action");
        Intrinsics.checkNotNullParameter(requestPermissionMatcher, "handleEventWhen");
        Intrinsics.checkNotNullParameter(requestPermissionAction, "whenNavigateTo");
        nodes[3] = new ActivityEventHandler<>(requestPermissionMatcher, requestPermissionAction, null, null, true);
        // Unlike the string nodes, this node matches through a ready-made check object rather than
        // a list of event names.
        LicensePlateScannedCheck scannedMatcher = LicensePlateScannedCheck.INSTANCE;
        LicensePlateScannedAction scannedAction = LicensePlateScannedAction.INSTANCE;
        Intrinsics.checkNotNullParameter(scannedMatcher, "eventMatcher");
        Intrinsics.checkNotNullParameter(scannedAction, "action");
        Intrinsics.checkNotNullParameter(scannedMatcher, "handleEventWhen");
        Intrinsics.checkNotNullParameter(scannedAction, "whenNavigateTo");
        nodes[4] = new ActivityEventHandler<>(scannedMatcher, scannedAction, null, null, true);
        return nodes;
    }

    public LicensePlateScannerNavigator() {
        // listOf over the array keeps the order the nodes were built in, from index 0 to 4.
        super((java.util.List) CollectionsKt.listOf(createNodes()));
    }
}
