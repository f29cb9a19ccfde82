/*
 * Describes the NFC passport view as a presenter view whose State streams the scan step, NFC key
 * and NFC state, and which reports cancel and invalid-license events to a listener.
 */
package io.gallero.sdk.ui.view.nfc

import app.passport.nfc.PassportNfcKey
import app.presenter.PresenterView
import io.reactivex.processors.BehaviorProcessor
import io.gallero.sdk.ui.view.nfc.interactor.NfcState
import java.util.Date

interface INfcPassportView : PresenterView<INfcPassportView.State> {

    fun setListener(listener: Listener)

    interface Listener {
        fun onCancel()
        fun onLicenseInvalid()

        companion object Defaults {
            // A listener that ignores both callbacks, for use while no real listener is set.
            val EMPTY_LISTENER = object :
                Listener {
                override fun onCancel() {
                }

                override fun onLicenseInvalid() {
                }
            }
        }
    }

    /**
     * Every processor starts with a default value, so a new subscriber immediately gets the
     * current value: step MRZ, a default key built with two current dates, and state UNKNOWN.
     */
    data class State(
        val step: BehaviorProcessor<NfcScanStep> = BehaviorProcessor.createDefault(NfcScanStep.MRZ),
        val nfcKey: BehaviorProcessor<PassportNfcKey> = BehaviorProcessor.createDefault(PassportNfcKey("", Date(), Date())),
        val nfcState: BehaviorProcessor<NfcState> = BehaviorProcessor.createDefault(NfcState.UNKNOWN)
    )

    enum class NfcScanStep {
        MRZ,
        NFC_READY,
        LOADING_DATA,
        AUTH_ERROR,
        ERROR,
        ;
    }
}
