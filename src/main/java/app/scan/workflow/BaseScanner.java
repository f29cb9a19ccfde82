package app.scan.workflow;

import android.content.Context;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import f0.h.b.f_2;

import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

/**
 * A scanner turns either a live preview frame or a still image into a StepResult. This base stores
 * neither constructor argument.
 */
public  abstract class BaseScanner {
    public abstract StepResult scanPreviewFrame(FrameProcessor.Frame previewFrame);

    public abstract StepResult scanImage(byte[] image, int rotation, RectF cropRect);


    public BaseScanner(Context context, WorkflowStep step) {
        super();
        f_2.e(context, "context");
        f_2.e(step, "step");

    }
}
