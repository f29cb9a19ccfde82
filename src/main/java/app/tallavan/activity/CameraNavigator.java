/*
 * Builds the fixed table of navigation handlers for the generic document camera activity and hands
 * it to NavigationController. Four handlers each match one named event through Nodes.anyOf and map
 * it to the cancel, license-invalid cancel, permission settings or permission request action. The
 * fifth matches through DocumentScannedFilter and runs DocumentScannedAction. All five are
 * constructed with the same trailing null, null, true arguments.
 */
package app.tallavan.activity;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;
import io.gallero.sdk.ui.utils.navigator.Nodes;
import io.gallero.sdk.ui.view.genericdocument.ActivateCameraPermission;
import io.gallero.sdk.ui.view.genericdocument.CancelSnapping;
import io.gallero.sdk.ui.view.genericdocument.CancelSnappingLicenseInvalid;
import io.gallero.sdk.ui.view.genericdocument.DocumentScannedAction;
import io.gallero.sdk.ui.view.genericdocument.DocumentScannedFilter;
import io.gallero.sdk.ui.view.genericdocument.RequestCameraPermission;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Maps the navigation events of the generic document camera screen to their navigation actions.
 */
public final class CameraNavigator extends NavigationController<BaseGenericDocumentCameraActivity> {

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public CameraNavigator() {
        // Arrays.asList wraps the array as a fixed-size list that keeps the slot order createNodes
        // fills.
        super((List) Arrays.asList(createNodes()));
    }

    private static NavigationController.NavigationNode<BaseGenericDocumentCameraActivity>[] createNodes() {
        // The size must match the five slots filled below; an unfilled slot would stay null in the
        // list passed to the controller.
        NavigationController.NavigationNode<BaseGenericDocumentCameraActivity>[] eventNodes = new NavigationController.NavigationNode[5];

        List cancelSnappingEvents = Collections.singletonList("NAVIGATE_CANCEL_SNAPPING");
        eventNodes[0] = new ActivityEventHandler<>(Nodes.anyOf(cancelSnappingEvents),
                CancelSnapping.INSTANCE, null, null, true);

        List licenseInvalidEvents = Collections.singletonList("NAVIGATE_CANCEL_LICENSE_INVALID");
        eventNodes[1] = new ActivityEventHandler<>(Nodes.anyOf(licenseInvalidEvents),
                CancelSnappingLicenseInvalid.INSTANCE, null, null, true);

        List permissionSettingsEvents = Collections.singletonList("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        eventNodes[2] = new ActivityEventHandler<>(Nodes.anyOf(permissionSettingsEvents),
                ActivateCameraPermission.INSTANCE, null, null, true);

        List requestPermissionEvents = Collections.singletonList("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        eventNodes[3] = new ActivityEventHandler<>(Nodes.anyOf(requestPermissionEvents),
                RequestCameraPermission.INSTANCE, null, null, true);

        // Unlike the other four, this handler selects its events with a dedicated filter instead
        // of a single event name.
        eventNodes[4] = new ActivityEventHandler<>(DocumentScannedFilter.INSTANCE,
                DocumentScannedAction.INSTANCE, null, null, true);

        return eventNodes;
    }
}
