/*
 * Runs license plate scanning on camera preview frames and reports outcomes to registered
 * listeners. processFrame checks each frame first against the enabled flag and then against the
 * license feature check. Only then does it pass the frame's pixels, size, orientation and finder
 * rectangle to the scanner. A found plate is wrapped as Success and a failed license check as
 * Failure, and both go out through notifyListeners.
 */
package app.licenseplate;

import app.camera2.FrameProcessor;
import app.camera2.ResultListener;
import app.camera2.Result2;
import app.license.SapInitializer;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LicensePlateFrameProcessor implements FrameProcessor {
    public final LicensePlateScanner scanner;
    /**
     * Insertion-ordered, so listeners are called in the order they were added. It is guarded by
     * its own monitor, separate from the lock processFrame holds on the processor.
     */
    public final Set<Listener> listeners = new LinkedHashSet();
    public final SapManager sapManager = SapInitializer.getSapManager();

    public boolean enabled;

    /**
     * Returns false when disabled or unlicensed, true when the scanner returns null, and otherwise
     * whatever notifyListeners reports for the Success result.
     */
    @Override
    public synchronized boolean processFrame(final Frame previewFrame) {
        Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
        if (!this.enabled) {
            return false;
        } else if (!sapManager.checkFeature(SdkFeature.FeatureLicensePlateScanning)) {
            this.notifyListeners(new Result2.Failure<>(new SdkLicenseError()));
            return false;
        } else {
            LicensePlateScanResult result = scanner.scan(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation, previewFrame.finderRect);
            if (result != null) {
                return this.notifyListeners(new Result2.Success<>(result));
            } else {
                return true;
            }
        }
    }

    public final boolean notifyListeners(final Result2<LicensePlateScanResult, SdkLicenseError> result) {
        boolean notified = false;
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                // |= does not short-circuit, so every listener is called even after one returns
                // true. The result is true if any listener returned true, and false for an empty
                // set.
                notified |= listener.onResult(result);
            }
        }

        return notified;
    }

    public LicensePlateFrameProcessor(LicensePlateScanner licensePlateScanner) {
        Intrinsics.checkNotNullParameter(licensePlateScanner, "licensePlateScanner");
        this.scanner = licensePlateScanner;
        this.enabled = true;
    }

    public interface Listener extends ResultListener<LicensePlateScanResult, SdkLicenseError> {
    }
}
