/*
 * Carries one frame's detection data to a polygon view as a deferred Runnable; run passes the
 * detection result, frame orientation and polygon from the captured DetectedFrameData to
 * applyDetection, reading them only when the task actually runs.
 */
package app.workflow.camera;

import app.workflow.detection.WorkflowFrameHandler;

import io.gallero.sdk.ui.view.workflow.WorkflowPolygonView;

public class PolygonUpdateTask implements Runnable {
    public final WorkflowFrameHandler.DetectedFrameData frameData;
    public final WorkflowPolygonView polygonView;

    public PolygonUpdateTask(WorkflowPolygonView polygonView, WorkflowFrameHandler.DetectedFrameData frameData) {
        this.polygonView = polygonView;
        this.frameData = frameData;
    }

    @Override
    public void run() {
        WorkflowPolygonView workflowPolygonView = this.polygonView;
        WorkflowFrameHandler.DetectedFrameData detectedFrameData = this.frameData;
        workflowPolygonView.applyDetection(detectedFrameData.detectionResult, detectedFrameData.frameOrientation, detectedFrameData.polygon);
    }
}
