/*
 * Holds a title and subtitle pair and flattens it into an Android Parcel, either on its own or
 * inside BarcodeItem2. writeToParcel writes title then subtitle, and DataCreator must read them
 * back in that same order. Equality and hash compare both strings and treat null as a value, so
 * two instances built from the same pair work the same as map keys.
 */
package app.barcode.result;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeFormattedData implements Parcelable {

   public static final Parcelable.Creator<BarcodeFormattedData> CREATOR = new DataCreator();

   public final String title;
   public final String subtitle;

   public BarcodeFormattedData(String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.title);
      parcel.writeString(this.subtitle);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BarcodeFormattedData) {
            BarcodeFormattedData other1 = (BarcodeFormattedData)other;
            if (Intrinsics.areEqual(this.title, other1.title) && Intrinsics.areEqual(this.subtitle, other1.subtitle)) {
               return true;
            }
         }

         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      String value = this.title;
      // Null strings count as 0, and title is weighted by 31 before subtitle is added, so swapping
      // the two values normally changes the hash.
      int result = (value != null ? value.hashCode() : 0) * 31;
      value = this.subtitle;
      return result + (value != null ? value.hashCode() : 0);
   }

   @Override
   public String toString() {
      return new StringBuilder("BarcodeFormattedData(title=").append(this.title).append(", subtitle=").append(this.subtitle).append(")").toString();
   }

   public static final class DataCreator implements Creator {
      @Override
      public Object createFromParcel(Parcel parcel) {
         // Title is read into a local first so the two reads happen in write order, title before
         // subtitle.
         String in = parcel.readString();
         return new BarcodeFormattedData(in, parcel.readString());
      }

      @Override
      public Object[] newArray(int size) {
         return new BarcodeFormattedData[size];
      }
   }
}
