/*
 * Runs document recognition on each camera preview frame and reports results to registered
 * listeners. For each frame it flushes the logger and stops early if disabled. It then checks the
 * license for every configured document type and reports a license failure on the first type that
 * is not covered. Otherwise it builds a square search area around the finder, calls the
 * recognizer, and passes any non-null result on. processFrame is synchronized on the handler,
 * while listener iteration locks the listener set itself.
 */
package app.genericdocument.recognition;

import kotlin.collections.CollectionsKt;
import android.graphics.Rect;

import app.camera2.FrameProcessor;
import app.camera2.Result2;
import app.camera2.ResultListener;
import app.license.SapInitializer;
import app.log.Logger;
import app.log.LoggerHolder;

import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.exceptions.genericdocument.GenericDocumentRecognizerConfigurationException;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenericDocumentRecognizerFrameHandler implements FrameProcessor {
    /**
     * Holds no members; it exists only as the static Companion instance.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public boolean enabled;
    public final boolean fullFrameEnabled;
    /**
     * Insertion-ordered, so listeners are called in the order they were added; notifyListeners
     * locks this set while iterating it.
     */
    public final Set<Listener> listeners;
    public final GenericDocumentRecognizer recognizer;
    public final SapManager sapManager;
    public final Logger tracker;

    public interface Listener extends ResultListener<GenericDocumentRecognitionResult, SdkLicenseError> {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public GenericDocumentRecognizerFrameHandler(GenericDocumentRecognizer genericDocumentRecognizer, boolean fullFrameEnabled) {
        Intrinsics.checkNotNullParameter(genericDocumentRecognizer, "genericDocumentRecognizer");
        this.fullFrameEnabled = fullFrameEnabled;
        this.listeners = new LinkedHashSet();
        this.sapManager = SapInitializer.getSapManager();
        this.tracker = LoggerHolder.logger;
        this.enabled = true;
        this.recognizer = genericDocumentRecognizer;
        // Only an exact 0.0f is rejected; negative or tiny positive scores pass this check.
        if (genericDocumentRecognizer.getAcceptedSharpnessScore() == 0.0f) {
            throw new GenericDocumentRecognizerConfigurationException("To use an GenericDocumentRecognizerFrameHandler it is required to set the genericDocumentRecognizer.acceptedSharpnessScore > 0. Recommended value is 80");
        }
    }

    @Override
    public synchronized boolean processFrame(FrameProcessor.Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        // Runs before the enabled check, so the logger is flushed even for frames that are
        // skipped.
        this.tracker.flush();
        if (!this.enabled) {
            return false;
        }
        // An empty type list skips licensing entirely and goes straight to recognition.
        Iterator<RootDocumentType> it = this.recognizer.getDocumentTypes().iterator();
        while (it.hasNext()) {
            int ordinal = it.next().ordinal();
            SdkFeature feature;
            // The mapping relies on the declaration order of RootDocumentType: ordinals 0 to 2
            // need ID card scanning and 3 to 4 need driver licence recognition. Reordering or
            // adding enum constants changes or breaks this, and any other ordinal throws.
            if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                feature = SdkFeature.IdCardScanning;
            } else if (ordinal == 3 || ordinal == 4) {
                feature = SdkFeature.FeatureDriverLicenseRecognition;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // The first unlicensed type sends one Failure to the listeners and ends the frame
            // without recognition.
            if (!this.sapManager.checkFeature(feature)) {
                notifyListeners(new Result2.Failure(new SdkLicenseError()));
                return false;
            }
        }
        Rect finderRect = previewFrame.finderRect;
        Rect rect = null;
        if (finderRect != null) {
            // square of the frame's shorter side around the finder center, clamped to the frame
            int width = previewFrame.width;
            int height = previewFrame.height;
            // Only orientations of exactly 90 or 270 count as rotated; 0, 180 or any other value
            // keeps the unrotated bounds.
            boolean rotated = CollectionsKt.listOf(new Integer[]{90, 270}).contains(previewFrame.orientation);
            int centerX = finderRect.centerX();
            int centerY = finderRect.centerY();
            // Clamping can shrink the square. Example: a 1920x1080 frame at orientation 90 with a
            // finder centred at (540, 960) gives halfSize 540. Left clamps to 0 and top is 420.
            // Right is capped at maxX = height = 1080, and bottom is 1500 within maxY = 1920,
            // giving Rect(0, 420, 1080, 1500).
            int halfSize = Math.min(width, height) / 2;
            int left = centerX - halfSize;
            if (left < 0) {
                left = 0;
            }
            int top = centerY - halfSize;
            if (top < 0) {
                top = 0;
            }
            int maxX = rotated ? height : width;
            int right = centerX + halfSize;
            if (right > maxX) {
                right = maxX;
            }
            int maxY = rotated ? width : height;
            int bottom = centerY + halfSize;
            if (bottom > maxY) {
                bottom = maxY;
            }
            rect = new Rect(left, top, right, bottom);
        }
        // The full-frame flag is fixed at construction, and rect stays null when the frame has no
        // finder.
        GenericDocumentRecognitionResult result = this.recognizer.recognize(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation, rect, this.fullFrameEnabled);
        // A null result counts as handled (true); otherwise the return value is whatever
        // notifyListeners reports.
        return result == null || notifyListeners(new Result2.Success(result));
    }

    /**
     * Every listener is called, because |= does not short-circuit. The result is true if at least
     * one listener returned true, and false when the set is empty.
     */
    public final boolean notifyListeners(Result2<GenericDocumentRecognitionResult, SdkLicenseError> result) {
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
