/*
 * Decides per camera frame whether an auto snap may fire. It chains two filters over a Param that
 * pairs a contour status with its polygon. isReadyToSnap defers to the base class only when
 * StableDetectionFilter reports a valid status streak and PolygonStabilityFilter finds the first
 * and third corners within 0.05 of the last frame's. Otherwise it resets the base detection.
 */
package app.drararo;

import android.graphics.PointF;

import app.camera.view.CameraViewController;

import io.gallero.sdk.camera.autosnapping.BaseAutoSnappingController;
import io.gallero.sdk.core.contourdetector.DetectionResult;

import java.util.List;
import java.util.Objects;

public abstract class PolygonAutoSnappingController extends BaseAutoSnappingController {

    public static final class Param {
        public final DetectionResult status;
        public final List<PointF> polygon;

        public Param(DetectionResult status, List<? extends PointF> polygon) {
            this.status = status;
            // Stores the caller's list object itself rather than a copy, so later changes to that
            // list show up in polygon and in equals.
            this.polygon = (List<PointF>) polygon;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Param)) return false;
            Param param = (Param) o;
            return Objects.equals(status, param.status) &&
                    Objects.equals(polygon, param.polygon);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: two Params with equal status and polygon give the same hash, and
            // a null field counts as 0.
            int result = status != null ? status.hashCode() : 0;
            result = 31 * result + (polygon != null ? polygon.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Param(" + "status=" + status + ", polygon=" + polygon + ")";
        }
    }

    public final StableDetectionFilter stableFilter = new StableDetectionFilter();
    public final PolygonStabilityFilter polygonFilter = new PolygonStabilityFilter();

    public PolygonAutoSnappingController(CameraViewController cameraView) {
        super(cameraView);
    }

    @Override
    public void stopDetection() {
        super.stopDetection();
        // Clearing lastPolygon lets the next non-empty polygon pass PolygonStabilityFilter without
        // any corner comparison.
        polygonFilter.lastPolygon = null;
    }

    @Override
    public boolean isReadyToSnap(Object parameter) {
        // A parameter of any other type throws ClassCastException here.
        Param param = (Param) parameter;
        // the polygon check only runs once the detection status is stable
        boolean snap = stableFilter.test(param.status) && polygonFilter.test(param.polygon);
        if (snap) {
            return super.isReadyToSnap(param);
        }
        // Calls super.stopDetection() rather than stopDetection(), so lastPolygon survives a
        // rejected frame.
        super.stopDetection();
        return false;
    }

    /**
     * Open to the result handlers that feed detections in.
     */
    @Override
    public void scheduleSnap(Object parameter) {
        super.scheduleSnap(parameter);
    }
}
