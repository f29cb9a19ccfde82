package app.nfc.passport;

import io.gallero.sdk.ui.view.nfc.INfcPassportView;
import io.gallero.sdk.ui.view.nfc.NfcPassportView;
import io.gallero.sdk.ui.view.nfc.interactor.NfcState;

import kotlin.Pair;

/**
 * Unpacks a step and state pair and shows it. The casts expect the step in the pair's first slot.
 */
public final class PassportViewStateConsumer<T> implements f.b.r.d {
    public final NfcPassportView view;

    public PassportViewStateConsumer(NfcPassportView nfcPassportView) {
        this.view = nfcPassportView;
    }

    @Override
    public void g(Object o) {
        Pair pair = (Pair) o;
        INfcPassportView.NfcScanStep nfcScanStep = (INfcPassportView.NfcScanStep) pair.n;
        NfcState nfcState = (NfcState) pair.o;
        // showStep takes the state before the step, the reverse of the pair's order.
        NfcPassportView.showStep(this.view, nfcState, nfcScanStep);
    }
}
