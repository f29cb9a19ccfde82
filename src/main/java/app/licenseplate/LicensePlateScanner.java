/*
 * Declares a license plate recognizer: setters configure strategy, plate length bounds and
 * validation, scan reads an NV21 frame within an area and returns a result or null, and clearQueue
 * clears the recognition queue.
 */
package app.licenseplate;

import android.graphics.Rect;

import io.gallero.sdk.licenseplate.LicensePlateScanStrategy;

public interface LicensePlateScanner {
    void setStrategy(final LicensePlateScanStrategy strategyId);

    void setMinPlateLength(final int minLen);

    void setMaxPlateLength(final int maxLen);

    void setValidationEnabled(final boolean validationEnabled);

    LicensePlateScanResult scan(final byte[] nv21, final int imageWidth, final int imageHeight, final int orientation, final Rect areaRect);

    void clearQueue();
}
