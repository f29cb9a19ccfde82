/*
 * Lists the Swiss QR versions a document can declare; V2_1 is the default.
 */
package io.gallero.barcodescanner.model.swissqr

enum class SwissQRVersion {
    V1_0,
    V2_0,
    V2_1;
}
