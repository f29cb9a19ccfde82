/*
 * Runnable that sends one captured preview frame through a FrameProcessor, unless a busy flag
 * shared with other tasks is already set. It wraps the frame's bytes, size, rotation and
 * rectangles together with the camera view's current finder thresholds, then stores the
 * processor's result in that flag.
 */
package app.camera2;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameTask implements Runnable
{
    public final CameraView2.PreviewFrameBuffer owner;

    public final AtomicBoolean busy;

    public final FrameProcessor processor;

    public final byte[] frameData;

    public final int width;

    public final int height;

    public final int orientation;

    public final Rect finderRect;

    public final RectF visibleRect;

    public FrameTask(CameraView2.PreviewFrameBuffer owner, AtomicBoolean busy, FrameProcessor processor, byte[] frameData, int width, int height, int orientation, Rect finderRect, RectF visibleRect)
    {
        this.owner = owner;
        this.busy = busy;
        this.processor = processor;
        this.frameData = frameData;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.finderRect = finderRect;
        this.visibleRect = visibleRect;
    }

    @Override
    public final void run()
    {
        // A set flag makes the task return at once, without building a Frame or calling the
        // processor.
        if (busy.get())
        {
            return;
        }

        boolean processed = this.processor.processFrame(new FrameProcessor.Frame(
                this.frameData,
                this.width,
                this.height,
                this.orientation,
                this.finderRect,
                this.visibleRect,
                this.owner.cameraView.finderInnerThreshold,
                this.owner.cameraView.finderOuterThreshold
        ));

        // Storing true blocks every later task that shares the flag. Skipped tasks return before
        // this line, so none of them clears it.
        busy.set(processed);
    }
}
