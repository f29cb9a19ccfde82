package app.nfc.passport.reader;

import android.content.Context;

/**
 * Holds the Context that NfcStateSingle uses to look up the default NFC adapter.
 */
public final class NfcContextHolder {
    public final Context context;

    public NfcContextHolder(Context context) {
        f0.h.b.f_2.e(context, "context");
        this.context = context;
    }
}
