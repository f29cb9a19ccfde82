package app.camera2;

public final class FlashFadeTask implements Runnable
{
    public final CameraView2 preview;

    public FlashFadeTask(CameraView2 preview)
    {
        this.preview = preview;
    }

    @Override
    public final void run()
    {
        // Make the focus paint fully transparent unless it is white
        if (this.preview.focusPaint.getColor() != -1)
        {
            this.preview.focusPaint.setAlpha(0);
            // Redraws the view so the cleared alpha shows.
            this.preview.invalidate();
        }
    }
}
