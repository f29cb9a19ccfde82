/*
 * Unpacks a pair of scan step and NFC state, in the order StepStateCombiner builds it, and has
 * NfcPassportView show that step.
 */
package app.nfc.passport;

import io.gallero.sdk.ui.view.nfc.INfcPassportView;
import io.gallero.sdk.ui.view.nfc.NfcPassportView;
import io.gallero.sdk.ui.view.nfc.interactor.NfcState;

import kotlin.Pair;

public final class PassportViewStateConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    public final NfcPassportView view;

    public PassportViewStateConsumer(NfcPassportView nfcPassportView) {
        this.view = nfcPassportView;
    }

    @Override
    public void accept(Object o) {
        Pair pair = (Pair) o;
        INfcPassportView.NfcScanStep nfcScanStep = (INfcPassportView.NfcScanStep) pair.getFirst();
        NfcState nfcState = (NfcState) pair.getSecond();
        // showStep takes the state before the step, the reverse of the pair's order.
        NfcPassportView.Companion.showStep(this.view, nfcState, nfcScanStep);
    }
}
