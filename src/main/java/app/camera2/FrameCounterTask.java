/*
 * Runnable that flushes the camera view's logger and adds one to the owning frame buffer's atomic
 * processingFrames counter.
 */
package app.camera2;

public final class FrameCounterTask implements Runnable
{
    public final CameraView2.PreviewFrameBuffer owner;

    public FrameCounterTask(CameraView2.PreviewFrameBuffer owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.cameraView.logger.flush();
        owner.processingFrames.incrementAndGet();
    }
}
