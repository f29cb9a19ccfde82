/*
 * Wraps a non-null Android Context; NfcStateSingle reads it to look up the default NFC adapter.
 */
package app.nfc.passport.reader;

import android.content.Context;

public final class NfcContextHolder {
    public final Context context;

    public NfcContextHolder(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
