/*
 * Runs identity document recognition on camera preview frames and reports results to registered
 * listeners. Construction refuses a scanner whose accepted sharpness score is zero. For each
 * frame, processFrame flushes the logger, stops if the handler is disabled, and reports a license
 * Failure if ID card scanning is not licensed. Otherwise it builds a square crop around the finder
 * rectangle, runs the scanner with the fixed deep-scan flag, and notifies listeners of any
 * non-null result.
 */
package f.a.a.idcard;

import kotlin.collections.CollectionsKt;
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

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.exceptions.idcard.IdCardScannerConfigurationException;
import io.gallero.sdk.idcardscanner.IdScanResult;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Frame handler for working with the id card scanner. */
public final class IdCardFrameHandler implements FrameProcessor {

    public static final Companion Companion = new Companion(null);

    public interface IdCardListener extends ResultListener<IdScanResult, SdkLicenseError> {}

    public final Logger frameTimer = LoggerHolder.logger;
    public final IdCardScanner idCardScanner;
    public final SapManager sapManager;
    /**
     * Insertion-ordered; notifyListeners iterates it under its own lock.
     */
    public final Set<IdCardListener> listeners = new LinkedHashSet<>();
    /**
     * Fixed at construction and passed to every recognize call.
     */
    public final boolean deepScanEnabled;
    public boolean enabled;

    /** NOTE: checks whether the IdCardScanner sharpness score is different from zero! */
    public IdCardFrameHandler(IdCardScanner idCardScanner, boolean deepScanEnabled) {
        Intrinsics.checkNotNullParameter(idCardScanner, "idCardScanner");
        this.idCardScanner = idCardScanner;
        this.deepScanEnabled = deepScanEnabled;
        this.sapManager = SapInitializer.getSapManager();
        this.enabled = true;
        // Only exactly 0 is rejected; any other value, negative ones included, is accepted.
        if (idCardScanner.getAcceptedSharpnessScore() == 0f) {
            throw new IdCardScannerConfigurationException(
                    "To use an IdCardScannerFrameHandler" +
                            " it is required to set the idCardScanner.acceptedSharpnessScore > 0." +
                            " Recommended value is 80"
            );
        }
    }

    @Override
    public synchronized boolean processFrame(Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        frameTimer.flush();
        if (!enabled) return false;
        if (!sapManager.checkFeature(SdkFeature.IdCardScanning)) {
            notifyListeners(new Failure(new SdkLicenseError()));
            return false;
        }
        IdScanResult result;
        Rect finderRect = null;
        // Without a finder rectangle the crop stays null, and the scanner receives the whole
        // frame.
        if (previewFrame.finderRect != null) {
            int frameWidth = previewFrame.width;
            int frameHeight = previewFrame.height;
            //frame rotated by 90 or 270 degrees
            boolean imageRotated = CollectionsKt.listOf(90, 270).contains(previewFrame.orientation);
            int finderRectCenterX = previewFrame.finderRect.centerX();
            int finderRectCenterY = previewFrame.finderRect.centerY();

            //square with the frame's smaller side, centered on the finder rectangle
            int dimensionHalf = Math.min(frameWidth, frameHeight) / 2;

            //starting coordinates
            int startX = finderRectCenterX - dimensionHalf;
            // Example: a 1280×720 frame at orientation 0 with the finder centered at (100, 640)
            // gives a half-side of 360. startX is -260, clamped to 0; startY is 280; endX is 460;
            // endY is 1000, clamped to 720. The crop is Rect(0, 280, 460, 720).
            if (startX < 0) startX = 0;

            int startY = finderRectCenterY - dimensionHalf;
            if (startY < 0) startY = 0;

            //finishing coordinates
            int endX = finderRectCenterX + dimensionHalf;
            // For 90 and 270 degrees, x is limited by the frame height and y by the frame width,
            // treating the finder coordinates as lying in the rotated image; near an edge the crop
            // comes out smaller than the full square.
            if (endX > (imageRotated ? frameHeight : frameWidth)) endX = imageRotated ? frameHeight : frameWidth;

            int endY = finderRectCenterY + dimensionHalf;
            if (endY > (imageRotated ? frameWidth : frameHeight)) endY = imageRotated ? frameWidth : frameHeight;
            finderRect = new Rect(startX, startY, endX, endY);
        }
        result = idCardScanner.recognize(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation, finderRect, deepScanEnabled);
        // A null result returns true without notifying anyone; otherwise the return value is
        // whether any listener consumed the Success.
        return result != null ? notifyListeners(new Success(result)) : true;
    }

    public final boolean notifyListeners(Result2<IdScanResult, SdkLicenseError> result) {
        boolean consumed = false;
        synchronized (listeners) {
            for (IdCardListener listener : listeners) {
                // |= calls every listener even after one returns true; with no listeners the
                // result is false.
                consumed |= listener.onResult(result);
            }
        }
        return consumed;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
