/*
 * Holds the texts, two colors and a fill flag for a dialog, and carries them between Android
 * components as a Parcelable. The constructor rejects null for the four strings, while the colors
 * and the flag are plain values. equals, hashCode and toString cover all seven fields in
 * declaration order. writeToParcel and DialogConfigCreator must use one shared field order so that
 * a config read back equals the one written. The fields are public and writable, so changing one
 * after the object is used as a map key changes its hash.
 */
package app.licenseplate.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class LicensePlateDialogConfig implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so renaming or
     * removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<LicensePlateDialogConfig> CREATOR = new LicensePlateDialogConfig.DialogConfigCreator();

    public String dialogTitle;
    public String dialogMessage;
    public String confirmButtonText;
    public String retryButtonText;
    public int accentColor;
    public boolean isButtonFilled;
    public int filledButtonTextColor;

    public LicensePlateDialogConfig(String dialogTitle, String dialogMessage, String confirmButtonText, String retryButtonText, int accentColor, boolean isButtonFilled, int filledButtonTextColor) {
        Intrinsics.checkNotNullParameter(dialogTitle, "dialogTitle");
        Intrinsics.checkNotNullParameter(dialogMessage, "dialogMessage");
        Intrinsics.checkNotNullParameter(confirmButtonText, "confirmButtonText");
        Intrinsics.checkNotNullParameter(retryButtonText, "retryButtonText");
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.confirmButtonText = confirmButtonText;
        this.retryButtonText = retryButtonText;
        this.accentColor = accentColor;
        this.isButtonFilled = isButtonFilled;
        this.filledButtonTextColor = filledButtonTextColor;
    }

    /**
     * No field holds a file descriptor, so the content flags are zero.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LicensePlateDialogConfig) {
                LicensePlateDialogConfig config = (LicensePlateDialogConfig)other;
                // Any one differing field makes the configs unequal. Strings are compared with
                // areEqual, and the two colors and the flag are compared by value.
                if (!Intrinsics.areEqual(this.dialogTitle, config.dialogTitle) || !Intrinsics.areEqual(this.dialogMessage, config.dialogMessage) || !Intrinsics.areEqual(this.confirmButtonText, config.confirmButtonText) || !Intrinsics.areEqual(this.retryButtonText, config.retryButtonText) || this.accentColor != config.accentColor || this.isButtonFilled != config.isButtonFilled || this.filledButtonTextColor != config.filledButtonTextColor) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.dialogTitle;
        int retryHash = 0;
        int titleHash;
        if (text != null) {
            titleHash = text.hashCode();
        } else {
            titleHash = 0;
        }

        text = this.dialogMessage;
        int messageHash;
        if (text != null) {
            messageHash = text.hashCode();
        } else {
            messageHash = 0;
        }

        text = this.confirmButtonText;
        int confirmHash;
        if (text != null) {
            confirmHash = text.hashCode();
        } else {
            confirmHash = 0;
        }

        text = this.retryButtonText;
        if (text != null) {
            retryHash = text.hashCode();
        }

        // Fields are folded in declaration order with multiplier 31, the same order equals uses.
        // Reordering them changes every hash value.
        int partial = (titleHash * 31 + messageHash) * 31 + confirmHash;
        int accent = this.accentColor;
        int combined = ((partial * 31 + retryHash) * 31 + accent) * 31;
        boolean filled = this.isButtonFilled;
        // The flag adds 1 when true and 0 when false before the last multiply. For example, with
        // combined at 62 and the flag true, the result is (62 + 1) * 31 = 1953 plus
        // filledButtonTextColor.
        byte filledBit = (byte)(filled ? 1 : 0);
        byte filledHash = filledBit;
        if (filledBit == 0) {
            filledHash = (byte)(filled ? 1 : 0);
        }

        return (combined + filledHash) * 31 + this.filledButtonTextColor;
    }

    public String toString() {
        return "LicensePlateDialogConfig(dialogTitle=" + this.dialogTitle + ", dialogMessage=" + this.dialogMessage + ", confirmButtonText=" + this.confirmButtonText + ", retryButtonText=" + this.retryButtonText + ", accentColor=" + this.accentColor + ", isButtonFilled=" + this.isButtonFilled + ", filledButtonTextColor=" + this.filledButtonTextColor + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.dialogTitle);
        parcel.writeString(this.dialogMessage);
        parcel.writeString(this.confirmButtonText);
        parcel.writeString(this.retryButtonText);
        parcel.writeInt(this.accentColor);
        // The boolean is written as the int 1 or 0, and the creator reads any non-zero int back as
        // true.
        parcel.writeInt(this.isButtonFilled ? 1 : 0);
        parcel.writeInt(this.filledButtonTextColor);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would shift
     * every later value.
     */
    public static final class DialogConfigCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // readString may return null, and the constructor then throws instead of building a
            // config.
            String dialogTitle = in.readString();
            String dialogMessage = in.readString();
            String confirmButtonText = in.readString();
            String retryButtonText = in.readString();
            int accentColor = in.readInt();
            boolean isButtonFilled = (in.readInt() != 0);
            int filledButtonTextColor = in.readInt();

            return new LicensePlateDialogConfig(dialogTitle, dialogMessage, confirmButtonText, retryButtonText, accentColor, isButtonFilled, filledButtonTextColor);
        }

        /**
         * The platform uses this to size arrays of configs, and each slot starts as null.
         */
        public Object[] newArray(int size) {
            return new LicensePlateDialogConfig[size];
        }
    }
}
