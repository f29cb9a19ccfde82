/*
 * Registers a SnappingResultHandler bound to this controller on the given edge detection
 * processor. The camera view controller goes to the superclass.
 */
package app.snapping;

import app.drararo.PolygonAutoSnappingController;
import app.camera.view.CameraViewController;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EdgeDetectionFeature extends PolygonAutoSnappingController {
   public EdgeDetectionFeature(CameraViewController cameraViewController, EdgeDetectionProcessor processor, boolean enabled, DefaultConstructorMarker marker) {
      super(cameraViewController);
      processor.addListener(new SnappingResultHandler(this));
   }
}
