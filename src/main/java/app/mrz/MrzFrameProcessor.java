/*
 * Runs MRZ recognition on camera preview frames and passes results to registered listeners,
 * following the same gating as the license plate processor. Each frame first flushes the logger.
 * The frame is then dropped if the processor is disabled, or a Failure goes to listeners if the
 * MRZ feature check fails. Otherwise recognition is tried inside the finder rectangle first and
 * then on the whole frame. A frame with no MRZ therefore costs two recognition passes when a
 * finder rectangle is set.
 */
package app.mrz;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;

import app.camera2.FrameProcessor;
import app.camera2.ResultListener;
import app.camera2.Result2;
import app.license.SapInitializer;
import app.log.Logger;
import app.log.LoggerHolder;

import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;

import java.util.LinkedHashSet;
import java.util.Set;

public final class MrzFrameProcessor implements FrameProcessor {
    public final MrzRecognizer mrzScanner;
    public final Set<Listener> listeners = new LinkedHashSet();
    public final SapManager sapManager = SapInitializer.getSapManager();
    public final Logger timer = LoggerHolder.logger;

    public boolean enabled;

    @Override
    public synchronized boolean processFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        // Runs before the enabled check, so the logger is flushed on every frame even while
        // processing is off.
        this.timer.flush();
        if (!enabled) {
            return false;
        } else if (!sapManager.checkFeature(SdkFeature.MRZRecognition)) {
            notifyListeners(new Result2.Failure(new SdkLicenseError()));
            return false;
        } else {
            Rect finderRect = previewFrame.finderRect;
            MRZRecognitionResult result = null;
            if (finderRect != null) {
                // onlyCheckDigits is always false on this path.
                result = mrzScanner.recognizeInAreaNv21(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation, finderRect, false);
            }

            if (result == null) {
                // Reached both when there is no finder rectangle and when the area pass found
                // nothing.
                result = mrzScanner.recognize(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation);
            }

            if (result != null) {
                return this.notifyListeners(new Result2.Success(result));
            } else {
                return true;
            }
        }
    }

    public final boolean notifyListeners(Result2<MRZRecognitionResult, SdkLicenseError> result) {
        boolean notified = false;
        synchronized (listeners) {
            for (MrzFrameProcessor.Listener listener : listeners) {
                // Every listener is called since |= does not short-circuit; the result is true if
                // any listener returned true, false for an empty set.
                notified |= listener.onResult(result);
            }
        }

        return notified;
    }

    public MrzFrameProcessor(MrzRecognizer mrzScanner) {
        Intrinsics.checkNotNullParameter(mrzScanner, "mrzScanner");
        this.mrzScanner = mrzScanner;
        this.enabled = true;
    }

    public interface Listener extends ResultListener<MRZRecognitionResult, SdkLicenseError> {
    }
}
