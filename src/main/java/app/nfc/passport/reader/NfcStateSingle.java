package app.nfc.passport.reader;

import android.nfc.NfcAdapter;

import f.b.l;
import f.b.n;

import io.reactivex.internal.operators.single.SingleCreate;
import io.gallero.sdk.ui.view.nfc.interactor.NfcState;

/**
 * Reports the NFC state of the device when it is run, using the Context held by contextHolder.
 */
public final class NfcStateSingle<T> implements n<NfcState> {

    public final NfcContextHolder contextHolder;

    public NfcStateSingle(NfcContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final void a(l<NfcState> emitter) {
        f0.h.b.f_2.e(emitter, "emitter");
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this.contextHolder.context);
        // A null adapter means the device has no NFC hardware. An adapter that is present but
        // switched off means DISABLED.
        NfcState state = adapter == null ? NfcState.NO_HARDWARE : (adapter.isEnabled() ? NfcState.READY : NfcState.DISABLED);
        ((SingleCreate.Emitter) emitter).b(state);
    }
}
