/*
 * Runs health insurance card recognition on camera preview frames and reports each outcome to a
 * set of registered listeners. processFrame first flushes the logger, then stops if the handler is
 * disabled, then checks the EHIC license feature; without that feature, listeners receive a
 * Failure. Otherwise it tries the scanner inside the finder rectangle when one is set, falls back
 * to the whole frame when that gives no result, and passes a Success to the listeners.
 * processFrame synchronizes on the handler, while listener iteration and add synchronize on the
 * listener set.
 */
package f.a.a.ehic;

import android.graphics.Rect;

import app.camera2.FrameProcessor;
import app.camera2.FrameProcessor.Frame;
import app.camera2.Result2;
import app.camera2.Result2.Failure;
import app.camera2.Result2.Success;
import app.camera2.ResultListener;

import app.license.SapInitializer;

import app.log.Logger;
import app.log.LoggerHolder;

import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

/** Frame handler for working with the health insurance card scanner (HIC). */
public final class HealthInsuranceCardFrameHandler implements FrameProcessor {

    public interface HealthInsuranceCardListener extends ResultListener<HealthInsuranceCardRecognitionResult, SdkLicenseError> {}

    public final HealthInsuranceCardScanner scanner;
    public final SapManager sapManager;
    /**
     * Insertion-ordered, so listeners are called in the order they were added; adding the same
     * listener twice keeps one entry.
     */
    public final LinkedHashSet<HealthInsuranceCardListener> listeners = new LinkedHashSet<>();
    public final Logger frameTimer = LoggerHolder.logger;
    public boolean enabled;

    @Override
    public synchronized boolean processFrame(Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        frameTimer.flush();
        if (!enabled) return false;
        if (!sapManager.checkFeature(SdkFeature.EHICRecognition)) {
            // The license failure is reported, but the method returns false whatever the listeners
            // answer.
            notifyListeners(new Failure<>(new SdkLicenseError()));
            return false;
        }
        HealthInsuranceCardRecognitionResult result = null;
        if (previewFrame.finderRect != null) {
            result = scanner.recognizeInRect(
                    previewFrame.data,
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.orientation,
                    previewFrame.finderRect
            );
        }
        // A null from recognizeInRect, or a frame with no finder rectangle, triggers a full-frame
        // pass.
        if (result == null) {
            result = scanner.recognize(
                    previewFrame.data,
                    previewFrame.width,
                    previewFrame.height,
                    previewFrame.orientation
            );
        }
        return notifyListeners(new Success<>(result));
    }

    /**
     * Calls every listener even after one returns true, because |= does not short-circuit, and
     * returns whether any of them consumed the result; an empty set yields false.
     */
    public final boolean notifyListeners(Result2<HealthInsuranceCardRecognitionResult, SdkLicenseError> result) {
        boolean consumed = false;
        synchronized (listeners) {
            for (HealthInsuranceCardListener listener : listeners) {
                consumed |= listener.onResult(result);
            }
        }
        return consumed;
    }

    /** Adds a listener under the set's lock, so it never races notifyListeners. */
    public final void add(HealthInsuranceCardListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public HealthInsuranceCardFrameHandler(HealthInsuranceCardScanner healthInsuranceCardScanner) {
        Intrinsics.checkNotNullParameter(healthInsuranceCardScanner, "healthInsuranceCardScanner");
        this.scanner = healthInsuranceCardScanner;
        this.sapManager = SapInitializer.getSapManager();
        this.enabled = true;
    }
}
