/*
 * Runs a passport scan in two stages. MRZ results from the camera session give an NFC access key,
 * and a discovered tag is then read with that key. The presenter's state holds subjects (step,
 * nfcKey, nfcState) that the view renders, and every subscription goes into disposables. resume
 * must run first: it attaches the view, creates the state once and starts listening for MRZ
 * results and NFC availability. A chip read runs on backgroundTaskScheduler, and its result comes
 * back on the main thread to ProcessPassportNfcDataFunction, or its error to processNfcError,
 * which maps it to a scan step or a navigation event.
 */
package io.gallero.sdk.ui.view.nfc

import android.net.Uri
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.gallero.mrzscanner.model.MRZFieldName
import io.gallero.mrzscanner.model.MRZRecognitionResult
import io.gallero.nfcscanner.passport.NFCDatagroupDG1FieldName
import io.gallero.nfcscanner.passport.NFCDatagroupDG2FieldName
import io.gallero.nfcscanner.passport.PassportNfcData
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType
import io.gallero.sdk.ui.view.nfc.interactor.NfcPassportException
import io.gallero.sdk.ui.view.nfc.interactor.NfcState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.passport.nfc.PassportNfcKey
import app.presenter.Presenter
import app.navigation.event.EventHandler
import app.mrz.camera.MrzScanningSession
import app.nfc.passport.model.Dg1ScanningResult
import app.nfc.passport.model.Dg2ScanningResult
import app.nfc.passport.model.NfcPassportScanningResult
import app.nfc.passport.reader.NfcContextHolder
import app.nfc.passport.reader.NfcPassportStorageHolder
import app.nfc.passport.reader.NfcStateSingle
import app.nfc.passport.reader.PassportNfcScannerHolder
import app.log.LoggerHolder
import app.nfc.passport.Function1Consumer
import app.nfc.passport.Function1Relay
import app.nfc.passport.reader.PassportNfcLoader
import android.nfc.Tag
import io.reactivex.android.schedulers.AndroidSchedulers

class NfcPassportPresenter constructor(
    val navigator: EventHandler,
    val backgroundTaskScheduler: Scheduler,
    val checkNfcStateUseCase: NfcContextHolder,
    val processNfcTagUseCase: PassportNfcScannerHolder,
    val saveNfcPassportImageUseCase: NfcPassportStorageHolder,
    val photoSaveCallback: PassportPhotoSaveCallback?,
    val mrzScanningSession: MrzScanningSession
) : Presenter<INfcPassportView.State, INfcPassportView>(), INfcPassportView.Listener {

    /**
     * Event passed to navigator once the chip data has been turned into a scanning result, either
     * directly or after the photo is saved.
     */
    internal data class NfcScanned(
        val nfcPassportData: NfcPassportScanningResult
    )

    /**
     * Event passed to navigator when an MRZ result has given a usable NFC key.
     */
    internal data class MrzProcessed(
        val mrzRecognitionResult: MRZRecognitionResult
    )

    val disposables = CompositeDisposable()
    /**
     * Parses the MRZ birth and expiry dates, for example "15.03.85" to 15 March 1985;
     * SimpleDateFormat resolves two-digit years relative to the current date.
     */
    val dateFormat = SimpleDateFormat("dd.MM.yy", Locale.GERMAN)

    @JvmField
    var saveImageEnabled: Boolean = false

    fun resume(view: INfcPassportView) {
        super.attachView(view)
        view.setListener(this)
        // State is created only when absent, so a later resume keeps the current step and key.
        if (state == null) {
            val newState = INfcPassportView.State()
            state = newState
            this.view?.render(newState)
        }

        disposables.add(mrzScanningSession.scanResults.subscribe { result ->
            val in_state = state ?: return@subscribe
            // Results are ignored outside the MRZ step, so frames that arrive after a key is found
            // cannot replace it.
            if (in_state.step.value != INfcPassportView.NfcScanStep.MRZ)
                return@subscribe

            // The value of the DocumentCode field is used as the document number for the key.
            val documentNumber =
                result.fields.firstOrNull { it.name == MRZFieldName.DocumentCode }
                    ?.value
            val dateOfBirth =
                result.fields.firstOrNull { it.name == MRZFieldName.DateOfBirth }
                    ?.value
            val expirationDate =
                result.fields.firstOrNull { it.name == MRZFieldName.DateOfExpiry }
                    ?.value

            // All three values are needed; if any is missing the frame is skipped and the step
            // stays MRZ.
            if (documentNumber != null && dateOfBirth != null && expirationDate != null) {
                try {
                    val nfcKey = PassportNfcKey(
                        documentNumber,
                        dateFormat.parse(dateOfBirth),
                        dateFormat.parse(expirationDate)
                    )

                    // Moving to NFC_READY is what lets processNfcTag start a read, which then
                    // takes the key from nfcKey.
                    in_state.step.onNext(INfcPassportView.NfcScanStep.NFC_READY)
                    in_state.nfcKey.onNext(nfcKey)

                    navigator.handle(MrzProcessed(result))
                } catch (e: ParseException) {
                    // unparsable dates leave the MRZ step unchanged
                }
            }
        })

        checkNfcState()
    }

    private fun checkNfcState() {
        // Queries NFC availability on backgroundTaskScheduler; with no observeOn, the nfcState
        // subject also emits on that thread.
        disposables.add(
            Single.create<NfcState>(NfcStateSingle<NfcState>(checkNfcStateUseCase))
                .subscribeOn(backgroundTaskScheduler)
                .subscribe { state -> this.state?.nfcState?.onNext(state) }
        )
    }

    /**
     * Reads a discovered passport tag with the key the MRZ step gave. A tag is read neither in the
     * MRZ step (no key yet) nor while a read is loading. The chip is read on
     * backgroundTaskScheduler; its data or error is handled on the main thread.
     */
    fun processNfcTag(tag: Tag) {
        val currentState = state ?: return
        val step = currentState.step.value
        if (step == INfcPassportView.NfcScanStep.MRZ || step == INfcPassportView.NfcScanStep.LOADING_DATA) return
        // Marking LOADING_DATA before the read starts keeps a second tag from starting a parallel
        // read.
        currentState.step.onNext(INfcPassportView.NfcScanStep.LOADING_DATA)
        // The key is assumed non-null here, because any step other than MRZ is expected to follow
        // a successful MRZ parse.
        disposables.add(
            Single.create(PassportNfcLoader<PassportNfcData>(processNfcTagUseCase, tag, currentState.nfcKey.value!!))
                .subscribeOn(backgroundTaskScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Function1Consumer(ProcessPassportNfcDataFunction(this)), Function1Relay(ProcessNfcErrorFunction(this)))
        )
    }

    override fun onCancel() {
        handleBackPressed()
    }

    /**
     * After AUTH_ERROR the key did not open the chip, so the flow goes back to MRZ; from any other
     * step it returns to NFC_READY to retry with the same key. Both paths recheck NFC
     * availability.
     */
    override fun onLicenseInvalid() {
        state?.also {
            when (it.step.value) {
                INfcPassportView.NfcScanStep.MRZ, INfcPassportView.NfcScanStep.AUTH_ERROR -> {
                    it.step.onNext(INfcPassportView.NfcScanStep.MRZ)
                }
                else -> {
                    it.step.onNext(INfcPassportView.NfcScanStep.NFC_READY)
                }
            }

            checkNfcState()
        }
    }

    /**
     * Returns the first DG1 entry with the key, or null when dg1Data is null or has no such entry.
     */
    fun findDg1Value(data: PassportNfcData, key: NFCDatagroupDG1FieldName): String? =
        data.dg1Data?.find { it.key == key }?.value

    /**
     * Converts the DG2 value to Int, for example "3" to 3 and "" to null; a non-numeric value
     * makes toInt throw NumberFormatException.
     */
    fun findDg2IntValue(data: PassportNfcData, key: NFCDatagroupDG2FieldName): Int? =
        data.dg2Data?.find { it.key == key }?.value?.takeIf { it.isNotEmpty() }?.toInt()

    /**
     * Fills Dg1ScanningResult by position. Only three check digits (document number, composite,
     * optional data) are parsed to Int, and the others stay strings. Every DG2 field goes through
     * findDg2IntValue, and photoFileUri is passed through unchanged.
     */
    fun buildNfcPassportData(data: PassportNfcData, photoFileUri: Uri?): NfcPassportScanningResult =
        NfcPassportScanningResult(
            Dg1ScanningResult(
                findDg1Value(data, NFCDatagroupDG1FieldName.DocumentType),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.IssuingStateOrOrganization
                ),
                findDg1Value(data, NFCDatagroupDG1FieldName.DocumentNumber),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.CheckDigitDocNumber
                )?.takeIf { it.isNotEmpty() }?.toInt(),
                findDg1Value(data, NFCDatagroupDG1FieldName.OptionalData),
                findDg1Value(data, NFCDatagroupDG1FieldName.OptionalData2),
                findDg1Value(data, NFCDatagroupDG1FieldName.DateOfBirth6Digit),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.CheckDigitDateOfBirth
                ),
                findDg1Value(data, NFCDatagroupDG1FieldName.Sex),
                findDg1Value(data, NFCDatagroupDG1FieldName.DateOfExpiry),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.CheckDigitExpiryDate
                ),
                findDg1Value(data, NFCDatagroupDG1FieldName.Nationality),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.CheckDigitComposite
                )?.takeIf { it.isNotEmpty() }?.toInt(),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.NameOfDocumentHolder
                ),
                findDg1Value(
                    data,
                    NFCDatagroupDG1FieldName.CheckDigitOptionalData
                )?.takeIf { it.isNotEmpty() }?.toInt()
            ),
            Dg2ScanningResult(
                numberOfImages = findDg2IntValue(data, NFCDatagroupDG2FieldName.NumberOfImages),
                version = findDg2IntValue(data, NFCDatagroupDG2FieldName.Version),
                lengthOfRecord = findDg2IntValue(data, NFCDatagroupDG2FieldName.LengthOfRecord),
                numberOfFacialImages = findDg2IntValue(
                    data,
                    NFCDatagroupDG2FieldName.NumberOfFacialImages
                ),
                facialRecordDataLength = findDg2IntValue(
                    data,
                    NFCDatagroupDG2FieldName.FacialRecordDataLength
                ),
                numberOfFeaturePoints = findDg2IntValue(
                    data,
                    NFCDatagroupDG2FieldName.NumberOfFeaturePoints
                ),
                gender = findDg2IntValue(data, NFCDatagroupDG2FieldName.Gender),
                eyeColor = findDg2IntValue(data, NFCDatagroupDG2FieldName.EyeColor),
                hairColor = findDg2IntValue(data, NFCDatagroupDG2FieldName.HairColor),
                featureMask = findDg2IntValue(data, NFCDatagroupDG2FieldName.FeatureMask),
                expression = findDg2IntValue(data, NFCDatagroupDG2FieldName.Expression),
                poseAngle = findDg2IntValue(data, NFCDatagroupDG2FieldName.PoseAngle),
                poseAngleUncertainty = findDg2IntValue(
                    data,
                    NFCDatagroupDG2FieldName.PoseAngleUncertainty
                ),
                faceImageType = findDg2IntValue(data, NFCDatagroupDG2FieldName.FaceImageType),
                imageDataType = findDg2IntValue(data, NFCDatagroupDG2FieldName.ImageDataType),
                imageWidth = findDg2IntValue(data, NFCDatagroupDG2FieldName.ImageWidth),
                imageHeight = findDg2IntValue(data, NFCDatagroupDG2FieldName.ImageHeight),
                imageColorspace = findDg2IntValue(data, NFCDatagroupDG2FieldName.ImageColorspace),
                sourceType = findDg2IntValue(data, NFCDatagroupDG2FieldName.SourceType),
                deviceType = findDg2IntValue(data, NFCDatagroupDG2FieldName.DeviceType),
                quality = findDg2IntValue(data, NFCDatagroupDG2FieldName.Quality)
            ),
            photoFileUri
        )

    /**
     * Always returns true, so the back press counts as handled. From any step but MRZ it returns
     * to MRZ, and only in MRZ does it emit the cancel event.
     */
    fun handleBackPressed(): Boolean {

        val currentStepValue = state?.step?.value

        if (currentStepValue != INfcPassportView.NfcScanStep.MRZ) {
            state?.step?.onNext(INfcPassportView.NfcScanStep.MRZ)
        } else {
            navigator.handle("NAVIGATE_CANCEL_SNAPPING")
        }
        return true
    }

    fun processNfcError(e: Throwable) {
        LoggerHolder.logger.logThrowable(e)
        // A license error ends the flow through navigation; any other error only changes the step.
        when {
            // If the license is invalid we stop the workflow
            e is NfcPassportException && e.errorType == PassportNfcLoadErrorType.LICENSE_ERROR -> navigator.handle(
                "NAVIGATE_CANCEL_LICENSE_INVALID"
            )
            else -> {
                val step = when (e) {
                    is NfcPassportException -> {
                        // Failed authentication gets its own step so onLicenseInvalid can send the
                        // user back to MRZ; all other failures become ERROR.
                        if (e.errorType == PassportNfcLoadErrorType.AUTHENTICATE_FAIL) {
                            INfcPassportView.NfcScanStep.AUTH_ERROR
                        } else INfcPassportView.NfcScanStep.ERROR
                    }
                    else -> INfcPassportView.NfcScanStep.ERROR
                }

                // With no state, the error is logged and nothing else happens.
                state?.step?.onNext(step) ?: return
            }
        }
    }
}
