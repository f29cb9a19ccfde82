package io.gallero.sdk.barcode.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Symbologies a barcode result can have; UNKNOWN for any the detector does not name.
 */
public enum BarcodeFormat {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UNKNOWN;

    /**
     * Every named symbology, the default filter of a scanner configuration.
     */
    public static final List<BarcodeFormat> COMMON_CODES = Collections.unmodifiableList(Arrays.asList(
            AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, PDF_417, QR_CODE,
            RSS_14, RSS_EXPANDED, UPC_A, UPC_E));
}
