/*
 * Describes what the barcode scanner should look for: which barcode formats, which document
 * formats, three behaviour switches and an additional config block. Instances are immutable, and
 * changes go through copy, which builds a new instance taking each value either from an existing
 * config or from the caller according to a bit mask. The masked constructor works the other way,
 * filling selected values with defaults, and the no-argument constructor uses it with every bit
 * set. Equality and hashing cover all six fields with null-safe comparison.
 */
package app.barcode.result;

import io.gallero.sdk.barcode.entity.BarcodeDocumentFormat;
import io.gallero.sdk.barcode.entity.BarcodeFormat;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeScannerConfig2 {

   public final List<BarcodeFormat> barcodeFormats;
   public final List<BarcodeDocumentFormat> acceptedDocumentFormats;
   public final boolean highSensitivityEnabled;
   public final boolean disableMlDetector;
   public final boolean saveCameraPreviewFrame;
   public final BarcodeScannerAdditionalConfig additionalConfig;

   // Each set bit of defaultsMask replaces the matching parameter with its default value.
   public BarcodeScannerConfig2(
           List barcodeFormats,
           List acceptedDocumentFormats,
           boolean highSensitivityEnabled,
           boolean disableMlDetector,
           boolean saveCameraPreviewFrame,
           BarcodeScannerAdditionalConfig additionalConfig,
           int defaultsMask) {
      // Bits map in parameter order: 1 sets formats to BarcodeFormat.COMMON_CODES, 2 sets document
      // formats to an empty list, 4, 8 and 0x10 set the three switches to false, and 0x20 sets a
      // fresh all-defaults BarcodeScannerAdditionalConfig. For example, mask 0x21 keeps the
      // caller's document formats and switches but replaces formats and the additional config.
      this(
              (defaultsMask & 1) != 0 ? BarcodeFormat.COMMON_CODES : barcodeFormats,
              (defaultsMask & 2) != 0 ? (List) EmptyList.INSTANCE : acceptedDocumentFormats,
              (defaultsMask & 4) != 0 ? false : highSensitivityEnabled,
              (defaultsMask & 8) != 0 ? false : disableMlDetector,
              (defaultsMask & 0x10) == 0 ? saveCameraPreviewFrame : false,
              (defaultsMask & 0x20) != 0 ? new BarcodeScannerAdditionalConfig(0, 0, 0, false, 15) : additionalConfig
      );
   }

   // Each set bit of mask keeps the matching value of config instead of the parameter.
   public static BarcodeScannerConfig2 copy(
           BarcodeScannerConfig2 config, List barcodeFormats, List acceptedDocumentFormats, boolean highSensitivityEnabled, boolean disableMlDetector, boolean saveCameraPreviewFrame, BarcodeScannerAdditionalConfig additionalConfig, int mask) {
      // Mask bits follow the same order as the masked constructor but choose config's value
      // instead of a default. Mask 62 keeps everything from config except barcodeFormats, which
      // comes from the argument, and mask 63 ignores the arguments entirely. config is read only
      // for set bits, so it must be non-null whenever the mask is nonzero.
      List formats = (mask & 1) != 0 ? config.barcodeFormats : barcodeFormats;
      List documentFormats = (mask & 2) != 0 ? config.acceptedDocumentFormats : acceptedDocumentFormats;
      highSensitivityEnabled = (mask & 4) != 0 ? config.highSensitivityEnabled : highSensitivityEnabled;
      disableMlDetector = (mask & 8) != 0 ? config.disableMlDetector : disableMlDetector;
      saveCameraPreviewFrame = (mask & 16) != 0 ? config.saveCameraPreviewFrame : saveCameraPreviewFrame;
      additionalConfig = (mask & 32) != 0 ? config.additionalConfig : additionalConfig;
      return new BarcodeScannerConfig2(formats, documentFormats, highSensitivityEnabled, disableMlDetector, saveCameraPreviewFrame, additionalConfig);
   }

   public BarcodeScannerConfig2() {
      // Mask 63 sets all six bits, so the nulls and falses passed here are all replaced:
      // COMMON_CODES, an empty document list, three false switches and an all-defaults additional
      // config.
      this(
              null,
              null,
              false,
              false,
              false,
              null,
              63
      );
   }

   public BarcodeScannerConfig2(
           List<? extends BarcodeFormat> barcodeFormats,
           List<? extends BarcodeDocumentFormat> acceptedDocumentFormats,
           boolean highSensitivityEnabled,
           boolean disableMlDetector,
           boolean saveCameraPreviewFrame,
           BarcodeScannerAdditionalConfig additionalConfig) {
      // The lists are stored as given after an unchecked cast from the wildcard type, so the
      // instance refers to the caller's list objects.
      this.barcodeFormats = (List<BarcodeFormat>)barcodeFormats;
      this.acceptedDocumentFormats = (List<BarcodeDocumentFormat>)acceptedDocumentFormats;
      this.highSensitivityEnabled = highSensitivityEnabled;
      this.disableMlDetector = disableMlDetector;
      this.saveCameraPreviewFrame = saveCameraPreviewFrame;
      this.additionalConfig = additionalConfig;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BarcodeScannerConfig2) {
            BarcodeScannerConfig2 other1 = (BarcodeScannerConfig2)other;
            if (Intrinsics.areEqual(this.barcodeFormats, other1.barcodeFormats) && Intrinsics.areEqual(this.acceptedDocumentFormats, other1.acceptedDocumentFormats) && this.highSensitivityEnabled == other1.highSensitivityEnabled && this.disableMlDetector == other1.disableMlDetector && this.saveCameraPreviewFrame == other1.saveCameraPreviewFrame && Intrinsics.areEqual(this.additionalConfig, other1.additionalConfig)) {
               return true;
            }
         }

         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Each field is folded in as result = (result + h) * 31, with nulls counting 0 and booleans
      // 1 or 0. The additional config's own hash is added last without a further multiply.
      List list = this.barcodeFormats;
      int result = (list != null ? list.hashCode() : 0) * 31;
      list = this.acceptedDocumentFormats;
      result = (result + (list != null ? list.hashCode() : 0)) * 31;
      boolean flag = this.highSensitivityEnabled;
      int flagBit = flag ? 1 : 0;
      result = (result + flagBit) * 31;
      flag = this.disableMlDetector;
      flagBit = flag ? 1 : 0;
      result = (result + flagBit) * 31;
      flag = this.saveCameraPreviewFrame;
      flagBit = flag ? 1 : 0;
      result = (result + flagBit) * 31;
      BarcodeScannerAdditionalConfig config = this.additionalConfig;
      return result + (config != null ? config.hashCode() : 0);
   }

   @Override
   public String toString() {
      return new StringBuilder("BarcodeScannerConfig(barcodeFormats=").append(this.barcodeFormats).append(", acceptedDocumentFormats=").append(this.acceptedDocumentFormats).append(", highSensitivityEnabled=").append(this.highSensitivityEnabled).append(", disableMlDetector=").append(this.disableMlDetector).append(", saveCameraPreviewFrame=").append(this.saveCameraPreviewFrame).append(", additionalConfig=").append(this.additionalConfig).append(")").toString();
   }
}
