/*
 * A 2D point stored as two floats; it parcels itself as x then y and is rebuilt by
 * ResultPointCreator. BarcodeItem2 uses it for each detected point.
 */
package app.barcode.result;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultPoint implements Parcelable {

   @SuppressWarnings("unchecked")
   public static final Parcelable.Creator<ResultPoint> CREATOR =
           new ResultPointCreator();
   public final float x, y;

   public ResultPoint(float x, float y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeFloat(this.x);
      parcel.writeFloat(this.y);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final class ResultPointCreator implements Parcelable.Creator<ResultPoint> {
      @Override
      public ResultPoint createFromParcel(Parcel parcel) {
         // Java evaluates arguments left to right, so the first float read becomes x, matching the
         // write order.
         return new ResultPoint(parcel.readFloat(), parcel.readFloat());
      }

      @Override
      public ResultPoint[] newArray(int size) {
         return new ResultPoint[size];
      }
   }
}
