/*
 * Presenter that links the view to a RecognitionTracker. On attach, it creates and renders a State
 * if none exists. It then subscribes to the tracker's stateSubject and pausedSubject and copies
 * each emission into the state's own subjects. View callbacks either reset the tracker, push a
 * permission flag, or send the wrapped results to the navigator.
 */
package io.gallero.sdk.ui.view.genericdocument.list

import io.reactivex.disposables.CompositeDisposable
import io.gallero.genericdocument.entity.GenericDocument
import app.presenter.Presenter
import app.navigation.event.EventHandler
import app.result.ResultMapper
import app.result.ResultWrapper
import io.gallero.sdk.ui.view.genericdocument.DocumentRecognitionStep
import app.tallavan.activity.RecognitionTracker
import app.generic.list.GenericDocumentPresenter
import app.log.LoggerHolder

class GenericDocumentFieldListPresenter(
    private val navigator: EventHandler,
    private val scanningSession: RecognitionTracker,
    private val resultRepository: ResultMapper<Any>
) : Presenter<GenericDocumentPresenter.State, GenericDocumentPresenter>(), GenericDocumentPresenter.Listener {

    /**
     * Sent to the navigator by onDocumentsChanged. It holds the wrapped result documents.
     */
    data class DocumentScanningFinished(val resultDocumentIds: List<ResultWrapper<GenericDocument>>)

    val disposables = CompositeDisposable()

    override fun attachView(view: GenericDocumentPresenter) {
        super.attachView(view)
        view.setListener(this)

        /**
         * The state survives detach and reattach. Only the first attach creates and renders a
         * fresh one.
         */
        if (state == null) {
            val newState = GenericDocumentPresenter.State()
            state = newState
            this.view?.render(newState)
        }

        /**
         * Clearing first drops the subscriptions from an earlier attach, so repeated attaches do
         * not stack duplicate handlers.
         */
        disposables.clear()
        disposables.add(
            scanningSession.stateSubject
                .subscribe(
                    { recognitionState ->
                        state?.apply {
                            averageConfidence.onNext(recognitionState.averageConfidence)
                            scanningStep.onNext(recognitionState.step)
                            // The tracker's document map is copied into a list of its values, so
                            // the view gets no keys.
                            documents.onNext(recognitionState.documents.values.toList())
                        }
                    },
                    { LoggerHolder.logger.logThrowable(it) }
                )
        )

        disposables.add(
            scanningSession.pausedSubject
                .subscribe(
                    { isResumed ->
                        state?.apply {
                            // Leave the not-ready step as soon as scanning becomes active
                            if (scanningStep.value == DocumentRecognitionStep.NOT_READY && isResumed) {
                                scanningStep.onNext(DocumentRecognitionStep.INITIAL)
                            }
                        }
                    },
                    { LoggerHolder.logger.logThrowable(it) }
                )
        )
    }

    override fun onSaveClicked() {
        // The recognizer, results and requirements are all reset before updateState, so it runs on
        // the emptied session.
        scanningSession.recognizer.clear()
        scanningSession.results.clear()
        scanningSession.requirements = null
        scanningSession.updateState()
    }

    override fun onCloseClicked() {
        // Close pushes false to the permission subject, and retry pushes true.
        scanningSession.permissionSubject.onNext(false)
    }

    override fun onRetryClicked() {
        scanningSession.permissionSubject.onNext(true)
    }

    override fun onDocumentsChanged() {
        val resultDocuments = scanningSession.results.values.toList()
            .map { resultRepository.wrap(it) as ResultWrapper<GenericDocument> }
        // Navigation happens only while a state exists, that is, after the first attach.
        state?.let {
            navigator.handle(
                GenericDocumentFieldListPresenter.DocumentScanningFinished(
                    resultDocuments
                )
            )
        }
    }

}
