/*
 * Carries a result id and a value class through Android parcels, with value equality over both
 * fields. writeToParcel and the nested creator form a pair: the id is written first, then the
 * class as a Serializable, and the creator reads them back in that order.
 */
package app.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ResultWrapper<T> implements Parcelable {
    public static final Parcelable.Creator<ResultWrapper> CREATOR = new WrapperCreator();
    public final String resultId;
    public final Class<T> clazz;

    public ResultWrapper(String resultId, Class<T> clazz) {
        this.resultId = resultId;
        this.clazz = clazz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise both fields must match, and a null id or class
        // equals only null.
        if (this != other) {
            if (other instanceof ResultWrapper) {
                ResultWrapper wrapper = (ResultWrapper) other;
                if (Objects.equals(resultId, wrapper.resultId) && Objects.equals(clazz, wrapper.clazz)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String resultId = this.resultId;
        // Null fields hash as 0, so a wrapper with both fields null hashes to 0.
        int result = (resultId != null ? resultId.hashCode() : 0) * 31;
        Class<T> clazz = this.clazz;
        return result + (clazz != null ? clazz.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ResultWrapper(resultId=").append(resultId).append(", clazz=").append(clazz).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultId);
        // Class implements Serializable, so it needs no custom format; change this order only
        // together with createFromParcel.
        dest.writeSerializable(clazz);
    }

    public static final class WrapperCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ResultWrapper<>(parcel.readString(), (Class) parcel.readSerializable());
        }

        @Override
        public Object[] newArray(int size) {
            return new ResultWrapper[size];
        }
    }
}
