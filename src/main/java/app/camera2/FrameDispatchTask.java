/*
 * Runnable that releases one processingFrames slot and posts a NextFrameTask carrying its frame
 * bytes to the main handler. When the shared cancelled flag is already set it does neither, so the
 * counter and the frame flow stop together.
 */
package app.camera2;

import com.commonsware.cwac.camera.CameraView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameDispatchTask implements Runnable
{
    public final CameraView2.PreviewFrameBuffer owner;

    public final AtomicBoolean cancelled;

    public final byte[] frameData;

    public FrameDispatchTask(CameraView2.PreviewFrameBuffer owner, AtomicBoolean cancelled, byte[] frameData)
    {
        this.owner = owner;
        this.cancelled = cancelled;
        this.frameData = frameData;
    }

    @Override
    public final void run()
    {
        this.owner.cameraView.logger.flush();
        if (!this.cancelled.get())
        {
            this.owner.processingFrames.decrementAndGet();
            CameraView.mainHandler.post(new CameraView.NextFrameTask(this.owner.cameraView, this.frameData));
        }
    }
}
