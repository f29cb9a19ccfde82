/*
 * Carries one decoded barcode and flattens it into a Parcel field by field: its text, raw bytes,
 * flags, corner points, format, a parsed result and optional display data. writeToParcel and
 * BarcodeItemCreator must agree on the exact sequence: text, bytes, flags, a points block, format
 * name, the result parcelable, then a marker-prefixed formatted-data block. The bitmap is not
 * written, so an item rebuilt from a parcel always has a null bitmap. The second constructor
 * derives a copy that swaps only the formatted data.
 */
package app.barcode.result;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import io.gallero.barcodescanner.model.BarCodeFormattedResult;
import io.gallero.sdk.barcode.entity.BarcodeFormat;

public final class
BarcodeItem2 implements Parcelable {

   public final BarcodeFormat format;
   public final int flags;
   public final String text;
   public final byte[] rawBytes;
   public ResultPoint[] points;
   public final BarCodeFormattedResult result;
   public final BarcodeFormattedData formattedData;
   public Bitmap bitmap;

   public BarcodeItem2(String text, byte[] rawBytes, int flags, ResultPoint[] points, BarcodeFormat barcodeFormat, BarCodeFormattedResult result, BarcodeFormattedData formattedData) {
      this.text = text;
      this.rawBytes = rawBytes;
      this.flags = flags;
      this.points = points;
      this.format = barcodeFormat;
      this.result = result;
      this.formattedData = formattedData;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.text);
      parcel.writeByteArray(this.rawBytes);
      parcel.writeInt(this.flags);
      // Points are written as a 1/0 presence marker, then the length, then a 1/0 marker before
      // each point, so both a null array and null entries survive. For example, three points with
      // the middle one null write 1, 3, 1, x, y, 0, 1, x, y.
      ResultPoint[] pts = this.points;
      if (pts != null) {
         parcel.writeInt(1);
         int length = pts.length;

         parcel.writeInt(length);
         for (int i = 0; length > i; i++) {
            ResultPoint point = pts[i];
            if (null != point) {
               parcel.writeInt(1);
               point.writeToParcel(parcel, 0);
            } else {
               parcel.writeInt(0);
            }
         }
      } else {
         parcel.writeInt(0);
      }

      // The format travels as its constant name and is restored with valueOf in the creator.
      parcel.writeString(this.format.name());
      parcel.writeParcelable(this.result, flags);
      // Written through BarcodeFormattedData directly rather than writeParcelable, so no class
      // name is stored and the creator calls BarcodeFormattedData.CREATOR itself after the same
      // 1/0 marker.
      BarcodeFormattedData data = this.formattedData;
      if (data != null) {
         parcel.writeInt(1);
         data.writeToParcel(parcel, 0);
      } else {
         parcel.writeInt(0);
      }

   }

   public BarcodeItem2(BarcodeItem2 orig, BarcodeFormattedData formattedData) {
      // rawBytes, points and result are passed on as the same references, so the copy shares them
      // with orig. The bitmap is set afterwards because the delegated constructor has no bitmap
      // parameter.
      this(
              orig.text,
              orig.rawBytes,
              orig.flags,
              orig.points,
              orig.format,
              orig.result,
              formattedData
      );
      this.bitmap = orig.bitmap;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @SuppressWarnings("unchecked")
   public static final Parcelable.Creator<BarcodeItem2> CREATOR = new BarcodeItemCreator();

   public static final class BarcodeItemCreator implements Parcelable.Creator<BarcodeItem2> {
      @Override
      public BarcodeItem2 createFromParcel(Parcel parcel) {
         int pointsSize;
         String barcodeText = parcel.readString();
         byte[] inb = parcel.createByteArray();
         int flags = parcel.readInt();

         ResultPoint[] points = null;
         if (0 != parcel.readInt()) {
            pointsSize = parcel.readInt();
            points = new ResultPoint[pointsSize];
            for (int i = 0; pointsSize > i; i++) {
               points[i] = parcel.readInt() != 0 ? ResultPoint.CREATOR.createFromParcel(parcel) : null;
            }
         }

         BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(parcel.readString());
         // readParcelable needs a class loader that can find the result class named in the stream,
         // and this call uses BarcodeItem2's loader.
         BarCodeFormattedResult formattedResult = parcel.readParcelable(BarcodeItem2.class.getClassLoader());
         BarcodeFormattedData formattedData = parcel.readInt() != 0 ? BarcodeFormattedData.CREATOR.createFromParcel(parcel) : null;
         return new BarcodeItem2(
                 barcodeText,
                 inb,
                 flags,
                 points,
                 barcodeFormat,
                 formattedResult,
                 formattedData
         );
      }

      @Override
      public BarcodeItem2[] newArray(int size) {
         return new BarcodeItem2[size];
      }
   }
}
