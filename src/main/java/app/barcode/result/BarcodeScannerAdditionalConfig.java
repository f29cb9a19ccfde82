/*
 * Holds four extra tuning values for the scanner as an immutable value with field-wise equals and
 * hashCode: text length bounds, a minimum 1D quiet zone size and a GS1 decoding switch. The masked
 * constructor lets callers fill in only some values, and both the no-argument constructor and
 * BarcodeScannerConfig2 pass mask 15 to get every default.
 */
package app.barcode.result;

public final class BarcodeScannerAdditionalConfig {

   public final int minimumTextLength;
   public final int maximumTextLength;
   public final int minimum1DQuietZoneSize;
   public final boolean gs1DecodingEnabled;

   public BarcodeScannerAdditionalConfig(int minimumTextLength, int maximumTextLength, int minimum1DQuietZoneSize, boolean gs1DecodingEnabled) {
      this.minimumTextLength = minimumTextLength;
      this.maximumTextLength = maximumTextLength;
      this.minimum1DQuietZoneSize = minimum1DQuietZoneSize;
      this.gs1DecodingEnabled = gs1DecodingEnabled;
   }

   // Each set bit of defaultsMask replaces the matching parameter with its default value.
   public BarcodeScannerAdditionalConfig(int minimumTextLength, int maximumTextLength, int minimum1DQuietZoneSize, boolean gs1DecodingEnabled, int defaultsMask) {
      // Defaults by bit: 1 sets minimum length to 0, 2 sets maximum length to 0, 4 sets the quiet
      // zone to 10, and 8 turns GS1 decoding on. For example, mask 5 with (3, 40, 6, false) yields
      // (0, 40, 10, false).
      minimumTextLength = (defaultsMask & 1) != 0 ? 0 : minimumTextLength;
      maximumTextLength = (defaultsMask & 2) != 0 ? 0 : maximumTextLength;
      minimum1DQuietZoneSize = (defaultsMask & 4) != 0 ? 10 : minimum1DQuietZoneSize;
      gs1DecodingEnabled = (defaultsMask & 8) != 0 ? true : gs1DecodingEnabled;
      this.minimumTextLength = minimumTextLength;
      this.maximumTextLength = maximumTextLength;
      this.minimum1DQuietZoneSize = minimum1DQuietZoneSize;
      this.gs1DecodingEnabled = gs1DecodingEnabled;
   }

   public BarcodeScannerAdditionalConfig() {
      // Mask 15 sets all four bits, so the zero and false arguments are ignored and the result is
      // (0, 0, 10, true).
      this(0,0,0,false,15);
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BarcodeScannerAdditionalConfig) {
            BarcodeScannerAdditionalConfig other1 = (BarcodeScannerAdditionalConfig)other;
            if (this.minimumTextLength == other1.minimumTextLength && this.maximumTextLength == other1.maximumTextLength && this.minimum1DQuietZoneSize == other1.minimum1DQuietZoneSize && this.gs1DecodingEnabled == other1.gs1DecodingEnabled) {
               return true;
            }
         }

         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Uses a chain with multiplier 31 and counts the boolean as 1 or 0. The all-defaults config
      // hashes to ((0*31+0)*31+10)*31+1 = 311.
      int result = (this.minimumTextLength * 31 + this.maximumTextLength) * 31 + this.minimum1DQuietZoneSize;
      boolean enabled = this.gs1DecodingEnabled;
      int enabledBit = enabled ? 1 : 0;
      return result * 31 + enabledBit;
   }

   @Override
   public String toString() {
      return new StringBuilder("BarcodeScannerAdditionalConfig(minimumTextLength=").append(this.minimumTextLength).append(", maximumTextLength=").append(this.maximumTextLength).append(", minimum1DQuietZoneSize=").append(this.minimum1DQuietZoneSize).append(", gs1DecodingEnabled=").append(this.gs1DecodingEnabled).append(")").toString();
   }
}
