package app.tallavan.activity;

import app.presenter.navigation.EventNode;
import app.navigation.event.NavigationController;
import common.outline.shared.calls.Outlines;
import common.util.lang.collections.ext.CollectionFunctions;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraNavigator$Companion$activateCameraPermission$1;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraNavigator$Companion$cancelSnapping$1;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraNavigator$Companion$cancelSnappingLicenseInvalid$1;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraNavigator$Companion$documentScanned$1;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraNavigator$Companion$documentScanned$2;
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraNavigator$Companion$requestCameraPermission$1;
import runtime.jvm.internal.ConstructorMarker;

import java.util.List;

/**
 * Maps the navigation events of the generic document camera screen to their navigation actions.
 */
public final class CameraNavigator extends NavigationController<BaseGenericDocumentCameraActivity> {

    /**
     * Holder that the static companion field points to; it has no members.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(ConstructorMarker marker) {
        }
    }

    public CameraNavigator() {
        // The node list is fixed when the navigator is built. It is the five nodes from
        // createNodes, in array order.
        super(CollectionFunctions.asList(createNodes()));
    }

    /**
     * Builds one node per camera-screen event. The first four nodes each match a single event
     * name. The fifth uses its own matcher object instead of a name list. The array size must stay
     * in step with the number of slots filled.
     */
    private static NavigationController.NavigationNode<BaseGenericDocumentCameraActivity>[] createNodes() {
        NavigationController.NavigationNode<BaseGenericDocumentCameraActivity>[] eventNodes = new NavigationController.NavigationNode[5];

        List cancelSnappingEvents = CollectionFunctions.listOf("NAVIGATE_CANCEL_SNAPPING");
        // Each name list is built with one entry, so each of these nodes reacts to exactly one
        // event name.
        eventNodes[0] = new EventNode<>(Outlines.anyOf(cancelSnappingEvents, "values", cancelSnappingEvents),
                GenericDocumentCameraNavigator$Companion$cancelSnapping$1.INSTANCE, null, null, true);

        List licenseInvalidEvents = CollectionFunctions.listOf("NAVIGATE_CANCEL_LICENSE_INVALID");
        eventNodes[1] = new EventNode<>(Outlines.anyOf(licenseInvalidEvents, "values", licenseInvalidEvents),
                GenericDocumentCameraNavigator$Companion$cancelSnappingLicenseInvalid$1.INSTANCE, null, null, true);

        List permissionSettingsEvents = CollectionFunctions.listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
        eventNodes[2] = new EventNode<>(Outlines.anyOf(permissionSettingsEvents, "values", permissionSettingsEvents),
                GenericDocumentCameraNavigator$Companion$activateCameraPermission$1.INSTANCE, null, null, true);

        List requestPermissionEvents = CollectionFunctions.listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION");
        eventNodes[3] = new EventNode<>(Outlines.anyOf(requestPermissionEvents, "values", requestPermissionEvents),
                GenericDocumentCameraNavigator$Companion$requestCameraPermission$1.INSTANCE, null, null, true);

        // The scanned-document node takes both its matcher and its action as singleton objects,
        // not a name list.
        eventNodes[4] = new EventNode<>(GenericDocumentCameraNavigator$Companion$documentScanned$1.INSTANCE,
                GenericDocumentCameraNavigator$Companion$documentScanned$2.INSTANCE, null, null, true);

        return eventNodes;
    }
}
