/*
 * Takes each camera preview frame and, while enabled and outside the throttle window, checks the
 * barcode license feature. It then runs the detector over the whole frame or only the finder
 * rectangle and passes the outcome to every registered listener as a Result2. A license failure is
 * reported as a Failure, and the frame returns false. Otherwise a Success carrying the batch,
 * which may be null or empty, is sent. A non-empty batch pushes the shared ScanThrottle forward by
 * its interval. processFrame is synchronized on the handler, while the listener set is guarded by
 * its own lock.
 */
package app.barcode.scan;

import app.barcode.result.BarcodeItemBatch;
import app.camera2.FrameProcessor;
import app.camera2.Result2;
import app.camera2.ResultListener;
import app.license.SapInitializer;
import app.log.Logger;
import app.log.LoggerHolder;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class BarcodeFrameHandler implements FrameProcessor {
    public final BarcodeDetector barcodeDetector;
    /**
     * Insertion-ordered, so listeners are called in the order they were added, and adding an equal
     * listener again has no effect. Every read and write locks on this set.
     */
    public final LinkedHashSet<BarcodeResultListener> resultHandlers;
    public final SapManager sapManager;
    public final Logger performanceMonitor;
    public final ScanThrottle throttle;
    /**
     * When false, processFrame skips all work and returns false.
     */
    public boolean enabled;


    public BarcodeFrameHandler(BarcodeDetector barcodeDetector) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(barcodeDetector, "barcodeDetector");
        this.barcodeDetector = barcodeDetector;
        this.resultHandlers = new LinkedHashSet<>();
        this.sapManager = SapInitializer.getSapManager();
        this.performanceMonitor = LoggerHolder.logger;
        // After a frame yields barcodes, detection pauses for 10000 ms of elapsed realtime.
        this.throttle = new ScanThrottle(10000);
        this.enabled = true;
    }


    @Override
    public synchronized boolean processFrame(Frame previewFrame) {
        BarcodeItemBatch barcodeItemBatch;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        this.performanceMonitor.flush();
        if (this.enabled) {
            ScanThrottle throttle = this.throttle;
            if (throttle == null) {
                throw null;
            }
            // Frames that arrive before nextAllowedTime return false without detection. The
            // monotonic elapsed-realtime clock is used here, so changing the system time does not
            // move this window.
            if (!(SystemClock.elapsedRealtime() < throttle.nextAllowedTime)) {
                // The license is checked on every frame before detection. On failure, listeners
                // get a Failure, but their answers are ignored and the frame still returns false.
                if (!this.sapManager.checkFeature(SdkFeature.Barcode)) {
                    notifyResult(new Result2.Failure(new SdkLicenseError()));
                    return false;
                }
                if (previewFrame.finderRect == null) {
                    barcodeItemBatch = this.barcodeDetector.detect(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation);
                } else {
                    barcodeItemBatch = this.barcodeDetector.detectInArea(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation, previewFrame.finderRect);
                }
                // Only a non-empty batch moves the window. For example, barcodes found at elapsed
                // time 5000 set nextAllowedTime to 15000, so frames from 5000 to 14999 are skipped
                // and a frame at 15000 is scanned again.
                if (barcodeItemBatch != null && !barcodeItemBatch.barcodeItems.isEmpty()) {
                    ScanThrottle throttle2 = this.throttle;
                    if (throttle2 == null) {
                        throw null;
                    }
                    throttle2.nextAllowedTime = SystemClock.elapsedRealtime() + throttle2.intervalMillis;
                }
                // A Success is sent even when the batch is null or empty, so listeners see the
                // outcome of every frame that was actually scanned.
                Result2.Success success = new Result2.Success(barcodeItemBatch);
                return notifyResult(success);
            }
        }
        return false;
    }

    /**
     * Notify all listeners about a new result.
     * @param result the result
     * @return true, if at least one result listener has handled the result
     */
    public final boolean notifyResult(Result2<BarcodeItemBatch, SdkLicenseError> result) {
        boolean handled;
        // Holding the set's lock keeps addResultHandler from changing it mid-iteration. Listener
        // callbacks run while this lock is held.
        synchronized (resultHandlers) {
            handled = false;
            Iterator<BarcodeResultListener> iterator = resultHandlers.iterator();
            while (iterator.hasNext()) {
                // This uses |= rather than a short-circuit, so every listener is called even after
                // one has returned true.
                handled |= iterator.next().onResult(result);
            }
        }
        return handled;
    }

    /**
     * Add a barcode result handler.
     * @param handler the handler
     */
    public final void addResultHandler(BarcodeResultListener handler) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handler, "handler");
        synchronized (resultHandlers) {
            resultHandlers.add(handler);
        }
    }



    public interface BarcodeResultListener extends ResultListener<BarcodeItemBatch, SdkLicenseError> {}
}
