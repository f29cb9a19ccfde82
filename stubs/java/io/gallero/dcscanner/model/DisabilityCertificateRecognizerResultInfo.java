// Stands in for the result type of io.gallero.dcscanner, the SDK's native disability certificate
// recognizer (not in the tree, no registry serves it).
package io.gallero.dcscanner.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DisabilityCertificateRecognizerResultInfo implements Parcelable {
    public final boolean recognitionSuccessful;

    public DisabilityCertificateRecognizerResultInfo(boolean recognitionSuccessful) {
        this.recognitionSuccessful = recognitionSuccessful;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(recognitionSuccessful ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DisabilityCertificateRecognizerResultInfo> CREATOR = new Creator<DisabilityCertificateRecognizerResultInfo>() {
        @Override
        public DisabilityCertificateRecognizerResultInfo createFromParcel(Parcel parcel) {
            return new DisabilityCertificateRecognizerResultInfo(parcel.readInt() != 0);
        }

        @Override
        public DisabilityCertificateRecognizerResultInfo[] newArray(int size) {
            return new DisabilityCertificateRecognizerResultInfo[size];
        }
    };
}
