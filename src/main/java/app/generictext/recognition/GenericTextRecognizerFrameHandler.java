/*
 * Runs generic text recognition on each camera preview frame and reports results to registered
 * listeners. Each frame is skipped when the handler is disabled. It then checks the
 * TextLineRecognition license, and on failure reports it to the listeners and stops. Otherwise it
 * calls the recognizer with the frame's finder rectangle unchanged and passes any non-null result
 * on.
 */
package app.generictext.recognition;

import app.camera2.FrameProcessor;
import app.camera2.Result2;
import app.camera2.ResultListener;
import app.license.SapInitializer;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class GenericTextRecognizerFrameHandler implements FrameProcessor {
    public boolean enabled;
    public final Set<Listener> listeners;
    public final GenericTextRecognizer recognizer;
    public final SapManager sapManager;

    public interface Listener extends ResultListener<GenericTextRecognitionResult, SdkLicenseError> {
    }

    public GenericTextRecognizerFrameHandler(GenericTextRecognizer genericTextRecognizer) {
        Intrinsics.checkNotNullParameter(genericTextRecognizer, "genericTextRecognizer");
        this.listeners = new LinkedHashSet();
        this.sapManager = SapInitializer.getSapManager();
        this.enabled = true;
        this.recognizer = genericTextRecognizer;
    }

    @Override
    public synchronized boolean processFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        if (!this.enabled) {
            return false;
        }
        // The license is checked on every frame, so each unlicensed frame sends its own Failure to
        // the listeners.
        if (!this.sapManager.checkFeature(SdkFeature.TextLineRecognition)) {
            notifyListeners(new Result2.Failure<>(new SdkLicenseError()));
            return false;
        }
        GenericTextRecognitionResult result = this.recognizer.recognize(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation, previewFrame.finderRect);
        // A null result counts as handled (true); otherwise the return reflects whether any
        // listener accepted the result.
        return result == null || notifyListeners(new Result2.Success<>(result));
    }

    /**
     * Calls each listener while holding the set's lock, without short-circuiting. Returns true if
     * any listener returned true, and false for an empty set.
     */
    public final boolean notifyListeners(Result2<GenericTextRecognitionResult, SdkLicenseError> result) {
        boolean success;
        synchronized (this.listeners) {
            success = false;
            for (Listener listener : this.listeners) {
                success |= listener.onResult(result);
            }
        }
        return success;
    }
}
