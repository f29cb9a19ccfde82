package app.nfc.passport;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;
import io.gallero.sdk.ui.utils.navigator.Nodes$anyOf$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$activateCameraPermission$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$cancelSnapping$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$cancelSnappingLicenseInvalid$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$mrzCodeScanned$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$mrzCodeScanned$2;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$mrzProcessed$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$mrzProcessed$2;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$nfcScanned$1;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$nfcScanned$2;
import io.gallero.sdk.ui.view.nfc.NfcPassportNavigator$Companion$requestCameraPermission$1;

import java.util.List;

/**
 * Navigation controller for NfcPassportActivity; its seven nodes are built again for every router
 * instance.
 */
public final class NfcPassportRouter extends NavigationController<NfcPassportActivity> {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(f0.h.b.e defaultConstructorMarker) {
        }
    }

    // Pairs each navigation event matcher with the navigator action it triggers.
    private static NavigationNode[] buildNodes() {
        // The size is fixed at seven, so a new node needs a larger array and a filled slot, or the
        // superclass gets a null entry.
        NavigationNode[] navigationNodeArr = new NavigationNode[7];
        // The first four nodes each match one event name. The slot order 0 to 6 is the order
        // handed to the superclass.
        List cancelSnappingValues = c0.f.a.c.h0.i.g0("NAVIGATE_CANCEL_SNAPPING");
        Nodes$anyOf$1 cancelSnappingMatcher = c0.a.b.a.a.v(cancelSnappingValues, "values", cancelSnappingValues);
        navigationNodeArr[0] = new ActivityEventHandler<>(cancelSnappingMatcher, NfcPassportNavigator$Companion$cancelSnapping$1.n, null, null, true);
        List licenseInvalidValues = c0.f.a.c.h0.i.g0("NAVIGATE_CANCEL_LICENSE_INVALID");
        Nodes$anyOf$1 licenseInvalidMatcher = c0.a.b.a.a.v(licenseInvalidValues, "values", licenseInvalidValues);
        navigationNodeArr[1] = new ActivityEventHandler<>(licenseInvalidMatcher, NfcPassportNavigator$Companion$cancelSnappingLicenseInvalid$1.n, null, null, true);
        List permissionSettingsValues = c0.f.a.c.h0.i.g0("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        Nodes$anyOf$1 permissionSettingsMatcher = c0.a.b.a.a.v(permissionSettingsValues, "values", permissionSettingsValues);
        navigationNodeArr[2] = new ActivityEventHandler<>(permissionSettingsMatcher, NfcPassportNavigator$Companion$activateCameraPermission$1.n, null, null, true);
        List requestPermissionValues = c0.f.a.c.h0.i.g0("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        Nodes$anyOf$1 requestPermissionMatcher = c0.a.b.a.a.v(requestPermissionValues, "values", requestPermissionValues);
        navigationNodeArr[3] = new ActivityEventHandler<>(requestPermissionMatcher, NfcPassportNavigator$Companion$requestCameraPermission$1.n, null, null, true);
        // The last three take both the matcher and the action from the navigator's companion, not
        // from an event-name list.
        navigationNodeArr[4] = new ActivityEventHandler<>(NfcPassportNavigator$Companion$mrzCodeScanned$1.n, NfcPassportNavigator$Companion$mrzCodeScanned$2.n, null, null, true);
        navigationNodeArr[5] = new ActivityEventHandler<>(NfcPassportNavigator$Companion$nfcScanned$1.n, NfcPassportNavigator$Companion$nfcScanned$2.n, null, null, true);
        navigationNodeArr[6] = new ActivityEventHandler<>(NfcPassportNavigator$Companion$mrzProcessed$1.n, NfcPassportNavigator$Companion$mrzProcessed$2.n, null, null, true);
        return navigationNodeArr;
    }

    public NfcPassportRouter() {
        // buildNodes is static because it runs as the super argument, before any instance field of
        // this router exists.
        super(c0.f.a.c.h0.i.h0(buildNodes()));
    }
}
