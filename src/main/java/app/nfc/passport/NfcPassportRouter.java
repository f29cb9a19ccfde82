/*
 * Routes navigation events for NfcPassportActivity through a fixed table of seven
 * ActivityEventHandler nodes. Each node pairs a matcher that accepts certain events with a
 * singleton action. Four matchers are built by Nodes.anyOf from a one-item list of event names.
 * The other three, and all seven actions, are named singleton objects. The constructor builds the
 * table once and passes it to NavigationController as a list.
 */
package app.nfc.passport;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;
import io.gallero.sdk.ui.utils.navigator.Nodes;
import io.gallero.sdk.ui.view.nfc.ActivateCameraPermissionAction;
import io.gallero.sdk.ui.view.nfc.CancelSnappingAction;
import io.gallero.sdk.ui.view.nfc.CancelSnappingLicenseInvalidAction;
import io.gallero.sdk.ui.view.nfc.MrzCodeScannedMatcher;
import io.gallero.sdk.ui.view.nfc.MrzCodeScannedNoOpAction;
import io.gallero.sdk.ui.view.nfc.MrzProcessedMatcher;
import io.gallero.sdk.ui.view.nfc.NfcScannedMatcher;
import io.gallero.sdk.ui.view.nfc.PlayBleepOnMrzProcessedAction;
import io.gallero.sdk.ui.view.nfc.RequestCameraPermissionAction;
import io.gallero.sdk.ui.view.nfc.SetNfcScannedResultAction;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class NfcPassportRouter extends NavigationController<NfcPassportActivity> {
    /**
     * The companion holds no members; its constructor ignores the DefaultConstructorMarker it
     * receives.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    // Pairs each navigation event matcher with the navigator action it triggers.
    private static NavigationController.NavigationNode[] buildNodes() {
        // The array size must equal the number of nodes assigned below; any slot left unassigned
        // would reach the controller as a null entry.
        NavigationController.NavigationNode[] navigationNodeArr = new NavigationController.NavigationNode[7];
        List cancelSnappingValues = CollectionsKt.listOf("NAVIGATE_CANCEL_SNAPPING");
        // Each event-name list holds one name, so each anyOf matcher here is built from a single
        // name.
        Function1<Object, Boolean> cancelSnappingMatcher = Nodes.anyOf(cancelSnappingValues);
        navigationNodeArr[0] = new ActivityEventHandler<>(cancelSnappingMatcher, CancelSnappingAction.INSTANCE, null, null, true);
        List licenseInvalidValues = CollectionsKt.listOf("NAVIGATE_CANCEL_LICENSE_INVALID");
        Function1<Object, Boolean> licenseInvalidMatcher = Nodes.anyOf(licenseInvalidValues);
        navigationNodeArr[1] = new ActivityEventHandler<>(licenseInvalidMatcher, CancelSnappingLicenseInvalidAction.INSTANCE, null, null, true);
        List permissionSettingsValues = CollectionsKt.listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        Function1<Object, Boolean> permissionSettingsMatcher = Nodes.anyOf(permissionSettingsValues);
        navigationNodeArr[2] = new ActivityEventHandler<>(permissionSettingsMatcher, ActivateCameraPermissionAction.INSTANCE, null, null, true);
        List requestPermissionValues = CollectionsKt.listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        Function1<Object, Boolean> requestPermissionMatcher = Nodes.anyOf(requestPermissionValues);
        navigationNodeArr[3] = new ActivityEventHandler<>(requestPermissionMatcher, RequestCameraPermissionAction.INSTANCE, null, null, true);
        // The last three take both the matcher and the action from named objects, not
        // from an event-name list.
        navigationNodeArr[4] = new ActivityEventHandler<>(MrzCodeScannedMatcher.INSTANCE, MrzCodeScannedNoOpAction.INSTANCE, null, null, true);
        navigationNodeArr[5] = new ActivityEventHandler<>(NfcScannedMatcher.INSTANCE, SetNfcScannedResultAction.INSTANCE, null, null, true);
        navigationNodeArr[6] = new ActivityEventHandler<>(MrzProcessedMatcher.INSTANCE, PlayBleepOnMrzProcessedAction.INSTANCE, null, null, true);
        return navigationNodeArr;
    }

    public NfcPassportRouter() {
        // Kotlin's ArraysKt.asList wraps the node array as a fixed-size list view, and the raw
        // List cast fits it to the superclass constructor.
        super((List) ArraysKt.asList(buildNodes()));
    }
}
