/*
 * Groups barcode items found together with a timestamp and parcels them as a count, then each
 * item's own fields in list order, then the timestamp. Items carry no presence marker, so every
 * element must be non-null because writeToParcel is called on each one. The bitmap is not
 * parcelled and is null after a round trip.
 */
package app.barcode.result;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BarcodeItemBatch implements Parcelable {

   public final List<BarcodeItem2> barcodeItems;
   public final long timestamp;
   public Bitmap bitmap;

   public BarcodeItemBatch(List<BarcodeItem2> barcodeItems, long timestamp) {
      this.barcodeItems = barcodeItems;
      this.timestamp = timestamp;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.barcodeItems.size());
      Iterator<BarcodeItem2> iterator = this.barcodeItems.iterator();

      while(iterator.hasNext()) {
         iterator.next().writeToParcel(parcel, 0);
      }
      parcel.writeLong(this.timestamp);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @SuppressWarnings("unchecked")
   public static final Parcelable.Creator<BarcodeItemBatch> CREATOR =
           new BatchCreator();

   public static final class BatchCreator implements Parcelable.Creator<BarcodeItemBatch> {
      @Override
      public BarcodeItemBatch createFromParcel(Parcel parcel) {
         ArrayList<BarcodeItem2> list;
         int count = parcel.readInt();
         // The count both sizes the list and drives the loop, so exactly as many items are read as
         // were written before the trailing long. For example, count 2 reads two items and then
         // the timestamp.
         list = new ArrayList<>(count);
         for (; count != 0; count--) {
            list.add(BarcodeItem2.CREATOR.createFromParcel(parcel));
         }

         return new BarcodeItemBatch(list, parcel.readLong());
      }

      @Override
      public BarcodeItemBatch[] newArray(int size) {
         return new BarcodeItemBatch[size];
      }
   }
}
