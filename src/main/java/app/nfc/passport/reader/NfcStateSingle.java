/*
 * Reports NFC availability as a single NfcState each time it is subscribed: NO_HARDWARE when the
 * context has no default adapter, READY when the adapter is enabled, and DISABLED otherwise.
 */
package app.nfc.passport.reader;

import android.nfc.NfcAdapter;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.gallero.sdk.ui.view.nfc.interactor.NfcState;

public final class NfcStateSingle<T> implements SingleOnSubscribe<NfcState> {

    public final NfcContextHolder contextHolder;

    public NfcStateSingle(NfcContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final void subscribe(SingleEmitter<NfcState> emitter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Looked up on every subscription rather than cached, so re-subscribing reflects NFC being
        // switched on or off since the last check.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this.contextHolder.context);
        NfcState state = adapter == null ? NfcState.NO_HARDWARE : (adapter.isEnabled() ? NfcState.READY : NfcState.DISABLED);
        emitter.onSuccess(state);
    }
}
