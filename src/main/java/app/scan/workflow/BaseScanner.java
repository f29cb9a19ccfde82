/*
 * Defines the two entry points every workflow scanner implements, live preview frames and still
 * images with rotation and optional crop, each yielding a StepResult.
 */
package app.scan.workflow;

import android.content.Context;
import android.graphics.RectF;

import app.camera2.FrameProcessor;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

public  abstract class BaseScanner {
    public abstract StepResult scanPreviewFrame(FrameProcessor.Frame previewFrame);

    public abstract StepResult scanImage(byte[] image, int rotation, RectF cropRect);


    public BaseScanner(Context context, WorkflowStep step) {
        super();
        // Both arguments are only null-checked and nothing is stored, so each subclass keeps its
        // own step and factory.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(step, "step");

    }
}
