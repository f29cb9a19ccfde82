/*
 * Wraps a native license plate scanner built over the OCR data directory and keeps a Java-side
 * copy of its configuration. Every setter stores one value and then calls applyConfiguration,
 * which rebuilds a full native config from all four current values, so setters can be called in
 * any order. The constructor only sets the strategy to the ML option and creates the native
 * scanner. No config is pushed until some setter runs, so until then the native scanner keeps
 * whatever settings it starts with.
 */
package app.licenseplate;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;

import app.blob2.BlobManager;

import io.gallero.licenseplate.NativeLicensePlateScanResult;
import io.gallero.licenseplate.NativeLicensePlateScanStrategy;
import io.gallero.licenseplate.NativeLicensePlateScanner;
import io.gallero.licenseplate.NativeLicensePlateScannerConfig;
import io.gallero.sdk.exceptions.ocr.OcrBlobRuntimeException;
import io.gallero.sdk.licenseplate.LicensePlateScanStrategy;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

public final class LicensePlateScannerImpl implements LicensePlateScanner {
    public NativeLicensePlateScanner scanner;
    /**
     * These defaults of 2 and 3 reach the native scanner only once a setter triggers
     * applyConfiguration.
     */
    public int minPlateLength = 2;
    public int maxPlateLength = 3;
    public boolean validationEnabled = true;
    public LicensePlateScanStrategy strategy;

    @Override
    public void setStrategy(final LicensePlateScanStrategy value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.strategy = value;
        this.applyConfiguration();
    }

    @Override
    public void setMinPlateLength(final int minLen) {
        this.minPlateLength = minLen;
        this.applyConfiguration();
    }

    @Override
    public void setMaxPlateLength(final int maxLen) {
        this.maxPlateLength = maxLen;
        this.applyConfiguration();
    }

    @Override
    public void setValidationEnabled(final boolean validationEnabled) {
        this.validationEnabled = validationEnabled;
        this.applyConfiguration();
    }

    @Override
    public LicensePlateScanResult scan(final byte[] data, final int imageWidth, final int imageHeight, final int orientation, final Rect areaRect) {
        Intrinsics.checkNotNullParameter(data, "nv21");
        // A null native result maps to null; otherwise each native field is copied into the
        // Parcelable result type.
        NativeLicensePlateScanResult result = scanner.scanNv21(data, imageWidth, imageHeight, orientation, areaRect);
        if (result != null) {
            return new LicensePlateScanResult(result.getCountryCode(), result.getLicensePlate(), result.getRawString(), result.getConfidenceValue(), result.getValidationSuccessful(), result.getCroppedImage());
        }
        return null;
    }

    @Override
    public void clearQueue() {
        // Forwards to the native scanner with no Java-side state change.
        scanner.cleanRecognitionQueue();
    }

    public final void applyConfiguration() {
        int minLen = minPlateLength;
        int maxLen = maxPlateLength;
        LicensePlateScanStrategy strategy = this.strategy;
        NativeLicensePlateScanStrategy nativeStrategy;
        // Maps by enum position: ordinal 0 becomes the classic engine and 1 the ML engine. Any
        // other ordinal throws NoWhenBranchMatchedException, so reordering or extending
        // LicensePlateScanStrategy changes or breaks this mapping.
        int ordinal = strategy.ordinal();
        switch (ordinal) {
            case 0:
                nativeStrategy = NativeLicensePlateScanStrategy.LicensePlateClassic;
                break;
            case 1:
                nativeStrategy = NativeLicensePlateScanStrategy.LicensePlateML;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int nativeStrategyId = nativeStrategy.getNativeId();
        boolean validationEnabled = this.validationEnabled;
        // Carries all four values, so a single setter call resends min, max, strategy id and
        // validation together.
        final NativeLicensePlateScannerConfig config = new NativeLicensePlateScannerConfig(minLen, maxLen, nativeStrategyId, validationEnabled);
        scanner.setConfiguration(config);
    }

    public LicensePlateScannerImpl(final BlobManager blobManager) {
        Intrinsics.checkNotNullParameter(blobManager, "blobManager");
        this.strategy = LicensePlateScanStrategy.LicensePlateML;
        try {
            // makes the IOException handler below legal
            if (false) {
                throw (IOException) null;
            }
            // A failing OCR directory lookup surfaces as OcrBlobRuntimeException, so construction
            // fails outright instead of leaving scanner unset.
            final String tessDataPath = blobManager.getOcrBlobsDirectory().getPath();
            Intrinsics.checkNotNullExpressionValue(tessDataPath, "tessDataPath");
            this.scanner = new NativeLicensePlateScanner(tessDataPath);
        } catch (IOException e) {
            throw new OcrBlobRuntimeException("OCR trained data is not available.");
        }
    }
}
