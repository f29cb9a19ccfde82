/*
 * Satisfies the scanner interface without doing any work: setters ignore their values, clearQueue
 * does nothing and scan always returns null. Paired with the frame processor, this means every
 * enabled, licensed frame returns true with no listener called.
 */
package app.licenseplate;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;

import io.gallero.sdk.licenseplate.LicensePlateScanStrategy;

public final class NoOpLicensePlateScanner implements LicensePlateScanner {
    @Override
    public LicensePlateScanResult scan(final byte[] data, final int imageWidth, final int imageHeight, final int orientation, final Rect areaRect) {
        // Still rejects a null frame buffer, matching the null check of the native-backed
        // implementation.
        Intrinsics.checkNotNullParameter(data, "nv21");
        return null;
    }

    @Override
    public void clearQueue() {
    }

    @Override
    public void setStrategy(final LicensePlateScanStrategy strategyId) {
        Intrinsics.checkNotNullParameter(strategyId, "<set-?>");
    }

    @Override
    public void setMinPlateLength(final int minLen) {
    }

    @Override
    public void setMaxPlateLength(final int maxLen) {
    }

    @Override
    public void setValidationEnabled(final boolean validationEnabled) {
    }
}
