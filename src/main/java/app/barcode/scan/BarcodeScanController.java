/*
 * Connects a camera view to a BarcodeFrameHandler and turns detector results into picture
 * requests. Scanning is enabled when the preview starts. A Success result with barcodes that
 * arrives more than resultIntervalMillis after the previous one posts a ResultDelayTask to the
 * main thread, which posts focusTask once while the scheduled flag is unset. A delivered picture
 * frame, a finished picture or a preview stop cancels all pending main-thread tasks and clears
 * scheduled. A stop also disables scanning and resets lastResultTime, so the first result after a
 * start only records its time.
 */
package app.barcode.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.barcode.result.BarcodeItemBatch;
import app.camera.view.CameraViewController;
import app.camera2.AbstractFrameListener;
import app.camera2.Finishable;
import app.camera2.Lifecycle2;
import app.camera2.Result2;
import app.log.Logger;
import app.log.LoggerHolder;

import io.gallero.sdk.SdkLicenseError;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class BarcodeScanController {
    public final CameraViewController cameraView;
    /**
     * The minimum gap between counted results is 1000 ms by default, and the comparison in
     * onResult is strict.
     */
    public final AtomicLong resultIntervalMillis;
    public final Logger performanceMonitor;
    public AtomicBoolean scanningEnabled;
    public long lastResultTime;
    /**
     * This handler is bound to the main looper, so posted tasks run on the main thread.
     * removeCallbacksAndMessages(null) drops every task pending on it, including queued
     * ResultDelayTask and focusTask runs.
     */
    public final Handler mainHandler;
    public boolean focusEnabled;
    /**
     * ResultDelayTask sets this before it posts focusTask. While it is set, further results queue
     * no second picture request.
     */
    public final AtomicBoolean scheduled;
    public ScanListener listener;
    /**
     * One shared CameraRestartTask instance is reused for every post.
     */
    public final Runnable focusTask;


    public BarcodeScanController(CameraViewController cameraView, BarcodeFrameHandler barcodeDetectorFrameHandler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraView, "cameraView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barcodeDetectorFrameHandler, "barcodeDetectorFrameHandler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraView, "cameraView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barcodeDetectorFrameHandler, "frameHandler");
        this.cameraView = cameraView;
        this.resultIntervalMillis = new AtomicLong(1000L);
        this.performanceMonitor = LoggerHolder.logger;
        this.scanningEnabled = new AtomicBoolean(false);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.focusEnabled = true;
        this.scheduled = new AtomicBoolean(false);
        if (ScanListener.COMPANION == null) {
            throw null;
        }
        this.listener = ScanListener.Companion.NO_OP;
        this.focusTask = new CameraRestartTask(this);
        this.cameraView.setFrameHandler(barcodeDetectorFrameHandler);
        this.cameraView.setPictureCallback(new FrameCallback());
        this.cameraView.setCameraStateCallback(new PreviewListener());
        this.cameraView.setTakePictureCallback(new FocusListener());
        barcodeDetectorFrameHandler.addResultHandler(new BarcodeResultHandler());
    }

    public static interface ScanListener {
        public static final ScanListener.Companion COMPANION = ScanListener.Companion.INSTANCE;

        public static final class Companion {
            public static final Companion INSTANCE = new Companion();
            public static final ScanListener NO_OP;

            static {
                NO_OP = new ScanListener() {
                };
            }
        }
    }

    public final class BarcodeResultHandler implements BarcodeFrameHandler.BarcodeResultListener {
        final BarcodeScanController outer = BarcodeScanController.this;

        @Override
        public boolean onResult(Result2<? extends BarcodeItemBatch, ? extends SdkLicenseError> result) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
            BarcodeScanController.this.performanceMonitor.flush();
            // Failure results, such as a license error, are ignored here.
            if (result instanceof Result2.Success) {
                BarcodeItemBatch batch = (BarcodeItemBatch) ((Result2.Success) result).value;
                if (BarcodeScanController.this.scanningEnabled.get() && batch != null && !batch.barcodeItems.isEmpty()) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    BarcodeScanController outer = BarcodeScanController.this;
                    // Example after a stop: lastResultTime is 0, so a result at 5000 only stores
                    // 5000. One at 5800 is 800 ms later and is dropped. One at 6200 is 1200 ms
                    // later, so a ResultDelayTask is posted and 6200 is stored.
                    if (elapsedRealtime - outer.lastResultTime > outer.resultIntervalMillis.get()) {
                        BarcodeScanController outerRef = BarcodeScanController.this;
                        if (outerRef.lastResultTime != 0L) {
                            outerRef.mainHandler.post(new ResultDelayTask(this));
                        }
                        BarcodeScanController.this.lastResultTime = SystemClock.elapsedRealtime();
                    }
                }
            }
            // This always returns false, so this listener never makes notifyResult report the
            // result as handled.
            return false;
        }
    }

    public final class FrameCallback extends AbstractFrameListener {

        @Override
        public void handleFrame(byte[] image, int orientation) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
            // A delivered picture ends the current request: pending tasks are dropped and
            // scheduled is cleared, so the next result can request another picture.
            BarcodeScanController.this.mainHandler.removeCallbacksAndMessages(null);
            BarcodeScanController.this.scheduled.set(false);
        }
    }

    public final class PreviewListener implements Lifecycle2 {

        @Override
        public void start() {
            BarcodeScanController.this.scanningEnabled.set(true);
        }

        @Override
        public void stop() {
            BarcodeScanController.this.mainHandler.removeCallbacksAndMessages(null);
            BarcodeScanController.this.scheduled.set(false);
            BarcodeScanController.this.scanningEnabled.set(false);
            // Zero marks that no result has arrived since the last stop, so the first result after
            // a restart requests no picture.
            BarcodeScanController.this.lastResultTime = 0L;
        }
    }

    public final class FocusListener implements Finishable {

        @Override
        public void finish() {
            BarcodeScanController.this.mainHandler.removeCallbacksAndMessages(null);
            BarcodeScanController.this.scheduled.set(false);
        }
    }
}
