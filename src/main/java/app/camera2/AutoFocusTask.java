/*
 * Runnable that either starts one autofocus cycle on a CameraView2 or reports completion at once
 * through its autofocusCallback. Focusing goes ahead only when at least 3000 ms have passed since
 * lastFocusTime, touch autofocus is on and no focus is pending. It then arms the preview's focus
 * reset 5000 ms ahead and switches to auto focus mode where supported. Finally it applies focus
 * and metering areas, writes the parameters back and posts a PreviewSetupAutoFocusTask to the main
 * handler.
 */
package app.camera2;

import android.hardware.Camera;

import com.commonsware.cwac.camera.CameraView;

import java.util.List;

import kotlin.collections.EmptyList;

public final class AutoFocusTask implements Runnable
{
    public final CameraView2 preview;

    public AutoFocusTask(CameraView2 preview)
    {
        this.preview = preview;
    }

    @Override
    public final void run()
    {
        long now = System.currentTimeMillis();

        // With lastFocusTime 10000 and now 12500 the gap is 2500 ms, so completion is reported
        // without focusing.
        if ((now - this.preview.lastFocusTime) >= 3000)
        {
            this.preview.logger.flush();

            if (this.preview.autoFocusOnTouch && !this.preview.focusPending)
            {
                // Removing before posting leaves a single pending reset, whose 5000 ms countdown
                // restarts.
                this.preview.handler.removeCallbacks(this.preview.focusResetRunnable);
                this.preview.handler.postDelayed(this.preview.focusResetRunnable, 5000);
                this.preview.focusPending = true;

                try
                {
                    Camera.Parameters params = this.preview.getCameraParameters();

                    if (params != null)
                    {
                        List<String> supportedFocusModes = params.getSupportedFocusModes();

                        if ((supportedFocusModes == null ? EmptyList.INSTANCE : supportedFocusModes).contains("auto"))
                        {
                            if (!("auto".equals(params.getFocusMode())))
                            {
                                params.setFocusMode("auto");
                            }
                        }
                    }

                    this.preview.applyFocusAndMeteringAreas(params);
                    this.preview.setCameraParameters(params);

                    CameraView.mainHandler.post(new CameraView.PreviewSetupAutoFocusTask(this.preview));
                }
                catch (RuntimeException e)
                {
                    this.preview.logger.logThrowable(e);
                }

                // Both the success path and the caught-failure path return here, so
                // onFocusComplete runs only when focusing was skipped.
                return;
            }
        }

        this.preview.autofocusCallback.onFocusComplete();
    }
}
