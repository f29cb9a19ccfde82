/*
 * Gathers field readings from an ID card scanning session into one map per field type, keeping the
 * most confident reading of each, and publishes a scanning step and an average confidence through
 * the state's subjects. attachView creates the state on first attach, then subscribes to scan
 * results and flash state, and each subscription goes into the shared CompositeDisposable.
 * onClearClicked resets the state subjects. submitButtonClick exports the chosen photo and
 * signature through ResultSaver, builds a card result from the merged fields and passes it to the
 * navigator. While the paused flag is set, incoming scans are ignored.
 */
package io.gallero.sdk.ui.view.idcard.list

import app.idcard.camera.IdCardScanningSession
import app.idcard.export.ImageExporter
import app.idcard.export.ResultSaver
import app.idcard.list.LambdaConsumer
import app.idcard.result.IdCardResult
import app.idcard.result.TextFieldResult
import app.log.LoggerHolder
import app.presenter.Presenter
import app.navigation.event.EventHandler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.gallero.sdk.idcardscanner.IdScanResult

/**
 * The presenter registers itself as the view's listener, so the view's click callbacks arrive in
 * the override methods below.
 */
class IdCardFieldListPresenter(
        private val navigator: EventHandler,
        private val idCardScanningSession: IdCardScanningSession,
        private val saveIdCardImagesUseCase: ImageExporter
) : Presenter<IIdCardFieldListView.State, IIdCardFieldListView>(), IIdCardFieldListView.Listener {

    /**
     * Read only in submitButtonClick; when false, no photo field is handed to the exporter.
     */
    var includePhoto: Boolean = false
    var includeSignature: Boolean = false
    /**
     * Set by onCancelClicked and cleared by onSubmitClicked; while true, scan results are dropped
     * without touching the state.
     */
    private var paused = false
    val disposables = CompositeDisposable()
    /**
     * Used only for the DeIdFront/DeIdBack step rules: a missing MRZ counts only if DeIdBack is
     * listed here, and a missing surname counts only if DeIdFront is listed.
     */
    var documentTypes: List<IdScanResult.DocumentType> = IdScanResult.DocumentType.scannableTypes

    override fun attachView(view: IIdCardFieldListView) {
        super.attachView(view)
        view.setListener(this)
        // State is created only on the first attach, so a reattached view sees the fields merged
        // so far.
        if (state == null) {
            val newState = IIdCardFieldListView.State()
            state = newState
            this.view?.render(newState)
        }

        // Results with no fields are filtered out, so they change neither the step nor
        // previousScannedType.
        disposables.add(idCardScanningSession.scanResults
                .filter { it.fields.isNotEmpty() }
                .subscribe(LambdaConsumer<IdScanResult> {
                    val state = state ?: return@LambdaConsumer
                    if (!paused) {
                        // previousScannedType must already hold a value here, because the !!
                        // throws on null; after a clear it holds Junk.
                        val previousDocType: IdScanResult.DocumentType = state.previousScannedType.value!!

                        // Results are merged while the document type stays the same or both sides belong to the same ID card
                        if (previousDocType == IdScanResult.DocumentType.Junk || previousDocType == it.documentType || ((previousDocType in listOf(IdScanResult.DocumentType.DeIdBack, IdScanResult.DocumentType.DeIdFront))
                                        && (it.documentType in listOf(IdScanResult.DocumentType.DeIdBack, IdScanResult.DocumentType.DeIdFront)))) {
                            // The merge gate accepts a result when the previous type is Junk, the
                            // same type, or both types are DeId sides; any other result is
                            // discarded, e.g. a passport type arriving after DeIdFront is ignored
                            // until a clear.
                            val currentState = state.idCardFields.value!!

                            // Keeps the more confident value of each field type
                            val newMap = mutableMapOf<IdScanResult.Field.Type, IdScanResult.Field>().apply {
                                // Starting from the current map keeps fields from earlier frames
                                // and from the other card side.
                                putAll(currentState)
                                for (field in it.fields) {
                                    val existing = this[field.type]
                                    // With <=, a tie in confidence goes to the newer reading.
                                    if (existing == null || existing.textConfidence <= field.textConfidence) {
                                        this[field.type] = field
                                    }
                                }
                            }

                            // The average covers only the field types that remain after this
                            // filter.
                            val recognizedFields = newMap.filter {
                                it.key !in listOf(
                                        IdScanResult.Field.Type.Height,
                                        IdScanResult.Field.Type.Pseudonym,
                                        IdScanResult.Field.Type.MaidenName,
                                        IdScanResult.Field.Type.Signature,
                                        IdScanResult.Field.Type.Photo
                                )
                            }

                            // average() of an empty list is NaN, e.g. when only Photo was read,
                            // and NaN > 0.9 is false, so no DONE step is reached.
                            val averageConfidence = recognizedFields.map { it.value.textConfidence }.average()
                            state.averageConfidence.onNext(averageConfidence)
                            state.scanningStep.onNext(
                                    if (newMap.isNotEmpty()) {
                                        when (state.previousScannedType.value) {
                                            IdScanResult.DocumentType.DeIdFront, IdScanResult.DocumentType.DeIdBack -> {
                                                val surnameRecognised = newMap.containsKey(IdScanResult.Field.Type.Surname)
                                                val mrzRecognised = newMap.containsKey(IdScanResult.Field.Type.MRZ)
                                                // Example: with documentTypes listing both sides, no
                                                // MRZ read and a surname present, missingMRZ is true
                                                // and missingSurname is false.
                                                val missingMRZ = !mrzRecognised && documentTypes.contains(IdScanResult.DocumentType.DeIdBack)
                                                val missingSurname = !surnameRecognised && documentTypes.contains(IdScanResult.DocumentType.DeIdFront)
                                                when {
                                                    // Trace at average 0.95: MRZ and surname present
                                                    // gives ALL_DONE, MRZ without surname gives
                                                    // BACK_DONE, surname without MRZ gives FRONT_DONE;
                                                    // at 0.8 the same cases give SCANNING_BACK,
                                                    // SCANNING_BACK and SCANNING_FRONT.
                                                    !missingSurname && !missingMRZ && averageConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.ALL_DONE
                                                    !missingMRZ && averageConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.BACK_DONE
                                                    !missingMRZ -> IIdCardFieldListView.ScanningStep.SCANNING_BACK
                                                    averageConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.FRONT_DONE
                                                    else -> IIdCardFieldListView.ScanningStep.SCANNING_FRONT
                                                }
                                            }
                                            IdScanResult.DocumentType.Junk -> IIdCardFieldListView.ScanningStep.INITIAL
                                            else -> {
                                                when {
                                                    // Types other than the DeId sides and Junk need only
                                                    // the average above 0.9 to finish.
                                                    averageConfidence > 0.9 -> IIdCardFieldListView.ScanningStep.ALL_DONE
                                                    else -> IIdCardFieldListView.ScanningStep.SCANNING_FRONT
                                                }
                                            }
                                        }

                                    } else IIdCardFieldListView.ScanningStep.INITIAL
                            )

                            // Add fields for display
                            state.idCardFields.onNext(newMap)
                            // Recorded after the step is computed, so it decides both the next
                            // merge gate and the next step rule.
                            state.previousScannedType.onNext(it.documentType)
                        }
                    }
                },
                        LambdaConsumer{
                            // Errors from the result stream are only logged; the state is left as
                            // it was.
                            LoggerHolder.logger.logThrowable(it)
                        }
                )
        )

        disposables.add(idCardScanningSession
                .flashState
                .subscribe(LambdaConsumer<Boolean> { flashState ->
                    val state = state ?: return@LambdaConsumer
                    // Flash events only move NOT_READY to INITIAL, and only when the flash reports
                    // true; any other step is left alone.
                    if (state.scanningStep.value == IIdCardFieldListView.ScanningStep.NOT_READY && flashState) {
                        state.scanningStep.onNext(IIdCardFieldListView.ScanningStep.INITIAL)
                    }
                },
                        LambdaConsumer{
                            LoggerHolder.logger.logThrowable(it)
                        }
                )
        )
    }

    /**
     * Returns null when the field is absent or has no text, so the card result receives null for
     * that entry.
     */
    private fun createFieldValue(recognizedFields: Map<IdScanResult.Field.Type, IdScanResult.Field>, fieldType: IdScanResult.Field.Type): TextFieldResult? {
        return recognizedFields[fieldType]?.let {
            it.text?.let { text -> TextFieldResult(text, it.textConfidence) }
        }
    }

    override fun onClearClicked() {
        val state = state ?: return
        state.averageConfidence.onNext(0.0)
        state.scanningStep.onNext(IIdCardFieldListView.ScanningStep.INITIAL)
        // Resetting to Junk opens the merge gate again, so the next result of any document type is
        // accepted.
        state.previousScannedType.onNext(IdScanResult.DocumentType.Junk)
        state.idCardFields.onNext(mapOf())
    }

    override fun submitButtonClick() {
        val state = state ?: return
        // Fields and type are captured before the asynchronous save, so the result uses these
        // values even if scans update the state while images are exported.
        val fields = state.idCardFields.value!!
        val type = state.previousScannedType.value!!

        val idCardFields = fields
        val photo = if (includePhoto) idCardFields[IdScanResult.Field.Type.Photo] else null
        // The signature field is exported only when includeSignature is set; otherwise null is
        // passed.
        val pdf417 = if (includeSignature) idCardFields[IdScanResult.Field.Type.Signature] else null

        // ResultSaver acts as the Single's source; its result supplies the photoUri and
        // signatureUri used below.
        disposables.add(
                Single.create(
                        ResultSaver<Any>(
                                saveIdCardImagesUseCase,
                                photo,
                                pdf417
                        )
                ).subscribe(
                        { idCardImagesResult ->
                            val result = when (type) {
                                // Either DeId side yields a GermanyIdCard built from the fields
                                // merged from both sides.
                                IdScanResult.DocumentType.DeIdFront, IdScanResult.DocumentType.DeIdBack -> {
                                    IdCardResult.GermanyIdCard(
                                            createFieldValue(fields, IdScanResult.Field.Type.ID),
                                            createFieldValue(fields, IdScanResult.Field.Type.Surname),
                                            createFieldValue(fields, IdScanResult.Field.Type.GivenNames),
                                            createFieldValue(fields, IdScanResult.Field.Type.BirthDate),
                                            createFieldValue(fields, IdScanResult.Field.Type.Nationality),
                                            createFieldValue(fields, IdScanResult.Field.Type.ExpiryDate),
                                            createFieldValue(fields, IdScanResult.Field.Type.MRZ),
                                            idCardImagesResult.photoUri,
                                            idCardImagesResult.signatureUri,
                                            createFieldValue(fields, IdScanResult.Field.Type.Birthplace),
                                            createFieldValue(fields, IdScanResult.Field.Type.PIN),
                                            createFieldValue(fields, IdScanResult.Field.Type.EyeColor),
                                            createFieldValue(fields, IdScanResult.Field.Type.Height),
                                            createFieldValue(fields, IdScanResult.Field.Type.IssueDate),
                                            createFieldValue(fields, IdScanResult.Field.Type.IssuingAuthority),
                                            createFieldValue(fields, IdScanResult.Field.Type.Address),
                                            createFieldValue(fields, IdScanResult.Field.Type.Pseudonym)
                                    )
                                }

                                // Junk means nothing has been accepted since the last clear, so no
                                // result is built and the navigator is not called.
                                IdScanResult.DocumentType.Junk -> null
                                else -> {
                                    // Every other document type is reported as a
                                    // GermanyPassportCard.
                                    IdCardResult.GermanyPassportCard(
                                            createFieldValue(fields, IdScanResult.Field.Type.ID),
                                            createFieldValue(fields, IdScanResult.Field.Type.Surname),
                                            createFieldValue(fields, IdScanResult.Field.Type.GivenNames),
                                            createFieldValue(fields, IdScanResult.Field.Type.BirthDate),
                                            createFieldValue(fields, IdScanResult.Field.Type.Nationality),
                                            createFieldValue(fields, IdScanResult.Field.Type.ExpiryDate),
                                            createFieldValue(fields, IdScanResult.Field.Type.MRZ),
                                            idCardImagesResult.photoUri,
                                            idCardImagesResult.signatureUri,
                                            createFieldValue(fields, IdScanResult.Field.Type.MaidenName),
                                            createFieldValue(fields, IdScanResult.Field.Type.Birthplace),
                                            createFieldValue(fields, IdScanResult.Field.Type.IssueDate),
                                            createFieldValue(fields, IdScanResult.Field.Type.IssuingAuthority),
                                            createFieldValue(fields, IdScanResult.Field.Type.PassportType),
                                            createFieldValue(fields, IdScanResult.Field.Type.CountryCode),
                                            createFieldValue(fields, IdScanResult.Field.Type.Gender)
                                    )
                                }
                            }
                            if (result != null) {
                                navigator.handle(IdCardScanFinished(result))
                            }
                        },
                        LambdaConsumer<Throwable> {
                            // Export failures are only logged, and no result reaches the
                            // navigator.
                            LoggerHolder.logger.logThrowable(it)
                        }
                )
        )

    }

    override fun onSubmitClicked() {
        // Clearing the flag lets scan results be merged again.
        paused = false
    }

    override fun onCancelClicked() {
        // While paused, scan results are discarded rather than queued, so frames seen in this time
        // are lost.
        paused = true
    }


    /**
     * Event given to the navigator once a card result has been built.
     */
    data class IdCardScanFinished(val idCardScanningResult: IdCardResult)

}
