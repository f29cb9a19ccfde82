/*
 * Declares a presenter view that lists the fields of an ID scan, with its click listener, scanning
 * steps and observable State. Each State property is a BehaviorProcessor seeded with a default, so
 * any subscriber gets the latest value at once.
 */
package io.gallero.sdk.ui.view.idcard.list

import app.presenter.PresenterView
import io.reactivex.processors.BehaviorProcessor
import io.gallero.sdk.idcardscanner.IdScanResult

interface IIdCardFieldListView : PresenterView<IIdCardFieldListView.State> {

    fun setListener(listener: Listener)

    /**
     * Declaration order runs from not ready through front and back to all done, and State starts
     * at NOT_READY.
     */
    enum class ScanningStep {
        NOT_READY,
        INITIAL,
        SCANNING_FRONT,
        FRONT_DONE,
        SCANNING_BACK,
        BACK_DONE,
        ALL_DONE,
    }

    interface Listener {

        fun onClearClicked()
        fun onSubmitClicked()
        fun onCancelClicked()
        fun submitButtonClick()

        companion object Defaults {
            @JvmField
            val NO_OP_LISTENER: Listener = object : Listener {
                override fun onClearClicked() { }
                override fun onSubmitClicked() { }
                override fun onCancelClicked() { }
                override fun submitButtonClick() { }
            }
        }
    }

    /**
     * A State built with defaults makes fresh processors, and data-class equality compares the
     * processor references, not their values.
     */
    data class State(
        val idCardFields: BehaviorProcessor<Map<IdScanResult.Field.Type, IdScanResult.Field>> = BehaviorProcessor.createDefault(mapOf()),
        val scanningStep: BehaviorProcessor<ScanningStep> = BehaviorProcessor.createDefault(ScanningStep.NOT_READY),
        val averageConfidence: BehaviorProcessor<Double> = BehaviorProcessor.createDefault(0.0),
        val previousScannedType: BehaviorProcessor<IdScanResult.DocumentType> = BehaviorProcessor.createDefault(IdScanResult.DocumentType.Junk)
    )
}
