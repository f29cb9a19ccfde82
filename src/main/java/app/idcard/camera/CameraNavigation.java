package app.idcard.camera;

import app.navigation.event.NavigationController;
import app.ui.presenter.navigation.NavigationEventHandler;

import io.gallero.sdk.ui.utils.navigator.Nodes$anyOf$1;
import io.gallero.sdk.ui.view.idcard.IdCardCameraNavigator$Companion$activateCameraPermission$1;
import io.gallero.sdk.ui.view.idcard.IdCardCameraNavigator$Companion$cancelSnapping$1;
import io.gallero.sdk.ui.view.idcard.IdCardCameraNavigator$Companion$cancelSnappingLicenseInvalid$1;
import io.gallero.sdk.ui.view.idcard.IdCardCameraNavigator$Companion$idcardScanned$1;
import io.gallero.sdk.ui.view.idcard.IdCardCameraNavigator$Companion$idcardScanned$2;
import io.gallero.sdk.ui.view.idcard.IdCardCameraNavigator$Companion$requestCameraPermission$1;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Routes the camera screen's navigation events to IdCardCameraNavigator actions, one handler per
 * event.
 */
public final class CameraNavigation extends NavigationController<IdCardCameraActivity> {
  public static final Companion companion = new Companion(null);

  public static final class Companion {

    /**
     * The marker parameter is unused. The class only holds the static companion field.
     */
    public Companion(DefaultConstructorMarker marker) {}
  }

  public CameraNavigation() {
    super(ArraysKt.toList(createHandlers()));
  }

  // handlers for the camera screen's navigation events
  private static NavigationController.Handler[] createHandlers() {
    // The array size must equal the number of handlers filled in below. An unfilled slot would be
    // passed on as null.
    NavigationController.Handler[] handlers = new NavigationController.Handler[5];
    // Each event name must match the string that the presenter or CameraStateObserver passes to
    // navigator.handle. Renaming only one side leaves the event unmatched.
    List<String> cancelValues = CollectionsKt.listOf("NAVIGATE_CANCEL_SNAPPING");
    handlers[0] = new NavigationEventHandler<>(new Nodes$anyOf$1(cancelValues), IdCardCameraNavigator$Companion$cancelSnapping$1.INSTANCE, null, null, true);
    List<String> licenseValues = CollectionsKt.listOf("NAVIGATE_CANCEL_LICENSE_INVALID");
    handlers[1] = new NavigationEventHandler<>(new Nodes$anyOf$1(licenseValues), IdCardCameraNavigator$Companion$cancelSnappingLicenseInvalid$1.INSTANCE, null, null, true);
    List<String> settingsValues = CollectionsKt.listOf("NAVIGATE_CAMERA_PERMISSION_SETTINGS");
    handlers[2] = new NavigationEventHandler<>(new Nodes$anyOf$1(settingsValues), IdCardCameraNavigator$Companion$activateCameraPermission$1.INSTANCE, null, null, true);
    List<String> permissionValues = CollectionsKt.listOf("NAVIGATE_REQUEST_CAMERA_PERMISSION");
    handlers[3] = new NavigationEventHandler<>(new Nodes$anyOf$1(permissionValues), IdCardCameraNavigator$Companion$requestCameraPermission$1.INSTANCE, null, null, true);
    // Unlike the four above, this handler matches through
    // IdCardCameraNavigator$Companion$idcardScanned$1 instead of a fixed event name.
    handlers[4] = new NavigationEventHandler<>(IdCardCameraNavigator$Companion$idcardScanned$1.INSTANCE, IdCardCameraNavigator$Companion$idcardScanned$2.INSTANCE, null, null, true);
    return handlers;
  }
}
