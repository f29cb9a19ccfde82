/*
 * Registers the scanner screen's navigation handlers with the NavigationController base. Four
 * handlers each match one event string and map it to an action object. These strings are the same
 * ones the presenter and PermissionObserver pass to navigator.handle. A fifth handler matches
 * through GenericTextScannedFilter instead of a string and maps to GenericTextScannedResult.
 */
package app.textdata;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;

import io.gallero.sdk.ui.utils.navigator.Nodes;
import io.gallero.sdk.ui.view.generictext.ActivateCameraPermission;
import io.gallero.sdk.ui.view.generictext.CancelSnapping;
import io.gallero.sdk.ui.view.generictext.CancelSnappingLicenseInvalid;
import io.gallero.sdk.ui.view.generictext.GenericTextScannedFilter;
import io.gallero.sdk.ui.view.generictext.GenericTextScannedResult;
import io.gallero.sdk.ui.view.generictext.RequestCameraPermission;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextDataScannerNavigation extends NavigationController<BaseGenericTextActivity> {
    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public TextDataScannerNavigation() {
        // Arrays.asList wraps the array as a fixed-size list, so the handlers keep the array's
        // order.
        super((List) Arrays.asList(createNodes()));
    }

    // Builds the handlers that map navigation events of this screen to their actions.
    private static NavigationNode[] createNodes() {
        NavigationNode[] nodes = new NavigationNode[5];
        List cancelValues = Collections.singletonList("NAVIGATE_CANCEL_SNAPPING");
        // anyOf over a one-item list matches only that single event string. The two nulls and the
        // true flag are passed identically to every handler.
        nodes[0] = new ActivityEventHandler<>(Nodes.anyOf(cancelValues), CancelSnapping.INSTANCE, null, null, true);
        List licenseValues = Collections.singletonList("NAVIGATE_CANCEL_LICENSE_INVALID");
        nodes[1] = new ActivityEventHandler<>(Nodes.anyOf(licenseValues), CancelSnappingLicenseInvalid.INSTANCE, null, null, true);
        List settingsValues = Collections.singletonList("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        nodes[2] = new ActivityEventHandler<>(Nodes.anyOf(settingsValues), ActivateCameraPermission.INSTANCE, null, null, true);
        List requestValues = Collections.singletonList("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        nodes[3] = new ActivityEventHandler<>(Nodes.anyOf(requestValues), RequestCameraPermission.INSTANCE, null, null, true);
        // Unlike the four handlers above, this one matches by filter object rather than string
        // list. The presenter's onResult sends a TextDataScanned object rather than a string.
        nodes[4] = new ActivityEventHandler<>(GenericTextScannedFilter.INSTANCE, GenericTextScannedResult.INSTANCE, null, null, true);
        return nodes;
    }
}
