/*
 * An immutable pair of double coordinates that can travel through a Parcel. writeToParcel writes x
 * then y, and the creator reads them back in that order, so both sides must change together.
 */
package app.scan.workflow;

import android.os.Parcel;
import android.os.Parcelable;

public final class DoublePoint implements Parcelable {
    public final double x;
    public final double y;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.x);
        parcel.writeDouble(this.y);
    }

    public static final class DoublePointCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readDouble fills x and the
            // second fills y.
            return new DoublePoint(in.readDouble(), in.readDouble());
        }

        @Override
        public Object[] newArray(int size) {
            return new DoublePoint[size];
        }
    }

    public static final Parcelable.Creator<DoublePoint> CREATOR = new DoublePointCreator();

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
