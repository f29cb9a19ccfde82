/*
 * Maps the event names that the presenter and CameraStateObserver pass to their navigator onto SDK
 * navigation actions for IdCardCameraActivity. The constructor builds the handler array once and
 * hands it to NavigationController as a list. The strings here must therefore stay identical to
 * those the senders use.
 */
package app.idcard.camera;

import app.navigation.event.ActivityEventHandler;
import app.navigation.event.NavigationController;

import io.gallero.sdk.ui.utils.navigator.Nodes;
import io.gallero.sdk.ui.view.idcard.ActivateCameraPermission;
import io.gallero.sdk.ui.view.idcard.CancelSnapping;
import io.gallero.sdk.ui.view.idcard.CancelSnappingLicenseInvalid;
import io.gallero.sdk.ui.view.idcard.IdCardScannedAction;
import io.gallero.sdk.ui.view.idcard.IdCardScannedFilter;
import io.gallero.sdk.ui.view.idcard.RequestCameraPermission;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CameraNavigation extends NavigationController<IdCardCameraActivity> {
  public static final Companion companion = new Companion(null);

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {}
  }

  public CameraNavigation() {
    // createHandlers has to be static because it runs inside the argument to super, before any
    // instance state exists.
    super(ArraysKt.toList(createHandlers()));
  }

  // handlers for the camera screen's navigation events
  private static NavigationController.NavigationNode<IdCardCameraActivity>[] createHandlers() {
    @SuppressWarnings("unchecked")
    NavigationController.NavigationNode<IdCardCameraActivity>[] handlers = new NavigationController.NavigationNode[5];
    // Each event name is passed to Nodes.anyOf inside a one-element list, and the same trailing
    // null, null, true arguments repeat for every handler.
    List<String> cancelValues = CollectionsKt.listOf("NAVIGATE_CANCEL_SNAPPING");
    handlers[0] = new ActivityEventHandler<>(Nodes.anyOf(cancelValues), CancelSnapping.INSTANCE, null, null, true);
    List<String> licenseValues = CollectionsKt.listOf("NAVIGATE_CANCEL_LICENSE_INVALID");
    handlers[1] = new ActivityEventHandler<>(Nodes.anyOf(licenseValues), CancelSnappingLicenseInvalid.INSTANCE, null, null, true);
    List<String> settingsValues = CollectionsKt.listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    handlers[2] = new ActivityEventHandler<>(Nodes.anyOf(settingsValues), ActivateCameraPermission.INSTANCE, null, null, true);
    List<String> permissionValues = CollectionsKt.listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION");
    handlers[3] = new ActivityEventHandler<>(Nodes.anyOf(permissionValues), RequestCameraPermission.INSTANCE, null, null, true);
    // Unlike the four above, this handler matches through
    // IdCardScannedFilter instead of a fixed event name.
    handlers[4] = new ActivityEventHandler<>(IdCardScannedFilter.INSTANCE, IdCardScannedAction.INSTANCE, null, null, true);
    return handlers;
  }
}
