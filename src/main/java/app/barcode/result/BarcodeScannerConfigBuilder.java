/*
 * Wraps a BarcodeScannerConfig2 and replaces it with modified copies, returning itself so calls
 * can be chained.
 */
package app.barcode.result;

import io.gallero.sdk.barcode.entity.BarcodeFormat;

import java.util.List;

public final class BarcodeScannerConfigBuilder {
   public BarcodeScannerConfig2 config;

   public final BarcodeScannerConfigBuilder setBarcodeFormats(List<? extends BarcodeFormat> barcodeFormats) {
      // Mask 62 keeps every current value except barcodeFormats, so the null and false arguments
      // are ignored.
      config = BarcodeScannerConfig2.copy(config, barcodeFormats, null, false, false, false, null, 62);
      return this;
   }

   public BarcodeScannerConfigBuilder(BarcodeScannerConfig2 config) {
      super();
      this.config = config;
   }
}
