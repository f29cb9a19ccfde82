package app.textdata;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;
import app.util.OutlineSupport;
import app.util.Utils;

import io.gallero.sdk.ui.utils.navigator.Nodes$anyOf$1;
import io.gallero.sdk.ui.view.generictext.TextDataScannerNavigator$Companion$activateCameraPermission$1;
import io.gallero.sdk.ui.view.generictext.TextDataScannerNavigator$Companion$cancelSnapping$1;
import io.gallero.sdk.ui.view.generictext.TextDataScannerNavigator$Companion$cancelSnappingLicenseInvalid$1;
import io.gallero.sdk.ui.view.generictext.TextDataScannerNavigator$Companion$genericTextScanned$1;
import io.gallero.sdk.ui.view.generictext.TextDataScannerNavigator$Companion$genericTextScanned$2;
import io.gallero.sdk.ui.view.generictext.TextDataScannerNavigator$Companion$requestCameraPermission$1;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Maps this screen's navigation events to actions on the hosting BaseGenericTextActivity.
 */
public final class TextDataScannerNavigation extends NavigationController<BaseGenericTextActivity> {
    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public TextDataScannerNavigation() {
        // Handlers are passed on in array order.
        super(Utils.listOfArray(createNodes()));
    }

    // Builds the handlers that map navigation events of this screen to their actions.
    private static NavigationNode[] createNodes() {
        // Five handlers. The first four each match one event string. The fifth uses its own
        // matcher for scanned-text events.
        NavigationNode[] nodes = new NavigationNode[5];
        // These literals must match the strings the presenter and PermissionObserver pass to
        // navigator.handleEvent exactly. Renaming one side alone breaks that event.
        List cancelValues = Utils.listOf("NAVIGATE_CANCEL_SNAPPING");
        Nodes$anyOf$1 cancelMatcher = OutlineSupport.anyOf(cancelValues, "values", cancelValues);
        nodes[0] = new ActivityEventHandler<>(cancelMatcher, TextDataScannerNavigator$Companion$cancelSnapping$1.instance, null, null, true);
        List licenseValues = Utils.listOf("NAVIGATE_CANCEL_LICENSE_INVALID");
        Nodes$anyOf$1 licenseMatcher = OutlineSupport.anyOf(licenseValues, "values", licenseValues);
        nodes[1] = new ActivityEventHandler<>(licenseMatcher, TextDataScannerNavigator$Companion$cancelSnappingLicenseInvalid$1.instance, null, null, true);
        List settingsValues = Utils.listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        Nodes$anyOf$1 settingsMatcher = OutlineSupport.anyOf(settingsValues, "values", settingsValues);
        nodes[2] = new ActivityEventHandler<>(settingsMatcher, TextDataScannerNavigator$Companion$activateCameraPermission$1.instance, null, null, true);
        List requestValues = Utils.listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        Nodes$anyOf$1 requestMatcher = OutlineSupport.anyOf(requestValues, "values", requestValues);
        nodes[3] = new ActivityEventHandler<>(requestMatcher, TextDataScannerNavigator$Companion$requestCameraPermission$1.instance, null, null, true);
        // This handler is matched by a dedicated matcher object rather than a list of event
        // strings.
        nodes[4] = new ActivityEventHandler<>(TextDataScannerNavigator$Companion$genericTextScanned$1.instance, TextDataScannerNavigator$Companion$genericTextScanned$2.instance, null, null, true);
        return nodes;
    }
}
