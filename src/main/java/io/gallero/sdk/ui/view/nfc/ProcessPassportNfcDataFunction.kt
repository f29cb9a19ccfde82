/*
 * Handles a successful chip read. The DG2 face image goes to the photo callback, and then either
 * the image is saved and PassportUriHandler or PassportErrorHandler takes over, or NfcScanned is
 * emitted at once with no photo URI.
 */
package io.gallero.sdk.ui.view.nfc

import io.gallero.nfcscanner.passport.PassportNfcData
import kotlin.jvm.internal.FunctionReferenceImpl
import app.nfc.passport.PassportErrorHandler
import app.nfc.passport.PassportUriHandler

internal class ProcessPassportNfcDataFunction(
        private val presenter: NfcPassportPresenter
) : FunctionReferenceImpl(
        1,
        presenter,
        NfcPassportPresenter::class.java,
        "processPassportNfcData",
        "processPassportNfcData(Lio/gallero/nfcscanner/passport/PassportNfcData;)V",
        0
), Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        val data = p as PassportNfcData
        val dg2Image = data.dg2Image
        // The callback is called even when the chip gives no image, so it can receive null.
        presenter.photoSaveCallback?.onPhotoSaved(dg2Image)
        // Saving happens only when an image exists and saveImageEnabled is true; the save
        // subscription joins the presenter's disposables.
        if (dg2Image != null && presenter.saveImageEnabled) {
            presenter.disposables.add(
                presenter.saveNfcPassportImageUseCase.saveNfcImage(dg2Image)
                    .subscribe(
                        PassportUriHandler<Any>(presenter, data),
                        PassportErrorHandler<Any>(presenter)
                    )
            )
        } else {
            // Without a saved image the result carries a null photo URI.
            presenter.navigator.handle(NfcPassportPresenter.NfcScanned(presenter.buildNfcPassportData(data, null)))
        }
        return Unit
    }
}
