/*
 * Runnable that stops the flash overlay by cancelling the animator that
 * SnapFlashView.snapAnimatorOf returns for it.
 */
package app.camera2;

import io.gallero.sdk.camera.SnapFlashView;

public final class FlashResetTask implements Runnable
{
    public final SnapFlashView flashView;

    public FlashResetTask(SnapFlashView flashView)
    {
        this.flashView = flashView;
    }

    @Override
    public final void run()
    {
        SnapFlashView.snapAnimatorOf(this.flashView).cancel();
    }
}
