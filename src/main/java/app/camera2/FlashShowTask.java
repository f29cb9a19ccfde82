/*
 * Runnable that makes the flash overlay visible at 0.9 alpha. It then starts the overlay's snap
 * animator toward a final position of 0.
 */
package app.camera2;

import android.view.View;

import io.gallero.sdk.camera.SnapFlashView;

public final class FlashShowTask implements Runnable
{
    public final SnapFlashView flashView;

    public FlashShowTask(SnapFlashView flashView)
    {
        this.flashView = flashView;
    }

    @Override
    public final void run()
    {
        this.flashView.setAlpha(0.9f);
        this.flashView.setVisibility(View.VISIBLE);

        SnapFlashView.snapAnimatorOf(this.flashView).animateToFinalPosition(0.0f);
    }
}
