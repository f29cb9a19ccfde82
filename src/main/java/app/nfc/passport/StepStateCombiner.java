/*
 * Combines a scan step and an NfcState into a kotlin Pair, step first. It holds no state, so one
 * shared instance serves every caller.
 */
package app.nfc.passport;

import io.gallero.sdk.ui.view.nfc.INfcPassportView;
import io.gallero.sdk.ui.view.nfc.interactor.NfcState;

import kotlin.Pair;

public final class StepStateCombiner<T1, T2, R> implements io.reactivex.functions.BiFunction<Object, Object, Object> {
    public static final StepStateCombiner instance = new StepStateCombiner<>();

    @Override
    public Object apply(Object o, Object o1) {
        // Passing the arguments in swapped order makes these casts throw ClassCastException.
        INfcPassportView.NfcScanStep step = (INfcPassportView.NfcScanStep) o;
        NfcState nfcState = (NfcState) o1;
        return new Pair<>(step, nfcState);
    }
}
