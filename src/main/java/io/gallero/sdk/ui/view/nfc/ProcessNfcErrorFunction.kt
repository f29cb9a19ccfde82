/*
 * Wraps presenter.processNfcError as a one-argument function, used as the error callback for the
 * chip read.
 */
package io.gallero.sdk.ui.view.nfc

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProcessNfcErrorFunction(
    private val presenter: NfcPassportPresenter
) : FunctionReferenceImpl(
    1,
    presenter,
    NfcPassportPresenter::class.java,
    "processNfcError",
    "processNfcError(Ljava/lang/Throwable;)V",
    0
), Function1<Any?, Any?> {

    /**
     * A non-Throwable argument throws ClassCastException; the result is Unit.
     */
    override fun invoke(p: Any?): Any? = presenter.processNfcError(p as Throwable)

}
